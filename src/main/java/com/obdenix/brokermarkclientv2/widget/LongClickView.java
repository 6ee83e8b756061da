package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The panel that slides up after a long press on a picture: "save picture", "recognise QR code"
 * (only when one was found) and "cancel".
 */
public class LongClickView extends LinearLayout {

    public interface OnOperaClickListener {
        void onSaveClick();

        void onRecognizeClick();
    }

    private final TextView recognize;
    private OnOperaClickListener listener;

    public LongClickView(Context context) {
        this(context, null);
    }

    public LongClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        setVisibility(GONE);
        TextView save = row(context, "保存图片");
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(200);
                if (listener != null) {
                    listener.onSaveClick();
                }
            }
        });
        recognize = row(context, "识别图中二维码");
        recognize.setVisibility(GONE);
        recognize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(200);
                if (listener != null) {
                    listener.onRecognizeClick();
                }
            }
        });
        TextView cancel = row(context, "取消");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(200);
            }
        });
    }

    private TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return row;
    }

    public void setOnOperaClickListener(OnOperaClickListener listener) {
        this.listener = listener;
    }

    public void showRecognizeView(boolean show) {
        recognize.setVisibility(show ? VISIBLE : GONE);
    }

    /** Slides the panel up over the given time (ms). */
    public void show(int duration) {
        setVisibility(VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(duration);
        startAnimation(animation);
    }

    /** Slides the panel down and away over the given time (ms). */
    public void hide(int duration) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        animation.setDuration(duration);
        startAnimation(animation);
        setVisibility(GONE);
    }
}
