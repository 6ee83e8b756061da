/*
 * Provides an abstract fragment base that turns HttpResult errors into toasts or dialogs, sends
 * progress display to a BaseActivity host when there is one, and runs a popup where the user types
 * a code of up to four characters next to an image loaded from a file path. Each entry point
 * checks checkAvailable() and then posts its work to the UI thread, where companion functions act
 * on the fragment's fields. showInputCodeDialog opens the popup and asks the callback for a new
 * image. That image arrives through showGraphCodeDialog and loads only while the popup is showing.
 * inputPopup, inputCode and errorDialogShowing are the shared state, and onDestroy clears the
 * first two.
 */
package app.ui

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.DarkModeChecker
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.ConfirmPopupView
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView
import com.obdenix.mobile.baseui.R
import com.obdenix.mobile.baseui.mvp.BaseFragment
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.NetworkUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.util.ThemeUtils
import com.obdenix.xnframework.app.R as AppR
import androidx.viewbinding.ViewBinding
import callback.CancelCallback
import callback.ConfirmCallback
import java.io.File
import app.image.GlideImageLoader

abstract class CodeInputFragment<T : BasePresenter<*>, V : ViewBinding> : BaseFragment<T, V, HttpResult?>() {

    /**
     * Set by the companion's confirm handler when the typed text is not blank. clearInputPopup and
     * onDestroy reset it to null.
     */
    protected var inputCode: String? = null
        private set
    /**
     * Holds the one live popup. While it is showing, a repeat request updates its text instead of
     * opening a second popup.
     */
    private var inputPopup: InputConfirmPopupView? = null
    /**
     * Rate guard for showErrorDialog. It is cleared by the delayed reset or by confirming the
     * session-expired dialog.
     */
    private var errorDialogShowing = false

    /**
     * Progress is hidden before the error is shown. A null result stops inside showResultError, so
     * only the hiding takes effect.
     */
    override fun handleErrorResult(result: HttpResult?) {
        if (!checkAvailable()) return
        hideProgress()
        activity?.runOnUiThread { showResultError(result, this@CodeInputFragment) }
    }

    override fun showProgress(message: String?) {
        if (!checkAvailable()) return
        val activity = activity
        // When the host is a BaseActivity, the host's own indicator is used and the message is
        // ignored.
        if (activity != null && activity is BaseActivity<*, *>) {
            activity.showProgress()
            return
        }
        super.showProgress(message)
    }

    override fun hideProgress() {
        if (!checkAvailable()) return
        val activity = activity
        // Mirrors showProgress, so the indicator that was shown is the one that is hidden.
        if (activity != null && activity is BaseActivity<*, *>) {
            activity.hideProgress()
            return
        }
        super.hideProgress()
    }

    override fun showMessage(message: String?) {
        if (!checkAvailable()) return
        if (!StringUtils.isEmpty(message)) {
            val activity = activity
            activity?.runOnUiThread { showToastMessage(message) }
        }
    }

    fun showInputCodeDialog(
        url: String?,
        type: String?,
        downloadInfo: DownloadInfo?,
        back: AttachDownloadCallback?,
    ) {
        if (!checkAvailable()) return
        activity?.runOnUiThread {
            showInputPopup(
                back,
                type,
                this@CodeInputFragment,
                url,
                downloadInfo
            )
        }
    }

    protected fun showGraphCodeDialog(path: String) {
        if (!checkAvailable()) return
        activity?.runOnUiThread { showGraphCode(path, this@CodeInputFragment) }
    }

    protected fun dismissInputPopup() {
        if (!checkAvailable()) return
        activity?.runOnUiThread { clearInputPopup(this@CodeInputFragment) }
    }

    // Only one error dialog may be opened per second
    override fun showErrorDialog(
        title: String?,
        message: String?,
        confirmCallback: ConfirmCallback?,
        cancelCallback: CancelCallback?,
        isShowAll: Boolean
    ): ConfirmPopupView? {
        // Returns null while the guard is up, so callers get no dialog and must allow for null.
        if (!checkAvailable() || errorDialogShowing) return null
        errorDialogShowing = true
        val dialog = super.showErrorDialog(
            title,
            message,
            confirmCallback,
            cancelCallback,
            isShowAll
        )
        val handler = Handler(Looper.getMainLooper())
        // The flag clears after 1000 ms whether or not the first dialog has closed, so this limits
        // how often dialogs open, not how many stay open.
        handler.postDelayed({ resetErrorDialogFlag(this@CodeInputFragment) }, 1000L)
        return dialog
    }

