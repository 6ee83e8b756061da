package app.scroll

/**
 * Told by [ScrollStateHandler] when scrolling has stopped, and by the scrolling view on each step.
 */
interface ScrollStateListener {
    fun onScrollStop()

    fun onScrolling() {}
}
