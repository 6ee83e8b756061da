/*
 * Lets this list sit inside a scrolling parent by measuring it to its full content height, so no
 * items are cut off and the parent does the scrolling.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 适用于scrollview中listview只显示部分数据，当数据增多，出现影藏时的问题
 */

public class ScrollviewList extends ListView {
    public ScrollviewList(Context context) {
        super(context);
    }

    public ScrollviewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollviewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the spec's size bits can hold, so AT_MOST
        // with it lets the list grow to fit every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
