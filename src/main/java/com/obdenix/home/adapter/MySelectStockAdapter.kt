/*
 * Binds each saved-stock row and builds the HTML-style markup for its title, price and change-rate
 * text. convert reads the row's DetailsBean, fills the name view from buildTitle and the two price
 * views from the map returned by buildPriceMap, then wires the pin, delete and content clicks. Pin
 * and delete go to the listener set through setOnSelectStockItemClickListener; with no listener
 * set, the click only closes the swipe menu. buildPriceMap opens both strings with a colour
 * fragment and ends both with a colour-end fragment.
 */
package com.obdenix.home.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdenix.home.R
import com.obdenix.information.model.SelectStockResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.SwipeMenuLayout
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as AppR

class MySelectStockAdapter(list: ArrayList<SelectStockResult.DetailsBean>?)
    : BaseRvQuickAdapter<SelectStockResult.DetailsBean>(R.layout.my_select_stock_list_item, list) {

    /**
     * Callbacks for the two row actions; both get the bound DetailsBean of the tapped row.
     */
    interface SelectStockItemListener {
        fun onStockTop(bean: SelectStockResult.DetailsBean)
        fun onStockDelete(bean: SelectStockResult.DetailsBean)
    }

    /**
     * Read when a click happens, not when the row is bound, so a listener set later also serves
     * rows already on screen.
     */
    private var itemListener: SelectStockItemListener? = null

    override fun convert(holder: BaseRvViewHolder, item: SelectStockResult.DetailsBean) {
        val layout = holder.itemView.findViewById<SwipeMenuLayout>(R.id.parent)
        // Swipe is turned off on every row, so the pin and delete buttons show only if the
        // layout's menu is opened some other way.
        layout?.setSwipeEnable(false)
        val topView = holder.itemView.findViewById<TextView>(R.id.tvTop)
        if (topView != null) {
            // The first adapter position has no pin button because it is already at the top; the
            // rule follows the holder's position at bind time.
            topView.visibility = if (holder.absoluteAdapterPosition == 0) View.GONE else View.VISIBLE
            ViewUtils.setSingleClickListener(topView) {
                itemListener?.onStockTop(item)
                // After the callback runs, the menu is closed so the row does not stay open over
                // the changed list.
                layout?.closeMenu()
            }
        }
        holder.setText(R.id.tvStockName, buildTitle(item))
        // Keys "price" and "percent" are the only ones buildPriceMap puts, so both lookups below
        // always find a value.
        val priceMap = buildPriceMap(item)
        holder.setText(R.id.tvStockPrice, NewsContentHelper.getInstance2()
                .decorateText(ExStringUtils.getString(priceMap["price"])))
        holder.setText(R.id.tvStockPercent, NewsContentHelper.getInstance2()
                .decorateText(ExStringUtils.getString(priceMap["percent"])))
        val deleteView = holder.itemView.findViewById<TextView>(R.id.tvDelete)
        if (deleteView != null) {
            ViewUtils.setSingleClickListener(deleteView) {
                itemListener?.onStockDelete(item)
                layout?.closeMenu()
            }
        }
        val contentView = holder.itemView.findViewById<ViewGroup>(R.id.content)
        if (contentView != null) {
            // The 500 ms debounce stops a fast double tap from opening the stock page twice.
            ViewUtils.setDebouncedClickListener(contentView, 500L) {
                NewsContentHelper.getInstance2().openSelfStockSimple(item.stkcode)
            }
        }
    }

    fun setOnSelectStockItemClickListener(listener: SelectStockItemListener?) {
        itemListener = listener
    }

    /**
     * 标题:股票名字\n股票代码.股票市场
     * @param bean 数据源
     * @return 构建的股票名字\n股票代码.股票市场
     */
    private fun buildTitle(bean: SelectStockResult.DetailsBean?): String {
        val sb = StringBuilder()
        // A null bean gives an empty title rather than an exception.
        if (bean == null) return sb.toString()
        sb.append(ExStringUtils.getString(bean.stkname)).append("\n")
                .append(ExStringUtils.getString(bean.stkcode))
        bean.stockKv?.let {
            val market = ExStringUtils.getString(it.market)
            if (!StringUtils.isEmpty(market)) {
                // By now sb holds at least the appended "\n", so the dot is added whenever a
                // market is present. For name "X", code "600000" and market "SH", the title is
                // "X\n600000.SH".
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(".")
                }
                sb.append(market)
            }
        }
        return sb.toString()
    }

    /**
     * 构建股票的涨跌颜色和涨跌
     * @param bean 数据源
     * @return 包含股票价格和涨跌幅的Map
     */
    private fun buildPriceMap(bean: SelectStockResult.DetailsBean?): HashMap<String, String> {
        val priceBuilder = StringBuilder()
        val percentBuilder = StringBuilder()
        if (bean != null) {
            // If stockKv or quote is null, neither builder gets anything here and both fall
            // through to the stop-default text below.
            bean.stockKv?.run {
                quote?.run {
                    // Only real-time quotes get a colour chosen from the sign of priceChange2:
                    // above zero uses the up colour, below zero the down colour, and zero uses the
                    // default colour. Other quotes use the stop colour for both strings.
                    if (isRt) {
                        val priceChange = ExStringUtils.getDouble(priceChange2)//价格变动数值
                        when {
                            priceChange > 0 -> {
                                //上涨
                                priceBuilder.append(NewsContentHelper.getInstance2().getPriceUpColor())
                                percentBuilder.append(NewsContentHelper.getInstance2().getPriceUpColor())
                            }
                            priceChange < 0 -> {
                                //下跌
                                priceBuilder.append(NewsContentHelper.getInstance2().getPriceDownColor())
                                percentBuilder.append(NewsContentHelper.getInstance2().getPriceDownColor())
                            }
                            else -> {
                                //持平
                                priceBuilder.append(NewsContentHelper.getInstance2().getPriceDefaultColor())
                                percentBuilder.append(NewsContentHelper.getInstance2().getPriceDefaultColor())
                            }
                        }
                    } else {
                        priceBuilder.append(Utils.getApp().getString(AppR.string.text_price_stop_color))
                        percentBuilder.append(Utils.getApp().getString(AppR.string.text_price_stop_color))
                    }
                    val priceStr = ExStringUtils.getString(price)
                    if (!StringUtils.isEmpty(priceStr)) {
                        //构建股票的价格数据
                        priceBuilder.append(NewsContentHelper.getInstance2().formatPriceValue(ExStringUtils.getDouble(priceStr), true))
                    } else {
                        // A missing price still gets placeholder text, so the colour opened above
                        // is always followed by content.
                        priceBuilder.append(Utils.getApp().getString(AppR.string.text_price_default))
                    }
                    val changeRate = ExStringUtils.getString(priceChangeRate2) //涨跌幅度
                    // The percent text is built only for real-time quotes with a rate. The rate is
                    // a fraction: "-0.05" becomes -0.05, which is formatted from -5.0 and then
                    // gets the percent suffix.
                    if (isRt && !StringUtils.isEmpty(changeRate)) {
                        val changeRateV = ExStringUtils.getDouble(changeRate)
                        val changePercentStr = NewsContentHelper.getInstance2().formatPriceValue(changeRateV * 100, false)
                        // The down prefix is added only when the formatted text lacks it, so a
                        // negative rate never shows it twice.
                        if (changeRateV < 0) {
                            //小于0且结果中没有下跌前缀时补上
                            if (!changePercentStr.contains(Utils.getApp().getString(AppR.string.text_price_zero_down))) {
                                percentBuilder.append(Utils.getApp().getString(AppR.string.text_price_zero_down))
                            }
                        }
                        percentBuilder.append(changePercentStr)
                        percentBuilder.append(Utils.getApp().getString(AppR.string.text_price_percent_default))
                    } else {
                        percentBuilder.append(Utils.getApp().getString(AppR.string.text_price_default))
                    }
                    // Every string that got an opening colour also gets the closing fragment here,
                    // inside the same quote branch.
                    priceBuilder.append(Utils.getApp().getString(AppR.string.text_price_color_end))
                    percentBuilder.append(Utils.getApp().getString(AppR.string.text_price_color_end))
                }
            }
        }
        // Each builder is empty only when bean, stockKv or quote was null, so both then carry the
        // same stop-default text.
        if (TextUtils.isEmpty(priceBuilder)) {
            priceBuilder.append(Utils.getApp().getString(AppR.string.text_price_stop_default))
        }
        if (TextUtils.isEmpty(percentBuilder)) {
            percentBuilder.append(Utils.getApp().getString(AppR.string.text_price_stop_default))
        }
        return hashMapOf<String, String>().apply {
            put("price", priceBuilder.toString())
            put("percent", percentBuilder.toString())
        }
    }

}
