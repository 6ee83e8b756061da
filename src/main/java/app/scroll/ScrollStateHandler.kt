/*
 * Delivers onScrollStop() on the main thread when a message with what == 1 arrives and a listener
 * is set. All other messages are ignored.
 */
package app.scroll

import android.os.Handler
import android.os.Looper
import android.os.Message

class ScrollStateHandler : Handler(Looper.getMainLooper()) {
    private var scrollStateListener: ScrollStateListener? = null
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 1 && scrollStateListener != null) {
            scrollStateListener!!.onScrollStop()
        }
    }

    /**
     * Passing null stops further stop notifications.
     */
    fun setOnScrollStateListener(listener: ScrollStateListener?) {
        scrollStateListener = listener
    }

    companion object
}
