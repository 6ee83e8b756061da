/*
 * Compound widget that inflates a layout holding an icon text, a title text and a progress bar,
 * and exposes those children through getters so callers fill them in. The two text children are
 * recolored together from one color resource.
 */
package com.github.zalratec.pdf.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.zalratec.R;

/**
 * {@link TypefaceView} 由自定义字体的icon和文本构成
 */
public class TypefaceView extends LinearLayout {

    private TextView typefaceIcon;

    private ProgressBar collectionProgressBar;

    private TextView typefaceTitle;

    public TypefaceView(Context context) {
        this(context, null);
    }

    /**
     * {@link TypefaceView} 构造函数
     *
     * @param context {@link Context} 对象
     * @param attrs {@link AttributeSet}
     */
    public TypefaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true puts the layout's children directly into this
        // LinearLayout, and the lookups below only find them because this runs first.
        LayoutInflater.from(context).inflate(R.layout.typeface_view, this, true);
        typefaceIcon = (TextView) findViewById(R.id.typefaceIcon);
        typefaceTitle = (TextView) findViewById(R.id.typefaceTitle);
        collectionProgressBar = (ProgressBar) findViewById(R.id.collectionProgressBar);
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
     * {@link TypefaceView#setTextViewColor(int)} 设置字体颜色
     *
     * @param color {@link Integer} 资源文件color的id
     */
    public void setTextViewColor(int color) {
        // The argument is a color resource id, not a color value. The progress bar keeps its own
        // color.
        typefaceIcon.setTextColor(getResources().getColor(color));
        typefaceTitle.setTextColor(getResources().getColor(color));
    }
}
