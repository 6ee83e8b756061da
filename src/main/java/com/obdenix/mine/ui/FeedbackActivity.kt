/*
 * Collects a feedback text of at most 250 characters and sends it to MinePresenter when the single
 * menu entry is tapped, closing the screen once onSaveSuccess is called. initView limits the input
 * and links it to the remaining-characters label, and onNightModeChanged recolours both views when
 * the theme switches.
 */
package com.obdenix.mine.ui

import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mine.R
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.toolkit.util.StringUtils
import app.mine.profile.FeedbackView
import app.mine.profile.MinePresenter
import ui.binding.FeedbackBinding

/**
 * 意见反馈
 */
@Router(scheme = "sirm", host = "router", path = "/feedback")
class FeedbackActivity : BaseActivity<MinePresenter, FeedbackBinding>(), FeedbackView {

    override fun getTitleText(): String = getString(R.string.person_feedback)

    override fun initPresenter() = MinePresenter(this)

    override fun getViewBinding() =
        FeedbackBinding.inflate(layoutInflater)

    override fun initLayoutInflater() = R.layout.feedback_activity

    /**
     * Builds a new list on each read with one entry titled title_send.
     */
    override val menuList: ArrayList<MenuBean> get() {
        return arrayListOf(MenuBean(getString(R.string.title_send)))
    }

    /**
     * The field drops emoji and stops at 250 characters, and InputLimitWatcher keeps tvRemain in
     * step with it. The label starts from format_input_remain filled with 250.
     */
    override fun initView() {
        mBinding?.run {
            etContent.run {
                filters = arrayOf<InputFilter>(
                    EmojiFilter(), InputFilter.LengthFilter(250)
                )
                val mWatcher: TextWatcher = InputLimitWatcher(
                    etContent, null, tvRemain, 250
                )
                addTextChangedListener(mWatcher)
            }
            tvRemain.run {
                val tipMsg = getString(com.obdenix.xnframework.app.R.string.format_input_remain)
                text = String.format(tipMsg, 250)
            }
        }
    }

    override fun initData() {

    }

    fun getContainerRootView(): View? {
        return mBinding?.contentContainer
    }

    fun onRetry() {}

    //发送
    override fun onMenuStartClick() {
        // Missing binding or text counts as an empty string, so it falls into the blank check
        // below.
        val content = mBinding?.etContent?.text?.toString() ?: ""
        // Blank content shows the hint message and sends nothing.
        if (StringUtils.isBlank(content)) {
            showMessage(getString(R.string.hint_feedback))
            return
        }
        mPresenter?.submitFeedback(content)
    }

    /**
     * The returned map is not read; a successful save simply closes the screen.
     */
    override fun onSaveSuccess(map: HashMap<*, *>?) {
        finish()
    }

    fun onFeedbackResult(s: String?, s1: String?, list: ArrayList<Any?>?, s2: String?) {
    }

    override fun showUpdateDialog(isFullRelease: Boolean, downloadUrl: String, isForceUpgrade: Boolean) {
    }

    override fun onLogout() {}

    override fun showMenus(menus: ArrayList<MenuBean>?) {}

    override fun showUserInfo(researchSubject: String?, teamName: String?, subjects: ArrayList<String>?, info: String?) {}

    fun onDataLoaded(list: ArrayList<out Any>?) {
    }

    override fun onNightModeChanged(isNight: Boolean) {
        // Both etContent and tvRemain take their background and text colours from the night flag.
        // This keeps them readable after a theme switch.
        super.onNightModeChanged(isNight)
        mBinding?.run {
            etContent.setBackgroundResource(
                if (isNight) com.obdenix.xnframework.app.R.drawable.shape_text_edit_bg_night
                else com.obdenix.xnframework.app.R.drawable.shape_text_edit_bg_light
            )
            etContent.setTextColor(
                    getResources().getColor(
                        if (isNight) com.obdenix.xnframework.app.R.color.textColorPrimaryNight
                        else com.obdenix.xnframework.app.R.color.textColorPrimaryLight,
                        null
                    )
            )
            tvRemain.run {
                setTextColor(resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.listDetailColorNight
                    else com.obdenix.xnframework.app.R.color.listDetailColorLight,
                    null
                ))
            }
        }
    }

    companion object
}
