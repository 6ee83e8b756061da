/*
 * Lists the stocks in one stock group and lets the user move a stock to the top, delete it, or add
 * more through a search page. The group id and title come from fragment arguments, from saved
 * state, or from reloadGroup, and the id controls whether requestData asks StockGroupPresenter for
 * data at all. The add button starts the search page through an activity-result launcher, and a
 * RESULT_OK return reloads the group. Each row's callbacks go to onStockTop and onStockDelete; a
 * delete first asks the user to confirm. showResults switches between the stock list and an "add
 * stock" container, depending on whether the group has any rows.
 */
package com.obdenix.home.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import com.obdenix.home.R
import com.obdenix.home.adapter.MySelectStockAdapter
import com.obdenix.information.model.SelectStockResult
import com.obdenix.information.presenter.SearchResultView
import com.obdenix.information.presenter.StockGroupPresenter
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import app.home.binding.SelectStockFragmentBinding
import app.ui.BaseListFragment

class MySelectStockFragment: BaseListFragment<StockGroupPresenter, SelectStockFragmentBinding>(),
    SearchResultView,
    MySelectStockAdapter.SelectStockItemListener {

    private var stockAdapter: MySelectStockAdapter? = null
    /**
     * An empty groupId means no network request; requestData then shows the empty state straight
     * away.
     */
    private var groupId: String? = null
    private var groupTitle: String? = null
    /**
     * Created in registerLauncher and unregistered in onDestroy; it sends the search page's result
     * to onSelectResult.
     */
    private var pageLauncher: ActivityResultLauncher<*>? = null

    override fun requestData(
        refresh: Boolean,
        forceLoad: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        if (StringUtils.isEmpty(groupId)) {
            showResults(null, groupId)
            return
        }
        mPresenter?.loadGroupStocks(groupId, forceLoad)
    }

    private fun openStockSearch(v: View) {
        val bundle = Bundle()
        bundle.putString("id", groupId)
        bundle.putString("title", groupTitle)
        // The group id and title go to the search page under the same "id" and "title" keys this
        // fragment reads in onInitExtra.
        openRouterResult("sirm://router/my_stock_search", bundle, pageLauncher)
    }

    private fun onSelectResult(result: SelectResult) {
        val selectCode = result.resultCode
        // Only a RESULT_OK return reloads the group; a cancelled search leaves the list untouched.
        if (selectCode != null && selectCode == Activity.RESULT_OK) {
            reloadGroup(groupId, groupTitle, true)
        }
    }

    /**
     * setSearched(true) stops onInitExtra from replacing this id and title with the original
     * arguments. The refresh happens only after the first load; before that, the new id is simply
     * used by the first request.
     */
    fun reloadGroup(groupId: String?, groupTitle: String?, autoRefresh: Boolean) {
        setSearched(true)
        this.groupId = groupId
        this.groupTitle = groupTitle
        if (autoRefresh && !mFirstLoad) {
            refresh()
        }
    }

    private fun confirmDeleteStock(code: String, name: String?) {
        // An empty stock code means nothing to delete, so no dialog is shown.
        if (StringUtils.isEmpty(code)) {
            return
        }

        if (checkAvailable()) {
            val builder = XPopup.Builder(context)
            // The message is built from the group title and stock name, each passed through
            // ExStringUtils.getString. Only the delete button runs deleteStock; the cancel button
            // has no action.
            builder.asConfirm(
                getString(com.obdenix.mobile.baseui.R.string.prompt),
                String.format(getString(R.string.format_stock_group_stock_delete),
                    ExStringUtils.getString(groupTitle),
                    ExStringUtils.getString(name)),
                getString(com.obdenix.mobile.baseui.R.string.cancel),
                getString(com.obdenix.xnframework.app.R.string.title_delete),
                { deleteStock(code) }, null, false
            )
                .show()
        }
    }

    private fun deleteStock(id: String) {
        // Uses the groupId current at confirm time, not the one from when the dialog opened.
        mPresenter?.removeStockFromGroup(groupId, id)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.my_select_stock_fragment
    }

    override fun initView(rootView: View) {
        mBinding?.let {
            // Clicks within 500 ms of each other are debounced, so a double tap starts the search
            // page only once.
            ViewUtils.setOnDebounceClickListener(it.tvAddGroup, 500L) { v ->
                openStockSearch(v)
            }

            val adapter = MySelectStockAdapter(null)
            stockAdapter = adapter
            adapter.setOnSelectStockItemClickListener(this)
            it.listView.setAdapter(adapter)
            it.listView.setOnRefreshOrLoadListener(this)
        }
    }

    override fun prepareLoadMore() {
    }

    override fun onDestroy() {
        pageLauncher?.unregister()
        pageLauncher = null

        // The item listener is cleared so the adapter stops calling back into this fragment after
        // destruction.
        stockAdapter?.setOnSelectStockItemClickListener(null)
        super.onDestroy()
    }

    override fun onInitExtra(args: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(args, savedInstanceState)

        // Arguments are read only before any reloadGroup call. Saved state below then fills in
        // only the fields that are still empty.
        if (!isSearched() && args != null) {
            groupId = args.getString("id")
            groupTitle = args.getString("title")
        }

        savedInstanceState?.let {
            if (StringUtils.isEmpty(groupId)) {
                groupId = it.getString("id")
            }

            if (StringUtils.isEmpty(groupTitle)) {
                groupTitle = it.getString("title")
            }
        }
    }

    override fun onStockTop(item: SelectStockResult.DetailsBean) {
        item?.let {
            // Moving a stock to the top uses the row's own listId together with its stock code.
            mPresenter?.topStockInGroup(it.listId, it.stkcode)
        }
    }

    override fun onStockDelete(item: SelectStockResult.DetailsBean) {
        item?.let {
            confirmDeleteStock(it.stkcode, it.stkname)
        }
    }

    override fun getViewBinding(parent: ViewGroup?): SelectStockFragmentBinding {
        return SelectStockFragmentBinding.inflate(layoutInflater, parent, false)
    }

    override fun initPresenter(): StockGroupPresenter {
        return StockGroupPresenter(this)
    }

    override fun showResults(result: ArrayList<Any?>?, requestDate: String?) {
        if (!checkAvailable()) {
            return
        }

        // The second argument carries the group id the response was requested for; a response is
        // applied only when it matches the current groupId or no group is set. For example, after
        // switching from group A to B, a late reply for A is ignored.
        if (StringUtils.isEmpty(groupId) ||
            groupId == requestDate) {
            mBinding?.let {
                val stockContainer = it.stockDetailContainer
                val noStockContainer = it.addStockContainer
                val listView = it.listView
                // The list is always finished as a first-page refresh, because each response
                // replaces the whole group's rows.
                listView.finish(true)
                stockAdapter?.let {
                    val adapter = it
                    @Suppress("UNCHECKED_CAST")
                    adapter.setNewInstance(result as ArrayList<SelectStockResult.DetailsBean>?)
                    listView.scrollToPosition(0)
                    // With no rows, the list container is hidden and the "add stock" container is
                    // shown; otherwise the reverse.
                    if (adapter.data.isEmpty()) {
                        stockContainer.visibility = View.GONE
                        noStockContainer.visibility = View.VISIBLE
                    } else {
                        noStockContainer.visibility = View.GONE
                        stockContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun showResultsPage(
        result: ArrayList<Any?>?,
        requestDate: String?,
        pageNo: Int
    ) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same keys onInitExtra reads, so a recreated fragment keeps its group.
        outState.putString("id", groupId)
        outState.putString("title", groupTitle)
    }

    companion object {
        fun newInstance(id: String?, title: String?): MySelectStockFragment {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("title", title)
            val fragment = MySelectStockFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun registerLauncher() {
        super.registerLauncher()
        // The contract's result is cast to SelectResult before it goes to onSelectResult.
        pageLauncher = registerForActivityResult(OpenPageContract()) { result ->
            onSelectResult(
                result as SelectResult
            )
        }
    }
}
