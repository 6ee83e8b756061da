package listener

import com.obdenix.ktframework.data.model.CommonSelectBean

/**
 * The report search filter drawer's host: closes the drawer, and searches with the confirmed filters.
 */
interface ResearchReportSearchListener {
    fun closeFilterDrawer()

    fun onSearch(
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
    )
}
