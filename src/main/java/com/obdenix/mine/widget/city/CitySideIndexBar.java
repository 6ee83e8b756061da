package com.obdenix.mine.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical strip of the city list's section letters; touching a letter reports it to the listener
 * and shows it in the overlay view while the finger is down.
 */
public class CitySideIndexBar extends View {

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex = -1;
    private TextView overlayView;
    private OnIndexChangedListener listener;

    public CitySideIndexBar(Context context) {
        this(context, null);
    }

    public CitySideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CitySideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Replaces the letters shown; null clears the bar. */
    public void setIndexItems(List<String> indexItems) {
        items.clear();
        if (indexItems != null) {
            items.addAll(indexItems);
        }
        selectedIndex = -1;
        invalidate();
    }

    public CitySideIndexBar setOverlayView(TextView overlayView) {
        this.overlayView = overlayView;
        return this;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return items.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / items.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(items.size() - 1, index));
                if (index != selectedIndex) {
                    selectedIndex = index;
                    String section = items.get(index);
                    if (overlayView != null) {
                        overlayView.setText(section);
                        overlayView.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onIndexChanged(section, index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        for (int i = 0; i < items.size(); i++) {
            String text = items.get(i);
            paint.setColor(i == selectedIndex ? 0xFF1E88E5 : 0xFF888888);
            float x = (getWidth() - paint.measureText(text)) / 2;
            float y = getPaddingTop() + h * i + (h - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(text, x, y, paint);
        }
    }

    /** Told the section letter touched and its place in the bar. */
    public interface OnIndexChangedListener {
        void onIndexChanged(String section, int position);
    }
}
