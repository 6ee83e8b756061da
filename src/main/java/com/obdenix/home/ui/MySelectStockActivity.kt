/*
 * Shows one stock group as a tabbed pager: a holdings tab followed by six news-style list tabs,
 * each filtered by the group's id. The group comes from the intent or, when it is missing or has a
 * blank id, from the presenter's loadGroupList, which answers in showResultsPage. Picking a group
 * from the dialog, a default-group callback or a search result updates the title and sends the new
 * id to every tab through updateFragmentFilters, flagging only the current tab. sortType holds the
 * current tab index, is restored from saved state, and works with tabTitles to tell a tab's first
 * visit from a revisit. registerLauncher must run before either search entry, because both use
 * searchLauncher with !!.
 */
package com.obdenix.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.information.model.SelectStockGroupResult
import com.obdenix.information.presenter.SearchResultView
import com.obdenix.information.presenter.StockGroupPresenter
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.TabViewPagerView
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import app.home.binding.SelectStockActivityBinding
import app.torvonia.StockGroupDialog
import java.util.ArrayList

@Router(scheme = "sirm", host = "router", path = "/my_stock")
class MySelectStockActivity :
    BaseActivity<StockGroupPresenter, SelectStockActivityBinding>(), SearchResultView,
    StockGroupDialog.OnStockGroupItemClickListener {

    /**
     * 默认选择的股票池
     */
    private var selectedGroup: SelectStockGroupResult? = null

    /**
     * Index of the current tab, from 0 to 6 in the order built by buildTabFragments. It is read
     * from the intent extra sort, overridden by saved state, and updated by the tab listener.
     */
    private var sortType: Int = 0

    //搜索
    private var searchLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Kept so updateFragmentFilters can push a new group into each tab. A field stays null if its
     * newInstance call returned null, and the ?. calls then skip that tab.
     */
    private var groupStockFragment: MySelectStockFragment? = null
    private var reportFragment: StockGroupListFragment? = null
    private var newsFragment: StockGroupListFragment? = null
    private var govNewsFragment: StockGroupListFragment? = null
    private var bulletinFragment: StockGroupListFragment? = null
    private var confFragment: StockGroupListFragment? = null
    private var investorFragment: StockGroupListFragment? = null
    /**
     * Tabs already visited, keyed by ExStringUtils.getString of the tab index. A tab missing from
     * this list is only recorded when first selected; a tab already in it has its filters applied
     * again.
     */
    private val tabTitles = ArrayList<String>()

    /**
     * Creates the seven tab fragments in a fixed order that the indexes in updateFragmentFilters
     * and the names in select_stock_tab rely on: 0 holdings, then REPORT, NEWS, government news,
     * BULLETIN, CONF and INVESTOR. Each result is stored in its field and added to the list only
     * when non-null.
     */
    private fun buildTabFragments(): ArrayList<Fragment?> {
        val titleFragments = ArrayList<Fragment?>()
        groupStockFragment = MySelectStockFragment.newInstance(selectedGroup?.id, selectedGroup?.name)?.apply {
            titleFragments.add(this)
        }
        reportFragment = StockGroupListFragment.newInstance(
            selectedGroup?.id,
            "REPORT",
            null
        )?.apply {
            titleFragments.add(this)
        }
        // A comma-separated list of type codes lets one tab merge several feeds. This is the only
        // tab given a non-null third argument, a title string.
        newsFragment = StockGroupListFragment.newInstance(
            selectedGroup?.id,
            "NEWS,CJAUTONEWS,CJCAST",
            getString(com.obdenix.xnframework.app.R.string.title_official_default)
        )?.apply {
            titleFragments.add(this)
        }
        govNewsFragment = StockGroupListFragment.newInstance(
            selectedGroup?.id,
            "CJGOVNEWS,IMPNEWS",
            null
        )?.apply {
            titleFragments.add(this)
        }
        bulletinFragment = StockGroupListFragment.newInstance(
            selectedGroup?.id,
            "BULLETIN,THIRDMARKETGG,HKMARKETGG",
            null
        )?.apply {
            titleFragments.add(this)
        }
        confFragment = StockGroupListFragment.newInstance(
            selectedGroup?.id,
            "CONF",
            null
        )?.apply {
            titleFragments.add(this)
        }
        investorFragment = StockGroupListFragment.newInstance(
            selectedGroup?.id,
            "INVESTOR",
            null
        )?.apply {
            titleFragments.add(this)
        }
        return titleFragments
    }

    private fun onTitleClick(view: View) {
        showStockGroupDialog()
    }

    private fun onSearchClick(view: View) {
        // searchLauncher is assigned in registerLauncher; the !! throws if this runs before that,
        // or after onDestroy has cleared it.
        openRouterResult(ROUTER_MY_SEL_STOCK_SEARCH, null, searchLauncher!!)
    }

    /**
     * Sends the group id to all seven tabs and passes true only to the tab whose position equals
     * tabIndex. For example, tabIndex 2 gives newsFragment true and every other tab false; a null
     * tabIndex gives false to all.
     */
    private fun updateFragmentFilters(tabIndex: Int?, id: String?, name: String?) {
        groupStockFragment?.reloadGroup(id, name,tabIndex==0)
        reportFragment?.setStockGroup(id,tabIndex==1)
        newsFragment?.setStockGroup(id,tabIndex==2)
        govNewsFragment?.setStockGroup(id,tabIndex==3)
        bulletinFragment?.setStockGroup(id,tabIndex==4)
        confFragment?.setStockGroup(id,tabIndex==5)
        investorFragment?.setStockGroup(id,tabIndex==6)
    }

    /**
     * 搜索页面选择结果
     */
    private fun onSelectResult(result: SelectResult) {
        // Only an OK result has an effect. With a group already chosen, the current tab's filters
        // are applied again with it and the return skips the reload; with no group, the group list
        // is fetched from the presenter instead.
        if (Activity.RESULT_OK == result.resultCode) {
            selectedGroup?.let {
                updateFragmentFilters(mBinding?.tabVp?.currentItem, it.id, it.name)
                return
            }
            mPresenter?.loadGroupList(true, null, 0)
        }
    }

    /**
     * Builds the pager and its listener. It is called from initData, showResultsPage and
     * onGroupSelected, and each call appends the current tab title again and installs a new
     * fragment set.
     */
    private fun setupTabs() {
        mBinding?.run {
            updateTitle(false)
            // Marks the starting tab as visited, so selecting it again later re-applies the
            // filters instead of counting as a first visit.
            tabTitles.add(ExStringUtils.getString(sortType))
            tabVp.setActivityFragments(this@MySelectStockActivity, buildTabFragments())
            val names = resources.getStringArray(R.array.select_stock_tab)
            tabVp.setupTabs(sortType, names)
            tabVp.setOnTabSelectedListener(object : TabViewPagerView.TabInterceptListener {
                // Returning true blocks the switch when the target equals sortType. Otherwise, a
                // first visit only records the tab, while a revisit applies the current group
                // again with position as the current tab. sortType is updated before the switch is
                // allowed.
                override fun shouldIntercept(position: Int): Boolean {
                    //手动滑动更新数据
                    if (sortType == position) {
                        return true
                    }
                    if (!tabTitles.contains(ExStringUtils.getString(position))) {
                        tabTitles.add(ExStringUtils.getString(position))
                    } else {
                        updateFragmentFilters(position, selectedGroup?.id, selectedGroup?.name)
                    }
                    sortType = position
                    return false
                }
            })
            // Shows the pager and hides the empty-group prompt, which reverses the empty state set
            // in showResultsPage.
            tabVp.visibility = View.VISIBLE
            addStockGroupContainer.visibility = View.GONE
        }
    }

    /**
     * 弹出股票池弹窗
     */
    private fun showStockGroupDialog() {
        // A dialog already held under the tag is removed in the same transaction before the new
        // one is added, so a second tap replaces the earlier dialog. Nothing is shown when
        // checkAvailable fails.
        val groupDialog = StockGroupDialog.newInstance(
            selectedGroup?.id,
            selectedGroup?.name
        )?.apply {
            setOnStockGroupItemClickListener(this@MySelectStockActivity)
        }
        val ft = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("StockGroupDialog")
            ?.let { fragment -> ft.remove(fragment) }
        if (checkAvailable()) {
            groupDialog?.show(ft, "StockGroupDialog")
        }
    }

    /**
     * 刷新标题
     * @param refreshNetData 是否刷新列表数据
     */
    private fun updateTitle(refreshNetData: Boolean) {
        // Uses the group name, wrapped in the default-group format when isDefault_list is true. It
        // is passed with title_stock_group_default as the alternative text for a null name, then
        // joined through a two-part format with the down-arrow icon that the title tap relies on
        // to open the picker.
        val title = if (selectedGroup?.isDefault_list ?: false) {
            String.format(
                getString(R.string.format_stock_group_name_default),
                ExStringUtils.getString(selectedGroup?.name)
            )
        } else {
            selectedGroup?.name
        }
        val titleText = String.format(
            getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
            ExStringUtils.getString(title, getString(R.string.title_stock_group_default)),
            getString(com.obdenix.xnframework.app.R.string.icon_arrow_down)
        )
        setTitleText(titleText)
        // Only a new selection reloads the tabs; a rename and the initial setup pass false.
        if (refreshNetData) {
            updateFragmentFilters(mBinding?.tabVp?.currentItem, selectedGroup?.id, selectedGroup?.name)
        }
    }

    /**
     * A rename changes only the title; the tabs keep their current filters.
     */
    override fun onGroupRenamed(group: SelectStockGroupResult?) {
        selectedGroup = group
        updateTitle(false)
    }

    override fun getMenuText(): String {
        return getString(com.obdenix.xnframework.app.R.string.icon_search)
    }

    override fun showResults(
        results: ArrayList<Any?>?,
        errorMessage: String?
    ) {

    }

    /**
     * 显示股票池列表弹窗选择的结果
     */
    override fun onItemClick(item: SelectStockGroupResult?) {
        // Stores the picked group and sends its id to every tab, flagging the current one.
        selectedGroup = item
        updateTitle(true)
    }

    /**
     * 股票池列表展示
     */
    override fun showResultsPage(
        groups: ArrayList<Any?>?,
        errorMessage: String?,
        showAdd: Int
    ) {
        // The cast expects the presenter to deliver only SelectStockGroupResult items.
        @Suppress("UNCHECKED_CAST")
        val results = groups as ArrayList<SelectStockGroupResult>?
        if (!checkAvailable()) return
        mBinding?.run {
            val tipNoStockGroup = addStockGroupContainer
            val groupFragment = tabVp
            if (results.isNullOrEmpty()) {
                groupFragment.visibility = View.GONE
                tipNoStockGroup.visibility = View.VISIBLE
                updateTitle(false)
                return
            }
            // Keeps the current group when its id is still in the list; otherwise falls back to
            // the first group, for example when the intent gave none or its id is no longer
            // present.
            if (null == selectedGroup || results.none { it.id == selectedGroup?.id }) {
                selectedGroup = results[0]
            }
            setupTabs()
        }
    }

    override fun getViewBinding(): SelectStockActivityBinding {
        return SelectStockActivityBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): StockGroupPresenter? {
        return StockGroupPresenter(this)
    }

    /**
     * Handles the default group like a dialog pick. A null group also switches the screen to the
     * empty-group prompt.
     */
    override fun onDefaultGroupSelected(group: SelectStockGroupResult?) {
        onItemClick(group)
        if (null == group) {
            mBinding?.apply {
                tabVp.visibility = View.GONE
                addStockGroupContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * While the empty prompt is showing, the pager has not been set up for a group, so the tabs
     * are built; otherwise only the title and the filters are refreshed.
     */
    override fun onGroupSelected(group: SelectStockGroupResult?) {
        selectedGroup = group
        if (mBinding?.addStockGroupContainer?.visibility == View.VISIBLE) {
            //刷新tab数据
            setupTabs()
            return
        }
        updateTitle(true)
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        intent?.let {
            // The starting tab comes from the extra sort. The group comes from the serializable
            // extra source, read with the typed call on SDK 33 and above and with a safe cast
            // below it.
            sortType = it.getIntExtra("sort", 0)
            NewsContentHelper.instance
            selectedGroup = if (StringUtils.isBlank("source")) {
                null
            } else if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("source", SelectStockGroupResult::class.java)
            } else {
                it.getSerializableExtra("source") as? SelectStockGroupResult
            }
        }

        // After recreation, the saved sortType replaces the one from the intent.
        savedInstanceState?.let {
            sortType = it.getInt("sort", 0)
        }
    }


    /**
     * A missing group or blank id starts a group-list load whose answer arrives in
     * showResultsPage; otherwise the tabs are built at once.
     */
    override fun initData() {
        //刷新股票池
        if (selectedGroup == null || StringUtils.isBlank(selectedGroup?.id)) {
            mPresenter?.loadGroupList(true, null, 0)
        } else {
            setupTabs()
        }
    }

    override fun initLayoutInflater(): Int = R.layout.my_select_stock_activity

    /**
     * Tapping the title opens the group dialog and the add button opens search; both use a 500 ms
     * single-click guard.
     */
    override fun initView() {
        getTitleView2()?.run {
            ellipsize = TextUtils.TruncateAt.MIDDLE
            ViewUtils.setOnSingleClickListener(this, 500L, ::onTitleClick)
        }
        getMenuTextView()?.run {
            textSize = 18f
        }
        mBinding?.run {
            ViewUtils.setOnSingleClickListener(tvAddGroup, 500L, ::onSearchClick)
        }
    }

    /**
     * The search button passes the current group's id and name as the extras id and title; the
     * search page reads id.
     */
    override fun onMenuStartClick() {
        super.onMenuStartClick()
        val extras = Bundle().also {
            selectedGroup?.let { group ->
                it.putString("id", group.id)
                it.putString("title", group.name)
            }
        }
        openRouterResult(ROUTER_MY_SEL_STOCK_SEARCH, extras, searchLauncher!!)
    }


    /**
     * Unregisters the launcher so its callback no longer reaches this activity once it is
     * destroyed.
     */
    override fun onDestroy() {
        searchLauncher?.unregister()
        searchLauncher = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("sort",sortType)
    }

    override fun registerLauncher() {
        super.registerLauncher()
        // A null result from OpenPageContract is ignored; a non-null one goes to onSelectResult.
        searchLauncher = registerForActivityResult(OpenPageContract()) {
            onSelectResult(it ?: return@registerForActivityResult)
        }
    }


    /**
     * Router address of MySelectStockSearchActivity, matching its annotation path.
     */
    companion object {
        /**
         * 搜索页
         */
        const val ROUTER_MY_SEL_STOCK_SEARCH = "sirm://router/my_stock_search"
    }
}
