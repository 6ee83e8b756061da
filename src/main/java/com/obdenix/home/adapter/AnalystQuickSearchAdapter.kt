/*
 * Shows analyst results in a list, one row per item. Each row's label comes from the item's
 * getShowName with the current keyword, turned into styled text by StringProcessor. Tapping a row
 * sends that analyst's id and name to the listener, if one is set.
 */
package com.obdenix.home.adapter

import android.widget.TextView
import com.obdenix.home.R
import com.obdenix.information.model.AllAnalystResult
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.StringProcessor
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import java.util.ArrayList

class AnalystQuickSearchAdapter : BaseRvQuickAdapter<AllAnalystResult.AnalystsBean> {

    private var listener: AnalystItemClickListener? = null

    private var keyword: String? = null

    interface AnalystItemClickListener {
        fun onAnalystSelected(analystId: String?, analystName: String?)

    }


    constructor(word: String?, list: ArrayList<AllAnalystResult.AnalystsBean>?) : super(R.layout.meeting_stock_choice_item, list) {
        keyword = word
    }

    override fun itemClick(holder: BaseRvViewHolder, i: Int) {
        super.itemClick(holder, i)
        // A position outside the data is ignored, so with 3 items a tap reported at index 3 sends
        // no callback.
        if (i in 0..(data.size - 1)) {
            val item = data[i]
            listener?.onAnalystSelected(item.id, item.name)
        }
    }

    override fun convert(holder: BaseRvViewHolder, item: AllAnalystResult.AnalystsBean) {
        holder.itemView.apply {
            setBackgroundColor(getItemBackgroundColor())
            findViewById<TextView>(R.id.tvLabel)?.apply {
                // The keyword is passed in at bind time, so a new keyword only affects rows bound
                // after setKeyword.
                text = StringProcessor.Companion.getInstance().getSpannedText(item.getShowName(keyword))
                setTextColor(getItemTextColor())
            }
        }
    }

    /**
     * This only stores the keyword and does not refresh the list.
     */
    fun setKeyword(word: String?) {
        keyword = word
    }

    fun setOnAnalystItemClickListener(l: AnalystItemClickListener?) {
        listener = l
    }

}
