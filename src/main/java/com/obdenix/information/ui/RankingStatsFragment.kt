/*
 * Shows one fetched list of most-read statistics entries for a target id and stats type, with no
 * paging. It is set up and restored like the research ranking list, but here the data arrives
 * through showTimeline, and showTimelineItems is left empty. The stored type is sent to
 * RankingResearchPresenter.loadRankingStats and also sets the adapter's filter flag.
 */
package com.obdenix.information.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.layout.RefreshListBinding
import app.ui.BaseListFragment
import com.obdenix.information.adapter.RankingStatsAdapter
import com.obdenix.information.presenter.RankingResearchPresenter
import com.obdenix.information.presenter.TimeLineView
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class RankingStatsFragment : BaseListFragment<RankingResearchPresenter, RefreshListBinding>(),
    TimeLineView {

    private var adapter: RankingStatsAdapter? = null
    private var targetId: String? = null
    private var statsType: String? = null

    override fun isListToTopEnabled(): Boolean = false
    override fun prepareLoadMore() {}
    /**
     * The third presenter argument is the loadMore flag.
     */
    override fun requestData(
        refresh: Boolean,
        loadMore: Boolean,
        params: HashMap<String, Any>,
        notParams: HashMap<String, StringBuilder>
    ) {
        //调用presenter中的方法，通知展示列表
        mPresenter?.loadRankingStats(targetId, statsType, loadMore)
    }

    override fun showTimeline(start: Long?, end: Long?, list: ArrayList<*>?) {
        // Results that arrive when checkAvailable reports the fragment unusable are dropped.
        if (!checkAvailable()) return
        mBinding?.refreshListView?.run {
            finish(true)
            this@RankingStatsFragment.adapter?.run {
                // This compares the stored statsType, not a value from the callback: "reports"
                // gives true, and any other type, null included, gives false.
                updateFilter(start, end, "reports" == statsType)
                // The element type is not checked by this cast, so a list of another type only
                // fails when its items are read.
                setNewInstance(list as List<com.obdenix.information.model.RankingStatsResult.MostReadBean>?)
                scrollToPosition(0)
                if (data.isEmpty()) {
                    showEmptyView()
                }
            }
            // Every delivery is marked as the last page, matching the load-more that initView
            // turns off.
            setNoMoreData(true)
        }
    }

    override fun showTimelineItems(start: Long?, end: Long?, type: String?, list: ArrayList<*>?) {}

    override fun getViewBinding(container: ViewGroup?) =
        RefreshListBinding.inflate(layoutInflater, container, false)

    override fun initPresenter() = RankingResearchPresenter(this)
    override fun initLayoutInflater(): Int = R.layout.common_refresh_list

    override fun initView(contentView: View) {
        mBinding?.refreshListView?.run {
            setEnableLoadMore(false)
            listToTop = false
            setDividerItemDecoration(10, -1)
            this@RankingStatsFragment.adapter = RankingStatsAdapter(null)
            setAdapter(this@RankingStatsFragment.adapter!!)
            setOnRefreshOrLoadListener(this@RankingStatsFragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", targetId)
        outState.putString("type", statsType)
    }

    /**
     * The type is always taken from the arguments, with no search check; saved values only fill an
     * id or type that is still empty.
     */
    override fun onInitExtra(arguments: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(arguments, savedInstanceState)
        arguments?.run {
            targetId = getString("id")
            statsType = getString("type")
        }
        savedInstanceState?.run {
            if (StringUtils.isEmpty(targetId)) {
                targetId = getString("id")
            }
            if (StringUtils.isEmpty(statsType)) {
                statsType = getString("type")
            }
        }
    }

    companion object Factory {

        /**
         * Both values pass through ExStringUtils.getString under the "id" and "type" keys that
         * onInitExtra reads.
         */
        fun newInstance(targetId: String?, type: String?) =
            RankingStatsFragment().apply {
                arguments = Bundle().apply {
                    putString("id", ExStringUtils.getString(targetId))
                    putString("type", ExStringUtils.getString(type))
                }
            }
    }
}
