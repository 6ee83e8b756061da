/*
 * Shows quick stock matches for the current search text and lets the user open a stock's report
 * from them. A search starts from search() or from the base list refresh through requestData; both
 * end in the presenter's searchQuick call with getSearchText(). The presenter answers through
 * showSuggestionGroup, which fills the adapter built in initView. Each reply is checked against
 * the current text, so a late reply for an earlier keyword cannot overwrite newer results. Item
 * taps and each accepted reply are reported to the WholeSearchListener set by the host, and that
 * reference is dropped in onDestroy.
 */
package com.obdenix.home.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.home.binding.SearchQuickFragmentBinding
import app.ui.BaseListFragment
import com.obdenix.home.R
import com.obdenix.home.model.SearchHistoryResult.SearchesBean
import com.obdenix.home.model.SearchQuickResult.StockBean
import com.obdenix.home.presenter.HomeSearchPresenter
import com.obdenix.home.presenter.SearchSuggestView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import listener.WholeSearchListener

class SearchQuickFragment : BaseListFragment<HomeSearchPresenter, SearchQuickFragmentBinding>(),
    SearchSuggestView, CommonDataErrorView.OnRefreshListener {
    private var adapter: BaseRvQuickAdapter<StockBean>? = null
    private var listener: WholeSearchListener? = null

    companion object {
        /**
         * Puts the keyword in the arguments bundle under "keyword", which Android keeps across
         * fragment recreation.
         */
        fun newInstance(keyword: String): SearchQuickFragment {
            val fragment = SearchQuickFragment()
            val bundle = Bundle().apply {
                putString("keyword", keyword)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun requestSearch() {
        mPresenter?.searchQuick(getSearchText())
    }

    override fun prepareLoadMore() {

    }

    /**
     * Every refresh or pull from the base list runs the same quick search. The flags, params and
     * notMap are ignored because the query is only the current search text.
     */
    override fun requestData(
        isRefresh: Boolean,
        isPullUp: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        requestSearch()
    }

    override fun getViewBinding(group: ViewGroup?): SearchQuickFragmentBinding {
        return SearchQuickFragmentBinding.inflate(layoutInflater, group, false)
    }

    override fun initPresenter(): HomeSearchPresenter {
        return HomeSearchPresenter(this)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.search_quick_fragment
    }

    override fun initView(view: View) {
        // Rows use the shared label layout. The label is the stock's show name for the current
        // search text, passed through buildHighlightText. The arrow icon is set up only when the
        // inflated row contains tvArrow.
        adapter = object : BaseRvQuickAdapter<StockBean>(com.obdenix.xnframework.app.R.layout.common_label_item, null) {
            override fun convert(holder: BaseRvViewHolder, item: StockBean) {
                holder.setText(
                    R.id.tvLabel,
                    NewsContentHelper.getInstance().buildHighlightText(
                        item.getShowName(getSearchText())
                    )
                )
                val tvArrow = holder.itemView.findViewById<TextView>(com.obdenix.xnframework.app.R.id.tvArrow)
                if (tvArrow != null) {
                    applyIconFont(tvArrow)
                    tvArrow.visibility = View.VISIBLE
                }
            }

            override fun itemClick(holder: BaseRvViewHolder, position: Int) {
                // The bounds check keeps a stale or -1 position from indexing data, for example
                // after setNewInstance has shrunk the list.
                if (position >= 0 && position < data.size) {
                    listener?.openStockReport(
                        data[position].dispName,
                        data[position].dispKey
                    )
                }
            }

        }
        mBinding?.listView?.setAdapter(adapter!!)
    }


    /**
     * Updates the search text before requesting, so both the query and the later reply check in
     * showSuggestionGroup use the new keyword.
     */
    fun search(keyword: String) {
        setSearchText(keyword, false)
        requestSearch()
    }

    /**
     * History suggestions are not used by this fragment.
     */
    override fun showSuggestions(list: ArrayList<SearchesBean>?) {

    }

    /**
     * A reply is applied only while the fragment is available and its keyword, after
     * ExStringUtils.getString, equals the current search text. The list is replaced and scrolled
     * to the top. An empty reply hides the title and divider and shows the empty view. Otherwise
     * the title shows the count; for example, 3 matches fill format_quick_stock_count with 3.
     */
    override fun showSuggestionGroup(keyword: String?, list: ArrayList<StockBean>?) {
        // Results of an older keyword are dropped
        if (checkAvailable() && ExStringUtils.getString(keyword) == getSearchText()) {
            mBinding?.let {
                val listSearch = it.listView
                adapter?.setNewInstance(list)
                listSearch.scrollToPosition(0)
                if (adapter?.data.isNullOrEmpty()) {
                    mBinding?.tvTabTitle?.visibility = View.GONE
                    mBinding?.line?.visibility = View.GONE
                    adapter?.showEmptyView()
                } else {
                    mBinding?.tvTabTitle?.let { view ->
                        view.visibility = View.VISIBLE
                        val label = String.format(getString(R.string.format_quick_stock_count), adapter?.data?.size ?: 0)
                        view.text = label
                    }
                    mBinding?.line?.visibility = View.VISIBLE
                }
            }
            // Called only for an accepted reply, after the list has been updated.
            listener?.onSearchCancel()
        }
    }

    override fun onDestroy() {
        // Drops the host listener so the fragment holds no reference to it after destruction.
        listener = null
        super.onDestroy()
    }

    fun setOnWholeSearchListener(listener: WholeSearchListener?) {
        this.listener = listener
    }
}
