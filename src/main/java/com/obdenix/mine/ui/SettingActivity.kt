/*
 * Runs a settings screen built from FormItemView rows. initView fills each row's right text from
 * ApplicationParams, NewsContentHelper and the app version name, then registers this activity as
 * the row listener. A click is routed by view id in onRightTextClick to a router path, a dialog, a
 * picker or the presenter. The version check answers through onCheckVersion, which can open an
 * update dialog whose confirm action calls back into the presenter. After the cache and flip-style
 * rows act, they refresh their own right text.
 */
package com.obdenix.mine.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.mine.R
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.AppUtils
import minebinding.ActivitySettingBinding
import setting.SettingPresenter
import setting.SettingView

/**
 *设置页面
 */
@Router(scheme = "sirm", host = "router", path = "/setting")
class SettingActivity : BaseActivity<SettingPresenter, ActivitySettingBinding>(), SettingView,
    FormItemView.OnFormItemListener {

    override fun initData() {

    }

    override fun initPresenter(): SettingPresenter {
        return SettingPresenter(this)
    }

    override fun getViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.setting_activity
    }

    override fun initView() {

        mBinding?.let {
            it.fivPdf.setRightText(
                ApplicationParams.instance.pdfFlipStyle,
                false
            )

            // The request-time row is shown, switched on and bound only when both showTimeDialog()
            // and isShowTime are true. Otherwise it is hidden and gets no listener.
            if (ApplicationParams.instance.showTimeDialog()) {
                if (ApplicationParams.instance.isShowTime) {
                    it.fivRequestTimeDialog.setToggleState(true)
                    bindItemListener(it.fivRequestTimeDialog)
                    it.fivRequestTimeDialog.visibility = View.VISIBLE
                } else {
                    it.fivRequestTimeDialog.visibility = View.GONE
                }
            } else {
                it.fivRequestTimeDialog.visibility = View.GONE
            }

            it.fivCache.setRightText(
                NewsContentHelper.instance.cacheSizeText,
                false
            )

            // Fills the format_version_name pattern with the app version name, passed through
            // ExStringUtils.getString.
            it.fivCheckVersion.setRightText(
                String.format(
                    getString(
                        com.obdenix.xnframework.app.R.string.format_version_name
                    ), ExStringUtils.getString(
                        AppUtils.getAppVersionName()
                    )
                ), false
            )

            // Centres the flip-style right text vertically. This happens only when its parent uses
            // LinearLayout params. Assigning the params back makes the change take effect.
            it.fivPdf.getRightTextView()?.apply {
                val layoutParams = this.layoutParams
                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.gravity = Gravity.CENTER_VERTICAL
                    this.layoutParams = layoutParams
                }
            }

            // The request-time row is missing here because it is bound above only when it is
            // visible.
            bindItemListener(it.fivAccountSafe)
            bindItemListener(it.fivPdf)
            bindItemListener(it.fivCache)
            bindItemListener(it.fivUserInfoList)
            bindItemListener(it.fivCheckVersion)
            bindItemListener(it.fivSysPermissionManage)
            bindItemListener(it.fivUserAgreement)
            bindItemListener(it.fivPrivacy)
            bindItemListener(it.fivPrivacySummary)
            bindItemListener(it.fivThirdInfoShare)
            bindItemListener(it.fivAccountManage)
            bindItemListener(it.fivUserManage)

        }

    }

    override fun getTitleText(): String {
        return getString(com.obdenix.xnframework.app.R.string.setting)
    }

    private fun bindItemListener(itemView: FormItemView?) {
        itemView?.setOnFormItemListener(this)
    }

    override fun onRightTextClick(id: Int, text: String) {

        // Ids not listed here, such as the request-time row, are ignored.
        when (id) {

            R.id.fivAccountSafe -> {
                openRouter("sirm://router/person_info")
            }

            R.id.fivPdf -> {
                showFlipStylePicker()
            }

            R.id.fivCache -> {
                showClearCacheDialog()
            }

            R.id.fivCheckVersion -> {
                mPresenter?.checkVersion()
            }

            R.id.fivSysPermissionManage -> {
                //系统权限管理
                openRouter("sirm://router/system_permission_manage")
            }

            R.id.fivUserInfoList -> {
                //个人信息清单
                val bundle = Bundle()
                bundle.apply {
                    putString("title", getString(R.string.title_user_info_list))
                    putString("url", "newweb/personalInfo.html")
                    putBoolean("share", false)
                    putBoolean("copyLink", false)
                }
                openRouter("sirm://router/policy", bundle)
            }

            R.id.fivThirdInfoShare -> {
                //第三方信息共享清单
                val bundle = Bundle()
                bundle.apply {
                    putString("title", getString(R.string.title_third_info_share))
                    putString("url", "newweb/thirdParty.html")
                    putBoolean("share", false)
                    putBoolean("copyLink", false)
                }
                openRouter("sirm://router/policy", bundle)
            }

            R.id.fivAccountManage -> {
                //账号管理规范
                val bundle = Bundle()
                bundle.apply {
                    putString("title", getString(R.string.title_account_manage))
                    putString("url", "newweb/managementSpecifications.html")
                    putBoolean("share", false)
                    putBoolean("copyLink", false)
                }
                openRouter("sirm://router/policy", bundle)
            }

            R.id.fivUserManage -> {
                //用户公约
                val bundle = Bundle()
                bundle.apply {
                    putString("title", getString(R.string.title_user_manage))
                    putString("url", "newweb/convention.html")
                    putBoolean("share", false)
                    putBoolean("copyLink", false)
                }
                openRouter("sirm://router/policy", bundle)
            }

            R.id.fivPrivacy -> {
                //隐私政策
                val bundle = Bundle()
                // Unlike the other policy rows, the privacy and user agreement rows do not set
                // copyLink. For that key the policy page gets whatever it does when the key is
                // absent.
                bundle.apply {
                    putString("title", getString(R.string.title_privacy))
                    putString(
                        "url", "newweb/privacy.html"
                    )
                    putBoolean("share", false)
                }
                openRouter("sirm://router/policy", bundle)
            }

            R.id.fivUserAgreement -> {
                //用户协议
                val bundle = Bundle()
                bundle.apply {
                    putString("title", getString(R.string.title_user_agreement))
                    putString("url", "newweb/userAgreement.html")
                    putBoolean("share", false)
                }
                openRouter("sirm://router/policy", bundle)
            }

            R.id.fivPrivacySummary -> {
                //隐私政策摘要
                val bundle = Bundle()
                bundle.apply {
                    putString("title", getString(R.string.title_privacy_summary))
                    putString("url", "newweb/privacyAbstract.html")
                    putBoolean("share", false)
                    putBoolean("copyLink", false)
                }
                openRouter("sirm://router/policy", bundle)
            }

        }

    }

    override fun onToggle(id: Int, objects: Any?, isChecked: Boolean) {
        when (id) {
            R.id.fivRequestTimeDialog -> {
                // Only switching the row off has an effect. It hides the row and saves false.
                // Because initView needs isShowTime, the row stays hidden on later visits, and
                // switching it on is not handled.
                if (!isChecked) {
                    mBinding?.fivRequestTimeDialog?.visibility = View.GONE
                    ApplicationParams.instance.isShowTime = false
                }
            }
        }
    }

    override fun onRequestFinish() {

    }

    override fun onDataResult(hashMap: HashMap<*, *>?) {

    }

    override fun onCheckVersion(
        canForceUpdate: Boolean,
        downloadUrl: String,
        isHaveNewVersion: Boolean
    ) {
        // The dialog appears only when a newer version exists. It can be dismissed only when an
        // update is not forced. For example, if canForceUpdate is true, back and outside touches
        // are ignored.
        if (isHaveNewVersion) {
            showUpdateDialog(!canForceUpdate, downloadUrl)
        }
    }

    override fun onUpdateDetail(
        string: String?,
        s1: String?,
        list: ArrayList<*>?,
        downloadId: String?
    ) {

    }

    override fun onUpdateInfoList(updateInfoList: ArrayList<*>?) {

    }

    private fun showUpdateDialog(cancelable: Boolean, downloadUrl: String) {
        // The dialog is built and shown only when checkAvailable() passes.
        if (checkAvailable()) {
            val versionUpdateDialog = XPopup.Builder(mContext)
                .dismissOnBackPressed(cancelable)
                .dismissOnTouchOutside(cancelable)
                .asConfirm(
                    getString(com.obdenix.xnframework.app.R.string.title_version_update),
                    getString(com.obdenix.xnframework.app.R.string.content_version_update),
                    getString(com.obdenix.xnframework.app.R.string.confirm_version_update_later),
                    getString(com.obdenix.xnframework.app.R.string.confirm_version_update_now),
                    {
                        mPresenter?.downloadApk(
                            mContext,
                            downloadUrl, "0"
                        )
                    },
                    null, !cancelable, com.obdenix.xnframework.app.R.layout.dialog_version_update
                )
            versionUpdateDialog?.show()
        }
    }

    private fun showClearCacheDialog() {
        if (checkAvailable()) {
            // Confirming clears the caches. The cancel side has no action.
            XPopup.Builder(mContext)
                .asConfirm(
                    getString(com.obdenix.mobile.baseui.R.string.prompt),
                    getString(R.string.hint_clean_cache),
                    getString(com.obdenix.xnframework.app.R.string.no),
                    getString(com.obdenix.xnframework.app.R.string.yes),
                    {
                        clearCache()
                    },
                    null,
                    false
                ).show()
        }
    }

    private fun clearCache() {
        // The size text is read again after clearing, so the row shows the size left after the
        // clear.
        NewsContentHelper.instance.clearCaches()
        mBinding?.fivCache?.setRightText(
            NewsContentHelper.instance.cacheSizeText,
            false
        )
    }

    private fun showFlipStylePicker() {
        val displayList: ArrayList<String> = ArrayList()
        displayList.apply {
            add("横屏")
            add("竖屏")
        }
        // The picker opens at the stored pdfFlipStylePosition. Choosing position 0 saves
        // setPdfFlipStyle(true), position 1 saves false, and the chosen label becomes the row
        // text.
        val pickerView = NewsContentHelper.instance.createOptionPicker(
            mContext,
            displayList,
            getString(R.string.title_flip_style),
            ApplicationParams.instance.pdfFlipStylePosition
        ) { pos, _, _, _ ->
            if (pos >= 0 && pos < displayList.size) {
                ApplicationParams.instance.setPdfFlipStyle(pos == 0)
                mBinding?.fivPdf?.setRightText(
                    ExStringUtils.getString(displayList[pos]),
                    false
                )
            }
        }

        // The picker may be null, and it is shown only when checkAvailable() also passes.
        if (pickerView != null && checkAvailable()) {
            pickerView.show()
        }
    }

}
