/*
 * Shows a searchable, filterable list of research reports with a menu of shortcuts into other
 * screens. The filter overlay reports a choice to onFilterItemClick, which stores it in filterType
 * and refreshes. requestData then reads filterType to pick the presenter call and its parameters,
 * and the presenter answers through showList, which replaces or appends adapter rows.
 * onThemeChanged recolours the app bar, search view, menu and adapter, and the floating button's
 * visibility follows the list's to-top state through ListToTopClickListener.
 */
package com.obdenix.report.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.report.binding.ReportFilterMenuBinding
import app.report.binding.ResearchReportBinding
import app.ui.BaseListFragment
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.report.R
import com.obdenix.report.adapter.ResearchReportAdapter
import com.obdenix.report.model.ResearchReportResult.ReportsBean
import com.obdenix.report.presenter.ReportListPresenter
import com.obdenix.report.presenter.ReportListView
import com.obdenix.report.widget.ReportFilterDialogView
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.color

internal class ResearchReportFragment : BaseListFragment<ReportListPresenter, ResearchReportBinding>(), ReportListView, ReportFilterDialogView.OnFilterItemClickListener {
    /**
     * Created with no data in initView, so it stays null until the view exists; showList and
     * onThemeChanged check for that.
     */
    private var adapter: ResearchReportAdapter? = null
    /**
     * Starts as "hot", the same filter the dialog marks selected by default, so the first load and
     * the highlighted option agree.
     */
    private var filterType: String = "hot"
    override fun requestData(isRefresh: Boolean, isLoadMore: Boolean, params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        val presenter = mPresenter
        if (presenter != null) {
            // Each branch adds its own keys to the caller's params map before calling the
            // presenter. Any value other than the four known strings matches no branch, and no
            // request is made.
            when (filterType) {
                "hot" -> {
                    params["readcount"] = 2
                    presenter.loadStockReports(params, notMap, isLoadMore)
                }
                "cover" -> {
                    params["type"] = "recom"
                    params["dateoff"] = 7
                    params["allDayNum"] = 365
                    // cover and research share searchReports and differ in the "type" value and
                    // the last flag; only cover also sends allDayNum.
                    presenter.searchReports(params, notMap, isLoadMore, false)
                }
                "research" -> {
                    params["type"] = "investor"
                    params["dateoff"] = 7
                    presenter.searchReports(params, notMap, isLoadMore, true)
                }
                "rating" -> {
                    params["investrank"] = "SHIFT"
                    presenter.loadReportList(params, notMap, isLoadMore)
                }
            }
        }
    }

    override val backgroundView: View? get() {
        return mBinding?.contentFrame
    }

    override fun getViewBinding(container: ViewGroup?): ResearchReportBinding {
        return ResearchReportBinding.inflate(layoutInflater, container, false)
    }

    override fun initPresenter(): ReportListPresenter {
        return ReportListPresenter(this)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.research_report_fragment
    }

    override fun initView(view: View) {
        val binding = mBinding
        if (binding != null) {
            val searchView = binding.searchView
            searchView.setSearchHint(String.format(getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                getString(com.obdenix.xnframework.app.R.string.icon_search),
                getString(R.string.hint_report_search)))
            val editTheme = searchView.searchView
            if (editTheme != null) {
                // Opens the whole-search route with "type" set to false and a search-specific
                // title rather than searching in place.
                ViewUtils.throttleClick(editTheme, 500, View.OnClickListener { v ->
                    val bundle = Bundle()
                    bundle.putBoolean("type",
                        false)
                    bundle.putString("title",
                        getString(R.string.hint_research_report_search))
                    openRouter("sirm://router/whole_search", bundle)
                })
            }
            val filterView = binding.filterView
            filterView.setOnFilterItemClickListener(this)
            val menuInclude = binding.menuInclude
            ViewUtils.singleClick(menuInclude.filterContainer, View.OnClickListener { v: View? ->
                val dialogView = binding.filterView
                dialogView.show()
            })
            // The report and industry buttons open the same classify route and differ only in the
            // "type" int, 0 or 1.
            ViewUtils.throttleClick(menuInclude.reportContainer, 500, View.OnClickListener { v ->
                val bundle = Bundle()
                bundle.putInt("type", 0)
                openRouter("sirm://router/research_report_classify", bundle)
            })
            ViewUtils.throttleClick(menuInclude.industryContainer, 500, View.OnClickListener { v ->
                val bundle = Bundle()
                bundle.putInt("type", 1)
                openRouter("sirm://router/research_report_classify", bundle)
            })
            ViewUtils.throttleClick(menuInclude.localReportContainer, 500, View.OnClickListener { v -> openRouter("sirm://router/local_report") })
            val listView = binding.refreshListView
            // The list must have its adapter and refresh listener before any data arrives, since
            // showList only writes into this adapter.
            adapter = ResearchReportAdapter(null)
            listView.setAdapter(adapter!!)
            listView.setOnRefreshOrLoadListener(this)
            listView.setOnListToTopClickListener(ListToTopClickListener(binding))
            // The floating button runs the overridden scrollListToTop, so it also expands the app
            // bar; its visibility is driven by ListToTopClickListener.
            ViewUtils.debounceClick(binding.fab, View.OnClickListener { v: View? -> scrollListToTop() })
        }
    }

    /**
     * Disabled here; the fragment uses its own floating button instead.
     */
    override fun isListToTopEnabled(): Boolean =
        false

