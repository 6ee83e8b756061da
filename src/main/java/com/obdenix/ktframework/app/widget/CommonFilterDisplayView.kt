/*
 * Shows a title, the current value and an arrow, all styled from XML attributes, and drops down a
 * list of CommonSelectBean items when the value area is tapped. setList stores the list and picks
 * the flagged item. togglePopup builds the PopupWindow over that list on first open, then shows or
 * hides it on each tap. Picking a row moves the isSelected flag in the data, writes the row's name
 * into the value text, tells the listener and closes the popup, and the popup's dismiss listener
 * turns the arrow back. dataList, selectedIndex and popupWindow are shared by setList and the
 * adapter.
 */
package com.obdenix.ktframework.app.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.layout.FilterValueBinding
import app.layout.ValueListBinding
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.base.BaseRvQuickAdapter
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R

class CommonFilterDisplayView : LinearLayoutCompat {
    interface OnFilterItemClickListener {
        fun onItemSelected(item: CommonSelectBean)
        fun onFilterOpened()
    }

    /**
     * The list the dropdown adapter is built over; only setList replaces it.
     */
    private var dataList: ArrayList<CommonSelectBean>? = null
    /**
     * Index of the item flagged selected, or -1 when none is; itemClick uses it to clear the old
     * flag before setting the new one.
     */
    private var selectedIndex = -1
    /**
     * Built on first open and reused on later taps.
     */
    private var popupWindow: PopupWindow? = null
    private var itemClickListener: OnFilterItemClickListener? = null
    private var binding: FilterValueBinding? = null
    private var arrowVisible = false
    private var filterTitle: String? = null
    private var filterValue: String? = null
    /**
     * The size fields are plain integers: text sizes are applied as sp, and filterContainerWidth
     * and filterTitleMinWidth as dp through DensityUtils.dp2px.
     */
    private var filterTitleColor = 0
    private var filterValueColor = 0
    private var filterArrowColor = 0
    private var filterTitleSize = 0
    private var filterValueSize = 0
    private var filterArrowSize = 0
    private var filterContainerWidth = 0
    private var filterTitleMinWidth = 0

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
        initView(context)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Without attributes the fields keep their Kotlin defaults, so arrowVisible stays false
        // and every color and size stays 0, not the attribute defaults below.
        if (attrs == null) {
            return
        }
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CommonFilterDisplayView)
        arrowVisible = arr.getBoolean(R.styleable.CommonFilterDisplayView_arrowVisible, true)
        filterTitle = arr.getString(R.styleable.CommonFilterDisplayView_filterTitle)
        filterValue = arr.getString(R.styleable.CommonFilterDisplayView_filterValue)
        filterTitleColor = arr.getColor(R.styleable.CommonFilterDisplayView_filterTitleColor, resources.getColor(R.color.listDetailColor, null))
        filterValueColor = arr.getColor(R.styleable.CommonFilterDisplayView_filterValueColor, resources.getColor(R.color.listTitleColor, null))
        filterArrowColor = arr.getColor(R.styleable.CommonFilterDisplayView_filterArrowColor, resources.getColor(R.color.colorPrimary, null))
        // A default of 13 becomes 13sp once initView applies it. The container width defaults to
        // 50dp.
        filterTitleSize = arr.getInt(R.styleable.CommonFilterDisplayView_filterTitleSize, 13)
        filterValueSize = arr.getInt(R.styleable.CommonFilterDisplayView_filterValueSize, 13)
        filterArrowSize = arr.getInt(R.styleable.CommonFilterDisplayView_filterArrowSize, 13)
        filterContainerWidth = arr.getInt(R.styleable.CommonFilterDisplayView_filterContainerWidth, 50)
        filterTitleMinWidth = arr.getInt(R.styleable.CommonFilterDisplayView_filterTitleMinWidth, 0)
        arr.recycle()
    }

    /**
     * Returns 0 when there is no binding; otherwise returns the title width as
     * DensityUtils.getMeasuredWidth reports it.
     */
    val filterTitleWidth: Int
        get() {
            if (binding != null) {
                if (binding!!.tvFilterTitle != null) return DensityUtils.getMeasuredWidth(binding!!.tvFilterTitle)
            }
            return 0
        }

    private fun initView(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.filter_display_layout, this)
        binding = FilterValueBinding.bind(rootView)
        if (binding != null) {
            // A value of 0 or less leaves the layout's own min width; for example, 80 becomes
            // dp2px(80) pixels.
            if (filterTitleMinWidth > 0) {
                binding!!.tvFilterTitle.minWidth = DensityUtils.dp2px(filterTitleMinWidth)
            }
            val container = binding!!.filterValueContainer
            // Only the width is overwritten and the other params are kept; this width also sizes
            // the popup later.
            val params = container.layoutParams
            if (params != null) {
                params.width = DensityUtils.dp2px(filterContainerWidth)
                container.layoutParams = params
            }
            // Only taps on the value container open the dropdown, not taps anywhere on the view.
            ViewUtils.setOnDebouncedClick(container) { onFilterClick(it) }
            val arrowDown = binding!!.tvArrowDown
            val icon = context.getString(R.string.icon_arrow_down)
            NewsContentHelper.getInstance2().applyIconTypeface(arrowDown)
            arrowDown.text = icon
            arrowDown.visibility = if (arrowVisible) VISIBLE else GONE
            arrowDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterArrowSize.toFloat())
            arrowDown.setTextColor(filterArrowColor)
            val filterTitleValue = binding!!.tvFilterTitle
            filterTitleValue.text = ExStringUtils.getString(filterTitle)
            filterTitleValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterTitleSize.toFloat())
            filterTitleValue.setTextColor(filterTitleColor)
            val filterValueValue = binding!!.tvFilterValue
            filterValueValue.text = ExStringUtils.getString(filterValue)
            filterValueValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterValueSize.toFloat())
            filterValueValue.setTextColor(filterValueColor)
        }
    }

    /**
     * onFilterOpened fires on every tap, including one that closes an open popup, and it fires
     * before the toggle.
     */
    private fun onFilterClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (itemClickListener != null) {
            itemClickListener!!.onFilterOpened()
        }
        togglePopup()
    }

    private fun togglePopup() {
        if (binding == null) return
        val container = binding!!.filterValueContainer
        if (popupWindow == null) {
            // The list is inflated without a parent because the PopupWindow hosts it.
            val listBinding = ValueListBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.common_pop_list, null, false)
            )
            val listView = listBinding.root
            // The width is the container's measured width at this moment, so the dropdown matches
            // the value area; the height wraps the rows.
            val popupMenu = PopupWindow(
                listView, container.measuredWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popupWindow = popupMenu
            // Together, the background drawable, outside-touchable and focusable let a tap outside
            // or the back key dismiss the popup.
            popupMenu.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent, null)))
            popupMenu.isOutsideTouchable = true
            popupMenu.isFocusable = true
            // The adapter takes dataList as it is now. A later setList reaches the dropdown only
            // because it drops popupWindow.
            listBinding.valueList.setAdapter(object : BaseRvQuickAdapter<CommonSelectBean>(R.layout.common_choice_item, dataList) {
                override fun convert(helper: BaseRvViewHolder, item: CommonSelectBean) {
                    val label = helper.itemView.findViewById<TextView>(R.id.tvLabel)
                    if (label != null) {
                        label.text = ExStringUtils.getString(item.name)
                        // Rows use the same sp size as the value text, and each row's selected
                        // state follows its item's isSelected flag.
                        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterValueSize.toFloat())
                        label.isSelected = item.isSelected
                    }
                }

                override fun itemClick(holder: BaseRvViewHolder, position: Int) {
                    super.itemClick(holder, position)
                    // The old flag is cleared only when selectedIndex is a valid index, so the
                    // starting -1 is skipped.
                    if (selectedIndex < data.size && selectedIndex >= 0) {
                        val lastValue = data[selectedIndex]
                        lastValue.isSelected = (false)
                    }
                    // Example: with selectedIndex 1 and a tap on row 3, row 1 is cleared, row 3 is
                    // flagged, its name becomes the shown value and onItemSelected receives row 3.
                    if (position < data.size && position >= 0) {
                        val newValue = data[position]
                        newValue.isSelected = (true)
                        this@CommonFilterDisplayView.setFilterValue(newValue.name)
                        if (itemClickListener != null) {
                            itemClickListener!!.onItemSelected(newValue)
                        }
                    }
                    // Redraws every row so that both the cleared flag and the new flag show.
                    notifyDataSetChanged()
                    selectedIndex = position
                    // Dismissing here fires the dismiss listener, which resets the arrow.
                    if (popupMenu.isShowing) {
                        popupMenu.dismiss()
                    }
                }
            })
        }
        if (popupWindow != null) {
            // The dismiss listener is attached on each toggle, so it covers closing by toggle, by
            // an outside tap or by a row pick.
            popupWindow!!.setOnDismissListener { onPopupDismiss(binding!!) }
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            } else {
                // A rotation of 180 flips the arrow while the popup is open; onPopupDismiss sets
                // it back to 0.
                binding!!.tvArrowDown.rotation = 180f
                popupWindow!!.showAsDropDown(container, 0, 0)
            }
        }
    }

    private fun onPopupDismiss(binding: FilterValueBinding) {
        binding.tvArrowDown.rotation = 0F
    }

    /**
     * Each setter stores the value as well as updating the view, so the field and the view agree
     * even before the binding exists.
     */
    fun setArrowVisible(arrowVisible: Boolean) {
        this.arrowVisible = arrowVisible
        if (binding != null) binding!!.tvArrowDown.visibility = if (arrowVisible) VISIBLE else GONE
    }

    fun setFilterTitle(filterTitle: String?) {
        this.filterTitle = filterTitle
        if (binding != null) binding!!.tvFilterTitle.text = ExStringUtils.getString(filterTitle)
    }

    fun setFilterValue(filterValue: String?) {
        this.filterValue = filterValue
        if (binding != null) binding!!.tvFilterValue.text = ExStringUtils.getString(filterValue)
    }

    /**
     * If several items are flagged selected, the last one sets selectedIndex and the shown value.
     * popupWindow is dropped for any new list, so the next open builds its adapter over it.
     */
    fun setList(list: ArrayList<CommonSelectBean>?) {
        dataList = list
        if (dataList == null) return
        popupWindow = null
        val size = dataList!!.size
        for (i in 0 until size) {
            val curValue = dataList!![i]
            if (curValue.isSelected) {
                selectedIndex = i
                setFilterValue(curValue.name)
            }
        }
    }

    /**
     * Passing null removes the listener, after which taps and picks only update the view.
     */
    fun setOnFilterItemClickListener(listener: OnFilterItemClickListener?) {
        itemClickListener = listener
    }
}
