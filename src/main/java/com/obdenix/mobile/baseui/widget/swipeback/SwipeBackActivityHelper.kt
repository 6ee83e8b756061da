package com.obdenix.mobile.baseui.widget.swipeback

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import com.obdenix.mobile.baseui.databinding.SwipebackLayoutBinding

/**
 * Gives an activity a SwipeBackLayout: call onActivityCreate from onCreate and onPostCreate from
 * onPostCreate. enableGesture is the initial state of the swipe gesture.
 */
class SwipeBackActivityHelper(private val activity: Activity, private val enableGesture: Boolean) {

    var swipeBackLayout: SwipeBackLayout? = null
        private set

    fun onActivityCreate() {
        // The window itself turns transparent; its background moves onto the sliding content.
        activity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        activity.window.decorView.background = null
        swipeBackLayout = SwipebackLayoutBinding.inflate(LayoutInflater.from(activity)).root.also {
            it.setEnableGesture(enableGesture)
        }
    }

    fun onPostCreate() {
        swipeBackLayout?.attachToActivity(activity)
    }

    fun findViewById(id: Int): View? = swipeBackLayout?.findViewById(id)
}
