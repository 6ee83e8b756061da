package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form field of the meeting screens on two lines: a required mark and the field name, then the
 * text box below it.
 */
public class MeetingBuildTwoTextView extends LinearLayout {

    private final TextView leftStar;
    private final TextView lefttv;
    private final EditText righttv;

    public MeetingBuildTwoTextView(Context context) {
        this(context, null);
    }

    public MeetingBuildTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        LinearLayout title = new LinearLayout(context);
        title.setOrientation(HORIZONTAL);
        leftStar = new TextView(context);
        leftStar.setText("*");
        leftStar.setTextColor(Color.RED);
        lefttv = new TextView(context);
        lefttv.setTextColor(0xff333333);
        lefttv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.addView(leftStar);
        title.addView(lefttv);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        righttv = new EditText(context);
        righttv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(righttv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRighttvStr(String text) {
        righttv.setText(text);
    }

    public void setLefttvStr(String text) {
        lefttv.setText(text);
    }

    public void setRighttvHintStr(String hint) {
        righttv.setHint(hint);
    }

    public void setLeftStarGone() {
        leftStar.setVisibility(GONE);
    }

    public TextView getLefttv() {
        return lefttv;
    }

    public EditText getRighttv() {
        return righttv;
    }

    public TextView getLeftStar() {
        return leftStar;
    }
}
