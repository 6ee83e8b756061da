/*
 * Turns comma-separated string-array resources into selectable filter items and drives two filter
 * fragments. createFilterViews builds a SearchReportFragment and a NewsSearchFragment and keeps
 * references to both. updateFilterViews later pushes the same search conditions into each
 * fragment. createFilterViews must run first: until then both references are null and
 * updateFilterViews changes nothing. The *FilterItems methods each load one array resource and
 * pass it through buildFilterItems, which marks the entry matching the caller's selection.
 */
package com.obdenix.report.presenter

import androidx.fragment.app.Fragment
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.mvp.IView
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.report.ui.NewsSearchFragment
import com.obdenix.report.ui.SearchReportFragment
import com.obdenix.toolkit.util.Utils
import app.filter2.DateFilterHelper

class ResearchReportSearchPresenter(view: IView<*>) : BasePresenter<IView<*>>(view) {
    /**
     * Set by createFilterViews and read by updateFilterViews, which skips this fragment while it
     * is null.
     */
    private var sheetFilter: NewsSearchFragment? = null
    /**
     * Set by createFilterViews and read by updateFilterViews. It is updated first, before
     * sheetFilter.
     */
    private var tabFilter: SearchReportFragment? = null

    /**
     * Each entry is split on commas and used only if it has at least three parts. The second part
     * is compared with selectedId. For example, "7,Week,x" with selectedId "Week" returns "Week".
     * The first match wins, and "" is returned when nothing matches or the array is null.
     */
    private fun findSelectedLabel(filterArrays: Array<String>?, selectedId: String?): String {
        filterArrays?.let { array ->
            array.forEach {
                val value = it.split(",")
                if (value.size >= 3) {
                    val name = value[1]
                    if (ExStringUtils.getString(selectedId) == name) {
                        return name
                    }
                }
            }
        }
        return ""
    }

    /**
     * The result keeps the entry order of the array and skips entries with fewer than three comma
     * parts. The first part becomes the id and the second the name. An item is marked selected
     * when its name equals the label found by findSelectedLabel. A null array gives an empty list.
     */
    private fun buildFilterItems(filterArrays: Array<String>?, selectedId: String?): ArrayList<CommonSelectBean> {
        val filterItems = ArrayList<CommonSelectBean>()
        val selectedValue = findSelectedLabel(filterArrays, selectedId)
        filterArrays?.let { array ->
            array.forEach {
                val value = it.split(",")
                if (value.size >= 3) {
                    val id = value[0]
                    val name = value[1]
                    filterItems.add(CommonSelectBean(name, id, ExStringUtils.getString(selectedValue) == name))
                }
            }
        }
        return filterItems
    }

    /**
     * The list always holds the tab fragment at index 0 and the sheet fragment at index 1. Both
     * get identical arguments. Holding them in fields is what lets updateFilterViews reach them
     * later.
     */
    fun createFilterViews(
        searchType: String?,
        selectedTab: CommonSelectBean?,
        selectedSheet: CommonSelectBean?,
        selectedPage: CommonSelectBean?,
        selectedRating: CommonSelectBean?,
        selectedSort: String?,
        selectedTime: String?,
    ): ArrayList<Fragment?> {
        val fragments = ArrayList<Fragment?>()
        val tabFragment = SearchReportFragment.newInstance(
            searchType,
            selectedTab,
            selectedSheet,
            selectedPage,
            selectedRating,
            selectedSort,
            selectedTime
        )
        tabFilter = tabFragment
        tabFilter?.let { fragments.add(it) }
        val sheetFragment = NewsSearchFragment.newInstance(
            searchType,
            selectedTab,
            selectedSheet,
            selectedPage,
            selectedRating,
            selectedSort,
            selectedTime
        )
        sheetFilter = sheetFragment
        sheetFilter?.let { fragments.add(it) }
        return fragments
    }

