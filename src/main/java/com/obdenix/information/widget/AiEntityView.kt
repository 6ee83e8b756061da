/*
 * Shows one linked entity as a name plus an optional rate line, and opens a relation graph for it
 * when tapped. The constructor inflates the layout into this view and keeps the binding.
 * bindArticle fills the texts, measures them, stores the widths in tags and returns the width this
 * item needs. The getters read those tags back, so call them after bindArticle. The setters apply
 * widths that the caller has chosen, for example so that several items line up.
 */
package com.obdenix.information.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.information.binding.EntityItemBinding
import com.obdenix.information.R
import com.obdenix.information.model.AiEntityResult
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

class AiEntityView : LinearLayout {
    /**
     * Stays null if inflation is skipped, and then every bind and setter does nothing.
     */
    private var binding: EntityItemBinding? = null

    /**
     * Gap added after each item by bindArticle, in pixels.
     */
    val spaceWidth = DensityUtils.dpToPx(5f)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, style: Int) : super(
        context,
        attr,
        style
    ){
        inflateItem(context)
    }

    private fun inflateItem(context: Context?) {
        // With no context nothing is inflated and binding stays null.
        context ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.ai_entity_item_layout, this)
        binding = EntityItemBinding.bind(view)
    }

    /**
     * 打开个股
     * */
    private fun openStock(bean: AiEntityResult.ArticleAssociationBean, view: View) {
        // Nothing opens for an empty name. The graph type is "stock" when a base quote exists,
        // otherwise the tree type when a tree exists, otherwise an empty string.
        val stockName = ExStringUtils.getString(bean.stockName)
        if (!StringUtils.isEmpty(stockName)) {
            val type = if (bean.isHasBaseQuote) {
                "stock"
            } else if (bean.isHasTree) {
                ExStringUtils.getString(bean.treeType)
            } else {
                ""
            }
            NewsContentHelper.getInstance2().openRelationGraph(stockName, type)
        }
    }

    fun hideView(){
        binding?.container?.isVisible = false
    }

    /**
     * Returns 0 when binding or bean is null. For example, a name 80px wide and a rate 60px wide
     * with 1dp as 3px give a container of 86 plus spaceWidth.
     */
    fun bindArticle(bean: AiEntityResult.ArticleAssociationBean?) : Float{
        binding?.run {
            bean ?: return@run
            nameView.text = ExStringUtils.getString(bean.name)
            val rateText = ExStringUtils.getString(bean.priceChangeRate2)
            if (StringUtils.isEmpty(rateText)) {
                rateIcon.isVisible = false
                rateView.isVisible = false
            } else {
                rateView.text = NewsContentHelper.getInstance2().formatRichText(rateText)
                rateIcon.isVisible = true
                rateView.isVisible = true
            }
            // The width of each text is measured with its own paint and padding; a hidden rate
            // still has its old or empty text measured.
            val nameWidth = nameView.paint.measureText(nameView.text.toString()) + nameView.paddingLeft + nameView.paddingRight
            val rateWidth = rateView.paint.measureText(rateView.text.toString()) + rateView.paddingLeft + rateView.paddingRight
            val maxWidth = maxOf(nameWidth, rateWidth)
            nameView.tag = maxWidth
            val containerWidth = maxOf(nameWidth + 2 * DensityUtils.dpToPx(1f), rateWidth + 2 * DensityUtils.dpToPx(1f))
            this@AiEntityView.tag = containerWidth
            // A 500 ms throttle keeps quick repeated taps from opening the graph several times.
            ViewUtils.setThrottledClick(clickArea, 500) { view ->
                openStock(bean, view)
            }
            return containerWidth + spaceWidth
        }
        return 0f


    }

    fun getContentViewWidth() : Float{
        val maxWidth = binding?.nameView?.tag
        // Returns the tag set by bindArticle, or whatever ExStringUtils.getFloat gives for a null
        // tag if the view was never bound.
        return ExStringUtils.getFloat(maxWidth)
    }

    fun getViewWidth() : Float{
        return ExStringUtils.getFloat(tag)
    }

    fun setContentViewWidth(maxWidth: Float){
        binding?.let { b ->
            b.nameView.width = maxWidth.toInt()
            b.rateView.width = maxWidth.toInt()
        }
    }

    fun setViewWidth(width: Float){
        setMinimumWidth(width.toInt())
    }
}
