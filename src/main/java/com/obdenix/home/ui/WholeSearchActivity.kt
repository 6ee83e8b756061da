/*
 * Hosts a search screen in one of two modes, chosen by the intent's "type" extra. In whole-network
 * mode it switches between a default result fragment and a keyword result fragment, and it adds a
 * filter drawer and a range popup. The other mode switches between the default result fragment and
 * a quick-search fragment as the text changes, and sends submits to a report search page.
 * Fragments are swapped with show/hide through switchFragments, and instances already in the
 * fragment manager are reused after recreation. Filter values are kept here and pushed to the
 * keyword result fragment on confirm and back into the filter fragment when the drawer closes.
 * initView reads the mode flag set in handleIntent, so handleIntent has to run first.
 */
package com.obdenix.home.ui

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.drawerlayout.widget.DrawerLayout
import app.home.binding.ActivityWholeSearchBinding
import listener.WholeSearchListener
import app.layout.ValueListBinding
import app.ui.CodeInputFragment
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.home.presenter.SearchResultPresenter
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.SearchFieldBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R as FrameworkR
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/*
* 全网搜索页面
* */
@Router(scheme = "sirm", host = "router", path = "/whole_search")
class WholeSearchActivity : BaseActivity<SearchResultPresenter, ActivityWholeSearchBinding>(),
    WholeSearchListener {
    /**
     * Default result list, shown on entry when there is no keyword and whenever the search box is
     * emptied or refocused.
     */
    private var resultFragment: WholeSearchFragment? = null
    private var quickFragment: SearchQuickFragment? = null   //快捷搜索
    private var researchFragment: HomeSearchResultFragment? = null
    private var filterFragment: SearchFilterFragment? = null //搜索过滤
    /**
     * Set by onKeywordSubmit so that the text change caused by setSearchText does not open quick
     * search; onTextChange clears it the first time it sees it.
     */
    private var skipNextTextChange = false
    /**
     * Tab restored from the saved "sort" value and applied to an existing WholeSearchFragment in
     * bindExistingFragments.
     */
    private var sortType = 0
    /**
     * Registered in registerLauncher; onSubmit dereferences it with !! in the non-whole mode, so
     * it must be registered before a submit there.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * Built once in showRangePopup; later events do not rebuild it or change its list.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Index of the checked popup row, set by parseRangeOptions and itemClick and used to clear the
     * old check.
     */
    private var selectedRangeIndex: Int = 0

    /**
     * Comma-separated type ids sent with every keyword search until a filter bean replaces them.
     */
    private var searchTypes: String =
        "NEWS,CJAUTONEWS,CJCAST,EVENT,REPORT,CONF,BULLETIN,THIRDMARKETGG,HKMARKETGG,RATINGREPORT,BONDGG,BONDGG_2,REPORTCHART,INTERACTION,INVESTOR,CUSTOMERDOC,AUTONEWS_GG,ROADSHOW,IMPNEWS"
    /**
     * Defaults to the one-year limit; it becomes empty when the filter supplies explicit start or
     * end dates.
     */
    private var dateLimit: String = "DATE_LIMIT_YEAR"
    private var startDate: String = ""
    private var endDate: String = ""

    private var isWholeSearch = true //显示全网，还是只显示跳转股票研报
    private var searchHint: String = ""


    override fun initPresenter(): SearchResultPresenter? =null

    /**
     * Only the close event acts: it pushes the stored filter values back into the filter fragment.
     */
    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerOpened(drawerView: View) {
        }

        override fun onDrawerClosed(drawerView: View) {
            filterFragment?.setFilterParams(searchTypes, dateLimit, startDate, endDate)
        }

        override fun onDrawerStateChanged(newState: Int) {
        }
    }

    /**
     * The result from the opened page is not read; only a result fragment that is added and
     * visible is refreshed.
     */
    private fun refreshResultFragment(result: SelectResult?) {
        resultFragment?.takeIf { it.isAdded && it.isVisible }?.refresh()
    }

    /**
     * After recreation the fragment manager already holds the fragments, so this reattaches
     * fields, listeners and the saved tab instead of adding new instances. The quick fragment is
     * only bound in the non-whole mode.
     */
    private fun bindExistingFragments() {
        supportFragmentManager.fragments.forEach { fragment ->
            when (fragment) {
                is WholeSearchFragment -> {
                    resultFragment = fragment
                    fragment.setSelectedTab(sortType)
                    fragment.setOnWholeSearchListener(this)
                }

                is HomeSearchResultFragment -> {
                    researchFragment = fragment
                    fragment.setOnWholeSearchListener(this)
                }

                is SearchFilterFragment -> {
                    filterFragment = fragment
                }

                is SearchQuickFragment -> {
                    if (!isWholeSearch) {
                        quickFragment = fragment
                        fragment.setOnWholeSearchListener(this)
                    }
                }

                else -> {}
            }
        }
    }

    private fun showResultFragment() {
        // Already showing: skip the refresh and the fragment switch.
        if (resultFragment?.isVisible == true) return

        setDrawerLockMode(false)
        // An existing fragment is refreshed; a new one is only created here, and switchFragments
        // adds it to the container.
        resultFragment?.refresh() ?: WholeSearchFragment.newInstance().also {
            resultFragment = it
            it.setOnWholeSearchListener(this)
        }
        setMenuVisible(false)
        // The fragment hidden depends on the mode, because the research and quick fragments each
        // exist in only one mode.
        switchFragments(resultFragment, if (isWholeSearch) researchFragment else quickFragment)
    }

    private fun showQuickSearchFragment(keyword: String) {
        // Quick search exists only outside whole-network mode.
        if (isWholeSearch) return

        setDrawerLockMode(false)
        quickFragment?.search(keyword) ?: SearchQuickFragment.newInstance(keyword).also {
            quickFragment = it
            it.setOnWholeSearchListener(this)
        }
        setMenuVisible(false)
        switchFragments(quickFragment, resultFragment)
    }

    private fun setDrawerLockMode(unlocked: Boolean) {
        mBinding?.drawerLayout?.setDrawerLockMode(
            if (unlocked) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
    }

    /**
     * The first show adds the fragment to fragmentContainer and later shows reuse it; hide skips
     * fragments that were never added.
     */
    private fun switchFragments(show: CodeInputFragment<*, *>?, hide: CodeInputFragment<*, *>?) {
        show?.let {
            if (it.isAdded) {
                FragmentUtils.show(it)
            } else {
                FragmentUtils.add(supportFragmentManager, it, R.id.fragmentContainer)
            }
        }
        hide?.takeIf { it.isAdded }?.let { FragmentUtils.hide(it) }
    }

    private fun showResearchFragment(keyword: String?) {
        // An existing fragment gets the new text; otherwise a new one is created with the keyword.
        // Either way the drawer is unlocked and the range menu shown, the opposite of
        // showResultFragment.
        researchFragment?.setSearchText(keyword, true)
            ?: HomeSearchResultFragment.newInstance(keyword).also {
                researchFragment = it
                it.setOnWholeSearchListener(this)
            }

        switchFragments(researchFragment, resultFragment)
        setDrawerLockMode(true)
        setMenuVisible(true)
    }

    private fun initFilterFragment() {
        // Reuses a fragment found by bindExistingFragments and adds it to filterContainer only
        // once.
        val fragment = filterFragment ?: SearchFilterFragment().also { filterFragment = it }
        fragment.setOnWholeSearchListener(this)
        if (!fragment.isAdded) {
            FragmentUtils.add(supportFragmentManager, fragment, R.id.filterContainer)
        }
    }

    override fun onEditFocusChanged(editView: View, hasFocus: Boolean) {
        super.onEditFocusChanged(editView, hasFocus)
        if (!isWholeSearch) return
        // In whole-network mode, focusing the search box while the default list is hidden switches
        // back to it.
        if (hasFocus && resultFragment?.isHidden == true) {
            showResultFragment()
        }
    }

    /**
     * Each entry is split on commas and entries with fewer than two parts are dropped. For
     * example, "Title,title" with selectedField "title" gives an item built from ("title",
     * "Title", true) and sets selectedRangeIndex to that entry's array index. If nothing matches,
     * the index keeps its old value.
     */
    private fun parseRangeOptions(
        array: Array<out String>?,
        selectedField: String
    ): ArrayList<CommonSelectBean> {
        val list = arrayListOf<CommonSelectBean>()
        array?.forEachIndexed { index, s ->
            val item = s.split(",")
            if (item.size >= 2) {
                val field = item[1]
                if (field == selectedField) {
                    selectedRangeIndex = index
                }
                list.add(CommonSelectBean(field, item[0], field == selectedField))
            }
        }
        return list
    }

    private fun showRangePopup(selectedField: String) {
        // Without the menu text view there is nothing to anchor to or size by, so no popup is
        // built.
        val anchor = getMenuTextView() ?: return
        if (popupWindow == null) {
            val bind =
                ValueListBinding.bind(LayoutInflater.from(mContext).inflate(FrameworkR.layout.common_pop_list, null))
            // The width is the anchor's measured width, so the popup lines up with the menu label.
            popupWindow = PopupWindow(
                bind.root, anchor.measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popupWindow?.setBackgroundDrawable(
                ColorDrawable(
                    resources.getColor(
                        android.R.color.transparent, null
                    )
                )
            ) // 背景透明，才能响应外部点击
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true

            // 初始化列表
            bind.valueList.setAdapter(object : BaseRvQuickAdapter<CommonSelectBean>(
                FrameworkR.layout.common_choice_item,
                parseRangeOptions(
                    resources.getStringArray(FrameworkR.array.filter_search_range),
                    selectedField
                )
            ) {
                override fun convert(helper: BaseRvViewHolder, item: CommonSelectBean) {
                    val textView: TextView = helper.itemView.findViewById<TextView>(R.id.tvLabel)!!
                    textView.text = item.name
                    textView.isSelected = item.isSelected
                }

                // Unchecks the previous row, checks the tapped one, and shows its name in the
                // menu. It then passes its id to the research fragment as the search field and
                // remembers the index before dismissing.
                override fun itemClick(helper: BaseRvViewHolder, position: Int) {
                    if (selectedRangeIndex != position && selectedRangeIndex >= 0 && selectedRangeIndex < data.size) {
                        data[selectedRangeIndex].isSelected = false
                    }
                    if (position in data.indices) {
                        val item = data[position]
                        item.isSelected = true
                        setMenuText(item.name)
                        notifyDataSetChanged()
                        researchFragment?.updateHyperSearchField(item.id)
                        selectedRangeIndex = position
                    }
                    if (popupWindow?.isShowing == true) popupWindow?.dismiss()
                }
            })
        }
    }

    /**
     * Does nothing until an event has built the popup through showRangePopup.
     */
    private fun toggleRangePopup() {
        if (!checkAvailable()) return
        val anchor = getMenuTextView() ?: return
        popupWindow?.let {
            if (it.isShowing) it.dismiss()
            else it.showAsDropDown(anchor, DensityUtils.dpToPx(3f), 0)
        }
    }

    override fun openFilterDrawer() {
        mBinding?.drawerLayout?.openDrawer(Gravity.END)
    }

    override fun closeDrawers() {
        mBinding?.drawerLayout?.closeDrawers()
    }

    override fun isSearchEnabled(): Boolean = true

    /**
     * Always returns 3.
     */
    fun getSearchType(): Int = 3

    /**
     * Outside whole-network mode the keyword, even an empty one, is sent to the report search page
     * through the launcher, whose result refreshes the default list. In whole-network mode an
     * empty keyword returns false and nothing changes.
     */
    override fun onSubmit(keyword: String?): Boolean {
        clearSearchFocus()
        hideSoftInput()

        if (!isWholeSearch) {
            val bundle = Bundle().apply {
                putString("keyword", keyword)
            }
            openRouterResult("sirm://router/research_report_search", bundle, launcher!!)
            return true
        }

        if (StringUtils.isEmpty(keyword)) return false
        showResearchFragment(keyword)
        return true
    }

    /**
     * Puts the chosen keyword in the box before submitting; the flag stops the resulting text
     * change from starting a quick search.
     */
    override fun onKeywordSubmit(keyword: String?) {
        skipNextTextChange = true
        hideSoftInput()
        setSearchText(keyword)
        onSubmit(keyword)
    }

    override fun onSearchCancel() {
        requestSearchFocus()
    }

    override fun getSearchHint(): String = ExStringUtils.getString(searchHint, getString(R.string.search_whole))

    /**
     * A null bean keeps the current types. A non-null dateRange wins; with no range and no dates
     * the limit falls back to one year. Otherwise, for example with only a start date, the limit
     * is empty, startDate holds that date and endDate becomes "".
     */
    override fun onFilterConfirmed(
        bean: CommonEsBean.TagBean?,
        dateRange: String?,
        startDate: String?,
        endDate: String?
    ) {
        bean?.let {
            searchTypes = it.id
            researchFragment?.updateFilterTitle(it.name)
        }

        this.dateLimit = when {
            dateRange != null -> dateRange
            StringUtils.isEmpty(startDate) && StringUtils.isEmpty(endDate) -> "DATE_LIMIT_YEAR"
            else -> ""
        }
        this.startDate = startDate ?: ""
        this.endDate = endDate ?: ""
        closeDrawers()
        researchFragment?.updateSearchParams(
            searchTypes,
            this.dateLimit,
            this.startDate,
            this.endDate
        )
    }

    /**
     * Back first closes an open filter drawer, then returns from another fragment to the default
     * list with the keyboard, and only then leaves.
     */
    override fun backToPreviousActivity() {
        if (isWholeSearch && mBinding?.drawerLayout?.isDrawerOpen(Gravity.END) == true) {
            closeDrawers()
            return
        }
        if (resultFragment?.isVisible == false) {
            showResultFragment()
            showSoftInput()
            return
        }
        super.backToPreviousActivity()
    }

    override fun getViewBinding(): ActivityWholeSearchBinding =
        ActivityWholeSearchBinding.inflate(layoutInflater)

    override fun initData() {}

    override fun initLayoutInflater(): Int = R.layout.whole_search_activity

    override fun handleIntent(
        intent: Intent?,
        savedInstanceState: Bundle?
    ) {
        // A missing "type" extra means whole-network mode; a missing title falls back to the
        // default hint text.
        intent?.let {
            isWholeSearch = it.getBooleanExtra("type", true)
            searchHint = it.getStringExtra("title") ?: getString(R.string.search_whole)
        }
        // The sort tab comes only from saved state, not from the intent.
        savedInstanceState?.let {
            sortType = it.getInt("sort", 0)
        }
    }

    override fun useStatusBarHelper() = false

    override fun initView() {
        // The non-whole mode skips EventBus, the filter drawer and the drawer listener.
        if (!isWholeSearch) {
            bindExistingFragments()
            showResultFragment()
            return
        }
        EventBus.getDefault().takeIf { !it.isRegistered(this) }?.register(this)
        bindExistingFragments()
        initFilterFragment()
        val searchKeyword = getKeyword()
        // An incoming keyword opens keyword results directly; otherwise the default list is shown.
        if (StringUtils.isEmpty(searchKeyword)) {
            showResultFragment()
        } else {
            showResearchFragment(searchKeyword)
        }
        mBinding?.drawerLayout?.addDrawerListener(drawerListener)
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        toggleRangePopup()
    }

    @Subscribe
    fun onEventMainThread(bean: SearchFieldBean?) {
        // The event is accepted only when its page equals the keyword result fragment's class
        // name; while researchFragment is null the expected page is null.
        if (bean == null || bean.page != (researchFragment?.let { HomeSearchResultFragment::class.java.name })) {
            return
        }
        setMenuText(NewsContentHelper.getInstance().formatField(bean.field))
        // The menu stays hidden unless keyword results are on screen.
        setMenuVisible(researchFragment?.isVisible == true)
        showRangePopup(bean.field)
    }

    /**
     * Only the non-whole mode reacts: empty text shows the default list, and any other text runs a
     * quick search.
     */
    override fun onTextChange(text: Editable?) {
        if (isWholeSearch) return
        if (skipNextTextChange) {
            skipNextTextChange = false
            return
        }

        val value = text?.toString().orEmpty()
        if (StringUtils.isEmpty(value)) {
            showResultFragment()
        } else {
            showQuickSearchFragment(value)
        }
    }



    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the tab actually showing, which handleIntent reads back as sortType.
        outState.putInt("sort", resultFragment?.getCurrentTab() ?: 0)
    }

    override fun openStockReport(name: String?, code: String?) {
        val bundle = Bundle().apply {
            // Code and name travel as one CommonSelectBean under "stkCode"; this call uses no
            // launcher, so returning does not refresh the list.
            putSerializable("stkCode", CommonSelectBean(code, name))
        }
        openRouter("sirm://router/research_report_search", bundle)
    }

    override fun registerLauncher() {
        super.registerLauncher()
        // Whatever the opened page returns, the visible default list is refreshed.
        launcher = registerForActivityResult(OpenPageContract()) { result ->
            refreshResultFragment(result)
        }
    }

    override fun onDestroy() {
        // Closes the drawers and removes the listener before the views are cleared, then dismisses
        // the popup and unregisters the launcher.
        mBinding?.drawerLayout?.let { drawer ->
            closeDrawers()
            drawer.removeDrawerListener(drawerListener)
            drawer.removeAllViews()
        }
        popupWindow?.takeIf { it.isShowing }?.dismiss()
        popupWindow = null
        launcher?.unregister()
        launcher = null
        // EventBus is unregistered only in whole-network mode, the only mode that registers it.
        if (isWholeSearch && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

}
