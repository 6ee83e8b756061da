/*
 * Lists recommended stocks that can be added to one custom stock group, whose id arrives as the
 * "id" argument. requestData asks HomeStockPresenter for the recommendations, and showSpreads puts
 * them into the inner RecommendAdapter. Each row is drawn either as a tab header with an "add all"
 * button or as a single stock with an add button, depending on whether it carries a customTab
 * name. Every add goes through addStockToGroup with the stored group id; the presenter's
 * showNotice callback then sets the activity result and reloads the list.
 */
package com.obdenix.home.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdenix.home.R
import com.obdenix.home.model.StockMostReadResult
import com.obdenix.home.presenter.HomeStockPresenter
import com.obdenix.home.presenter.SpreadView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import app.home.binding.SearchRecommendListBinding
import app.ui.BaseListFragment

/**
 * 添加到自定义组查询推荐
 */
class SearchRecommendFragment2: BaseListFragment<HomeStockPresenter, SearchRecommendListBinding>(), SpreadView,
    CommonDataErrorView.OnRefreshListener {

    /**
     * The target group id, restored from saved state when the arguments lack it, and passed to
     * every addStockToGroup call.
     */
    private var stockId: String? = null
    private var recommendAdapter: RecommendAdapter? = null

    override fun requestData(
        refresh: Boolean,
        forceLoad: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        // The paging params and refresh flags are ignored; every request loads the full
        // recommendation list with the same arguments.
        mPresenter?.loadSelectedStocks(null, true, true)
    }

    override fun prepareLoadMore() {

    }

    override fun getViewBinding(parent: ViewGroup?): SearchRecommendListBinding {
        return SearchRecommendListBinding.inflate(layoutInflater, parent, false)
    }

    override fun initPresenter(): HomeStockPresenter {
        return HomeStockPresenter(this)
    }

    override fun showSpreads(spreads: ArrayList<Any?>?) {
        @Suppress("UNCHECKED_CAST")
        val result = spreads as ArrayList<StockMostReadResult.MostReadBean>?
        if (!checkAvailable()) {
            return
        }

        // The whole adapter list is replaced on every response, since this list has no paging.
        recommendAdapter?.setNewInstance(result)
    }

    /**
     * Joins with commas the codes of rows whose isCustomMostRead equals custom, skipping empty
     * codes. For example, rows A(custom), B(not custom), C(custom, empty code) and D(custom) with
     * custom true give "A,D".
     */
    private fun joinStockCodes(spreads:List<StockMostReadResult.MostReadBean>?, custom: Boolean): String {
        val builder = StringBuilder()
        spreads?.let {
            for (bean in it) {
                if (custom == bean.isCustomMostRead) {
                    val code = ExStringUtils.getString(bean.stockCode)
                    if (StringUtils.isEmpty(code)) {
                        continue
                    }

                    // The comma is added only before the second and later codes, so the result has
                    // no leading or trailing separator.
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append(",")
                    }
                    builder.append(code)
                }
            }
        }

        return builder.toString()
    }

    override fun showNotice(notice: String?, ok: Boolean) {
        // Every notice, whether ok or not, sets the hosting activity's result to RESULT_OK and
        // then reloads the recommendations.
        activity?.setResult(Activity.RESULT_OK)
        refresh()
    }

    override fun initLayoutInflater(): Int {
        return R.layout.search_recommend_list
    }

    override fun initView(view: View) {
        // The adapter is kept in recommendAdapter even when the binding or list view is null, so
        // showSpreads and requestError can still use it.
        val adapter = RecommendAdapter(null)
        recommendAdapter = adapter
        mBinding?.let {
            it.listView?.let {
                val listView = it
                listView.setAdapter(adapter)
            }
        }
    }

    override fun showTopicList(
        result: ArrayList<Any?>?,
        topic: String?
    ) {

    }

    /**
     * Declared inner so that row bindings can reach mPresenter, stockId and the fragment's
     * getString.
     */
    private inner class RecommendAdapter(list:ArrayList<StockMostReadResult.MostReadBean>?):
        BaseRvQuickAdapter<StockMostReadResult.MostReadBean> (R.layout.my_select_stock_recommend_list_item, list){

        override fun convert(
            holder: BaseRvViewHolder,
            item: StockMostReadResult.MostReadBean
        ) {
            val tabContainer = holder.itemView.findViewById<ViewGroup>(R.id.tabContainer)
            val contentContainer  = holder.itemView.findViewById<ViewGroup>(R.id.contentContainer)

            // A non-empty customTab makes the row a header; the header shows the tab container and
            // hides the stock content.
            val tabName = ExStringUtils.getString(item.customTab)
            if (StringUtils.isEmpty(tabName)) {
                if (tabContainer != null) {
                    tabContainer.visibility = View.GONE
                }
                if (contentContainer != null) {
                    contentContainer.visibility = View.VISIBLE
                }
            } else {
                holder.setText(R.id.tvTab, tabName)
                val tvAddAll = holder.itemView.findViewById<TextView>(R.id.tvAddAll)
                // With a count of zero or less, "add all" is unselected and disabled; the click
                // listener is set only when the count is positive.
                if (item.customTabCount <= 0) {
                    if (tvAddAll != null) {
                        tvAddAll.isSelected = false
                    }
                    if (tvAddAll != null) {
                        tvAddAll.isEnabled = false
                    }
                } else {
                    if (tvAddAll != null) {
                        tvAddAll.isSelected = true
                    }
                    if (tvAddAll != null) {
                        tvAddAll.isEnabled = true
                    }
                    ViewUtils.setOnDebounceClickListener(tvAddAll, 500) { v: View? ->

                        val presenter = mPresenter
                        // "add all" sends, as one comma-joined string, the codes of all adapter
                        // rows whose isCustomMostRead matches this header row.
                        presenter?.addStockToGroup(stockId, joinStockCodes(data, item.isCustomMostRead))
                    }
                }
                if (tabContainer != null) {
                    tabContainer.visibility = View.VISIBLE
                }
                if (contentContainer != null) {
                    contentContainer.visibility = View.GONE
                }
            }

            // The add icon and the name's selected state are reset on every bind, so recycled
            // holders do not keep an earlier look.
            val tvAdd = holder.itemView.findViewById<TextView>(R.id.tvAdd)
            if (tvAdd != null) {
                tvAdd.isSelected = false
                holder.setTypeface(tvAdd, "iconfont.ttf")
                tvAdd.text = this@SearchRecommendFragment2.getString(com.obdenix.xnframework.app.R.string.icon_add)
            }
            val tvStockName = holder.itemView.findViewById<TextView>(R.id.tvStockName)
            if (tvStockName != null) {
                tvStockName.isSelected = false
                tvStockName.text = ExStringUtils.getString(item.stockName)
            }

            ViewUtils.setOnDebounceClickListener(contentContainer, 500) { v: View? ->
                val presenter = mPresenter
                // Adds just this row's stock code to the group.
                presenter?.addStockToGroup(stockId, item.stockCode)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under "id" so onInitExtra can restore the group when the arguments lack it.
        outState.putString("id", stockId)
    }

    override fun requestError() {
        super.requestError()
        // The error layout takes this fragment as its refresh listener.
        recommendAdapter?.setErrorLayout(this)
    }

    override fun onInitExtra(args: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(args, savedInstanceState)
        // The argument takes priority; saved state is used only when the argument's id is empty.
        stockId = args?.getString("id")
        savedInstanceState?.let {
            if (StringUtils.isEmpty(stockId)) {
                stockId = it.getString("id")
            }
        }
    }

    companion object {
        fun newInstance(option: String?): SearchRecommendFragment2 {
            val bundle = Bundle()
            bundle.putString("id", option)
            val fragment = SearchRecommendFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }
}
