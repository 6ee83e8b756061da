/*
 * Adapts the shared ES list adapter for subscribed report rows. It hides the stock text and
 * entities, hides the type tag only for "REPORT" items, and returns -1 for entity colours. For
 * "REPORT" items getShowSource builds a source line from broker, document type, author and rating
 * name. It stores the finished HTML on the bean through setShowSource, so later binds return the
 * stored text directly.
 */
package com.obdenix.information.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.obdenix.ktframework.app.base.BaseEsListAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.toolkit.util.StringUtils
import java.util.ArrayList

class SelfSubscribeCommonReportAdapter(data: ArrayList<CommonEsBean>?)
    : BaseEsListAdapter<CommonEsBean, CommonEsEntityBean>(data) {

    override fun bindContentViews(tv1: String?, bean: CommonEsBean, tvSource: TextView?, tvStock: TextView?) {
        // The stock view is hidden after the base binding so this setting wins over whatever the
        // base applied.
        super.bindContentViews(tv1, bean, tvSource, tvStock)
        tvStock?.visibility = View.GONE
    }

    override fun isShowStockLink(): Boolean {
        return true
    }

    override fun shouldShowEntity(type: String?): Boolean {
        return false
    }

    /**
     * Null items and items whose type isn't "REPORT" get an empty source.
     */
    override fun getShowSource(item: CommonEsBean?): String {
        item?.run {
            if ("REPORT" == type) {
                return buildShowSource(item)
            }
        }
        return ""
    }

    override fun isTypeTagVisible(type: String?): Boolean {
        return "REPORT" != type
    }

    override fun isSourceVisible(): Boolean {
        return true
    }

    override fun getEntityColor(bean: CommonEsEntityBean?): Int {
        return -1
    }

    override fun getEntityBgColor(bean: CommonEsEntityBean?): Int {
        return -1
    }

    private fun buildShowSource(bean: CommonEsBean?): String {
        val itemSourceBuilder = StringBuilder()

        bean?.run {
            // A source already stored on the bean is returned at once, skipping the build below.
            if (!StringUtils.isEmpty(showSource)) {
                return showSource
            }

            val brokerName = getBrokerName()
            if (!StringUtils.isEmpty(brokerName)) {
                // The broker name is wrapped in the stock-info colour opening and a closing font
                // tag.
                itemSourceBuilder.append(NewsContentHelper.getInstance2().getStockInfoColor())
                    .append(brokerName)
                    .append("</font>")
            }

            val typeInfo = getDocTypeName()
            if (!StringUtils.isEmpty(typeInfo)) {
                // The type is joined with " | ", while author and rating are joined with a
                // non-breaking space. Each joiner is added only after existing text.
                if (!TextUtils.isEmpty(itemSourceBuilder)) {
                    itemSourceBuilder.append(" | ")
                }
                itemSourceBuilder.append(typeInfo)
            }

            val showAuthor = getAuthor()
            if (!StringUtils.isEmpty(showAuthor)) {
                // The author is compared after its HTML is stripped, so markup around the default
                // name still matches and the author is left out.
                if (context.getString(com.obdenix.xnframework.app.R.string.author_default) != NewsContentHelper.getInstance2()
                        .stripHtml(showAuthor)
                ) {
                    if (!TextUtils.isEmpty(itemSourceBuilder)) {
                        itemSourceBuilder.append("&nbsp;")
                    }
                    itemSourceBuilder.append(showAuthor)
                }
            }

            val columnId = getDocColumnId()
            // The rating name is added only for column ids "1" or "2", only when the name isn't
            // empty, and only when the investrank isn't "0".
            if ("1" == columnId || "2" == columnId) {
                val investrankName = getInvestrankname()
                if (!StringUtils.isEmpty(investrankName) && "0" != getInvestrank()) {
                    if (!TextUtils.isEmpty(itemSourceBuilder)) {
                        itemSourceBuilder.append("&nbsp;")
                    }
                    itemSourceBuilder.append(investrankName)
                }
            }

            if (!TextUtils.isEmpty(itemSourceBuilder)) {
                // The text is wrapped in font tags and the helper replaces class attributes with
                // colours. Then every "font" becomes "customFont", so both the wrapper and the
                // broker tags turn into customFont tags.
                setShowSource(
                    ("<font>" +
                            NewsContentHelper.getInstance2()
                                .replaceClassWithColor(itemSourceBuilder.toString()) + "</font>").replace(
                        "font",
                        "customFont"
                    )
                )
                return showSource
            }
        }
        // When nothing was collected, the method returns empty and stores nothing, so the build
        // runs again on the next bind.
        return ""
    }
}
