/*
 * Runs the login screen, switching between a loading panel and the login form and taking the user
 * from credentials to the main screen. initView either shows the privacy dialog or goes straight
 * to setupViews, which wires the inputs and, when the network looks usable, asks the presenter for
 * a session token. A tap on login checks the form, then goes through probeWebSocket, showIpResult,
 * fetchServerPublicKey, onPublicKeyFetched and finally mPresenter.login. The update check stores a
 * pending download in downloadUrl and forceUpdate, and startLogin reads them. navigateToHome
 * retries the token login through handler and checkRunnable; onDestroy tears both down.
 */
package com.obdenix.brokermarkclient.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import com.didi.drouter.annotation.Router
import com.obdenix.brokermarkclient.R
import com.obdenix.brokermarkclient.client.CustomApplication
import com.obdenix.brokermarkclient.user.UserAgreementTextView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.util.PushManager
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.mobile.baseui.base.BaseDialogFragment
import com.obdenix.mobile.baseui.utils.CustomTouchListener
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.ClickUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.NetworkUtils
import com.obdenix.toolkit.util.StringUtils
import viewbinding.LoginBinding
import app.support.LoginPresenter
import app.support.LoginView
import app.support.NetworkCheckPresenter
import app.support.NetworkCheckView
import policy.PrivacyPolicyDialog
import policy.PrivacyPolicyListener
import app.image.GlideImageLoader
import push.PushClient

/**
 * Registers this activity under scheme sirm, host router and path /login, so other screens open it
 * through openRouter.
 */
