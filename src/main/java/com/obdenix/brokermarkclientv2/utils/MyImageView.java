/*
 * Square ImageView: onMeasure passes the width spec as the height spec too, so the view takes its
 * width as its height. It then reports the measured size to an optional listener.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    private static final WifiConfiguration.KeyMgmt MODE = null;
    private OnMeasureListener onMeasureListener;

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度也使用宽度的测量规格，得到正方形视图
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // The listener runs on every measure pass, which may happen more than once per layout, so
        // its handler should tolerate repeats.
        if(onMeasureListener != null) {
            onMeasureListener.onSizeMeasured(getMeasuredWidth(),getMeasuredHeight());
        }
    }

 public interface OnMeasureListener{
        public void onSizeMeasured(int width,int height);
    }
}
