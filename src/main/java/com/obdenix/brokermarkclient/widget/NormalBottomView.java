/*
 * Bottom bar with a left and a right button drawn in an icon font loaded from the app assets. By
 * default the left button finishes the hosting activity with a slide-out animation. The right
 * button is made visible only when it is given non-empty text. Callers can replace the click
 * handling of either button through the two listener setters.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;

public class NormalBottomView extends LinearLayout {

    private Button btnLeft, btnRight;
    private Context context;

    /**
     * The style argument is ignored. This delegates to the attribute constructor with null
     * attributes, and the cast selects that overload.
     */
    public NormalBottomView(Context context, String style) {
        this(context, (AttributeSet) null);
    }

    public NormalBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bottom_panel_normal, this, true);

        // The font file is read from assets on each construction, so each instance creates its own
        // Typeface.
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        btnLeft = (Button) findViewById(R.id.button_left);
        btnLeft.setTypeface(iconfont);
        btnLeft.setText(context.getResources().getString(R.string.btn_left));
        btnRight = (Button) findViewById(R.id.button_right);
        btnRight.setTypeface(iconfont);

        // This runs after both buttons are found, because it attaches to the left one. A later
        // call to setBtnLeftOnClickListener replaces this default.
        this.setListener();
    }

    public void setRightBtnText(String text) {
        // An empty string leaves the button's text and visibility unchanged. A null text passes
        // the check and is set.
        if (!"".equals(text)) {
            btnRight.setText(text);
            btnRight.setVisibility(View.VISIBLE);
        }
    }

    public void setBtnRightOnClickListener(View.OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }

    public void setBtnLeftOnClickListener(View.OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    private void setListener() {
        btnLeft.setOnClickListener(new OnClickListener() {

            // The context must be an Activity; otherwise the cast throws when the button is
            // tapped.
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }
}
