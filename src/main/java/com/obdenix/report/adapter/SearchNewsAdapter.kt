/*
 * Binds search-result CommonEsBean rows into the shared list item layout and opens a row when it
 * is tapped. Each bind hides the image, content and type views. It then renders a title with an
 * optional bracketed openName tag, a source line of author or broker, and a single time tag.
 * Titles and sources are HTML whose font tags are renamed to customFont for CustomFontTagHandler.
 * A click maps the position past header rows and rebinds the row when openReportItem reports
 * success.
 */
package com.obdenix.report.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.widget.FlowLayout
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import java.util.ArrayList

class SearchNewsAdapter(list: ArrayList<CommonEsBean>?) : BaseRvQuickAdapter<CommonEsBean>(R.layout.common_es_list_item, list) {

    override fun convert(holder: BaseRvViewHolder, item: CommonEsBean) {


        // This adapter never shows the image, content or type views, so each is hidden on every
        // bind.
        val ivItemImg = holder.itemView.findViewById<ImageView>(R.id.ivItemImg)
        if (ivItemImg != null) {
            ivItemImg.visibility = View.GONE
        }

        val tvItemTitle = holder.itemView.findViewById<TextView>(R.id.tvItemTitle)
        if (tvItemTitle != null) {
            holder.setTypeface(tvItemTitle, "iconfont.ttf")
            val title = buildTitleHtml(item)
            tvItemTitle.text = NewsContentHelper.getInstance2().toSpanned(title, null, CustomFontTagHandler(context, null, title))

            // Read rows (READ_LOG above zero) use the read colour, others the list title colour;
            // colours are resolved with a null theme.
            if (item.getREAD_LOG() > 0) {
                tvItemTitle.setTextColor(context.resources.getColor(R.color.colorRead, null))
            } else {
                tvItemTitle.setTextColor(context.resources.getColor(R.color.listTitleColor, null))
            }
        }

        val tvItemContent = holder.itemView.findViewById<TextView>(R.id.tvItemContent)
        if (tvItemContent != null) {
            tvItemContent.visibility = View.GONE
        }

        val typeContainer = holder.itemView.findViewById<ViewGroup>(R.id.typeContainer)
        if (typeContainer != null) {
            typeContainer.visibility = View.GONE
        }

        val tvItemSource = holder.itemView.findViewById<TextView>(R.id.tvItemSource)
        if (tvItemSource != null) {
            val content = buildSourceText(item)
            // An empty source clears the text as well as hiding the view, so a recycled holder
            // keeps no old source.
            if (StringUtils.isEmpty(content)) {
                tvItemSource.text = ""
                tvItemSource.visibility = View.GONE
            } else {
                holder.setTypeface(tvItemSource, "iconfont.ttf")
                val snippet = "<font>$content</font>".replace("font", "customFont")
                tvItemSource.text = NewsContentHelper.getInstance2().toSpanned(snippet, null, CustomFontTagHandler(context, null, snippet))
                tvItemSource.visibility = View.VISIBLE
            }
        }

        val tagContainer = holder.itemView.findViewById<FlowLayout>(R.id.tagContainer)
        if (tagContainer != null) {
            // Cleared before adding the time view so recycled holders do not pile up tags; hidden
            // when the helper returns no view.
            tagContainer.removeAllViews()
            val timeTextView = NewsContentHelper.getInstance2().createTimeTextView(context, item, 1, true)
            if (timeTextView != null) {
                tagContainer.addView(timeTextView)
            }
            tagContainer.visibility = if (tagContainer.childCount > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * The author wins unless it is empty or equals the default author string. Otherwise the broker
     * name is used only when both brokerId and brokerName are non-empty after
     * replaceClassWithColor. A null item or no match gives "".
     */
    private fun buildSourceText(item: CommonEsBean?): String {
        val content = StringBuilder()
        if (item != null) {
            val helper = NewsContentHelper.getInstance2()
            //优先选择作者信息
            val author = helper.replaceClassWithColor(item.author)
            if (!StringUtils.isEmpty(author) && context.getString(R.string.author_default) != author) {
                content.append(author)
            } else {
                val brokerId = helper.replaceClassWithColor(item.brokerId)
                val brokerName = helper.replaceClassWithColor(item.brokerName)
                if (!StringUtils.isEmpty(brokerId) && !StringUtils.isEmpty(brokerName)) {
                    content.append(brokerName)
                }
            }
        }
        return content.toString()
    }

    /**
     * Example: openName "T" and title "X" give "<customFont><customFont
     * color='#BC8500'>【<strong>T</strong>】</customFont>X</customFont>"; nothing appended gives "".
     */
    private fun buildTitleHtml(item: CommonEsBean?): String {
        val content = StringBuilder()
        if (item != null) {
            val openName = item.openName
            if (!StringUtils.isEmpty(openName)) {
                content.append("<font color='#BC8500'>")
                content.append("【")
                content.append("<strong>")
                content.append(openName)
                content.append("</strong>")
                content.append("】")
                content.append("</font>")
            }
            content.append(item.title)
        }
        return if (!TextUtils.isEmpty(content)) {
            "<font>$content</font>".replace("font", "customFont");
        } else {
            ""
        }
    }

    /**
     * Subtracting headerLayoutCount maps the adapter position to data, and out-of-range positions
     * are ignored. openReportItem gets no callbacks here, and a true result rebinds the row at its
     * adapter position.
     */
    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)

        val realPosition = position - headerLayoutCount
        if (realPosition >= 0 && realPosition < data.size) {
            val item = data[realPosition]
            val opened = NewsContentHelper.getInstance2().openReportItem(item, null, null)
            if (opened) {
                notifyItemChanged(position)
            }
        }
    }
}
