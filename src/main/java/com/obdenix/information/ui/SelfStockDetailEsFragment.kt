/*
 * Shows one stock's search results of a given kind and opens event overlays for tapped items.
 * onInitExtra fixes type, stock name, stock code and dateLimit, and requestData turns those into
 * SearchPresenter parameters. showJudgeList feeds the results into EsListAdapter, which binds each
 * row by type. A tapped row goes to NewsContentHelper, which reports the choice back through
 * onBeanSelected, and the EventPresenter in helper then calls showEventDetail, showAttachments or
 * the download callbacks. Each overlay is added to the top activity's decor view, registered with
 * NewsContentHelper, and its field is cleared in the matching dismiss callback so it can be
 * created again.
 */
package com.obdenix.information.ui

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.obdenix.information.R
import com.obdenix.ktframework.app.base.EventDetailView2
import com.obdenix.ktframework.app.base.EventPresenter
import com.obdenix.ktframework.app.base.JudgeListView
import com.obdenix.ktframework.app.base.SearchPresenter
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.EventDetailListener
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.EventContentDetailView
import com.obdenix.ktframework.app.widget.EventDetailView
import com.obdenix.ktframework.app.widget.EventStockListView
import com.obdenix.ktframework.app.widget.StockDetailEventView
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonEsSpecialBean
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.network.download.ProgressCallBack.AttachDownloadStatus
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import app.layout.ValueListBinding
import app.information.binding.SelfStockDetailReportBinding
import app.ui.BaseListFragment
import java.io.File

/**
 * The fragment is its own listener for list refresh, item selection, event detail results,
 * attachment downloads and overlay dismissal, so these callbacks share the fields below.
 */
