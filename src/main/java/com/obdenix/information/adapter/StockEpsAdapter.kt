/*
 * Lays out an earnings table with year, profit and EPS columns, using the row at adapter position
 * 0 as a header. The header row is start-aligned in listDetailColor, with 13sp profit and EPS
 * text. Other rows are centered in listTitleColor, with 16sp profit and EPS text. Every cell gets
 * the same minimum width, a fifth of the screen width, until updateColumnWidth passes another
 * total.
 */
package com.obdenix.information.adapter

import android.view.Gravity
import android.widget.TextView
import com.obdenix.information.R
import com.obdenix.information.model.EpsBean
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ScreenUtils
import com.obdenix.xnframework.app.R as AppR
import java.util.ArrayList

class StockEpsAdapter(list: ArrayList<EpsBean>?) : BaseRvQuickAdapter<EpsBean>(R.layout.self_stock_detail_eps_list_item, list) {
    /**
     * For example, a 1080 px wide screen gives each cell a 216 px minimum width.
     */
    private var columnWidth: Int = ScreenUtils.getScreenWidth() / 5

    /**
     * Both branches set every style because rows are recycled: a view that showed the header can
     * later be bound to a data row, and the other way round.
     */
    override fun convert(holder: BaseRvViewHolder, item: EpsBean) {
        val position = holder.absoluteAdapterPosition
        val tvYear = holder.itemView.findViewById<TextView>(R.id.tvYear)
        if (tvYear != null) {
            tvYear.minWidth = columnWidth
            // The year cell's text size is left to the layout; only its color and alignment change
            // here.
            if (position == 0) {
                tvYear.setTextColor(context.resources.getColor(AppR.color.listDetailColor, null))
                tvYear.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else {
                tvYear.setTextColor(context.resources.getColor(AppR.color.listTitleColor, null))
                tvYear.gravity = Gravity.CENTER
            }
            tvYear.text = ExStringUtils.getString(item.year)
        }
        val tvProfit = holder.itemView.findViewById<TextView>(R.id.tvProfit)
        if (tvProfit != null) {
            tvProfit.minWidth = columnWidth
            if (position == 0) {
                tvProfit.setTextColor(context.resources.getColor(AppR.color.listDetailColor, null))
                tvProfit.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                tvProfit.textSize = 13f
            } else {
                tvProfit.setTextColor(context.resources.getColor(AppR.color.listTitleColor, null))
                tvProfit.gravity = Gravity.CENTER
                tvProfit.textSize = 16f
            }
            tvProfit.text = ExStringUtils.getString(item.profit)
        }
        val tvEps = holder.itemView.findViewById<TextView>(R.id.tvEps)
        if (tvEps != null) {
            tvEps.minWidth = columnWidth
            if (position == 0) {
                tvEps.setTextColor(context.resources.getColor(AppR.color.listDetailColor, null))
                tvEps.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                tvEps.textSize = 13f
            } else {
                tvEps.setTextColor(context.resources.getColor(AppR.color.listTitleColor, null))
                tvEps.gravity = Gravity.CENTER
                tvEps.textSize = 16f
            }
            tvEps.text = ExStringUtils.getString(item.eps)
        }
    }

    /**
     * Takes the full available width and keeps a fifth of it, then rebinds all rows so every cell
     * picks up the new minimum.
     */
    fun updateColumnWidth(columnWidth: Int) {
        this.columnWidth = columnWidth / 5
        notifyDataSetChanged()
    }
}
