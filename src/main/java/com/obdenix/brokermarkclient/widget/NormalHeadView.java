/*
 * Header bar that inflates a title panel and lets callers set its title text. Both constructors
 * inflate the same layout. The one taking a style string ignores it and builds the view without
 * attributes.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class NormalHeadView extends LinearLayout {

    private TextView title;

    public NormalHeadView(Context context, String style) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.top_panel_normal, this, true);
        title = (TextView) findViewById(R.id.textView1);
    }

    public NormalHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.top_panel_normal, this, true);
        title = (TextView) findViewById(R.id.textView1);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

}