    /**
     * The options come from the page-filter array and are marked against selectedId.
     */
    fun pageFilterItems(selectedId: String?): ArrayList<CommonSelectBean> {
        return buildFilterItems(
            Utils.getApp().resources.getStringArray(R.array.research_report_search_filter_page),
            selectedId
        )
    }

    /**
     * The flag picks the array. true loads the report rating array and false loads the industry
     * rating array. Either one is then parsed the same way.
     */
    fun ratingFilterItems(selectedId: String?, showReportFilter: Boolean): ArrayList<CommonSelectBean> {
        val resId = if (showReportFilter) {
            R.array.research_report_search_filter_report_rating
        } else {
            R.array.research_report_search_filter_industry_rating
        }
        return buildFilterItems(Utils.getApp().resources.getStringArray(resId), selectedId)
    }

    /**
     * This array belongs to another module's resource class, not this module's R.
     */
    fun rangeFilterItems(selectedId: String?): ArrayList<CommonSelectBean> {
        return buildFilterItems(
            Utils.getApp().resources.getStringArray(com.obdenix.xnframework.app.R.array.filter_search_range),
            selectedId
        )
    }

    fun sortFilterItems(selectedId: String?): ArrayList<CommonSelectBean> {
        return buildFilterItems(
            Utils.getApp().resources.getStringArray(R.array.research_report_search_filter_sort),
            selectedId
        )
    }

    fun timeFilterItems(selectedId: String?): ArrayList<CommonSelectBean> {
        return buildFilterItems(
            Utils.getApp().resources.getStringArray(R.array.research_report_search_filter_time_range),
            selectedId
        )
    }

    /**
     * Works out an industry and a report filter id from rating, then sends the full condition set
     * to both fragments, tab fragment first. Fragments not yet built by createFilterViews are
     * skipped.
     */
    fun updateFilterViews(
        searchType: String?,
        selectedTab: CommonSelectBean?,
        selectedSheet: CommonSelectBean?,
        selectedPage: CommonSelectBean?,
        selectedRating: CommonSelectBean?,
        selectedSort: String?,
        selectedTime: String?,
        rating: String?,
        showAllTab: Boolean,
        showAllSheet: Boolean,
        showAllRange: Boolean,
        startDate: String?,
        beginDate: String?,
        endDate: String?,
    ) {
        // selectedTab fills only one of these two ids, chosen by its isTab flag. The other stays
        // "". With no selectedTab, both stay "".
        var tabFilterId = ""
        var sheetFilterId = ""
        selectedTab?.let {
            if (it.isTab) {
                tabFilterId = it.id
            } else {
                sheetFilterId = it.id
            }
        }
        val dateFilterHelper = DateFilterHelper.getInstance()
        // rating ends up in at most one of these two ids. When the helper reports no extended
        // filter for the pair, both are sent as "".
        var industryFilterId = ""
        var reportFilterId = ""
        if (dateFilterHelper.hasExtendedFilter(tabFilterId, sheetFilterId)) {
            // When a date filter also applies, rating becomes the industry filter id. Otherwise it
            // becomes the report filter id.
            if (dateFilterHelper.hasDateFilter(tabFilterId, sheetFilterId)) {
                industryFilterId = ExStringUtils.getString(rating)
            } else {
                reportFilterId = ExStringUtils.getString(rating)
            }
        }
        tabFilter?.applySearchCondition(
            searchType,
            selectedTab,
            selectedSheet,
            selectedPage,
            selectedRating,
            selectedSort,
            selectedTime,
            industryFilterId,
            reportFilterId,
            showAllTab,
            showAllSheet,
            showAllRange,
            startDate,
            beginDate,
            endDate
        )
        sheetFilter?.setSearchConditions(
            searchType,
            selectedTab,
            selectedSheet,
            selectedPage,
            selectedRating,
            selectedSort,
            selectedTime,
            industryFilterId,
            reportFilterId,
            showAllTab,
            showAllSheet,
            showAllRange,
            startDate,
            beginDate,
            endDate
        )
    }
}
