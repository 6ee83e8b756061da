/*
 * Binds stock list rows: a name label with the code in parentheses, plus price and percent texts
 * as coloured HTML. getPriceTexts builds both strings in one pass, using the colour chosen from
 * the quote. It returns them in a map under the keys "price" and "percent", which convert reads
 * back. Tapping a row opens a simple stock view for its stkcode.
 */
package com.obdenix.information.adapter

import android.text.TextUtils
import com.obdenix.information.R
import com.obdenix.information.model.SelfStockListResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import java.util.ArrayList
import java.util.HashMap

class SelfStockListAdapter(data: ArrayList<SelfStockListResult.PagedResult.SelfStockDetail>?)
    : BaseRvQuickAdapter<SelfStockListResult.PagedResult.SelfStockDetail>(R.layout.self_stock_list_item, data) {

    override fun convert(
            helper: BaseRvViewHolder,
            item: SelfStockListResult.PagedResult.SelfStockDetail
    ) {
        // The code "ABC" with the name "Foo" gives "(ABC)Foo". An empty code gives just the name.
        helper.setText(R.id.tvStockName, getStockLabel(item))

        val priceMaps = getPriceTexts(item)
        helper.setText(R.id.tvStockPrice,
                NewsContentHelper.getInstance2().formatHtml(ExStringUtils.getString(priceMaps["price"])))
        helper.setText(R.id.tvStockPercent,
                NewsContentHelper.getInstance2().formatHtml(ExStringUtils.getString(priceMaps["percent"])))
    }

    override fun itemClick(holder: BaseRvViewHolder, index: Int) {
        super.itemClick(holder, index)
        // The index is checked against data so an out-of-range tap opens nothing.
        if (index in 0..(data.size - 1)){
            val item = data[index] as SelfStockListResult.PagedResult.SelfStockDetail
            NewsContentHelper.getInstance2().openSelfStockSimple(item.stkcode)
        }
    }

    private fun getStockLabel(stockInfo: SelfStockListResult.PagedResult.SelfStockDetail?): String {
        val strBuffer = StringBuilder()
        stockInfo?.run {
            val stockCode = ExStringUtils.getString(stkcode)
            if (!StringUtils.isEmpty(stockCode)) {
                strBuffer.append("(")
                        .append(stockCode)
                        .append(")")
            }
            strBuffer.append(ExStringUtils.getString(stkname))
        }
        return strBuffer.toString()
    }

    private fun getPriceTexts(stockInfo: SelfStockListResult.PagedResult.SelfStockDetail?): HashMap<String, String> {
        val price = StringBuilder()
        val percent = StringBuilder()

        // Without a quote both builders stay empty and fall through to the stop-default text
        // further down.
        stockInfo?.stockQuote?.let {
            // When isRt is true, the sign of priceChange2 picks the colour: positive gives up,
            // negative gives down, zero gives default. Otherwise both texts take the stop colour.
            if (it.isRt) {
                val change = ExStringUtils.getDouble(it.priceChange2)
                if (change > 0) {
                    price.append(NewsContentHelper.getInstance2().getPriceUpColor())
                    percent.append(NewsContentHelper.getInstance2().getPriceUpColor())
                } else if (change < 0) {
                    price.append(NewsContentHelper.getInstance2().getPriceDownColor())
                    percent.append(NewsContentHelper.getInstance2().getPriceDownColor())
                } else {
                    price.append(NewsContentHelper.getInstance2().getPriceDefaultColor())
                    percent.append(NewsContentHelper.getInstance2().getPriceDefaultColor())
                }
            } else {
                price.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_stop_color))
                percent.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_stop_color))
            }

            val priceValue = ExStringUtils.getString(it.price)
            // An empty price shows the default placeholder inside the chosen colour.
            if (!StringUtils.isEmpty(priceValue)) {
                price.append(NewsContentHelper.getInstance2().formatPriceValue(ExStringUtils.getDouble(priceValue), false))
            } else {
                price.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_default))
            }

            val percentValue = ExStringUtils.getString(it.priceChangeRate2)
            // Percent is shown only when isRt is true and a rate exists. The rate is multiplied by
            // 100 before formatting, so 0.0123 becomes 1.23, and the percent text is appended
            // after it.
            if (it.isRt && !StringUtils.isEmpty(percentValue)) {
                var dPercentValue = ExStringUtils.getDouble(percentValue)
                val percentFormatText = NewsContentHelper.getInstance2()
                    .formatPriceValue(dPercentValue * 100, false)

                // For a negative rate, the zero-down string is prefixed only when the formatted
                // text doesn't already contain it, so it appears once.
                if (dPercentValue < 0) {
                    if (!percentFormatText.contains(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_down))) {
                        percent.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_zero_down))
                    }
                }

                percent.append(percentFormatText)
                    .append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_percent_default))
            } else {
                percent.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_default))
            }

            // Both strings close the colour opened at the top of the quote block, which every path
            // through that block appends.
            price.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_color_end))
            percent.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_color_end))
        }

        // These checks catch the case with no quote, where nothing was appended to either builder.
        if (TextUtils.isEmpty(price))
            price.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_stop_default))
        if (TextUtils.isEmpty(percent))
            percent.append(Utils.getApp().getString(com.obdenix.xnframework.app.R.string.text_price_stop_default))

        val map = HashMap<String, String>()
        map["price"] = price.toString()
        map["percent"] = percent.toString()

        return map
    }

}
