/*
 * Shows one stock's detail screen, opened through the router path: a header quote view, a chart
 * web page and a tab pager of news and report lists. handleIntent takes the stock code and ifId
 * from the intent, or from saved state if they are missing. initData then asks the presenter for
 * the detail with the first-load flag set. The showDetail callback sets the title, the header and
 * the chart on every call. It builds the tabs only on the first load; later loads, such as from
 * the refresh menu, refresh just the visible tab. onSaveInstanceState stores the codes and the
 * current tab so a recreated screen reopens on the same tab.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.didi.drouter.annotation.Router
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.obdenix.information.R
import app.information.binding.SelfStockDetailBinding
import com.obdenix.information.model.SelfStockDetailResult
import com.obdenix.information.presenter.SelfStockDetailPresenter
import com.obdenix.information.presenter.StockDetailView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.WebViewConfigurator
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import app.ui.BaseListFragment

@Router(scheme = "sirm", host = "router", path = "/self_stock_detail")
class SelfStockDetailActivity: BaseActivity<SelfStockDetailPresenter, SelfStockDetailBinding>(),StockDetailView {
    companion object {
    }

    override fun getViewBinding(): SelfStockDetailBinding = SelfStockDetailBinding.inflate(layoutInflater)

    override fun initPresenter(): SelfStockDetailPresenter = SelfStockDetailPresenter(this)

    private var stockCode:String?=null;
    private var ifId:String?=null;
    /**
     * Tab to select when the tabs are first built, read from the saved "sort" key. It is 0 on a
     * fresh start.
     */
    private var sortIndex = 0;

    override fun showGraphCode(path: String) {
    }

    override fun showStockList(result: java.util.ArrayList<out Any?>?, param: ListJudgeParam?, hasNextPage: Boolean) {
    }

    override fun showDetail(data: SelfStockDetailResult.StockDetailBean?, map: HashMap<Any?, Any?>?, recommend: SelfStockDetailResult.RecommBean?, isFirst: Boolean) {
        // If checkAvailable reports false, the result is ignored and the screen stays unchanged.
        if(!checkAvailable()){
            return
        }
        mBinding?.let {mb ->
            val name = data?.name
            val code = data?.key
            val market = data?.market
            val hasBaseQuote = data?.baseQuote != null
            // A stock counts as stopped unless its quote exists and isRt is true. For example,
            // isRt = true gives stop=0 in the chart URL, while a missing quote gives stop=1.
            val isStop = !(data?.baseQuote?.isRt ?: false)
            updateTitle(name, code, market)
            val headerView = mb.stockDetailView
            // With a quote, the header is shown and scrolls away with the app bar. Without one, it
            // is hidden and given the snap flag instead.
            if (hasBaseQuote) {
                setHeaderScrollFlags(headerView, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
                headerView.bindData(data, recommend, map as HashMap<String, String>?)
                headerView.visibility = View.VISIBLE
            } else {
                setHeaderScrollFlags(headerView, AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
                headerView.visibility = View.GONE
            }
            val url = "https://charts.example/newweb/newzqweb/index.html#/Ipad/stock/chart?stkcode=${code}&stkname=${name}&stop=${if (isStop) 1 else 0}"
            WebViewConfigurator.instance.openUrl(url)
            mBinding?.chartWeb?.loadUrl(url, WebViewConfigurator.instance.getHeaders())
            // Any market other than sh or sz, compared ignoring case, is special. A null market is
            // special too, because both comparisons are false.
            var special = !("sh".equals(market, true) || "sz".equals(market, true))

            // Tabs are built only on the first load. Later calls refresh only the visible page,
            // and only when it is a BaseListFragment. The bounds check skips the refresh when the
            // pager's index has no matching fragment.
            if (isFirst) {
                setupTabs(name, code, special)
            } else {
                val index = mb.tabVp.currentItem
                if (index >= 0 && index < fragments.size) {
                    val fragment = fragments[index]
                    if (fragment is BaseListFragment<*, *>) {
                        fragment.refresh()
                    }
                }
            }
        }
    }

    /**
     * Pager pages in tab order, filled by createFragments and emptied in onDestroy.
     */
    private val fragments = arrayListOf<androidx.fragment.app.Fragment?>()
    /**
     * Appends to the shared list rather than replacing it: 4 pages for special markets and 7
     * otherwise. The first four are the same in both cases. The tab title array chosen in
     * setupTabs follows the same special flag.
     */
    private fun createFragments(stockName:String?, stockCode:String?, special: Boolean): ArrayList<androidx.fragment.app.Fragment?> {
        if (special) {
            // stocks outside the sh/sz markets only get the first four tabs
            fragments.add(SelfStockDetailEsFragment.newInstance("REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS", stockName, stockCode))
            fragments.add(SelfStockDetailEsFragment.newInstance("IMPNEWS", stockName, stockCode))
            fragments.add(SelfStockDetailReportFragment.newInstance(stockName, stockCode))
            fragments.add(SelfStockDetailEsFragment.newInstance("CJGG", stockName, stockCode))
        } else {
            fragments.add(SelfStockDetailEsFragment.newInstance("REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS", stockName, stockCode))
            fragments.add(SelfStockDetailEsFragment.newInstance("IMPNEWS", stockName, stockCode))
            fragments.add(SelfStockDetailReportFragment.newInstance(stockName, stockCode))
            fragments.add(SelfStockDetailEsFragment.newInstance("CJGG", stockName, stockCode))
            fragments.add(SelfStockDetailEsFragment.newInstance("INVESTOR", stockName, stockCode))
            fragments.add(SelfStockDetailEsFragment.newInstance("INTERACTION", stockName, stockCode))
            fragments.add(SelfStockDetailEsFragment.newInstance("CONF", stockName, stockCode))
        }
        return fragments
    }

    private fun setupTabs(stockName:String?, stockCode:String?, special: Boolean) {
        mBinding?.let {b ->
            b.tabVp.setTabMode(if (special) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE)
            b.tabVp.setActivityFragments(this, createFragments(stockName, stockCode, special))
            // Opens on sortIndex, so a recreated screen returns to the tab saved in
            // onSaveInstanceState.
            b.tabVp.setupTabs(sortIndex, resources.getStringArray(if (special) R.array.self_stock_detail_special_tab else R.array.self_stock_detail_tab))
        }
    }

    /**
     * Intent extras take priority. Saved state only fills codes that are still empty. The tab
     * index is read whenever saved state exists.
     */
    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        intent?.let {
            stockCode = it.getStringExtra("stkCode")
            ifId = it.getStringExtra("ifId")
        }
        savedInstanceState?.run {
            if (StringUtils.isEmpty(stockCode)) {
                stockCode = getString("stkCode")
            }
            if (StringUtils.isEmpty(ifId)) {
                ifId = getString("ifId")
            }
            sortIndex = getInt("sort", 0)
        }
    }

    override fun getMenuText(): String = getString(com.obdenix.xnframework.app.R.string.icon_refresh)

    override fun initData() {
        // The true flag marks the first load, so showDetail builds the tabs.
        mPresenter?.loadStockDetail(stockCode, ifId, true)
    }

    override fun initLayoutInflater(): Int = R.layout.self_stock_detail_activity

    override fun initView() {
        mBinding?.let {binding ->
            val mb = binding.chartWeb
            getMenuTextView()?.textSize = 16.0f
            WebViewConfigurator.instance.configureWebView(mb, null, null);
        }
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        // A manual refresh passes false, so showDetail keeps the existing tabs and refreshes only
        // the current page.
        mPresenter?.loadStockDetail(stockCode, ifId, false)
    }

    /**
     * The flags change only when the header sits in an AppBarLayout. Assigning the layout params
     * back makes the new flags take effect on the next layout pass.
     */
    private fun setHeaderScrollFlags(header: View?, scrollFlags: Int) {
        header?.let {
            val layoutParams = it.layoutParams as? AppBarLayout.LayoutParams
            layoutParams?.let { lp ->
                lp.scrollFlags = scrollFlags
                it.layoutParams = lp
            }
        }

    }

    /**
     * Builds "name(code.market)". For example, a name, code 600000 and market sh give
     * "name(600000.sh)". Without a market it gives "name(600000)". An empty result falls back to
     * the default title string.
     */
    private fun updateTitle(name:String?, code:String?, market:String?) {
        val sb = StringBuilder()
        sb.append(ExStringUtils.getString(name))
        if (!StringUtils.isEmpty(code)) {
            sb.append("(").append(code)
            if (!StringUtils.isEmpty(market)) {
                sb.append(".").append(market)
            }
            sb.append(")")
        }
        if (TextUtils.isEmpty(sb)) {
            sb.append(getString(R.string.title_self_stock_view));
        }
        setTitleText(sb.toString())
    }

    /**
     * After a size or mode change, the chart is reloaded and the header's color mode is recomputed
     * from the new width in dp.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mBinding?.let {binding ->
            binding.chartWeb.reload()
            binding.stockDetailView.setColorMode(DensityUtils.getColorMode(newConfig.screenWidthDp))
        }
    }

    /**
     * The chart web view is destroyed and the page references are released before the base class
     * tears down.
     */
    override fun onDestroy() {
        mBinding?.let {binding ->
            binding.chartWeb?.destroy()
        }
        fragments.clear()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("stkCode", stockCode)
        outState.putString("ifId", ifId)
        // Saves the visible tab so handleIntent can restore it as sortIndex. It saves 0 when there
        // is no binding.
        outState.putInt("sort", mBinding?.let {
             if (it.tabVp != null) it.tabVp.currentItem else 0
         } ?: 0)
    }
}
