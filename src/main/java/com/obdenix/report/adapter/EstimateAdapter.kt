/*
 * Renders a table of estimate values as a row of columns, one RecyclerView item per column, where
 * each item's first value fills a header cell and its remaining values are stacked below as
 * generated text rows. Column width is computed from the screen width at construction, and
 * updateItemWidth can recompute it from another width and rebind everything. The column at adapter
 * position 0 takes twice the width and is start-aligned, while the others are end-aligned. A
 * header flagged as pre-report becomes clickable and forwards the constructor's reportId to the
 * listener registered with setOnPreReportClickListener.
 */
package com.obdenix.report.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.report.model.EstimateBean
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.ScreenUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.toolkit.util.ViewUtils

class EstimateAdapter(list: ArrayList<EstimateBean>?, private val showMinHeight: Boolean, private val reportId: String?) : BaseRvQuickAdapter<EstimateBean>(R.layout.estimate_list_item, list) {
    /**
     * Minimum width in pixels of one column; it stays 0 when the list is null or empty at
     * construction until updateItemWidth runs.
     */
    private var itemWidth = 0
    private var preReportListener: PreReportClickListener? = null

    init {
        // Screen width without horizontal padding, split over one more column than there are items
        if (list != null && !list.isEmpty()) {
            val width = ScreenUtils.getScreenWidth() - Utils.getApp().resources.getDimensionPixelSize(com.obdenix.xnframework.app.R.dimen.list_horizontal_padding) * 2
            val length = list.size + 1
            // For example, 1000 px of usable width and 4 items give 1000 / 5 + 1 = 201 px, so the
            // double-width first column plus three single ones fill about 1005 px.
            itemWidth = width / length + 1
        }
    }

    override fun convert(holder: BaseRvViewHolder, item: EstimateBean) {
        val position = holder.absoluteAdapterPosition
        val topContainer = holder.itemView.findViewById<LinearLayout>(R.id.topContainer)!!
        val tvTop = holder.itemView.findViewById<TextView>(R.id.tvTop)!!
        val tvValue = holder.itemView.findViewById<TextView>(R.id.tvValue)!!
        val estimateContainer = holder.itemView.findViewById<ViewGroup>(R.id.estimateContainer)!!
        // Holders are recycled, so rows added by an earlier bind are cleared before this item's
        // values are added again.
        estimateContainer.removeAllViews()
        topContainer.minimumHeight = if (showMinHeight) DensityUtils.dp2px(50f) else 0
        val list = item.list
        if (list != null) {
            for (i in list.indices) {
                val estimateValue = list[i]
                val value = ExStringUtils.getString(estimateValue.value)
                // Only the first value fills the header cell; every later value becomes its own
                // row in estimateContainer.
                if (i == 0) {
                    val classifyTitle = ExStringUtils.getString(estimateValue.classifyTitle)
                    if (!StringUtils.isEmpty(classifyTitle)) {
                        topContainer.minimumWidth = itemWidth
                        topContainer.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        tvTop.text = classifyTitle
                        tvTop.visibility = View.VISIBLE
                        // Pre-report headers get a 500 ms debounced click that passes the
                        // adapter's reportId; other headers are disabled rather than having an
                        // earlier bind's click handler removed.
                        if (estimateValue.isPreReport) {
                            tvTop.setTextColor(Color.parseColor("#894c4c"))
                            tvTop.isEnabled = true
                            ViewUtils.setOnDebounceClickListener(tvTop, 500) {
                                this.preReportListener?.onPreReportClick(this.reportId)
                            }
                        } else {
                            tvTop.setTextColor(context.resources.getColor(com.obdenix.xnframework.app.R.color.textColorPrimary, null))
                            tvTop.isEnabled = false
                        }
                    } else {
                        // Without a title, the first column becomes the double-width,
                        // start-aligned label column with no header text.
                        if (position == 0) {
                            topContainer.minimumWidth = itemWidth * 2
                            topContainer.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            tvTop.visibility = View.GONE
                        } else {
                            topContainer.minimumWidth = itemWidth
                            // INVISIBLE keeps the header's space in the layout, unlike GONE, so
                            // this column's values line up with columns that show a title.
                            if (estimateValue.isHasTop) {
                                tvTop.text = "本次报告"
                                topContainer.gravity = Gravity.END
                                tvTop.visibility = View.INVISIBLE
                            } else {
                                tvTop.visibility = View.GONE
                                topContainer.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                            }
                        }
                    }
                    tvValue.text = value
                    tvValue.setTextColor(context.resources.getColor(com.obdenix.xnframework.app.R.color.textColorPrimary, null))
                } else {
                    val valueView = TextView(context)
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    valueView.layoutParams = layoutParams
                    valueView.setPadding(DensityUtils.dp2px(5f), DensityUtils.dp2px(5f), DensityUtils.dp2px(5f), DensityUtils.dp2px(5f))
                    valueView.textSize = 13f
                    // This runs for every non-first value, but the result depends only on
                    // position, so repeating it changes nothing.
                    if (position == 0) {
                        estimateContainer.minimumWidth = itemWidth * 2
                        valueView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    } else {
                        estimateContainer.minimumWidth = itemWidth
                        valueView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    }
                    if (estimateValue.isPreReport) {
                        valueView.setTextColor(Color.parseColor("#7D7D7D"))
                    } else {
                        valueView.setTextColor(context.resources.getColor(com.obdenix.xnframework.app.R.color.textColorPrimary, null))
                    }
                    // Backgrounds alternate by index within the item's list: i = 1 gets white, i =
                    // 2 the window background, and so on.
                    if (i % 2 == 0) {
                        valueView.setBackgroundColor(context.resources.getColor(com.obdenix.xnframework.app.R.color.windowBackground, null))
                    } else {
                        valueView.setBackgroundColor(context.resources.getColor(com.obdenix.xnframework.app.R.color.white, null))
                    }

                    val builder = StringBuilder()
                    builder.append(value)
                    // When the arrow text is non-empty, it is appended straight after the value
                    // with no separator, and the combined string is then turned into spannable
                    // text.
                    val arrow = ExStringUtils.getString(estimateValue.arrow)
                    if (!StringUtils.isEmpty(arrow)) {
                        builder.append(arrow)
                    }
                    NewsContentHelper.getInstance().applyIconTypeface(valueView)
                    valueView.text = NewsContentHelper.getInstance().buildSpannableText(builder.toString())
                    estimateContainer.addView(valueView)
                }
            }
        }
    }

    /**
     * Recomputes the column width with the same formula as the constructor but from the given
     * width, then rebinds all items; it does nothing while the data is empty.
     */
    fun updateItemWidth(width: Int) {
        val data = data
        if (data.isNotEmpty()) {
            this.itemWidth = (width - Utils.getApp().resources.getDimensionPixelSize(com.obdenix.xnframework.app.R.dimen.list_horizontal_padding) * 2) / (data.size + 1) + 1
            notifyDataSetChanged()
        }
    }

    fun setOnPreReportClickListener(listener: PreReportClickListener) {
        this.preReportListener = listener
    }

    interface PreReportClickListener {
        fun onPreReportClick(reportId: String?)
    }


}
