/*
 * Settings row that inflates its own layout of three text views: a logo, a name and a trailing go
 * marker. The logo and the marker are drawn in the asset icon font. Callers set the name and,
 * optionally, the logo text.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * @ClassName: SettingCustomButton
 * @Description: 自定义设置按钮
 */
public class SettingCustomButton extends LinearLayout {
    private TextView logoView;
    private TextView nameView;
    private TextView goView;

    public SettingCustomButton(Context context) {
        this(context, null);
    }

    public SettingCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot set to true, so the row layout becomes a child of this
        // LinearLayout and the findViewById calls below can reach it.
        LayoutInflater.from(context).inflate(R.layout.setting_items, this, true);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        logoView = (TextView) findViewById(R.id.button_logo);
        nameView = (TextView) findViewById(R.id.button_name);
        goView = (TextView) findViewById(R.id.button_go);

        logoView.setTypeface(font);
        goView.setTypeface(font);
    }

    /**
     * 设置logo文字,一旦不是空就显示
     */
    public void setLogoText(String className) {
        // Any value other than the empty string makes the logo visible and sets its text, null
        // included. An empty string leaves both the visibility and the text unchanged.
        if (!("").equals(className)) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setText(className);
        }
    }

    /**
     * 设置名字
     */
    public void setNameText(String name) {
        nameView.setText(name);
    }

}
