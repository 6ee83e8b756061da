package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.TreeMap;

/**
 * Section titles for a vertical RecyclerView: a title bar above each row whose adapter position is
 * a key of the titles map, and the current section's title kept floating at the top while its rows
 * scroll under it (pushed up by the next section's title). Other rows get a divider line.
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint dividerPaint = new Paint();
    private final Paint titleBackgroundPaint = new Paint();
    private final Paint titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight;
    private final int titlePaddingLeft;
    private int mTitleHeight;
    private final TreeMap<Integer, String> keys = new TreeMap<>();

    /**
     * @param dividerColor    colour of the line between rows
     * @param titleBackground colour of the title bars
     * @param titleTextColor  colour of the title text
     * @param titleTextSize   title text size in px
     * @param dividerHeight   height of the line between rows in px
     */
    public FloatingItemDecoration(Context context, int dividerColor, int titleBackground, int titleTextColor,
                                  float titleTextSize, float dividerHeight) {
        dividerPaint.setColor(dividerColor);
        titleBackgroundPaint.setColor(titleBackground);
        titleTextPaint.setColor(titleTextColor);
        titleTextPaint.setTextSize(titleTextSize);
        this.dividerHeight = (int) dividerHeight;
        float density = context.getResources().getDisplayMetrics().density;
        this.titlePaddingLeft = (int) (12 * density);
        this.mTitleHeight = (int) (titleTextSize * 2);
    }

    public void setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
    }

    /** Titles by the adapter position of the first row of their section. */
    public void setKeys(Map<Integer, String> keys) {
        this.keys.clear();
        if (keys != null) {
            this.keys.putAll(keys);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (keys.containsKey(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else if (position > 0) {
            outRect.set(0, dividerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            if (keys.containsKey(position)) {
                drawTitle(c, left, right, top - mTitleHeight, keys.get(position));
            } else if (position > 0 && dividerHeight > 0) {
                c.drawRect(left, top - dividerHeight, right, top, dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0 || keys.isEmpty()) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        Map.Entry<Integer, String> section = keys.floorEntry(position);
        if (section == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // The next section's title pushes this one up as it reaches the top.
        Integer nextKey = keys.higherKey(position);
        for (int i = 0; nextKey != null && i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == nextKey) {
                int nextTitleTop = child.getTop() - mTitleHeight;
                if (nextTitleTop < top + mTitleHeight) {
                    top = nextTitleTop - mTitleHeight;
                }
                break;
            }
        }
        drawTitle(c, left, right, top, section.getValue());
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + mTitleHeight, titleBackgroundPaint);
        if (title == null) {
            return;
        }
        Paint.FontMetrics metrics = titleTextPaint.getFontMetrics();
        float baseline = top + (mTitleHeight - metrics.bottom - metrics.top) / 2;
        c.drawText(title, left + titlePaddingLeft, baseline, titleTextPaint);
    }
}
