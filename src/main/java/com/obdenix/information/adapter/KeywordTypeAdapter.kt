/*
 * Binds selectable keyword types as a title plus a toggle whose state is written straight back
 * into each CommonSelectBean's isSelected flag.
 */
package com.obdenix.information.adapter

import android.widget.ToggleButton
import com.obdenix.information.R
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils

class KeywordTypeAdapter(list: ArrayList<CommonSelectBean>?) :
    BaseRvQuickAdapter<CommonSelectBean>(
        layoutResId = R.layout.self_keyword_type_list_item,
        data = list
    ) {

    override fun convert(holder: BaseRvViewHolder, item: CommonSelectBean) {
        holder.setText(R.id.tvTitle, ExStringUtils.getString(item.name))
        holder.itemView.findViewById<ToggleButton>(R.id.toggleButton)?.apply {
            // The old listener is removed before isChecked is set; otherwise a recycled toggle
            // would write this item's state into the previously bound item.
            setOnCheckedChangeListener(null)
            isChecked = item.isSelected
            setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked
            }
        }
    }
}
