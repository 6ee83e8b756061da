/*
 * Runs the main screen: fragments given to showTabs fill a ViewPager2 with swiping turned off, and
 * a TabLayout of custom icon-and-title views sits alongside it. Pages are switched in selectTab,
 * where index 2 is home. Choosing home again refreshes its list, and on other pages a back press
 * returns to home before a double press within 2000 ms exits. At start it asks for notification or
 * push-settings permission, subscribes to string events and has the presenter build the tabs and
 * check for crashes. A crash prompt can upload a log, and popups on the top activity then chain
 * from the result message into a forced password reset prompt.
 */
package com.obdenix.brokermarkclient.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.didi.drouter.annotation.Router
import com.google.android.material.tabs.TabLayout
import com.obdenix.brokermarkclient.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.util.PushManager
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.permission.PermissionCallBackM
import com.obdenix.mobile.baseui.utils.Util
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.FileUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import event.EventDispatcher
import event.Subscribe
import viewbinding.MainBinding
import app.support.DiagnosisPresenter
import app.support.DiagnosisView
import app.support.HomePresenter
import app.support.HomeView
import app.ui.PageFragmentAdapter
import vendorpush.VendorPushManager
import java.io.File

@Router(scheme = "sirm", host = "router", path = "/main")
class MainActivity : BaseActivity<HomePresenter, MainBinding>(),HomeView,DiagnosisView{
    override fun getViewBinding(): MainBinding {
        return MainBinding.inflate(layoutInflater)
    }

    /**
     * 最近一次点击回退键的时间
     */
    private var lastBackPressTime: Long = 0
    /**
     * Set only in the pre-Android-13 branch of initView and cleared after its first result, so it
     * is null whenever no settings round-trip is pending.
     */
    private var pushPermissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Page to open once the tabs exist; selectTab, back handling and the home event all treat 2 as
     * home. handleIntent overwrites it from the incoming bundle.
     */
    private var currentIndex = 2
    /**
     * Created with this activity as its DiagnosisView, then destroyed and nulled in onDestroy, so
     * any later call through it does nothing.
     */
    private var diagnosisPresenter: DiagnosisPresenter? = DiagnosisPresenter(this)
    override fun showTabs(fragments: ArrayList<Fragment>) {

        mBinding?.vp2?.apply {
            // Equal to the page count, so every page stays created off screen instead of being
            // rebuilt when the user returns to it.
            offscreenPageLimit = fragments.size
            adapter = PageFragmentAdapter(this@MainActivity, ArrayList<Any>(fragments))
        }
        mBinding?.tabLayout?.apply {
            val tabViews = createTabViews(fragments.size)
            for (index in fragments.indices) {
                if (index < tabViews.size) {
                    val tab = newTab().setCustomView(tabViews[index])
                    // The tab's index is stored in the tag of the view holding the custom view, so
                    // one click handler can read it back. A click calls selectTab with smooth
                    // false, which only moves the pager.
                    tab.customView?.parent?.let { parent ->
                        (parent as? View)?.let {
                            it.tag = index
                            ViewUtils.setOnClickListener(it) { view ->
                                selectTab(view.tag as Int, false)
                            }
                        }
                    }
                    // Each tab is inserted at its own index, so tab positions match pager page
                    // positions.
                    addTab(tab, index)
                }
            }


            // Attached only after all tabs are added; from then on every selection restyles each
            // tab view.
            val tabSelectionListener = TabSelectionListener(this, this@MainActivity)

            // 添加监听器获取被选中的索引
            addOnTabSelectedListener(tabSelectionListener)
        }
        // Example: with the default of 2 and the pager still on page 0, neither early return in
        // selectTab fires. The pager jumps to page 2, and tab 2 is selected and styled.
        selectTab(currentIndex, true)

    }

    /**
     * Builds count views from tab_item, pairing entry i of mainTabIcon and mainTabText with tab i.
     * If an array has fewer entries than count, the extra tabs keep the text from the layout.
     */
    private fun createTabViews(count: Int): List<View> {
        val views = ArrayList<View>()
        val mainTabText = resources.getStringArray(R.array.mainTabText)
        val mainTabIcon = resources.getStringArray(R.array.mainTabIcon)
        val inflater = LayoutInflater.from(mContext)
        for (index in 0 until count) {

            // Inflated without a parent, so the layout parameters on the XML root are not applied.
            val layout = inflater.inflate(R.layout.tab_item, null)

            val tvTabImg = layout.findViewById<TextView>(R.id.tvTabImg)

            val tvTabTitle = layout.findViewById<TextView>(R.id.tvTabTitle)

            applyIconFont(tvTabImg)

            applyIconFont(tvTabTitle)

            if (index < mainTabIcon.size) {
                tvTabImg?.text = mainTabIcon[index]
            }
            if (index < mainTabText.size) {
                tvTabTitle?.text = mainTabText[index]
            }
            views.add(layout)
        }
        return views
    }

