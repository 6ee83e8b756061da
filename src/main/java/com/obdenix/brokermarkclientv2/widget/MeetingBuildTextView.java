package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the meeting forms: a required mark, the field name on the left, its value (or a hint)
 * on the right, and a divider line under the row.
 */
public class MeetingBuildTextView extends LinearLayout {

    private final TextView leftStar;
    private final TextView lefttv;
    private final TextView righttv;
    private final View lineBulid;

    public MeetingBuildTextView(Context context) {
        this(context, null);
    }

    public MeetingBuildTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(14);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        leftStar = new TextView(context);
        leftStar.setText("*");
        leftStar.setTextColor(Color.RED);
        lefttv = new TextView(context);
        lefttv.setTextColor(0xff333333);
        lefttv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        righttv = new TextView(context);
        righttv.setTextColor(0xff666666);
        righttv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        righttv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        row.addView(leftStar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(lefttv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        rightParams.leftMargin = pad;
        row.addView(righttv, rightParams);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lineBulid = new View(context);
        lineBulid.setBackgroundColor(0xffe5e5e5);
        addView(lineBulid, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLefttvStr(String text) {
        lefttv.setText(text);
    }

    public void setRighttvStr(String text) {
        righttv.setText(text);
    }

    public void setRighttvHint(String hint) {
        righttv.setHint(hint);
    }

    public void setLeftStarGone() {
        leftStar.setVisibility(GONE);
    }

    public void setLineBulidGONE() {
        lineBulid.setVisibility(GONE);
    }

    public void setRootBackground(int backgroundRes) {
        setBackgroundResource(backgroundRes);
    }

    public TextView getLefttv() {
        return lefttv;
    }

    public TextView getRighttv() {
        return righttv;
    }

    public TextView getLeftStar() {
        return leftStar;
    }

    public View getLineBulid() {
        return lineBulid;
    }
}
