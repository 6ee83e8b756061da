/*
 * A bottom menu tab of the main screen: a font icon and a title whose colors show a selected flag.
 * The flag starts false. Once onClick() has registered the listener, each tap on the inner layout
 * flips it, and setLayoutSelect flips it the same way from code. True paints both texts white;
 * false restores the gray and logo-font colors.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * 主Activity菜单底部布局
 */
public class MenuBottom extends LinearLayout implements View.OnClickListener{

    private LinearLayout layout; // 菜单

    private TextView logoTextView; // 菜单图标

    private TextView textTitle; // 菜单标题

    /**
     * Selected state; setClickBool changes it without recoloring, so the colors catch up only at
     * the next toggle.
     */
    private boolean clickBool;

    public MenuBottom(Context context) {
        this(context, null);
    }

    public MenuBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.menu_bottom, this, true);
        clickBool=false;
        layout=(LinearLayout)findViewById(R.id.layout);
        logoTextView=(TextView)findViewById(R.id.logoTextView);
        textTitle=(TextView)findViewById(R.id.textTitle);
        Typeface mType=Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        logoTextView.setTypeface(mType);
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public TextView getLogoTextView() {
        return logoTextView;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    /**
     * Must be called before taps can toggle; until then the inner layout has no listener from this
     * class.
     */
    public void onClick(){
        getLayout().setOnClickListener(this);
    }

    public boolean isClickBool() {
        return clickBool;
    }

    public void setClickBool(boolean clickBool) {
        this.clickBool = clickBool;
    }

    @Override
    public void onClick(View v) {
        // Flips before choosing colors. From false, the first tap yields true and white text, and
        // the second yields false and the gray resources.
        clickBool=!clickBool;
        if (clickBool){
            getTextTitle().setTextColor(Color.WHITE);
            getLogoTextView().setTextColor(Color.WHITE);
        }else{
            getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            getLogoTextView().setTextColor(getResources().getColor(R.color.menu_btn_logo_font));
        }

    }

    /**
     * Same toggle as a tap, for selecting a tab from code; calling it twice returns to the
     * starting colors.
     */
    public void setLayoutSelect(){
        clickBool=!clickBool;
        if (clickBool){
            getTextTitle().setTextColor(Color.WHITE);
            getLogoTextView().setTextColor(Color.WHITE);
        }else{
            getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            getLogoTextView().setTextColor(getResources().getColor(R.color.menu_btn_logo_font));
        }
    }

}
