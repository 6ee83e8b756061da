package com.obdenix.brokermarkclientv2.widget.sector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pie chart of counts: one slice per row (label under "name", count under "value"), coloured in
 * order from the given colours. The tapped slice is pulled out of the pie by a share of the
 * radius and reported to the {@link OnFanItemClickListener}.
 */
public class SectorChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fanRect = new RectF();
    private final RectF drawRect = new RectF();
    private final List<FanItem> items = new ArrayList<>();
    private final float density;
    private double pullOut;
    private FanItem selected;
    private OnFanItemClickListener listener;

    public SectorChartView(Context context) {
        this(context, null);
    }

    public SectorChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * @param colors  slice colours, reused in turn when there are more rows
     * @param pullOut how far the tapped slice moves out, as a share of the radius
     * @param datas   rows with "name" and a numeric "value"
     */
    public void setFanClickAbleDatas(int[] colors, double pullOut, List<Map<String, Object>> datas) {
        this.pullOut = pullOut;
        items.clear();
        selected = null;
        double total = 0;
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                Map<String, Object> row = datas.get(i);
                if (row == null) {
                    continue;
                }
                double value = number(row.get("value"));
                int color = colors == null || colors.length == 0 ? Color.GRAY : colors[i % colors.length];
                Object name = row.get("name");
                items.add(new FanItem(row, name == null ? "" : name.toString(), value, color));
                total += Math.max(0, value);
            }
        }
        float start = 0;
        for (FanItem item : items) {
            float sweep = total > 0 ? (float) (Math.max(0, item.getValue()) / total * 360) : 360f / items.size();
            item.setStartAngle(start);
            item.setAngle(sweep);
            start += sweep;
        }
        invalidate();
    }

    public void setOnFanClick(OnFanItemClickListener listener) {
        this.listener = listener;
    }

    /** The pie's bounds (without pulled-out slices), in this view's coordinates. */
    public RectF getFanRectF() {
        return fanRect;
    }

    private static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize((int) (220 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float labelRoom = 60 * density;
        float radius = Math.max(0, Math.min(w - 2 * labelRoom, h - 2 * 20 * density) / 2);
        float cx = w / 2f;
        float cy = h / 2f;
        fanRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = fanRect.width() / 2;
        for (FanItem item : items) {
            float middle = (float) Math.toRadians(item.getStartAngle() + item.getAngle() / 2);
            float shift = item == selected ? (float) (radius * pullOut) : 0;
            float dx = (float) Math.cos(middle) * shift;
            float dy = (float) Math.sin(middle) * shift;
            drawRect.set(fanRect.left + dx, fanRect.top + dy, fanRect.right + dx, fanRect.bottom + dy);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.getColor());
            canvas.drawArc(drawRect, item.getStartAngle(), item.getAngle(), true, paint);
            if (item.getAngle() >= 8) {
                String label = item.getName() + " " + String.format(Locale.ROOT, "%.1f%%", item.getAngle() / 3.6f);
                float lx = fanRect.centerX() + dx + (float) Math.cos(middle) * (radius + 6 * density);
                float ly = fanRect.centerY() + dy + (float) Math.sin(middle) * (radius + 6 * density);
                paint.setColor(0xff666666);
                paint.setTextAlign(Math.cos(middle) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(label, lx, ly + paint.getTextSize() / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        float dx = event.getX() - fanRect.centerX();
        float dy = event.getY() - fanRect.centerY();
        if (Math.hypot(dx, dy) > fanRect.width() / 2) {
            return true;
        }
        // Touch coordinates already arrive in the view's own unrotated frame, so the angle is read
        // in the drawing's own coordinates.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 720) % 360;
        for (FanItem item : items) {
            if (angle >= item.getStartAngle() && angle < item.getStartAngle() + item.getAngle()) {
                selected = item;
                invalidate();
                if (listener != null) {
                    listener.onFanClick(item);
                }
                break;
            }
        }
        return true;
    }
}
