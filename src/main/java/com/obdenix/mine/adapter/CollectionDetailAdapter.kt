/*
 * Binds the report rows inside one collection, with an edit mode that swaps the swipe menu for
 * multi-select. Each row shows a title built through NewsContentHelper, a source line from
 * buildSource and an optional user note with a clear button, and every action goes to
 * CollectionDetailItemListener. editMode is shared state that every convert reads. setEditMode
 * changes it and redraws all rows, and while it is false convert resets each bound item's
 * isSelect, so leaving edit mode drops the selection. In edit mode a tap toggles isSelect and
 * redraws instead of opening the item.
 */
package com.obdenix.mine.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper.Companion.getInstance
import com.obdenix.ktframework.app.widget.SwipeMenuLayout
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mine.R
import com.obdenix.mine.model.CollectionDetailResult.ReportBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils.getString
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.string
import com.obdenix.xnframework.app.util.CustomFontTagHandler

class CollectionDetailAdapter(list: ArrayList<ReportBean>?) :
    BaseRvQuickAdapter<ReportBean>(R.layout.collection_detail_list_item, list) {

    /**
     * False by default. It should change only through setEditMode so that all rows are redrawn
     * with the new mode.
     */
    private var editMode = false

    /**
     * Null means row and menu taps are ignored.
     */
    private var listener: CollectionDetailItemListener? = null

    /**
     * Builds the source line. REPORT gives "broker | industry | docType", NEWS gives "broker |
     * industry | openName", and " | " is added only after existing text. The author follows two
     * &nbsp; entities, so the result must go through buildSpannedText. For example, broker "B",
     * industry "I", type "D" and author "A" give "B | I | D&nbsp;&nbsp;A". A null item gives "".
     */
    private fun buildSource(item: CommonEsBean?): String {
        val docSource = StringBuilder()
        if (item != null) {
            docSource.append(item.brokerName)
            val type = item.type
            if ("REPORT" == type) {
                // When industry text is missing, the name is looked up from industryCode. If both
                // are empty, no industry part is added.
                var industry = item.industry
                if (StringUtils.isEmpty(industry)) {
                    val industryCode = item.industryCode
                    if (!StringUtils.isEmpty(industryCode)) {
                        industry = getInstance().getIndustryName(industryCode)
                    }
                }
                // docTypeName is appended only inside this block, so a REPORT without an industry
                // shows no doc type either. For example, broker "B" with type "D" and no industry
                // gives "B".
                if (!StringUtils.isEmpty(industry)) {
                    if (!TextUtils.isEmpty(docSource)) {
                        docSource.append(" | ")
                    }
                    docSource.append(industry)
                    val docTypeName = item.docTypeName
                    if (!StringUtils.isEmpty(docTypeName)) {
                        if (!TextUtils.isEmpty(docSource)) {
                            docSource.append(" | ")
                        }
                        docSource.append(docTypeName)
                    }
                }
            } else if ("NEWS" == type) {
                // NEWS reads cj_industry instead of industry, with the same industryCode fallback.
                var industry = item.cj_industry
                if (StringUtils.isEmpty(industry)) {
                    val industryCode = item.industryCode
                    if (!StringUtils.isEmpty(industryCode)) {
                        industry = getInstance().getIndustryName(industryCode)
                    }
                }
                if (!StringUtils.isEmpty(industry)) {
                    if (!TextUtils.isEmpty(docSource)) {
                        docSource.append(" | ")
                    }
                    docSource.append(industry)
                }
                // openName is appended whether or not an industry was found. For example, broker
                // "B" with no industry and openName "O" gives "B | O".
                val openName = item.openName
                if (!StringUtils.isEmpty(openName)) {
                    if (!TextUtils.isEmpty(docSource)) {
                        docSource.append(" | ")
                    }
                    docSource.append(openName)
                }
            }
            // The author step sits outside the type branches, so a type other than REPORT or NEWS
            // still gets its broker name and author. The author is skipped when it equals the
            // app's author_default string or when brokerId is empty.
            val author = item.author
            val broker = item.brokerId
            if (!StringUtils.isEmpty(author) && Utils.getApp()
                    .getString(string.author_default) != author
                && !StringUtils.isEmpty(broker)
            ) {
                if (!TextUtils.isEmpty(docSource)) {
                    docSource.append("&nbsp;&nbsp;")
                }
                docSource.append(author)
            }
        }
        return docSource.toString()
    }

    override fun convert(holder: BaseRvViewHolder, item: ReportBean) {

        // Outside edit mode each bind resets isSelect, so selections do not survive
        // setEditMode(false).
        if (!editMode)
            item.isSelect = false

        //侧滑菜单布局
        val parentLayout = holder.itemView.findViewById<SwipeMenuLayout>(R.id.parent)
        parentLayout?.closeMenu(false)
        // Swiping is turned off in edit mode so the remark and delete menu cannot open while items
        // are being selected.
        parentLayout?.setSwipeEnable(!editMode)

        //状态指示图标
        val ivStatus = holder.itemView.findViewById<ImageView?>(R.id.ivStatus)
        if (ivStatus != null) {
            // The status icon appears only in edit mode, and its selected state mirrors isSelect.
            ivStatus.visibility = if (editMode) View.VISIBLE else View.GONE
            ivStatus.isSelected = item.isSelect
        }

        val holderView = holder.itemView.findViewById<View?>(R.id.holderView)
        if (holderView != null) {
            // INVISIBLE keeps the view's layout space in edit mode, while GONE removes it
            // otherwise.
            holderView.visibility = if (editMode) View.INVISIBLE else View.GONE
        }

        // The title is built with only isSubscription set. It is then spanned with a
        // CustomFontTagHandler that is given the same raw string.
        val reportStr = getInstance().buildTitleText(
            item,
            isSubscription = true,
            isTopSubSearch = false,
            isIntersting = false,
            isBest = false,
            isHome = false,
            isReport = false
        )
        val replaceStr =
            getInstance().buildSpannedText(reportStr, tagHandler = CustomFontTagHandler(Utils.getApp(), null, reportStr))
        holder.setText(R.id.tvItemTitle, replaceStr)

        val tvItemSource = holder.itemView.findViewById<TextView?>(R.id.tvItemSource)
        if (tvItemSource != null) {
            val source = buildSource(item)
            if (!StringUtils.isEmpty(source)) {
                // Class markup is turned into colors before spanning, and the &nbsp; separators
                // are rendered as spaces.
                val source2 = getInstance().replaceClassWithColor(source)
                tvItemSource.text = getInstance().buildSpannedText(source2)
                tvItemSource.visibility = View.VISIBLE
            } else {
                tvItemSource.visibility = View.GONE
            }
        }

        //用户备注
        val noteContainer = holder.itemView.findViewById<ViewGroup?>(R.id.noteContainer)
        if (noteContainer != null) {
            // The note block is shown only for a non-empty note. Its colour markup is converted
            // first and then placed into the format_remark resource, with 0 as the second format
            // argument.
            val note = getString(item.note)
            if (!StringUtils.isEmpty(note)) {
                val tvItemNote = holder.itemView.findViewById<TextView?>(R.id.tvItemNote)
                if (tvItemNote != null) {
                    val replaceStr2 = getInstance().replaceClassWithColor(note)
                    tvItemNote.text = getInstance().buildSpannedText(
                        String.format(
                            Utils.getApp().getString(R.string.format_remark),
                            replaceStr2, 0
                        )
                    )
                }

                // The clear button is bound only while a note exists. It only reports the item to
                // onNoteClean and does not change the note itself.
                val tvNoteClean = holder.itemView.findViewById<TextView?>(R.id.tvNoteClean)
                if (tvNoteClean != null) {
                    getInstance().applyIconTypeface(tvNoteClean)
                    ViewUtils.setClick(tvNoteClean) {
                        listener?.onNoteClean(item)
                    }
                }

                noteContainer.visibility = View.VISIBLE
            } else {
                noteContainer.visibility = View.GONE
            }
        }

        //菜单栏按钮
        val tvRemark: TextView? = holder.itemView.findViewById(R.id.tvRemark)
        // The remark and delete menu buttons notify the listener and then close the menu, as in
        // CollectionAdapter.
        ViewUtils.setClick(tvRemark) {
            listener?.onRemarkClick(item)
            parentLayout?.closeMenu()
        }

        val tvDelete: TextView? = holder.itemView.findViewById(R.id.tvDelete)
        if (tvDelete != null) {
            ViewUtils.setClick(tvDelete) {
                listener?.onDelete(item)
                parentLayout?.closeMenu()
            }
        }

        val content: ViewGroup? = holder.itemView.findViewById(R.id.content)
        if (content != null) {
            ViewUtils.setClick(content) {
                // In edit mode a tap flips isSelect and rebinds every row so ivStatus shows the
                // new state, and onItemClick is not called.
                if (editMode) {
                    item.isSelect = !item.isSelect
                    notifyDataSetChanged()
                } else {
                    listener?.onItemClick(item)
                }
            }
        }

    }

    /**
     * Replaces any earlier listener, and null turns off all callbacks.
     */
    fun setOnCollectionDetailItemClickListener(listener: CollectionDetailItemListener?) {
        this.listener = listener
    }

    //设置编辑模式
    fun setEditMode(edit: Boolean) {
        // notifyDataSetChanged rebinds every row, which is what applies the new swipe, icon and
        // spacer state and clears selections when edit mode is left.
        editMode = edit
        notifyDataSetChanged()
    }

    interface CollectionDetailItemListener {

        fun onRemarkClick(item: ReportBean)

        fun onDelete(item: ReportBean)

        fun onNoteClean(item: ReportBean)

        fun onItemClick(item: ReportBean)
    }


}
