package com.obdenix.ktframework.app.util

import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.obdenix.ktframework.data.model.CommonEsBean

class NewsContentHelper {
    /**
     * Link inside item text. An empty url opens the whole item, the two known paths go to their
     * own handlers, and any other url does nothing.
     */
    class ClickableLinkSpan(private val span: URLSpan, private val listener: EsItemClickListener?, private val bean: CommonEsBean): ClickableSpan() {
        override fun onClick(widget: View) {
            val url = span.url
            if (TextUtils.isEmpty(url)) {
                listener?.onItemClick(bean)
                return
            }
            // The event path is checked before the cjgg path, so a url that contains both goes to
            // onEventTypeClick.
            if (url.contains("event/getEventTypeCHG.json")) {
                listener?.onEventTypeClick(bean)
                return
            }
            if (url.contains("newsadapter/cjgg/click.htm")) {
                listener?.onCjggClick(bean)
                return
            }
        }

        override fun updateDrawState(drawState: TextPaint) {
            // 去掉链接默认的下划线
            drawState.isUnderlineText = false
        }

    }
}
