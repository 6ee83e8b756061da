/*
 * Shows saved search keywords as tappable labels in a flow container, with a delete control that
 * clears them after a confirmation dialog. The presenter loads history on refresh and hands it
 * back through showItems, which caches the list, rebuilds the labels and hides the delete control
 * and the container when the list is empty. Label taps go to the HistoryClickListener set by the
 * host, and onDestroy drops that listener. addSearchHistory passes the cached list's final entry
 * to the presenter once the list holds 100 or more entries.
 */
package com.obdenix.information.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.information.binding.LabelItemBinding
import app.information.binding.SelfStockSearchHistoryBinding
import app.ui.CodeInputFragment
import com.obdenix.information.R
import com.obdenix.information.presenter.NewsListView
import com.obdenix.information.presenter.SearchHistoryPresenter
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.SelfStockSearchHistoryInfo
import com.obdenix.mobile.baseui.utils.CustomTouchListener
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

class SelfStockSearchHistoryFragment :
    CodeInputFragment<SearchHistoryPresenter, SelfStockSearchHistoryBinding>(),
    NewsListView {
    /**
     * Held until onDestroy clears it; while it is null, label taps do nothing.
     */
    private var listener: HistoryClickListener? = null

    /**
     * The last list passed to showItems, null after clearing; addSearchHistory reads its size.
     */
    private var historyList: ArrayList<SelfStockSearchHistoryInfo>? = null


    override fun getViewBinding(parent: ViewGroup?): SelfStockSearchHistoryBinding {
        return SelfStockSearchHistoryBinding.inflate(layoutInflater, parent, false)
    }

    override fun initData(savedInstanceState: Bundle?, extras: Bundle?) {
        refresh()
    }

    override fun initLayoutInflater(): Int {
        return R.layout.self_stock_search_history_fragment
    }

    override fun initView(view: View) {
        mBinding?.run {
            container.setOnTouchListener(CustomTouchListener())
            labelContainer.removeAllViews()
            applyIconFont(tvDelete)
            // Delete taps are debounced for 500 ms and only open the confirmation dialog.
            ViewUtils.setDebouncedClick(tvDelete, 500L) { onClearClick(it) }
        }
    }

    /**
     * Rebuilds every label on each call; entries with an empty name are skipped, so there can be
     * fewer labels than list items.
     */
    private fun renderHistory(list: ArrayList<SelfStockSearchHistoryInfo>?) {
        mBinding?.run {
            labelContainer?.run {
                removeAllViews()
                if (list != null) {
                    for (info in list) {
                        val name: String = ExStringUtils.getString(info.searchName)
                        if (StringUtils.isEmpty(name)) continue
                        val label = LabelItemBinding.bind(
                            View.inflate(
                                mContext,
                                R.layout.flow_list_item,
                                null
                            )
                        )

                        label.tvLabel.text = name
                        // The name is captured for each label, so every tap reports its own
                        // keyword.
                        ViewUtils.setDebouncedClick(label.tvLabel, 500L) { onHistoryItemClick(name, it) }
                        addView(label.root)
                    }
                }
            }
        }
    }

    private fun onHistoryItemClick(keyword: String, v: View) {
        listener?.onHistoryClick(keyword)
    }

    private fun onClearClick(v: View) {
        showClearDialog()
    }

    private fun showClearDialog() {
        // Only the confirm action is wired, to clearHistory; the other arguments are null or
        // false.
        showErrorDialog(
            null,
            getString(com.obdenix.xnframework.app.R.string.hint_clean_history),
            { clearHistory() },
            null,
            false
        )
    }

    /**
     * showItems(null) empties the view at once, hiding the delete control and the labels without
     * waiting for the presenter.
     */
    private fun clearHistory() {
        mPresenter?.prefetchHistory()
        showItems(null)
    }

    override fun showTitledList(title: String?, list: ArrayList<*>?) {
    }

    override fun initPresenter(): SearchHistoryPresenter {
        return SearchHistoryPresenter(this)
    }

    override fun onDestroy() {
        this.listener = null
        super.onDestroy()
    }

    override fun showJudgedItems(
        list: ArrayList<*>?,
        param: ListJudgeParam?,
        isRefresh: Boolean
    ) {
    }

    fun setHistoryListener(listener: HistoryClickListener?) {
        this.listener = listener
    }

    override fun refresh() {
        super.refresh()
        mPresenter?.loadHistory()
    }

    override fun showItems(list: ArrayList<*>?) {
        // Returns when checkAvailable fails, leaving the cache and the views as they were.
        if (!checkAvailable()) return
        // The cast is unchecked, so the presenter has to deliver SelfStockSearchHistoryInfo
        // elements.
        @Suppress("UNCHECKED_CAST") val items = list as ArrayList<SelfStockSearchHistoryInfo>?
        historyList = items
        renderHistory(items)
        mBinding?.run {
            val isEmpty = items == null || items.isEmpty()
            tvDelete.visibility = if (isEmpty) View.GONE else View.VISIBLE
            labelContainer.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }

    }

    fun addSearchHistory(keyword: String) {
        var last: SelfStockSearchHistoryInfo? = null
        historyList?.run {
            // With 100 entries the last one is index 99 and is passed along; below 100, last stays
            // null.
            if (this.size >= 100) {
                last = this.get(this.size - 1)
            }
        }
        mPresenter?.saveHistory(keyword, last)
    }

    companion object {
        fun newInstance(): SelfStockSearchHistoryFragment {
            return SelfStockSearchHistoryFragment()
        }
    }

    interface HistoryClickListener {
        fun onHistoryClick(keyword: String)
    }


}
