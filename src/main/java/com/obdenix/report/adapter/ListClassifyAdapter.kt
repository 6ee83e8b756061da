/*
 * Shows a list of selectable text labels and tracks the id of the selected one in selectedId. A
 * click goes through itemClick, which updates the isSelected flags via refreshCurrentSelected,
 * rebinds all rows and then notifies the listener, so the listener sees the new state.
 */
package com.obdenix.report.adapter

import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class ListClassifyAdapter(list: ArrayList<CommonSelectBean>?) : BaseRvQuickAdapter<CommonSelectBean>(R.layout.common_choice_text_item, list) {
    private var typeItemClickListener: TabRecyclerView.OnItemClickListener? = null
    private var selectedId = ""
    private var singleSelect = false

    /**
     * Clears the previously selected item when a different one is clicked. The clicked item is
     * always selected when singleSelect is false and toggled when it is true. selectedId ends as
     * the id of the last selected item in list order, or empty if none is selected.
     */
    private fun refreshCurrentSelected(clickId: String?, currentId: String?) {
        if(StringUtils.isEmpty(clickId) && StringUtils.isEmpty(currentId)) return
        selectedId = ""
        for (datum in data) {
            val id = ExStringUtils.getString(datum.id)
            if(!StringUtils.isEmpty(currentId) && currentId != clickId && currentId == id){
                datum.isSelected = false
            }
            if(!StringUtils.isEmpty(clickId) && clickId == id){
                datum.isSelected = !singleSelect || !datum.isSelected
            }
            if(datum.isSelected){
                selectedId = id
            }
        }
    }

    override fun convert(holder: BaseRvViewHolder, item: CommonSelectBean) {
        val tvLabel = holder.itemView.findViewById<TextView>(R.id.tvLabel)!!
        tvLabel.text = ExStringUtils.getString(item.name)
        tvLabel.isSelected = item.isSelected
        // While selectedId is empty, it is seeded from the first selected item that gets bound, so
        // a preselected item is known before any click.
        if(item.isSelected && StringUtils.isEmpty(selectedId)){
            selectedId = item.id
        }
    }

    fun setSingleSelect(singleSelect: Boolean) {
        this.singleSelect = singleSelect
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        // Out-of-range positions are ignored.
        if(position < 0 || position >= data.size) return
        val clickId = data[position].id
        refreshCurrentSelected(clickId, selectedId)
        notifyDataSetChanged()
        typeItemClickListener?.onItemClick(position)
    }

    fun setOnTypeItemClickListener(listener: TabRecyclerView.OnItemClickListener) {
        this.typeItemClickListener = listener
    }
}
