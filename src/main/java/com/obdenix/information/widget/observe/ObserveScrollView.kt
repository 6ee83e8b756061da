/*
 * Reports scroll activity of a nested scroll view. Every scroll change calls the listener's
 * onScrolling at once, then re-arms a delayed message 1 on a ScrollStateHandler, which holds the
 * same listener. Pending messages are cleared before each post, so only the last change in a burst
 * leaves a message waiting 200 ms.
 */
package com.obdenix.information.widget.observe

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import app.scroll.ScrollStateHandler
import app.scroll.ScrollStateListener

class ObserveScrollView : NestedScrollView {
    private var scrollHandler: ScrollStateHandler? = ScrollStateHandler()
    private var scrollStateListener: ScrollStateListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * Drops the listener and the handler for good. Afterwards, scroll changes only reach super. A
     * listener set later still gets onScrolling, but nothing is passed to a handler.
     */
    fun release() {
        scrollHandler?.setOnScrollStateListener(null)
        scrollHandler?.removeCallbacksAndMessages(null)
        scrollStateListener = null
        scrollHandler = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollHandler?.removeCallbacksAndMessages(null)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollStateListener?.onScrolling()
        scrollHandler?.removeCallbacksAndMessages(null)
        scrollHandler?.sendEmptyMessageDelayed(1, 200)
    }

    fun setOnScrollStateListener(scrollStateListener: ScrollStateListener?) {
        this.scrollStateListener = scrollStateListener
        scrollHandler?.setOnScrollStateListener(scrollStateListener)
    }
}
