/*
 * Drives a paged list screen. refresh(), listRefresh() and listLoadMore() each build a query map
 * and pass it to the subclass's requestData. That map holds the page, a page size of 20, optional
 * exclusion lists, an end-date cursor and a seed. The paging state (page, endDate, lastId) is
 * wiped by resetPaging before every first-page request, and subclasses move it forward through
 * updateEndDate and setSeed. Exclusions come from ExcludeFilter, one map shared by every instance,
 * which requestData receives to fill and which each refresh clears. The search keyword is kept
 * across recreation in the saved state.
 */
package app.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import androidx.viewbinding.ViewBinding

/**
 * 简要描述:列表页面基类
 **/
abstract class BaseListFragment<P : BasePresenter<*>, V : ViewBinding> : CodeInputFragment<P, V>(),
    RefreshListView.OnRefreshOrLoadListener {
    /**
     * Current page number. It is 1 after any reset, and listLoadMore increments it before building
     * its request.
     */
    private var page = 1

    /**
     * 底部没有更多
     */
    private var footerView: View? = null

    /**
     * 是否进行搜索
     */
    private var searched = false

    /**
     * 分页加载需要
     */
    private var endDate = ""
    /**
     * Sent as "seed" while not empty. It is set only through setSeed and emptied by resetPaging.
     */
    private var lastId = ""
    /**
     * Trimmed search text. A null text becomes the empty string.
     */
    private var inputKey = ""
    /**
     * When false, updateEndDate empties the cursor and no request carries endDateStr.
     */
    private var canEndDate = true

    /**
     * Defaults to null, so a subclass that doesn't override this gets no scroll-to-top button, no
     * theme background and no finish on resume.
     */
    protected open fun getListView(): RefreshListView? {
        return null
    }

    /**
     * Called after page has been incremented and before the load-more params are built.
     */
    protected abstract fun prepareLoadMore()
    /**
     * isRefresh is false only for load more, and fast is true only for requests from refresh().
     * filterValues is the live shared exclude map, not a copy.
     */
    protected abstract fun requestData(
        isRefresh: Boolean,
        fast: Boolean,
        params: HashMap<String, Any>,
        filterValues: HashMap<String, StringBuilder>
    )

    /**
     * Runs after the keyword has been read but before setSearchText and the first refresh, so
     * subclasses can set up state that the first request needs.
     */
    protected open fun onInitExtra(data: Bundle?, saveData: Bundle?) {}

    protected open fun onBeforeRefresh() {}

    /**
     * 分页时候，存入上一页的参数
     */
    protected open fun updateEndDate(data: List<CommonEsBean?>?, isLoadMore: Boolean) {
        // A cursor is kept only while end dates are enabled. Otherwise it is cleared, so no
        // request carries endDateStr.
        if (!canEndDate) {
            endDate = ""
            return
        }
        // With no data or a null last item, the previous cursor is kept. For example, a page whose
        // last item has createat 1700000000000 stores that time as a formatted string.
        if (!data.isNullOrEmpty()) {
            val last = data[data.size - 1]
            if (last != null) {
                endDate = DateUtils.millis2String(last.createat)
            }
        }
    }

    protected fun getSearchText(): String {
        return inputKey
    }

    /**
     * 完成下拉刷新
     */
    protected fun finishRefresh(listView: RefreshListView?) {
        listView?.finishAll()
    }

    protected open fun getLightBackgroundColor(): Int {
        return R.color.windowBackgroundLight
    }

    /**
     * 当前为第一页
     */
    protected fun isFirstPage(): Boolean = page == 1

    /**
     * A saved keyword is used only while no search has been made yet. The arguments' "keyword" is
     * the fallback when the saved one is empty.
     */
    override fun initData(data: Bundle?, savedInstanceState: Bundle?) {
        var keyList: String? = null
        if (!isSearched() && savedInstanceState != null) {
            keyList = savedInstanceState.getString("keyword")
        }
        if (data != null && StringUtils.isEmpty(keyList)) {
            keyList = data.getString("keyword")
        }
        onInitExtra(data, savedInstanceState)
        if (!StringUtils.isEmpty(keyList)) {
            // shouldRefresh is false here so that only the text is stored. The refresh() below
            // then issues the single first request.
            setSearchText(keyList, false)
        }
        refresh()
    }

    override fun listLoadMore() {
        // The increment comes first, so from page 1 the request asks for page 2. revertPage can
        // undo the step.
        page++
        prepareLoadMore()
        val params = HashMap<String, Any>()
        params["page"] = page
        // The subclass picks the key's spelling, "pageSize" or "pagesize". The value is 20 either
        // way.
        if (usesPageSizeParam()) {
            params["pageSize"] = 20
        } else {
            params["pagesize"] = 20
        }
        val types = ExcludeFilter.loadNotTypes()
        if (!StringUtils.isEmpty(types)) {
            params["notTypes"] = types
        }
        val ids = ExcludeFilter.loadNotIds()
        if (!StringUtils.isEmpty(ids)) {
            params["notIds"] = ids
        }
        if (canEndDate) {
            if (!StringUtils.isEmpty(endDate)) {
                params["endDateStr"] = endDate
            }
        }
        if (!StringUtils.isEmpty(lastId)) {
            params["seed"] = lastId
        }
        // The second flag is false, so a load more never counts as fast.
        requestData(false, false, params, ExcludeFilter.getParamCache())
    }

    protected open fun usesPageSizeParam(): Boolean = true

    override fun listRefresh() {
        // With the default resetPaging, endDate and lastId are empty by now, so they are left out
        // of this request.
        resetPaging()
        // The exclude map is empty after this, so lookup returns "" and a refresh never sends
        // notTypes or notIds.
        ExcludeFilter.getParamCache().clear()
        val params = HashMap<String, Any>()
        params["page"] = page
        if (usesPageSizeParam()) {
            params["pageSize"] = 20
        } else {
            params["pagesize"] = 20
        }
        val types = ExcludeFilter.loadNotTypes()
        if (!StringUtils.isEmpty(types)) {
            params["notTypes"] = types
        }
        val ids = ExcludeFilter.loadNotIds()
        if (!StringUtils.isEmpty(ids)) {
            params["notIds"] = ids
        }
        if (canEndDate) {
            if (!StringUtils.isEmpty(endDate)) {
                params["endDateStr"] = endDate
            }
        }
        if (!StringUtils.isEmpty(lastId)) {
            params["seed"] = lastId
        }
        requestData(true, false, params, ExcludeFilter.getParamCache())
    }

    protected fun isSearched(): Boolean = searched

    override fun onResume() {
        // Calls finishAll on the list before the base resume runs, closing whatever refresh or
        // load state the list view still shows.
        finishRefresh(getListView())
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back by initData as "keyword" when the fragment is recreated.
        outState.putString("keyword", getSearchText())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isListToTopEnabled()) {
            addScrollToTopView()
        }
    }

    override fun onThemeChanged(night: Boolean) {
        val listView = getListView()
        listView?.let {
            // Only a child with id parent inside the list view gets recoloured. If none is found,
            // the background is left alone.
            val parent = it.findViewById<View>(R.id.parent)
            if (parent != null) {
                val color = if (night) {
                    resources.getColor(R.color.windowBackgroundNight, null)
                } else {
                    resources.getColor(getLightBackgroundColor(), null)
                }
                parent.setBackgroundColor(color)
            }
        }
        super.onThemeChanged(night)
    }

    override fun refresh() {
        // The result of isFirstPage is discarded. onBeforeRefresh always runs, even when
        // isAutoRefresh turns off the request.
        super.refresh()
        isFirstPage()
        onBeforeRefresh()
        if (isAutoRefresh()) {
            ExcludeFilter.getParamCache().clear()
            resetPaging() // 无论是否首次加载，都要重置分页
            val params = HashMap<String, Any>()
            params["page"] = page
            if (usesPageSizeParam()) {
                params["pageSize"] = 20
            } else {
                params["pagesize"] = 20
            }
            //存入过滤条件
            val types = ExcludeFilter.loadNotTypes()
            if (!StringUtils.isEmpty(types)) {
                params["notTypes"] = types
            }
            val ids = ExcludeFilter.loadNotIds()
            if (!StringUtils.isEmpty(ids)) {
                params["notIds"] = ids
            }
            if (canEndDate) {
                if (!StringUtils.isEmpty(endDate)) {
                    params["endDateStr"] = endDate
                }
            }
            if (!StringUtils.isEmpty(lastId)) {
                params["seed"] = lastId
            }
            requestData(true, true, params, ExcludeFilter.getParamCache())
        }
    }

    /**
     * Open so subclasses can reset more state. Every first-page request calls it before building
     * params.
     */
    protected open fun resetPaging() {
        page = 1
        endDate = ""
        lastId = ""
        ExcludeFilter.getParamCache().clear()
    }

    protected open fun scrollListToTop() {
        getListView()?.let { listView ->
            val recyclerView = listView.getRecyclerView()
            // Stopping an ongoing fling first keeps it from carrying the list away again after the
            // jump to position 0.
            recyclerView?.stopScroll()
            listView.scrollToPosition(0)
        }
    }

    protected open fun isAutoRefresh(): Boolean = true

    protected open fun isListToTopEnabled(): Boolean = true

    protected fun setSearched(searched: Boolean) {
        this.searched = searched
    }

    /**
     * Any earlier footer is removed first, so this fragment tracks at most one. With show false,
     * the call only removes it. The text is 15sp in a full-width row 40dp high.
     */
    protected fun setNoMoreFooter(adapter: BaseRvQuickAdapter<*>?, show: Boolean, color: Int = resources.getColor(R.color.black3, null)) {
        if (adapter != null) {
            removeFooter(adapter)
            if (show) {
                val textView = TextView(context)
                // 设置布局参数
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(40f)
                )
                textView.layoutParams = layoutParams
                textView.text = getString(R.string.hint_load_end)
                textView.setTextColor(color)
                textView.textSize = 15f
                textView.gravity = Gravity.CENTER
                adapter.addFooterView(textView)
                footerView = textView
            }
        }
    }

    private fun removeFooter(adapter: BaseRvQuickAdapter<*>?) {
        if (footerView != null && adapter != null) {
            adapter.removeFooterView(footerView!!)
        }
        // Cleared even when adapter is null, so a later call won't try to remove a view from the
        // wrong adapter.
        footerView = null
    }

    private fun addScrollToTopView() {
        val listView = getListView() ?: return
        // Inflated with no parent. addListToTopView places it, and a click runs scrollListToTop.
        val mWindowView = LayoutInflater.from(mContext).inflate(R.layout.common_list_to_top_view, null)
        listView.addListToTopView(mWindowView)
        ViewUtils.setOnClick(mWindowView) { scrollListToTop() }
    }

    fun setSearchText(text: String?, shouldRefresh: Boolean, showProgress: Boolean = true) {
        searched = true
        inputKey = text?.trim() ?: ""
        // mFirstLoad comes from the base class. The text is stored either way, and the list
        // reloads from page 1 through listRefresh.
        if (shouldRefresh && !mFirstLoad) {
            if (showProgress) {
                showProgress()
            }
            listRefresh()
        }
    }

    protected fun setSeed(seed: String) {
        lastId = seed
    }

    protected fun setEndDateEnabled(enabled: Boolean) {
        canEndDate = enabled
    }

    protected fun isEndDateEnabled(): Boolean = canEndDate

    /**
     * A value of 0 or less restarts from page 1. Any positive value loads the page after the
     * current one, because listLoadMore only increments page.
     */
    protected fun loadPage(requestedPage: Int) {
        if (requestedPage <= 0) {
            refresh()
            return
        }
        showProgress()
        listLoadMore()
    }

    /**
     * Never goes below 1. From page 3 this gives 2, so the next listLoadMore asks for 3 again.
     */
    protected fun revertPage() {
        if (page > 1) {
            page--
        }
    }

    /**
     * One object per process, so every list fragment reads and clears the same exclude map.
     */
    private object ExcludeFilter {
        /**
         * Maps a type key to a builder of ids for that type. It is filled by whoever receives it
         * in requestData.
         */
        private val paramCache = hashMapOf<String, StringBuilder>()

        fun getParamCache(): HashMap<String, StringBuilder> = paramCache

        fun loadNotIds(): String = lookup("notIds")

        fun loadNotTypes(): String = lookup("notTypes")

        private fun lookup(key: String): String {
            if (getParamCache().isEmpty()) {
                return ""
            }
            val data = buildFilterMap()
            return data[key].orEmpty()
        }

        /**
         * Joins keys and builder contents in the same loop, so positions match. For example, {x:
         * "3", y: "7"} gives notTypes "x,y" and notIds "3,7" in HashMap order. The trailing comma
         * is cut from each.
         */
        private fun buildFilterMap(): HashMap<String, String> {
            val result = hashMapOf<String, String>()
            val notTypeBuilder = StringBuilder()
            val notIdsBuilder = StringBuilder()
            for (key in getParamCache().keys) {
                notTypeBuilder.append(key).append(",")
                notIdsBuilder.append(getParamCache()[key]).append(",")
            }
            if (notTypeBuilder.isNotEmpty()) {
                notTypeBuilder.delete(notTypeBuilder.length - 1, notTypeBuilder.length)
            }
            if (notIdsBuilder.isNotEmpty()) {
                notIdsBuilder.delete(notIdsBuilder.length - 1, notIdsBuilder.length)
            }
            result["notTypes"] = notTypeBuilder.toString()
            result["notIds"] = notIdsBuilder.toString()
            return result
        }
    }
}
