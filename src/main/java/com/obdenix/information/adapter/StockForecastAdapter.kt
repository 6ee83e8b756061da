/*
 * Lays out a forecast table with year and EPS columns, treating adapter position 0 as the header
 * row. The header is start-aligned in listDetailColor with 13sp EPS text. Other rows are centered
 * in listTitleColor with 16sp EPS text, and every cell takes the same minimum width.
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

class StockForecastAdapter(list: ArrayList<EpsBean>?) : BaseRvQuickAdapter<EpsBean>(R.layout.self_stock_detail_forecast_list_item, list) {
    /**
     * A sixth of the screen width, so a 1080 px screen gives 180 px per cell.
     */
    private var columnWidth: Int = ScreenUtils.getScreenWidth() / 6

    /**
     * Styles are set in both branches because a recycled header view may be rebound as a data row.
     */
    override fun convert(holder: BaseRvViewHolder, item: EpsBean) {
        val position = holder.absoluteAdapterPosition
        val tvYear = holder.itemView.findViewById<TextView>(R.id.tvYear)
        if (tvYear != null) {
            tvYear.minWidth = columnWidth
            if (position == 0) {
                tvYear.setTextColor(context.resources.getColor(AppR.color.listDetailColor, null))
                tvYear.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else {
                tvYear.setTextColor(context.resources.getColor(AppR.color.listTitleColor, null))
                tvYear.gravity = Gravity.CENTER
            }
            tvYear.text = ExStringUtils.getString(item.year)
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
     * Keeps a sixth of the given total width, so 1200 gives 200 px, then rebinds all rows to apply
     * it.
     */
    fun updateColumnWidth(columnWidth: Int) {
        this.columnWidth = columnWidth / 6
        notifyDataSetChanged()
    }
}
