/*
 * An entry in the left navigation menu: a RelativeLayout holding an icon-font logo, an optional
 * image, an inner button, a label and a badge. Click, selection and clickability calls on this
 * view are forwarded to the inner button, and selection also recolors the logo and label.
 * showNotice and hideNotice drive the badge count.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 *
 * 左侧导航自定义View
 */
public class MenuButton extends RelativeLayout {

    private final String TAG = MenuButton.class.getName();

    private TextView logo;

    private ImageView logoImage;

    private Button button;

    private TextView textView;

    private TextView newText;

    private Resources resources;

    private TextView mNewModel;

    public MenuButton(Context context) {
        this(context, null);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.menu_items, this, true);
        Typeface type=Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
        logo=(TextView)findViewById(R.id.logo);
        logo.setTypeface(type);
        logoImage=(ImageView)findViewById(R.id.logoImage);
        button=(Button)findViewById(R.id.button);
        textView=(TextView)findViewById(R.id.text);
        newText = (TextView) findViewById(R.id.newText);
        mNewModel = (TextView) findViewById(R.id.id_newModel);

        // Kept so setSelected can resolve the unselected colors without a context.
        resources=context.getResources();
    }

    public TextView getmNewModel() {
        return mNewModel;
    }

    /**
     * An int overload, so setTag(3) lands here and tags the inner button rather than this view.
     */
    public void setTag(int pos){
        button.setTag(pos);
    }

    public void setLogoText(String logoText){
        logo.setText(logoText);
    }

    public void setLogoImage(int logoID){
        logoImage.setImageResource(logoID);
    }

    public void setButtonText(String text){
        textView.setText(text);
    }

    public TextView get_TextView() {
        return textView;
    }

    /**
     * The listener goes on the inner button, so the View passed to onClick is that button, which
     * carries the tag set by setTag(int).
     */
    @Override
    public void setOnClickListener( OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    @Override
    public void setSelected(boolean s) {
        // super.setSelected is not called, so isSelected on this layout stays unchanged; only the
        // inner button records the state.
        button.setSelected(s);
        if (s) {
            logo.setTextColor(Color.WHITE);
            textView.setTextColor(Color.WHITE);

        } else {
            logo.setTextColor(resources.getColor(R.color.menu_btn_logo_font));
            textView.setTextColor(resources.getColor(R.color.menu_btn_font));
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        button.setClickable(clickable);
    }

    public TextView getNewText() {
        return newText;
    }

    public void showNotice(int  num) {
        newText.setVisibility(VISIBLE);
        String str = num + "";
        // Counts above 99 collapse to one character: 120 shows N, while 99 shows 99 and 0 shows 0.
        if (num > 99) {
            str = "N";
        }
        newText.setText(str);
    }

    public void hideNotice() {
        newText.setVisibility(GONE);
    }

}
