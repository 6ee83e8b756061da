package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One attachment row of the meeting forms: the file name (tap to pick or open) and a remove mark.
 */
public class MeetingAttachTv extends LinearLayout {

    private final TextView attachText;
    private final TextView removeBt;

    public MeetingAttachTv(Context context) {
        this(context, null);
    }

    public MeetingAttachTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        attachText = new TextView(context);
        attachText.setTextColor(0xff2b6ed9);
        attachText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(attachText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        removeBt = new TextView(context);
        removeBt.setText("删除");
        removeBt.setTextColor(0xffdc4f45);
        removeBt.setPadding(pad, 0, 0, 0);
        addView(removeBt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getAttachText() {
        return attachText;
    }

    public TextView getRemoveBt() {
        return removeBt;
    }
}
