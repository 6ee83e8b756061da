/*
 * Shows a refreshable list of reports for one subscribed keyword, filtered by a date range, and is
 * reachable through the router path. handleIntent fills title, keyword id and the date filter from
 * the intent, then from saved state, and falls back to a one-year filter. requestData puts the
 * date limit, the fixed type list and the keyword id into the paging params for the presenter,
 * which answers through showJudgeData. Tapping the menu opens a picker whose choice rewrites
 * filterBean and reloads. onSaveInstanceState writes the same three keys that handleIntent reads
 * back.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.layout.ListPageBinding
import com.didi.drouter.annotation.Router
import com.obdenix.information.R.array
import com.obdenix.information.adapter.SelfSubscribeKeywordAdapter
import com.obdenix.information.presenter.JudgeDataView
import com.obdenix.information.presenter.ReportSearchPresenter
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R.layout
import com.obdenix.xnframework.app.R.string
import filter.RankFilterRepository
import java.util.ArrayList
import java.util.HashMap
import com.obdenix.information.model.SearchResult

@Router(scheme = "sirm", host = "router", path = "/subscribe_keyword")
class SelfSubscribeKeywordActivity: BaseListActivity<ReportSearchPresenter, ListPageBinding>(), JudgeDataView {

    private var title : String? = null
    private var searchKeywordId : String? = null
    /**
     * Current date-range choice: its id becomes the dateLimit request param and its name the menu
     * text. It is non-null once handleIntent has run.
     */
    private var filterBean: CommonSelectBean? = null
    /**
     * Created in initView; showJudgeData and loadPage read its data, so both rely on initView
     * having run first.
     */
    private var adapter: SelfSubscribeKeywordAdapter? = null
    // 常量
    private val subscribeTypes = "NEWS,BULLETIN,THIRDMARKETGG,HKMARKETGG,REPORT,EVENT,INTERACTION,CONF,INVESTOR,CJCAST"

    /**
     * A null list returns without showing anything.
     */
    private fun showOptionPicker(dateLimitList: ArrayList<CommonSelectBean>?) {
        dateLimitList ?: return
        val labels = ArrayList<String>()
        // Stays -1 when no bean is selected; if several are selected, the last one wins.
        var defaultIndex = -1
        dateLimitList.forEachIndexed { index, bean ->
            if (bean.isSelected) {
                defaultIndex = index
            }
            labels.add(ExStringUtils.getString(bean.name))
        }

        val pickerView = NewsContentHelper.getInstance().createOptionPicker(mContext, labels, "", defaultIndex) { options1, _, _, _ ->
            if (options1 in 0 until dateLimitList.size) {
                val selectBean = dateLimitList[options1]
                val id = selectBean.id
                val name = selectBean.name
                setMenuText(name)
                // Edits the existing filterBean in place, so getMenuText and the requestData call
                // made by refresh see the new id and name.
                filterBean?.name = name
                filterBean?.id = id
                refresh()
            }
        }
        // The picker is shown only while checkAvailable passes.
        pickerView?.takeIf { checkAvailable() }?.show()
    }


    override fun getMenuText(): String {
        val timeText = ExStringUtils.getString(filterBean?.name)
        return timeText
    }

    override fun getTitleText(): String {
        // When the filter id is non-empty, the title is padded with three spaces for ids of up to
        // 3 characters and five spaces otherwise; "DATE_LIMIT_YEAR" has 15 characters, so it gets
        // five. An empty id returns the bare title.
        return ExStringUtils.getString(filterBean?.id).let {
            if(!StringUtils.isEmpty(it)) {
                val stringBuilder = StringBuilder()
                if(it.length <= 3) stringBuilder.append("   ")
                else stringBuilder.append("     ")
                stringBuilder.append(ExStringUtils.getString(title))
                stringBuilder.toString()
            } else ExStringUtils.getString(title)
        }
    }

    override fun getRefreshView(): RefreshListView? {
        return mBinding?.listView
    }

    override fun loadPage() {
        updateEndDate(adapter?.data, true)
    }

    override fun requestData(
        isLoadMore: Boolean,
        loadFooter: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>
    ) {
        val paramsBean = filterBean
        // dateLimit is sent only when the filter has a non-empty id; otherwise the key is left
        // out.
        if (paramsBean != null) {
            val id = ExStringUtils.getString(paramsBean.id)
            if(!StringUtils.isEmpty(id)) {
                params["dateLimit"] = id
            }
        }

        params["matchPhrase"] = true
        params["readOff"] = true
        params["sortByTime"] = true
        // The same comma-separated type list goes with every page request.
        params["type"] = subscribeTypes
        params["keywordSubWordId"] = ExStringUtils.getString(searchKeywordId)
        mPresenter?.loadReports(params, notMap, loadFooter)
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        // Intent extras come first; saved state below only fills values that are still empty.
        intent?.let {
            title = intent.getStringExtra("title")
            searchKeywordId = intent.getStringExtra("id")
        }

        savedInstanceState?.let {
            if(StringUtils.isEmpty(title)) title = savedInstanceState.getString("title")
            if(StringUtils.isEmpty(searchKeywordId)) searchKeywordId = savedInstanceState.getString("id")
            filterBean = NewsContentHelper.getInstance().let {
                if (!StringUtils.isEmpty("source")) {
                    // From API 33 the typed getSerializable is used. Older versions use a safe
                    // cast, which yields null when the stored value is not a CommonSelectBean.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        savedInstanceState.getSerializable("source", CommonSelectBean::class.java)
                    } else {
                        savedInstanceState.getSerializable("source") as? CommonSelectBean
                    }
                } else null
            }
        }

        // The default is the one-year filter, so requestData always has a filter to read.
        if(filterBean == null) filterBean = CommonSelectBean("DATE_LIMIT_YEAR", Utils.getApp().getString(string.title_date_off_year))
    }

    override fun initLayoutInflater(): Int {
        return layout.common_list_page
    }

    override fun initView() {
        mBinding?.apply {
            adapter = SelfSubscribeKeywordAdapter(null)
            listView.setAdapter(adapter!!)
            listView.setOnRefreshOrLoadListener(this@SelfSubscribeKeywordActivity)
        }
    }

    override fun getViewBinding(): ListPageBinding? {
        return ListPageBinding.inflate(layoutInflater)
    }

    override fun showJudgeData(list: ArrayList<Any>?, judge: ListJudgeParam?, showLoadFooter: Boolean) {
        if(!checkAvailable()) return

        mBinding?.apply {
            val rv = listView
            // A first page replaces the adapter data and scrolls to the top; a later page appends,
            // and a null list on a later page adds nothing.
            val firstPage = isFirstPage()
            rv.finish(firstPage)
            adapter?.apply {
                if(firstPage) {
                    @Suppress("UNCHECKED_CAST")
                    setNewInstance(list as ArrayList<SearchResult.ReportsBean>?)
                    rv.scrollToPosition(0)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    if(list != null) addData(list as ArrayList<SearchResult.ReportsBean>)
                }

                // Checked after the merge, so the empty view appears only when the list holds no
                // rows at all.
                if(data.isEmpty()) {
                    showEmptyView()
                }
            }
            // A null judge is treated as not the last page, so loading more stays enabled.
            var isLastPage = false
            if (judge != null) isLastPage = judge.isLastPage

            rv.setNoMoreData(isLastPage)
            setLoadEndFooter(adapter, isLastPage)
        }
        if (!showLoadFooter) previousPage()
    }

    override fun initPresenter(): ReportSearchPresenter? {
        return ReportSearchPresenter(this)
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        // 日期范围筛选
        val optionsItems = RankFilterRepository.getInstance().filter(
            Utils.getApp().resources.getStringArray(array.filter_time_range), filterBean?.id
        )
        showOptionPicker(optionsItems)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match those read in handleIntent; filterBean is stored as a Serializable under
        // "source".
        outState.putString("title", title)
        outState.putString("id", searchKeywordId)
        outState.putSerializable("source", filterBean)
    }
}
