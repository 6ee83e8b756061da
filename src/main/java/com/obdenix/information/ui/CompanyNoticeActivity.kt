/*
 * Shows a paged, searchable list of company notices, with a filter fragment in a drawer that opens
 * from the end edge. Confirming a filter in the fragment stores its type and status here, closes
 * the drawer and refreshes. Each load then goes through requestData, which builds the request from
 * the stored filter and the search text and passes it to the presenter. The presenter answers
 * through showJudgedList, which fills the adapter page by page. initView must run first, because
 * the drawer, list and adapter fields stay null until then and every later call only acts on them
 * through safe calls.
 */
package com.obdenix.information.ui

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.adapter.CompanyNoticeAdapter
import com.obdenix.information.presenter.CompanyNoticePresenter
import com.obdenix.information.presenter.JudgedListView
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.StringUtils
import androidx.viewbinding.ViewBinding
import com.obdenix.information.model.CompanyNoticeResult
import java.util.ArrayList
import java.util.HashMap

/**
 * 公司公告
 * */
@Router(scheme = "sirm", host = "router", path = "/company_notice")
class CompanyNoticeActivity : BaseListActivity<CompanyNoticePresenter, ViewBinding>(), JudgedListView, CompanyNoticeFilterFragment.OnFilterClickListener {

    companion object {

    }

    private var drawerLayout: DrawerLayout? = null

    private var refreshListView: RefreshListView? = null

    private var filterFragment: CompanyNoticeFilterFragment? = null

    private var adapter: CompanyNoticeAdapter? = null

    /**
     * These defaults are sent with every request until the user confirms a different filter.
     */
    private var filterType: String = "1" //筛选类型
    private var filterStatus: String = "14" //筛选状态

    /**
     * Whenever the drawer closes, whether after a confirm or a cancel, this listener pushes the
     * stored type and status back into the filter fragment.
     */
    private val drawerListener: DrawerLayout.DrawerListener = object : DrawerLayout.DrawerListener {

        override fun onDrawerStateChanged(newState: Int) {
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerOpened(drawerView: View) {
        }

        override fun onDrawerClosed(drawerView: View) {
            filterFragment?.applyFilter(filterType, filterStatus)
        }
    }

    /**
     * Runs from initView, so the fragment exists before the drawer listener can call applyFilter
     * on it.
     */
    private fun initFilterFragment() {
        val fragment = CompanyNoticeFilterFragment()
        filterFragment = fragment
        fragment.setOnFilterClickListener(this)

        FragmentUtils.add(supportFragmentManager, fragment, R.id.filterContainer)
    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun getMenuText(): String {
        return getString(R.string.title_filter_ttf)
    }

    override fun getImeAction(): Int {
        return EditorInfo.IME_ACTION_SEARCH
    }

    /**
     * ExStringUtils.getString normalises a null type or time before storing it. Only type "4"
     * switches the adapter's bond flag on. Closing the drawer then fires onDrawerClosed with the
     * new values, and refresh reloads the list from the first page.
     */
    override fun onFilterConfirmed(type: String?, time: String?) {
        filterType = ExStringUtils.getString(type)
        filterStatus = ExStringUtils.getString(time)

        adapter?.setBondNotice("4" == filterType)

        onFilterCancelled()
        refresh()
    }

    /**
     * checkAvailable stops the update once the activity can no longer take one. The first page
     * replaces the adapter data and scrolls to the top; later pages append, and a null list adds
     * nothing.
     */
    override fun showJudgedList(list: ArrayList<*>?, param: ListJudgeParam?, isSuccess: Boolean) {
        if (!checkAvailable()) return

        refreshListView?.apply {
            val isFirst = isFirstPage()

            finish(isFirst)
            this@CompanyNoticeActivity.adapter?.apply {
                if (isFirst) {
                    setNewInstance(list as ArrayList<CompanyNoticeResult.ObjectBean.ListBean>?)
                    scrollToPosition(0) //返回顶部
                } else if (list != null) {
                    addData(list as ArrayList<CompanyNoticeResult.ObjectBean.ListBean>)
                }

                // The check runs after the merge, so an empty later page on a non-empty list does
                // not show the no-data layout.
                if (data.isEmpty()) {
                    setNoDataLayout()
                }
            }

            // A null param counts as not the last page, so loading more stays enabled.
            val isLastPage = param?.isLastPage == true
            setNoMoreData(isLastPage)
            setLoadEndFooter(this@CompanyNoticeActivity.adapter, isLastPage)
        }

        // On failure the page counter steps back, so the next load-more asks for the same page
        // again.
        if (!isSuccess) {
            //失败回退原页码
            previousPage()
        }
    }

    override fun onFilterCancelled() {
        drawerLayout?.closeDrawers()
    }

    override fun onSubmit(s: String?): Boolean {
        //刷新数据
        refresh()
        return true
    }

    /**
     * When the drawer is open, back only closes it and the activity stays.
     */
    override fun backToPreviousActivity() {
        //优先关闭drawlayout
        drawerLayout?.apply {
            if (isDrawerOpen(GravityCompat.END)) {
                onFilterCancelled()
                return
            }
        }

        super.backToPreviousActivity()
    }

    override fun loadPage() {

    }

    /**
     * Clearing the keyword reloads the list without a search term, with no need to press submit.
     */
    override fun onTextChange(editable: Editable?) {
        super.onTextChange(editable)
        //清空关键字时刷新列表
        if (editable != null && TextUtils.isEmpty(editable.toString())) {
            onSubmit("")
        }
    }

    /**
     * Example: with type "1", status "14" and an empty keyword, params get ggtype=1 and day=14 and
     * no search key. With type "4", ggtype is left out and the presenter is told the request is
     * for bond notices.
     */
    override fun requestData(
        isRefresh: Boolean,
        showLoading: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>
    ) {
        val isBondParam = "4" == filterType
        if (!isBondParam) {
            params["ggtype"] = ExStringUtils.getString(filterType)
        }
        params["day"] = ExStringUtils.getString(filterStatus)

        val keyword = getSearchText2()
        if (!StringUtils.isEmpty(keyword)) {
            params["search"] = keyword
        }

        mPresenter?.loadNotices(params, isBondParam, showLoading)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.company_notice_actiivty
    }

    override fun initView() {
        drawerLayout = findViewById(R.id.drawerLayout)
        refreshListView = findViewById(R.id.refreshListView)

        initFilterFragment()
        drawerLayout?.addDrawerListener(drawerListener)

        refreshListView?.apply {
            // The adapter starts with no data and is also kept in the field, where showJudgedList
            // and onFilterConfirmed reach it.
            setAdapter(CompanyNoticeAdapter(null).also { this@CompanyNoticeActivity.adapter = it })

            setOnRefreshOrLoadListener(this@CompanyNoticeActivity)
        }
    }

    override fun initPresenter(): CompanyNoticePresenter {
        return CompanyNoticePresenter(this)
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()

        //打开筛选
        drawerLayout?.openDrawer(GravityCompat.END)
    }

    /**
     * The drawer is closed and the listener removed before the views are cleared, and this happens
     * before super.onDestroy.
     */
    override fun onDestroy() {
        drawerLayout?.apply {
            onFilterCancelled()
            removeDrawerListener(drawerListener)
            removeAllViews()
        }

        super.onDestroy()
    }

    override fun useStatusBarHelper(): Boolean {
        return false
    }
}
