package listener

import com.obdenix.ktframework.data.model.CommonEsBean

/**
 * The whole-search screen, as its pages call it: opens and closes the filter drawer, searches a
 * keyword picked from a list, hands on a picked stock, and takes the confirmed filter.
 */
interface WholeSearchListener {
    fun openFilterDrawer()

    fun closeDrawers()

    fun onKeywordSubmit(keyword: String?)

    fun onSearchCancel()

    fun onFilterConfirmed(bean: CommonEsBean.TagBean?, dateRange: String?, startDate: String?, endDate: String?)

    fun openStockReport(name: String?, code: String?)
}
