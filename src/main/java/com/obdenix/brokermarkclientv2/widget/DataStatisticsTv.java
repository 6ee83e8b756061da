package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.data.model.statistics.Searches;

/**
 * One row of the statistics details list: the subject of a meeting ("CONF") or the title of a
 * document, with a divider under it.
 */
public class DataStatisticsTv extends LinearLayout {

    private final TextView contentView;

    public DataStatisticsTv(Context context) {
        this(context, null);
    }

    public DataStatisticsTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        contentView = new TextView(context);
        contentView.setTextColor(0xff333333);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setPadding(pad, pad, pad, pad);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** type is the screen's statistics kind; the row's own TYPE wins when it has one. */
    public void setContent(Searches search, String type) {
        if (search == null) {
            contentView.setText("");
            return;
        }
        String kind = search.TYPE != null ? search.TYPE : type;
        String text = "CONF".equals(kind) ? search.SUBJECT : search.TITLE;
        if (TextUtils.isEmpty(text)) {
            text = TextUtils.isEmpty(search.TITLE) ? search.SUBJECT : search.TITLE;
        }
        contentView.setText(text == null ? "" : text);
    }
}
