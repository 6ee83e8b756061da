/*
 * Shows a row of subscription options as text labels, and marks each label selected when its
 * isPushed flag is set. Each adapter serves one outer cell, fixed by groupPosition and
 * childPosition. It reports a tap to the RangeCallback as that pair plus the tapped item's
 * position.
 */
package com.obdenix.information.adapter

import android.widget.TextView
import callbacks.RangeCallback
import com.obdenix.information.R
import com.obdenix.information.model.SelfSubscribePushResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import java.util.ArrayList

class SelfSubscribePushStockTypeAdapter(
    list: ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>?,
    private val groupPosition: Int,
    private val childPosition: Int,
    private val clickListener: RangeCallback?
) : BaseRvQuickAdapter<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>(
    R.layout.self_subscribe_push_stock_type_item,
    list
) {
    override fun convert(holder: BaseRvViewHolder, item: SelfSubscribePushResult.SubscribeMapBean.SubscribesBean) {
        val view = holder.itemView.findViewById<TextView>(R.id.tvType)
        if (view != null) {
            view.text = ExStringUtils.getString(item.searchName)
            view.isSelected = item.isPushed
        }
    }

    /**
     * The base click handling runs first, and the callback is skipped when no listener was given.
     */
    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        clickListener?.onRangeChanged(groupPosition, childPosition, position)
    }
}
