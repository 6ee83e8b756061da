/*
 * Lets a user set a new password for the account whose id arrives in the launch intent.
 * handleIntent reads the "id" and "title" extras, and initView wires up the fields and the save
 * button. On save the two entries are checked in the activity, and only then does
 * ResetPasswordPresenter.changePassword run. The presenter reports success through
 * onChangePasswordSuccess, which returns RESULT_OK to the caller and closes the screen.
 */
package com.obdenix.brokermarkclient.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.content.ContextCompat
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.mine.R
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.color
import com.obdenix.xnframework.app.R.drawable
import app.support.ResetPasswordPresenter
import app.support.ResetPasswordView
import viewbinding.ResetPwdBinding

@Router(scheme = "sirm", host = "router", path = "/reset_pwd")
class ResetPwdActivity: BaseActivity<ResetPasswordPresenter, ResetPwdBinding>(), ResetPasswordView {


    /**
     * Filled from the "id" extra, so it stays null if the extra is missing; it is passed unchanged
     * to changePassword.
     */
    private var userId:String? = null
    private var title:String? = null

    override fun getTitleText(): String {
        return getString(com.obdenix.brokermarkclient.R.string.title_reset_pwd)
    }

    override fun initPresenter(): ResetPasswordPresenter = ResetPasswordPresenter(this)

    override fun onChangePasswordSuccess() {
        showMessage(getString(com.obdenix.xnframework.app.R.string.hint_save_success))
        // RESULT_OK lets the launching screen know the password was changed before this one
        // finishes.
        setResult(RESULT_OK)
        finish()
    }

    override fun getRootView(): View? = mBinding?.root
    override fun getViewBinding(): ResetPwdBinding = ResetPwdBinding.inflate(layoutInflater)

    override fun handleIntent(intent: Intent?, savedState: Bundle?) {
        // The base class handles the intent first, then the extras are read.
        super.handleIntent(intent, savedState)

        intent?.apply {
            userId = getStringExtra("id")
            title = getStringExtra("title")
        }

    }

    override fun initLayoutInflater(): Int = com.obdenix.brokermarkclient.R.layout.reset_pwd_activity
    override fun initView() {
        mBinding?.apply {
            // Local copies of the binding views, used inside the click lambdas below.
            val etNewPwd = etNewPwd
            val tvNewPwdClean = tvNewPwdClean
            val etNewPwdAgain = etNewPwdAgain
            val tvNewPwdAgainClean = tvNewPwdAgainClean
            applyIconFont(tvNewPwdClean)
            applyIconFont(tvNewPwdAgainClean)
            etNewPwd.addTextChangedListener(InputLimitWatcher(tvNewPwdClean))
            etNewPwdAgain.addTextChangedListener(InputLimitWatcher(tvNewPwdAgainClean))
            // setFilters replaces any filters the field already had, leaving EmojiFilter as the
            // only one.
            etNewPwd.setFilters(arrayOf<InputFilter>(EmojiFilter()))
            etNewPwdAgain.setFilters(arrayOf<InputFilter>(EmojiFilter()))
            tvHint.text = ExStringUtils.getString(title)
            // Each clean button empties only its own field.
            ViewUtils.singleClick(tvNewPwdClean) {
                etNewPwd.setText("")
            }
            ViewUtils.singleClick(tvNewPwdAgainClean) {
                etNewPwdAgain.setText("")
            }
            ViewUtils.throttleClick(tvSave, 500L) {
                val newPwd = etNewPwd.text.toString()
                // Checks run in order and stop at the first failure: empty new password, then
                // empty repeat, then mismatch. Each failure shows its own hint dialog.
                if(StringUtils.isEmpty(newPwd)){
                    showErrorHintDialog(getString(R.string.hint_new_pwd))
                    return@throttleClick
                }
                val newPwdAgain = etNewPwdAgain.text.toString()
                if(StringUtils.isEmpty(newPwdAgain)){
                    showErrorHintDialog(getString(R.string.hint_new_pwd_again))
                    return@throttleClick
                }
                // For example "abc" against "abd": only the repeat field is cleared and focused,
                // so the user retypes just that one.
                if(newPwd != newPwdAgain){
                    etNewPwdAgain.setText("")
                    etNewPwdAgain.requestFocus()
                    showErrorHintDialog(getString(R.string.error_new_pwd_again))
                    return@throttleClick
                }
                // Both values are sent, though they are equal by now; userId may be null.
                mPresenter?.changePassword(userId, newPwd, newPwdAgain)
            }
        }
    }

    override fun initData() {
    }

    override fun showCaptcha(path: String) {
    }

    override fun showSendCodeResult(success: Boolean, message: String, messageDetail: String?) {
    }

    override fun onNightModeChanged(isNightMode: Boolean) {
        super.onNightModeChanged(isNightMode)
        mBinding?.apply {
            // The container background and the divider between the inputs both switch with night
            // mode.
            inputContainer.setBackgroundResource(if(isNightMode) drawable.shape_line_bg_night else drawable.shape_line_bg_light)
            inputContainer.dividerDrawable = ContextCompat.getDrawable(
                this@ResetPwdActivity,
                if(isNightMode) drawable.shape_horizontal_line_view_night else drawable.shape_horizontal_line_view_light)
            etNewPwd.setTextColor(resources.getColor(if(isNightMode) color.textColorPrimaryNight else color.textColorPrimaryLight, null))
            etNewPwdAgain.setTextColor(resources.getColor(if(isNightMode) color.textColorPrimaryNight else color.textColorPrimaryLight, null))
            // The save button background also follows night mode; its text colour is left
            // unchanged.
            tvSave.setBackgroundResource(if(isNightMode) drawable.shape_common_btn_night else drawable.shape_common_btn_light)
        }
    }

}
