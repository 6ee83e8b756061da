/*
 * A horizontal scroll container that ignores finger drags, so its content moves only when code
 * scrolls it.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 移除了滑动事件
 */
public class HorizontalNoBarScrollView extends HorizontalScrollView {

    public HorizontalNoBarScrollView(Context context) {
        super(context);
    }

    public HorizontalNoBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalNoBarScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Returning false without calling super means no drag ever starts, and the event goes back to
     * the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false; // 禁掉HorizontalScrollView的滑动事件
    }
}
