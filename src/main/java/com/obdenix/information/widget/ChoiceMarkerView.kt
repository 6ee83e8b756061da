/*
 * Draws the tooltip that a chart shows at a selected point. It lists a date and up to three index
 * lines with their values and percent changes. refreshContent reads a PathDao from the entry's
 * data and builds each line as HTML. The line starts with a coloured label, then the value rounded
 * half-up, then the percent in brackets. It then shows or hides each line using the path's flags.
 * getOffset places the box centred above the touched point.
 */
package com.obdenix.information.widget

import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.obdenix.information.R
import com.obdenix.information.model.PathDao
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.Utils

class ChoiceMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    private val timeView: TextView? = findViewById(R.id.tvTime)
    private val gemView: TextView? = findViewById(R.id.tvGem)
    private val szView: TextView? = findViewById(R.id.tvSz)
    private val choiceView: TextView? = findViewById(R.id.tvChoice)

    /**
     * The value keeps three decimals here, so 3.14159 shows as 3.142, while the other two lines
     * keep two. A plus sign is added only for a positive percent; a negative one keeps its own
     * minus sign and zero shows as 0.00.
     */
    private fun formatChoice(value: Float, percent: Float) = buildString {
        append("<font color = '#7CB5EC'>")
        append(Utils.getContext().getString(R.string.hint_choice_index))
        append("</font>")
        append("：")
        append(NewsContentHelper.getInstance2().formatDecimal(NewsContentHelper.getInstance2().roundHalfUp(value.toDouble(), 3), "#0.000"))
        append("(")
        if (percent>0f){
            append("+")
        }
        append(NewsContentHelper.getInstance2().formatDecimal(NewsContentHelper.getInstance2().roundHalfUp(percent.toDouble(), 2), "#0.00"))
        append("%)")
    }

    private fun formatGem(value: Float, percent: Float) = buildString {
        append("<font color = '#90ED7D'>")
        append(Utils.getContext().getString(R.string.hint_gem_index))
        append("</font>")
        append("：")
        append(NewsContentHelper.getInstance2().formatDecimal(NewsContentHelper.getInstance2().roundHalfUp(value.toDouble(), 2), "#0.00"))
        append("(")
        if (percent>0f){
            append("+")
        }
        append(NewsContentHelper.getInstance2().formatDecimal(NewsContentHelper.getInstance2().roundHalfUp(percent.toDouble(), 2), "#0.00"))
        append("%)")
    }

    private fun formatSz(value: Float, percent: Float)= buildString {
        append("<font color = '#F7A35C'>")
        append(Utils.getContext().getString(R.string.hint_sz_index))
        append("</font>")
        append("：")
        append(NewsContentHelper.getInstance2().formatDecimal(NewsContentHelper.getInstance2().roundHalfUp(value.toDouble(), 2), "#0.00"))
         append("(")
        if (percent>0f){
            append("+")
        }
        append(NewsContentHelper.getInstance2().formatDecimal(NewsContentHelper.getInstance2().roundHalfUp(percent.toDouble(), 2), "#0.00"))
        append("%)")
    }


    /**
     * If the entry carries no PathDao, all views keep the texts from the previous point.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?){
        val path = e?.data as? PathDao
        if (path!=null){
            timeView?.text = ExStringUtils.getString(path.getDate())
            szView?.text = NewsContentHelper.getInstance2().formatRichText(formatSz(path.getDataSz(), path.getPercentSz()))
            szView?.isVisible = path.isShowSz()

            gemView?.text = NewsContentHelper.getInstance2().formatRichText(formatGem(path.getDataGem(), path.getPercentGem()))
            gemView?.isVisible = path.isShowGem()

            choiceView?.text = NewsContentHelper.getInstance2().formatRichText(formatChoice(path.getDataChoice(), path.getPercentChoice()))
            choiceView?.isVisible = path.isShowChoice()
        }
        // The base call still runs in every case, so the marker is measured again for the new
        // text.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifting by half the width and by the full height puts the marker's bottom centre on the
        // point.
        return  MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
