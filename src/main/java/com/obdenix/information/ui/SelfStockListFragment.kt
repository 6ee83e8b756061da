/*
 * Loads a paged, filtered list of stocks for a tab type and an optional search text through
 * SearchHistoryPresenter. requestData turns the type into a fixed set of order and condition
 * parameters. The presenter answers through showJudgedItems, which replaces the rows on the first
 * page and appends them on later pages. switchType hides the list and reloads from the first page,
 * and showJudgedItems shows it again. The tab type is kept across state saves under "type".
 */
package com.obdenix.information.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.obdenix.information.R
import com.obdenix.information.adapter.SelfStockListAdapter
import com.obdenix.information.presenter.NewsListView
import com.obdenix.information.presenter.SearchHistoryPresenter
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils
import app.information.binding.SelfStockListBinding
import app.ui.BaseListFragment

class SelfStockListFragment : BaseListFragment<SearchHistoryPresenter,
        SelfStockListBinding>(), NewsListView {

    /**
     * Created in initView; the callbacks skip it while it is null.
     */
    private var adapter: SelfStockListAdapter? = null
    private var tabType: String? = null

    override fun prepareLoadMore() {}
    override fun requestData(
        refresh: Boolean,
        loadMore: Boolean,
        params: HashMap<String, Any>,
        notParams: HashMap<String, StringBuilder>
    ) {
        // type drives the condition keys below, while current, sent as currentTab, passes through
        // ExStringUtils.getString a second time.
        val type = ExStringUtils.getString(tabType)
        val current = ExStringUtils.getString(type)
        params.run {
            put("currentTab", current)
            // Rows are sorted by concern count, highest first.
            put("orderBean.orderColumn", "CONCERNCOUNT")
            put("orderBean.orderMethod", "desc")
            // Eight kind/key pairs follow, indexed 0 to 7, and each key is sent even when it is
            // empty.
            put("condForms[0].kind", "industry")
            put("condForms[0].key", "")
            put("condForms[1].kind", "changeScope")
            put("condForms[1].key", "1")
            put("condForms[2].kind", "rating")
            // "hotDaily" and "coldDaily" both set the rating key to "20"; every other type leaves
            // it empty.
            if (type == "hotDaily" || type == "coldDaily") {
                put("condForms[2].key", "20")
            } else {
                put("condForms[2].key", "")
            }
            put("condForms[3].kind", "ratingChange")
            put("condForms[3].key", "")
            put("condForms[4].kind", "epsChange")
            put("condForms[4].key", "")
            put("condForms[5].kind", "targetPriceIncrease")
            // Only "highDaily" sets the target price increase key to "1".
            if ("highDaily" == type) {
                put("condForms[5].key", "1")
            } else {
                put("condForms[5].key", "")
            }
            put("condForms[6].kind", "targetPriceChange")
            put("condForms[6].key", "")
            put("condForms[7].kind", "concernCount")
            // The concern count key is "1" for "hotDaily", "4" for "coldDaily" and empty
            // otherwise, so "coldDaily" sends condForms[2].key "20", condForms[5].key empty and
            // condForms[7].key "4".
            if (type == "hotDaily") {
                put("condForms[7].key", "1")
            } else if (type == "coldDaily") {
                put("condForms[7].key", "4")
            } else {
                put("condForms[7].key", "")
            }
            // The search key is left out when getSearchText() is empty.
            val search = getSearchText()
            if (!StringUtils.isEmpty(search)) {
                put("search", search)
            }
        }
        // loadMore tells the presenter whether this request is for a further page.
        mPresenter?.loadSearchResults(params, loadMore)
    }

    override fun showItems(list: ArrayList<*>?) {}
    override fun showTitledList(s: String?, list: ArrayList<*>?) {}
    override fun showJudgedItems(list: ArrayList<*>?, result: ListJudgeParam?, loadMore: Boolean) {
        if (!checkAvailable()) return
        mBinding?.refreshListView?.run {
            // The list view's page state decides whether rows replace the adapter content and jump
            // to the top, or are added at the end; a null list on a later page adds nothing.
            val first = isFirstPage()
            finish(first)
            this@SelfStockListFragment.adapter?.run {
                if (first) {
                    @Suppress("UNCHECKED_CAST")
                    setNewInstance(list as ArrayList<com.obdenix.information.model.SelfStockListResult.PagedResult.SelfStockDetail>?)
                    scrollToPosition(0)
                } else {
                    if (list != null) {
                        @Suppress("UNCHECKED_CAST")
                        addData(list as ArrayList<com.obdenix.information.model.SelfStockListResult.PagedResult.SelfStockDetail>)
                    }
                }
                // The no-data layout appears only when the adapter holds no rows after this step,
                // so an empty later page keeps the earlier rows.
                if (data.isEmpty()) {
                    setNoDataLayout()
                }
            }
            // A missing result counts as not the last page, so loading more stays allowed.
            setNoMoreData(if (result != null) result.isLastPage else false)
            setNoMoreFooter(
                this@SelfStockListFragment.adapter,
                if (result != null) result.isLastPage else false
            )
            // This undoes the GONE that switchType sets.
            visibility = View.VISIBLE
        }
        // 还原下分页的值
        if (!loadMore) {
            resetPaging()
        }
    }

    override fun getViewBinding(container: ViewGroup?) =
        SelfStockListBinding.inflate(layoutInflater, container, false)

    override fun initPresenter() = SearchHistoryPresenter(this)


    /**
     * 切换类型
     */
    fun switchType(type: String?) {
        // The list stays hidden until the next showJudgedItems makes it visible.
        mBinding?.refreshListView?.visibility = View.GONE
        reloadList(type, true)
    }

    /**
     * Takes the new tab type and loads its first page again; showProgress shows the loading view first.
     */
    private fun reloadList(type: String?, showProgress: Boolean) {
        // tabType is set before refresh so that requestData builds its parameters for the new
        // type.
        tabType = type
        if (showProgress) {
            showProgress()
        }
        refresh()
    }

    override fun initLayoutInflater(): Int = R.layout.self_stock_list_fragment

    override fun initView(contentView: View) {
        mBinding?.refreshListView?.run {
            this@SelfStockListFragment.adapter = SelfStockListAdapter(null)
            setAdapter(this@SelfStockListFragment.adapter!!)
            setOnRefreshOrLoadListener(this@SelfStockListFragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", tabType)
    }

    override fun getListView(): RefreshListView? {
        return mBinding?.refreshListView
    }

    /**
     * The arguments are read first; the saved "type" is used only when the arguments gave an empty
     * one.
     */
    override fun onInitExtra(arguments: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(arguments, savedInstanceState)
        tabType = arguments?.getString("type")
        savedInstanceState?.run {
            if (StringUtils.isEmpty(tabType)) {
                tabType = getString("type")
            }
        }
    }

    companion object Factory {
        /**
         * Both values are stored without ExStringUtils.getString, and onInitExtra reads back only
         * the "type" key.
         */
        fun newInstance(type: String?, keyword: String?) =
            SelfStockListFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putString("keyword", keyword)
                }
            }
    }

}
