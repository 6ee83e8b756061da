/*
 * Supplies the search-result details to BaseEsListAdapter: which text to show for a report, its
 * entity list, entity colours with fallbacks, and fixed display flags.
 */
package com.obdenix.home.adapter

import android.graphics.Color
import com.obdenix.home.model.SmartSearchResult
import com.obdenix.ktframework.app.base.BaseEsListAdapter
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.xnframework.app.R.color
import com.obdenix.xnframework.app.R.drawable

/**
 * 智能问答：搜索结果
 */
class SmartQuestionResultAdapter(data: ArrayList<SmartSearchResult.DataBean.ReportBean>?) :
    BaseEsListAdapter<SmartSearchResult.DataBean.ReportBean, CommonEsEntityBean>(data) {
    
    fun getDisplayText(item: SmartSearchResult.DataBean.ReportBean?): String? {
        // INTERACTION reports show view_point and all other types show content; a null item gives
        // null.
        return if (item?.type == "INTERACTION") item.view_point else item?.content
    }

    override fun getRelatedEntities(item: SmartSearchResult.DataBean.ReportBean): ArrayList<CommonEsEntityBean>? {
        return item?.entity_list_new
    }

    override fun getEntityBgColor(entity: CommonEsEntityBean?): Int {
        return entity?.entityBgColor ?: drawable.shape_entity_default_bg
    }

    override fun getEntityColor(entity: CommonEsEntityBean?): Int {
        // parseColor throws on a null or unrecognised colour string, and the catch turns that into
        // the default colour, the same one used for a null entity.
        return try {
            if (entity != null) Color.parseColor(entity.entityColor) else context.resources.getColor(
                color.entity_bg_default,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            context.resources.getColor(color.entity_bg_default, null)
        }
    }

    /**
     * These flags are constants, so every instance behaves the same.
     */
    fun isCollapsible(): Boolean = true

    fun isExpandable(): Boolean = true

    fun getSpanCount(): Int = 3

    fun getMaxContentLength(): Int = 250

    fun isTitleVisible(): Boolean = true

    override fun isEntityOpen(): Boolean = true

    override fun isHighlightEnabled(): Boolean = true

    fun isClickEnabled(): Boolean = true
}
