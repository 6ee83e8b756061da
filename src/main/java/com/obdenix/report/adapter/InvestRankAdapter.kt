/*
 * Binds InvestRankBean rows to invest_rank_list_item, writing code, name and rate through
 * ExStringUtils.getString and alternating the row background colour.
 */
package com.obdenix.report.adapter

import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.report.model.ReportDetailResult.InvestRankBean

class InvestRankAdapter(list: ArrayList<InvestRankBean>?) : BaseRvQuickAdapter<InvestRankBean>(R.layout.invest_rank_list_item, list) {
    override fun convert(holder: BaseRvViewHolder, item: InvestRankBean) {
        // Subtracts header rows so striping starts at the first data item: with one header,
        // adapter position 1 becomes 0 and gets colorViewBg, and position 2 gets windowBackground.
        var position = holder.absoluteAdapterPosition - headerLayoutCount
        //颜色间隔
        holder.itemView.setBackgroundColor(
            context.resources.getColor(
                if (position % 2 == 0) com.obdenix.xnframework.app.R.color.colorViewBg else com.obdenix.xnframework.app.R.color.windowBackground,
                null
            )
        )
        holder.setText(R.id.tvCode, ExStringUtils.getString(item.getSTKCODE()))
        holder.setText(R.id.tvName, ExStringUtils.getString(item.getSTKNAME()))
        holder.setText(R.id.tvRate, ExStringUtils.getString(item.getRATE()))
    }
}
