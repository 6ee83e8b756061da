/*
 * Hosts a web page in BaseWebFragment and turns taps on links under the site prefix into an
 * information search screen, which opens through the router instead of loading in the page.
 */
package com.obdenix.information.ui

import android.os.Bundle
import android.webkit.WebView
import app.ui.BaseWebFragment
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.SourceUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class ZqWebFragment: BaseWebFragment<BasePresenter<*>>() {
	companion object {
		fun newInstance(title: String?, url: String?): ZqWebFragment {
			val args = Bundle()
			args.putString("title", ExStringUtils.getString(title))
			args.putString("url", ExStringUtils.getString(url))
			return ZqWebFragment().apply { arguments = args }
		}
	}

	/**
	 * Null, empty or other-site links fall back to base handling. A prefixed link always returns
	 * true, even when nothing follows the prefix and no screen opens.
	 */
	override fun shouldOverride(view: WebView?, url: String?): Boolean {
		if (url == null || StringUtils.isEmpty(url) || !url.startsWith("https://www.stock.example/")) {
			return super.shouldOverride(view, url)
		}
		// the part after the 26-character site prefix is the search source
		val newSearch = url.substring(26)
		if (!StringUtils.isEmpty(newSearch)) {
			openRouter("sirm://router/information_search", Bundle().apply {
				putString("type", "0")
				putString("title", getString(R.string.title_type))
				putString("source", SourceUtils.toSource(newSearch))
			})
		}
		return true
	}

	override fun getUrl() = "https://www.stock.example/newweb/zqweb/index.html"
	override fun getNightUrl() = "https://www.stock.example/newweb/zqweb/#/?isBack=true"
	/**
	 * No presenter is created for this page.
	 */
	override fun initPresenter(): BasePresenter<*>? {
		return null
	}
}
