/*
 * Binds analyst items where customTag selects the row kind. "add" shows only the add icon,
 * "reduce" shows only the reduce icon, and any other value shows the analyst avatar and name.
 * Clicks are mapped past header rows to a data item and forwarded to the listener set through
 * setOnAnalystItemClickListener.
 */
package com.obdenix.information.adapter

import android.view.View
import android.widget.ImageView
import app.image.GlideImageLoader
import com.obdenix.information.R
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class SelfSubscribeAnalystAdapter(
    data: ArrayList<CommonSelectBean>?
): BaseRvQuickAdapter<CommonSelectBean>(R.layout.self_analyst_subscribe_list_item, data) {
    /**
     * While this is null, a click does nothing beyond the base handling.
     */
    private var analystClickListener: AnalystItemClickListener? = null

    override fun convert(helper: BaseRvViewHolder, item: CommonSelectBean) {
        val type = ExStringUtils.getString(item.customTag)
        val ivHead = helper.itemView.findViewById<CircleImageView>(R.id.ivHead)
        val ivDefaultHead = helper.itemView.findViewById<ImageView>(R.id.ivDefaultHead)
        val ivAdd = helper.itemView.findViewById<ImageView>(R.id.ivAdd)
        val ivReduce = helper.itemView.findViewById<ImageView>(R.id.ivReduce)
        helper.setText(R.id.tvName, ExStringUtils.getString(item.name))
        // Each branch sets all four image views, so a recycled row never keeps the previous row's
        // icons.
        if (type == "add"){
            ivReduce?.visibility = View.GONE
            ivAdd?.visibility = View.VISIBLE
            ivDefaultHead?.visibility = View.GONE
            ivHead?.visibility = View.GONE
        } else if (type == "reduce"){
            ivReduce?.visibility = View.VISIBLE
            ivDefaultHead?.visibility = View.GONE
            ivHead?.visibility = View.GONE
            ivAdd?.visibility = View.GONE
        } else {
            ivReduce?.visibility = View.GONE
            ivAdd?.visibility = View.GONE
            // The default head is shown in this branch either way. The avatar is loaded only when
            // the item has an id, with the default analyst image given to the loader. Without an
            // id the avatar view is hidden.
            ivDefaultHead?.visibility = View.VISIBLE
            ivHead?.run {
                val analystId = ExStringUtils.getString(item.id)
                if (!StringUtils.isEmpty(analystId)){
                    GlideImageLoader.getInstance()
                        .loadImage(
                            this@SelfSubscribeAnalystAdapter.context, "https://images.example/imageserver/analystPic.htm?id=$analystId",
                            com.obdenix.information.R.mipmap.icon_default_analyst_head, this
                        )
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        // Adapter positions include header rows, so headerLayoutCount is subtracted before
        // indexing. With one header, position 3 maps to data item 2.
        val index = position - headerLayoutCount
        if (index in 0 until data.size) {
            val item = data[index] as CommonSelectBean
            analystClickListener?.onAnalystItemClick(item)
        }
    }

    interface AnalystItemClickListener {
        fun onAnalystItemClick(item: CommonSelectBean)
    }

    fun setOnAnalystItemClickListener(listener: AnalystItemClickListener?) {
        analystClickListener = listener
    }
}
