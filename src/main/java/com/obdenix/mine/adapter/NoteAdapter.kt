/*
 * Binds a user's note rows: the update time, the note text with its colour markup spanned, and,
 * when the note carries a report title, a linked report block. The report block is drawn in blue
 * and reacts to taps only when docid is non-empty; otherwise it uses the hint colour and taps are
 * ignored. The swipe menu offers delete, which hands the listener the note's id string instead of
 * the item. A 500 ms delay-click on the content opens the note. All callbacks go through one
 * NoteItemListener, which may be null.
 */
package com.obdenix.mine.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper.Companion.getInstance
import com.obdenix.ktframework.app.widget.SwipeMenuLayout
import com.obdenix.mine.R
import com.obdenix.mine.model.NoteResult.NotesBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils.getString
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.color

class NoteAdapter(list: ArrayList<NotesBean>?) :
    BaseRvQuickAdapter<NotesBean>(R.layout.note_list_item, list) {

    private var listener: NoteItemListener? = null

    override fun convert(holder: BaseRvViewHolder, item: NotesBean) {
        with(holder) {

            //侧滑菜单布局
            val parentLayout = itemView.findViewById<SwipeMenuLayout>(R.id.parent)
            // Closed on each bind so a row view bound again never shows a menu left open from an
            // earlier item.
            parentLayout?.closeMenu(false)
            // The arrow view gets the icon font on every bind.
            setTypeface(itemView.findViewById(R.id.tvArrow), "iconfont.ttf")

            val tvItemTime: TextView? = itemView.findViewById(R.id.tvItemTime)
            if (tvItemTime != null) {
                val updateTime = item.updateTime
                // A time of 0 or less counts as missing and hides the view. Any other value is
                // formatted with the year-month-day and hour:minute pattern.
                if (updateTime > 0) {
                    tvItemTime.text = DateUtils.formatDate(updateTime, "yyyy年MM月dd日 HH:mm")
                    tvItemTime.visibility = View.VISIBLE
                } else {
                    tvItemTime.visibility = View.GONE
                }
            }

            val tvItemNote: TextView? = itemView.findViewById(R.id.tvItemNote)
            if (tvItemNote != null) {
                // The note text goes through replaceClassWithColor before spanning, the same two
                // steps CollectionDetailAdapter uses for its notes.
                val replaceStr = getInstance().replaceClassWithColor(item.content)
                tvItemNote.text = getInstance().buildSpannedText(replaceStr)
            }

            val reportContainer = itemView.findViewById<ViewGroup?>(R.id.reportContainer)
            if (reportContainer != null) {
                val reportTitle = getString(item.title)
                if (!StringUtils.isEmpty(reportTitle)) {
                    val docId = getString(item.docid)
                    if (StringUtils.isEmpty(docId)) {//研报已下线或已删除，不可点击
                        // The colour is set in both branches so a row bound again never keeps the
                        // other state.
                        setTextColor(
                            R.id.tvItemReportTitle,
                            context.resources.getColor(color.textColorHint, null)
                        )
                    } else {
                        setTextColor(
                            R.id.tvItemReportTitle,
                            context.resources.getColor(color.blue_107fcb, null)
                        )
                    }
                    setText(R.id.tvItemReportTitle, reportTitle)
                    val tvItemReportTime: TextView? = itemView.findViewById(R.id.tvItemReportTime)
                    if (tvItemReportTime != null) {
                        val writeTime = item.writeTime
                        if (writeTime > 0) {
                            // Uses the same rule as the update time: 0 or less hides the report
                            // time.
                            tvItemReportTime.text = DateUtils.formatDate(writeTime, "yyyy年MM月dd日 HH:mm")
                            tvItemReportTime.visibility = View.VISIBLE
                        } else {
                            tvItemReportTime.visibility = View.GONE
                        }
                    }

                    // The click is attached whether or not docId is set, so the handler checks
                    // docId again and taps on an unavailable report do nothing.
                    ViewUtils.applyClick(reportContainer) {
                        if (!StringUtils.isEmpty(docId)) {
                            listener?.onReportClick(item)
                        }
                    }
                    reportContainer.visibility = View.VISIBLE
                } else {
                    reportContainer.visibility = View.GONE
                }
            }

            //菜单按钮
            val tvDelete: TextView? = itemView.findViewById(R.id.tvDelete)
            if (tvDelete != null) {
                ViewUtils.setClick(tvDelete) {
                    // The id is passed through getString so the listener always receives a String.
                    val itemId = getString(item.id)
                    listener?.onDelete(itemId)
                    parentLayout?.closeMenu()
                }
            }

            val content: ViewGroup? = itemView.findViewById(R.id.content)
            if (content != null) {
                // The content area uses a 500 ms delay-click, while delete uses plain setClick.
                ViewUtils.setClickDelay(content, 500L) {
                    listener?.onItemClick(item)
                }
            }
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns off all callbacks.
     */
    fun setOnNoteClickListener(listener: NoteItemListener?) {
        this.listener = listener
    }

    interface NoteItemListener {

        fun onDelete(itemId: String)

        fun onItemClick(item: NotesBean)

        fun onReportClick(item: NotesBean)
    }


}
