/*
 * Shows two selectable time-range labels, one for all and one for year, with year selected at
 * start. A tap selects the tapped label, clears the one selected before and sends the label's tag,
 * as a string, to the listener. setSelectedTime marks each label by comparing its tag with the
 * given string and does not notify the listener.
 */
package com.obdenix.ktframework.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.layout.TimeStatsBinding
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R

class EsTimeRangeView : LinearLayoutCompat {
    private var binding: TimeStatsBinding? = null
    /**
     * The label currently marked selected; selectView reads it to clear the old one.
     */
    private var selectedView: View? = null
    private var onTimeRangeClickListener: OnTimeRangeClickListener? = null

    interface OnTimeRangeClickListener {
        fun onTimeRangeSelected(selectedTime: String)
    }

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    /**
     * A tap on the label that is already selected still reports it to the listener again.
     */
    private fun selectView(view: View?) {
        view?.let {
            selectedView?.let {
                if (it != view) selectedView!!.isSelected = (false)
            }
            view.isSelected = (true)
            selectedView = view
            onTimeRangeClickListener?.let { onTimeRangeClickListener!!.onTimeRangeSelected(ExStringUtils.getString(view.tag)) }
        }
    }

    private fun updateSelection(selectedTime: String?, view: View?) {
        view?.let {
            // Compares the string form of selectedTime with the view's tag, which comes from the
            // layout.
            if (ExStringUtils.getString(selectedTime) == view.tag) {
                view.isSelected = (true)
                selectedView = view
            } else view.isSelected = (false)
        }
    }


    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.es_time_range_layout, this)
        binding = TimeStatsBinding.bind(view)
        binding?.let {
            val allView = binding!!.tvTimeAll
            allView.isSelected = (false)
            val yearView = binding!!.tvTimeYear
            yearView.isSelected = (true)
            // Year starts selected, so the first tap on the all label has a previous selection to
            // clear.
            selectedView = yearView
            ViewUtils.setOnClick(allView) { onAllClick(it) }
            ViewUtils.setOnClick(yearView) { onYearClick(it) }
        }
    }

    private fun onAllClick(view: View) {
        selectView(view)
    }

    private fun onYearClick(view: View) {
        selectView(view)
    }

    /**
     * Updates both labels in place; unlike a tap, this does not call the listener.
     */
    fun setSelectedTime(selectedTime: String?) {
        binding?.let {
            updateSelection(selectedTime, binding!!.tvTimeAll)
            updateSelection(selectedTime, binding!!.tvTimeYear)
        }
    }


    fun setOnTimeRangeClickListener(listener: OnTimeRangeClickListener?) {
        onTimeRangeClickListener = listener
    }
}
