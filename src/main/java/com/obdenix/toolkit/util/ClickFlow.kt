package com.obdenix.toolkit.util

import android.view.View

/** Runs block on each click of this view. */
fun View.clickFlow(block: () -> Unit) {
    setOnClickListener { block() }
}

/** Runs block on a click, dropping clicks within interval ms of the last one let through. */
fun View.debounceClickFlow(interval: Long, block: () -> Unit) {
    ViewUtils.debounce(this, interval) { block() }
}
