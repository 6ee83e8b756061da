/*
 * Binds collection folder rows that have a swipe menu for rename and delete and a tappable content
 * area. Every action goes to the one CollectionItemListener set through
 * setOnCollectionItemClickListener, and nothing happens while that listener is null. Swiping is
 * turned off for rows whose listId is empty, so those rows can be opened but their menu cannot be
 * swiped out. The count badge is shown only for a reportCount that is neither empty nor the string
 * "0".
 */
package com.obdenix.mine.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.widget.SwipeMenuLayout
import com.obdenix.mine.R
import com.obdenix.mine.model.CollectionResult.ListsBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils.getString
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

class CollectionAdapter(list: ArrayList<ListsBean>?) :
    BaseRvQuickAdapter<ListsBean>(R.layout.collection_list_item, list) {

    /**
     * Null until setOnCollectionItemClickListener is called, and every callback below is skipped
     * while it is null.
     */
    private var listener: CollectionItemListener? = null

    override fun convert(holder: BaseRvViewHolder, item: ListsBean) {
        with(holder) {
            //侧滑菜单布局
            val parentLayout = itemView.findViewById<SwipeMenuLayout>(R.id.parent)
            // Closed on each bind so a row view bound again never shows a menu left open from an
            // earlier item.
            parentLayout?.closeMenu(false)
            parentLayout?.setSwipeEnable(!StringUtils.isEmpty(item.listId))

            setText(R.id.tvTitle, getString(item.listName))

            val tvCount = itemView.findViewById<TextView>(R.id.tvCount)
            if (tvCount != null) {
                val reportCount = getString(item.reportCount)
                // The test is a string comparison. For example, "5" shows "5", while "" and "0"
                // hide the badge.
                if (StringUtils.isEmpty(reportCount) || "0" == reportCount) {
                    tvCount.visibility = View.GONE
                } else {
                    tvCount.text = reportCount
                    tvCount.visibility = View.VISIBLE
                }
            }

            val tvRename: TextView? = itemView.findViewById(R.id.tvRename)
            if (tvRename != null) {
                ViewUtils.setClick(tvRename) {
                    // Each menu action notifies the listener first and then closes the menu.
                    listener?.onRename(item)
                    parentLayout?.closeMenu()
                }
            }

            val tvDelete: TextView? = itemView.findViewById(R.id.tvDelete)
            if (tvDelete != null) {
                ViewUtils.setClick(tvDelete) {
                    listener?.onDelete(item)
                    parentLayout?.closeMenu()
                }
            }

            val content: ViewGroup? = itemView.findViewById(R.id.content)
            if (content != null) {
                // The content area uses setClickDelay with 500 ms, while the menu buttons use
                // plain setClick.
                ViewUtils.setClickDelay(content, 500L) {
                    listener?.onItemClick(item)
                }
            }
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns off all callbacks.
     */
    fun setOnCollectionItemClickListener(listener: CollectionItemListener?) {
        this.listener = listener
    }

    interface CollectionItemListener {

        fun onRename(item: ListsBean)

        fun onItemClick(item: ListsBean)

        fun onDelete(item: ListsBean)
    }


}
