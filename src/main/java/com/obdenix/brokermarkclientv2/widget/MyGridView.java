/*
 * GridView that reports the full height of all its rows, so it can sit inside a ScrollView without
 * being cut to a small part.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 类描述：重写GridView 多次获取item的高度，解决在ScrollView中值获取到一小部分的问题
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large bound lets GridView measure every row and return their
        // total height. Shifting by two keeps the size within the bits MeasureSpec leaves for it
        // beside the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
