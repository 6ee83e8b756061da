/*
 * Lists stock quick-search results for meetings. Each row shows the HTML from getMeetingShowName
 * for the current keyword, and a tap passes that row's dispKey to the registered listener.
 */
package com.obdenix.home.adapter

import android.widget.TextView
import com.obdenix.home.R
import com.obdenix.home.model.SearchQuickResult
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.base.BaseRvQuickAdapter
import com.obdenix.mobile.baseui.base.BaseRvViewHolder

/**
 * 股票快筛的适配器
 */
class MeetingStockQuickSearchAdapter(private var keyword: String?, list: ArrayList<SearchQuickResult.StockBean>?) : BaseRvQuickAdapter<SearchQuickResult.StockBean>(R.layout.meeting_stock_choice_item, list) {
    interface OnStockItemClickListener {
        fun onStockClick(dispKey: String?)
    }

    private var stockClickListener: OnStockItemClickListener? = null

    override fun convert(holder: BaseRvViewHolder, item: SearchQuickResult.StockBean) {
        val labelText = holder.itemView.findViewById<TextView>(R.id.tvLabel)
        // The label is looked up on each bind; a layout without tvLabel leaves the row unchanged.
        if (labelText != null) {
            val keyCode = item.getMeetingShowName(keyword)
            val labelKeyCode = NewsContentHelper.getInstance().fromHtml(keyCode)
            labelText.text = labelKeyCode
        }
    }

    /**
     * This only stores the keyword. Rows already bound keep their text until they are bound again.
     */
    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        // Out-of-range positions are ignored, and without a listener a tap does nothing beyond the
        // base handling.
        if (position >= 0 && position < data.size) {
            if (stockClickListener != null) {
                stockClickListener?.onStockClick(data[position].dispKey)
            }
        }
    }

    fun setOnStockItemClickListener(listener: OnStockItemClickListener?) {
        stockClickListener = listener
    }
}
