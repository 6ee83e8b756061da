/*
 * Full-screen overlay that lets the user choose one of four report filters. It inflates its layout
 * into itself, and clicking the backdrop hides it. Tapping an option records its index, marks that
 * TextView selected, passes the matching constant to the single registered
 * OnFilterItemClickListener and then hides the overlay. show and hide only switch visibility, so
 * the overlay keeps its selection between openings.
 */
package com.obdenix.report.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.report.binding.ReportCategoryBinding
import com.obdenix.report.R
import com.obdenix.toolkit.util.ViewUtils

internal class ReportFilterDialogView : FrameLayout {
    /**
     * Null only if the view was built without a context; every later step checks it.
     */
    private var binding: ReportCategoryBinding? = null
    private var listener: OnFilterItemClickListener? = null
    /**
     * Index 0 to 3 maps to hot, cover, research and rating, matching the order of the click
     * handlers.
     */
    private var selectedIndex = 0
    private var selectedView: TextView? = null

    /**
     * Both short constructors chain to the three-argument one, so initViews runs exactly once per
     * instance.
     */
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    private fun initViews(context: Context?) {
        if (context != null) {
            binding = ReportCategoryBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.research_report_filter_layout, this))
            setOnClickListener { v: View? -> hide() }
            // Runs before the click handlers are set, so the hot option starts selected because
            // selectedIndex is 0.
            updateSelection()
            val binding = binding
            if (binding != null) {
                ViewUtils.singleClick(binding.tvReportHot, View.OnClickListener { v: View? ->
                    selectedIndex = 0
                    selectFilter(binding.tvReportHot, HOT)
                })
                ViewUtils.singleClick(binding.tvReportCover, View.OnClickListener { v: View? ->
                    selectedIndex = 1
                    selectFilter(binding.tvReportCover, COVER)
                })
                ViewUtils.singleClick(binding.tvReportResearch, View.OnClickListener { v: View? ->
                    selectedIndex = 2
                    selectFilter(binding.tvReportResearch, RESEARCH)
                })
                ViewUtils.singleClick(binding.tvReportRating, View.OnClickListener { v: View? ->
                    selectedIndex = 3
                    selectFilter(binding.tvReportRating, RATING)
                })
            }
        }
    }

    private fun selectFilter(selected: TextView?, type: String) {
        // Tapping the option that is already selected skips the highlight change but still
        // notifies the listener and hides, so the host reloads with the same filter.
        if (selected != null && selectedView !== selected) {
            if (selectedView != null) {
                selectedView!!.isSelected = false
            }
            selected.isSelected = true
            selectedView = selected
        }
        if (listener != null) {
            listener!!.onFilterItemClick(type)
        }
        hide()
    }

    private fun updateSelection() {
        if (selectedView != null) {
            selectedView!!.isSelected = false
        }
        if (binding != null) {
            // Any index other than 1, 2 or 3 falls back to the hot option.
            when (selectedIndex) {
                1 -> selectedView = binding!!.tvReportCover
                2 -> selectedView = binding!!.tvReportResearch
                3 -> selectedView = binding!!.tvReportRating
                else -> selectedView = binding!!.tvReportHot
            }
        }
        selectedView?.isSelected = true
    }

    fun hide() {
        // Visibility is written only when it actually changes; show does the same.
        if (visibility == VISIBLE) {
            visibility = GONE
        }
    }

    fun getVisible(): Boolean {
        return visibility == VISIBLE
    }

    fun show() {
        if (visibility != VISIBLE) {
            visibility = VISIBLE
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnFilterItemClickListener(listener: OnFilterItemClickListener) {
        this.listener = listener
    }

    internal interface OnFilterItemClickListener {
        fun onFilterItemClick(filter: String?)
    }

    companion object {
        /**
         * These strings must match the branches in the fragment's requestData; a changed value
         * would load nothing.
         */
        const val HOT = "hot"
        const val COVER = "cover"
        const val RESEARCH = "research"
        const val RATING = "rating"
    }
}
