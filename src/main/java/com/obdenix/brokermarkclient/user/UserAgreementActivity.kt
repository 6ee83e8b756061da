package com.obdenix.brokermarkclient.user

import android.os.Bundle
import android.webkit.WebView
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseWebViewActivity
import com.obdenix.mine.R
import com.obdenix.mobile.baseui.mvp.BasePresenter

@Router(scheme = "sirm", host = "router", path = "/policy")
class UserAgreementActivity : BaseWebViewActivity<BasePresenter<*>>() {

    /**
     * Terms or privacy links open in a new instance of this same screen through the router, titled
     * by which page it is and with sharing off. Any other URL goes to the base handling.
     */
    override fun shouldOverride(webView: WebView?, str: String?): Boolean {
        if (URL_TERMS == str || URL_PRIVACY == str) {
            val i = Bundle()
            if (URL_TERMS == str) {
                i.putString("title", getString(R.string.title_agreement))
            }
            if (URL_PRIVACY == str) {
                i.putString("title", getString(R.string.title_privacy))
            }
            i.putString("url", str)
            i.putBoolean("share", false)
            openRouter("sirm://router/policy", i)
            // Returning true stops the current page from navigating to the link itself.
            return true
        }
        return super.shouldOverride(webView, str)
    }

    /**
     * This screen has no presenter.
     */
    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    companion object {
        private const val URL_TERMS = "https://www.app.example/terms.html"
        private const val URL_PRIVACY = "https://www.app.example/privacy.html"
    }
}
