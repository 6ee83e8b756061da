/*
 * Shows six tab fragments for one stock, all limited to the same date range. handleIntent gathers
 * the stock code, title, last tab and filter from the intent and saved state, and falls back to
 * the one-year range when no filter is found. createTabFragments, called from initView, reads
 * these fields, so handleIntent must have set them first. The menu button opens a time-range
 * picker, and a choice updates filterBean and sends the new range to every tab, marking only the
 * visible one as current. onSaveInstanceState writes the same keys that handleIntent reads back.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.ScreenUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import app.information.binding.SelfSubscribeStockActivityBinding
import filter.RankFilterRepository

/**
 * Router target for the subscribe_stock path; handleIntent reads the intent extras "title" and
 * "stkCode".
 */
@Router(scheme = "sirm",host = "router", path = "/subscribe_stock")
class SelfSubscribeStockActivity : BaseActivity<BasePresenter<*>, SelfSubscribeStockActivityBinding>() {
    private var title: String? = null
    private var stockCode: String? = null

    /**
     * Current date range: id is passed to the fragments and the filter repository, and name is the
     * menu text. It is never null once handleIntent has run.
     */
    private var filterBean: CommonSelectBean? = null

    /**
     * Tab index to open first, restored from "sort" in saved state and 0 otherwise.
     */
    private var sortIndex: Int = 0

    /**
     * Tab fragments are kept in fields so a newly picked date range can be sent to each one;
     * createTabFragments sets them.
     */
    private var reportFragment: SelfSubscribeReportFragment? = null

    private var newsFragment: NewsListFragment? = null

    private var conferenceFragment: StockNewsListFragment? = null

    private var announcementFragment: StockNewsListFragment? = null

    private var investorFragment: StockNewsListFragment? = null

    private var autoNewsFragment: StockNewsListFragment? = null

    /**
     * Six icons in tab order, matching the fragments built in createTabFragments.
     */
    private val tabIcons = arrayOf(
        R.mipmap.icon_self_subscribe_stock_report, R.mipmap.icon_self_subscribe_stock_news,
        R.mipmap.icon_self_subscribe_stock_meeting, R.mipmap.icon_self_subscribe_stock_notice,
        R.mipmap.icon_self_subscribe_stock_invest, R.mipmap.icon_self_subscribe_stock_mask
    )

    /**
     * Builds the tabs in a fixed order: report, news, then four StockNewsListFragment instances
     * told apart by their last argument. Each gets the stock code and the current filter id, and a
     * factory result of null is left out of the list.
     */
    private fun createTabFragments(): ArrayList<Fragment> {
        val tabs = ArrayList<Fragment>()

        val mDateType = filterBean?.id

        this.reportFragment = SelfSubscribeReportFragment.newInstance(stockCode, null, null, null, null, mDateType)?.also {
            tabs.add(it)
        }

        this.newsFragment = NewsListFragment.newInstance(stockCode, null, null, null, mDateType)?.also {
            tabs.add(it)
        }

        val conference = StockNewsListFragment.newInstance(stockCode, title, mDateType, "CONF")
        this.conferenceFragment = conference
        conference?.also { tabs.add(it) }

        val announcement = StockNewsListFragment.newInstance(stockCode, title, mDateType, "CJGG")
        this.announcementFragment = announcement
        announcement?.also { tabs.add(it) }

        val investor = StockNewsListFragment.newInstance(stockCode, title, mDateType, "INVESTOR")
        this.investorFragment = investor
        investor?.also {
            tabs.add(it)
        }

        val autoNews = StockNewsListFragment.newInstance(stockCode, title, mDateType, "CJAUTONEWS")
        this.autoNewsFragment = autoNews
        autoNews?.also {
            tabs.add(it)
        }

        return tabs
    }

