package app.scroll

/**
 * Told by [ScrollStateHandler] when scrolling has stopped.
 */
interface ScrollStateListener {
    fun onScrollStop()
}
