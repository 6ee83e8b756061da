/*
 * Lets the user pick one of their stock groups, lists that group's stocks, and hands the result to
 * a SelectCallback. Loading runs in two stages. requestData asks the presenter for the groups, and
 * showResultsPage keeps or replaces selectedGroup before calling refreshSelectedGroup, which
 * relabels the header and requests that group's stocks, received by showResults and put into the
 * adapter. Tapping the group label opens a picker that repeats the second stage, while the
 * add-stock views open another page whose OK result reloads the groups. The page type and selected
 * group survive recreation through saved state under "type" and "source".
 */
package com.obdenix.information.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.ui.BaseListFragment
import app.information.binding.SearchStockBinding
import callbacks.SelectCallback
import com.obdenix.information.R
import com.obdenix.information.adapter.SelectStockAdapter
import com.obdenix.information.model.SelectStockGroupResult
import com.obdenix.information.model.SelectStockResult
import com.obdenix.information.presenter.SearchResultView
import com.obdenix.information.presenter.StockGroupPresenter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

class SearchStockFragment : BaseListFragment<StockGroupPresenter, SearchStockBinding>(),
        SearchResultView, SelectStockAdapter.OnStockItemClickListener {
    /**
     * Chooses the confirm button text in onInitExtra: 2 and 3 pick their own strings and anything
     * else the default; a null is replaced with 1 there and when saving.
     */
    private var pageType: Int? = null

    /**
     * Group whose stocks are listed; its id and name go to the listener on confirm, and it is
     * passed to the stock page under "source".
     */
    private var selectedGroup: SelectStockGroupResult? = null

    /**
     * Last non-empty group list received; an empty result leaves it unchanged, and while it is
     * null the group picker does not open.
     */
    private var groupList: ArrayList<SelectStockGroupResult>? = null

    private var adapter: SelectStockAdapter? = null

    /**
     * Receives either the tapped stock name or the confirmed group; set to null in onDestroy.
     */
    private var filterListener: SelectCallback? = null

    /**
     * Created in registerLauncher and unregistered in onDestroy; opening the stock page through it
     * routes that page's result to onOpenPageResult.
     */
    private var resultLauncher: ActivityResultLauncher<android.content.Intent>? = null

    override fun initLayoutInflater(): Int {
        return R.layout.information_search_stock_fragment
    }

    fun setOnFilterSelectListener(filterListener: SelectCallback?) {
        this.filterListener = filterListener
    }

    /**
     * Joins the adapter's stock names with commas and skips empty names; testing the builder
     * rather than the item index keeps a skipped first item from leaving a leading comma, so names
     * "A", "", "B" give "A,B". A null or empty adapter yields an empty string.
     */
    private fun joinStockNames(): String {
        val builder = StringBuilder()
        adapter?.data?.forEach { bean ->
            val name = ExStringUtils.getString(bean.stkname)
            if (!StringUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(",")
                }
                builder.append(name)
            }
        }
        return builder.toString()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openMyStockPage(v: View) {
        val extras = Bundle()
        // When the opened page returns OK, onOpenPageResult reloads the groups.
        extras.putSerializable("source", selectedGroup)
        openRouterResult("sirm://router/my_stock", extras, resultLauncher)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAddStockClick(v: View) {
        // Despite its name, this only opens the group picker; initView binds it to the group name
        // label.
        showGroupPicker()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClick(v: View) {
        // A null adapter makes this test false, so confirmation goes on; an empty list stops here
        // with the hint dialog.
        if (adapter?.let { it.data.size <= 0 } == true) {
            showErrorHintDialog(getString(R.string.hint_init_stock))
            return
        }
        // With no selected group, nothing is reported.
        this.selectedGroup?.apply {
            filterListener?.onTextsEntered(id, name, joinStockNames())
        }
    }

    private fun onOpenPageResult(result: SelectResult) {
        // Any other result code, such as a cancel, leaves the current data untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            // Reloading the groups lets showResultsPage re-check whether the selected group is
            // still in the list.
            mPresenter?.loadGroupList(showProgress = true, groupName = null, action = 0)
        }
    }

    override fun initPresenter(): StockGroupPresenter {
        return StockGroupPresenter(this)
    }

    /**
     * Left empty, so load-more requests do nothing here.
     */
    override fun prepareLoadMore() {
    }

    override fun showResults(list: ArrayList<Any?>?, page: String?) {
        // Returns before touching any views when checkAvailable reports the fragment unusable.
        if (!checkAvailable()) {
            return
        }
        mBinding?.apply {
            val detailContainer = stockDetailContainer
            val addContainer = addStockContainer
            val listView = listView
            // Ends the list's refresh state before the adapter check, so it also stops when the
            // adapter is null.
            listView.finish(true)
            adapter?.apply {
                // Replaces the whole list and scrolls to the top; an empty or null list shows the
                // add-stock container instead of the details.
                @Suppress("UNCHECKED_CAST") setNewInstance(list as ArrayList<SelectStockResult.DetailsBean>?)
                listView.scrollToPosition(0)
                if (data.isEmpty()) {
                    detailContainer.visibility = View.GONE
                    addContainer.visibility = View.VISIBLE
                } else {
                    addContainer.visibility = View.GONE
                    detailContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only sync is used, and it becomes the showProgress argument of loadGroupList; first, extras
     * and body are ignored.
     */
    override fun requestData(
            first: Boolean,
            sync: Boolean,
            extras: HashMap<String, Any>,
            body: HashMap<String, StringBuilder>
    ) {
        mPresenter?.loadGroupList(sync, null, 0,
                hideProgressOnSuccess = false,
        )
    }

    override fun showResultsPage(
            items: ArrayList<Any?>?,
            page: String?,
            sync: Int,
    ) {
        // The cast runs before the availability check; a null list is treated like an empty one
        // below.
        @Suppress("UNCHECKED_CAST") val list = items as ArrayList<SelectStockGroupResult>?
        if (!checkAvailable()) {
            return
        }
        mBinding?.apply {
            val detailContainer = stockDetailContainer
            val addContainer = addStockContainer
            // With no groups, shows the add-stock view and returns from the whole method because
            // apply is inline; groupList and selectedGroup keep their old values.
            if (list.isNullOrEmpty()) {
                detailContainer.visibility = View.GONE
                addContainer.visibility = View.VISIBLE
                return
            }
            groupList = list
            // Fall back to the first group when the current one is missing from the list
            selectedGroup?.apply {
                // Example: a selected id 7 with list ids 3 and 5 never sets hasSelected, so the
                // group with id 3 is selected; with ids 5 and 7 the selection stays.
                var hasSelected = false
                val id = this.id
                list.forEach { item ->
                    if (id == item.id) {
                        hasSelected = true
                        return@forEach
                    }
                }
                if (!hasSelected) {
                    selectedGroup = list[0]
                }
            } ?: {
                selectedGroup = list[0]
            }.invoke()
            // Relabels and reloads the stocks without sync, even when the selected group did not
            // change.
            refreshSelectedGroup(false)
        }
    }

    private fun showGroupPicker() {
        groupList?.apply {
            // Stays 0 when the selected group is not in the list, so the picker starts on the
            // first entry.
            var selectedIndex = 0
            val options = ArrayList<String>()
            forEachIndexed { index, item ->
                options.add(item.name)
                selectedGroup?.apply {
                    if (id == item.id) {
                        selectedIndex = index
                    }
                }
            }
            val pickerView = NewsContentHelper.getInstance().createOptionPicker(mContext, options,
                    getString(com.obdenix.xnframework.app.R.string.my_select_stock), selectedIndex
            ) { options1: Int, option2: Int, option3: Int, v: View? ->
                onGroupPicked(this, options1, option2, option3, v)
            }
            // Does not show the picker when the helper returns null or the fragment is no longer
            // available.
            if (pickerView != null && checkAvailable()) {
                pickerView.show()
            }
        }
    }

    /**
     * Shows the group name followed by the arrow icon, then asks the presenter for that group's
     * stocks. sync is false after a group-list load and true after a manual pick; a null group
     * still triggers the load, with a null id.
     */
    private fun refreshSelectedGroup(sync: Boolean) {
        mBinding?.apply {
            tvStockGroupName.apply {
                val content = String.format(
                        getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                        ExStringUtils.getString(selectedGroup?.name),
                        getString(com.obdenix.xnframework.app.R.string.icon_arrow_down)
                )
                text = content
            }
        }
        mPresenter?.loadGroupStocks(selectedGroup?.id,
                sync
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onGroupPicked(
            list: ArrayList<SelectStockGroupResult>,
            options1: Int,
            option2: Int,
            option3: Int,
            v: View?,
    ) {
        // options1 must be a valid index, 0 to size - 1; anything else is ignored.
        if (options1 < 0 || options1 >= list.size) {
            return
        }
        selectedGroup = list[options1]
        refreshSelectedGroup(true)
    }

    override fun getViewBinding(group: ViewGroup?): SearchStockBinding {
        return SearchStockBinding.inflate(layoutInflater, group, false)
    }

    /**
     * Creates the adapter with an empty list before any data arrives and makes this fragment the
     * list's refresh listener and the adapter's item-click listener.
     */
    override fun initView(view: View) {
        mBinding?.apply {
            applyIconFont(tvStockGroupName)
            applyIconFont(tvArrow)
            val mAdapter = SelectStockAdapter(ArrayList())
            adapter = mAdapter
            mAdapter.setOnStockItemClickListener(this@SearchStockFragment)
            listView.setAdapter(mAdapter)
            listView.setOnRefreshOrLoadListener(this@SearchStockFragment)
            // Both the add-stock text and the all-stock container open the stock page; their
            // clicks are debounced with an interval of 500.
            ViewUtils.setDebounceClicks(arrayOf(tvAddStock, allStockContainer),
                    500) {
                openMyStockPage(it)
            }
            ViewUtils.setDebounceClick(tvStockGroupName,
                    500) {
                onAddStockClick(it)
            }
            ViewUtils.setDefaultDebounceClick(tvRelation) {
                onConfirmClick(it)
            }
        }
    }

    override fun onStockItemClick(item: SelectStockResult.DetailsBean) {
        // Only the stock name is passed on, and it may be null.
        filterListener?.onTextChosen(item?.stkname)
    }

    override fun onDestroy() {
        this@SearchStockFragment.filterListener = null
        // Releases the launcher and the listener before the base class tears down.
        resultLauncher?.unregister()
        resultLauncher = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null type is saved as 1, matching the default in onInitExtra.
        outState.putInt("type", pageType ?: 1)
        outState.putSerializable("source", selectedGroup)
    }

    override fun onStart() {
        super.onStart()
        // After the first load, each later start reloads everything, beginning with the group
        // list.
        if (!mFirstLoad) {
            refresh()
        }
    }

    override fun onInitExtra(extra: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(extra, savedInstanceState)
        // When extra exists, a missing "type" gives 1, so the saved value below is used only when
        // extra is null.
        this.pageType = extra?.getInt("type", 1)
        savedInstanceState?.apply {
            if (pageType == null) {
                this@SearchStockFragment.pageType = getInt("type")
            }
            // Restores the saved group only if none is set yet, using the typed getSerializable on
            // API 33 and later and a checked cast on older versions.
            if (selectedGroup == null) {
                val key = "source"
                selectedGroup = if (!NewsContentHelper.getInstance().run {
                            StringUtils.isEmpty(key)
                        }) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        getSerializable(key, SelectStockGroupResult::class.java)
                    else
                        (getSerializable(key) as? SelectStockGroupResult)
                } else null
            }
        }
        if (pageType == null) {
            pageType = 1
        }
        mBinding?.apply {
            tvRelation.apply {
                // Sets the confirm button text from pageType: 2 gives the news text, 3 the cast
                // text, and anything else the information text.
                when (this@SearchStockFragment.pageType) {
                    2 -> text = getString(R.string.title_relation_news)
                    3 -> text = getString(R.string.title_relation_cast)
                    else -> text = getString(R.string.title_relation_information)
                }
            }
        }
    }

    override fun registerLauncher() {
        super.registerLauncher()
        // The callback passes each page result on to onOpenPageResult.
        resultLauncher = registerForActivityResult(
                OpenPageContract()
        ) { result: SelectResult? ->
            onOpenPageResult(result!!)
        }
    }

    companion object {
        /**
         * Stores the type under "type" in the arguments; onInitExtra reads "type" with a default
         * of 1.
         */
        fun newInstance(type: Int): SearchStockFragment {
            val fragment = SearchStockFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
