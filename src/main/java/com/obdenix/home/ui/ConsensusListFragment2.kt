/*
 * Shows a paged list of important announcements, filtered by the user's recommendation settings or
 * by applyFilter. A refresh first asks RecommendSettingsPresenter for settings; its
 * showRecommendSettings callback stores the filter and calls listRefresh, which leads to
 * requestData building the query for ConsensusPresenter. Results come back through showPagedList,
 * which replaces or appends adapter rows depending on whether the first page was loaded. When the
 * server reports a search limit, a verification-code dialog opens, and the entered code is resent
 * on the next request as j_captcha_response.
 */
package com.obdenix.home.ui

import android.view.View
import android.view.ViewGroup
import com.obdenix.home.R
import com.obdenix.home.adapter.ConsensusAdapter
import com.obdenix.home.model.ConsensusResult
import com.obdenix.home.presenter.ConsensusPresenter
import com.obdenix.home.presenter.StockListView
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mine.model.RecommendSettings
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils
import app.layout.RefreshListBinding
import app.mine.profile.FilterResultView
import app.mine.profile.RecommendSettingsPresenter
import app.ui.BaseListFragment

class ConsensusListFragment2 : BaseListFragment<ConsensusPresenter, RefreshListBinding>(),StockListView,
    FilterResultView,AttachDownloadCallback {

    private var adapter: ConsensusAdapter? = null

    private var myStockOnly:Boolean = false
    private var tagType:String? = null
    /**
     * A second presenter beside mPresenter, used only for loading settings; it is destroyed and
     * set to null in onDestroy.
     */
    private var presenter:RecommendSettingsPresenter? = RecommendSettingsPresenter(this)

    /**
     * While this is empty, requestData sends no impSearchType parameter; it is set by
     * showRecommendSettings or applyFilter.
     */
    private var impSearchType:String = ""

    val isPullToRefreshEnabled: Boolean
        get() = false

    override fun onBeforeRefresh() {
        super.onBeforeRefresh()
        //加载推荐设置，回调showRecommendSettings中刷新列表
        presenter?.fetchSettings(true)
    }

    override fun requestData(
        refresh: Boolean,
        forceLoad: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        //重要公告
        params["type"] =  "IMPNEWS"
        params["dayOff"] =  360
        // Time sorting follows isEndDateEnabled, so the sort order matches the end-date paging
        // used by prepareLoadMore.
        params["sortByTime"] =  isEndDateEnabled()
        val searchText = getSearchText()
        if(!StringUtils.isEmpty(searchText)){
            params["searchText"] =  searchText
        }
        params["mystocksEntityBool"] =  true
        params["highlightLevel"] =  "1"
        if(!StringUtils.isEmpty(impSearchType)){
            params["impSearchType"] =  impSearchType
        }
        val tagType = this.tagType
        // tagType is sent only when impSearchType equals the attention title string; with any
        // other search type a stored tagType is kept but left out of the query.
        if(tagType != null && getString(R.string.title_consensus_attention) == impSearchType){
            params["tagType"] =  tagType
        }
        // The my-stocks filter sets two keys at once, mystock and mybondissuers, both to -1.
        if(myStockOnly){
            params["mystock"] =  -1
            params["mybondissuers"] =  -1
        }
        // inputCode is the text typed into the verification dialog opened in showPagedList; while
        // it is non-empty it goes with every request.
        if(!StringUtils.isEmpty(inputCode)){
            val code = ExStringUtils.getString(inputCode)
            params["j_captcha_response"] = code
        }

        mPresenter?.loadConsensus(params, notMap)
    }

    override fun isAutoRefresh(): Boolean = false

    override fun showRecommendSettings(settings: RecommendSettings?) {
        if(settings != null){
            // Only the exact string "1" turns on the my-stocks filter; any other value, including
            // null, turns it off. With null settings the previous filter stays, but the list still
            // refreshes.
            myStockOnly = "1" == settings.mystock
            impSearchType = settings.impnewsSearchType
        }
        listRefresh()
    }

    override fun showError(path:String) {
        showGraphCodeDialog(path)
    }

    override fun showTopList(list: ArrayList<*>?) {

    }

    override fun getViewBinding(parent: ViewGroup?): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater, parent, false)
    }

    override fun initPresenter(): ConsensusPresenter {
        return ConsensusPresenter(this)
    }

    /**
     * All three filter fields are overwritten before the reload, so requestData sees the new
     * values; showProgress gives feedback until the list arrives.
     */
    fun applyFilter(myStockOnly:Boolean, impSearchType:String, tagType:String){
        this.myStockOnly = myStockOnly
        this.impSearchType = impSearchType
        this.tagType = tagType
        showProgress()
        listRefresh()
    }

    override fun initLayoutInflater(): Int {
        return com.obdenix.xnframework.app.R.layout.common_refresh_list
    }

    override fun initView(rootView: View) {
       mBinding?.let {
           val listView = it.refreshListView
           listView?.let {
               adapter = ConsensusAdapter(null,true)
               listView.setAdapter(adapter!!)
               listView.setOnRefreshOrLoadListener(this)
           }
       }
    }

    override fun prepareLoadMore() {
        // The loaded rows are passed to updateEndDate before the next page is fetched, so that
        // page can continue from the last loaded row.
        updateEndDate(adapter?.data, true)
    }

    override fun refreshGraphCode(input: String?) {
        mPresenter?.downloadCaptcha()
    }

    override fun onDestroy() {
        presenter?.destroy()
        presenter = null
        adapter?.release()
        adapter = null
        super.onDestroy()
    }

    override fun getListView(): RefreshListView? {
        return mBinding?.refreshListView
    }

    @Suppress("UNCHECKED_CAST")
    override fun showPagedList(rows: ArrayList<*>?, judge: ListJudgeParam?, emptyFetch: Boolean) {
        val result = rows as ArrayList<ConsensusResult.ReportsBean>?
        if(!checkAvailable()){
            return
        }

        mBinding?.let {
            val listView = it.refreshListView
            listView?.let {
                // On the first page the adapter data is replaced and the list scrolls to the top;
                // on later pages rows are appended, and a null result leaves the list as it is.
                val refresh: Boolean = isFirstPage()
                listView.finish(refresh)

                adapter?.let {
                    val adapter = it
                    if (refresh) {
                        adapter.setNewInstance(result)
                        listView.scrollToPosition(0)
                    } else if (result != null) {
                        adapter.addData(result)
                    }
                    // The empty view is shown whenever the adapter ends up with no rows, including
                    // a later page that added nothing.
                    if (adapter.data.isEmpty()) {
                        adapter.showEmptyView()
                    }
                }

                val lastPage: Boolean = judge?.isLastPage ?: false
                listView.setNoMoreData(lastPage)
                setNoMoreFooter(adapter, lastPage)
            }
        }

        if(!emptyFetch){
            revertPage()
        }

        val searchLimit = judge?.searchLimit
        // A non-empty searchLimit opens the code dialog with this fragment as its callback;
        // otherwise any open input popup is closed.
        if (!StringUtils.isEmpty(searchLimit)) {
            showInputCodeDialog(searchLimit, null, null, this)
        } else {
            dismissInputPopup()
        }
    }

    override fun isDismissOnConfirm(): Boolean = false

    override fun downloadWithCode(id: String?, key: String?, info: DownloadInfo?) {
        // After a code is entered, loading restarts at an offset equal to the current row count.
        // For example, with 20 rows shown it calls loadPage(20).
        loadPage(adapter?.data?.size ?: 0)
    }
}