@Router(
    scheme = "sirm",
    host = "router",
    path = "/login"
)
class LoginActivity : BaseActivity<LoginPresenter, LoginBinding>(), LoginView,
    PrivacyPolicyListener, UserAgreementTextView.AgreementClickListener, NetworkCheckView {

    /**
     * Loaded in setupViews and cleared in onDestroy; every failed field check plays it on the
     * field at fault.
     */
    private var shakeAnimation: Animation? = null

    /**
     * Set by showUpdateDialog when the download is not finished yet; startLogin shows the update
     * dialog once for it and then sets it to "".
     */
    private var downloadUrl: String? = null
    /**
     * Saved together with downloadUrl; startLogin passes !forceUpdate as the dialog's cancelable
     * flag.
     */
    private var forceUpdate: Boolean = false
    /**
     * Stays between 0 and 2; see navigateToHome.
     */
    private var retryCount: Int = 0

    /**
     * Runs the network probe for startLogin; onDestroy destroys it and sets it to null, so later
     * calls through ?. do nothing.
     */
    private var loginHelper: NetworkCheckPresenter? = NetworkCheckPresenter(this)
    private val checkRunnable = CheckRunnable()
    /**
     * Posts checkRunnable on the main thread; onDestroy sets it to null, so a retry queued after
     * that is never posted.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Posted one second later by navigateToHome on each retry, and removed in onDestroy.
     */
    private inner class CheckRunnable : Runnable {
        override fun run() {
            // Drops any other queued copy of this runnable, so at most one delayed check is
            // pending when navigateToHome posts again.
            handler?.removeCallbacks(this)
            navigateToHome()
        }
    }



    /**
     * Runs once the privacy gate has passed, either from initView or from onPresenterReady. It
     * attaches listeners to every input and button and then starts the token check or falls back
     * to the form.
     */
    private fun setupViews() {
        // Starts push setup before anything else; navigateToHome later reads the push token
        // through the presenter.
        mPresenter?.initPush(this)
        shakeAnimation =
            AnimationUtils.loadAnimation(this, com.obdenix.xnframework.app.R.anim.edit_shake)
        mBinding?.apply {
            usTextView.setAgreementClickListener(this@LoginActivity)
            val etUserName: EditText = etUserName
            val tvNameClean: TextView = tvNameClean
            applyIconFont(tvNameClean)
            // Each clear button empties its own field, and the InputLimitWatcher on that field is
            // handed the same button.
            tvNameClean.setOnClickListener { etUserName.setText("") }
            etUserName.addTextChangedListener(
                InputLimitWatcher(tvNameClean)
            )
            // Fills in the saved user name and moves the cursor to its end; an empty saved name
            // leaves the field blank.
            val userName = ExStringUtils.getString(ApplicationParams.getInstance().userName)
            if (!ExStringUtils.isStrEmpty(userName)) {
                etUserName.setText(userName)
                etUserName.setSelection(etUserName.text.length)
            }
            val etPwd: EditText = etPwd
            val tvPwdClean: TextView = tvPwdClean
            applyIconFont(tvPwdClean)
            tvPwdClean.setOnClickListener { etPwd.setText("") }
            etPwd.addTextChangedListener(InputLimitWatcher(tvPwdClean))
            val _et_code: EditText = etCode
            val _tv_code_clean: TextView = tvCodeClean
                _tv_code_clean.setOnClickListener {
                _et_code.setText("")}
             applyIconFont(_tv_code_clean)
            _et_code.addTextChangedListener(InputLimitWatcher(_tv_code_clean))
            // Inside apply, this is the binding, so the activity is captured here for the
            // listeners below.
            val activity = this@LoginActivity
            // Five taps open the request time dialog
            ivShowRequestTime.setOnClickListener(object : ClickUtils.MultiClickListener(5) {
                override fun onBeforeTriggerClick(view: View, size: Int) {
                }

                override fun onTriggerClick(view: View) {
                    // Five taps alone are not enough; the dialog opens only when
                    // ApplicationParams.showTimeDialog() returns true.
                    if (ApplicationParams.getInstance().showTimeDialog()) {
                        activity.showTimeDialog2()
                    }
                }
            })
            ivCopyDeviceId.setOnClickListener(DeviceIdClickListener())
            // Each of these actions ignores repeat taps within 500 ms, so a quick double tap on
            // login starts only one attempt.
            ClickUtils.applyDebouncing(tvLoginError, 500L) {
                showHelpDialog(activity)
            }
            ClickUtils.applyDebouncing(btnLogin, 500L) {
                startLogin()
            }
            ClickUtils.applyDebouncing(tvForgetPwd, 500L) {
                openRouter("sirm://router/forget_pwd")
            }
            ClickUtils.applyDebouncing(tvNetwork, 500L) {
                openRouter("sirm://router/network")
            }
            ClickUtils.applyDebouncing(tvReport, 500L) {
                openLocalReport()
            }
            // A tap on the captcha image asks the presenter for a new captcha.
            ClickUtils.applyDefaultDebouncing(ivCode) {
                mPresenter?.downloadCaptcha()
            }
            loginParent.setOnTouchListener(CustomTouchListener())
            val helper = NewsContentHelper.getInstance()
            // The hint depends on the network type. If the device is connected and the hint is not
            // the no-network text, the hint is shown as a toast and the token check starts.
            // Otherwise the form is shown with a no-network message and the local report page
            // opens.
            val res = helper.getNetworkHintRes(NetworkUtils.getNetworkType())
            if (NetworkUtils.isConnected() && res != com.obdenix.xnframework.app.R.string.hint_no_network) {
                helper.showToast(getString(res))
                mPresenter?.fetchSessionToken()
            } else {
                showLoginPage()
                showMessage(getString(com.obdenix.xnframework.app.R.string.hint_no_network))
                openLocalReport()
            }
        }
    }

    /**
     * Goes back to the presenter's login-state check only on the first run while the loading panel
     * is still showing; in every other case it shows the form. onUpdateDone and a dismissed
     * optional update dialog call it.
     */
    private fun refreshLoginState() {
        if (CustomApplication.firstRun && mBinding?.loadingParent != null && mBinding?.loadingParent?.visibility == View.VISIBLE) {
            mPresenter?.checkLoginState()
        } else {
            showLoginForm(false)
        }
    }

    /**
     * Shows exactly one of the two panels: true shows the loading panel and hides the form, false
     * does the reverse.
     */
    private fun showLoginForm(loading: Boolean) {
        mBinding?.loadingParent?.visibility = if (loading) View.VISIBLE else View.GONE
        mBinding?.loginParent?.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /**
     * Shows the help text in a confirm popup with an empty cancel label, and aligns the content to
     * the start edge. A null context shows nothing.
     */
    private fun showHelpDialog(context: Context?) {
        context?.let {
            val builder = XPopup.Builder(context)
            val dialog = builder.asConfirm(
                context.getString(com.obdenix.mobile.baseui.R.string.prompt),
                NewsContentHelper.getInstance().formatContent(
                    context.getString(R.string.login_help_content)
                ), "",
                context.getString(com.obdenix.mobile.baseui.R.string.confirm),  null, null, true
            )
            dialog?.contentTextView?.gravity = Gravity.START
            dialog?.show()
        }
    }

    /**
     * Checks in a fixed order: user name, password, captcha (only while its row is visible), then
     * the agreement checkbox. The first failure shakes the field or shows a hint and returns
     * false. Values are trimmed first, so a name of only spaces counts as empty.
     */
    private fun validateInput(): Boolean {
        val userName =
            mBinding?.etUserName?.text?.toString()?.trim() ?: ""

        if (StringUtils.isEmpty(userName)) {
            mBinding?.etUserName?.startAnimation(shakeAnimation)
            showErrorHintDialog(getString(R.string.login_input_error_username))
            return false
        }
        val password =
            mBinding?.etPwd?.text?.toString()?.trim() ?: ""

        if (StringUtils.isEmpty(password)) {
            mBinding?.etPwd?.startAnimation(shakeAnimation)
            showErrorHintDialog(getString(R.string.login_input_error_password))
            return false
        }
        if (mBinding?.codeParent?.visibility == View.VISIBLE) {
            val code: String = mBinding?.etCode?.text?.toString()?.trim() ?: ""

            if (StringUtils.isEmpty(code)) {
                mBinding?.etCode?.startAnimation(shakeAnimation)
                showErrorHintDialog(getString(R.string.login_input_error_code))
                return false
            }
            // A captcha needs at least four characters: "12a" (length 3) fails here and "1234"
            // passes. The empty check above has already caught "".
            if (code.length < 4) {
                mBinding?.etCode?.startAnimation(shakeAnimation)
                showErrorHintDialog(getString(R.string.login_input_error_code_length))
                return false
            }
        }
        // An unchecked agreement hides the keyboard and shows the hint 50 dp above the bottom; no
        // field is shaken.
        if (mBinding?.usTextView != null && !mBinding?.usTextView!!.getCheckStatus()) {
            hideSoftInput()
            NewsContentHelper.getInstance().showRequestTimeDialog(
                getString(R.string.login_check_error), Gravity.BOTTOM,
                DensityUtils.dp2px(mContext, 50f)
            )
            return false
        }
        return true
    }

    /**
     * Called from the debounced login button. The form is checked again later in showIpResult and
     * in onPublicKeyFetched, so later edits are checked too.
     */
    private fun startLogin() {
        if (validateInput()) {
            // Passing the checks means the agreement box is ticked, so the agreement flag is
            // stored as accepted.
            ApplicationParams.getInstance().isPrivacyCheck = true
            // A stored update takes this tap instead of the login. For example,
            // showUpdateDialog(false, url, false) stores url, and the next valid tap shows a
            // cancelable update dialog and clears downloadUrl. The tap after that goes on to
            // probeWebSocket.
            if (!StringUtils.isEmpty(this.downloadUrl)) {
                showUpdateDialog(
                    !forceUpdate, ExStringUtils.getString(
                        downloadUrl
                    )
                )
                downloadUrl = ""
            } else {
                // The progress indicator stays up until a later view callback shows the form, an
                // error or the main screen.
                showProgress()
                loginHelper?.probeWebSocket()
            }
        }
    }

    /**
     * Reached from the five-tap listener; the two popup callbacks set or clear
     * ApplicationParams.isShowTime.
     */
    private fun showTimeDialog2() {
        if (checkAvailable()) {
            val builder = XPopup.Builder(mContext)
            builder.asConfirm(
                getString(com.obdenix.mobile.baseui.R.string.prompt),
                getString(R.string.request_time_dialog_content),
                getString(com.obdenix.xnframework.app.R.string.no),
                getString(com.obdenix.xnframework.app.R.string.yes),
                { enableShowTime() }, { disableShowTime() }, false
            )?.show()
        }
    }

    private fun enableShowTime() {
        ApplicationParams.getInstance().isShowTime = true
    }

    private fun disableShowTime() {
        ApplicationParams.getInstance().isShowTime = false
    }




    /**
     * cancelable controls both back-press and outside-touch dismissal and is passed negated as the
     * popup's last flag. For a forced update it is false, so no dismiss action is added and the
     * login state is not refreshed from here.
     */
    private fun showUpdateDialog(
        cancelable: Boolean,
        url: String
    ) {
        if (checkAvailable()) {
            // Shared by the two callbacks and the dismiss action: the download callback sets it to
            // true, so closing the dialog after choosing to download does not refresh the login
            // state.
            var needsUpdate = false
            XPopup.Builder(mContext)
                .dismissOnBackPressed(cancelable)
                .dismissOnTouchOutside(cancelable)
                .asConfirm(
                    getString(com.obdenix.xnframework.app.R.string.title_version_update),
                    getString(com.obdenix.xnframework.app.R.string.content_version_update),
                    getString(com.obdenix.xnframework.app.R.string.confirm_version_update_later),
                    getString(com.obdenix.xnframework.app.R.string.confirm_version_update_now), {
                        needsUpdate = true
                        // Starts the APK download for the given URL; the result of the update
                        // comes back later through onUpdateDone.
                        mPresenter?.downloadApk(mContext, url, "0")
                    }, {
                        needsUpdate = false
                    }, !cancelable, com.obdenix.xnframework.app.R.layout.dialog_version_update
                )?.run {
                    if (cancelable) {
                        setDismissAction {

                            if (!needsUpdate) {
                                refreshLoginState()
                            }
                        }
                    }
                    show()
                }
        }
    }

    /**
     * Opens the local report route with type "1". setupViews uses this when there is no network,
     * and the report button uses it too.
     */
    private fun openLocalReport() {
        val params = Bundle()
        params.putString("type", "1")
        openRouter("sirm://router/local_report", params)
    }

    /**
     * Back on the login screen closes the whole app instead of going to an earlier screen.
     */
    override fun backToPreviousActivity() {
        hideSoftInput()
        AppUtils.exitApp()
    }

    override fun canSwipe(): Boolean {
        return false
    }

    /**
     * The order matters: version check, status bar padding, the starting panel (loading on the
     * first run, the form otherwise), the saved checkbox state and the version label. After that
     * come the privacy gate and setupViews.
     */
    override fun initView() {
        mPresenter?.checkAppVersion()
        addStatusBarHeight(mBinding?.statusBarView)
        showLoginForm(CustomApplication.firstRun)
        mBinding?.let {
            it.usTextView.setCheckStatus(
                ApplicationParams.getInstance().isPrivacyCheck)
            val version = ExStringUtils.getString(
                AppUtils.getAppVersionName()
            )
            it.tvVersion.text = String.format(
                getString(
                    com.obdenix.xnframework.app.R.string.format_version_name
                ), version
            )
        }
        // While an agreement is still needed, setupViews is skipped here. Any earlier dialog with
        // the same tag is removed in the same transaction, so only one is ever attached.
        if (NewsContentHelper.getInstance().needsPrivacyAgreement()) {
            val dialog =
                BaseDialogFragment.newInstance(PrivacyPolicyDialog::class.java)
            if (dialog != null) {
                dialog.setOnPrivacyPolicyDialogListener(this)
                val transaction = supportFragmentManager.beginTransaction()
                val old =
                    supportFragmentManager.findFragmentByTag("PrivacyAgreeDialog")
                if (old != null) {
                    transaction.remove(old)
                }
                dialog.show(transaction, "PrivacyAgreeDialog")
            }
            return
        }
        setupViews()
    }

    /**
     * Clearing firstRun makes later refreshLoginState calls show the form straight away; the main
     * route opens and this screen finishes.
     */
    override fun onDataLoaded() {
        CustomApplication.firstRun = false
        openRouter("sirm://router/main")
        finish()
    }

    /**
     * Clicks on the hint tag are ignored. The agreements array must have exactly two entries: the
     * first text opens the terms page and the second the privacy page. Text matching neither still
     * opens the policy route, with share false and no title or url.
     */
    override fun onAgreementClick(
        tag: String,
        clickText: String,
        ssb: Boolean
    ) {
        if ("AGREEMENT_HINT_TAG" == tag) {
            return
        }
        val params = Bundle()
        val arrays = resources.getStringArray(R.array.agreements)
        if (arrays.size != 2) return
        if (arrays[0] == clickText) {
            params.putString(
                "title", getString(
                    com.obdenix.mine.R.string.title_agreement
                )
            )
            params.putString("url", "https://www.portal.example/terms.html")
        } else if (arrays[1] == clickText) {
            params.putString(
                "title", getString(
                    com.obdenix.mine.R.string.title_privacy
                )
            )
            params.putString("url", "https://www.portal.example/privacy.html")
        }
        params.putBoolean("share", false)
        openRouter("sirm://router/policy", params)
    }

    /**
     * Left empty; the checkbox state is stored in onPause and in startLogin instead.
     */
    override fun onPrivacyCheckChanged(agree: Boolean, checkTag: String?) {}

    override fun showLoginPage() {
        showLoginForm(false)
    }

    /**
     * finished true opens the dialog at once with cancelable = !force. Otherwise the URL and force
     * flag are stored for startLogin and the form is revealed.
     */
    override fun showUpdateDialog(
        force: Boolean, downloadUrl: String, finished: Boolean
    ) {
        if (checkAvailable()) {
            if (finished) {
                showUpdateDialog(!force, downloadUrl)
            } else {
                forceUpdate = force
                this.downloadUrl = downloadUrl
                showLoginForm(false)
            }
        }
    }

    /**
     * On success, a non-blank hint is shown as the IP label and the form is left as it is. On
     * failure the form comes back and a non-empty hint is shown as an error.
     */
    override fun showTip(
        hint: String,
        status_ok: Boolean
    ) {
        if (checkAvailable()) {
            if (status_ok) {
                if (mBinding?.tvIp != null && !StringUtils.isTrimEmpty(hint)) {
                    mBinding?.tvIp?.text = String.format(
                        getString(R.string.format_network_ip), hint
                    )
                    mBinding?.tvIp?.visibility = View.VISIBLE
                }
            } else {
                showLoginPage()
                if (!StringUtils.isEmpty(hint)) {
                    showErrorHintDialog(hint)
                }
            }
        }
    }

    override fun onPresenterReady() {
        setupViews()
    }

    /**
     * A blank result stops the login with a pre-login error. Otherwise the form is checked once
     * more and the trimmed name, password and captcha go to the presenter. The captcha is sent
     * even when its row is hidden.
     */
    override fun onPublicKeyFetched(preResult: String?) {
        if (checkAvailable()) {
            if (StringUtils.isTrimEmpty(preResult)) {
                showErrorHintDialog(getString(R.string.login_pre_error))
            } else {
                if (validateInput()) {
                    mPresenter?.login(
                        mBinding?.etUserName?.text?.toString()?.trim(),
                        mBinding?.etPwd?.text?.toString()?.trim(),
                        mBinding?.etCode?.text?.toString()?.trim()
                    )
                }
            }
        }
    }

    override fun initData() {}

    /**
     * A blank URL leaves the current captcha image in place.
     */
    override fun showCaptchaImage(url: String?) {
        if (checkAvailable()) {
            if (!StringUtils.isTrimEmpty(
                    url
                )
            ) {
                GlideImageLoader.getInstance().loadImage(
                    mContext, url,
                    mBinding?.ivCode
                )
            }
        }
    }

    /**
     * Finishes only this activity through ActivityTracker, unlike backToPreviousActivity, which
     * closes the whole app.
     */
    override fun exitApp() {
        ActivityTracker.finishActivity(this)
    }

    /**
     * Push is switched off before the login state is checked again.
     */
    override fun onUpdateDone() {
        PushManager.getInstance().setPushEnabled(mContext, false)
        refreshLoginState()
    }

    /**
     * true shows the captcha row and shakes its field. false never hides the row; if the row is
     * already showing it just loads a new captcha.
     */
    override fun setCaptchaRequired(visible: Boolean) {
        if (checkAvailable()) {
            if (visible) {
                mBinding?.codeParent?.visibility = View.VISIBLE
                mBinding?.etCode?.startAnimation(shakeAnimation)
            } else {
                if (mBinding?.codeParent?.visibility == View.VISIBLE) {
                    mPresenter?.downloadCaptcha()
                }
            }
        }
    }

    /**
     * When this activity is not the task root and was opened from the launcher with ACTION_MAIN,
     * it finishes itself and leaves the existing task alone. In every other case all other
     * activities are finished, so login stays alone.
     */
    override fun handleIntent(
        intent: Intent?,
        bundle: Bundle?
    ) {
        super.handleIntent(intent, bundle)
        if (intent != null && !isTaskRoot) {
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null && intent.action == Intent.ACTION_MAIN) {
                ActivityTracker.finishActivity(this)
                return
            }
        }
        ActivityTracker.finishOtherActivities()
    }

    /**
     * A passed check (after the form is checked again) goes on to fetch the server's public key. A
     * failure with blank info lets the presenter build the message from two format strings;
     * otherwise the info and the current time fill the IP format string.
     */
    override fun showIpResult(
        isValidate: Boolean, info: String?
    ) {
        if (checkAvailable()) {
            if (isValidate) {
                if (validateInput()) {
                    mPresenter?.fetchServerPublicKey()
                }
            } else {
                if (StringUtils.isTrimEmpty(info)) {
                    mPresenter?.showFormattedMessage(
                        getString(
                            R.string.format_safe_pre_network_check_fail_login_ip
                        ), getString(
                            R.string.format_safe_pre_network_check_fail_login
                        )
                    )
                } else {
                    showErrorHintDialog(
                        String.format(
                            getString(
                                R.string.format_safe_pre_network_check_fail_login_ip
                            ), ExStringUtils.getString(info), DateUtils.getNowString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Left empty: neither reachability result changes this screen.
     */
    override fun showHostReachable(
        isValidate: Boolean, info: String?
    ) {
    }

    override fun showNetworkReachable(reachable: Boolean, ip: String?) {
    }

    override fun fitSystemWindows(): Boolean {
        return false
    }

    override fun initPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun getViewBinding(): LoginBinding {
        return LoginBinding.inflate(
            layoutInflater
        )
    }

    override fun initLayoutInflater(): Int {
        return R.layout.login_activity
    }

    override fun statusBarDarkMode(): Boolean {
        return true
    }

    /**
     * Callbacks are removed before the handler is set to null, so a queued retry cannot call
     * navigateToHome after destroy. The network helper is destroyed last, before the parent's
     * onDestroy.
     */
    override fun onDestroy() {
        shakeAnimation = null
        handler?.removeCallbacks(checkRunnable)
        handler = null
        loginHelper?.destroy()
        loginHelper = null
        super.onDestroy()
    }

    /**
     * Saves the checkbox each time the screen pauses, so initView can restore it on the next
     * visit.
     */
    override fun onPause() {
        super.onPause()
        mBinding?.let {
            val usTextView = it.usTextView
            ApplicationParams.getInstance().isPrivacyCheck = usTextView.getCheckStatus()
        }
    }

    override fun navigateToHome() {
        // The push token fetched through the presenter serves as the pre-login result.
        val preResult: String? = mPresenter?.getPushToken()
        // Retry up to twice, one second apart, while the pre-login result is not available yet
        if (StringUtils.isTrimEmpty(preResult) && (PushClient.getInstance().isRegistering() || PushManager.getInstance()
                .isXiaomi())) {
            // retryCount goes 0 to 1 on the first miss and 1 to 2 on the second, each posting a
            // check one second later. The third miss sees 2, resets to 0 and shows the form
            // without calling loginByToken.
            if (retryCount > 1) {
                retryCount = 0
                showLoginForm(false)
            } else {
                retryCount++
                handler?.postDelayed(checkRunnable, 1000)
            }
        } else {
            // Reset so a later call starts its retries from zero. loginByToken can still receive
            // an empty value here when push is neither registering nor matched by the other
            // PushManager check.
            retryCount = 0
            mPresenter?.loginByToken(preResult)
        }
    }

    /**
     * Colors that depend on the theme switch between night and light resources. The hint, warning,
     * detail and white colors are the same in both modes.
     */
    override fun onNightModeChanged(nightMode: Boolean) {
        super.onNightModeChanged(nightMode)
        mBinding?.let {
            it.loginContainer.setBackgroundColor(
                resources.getColor(
                    if (nightMode) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorViewBgLight,
                    null
                )
            )
            it.tvVersion.setTextColor(
                resources.getColor(
                    if (nightMode) com.obdenix.xnframework.app.R.color.textColorSecondNight else com.obdenix.xnframework.app.R.color.textColorSecondLight,
                    null
                )
            )
            it.etUserName.setTextColor(
                resources.getColor(
                    if (nightMode) com.obdenix.xnframework.app.R.color.textColorPrimaryNight else com.obdenix.xnframework.app.R.color.textColorPrimaryLight,
                    null
                )
            )
            it.etUserName.setHintTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.textColorHint,
                    null
                )
            )
            it.tvNameClean.setTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.textColorHint,
                    null
                )
            )
            it.lineName.setBackgroundColor(
                resources.getColor(
                    if (nightMode) com.obdenix.xnframework.app.R.color.colorLineNight else com.obdenix.xnframework.app.R.color.colorLineLight,
                    null
                )
            )
            it.etPwd.setTextColor(
                resources.getColor(
                    if (nightMode) com.obdenix.xnframework.app.R.color.textColorPrimaryNight else com.obdenix.xnframework.app.R.color.textColorPrimaryLight,
                    null
                )
            )
            it.etPwd.setHintTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.textColorHint,
                    null
                )
            )
            it.tvPwdClean.setTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.textColorHint,
                    null
                )
            )
            it.tvLoginError.setTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.colorWarning,
                    null
                )
            )
            it.linePwd.setBackgroundColor(
                resources.getColor(
                    if (nightMode) com.obdenix.xnframework.app.R.color.colorLineNight else com.obdenix.xnframework.app.R.color.colorLineLight,
                    null
                )
            )
            it.etCode.setTextColor(
                resources.getColor(
                    if (nightMode) com.obdenix.xnframework.app.R.color.textColorPrimaryNight else com.obdenix.xnframework.app.R.color.textColorPrimaryLight,
                    null
                )
            )
            it.etCode.setHintTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.textColorHint,
                    null
                )
            )
            it.tvCodeClean.setTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.textColorHint,
                    null
                )
            )
            it.lineCode.setBackgroundColor(
                resources.getColor(
                    if (nightMode) com.obdenix.xnframework.app.R.color.colorLineNight else com.obdenix.xnframework.app.R.color.colorLineLight,
                    null
                )
            )
            it.tvIp.setTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.listDetailColor,
                    null
                )
            )
            it.tvForgetPwd.setTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.listDetailColor,
                    null
                )
            )
            it.tvNetwork.setTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.listDetailColor,
                    null
                )
            )
            it.tvReport.setTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.listDetailColor,
                    null
                )
            )
            it.btnLogin.setTextColor(
                resources.getColor(
                    com.obdenix.xnframework.app.R.color.white,
                    null
                )
            )
            it.btnLogin.setBackgroundResource(
                if (nightMode) com.obdenix.xnframework.app.R.drawable.shape_common_btn_night else com.obdenix.xnframework.app.R.drawable.shape_common_btn_light
            )
        }
    }

    // Five taps set the application flag
    private class DeviceIdClickListener : ClickUtils.MultiClickListener(
        5
    ) {
        /**
         * Left empty; nothing happens on taps before the fifth.
         */
        override fun onBeforeTriggerClick(view: View, size: Int) {
        }

        override fun onTriggerClick(view: View) {
            // The flag is CustomApplication.privacyAccepted; it is set to true and never cleared
            // in this class.
            CustomApplication.privacyAccepted = true
        }


    }



}
