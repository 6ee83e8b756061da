package com.obdenix.ktframework.app.util

/**
 * Callbacks of the event overlays (content detail, event detail and its stock list) added to the
 * top activity's window.
 */
interface EventDetailListener {
    fun onContentDetailDismissed()

    fun onEventDetailDismissed()

    fun onStockListDismissed()

    /**
     * The stock row of an event detail was tapped.
     */
    fun onStockSelected(eventId: String?, stockName: String?, stockCode: String?)
}
