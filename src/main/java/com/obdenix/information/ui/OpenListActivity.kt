/*
 * Shows a searchable, paged list of subscribable items with a right-side filter drawer, sending
 * requests to OpenSubsPresenter and getting results back through the JudgeView callbacks. The
 * search text, sort field, order, subscribed-only flag and remark ids are kept in fields and
 * copied into the request map on every load. Later pages also carry cursor values taken from the
 * last loaded item. The first list result makes the filter menu visible, creates the drawer
 * fragment once and unlocks the drawer. Confirming filters stores the new values, closes the
 * drawer and reloads from the first page.
 */
package com.obdenix.information.ui

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.adapter.OpenListAdapter
import com.obdenix.information.model.OpenListResult
import com.obdenix.information.presenter.JudgeView
import com.obdenix.information.presenter.OpenSubsPresenter
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R as AppR
import app.layout.DrawerListPageBinding
import java.util.ArrayList
import java.util.HashMap

@Router(scheme = "sirm", host = "router", path = "/open_list")
class OpenListActivity : BaseListActivity<OpenSubsPresenter, DrawerListPageBinding>(),
    JudgeView, FilterDrawerFragment.FilterCallback, OpenListAdapter.KeywordClickListener {

    private var adapter: OpenListAdapter? = null
    /**
     * Sort key sent as "sort"; it also decides which cursor values requestData adds for later
     * pages.
     */
    private var sortField = "lastnewstime"
    private var ascending = false
    /**
     * Holds "1" for subscribed-only, or "" after a confirm without it; the drawer listener turns
     * it back into a boolean.
     */
    private var itSub: String? = null
    /**
     * Ids chosen in the filter drawer, sent as "remark".
     */
    private var remark: String? = null

    /**
     * Each time the drawer closes, the stored filter values are handed back to the fragment;
     * onConfirm sets the fields before closing, so the fragment receives the new ones.
     */
    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        override fun onDrawerOpened(drawerView: View) {}
        override fun onDrawerClosed(drawerView: View) {
            filterFragment?.applyFilter(sortField, ascending, "1" == itSub, remark)
        }
        override fun onDrawerStateChanged(newState: Int) {}
    }

    /**
     * Any submit, including the empty one from onTextChange, reloads from the start.
     */
    override fun onSubmit(search: String?): Boolean {
        refresh()
        return true
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        mBinding?.drawer?.openDrawer(GravityCompat.END)
    }

    override fun hasTopView(): Boolean = false
    override fun loadPage() {}
    override fun isSearchEnabled(): Boolean = true
    override fun initPresenter(): OpenSubsPresenter = OpenSubsPresenter(this)
    override fun getImeAction(): Int = EditorInfo.IME_ACTION_SEARCH

    override fun getViewBinding(): DrawerListPageBinding {
        return DrawerListPageBinding.inflate(layoutInflater)
    }

    override fun initLayoutInflater(): Int = AppR.layout.common_list_page

    override fun initView() {
        mBinding?.apply {
            // The drawer starts locked closed; showJudgeLists unlocks it once filters have
            // arrived.
            setDrawerLocked(false)
            drawer.addDrawerListener(drawerListener)
            refreshListView.listToTop = false
            // The adapter starts with no data; keyword taps inside rows come back to
            // onKeywordClick.
            val listAdapter = OpenListAdapter(null)
            adapter = listAdapter
            listAdapter.setOnKeywordClickListener(this@OpenListActivity)
            refreshListView.setAdapter(listAdapter)
            refreshListView.setOnRefreshOrLoadListener(this@OpenListActivity)
        }
    }

    /**
     * Puts the tapped keyword in the search box and reloads from the first page.
     */
    override fun onKeywordClick(keyword: String?) {
        setSearchText(keyword)
        refresh()
    }

    override fun getMenuText(): String {
        // The filter menu stays hidden until showJudgeLists makes it visible with the first
        // result.
        setMenuVisible(false)
        return getString(R.string.title_filter_ttf)
    }

    override fun onTextChange(s: Editable?) {
        super.onTextChange(s)
        // Clearing the box reloads the unfiltered list at once, without waiting for a search
        // action.
        if (s != null && TextUtils.isEmpty(s.toString())) {
            onSubmit("")
        }
    }

    override fun requestData(
        isFirst: Boolean,
        isLoadMore: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>
    ) {
        params["name"] = ExStringUtils.getString(getSearchText2())
        params["remark"] = ExStringUtils.getString(remark)
        params["itSub"] = ExStringUtils.getString(itSub)
        params["sort"] = ExStringUtils.getString(sortField)
        params["asc"] = ascending

        // Paging parameters depend on the current sort field
        if (!isFirst) {
            // For "lastnewstime" the last item's time, formatted as a string, marks where the next
            // page starts; for "newscount" the last item's count is sent together with the ids of
            // every loaded item. Any other sort field sends no cursor.
            when (sortField) {
                "lastnewstime" -> {
                    // Only sent when the last loaded item has a positive time; a null time counts
                    // as 0 and adds nothing.
                    adapter?.data?.lastOrNull()?.let { item ->
                        val dbLong = item.lastNewsTime ?: 0L
                        if (dbLong > 0) {
                            params["lastNewsTime"] = DateUtils.millis2String(dbLong)
                        }
                    }
                }

                "newscount" -> {
                    // A null last count, or an empty list, sends 0L.
                    params["lastNewsCount"] = adapter?.data?.lastOrNull()?.newsCount ?: 0L
                    params["excludedIds"] = getExcludedIds()
                }
            }
        }
        mPresenter?.loadOpenList(params as HashMap<String, Any>, isLoadMore)
    }

    /**
     * Joins the ids of all loaded items with commas and skips empty ones; for example, ids "a",
     * "", "b" give "a,b". A comma is added only once the builder holds an id, so there is never a
     * leading comma. Returns "" when there is no adapter.
     */
    private fun getExcludedIds(): String {
        adapter?.data?.let { data ->
            val builder = StringBuilder()
            data.forEach { item ->
                val id = ExStringUtils.getString(item.id)
                if (StringUtils.isEmpty(id)) return@forEach
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(",")
                }
                builder.append(id)
            }
            return builder.toString()
        }
        return ""
    }

    /**
     * Marks every loaded item with the given id as subscribed ("1") or not ("0") and redraws the
     * list; result=true also sets RESULT_OK for the calling screen. An empty id changes nothing.
     */
    override fun showJudgeState(id: String?, isSub: Boolean, result: Boolean) {
        if (StringUtils.isEmpty(id)) return
        if (result) {
            setResult(Activity.RESULT_OK)
        }
        adapter?.let {
            it.data.forEach { item ->
                if (ExStringUtils.getString(id) == item.id) {
                    item.itSub = if (isSub) "1" else "0"
                }
            }
            it.notifyDataSetChanged()
        }
    }

    override fun showJudgeLists(
        list: ArrayList<Any?>?,
        filters: ArrayList<Any?>?,
        page: ListJudgeParam?,
        isLoadMore: Boolean,
    ) {
        if (!checkAvailable()) return
        mBinding?.refreshListView?.apply {
            // The first page replaces the data and scrolls to the top, while later pages are
            // appended; an empty list in either case shows the empty view.
            val isFirstPage = isFirstPage()
            finish(isFirstPage)
            this@OpenListActivity.adapter?.also {
                if (isFirstPage) {
                    it.setNewInstance(list as ArrayList<OpenListResult.OpenSubsBean>?)
                    scrollToPosition(0)
                } else {
                    (list as ArrayList<OpenListResult.OpenSubsBean>?)?.let { list -> it.addData(list) }
                }
                if (it.data.isEmpty()) {
                    it.showEmptyView()
                }
            }
            // A missing page object counts as not the last page, so loading more stays enabled.
            val isLastPage = page?.isLastPage == true
            setNoMoreData(isLastPage)
            setLoadEndFooter(this@OpenListActivity.adapter, isLastPage)
        }
        if (!isLoadMore) {
            previousPage()
        }
        setMenuVisible(true)
        showFilterFragment(filters)
        // Unlocks the drawer now that its fragment has been added.
        setDrawerLocked(true)
    }

    private var filterFragment: FilterDrawerFragment? = null
    /**
     * The fragment is created only on the first result, so later filter lists are not applied to
     * it.
     */
    private fun showFilterFragment(data: ArrayList<*>?) {
        if (filterFragment == null) {
            filterFragment = FilterDrawerFragment.newInstance(data)
            filterFragment?.setOnOpenListFilterListener(this)
            FragmentUtils.add(supportFragmentManager, filterFragment!!, R.id.filterContainer)
        }
    }

    override fun onSubsToggled(bean: OpenListResult.OpenSubsBean, subscribed: Boolean) {
        // Subscription toggles made in the drawer go straight to the presenter.
        mPresenter?.updateSubscription(bean.id, subscribed)
    }

    override fun onConfirm(field: String?, asc: Boolean, subs: Boolean, selectedIds: String?) {
        // A null field falls back to "lastnewstime", and subs=false stores "" rather than "0". The
        // fields are set before cancel() so the drawer-closed callback passes the new values to
        // the fragment, and refresh() then reloads with them.
        sortField = field ?: "lastnewstime"
        ascending = asc
        itSub = if (subs) "1" else ""
        this.remark = selectedIds
        cancel()
        refresh()
    }

    override fun cancel() {
        mBinding?.drawer?.run { closeDrawers() }
    }

    override fun backToPreviousActivity() {
        // Back first closes an open drawer and stays on the screen; only the next back leaves.
        if (mBinding?.drawer?.isDrawerOpen(GravityCompat.END) == true) {
            cancel()
            return
        }
        super.backToPreviousActivity()
    }

    override fun onDestroy() {
        mBinding?.run {
            if (drawer != null) {
                cancel()
                drawer.removeDrawerListener(drawerListener)
                drawer.removeAllViews()
            }
        }
        super.onDestroy()
    }

    private fun setDrawerLocked(locked: Boolean) {
        // Maps false to LOCK_MODE_LOCKED_CLOSED and true to LOCK_MODE_UNLOCKED. So
        // setDrawerLocked(false) in initView keeps the drawer shut, and setDrawerLocked(true) in
        // showJudgeLists lets it open.
        mBinding?.drawer?.setDrawerLockMode(
            if (!locked) DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            else DrawerLayout.LOCK_MODE_UNLOCKED
        )
    }

    override fun useStatusBarHelper(): Boolean = false
}
