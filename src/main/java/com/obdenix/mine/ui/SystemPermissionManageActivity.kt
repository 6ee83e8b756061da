/*
 * Shows a screen with up to three rows (notifications, storage and calendar), each labelled open
 * or closed from the current permission state. initView reads the states and binds the rows, and
 * each row keeps its state as a string tag. onRightTextClick reads that tag to choose between a
 * close hint dialog and a permission request. Grants and denials come back through the three
 * callback classes, which rewrite the same row's text and tag. Returning from the push settings
 * rebinds the message row, and a settings-page result with code 16061 reruns initView to refresh
 * every row.
 */
package com.obdenix.mine.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.PopupConfigUtil
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.mine.R
import databinding.SystemPermissionManageBinding
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.permission.PermissionUtil
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.utils.Util

/**
 * 权限管理页面
 *
 */
@Router(scheme = "sirm", host = "router", path = "/system_permission_manage")
class SystemPermissionManageActivity : BaseActivity<BasePresenter<*>, SystemPermissionManageBinding>(),
    FormItemView.OnFormItemListener {
    /**
     * Opens the system push settings page. It is registered in registerLauncher, launched from
     * showPushPermissionDialog, and unregistered and cleared in onDestroy.
     */
    private var pushPermissionLauncher: ActivityResultLauncher<Intent>? = null

    override fun getViewBinding(): SystemPermissionManageBinding {
        return SystemPermissionManageBinding.inflate(layoutInflater)
    }

    override fun getTitleText(): String {
        return this.getString(R.string.title_sys_permission_manage)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.system_permission_manage_activity
    }

    /**
     * Also rerun from the settings-page result, so it re-reads every state each time; returns
     * early while mBinding is null.
     */
    override fun initView() {
        val viewDataBinding: SystemPermissionManageBinding = mBinding ?: return
        // Fills the app name into the agreement text.
        viewDataBinding.tvPermissionAgree.text =
            String.format(this.getString(R.string.format_permission_agree), this.getString(com.obdenix.xnframework.app.R.string.app_name))

        // Notification state comes from checkPushEnable rather than a runtime permission check, on
        // every API level.
        val pushPermission = Util.getInstance().checkPushEnable()
        bindToggleItem(viewDataBinding.fivMessage, pushPermission)
        // Storage is checked and shown only below Android Q (API 29); from Q on, the row is
        // hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val ret = PermissionUtil.instance.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            bindToggleItem(viewDataBinding.fivStorage, ret)
            viewDataBinding.fivStorage.visibility = View.VISIBLE
        } else {
            viewDataBinding.fivStorage.visibility = View.GONE
        }

        // Checks WRITE_CALENDAR and READ_CALENDAR together, the same pair that a tap on the row
        // requests.
        bindToggleItem(viewDataBinding.fivCalendar, PermissionUtil.instance.checkPermissions(mContext, arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)))
    }


    /**
     * Used by initView and by the push-launcher result. It sets the open or close text, stores the
     * state in the tag that onRightTextClick compares to "true", and routes right-text taps to
     * this activity. A null view is skipped.
     */
    private fun bindToggleItem(view: FormItemView?, ret: Boolean) {
        if (view != null) {
            view.setRightText(
                this.getString(if (ret) R.string.title_permission_open else R.string.title_permission_close))
            view.tag = ExStringUtils.getString(ret)
            view.setOnFormItemListener(this)
        }
    }

    /***
     * 申请推送权限
     */
    private fun showPushPermissionDialog() {
        // Reached only below API 33, where notifications have no runtime permission. The positive
        // button opens the push settings intent through pushPermissionLauncher, whose result
        // rebinds the message row.
        XPopup.Builder(this)
            .setPopupConfig(PopupConfigUtil.getInstance().getPopupConfig())
            .asConfirm(
                getString(com.obdenix.mobile.baseui.R.string.prompt),
                this.getString(com.obdenix.xnframework.app.R.string.title_push_permission),
                getString(com.obdenix.mobile.baseui.R.string.permission_negative_btn),
                this.getString(com.obdenix.mobile.baseui.R.string.permission_positive_btn), {
                    // The launcher is null after onDestroy, so a late button press does nothing.
                    if (pushPermissionLauncher != null) {
                        pushPermissionLauncher!!.launch(Util.getInstance().getOpenPushIntent())
                    }
                }, null, false).show()

    }

    /**
     * 申请存储或者日历权限的相关dialog
     */
    private fun showPermissionDeniedDialog(requestCode: Int, context: Activity) {
        // The message is chosen by the request codes used in onRightTextClick: 17 for messages, 18
        // for storage and 20 for calendar.
        var message: String?
        when (requestCode) {
            17 -> message =
                context.getString(com.obdenix.xnframework.app.R.string.title_push_permission)
            18 -> message =
                context.getString(com.obdenix.xnframework.app.R.string.hint_permission_storage_defined)
            20 -> message =
                context.getString(R.string.hint_manage_permission_calendar_defined)
            else -> message = ""
        }
        // The positive button opens the app settings page through mLauncherSettingPage, whose
        // result with code 16061 reruns initView.
        XPopup.Builder(mContext)
            .asConfirm(
                context.getString(com.obdenix.mobile.baseui.R.string.prompt),
                message,
                context.getString(com.obdenix.mobile.baseui.R.string.permission_negative_btn),
                context.getString(com.obdenix.mobile.baseui.R.string.permission_setting_btn), {
                    if (mLauncherSettingPage != null) {
                        mLauncherSettingPage!!.launch(Util.getInstance().getSettingIntent(mContext))
                    }
                }, null, false).show()
    }


    /**
     * 关闭权限提示
     */
    private fun showCloseHintDialog(message: String?) {
        // Shown when an open row is tapped. Confirming opens the settings page, and that page's
        // result refreshes all rows through initView.
        XPopup.Builder(this)
            .setPopupConfig(PopupConfigUtil.getInstance().getPopupConfig())
            .asConfirm(getString(com.obdenix.mobile.baseui.R.string.prompt),
                ExStringUtils.getString(message),
                getString(com.obdenix.mobile.baseui.R.string.cancel),
                getString(com.obdenix.xnframework.app.R.string.ok), {
                    if (mLauncherSettingPage != null) {
                        mLauncherSettingPage!!.launch(Util.getInstance().getSettingIntent(mContext))
                    }
                }, null, false).show()
    }

    /**
     * Unregisters the push launcher after super.onDestroy and clears the field that the push
     * dialog checks for null.
     */
    override fun onDestroy() {
        super.onDestroy()
        pushPermissionLauncher?.unregister()
        pushPermissionLauncher = null
    }

    /**
     * Each row acts on its tag. "true" shows that row's close hint; any other value starts a
     * request whose callback updates the same row.
     */
    override fun onRightTextClick(id: Int, text: String) {
        val viewDataBinding: SystemPermissionManageBinding = mBinding ?: return
        when (id) {
            R.id.fivMessage -> {
                //开启状态下：跳转到系统设置界面；关闭状态下：开启权限
                if ("true" == ExStringUtils.getString(viewDataBinding.fivMessage.tag)) {
                    showCloseHintDialog(this.getString(R.string.hint_sys_permission_message_close))
                } else {
                    // POST_NOTIFICATIONS exists only from API 33; below that, the push settings
                    // dialog is the way to turn notifications on.
                    if (Build.VERSION.SDK_INT >= 33) {
                        requestPermissions(
                            17,
                            this.getString(com.obdenix.xnframework.app.R.string.hint_push_permission),
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            MessagePermissionCallback(viewDataBinding, this@SystemPermissionManageActivity)
                        )
                    } else {
                        showPushPermissionDialog()
                    }
                }

            }
            R.id.fivStorage -> {
                //开启状态下：跳转到系统设置界面；关闭状态下：开启权限
                if ("true" == ExStringUtils.getString(viewDataBinding.fivStorage.tag)) {
                    showCloseHintDialog(this.getString(R.string.hint_sys_permission_storage_close))
                } else {
                    requestPermissions(
                        18,
                        this.getString(com.obdenix.xnframework.app.R.string.hint_permission_storage),
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        StoragePermissionCallback(viewDataBinding, this@SystemPermissionManageActivity)
                    )
                }
            }
            R.id.fivCalendar -> {
                //开启状态下：跳转到系统设置界面；关闭状态下：开启权限
                if ("true" == ExStringUtils.getString(viewDataBinding.fivCalendar.tag)) {
                    showCloseHintDialog(this.getString(R.string.hint_sys_permission_calendar_close))
                } else {
                    requestPermissions(
                        20,
                        this.getString(R.string.hint_manage_permission_calendar),
                        arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                        CalendarPermissionCallback(viewDataBinding, this@SystemPermissionManageActivity)
                    )
                }
            }
        }
    }

    /**
     * Posts the settings dialog to the UI thread once checkAvailable passes; its text is picked
     * from requestCode in showPermissionDeniedDialog.
     */
    fun showPermissionNeverAskDialog(requestCode: Int, message: String?, permissions: Array<String>?) {
        if (!checkAvailable()) {
            return
        }
        runOnUiThread { showPermissionDeniedDialog(requestCode, this) }
    }

    override fun onToggle(id: Int, param: Any?, isChecked: Boolean) {
    }

    override fun initData() {
    }

    /**
     * 先设置一个监听器
     * 后面更新消息设置的时候会用到
     */
    override fun registerLauncher() {
        super.registerLauncher()
        // The result value is not read. The message row is rebound from checkPushEnable, so
        // returning from the push settings in any way refreshes it.
        pushPermissionLauncher = registerForActivityResult(OpenPageContract()) {
            bindToggleItem(mBinding?.fivMessage, Util.getInstance().checkPushEnable())
        }
        // Refreshes only when the result is non-null and carries requestCode 16061, the code this
        // contract is built with; initView then re-reads all rows.
        mLauncherSettingPage = registerForActivityResult(OpenPageContract(16061)) { result ->
            if (result?.requestCode == 16061) {
                initView()
            }

        }
    }

    override fun needRequestPermission(): Boolean {
        return true
    }

    /**
     * No presenter is used; the screen works from the binding and the permission utilities.
     */
    override fun initPresenter(): BasePresenter<*>? {
        return null
    }
}
