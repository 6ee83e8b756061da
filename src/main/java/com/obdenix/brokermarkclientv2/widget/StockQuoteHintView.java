package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

/**
 * The floating note that screens showing stock quotes add over their content (BaseActivity
 * quoteHintEnabled): a small semi-transparent line saying the quotes are for reference.
 */
public class StockQuoteHintView extends TextView {

    public StockQuoteHintView(Context context) {
        super(context);
        setText(R.string.quote_hint_text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }
}
