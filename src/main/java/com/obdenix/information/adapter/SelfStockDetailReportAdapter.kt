/*
 * Binds one broker-report row per ReportBean: an HTML title, a flow of rating, target-price and
 * EPS chips, and a source line that joins broker, author and date. convert clears and rebuilds the
 * chip flow on each bind. Each private create helper returns null when its data is missing, so the
 * flow only receives chips that have content. getRankTrend picks the rating colour. Tapping a row
 * opens the report by its id through the shared NewsContentHelper instance.
 */
package com.obdenix.information.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obdenix.information.R
import com.obdenix.information.model.SelfStockDetailReportResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.FlowLayout
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import java.util.ArrayList

class SelfStockDetailReportAdapter(
    data: ArrayList<SelfStockDetailReportResult.ReportBean>?
) : BaseRvQuickAdapter<SelfStockDetailReportResult.ReportBean>(
    R.layout.self_stock_detail_report_list_item,
    data
) {

    override fun convert(helper: BaseRvViewHolder, item: SelfStockDetailReportResult.ReportBean) {
        val titleView = helper.itemView.findViewById<TextView>(R.id.tvTitle)
        // The title view may be missing from the layout. The title is built as HTML with
        // highlighting and colour, then parsed with a CustomFontTagHandler that receives the same
        // string.
        titleView?.let {
            val titleStr = NewsContentHelper.getInstance2().buildTitleText(
                item,
                isHighlight = true,
                tagAnalyzable = false,
                isColorTitle = true,
                showNet = false,
                showStockIm = false,
                reportPermit = false
            )
            it.text = NewsContentHelper.getInstance2().formatHtml(
                titleStr,
                null,
                CustomFontTagHandler(context, null, titleStr)
            )
        }

        val levelEpsContainer = helper.itemView.findViewById<FlowLayout>(R.id.levelEpsContainer)
        levelEpsContainer?.let {
            // Recycled holders still carry the previous item's chips, so the container is emptied
            // first. Without this, chips would pile up across binds.
            it.removeAllViews()

            // The order of the adds fixes the left-to-right order in the flow: rating, then target
            // price, then the EPS block.
            val stockRatingView = createRatingView(item)
            stockRatingView?.let { view -> it.addView(view) }

            val stockTargetPriceView = createTargetPriceView(item)
            stockTargetPriceView?.let { view -> it.addView(view) }

            // A null or empty estimates list adds no EPS block at all, not even its header label.
            item.estimates?.let { list ->
                if (list.isNotEmpty()) {
                    // The EPS block is one horizontal row: a header label followed by one text per
                    // estimate, with a divider drawable shown only between children.
                    val epsContainer = LinearLayout(context)
                    epsContainer.orientation = LinearLayout.HORIZONTAL
                    epsContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    epsContainer.dividerDrawable = ContextCompat.getDrawable(
                        context,
                        com.obdenix.xnframework.app.R.drawable.shape_gap_horizontal_view
                    )
                    epsContainer.gravity = Gravity.CENTER_VERTICAL

                    val epsHeaderView = createEpsHeaderView()
                    epsContainer.addView(epsHeaderView)

                    for (estimateIndex in list.indices) {
                        val estimateBean = list[estimateIndex]
                        val tvEps = TextView(context)
                        tvEps.setPadding(0, 0, 0, DensityUtils.dp2px(3f))
                        tvEps.textSize = 13f
                        tvEps.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                        tvEps.isSingleLine = true
                        tvEps.ellipsize = TextUtils.TruncateAt.END
                        tvEps.setTextColor(context.resources.getColor(com.obdenix.xnframework.app.R.color.listDetailColor, null))

                        // Only the last two characters of the year are kept, so "2024" becomes
                        // "24". A year of two characters or fewer is kept as it is.
                        var year = ExStringUtils.getString(estimateBean.estimateyear)
                        if (year.length > 2) {
                            year = year.substring(year.length - 2)
                        }

                        val eps = ExStringUtils.getDouble(estimateBean.eps)
                        val epsBuffer = StringBuilder()
                        epsBuffer.append(NewsContentHelper.getInstance2().formatNumberText(eps))

                        // preeps only affects the first estimate, and a preeps that reads as 0.0
                        // adds no arrow. For example, preeps 1.2 with a first eps of 1.5 adds the
                        // up arrow, 1.5 then 1.2 adds the down arrow, and equal values add none.
                        val lastEps = ExStringUtils.getDouble(item.preeps)
                        //Just Show preeps when EPS-{YEAR} is first
                        if (estimateIndex == 0 && lastEps != 0.0) {
                            if (lastEps < eps) {
                                epsBuffer.append(NewsContentHelper.getInstance2().getUpArrowHtml())
                            } else if (lastEps > eps) {
                                epsBuffer.append(NewsContentHelper.getInstance2().getDownArrowHtml())
                            }
                        }

                        // The iconfont typeface is set on the text before the HTML, which may hold
                        // the arrow markup, is applied.
                        helper.setTypeface(tvEps, "iconfont.ttf")
                        var epsStr = context.getString(com.obdenix.xnframework.app.R.string.format_stock_eps)
                        // The format gets the short year and the formatted eps plus any arrow. The
                        // result is parsed as HTML.
                        epsStr = String.format(epsStr, year, epsBuffer.toString())
                        tvEps.text = NewsContentHelper.getInstance2().formatHtml(epsStr)

                        epsContainer.addView(tvEps)
                    }

                    it.addView(epsContainer)
                }
            }

            // When no chip was added the container is hidden, so no empty gap shows. For example,
            // rank 0, target price 0 and no estimates add nothing.
            it.visibility = if (it.childCount > 0) View.VISIBLE else View.GONE
        }

        val tvReportSource = helper.itemView.findViewById<TextView>(R.id.tvReportSource)
        tvReportSource?.let {
            // Parts are joined with " | " only after text already exists, so a missing broker
            // leaves no leading separator.
            val builder = StringBuilder()
            builder.append(item.brokerName)
            val showAuthor = item.author
            if (!StringUtils.isEmpty(showAuthor)) {
                // An author equal to the default-author string is left out of the line.
                if (context.resources.getString(com.obdenix.xnframework.app.R.string.author_default) != showAuthor) {
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append(" | ")
                    }
                    builder.append(showAuthor)
                }
            }
            val dateStr = NewsContentHelper
                .getInstance2()
                .formatCreateTime(context, item.createat, true, false)
            if (!StringUtils.isEmpty(dateStr)) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" | ")
                }
                builder.append(dateStr)
            }

            // With no broker, author or date the view is hidden rather than shown blank.
            if (TextUtils.isEmpty(builder)) {
                it.visibility = View.GONE
            } else {
                helper.setTypeface(tvReportSource, "iconfont.ttf")
                it.text = builder
                it.visibility = View.VISIBLE
            }
        }
    }

    override fun itemClick(viewHolder: BaseRvViewHolder, position: Int) {
        super.itemClick(viewHolder, position)
        // The position is checked against data before indexing, so an out-of-range position opens
        // nothing.
        if (position >= 0 && position < data.size) {
            val item = data[position] as SelfStockDetailReportResult.ReportBean
            NewsContentHelper.getInstance2().openReportById(item.id)
        }
    }

    /**
     * The header label uses the same padding, size, colour and single-line style as the estimate
     * texts in its row.
     */
    private fun createEpsHeaderView(): TextView {
        val tvEpsHeader = TextView(context)
        tvEpsHeader.setPadding(0, 0, 0, DensityUtils.dp2px(3f))
        tvEpsHeader.textSize = 13f
        tvEpsHeader.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        tvEpsHeader.isSingleLine = true
        tvEpsHeader.ellipsize = TextUtils.TruncateAt.END
        tvEpsHeader.setTextColor(context.resources.getColor(com.obdenix.xnframework.app.R.color.listDetailColor, null))
        tvEpsHeader.text = context.getString(R.string.title_stock_report_eps)
        return tvEpsHeader
    }

    /**
     * A null item, or a target price that reads as 0.0, returns null and so adds no chip. The
     * format receives the raw targetprice string, not the parsed number.
     */
    private fun createTargetPriceView(item: SelfStockDetailReportResult.ReportBean?): TextView? {
        if (item == null) return null
        val targetPrice = ExStringUtils.getDouble(item.targetprice)
        if (targetPrice == 0.0) return null

        val tvTargetPrice = TextView(context)
        tvTargetPrice.setPadding(0, 0, DensityUtils.dp2px(5f), DensityUtils.dp2px(3f))
        tvTargetPrice.textSize = 13f
        tvTargetPrice.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        tvTargetPrice.setTextColor(context.resources.getColor(com.obdenix.xnframework.app.R.color.listDetailColor, null))
        tvTargetPrice.isSingleLine = true
        tvTargetPrice.ellipsize = TextUtils.TruncateAt.END

        var targetPriceStr = context.getString(com.obdenix.xnframework.app.R.string.format_stock_target_price)
        targetPriceStr = String.format(targetPriceStr, item.targetprice)
        tvTargetPrice.text = targetPriceStr

        return tvTargetPrice
    }

    /**
     * Only a rank above 0 is turned into a label. Rank 0 or below, or an empty label, returns null
     * and adds no chip. The chip text is the title, a colour opening, the label and the colour
     * end, parsed as HTML.
     */
    private fun createRatingView(item: SelfStockDetailReportResult.ReportBean?): TextView? {
        if (item == null) return null
        val rank = ExStringUtils.getInt(item.investrank)
        val ratingStr = if (rank > 0) {
            NewsContentHelper.getInstance2().getInvestRankLabel(item.investrank)
        } else ""
        if (StringUtils.isEmpty(ratingStr)) return null

        val ratingBuffer = StringBuilder()
        ratingBuffer.append(context.getString(com.obdenix.xnframework.app.R.string.title_stock_rating))
        // For example, rank 25 takes the up colour, 55 the down colour and 45 the stop colour.
        val rankTrend = getRankTrend(rank)
        if (rankTrend == null) {
            ratingBuffer.append(context.getString(com.obdenix.xnframework.app.R.string.text_price_stop_color))
        } else if (rankTrend) {
            ratingBuffer.append(NewsContentHelper.getInstance2().getPriceUpColor())
        } else {
            ratingBuffer.append(NewsContentHelper.getInstance2().getPriceDownColor())
        }

        ratingBuffer.append(ratingStr)
            .append(context.getString(com.obdenix.xnframework.app.R.string.text_price_color_end))

        val tvRating = TextView(context)
        tvRating.setPadding(0, 0, DensityUtils.dp2px(5f), DensityUtils.dp2px(3f))
        tvRating.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        tvRating.textSize = 13f
        tvRating.setTextColor(context.resources.getColor(com.obdenix.xnframework.app.R.color.listDetailColor, null))
        tvRating.isSingleLine = true
        tvRating.ellipsize = TextUtils.TruncateAt.END
        tvRating.text = NewsContentHelper.getInstance2().formatHtml(ratingBuffer.toString())

        return tvRating
    }

    // true: up colour, false: down colour, null: neutral colour
    private fun getRankTrend(investRank: Int): Boolean? {
        var rankTrend: Boolean? = null
        // The two ranges don't overlap, so at most one assignment runs. Any other rank keeps null.
        if (investRank in 20..39) {
            rankTrend = true
        }
        if (investRank in 50..59) {
            rankTrend = false
        }
        return rankTrend
    }
}
