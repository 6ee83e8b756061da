/*
 * Draws section headers for a RecyclerView from the customTag of each CommonSelectBean in a shared
 * list. getItemOffsets reserves headerHeight pixels above the first item and above any item whose
 * tag differs from the previous one, and onDraw paints a header in each of those gaps. onDrawOver
 * then paints a sticky header for the first visible item. The list is indexed by layout position,
 * so it must stay in step with the adapter; setItems only replaces the reference.
 */
package com.obdenix.information.widget.subscribe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.ktframework.data.model.CommonSelectBean;
import com.obdenix.mobile.baseui.R;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Every element must be a CommonSelectBean, because each read casts to it.
     */
    private ArrayList items;
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBounds = new Rect();
    /**
     * Header band height in pixels; it sets both the reserved offset and the drawn band.
     */
    private int headerHeight;
    /**
     * Fills the band of headerHeight just above the child's top margin, then centres the tag text
     * vertically in it; a null tag gets only the background. Example: child top 100, margin 0,
     * height 60 and text height 20 give a band from 40 to 100 and a baseline at 100 - (30 - 10) =
     * 80.
     */
    private void drawHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams lp, int position) {
        c.drawRect(left, child.getTop() - lp.topMargin - headerHeight, right
                , child.getTop() - lp.topMargin, bgPaint);
        if (((CommonSelectBean) items.get(position)).getCustomTag() == null)
            return;
        textPaint.getTextBounds(((CommonSelectBean) items.get(position)).getCustomTag(), 0,
                ((CommonSelectBean) items.get(position)).getCustomTag().length(), textBounds);
        c.drawText(((CommonSelectBean) items.get(position)).getCustomTag(), child.getPaddingLeft(), child.getTop()
                - lp.topMargin - (headerHeight / 2 - textBounds.height() / 2), textPaint);
    }

    public SectionHeaderDecoration(Context context, ArrayList items) {
        this.items = items;
        // With a null context the paints keep their defaults and headerHeight stays 0, so no space
        // is reserved.
        if (context != null) {
            this.headerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp30);
            bgPaint.setColor(context.getResources().getColor(com.obdenix.xnframework.app.R.color.windowBackground));
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(com.obdenix.xnframework.app.R.dimen.size_section));
            textPaint.setColor(context.getResources().getColor(com.obdenix.xnframework.app.R.color.textColorHint));
        }
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.items == null)
            return;
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (this.items.size() <= 0 || position < 0 || position >= this.items.size())
            return;
        // The first item always gets space. A later item gets space only when its tag is non-empty
        // and differs from the previous tag, so tags A, A, B reserve space above positions 0 and
        // 2.
        if (position == 0) {
            outRect.set(0, this.headerHeight, 0, 0);
        } else {
            String from = ((CommonSelectBean) this.items.get(position)).getCustomTag();
            if (!StringUtils.isEmpty(from)
                    && !from.equals(((CommonSelectBean) this.items.get(position - 1)).getCustomTag())) {
                outRect.set(0, this.headerHeight, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (parent == null)
            return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Walks only attached children and repeats the getItemOffsets tests, so headers are
        // painted exactly where space was reserved.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (!(params instanceof RecyclerView.LayoutParams)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) params;
            // lp为空,跳出本次循环
            if (lp == null) {
                continue;
            }
            int position = lp.getViewLayoutPosition();
            // 位置越界时跳过;position为0时直接绘制粘性头部
            if (items == null || items.size() <= 0 || position < 0 || position >= items.size())
                continue;
            if (position == 0) {
                drawHeader(c, left, right, child, lp, position);
            } else {
                String from = ((CommonSelectBean) items.get(position)).getCustomTag();
                if (!StringUtils.isEmpty(from)
                        && !from
                        .equals(((CommonSelectBean) items.get(position - 1))
                                .getCustomTag())) {
                    drawHeader(c, left, right, child, lp, position);
                }
            }
        }
    }

    /**
     * Runs after the items are drawn so the header covers rows scrolled under it. It returns
     * without drawing when there is no LinearLayoutManager, no visible item, no tag, or no holder.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager))
            return;
        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (firstVisibleItemPosition < 0)
            return;

        if (items == null || items.isEmpty() || firstVisibleItemPosition >= items.size())
            return;
        String from = ((CommonSelectBean) this.items.get(firstVisibleItemPosition)).getCustomTag();
        if (from == null)
            return;

        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(firstVisibleItemPosition);
        if (holder == null)
            return;
        View child = holder.itemView;
        if (child == null)
            return;
        // When the next item starts a new section and the current item's bottom edge is above
        // headerHeight, the canvas shifts up so the next header pushes this one away. For example,
        // top -50, height 80 and header 60 give a shift of 30 - 60 = -30.
        int nextPosition = firstVisibleItemPosition + 1;
        boolean flag = false;
        if (nextPosition < items.size() && from != null
                && !from.equals(((CommonSelectBean) this.items.get(nextPosition)).getCustomTag())
                && child.getHeight() + child.getTop() < headerHeight) {
            // Paired with the restore below only when the shift is applied, which flag tracks.
            c.save();
            flag = true;
            // 当item的下边缘小于粘性头部高度时,将头部上移
            c.translate(0, child.getHeight() + child.getTop() - headerHeight);
        }
        // The band spans the parent's padded width at its top padding, and the text is centred as
        // in drawHeader, using the child's left padding as x.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight()
                , parent.getPaddingTop() + headerHeight, bgPaint);
        textPaint.getTextBounds(from, 0, from.length(), textBounds);
        c.drawText(from, child.getPaddingLeft(), parent.getPaddingTop()
                + headerHeight - (headerHeight / 2 - textBounds.height() / 2), textPaint);
        if (flag) {
            c.restore();
        }
    }
}
