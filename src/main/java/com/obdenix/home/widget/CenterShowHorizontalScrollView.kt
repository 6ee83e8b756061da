/*
 * Horizontal strip that holds its items in one inner LinearLayout and can smooth-scroll a chosen
 * item toward the screen's horizontal center. addItem stores each item's index as a view tag, and
 * scrollToItem reads that tag back to find the child to center. Items must therefore be added in
 * order, with indexes matching their place in the container. clearItems removes all items but
 * keeps the container.
 */
package com.obdenix.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.obdenix.home.R
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ScreenUtils

class CenterShowHorizontalScrollView : HorizontalScrollView {
    private var context: Context? = null
    private var container: LinearLayout? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attributeSet,
        defStyleAttr,
        0
    )

    constructor(
        context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        this.context = context
        initContainer(context)
    }

    /**
     * A HorizontalScrollView takes one direct child, so all items go into this container. With a
     * null context it is never created, and addItem, scrollToItem and clearItems then do nothing.
     */
    private fun initContainer(context: Context?) {
        if (context == null) {
            return
        }
        container = LinearLayout(context)
        container!!.orientation = LinearLayout.HORIZONTAL
        container!!.gravity = Gravity.CENTER_VERTICAL
        addView(
            container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun addItem(view: View?, i: Int) {
        if (view == null) {
            return
        }
        // The index i, not the view's real child index, is what scrollToItem later looks up.
        view.setTag(R.id.item_position, i)
        container?.addView(view)
    }

    fun scrollToItem(view: View?) {
        if (view == null) {
            return
        }
        val tag = view.getTag(R.id.item_position)
        if (tag != null) {
            val position: Int = ExStringUtils.getInt(tag)
            val linearLayout = container
            if (linearLayout != null && position >= 0 && position < linearLayout.childCount) {
                // The child is fetched by the stored index, so the tag must agree with the view's
                // place in the container.
                val childAt: View? = linearLayout.getChildAt(position)
                childAt?.apply {
                    // Example: with a 1080 px screen, an item left of 900 and a width of 200, the
                    // offset is 900 - (540 - 100) = 460, which puts the item at 440 to 640. It is
                    // centered when the strip starts at the screen's left edge. Width is 0 before
                    // layout.
                    val measuredWidth = this.width
                    // 将子项滚动到屏幕水平居中
                    val diff: Int = this.left -
                            (ScreenUtils.getScreenWidth() / 2 - measuredWidth / 2)
                    smoothScrollTo(diff, 0)
                }
            }
        }
    }

    fun clearItems() {
        container?.removeAllViews()
    }
}
