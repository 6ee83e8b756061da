/*
 * A grid of selectable labels backed by CommonSelectBean items. convert draws each item from its
 * own isSelected flag, while itemClick changes those flags, redraws the whole list and then tells
 * the click listener. In single-select mode, selectedPosition caches the one selected index,
 * filled from the first selected item bound or found in data. toggleSelect decides whether tapping
 * a selected item clears it.
 */
package com.obdenix.ktframework.app.base

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.xnframework.app.R

class GridClassifyAdapter(list: ArrayList<CommonSelectBean>?, private val singleSelect: Boolean = true) :
    BaseRvQuickAdapter<CommonSelectBean>(R.layout.common_item_select, list) {
    private var typeItemClickListener: TabRecyclerView.OnItemClickListener? = null
    private var toggleSelect = false

    /**
     * The value -1 means not yet known; it is filled lazily from convert or itemClick.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseRvViewHolder, item: CommonSelectBean) {
        val tvTab = holder.itemView.findViewById<TextView>(R.id.tvTabItem)!!
        if (item.isAdd) {
            // INVISIBLE keeps the cell's space, so items with isAdd leave a blank slot in the
            // grid.
            tvTab?.visibility = View.INVISIBLE
        } else {
            tvTab.text = ExStringUtils.getString(item.name)
            tvTab.setTextColor(
                ContextCompat.getColor(
                    context, item.textColor
                )
            )
            tvTab.textSize = 15f
            tvTab.typeface = if (item.isAll) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            tvTab.setBackgroundResource(if (item.isSelected) item.selectedBg else item.defaultBg)
            tvTab.isSelected = item.isSelected
            // A selection is recorded only when none is cached, so the first selected item bound
            // wins.
            if (singleSelect && item.isSelected && selectedPosition < 0) {
                selectedPosition = holder.absoluteAdapterPosition
            }
            tvTab?.visibility = View.VISIBLE
        }
    }

    fun setToggleSelect(toggleSelect: Boolean) {
        this.toggleSelect = toggleSelect
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        if (position in data.indices) {
            val menuBean = data[position]
            if (singleSelect && selectedPosition < 0) {
                selectedPosition = data.indexOfFirst { it.isSelected }
            }
            if (singleSelect && position != selectedPosition) {
                if (selectedPosition in data.indices) {
                    data[selectedPosition].isSelected = false
                }
            }
            // Without toggleSelect the item always becomes selected. With it the flag flips, so
            // tapping the already selected item clears it while selectedPosition still points at
            // it.
            menuBean.isSelected = !toggleSelect || !menuBean.isSelected
            if (singleSelect) {
                selectedPosition = position
            }
            notifyDataSetChanged()
            typeItemClickListener?.onItemClick(position)
        }
    }

    fun setOnTypeItemClickListener(typeItemClickListener: TabRecyclerView.OnItemClickListener) {
        this.typeItemClickListener = typeItemClickListener
    }
}
