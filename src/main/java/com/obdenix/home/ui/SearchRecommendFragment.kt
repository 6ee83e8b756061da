/*
 * Lists either the search history (type 1) or search records (type 2) as tappable keywords, with a
 * clear-history action shown only for history. onInitExtra sets the type from the arguments or
 * saved state, defaulting to 1. The type then decides which presenter load requestByType starts,
 * whether tvOpera is set up, and when tvOpera is shown. Results arrive through showSuggestions,
 * which swaps the adapter data. Failures go through requestError to an error layout whose refresh
 * this fragment handles. Tapping a row submits its text to the WholeSearchListener.
 */
package com.obdenix.home.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.home.binding.SearchRecommendListBinding
import app.ui.BaseListFragment
import com.obdenix.home.R
import com.obdenix.home.model.SearchHistoryResult.SearchesBean
import com.obdenix.home.model.SearchQuickResult.StockBean
import com.obdenix.home.presenter.HomeSearchPresenter
import com.obdenix.home.presenter.SearchSuggestView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.toolkit.util.ViewUtils
import listener.WholeSearchListener

class SearchRecommendFragment :
    BaseListFragment<HomeSearchPresenter, SearchRecommendListBinding>(), SearchSuggestView,
    CommonDataErrorView.OnRefreshListener {
    private var adapter: BaseRvQuickAdapter<SearchesBean>? = null
    /**
     * Null until onInitExtra runs; after that it holds 1 or the int found in the extras or saved
     * state.
     */
    private var type: Int? = null
    private var listener: WholeSearchListener? = null

    companion object {
        /**
         * Stores the list type in the arguments bundle under "type", which onInitExtra reads back.
         */
        fun newInstance(type: Int): SearchRecommendFragment {
            val bundle = Bundle().apply {
                putInt("type", type)
            }
            val fragment = SearchRecommendFragment().apply {
                arguments = bundle
            }
            return fragment
        }
    }

    /**
     * Asks for confirmation with the hint_clean_history text. The callback given to
     * showErrorDialog calls the presenter's loadHotWords.
     */
    private fun confirmClearHistory() {
        showErrorDialog(null, getString(com.obdenix.xnframework.app.R.string.hint_clean_history), {
            mPresenter?.loadHotWords()
        }, null, false)
    }

    override fun prepareLoadMore() {

    }

    /**
     * Every base list refresh reloads the list for the current type. The request parameters are
     * not used.
     */
    override fun requestData(
        isRefresh: Boolean,
        isPullUp: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        requestByType()
    }

    override fun getViewBinding(group: ViewGroup?): SearchRecommendListBinding {
        return SearchRecommendListBinding.inflate(layoutInflater, group, false)
    }

    override fun initPresenter(): HomeSearchPresenter {
        return HomeSearchPresenter(this)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.search_recommend_list
    }

    override fun initView(view: View) {
        adapter =
            object : BaseRvQuickAdapter<SearchesBean>(com.obdenix.xnframework.app.R.layout.common_label_item, null) {
                override fun convert(holder: BaseRvViewHolder, item: SearchesBean) {
                    // A null searchtext is shown as an empty label.
                    holder.setText(R.id.tvLabel, item.searchtext ?: "")
                }

                override fun itemClick(holder: BaseRvViewHolder, position: Int) {
                    // The bounds check ignores a position outside the current data instead of
                    // throwing.
                    if (position >= 0 && position < data.size) {
                        listener?.onKeywordSubmit(data[position].searchtext)
                    }
                }
            }
        mBinding?.listView?.setAdapter(adapter!!)
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    /**
     * Does nothing once the fragment is unavailable. The data is replaced and scrolled to the top.
     * An empty result hides tvOpera and shows the empty view. A non-empty result shows tvOpera
     * only for type 1, so the clear action never appears over an empty history.
     */
    override fun showSuggestions(list: ArrayList<SearchesBean>?) {
        if (!checkAvailable()) {
            return
        }
        mBinding?.let {
            val listSearch = it.listView
            adapter?.setNewInstance(list)
            listSearch.scrollToPosition(0)
            if (adapter?.data.isNullOrEmpty()) {
                mBinding?.tvOpera?.visibility = View.GONE
                adapter?.showEmptyView()
            } else {
                mBinding?.tvOpera?.visibility =
                    if (type != null && type == 1) View.VISIBLE else View.GONE
            }
        }
        // Reached whenever the fragment is available, even if mBinding was null and nothing was
        // drawn.
        listener?.onSearchCancel()
    }

    /**
     * After the base error handling, the adapter shows its error layout with this fragment as the
     * OnRefreshListener.
     */
    override fun requestError() {
        super.requestError()
        adapter?.setErrorLayout(this@SearchRecommendFragment)
    }


    override fun showSuggestionGroup(keyword: String?, list: ArrayList<StockBean>?) {

    }

    /**
     * Shows progress first. A type other than 1 or 2 starts no load.
     */
    fun requestByType() {
        showProgress()
        if (type != null && type == 1) {
            mPresenter?.loadSearchHistory()
        } else if (type != null && type == 2) {
            mPresenter?.loadSearchRecords()
        }
    }


    fun setOnWholeSearchListener(listener: WholeSearchListener?) {
        this.listener = listener
    }

    override fun onInitExtra(extra: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(extra, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so type stays null only when there are no
        // extras. Extras without "type" give 0, which matches neither branch below.
        type = extra?.getInt("type")
        // Saved state is consulted only when no extras were given.
        if (savedInstanceState != null && type == null) {
            type = savedInstanceState.getInt("type")
        }
        // Defaults to the history list.
        if (type == null) {
            type = 1
        }
        // For history, tvOpera becomes a delete label: the icon_delete glyph and the title text,
        // joined by format_two_content_with_space and drawn in the icon font. Tapping it opens
        // confirmClearHistory. This setup is skipped while mBinding is null.
        if (type != null && type == 1) {
            mBinding?.tvOpera?.let {
                applyIconFont(it)
                val label = String.format(
                    getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                    getString(com.obdenix.xnframework.app.R.string.icon_delete),
                    getString(R.string.title_search_history_delete)
                )
                it.text = label
                ViewUtils.setClickListener(mBinding?.tvOpera) {
                    confirmClearHistory()
                }
            }
        } else if (type != null && type == 2) {
            // Records have no clear action.
            mBinding?.tvOpera?.visibility = View.GONE
        }
    }
}
