/*
 * Horizontal separator strip: a LinearLayout that sets its own full-width, fixed-height layout
 * params and fills itself with spaceColor.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obdenix.app.zhiqiu.R;

public class MyInitView extends LinearLayout {
    public MyInitView(Context context){
        // The one-argument form passes no attributes and a height of 15, which LayoutParams reads
        // as raw pixels, not dp.
        this(context,null,15);
    }

    public MyInitView(Context context,AttributeSet attrs,int height) {
        super(context, attrs);
        LinearLayout.LayoutParams meParam = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        this.setLayoutParams(meParam);
        this.setBackgroundColor(context.getResources().getColor(R.color.spaceColor));
    }
}
