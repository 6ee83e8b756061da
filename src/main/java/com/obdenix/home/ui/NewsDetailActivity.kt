/*
 * Web detail page for a news or announcement item that turns on script injection and supplies
 * share data: the page URL as the summary, a fixed channel label, and the intent extra source as
 * the share image value, with hint_share_default used when source is blank.
 */
package com.obdenix.home.ui

import android.content.Intent
import android.os.Bundle
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.ktframework.app.mvp.BaseWebViewActivity
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils

/**
 * 新闻公告详情
 */
@Router(path = "/news_detail", host = "router", scheme = "sirm")
class NewsDetailActivity : BaseWebViewActivity<BasePresenter<*>>() {

    /**
     * Holds the source extra; it is read only by getShareImageUrl.
     */
    private var source = ""

    override fun shouldInjectScript(): Boolean =true

    override fun getShareSummary(): String = getUrl()

    override fun getShareChannel(): String = getString(R.string.title_share_news)

    override fun getShareImageUrl(): String {
        return if (StringUtils.isBlank(source)) {
            getString(R.string.hint_share_default)
        } else {
            source
        }
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        // ExStringUtils turns the possibly null extra into the string kept in source.
        source = ExStringUtils.getString(intent?.getStringExtra("source"))
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

}
