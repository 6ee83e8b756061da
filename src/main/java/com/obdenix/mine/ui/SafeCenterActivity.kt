/*
 * Security center screen whose one active control is the unregister form item. Tapping its
 * right-hand text opens a confirm dialog, and confirming calls the presenter's loadConfig. The
 * other FeedbackView and form-listener callbacks are empty, except onLogout, which calls logout on
 * NewsContentHelper.
 */
package com.obdenix.mine.ui

import app.mine.profile.FeedbackView
import app.mine.profile.MinePresenter
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.ktframework.data.model.AreaBean
import com.obdenix.mine.R
import com.obdenix.mobi.widget.view.popup.XPopup
import ui.binding.SafeCenterBinding

@Router(host = "router", path = "/safe_center", scheme = "sirm")
class SafeCenterActivity : BaseActivity<MinePresenter, SafeCenterBinding>(), FeedbackView, FormItemView.OnFormItemListener {

    override fun getViewBinding(): SafeCenterBinding {
        return SafeCenterBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): MinePresenter {
        return MinePresenter(this)
    }

    override fun getTitleText(): String {
        return getString(R.string.title_safe_center)
    }

    override fun initData() {
    }

    override fun initLayoutInflater(): Int {
        return R.layout.safe_center_activity
    }

    override fun initView() {
        mBinding?.apply {
            // Registering the activity as listener routes this item's taps to onRightTextClick and
            // onToggle.
            fivUnregister?.setOnFormItemListener(this@SafeCenterActivity)
        }
    }

    override fun onRightTextClick(id: Int, text: String) {
        // Only the unregister item's id is handled; any other id is ignored.
        when (id) {
            R.id.fivUnregister -> {
                showUnregisterDialog()
            }
        }
    }

    private fun showUnregisterDialog() {
        // The dialog appears only when checkAvailable returns true.
        if (checkAvailable()) {
            XPopup.Builder(mContext)
                .asConfirm(getString(com.obdenix.mobile.baseui.R.string.prompt),
                    getString(R.string.hint_unregister),
                    getString(com.obdenix.xnframework.app.R.string.no),
                    getString(com.obdenix.xnframework.app.R.string.yes),
                    {
                        // Confirm runs loadConfig; the cancel action is null, so cancelling only
                        // closes the dialog.
                        mPresenter?.loadConfig()
                    }, null, false).show()
        }
    }

    fun onCitiesLoaded(list: ArrayList<AreaBean>?) {
    }

    fun onCitySectionsLoaded(cityName: String?, code: String?, list: ArrayList<String>?, timeName: String?) {
    }

    override fun showUpdateDialog(hasUpdate: Boolean, downloadUrl: String, forceUpdate: Boolean) {
    }

    override fun onSaveSuccess(input: HashMap<*, *>?) {
    }

    override fun showMenus(menus: ArrayList<com.obdenix.ktframework.data.model.MenuBean>?) {}

    override fun showUserInfo(researchSubject: String?, teamName: String?, subjects: ArrayList<String>?, info: String?) {}

    /**
     * This is the only FeedbackView callback here with a body.
     */
    override fun onLogout() {
        NewsContentHelper.getInstance().logout()
    }

    override fun onToggle(id: Int, tag: Any?, on: Boolean) {
    }
}
