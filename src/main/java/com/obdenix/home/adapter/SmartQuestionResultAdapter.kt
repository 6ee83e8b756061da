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
    
    override fun getDisplayText(item: SmartSearchResult.DataBean.ReportBean?): String? {
        // Only INTERACTION items show view_point; every other type shows content, and a null item
        // yields null.
        return if (item?.type == "INTERACTION") item.view_point else item?.content
    }

    override fun getEntityList(item: SmartSearchResult.DataBean.ReportBean?): ArrayList<CommonEsEntityBean>? {
        return item?.entity_list_new
    }

    override fun getEntityBackground(entity: CommonEsEntityBean?): Int {
        // A null entity or an unset background both use the default entity drawable.
        return entity?.entityBgColor ?: drawable.shape_entity_default_bg
    }

    override fun getEntityTextColor(entity: CommonEsEntityBean?): Int {
        return try {
            // An entity color that parseColor cannot read throws here and falls back to the
            // default color instead of failing the bind.
            if (entity != null) Color.parseColor(entity.entityColor) else context.resources.getColor(
                color.entity_bg_default,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            context.resources.getColor(color.entity_bg_default, null)
        }
    }

    override fun isCollapsible(): Boolean = true

    override fun isExpandable(): Boolean = true

    override fun getSpanCount(): Int = 3

    override fun getMaxContentLength(): Int = 250

    override fun isTitleVisible(): Boolean = true

    override fun isEntityVisible(): Boolean = true

    override fun isHighlightEnabled(): Boolean = true

    override fun isClickEnabled(): Boolean = true
}
