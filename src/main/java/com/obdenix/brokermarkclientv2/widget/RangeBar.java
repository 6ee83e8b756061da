package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The font size bar of the detail pages: seven stops on a line, the chosen one marked by a round
 * thumb; touching a stop chooses it and tells the listener its position (0..6).
 */
public class RangeBar extends View {

    public interface OnRangeBarListener {
        void onClick(int position);
    }

    private static final int STOPS = 7;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeBarListener listener;
    private int selected = 1;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xff999999);
        linePaint.setStrokeWidth(density);
        thumbPaint.setColor(0xffdc4f45);
        setMinimumHeight((int) (40 * density));
    }

    public void setOnRangeBarListener(OnRangeBarListener listener) {
        this.listener = listener;
    }

    public void setSelectPosition(int position) {
        selected = Math.max(0, Math.min(STOPS - 1, position));
        invalidate();
    }

    private float stopX(int i) {
        float left = getPaddingLeft() + getHeight() / 2f;
        float right = getWidth() - getPaddingRight() - getHeight() / 2f;
        return left + (right - left) * i / (STOPS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float tick = getHeight() / 6f;
        canvas.drawLine(stopX(0), cy, stopX(STOPS - 1), cy, linePaint);
        for (int i = 0; i < STOPS; i++) {
            canvas.drawLine(stopX(i), cy - tick, stopX(i), cy + tick, linePaint);
        }
        canvas.drawCircle(stopX(selected), cy, getHeight() / 4f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < STOPS; i++) {
                if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) {
                    nearest = i;
                }
            }
            setSelectPosition(nearest);
            if (listener != null) {
                listener.onClick(nearest);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