    /**
     * Moves the pager to index without animation. smooth decides only whether the matching
     * TabLayout tab is also selected and styled here, which the tab-click path skips by passing
     * false.
     */
    private fun selectTab(index: Int, smooth: Boolean) {
        if (null == mBinding || null == mBinding?.vp2) {
            return
        }

        // Asking for home while already on home refreshes its list with false instead of
        // switching; a second tap on tab 2, for example, lands here.
        if (null != mBinding && 2 == mBinding!!.vp2.currentItem && index == 2) {
            mPresenter?.refreshList(false)
            return
        }
        // Any other repeat selection of the current page does nothing.
        if (null != mBinding && mBinding!!.vp2.currentItem == index) {
            return
        }

        mBinding?.vp2?.setCurrentItem(index, false)
        // 同步选中对应的Tab
        if (smooth) {
            val tab = mBinding?.tabLayout?.getTabAt(index)
            tab.let {
                if (it != null) {
                    it.select()
                    updateTabViewSelection(it,true)
                }
            }
        }
    }

    /**
     * Internal so TabSelectionListener can call it. It sets the selected state on the icon, the
     * title and their container, so resources that depend on that state follow the tab; a tab
     * without a custom view is skipped.
     */
    internal fun updateTabViewSelection(tab: TabLayout.Tab?, isSelected: Boolean) {
        val customView = tab?.customView ?: return

        val tvTabImg = customView.findViewById<View>(R.id.tvTabImg)
        val tvTabTitle = customView.findViewById<View>(R.id.tvTabTitle)



        tvTabImg?.isSelected = isSelected
        tvTabTitle?.isSelected = isSelected
        customView.isSelected = isSelected
    }

    override fun initPresenter(): HomePresenter {
        return HomePresenter(this)
    }

    override fun initLayoutInflater() = R.layout.main_activity

    /**
     * Checks run in priority order. Page 1 keeps the press while the presenter says its child is
     * not on top, and page 0 with report data refreshes the report instead. Any other non-home
     * page returns to page 2, and only page 2 reaches the exit logic.
     */
    override fun backToPreviousActivity() {
        hideSoftInput()
        mBinding?.vp2?.let {
            // A null presenter yields null, which is not false, so the press falls through to the
            // later checks.
            if (1 == it.currentItem && false == mPresenter?.isChildTop()) {
                return
            }

            if (0 == it.currentItem && true == mPresenter?.hasReportData()) {
                mPresenter?.refreshReport()
                return
            }
            if (2 != it.currentItem) {
                selectTab(2, true)
                return
            }
        }
        // Example: with the last press at 10000 ms and now at 11500 ms, the gap is 1500, not above
        // 2000, so the app exits. At 12500 ms the hint would show again and restart the window.
        if (DateUtils.currentMillis() - lastBackPressTime > 2000) {
            NewsContentHelper.getInstance().showToast(getString(R.string.hint_exit_app))
            lastBackPressTime = System.currentTimeMillis()
        } else {
            AppUtils.exitApp()
        }
    }

    /**
     * False only when PushManager.isXiaomi() or VendorPushManager.isSupported() is true and
     * Util.checkPushEnable() is false; in every other case the app counts as having permission.
     */
    private val hasPushPermission: Boolean
        get() = (!PushManager.getInstance().isXiaomi() && !VendorPushManager.getInstance().isSupported()) || Util.getInstance().checkPushEnable()

    /**
     * The first callback opens the push settings intent through pushPermissionLauncher, whose
     * result handler re-checks the permission; the second callback only shows the no-permission
     * hint.
     */
    private fun showPushPermissionPopup() {
        XPopup.Builder(this)
            .asConfirm(
                getString(com.obdenix.mobile.baseui.R.string.prompt),
                getString(R.string.title_push_permission),
                getString(com.obdenix.mobile.baseui.R.string.permission_negative_btn),
                getString(com.obdenix.mobile.baseui.R.string.permission_positive_btn),
                {
                    pushPermissionLauncher?.launch(Util.getInstance().getOpenPushIntent())
                }, {
                    showMessage(
                        getString(
                            com.obdenix.brokermarkclient.R.string.hint_push_permission_none
                        )
                    )
                }, false
            )
            .show()
    }

