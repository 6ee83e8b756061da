package com.obdenix.ktframework.app.util

import com.obdenix.ktframework.data.model.CommonEsBean

/**
 * Taps on links inside an item's text, as sorted by [NewsContentHelper.ClickableLinkSpan]: a link
 * with an empty url, an event-type link and an announcement (cjgg) link.
 */
interface EsItemClickListener {
    fun onItemClick(bean: CommonEsBean?)

    fun onEventTypeClick(bean: CommonEsBean?)

    fun onCjggClick(bean: CommonEsBean?)
}
