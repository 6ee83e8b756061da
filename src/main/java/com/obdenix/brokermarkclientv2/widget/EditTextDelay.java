package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search field that reports its text only once the user has stopped typing for a moment, so a
 * search is not sent for every key.
 */
public class EditTextDelay extends AppCompatEditText {

    public interface onTextChangerListener {
        void onTextChanger(String text);
    }

    private static final long DELAY_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private onTextChangerListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTextChanger(getText() == null ? "" : getText().toString());
            }
        }
    };

    public EditTextDelay(Context context) {
        this(context, null);
    }

    public EditTextDelay(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextDelay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(report);
                handler.postDelayed(report, DELAY_MS);
            }
        });
    }

    public void setOnTextChangerListener(onTextChangerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(report);
        super.onDetachedFromWindow();
    }
}
