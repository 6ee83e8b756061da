/*
 * Adapts overseas report entries to BaseEsListAdapter, answering false from shouldShowEntity for
 * every type and building the source line shown for each item. The source string is computed once
 * and cached in item.showSource. Entity colors fall back to defaults when the data is missing or
 * cannot be parsed.
 */
package com.obdenix.information.adapter

import android.graphics.Color
import android.text.TextUtils
import com.obdenix.information.model.OverseasPointResult
import com.obdenix.ktframework.app.base.BaseEsListAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class OverseasPointAdapter(list: ArrayList<OverseasPointResult.ReportBean>?) :
    BaseEsListAdapter<OverseasPointResult.ReportBean, CommonEsEntityBean>(list) {

    override fun shouldShowEntity(type: String?): Boolean {
        return false
    }

    override fun getShowSource(item: CommonEsBean?): String {
        if (item != null) {
            // A non-empty showSource is returned as is, so the text below is built only on first
            // bind.
            if (!StringUtils.isEmpty(item.showSource)) {
                return item.showSource.toString()
            }
            val source = StringBuilder()
            source.append(item.openName)
            // For CJCAST items, stock names are appended after " | " when openName text is
            // present; for example, openName A and stocknames B give "A | B".
            if ("CJCAST" == item.type) {
                val stocknames = item.stocknames
                if (!StringUtils.isEmpty(stocknames)) {
                    if (!TextUtils.isEmpty(source)) {
                        source.append(" | ")
                    }
                    source.append(stocknames)
                }
            }

            if (!TextUtils.isEmpty(source)) {
                // Every "font" in the wrapped string becomes "customFont", tags from
                // replaceClassWithColor included, and the result is cached on the item.
                item.showSource =
                    ("<font>" + NewsContentHelper.getInstance2().replaceClassWithColor(source.toString()) + "</font>").replace(
                        "font",
                        "customFont",
                        false
                    )
                return item.showSource
            }
        }
        return ""
    }

    override fun isEntityOpen(): Boolean {
        return true
    }

    override fun getRelatedEntities(bean: OverseasPointResult.ReportBean): ArrayList<CommonEsEntityBean>? {
        return bean?.entity_list_handle
    }

    override fun getEntityColor(bean: CommonEsEntityBean?): Int {
        // Returns entityBgColor, or the default drawable id when the bean or the value is null.
        return bean?.entityBgColor ?: R.drawable.shape_entity_default_bg
    }

    override fun getEntityBgColor(bean: CommonEsEntityBean?): Int {
        bean?.let {
            // Color.parseColor throws on values it cannot parse; the default entity color is used
            // then, and also when the bean is null.
            return try {
                Color.parseColor(it.entityColor)
            } catch (e: Exception) {
                e.printStackTrace()
                context.resources.getColor(R.color.entity_bg_default, null)
            }
        }
        return context.resources.getColor(R.color.entity_bg_default, null)
    }
}
