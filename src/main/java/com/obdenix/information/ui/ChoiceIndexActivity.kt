/*
 * Shows an index value, its change and a three-line chart, with the lines toggled from legend
 * buttons. initData asks a MenuPresenter to load the index. The activity implements
 * ChoiceIndexView, and showChoice formats and colours the value, then passes the date range to the
 * PathChartPresenter held in mPresenter. That presenter's list callback, showLists, writes the
 * gem, SZ and choice lines into chart data sets 0, 1 and 2, reusing existing sets. A main-looper
 * handler clears the touch highlight, either at once after a legend toggle or 3 seconds after the
 * last touch.
 */
package com.obdenix.information.ui

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import com.didi.drouter.annotation.Router
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.obdenix.information.R
import com.obdenix.information.model.ChoiceIndexResult
import com.obdenix.information.presenter.ChoiceIndexView
import com.obdenix.information.presenter.ListsView
import com.obdenix.information.presenter.MenuPresenter
import com.obdenix.information.presenter.PathChartPresenter
import com.obdenix.information.widget.ChoiceMarkerView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import databinding.ChoiceIndexBinding

@Router(scheme = "sirm", host = "router", path = "/choice_index")
class ChoiceIndexActivity : BaseActivity<PathChartPresenter, ChoiceIndexBinding>(),
    ChoiceIndexView, OnChartValueSelectedListener, ListsView {
    /**
     * Kept apart from mPresenter, which comes from initPresenter; it is nullable so onDestroy can
     * destroy it and drop it, turning any later initData call into a no-op.
     */
    private var presenter: MenuPresenter? = MenuPresenter(this)
    /**
     * Only ever posts clearHighlightRunnable; after onDestroy sets it to null, every
     * handler?.apply block skips silently.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    companion object {}

    override fun canSwipe(): Boolean = false

    /**
     * A null bean leaves both dates empty and the views untouched, but path loading still runs
     * below.
     */
    override fun showChoice(bean: ChoiceIndexResult.ObjectBean?) {
        var marketStartTime = ""
        var marketEndTime = ""
        if (bean != null) {
            marketStartTime = ExStringUtils.getString(bean.firstBalanceDate)
            marketEndTime = ExStringUtils.getString(bean.lastBalanceDate)
            val choiceIndex = ExStringUtils.getDouble(bean.choiceIndex)
            val choiceIndexIncrease = ExStringUtils.getDouble(bean.choiceIndexIncrease)

            val helper = NewsContentHelper
            // The index is rounded to 4 places and formatted with pattern #0.0000, e.g. 1.23456
            // becomes 1.2346 and then "1.2346".
            val autoIndex = helper.getInstance2().roundHalfUp(choiceIndex, 4)
            val autoIndexString = helper.getInstance2().formatDecimal(autoIndex, "#0.0000")

            // The increase is scaled by 100 and kept to 3 places: 0.012345 gives 1.2345, rounded
            // half up to 1.235 and shown as "1.235".
            val increaseStringReal = helper.getInstance2().roundHalfUp(choiceIndexIncrease * 100, 3)
            val increaseString = helper.getInstance2().formatDecimal(increaseStringReal, "#0.000")

            val increaseValueColor: Int
            val increaseStringBuilder = StringBuilder()
            // Sign and colour follow the raw increase. Positive values get an explicit "+".
            // Negative values get "-" only when the formatted text has none, so -0.0123 stays
            // "-1.230". Zero is black and gets no sign.
            when {
                choiceIndexIncrease > 0.0 -> {
                    increaseValueColor = resources.getColor(com.obdenix.xnframework.app.R.color.percent_up, null)
                    if (!StringUtils.isEmpty(increaseString)) {
                        increaseStringBuilder.append("+")
                    }
                }

                choiceIndexIncrease < 0.0 -> {
                    increaseValueColor = resources.getColor(com.obdenix.xnframework.app.R.color.percent_down, null)
                    if (!StringUtils.isEmpty(increaseString) && !increaseString.contains("-")) {
                        increaseStringBuilder.append("-")
                    }
                }

                else -> {
                    increaseValueColor = resources.getColor(com.obdenix.xnframework.app.R.color.black, null)
                }
            }
            increaseStringBuilder.append(increaseString)
            // "%" is added only when some text was built, so an empty formatted string stays empty
            // instead of becoming a lone "%".
            if (!TextUtils.isEmpty(increaseStringBuilder)) {
                increaseStringBuilder.append("%")
            }

            mBinding?.let {
                it.indexValue.apply {
                    setTextColor(increaseValueColor)
                    text = ExStringUtils.getString(autoIndexString)
                }
                it.indexChange.apply {
                    setTextColor(increaseValueColor)
                    // The first field is choiceIndex * 1000 * choiceIndexIncrease before
                    // formatting: index 1.5 with increase 0.02 gives 30.
                    val factor = 1000
                    text = String.format(
                        getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                        helper.getInstance2().formatDecimal(choiceIndex * factor * choiceIndexIncrease),
                        ExStringUtils.getString(increaseStringBuilder),
                    )
                }
            }
        }
        // Sits outside the null check, so a null bean still triggers a chart request with two
        // empty date strings.
        mPresenter?.loadPathData(marketStartTime, marketEndTime)
    }

    override fun getTitleText(): String {
        return getString(R.string.hint_choice_index)
    }

    override fun getViewBinding(): ChoiceIndexBinding {
        return ChoiceIndexBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): PathChartPresenter? {
        return PathChartPresenter(this)
    }

    /**
     * Each list maps to a fixed data-set index (gem 0, SZ 1, choice 2), and every reuse check
     * below depends on that order.
     */
    override fun showLists(
        listChoice: ArrayList<Entry>?,
        listGem: ArrayList<Entry>?,
        listSZ: ArrayList<Entry>?,
        maxY: Int?,
        minY: Int?
    ) {
        val viewBinding = mBinding ?: return
        val chart = viewBinding.chart ?: return

        // Touch is turned off only when all three lists are null or empty; one non-empty list
        // turns it back on.
        if (listChoice.isNullOrEmpty() && listGem.isNullOrEmpty() && listSZ.isNullOrEmpty()) {
            chart.setTouchEnabled(false)
        } else {
            chart.setTouchEnabled(true)
        }

        // 图表Y轴最大最小值
        chart.axisLeft?.let {
            // Bounds are written only when at least one value is non-zero. Both null or both 0
            // leave the axis as it was. maxY=5 with minY=null sets only the maximum.
            if ((maxY ?: 0) != 0 || (minY ?: 0) != 0) {
                if (minY != null) {
                    it.axisMinimum = minY.toFloat()
                }
                if (maxY != null) {
                    it.axisMaximum = maxY.toFloat()
                }
            }
        }

        // 已有数据集时只更新数据，否则新建数据集
        var gemDataSet: ILineDataSet = LineDataSet(null, "")
        // The placeholder above is always replaced. An existing LineDataSet at index 0 gets the
        // new values, and notifyDataSetChanged recomputes its min and max. Otherwise a new styled
        // set is built.
        var createGemDataSet = true
        val gemData = chart.data
        if (gemData != null && gemData.dataSetCount > 0) {
            val dataSet = chart.data.getDataSetByIndex(0)
            if (dataSet is LineDataSet) {
                dataSet.values = listGem
                dataSet.notifyDataSetChanged()
                gemDataSet = dataSet
                createGemDataSet = false
            }
        }
        // Yellow line, no circles or value labels, smoothed as a cubic Bezier, and no legend form
        // since the custom legend containers act as the legend.
        if (createGemDataSet) {
            gemDataSet = LineDataSet(listGem, "").also {
                it.setDrawCircles(false)
                it.color = resources.getColor(R.color.yellow_F7A35C, null)
                it.setCircleColor(resources.getColor(R.color.yellow_F7A35C, null))
                it.lineWidth = 1f
                it.mode = LineDataSet.Mode.CUBIC_BEZIER
                it.form = Legend.LegendForm.NONE
                it.setDrawValues(false)
            }
        }

        var sZDataSet: ILineDataSet = LineDataSet(null, "")
        var createSZDataSet = true
        val sZData = chart.data
        // Index 1 exists only when there are at least two sets; otherwise a green SZ set is built
        // below.
        if (sZData != null && sZData.dataSetCount > 1) {
            val dataSet = chart.data.getDataSetByIndex(1)
            if (dataSet is LineDataSet) {
                dataSet.values = listSZ
                dataSet.notifyDataSetChanged()
                sZDataSet = dataSet
                createSZDataSet = false
            }
        }
        if (createSZDataSet) {
            sZDataSet = LineDataSet(listSZ, "").also {
                it.setDrawCircles(false)
                it.color = resources.getColor(R.color.green_90ED7D, null)
                it.setCircleColor(resources.getColor(R.color.green_90ED7D, null))
                it.lineWidth = 1f
                it.mode = LineDataSet.Mode.CUBIC_BEZIER
                it.form = Legend.LegendForm.NONE
                it.setDrawValues(false)
            }
        }

        var choiceDataSet: ILineDataSet = LineDataSet(null, "")
        var createChoiceDataSet = true
        val choiceData = chart.data
        // Index 2 needs at least three sets; a new choice set is drawn in blue.
        if (choiceData != null && choiceData.dataSetCount > 2) {
            val dataSet = chart.data.getDataSetByIndex(2)
            if (dataSet is LineDataSet) {
                dataSet.values = listChoice
                dataSet.notifyDataSetChanged()
                choiceDataSet = dataSet
                createChoiceDataSet = false
            }
        }
        if (createChoiceDataSet) {
            choiceDataSet = LineDataSet(listChoice, "").also {
                it.setDrawCircles(false)
                it.color = resources.getColor(R.color.blue_7CB5EC, null)
                it.setCircleColor(resources.getColor(R.color.blue_7CB5EC, null))
                it.lineWidth = 1f
                it.mode = LineDataSet.Mode.CUBIC_BEZIER
                it.form = Legend.LegendForm.NONE
                it.setDrawValues(false)
            }
        }

        // A new LineData always wraps the sets in gem, SZ, choice order, so the next call finds
        // each one at the same index again.
        chart.data = LineData(gemDataSet, sZDataSet, choiceDataSet)

        chart.xAxis?.let {
            // X labels come from the presenter; when mPresenter is null or returns null, the
            // default formatter text is used.
            it.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return mPresenter?.getAxisLabel(value)
                        ?: super.getAxisLabel(value, axis)
                }
            }
        }
        chart.axisLeft?.let {
            it.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // toInt truncates toward zero, so 12.7 gives 12 and -3.9 gives -3, each
                    // followed by "%".
                    val target = value.toInt()
                    return ExStringUtils.getString(target) + "%"
                }
            }
        }

        // Forces a redraw, so the swapped values and formatters appear without waiting for another
        // layout pass.
        chart.invalidate()

    }

    override fun showChoices(chooseBeans: ArrayList<MenuBean>?) {

    }

    override fun initData() {
        // Starts loading on the MenuPresenter; the chart request happens only later, in
        // showChoice.
        presenter?.loadChoiceIndex(true)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.choice_index_activity
    }

    override fun initView() {
        val viewBinding = mBinding ?: return
        // 三个点击按钮
        val gemLegendContainer = viewBinding.gemLegendContainer
        val szLegendContainer = viewBinding.szLegendContainer
        val choiceLegendContainer = viewBinding.choiceLegendContainer
        // 默认选中三个按钮
        gemLegendContainer.setSelected(true)
        szLegendContainer.setSelected(true)
        choiceLegendContainer.setSelected(true)
        // 设置点击事件
        ViewUtils.setThrottledClick(gemLegendContainer, 500) {
            gemLegendContainer.isSelected = !gemLegendContainer.isSelected
            for (i in 0 until gemLegendContainer.childCount) {
                val child = gemLegendContainer.getChildAt(i)
                child.isSelected = gemLegendContainer.isSelected
            }
            handler?.apply {
                removeCallbacks(clearHighlightRunnable)
                post(clearHighlightRunnable)
            }
            mPresenter?.reload(
                gemLegendContainer.isSelected,
                szLegendContainer.isSelected,
                choiceLegendContainer.isSelected
            )
        }
        // Same toggle, clear and reload steps as the gem container, with a 500 ms throttle value.
        ViewUtils.setThrottledClick(szLegendContainer, 500) {
            szLegendContainer.isSelected = !szLegendContainer.isSelected
            for (i in 0 until szLegendContainer.childCount) {
                val child = szLegendContainer.getChildAt(i)
                child.isSelected = szLegendContainer.isSelected
            }
            handler?.apply {
                removeCallbacks(clearHighlightRunnable)
                post(clearHighlightRunnable)
            }
            mPresenter?.reload(
                gemLegendContainer.isSelected,
                szLegendContainer.isSelected,
                choiceLegendContainer.isSelected
            )

        }
        // Same steps again, for the choice line.
        ViewUtils.setThrottledClick(choiceLegendContainer, 500) {
            choiceLegendContainer.isSelected = !choiceLegendContainer.isSelected
            for (i in 0 until choiceLegendContainer.childCount) {
                val child = choiceLegendContainer.getChildAt(i)
                child.isSelected = choiceLegendContainer.isSelected
            }
            handler?.apply {
                removeCallbacks(clearHighlightRunnable)
                post(clearHighlightRunnable)
            }
            mPresenter?.reload(
                gemLegendContainer.isSelected,
                szLegendContainer.isSelected,
                choiceLegendContainer.isSelected
            )
        }

        // 图表上的点击事件
        val chart = viewBinding.chart

        chart.onChartValueSelectedListener = this
        // On a move, it looks for the first data set with at least one entry. When no data exists
        // or all sets are empty, the result is -1 and nothing is highlighted.
        chart.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val dataSetIndex = chart.data?.run {
                        (0 until dataSetCount).firstOrNull { index ->
                            val chartData = getDataSetByIndex(index)
                            chartData is LineDataSet && chartData.values?.size ?: 0 > 0
                        } ?: -1
                    } ?: -1
                    if (dataSetIndex >= 0) {
                        // 触摸时高亮选中Entity
                        val highlight = chart.getHighlightByTouchPoint(event.x, event.y)
                        // 滑动时弹出MarkerView
                        chart.highlightValue(highlight, false)
                        handler?.apply {
                            removeCallbacks(clearHighlightRunnable)
                            // Every move restarts the 3000 ms timer, so the marker clears 3
                            // seconds after the last move or after release.
                            postDelayed(clearHighlightRunnable, 3_000)
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    handler?.apply {
                        removeCallbacks(clearHighlightRunnable)
                        postDelayed(clearHighlightRunnable, 3_000)
                    }
                }

                else -> {

                }
            }
            // Returning false leaves the event to the chart's own touch handling, which does its
            // usual highlighting.
            false
        }

        chart.setDrawGridBackground(false)
        chart.setNoDataText(getString(com.obdenix.xnframework.app.R.string.content_no_data))

        chart.setExtraBottomOffset(0f)
        chart.description?.isEnabled = false
        chart.setTouchEnabled(true)

        // disable scaling and dragging
        chart.setDragEnabled(false)
        // With dragging and scaling off, the chart stays on a fixed window of its data.
        chart.setScaleEnabled(false)

        // force pinch zoom along both axis
        chart.setPinchZoom(true)

        chart.legend?.let {
            // 图例字体颜色
            it.textColor = Color.BLACK
            // 图例位置 下放
            it.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            // 图例位置 水平居中
            it.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            // 图例位置 水平
            it.orientation = Legend.LegendOrientation.HORIZONTAL
            // 多行时换行
            it.setWordWrapEnabled(true)
        }

        chart.xAxis?.let {
            // X轴显示在底部
            it.position = XAxis.XAxisPosition.BOTTOM
            // 显示网格线
            it.setDrawGridLines(true)
            it.setDrawAxisLine(true)
            it.setAvoidFirstLastClipping(true)
            it.textSize = 9f
            // Passing true forces exactly 6 labels at even spacing instead of rounded steps.
            it.setLabelCount(6, true)
        }

        //右侧Y轴
        chart.axisRight?.let {
            // The right axis keeps only its line, with no labels or grid; the left axis carries
            // the % labels.
            it.setDrawAxisLine(true)
            // 不显示标签
            it.setDrawLabels(false)
            // 不显示网格
            it.setDrawGridLines(false)
        }

        // 左侧Y轴
        chart.axisLeft?.let {
            it.setLabelCount(6, true)
        }

        // Marker
        val markerView =
            ChoiceMarkerView(mContext!!, R.layout.choice_marker_view_layout)
        // The marker is linked to the chart so MPAndroidChart can keep it inside the chart's
        // bounds.
        markerView.chartView = chart
        chart.marker = markerView

        // 动画
        chart.animateX(1500)
    }

    /**
     * A null Highlight removes the current highlight and hides the marker; the cast picks the
     * Highlight overload of highlightValue.
     */
    private val clearHighlightRunnable = Runnable {
        mBinding?.let {
            it.chart?.highlightValue(null as Highlight?)
        }
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {

    }

    /**
     * Pending callbacks are removed before the handler is nulled, so no clear runs on a destroyed
     * view. The value listener is detached before super.onDestroy runs.
     */
    override fun onDestroy() {
        presenter?.destroy()
        presenter = null
        handler?.removeCallbacks(clearHighlightRunnable)
        handler = null
        mBinding?.let {
            it.chart?.setOnChartValueSelectedListener(null)
        }
        super.onDestroy()
    }

}
