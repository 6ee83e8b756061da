package com.obdenix.home.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.api.SearchApi
import app.layout.RefreshListBinding
import app.ui.CodeInputFragment
import com.obdenix.home.adapter.SmartQuestionResultAdapter
import com.obdenix.home.model.SmartSearchResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import smartqa.SmartQaView

/**
 * Search page of the smart question search: lists the reports and news found for the key (with the drawer's
 * filter) and tells the host, for a search that asks for it, the search's id and whether anything was found, which
 * decides whether a smart answer is made.
 */
class SmartQaSearchFragment : CodeInputFragment<BasePresenter<*>, RefreshListBinding>(),
    RefreshListView.OnRefreshOrLoadListener {

    companion object {
        fun newInstance(key: String?, id: String?): SmartQaSearchFragment = SmartQaSearchFragment().apply {
            arguments = Bundle().apply {
                putString("keyword", key)
                putString("id", id)
            }
        }
    }

    private val apiService = HttpRequestClient.getInstance().createService(SearchApi::class.java)
    private var adapter: SmartQuestionResultAdapter? = null
    private var listener: SmartQaView? = null
    private var key: String? = null
    private var id: String? = null
    private val filter = HashMap<String, Any>()

    fun setOnSmartSearchListener(listener: SmartQaView?) {
        this.listener = listener
    }

    override fun getViewBinding(container: ViewGroup?): RefreshListBinding =
        RefreshListBinding.inflate(layoutInflater, container, false)

    override fun initPresenter(): BasePresenter<*>? = null

    override fun initLayoutInflater(): Int = R.layout.common_refresh_list

    /**
     * The first search runs as soon as the page exists (its answer decides whether the answer page starts); a view
     * made again loads the current key.
     */
    override fun initView(view: View) {
        mBinding?.refreshListView?.run {
            this@SmartQaSearchFragment.adapter = SmartQuestionResultAdapter(null)
            setAdapter(this@SmartQaSearchFragment.adapter!!)
            setEnableLoadMore(false)
            setOnRefreshOrLoadListener(this@SmartQaSearchFragment)
        }
        val first = key == null
        if (first) {
            key = arguments?.getString("keyword")
            id = arguments?.getString("id")
        }
        search(key, false, first)
    }

    override fun initData(arguments: Bundle?, savedInstanceState: Bundle?) {
    }

    override fun listRefresh() {
        search(key, false, false)
    }

    override fun listLoadMore() {
        mBinding?.refreshListView?.finish(false)
    }

    /**
     * Searches the key with the current filter. With isNeedAnswer the host hears the search's id and whether any
     * row was found.
     */
    fun search(key: String?, showLoading: Boolean, isNeedAnswer: Boolean) {
        if (StringUtils.isEmpty(key)) return
        this.key = key
        val api = apiService ?: return
        val params = HashMap<String, Any>(filter)
        params["keyword"] = ExStringUtils.getString(key)
        if (!StringUtils.isEmpty(id)) params["id"] = ExStringUtils.getString(id)
        if (showLoading) showProgress()
        HttpRequestClient.getInstance().combine<SmartSearchResult>(api.getSmartSearch(params),
            this,
            object : BaseObserverNoData<SmartSearchResult>() {
                override fun onSuccess(e: SmartSearchResult) {
                    hideProgress()
                    mBinding?.refreshListView?.finish(true)
                    val reports = e.data?.reports
                    adapter?.let {
                        it.setNewInstance(reports)
                        if (it.data.isEmpty()) it.showEmptyView()
                    }
                    if (isNeedAnswer) listener?.onAnswerResult(e.data?.searchId, !reports.isNullOrEmpty())
                }

                override fun onError(e: HttpResult) {
                    hideProgress()
                    mBinding?.refreshListView?.finish(true)
                    handleErrorResult(e)
                }
            })
    }

    /**
     * Searches the query again with the drawer's word, range (null: all text), start day, sources and time span.
     */
    fun filterSearch(
        query: String?, word: String?, range: String?, from: String?,
        source: String?, dateLimit: String?
    ) {
        filter.clear()
        if (!StringUtils.isEmpty(word)) filter["word"] = ExStringUtils.getString(word)
        if (!StringUtils.isEmpty(range)) filter["range"] = ExStringUtils.getString(range)
        if (!StringUtils.isEmpty(from)) filter["from"] = ExStringUtils.getString(from)
        if (!StringUtils.isEmpty(source)) filter["source"] = ExStringUtils.getString(source)
        if (!StringUtils.isEmpty(dateLimit)) filter["dateLimit"] = ExStringUtils.getString(dateLimit)
        search(query, true, false)
    }
}
