/*
 * Compound view that inflates typeface_view into itself and exposes an icon label, a title label
 * and a progress bar through getters; its one behaviour is recolouring both labels together.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class TypefaceView extends LinearLayout {
    private TextView typefaceIcon,typefaceTitle;
    private ProgressBar collectionProgressBar;
    public TypefaceView(Context context){
        this(context,null);
    }
    public TypefaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.typeface_view,this,true);
        typefaceIcon = findViewById(R.id.typefaceIcon);
        typefaceTitle = findViewById(R.id.typefaceTitle);
        collectionProgressBar = findViewById(R.id.collectionProgressBar);
    }

    public TextView getTypefaceIcon() {
        return typefaceIcon;
    }

    public ProgressBar getCollectionProgressBar() {
        return collectionProgressBar;
    }

    public TextView getTypefaceTitle() {
        return typefaceTitle;
    }

    /**
     * Takes a colour resource id, not a colour value, and applies it to the icon and the title;
     * the progress bar keeps its colour.
     */
    public void setTextViewColor(int id){
        typefaceIcon.setTextColor(getResources().getColor(id));
        typefaceTitle.setTextColor(getResources().getColor(id));
    }


}
