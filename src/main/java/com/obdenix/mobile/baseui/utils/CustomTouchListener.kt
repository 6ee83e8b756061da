/*
 * Hides the soft keyboard on each touch, returning false so the touched view still handles the
 * event.
 */
package com.obdenix.mobile.baseui.utils

import android.view.MotionEvent
import android.view.View
import com.obdenix.toolkit.util.KeyboardUtils

class CustomTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        KeyboardUtils.hideSoftInput(v)
        return false
    }
}
