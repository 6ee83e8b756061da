package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of the meeting details: the field name on the left, its value (selectable, links
 * allowed) on the right, and an arrow mark at the end for lines that open something.
 */
public class MeetingDetailsTv extends LinearLayout {

    private final TextView lefttv;
    private final TextView righttv;
    private final TextView righttvIcon;

    public MeetingDetailsTv(Context context) {
        this(context, null);
    }

    public MeetingDetailsTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(pad * 2, pad, pad * 2, pad);
        lefttv = new TextView(context);
        lefttv.setTextColor(0xff999999);
        lefttv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        righttv = new TextView(context);
        righttv.setTextColor(0xff333333);
        righttv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(lefttv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        rightParams.leftMargin = pad;
        addView(righttv, rightParams);
        righttvIcon = new TextView(context);
        righttvIcon.setText(">");
        righttvIcon.setTextColor(0xff999999);
        addView(righttvIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLefttvStr(String text) {
        lefttv.setText(text);
    }

    /** Hides the field name, so the value takes the whole line. */
    public void setLefttvStrGONE() {
        lefttv.setVisibility(GONE);
    }

    public void setRighttvStr(String text) {
        righttv.setText(text);
    }

    public TextView getRighttv() {
        return righttv;
    }

    /** The mark at the end of the line that says the line opens something. */
    public TextView getRighttvIcon() {
        return righttvIcon;
    }
}
