package com.obdenix.toolkit.util;

import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/** dp / sp / px conversions and measured sizes. */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int px2dp(int px) {
        return Math.round(px / metrics().density);
    }

    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    /** Width of a screen widthDp wide, in pixels: the width the detail columns share. */
    public static int getColorMode(int screenWidthDp) {
        return dp2px(screenWidthDp);
    }

    /** The view's width, measuring it first when it has not been laid out. */
    public static int getMeasuredWidth(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getMeasuredWidth();
        if (width <= 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            width = view.getMeasuredWidth();
        }
        return width;
    }

    /** Width of the view's text drawn with its paint, in pixels. */
    public static int textWidth(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return 0;
        }
        TextPaint paint = textView.getPaint();
        return (int) Math.ceil(paint.measureText(textView.getText().toString()));
    }
}
