/*
 * A two-line info view that inflates infotext_udview into itself and exposes the upper and lower
 * text views for callers to fill.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * 上下两行文字的信息视图
 */
public class InfoTextUDView extends LinearLayout {
    private TextView infoUpText;
    private TextView infoDownText;

    public InfoTextUDView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so both paths inflate the layout and bind the
     * two views.
     */
    public InfoTextUDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.infotext_udview, this, true);
        infoUpText=(TextView) findViewById(R.id.infoUpText);
        infoDownText=(TextView)findViewById(R.id.infoDownText);
    }

    public TextView getInfoUpText() {
        return infoUpText;
    }

    public TextView getInfoDownText() {
        return infoDownText;
    }

}
