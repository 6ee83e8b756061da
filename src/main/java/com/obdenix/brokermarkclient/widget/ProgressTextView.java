/*
 * Builds, in code rather than by inflation, a centred horizontal row holding a small spinner
 * followed by a label. The spinner size, the label text and the label colour come from the
 * ProgressTextView styleable attributes in the layout XML. The label size is fixed at 15.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * 进度-文字view
 */
public class ProgressTextView extends LinearLayout {



    private ProgressBar progressBar;

    private TextView textView;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);

        // Attributes are read by index into the styleable: 4 gives the spinner width, 0 its
        // height, 2 the label colour and 1 the text. A missing dimension falls back to 0, and so
        // does a missing colour.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ProgressTextView);
        ViewGroup.LayoutParams prams = new ViewGroup.LayoutParams((int) a
                .getDimension(4, 0.0F),
                (int) a.getDimension(0, 0.0F));

        progressBar.setLayoutParams(prams);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);

        textView.setTextColor(a.getColor(2, 0));
        textView.setTextSize(15);
        textView.setText(a.getString(1));
        // The typed array is recycled only after every value has been read from it.
        a.recycle();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Adding the spinner before the label places it to the left of the label.
        this.addView(progressBar);
        this.addView(textView);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

}
