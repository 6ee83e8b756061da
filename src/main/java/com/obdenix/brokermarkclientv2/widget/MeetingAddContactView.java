package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One contact of a new meeting: an editable "name phone" field and, for contacts after the first,
 * a delete mark.
 */
public class MeetingAddContactView extends LinearLayout {

    private final EditText lefttv;
    private final TextView deleteContact;

    public MeetingAddContactView(Context context) {
        this(context, null);
    }

    public MeetingAddContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        lefttv = new EditText(context);
        lefttv.setSingleLine(true);
        lefttv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(lefttv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        deleteContact = new TextView(context);
        deleteContact.setText("删除");
        deleteContact.setTextColor(0xffdc4f45);
        deleteContact.setPadding(pad, 0, 0, 0);
        deleteContact.setVisibility(GONE);
        addView(deleteContact, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLefttvStr(String text) {
        lefttv.setText(text);
    }

    public EditText getLefttv() {
        return lefttv;
    }

    public void setDeleteContactVisible() {
        deleteContact.setVisibility(VISIBLE);
    }

    public TextView getDeleteContact() {
        return deleteContact;
    }
}
