/*
 * Draws grouped section headers for a RecyclerView whose rows are CommonSelectBean items grouped
 * by custom tag. getItemOffsets leaves a headerHeight gap above the first row and above each row
 * that starts a new tag, and onDraw paints a band with the tag into each visible gap. onDrawOver
 * paints the first visible row's band pinned at the top, pushed up as the next group arrives. All
 * three read the same items list by layout position and share the paints set up in the
 * constructor.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.xnframework.app.R;
import com.obdenix.ktframework.data.model.CommonSelectBean;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This scratch rect is reused by each text measurement so the tag can be centred vertically.
     */
    private Rect textBounds = new Rect();

    /**
     * This stays 0 when the context is null, so no space is reserved and the bands have no height.
     */
    private int headerHeight = 0;
    private ArrayList items;


    public StickyHeaderDecoration(Context context, ArrayList items) {
        this.items = items;

        if (context != null) {
            headerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp30);
            paint.setColor(context.getResources().getColor(R.color.windowBackground));

            textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.size_section));
            textPaint.setColor(context.getResources().getColor(R.color.textColorHint));
        }
    }

    /**
     * Fills the gap reserved above the child, then centres the tag in it. With headerHeight 90 and
     * text 30 high, the baseline sits 30 above the child's top margin edge. A null tag leaves the
     * band without text.
     */
    private void drawHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        c.drawRect(left, child.getTop() - params.topMargin - headerHeight,
                right, child.getTop() - params.topMargin, paint);
        if (((CommonSelectBean) items.get(position)).getCustomTag() == null) {
            return;
        }

        textPaint.getTextBounds(((CommonSelectBean) items.get(position)).getCustomTag(),
                0, ((CommonSelectBean) items.get(position)).getCustomTag().length(), textBounds);

        c.drawText(((CommonSelectBean) items.get(position)).getCustomTag(),
                child.getPaddingLeft(),
                child.getTop() - params.topMargin -(headerHeight/2 - textBounds.height() / 2),
                textPaint);
    }

    /**
     * Items are looked up by layout position, so this list has to stay in step with what the
     * RecyclerView lays out.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (items == null) {
            return;
        }

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        if (items.size() <= 0) {
            return;
        }

        if (position < 0 || position >= items.size()) {
            return;
        }

        // The first row always gets a gap, even with an empty tag. A later row gets one only when
        // its non-empty tag differs from the previous row's tag, and a null previous tag counts as
        // different.
        if (position == 0) {
            outRect.set(0, headerHeight, 0 ,0);
        } else {
            String tag = ((CommonSelectBean) items.get(position)).getCustomTag();
            if (!StringUtils.isEmpty(tag)
                    && !tag.equals(((CommonSelectBean) items.get(position - 1)).getCustomTag())) {
                outRect.set(0, headerHeight, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // This runs before the children are drawn, so the bands fill the gaps from getItemOffsets.
        // Children without RecyclerView layout params are skipped.
        super.onDraw(c, parent, state);

        if (parent == null) {
            return;
        }

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i ++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

            if (!(layoutParams instanceof RecyclerView.LayoutParams)) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
            if (params == null) {
                continue;
            }

            int position = params.getViewLayoutPosition();

            if (items == null || items.size() <= 0) {
                continue;
            }

            if (position < 0 || position >= items.size()) {
                continue;
            }

            if (position == 0) {
                drawHeader(c, left, right, child, params, position);
            } else {
                String tag = ((CommonSelectBean)items.get(position)).getCustomTag();
                if (!StringUtils.isEmpty(tag)
                        && !tag.equals(((CommonSelectBean)items.get(position - 1)).getCustomTag()))
                    drawHeader(c, left, right, child, params, position);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // The first visible position comes from LinearLayoutManager, so only it and its
        // subclasses, GridLayoutManager among them, get a pinned header.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

        if (position < 0) {
            return;
        }

        if (items == null || items.isEmpty()) {
            return;
        }

        if (position >= items.size()) {
            return;
        }

        String tag = ((CommonSelectBean) items.get(position)).getCustomTag();
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        if (child == null) {
            return;
        }

        boolean translate = false;

        // Push the sticky header up when the next group's header reaches it
        if ((position + 1) < items.size()) {
            // The shift is the first child's bottom minus headerHeight. With no padding or
            // margins, headerHeight 90 and a child 100 high whose top is at -50, the bottom is at
            // 50. The band moves up 40 and ends where the next group's band starts.
            if (tag != null && !tag.equals(((CommonSelectBean)items.get(position + 1)).getCustomTag())
                    && child.getHeight() + child.getTop() < headerHeight) {
                c.save();
                translate = true;
                c.translate(0, child.getHeight() + child.getTop() - headerHeight);
            }
        }

        // Drawn after the children, so this band covers whatever row scrolls under it.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + headerHeight, paint);

        if (tag != null) {
            textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
            c.drawText(tag, child.getPaddingLeft(), parent.getPaddingTop() + headerHeight -
                    (headerHeight / 2 - textBounds.height() / 2), textPaint);
        }

        // save and restore are paired only when a translation was applied.
        if (translate) {
            c.restore();
        }
    }
}
