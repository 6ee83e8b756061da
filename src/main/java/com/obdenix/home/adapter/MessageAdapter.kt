/*
 * Binds message rows and opens a message's detail on tap. Each row shows an unread marker, a title
 * prefixed with its source in brackets and rendered from HTML, a read or unread title color, and a
 * formatted creation time. A tap records whether the message was unread, then calls openDetail
 * with the listeners from setListeners. It passes the result launcher only for unread messages and
 * re-binds the row when openDetail returns true.
 */
package com.obdenix.home.adapter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.obdenix.home.R
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils

class MessageAdapter : BaseRvQuickAdapter<CommonEsBean> {
    constructor(list: ArrayList<CommonEsBean>?) : super(R.layout.message_list_item, list)

    private var itemListener: DownloadDialogHelper.DownloadListener2? = null
    private var linkListener: NewsContentHelper.OnBeanSelectedListener? = null
    private var resultLauncher: ActivityResultLauncher<Bundle>? = null
    private var lastClickUnread = false
    private var selectedBean: CommonEsBean? = null
    private fun buildSourceTitle(item: CommonEsBean?): String {
        if (item != null) {
            var sourceName = item.sourceName
            var title = item.title
            val sb = StringBuilder()
            if (!StringUtils.isEmpty(sourceName)) {
                sb.append("[")
                sb.append(sourceName)
                sb.append("]")
            }
            sb.append(title)
            return sb.toString()
        }
        return ""
    }

    fun getLastClickUnread(): Boolean {
        return lastClickUnread
    }

    override fun convert(holder: BaseRvViewHolder, item: CommonEsBean) {
        // A READ_LOG above zero counts as read: the unread marker is hidden and the title uses the
        // read color.
        holder.setGone(R.id.ivItemStatus, item.getREAD_LOG() > 0L)
        holder.setText(R.id.tvItemTitle, NewsContentHelper.getInstance().fromHtml(buildSourceTitle(item)))
        holder.setTextColor(R.id.tvItemTitle,
            if(item.getREAD_LOG() > 0L) context.resources.getColor(com.obdenix.xnframework.app.R.color.colorRead,null)
            else context.resources.getColor(com.obdenix.xnframework.app.R.color.listTitleColor,null)
        )

        val itemTimeView = holder.itemView.findViewById<TextView>(R.id.tvItemTime)
        itemTimeView?.let {
            // A createat of zero or less hides the time view rather than printing a time.
            if (item.createat > 0L) {
                it.text = DateUtils.millis2String(item.createat, "yyyy年MM月dd日 HH:mm")
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * 清除标示位
     */
    fun clearLastClickUnread() {
        lastClickUnread = false
    }

    /**
     * The stored listeners are only used on later taps, so call this before rows can be tapped;
     * otherwise null values reach openDetail.
     */
    fun setListeners(
        downloadListener: DownloadDialogHelper.DownloadListener2?,
        beanSelectedListener: NewsContentHelper.OnBeanSelectedListener?,
        launcher: ActivityResultLauncher<Bundle>?
    ) {
        itemListener = downloadListener
        linkListener = beanSelectedListener
        resultLauncher = launcher
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        if (position >= 0 && position < data.size) {
            val bean = data[position]
            // This is recorded before openDetail runs, so it reflects the state at the moment of
            // the tap. Callers read it through getLastClickUnread and reset it with
            // clearLastClickUnread.
            lastClickUnread = bean.getREAD_LOG() <= 0
            selectedBean = bean
            // The launcher goes only to unread messages. When openDetail returns true, the row is
            // re-bound so its read marker and title color can refresh.
            if (NewsContentHelper.getInstance().openDetail(context, bean, itemListener, linkListener,
                    if (bean.getREAD_LOG() <= 0L) resultLauncher else null, true, true)) {
                notifyItemChanged(position)
            }
        }
    }

}
