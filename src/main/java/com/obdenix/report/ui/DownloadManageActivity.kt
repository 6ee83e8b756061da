/*
 * Manages locally stored report files in one of two layouts, chosen by the "type" extra. With "1",
 * a single fragment container is swapped between the report list (fragment type "1") and the other
 * list (type "3"). Any other value, defaulting to "2", shows a tab pager holding the report list
 * and the download list (type "2") for the report tab, and uses the container only for the other
 * tab. The menu toggles an edit mode in which the shown DownloadManageFragment becomes selectable;
 * delete hands the chosen DownloadInfo items to ReportDownloadPresenter, whose showHint callback
 * refreshes the matching list. selectedView, editMode, type and the pager's current item together
 * decide which fragment every action targets.
 */
package com.obdenix.report.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.base.EventDetailView2
import com.obdenix.ktframework.app.base.EventPresenter
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.TabViewPagerView
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.ktframework.data.model.FundEvent
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.ktframework.data.model.ReportData
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.report.R
import com.obdenix.report.presenter.ReportDownloadPresenter
import com.obdenix.report.presenter.ReportSearchView
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import app.report.binding.DownloadManageActivityBinding
import java.io.File

/**
 * 本地文件管理
 */
@Router(scheme = "sirm", host = "router", path = "/local_report")
class DownloadManageActivity : BaseActivity<ReportDownloadPresenter, DownloadManageActivityBinding>(),
    AttachDownloadCallback, DownloadDialogHelper.DownloadListener2, ReportSearchView, EventDetailView2,
    DownloadManageFragment.OnItemSelectListener, TabViewPagerView.TabInterceptListener
{
    // 当前选中的标签
    private var selectedView: View? = null
    // Index of the pager tab last seen; restored from the saved "sort" value, passed to setupTabs,
    // and compared in shouldIntercept to detect a real tab change.
    private var sortType = 0
    // True while the list shows checkboxes; read by the menuList getter, so every change must be
    // followed by updateEditState, which invalidates the menu.
    private var editMode = false

    // Report list (type "1"), download list (type "2") and other list (type "3"); downloadFragment
    // is only created in pager mode, so it stays null when type is "1".
    private var reportFragment: DownloadManageFragment? = null
    private var downloadFragment: DownloadManageFragment? = null
    private var otherFragment: DownloadManageFragment? = null
    // Layout mode: "1" means container only; anything else means pager plus container;
    // handleIntent never leaves it empty.
    private var type: String? = null
    // Id handed over by onDownloadIdSaved and consumed by onDownloadFinished; empty means no
    // download is waiting to be acknowledged.
    private var pendingDownloadId: String = ""
    // Set when a download produced a non-empty file; cleared when the user switches to pager tab
    // 0, which then refreshes the report list once.
    private var pendingRefresh = false
    // Created on first use with this activity as its view; only getDownloadHelper reads it, to
    // acknowledge finished downloads.
    private val helperLazy: EventPresenter by lazy { EventPresenter(this) }

    override fun getViewBinding(): DownloadManageActivityBinding {
        return DownloadManageActivityBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): ReportDownloadPresenter? {
        return ReportDownloadPresenter(this)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.download_manage_activity
    }

    fun isNightModeSupported(): Boolean {
        return true
    }

    override fun showAttachments(id: String?, data: ArrayList<*>?) {}

    override fun showResults(keyword: String?, data: ArrayList<*>?) {

    }

    override fun showEventDetail(data: EventDetailResult?) {

    }

    // Shows the captcha image found at the given path; a new image is requested through
    // refreshGraphCode.
    override fun showJudgeError(path: String) {
        showGraphCodeImage(path)
    }

    // Builds a fresh one-item menu on each read: the label is "cancel" while editing and "modify"
    // otherwise, so invalidateOptionsMenu in updateEditState flips it.
    override val menuList: ArrayList<MenuBean>
        get() {
        val menuList = ArrayList<MenuBean>()
        val menuBean = MenuBean(
            getString(
                if (editMode) com.obdenix.mobile.baseui.R.string.cancel else com.obdenix.xnframework.app.R.string.title_modify
            )
        )
        menuList.add(menuBean)
        return menuList
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()

        // 切换编辑状态
        editMode = !editMode
        // Reconfigures the edit bar and the fragments for the new state and rebuilds the menu so
        // its label matches.
        updateEditState()
    }

    // Relies on handleIntent having already set type and sortType, since both pick the layout and
    // the first pager tab here.
    override fun initView() {
        mBinding?.apply{
            // 我的报告/其他
            val tvReport = this.tvReport
            val tvOther = this.tvOther

            // 默认选中第一个
            selectTab(tvReport)
            selectedView = tvReport

            // Because selectedView is still null, the selectTab call above selects tvReport rather
            // than returning early.
            if("1" == type) {
                /*这里就不显示ViewPager ，直接显示Fragment*/
                restoreFragments()
                showReportFragment()
                setListVisible(false)
            } else {
                /*显示ViewPager*/
                tabVp.apply {
                    setActivityFragments(this@DownloadManageActivity, createFragments())
                    // sortType picks the tab to open, for example 1 after a restore that saved the
                    // download list as current.
                    setupTabs(sortType, resources.getStringArray(R.array.download_manage_tab))
                    setOnTabSelectedListener(this@DownloadManageActivity)
                }
                setListVisible(true)
            }

            // 我的报告
            ViewUtils.setOnSingleClick(tvReport) {
                // 选中我的报告
                selectTab(tvReport)
                // In pager mode the report tab just brings the pager back; the pager keeps
                // whichever of its two lists was last shown.
                if("1" == type) {
                    showReportFragment()
                } else {
                    setListVisible(true)
                }
            }

            // 其他
            ViewUtils.setOnSingleClick(tvOther) {
                // 选中其他
                selectTab(tvOther)
                showOtherFragment()

                // 隐藏ViewPager，显示Fragment容器
                if ("2" == type) {
                    setListVisible(false)
                }
            }

            // 全选
            ViewUtils.setOnMultiClick(arrayOf<View>(ivCheck, tvSelect))
            {
                // Toggles the box first, so isSelected below is the new state that is pushed to
                // the visible fragment, and the delete label shows that fragment's resulting
                // count.
                ivCheck.isSelected = !ivCheck.isSelected
                selectedView?.let {
                    val isSelected = ivCheck.isSelected
                    if (it === tvReport) {
                        if("1" == type) {
                            reportFragment?.selectAll(isSelected)
                            tvDelete.text = String.format(
                                getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                                reportFragment?.getSelectedCount() ?: 0
                            )
                        } else {
                            // Pager tab 1 is the download list and tab 0 the report list, matching
                            // the order in createFragments.
                            when (tabVp.currentItem) {
                                1 -> {
                                    downloadFragment?.selectAll(isSelected)
                                    tvDelete.text = String.format(
                                        getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                                        downloadFragment?.getSelectedCount() ?: 0
                                    )
                                }

                                0 -> {
                                    reportFragment?.selectAll(isSelected)
                                    tvDelete.text = String.format(
                                        getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                                        reportFragment?.getSelectedCount() ?: 0
                                    )
                                }

                                else -> {}
                            }
                        }
                    } else {
                        otherFragment?.selectAll(isSelected)
                        tvDelete.text = String.format(
                            getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                            otherFragment?.getSelectedCount() ?: 0
                        )
                    }
                }
            }

            // 删除
            ViewUtils.setOnIntervalClick(tvDelete, 500L) {
                // Collects the selected items of the visible fragment and records which groups of
                // reports that list holds, for use by showDeleteConfirm.
                val infoList = ArrayList<DownloadInfo>()
                var showFailed = false
                var showFinished = false
                selectedView?.let {
                    if (it === this.tvReport) {
                        if ("1" == type) {
                            reportFragment?.getSelectedInfos()?.let { result ->
                                infoList.addAll(result)
                            }
                            // The report list counts as holding both failed and finished items,
                            // which later selects loadFinishedReports on select-all.
                            showFailed = true
                            showFinished = true
                        } else {
                            when(tabVp.currentItem) {
                                0 -> {
                                    reportFragment?.getSelectedInfos()?.let { result ->
                                        infoList.addAll(result)
                                    }
                                    showFailed = true
                                    showFinished = true
                                }

                                1 -> {
                                    downloadFragment?.getSelectedInfos()?.let{ result ->
                                        infoList.addAll(result)
                                    }
                                    // The download list holds failed items only, which later
                                    // selects loadFailedReports on select-all.
                                    showFailed = true
                                }

                                else -> {
                                }
                            }
                        }
                    } else {
                        otherFragment?.getSelectedInfos()?.let{ result ->
                            infoList.addAll(result)
                        }
                        // The other list sets only showFinished, so a select-all delete from it
                        // reaches the loadPausedReports branch.
                        showFinished = true
                    }
                }

                // 判断列表中是否有数据
                if(infoList.isNotEmpty()) {
                    showDeleteConfirm(infoList, showFailed, showFinished)
                }
            }
        }
    }

    override fun onDownloadError(e: Throwable?) {
        showMessage(e?.message)
    }

    // A null id becomes an empty string through ExStringUtils.getString, which onDownloadFinished
    // treats as no pending download.
    override fun onDownloadIdSaved(downloadId: String?) {
        pendingDownloadId = ExStringUtils.getString(downloadId)
    }

    override fun onDownloadFinished(file: File?) {
        // Completions arriving without a saved id are ignored entirely, including the list update.
        if (!StringUtils.isEmpty(pendingDownloadId)) {
            getDownloadHelper().ackDownloadLog(pendingDownloadId)
            pendingDownloadId = ""
            // Only a real file of non-zero length marks the report list for refresh and drops the
            // placeholder entry from the download list.
            if (file != null && file.exists() && file.length() > 0) {
                pendingRefresh = true
                // 下载完成后，更新下载列表
                downloadFragment?.removePendingBean()
            }
        }
    }

    override fun onAttachStatusChanged(status: ProgressCallBack.AttachDownloadStatus?, bean: DownloadInfo?, objId: String?) {
        if (status != null) {
            when (status) {
                // A missing login is turned into an HTTP 302 result so the base class handles it
                // like any other login redirect; every other status goes to NewsContentHelper.
                ProgressCallBack.AttachDownloadStatus.NO_LOGIN -> handleErrorResult(HttpResult(302, objId))
                else -> {
                    NewsContentHelper.instance.handleDownloadStatus(status, bean, objId, this)
                }
            }
        }
    }

    override fun isDismissOnConfirm(): Boolean = true

    // The code argument is not used; a new captcha image is always fetched through the presenter.
    override fun refreshGraphCode(code: String?) {
        // 需要重新加载验证码图片
        mPresenter?.downloadCaptchaImage()
    }

    // Restarts the download of info with the captcha answer result placed in its URL; nothing
    // happens when info is null or its URL is empty.
    override fun downloadWithCode(pageFlag: String?, result: String?, info: DownloadInfo?) {
        if (info != null) {
            var url = info.downloadUrl
            if (!StringUtils.isEmpty(url)) {
                // A URL ending in "&j_captcha_response=" yields an empty code, so that fragment is
                // removed and "&j_captcha_response=" plus result is appended, e.g.
                // "…&j_captcha_response=" becomes "…&j_captcha_response=ab12" for result "ab12".
                val code = Uri.parse(url)?.getQueryParameter("j_captcha_response")
                if (StringUtils.isEmpty(code)) {
                    url = url?.replace("&j_captcha_response=", "")
                    url += "&j_captcha_response=$result"
                } else {
                    // An existing answer such as "j_captcha_response=x9" is replaced in place with
                    // the new result.
                    url = url?.replace("j_captcha_response=$code", "j_captcha_response=$result")
                }
                // The helper is a shared singleton, so the listener is set again before every
                // download to route its callbacks to this activity.
                DownloadDialogHelper.instance.apply {
                    setOnDownloadListener(this@DownloadManageActivity)
                    downloadAttachment(
                        info.objId,
                        info.docId,
                        url,
                        "",
                        info.title,
                        info.type,
                        info.typeName,
                        info.pageSize,
                        "0",
                        info.fileSize,
                        true
                    )
                }
            }
        }
    }

    // Runs before initView, so type and sortType are settled before the layout is chosen.
    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        type = intent?.getStringExtra("type")
        savedInstanceState?.apply {
            // The intent extra wins; the saved value only fills in when the extra is missing or
            // empty.
            if(StringUtils.isEmpty(type)) {
                // 从意外退出中恢复
                type = getString("type")
            }
            // 从意外退出中恢复
            sortType = getInt("sort", 0)
        }
        // Falls back to pager mode when neither the intent nor the saved state gave a type.
        if(StringUtils.isEmpty(type)) {
            type = "2"
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 记录当前列表类型
        outState.putString("type", type)
        // Stores the pager's current tab, read back into sortType in handleIntent.
        outState.putInt("sort", mBinding?.tabVp?.currentItem ?: 0)
    }

    // The state-list backgrounds and colors let the tab labels change look through isSelected, as
    // set in selectTab.
    override fun onNightModeChanged(isNightMode: Boolean) {
        super.onNightModeChanged(isNightMode)
        mBinding?.apply {
            tvReport.setBackgroundResource(if (isNightMode) R.drawable.selector_download_manage_bg_night else R.drawable.selector_download_manage_bg_light)
            tvReport.setTextColor(ContextCompat.getColorStateList(this@DownloadManageActivity, com.obdenix.xnframework.app.R.color.text_color_white_black_selector))
            tvOther.setBackgroundResource(if (isNightMode) R.drawable.selector_download_manage_bg_night else R.drawable.selector_download_manage_bg_light)
            tvOther.setTextColor(ContextCompat.getColorStateList(this@DownloadManageActivity, com.obdenix.xnframework.app.R.color.text_color_white_black_selector))

            ivCheck.setImageResource(com.obdenix.xnframework.app.R.drawable.selector_check_box)
            tvSelect.setTextColor(resources.getColor(if (isNightMode) com.obdenix.xnframework.app.R.color.textColorPrimaryNight else com.obdenix.xnframework.app.R.color.textColorPrimaryLight, null))

            tvDelete.setTextColor(resources.getColor(com.obdenix.xnframework.app.R.color.white, null))
            tvDelete.setBackgroundColor(resources.getColor(com.obdenix.xnframework.app.R.color.colorWarning, null))
            editContainer.setBackgroundColor(resources.getColor(if (isNightMode) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorViewBgLight, null))
        }
    }

    /**
     * 选中的View
     */
    private fun selectTab(view: View?) {
        // Selecting the current tab again returns here, so edit mode is left as it is.
        if (view != null && view === selectedView) {
            return
        }
        // A null view keeps the current selection but still resets edit mode below.
        if (view != null) {
            selectedView?.isSelected = false
            view.isSelected = true
            selectedView = view
        }
        // Any tab change leaves edit mode, so checkboxes never stay on a list that is no longer
        // shown.
        resetEditMode()
    }

    private fun resetEditMode() {
        editMode = false
        updateEditState()
    }

    // Brings the menu, the select-all box, the delete count and the fragments in line with
    // editMode.
    private fun updateEditState() {
        mBinding?.apply {
            invalidateOptionsMenu()

            // Clears select-all and shows a count of 0 in both directions, since selection starts
            // over on entering or leaving edit mode.
            ivCheck.isSelected = false
            tvDelete.text = String.format(
                getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                0
            )

            editContainer.visibility = if (editMode) View.VISIBLE else View.GONE

            // Entering edit mode enables it only on the fragment now shown, chosen by the same tab
            // and pager rules as select-all and delete.
            if (editMode) {
                selectedView?.let {
                    if (it === tvReport) {
                        if("1" == type) {
                            reportFragment?.setEditMode(true)
                        } else {
                            when (tabVp.currentItem) {
                                1 -> downloadFragment?.setEditMode(true)

                                0 -> reportFragment?.setEditMode(true)
                                else -> {}
                            }
                        }
                    } else {
                        otherFragment?.setEditMode(true)
                    }
                }
            } else {
                // Leaving edit mode switches it off on all three fragments, because any of them
                // may have been left in edit mode.
                reportFragment?.setEditMode(false)
                downloadFragment?.setEditMode(false)
                otherFragment?.setEditMode(false)
            }
        }
    }

    // The order of adding sets the pager tabs: index 0 is the report list and index 1 the download
    // list; a null newInstance result is simply left out.
    private fun createFragments(): ArrayList<Fragment?> {
        val data = ArrayList<Fragment?>()

        // 我的报告
        reportFragment = DownloadManageFragment.newInstance("1")?.also {
            it.setOnItemSelectListener(this)
            data.add(it)
        }

        // 下载列表
        downloadFragment = DownloadManageFragment.newInstance("2")?.also {
            it.setOnItemSelectListener(this)
            it.setOnDownloadListener(this)
            data.add(it)
        }

        return data
    }

    /**
     * 从已恢复的Fragment中找回我的报告和其他列表
     */
    private fun restoreFragments() {
        // Matches restored fragments by the "type" argument they were created with; only "1" and
        // "3" are relevant, since container mode never creates a download list.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is DownloadManageFragment) {
                when (ExStringUtils.getString(fragment.arguments?.getString("type"))) {
                    "1" -> reportFragment = fragment
                    "3" -> otherFragment = fragment
                }
            }
        }
    }

    // Called on each pager tab change; always returns false, so the switch itself goes ahead.
    override fun shouldIntercept(position: Int): Boolean {
        if (sortType != position) {
            resetEditMode()
            // A download that finished while another tab was shown refreshes the report list only
            // when the user comes back to tab 0.
            if (pendingRefresh && position == 0) {
                pendingRefresh = false
                reportFragment?.refresh()
            }
            sortType = position
        }
        return false
    }

    // Presenter callback after an operation on the list of the given type; resets the edit bar and
    // reloads that list, and unknown types reload nothing.
    override fun showHint(type: String?) {
        mBinding?.apply {
            ivCheck.isSelected = false
            tvDelete.text = String.format(
                getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                0
            )
        }

        when(ExStringUtils.getString(type)) {
            "1" -> {
                reportFragment?.refresh()
            }

            "2" -> {
                downloadFragment?.refresh()
            }

            "3" -> {
                otherFragment?.refresh()
            }
            else -> {}
        }
    }

    // Replaces whatever is in fragmentContainer; a null fragment leaves the container unchanged.
    private fun showFragment(fragment: Fragment?) {
        fragment?.let { FragmentUtils.replace(supportFragmentManager, it, R.id.fragmentContainer) }
    }

    // Creates the other list lazily on its first use and keeps it for later swaps.
    private fun showOtherFragment() {
        if (otherFragment == null) {
            otherFragment = DownloadManageFragment.newInstance("3").also {
                it?.setOnItemSelectListener(this)
            }
        }
        showFragment(otherFragment)
    }

    private fun showReportFragment() {
        if (reportFragment == null) {
            reportFragment = DownloadManageFragment.newInstance("1").also {
                it?.setOnItemSelectListener(this)
            }
        }
        showFragment(reportFragment)
    }

    // Exactly one of the pager and the container is visible at any time.
    private fun setListVisible(isVisible: Boolean) {
        mBinding?.apply {
            tabVp.visibility = if (isVisible) View.VISIBLE else View.GONE
            fragmentContainer.visibility = if (isVisible) View.GONE else View.VISIBLE
        }
    }

    // Callback from a fragment; selected mirrors whether all its items are checked, and the delete
    // count is read from the fragment that is currently shown.
    override fun onItemSelected(selected: Boolean) {
        mBinding?.apply {
            // 更新全选状态和删除数量
            ivCheck.isSelected = selected

            selectedView?.let {
                if (it === tvReport) {
                    if("1" == type) {
                        tvDelete.text = String.format(
                            getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                            reportFragment?.getSelectedCount() ?: 0
                        )
                    } else {
                        when (tabVp.currentItem) {
                            1 -> tvDelete.text = String.format(
                                getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                                downloadFragment?.getSelectedCount() ?: 0
                            )

                            0 -> tvDelete.text = String.format(
                                getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                                reportFragment?.getSelectedCount() ?: 0
                            )

                            else -> {}
                        }
                    }
                } else {
                    tvDelete.text = String.format(
                        getString(com.obdenix.xnframework.app.R.string.format_delete_count),
                        otherFragment?.getSelectedCount() ?: 0
                    )
                }
            }
        }
    }

    // Asks for confirmation and then either deletes the selected items or, when tvSelect is marked
    // as selected, loads the whole group named by the two flags.
    private fun showDeleteConfirm(infoList: ArrayList<DownloadInfo>, showFailed: Boolean, showFinished: Boolean) {

        showErrorDialog(null, getString(R.string.format_delete_local_all), {
            // 点击确定按钮
            // 判断是否为全选
            if (mBinding?.tvSelect?.isSelected == true) {
                // Mapping: both flags load finished reports, failed only loads failed reports, and
                // no failed flag loads paused reports.
                if (showFailed) {
                    if (showFinished) {
                        mPresenter?.loadFinishedReports()
                    } else {
                        mPresenter?.loadFailedReports()
                    }
                } else {
                    mPresenter?.loadPausedReports()
                }
            } else {
                // 删除选中项
                mPresenter?.updateReports(infoList.toTypedArray(), deleteType)
            }
        }, null, false)
    }

    // Type code of the visible list, the same codes the fragments were created with: "1" for the
    // report list, "2" for pager tab 1, "3" for the other list.
    private val deleteType: String
        get() {
            // Without a binding or a selected tab it falls back to "1", the report list.
            val binding = mBinding ?: return "1"
            val view = selectedView ?: return "1"
            val type: String = if (view == binding.tvReport) {
                if("1" == this.type) {
                    "1"
                } else {
                    when (binding.tabVp.currentItem) {
                        1 -> "2"

                        else -> "1"
                    }
                }
            } else {
                "3"
            }
            return type
        }

    override fun initData() {}

    // Returns the single lazily created EventPresenter, so every acknowledgement goes through the
    // same instance.
    private fun getDownloadHelper(): EventPresenter {
        return helperLazy
    }

    companion object

}
