/*
 * Shows a searchable, paged list of analysts with section headers, and lets the user toggle
 * following or open an analyst's detail page. requestData chooses between a hot-analyst request
 * and a full analyst request, and the presenter answers through showStocks. showStocks drops stale
 * responses and stores judgeParam and analystList, which later click and result handlers pass back
 * to the presenter. Opening a detail page records pendingAnalystId. The result launcher registered
 * in registerLauncher then merges that id into the returned selection and asks the presenter to
 * reload subscription status.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.text.Editable
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.annotation.Router
import com.obdenix.information.adapter.AnalystViewAdapter
import com.obdenix.information.model.AllAnalystResult
import com.obdenix.information.model.HotAnalystResult
import com.obdenix.information.presenter.AnalystPresenter
import com.obdenix.information.presenter.StockListView
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import app.information.AnalystSectionDecoration
import app.layout.ListPageBinding
import java.util.ArrayList
import java.util.HashMap

/**
 * 分析师观点列表
 */
@Router(scheme = "sirm", host = "router", path = "/analyst_view")
class AnalystViewActivity : BaseListActivity<AnalystPresenter, ListPageBinding>(),
    StockListView, AnalystViewAdapter.OnAnalystItemClickListener {
    private var adapter: AnalystViewAdapter? = null

    /**
     * Set only in registerLauncher and cleared in onDestroy. Until then, onItemClick passes null
     * to the detail opener.
     */
    private var launcher: ActivityResultLauncher<Intent?>? = null
    private var judgeParam: ListJudgeParam? = null
    /**
     * The secondary list from the last accepted response. It is passed back to the presenter on
     * each later request and action.
     */
    private var analystList: ArrayList<HotAnalystResult.ObjectBean.MostReadBean>? = null
    private var itemDecoration: AnalystSectionDecoration? = null
    /**
     * Holds the analyst whose detail page is open, so the activity-result callback knows which id
     * to add. It is reset after each result.
     */
    private var pendingAnalystId: String? = null

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun getRefreshView(): RefreshListView? {
        return mBinding?.listView
    }

    override fun getImeAction(): Int {
        return EditorInfo.IME_ACTION_SEARCH
    }

    override fun hasTopView(): Boolean {
        return false
    }

    override fun onSubmit(keyword: String?): Boolean {
        refresh()
        return true
    }

    /**
     * Intentionally empty: this page does no extra work on page change.
     */
    override fun loadPage() {
    }

    override fun onTextChange(editable: Editable?) {
        super.onTextChange(editable)
        // Every edit reloads the list, not only an explicit submit.
        listRefresh()
    }

    override fun requestData(
        isRefresh: Boolean,
        loadAll: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>
    ) {
        // A refresh with an empty search box asks for hot analysts. Any other case, including
        // load-more, asks for the full list. Both requests pass page times 20, so page 2 passes
        // 40.
        val searchText = getSearchText2()
        if (isRefresh && StringUtils.isEmpty(searchText)) {
            mPresenter?.loadHotAnalysts(page * 20, searchText, loadAll)
        } else {
            if (!StringUtils.isEmpty(searchText)) {
                // A non-empty search starts from a cleared secondary list, so results from the
                // previous query are not merged in.
                analystList?.clear()
            }
            mPresenter?.loadAnalysts(page * 20, searchText, analystList, loadAll)
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_list_page
    }

    override fun initView() {
        mBinding?.listView?.let {
            it.listToTop = false
            // Created with no sections. showStocks fills them once a response arrives.
            itemDecoration = AnalystSectionDecoration(mContext, null)
            it.setItemDecoration(itemDecoration, 0)
            adapter = AnalystViewAdapter(null).apply {
                setOnAnalystItemClickListener(this@AnalystViewActivity)
            }
            it.setAdapter(adapter!!)
            it.setOnRefreshOrLoadListener(this)
        }
    }

    override fun getViewBinding(): ListPageBinding? {
        return ListPageBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): AnalystPresenter? {
        return AnalystPresenter(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, and the adapter listener is detached, so neither
        // keeps a reference to this activity afterwards.
        launcher?.unregister()
        launcher = null
        adapter?.setOnAnalystItemClickListener(null)
        super.onDestroy()
    }

    override fun registerLauncher() {
        super.registerLauncher()
        launcher = registerForActivityResult(OpenPageContract()) { result ->
            onAnalystsSelected(result)
        }
    }

    /**
     * The result intent carries the current selection as a comma-separated "list" extra. The
     * pending id is added to that selection before the presenter reloads subscription status.
     */
    private fun onAnalystsSelected(result: SelectResult?) {
        val analystId = ExStringUtils.getString(pendingAnalystId)
        val selected = result?.intent?.getStringExtra("list") ?: ""
        // Append the analyst to the comma-separated selection unless it is already there
        val list = if (StringUtils.isEmpty(selected)) {
            analystId
        } else if (!",$selected,".contains(",$analystId,")) {
            "$selected,$analystId"
        } else {
            selected
        }
        mPresenter?.let {
            @Suppress("UNCHECKED_CAST")
            it.loadSubscriptionStatus(
                list, adapter?.data as? ArrayList<AllAnalystResult.AnalystsBean>, analystList, judgeParam,
                true, false, true
            )
        }
        pendingAnalystId = null
    }

    override fun showStocks(
        stockList: ArrayList<*>?,
        otherList: ArrayList<*>?,
        judgeParam: ListJudgeParam?,
        isForward: Boolean,
        scrollPos: Int
    ) {
        @Suppress("UNCHECKED_CAST") val stocks = stockList as ArrayList<AllAnalystResult.AnalystsBean>?
        @Suppress("UNCHECKED_CAST") val others = otherList as ArrayList<HotAnalystResult.ObjectBean.MostReadBean>?
        if (!checkAvailable()) return
        var lastPage = false
        val judgeText = judgeParam?.run {
            lastPage = isLastPage
            searchText
        } ?: ""
        // A response whose search text differs from the current box is dropped. judgeParam is
        // stored only after this check.
        if (judgeText != getSearchText2()) return
        judgeParam?.let { this@AnalystViewActivity.judgeParam = it }
        analystList = others
        mBinding?.listView?.let { listView ->
            val isFirstPage = isFirstPage()
            listView.finish(isFirstPage)
            // Section headers are set only when the secondary list has entries. Otherwise the
            // decoration is cleared.
            if (analystList.isNullOrEmpty()) {
                itemDecoration?.setSections(null)
            } else {
                @Suppress("UNCHECKED_CAST")
                itemDecoration?.setSections(stocks as ArrayList<AllAnalystResult.AnalystsBean?>?)
            }
            adapter?.let { adapter ->
                adapter.setNewInstance(stocks)
                // Restores the scroll position only on the first page and only for a non-negative
                // scrollPos.
                if (isFirstPage && scrollPos >= 0) {
                    listView.scrollToPosition(scrollPos)
                }
                if (adapter.data.isEmpty()) {
                    adapter.showEmptyView()
                }
            }
            listView.setNoMoreData(lastPage)
            setLoadEndFooter(adapter, lastPage)
        }
        // A response for a backward load moves the page counter back with previousPage.
        if (!isForward) {
            previousPage()
        }
    }

    /**
     * Passes the item's current isSub flag together with the current adapter data and lists, so
     * the presenter can flip the state and redraw.
     */
    override fun onAttentionClick(item: AllAnalystResult.AnalystsBean?) {
        item?.let { item ->
            mPresenter?.let { pres ->
                @Suppress("UNCHECKED_CAST")
                pres.toggleAttention(
                    item.id, item.isSub, adapter?.data as? ArrayList<AllAnalystResult.AnalystsBean>,
                    analystList, judgeParam
                )
            }
        }
    }

    override fun onItemClick(item: AllAnalystResult.AnalystsBean?) {
        item?.let {
            val analystId = ExStringUtils.getString(it.id)
            // Items without an id open nothing and leave pendingAnalystId unchanged.
            if (StringUtils.isEmpty(analystId)) return
            pendingAnalystId = analystId
            NewsContentHelper.getInstance2().openAnalystDetail(
                mContext, analystId,
                getString(R.string.title_analyst_detail), launcher
            )
        }
    }
}