    /**
     * Lists the options by name with the selected one preselected; index stays -1 when none is
     * marked. A null list shows nothing.
     */
    private fun showFilterPicker(list: ArrayList<CommonSelectBean>?) {
        if (list != null) {
            val options = ArrayList<String>()
            var index = -1
            for ((i, item) in list.withIndex()) {
                if (item.isSelected) {
                    index = i
                }
                options.add(ExStringUtils.getString(item.name))
            }
            val pickerView = NewsContentHelper.getInstance().createOptionPicker(
                mContext, options, "",
                index
            ) { options1: Int, _: Int, _: Int, _: View? ->
                if ((options1 >= 0) && (options1 < list.size)) {
                    val item = list[options1]
                    val dateType = item.id
                    val dateText = item.name
                    setMenuText(dateText)
                    // filterBean is changed in place, so getMenuText, the next picker and the
                    // saved state all see the new range.
                    this.filterBean?.apply {
                        name = dateText
                    }
                    this.filterBean?.apply {
                        id = dateType
                    }
                    // Every tab gets the new range, with the flag true only for the pager's
                    // current index, 0 to 5 in creation order; without a binding, the flag is
                    // false for all tabs.
                    val tab = mBinding?.tabVp?.currentItem
                    reportFragment?.setDateLimit(dateType, tab == 0)
                    newsFragment?.setDateLimit(dateType, tab == 1)
                    conferenceFragment?.setDateLimit(dateType, tab == 2)
                    announcementFragment?.setDateLimit(dateType, tab == 3)
                    investorFragment?.setDateLimit(dateType, tab == 4)
                    autoNewsFragment?.setDateLimit(dateType, tab == 5)
                }
            }
            if (pickerView != null && checkAvailable()) {
                pickerView.show()
            }
        }
    }

    override fun getMenuText(): String {
        return ExStringUtils.getString(filterBean?.name)
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    override fun getViewBinding(): SelfSubscribeStockActivityBinding {
        return SelfSubscribeStockActivityBinding.inflate(layoutInflater)
    }

    /**
     * Adds leading padding when a filter id is set: three spaces for ids of up to 3 characters and
     * five otherwise, so the default "DATE_LIMIT_YEAR" of 15 characters gets five. Then come the
     * title and, if present, the stock code in brackets.
     */
    override fun getTitleText(): String {
        val builder = StringBuilder()
        if (filterBean != null) {
            val id = ExStringUtils.getString(filterBean?.id)
            if (!StringUtils.isEmpty(id)) {
                if (id.length <= 3) {
                    builder.append("   ")
                } else {
                    builder.append("     ")
                }
            }
        }
        builder.append(ExStringUtils.getString(title))
        if (!StringUtils.isEmpty(stockCode)) {
            builder.append("(").append(stockCode).append(")")
        }
        return builder.toString()
    }

    override fun initLayoutInflater(): Int {
        return R.layout.self_subscribe_stock_activity
    }

    override fun initData() {
    }

    override fun initView() {
        mBinding?.tabVp?.apply {
            // Tab width is one third of the screen width in dp, so three tabs fit across the
            // screen; sortIndex selects the starting tab.
            setActivityFragments(this@SelfSubscribeStockActivity, ArrayList<Fragment?>(createTabFragments()))
            setupTabs(
                sortIndex, resources.getStringArray(R.array.self_subscribe_stock_tab),
                tabIcons, DensityUtils.px2dp(ScreenUtils.getScreenWidth()) / 3
            )
        }
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        // Options come from the filter_time_range array together with the current filter id; a
        // null result makes showFilterPicker do nothing.
        val options = RankFilterRepository.getInstance().filter(
            Utils.getApp().resources
                .getStringArray(R.array.filter_time_range), filterBean?.id
        )
        showFilterPicker(options)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putString("title", title)
            putString("stkCode", stockCode)
            // Saves the pager's current tab, or 0 without a binding; handleIntent reads it back
            // into sortIndex.
            putInt("sort", mBinding?.tabVp?.currentItem ?: 0)
            putSerializable("source", filterBean)
        }
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        // Intent values are read first; saved values fill in title or stock code only when these
        // are empty.
        intent?.also {
            title = it.getStringExtra("title")
            stockCode = it.getStringExtra("stkCode")
        }
        savedInstanceState?.also {
            if (StringUtils.isEmpty(title)) {
                title = it.getString("title")
            }
            if (StringUtils.isEmpty(stockCode)) {
                stockCode = it.getString("stkCode")
            }
            // The tab index and filter come only from saved state.
            sortIndex = it.getInt("sort", 0)
            val key = "source"
            filterBean = if (!NewsContentHelper.getInstance().run {
                    StringUtils.isEmpty(key)
                }) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getSerializable(key, CommonSelectBean::class.java)
                else
                    (it.getSerializable(key) as? CommonSelectBean)
            } else null
        }
        // Defaults to the one-year range when neither the intent nor saved state supplied a
        // filter.
        if (filterBean == null) {
            filterBean = CommonSelectBean("DATE_LIMIT_YEAR", Utils.getApp()
                .getString(com.obdenix.xnframework.app.R.string.title_date_off_year))
        }
    }

    companion object {

    }

}
