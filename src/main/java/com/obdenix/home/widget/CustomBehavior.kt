/*
 * Replaces the fling scroller inherited by an app bar behavior and stops that fling whenever a
 * nested pre-scroll begins, so a new drag takes over at once. Only the constructor that receives a
 * context installs the scroller. With the no-argument constructor, scroller stays null and the
 * abort step does nothing.
 */
package com.obdenix.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * 替换AppBarLayout.Behavior的Scroller，在嵌套滑动开始时停止惯性滑动
 */
class CustomBehavior : AppBarLayout.Behavior {
    private var scroller: OverScroller? = null

    constructor() : super() {
    }

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        initScroller(context)
    }

    private fun initScroller(context: Context?) {
        // Keeps the scroller from being created or injected more than once.
        if (scroller != null) {
            return
        }
        if (context != null) {
            //替换AppBarLayout的Behavior的Scroller属性
            this.scroller = OverScroller(context)
            try {
                // The field is looked up on HeaderBehavior, three classes above this one. Any
                // failure is only printed, and the local scroller stays assigned either way.
                val superclass = CustomBehavior::class.java.superclass?.superclass?.superclass
                if (superclass != null) {
                    val declaredField = superclass.getDeclaredField("scroller")
                    if (declaredField != null) {
                        declaredField.isAccessible = true
                        declaredField.set(this, this.scroller)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        //停止正在进行的惯性滑动
        this.scroller?.let {
            // computeScrollOffset is true while the fling is still running, so abortAnimation is
            // called only for an active fling.
            if (it.computeScrollOffset()) {
                it.abortAnimation()
            }
        }
        // The default app bar handling still runs after the fling is stopped, so consumed offsets
        // are computed as usual.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }
}
