/*
 * Runs a password-reset screen built on a phone number and an SMS code. The gain-code button asks
 * the presenter for an image captcha. showCaptcha opens a popup, or reloads the popup's image.
 * Four typed characters in that popup trigger sendVerifyCode. A successful showSendCodeResult
 * stores the verify token and starts a 59-second countdown on a main-looper handler. The reset
 * button is enabled only while both fields qualify, and it passes the code, the token and the
 * result launcher to the presenter. The screen finishes when the page opened through that launcher
 * returns RESULT_OK, and onDestroy tears down the popup, the handler and the launcher.
 */
package com.obdenix.brokermarkclient.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.didi.drouter.annotation.Router
import com.obdenix.brokermarkclient.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as FrameworkR
import viewbinding.ForgetPwdBinding
import app.support.ResetPasswordPresenter
import app.support.ResetPasswordView
import app.image.GlideImageLoader
import java.io.File

@Router(scheme = "sirm", host = "router", path = "/forget_pwd")
class ForgetPwdActivity : BaseActivity<ResetPasswordPresenter, ForgetPwdBinding>(),
    ResetPasswordView {

    /**
     * Set only by a successful showSendCodeResult and passed to resetPassword. It stays null until
     * a code has been sent.
     */
    private var verifyToken: String? = null

    /**
     * The image-code popup. showCaptcha reuses it while it is showing, and onDestroy dismisses and
     * clears it.
     */
    private var inputPopup: InputConfirmPopupView? = null

    /**
     * Registered in registerLauncher, handed to resetPassword, and unregistered in onDestroy.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Any result code other than RESULT_OK, or a null result, leaves the screen open.
     */
    private fun finishOnOk(result: SelectResult?){
        if(result?.resultCode == RESULT_OK) finish()
    }

    override fun registerLauncher() {
        super.registerLauncher()
        resultLauncher = registerForActivityResult(OpenPageContract()){
            finishOnOk(it)
        }
    }

    override fun getViewBinding(): ForgetPwdBinding = ForgetPwdBinding.inflate(
        layoutInflater)

    override fun getRootView(): View? = mBinding?.root

    override fun initPresenter(): ResetPasswordPresenter = ResetPasswordPresenter(this)

    override fun initLayoutInflater(): Int = R.layout.forget_pwd_activity

    override fun initData() {}

    /**
     * If a binding view is missing, setup stops early and the remaining listeners are never
     * attached.
     */
    override fun initView() {
        val mobileEdit = mBinding?.etMobile ?: return
        val mobileClean = mBinding?.tvMobileClean ?: return
        val codeEdit = mBinding?.etCode ?: return
        val codeClean = mBinding?.tvCodeClean ?: return
        applyIconFont(mobileClean)
        applyIconFont(codeClean)

        // Both watchers report to this activity's onTextChange, which rechecks both fields on
        // every edit.
        InputLimitWatcher(mobileClean).apply {
            setOnTextChangeListener(this@ForgetPwdActivity)
            mobileEdit.addTextChangedListener(this)
        }
        InputLimitWatcher(codeClean).apply {
            setOnTextChangeListener(this@ForgetPwdActivity)
            codeEdit.addTextChangedListener(this)
        }

        ViewUtils.setOnClickListener(mobileClean) {
            mobileEdit.setText("")
        }
        ViewUtils.setOnClickListener(codeClean) {
            codeEdit.setText("")
        }
        // Throttled to 500 ms. A non-empty mobile requests a captcha with downloadCaptcha(true);
        // an empty one shows the phone error. The length is not checked here.
        mBinding?.tvGainCode?.let { gainCode ->
            ViewUtils.setThrottledClickListener(gainCode, 500L) {
                val mMobile = mobileEdit.text.toString()
                if ((StringUtils.isEmpty(mMobile))) showErrorHintDialog(getString(R.string.error_input_phone)) else mPresenter?.downloadCaptcha(true)
            }
        }
        val resetBtn = mBinding?.tvReset ?: return
        // The reset button starts disabled, and onTextChange enables it once the inputs qualify.
        resetBtn.isSelected = false
        resetBtn.isEnabled = false
        ViewUtils.setThrottledClickListener(resetBtn, 500L) {
            val mMobile = mobileEdit.text.toString()
            if ((StringUtils.isEmpty(mMobile))) showErrorHintDialog(getString(R.string.error_input_phone))
            else {
                val mCode = codeEdit.text.toString()
                if ((StringUtils.isEmpty(mCode))) showErrorHintDialog(getString(R.string.error_input_sms_code))
                else {
                    mPresenter?.resetPassword(mContext, mCode, verifyToken, resultLauncher)
                }
            }
        }
    }

    /**
     * Reapplies the day or night colours. The send-code background and text colours are the same
     * in both modes.
     */
    override fun onNightModeChanged(night: Boolean) {
        super.onNightModeChanged(night)
        mBinding?.apply {
            inputContainer.run {
                setBackgroundResource(if (night) FrameworkR.drawable.shape_line_bg_night else FrameworkR.drawable.shape_line_bg_light)
                dividerDrawable = ContextCompat.getDrawable(
                    this@ForgetPwdActivity, if (night) FrameworkR.drawable.shape_horizontal_line_view_night
                    else FrameworkR.drawable.shape_horizontal_line_view_light
                )
            }
            etMobile.setTextColor(resources.getColor(if (night) FrameworkR.color.textColorPrimaryNight else FrameworkR.color.textColorPrimaryLight, null))
            etCode.setTextColor(resources.getColor(if (night) FrameworkR.color.textColorPrimaryNight else FrameworkR.color.textColorPrimaryLight, null))
            tvGainCode.setBackgroundResource(R.drawable.selector_send_code_bg)
            tvGainCode.setTextColor(
                ContextCompat.getColorStateList(
                    this@ForgetPwdActivity, FrameworkR.color.text_color_white_red_selector
                )
            )
            tvReset.setBackgroundResource(if (night) R.drawable.selector_reset_bg_night else R.drawable.selector_reset_bg_light)
        }
    }

    override fun onChangePasswordSuccess() {}

    /**
     * Seconds left before the code can be requested again. It is reset to 59 on each successful
     * send.
     */
    private var countdownSeconds = 59

    /**
     * Set to null in onDestroy, so later countdown posts through it do nothing.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    override fun onTextChange(editable: Editable?) {
        mBinding?.run {
            val mobile = etMobile.text.toString()
            val verifyCode = etCode.text.toString()
            // A 10-character mobile keeps reset disabled even when a code is entered. Eleven or
            // more characters plus a non-empty code enable it.
            if ((StringUtils.isEmpty(mobile) || mobile.length < 11)
                || StringUtils.isEmpty(verifyCode)) {
                tvReset.isSelected = false
                tvReset.isEnabled = false
            } else {
                tvReset.isSelected = true
                tvReset.isEnabled = true
            }
        }
    }

    /**
     * Each tick decrements the counter. At 0 it restores the button; otherwise startCountdown
     * shows the new number and posts the next tick. Starting from 59, the label shows 59 down to
     * 1, and the button is re-enabled after 59 ticks. A null tvGainCode stops the chain.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            // Removing queued copies of itself first keeps a single chain of ticks, even if
            // startCountdown has posted twice.
            handler?.removeCallbacks(this)

            if (countdownSeconds > 0) {
                --countdownSeconds
            }
            mBinding?.tvGainCode?.run {
                if (countdownSeconds == 0) {
                    isSelected = false
                    text = getString(R.string.title_gain_code)
                    isEnabled = true
                } else {
                    startCountdown()
                }
            }

        }
    }

    private fun startCountdown() {
        // Example: with countdownSeconds at 42, the label shows the format_time_count text filled
        // with 42 before the next tick is posted one second later.
        mBinding?.tvGainCode?.text = String.format(getString(R.string.format_time_count), countdownSeconds)
        handler?.postDelayed(countdownRunnable, 1000)
    }

    /**
     * Does nothing when checkAvailable fails. On success, the code field is cleared and the button
     * is locked for the countdown. On failure, the button is unlocked and the message is shown in
     * an error dialog.
     */
    override fun showSendCodeResult(success: Boolean, message: String, token: String?) {
        if (!checkAvailable()) return
        if(success) {
            verifyToken = token
            inputPopup?.dismiss()
            showMessage(message)
            mBinding?.etCode?.setText("")
            countdownSeconds = 59
            mBinding?.tvGainCode?.isSelected = true
            mBinding?.tvGainCode?.isEnabled = false
            // If an earlier countdown is still queued, the runnable's removeCallbacks folds both
            // posts into one chain.
            startCountdown()
        } else {
            mBinding?.tvGainCode?.isSelected = false
            mBinding?.tvGainCode?.isEnabled = true
            showErrorHintDialog(message)
        }
    }

    override fun showCaptcha(filePath: String) {
        // A blank path, or a file missing on disk, shows the image-code error and no popup.
        if ((!StringUtils.isEmpty(filePath) && File(filePath).exists())) {
            inputPopup?.let {
                // When the existing popup passes it.isShow() and the screen is available, only its
                // image is reloaded. Otherwise a new dialog is built.
                if (checkAvailable() && it.isShow()) {
                    it.findViewById<ImageView>(R.id.ivGraph)?.let { img ->
                        GlideImageLoader.getInstance().loadImage(mContext, filePath, img)
                    }
                    return
                }
            }
            showGraphCodeDialog(filePath)
        } else
            showErrorHintDialog(getString(FrameworkR.string.error_graph_code))

    }

    /**
     * The popup does not close itself on confirm (autoDismiss false) and is destroyed when
     * dismissed. In this class it is dismissed on a successful send and in onDestroy.
     */
    private fun showGraphCodeDialog(filePath: String) {
        inputPopup = XPopup.Builder(mContext)
            .autoDismiss(false)
            .autoOpenSoftInput(true)
            .moveUpToKeyboard(true)
            .isDestroyOnDismiss(true)
            .asInputConfirm(
                getString(R.string.title_graph_code),
                "",
                "",
                getString(FrameworkR.string.hint_graph_code),
                null,
                null,
                R.layout.graph_code_dialog
            )?.apply {
            // The !! throws if the layout has no et_input view.
            val contentEt = findViewById<EditText>(R.id.et_input)!!
            val delClick = findViewById<TextView>(R.id.tvCodeClean)

            val graphImage = findViewById<ImageView>(R.id.ivGraph)
            // Input is capped at 4 characters and emoji are filtered out, matching the length
            // check in the watcher below.
            contentEt.filters = arrayOf(
                EmojiFilter(), InputFilter.LengthFilter(4)
            )
            applyIconFont(delClick)
            val limitWatcher = InputLimitWatcher(delClick)
            limitWatcher.setOnTextChangeListener(object : InputLimitWatcher.TextChangeListener {
                // Typing the fourth character calls sendVerifyCode with the phone and the code.
                // Shorter input returns silently, and an empty phone field shows the phone error
                // instead.
                override fun onTextChange(editable: Editable?) {
                    var inputText = editable?.toString() ?: ""
                    if ((StringUtils.isEmpty(inputText) || inputText.length < 4)) return
                    val mPhone = mBinding?.etMobile?.text?.toString()
                    if ((StringUtils.isEmpty(mPhone))) {
                        showErrorHintDialog(getString(R.string.error_input_phone))
                        return
                    }
                    if ((StringUtils.isEmpty(inputText))) {
                        showErrorHintDialog(getString(FrameworkR.string.error_input_code))
                        return
                    }
                    mPresenter?.sendVerifyCode(mPhone, inputText)
                }
            })
            contentEt.addTextChangedListener(limitWatcher)
            ViewUtils.setOnClickListener(delClick) { contentEt.setText("") }
            // Tapping the image requests a new captcha with downloadCaptcha(false). A new path
            // arriving through showCaptcha reloads this image in place while the popup shows.
            ViewUtils.setOnClickListener(graphImage) { mPresenter?.downloadCaptcha(false) }
            GlideImageLoader.getInstance().loadImage(mContext, filePath, graphImage)
        }
        // When checkAvailable fails, the popup is built and stored but not shown.
        inputPopup.let {
            if (checkAvailable()) {
                it?.show()
            }
        }
    }

    /**
     * Dismissing the popup, removing queued ticks and nulling the handler stop the countdown from
     * touching views after destruction. The launcher is unregistered before super.onDestroy.
     */
    override fun onDestroy() {
        inputPopup?.dismiss()
        inputPopup = null
        handler?.removeCallbacks(countdownRunnable)
        handler = null
        resultLauncher?.unregister()
        resultLauncher = null
        super.onDestroy()
    }

    override fun getTitleText(): String = getString(R.string.title_forget_pwd)

    companion object
}
