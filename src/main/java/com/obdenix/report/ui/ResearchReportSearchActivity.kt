/*
 * Shows research report search results in tabbed lists, with a right-side drawer holding a filter
 * fragment. The starting filters arrive as serialized beans from the intent or the saved state.
 * onSearch from the filter fragment and onSubmit from the keyboard both end in
 * presenter.updateFilterViews, which receives the full current filter set. When the drawer closes,
 * the activity's stored values are handed back to the filter fragment. handleIntent must run
 * before initView, because the filter fragment and the tab pages are built from the beans it
 * fills.
 */
package com.obdenix.report.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.widget.TabViewPagerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.report.presenter.ResearchReportSearchPresenter
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.StringUtils
import listener.ResearchReportSearchListener

@Router(scheme = "sirm", host = "router", path = "/research_report_search")
class ResearchReportSearchActivity : BaseActivity<ResearchReportSearchPresenter, ViewBinding>(), ResearchReportSearchListener {
    /**
     * Null until initView finds it. Back handling, the menu button and onDestroy all use it
     * through safe calls.
     */
    private var drawerLayout: DrawerLayout? = null
    private var tabView: TabViewPagerView? = null
    private var filterFragment: ResearchReportFilterFragment? = null

    private var type: Int = 0
    private var columnBean: CommonSelectBean? = null
    private var industryBean: CommonSelectBean? = null
    private var brokerBean: CommonSelectBean? = null
    private var stockBean: CommonSelectBean? = null

    /**
     * Exactly one of these two flags and defaultSort is true after onSearch: "pagenum" sets the
     * first, "readcount" the second, and any other sort value sets defaultSort.
     */
    private var sortByPageNum = false
    private var sortByReadCount = false
    private var analystId = ""

    /**
     * Working filter values sent to the presenter on each search. Only the beans, analystId and
     * the tab index go into the saved state, so after recreation these start again from their
     * defaults ("title", "y1", empty strings).
     */
    private var sortField = "title"
    private var pageNum = ""
    private var rating = ""
    private var sort = ""
    private var defaultSort = true
    private var dateOff = "y1"
    private var startTime = ""
    private var endTime = ""

    override fun isReportSearchEnabled(): Boolean {
        return true
    }

    /**
     * A new list with the single classify icon is built on every read.
     */
    override val menuList: ArrayList<MenuBean> get() {
        var menus: ArrayList<MenuBean> = arrayListOf()
        menus.add(MenuBean(R.mipmap.icon_report_classify))
        return menus
    }

    override fun getSearchHint(): String {
        return getString(com.obdenix.xnframework.app.R.string.hint_search_default)
    }

    override fun getImeAction(): Int {
        return EditorInfo.IME_ACTION_GO or EditorInfo.IME_ACTION_SEARCH
    }

    override fun initPresenter(): ResearchReportSearchPresenter {
        return ResearchReportSearchPresenter(this)
    }

    private fun initFilterFragment() {
        filterFragment = ResearchReportFilterFragment.newInstance(columnBean, industryBean, brokerBean, stockBean)?.also {
            it.setOnResearchReportSearchListener(this)
            FragmentUtils.addFragment(supportFragmentManager, it, R.id.filterContainer)
        }
    }

    override fun closeFilterDrawer() {
        drawerLayout?.closeDrawers()
    }

    /**
     * The keyword is stored, and focus and the keyboard are dropped, before the presenter
     * refreshes. Every other filter keeps its last value, so a submit only changes the keyword.
     */
    override fun onSubmit(key: String?): Boolean {
        setKeyword(ExStringUtils.getString(key))
        clearSearchFocus()
        hideSoftInput()
        mPresenter?.updateFilterViews(
            getKeyword(),
            columnBean,
            industryBean,
            brokerBean,
            stockBean,
            sortField,
            pageNum,
            rating,
            defaultSort,
            sortByPageNum,
            sortByReadCount,
            dateOff,
            startTime,
            endTime
        )
        return true
    }

