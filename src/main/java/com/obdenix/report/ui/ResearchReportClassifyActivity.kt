/*
 * Lets the user pick a report column, industry, stock or broker in tabbed panels and hands each
 * pick straight to the research report search screen. The presenter builds the panels, and picks
 * come back through onClassifySelected. Each pick is stored in one of four fields. updateFilters
 * then reconciles that pick with the others through DateFilterHelper, and openSearch sends all
 * four plus the typed keyword to the search route. The current tab index goes through the intent
 * and the saved state as "type".
 */
package com.obdenix.report.ui

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import app.report.binding.ReportClassifyBinding
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.report.presenter.ColumnPresenter
import com.obdenix.report.presenter.ReportCommentView
import app.filter2.DateFilterHelper
import listener.ClassifySelectListener

/**
 * 研报分类
 */
@Router(scheme = "sirm", host = "router", path = "/research_report_classify")
class ResearchReportClassifyActivity : BaseActivity<ColumnPresenter, ReportClassifyBinding>(), ReportCommentView,
    ClassifySelectListener {
    /**
     * Tab index passed to setupTabs in initView, taken from the intent's "type" extra, replaced by
     * the saved value after recreation, and saved again from the pager's current item.
     */
    private var type: Int = 0
    private var columnBean: CommonSelectBean? = null
    private var industryBean: CommonSelectBean? = null
    private var brokerBean: CommonSelectBean? = null
    private var stockBean: CommonSelectBean? = null
    override fun isReportSearchEnabled(): Boolean {
        return true
    }

    override fun showComments(list: ArrayList<CommonSelectBean>?) {
    }

    override fun getViewBinding(): ReportClassifyBinding {
        return ReportClassifyBinding.inflate(layoutInflater)
    }

    companion object {
    }

    override fun initPresenter(): ColumnPresenter {
        return ColumnPresenter(this)
    }

    /**
     * Every branch, and any unmatched type, ends in openSearch, so each selection launches the
     * search screen with all four current selections. A "broker" pick only stores its bean and
     * skips the filter checks.
     */
    override fun onClassifySelected(type: String, data: CommonSelectBean?) {
        when (ExStringUtils.getString(type)) {
            "report" -> {
                columnBean = data
                updateFilters(updateIndustry = false, updateSearch = true)
            }

            "industry" -> {
                industryBean = data
                updateFilters(updateSearch = false, updateIndustry = true)
            }

            "stock" -> {
                stockBean = data
                updateFilters(updateSearch = false, updateIndustry = true)
            }

            "broker" -> brokerBean = data
        }
        openSearch()
    }

    /**
     * updateIndustry is set for industry and stock picks: if DateFilterHelper rejects the column,
     * industry and stock combination, the column is dropped and the broker panel is reset.
     * updateSearch is set for column picks: a column that isUnsupportedSelection rejects clears
     * industry and stock, resets the panels and hides tabs 1 and 3, and any other column,
     * including null as far as this code goes, shows those tabs again.
     */
    private fun updateFilters(updateIndustry: Boolean, updateSearch: Boolean) {
        if (updateIndustry && DateFilterHelper.getInstance().hasUnsupportedSelection(columnBean, industryBean, stockBean)) {
            columnBean = null
            mPresenter?.resetBrokerPanel()
        }
        if (updateSearch) {
            val visible = if (DateFilterHelper.getInstance().isUnsupportedSelection(columnBean)) {
                industryBean = null
                stockBean = null
                mPresenter?.resetPanels()
                false
            } else {
                true
            }
            mBinding?.tabViewPager?.let {
                it.setTabItemVisible(1, visible)
                it.setTabItemVisible(3, visible)
            }
        }
    }

    override fun getSearchHint(): String {
        return getString(com.obdenix.xnframework.app.R.string.hint_search_default)
    }

    override fun getImeAction(): Int {
        // The two flags are OR-ed as integers: 2 | 3 gives 3, the same value as IME_ACTION_SEARCH
        // alone.
        return EditorInfo.IME_ACTION_GO or EditorInfo.IME_ACTION_SEARCH
    }

    /**
     * A keyboard submit opens the search screen with the current selections even when nothing has
     * been picked.
     */
    override fun onSubmit(key: String?): Boolean {
        openSearch()
        return true
    }

    /**
     * These bundle keys are the ones ResearchReportSearchActivity.handleIntent reads back, and the
     * keyword comes from the search box at the moment of the call.
     */
    private fun openSearch() {
        var bundle = Bundle()
        bundle.putSerializable("columnId", columnBean)
        bundle.putSerializable("industryId", industryBean)
        bundle.putSerializable("brokerId", brokerBean)
        bundle.putSerializable("stkCode", stockBean)
        bundle.putString("keyword", getSearchText2())
        openRouter("sirm://router/research_report_search", bundle)
    }

    /**
     * The saved state overrides the intent, so a recreated screen returns to the tab last shown
     * rather than the one requested at launch.
     */
    override fun handleIntent(intent: Intent?, savedInstanceSate: Bundle?) {
        super.handleIntent(intent, savedInstanceSate)
        type = intent?.getIntExtra("type", 0) ?: 0
        savedInstanceSate?.let {
            type = it.getInt("type", 0)
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.research_report_classify_activity
    }

    override fun initView() {
        mBinding?.apply {
            this.tabViewPager.setActivityFragments(this@ResearchReportClassifyActivity, mPresenter?.createPanels(this@ResearchReportClassifyActivity))
            this.tabViewPager.setupTabs(type, resources.getStringArray(R.array.research_report_tab))
        }
    }

    override fun initData() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", mBinding?.tabViewPager?.currentItem ?: 0)
    }
}
