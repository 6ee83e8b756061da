/*
 * Text view that always reports itself focused, so a marquee set on it keeps scrolling without the
 * view actually holding focus.
 */
package com.obdenix.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        i: Int
    ) : super(context, attributeSet, i)

    override fun isFocused(): Boolean {
        return true
    }
}
