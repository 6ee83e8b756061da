package policy

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.obdenix.brokermarkclient.R
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.mobile.baseui.base.BaseDialogFragment
import com.obdenix.mobile.baseui.utils.RouterUtil
import com.obdenix.toolkit.util.AppUtils

/**
 * Consent dialog for the user agreement and privacy policy, shown while
 * NewsContentHelper.needsPrivacyAgreement() holds. It cannot be cancelled: it closes only through
 * agree or disagree, and tells the listener which.
 */
class PrivacyPolicyDialog : BaseDialogFragment() {

    private var listener: PrivacyPolicyListener? = null

    fun setOnPrivacyPolicyDialogListener(listener: PrivacyPolicyListener?) {
        this.listener = listener
    }

    override fun initLayoutInflater(): Int = R.layout.privacy_policy_dialog

    override fun initData(bundle: Bundle?) {
        isCancelable = false
    }

    override fun initView(view: View) {
        val tvContent: TextView = view.requireViewById(R.id.tvContent)
        val content = SpannableStringBuilder(getString(R.string.privacy_dialog_content))
        appendLink(content, getString(R.string.privacy_dialog_service), getString(com.obdenix.mine.R.string.title_agreement), URL_TERMS)
        appendLink(content, getString(R.string.privacy_dialog_policy), getString(com.obdenix.mine.R.string.title_privacy), URL_PRIVACY)
        tvContent.text = content
        // Span clicks only fire with LinkMovementMethod set.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        view.requireViewById<View>(R.id.tvAgree).setOnClickListener { choose(true) }
        view.requireViewById<View>(R.id.tvExit).setOnClickListener { choose(false) }
    }

    /**
     * Appends the document name as a link that opens the document page.
     */
    private fun appendLink(content: SpannableStringBuilder, name: String, title: String, url: String) {
        content.append(' ')
        val start = content.length
        content.append(name)
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val params = Bundle()
                params.putString("title", title)
                params.putString("url", url)
                params.putBoolean("share", false)
                RouterUtil.getInstance().openRouter("sirm://router/policy", params)
            }
        }, start, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The choice is stored before the listener hears of it: agreeing records the app version as
     * the accepted one and sets the privacy check that needsPrivacyAgreement reads; disagreeing
     * clears both. Nothing happens while the host activity is gone or finishing.
     */
    private fun choose(agree: Boolean) {
        val host = activity
        if (host == null || host.isFinishing) return
        val params = ApplicationParams.getInstance()
        params.setPrivacyDialogAgreeVersion(if (agree) AppUtils.getAppVersionName() else "")
        params.isPrivacyCheck = agree
        dialogDismiss()
        listener?.onPrivacyCheckChanged(agree, tag)
        if (agree) {
            listener?.onPresenterReady()
        } else {
            listener?.exitApp()
        }
    }

    companion object {
        private const val URL_TERMS = "https://www.portal.example/terms.html"
        private const val URL_PRIVACY = "https://www.portal.example/privacy.html"
    }
}