    override fun getListView(): RefreshListView? =
        mBinding?.refreshListView

    override fun usesPageSizeParam(): Boolean {
        return false
    }

    override fun prepareLoadMore() {}
    override fun onThemeChanged(nightMode: Boolean) {
        super.onThemeChanged(nightMode)
        val binding = mBinding
        if (binding != null) {
            // super runs first so base styling is applied before this fragment's views are
            // recoloured.
            binding.appBarLayout.setBackgroundColor(resources.getColor(if (nightMode) color.windowBackgroundNight else color.windowBackgroundLight, null))
            binding.searchView.applyNightMode(nightMode)
            setFilterViewTheme(binding.menuInclude, nightMode)
            if (adapter != null) {
                adapter!!.setNightMode(nightMode)
            }
        }
    }

    /**
     * All four menu items get the same background and text colours for the mode; the icons are the
     * same in both modes.
     */
    private fun setFilterViewTheme(menuBinding: ReportFilterMenuBinding?, nightMode: Boolean) {
        if (menuBinding != null) {
            menuBinding.filterContainer.setBackgroundColor(resources.getColor(if (nightMode) color.colorViewBgNight else color.colorViewBgLight, null))
            menuBinding.tvFilter.setTextColor(resources.getColor(if (nightMode) color.textColorPrimaryNight else color.textColorPrimaryLight, null))
            menuBinding.ivFilter.setImageResource(R.mipmap.icon_research_report_hot)
            menuBinding.reportContainer.setBackgroundColor(resources.getColor(if (nightMode) color.colorViewBgNight else color.colorViewBgLight, null))
            menuBinding.tvReport.setTextColor(resources.getColor(if (nightMode) color.textColorPrimaryNight else color.textColorPrimaryLight, null))
            menuBinding.ivReport.setImageResource(R.mipmap.icon_filter_report)
            menuBinding.industryContainer.setBackgroundColor(resources.getColor(if (nightMode) color.colorViewBgNight else color.colorViewBgLight, null))
            menuBinding.tvIndustry.setTextColor(resources.getColor(if (nightMode) color.textColorPrimaryNight else color.textColorPrimaryLight, null))
            menuBinding.ivIndustry.setImageResource(R.mipmap.icon_filter_industry)
            menuBinding.localReportContainer.setBackgroundColor(resources.getColor(if (nightMode) color.colorViewBgNight else color.colorViewBgLight, null))
            menuBinding.tvLocal.setTextColor(resources.getColor(if (nightMode) color.textColorPrimaryNight else color.textColorPrimaryLight, null))
            menuBinding.ivLocal.setImageResource(R.mipmap.icon_local_report)
        }
    }

    override fun showList(list: ArrayList<ReportsBean>?, param: ListJudgeParam?, isLoadMore: Boolean) {
        // Results that arrive after the fragment is no longer available are dropped.
        if (!checkAvailable()) {
            return
        }
        val binding = mBinding
        if (binding != null) {
            val listView = binding.refreshListView
            if (listView != null) {
                // On the first page the rows are replaced and the list jumps to the top; on later
                // pages a null list adds nothing. For example, a first page with an empty list
                // leaves the adapter empty, so the no-data layout is shown.
                val refresh = isFirstPage()
                listView.finish(refresh)
                val adapter = adapter
                if (adapter != null) {
                    if (refresh) {
                        adapter.setNewInstance(list)
                        listView.scrollToPosition(0)
                    } else if (list != null) {
                        adapter.addData(list)
                    }
                    if (adapter.data.isEmpty()) {
                        adapter.setNoDataLayout()
                    }
                }
                // A missing param counts as not the last page, so loading more stays enabled.
                val lastPage = param?.isLastPage ?: false
                listView.setNoMoreData(lastPage)
                setNoMoreFooter(adapter, lastPage)
            }
        }
        // revertPage is called for every result that is not a load-more, even when the binding or
        // list is null.
        if (!isLoadMore) {
            revertPage()
        }
    }

    override fun onFilterItemClick(type: String?) {
        // filterType is stored before refresh() so any request that the refresh starts reads the
        // new filter.
        filterType = ExStringUtils.getString(type)
        refresh()
    }

    /**
     * 定制list回到顶端的行为
     */
    override fun scrollListToTop() {
        super.scrollListToTop()
        val binding = mBinding
        if (binding != null) {
            val appBarLayout = binding.appBarLayout
            // Expanding the app bar after the list scroll brings the search view and menu back
            // into view.
            appBarLayout?.setExpanded(true)
        }
    }

    fun hideFilterDialog() {
        val binding = mBinding
        if (binding != null) {
            val filterView = binding.filterView
            filterView?.hide()
        }
    }

    /**
     * Reports false whenever the binding is gone.
     */
    val isFilterDialogVisible: Boolean
        get() {
            val binding = mBinding
            if (binding != null) {
                val filterView = binding.filterView
                return filterView?.getVisible() ?: false
            }
            return false
        }

    fun updateMsgCount(count: String) {
        val binding = mBinding
        // An empty count hides the badge.
        if (binding != null) {
            binding.searchView.setMsgCount(count)
        }
    }

    internal class ListToTopClickListener(private val binding: ResearchReportBinding) : RefreshListView.OnListToTopClickListener {
        /**
         * Empty because the floating button handles its own click.
         */
        override fun listToTopClick() {}

        override fun listToTopVisibility(visible: Boolean) {
            binding.fab.visibility = if (visible) View.VISIBLE else View.GONE
        }

    }
}
