/*
 * Configures the shared ES list adapter for the my-stock feed and builds the title and source
 * markup for each report row. Most overrides are fixed switches: stock list on with at most three
 * stocks, type tag hidden, source shown, detail mode on. bindContentViews sends REPORT rows to the
 * base binding. Other rows get their title from buildSourceText, rendered with a
 * CustomFontTagHandler. getRelatedEntities trims and styles each row's entities by type.
 * getShowSource caches report source text on the bean. Both HTML builders finish by renaming font
 * tags to customFont.
 */
package com.obdenix.home.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.obdenix.home.model.MyStockEsResult
import com.obdenix.ktframework.app.base.BaseEsListAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import java.util.ArrayList
import java.util.Locale

class MyStockCommonAdapter(list: ArrayList<MyStockEsResult.ReportsBean>?)
    : BaseEsListAdapter<MyStockEsResult.ReportsBean, MyStockEsResult.ReportsBean.SelectStockEntityBean>(list) {

    override fun isStockListEnabled(): Boolean {
        return true
    }

    override fun getMaxStockCount(): Int {
        return 3
    }

    override fun isTypeTagVisible(type: String?): Boolean {
        return false
    }

    override fun isSourceVisible(): Boolean {
        return true
    }

    override fun isDetailMode(): Boolean {
        return true
    }

    fun isStockVisible(bean: MyStockEsResult.ReportsBean?): Boolean {
        return false
    }

    override fun getEntityColor(bean: CommonEsEntityBean?): Int {
        // Returns the bean's entityBgColor, or the default entity shape drawable when the bean is
        // null.
        return bean?.entityBgColor ?: R.drawable.shape_entity_default_bg
    }

    override fun getEntityBgColor(bean: CommonEsEntityBean?): Int {
        var color = context.resources.getColor(R.color.entity_bg_default, null)
        if (bean != null) {
            try {
                // entityColor is parsed as a colour string; a null or malformed value throws, and
                // the default resource colour is kept.
                color = Color.parseColor(bean.entityColor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return color
    }

    override fun getReadColor(): Int {
        // getNightMode is a nullable Boolean here: true picks the night colour, false the light
        // one, and null the plain list title colour.
        return when(getNightMode()) {
            true -> context.resources.getColor(R.color.listTitleColorNight, null)
            false -> context.resources.getColor(R.color.listTitleColorLight, null)
            else -> context.resources.getColor(R.color.listTitleColor, null)
        }
    }

    override fun isShowDocDetail(): Boolean {
        return true
    }

    fun isRichTextEnabled(): Boolean {
        return true
    }

    override fun bindContentViews(type: String?, item: MyStockEsResult.ReportsBean, titleView: TextView?, extraView: TextView?) {
        // REPORT rows keep the base class binding, and this method returns before the title is
        // rebuilt or the extra view is hidden.
        if ("REPORT" == type) {
            super.bindContentViews(type, item, titleView, extraView)
            return
        }
        if (titleView != null) {
            val content = buildSourceText(item)
            titleView.text = NewsContentHelper.getInstance2().decorateText(content,
                    tagHandler = CustomFontTagHandler(context, null, content))
        }
        if (extraView != null) {
            extraView.visibility = View.GONE
        }
        //会议类型使用开始时间作为创建时间
        if ("CONF" == type) { //会议类型
            // This overwrites createat on the item itself, so any later read of the bean sees the
            // conference start date.
            item.createat = item.startDate
        }
    }

    override fun isProductVisible(): Boolean {
        return false
    }

    /**
     * 相关实体数据分三种情况:
     * 1.事件,显示所有相关实体
     * 2.研报,最多显示2个相关实体
     * 3.其他,最多显示1个相关实体
     */
    override fun getRelatedEntities(bean: MyStockEsResult.ReportsBean): ArrayList<CommonEsEntityBean>? {
        if (bean == null) {
            return null
        }
        // customEventEntityList is set from event_entity_list for every type before the
        // type-specific choice below.
        bean.customEventEntityList = bean.event_entity_list
        val type = bean.type
        // EVENT rows take all of event_entity_list. Other types read entity_list_new and keep only
        // the first few entries.
        val entities = if ("EVENT" == type) bean.event_entity_list else bean.entity_list_new
        val entityList = ArrayList<CommonEsEntityBean>()
        if ("EVENT" == type) {
            if (entities != null) {
                entityList.addAll(entities)
            }
        } else {
            var count = 1
            if ("REPORT" == type) {
                // REPORT keeps the first two entities and any other non-event type keeps the first
                // one; a list of 5 report entities yields 2.
                count = 2
            }
            if (entities != null) {
                for (entityBean in entities) {
                    if (entityList.size >= count) {
                        break
                    }
                    entityList.add(entityBean)
                }
            }
        }
        // Styling runs only on the kept entities, with the row's type passed along.
        for (entityBean in entityList) {
            NewsContentHelper.getInstance2().applyEntityStyle(entityBean, type, false)
        }
        return entityList
    }

    override fun getShowSource(bean: CommonEsBean?): String {
        if (bean != null) {
            // A non-empty showSource is returned as is, so the report text below is built at most
            // once per bean once it is non-empty.
            if (!StringUtils.isEmpty(bean.showSource)) {
                return bean.showSource
            }
            val type = bean.type
            if ("REPORT" == type) {
                val sb = StringBuilder()
                //研报(合作机构 | 文件类型 | 行业/公司)
                sb.append(bean.brokerName)
                val fileType = bean.docTypeName
                if (!StringUtils.isEmpty(fileType)) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(" | ")
                    }
                    sb.append(fileType)
                }
                val mainIndustry = bean.docColumnDesc
                if (!StringUtils.isEmpty(mainIndustry)) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(" | ")
                    }
                    sb.append(mainIndustry)
                }
                if (!TextUtils.isEmpty(sb)) {
                    // The text is wrapped in a font tag and passed through replaceClassWithColor.
                    // Then every "font" substring becomes "customFont", and the result is stored
                    // back on the bean.
                    bean.showSource = ("<font>"
                            + NewsContentHelper.getInstance2().replaceClassWithColor(sb.toString()) + "</font>"
                            ).replace("font", "customFont", false)
                    return bean.showSource
                }
            }
        }
        // Non-report beans without a preset showSource, and reports with no broker, file type or
        // column text, get an empty string.
        return ""
    }

    private fun buildSourceText(bean: CommonEsBean?): String {
        if (bean != null) {
            val builder = StringBuilder()
            val baseTitle = bean.title
            val type = bean.type
            // Only CJCAST and EVENT fall back to the summary HTML when the title is empty; other
            // types append the title as is.
            if ("CJCAST" == type || "EVENT" == type) {
                //优先取标题,没有则取摘要
                if (!StringUtils.isEmpty(baseTitle)) {
                    builder.append(baseTitle)
                } else {
                    builder.append(NewsContentHelper.getInstance2().getSummaryHtml(bean))
                }
            } else {
                builder.append(baseTitle)
            }
            val openName = bean.openName
            if (!StringUtils.isEmpty(openName)) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" | ")
                }
                builder.append(openName)
            }
            // The page-count and file-type tags are added only to reports that have a title.
            if ("REPORT" == type && !StringUtils.isEmpty(baseTitle)) {
                //研报需要额外增加页数和文件类型
                val pageNumKey = bean.customAttachPageNum
                if (!StringUtils.isEmpty(pageNumKey)) {
                    val pageNumValue = ExStringUtils.getLong(pageNumKey)
                    // The page-count tag is added only when the page number parses to a positive
                    // number; the tag shows the original string, followed by the page-end text.
                    if (pageNumValue > 0) {
                        builder.append("&nbsp;&nbsp;<font custompage=")
                                .append(R.mipmap.page_count_bg)
                                .append(">")
                                .append(pageNumKey)
                                .append(Utils.getApp()
                                        .getString(R.string.page_end))
                                .append("</font>")
                    }
                }
                val attachType = ExStringUtils.getString(bean.attachType)
                if (!StringUtils.isEmpty(attachType)) {
                    val colorS = NewsContentHelper.getInstance2().getFileTypeColor(attachType)
                    // The attachment type is shown upper-cased in a size-13 font tag, coloured by
                    // getFileTypeColor.
                    builder.append("&nbsp;<font size='13' color=")
                            .append(colorS).append(">")
                            .append(attachType.toUpperCase(Locale.getDefault()))
                            .append("</font>")
                }
            }
            val rankTags = NewsContentHelper.getInstance2().buildRankTags(type, bean.investranktype, bean.targetpricetype, bean.netprofittype,
                    bean.investrank, bean.feel, true, false, "REPORT" == type)
            // Rank tags are added only after some text and are padded by a non-breaking space on
            // each side.
            if (!TextUtils.isEmpty(builder) && !StringUtils.isEmpty(rankTags)) {
                builder.append("&nbsp;").append(rankTags)
                if (!TextUtils.isEmpty(builder)) {
                    builder.append("&nbsp;")
                }
            }
            val source = StringBuilder()
            if (!TextUtils.isEmpty(builder)) {
                //整体包裹一层font标签
                source.append("<font>").append(builder).append("</font>")
            }
            val resultHtml = NewsContentHelper.getInstance2().replaceClassWithColor(source.toString())
            // String.replace changes every occurrence, so opening and closing font tags both
            // become customFont. Those tags then reach the CustomFontTagHandler that
            // bindContentViews passes to decorateText.
            return resultHtml.replace("font", "customFont", false)
        }
        return ""
    }

}
