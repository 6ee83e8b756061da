/*
 * Configures a search-result list adapter for report items by overriding switches and lookups of
 * BaseEsListAdapter. Source, highlighting, entities, stock link and news style are all turned on,
 * and it returns 250 for highlight length and 1 for line count. Entity colors come from each
 * entity bean, with fallbacks when the bean is absent or its color string cannot be parsed. For
 * items of type EVENT it builds its own source line and stock-visibility rule, and it defers to
 * the base class for every other type.
 */
package com.obdenix.information.adapter

import android.graphics.Color
import android.text.TextUtils
import com.obdenix.information.model.SearchResult
import com.obdenix.ktframework.app.base.BaseEsListAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import java.util.ArrayList

class SelfSubscribeKeywordAdapter(list: ArrayList<SearchResult.ReportsBean>?) :
    BaseEsListAdapter<SearchResult.ReportsBean, CommonEsEntityBean>(list) {
    override fun isSourceVisible(): Boolean {
        return true
    }

    override fun isHighlightEnabled(): Boolean {
        return true
    }

    override fun getHighlightLength(): Int {
        return 250
    }

    override fun isEntityOpen(): Boolean {
        return true
    }

    /**
     * A null bean gets the default drawable resource id; otherwise the bean's entityBgColor value
     * is returned as it is.
     */
    override fun getEntityColor(bean: CommonEsEntityBean?): Int {
        return if (bean == null) R.drawable.shape_entity_default_bg else bean.entityBgColor
    }

    /**
     * Parses the bean's entityColor string; a null bean, or a string that Color.parseColor
     * rejects, falls back to the entity_bg_default color resource.
     */
    override fun getEntityBgColor(t: CommonEsEntityBean?): Int {
        if (t != null) {
            try {
                return Color.parseColor(t.entityColor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return context.resources
            .getColor(R.color.entity_bg_default, null)
    }

    override fun getRelatedEntities(bean: SearchResult.ReportsBean): ArrayList<CommonEsEntityBean>? {
        return bean?.entity_list_handle
    }

    override fun getLineCount(): Int {
        return 1
    }

    /**
     * For EVENT reports the stock row needs a non-empty stock list and a non-zero event_type_new,
     * which is the opposite of the event_type_new condition getShowSource uses before appending
     * stock names.
     */
    override fun isStockVisible(bean: SearchResult.ReportsBean): Boolean {
        return if (bean != null && "EVENT" == bean.type) bean.stock != null && bean.stock!!.isNotEmpty() && bean.event_type_new != 0
        else super.isStockVisible(bean)
    }

    override fun isShowStockLink(): Boolean {
        return true
    }

    /**
     * A non-empty showSource already on the bean is returned at once, so the markup built below is
     * computed once and then cached on the bean.
     */
    override fun getShowSource(bean: CommonEsBean?): String {
        if (bean != null && !StringUtils.isEmpty(bean.showSource)) {
            return bean.showSource
        }
        // Example: with an empty openName, stocknames "X" and event_type_new 0, the builder ends
        // as "X" and the cached result wraps the colored text in customFont tags.
        val showSource = StringBuilder()
        return if (bean != null) {
            if ("EVENT" == bean.type) {
                val openName = bean.openName
                val stockNames = bean.stocknames
                showSource.append(openName)
                if (!StringUtils.isEmpty(stockNames)) {
                    // stock names are only appended when there is no open name
                    if (StringUtils.isEmpty(openName) && bean.event_type_new == 0) {
                        if (!TextUtils.isEmpty(showSource)) {
                            showSource.append(" | ")
                        }
                        showSource.append(stockNames)
                    }
                }
                if (!TextUtils.isEmpty(showSource)) {
                    // The replace call rewrites every "font" in the whole string, including any
                    // produced by replaceClassWithColor, so the tags become customFont tags.
                    bean.showSource = ("<font>" + NewsContentHelper.getInstance().replaceClassWithColor(showSource.toString()) + "</font>").replace("font", "customFont")
                    bean.showSource
                } else {
                    ""
                }
            } else {
                super.getShowSource(bean)
            }
        } else {
            super.getShowSource(bean)
        }
    }

    override fun isNewsStyle(): Boolean {
        return true
    }

    /**
     * Only the CJCAST and EVENT types show entities.
     */
    override fun shouldShowEntity(type: String?): Boolean {
        return ("CJCAST" == type) || ("EVENT" == type)
    }
}
