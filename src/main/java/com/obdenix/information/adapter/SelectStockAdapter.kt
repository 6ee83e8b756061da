/*
 * Binds stock-picker rows showing name, code with market suffix, price and change percentage, and
 * hands tapped rows to a listener. buildPriceMap builds both numeric fields from the row's quote
 * as strings that open with color markup and close with an end resource. The color follows the
 * sign of the price change when isRt is true, and text_price_stop_color is used otherwise. convert
 * passes both strings through toSpanned. Clicks do nothing until setOnStockItemClickListener
 * supplies a listener.
 */
package com.obdenix.information.adapter

import android.text.TextUtils
import com.obdenix.information.R
import com.obdenix.information.model.SelectStockResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R as FrameworkR

class SelectStockAdapter(list: ArrayList<SelectStockResult.DetailsBean>) :
    BaseRvQuickAdapter<SelectStockResult.DetailsBean>(R.layout.select_stock_list_item, list) {

    /**
     * Receives tapped rows. It stays null until set and can be set back to null to stop
     * forwarding.
     */
    private var itemClickListener: OnStockItemClickListener? = null

    interface OnStockItemClickListener {
        fun onStockItemClick(item: SelectStockResult.DetailsBean)
    }

    override fun convert(holder: BaseRvViewHolder, item: SelectStockResult.DetailsBean) {
        holder.setText(R.id.tvStockName, ExStringUtils.getString(item.stkname))
        holder.setText(R.id.tvStockCode, buildCodeLabel(item))

        // Both values are read by key. When the item has no quote, buildPriceMap returns an empty
        // map, so both lookups yield null.
        val priceMap = buildPriceMap(item)
        holder.setText(
            R.id.tvStockPrice,
            NewsContentHelper.getInstance().toSpanned(ExStringUtils.getString(priceMap["price"]))
        )
        holder.setText(
            R.id.tvStockPercent,
            NewsContentHelper.getInstance().toSpanned(ExStringUtils.getString(priceMap["percent"]))
        )
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        if (position < 0 || position >= data.size) {
            return
        }

        // Positions outside the data are dropped after the base click handling.
        itemClickListener?.onStockItemClick(data[position])
    }

    fun setOnStockItemClickListener(listener: OnStockItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Joins code and market with a dot: code 600000 with market SH gives 600000.SH. The dot is
     * added only when a code came first. A blank market or a missing stockKv leaves the code on
     * its own.
     */
    private fun buildCodeLabel(item: SelectStockResult.DetailsBean?): String {
        val builder = StringBuilder()
        item?.let {
            builder.append(ExStringUtils.getString(it.stkcode))
            it.stockKv?.let { stockKv ->
                val market = ExStringUtils.getString(stockKv.market)
                if (StringUtils.isBlank(market).not()) {
                    if (TextUtils.isEmpty(builder).not()) {
                        builder.append(".")
                    }
                    builder.append(market)
                }
            }
        }
        return builder.toString()
    }

    private fun buildPriceMap(item: SelectStockResult.DetailsBean?): HashMap<String, String> {
        val priceBuilder = StringBuilder()
        val percentBuilder = StringBuilder()
        val result = HashMap<String, String>()

        // Without a quote no text is built and the map stays empty.
        val quote = item?.stockKv?.quote ?: return result
        val isRt = quote.isRt
        // The color prefix for both fields follows the sign of priceChange2: up, down, or default
        // at zero.
        if (isRt) {
            val value = ExStringUtils.getDouble(quote.priceChange2)
            when {
                value > 0.0 -> {
                    priceBuilder.append(NewsContentHelper.getInstance().priceUpColor)
                    percentBuilder.append(NewsContentHelper.getInstance().priceUpColor)
                }

                value < 0.0 -> {
                    priceBuilder.append(NewsContentHelper.getInstance().priceDownColor)
                    percentBuilder.append(NewsContentHelper.getInstance().priceDownColor)
                }

                else -> {
                    priceBuilder.append(NewsContentHelper.getInstance().priceDefaultColor)
                    percentBuilder.append(NewsContentHelper.getInstance().priceDefaultColor)
                }
            }
        } else {
            priceBuilder.append(Utils.getApp().getString(FrameworkR.string.text_price_stop_color))
            percentBuilder.append(Utils.getApp().getString(FrameworkR.string.text_price_stop_color))
        }

        val price = ExStringUtils.getString(quote.price)
        // A non-blank price is rounded half up to two places, so 12.345 becomes 12.35. A blank
        // price shows text_price_default.
        if (StringUtils.isBlank(price).not()) {
            priceBuilder.append(
                NewsContentHelper.getInstance().roundHalfUp(ExStringUtils.getDouble(price), 2)
            )
        } else {
            priceBuilder.append(Utils.getApp().getString(FrameworkR.string.text_price_default))
        }

        val changeRate = ExStringUtils.getString(quote.priceChangeRate2)
        // The percentage is shown only for isRt quotes with a non-blank rate. The rate is scaled
        // by 100, so 0.0123 becomes 1.23, and then gets the text_price_percent_default suffix. Its
        // sign comes from priceChangeRate2, while the color came from priceChange2.
        if (isRt && StringUtils.isBlank(changeRate).not()) {
            val value = ExStringUtils.getDouble(changeRate)
            val percent = NewsContentHelper.getInstance().formatPriceValue(value * 100.0, false)
            when {
                value > 0.0 -> percentBuilder.append(Utils.getApp().getString(FrameworkR.string.text_price_zero_up))
                value < 0.0 -> {
                    // The down prefix is skipped when the formatted value already contains it, so
                    // a negative value does not get it twice. A zero rate gets no prefix.
                    if (percent.contains(Utils.getApp().getString(FrameworkR.string.text_price_zero_down)).not()) {
                        percentBuilder.append(Utils.getApp().getString(FrameworkR.string.text_price_zero_down))
                    }
                }
            }
            percentBuilder.append(percent)
            percentBuilder.append(Utils.getApp().getString(FrameworkR.string.text_price_percent_default))
        } else {
            percentBuilder.append(Utils.getApp().getString(FrameworkR.string.text_price_default))
        }

        // Each field closes with text_price_color_end, pairing the color prefix written at its
        // start.
        priceBuilder.append(Utils.getApp().getString(FrameworkR.string.text_price_color_end))
        percentBuilder.append(Utils.getApp().getString(FrameworkR.string.text_price_color_end))

        result["price"] = priceBuilder.toString()
        result["percent"] = percentBuilder.toString()
        return result
    }
}
