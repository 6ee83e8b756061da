/*
 * Renders the header card of a stock detail screen from three inputs passed to bindData: a quote
 * bean, a recommendation bean and a string map of forecast figures. The view inflates its layout
 * into itself once at construction and sets up two horizontal lists with their adapters and 1dp
 * spacing decorations. bindData turns each input into display strings through private builders.
 * The quote and recommendation builders return HashMaps of HTML fragments under fixed keys, and
 * the two list builders return EpsBean rows read from map keys such as EPS_<year>. bindData then
 * sets the texts and hides any section whose string or row list comes back empty.
 */
package com.obdenix.information.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.information.binding.StockForecastBinding
import com.obdenix.information.R
import com.obdenix.information.adapter.StockEpsAdapter
import com.obdenix.information.adapter.StockForecastAdapter
import com.obdenix.information.model.EpsBean
import com.obdenix.information.model.SelfStockDetailResult
import com.obdenix.ktframework.app.util.DarkModeChecker
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.util.CustomFontTagHandler

/**
 * 自选股详情页头部布局
 */
class SelfStockDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Set once in initViews from the inflated layout; bindData returns early while it is null.
     */
    private var binding: StockForecastBinding? = null
    /**
     * Adapter of profitList, created in initViews, filled by bindData and given a width mode by
     * setColorMode.
     */
    private var epsAdapter: StockEpsAdapter? = null
    /**
     * Adapter of forecastList, with the same lifecycle as epsAdapter.
     */
    private var forecastAdapter: StockForecastAdapter? = null

    /**
     * Inflation runs in init, so the child views and both adapters exist before any call to
     * bindData or setColorMode.
     */
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Passing this as root attaches the layout to the view itself and returns this, so the
        // binding is made against this view.
        val view = LayoutInflater.from(context).inflate(R.layout.self_stock_detail_header, this)
        binding = StockForecastBinding.bind(view)
        val profitList = binding!!.profitList
        profitList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Both adapters start with no data; bindData supplies rows through setNewInstance.
        epsAdapter = StockEpsAdapter(null)
        profitList.adapter = epsAdapter
        profitList.addItemDecoration(ProfitListSpacingDecoration())
        val forecastList = binding!!.forecastList
        forecastList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        forecastAdapter = StockForecastAdapter(null)
        forecastList.adapter = forecastAdapter
        forecastList.addItemDecoration(ForecastListSpacingDecoration())
    }

    /**
     * Converts a raw amount to units of 100,000,000 for the profit column, so "250000000" reaches
     * formatDecimal as 2.5. A null or zero value yields an empty string rather than a formatted
     * zero.
     */
    private fun formatAmountYi(value: String?): String {
        if (value == null) {
            return ""
        }
        val amount = ExStringUtils.getDouble(value)
        if (amount == 0.0) {
            return ""
        }
        return NewsContentHelper.getInstance2().formatDecimal(amount / 100_000_000)
    }

    /**
     * Formats a numeric string with the given pattern and falls back to defaultValue when the
     * string is null or parses to zero, so a zero EPS shows the fallback, not 0.00. Profit rows
     * use the defaults ("#0.00" and empty text); forecast rows pass "#0.000" and hint_eps_none.
     */
    private fun formatOrDefault(value: String?, format: String = "#0.00", defaultValue: String = ""): String {
        if (value == null) {
            return defaultValue
        }
        val number = ExStringUtils.getDouble(value)
        if (number == 0.0) {
            return defaultValue
        }
        return NewsContentHelper.getInstance2().formatDecimal(number, format)
    }

    /**
     * 构造顶部卡片的报价显示文本
     * 包括涨跌色、价格、涨跌额、涨跌幅与交易时间等。
     */
    private fun buildQuoteDisplay(selfStockDetailBean: SelfStockDetailResult.StockDetailBean?): HashMap<String, String> {
        // Each builder collects one HTML fragment: a colour prefix, then the value, then
        // text_price_color_end, which is appended at the end of the baseQuote block.
        val priceSb = StringBuilder()
        val increaseSb = StringBuilder()
        val percentSb = StringBuilder()
        var tradeTime: String? = null
        val baseQuote = selfStockDetailBean?.baseQuote
        if (baseQuote != null) {
            val tradeDate = baseQuote.tradeDate
            // A non-positive tradeDate leaves tradeTime null. A date that is today shows month,
            // day and time of day; any other date shows only month and day.
            if (tradeDate > 0) {
                val format = if (DateUtils.isToday(tradeDate)) "MM/dd HH:mm" else "MM/dd"
                tradeTime = DateUtils.formatDate(tradeDate, format)
            }
            // isRt chooses between the live colouring below and the stop colour. Only a live quote
            // with a non-zero priceChange2 sets arrowIcon and mode, and those two values drive the
            // arrow markup added after the price.
            val quoteValid = baseQuote.isRt
            var arrowIcon = ""
            var mode = ""
            if (quoteValid) {
                val priceDiff = ExStringUtils.getDouble(baseQuote.priceChange2)
                // Direction comes from the sign of priceChange2. A positive change takes the up
                // icon and colour, a negative one the down icon and colour, and zero the default
                // colour with no arrow; dark mode swaps the literal arrow colours.
                val isNight = DarkModeChecker.getInstance().isDarkMode()
                when {
                    priceDiff > 0 -> {
                        arrowIcon = NewsContentHelper.getInstance2().getUpArrowIcon()
                        mode = if (isNight) "#FF4B4E" else "#F02222"
                        priceSb.append(NewsContentHelper.getInstance2().getPriceUpColor())
                        increaseSb.append(NewsContentHelper.getInstance2().getPriceUpColor())
                        percentSb.append(NewsContentHelper.getInstance2().getPriceUpColor())
                    }
                    priceDiff < 0 -> {
                        arrowIcon = NewsContentHelper.getInstance2().getDownArrowIcon()
                        mode = if (isNight) "#3FE77B" else "#01800A"
                        priceSb.append(NewsContentHelper.getInstance2().getPriceDownColor())
                        increaseSb.append(NewsContentHelper.getInstance2().getPriceDownColor())
                        percentSb.append(NewsContentHelper.getInstance2().getPriceDownColor())
                    }
                    else -> {
                        priceSb.append(NewsContentHelper.getInstance2().getPriceDefaultColor())
                        increaseSb.append(NewsContentHelper.getInstance2().getPriceDefaultColor())
                        percentSb.append(NewsContentHelper.getInstance2().getPriceDefaultColor())
                    }
                }
            } else {
                // For a quote that is not live, the price keeps the default colour while the
                // change and percent texts take text_price_stop_color.
                priceSb.append(NewsContentHelper.getInstance2().getPriceDefaultColor())
                increaseSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_stop_color))
                percentSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_stop_color))
            }
            val latestPrice = ExStringUtils.getString(baseQuote.price)
            if (!StringUtils.isEmpty(latestPrice)) {
                val priceValue = ExStringUtils.getDouble(latestPrice)
                val formattedPrice = NewsContentHelper.getInstance2().formatPriceValue(priceValue, isNeedColor = false)
                priceSb.append(formattedPrice)
                // The literal </font> ends the price run, and a separate size-20 font element
                // carries the arrow, coloured with mode when mode is set; text_price_color_end is
                // appended after it later.
                if (!StringUtils.isEmpty(arrowIcon)) {
                    priceSb.append("</font> <font size = '20'")
                    if (!StringUtils.isEmpty(mode)) {
                        priceSb.append(" color='").append(mode).append("'")
                    }
                    priceSb.append(">").append(arrowIcon)
                }
            } else {
                // A missing price shows text_price_default instead of a number, after the colour
                // prefix that was already appended.
                priceSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_default))
            }
            val priceChange = ExStringUtils.getString(baseQuote.priceChange2)
            // The change text is built only for a live quote that has a value. A positive change
            // gets text_price_zero_up in front. A negative one gets text_price_zero_down only if
            // the formatted number does not already contain it, so the marker is never doubled. A
            // zero change gets no prefix.
            if (quoteValid && !StringUtils.isEmpty(priceChange)) {
                val priceDiff = ExStringUtils.getDouble(priceChange)
                val formattedDiff =
                    NewsContentHelper.getInstance2().formatPriceValue(priceDiff, isNeedColor = false)
                when {
                    priceDiff > 0 -> increaseSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_up))
                    priceDiff < 0 -> {
                        if (!formattedDiff.contains(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_down))) {
                            increaseSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_down))
                        }
                    }
                }
                increaseSb.append(formattedDiff)
            } else {
                // Otherwise a live quote with no change value shows text_price_default, and a
                // quote that is not live shows text_stock_stop_default.
                increaseSb.append(
                    if (quoteValid) {
                        Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_default)
                    } else {
                        Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_stock_stop_default)
                    }
                )
            }
            val priceChangeRate = ExStringUtils.getString(baseQuote.priceChangeRate2)
            if (quoteValid && !StringUtils.isEmpty(priceChangeRate)) {
                val rate = ExStringUtils.getDouble(priceChangeRate)
                // The rate is a fraction that is scaled to percent before formatting, so 0.0123 is
                // passed as 1.23. The sign marker and the text_price_percent_default suffix are
                // then added.
                val formattedPercent = NewsContentHelper.getInstance2().formatPriceValue(rate * 100, isNeedColor = false)
                when {
                    rate > 0 -> percentSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_up))
                    rate < 0 -> {
                        if (!formattedPercent.contains(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_down))) {
                            percentSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_down))
                        }
                    }
                }
                percentSb.append(formattedPercent)
                percentSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_percent_default))
            } else {
                // A quote that is not live leaves the percent text with only the stop colour
                // prefix and the end marker.
                percentSb.append(
                    if (quoteValid) {
                        Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_default)
                    } else {
                        ""
                    }
                )
            }
            priceSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_color_end))
            increaseSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_color_end))
            percentSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_color_end))
        }
        // When baseQuote is null nothing has been appended, so each builder falls back to
        // text_price_stop_default.
        if (TextUtils.isEmpty(priceSb)) {
            priceSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_stop_default))
        }
        if (TextUtils.isEmpty(increaseSb)) {
            increaseSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_stop_default))
        }
        if (TextUtils.isEmpty(percentSb)) {
            percentSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_stop_default))
        }
        val result = HashMap<String, String>()
        if (!TextUtils.isEmpty(priceSb)) {
            // Every occurrence of "font" in the wrapped text becomes "customFont", including the
            // tags inside the colour prefix and the arrow markup. The price markup therefore uses
            // customFont tags, which bindData pairs with a CustomFontTagHandler.
            result["price"] = ("<font>$priceSb</font>").replace("font", "customFont")
        } else {
            result["price"] = ""
        }
        // The keys price, increase, percent and tradeDate are the ones bindData reads.
        result["increase"] = increaseSb.toString()
        result["percent"] = percentSb.toString()
        result["tradeDate"] = ExStringUtils.getString(tradeTime)
        return result
    }

    /**
     * 根据推荐数据，拼接目标价、目标价涨幅与评级文本
     */
    private fun buildRecommDisplay(recommBean: SelfStockDetailResult.RecommBean?): HashMap<String, String> {
        val rateSb = StringBuilder()
        val typeSb = StringBuilder()
        var targetPriceValue: String? = null
        if (recommBean != null) {
            // A zero target rate adds nothing, which leaves rate empty so that bindData hides
            // tvTargetPercent. Otherwise the fraction is scaled by 100, so 0.15 is formatted as 15
            // with text_price_percent_default appended. A negative rate gets text_price_zero_down
            // only when the formatted text lacks it.
            val rate = ExStringUtils.getDouble(recommBean.getTARGETPRICE_RATE())
            if (rate != 0.0) {
                when {
                    rate > 0 -> rateSb.append(NewsContentHelper.getInstance2().getPriceUpColor())
                    rate < 0 -> rateSb.append(NewsContentHelper.getInstance2().getPriceDownColor())
                    else -> rateSb.append(NewsContentHelper.getInstance2().getPriceDefaultColor())
                }
                val formattedRate = NewsContentHelper.getInstance2().formatPriceValue(rate * 100, isNeedColor = false)
                if (rate < 0) {
                    val prefix = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_down)
                    if (!formattedRate.contains(prefix)) {
                        rateSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_down))
                    }
                }
                rateSb.append(formattedRate)
                rateSb.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_percent_default))
            }
            // A zero target price leaves targetPriceValue unset.
            val targetPrice = ExStringUtils.getDouble(recommBean.getTARGETPRICE())
            if (targetPrice != 0.0) {
                val formattedPrice =
                    NewsContentHelper.getInstance2().formatPriceValue(targetPrice, isNeedColor = false)
                targetPriceValue = formattedPrice
            }
            val recomValue = ExStringUtils.getDouble(recommBean.getRECOMMVALUE())
            // recomValue is bucketed by the lower bounds 90, 70, 50 and 30, each with its own
            // label and colour. For example, 75 falls in the 70 bucket and 20 in the last one.
            // Zero or negative values add no label.
            if (recomValue > 0) {
                when {
                    recomValue >= 90 -> typeSb.append("<font color='red'>买入</font>")
                    recomValue >= 70 -> typeSb.append("<font color='#ffaa64'>增持</font>")
                    recomValue >= 50 -> typeSb.append("<font color='#f0c721'>持有</font>")
                    recomValue >= 30 -> typeSb.append("<font color='#50bd00'>减持</font>")
                    else -> typeSb.append("<font color='#92bcf1'>卖出</font>")
                }
            }
            // The slash is appended whenever recommBean is non-null. The rating text is therefore
            // never empty in that case, and bindData shows the rating container even when there is
            // no recommendation value or forecast.
            typeSb.append("<font color='#ff6598'>/</font>")
            // Only forecast codes 1, 2 and 3 add a label; any other value leaves just the slash.
            val forecast = ExStringUtils.getInt(recommBean.getRECOMMFORECAST())
            when (forecast) {
                1 -> typeSb.append("<font color='#f0c721'>稳定</font>")
                2 -> typeSb.append("<font color='red'>正面</font>")
                3 -> typeSb.append("<font color='#92bcf1'>负面</font>")
            }
        }
        val result = HashMap<String, String>()
        result["price"] = ExStringUtils.getString(targetPriceValue)
        result["rate"] = rateSb.toString()
        result["rating"] = typeSb.toString()
        return result
    }

    /**
     * 构造年份列标签
     * 字符数大于2的年份截取后2位，再拼接类型后缀。
     */
    private fun buildYearLabel(year: Int, type: String): String {
        // For example, 2024 gives "24", and with type E the label is "24E". A value of two or
        // fewer characters, such as 7, is kept whole as "7E".
        val content = ExStringUtils.getString(year)
        return if (content.length > 2) {
            content.substring(2) + type
        } else {
            content + type
        }
    }

    private fun buildForecastItems(forecastMap: HashMap<String, String>?): ArrayList<EpsBean> {
        val items = ArrayList<EpsBean>()
        if (forecastMap == null) {
            return items
        }
        // Rows exist only when LASTYEARA is a positive year and EPS_<LASTYEARA> is non-empty.
        // Otherwise the list stays empty, which makes bindData hide forecastList.
        val lastYearA = ExStringUtils.getInt(forecastMap["LASTYEARA"])
        if (lastYearA <= 0) {
            return items
        }
        val epsA = ExStringUtils.getString(forecastMap["EPS_$lastYearA"])
        if (StringUtils.isEmpty(epsA)) {
            return items
        }
        // The result is five rows: a title row, then the actual year with suffix A, then the next
        // three years with suffix E. For LASTYEARA 2023 the labels are 23A, 24E, 25E and 26E, read
        // from EPS_2023 to EPS_2026 with three decimals; a zero or absent later value shows
        // hint_eps_none.
        items.add(EpsBean("", context.getString(R.string.title_stock_forecast)))
        items.add(
            EpsBean(
                buildYearLabel(lastYearA, "A"),
                formatOrDefault(epsA, "#0.000", context.getString(R.string.hint_eps_none))
            )
        )
        items.add(
            EpsBean(
                buildYearLabel(lastYearA + 1, "E"),
                formatOrDefault(forecastMap["EPS_${lastYearA + 1}"], "#0.000", context.getString(R.string.hint_eps_none))
            )
        )
        items.add(
            EpsBean(
                buildYearLabel(lastYearA + 2, "E"),
                formatOrDefault(forecastMap["EPS_${lastYearA + 2}"], "#0.000", context.getString(R.string.hint_eps_none))
            )
        )
        items.add(
            EpsBean(
                buildYearLabel(lastYearA + 3, "E"),
                formatOrDefault(forecastMap["EPS_${lastYearA + 3}"], "#0.000", context.getString(R.string.hint_eps_none))
            )
        )
        return items
    }

    private fun buildProfitItems(forecastMap: HashMap<String, String>?): ArrayList<EpsBean> {
        val items = ArrayList<EpsBean>()
        if (forecastMap == null) {
            return items
        }
        // Rows need a positive EPS_YEAR and a non-empty EPS_<EPS_YEAR>. Otherwise the list stays
        // empty and bindData hides profitList.
        val epsYear = ExStringUtils.getInt(forecastMap["EPS_YEAR"])
        if (epsYear <= 0) {
            return items
        }
        val epsValue = ExStringUtils.getString(forecastMap["EPS_$epsYear"])
        if (StringUtils.isEmpty(epsValue)) {
            return items
        }
        // Four rows result: a title row with profit and EPS headings, then EPS_YEAR and the two
        // following years, all marked E. For EPS_YEAR 2024 the rows read PROFIT_2024 and EPS_2024
        // through PROFIT_2026 and EPS_2026. Profit is divided into units of 100,000,000 and EPS is
        // shown with two decimals; zero or absent values show as empty text.
        items.add(
            EpsBean(
                "",
                context.getString(R.string.title_stock_profit),
                context.getString(R.string.title_stock_eps)
            )
        )
        items.add(
            EpsBean(
                buildYearLabel(epsYear, "E"),
                formatAmountYi(forecastMap["PROFIT_$epsYear"]),
                formatOrDefault(epsValue)
            )
        )
        items.add(
            EpsBean(
                buildYearLabel(epsYear + 1, "E"),
                formatAmountYi(forecastMap["PROFIT_${epsYear + 1}"]),
                formatOrDefault(forecastMap["EPS_${epsYear + 1}"])
            )
        )
        items.add(
            EpsBean(
                buildYearLabel(epsYear + 2, "E"),
                formatAmountYi(forecastMap["PROFIT_${epsYear + 2}"]),
                formatOrDefault(forecastMap["EPS_${epsYear + 2}"])
            )
        )
        return items
    }

    /**
     * 填充顶部卡片所有数据
     */
    fun bindData(
        stockDetailBean: SelfStockDetailResult.StockDetailBean?,
        recommBean: SelfStockDetailResult.RecommBean?,
        forecastMap: HashMap<String, String>?
    ) {
        // Nothing is bound until initViews has set the binding.
        val b = binding ?: return
        val quoteDisplay = buildQuoteDisplay(stockDetailBean)
        b.tvStockPrice.run {
            NewsContentHelper.getInstance2().applyIconTypeface(this)
        }
        val priceValue = ExStringUtils.getString(quoteDisplay["price"])
        // The tag handler receives the same price markup, with its customFont tags, that
        // formatHtml parses on the next line.
        val tagHandler = CustomFontTagHandler(
            context,
            null,
            priceValue,
        )
        b.tvStockPrice.text = NewsContentHelper.getInstance2().formatHtml(priceValue, tagHandler = tagHandler)
        b.tvStockIncrease.text = NewsContentHelper.getInstance2().formatHtml(ExStringUtils.getString(quoteDisplay["increase"]))
        b.tvStockPercent.text = NewsContentHelper.getInstance2().formatHtml(ExStringUtils.getString(quoteDisplay["percent"]))
        b.tvTime.text = ExStringUtils.getString(quoteDisplay["tradeDate"])

        val recommDisplay = buildRecommDisplay(recommBean)
        val targetPriceValue = ExStringUtils.getString(recommDisplay["price"])
        val hasTargetPrice = !StringUtils.isEmpty(targetPriceValue)
        // Target price and target rate are shown independently; their shared container is hidden
        // only when both are missing.
        if (hasTargetPrice) {
            b.tvTargetPrice.text = targetPriceValue
            b.tvTargetPrice.visibility = View.VISIBLE
        } else {
            b.tvTargetPrice.visibility = View.GONE
        }
        val rateValue = ExStringUtils.getString(recommDisplay["rate"])
        val hasRate = !StringUtils.isEmpty(rateValue)
        if (hasRate) {
            b.tvTargetPercent.text = NewsContentHelper.getInstance2().formatHtml(rateValue)
            b.tvTargetPercent.visibility = View.VISIBLE
        } else {
            b.tvTargetPercent.visibility = View.GONE
        }
        if (!hasTargetPrice && !hasRate) {
            b.targetPriceContainer.visibility = View.GONE
        } else {
            b.targetPriceContainer.visibility = View.VISIBLE
        }
        val ratingValue = ExStringUtils.getString(recommDisplay["rating"])
        val hasRating = !StringUtils.isEmpty(ratingValue)
        if (hasRating) {
            b.tvStockRating.text = NewsContentHelper.getInstance2().formatHtml(ratingValue)
            b.tvStockRating.visibility = View.VISIBLE
        } else {
            b.tvStockRating.visibility = View.GONE
        }
        // Because of the slash rule in buildRecommDisplay, the rating is missing only when
        // recommBean is null.
        if (!hasRating) {
            b.ratingContainer.visibility = View.GONE
        } else {
            b.ratingContainer.visibility = View.VISIBLE
        }
        // infoContainer is hidden only when target price, rate and rating are all empty.
        if (!hasTargetPrice && !hasRate && !hasRating) {
            b.infoContainer.visibility = View.GONE
        } else {
            b.infoContainer.visibility = View.VISIBLE
        }

        val profitItems = buildProfitItems(forecastMap)
        // An empty row list hides the list without calling setNewInstance, so the adapter keeps
        // the rows from an earlier bind while it is hidden.
        if (profitItems.isEmpty()) {
            b.profitList.visibility = View.GONE
        } else {
            epsAdapter?.setNewInstance(profitItems)
            b.profitList.visibility = View.VISIBLE
        }

        val forecastItems = buildForecastItems(forecastMap)
        if (forecastItems.isEmpty()) {
            b.forecastList.visibility = View.GONE
        } else {
            forecastAdapter?.setNewInstance(forecastItems)
            b.forecastList.visibility = View.VISIBLE
        }
    }

    private class ProfitListSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * 为盈利/EPS项四周留出1dp边距
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only the first item gets a left offset and only the last adapter item gets a right
            // offset. Top and bottom are always 1dp.
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.left = DensityUtils.dp2px(1f)
            }
            if (position == state.itemCount - 1) {
                outRect.right = DensityUtils.dp2px(1f)
            }
            outRect.top = DensityUtils.dp2px(1f)
            outRect.bottom = DensityUtils.dp2px(1f)
        }
    }

    /**
     * Applies the same offsets as ProfitListSpacingDecoration: 1dp above and below every item, 1dp
     * left of the first item and 1dp right of the last, where the last item is measured against
     * state.itemCount.
     */
    private class ForecastListSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * 为预测区域各项补齐1dp边距
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.left = DensityUtils.dp2px(1f)
            }
            if (position == state.itemCount - 1) {
                outRect.right = DensityUtils.dp2px(1f)
            }
            outRect.top = DensityUtils.dp2px(1f)
            outRect.bottom = DensityUtils.dp2px(1f)
        }
    }

    /**
     * Forwards the same colorMode value to updateColumnWidth on both list adapters.
     */
    fun setColorMode(colorMode: Int) {
        epsAdapter?.updateColumnWidth(colorMode)
        forecastAdapter?.updateColumnWidth(colorMode)
    }
}
