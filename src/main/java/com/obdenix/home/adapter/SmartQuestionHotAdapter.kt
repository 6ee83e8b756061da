/*
 * Shows one card per category title, with an icon that cycles by position and, beneath it, the hot
 * questions stored for that title in questionMap. The rows are plain title strings, so the map has
 * to be set before rows bind, because convert reads it on every bind. Tapping a question opens the
 * smart QA search route with the question's text and id. Colours follow a night-mode flag that can
 * also be null.
 */
package com.obdenix.home.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdenix.home.R
import com.obdenix.home.model.SmartHotResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.color
import databinding.SmartQuestionHotTextBinding

/**
 * 热点问答
 */
class SmartQuestionHotAdapter(data: ArrayList<String>?) :
    BaseRvQuickAdapter<String>(R.layout.smart_question_hot_list_item, data) {
    // 缓存问答数据：分类 -> 问答列表
    private var questionMap: LinkedHashMap<String, ArrayList<SmartHotResult.DetailBean>>? = null

    /**
     * 设置问答数据
     */
    fun setQuestionMap(map: LinkedHashMap<String, ArrayList<SmartHotResult.DetailBean>>?) {
        // Only stores the reference, so rows already on screen keep their old questions until they
        // are bound again.
        this.questionMap = map
    }

    override fun convert(holder: BaseRvViewHolder, item: String) {
        // Both values are looked up again on each bind, so a night-mode change shows up once the
        // rows rebind.
        holder.setBackgroundResource(R.id.parent, backgroundResource)
        holder.setBackgroundColor(R.id.lineView, lineColor)
        val title = ExStringUtils.getString(item)
        // Example: positions 0, 1, 2 and 3 give the q, a, new and then q icon again.
        holder.setImageResource(R.id.ivIcon, getIconForPosition(holder.absoluteAdapterPosition))
        // 设置标题
        holder.itemView.findViewById<TextView>(R.id.tvTitle)?.apply {
            setTextColor(getTitleColor())
            text = title
        }
        // 设置问题列表容器
        holder.itemView.findViewById<ViewGroup>(R.id.questionContainer)?.apply {
            // A recycled holder still holds the previous category's question views, so they are
            // removed before new ones are added.
            removeAllViews()
            if (questionMap != null && !StringUtils.isEmpty(title)) {
                // 从缓存中获取该分类的问答列表
                val list = questionMap?.get(title)
                list?.forEach {
                    val textBinding =
                        SmartQuestionHotTextBinding.bind(
                            View.inflate(context, R.layout.smart_question_hot_text, null)
                        )
                    val infoTitle = ExStringUtils.getString(it.question)
                    textBinding.tvQuestion.run {
                        text = infoTitle
                        setTextColor(getTitleColor())
                        ViewUtils.setSingleClick(this, 500L) { v ->
                            val bundle = Bundle().apply {
                                // Uses the same keyword key the activity uses for typed searches,
                                // plus the question's id.
                                putString("keyword", infoTitle)
                                putString("id", it.id)
                            }
                            NewsContentHelper.getInstance().openRouter2("sirm://router/smart_qa_search", bundle)
                        }
                    }
                    this.addView(textBinding.root)
                }
            }
        }
    }

    /**
     * The colour comes from getNightMode(): true gives the night colour, false the light one, and
     * null the default.
     */
    private val lineColor: Int
        get() {
            val night = getNightMode()
            return if (night != null) {
                if (night) context.resources.getColor(color.colorLineNight, null) else context.resources.getColor(
                    color.colorLineELight, null
                )
            } else {
                context.resources.getColor(color.colorLineE, null)
            }
        }

    private val backgroundResource: Int
        get() {
            val night = getNightMode()
            return if (night != null) {
                if (night) R.drawable.shape_grey_f4_bg_night else R.drawable.shape_grey_f4_bg_light
            } else {
                R.drawable.shape_grey_f4_bg
            }
        }

    private fun getIconForPosition(position: Int): Int {
        // A negative position such as -1 leaves a remainder of -1 and falls to the last branch.
        return when (position % 3) {
            0 -> R.mipmap.icon_smart_q
            1 -> R.mipmap.icon_smart_a
            2 -> R.mipmap.icon_smart_new
            else -> R.mipmap.icon_smart_new
        }
    }

}
