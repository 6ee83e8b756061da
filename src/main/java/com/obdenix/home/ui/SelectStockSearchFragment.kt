/*
 * Shows stock search results for one group in a list and lets the user add or remove each stock by
 * tapping its row. The presenter is built in initPresenter with this fragment as its view;
 * requestData asks it to load results for the current search text, and it answers through
 * showTopicList, which fills the inner adapter. Row taps call the presenter's add or remove
 * methods, and the presenter then calls showNotice, which flips the matching rows' selected state
 * and rebinds them. The group id comes from saved state or the arguments, and in this code it is
 * passed only to addStockToGroup.
 */
package com.obdenix.home.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.BaseListFragment
import com.obdenix.home.R as HomeR
import com.obdenix.home.model.MyStockSearchResult
import com.obdenix.home.presenter.HomeStockPresenter
import com.obdenix.home.presenter.SpreadView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.R
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as FrameworkR
import app.home.binding.SelectStockSearchFragmentBinding

class SelectStockSearchFragment : BaseListFragment<HomeStockPresenter, SelectStockSearchFragmentBinding>(),
    SpreadView {
    /**
     * Created in initView with no data and null until then, so the safe calls in showTopicList and
     * showNotice do nothing before the view is set up.
     */
    private var adapter: RecommendStockAdapter? = null

    // 分组id
    private var groupId: String? = null

    companion object {
        /**
         * Stores the group id under "id", the same key onInitExtra and onSaveInstanceState use,
         * and the keyword under "keyword".
         */
        fun newInstance(id: String?, keyword: String?): SelectStockSearchFragment {
            val args = Bundle()
            args.putString("id", id)
            args.putString("keyword", keyword)
            val fragment = SelectStockSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onInitExtra(savedInstanceState: Bundle?, intentBundle: Bundle?) {
        super.onInitExtra(savedInstanceState, intentBundle)
        // Saved state wins: the intent bundle is read only when no non-empty id was restored, for
        // example on first creation when savedInstanceState is null.
        groupId = savedInstanceState?.getString("id")
        if (intentBundle != null && StringUtils.isEmpty(groupId)) {
            groupId = intentBundle.getString("id")
        }
    }

    override fun prepareLoadMore() {
    }

    /**
     * All paging parameters are ignored, so every request reloads the whole result set for
     * whatever text is currently being searched.
     */
    override fun requestData(bRefresh: Boolean, mustNet: Boolean, params: HashMap<String, Any>, modeParamsRef: HashMap<String, StringBuilder>) {
        mPresenter?.loadSelectedStocks(getSearchText(), false, false)
    }

    override fun getViewBinding(inflater: ViewGroup?): SelectStockSearchFragmentBinding {
        return SelectStockSearchFragmentBinding.inflate(layoutInflater, inflater, false)
    }

    override fun initPresenter(): HomeStockPresenter {
        return HomeStockPresenter(this)
    }

    override fun showTopicList(newsListInfo: ArrayList<*>?, keyword: String?) {
        // Results arrive asynchronously, so a reply for an older keyword is dropped. If the user
        // typed "ab" and then "abc", the reply tagged "ab" no longer equals the search text and
        // never reaches the list.
        if (!checkAvailable() || ExStringUtils.getString(keyword) != getSearchText()) {
            return
        }
        mBinding?.listView?.apply {
            finish(true)
            this@SelectStockSearchFragment.adapter?.apply {
                // Replaces the whole list instead of appending, which matches requestData always
                // reloading everything. The cast assumes the presenter sends MyStockSearchResult
                // items.
                this.setNewInstance(newsListInfo as ArrayList<MyStockSearchResult>?)
                scrollToPosition(0)
                if (data.isEmpty()) {
                    showEmptyView()
                }
            }
        }
    }

    /**
     * 返回展开结果
     */
    override fun showSpreads(spreadInfo: ArrayList<*>?) {}

    /**
     * 删除或者增加返回结果
     */
    override fun showNotice(stockKey: String?, isAdd: Boolean) {
        // Reports a change to the host activity before any check, so the result is OK even when
        // the key is empty.
        activity?.setResult(Activity.RESULT_OK)
        if (StringUtils.isEmpty(stockKey)) {
            return
        }
        adapter?.apply {
            val list: List<MyStockSearchResult> = data
            // Every row with a matching key is updated, so duplicates stay consistent.
            // notifyDataSetChanged then rebinds all rows, which refreshes the selection value each
            // row's click handler captured.
            for (result in list) {
                if (ExStringUtils.getString(stockKey) != result.key) {
                    continue
                }
                result.isSelected = isAdd
            }
            this.notifyDataSetChanged()
        }
    }

    override fun initLayoutInflater(): Int {
        return HomeR.layout.my_select_stock_search_fragment
    }

    override fun initView(view: View) {
        mBinding?.listView?.apply {
            val listAdapter = RecommendStockAdapter(null)
            this@SelectStockSearchFragment.adapter = listAdapter
            setAdapter(listAdapter)
            setOnRefreshOrLoadListener(this@SelectStockSearchFragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", groupId)
    }

    /**
     * Removal uses the item's customTag, not groupId. Nothing happens when the key is empty or the
     * fragment is unavailable, and the presenter is called only when the user confirms.
     */
    private fun showDeleteDialog(stockKey: String?, stockName: String?, customTag: String?) {
        if (StringUtils.isEmpty(stockKey)) {
            return
        }
        if (checkAvailable()) {
            XPopup.Builder(context).asConfirm(
                getString(R.string.prompt),
                String.format(getString(HomeR.string.format_stock_delete), ExStringUtils.getString(stockName)),
                getString(R.string.cancel), getString(FrameworkR.string.title_delete),
                fun() {
                    mPresenter?.removeStockFromGroup(customTag, stockKey)
                }, null, false
            ).show()
        }
    }

    private inner class RecommendStockAdapter(list: ArrayList<MyStockSearchResult>?) :
        BaseRvQuickAdapter<MyStockSearchResult>(HomeR.layout.my_select_stock_recommend_list_item, list) {

        override fun convert(holder: BaseRvViewHolder, item: MyStockSearchResult) {
            bindItem(holder, item)
        }

        private fun bindItem(holder: BaseRvViewHolder, item: MyStockSearchResult) {
            // 隐藏tab
            val tabContainer = holder.itemView.findViewById<ViewGroup>(HomeR.id.tabContainer)
            // Visibility is set on every bind because row views are recycled.
            tabContainer?.visibility = View.GONE
            val contentContainer = holder.itemView.findViewById<ViewGroup>(HomeR.id.contentContainer)
            contentContainer?.visibility = View.VISIBLE
            val tvAdd = holder.itemView.findViewById<TextView>(HomeR.id.tvAdd)
            val isSelect = item.isSelected
            tvAdd?.run {
                holder.setTypeface(this, "iconfont.ttf")
                this.isSelected = isSelect
                // isSelected drives the selected styling of the icon, name and code. The icon-font
                // text switches between the delete glyph for selected stocks and the add glyph for
                // the rest.
                this.text = getString(
                    if (isSelect) FrameworkR.string.icon_font_stock_delete else FrameworkR.string.icon_add
                )
            }
            holder.itemView.findViewById<TextView>(HomeR.id.tvStockName)?.apply {
                this.isSelected = isSelect
                this.text = ExStringUtils.getString(item.name)
            }
            holder.itemView.findViewById<TextView>(HomeR.id.tvStockCode)?.apply {
                this.isSelected = isSelect
                this.text = ExStringUtils.getString(item.key)
                this.visibility = View.VISIBLE
            }
            // Repeat taps within 500 ms are ignored. isSelect is the value read at bind time, and
            // it stays current because showNotice rebinds every row after a change.
            ViewUtils.setOnSingleClickListener(contentContainer, 500L) {
                if (isSelect) {
                    val itemStockKey = item.key
                    val itemStockName = item.name
                    this@SelectStockSearchFragment.showDeleteDialog(
                        itemStockKey,
                        itemStockName,
                        item.customTag
                    )
                } else {
                    this@SelectStockSearchFragment.mPresenter?.addStockToGroup(
                        this@SelectStockSearchFragment.groupId,
                        item.key
                    )
                }
            }
        }
    }
}
