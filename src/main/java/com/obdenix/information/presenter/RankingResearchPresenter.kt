/*
 * Supplies two kinds of ranking screens: a research ranking keyed by day and type, and read
 * statistics with min and max bounds plus a most_read list. For each kind, a load method sends a
 * day/type request over the shared HTTP client, bound to the view's lifecycle. A nested observer
 * maps the response, or a null or failed one, into a single TimeLineView call. Other methods build
 * the fragment lists and filter titles those screens page through. They also push a type change
 * into the fragments that are already open. Loads need a view that is also a LifecycleOwner,
 * because it is cast to one.
 */
package com.obdenix.information.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.obdenix.information.R
import com.obdenix.information.model.RankingResearchResult
import com.obdenix.information.model.RankingStatsResult
import com.obdenix.information.ui.RankingResearchFragment
import com.obdenix.information.ui.RankingStatsFragment
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.Utils
import filter.RankFilterRepository

class RankingResearchPresenter(view: TimeLineView) : BasePresenter<TimeLineView>(view) {
    private val apiService = HttpRequestClient.getInstance().createService(ApiService::class.java)
    /**
     * Returns three fragments that share rankType, in the fixed order 7, 14, 30, so list position
     * i always maps to the i-th of these values.
     */
    fun getDayRangeFilters(
        rankType: String?
    ): ArrayList<RankingResearchFragment> {
        return ArrayList<RankingResearchFragment>().apply {
            add(RankingResearchFragment.newInstance("7", rankType))
            add(RankingResearchFragment.newInstance("14", rankType))
            add(RankingResearchFragment.newInstance("30", rankType))
        }
    }

    /**
     * Keeps the type that was requested so the view still gets a type when the response has none
     * or the call fails; onError passes it alone, with null bounds and ranks.
     */
    class RankingResearchObserver(private val view: TimeLineView, private val defaultType: String?) :
        BaseObserverNoData<RankingResearchResult>() {
        override fun onError(result: HttpResult) {
            view.showTimelineItems(null, null, ExStringUtils.getString(defaultType), null)
            view.handleErrorResult(result)
        }

        override fun onSuccess(result: RankingResearchResult) {
            handleResearchResult(result as RankingResearchResult?)
        }

        private fun handleResearchResult(result: RankingResearchResult?) {
            view.hideProgress()
            val min: Long?
            val max: Long?
            val type: String?
            val ranks: ArrayList<RankingResearchResult.StockRanksBean>?
            if (result != null) {
                min = result.min
                max = result.max
                type = result.type
                ranks = result.stock_ranks
            } else {
                // A null body is shown like an empty one: min, max, type and ranks are all null,
                // and the type passed on falls back to defaultType.
                ranks = null
                min = null
                max = min
                type = null
            }
            view.showTimelineItems(
                min,
                max,
                ExStringUtils.getString(type, defaultType),
                ranks
            )
        }
    }

    /**
     * Both day and type go through ExStringUtils.getString before being placed in the query map;
     * the requested type also seeds the observer's fallback.
     */
    fun loadRankingResearch(day: String?, type: String?, showProgress: Boolean) {
        val view = mView ?: return
        if (showProgress) view.showProgress()
        val apiService = apiService ?: return
        HttpRequestClient.getInstance().combine(
            apiService.getRankingResearch(
                mapOf(
                    "day" to ExStringUtils.getString(day),
                    "type" to ExStringUtils.getString(type)
                )
            ), view as LifecycleOwner, RankingResearchObserver(view, type)
        )
    }

    /**
     * Success and failure both end in showTimeline; only a non-null result carries min, max and
     * most_read, so an error clears all three.
     */
    class RankingStatsObserver(private val view: TimeLineView) : BaseObserverNoData<RankingStatsResult>() {
        override fun onError(result: HttpResult) {
            view.showTimeline(null, null, null)
            view.handleErrorResult(result)
        }

        override fun onSuccess(result: RankingStatsResult) {
            handleStatsResult(result as RankingStatsResult?)
        }

        private fun handleStatsResult(result: RankingStatsResult?) {
            view.hideProgress()
            val min: Long?
            val max: Long?
            val most: ArrayList<RankingStatsResult.MostReadBean>?
            if (result != null) {
                min = result.min
                max = result.max
                most = result.most_read
            } else {
                min = null
                max = min
                most = null
            }
            view.showTimeline(min, max, most)
        }
    }

    /**
     * Same request shape as loadRankingResearch but with the stats endpoint and an observer that
     * keeps no type.
     */
    fun loadRankingStats(day: String?, type: String?, showProgress: Boolean) {
        val view = mView ?: return
        if (showProgress) view.showProgress()
        val apiService = apiService ?: return
        HttpRequestClient.getInstance().combine(
            apiService.getRankingStats(
                mapOf(
                    "day" to ExStringUtils.getString(day),
                    "type" to ExStringUtils.getString(type)
                )
            ), view as LifecycleOwner, RankingStatsObserver(view)
        )
    }

    /**
     * Five fragments tagged "reports", one per period code, in list order d0, d1, d2, p3, w1.
     */
    fun getReportFilters(): ArrayList<RankingStatsFragment> {
        return ArrayList<RankingStatsFragment>().apply {
            add(RankingStatsFragment.newInstance("d0", "reports"))
            add(RankingStatsFragment.newInstance("d1", "reports"))
            add(RankingStatsFragment.newInstance("d2", "reports"))
            add(RankingStatsFragment.newInstance("p3", "reports"))
            add(RankingStatsFragment.newInstance("w1", "reports"))
        }
    }

    /**
     * Uses the same codes as getReportFilters, tagged "stocks", with m1 added as a sixth entry at
     * the end.
     */
    fun getStockFilters(): ArrayList<RankingStatsFragment> {
        return ArrayList<RankingStatsFragment>().apply {
            add(RankingStatsFragment.newInstance("d0", "stocks"))
            add(RankingStatsFragment.newInstance("d1", "stocks"))
            add(RankingStatsFragment.newInstance("d2", "stocks"))
            add(RankingStatsFragment.newInstance("p3", "stocks"))
            add(RankingStatsFragment.newInstance("w1", "stocks"))
            add(RankingStatsFragment.newInstance("m1", "stocks"))
        }
    }

    /**
     * Reads the string-array resource of filter labels and lets RankFilterRepository pick the
     * entries for rankType.
     */
    fun getRankFilterTitles(rankType: String?): ArrayList<com.obdenix.ktframework.data.model.CommonSelectBean> {
        return RankFilterRepository.getInstance().filter(
            Utils.getApp().resources.getStringArray(R.array.array_rank_research_filter), rankType
        )
    }

    /**
     * Only RankingResearchFragment entries are updated, each with the new type. index counts
     * positions in the whole list, other fragment types included. For example, with index 2, only
     * the fragment at position 2 gets true. An out-of-range index leaves every fragment false, and
     * a null list does nothing.
     */
    fun updateFragmentSelection(type: String?, fragments: MutableList<Fragment>?, index: Int) {
        fragments?.run {
            for ((i, it) in this.withIndex()) {
                if (it is RankingResearchFragment) {
                    it.changeType(type, index == i)
                }
            }
        }
    }
}