    protected fun applyIconFont(textView: TextView) {
        setTypeface(textView, "iconfont.ttf")
    }

    /**
     * Subclasses override this to have a view recoloured on configuration change. With the default
     * null, only onThemeChanged runs.
     */
    protected open val backgroundView: View?
        get() = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dark mode is read from DarkModeChecker, not from newConfig.
        val isDark = DarkModeChecker.getInstance().isDarkMode()
        val backgroundView = backgroundView
        backgroundView?.setBackgroundColor(resources.getColor(if (isDark) AppR.color.windowBackgroundNight else AppR.color.windowBackgroundLight, null))
        onThemeChanged(isDark)
    }

    protected open fun onThemeChanged(isDark: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied only when a subclass makes shouldInitCache return true. It returns
        // false by default.
        if (shouldInitCache()) {
            ThemeUtils.applyTheme(mContext)
        }
    }

    open fun shouldInitCache(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Dismisses the popup before the base teardown so it does not outlive the fragment.
        inputPopup?.dismiss()
        inputPopup = null
        inputCode = null
        super.onDestroy()
    }

    companion object {
        private fun showInputPopup(
            back: AttachDownloadCallback?,
            type: String?,
            fragment: CodeInputFragment<*, *>,
            url: String?,
            downloadInfo: DownloadInfo?
        ) {
            // A new image is requested on every call, even when the popup is already open.
            back?.refreshGraphCode(type)
            val isShowing = fragment.inputPopup != null && fragment.inputPopup!!.isShow()
            // If the popup is already showing, only its content text changes to the new url. Typed
            // input and listeners are kept.
            if (isShowing) {
                val tvContent: TextView? = fragment.inputPopup?.findViewById(AppR.id.tv_content)
                tvContent?.text = ExStringUtils.getString(
                    url
                )
                return
            }
            fragment.inputPopup = XPopup.Builder(fragment.mContext)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .asInputConfirm(fragment.getString(R.string.prompt),
                    ExStringUtils.getString(url, fragment.getString(AppR.string.hint_graph_code)),
                    "",
                    fragment.getString(AppR.string.hint_graph_code),
                    { text: String? -> onInputConfirmed(fragment, back, type, downloadInfo, text) },
                    null,
                    AppR.layout.search_limit_graph_dialog
                )

            fragment.inputPopup?.run {
                // These views come from the custom layout. The !! throws if the layout lacks any
                // of them.
                val etInput: EditText = findViewById(AppR.id.et_input)!!
                val tvCodeClean: TextView = findViewById(AppR.id.tvCodeClean)!!
                val ivGraph: ImageView = findViewById(AppR.id.ivGraph)!!
                // Setting filters replaces any earlier ones. Emoji are blocked and input stops at
                // four characters.
                etInput.filters = arrayOf<InputFilter>(EmojiFilter(), InputFilter.LengthFilter(4))
                fragment.applyIconFont(tvCodeClean)
                etInput.addTextChangedListener(InputLimitWatcher(tvCodeClean))
                etInput.onFocusChangeListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean -> onInputFocusChanged(etInput, view, hasFocus) }
                // Clears any old image until showGraphCode loads the new file.
                ivGraph.setImageBitmap(null)
                ViewUtils.setDefaultDebounceClick(tvCodeClean) { etInput.setText("") }
                // Tapping the image asks the callback for a fresh one with the same type.
                ViewUtils.setDefaultDebounceClick(ivGraph) { back?.refreshGraphCode(type) }
            }
            // Availability is checked again after building. If it fails, the popup is assigned but
            // never shown.
            if (fragment.checkAvailable()) fragment.inputPopup?.show()
        }

        private fun showToastMessage(message: String?) {
            NewsContentHelper.instance.showToast(message)
        }

        /**
         * The field is cleared even when no dismiss happens, for example when the fragment is
         * unavailable or the popup is hidden.
         */
        private fun clearInputPopup(fragment: CodeInputFragment<*, *>) {
            fragment.inputCode = null
            val inputPopup = fragment.inputPopup
            if (inputPopup != null && fragment.checkAvailable() && inputPopup.isShow()) {
                inputPopup.dismiss()
            }
            fragment.inputPopup = null
        }

        private fun showResultError(result: HttpResult?, fragment: CodeInputFragment<*, *>) {
            if (result == null) return
            var message = ExStringUtils.getString(result.message)
            // A blank message becomes the session-out hint alone. With isNeedAppend, a message
            // such as "timeout" becomes the hint followed by "(timeout)".
            if (StringUtils.isBlank(message)) {
                message = fragment.getString(AppR.string.hint_user_session_out)
            } else if (result.isNeedAppend) {
                message =
                    fragment.getString(AppR.string.hint_user_session_out) + "(" + message + ")"
            }
            when (result.errorCode) {
                // Goes through the showErrorDialog rate guard, so it can be skipped within a
                // second of another dialog. Its confirm action logs out.
                302 -> fragment.showErrorDialog(
                    null,
                    message,
                    { onSessionExpired(fragment) },
                    null,
                    true
                )
                500 -> {
                    if (result.isHandleError) {
                        fragment.requestError()
                    }
                    // For 500, the toast replaces the dialog only when there is no network. Other
                    // codes always get the hint dialog.
                    if (!NetworkUtils.isConnected()) {
                        NewsContentHelper.instance.showToast(fragment.getString(AppR.string.hint_no_network))
                    } else {
                        fragment.showErrorHintDialog(message)
                    }
                }
                else -> {
                    if (result.isHandleError) {
                        fragment.requestError()
                    }
                    fragment.showErrorHintDialog(message)
                }
            }
        }

        private fun onInputConfirmed(fragment: CodeInputFragment<*, *>, back: AttachDownloadCallback?, type: String?, downloadInfo: DownloadInfo?, text: String?) {
            // Blank input shows an error hint and leaves the popup open and inputCode unchanged.
            if (StringUtils.isBlank(text)) {
                fragment.showErrorHintDialog(fragment.getString(AppR.string.error_input_code))
                return
            }
            fragment.inputCode = text
            if (back != null && back.isDismissOnConfirm()) {
                fragment.dismissInputPopup()
            }
            // The typed text is passed straight to the callback, after the optional dismiss.
            back?.downloadWithCode(
                type,
                text,
                downloadInfo
            )
            fragment.activity?.let { KeyboardUtils.hideSoftInput(it) }
        }

        private fun onInputFocusChanged(etInput: EditText, view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                KeyboardUtils.showSoftInput(etInput)
            } else {
                KeyboardUtils.hideSoftInput(etInput)
            }
        }

        /**
         * The guard is cleared at once instead of waiting for the timed reset, then the user is
         * logged out.
         */
        private fun onSessionExpired(fragment: CodeInputFragment<*, *>) {
            fragment.errorDialogShowing = false
            NewsContentHelper.instance.logout()
        }

        private fun showGraphCode(path: String, fragment: CodeInputFragment<*, *>) {
            // The path is checked first, so a blank or missing file shows an error even when no
            // popup is open.
            if (StringUtils.isBlank(path) || !File(path).exists()) {
                fragment.showErrorHintDialog(fragment.getString(AppR.string.error_graph_code))
                return
            }
            val isShowing = fragment.inputPopup != null && fragment.checkAvailable() && fragment.inputPopup!!.isShow()
            // An image that arrives after the popup has closed is dropped.
            if (!isShowing) return
            val ivGraph: ImageView? = fragment.inputPopup?.findViewById(AppR.id.ivGraph)
            if (ivGraph != null) {
                GlideImageLoader.getInstance().loadImage(fragment.mContext, path, ivGraph)
            }
        }

        private fun resetErrorDialogFlag(fragment: CodeInputFragment<*, *>) {
            fragment.errorDialogShowing = false
        }
    }
}
