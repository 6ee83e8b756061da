/*
 * Shows one fetched list of research ranking entries for a target id and rank type, with no
 * paging. The id and type come from the factory arguments or, where those are empty, from saved
 * state, and changeType can replace the type later. Both requestData and changeType hand the pair
 * to RankingResearchPresenter, which answers through the TimeLineView callbacks. Only
 * showTimelineItems fills the adapter; showTimeline is left empty.
 */
package com.obdenix.information.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.layout.RefreshListBinding
import app.ui.BaseListFragment
import com.obdenix.information.adapter.RankingResearchAdapter
import com.obdenix.information.presenter.RankingResearchPresenter
import com.obdenix.information.presenter.TimeLineView
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class RankingResearchFragment :
    BaseListFragment<RankingResearchPresenter, RefreshListBinding>(), TimeLineView {

    /**
     * Created in initView and null before that, so the adapter?.run blocks in the callbacks do
     * nothing until the view exists.
     */
    private var adapter: RankingResearchAdapter? = null
    private var targetId: String? = null
    private var rankType: String? = null

    override fun isListToTopEnabled(): Boolean = false
    override fun prepareLoadMore() {}
    /**
     * The third presenter argument here is loadMore, while changeType passes its refresh flag in
     * the same place.
     */
    override fun requestData(
        refresh: Boolean,
        loadMore: Boolean,
        params: HashMap<String, Any>,
        notParams: HashMap<String, StringBuilder>
    ) {
        //调用presenter中的方法，通知展示列表
        mPresenter?.loadRankingResearch(targetId, rankType, loadMore)
    }

    override fun showTimeline(start: Long?, end: Long?, list: ArrayList<*>?) {}

    override fun showTimelineItems(
        start: Long?,
        end: Long?,
        type: String?,
        list: ArrayList<*>?
    ) {
        // Results that arrive when checkAvailable reports the fragment unusable are dropped.
        if (!checkAvailable()) return
        mBinding?.refreshListView?.run {
            finish(true)
            this@RankingResearchFragment.adapter?.run {
                // The last argument is true only for the exact type "TIMES"; null or any other
                // type gives false.
                updateFilter(start, end, "TIMES" == type)
                // The element type is not checked by this cast, so a list of another type only
                // fails later when its items are read.
                setNewInstance(list as List<com.obdenix.information.model.RankingResearchResult.StockRanksBean>?)
                scrollToPosition(0)
                if (data.isEmpty()) {
                    showEmptyView()
                }
            }
            // Every delivery is marked as the last page, which matches initView turning load-more
            // off.
            setNoMoreData(true)
        }
    }

    override fun getViewBinding(container: ViewGroup?) =
        RefreshListBinding.inflate(layoutInflater, container, false)

    override fun initPresenter() = RankingResearchPresenter(this)
    override fun initLayoutInflater(): Int = R.layout.common_refresh_list

    override fun initView(contentView: View) {
        mBinding?.refreshListView?.run {
            setEnableLoadMore(false)
            listToTop = false
            setDividerItemDecoration(10, -1)
            this@RankingResearchFragment.adapter = RankingResearchAdapter(null)
            setAdapter(this@RankingResearchFragment.adapter!!)
            setOnRefreshOrLoadListener(this@RankingResearchFragment)
        }
    }

    /**
     * The "id" and "type" keys match the ones onInitExtra reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", targetId)
        outState.putString("type", rankType)
    }

    /**
     * 切换classType
     */
    fun changeType(classType: String?, refresh: Boolean) {
        // The flag set here is what onInitExtra checks with isSearched() before taking the type
        // from the arguments.
        setSearched(true)
        rankType = classType
        // Before the first load only the stored rankType changes, and requestData reads it when
        // the list is requested.
        if (!mFirstLoad) {
            mPresenter?.loadRankingResearch(targetId, rankType, refresh)
        }
    }

    override fun onInitExtra(arguments: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(arguments, savedInstanceState)
        arguments?.run {
            targetId = getString("id")
            if (!isSearched()) {
                rankType = getString("type")
            }
        }
        savedInstanceState?.run {
            // Saved values only fill what the arguments left empty, so non-empty arguments win
            // over saved state.
            if (StringUtils.isEmpty(targetId)) {
                targetId = getString("id")
            }
            if (StringUtils.isEmpty(rankType)) {
                rankType = getString("type")
            }
        }
    }

    companion object Factory {

        fun newInstance(targetId: String?, type: String?): RankingResearchFragment {
            val args = Bundle()
            args.putString("id", ExStringUtils.getString(targetId))
            args.putString("type", ExStringUtils.getString(type))
            val fragment = RankingResearchFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
