/*
 * Binds analyst entries to list rows: an avatar loaded from an image server by analyst id, the
 * name, optional broker, position, area and industry lines, and a follow button. Optional lines
 * are hidden when their value is empty, and the industry falls back to a name looked up from its
 * code. Follow-button taps and row taps are passed to the listener set through
 * setOnAnalystItemClickListener. The adapter itself never changes an item's follow state.
 */
package com.obdenix.information.adapter

import android.view.View
import android.widget.TextView
import com.obdenix.information.R
import com.obdenix.information.model.AllAnalystResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import de.hdodenhof.circleimageview.CircleImageView
import app.image.GlideImageLoader

class AnalystViewAdapter(list: ArrayList<AllAnalystResult.AnalystsBean>?) : BaseRvQuickAdapter<AllAnalystResult.AnalystsBean>(
    R.layout.analyst_view_list_item, list) {

    /**
     * Nullable; while no listener is set, taps are ignored.
     */
    private var listener: OnAnalystItemClickListener? = null

    fun setOnAnalystItemClickListener(listener: OnAnalystItemClickListener?) {
        this.listener = listener
    }


    override fun convert(holder: BaseRvViewHolder, item: AllAnalystResult.AnalystsBean) {
        //头像
        holder.itemView.findViewById<CircleImageView>(R.id.ivHead)?.run {
            val analystId = ExStringUtils.getString(item.id)
            // Without an id no URL can be built, so the default avatar is set directly. The same
            // resource is also passed to the loader when an id exists.
            if (!StringUtils.isEmpty(analystId)) {
                val sb = StringBuilder()
                sb.append("https://www.research-portal.example/imageserver").append("/analystPic.htm")
                sb.append("?id=").append(analystId)
                GlideImageLoader.getInstance().loadImage(this@AnalystViewAdapter.context, sb.toString(),
                    R.mipmap.icon_default_analyst_head, this, true)
            } else {
                setImageResource(R.mipmap.icon_default_analyst_head)
            }
        }
        //名字
        holder.setText(R.id.tvName, ExStringUtils.getString(item.name))
        //券商
        holder.itemView.findViewById<TextView>(R.id.tvBroker)?.apply {
            val brokerName = ExStringUtils.getString(item.brokerName)
            // Visibility is set on both branches because rows are recycled, and a line hidden for
            // one item must reappear for the next item that has data.
            if (StringUtils.isEmpty(brokerName)) {
                visibility = View.GONE
            } else {
                this.text = brokerName
                visibility = View.VISIBLE
            }
        }
        //职位
        holder.itemView.findViewById<TextView>(R.id.tvPosition)?.apply {
            val position: String = ExStringUtils.getString(item.position)
            if (StringUtils.isEmpty(position)) {
                visibility = View.GONE
            } else {
                this.text = String.format(this@AnalystViewAdapter.context.getString(R.string.format_position), position)
                this.visibility = View.VISIBLE
            }
        }
        //区域
        holder.itemView.findViewById<TextView>(R.id.tvArea)?.apply {
            val area = ExStringUtils.getString(item.area)
            if (StringUtils.isEmpty(area)) {
                visibility = View.GONE
            } else {
                this.text = String.format(this@AnalystViewAdapter.context.getString(R.string.format_area), area)
                visibility = View.VISIBLE
            }
        }
        //行业
        holder.itemView.findViewById<TextView>(R.id.tvIndustry)?.apply {
            var industryName = ExStringUtils.getString(item.industryName)
            val industryCode: String = ExStringUtils.getString(item.industryCode)
            // The code is looked up only when no name was sent, for example an empty name with a
            // non-empty code. If the lookup also yields an empty string, the line is hidden.
            if (StringUtils.isEmpty(industryName) && !StringUtils.isEmpty(industryCode)) {
                industryName = NewsContentHelper.getInstance().getIndustryName(industryCode)
            }
            if (StringUtils.isEmpty(industryName)) {
                visibility = View.GONE
            } else {
                this.text = String.format(this@AnalystViewAdapter.context.getString(R.string.format_industry), industryName)
                visibility = View.VISIBLE
            }
        }
        //关注
        holder.itemView.findViewById<TextView>(R.id.tvAttention)?.apply {
            // Text and selected state both follow isSub. A tap only notifies the listener, which
            // must update the item and rebind the row for the label to change. Repeat taps within
            // 500 ms are ignored.
            this.text = if (item.isSub) this@AnalystViewAdapter.context.getString(R.string.title_has_attention) else this@AnalystViewAdapter.context.getString(R.string.title_un_attention)
            this.isSelected = item.isSub
            ViewUtils.setOnSingleClickListener(this, 500L) { view ->
                listener?.onAttentionClick(item)
            }
        }
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        // Positions outside the current data, such as a negative one, are ignored instead of
        // indexing the list.
        if (position < 0 || position >= data.size) {
            return
        }
        listener?.onItemClick(data[position])
    }

    /**
     * Callbacks for the two taps a row handles; each receives the bound item.
     */
    interface OnAnalystItemClickListener {
        /**
         * 关注/取消关注
         *
         * @param item 分析师对象
         */
        fun onAttentionClick(item: AllAnalystResult.AnalystsBean?)

        /**
         * 点击item
         *
         * @param item 分析师对象
         */
        fun onItemClick(item: AllAnalystResult.AnalystsBean?)
    }
}
