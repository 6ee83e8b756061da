/*
 * Binds open-subscription news entries: a title colored by read state, a source label chosen by
 * entry type, and a formatted time aligned according to whether the source is shown. A tap hands
 * the entry to NewsContentHelper.openItem and rebinds the row when that call returns true, so
 * convert runs again for it.
 */
package com.obdenix.information.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.obdenix.information.R
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import com.obdenix.xnframework.app.R as XnR

class OpenNewsAdapter(list: ArrayList<CommonEsBean>?) :
    BaseRvQuickAdapter<CommonEsBean>(R.layout.self_subscribe_open_list_item, list) {

    override fun convert(helper: BaseRvViewHolder, commonData: CommonEsBean) {
        // 设置标题支持 HTML 渲染，并应用自定义字体样式
        helper.itemView.findViewById<TextView>(R.id.tvTitle)?.apply {
            helper.setTypeface(this, "iconfont.ttf")
            // 根据已读状态设置标题颜色
            if (commonData.getREAD_LOG() > 0) {
                setTextColor(this@OpenNewsAdapter.context.resources.getColor(XnR.color.colorRead, null))
            } else {
                setTextColor(this@OpenNewsAdapter.context.resources.getColor(XnR.color.listTitleColor, null))
            }
            // The title is wrapped in customFont tags, and the same string feeds both
            // CustomFontTagHandler and highlightText.
            val textTitle = buildTitleHtml(commonData)
            val tagHandler = CustomFontTagHandler(this@OpenNewsAdapter.context, null, textTitle)
            text = NewsContentHelper.getInstance2().highlightText(textTitle, tagHandler = tagHandler)
        }

        // 设置来源
        val sourceView = helper.itemView.findViewById<TextView>(R.id.tvSource)
        sourceView?.apply {
            // Only NEWS, CJAUTONEWS and CONF entries have a source; other types, or an empty
            // value, hide the view.
            val source = getSourceName(commonData)
            val commonSource = ExStringUtils.getString(source)
            if (StringUtils.isEmpty(commonSource)) {
                visibility = View.GONE
            } else {
                text = commonSource
                // CONF sources use the detail color and all others the stock color.
                setTextColor(
                    if ("CONF" == commonData.type)
                        this@OpenNewsAdapter.context.resources.getColor(
                            XnR.color.listDetailColor,
                            null
                        ) else this@OpenNewsAdapter.context.resources.getColor(
                        XnR.color.color_stock,
                        null
                    )
                )
                visibility = View.VISIBLE
            }
        }

        // 设置时间
        helper.itemView.findViewById<TextView>(R.id.tvTime)?.apply {
            helper.setTypeface(this, "iconfont.ttf")
            val createTime = commonData.createat
            val formatTime = NewsContentHelper.getInstance2().formatTime(this@OpenNewsAdapter.context, createTime)
            // An empty formatted time hides the view.
            if (StringUtils.isEmpty(formatTime)) {
                visibility = View.GONE
            } else {
                text = formatTime
                // Depends on sourceView's visibility set just above, so the source must be bound
                // first: END when a source shares the line, START when it is gone.
                if (sourceView?.visibility == View.VISIBLE) {
                    gravity = Gravity.END
                } else {
                    gravity = Gravity.START
                }
                visibility = View.VISIBLE
            }
        }
    }


    /**
     * 构建标题 HTML 字符串
     */
    private fun buildTitleHtml(commonData: CommonEsBean?): String {
        val titleBuilder = StringBuilder()
        // Returns an empty string, with no tags, when the entry or its title is missing.
        if (commonData != null) {
            val source = commonData.title
            if (!TextUtils.isEmpty(source)) {
                titleBuilder.append("<customFont>").append(source).append("</customFont>")
                val html = titleBuilder.toString()
                return html
            }
        }
        return ""
    }

    /**
     * 根据消息类型获取来源名称
     */
    private fun getSourceName(commonData: CommonEsBean?): String? {
        return commonData?.let {
            // NEWS and CJAUTONEWS use openName, CONF uses sub_type, and any other type yields
            // null.
            when (it.type) {
                "NEWS", "CJAUTONEWS" -> {
                    it.openName
                }

                "CONF" -> {
                    it.sub_type
                }

                else -> {
                    null
                }
            }
        }
    }


    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        // position counts header rows, so they are subtracted; with one header, position 3 maps to
        // data[2].
        val index = position - headerLayoutCount
        if (index < 0 || index >= data.size) return
        if (NewsContentHelper.getInstance2().openItem(data[index], null, null)) {
            // The adapter position, not the data index, is refreshed.
            this@OpenNewsAdapter.notifyItemChanged(position)
        }
    }

}