    /**
     * An open drawer takes the back press, and only a second press with the drawer closed leaves
     * the screen.
     */
    override fun backToPreviousActivity() {
        if (drawerLayout?.isDrawerOpen(GravityCompat.END) == true) {
            closeFilterDrawer()
            return
        }
        super.backToPreviousActivity()
    }

    /**
     * Only an emptied box triggers a search: onSubmit("") resets the keyword so the lists fall
     * back to the other filters alone. Typing by itself never searches.
     */
    override fun onTextChange(s: Editable?) {
        if (StringUtils.isEmpty(s?.toString() ?: "")) {
            onSubmit("")
        }
    }

    /**
     * From API 33 (TIRAMISU) the typed getSerializableExtra is used. On older versions, as? turns
     * a value of another type into null instead of throwing.
     */
    override fun handleIntent(intent: Intent?, savedInstanceSate: Bundle?) {
        super.handleIntent(intent, savedInstanceSate)
        intent?.apply {
            columnBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getSerializableExtra("columnId", CommonSelectBean::class.java)
            } else {
                this.getSerializableExtra("columnId") as? CommonSelectBean
            }
            industryBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getSerializableExtra("industryId", CommonSelectBean::class.java)
            } else {
                this.getSerializableExtra("industryId") as? CommonSelectBean
            }
            brokerBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getSerializableExtra("brokerId", CommonSelectBean::class.java)
            } else {
                this.getSerializableExtra("brokerId") as? CommonSelectBean
            }
            stockBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getSerializableExtra("stkCode", CommonSelectBean::class.java)
            } else {
                this.getSerializableExtra("stkCode") as? CommonSelectBean
            }
            analystId = ExStringUtils.getString(this.getStringExtra("analystId"))
            this@ResearchReportSearchActivity.type = this.getIntExtra("type", 0)
        }
        // Saved values only fill gaps: a bean already set by the intent is kept, analystId is
        // restored only when empty, and type only when it is 0. A launch that asks for tab 0 can
        // therefore be moved to the saved tab.
        savedInstanceSate?.let {
            if (columnBean == null) {
                columnBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("columnId", CommonSelectBean::class.java)
                } else {
                    it.getSerializable("columnId") as? CommonSelectBean
                }
            }
            if (industryBean == null) {
                industryBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("industryId", CommonSelectBean::class.java)
                } else {
                    it.getSerializable("industryId") as? CommonSelectBean
                }
            }
            if (brokerBean == null) {
                brokerBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("brokerId", CommonSelectBean::class.java)
                } else {
                    it.getSerializable("brokerId") as? CommonSelectBean
                }
            }
            if (stockBean == null) {
                stockBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("stkCode", CommonSelectBean::class.java)
                } else {
                    it.getSerializable("stkCode") as? CommonSelectBean
                }
            }
            if (StringUtils.isEmpty(analystId)) analystId = it.getString("analystId", "")
            if (type == 0) type = it.getInt("type", 0)
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.research_report_search_activity
    }

    override fun initData() {
    }

    override fun useStatusBarHelper(): Boolean {
        return false
    }

    /**
     * The filter fragment is added before the tab pages, and both are built from the beans
     * handleIntent filled, which must be done by then.
     */
    override fun initView() {
        drawerLayout = this.findViewById(R.id.drawerLayout)
        tabView = this.findViewById(R.id.tabVp)
        initFilterFragment()
        drawerLayout?.addDrawerListener(drawerListener)
        tabView?.let {
            it.setActivityFragments(
                this,
                mPresenter?.createFilterViews(getKeyword(), columnBean, industryBean, brokerBean, stockBean, analystId, sortField)
            )
            it.setupTabs(type, resources.getStringArray(R.array.research_report_search_tab))
        }
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        drawerLayout?.openDrawer(GravityCompat.END)
    }

    /**
     * Closing the drawer without a successful search hands the last applied values back to the
     * fragment. onSearch closes the drawer after storing its new values, so those are the values
     * handed back.
     */
    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

        }

        override fun onDrawerOpened(drawerView: View) {

        }

        override fun onDrawerClosed(drawerView: View) {
            filterFragment?.applyFilters(columnBean, industryBean, brokerBean, stockBean, sortField, pageNum, rating, sort, dateOff, startTime, endTime)
        }

        override fun onDrawerStateChanged(newState: Int) {

        }
    }

    /**
     * The drawer is closed and its listener removed before the views are dropped, so no drawer
     * callback is left registered when super.onDestroy runs.
     */
    override fun onDestroy() {
        drawerLayout?.let {
            closeFilterDrawer()
            it.removeDrawerListener(drawerListener)
            it.removeAllViews()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", tabView?.currentItem ?: 0)
        outState.putSerializable("columnId", columnBean)
        outState.putSerializable("industryId", industryBean)
        outState.putSerializable("brokerId", brokerBean)
        outState.putSerializable("stkCode", stockBean)
        outState.putString("analystId", analystId)
    }

    /**
     * All filter arguments are checked against the search box text (getSearchText2), not the
     * stored keyword. Example: dateOff "all" with every id, pageNum and the search text empty
     * shows the hint dialog and returns with the stored state unchanged. Any other dateOff, or one
     * non-empty value, continues.
     */
    override fun onSearch(
        columnBean: CommonSelectBean?,
        industryBean: CommonSelectBean?,
        brokerBean: CommonSelectBean?,
        stockBean: CommonSelectBean?,
        sortField: String?,
        pageNum: String?,
        rating: String?,
        sort: String?,
        dateOff: String?,
        startTime: String?,
        endTime: String
    ) {
        //条件为空
        if ("all" == dateOff && (
                    StringUtils.isEmpty(columnBean?.id) &&
                            StringUtils.isEmpty(industryBean?.id) &&
                            StringUtils.isEmpty(brokerBean?.id) &&
                            StringUtils.isEmpty(stockBean?.id) &&
                            StringUtils.isEmpty(pageNum) &&
                            StringUtils.isEmpty(getSearchText2()))
        ) {
            showErrorHintDialog(getString(R.string.hint_report_search_all))
            return
        }
        // State is changed only after the empty check passes, and the keyword is re-read from the
        // search box.
        this.columnBean = columnBean
        this.industryBean = industryBean
        this.brokerBean = brokerBean
        this.stockBean = stockBean
        this.sortField = ExStringUtils.getString(sortField) ?: "title"
        this.pageNum = ExStringUtils.getString(pageNum)
        this.rating = ExStringUtils.getString(rating)
        this.sort = ExStringUtils.getString(sort)
        this.dateOff = ExStringUtils.getString(dateOff)
        this.startTime = ExStringUtils.getString(startTime)
        this.endTime = ExStringUtils.getString(endTime)
        setKeyword(getSearchText2())

        if (ExStringUtils.getString(this.sort) == "pagenum") {
            sortByPageNum = true
            sortByReadCount = false
            defaultSort = false
        } else if (ExStringUtils.getString(this.sort) == "readcount") {
            sortByPageNum = false
            sortByReadCount = true
            defaultSort = false
        } else {
            sortByPageNum = false
            sortByReadCount = false
            defaultSort = true
        }
        // The drawer is closed before the refresh, so onDrawerClosed hands the fragment the values
        // just stored.
        closeFilterDrawer()
        mPresenter?.updateFilterViews(
            getKeyword(),
            this.columnBean,
            this.industryBean,
            this.brokerBean,
            this.stockBean,
            this.sortField,
            this.pageNum,
            this.rating,
            defaultSort,
            sortByPageNum,
            sortByReadCount,
            this.dateOff,
            this.startTime,
            this.endTime
        )
    }
}
