/*
 * Gives a web view the same scroll tracking as the nested scroll view. Each scroll change calls
 * onScrolling, then drops pending handler messages and posts message 1 after 200 ms. A steady
 * scroll therefore keeps pushing that message back.
 */
package com.obdenix.information.widget.observe

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.scroll.ScrollStateHandler
import app.scroll.ScrollStateListener

class ObserveWebView : WebView {
    /**
     * Unlike the scroll view's nullable handler, this one is never released, so detaching only
     * clears its pending messages and the listener stays attached.
     */
    private val scrollHandler: ScrollStateHandler = ScrollStateHandler()
    private var scrollStateListener: ScrollStateListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollHandler.removeCallbacksAndMessages(null)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollStateListener?.onScrolling()
        scrollHandler.removeCallbacksAndMessages(null)
        scrollHandler.sendEmptyMessageDelayed(1, 200)
    }

    fun setOnScrollStateListener(scrollStateListener: ScrollStateListener?) {
        this.scrollStateListener = scrollStateListener
        scrollHandler.setOnScrollStateListener(scrollStateListener)
    }
}