    override fun onNoticesLoaded() {
        NewsContentHelper.getInstance().logout()
    }


    override fun handleIntent(intent: Intent?, data: Bundle?) {
        super.handleIntent(intent, data)
        // Bundle.getInt returns 0 for a missing key, so the fallback of 2 applies only when data
        // itself is null. A bundle without currentIndex opens page 0.
        currentIndex = data?.getInt("currentIndex") ?: 2
    }

    override fun initData() {
        // 更新推送的启用状态
        PushManager.getInstance().setPushEnabled(this, true)
        // 用户登陆
        ApplicationParams.getInstance().userLogin = true
        // 初始化Tab区域
        mPresenter?.initTabs()
        // 检查崩溃日志
        mPresenter?.checkCrash()
        // a document link that came in before the login opens now
        com.obdenix.brokermarkclientv2.controllers.activity.ThirdLaunchActivity.openStoredDocument(this)
    }

    override fun initView() {
        // Runs only when hasPushPermission is false. Android 13 and later request
        // POST_NOTIFICATIONS with request code 1, while older versions send the user to push
        // settings through a popup.
        if (!hasPushPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(1, getString(com.obdenix.brokermarkclient.R.string.hint_push_permission),
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    object : PermissionCallBackM {
                        override fun onPermissionDeniedM(requestCode: Int, vararg perms: String?) {
                            showMessage(
                                getString(
                                    com.obdenix.brokermarkclient.R.string.hint_push_permission_none
                                )
                            )
                        }

                        override fun onPermissionGrantedM(requestCode: Int, vararg perms: String?) {
                        }
                    })
            } else {
                // registerForActivityResult throws once the activity has started, so this
                // registration relies on initView being called before that point.
                pushPermissionLauncher =
                    registerForActivityResult(OpenPageContract()) {
                        // When the user returns from settings, the permission is checked again,
                        // then the launcher unregisters itself and the field is cleared, making
                        // this a one-shot round-trip.
                        if (!hasPushPermission) {
                            showMessage(
                                getString(
                                    R.string.hint_push_permission_none
                                )
                            )
                        }
                        pushPermissionLauncher?.unregister()
                        pushPermissionLauncher = null
                    }
                showPushPermissionPopup()
            }
        }

        // 如果没有注册事件订阅，注册
        if (!EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().register(this)
        }