class SelfStockDetailEsFragment :
    BaseListFragment<SearchPresenter, SelfStockDetailReportBinding>(),
    DownloadDialogHelper.DownloadListener2, EventDetailView2, EventDetailListener,
    NewsContentHelper.OnBeanSelectedListener, JudgeListView, AttachDownloadCallback,
    StockDetailEventView.DismissListener {
    /**
     * Decides which row views are shown and which request parameters are sent; compared against
     * "INTERACTION", "CONF", "INVESTOR", "CJGG", "IMPNEWS" and the combined
     * "REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS".
     */
    private var type: String? = null
    private var stockName: String? = null
    private var stockCode: String? = null
    /**
     * Falls back to "DATE_LIMIT_YEAR" in onInitExtra, is replaced by the id of a picked popup
     * entry, and is sent only for the non-news types.
     */
    private var dateLimit: String? = null

    private var adapter: EsListAdapter? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Index of the checked popup entry; buildSelectItems sets it when an id matches dateLimit, and
     * the popup's itemClick moves it.
     */
    private var selectedIndex = 0

    /**
     * The last tapped row; onDownloadFinished uses it to record a view of that document.
     */
    private var currentBean: CommonEsBean? = null

    /**
     * Each overlay field is non-null only while its view is on screen, so a second request cannot
     * add the same kind of overlay twice.
     */
    private var stockDetailEventView: StockDetailEventView? = null
    private var contentDetailView: com.obdenix.ktframework.app.widget.EventContentDetailView? = null
    private var eventDetailView: com.obdenix.ktframework.app.widget.EventDetailView? = null
    private var stockListView: EventStockListView? = null
    /**
     * The EventPresenter is built on first use of helper, not when the fragment is constructed.
     */
    private val helperLazy = lazy { EventPresenter(this) }
    private val helper: EventPresenter by helperLazy

    /**
     * Filled by onDownloadIdSaved and acknowledged in onDownloadFinished.
     */
    private var downloadId: String? = ""

    /**
     * Inner class, so row binding can read the fragment's type and string resources.
     */
    private inner class EsListAdapter(list: ArrayList<CommonEsSpecialBean>?) :
        BaseRvQuickAdapter<CommonEsSpecialBean>(R.layout.self_stock_detail_list_item, list) {
        override fun convert(holder: BaseRvViewHolder, item: CommonEsSpecialBean) {
            convertItem(holder, item)
        }

        /**
         * position counts header rows, so they are subtracted first; with one header, adapter
         * position 3 maps to data index 2.
         */
        override fun itemClick(holder: BaseRvViewHolder, position: Int) {
            super.itemClick(holder, position)
            var pos = position
            pos -= getHeaderLayoutCount()
            if (pos >= 0 && pos < getData().size) {
                val bean = getData()[pos]
                bean.setCustomEventEntityList(bean.event_entity_list)
                currentBean = bean
                // The fragment implements OnBeanSelectedListener, so whatever the helper selects
                // reaches onBeanSelected.
                NewsContentHelper.getInstance2().handleItemClickSimple(
                    bean, this@SelfStockDetailEsFragment,
                    this@SelfStockDetailEsFragment,
                    true, true
                )
            }
        }

        /**
         * Each view is looked up and null-checked, so a layout without one of them skips that
         * part. Title and time hide when their text is empty, content shows only for INTERACTION,
         * and source only for CONF with a broker name.
         */
        protected fun convertItem(holder: BaseRvViewHolder, item: CommonEsSpecialBean) {
            val tvTitle = holder.itemView.findViewById<TextView?>(R.id.tvTitle)
            if (tvTitle != null) {
                val titleText = buildTitle(item)
                if (StringUtils.isEmpty(titleText)) {
                    tvTitle.visibility = View.GONE
                } else {
                    holder.setTypeface(tvTitle, "iconfont.ttf")
                    // buildTitle wraps the text in customFont tags, so it is parsed with
                    // CustomFontTagHandler instead of plain HTML tags.
                    tvTitle.text = NewsContentHelper.getInstance2().htmlToSpanned(
                        titleText,
                        tagHandler = CustomFontTagHandler(context, null, titleText)
                    )
                    tvTitle.visibility = View.VISIBLE
                }
            }
            val tvContent = holder.itemView.findViewById<TextView?>(R.id.tvContent)
            if (tvContent != null) {
                if ("INTERACTION" == type) {
                    tvContent.text =
                        String.format(getString(R.string.format_self_stock_detail_answer),
                            item.view_point)
                    tvContent.visibility = View.VISIBLE
                } else {
                    tvContent.visibility = View.GONE
                }
            }
            val tvSource = holder.itemView.findViewById<TextView?>(R.id.tvSource)
            if (tvSource != null) {
                var brokerName: String? = null
                if ("CONF" == type) {
                    brokerName = item.brokerName
                }
                if (StringUtils.isEmpty(brokerName)) {
                    tvSource.visibility = View.GONE
                } else {
                    tvSource.text = brokerName
                    tvSource.visibility = View.VISIBLE
                }
            }
            val tvTime = holder.itemView.findViewById<TextView?>(R.id.tvTime)
            if (tvTime != null) {
                // INVESTOR and CONF rows show startDate and all other types show createat,
                // formatted by the helper.
                val timeText =
                    NewsContentHelper.getInstance2().formatDisplayTime(context,
                        (if (("INVESTOR" == type || "CONF" == type)) item.startDate else item.createat))
                if (StringUtils.isEmpty(timeText)) {
                    tvTime.visibility = View.GONE
                } else {
                    holder.setTypeface(tvTime, "iconfont.ttf")
                    tvTime.text = timeText
                    tvTime.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Returns "" for a null item or an empty result. Otherwise the title is wrapped in
         * customFont tags; for example, news title "Q3" with feel tag "T" becomes "T&nbsp;Q3",
         * then "<customFont> T&nbsp;Q3</customFont>".
         */
        private fun buildTitle(item: CommonEsBean?): String {
            if (item != null) {
                var title = item.title
                // INTERACTION titles go into the question format; the two news types may get a
                // feel tag; other types keep the raw title.
                when (ExStringUtils.getString(type)) {
                    "INTERACTION" -> title = String.format(
                        getString(R.string.format_self_stock_detail_question),
                        title
                    )

                    "IMPNEWS", "REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS" -> {
                        // For news rows, hit stands in for an empty title, and the row gets no
                        // title at all if both are empty.
                        if (TextUtils.isEmpty(title)) {
                            title = item.hit
                        }
                        if (StringUtils.isEmpty(title)) {
                            return ""
                        }
                        val helper = NewsContentHelper.getInstance2()
                        // The eighth argument is true only when feel is "1" and the doctype counts
                        // as special.
                        val feelTag = helper.buildFeelTag(
                            item.type, item.investranktype,
                            item.targetpricetype, item.netprofittype,
                            item.investrank, item.feel,
                            true,
                            "1" == item.feel && NewsContentHelper.getInstance2().isSpecialDocType(item.doctype),
                            true, 15
                        )
                        if (!StringUtils.isEmpty(feelTag)) {
                            title = feelTag + "&nbsp;" + title
                        }
                    }
                }
                if (!StringUtils.isEmpty(title)) {
                    return "<font> $title</font>".replace("font", "customFont")
                }
            }
            return ""
        }
    }

    override fun getViewBinding(container: ViewGroup?): SelfStockDetailReportBinding? {
        return SelfStockDetailReportBinding.inflate(this.layoutInflater, container, false)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.self_stock_detail_report_fragment
    }


    /**
     * Without a binding or list view nothing is set up; the adapter starts with no data until
     * showJudgeList fills it.
     */
    override fun initView(view: View) {
        val binding = mBinding
        if (binding == null) {
            return
        }
        val refresh = binding.refreshListView
        if (refresh == null) {
            return
        }
        adapter = EsListAdapter(null)
        refresh.setAdapter(adapter!!)
        refresh.setOnRefreshOrLoadListener(this)
    }

    /**
     * Values from params win; args only fill fields still empty, and dateLimit is read only from
     * args.
     */
    override fun onInitExtra(params: Bundle?, args: Bundle?) {
        super.onInitExtra(params, args)
        if (params != null) {
            type = params.getString("type")
            stockName = params.getString("stkName")
            stockCode = params.getString("stkCode")
        }
        if (args != null) {
            if (StringUtils.isEmpty(type)) {
                type = args.getString("type")
            }
            if (StringUtils.isEmpty(stockName)) {
                stockName = args.getString("stkName")
            }
            if (StringUtils.isEmpty(stockCode)) {
                stockCode = args.getString("stkCode")
            }
            if (StringUtils.isEmpty(dateLimit)) {
                dateLimit = args.getString("dateLimit")
            }
        }
        if (StringUtils.isEmpty(dateLimit)) {
            dateLimit = "DATE_LIMIT_YEAR"
        }
        val binding = mBinding
        if (binding == null) {
            return
        }
        // News types hide the sort bar. All other types hide the broker and date bars and show a
        // date-limit label that opens the popup; that label always starts with the year title,
        // whatever dateLimit holds.
        if ("REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS" == type || "IMPNEWS" == type) {
            binding.sortContainer.visibility = View.GONE
        } else {
            binding.brokerContainer.visibility = View.GONE
            binding.dateContainer.visibility = View.GONE
            val tvDateLimit = binding.tvDateLimit
            applyIconFont(tvDateLimit)
            tvDateLimit.text = String.format(
                getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                getString(com.obdenix.xnframework.app.R.string.title_date_off_year),
                getString(com.obdenix.xnframework.app.R.string.icon_arrow_down)
            )
            ViewUtils.setOnClick(tvDateLimit) { showDateLimitPopup(tvDateLimit) }
            binding.sortContainer.visibility = View.VISIBLE
        }
    }

    /**
     * The popup is built once and cached; each call after that only toggles it.
     */
    private fun showDateLimitPopup(anchor: View?) {
        if (!checkAvailable() || anchor == null) {
            return
        }
        // measuredWidth is in pixels. Above 100 dp the popup is 100 dp wide; otherwise it matches
        // the anchor.
        val minWidth = anchor.measuredWidth
        val popupWidth =
            if (minWidth > DensityUtils.dp2px(100f)) com.obdenix.toolkit.util.DensityUtils.dp2px(100f) else minWidth
        // Built only on the first call, or after onConfigurationChanged has dropped it, so the
        // width is measured again at that point.
        if (popupWindow == null) {
            val popupContent =
                ValueListBinding.bind(LayoutInflater.from(mContext).inflate(
                    com.obdenix.xnframework.app.R.layout.common_pop_list, null))
            val popup = PopupWindow(popupContent.getRoot(), popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow = popup
            // A transparent background with outside-touchable and focusable lets a tap outside the
            // popup close it.
            popup.setBackgroundDrawable(ColorDrawable(getResources().getColor(
                android.R.color.transparent, null)))
            popup.setOutsideTouchable(true)
            popup.setFocusable(true)
            val valueList = popupContent.valueList
            val items =
                buildSelectItems(resources.getStringArray(R.array.filter_time_range), dateLimit)
            valueList.setAdapter(object : BaseRvQuickAdapter<CommonSelectBean>(
                com.obdenix.xnframework.app.R.layout.common_choice_item,
                items) {
                override fun convert(holder: BaseRvViewHolder, item: CommonSelectBean) {
                    val itemView = holder.itemView
                    val tvLabel = itemView.findViewById<TextView>(R.id.tvLabel)
                    tvLabel?.setText(item.name)
                    tvLabel?.setSelected(item.isSelected)
                }

                override fun itemClick(holder: BaseRvViewHolder, position: Int) {
                    // The old check is cleared only if it is a different, valid index.
                    if (selectedIndex != position && selectedIndex >= 0 && selectedIndex < getData().size) {
                        getData()[selectedIndex].setSelected(false)
                    }
                    if (position >= 0 && position < getData().size) {
                        val item = getData()[position]
                        item.setSelected(true)
                        // Redraws the list so both the cleared and the new check show.
                        notifyDataSetChanged()
                        selectedIndex = position
                        val activityMBinding = mBinding
                        if (activityMBinding != null) {
                            activityMBinding.tvDateLimit.text =
                                String.format(getString(
                                    com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                                    ExStringUtils.getString(item.getName()),
                                    getString(com.obdenix.xnframework.app.R.string.icon_arrow_down))
                        }
                        // requestData reads dateLimit, so it is set before refresh() starts the
                        // new request.
                        dateLimit = item.getId()
                        refresh()
                    }
                    // popup is the instance captured at creation, the same one cached in
                    // popupWindow.
                    if (popup.isShowing) {
                        popup.dismiss()
                    }
                }
            })
        }
        val currentPopup = popupWindow ?: return
        if (currentPopup.isShowing) {
            currentPopup.dismiss()
        } else {
            // The x offset centres the popup under the anchor; a 400 px anchor with a 300 px popup
            // gives an offset of (400 - 300) / 2 = 50.
            currentPopup.showAsDropDown(anchor, (minWidth - popupWidth) / 2, 0)
        }
    }

    /**
     * Each entry is split on commas into name and id, and entries with fewer than two parts are
     * skipped; for example, "Label,ID" becomes id "ID", name "Label", checked when "ID" equals
     * selectId. Parts after the second are ignored.
     */
    private fun buildSelectItems(values: Array<String>?, selectId: String?): ArrayList<CommonSelectBean> {
        val result = ArrayList<CommonSelectBean>()
        if (values != null) {
            for (i in values.indices) {
                val value = values[i]
                val parts = value.split(",")
                if (parts.size < 2) {
                    continue
                }
                val id = parts[1]
                if (id == selectId) {
                    // selectedIndex stays unchanged when no entry matches.
                    selectedIndex = i
                }
                result.add(CommonSelectBean(id, parts[0], id == selectId))
            }
        }
        return result
    }

    /**
     * Writes the same keys that onInitExtra reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", type)
        outState.putString("stkName", stockName)
        outState.putString("stkCode", stockCode)
        outState.putString("dateLimit", dateLimit)
    }

    override fun getListView(): RefreshListView? {
        val binding = mBinding
        if (binding == null) {
            return null
        }
        return binding.refreshListView
    }

    /**
     * The fragment's own download callback keeps its dialog on confirm, unlike downloadCallback,
     * which returns true.
     */
    override fun isDismissOnConfirm(): Boolean {
        return false
    }

    override fun prepareLoadMore() {
        // Passes the current rows, or null without an adapter, to updateEndDate before the next
        // page is requested.
        val adapter = adapter
        updateEndDate(adapter?.data, true)
    }

    /**
     * Puts type-specific keys into paramMap. CJGG sends only stkcode; CONF, INTERACTION and
     * INVESTOR send entity and stkcode; the news types send type, a 90-day dayOff, time sorting,
     * entity and stkcodes. Other types send only dateLimit.
     */
    override fun requestData(
        showStartProgress: Boolean,
        showEndProgress: Boolean,
        paramMap: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>,
    ) {
        val realType = ExStringUtils.getString(type)
        // Both news types skip dateLimit, and so does any type when dateLimit is empty.
        if ("REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS" != realType && "IMPNEWS" != realType && !StringUtils.isEmpty(dateLimit)
        ) {
            val authorInput = ExStringUtils.getString(dateLimit)
            paramMap["dateLimit"] = authorInput
        }
        when (realType) {
            "CJGG" -> paramMap["stkcode"] = ExStringUtils.getString(stockCode)
            "CONF", "INTERACTION", "INVESTOR" -> {
                paramMap["entity"] = ExStringUtils.getString(stockName)
                paramMap["stkcode"] = ExStringUtils.getString(stockCode)
            }

            "IMPNEWS", "REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS" -> {
                paramMap["type"] = ExStringUtils.getString(type)
                paramMap["dayOff"] = 90
                paramMap["sortByTime"] = true
                paramMap["entity"] = ExStringUtils.getString(stockName)
                paramMap["stkcodes"] = ExStringUtils.getString(stockCode)
            }
        }
        // A captcha answer the user has typed goes along with the request.
        if (!StringUtils.isEmpty(inputCode)) {
            paramMap["j_captcha_response"] = ExStringUtils.getString(inputCode)
        }
        val presenter = mPresenter
        // Without a presenter no request is made.
        if (presenter != null) {
            presenter!!.searchSpecial(paramMap, notMap, showEndProgress, type)
        }
    }

    /**
     * Left empty; first and later pages are both handled in showJudgeList using isFirstPage.
     */
    override fun appendJudgeList(list: ArrayList<Any?>?, param: ListJudgeParam?, isLast: Boolean) {
    }

    /**
     * The first page replaces the rows and scrolls to the top, and later pages are appended. An
     * empty list shows the no-data layout. A null param counts as not last.
     */
    override fun showJudgeList(list: ArrayList<Any?>?, param: ListJudgeParam?, isLast: Boolean) {
        if (!checkAvailable()) {
            return
        }
        val binding = mBinding
        if (binding != null && binding.refreshListView != null) {
            val refresh = binding.refreshListView
            val isFirstPage = isFirstPage()
            refresh.finish(isFirstPage)
            if (adapter != null) {
                if (isFirstPage) {
                    adapter!!.setNewInstance(list as ArrayList<CommonEsSpecialBean>?)
                    refresh.scrollToPosition(0)
                } else if (list != null) {
                    adapter!!.addData(list as ArrayList<CommonEsSpecialBean>)
                }
                if (adapter!!.data.isEmpty()) {
                    adapter!!.setNoDataTopLayout()
                }
            }
            val last = if (param != null) param.isLastPage() else false
            refresh.setNoMoreData(last)
            setNoMoreFooter(adapter, last)
        }
        // When isLast is false, revertPage is called after the rows are handled.
        if (!isLast) {
            revertPage()
        }
        // A non-empty search limit from the response opens the captcha input; otherwise any open
        // input is closed.
        val codeImg = if (param != null) param.getSearchLimit() else null
        if (!StringUtils.isEmpty(codeImg)) {
            showInputCodeDialog(codeImg, null, null, this)
        } else {
            dismissInputPopup()
        }
    }

    override fun showJudgeError(path: String) {
        showGraphCodeDialog(path)
    }

    /**
     * Only EVENT beans act. With openWeb, doctype "1", "2", "4" or "9" opens the stock event
     * overlay, "8" opens a fixed web page, "3" falls through, and others stop. For example,
     * doctype "3" with openWeb reaches isSpecialEventType and may load the event detail.
     */
    override fun onBeanSelected(bean: CommonEsBean?, openWeb: Boolean) {
        if (!checkAvailable()) {
            return
        }
        if (bean != null && "EVENT" == bean.type) {
            if (openWeb) {
                val doctype = bean.doctype
                if ("1" == doctype || "2" == doctype || "4" == doctype || "9" == doctype) {
                    if (stockDetailEventView == null) {
                        val eventView =
                            com.obdenix.ktframework.app.widget.StockDetailEventView(context, bean,
                                stockName, this)
                        stockDetailEventView = eventView
                        val activity = getActivity()
                        val view: View? = activity?.getWindow()?.getDecorView()
                        if (view is ViewGroup) {
                            view.addView(eventView)
                        }
                        NewsContentHelper.getInstance2()
                            .registerStockDetailView(eventView)
                    }
                    // Returns even when the overlay is already showing, so a second selection does
                    // nothing until onDismiss.
                    return
                }
                if ("8" == doctype) {
                    NewsContentHelper.getInstance2().openWebNews(getContext(),
                        bean.id,
                        bean.title,
                        "https://www.portal.example/zhishu/jumpToZhishu.htm",
                        bean.openName,
                        null)
                    return
                }
                if ("3" != doctype) {
                    return
                }
            }

            if (NewsContentHelper.getInstance2().isSpecialEventType(bean)) {
                helper.loadEventDetail(bean)
            }
        }
    }

    /**
     * Clears the reference so the next selection can build a new overlay.
     */
    override fun onDismiss() {
        stockDetailEventView = null
        NewsContentHelper.getInstance2().registerStockDetailView(null)
    }

    /**
     * Empty contents open EventDetailView, but only if eventTypeCHGs and event are both present.
     * Otherwise EventContentDetailView opens. Each is added only while its field is null.
     */
    override fun showEventDetail(bean: EventDetailResult?) {
        if (bean == null) {
            return
        }
        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing) {
            return
        }
        val emptyEvent = bean.contents == null || bean.contents.isEmpty()
        if (emptyEvent) {
            if (bean.eventTypeCHGs == null || bean.event == null) {
                return
            }
            if (eventDetailView == null) {
                eventDetailView = EventDetailView(context, bean, this)
                val view = eventDetailView
                view!!.setOnTypeStockEventClickListener(this)
                val decorView = activity.window.decorView
                if (decorView is ViewGroup) {
                    decorView.addView(view)
                }
                NewsContentHelper.getInstance2().registerEventDetailView(view)
            }
            return
        }
        if (contentDetailView == null) {
            contentDetailView = EventContentDetailView(context, bean)
            val view = contentDetailView
            view!!.setOnTypeStockEventClickListener(this)
            val decorView = activity.window.decorView
            if (decorView is ViewGroup) {
                decorView.addView(view)
            }
            NewsContentHelper.getInstance2().registerContentDetailView(view)
        }
    }

    override fun onContentDetailDismissed() {
        contentDetailView = null
        NewsContentHelper.getInstance2().registerContentDetailView(null)
    }

    override fun onEventDetailDismissed() {
        eventDetailView = null
        NewsContentHelper.getInstance2().registerEventDetailView(null)
    }

    /**
     * A non-empty list opens EventStockListView and hides the event detail overlay underneath; a
     * null or empty list does nothing.
     */
    override fun showAttachments(code: String?, files: ArrayList<Any?>?) {
        if (files == null) {
            return
        }

        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing) {
            return
        }
        if (!files.isEmpty()) {
            if (eventDetailView != null) {
                eventDetailView!!.visibility = View.GONE
            }
            if (stockListView == null) {
                stockListView = EventStockListView(context, code, files as ArrayList<com.obdenix.ktframework.data.model.EventStockListResult.EventsBean>)
                val listView = stockListView
                listView!!.setOnTypeStockEventClickListener(this)
                val decorView = activity.window.decorView
                if (decorView is ViewGroup) {
                    decorView.addView(listView)
                }
                NewsContentHelper.getInstance2().registerStockListView(stockListView)
            }
        }
    }

    /**
     * Shows the event detail overlay again, since showAttachments hid it.
     */
    override fun onStockListDismissed() {
        stockListView = null
        NewsContentHelper.getInstance2().registerStockListView(null)
        if (eventDetailView != null) {
            eventDetailView!!.visibility = View.VISIBLE
        }
    }

    override fun downloadWithCode(title: String?, fid: String?, downloadInfo: DownloadInfo?) {
        val adapter = adapter
        // Calls loadPage with the current row count, which is 0 without an adapter.
        loadPage(adapter?.data?.size ?: 0)
    }

    /**
     * Given to handleAttachDownloadStatus. It routes captcha downloads through the top
     * BaseActivity and refreshes the code with helper.downloadCaptcha, while the fragment's own
     * refreshGraphCode uses the presenter.
     */
    private val downloadCallback: AttachDownloadCallback = object : AttachDownloadCallback {
        override fun downloadWithCode(
            title: String?, fid: String?,
            downloadInfo: DownloadInfo?,
        ) {
            val activity = ActivityTracker.getTopActivity()
            if (activity != null && !activity.isFinishing && activity is BaseActivity<*, *>) {
                activity.downloadWithCaptcha(fid, downloadInfo, this@SelfStockDetailEsFragment)
            }
        }

        override fun isDismissOnConfirm(): Boolean {
            return true
        }

        override fun refreshGraphCode(captcha: String?) {
            helper.downloadCaptcha(captcha)
        }
    }

    override fun refreshGraphCode(captcha: String?) {
        val p = mPresenter
        p?.downloadCaptcha()
    }

    override fun onStockSelected(code: String?, fid: String?, title: String?) {
        // An empty code is ignored.
        if (!StringUtils.isEmpty(code)) {
            helper.loadEventStockList(fid, code)
        }
    }

    override fun onDownloadIdSaved(id: String?) {
        downloadId = ExStringUtils.getString(id)
    }

    override fun onAttachStatusChanged(status: AttachDownloadStatus?, info: DownloadInfo?, message: String?) {
        // A null status is ignored. NO_LOGIN becomes a 302 result for the shared error handling,
        // and every other status goes to the helper together with downloadCallback.
        if (status != null) {
            when (status) {
                AttachDownloadStatus.NO_LOGIN -> handleErrorResult(HttpResult(302, message))
                else -> NewsContentHelper.getInstance2()
                    .handleAttachDownloadStatus(status, info, message, downloadCallback)
            }
        }
    }

    override fun onDownloadError(error: Throwable?) {
        // The two-argument getString supplies a fixed fallback text when the error has no message.
        NewsContentHelper.getInstance2()
            .showToast(ExStringUtils.getString(error?.message, "下载失败，请重试"))
    }

    /**
     * Acknowledges the saved download id, then records a view of the last tapped row if there is
     * one.
     */
    override fun onDownloadFinished(file: File?) {
        helper.ackDownloadLog(downloadId)
        val bean = currentBean
        if (bean != null) {
            helper.recordDocView(bean.id, bean.type, bean.attid)
        }
    }

    override fun initPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    /**
     * Re-lays the event overlay's tags for the new width, for example 360 dp at density 3 gives
     * 1080 px. The cached popup is then dismissed and dropped so it is rebuilt at the new size,
     * with items taken from the current dateLimit.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (stockDetailEventView != null) {
            stockDetailEventView!!.relayoutTags(
                com.obdenix.toolkit.util.DensityUtils.dp2px(
                    newConfig.screenWidthDp
                        .toFloat()
                )
            )
        }
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
        popupWindow = null
    }

    /**
     * The popup is dismissed before super.onDestroy so it does not outlive the fragment.
     */
    override fun onDestroy() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
        popupWindow = null
        super.onDestroy()
    }

    companion object {
        /**
         * Stores only type, name and code, so dateLimit falls back to its default in onInitExtra.
         */
        fun newInstance(
            type: String?, name: String?, code: String?,
        ): SelfStockDetailEsFragment {
            val fragment = SelfStockDetailEsFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("stkName", name)
            bundle.putString("stkCode", code)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
