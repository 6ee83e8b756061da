/*
 * Base for paged list screens built on a RefreshListView; each page request is handed to the
 * subclass through requestData. The screen's refresh() (called from initData) and pull-to-refresh
 * reset paging to page 1 and clear the exclusion record before requesting, while load-more raises
 * the page first. Every request is built from the current page, a fixed page size of 20, an
 * optional end date and two dedup strings derived from the exclusion map. That map lives in the
 * companion object, so one map is shared by every instance of every subclass. Entries can only be
 * added through the map passed to requestData.
 */
package com.obdenix.ktframework.app.mvp

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import androidx.viewbinding.ViewBinding

abstract class BaseListActivity<P : BasePresenter<*>, V : ViewBinding> : BaseActivity<P, V>(),
    RefreshListView.OnRefreshOrLoadListener {
    /**
     * 加载结束footer
     */
    private var footerView: View? = null

    /**
     * 页码
     */
    protected var page = 1
        /**
         * Only this class changes the page; subclasses can only read it.
         */
        private set

    /**
     * 结束时间
     */
    private var endDate = ""

    /**
     * 是否使用结束时间
     */
    private var useEndDate = true


    /**
     * 是否是第一页
     */
    protected fun isFirstPage(): Boolean {
        return page == 1
    }

    /**
     * 获取列表刷新视图
     */
    protected open fun getRefreshView(): RefreshListView? {
        // With the default null, the to-top button, scrollToTop, finishRefresh in onResume and the
        // night-mode background all do nothing.
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getRefreshView is consulted only here, after super.onCreate, so the list view must be
        // available by then or no to-top view is added.
        if (hasTopView()) {
            addTopView()
        }
    }

    override fun onResume() {
        // Calls finishAll on the list view, if there is one, every time the screen resumes.
        finishRefresh(getRefreshView())
        super.onResume()
    }

    /**
     * 滚动到第一个条目
     */
    protected open fun scrollToTop() {
        getRefreshView()?.let { listView ->
            listView.getRecyclerView()?.stopScroll()
            listView.scrollToPosition(0)
        }
    }

    /**
     * 上一页
     */
    protected fun previousPage() {
        // Undoes one step of listLoadMore's increment; at page 1 it does nothing.
        if (page > 1) {
            --page
        }
    }


    /**
     * 是否底部有添加回到顶部的控件，默认有并设置监听
     */
    protected open fun hasTopView(): Boolean {
        return true
    }

    /**
     * 添加回到顶部控件
     */
    private fun addTopView() {
        getRefreshView()?.let { listView ->
            val topView =
                LayoutInflater.from(mContext)
                    .inflate(R.layout.common_list_to_top_view, null)
            listView.addListToTopView(topView)
            ViewUtils.setClickListener(topView) { scrollToTop() }
        }
    }

    /**
     * 列表刷新前调用
     */
    protected open fun onBeforeRefresh() {
    }

    override fun refresh() {
        super.refresh()
        // onBeforeRefresh runs even when auto refresh is off.
        onBeforeRefresh()
        if (isAutoRefreshEnabled()) {
            // The map is cleared here and again inside resetPaging.
            sExcludeMap.clear()
            resetPaging()
            requestData(true, true, buildParams(), sExcludeMap)
        }
    }

    override fun listRefresh() {
        resetPaging()
        sExcludeMap.clear()
        // Like refresh(), but without onBeforeRefresh, the isAutoRefreshEnabled check or the
        // loading indicator (showLoading false).
        requestData(true, false, buildParams(), sExcludeMap)
    }

    override fun listLoadMore() {
        // The page is raised before loadPage and buildParams, so both see the next number (1
        // becomes 2). The exclusion map is kept, so items already received can still be sent as
        // notIds.
        ++page
        loadPage()
        requestData(false, false, buildParams(), sExcludeMap)
    }

    protected open fun usePageSizeParam(): Boolean {
        return true
    }

    private fun buildParams(): HashMap<String, Any?> {
        val parameters = HashMap<String, Any?>()
        parameters["page"] = page
        // The size is always 20; the override only picks the key spelling: "pageSize" by default,
        // "pagesize" when usePageSizeParam returns false.
        var pagesize = 20
        if (usePageSizeParam()) {
            parameters["pageSize"] = pagesize
        } else {
            parameters["pagesize"] = pagesize
        }
        // Example: with the map {"a" -> "3,5", "b" -> "8"}, notTypes is "a,b" and notIds is
        // "3,5,8". HashMap order may vary, but types and ids come out in matching order.
        val notTypes = getNotTypesParam()
        if (!StringUtils.isEmpty(notTypes)) {
            parameters["notTypes"] = notTypes
        }
        val notIds = getNotIdsParam()
        if (!StringUtils.isEmpty(notIds)) {
            parameters["notIds"] = notIds
        }
        // Sent only after updateEndDate has stored a date; resetPaging clears it again.
        if (useEndDate && !StringUtils.isEmpty(endDate)) {
            parameters["endDateStr"] = endDate
        }

        return parameters
    }

    protected open fun getDefaultBackgroundColor(): Int {
        // Returns a color resource id, not a color; onNightModeChanged resolves it.
        return R.color.windowBackgroundLight
    }

    override fun onNightModeChanged(darkModeEnable: Boolean) {
        // Only a child with id parent inside the refresh view is recoloured; if there is none,
        // nothing changes.
        getRefreshView()?.findViewById<View>(R.id.parent)?.setBackgroundColor(
            resources.getColor(
                if (darkModeEnable) R.color.windowBackgroundNight else getDefaultBackgroundColor(), null
            )
        )
        super.onNightModeChanged(darkModeEnable)
    }

    /**
     * refresh 时是否请求数据，默认是
     */
    protected open fun isAutoRefreshEnabled(): Boolean {
        return true
    }

    override fun initData() {
        // The first load goes through refresh(), so when isAutoRefreshEnabled returns false the
        // initial request is skipped too.
        refresh()
    }

    protected abstract fun requestData(
        isRefresh: Boolean,
        showLoading: Boolean,
        params: HashMap<String, Any?>,
        excludeMap: HashMap<String, StringBuilder>
    )

    /**
     * 更新endDate，每个页面复写就可以了， 不需要的话就不复写
     */
    protected open fun updateEndDate(list: List<*>?, noMore: Boolean) {
        // A date is kept only when noMore is true; otherwise it is cleared and the next request
        // goes without endDateStr.
        if (!useEndDate || !noMore) {
            endDate = ""
            return
        }
        if (!list.isNullOrEmpty()) {
            // The last item must be a CommonEsBean or null; any other type makes this cast throw
            // ClassCastException.
            val endBean = list[list.size - 1] as CommonEsBean?
            if (endBean != null) {
                // The bean's createat millis are formatted into the string sent as endDateStr.
                endDate = DateUtils.millis2String(endBean.createat)
            }
        }
    }

    protected open fun resetPaging() {
        page = 1
        endDate = ""
        sExcludeMap.clear()
    }

    /**
     * Called by listLoadMore after the page has been raised and before requestData.
     */
    protected abstract fun loadPage()

    /**
     * 请求更多或列表刷新
     * @param haveNext 大于 0 时加载更多，否则刷新
     */
    protected fun loadMoreOrRefresh(haveNext: Int) {
        // Example: haveNext 0 or -1 reloads from page 1 through refresh(); 3 shows progress and
        // loads the next page.
        if (haveNext <= 0) {
            refresh()
        } else {
            showProgress()
            listLoadMore()
        }
    }

    protected fun setLoadEndFooter(baseRvAdapter: BaseRvQuickAdapter<*>?, loadEnd: Boolean) {
        if (baseRvAdapter != null) {
            // The old footer is removed first, so this class keeps at most one end footer; loadEnd
            // false only removes it.
            removeFooterView(baseRvAdapter)
            if (loadEnd) {
                val emptyView = TextView(this)
                emptyView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(40f)
                )
                emptyView.text = getString(R.string.hint_load_end)
                emptyView.setTextColor(resources.getColor(R.color.black3, null))
                emptyView.textSize = 15f
                emptyView.gravity = Gravity.CENTER
                baseRvAdapter.addFooterView(emptyView)
                footerView = emptyView
            }
        }
    }

    private fun removeFooterView(adapter: BaseRvQuickAdapter<*>?) {
        if (footerView != null && adapter != null) {
            adapter.removeFooterView(footerView!!)
        }
        // footerView is reset even when nothing was removed.
        footerView = null
    }

    protected fun finishRefresh(listView: RefreshListView?) {
        listView?.finishAll()
    }


    companion object {
        /**
         * 已经请求到的数据记录
         */
        private val sExcludeMap = HashMap<String, StringBuilder>()

        /**
         * 去重的Id合集，用来放到"去重"参数中
         */
        private fun getNotIdsParam(): String {
            return getFilterValue("notIds")
        }

        /**
         * 去重的类型合集，用来放到"去重"参数中
         */
        private fun getNotTypesParam(): String {
            return getFilterValue("notTypes")
        }

        private fun getFilterValue(key: String): String {
            // An empty map gives "" for both keys, so buildParams leaves both parameters out.
            if (sExcludeMap.isNotEmpty()) {
                return buildFilterMap()[key] ?: ""
            }
            return ""
        }

        private fun buildFilterMap(): HashMap<String, String> {
            val filterMap = HashMap<String, String>()
            val notTypes = StringBuilder()
            val notIds = StringBuilder()
            // Each key and value is followed by a comma; the last comma is trimmed below.
            sExcludeMap.keys.forEach {
                notTypes.append(it)
                notTypes.append(",")
                notIds.append(sExcludeMap[it])
                notIds.append(",")
            }
            if (notTypes.isNotEmpty()) {
                // Drops the trailing comma, e.g. "a,b," becomes "a,b".
                notTypes.delete(notTypes.length - 1, notTypes.length)
            }
            if (notIds.isNotEmpty()) {
                notIds.delete(notIds.length - 1, notIds.length)
            }
            filterMap["notTypes"] = notTypes.toString()
            filterMap["notIds"] = notIds.toString()
            return filterMap
        }
    }
}
