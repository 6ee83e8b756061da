package com.obdenix.brokermarkclient.user

import android.os.Bundle
import android.webkit.WebView
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseWebViewActivity
import com.obdenix.mine.R
import com.obdenix.mobile.baseui.mvp.BasePresenter

@Router(scheme = "sirm", host = "router", path = "/policy")
class UserAgreementActivity : BaseWebViewActivity<BasePresenter<*>>() {

    override fun shouldOverride(webView: WebView?, url: String?): Boolean {
        // The match is on the exact string, so a URL with a query or fragment added falls through
        // to the default handling below.
        if (URL_TERMS == url || URL_PRIVACY == url) {
            val bundle = Bundle()
            if (URL_TERMS == url) {
                bundle.putString("title", getString(R.string.title_agreement))
            }
            if (URL_PRIVACY == url) {
                bundle.putString("title", getString(R.string.title_privacy))
            }
            bundle.putString("url", url)
            bundle.putBoolean("share", false)
            openRouter("sirm://router/policy", bundle)
            // Returning true tells the web view the link was handled and must not load in the
            // current page.
            return true
        }
        return super.shouldOverride(webView, url)
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    companion object {
        private const val URL_TERMS = "https://www.app.example/terms.html"
        private const val URL_PRIVACY = "https://www.app.example/privacy.html"
    }
}
