/*
 * Shows the results of a whole-app search as a refreshable list of report hits, with header rows
 * for analysts, brokers, stocks and products above it. The list framework calls requestData, which
 * turns the keyword, content types, date range, search field and time-sort toggle into request
 * parameters for SearchResultPresenter; results come back through showReportPage. On the first
 * page showReportPage rebuilds every header and replaces the rows, and on later pages it appends
 * rows. A second presenter, RecommendSettingsPresenter, fetches and saves the sort toggle and
 * search field, and showRecommendSettings applies what it receives and starts a reload. Since auto
 * refresh is off, loads start only from showRecommendSettings or from the host calling
 * updateSearchParams.
 */
package com.obdenix.home.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.obdenix.home.R
import com.obdenix.information.adapter.SelfSubscribeCommonReportAdapter
import com.obdenix.home.presenter.SearchResultPresenter
import com.obdenix.home.presenter.ReportListView
import com.obdenix.information.R as InformationR
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonEsBean.AnalystBean
import com.obdenix.ktframework.data.model.CommonEsBean.ProductBean
import com.obdenix.ktframework.data.model.CommonEsBean.StockBean
import com.obdenix.ktframework.data.model.CommonEsBean.TagBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.SearchFieldBean
import com.obdenix.mine.model.RecommendSettings
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.xnframework.app.R as XnR
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import com.obdenix.ktframework.app.util.NewsContentHelper
import app.home.binding.AnalystItemBinding
import app.home.binding.FlowLabelBinding
import binding.StockItemBinding
import app.home.binding.SearchResultFragmentBinding
import app.ui.BaseListFragment
import app.image.GlideImageLoader
import app.mine.profile.RecommendSettingsPresenter
import app.mine.profile.FilterResultView
import listener.WholeSearchListener
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class HomeSearchResultFragment : BaseListFragment<SearchResultPresenter, SearchResultFragmentBinding>(), ReportListView, FilterResultView {
    /**
     * Created in initView and released in onDestroy; it holds the report rows and also the header
     * views that showReportPage rebuilds on each first page.
     */
    private var adapter: SelfSubscribeCommonReportAdapter? = null
    /**
     * This is the settings presenter, separate from mPresenter (the SearchResultPresenter from
     * initPresenter), which runs the search itself.
     */
    private var presenter: RecommendSettingsPresenter? = null
    /**
     * Set by the host through setOnWholeSearchListener and used only to open the filter drawer;
     * cleared in onDestroy.
     */
    private var wholeSearchListener:WholeSearchListener?=null
    /**
     * startDate and endDate are sent only when dateLimit is empty; otherwise requestData ignores
     * them.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * Sent as "hyperSearchField" when not empty; the value "title" also switches the result-count
     * label to the title wording in showReportPage.
     */
    private var hyperSearchField = ""

    private var dateLimit: String = "DATE_LIMIT_YEAR"//搜索的时间范围，TYPE_TIME_ALL 表示不限

    /**
     * Comma-separated content types sent as the "type" parameter; updateSearchParams replaces the
     * whole string.
     */
    private var searchType =
        "NEWS,CJAUTONEWS,CJCAST,EVENT,REPORT,CONF,BULLETIN,THIRDMARKETGG,HKMARKETGG,RATINGREPORT,BONDGG,BONDGG_2,REPORTCHART,INTERACTION,INVESTOR,CUSTOMERDOC,AUTONEWS_GG,ROADSHOW,IMPNEWS"

    /**
     * Runs at construction, before any view exists, so the settings presenter is ready for
     * onBeforeRefresh and the sort click.
     */
    init {
        presenter = RecommendSettingsPresenter(this)
    }

    override fun getViewBinding(container: ViewGroup?): SearchResultFragmentBinding {
        return SearchResultFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.search_result_fragment
    }

    /**
     * The presenter returned here becomes mPresenter, which requestData calls to run the search.
     */
    override fun initPresenter(): SearchResultPresenter {
        return SearchResultPresenter(this)
    }

    /**
     * Loads are started by showRecommendSettings and updateSearchParams calling listRefresh, not
     * automatically.
     */
    override fun isAutoRefresh(): Boolean {
        return false
    }

    /**
     * Sets the icon fonts, shows the filter title with the "all" name, creates the adapter with no
     * data and registers this fragment for the list's refresh and load-more callbacks.
     */
    override fun initView(inflate: View) {
        mBinding?.apply {
            applyIconFont(sort)
            applyIconFont(filter)

            updateFilterTitle(
                getString(XnR.string.title_all)
            )

            adapter = SelfSubscribeCommonReportAdapter(null)
            refreshList.setAdapter(adapter!!)
            refreshList.setOnRefreshOrLoadListener(this@HomeSearchResultFragment)

            ViewUtils.applyClick(sort) {
                // The toggle is saved with the current field. Then showRecommendSettings(null) skips
                // the settings block and only reloads.
                setEndDateEnabled(!isEndDateEnabled())
                // Redraws the sort label so its arrow matches the new toggle before the reload
                // starts.
                updateSortText()
                presenter?.saveIndexSearchSettings(isEndDateEnabled(), hyperSearchField)
                showRecommendSettings(null)
            }
            // Uses a safe call, so a tap does nothing when no host listener has been set.
            ViewUtils.applyClick(filter) {
                wholeSearchListener?.openFilterDrawer()
            }
        }
    }

    /**
     * Builds font markup: the filter label, the filter icon glyph in red and, when name is not
     * empty, "(name)" in grey at size 14, all wrapped in one outer font tag.
     */
    fun updateFilterTitle(name: String?) {
        mBinding?.apply {
            filter?.apply {
                val builder = StringBuilder()
                builder.append("<font>")
                builder.append(getString(XnR.string.title_filter))
                builder.append("&nbsp;")
                builder.append("<font color=\"#C83538\">")
                builder.append(getString(XnR.string.icon_filter))
                builder.append("</font>")
                // With a null or empty name the parenthesised part is left out, so only the label
                // and icon show.
                if (!StringUtils.isEmpty(name)) {
                    builder.append("&nbsp;")
                    builder.append("<font color=\"#999999\" size=\"14\">")
                        .append("(")
                        .append(ExStringUtils.getString(name))
                        .append(")")
                        .append("</font>")
                }
                builder.append("</font>")

                // Every occurrence of "font" is renamed, so all opening and closing tags become
                // customFont and reach CustomFontTagHandler instead of the platform's own font
                // handling; for example "<font color=\"#C83538\">" becomes "<customFont
                // color=\"#C83538\">".
                val tag = builder.toString()
                    .replace("font", "customFont")
                text = NewsContentHelper.getInstance()
                    .toSpanned(tag, tagHandler = CustomFontTagHandler(
                        this@HomeSearchResultFragment.context,
                        null, tag))
            }
        }
    }

    /**
     * Uses the same markup scheme as updateFilterTitle; the red down-arrow glyph is added only
     * while the time sort is on, so with it off the label is plain text.
     */
    private fun updateSortText() {
        mBinding?.apply {
            sort?.apply {
                val builder = StringBuilder()
                builder.append("<font>")
                builder.append(getString(R.string.title_time_sort))
                if (isEndDateEnabled()) {
                    builder.append("&nbsp;")
                    builder.append("<font color=\"#C83538\">")
                    builder.append(getString(XnR.string.icon_sort_down))
                    builder.append("</font>")
                }
                builder.append("</font>")

                val tag = builder.toString()
                    .replace("font", "customFont")
                text = NewsContentHelper.getInstance()
                    .toSpanned(tag, tagHandler = CustomFontTagHandler(
                        this@HomeSearchResultFragment.context,
                        null, tag))
            }
        }
    }

    /**
     * Before each refresh, asks the settings presenter to fetch the stored settings.
     */
    override fun onBeforeRefresh() {
        super.onBeforeRefresh()
        presenter?.fetchSettings(true)
    }

    /**
     * With settings, the value "1" in indexSortByTime turns the time sort on and any other value
     * turns it off, and the stored field replaces hyperSearchField. With null, only the progress
     * display and reload run; the sort click and updateHyperSearchField rely on this after saving.
     */
    override fun showRecommendSettings(settings: RecommendSettings?) {
        settings?.apply {
            setEndDateEnabled("1" == indexSortByTime)
            updateSortText()
            hyperSearchField = ExStringUtils.getString(hyperSearchFields)

            // The event carries this class's name, so subscribers can tell which screen reported
            // the field.
            EventBus.getDefault().post(SearchFieldBean(hyperSearchField, HomeSearchResultFragment::class.java.name))
        }
        showProgress()
        listRefresh()
    }

    override fun prepareLoadMore() {
        // let runs on the possibly null result of adapter?.data, so updateEndDate is still called,
        // with null, when there is no adapter.
        adapter?.data.let { updateEndDate(it, true) }
    }

    /**
     * params and notMap come from the base list; this method only fills params and passes both on.
     */
    override fun requestData(
        isMore: Boolean,
        isLastPage: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        //设置搜索关键词
        val keyword: String = getSearchText()
        // An empty keyword adds no "search" entry, so the request carries only the filters.
        if (!StringUtils.isEmpty(keyword)) {
            params.put("search", keyword)
        }
        if (!StringUtils.isEmpty(searchType)) {
            params.put("type", searchType)
        }

        //设置时间范围
        if (!StringUtils.isEmpty(dateLimit)) {
            // For example, "TYPE_TIME_ALL" is sent as "NOLIMIT" and "DATE_LIMIT_YEAR" is sent
            // unchanged. An empty dateLimit falls back to startDate and endDate, each added only
            // if not empty, so a range can have just one bound.
            if ("TYPE_TIME_ALL" == dateLimit) {
                params.put("dateLimit", "NOLIMIT")
            } else {
                params.put("dateLimit", dateLimit)
            }
        } else {
            if (!StringUtils.isEmpty(startDate)) {
                params.put("startDate", startDate)
            }
            if (!StringUtils.isEmpty(endDate)) {
                params.put("endDate", endDate)
            }
        }

        // These four values are added to every request, whatever the filters.
        params.put("highlightLevel", "1")
        params.put("clickFrom", "0")
        params.put("boostReduction", true)
        params.put("errorCollect", true)
        if (!StringUtils.isEmpty(hyperSearchField)) {
            params.put("hyperSearchField", hyperSearchField)
        }
        // The time-sort toggle adds matchPhrase as well as sortByTime; with the toggle off neither
        // key is sent.
        if (isEndDateEnabled()) {
            params.put("sortByTime", true)
            params.put("matchPhrase", true)
        }

        // The results return through showReportPage.
        mPresenter?.searchReports(params, notMap)
    }

    /**
     * The untyped lists are cast without checking element types, and the casts run before
     * checkAvailable, so nothing after that check touches views of a detached fragment.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showReportPage(
        reports: ArrayList<*>?,
        analysts: ArrayList<*>?,
        brokers: ArrayList<*>?,
        stocks: ArrayList<*>?,
        orgId: String?,
        products: ArrayList<*>?,
        param: ListJudgeParam?,
        notMap: Boolean,
    ) {
        val reportBeans = reports as ArrayList<CommonEsBean>?
        val analystList = analysts as ArrayList<AnalystBean>?
        val brokerList = brokers as ArrayList<TagBean>?
        val stockList = stocks as ArrayList<StockBean>?
        val ourProductList = products as ArrayList<ProductBean>?
        if (!checkAvailable()) return
        val isFirstPage: Boolean = isFirstPage()
        mBinding?.apply {
            // The count is shown only when totalResults is above zero. For example, with
            // hyperSearchField "title" and 25 results, format_search_total gets the title string
            // and 25; any other field uses the content string.
            val totalResults = param?.totalResults ?: 0L
            if (totalResults > 0) {
                resultCount.text =
                    String.format(
                        getString(R.string.format_search_total),
                        if ("title" == hyperSearchField) getString(XnR.string.title_title) else getString(
                            XnR.string.title_content
                        ),
                        param?.totalResults ?: 0L
                    )
                resultCount.visibility = View.VISIBLE
            } else {
                resultCount.visibility = View.GONE
            }

            // Ends the pull-refresh or load-more animation that matches the page just loaded.
            refreshList.finish(isFirstPage)

            var hasAdapterData = true
            adapter?.apply {
                // Headers are removed and re-added in a fixed order: analysts, brokers, stocks,
                // products, then the spacer. The spacer must come last because it checks how many
                // headers were added.
                if (isFirstPage) {
                    val inflater = LayoutInflater.from(mContext)

                    removeAllHeaderView()
                    addAnalystViews(analystList, inflater)
                    addBrokerViews(brokerList, inflater)
                    addStockViews(stockList, orgId, inflater)
                    addProductViews(ourProductList, inflater)
                    addSpacerHeader()
                }

                if (isFirstPage) {
                    // The first page replaces the data and scrolls back to the top; later pages
                    // append, and a null page adds nothing.
                    setNewInstance(reportBeans)
                    refreshList.scrollToPosition(0)
                } else {
                    reportBeans?.also { addData(it) }
                }

                // Recorded before the empty handling, so the footer decision below sees whether
                // any report rows exist.
                hasAdapterData = data.isNotEmpty()

                //结果为空
                if (data.isEmpty() && (analystList.isNullOrEmpty())
                    && (brokerList.isNullOrEmpty())
                    && (stockList.isNullOrEmpty())
                    && (ourProductList.isNullOrEmpty())
                ) {
                    showEmptyView()
                } else {
                    removeEmptyView()
                    if (data.isEmpty()) {
                        addEmptyHeader()
                    }
                }

            }
            // A missing param counts as not the last page. The no-more footer needs both report
            // rows and the last page, so a page with only headers shows no footer.
            val lastPage = param?.isLastPage ?: false
            refreshList.setNoMoreData(lastPage)
            setNoMoreFooter(adapter, (hasAdapterData && lastPage) || false)
        }

        if (!notMap) {
            //重置加载页码
            revertPage()
        }
    }

    /**
     * Passing null detaches the listener, and filter taps then do nothing.
     */
    fun setOnWholeSearchListener(listener: WholeSearchListener?) {
        this.wholeSearchListener=listener
    }

    /**
     * Replaces all four filter values together and reloads. Unlike the field and sort changes,
     * these values are not saved through the settings presenter.
     */
    fun updateSearchParams(type: String, timeStatus: String, startTime: String, endTime: String) {
        searchType = type
        dateLimit = timeStatus
        startDate = startTime
        endDate = endTime
        showProgress()
        listRefresh()
    }

    /**
     * Saves the new field together with the current sort state, then reloads through
     * showRecommendSettings(null), which skips the settings block.
     */
    fun updateHyperSearchField(range: String) {
        hyperSearchField = range
        presenter?.saveIndexSearchSettings(isEndDateEnabled(), hyperSearchField)
        showRecommendSettings(null)
    }

    /**
     * Adds one header row per analyst. When more than one analyst is listed, each name is prefixed
     * with its broker as "brokerName.name" to tell them apart; a single analyst shows only the
     * name.
     */
    private fun addAnalystViews(list: ArrayList<AnalystBean>?, inflater: LayoutInflater) {
        if (list.isNullOrEmpty() || null == adapter) return
        val analystSize = list.size
        for (i in list.indices) {
            val item = list[i]

            val view = inflater.inflate(R.layout.search_result_analyst_item, null)
            val itemBinding = AnalystItemBinding.bind(view)

            val headImgUrl = item.imgUrl
            // With no image URL the head view is hidden rather than showing the default image.
            if (StringUtils.isEmpty(headImgUrl)) {
                itemBinding.head.visibility = View.GONE
            } else {
                GlideImageLoader.getInstance().loadImage(
                    context,
                    headImgUrl,
                    InformationR.mipmap.icon_default_analyst_head,
                    itemBinding.head
                )
                itemBinding.head.visibility = View.VISIBLE
            }

            val builder = StringBuilder()
            if (analystSize > 1) {
                builder.append(item.brokerName).append(".")
            }
            builder.append(item.name)
            itemBinding.analystName.text = String.format(
                getString(R.string.format_title_analyst_view),
                builder
            )

            // The 500 ms debounce stops repeated taps from opening the detail screen more than
            // once.
            ViewUtils.applyDebouncedClick(view, 500L) {
                NewsContentHelper.getInstance().startAnalystDetail(
                    mContext,
                    item.id,
                    getString(XnR.string.title_analyst_detail),
                    null
                )
            }
            adapter?.addHeaderView(view)
        }
    }

    private fun openStockDetail(code: String?, view: View?) {
        NewsContentHelper.getInstance().startStockDetail(
            code
        )
    }

    /**
     * Starts a keyword search limited to the "stock" category.
     */
    private fun openStockSearch(key: String?, view: View?) {
        NewsContentHelper.getInstance().startKeywordSearch(
            key,
            "stock"
        )
    }

    /**
     * Starts a keyword search limited to the "product" category.
     */
    private fun openProductSearch(key: String?, view: View?) {
        NewsContentHelper.getInstance().startKeywordSearch(
            key,
            "product"
        )
    }

    /**
     * Builds one header row of broker names behind an icon and title, with dividers between them.
     * For example, three brokers give title, A, divider, B, divider, C. Broker names are not
     * clickable.
     */
    private fun addBrokerViews(list: ArrayList<TagBean>?, inflater: LayoutInflater) {
        if (list.isNullOrEmpty() || null == adapter) return

        val view = inflater.inflate(R.layout.search_result_broker_item, null)
        val bind = FlowLabelBinding.bind(view)

        bind.icon.setImageResource(R.mipmap.icon_broker_view)

        val title = createTextView(mContext, getString(R.string.title_broker_view), true)
        if (null != title) {
            bind.flowLayout.addView(title)
        }

        for (i in list.indices) {
            val sort = list[i]

            val text = sort.name
            val textView = createTextView(mContext, text, false)
            if (null != textView) {
                bind.flowLayout.addView(textView)
            }
            if (i != list.size - 1) {
                val splitTextVew =
                    createTextView(mContext, getString(R.string.string_divider), true)
                if (null != splitTextVew) {
                    bind.flowLayout.addView(splitTextVew)
                }
            }
        }
        adapter?.addHeaderView(view)
    }

    /**
     * Uses the same row layout as the broker header, with the stock icon. Each non-empty product
     * name opens a product keyword search when tapped.
     */
    private fun addProductViews(list: ArrayList<ProductBean>?, inflater: LayoutInflater) {
        if (list.isNullOrEmpty() || null == adapter) return

        val view = inflater.inflate(R.layout.search_result_broker_item, null)
        val bind = FlowLabelBinding.bind(view)

        bind.icon.setImageResource(R.mipmap.icon_stock_view)

        val title = createTextView(mContext, getString(R.string.title_product_view), true)
        if (null != title) {
            bind.flowLayout.addView(title)
        }

        for (i in list.indices) {
            val sort = list[i]

            val text = sort.name

            val textView = createTextView(mContext, text, false)
            if (null != textView) {
                bind.flowLayout.addView(textView)

                if (!TextUtils.isEmpty(text)) {
                    ViewUtils.applyDebouncedClick(textView, 500L) {
                        openProductSearch(text, it)
                    }
                }
            }
            if (i != list.size - 1) {
                val splitTextVew =
                    createTextView(mContext, getString(R.string.string_divider), true)
                if (null != splitTextVew) {
                    bind.flowLayout.addView(splitTextVew)
                }
            }
        }
        adapter?.addHeaderView(view)
    }

    /**
     * searchKey receives orgId. When it parses to a number above zero, every stock is listed with
     * its code and quote. Otherwise the stock row is hidden and only the first stock appears, in
     * the relation row.
     */
    private fun addStockViews(
        list: ArrayList<StockBean>?,
        searchKey: String?,
        inflater: LayoutInflater
    ) {
        if (list.isNullOrEmpty() || null == adapter) return

        val showStockName = ExStringUtils.getLong(searchKey) > 0
        val view = inflater.inflate(R.layout.search_result_stock_item, null)
        val bind = StockItemBinding.bind(view)
        bind.stockContainer.setVisibility(if (showStockName) View.VISIBLE else View.GONE)

        if (showStockName) {
            val title = createTextView(mContext, getString(R.string.title_stock_view), true)
            if (null != title) {
                bind.stockList.addView(title)
            }
        }

        val relation = createTextView(mContext, getString(R.string.title_relationship_view), true)
        if (null != relation) {
            bind.relationList.addView(relation)
        }

        for (i in list.indices) {
            val sort = list[i]

            val stockBuilder = StringBuilder()
            val builder = StringBuilder()
            val name = ExStringUtils.getString(sort.name)
            val code = ExStringUtils.getString(sort.code)
            stockBuilder.append(name)
            // The code is added as "name(code)" unless the code is empty or the key is "-1", in
            // which case only the name is shown.
            if (!TextUtils.isEmpty(code) && "-1" != sort.key) {
                stockBuilder
                    .append("(")
                    .append(code)
                    .append(")")
            }
            builder.append(stockBuilder)

            // The quote text goes only into builder, so the stock row shows the price rate while
            // the relation row, built from stockBuilder, does not.
            val stockKeyValue = sort.stockKeyValue
            if (null != stockKeyValue) {
                val baseQuote = stockKeyValue.getBaseQuote()
                if (null != baseQuote) {
                    baseQuote.setCustomShowPriceRate(true)
                    val text: String? = NewsContentHelper.getInstance().getPriceRateText(baseQuote)
                    builder.append(text)
                }
            }

            if (showStockName) {
                val textView = createTextView(mContext, builder.toString(), false)
                if (null != textView) {
                    bind.stockList.addView(textView)

                    if (!TextUtils.isEmpty(code)) {
                        ViewUtils.applyDebouncedClick(textView, 500L) {
                            openStockDetail(code, it)
                        }
                    }
                }
            }

            // Only the first stock fills the relation row, and tapping it starts a stock keyword
            // search by name.
            if (i == 0) {
                val textView = createTextView(mContext, stockBuilder.toString(), false)
                if (null != textView) {
                    bind.relationList.addView(textView)
                    if (!TextUtils.isEmpty(name)) {
                        ViewUtils.applyDebouncedClick(textView, 500L) {
                            openStockSearch(name, it)
                        }
                    }
                }
            }

            if (showStockName) {
                if (i != list.size - 1) {
                    val splitTextVew =
                        createTextView(mContext, getString(R.string.string_divider), true)
                    if (null != splitTextVew) {
                        bind.stockList.addView(splitTextVew)
                    }
                }
            } else {
                // With stock names hidden, only the first item is needed, so the loop stops after
                // it.
                break
            }
        }
        adapter?.addHeaderView(view)
    }

    /**
     * Adds a 10 dp spacer below the headers only when there is a context and at least one header,
     * so a page without headers gets no gap.
     */
    private fun addSpacerHeader() {
        val ctx = mContext
        if (null == ctx || adapter?.headerLayoutCount ?: 0 <= 0) {
            return
        }

        val root = FrameLayout(ctx)
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(10f)
        )

        adapter?.addHeaderView(root)
    }

    /**
     * Builds a vertical block of a 100 dp gap followed by the no-data image and adds it as a
     * header, so it appears below any analyst, broker, stock or product rows.
     */
    private fun addEmptyHeader() {
        val ctx = mContext
        if (null == ctx) {
            return
        }

        val emptyRoot = LinearLayout(ctx)

        emptyRoot.orientation = LinearLayout.VERTICAL

        val view = LayoutInflater.from(mContext).inflate(
            XnR.layout.common_no_data_img_layout, null
        )

        val topMargin = FrameLayout(ctx)
        topMargin.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(100f)
        )

        emptyRoot.addView(topMargin)
        emptyRoot.addView(view)

        adapter?.addHeaderView(emptyRoot)
    }

    companion object {
        /**
         * The keyword is stored in the arguments under "keyword", so it is kept when the fragment
         * is recreated.
         */
        fun newInstance(keyword: String?): HomeSearchResultFragment {
            val args = Bundle()
            args.putString(
                "keyword",
                keyword
            )
            val fragment = HomeSearchResultFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns null for an empty name or a null context, and every caller skips null. isLast
         * adds 3 dp of right padding, used for titles and dividers. The name goes through
         * formatHighlight and toSpanned, so highlight markup in it is rendered.
         */
        private fun createTextView(context: Context?, name: String?, isLast: Boolean): TextView? {
            if (!TextUtils.isEmpty(name) && null != context) {
                val textView = TextView(context)
                textView.textSize = 15f
                textView.setPadding(
                    0, 0,
                    if (isLast) DensityUtils.dp2px(3f) else 0,
                    DensityUtils.dp2px(3f)
                )
                textView.setTextColor(
                    context.resources.getColor(
                        XnR.color.colorPrimary,
                        null
                    )
                )
                textView.text = NewsContentHelper
                    .getInstance()
                    .toSpanned(
                        NewsContentHelper.getInstance().formatHighlight(
                        ExStringUtils.getString(
                            name
                        )
                    )
                )
                return textView
            }
            return null
        }
    }

    /**
     * The base list drives refresh and load-more through this view; it is null once the binding is
     * gone.
     */
    override fun getListView(): RefreshListView? {
        return mBinding?.refreshList
    }

    /**
     * Destroys the settings presenter, releases the adapter and drops the listener before the base
     * class tears down, so no callback reaches this fragment afterwards.
     */
    override fun onDestroy() {
        presenter?.destroy()
        presenter = null
        adapter?.release()
        adapter = null
        wholeSearchListener=null
        super.onDestroy()
    }
}
