/*
 * Lists subscriptions, each with a title, an on/off toggle and clickable keyword tags laid out in
 * a FlowLayout. Toggle and keyword taps are only reported to the KeywordClickListener set through
 * setOnKeywordClickListener. A row tap opens the subscription's information page through
 * NewsContentHelper, passing its id, groupId and name.
 */
package com.obdenix.information.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.obdenix.information.R
import com.obdenix.information.model.OpenListResult.OpenSubsBean
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.FlowLayout
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.mobile.baseui.R as BaseUiR
import com.obdenix.xnframework.app.R as XnR

class OpenListAdapter(list: ArrayList<OpenSubsBean>?) :
    BaseRvQuickAdapter<OpenSubsBean>(R.layout.open_list_item, list)  {

    /**
     * Null until set; while null, taps on toggles and tags are ignored.
     */
    private var keywordListener: KeywordClickListener? = null

    fun setOnKeywordClickListener(listener: KeywordClickListener?) {
        keywordListener = listener
    }

    override fun convert(holder: BaseRvViewHolder, item: OpenSubsBean) {
        // 设置订阅名称
        holder.setText(R.id.tvName, buildSubsTitle(item))
        
        // 设置订阅开关状态
        holder.itemView.findViewById<ToggleButton>(R.id.toggleButton)?.apply {
            // Checked only when itSub is exactly "1"; any other value, including null, shows it
            // off.
            isChecked = "1" == item.itSub
            // A click listener is used rather than a checked-change one, so setting isChecked
            // above never fires it. ToggleButton flips its state before onClick runs, so the
            // listener receives the new state, while item.itSub stays unchanged here.
            setOnClickListener {
                keywordListener?.onSubsToggled(item, isChecked)
            }
        }
        
        // 构建订阅中的关键词显示
        val tagContainer = holder.itemView.findViewById<FlowLayout>(R.id.tagContainer)
        tagContainer?.apply {
            // Recycled rows keep tags from their last item, so the container is cleared first.
            removeAllViews()
            setNumberCount(1)

            // 从关键词列表中提取关键词并创建标签
            item.keywords?.forEach { keyword ->
                val tagView = buildKeywordTag(keyword)
                if (tagView != null) {
                    addView(tagView)
                }
            }
            
            // 如果没有关键词，隐藏标签容器
            visibility = if (childCount > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 构建订阅标题
     */
    private fun buildSubsTitle(item: OpenSubsBean?): String {
        // Uses "stkname(stkcode)" only when remark equals the fixed literal and both parts are
        // non-empty; for example, stkname A and stkcode 000001 give "A(000001)". Otherwise the
        // item's name is used, and a null item gives an empty title.
        item?.apply {
            val stkname = ExStringUtils.getString(stkname)
            val stkcode = ExStringUtils.getString(stkcode)
            if ("公司官网" == remark && !StringUtils.isEmpty(stkname) && !StringUtils.isEmpty(stkcode)) {
                return "$stkname($stkcode)"
            }
            val name = ExStringUtils.getString(name)
            return name
        }
        return ""
    }

    /**
     * 构建关键词标签
     */
    private fun buildKeywordTag(keyword: String?): View? {
        // Empty keywords produce no view, and convert skips them.
        if (StringUtils.isEmpty(keyword)) return null
        
        // 创建最外层容器
        val container = LinearLayout(context).apply {
            // The wrapper's left padding spaces neighbouring tags apart, while the inner
            // TextView's own padding sits inside its background.
            setPadding(context.resources.getDimensionPixelSize(BaseUiR.dimen.dp5), 0, 0, 0)
        }

        
        // 创建内层TextView
        val textView = TextView(context).apply {
            setPadding(
                context.resources.getDimensionPixelSize(BaseUiR.dimen.dp5),
                context.resources.getDimensionPixelSize(BaseUiR.dimen.dp2),
                context.resources.getDimensionPixelSize(BaseUiR.dimen.dp5),
                context.resources.getDimensionPixelSize(BaseUiR.dimen.dp2)
            )
            text = ExStringUtils.getString(keyword)
            setTextColor(context.resources.getColor(XnR.color.white, null))
            textSize = 12f
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            setOnClickListener {
                // Reports the keyword as passed in, not the ExStringUtils-converted text.
                keywordListener?.onKeywordClick(keyword)
            }

            setBackgroundResource(R.drawable.shape_open_bg)

        }
        
        container.addView(textView)
        return container
    }

    interface KeywordClickListener {
        fun onKeywordClick(keyword: String?)
        fun onSubsToggled(subs: OpenSubsBean, isChecked: Boolean)
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        // Taps outside the data range are ignored; the route receives the id, the groupId and the
        // name as title.
        if (position < 0 || position >= data.size) return
        val item = data[position]
        val bundle = Bundle()
        bundle.putString("id", item.id)
        bundle.putString("groupId", item.groupId)
        bundle.putString("title", item.name)
        NewsContentHelper.getInstance2().openRouter2("sirm://router/open_information", bundle)
    }
}
