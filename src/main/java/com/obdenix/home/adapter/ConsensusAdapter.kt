package com.obdenix.home.adapter

import android.graphics.Color
import com.obdenix.home.R
import com.obdenix.home.model.ConsensusResult
import com.obdenix.ktframework.app.base.BaseEsListAdapter

/**
 * Report list that shows entity tags and index events for each report.
 */
class ConsensusAdapter : BaseEsListAdapter<ConsensusResult.ReportsBean, ConsensusResult.ReportsBean.EntityListNewBean> {

    private var useCustomColor = false
    constructor(list: ArrayList<ConsensusResult.ReportsBean>?, useCustomColor: Boolean) : super(list) {
        this.useCustomColor = useCustomColor
    }

    override fun isShowEntity(): Boolean = true
    override fun getMaxLines(): Int  = 3

    override fun isShowIndexEvent(): Boolean  = true
    /**
     * With useCustomColor, the bean's entityBgColor is returned as the background resource.
     * Otherwise only entity_type "SSGS" gets its own shape. Other types and a null bean get the
     * default.
     */
    override fun getEntityBgRes(bean: ConsensusResult.ReportsBean.EntityListNewBean?): Int {
        bean?.let {
            if (useCustomColor) {
                return it.entityBgColor
            } else {
                if ("SSGS" == it.entity_type) {
                    return R.drawable.shape_entity_type_ssgs_bg
                }
            }
        }
        return com.obdenix.xnframework.app.R.drawable.shape_entity_default_bg
    }

    override fun getEntityTextColor(bean: ConsensusResult.ReportsBean.EntityListNewBean?): Int {
        bean?.let {
            if (useCustomColor) {
                // An entityColor that cannot be parsed is logged, and the default entity colour is
                // used.
                try {
                    return Color.parseColor(it.entityColor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if ("SSGS" == it.entity_type) {
                    return context.resources.getColor(com.obdenix.xnframework.app.R.color.colorPrimary, null)
                }
            }
        }
        return context.resources.getColor(com.obdenix.xnframework.app.R.color.entity_bg_default, null)
    }

    override fun getEntityList(bean: ConsensusResult.ReportsBean?): ArrayList<ConsensusResult.ReportsBean.EntityListNewBean>? {
        return bean?.entity_list_new
    }

    override fun getContentMaxLength(): Int = 250
    override fun getIndexEventList(bean: ConsensusResult.ReportsBean?): ArrayList<ConsensusResult.ReportsBean.EntityListNewBean>? {
        return bean?.index_event_list
    }
}
