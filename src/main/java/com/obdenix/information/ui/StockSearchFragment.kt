/*
 * Shows quick stock search results for a search text in one list below a fixed header row, with no
 * paging. search clears the shown rows and passes the text to setSearchText. requestData sends
 * that text to the presenter's loadQuickSearch. The answer comes back through showTitledList,
 * which fills the adapter only if its title still equals the current search text. Tapping a row
 * opens that stock by its key through NewsContentHelper.
 */
package com.obdenix.information.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseListFragment
import app.layout.RefreshListBinding
import com.obdenix.information.R
import com.obdenix.information.model.StockSearchQuickResult
import com.obdenix.information.presenter.NewsListView
import com.obdenix.information.presenter.SearchHistoryPresenter
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils

/**
 * 搜索页快速搜索结果显示
 */
class StockSearchFragment : BaseListFragment<SearchHistoryPresenter, RefreshListBinding>(),
    NewsListView {

    private var adapter: StockSearchQuickAdapter? = null

    companion object {
        fun newInstance(keyword: String?): StockSearchFragment {
            val fragment = StockSearchFragment()
            val args = Bundle()
            args.putString("keyword", keyword)
            fragment.arguments = args
            return fragment
        }
    }

    override fun isListToTopEnabled(): Boolean {
        return false
    }

    override fun getViewBinding(group: ViewGroup?): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): SearchHistoryPresenter {
        return SearchHistoryPresenter(this)
    }

    /**
     * Binds name, mktContent and industryName into the three text views of each row, and opens the
     * tapped stock.
     */
    private inner class StockSearchQuickAdapter(list: ArrayList<StockSearchQuickResult.StockBean>?) :
        BaseRvQuickAdapter<StockSearchQuickResult.StockBean>(R.layout.self_stock_search_quick_list_item, list) {

        override fun convert(
            holder: BaseRvViewHolder,
            item: StockSearchQuickResult.StockBean
        ) {
            bindItem(holder, item)
        }

        private fun bindItem(holder: BaseRvViewHolder, item: StockSearchQuickResult.StockBean) {
            holder.setText(R.id.tvName, item.name)
            holder.setText(R.id.tvCode, item.mktContent)
            holder.setText(R.id.tvIndustry, item.industryName)
        }

        override fun itemClick(holder: BaseRvViewHolder, pos: Int) {
            super.itemClick(holder, pos)
            // the header row shifts item positions
            val index = pos - headerLayoutCount
            // With one header, a tap at pos 1 maps to data[0], while a tap on the header gives -1
            // and is ignored, as is any index past the data.
            if (index >= 0 && index < data.size) {
                val stockBean: StockSearchQuickResult.StockBean = data[index]
                NewsContentHelper.getInstance()
                    .openSelfStockSimple(stockBean.key)
            }
        }

    }

    /**
     * Old rows are cleared first, so results for the previous text do not stay on screen while the
     * new query runs.
     */
    fun search(searchText: String?) {
        adapter?.setNewInstance(null)
        setSearchText(searchText, true, false)
    }

    override fun showTitledList(title: String?, list: ArrayList<*>?) {
        if (checkAvailable()) {
            // ignore results of an outdated search text
            if (ExStringUtils.getString(title) == getSearchText()) {
                @Suppress("UNCHECKED_CAST")
                adapter?.setNewInstance(list as ArrayList<StockSearchQuickResult.StockBean>?)
            }
        }
    }

    override fun prepareLoadMore() {}

    /**
     * The base params and notMap are not used. A fresh map carries the query, a limit of 30 rows
     * and only_reports false. An empty search text sends no request at all.
     */
    override fun requestData(
        isRefresh: Boolean,
        isLoadMore: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        val search = getSearchText()
        if (StringUtils.isEmpty(search)) {
            return
        }
        val param = HashMap<String, Any>()
        param["query"] = ExStringUtils.getString(search)
        param["rows"] = 30
        param["only_reports"] = false
        mPresenter?.loadQuickSearch(search, param)
    }

    override fun initLayoutInflater() = com.obdenix.xnframework.app.R.layout.common_refresh_list

    /**
     * Refresh, load-more and list-to-top are turned off, so the list changes only through search
     * and showTitledList. The header added here is the row that itemClick offsets.
     */
    override fun initView(view: View) {
        val listView = mBinding?.refreshListView ?: return
        listView.setEnableRefresh(false)
        listView.setEnableLoadMore(false)
        listView.listToTop = false
        adapter = StockSearchQuickAdapter(null)
        val header = LayoutInflater.from(mContext).inflate(R.layout.self_stock_search_quick_header, null)
        adapter?.addHeaderView(header)
        listView.setAdapter(adapter!!)
    }

    override fun showItems(list: ArrayList<*>?) {
    }

    override fun showJudgedItems(
        list: ArrayList<*>?,
        param: ListJudgeParam?,
        flag: Boolean
    ) {
    }
}