        mBinding?.vp2?.apply {
            // Swiping is off, so pages change only through selectTab.
            isUserInputEnabled = false
        }
    }

    override fun onDestroy() {
        if (EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().unregister(this)
        }
        // This activity creates the diagnosis presenter, so it also destroys it and clears the
        // field before super.onDestroy.
        diagnosisPresenter?.destroy()
        diagnosisPresenter = null
        super.onDestroy()
    }

    /**
     * Only the exact home URL has an effect. If page 2 is already showing, selectTab calls
     * refreshList(false) and this method then calls refreshList(true), so the list is refreshed
     * twice.
     */
    @Subscribe
    fun onEventMainThread(url: String) {
        if ("sirm://router/home" == url) {
            selectTab(2, true)
            mPresenter?.refreshList(true)
        }
    }

    /**
     * If the crash file still exists after the upload, it is deleted and deleteCrash is called;
     * the message popup is shown either way.
     */
    override fun showUploadResult(file: File?, message: String) {
        if (FileUtils.isFileExists(file)) {
            FileUtils.delete(file)
            mPresenter?.deleteCrash()
        }
        showUpgradePopup(message)
    }

    /**
     * Popups go to the top activity from ActivityTracker, which may not be this one, and are
     * dropped when there is none or it is finishing. Dismissing this popup moves on to
     * showForceResetPwdPopup.
     */
    private fun showUpgradePopup(message: String) {
        val topActivity = ActivityTracker.getTopActivity()
        if (null == topActivity || topActivity.isFinishing) {
            return
        }

        XPopup.Builder(topActivity)
            .asConfirm(
                getString(com.obdenix.mobile.baseui.R.string.prompt),
                message,
                getString(com.obdenix.mobile.baseui.R.string.cancel),
                getString(com.obdenix.xnframework.app.R.string.ok),
                null, null, true
            )?.let {
                it.setDismissAction {
                    showForceResetPwdPopup()
                }
                it.contentTextView?.gravity = Gravity.START
                it.show()
            }
    }

    private fun showForceResetPwdPopup() {
        val topActivity = ActivityTracker.getTopActivity()
        if (null == topActivity || topActivity.isFinishing) {
            return
        }
        val params = ApplicationParams.getInstance()
        if (params.isForceResetPwd) {
            // 弹出强制修改密码的提示框
            var hint = params.forceResetPwdHint
            if (StringUtils.isEmpty(hint)) {
                hint = getString(R.string.hint_force_reset_pwd_default)
            }
            // The hint holds the message on its first line and an optional title on its second. A
            // two-line hint A and B gives msg A and title B, while a single line A gives msg A and
            // an empty title. split always returns at least one element.
            val hints = hint.split("\n")
            val msg = if (hints.isNotEmpty()) hints[0] else hint
            var title = ""
            if (hints.size > 1) {
                title = hints[1]
            }
            // Copied into a val for the first callback, which passes it as the title extra to the
            // modify_pwd route.
            val finalTitle = title
            // Back presses, outside touches and autoDismiss are all off, so the popup stays up
            // until its own callbacks act; the second callback refreshes the notices.
            XPopup.Builder(topActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .asConfirm(
                    getString(com.obdenix.mobile.baseui.R.string.prompt),
                    NewsContentHelper.getInstance().toHtmlText(msg),
                    getString(com.obdenix.mobile.baseui.R.string.cancel),
                    getString(com.obdenix.mine.R.string.title_pwd), {
                        val bundle = Bundle()
                        bundle.putString("title", finalTitle)
                        openRouter("sirm://router/modify_pwd", bundle)
                    }, {
                        mPresenter?.refreshNotices()
                    }, true
                )?.let {
                    it.getContentTextView()?.gravity = Gravity.START
                    it.show()
                }

        }
    }

    override fun showCrashDialog(fileName: String?, message: String?) {
        // With no file name, the crash prompt is skipped and the forced password check runs
        // directly.
        if (StringUtils.isEmpty(fileName)) {
            showForceResetPwdPopup()
            return
        }
        // When checkAvailable returns false, neither the crash prompt nor the password check is
        // shown from this method.
        if (!checkAvailable()) {
            return
        }

        // The first callback passes the crash directory joined with fileName to
        // diagnosisPresenter.uploadLog.
        XPopup.Builder(mContext)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asConfirm(
                getString(com.obdenix.mobile.baseui.R.string.prompt),
                getString(R.string.hint_crash_upload),
                getString(com.obdenix.mobile.baseui.R.string.cancel),
                getString(com.obdenix.xnframework.app.R.string.ok), {
                    // 上传崩溃日志提示
                    diagnosisPresenter?.uploadLog(
                        FileCacheManager.getInstance().getCrashDir() + fileName,
                        ""
                    )
                }, null, true
            )?.let {
                it.contentTextView?.gravity = Gravity.START
                it.show()
            }
    }

    override fun onResume() {
        super.onResume()
        // The unread count is reloaded on every resume. While ApplicationParams holds push data,
        // each resume opens the push route 2000 ms later on the main thread.
        mPresenter?.loadUnreadCount()
        if (!StringUtils.isEmpty(ApplicationParams.getInstance().pushJson)) {
            Handler(Looper.getMainLooper()).postDelayed({
                NewsContentHelper.getInstance().openRouterUrl("sirm://router/push")
            }, 2000)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mBinding?.vp2?.let {
            // Stored under the same currentIndex key that handleIntent reads from its bundle.
            outState.putInt("currentIndex", it.currentItem)
        }
    }

    /**
     * 是否可以滑动
     */
    override fun canSwipe(): Boolean {
        return false
    }

    override fun needRequestPermission(): Boolean {
        return true
    }

    /**
     * At night both the divider and the tab bar use colorViewBgNight; by day the divider uses
     * colorLineLight and the tab bar uses colorViewBgLight.
     */
    override fun onNightModeChanged(isNight: Boolean) {
        super.onNightModeChanged(isNight)
        mBinding?.let {
            it.lineView.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorLineLight,
                    null
                )
            )
            it.tabLayout.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorViewBgLight,
                    null
                )
            )
        }
    }

    companion object {
        /** Id of the old Java screens' sliding menu; this main screen has none, so lookups find nothing. */
        @JvmField
        val slidingMenuId: Int = android.view.View.NO_ID
    }
}
