package com.obdenix.home.adapter

import android.graphics.Color
import com.obdenix.home.model.HomeRecommendResult
import com.obdenix.ktframework.app.base.BaseEsListAdapter
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

/**
 * Home recommendation feed. Rows are drawn by BaseEsListAdapter; the entity tags of a row are the
 * ones RecommendPresenter picked into showEntityList.
 */
class HomeAdapter(list: ArrayList<HomeRecommendResult.ReportsBean>?) :
    BaseEsListAdapter<HomeRecommendResult.ReportsBean, HomeRecommendResult.ReportsBean.EntityListBean>(list) {

    override fun getRelatedEntities(item: HomeRecommendResult.ReportsBean): ArrayList<CommonEsEntityBean>? {
        return item.showEntityList?.let { ArrayList<CommonEsEntityBean>(it) }
    }

    /**
     * The entity's own colour when it parses, otherwise the default entity colour.
     */
    override fun getEntityColor(entityBean: CommonEsEntityBean?): Int {
        val color = entityBean?.entityColor
        if (!StringUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        return context.resources.getColor(R.color.entity_bg_default, null)
    }

    /**
     * The background the entity style set, otherwise the default entity shape.
     */
    override fun getEntityBgColor(entity: CommonEsEntityBean?): Int {
        val background = entity?.entityBgColor ?: 0
        return if (background != 0) background else R.drawable.shape_entity_default_bg
    }
}
