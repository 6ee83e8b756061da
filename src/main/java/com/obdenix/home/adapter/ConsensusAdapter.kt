/*
 * Supplies the list adapter base with the settings, colors and entity lists for consensus report
 * items. When useCustomColor is set, each entity's own background and text color are used.
 * Otherwise entities whose entity_type is "SSGS" get a dedicated background and the primary color,
 * and all other entities fall back to the default background and color.
 */
package com.obdenix.home.adapter

import android.graphics.Color
import com.obdenix.home.R
import com.obdenix.home.model.ConsensusResult
import com.obdenix.ktframework.app.base.BaseEsListAdapter
import com.obdenix.ktframework.data.model.CommonEsEntityBean

class ConsensusAdapter : BaseEsListAdapter<ConsensusResult.ReportsBean, ConsensusResult.ReportsBean.EntityListNewBean> {

    private var useCustomColor = false
    constructor(list: ArrayList<ConsensusResult.ReportsBean>?, useCustomColor: Boolean) : super(list) {
        this.useCustomColor = useCustomColor
    }

    override fun isEntityOpen(): Boolean = true
    override fun getLineCount(): Int  = 3

    fun isShowIndexEvent(): Boolean  = true
    override fun getEntityBgColor(bean: CommonEsEntityBean?): Int {
        bean?.let {
            if (useCustomColor) {
                return it.entityBgColor
            } else {
                // The as? cast yields null for beans of other classes, so those beans get the
                // default background.
                if ("SSGS" == (it as? ConsensusResult.ReportsBean.EntityListNewBean)?.entity_type) {
                    return R.drawable.shape_entity_type_ssgs_bg
                }
            }
        }
        return com.obdenix.xnframework.app.R.drawable.shape_entity_default_bg
    }

    override fun getEntityColor(bean: CommonEsEntityBean?): Int {
        bean?.let {
            if (useCustomColor) {
                // A null or malformed entityColor makes parseColor throw. The exception is printed
                // and the default color below is returned.
                try {
                    return Color.parseColor(it.entityColor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if ("SSGS" == (it as? ConsensusResult.ReportsBean.EntityListNewBean)?.entity_type) {
                    return context.resources.getColor(com.obdenix.xnframework.app.R.color.colorPrimary, null)
                }
            }
        }
        return context.resources.getColor(com.obdenix.xnframework.app.R.color.entity_bg_default, null)
    }

    /**
     * The cast only reinterprets the list type and does not check the elements, so a wrong element
     * type would only fail later, when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getRelatedEntities(bean: ConsensusResult.ReportsBean): ArrayList<CommonEsEntityBean>? {
        return bean.entity_list_new as ArrayList<CommonEsEntityBean>?
    }

    fun getContentMaxLength(): Int = 250
    @Suppress("UNCHECKED_CAST")
    override fun getEventEntityList(bean: ConsensusResult.ReportsBean): ArrayList<CommonEsEntityBean>? {
        return bean.index_event_list as ArrayList<CommonEsEntityBean>?
    }
}
