/*
 * Draws month group headers for a RecyclerView whose items are MeetingListBean objects held in a
 * raw ArrayList. getItemOffsets reserves headerHeight pixels above position 0 and above every item
 * whose month string differs from the one before it. onDraw paints a background bar and the month
 * text into each reserved gap, and onDrawOver paints a pinned header for the first visible item at
 * the top of the list. All three read the same items list and apply the same month comparison, so
 * they must stay in step or headers will overlap rows. setItems only swaps the list reference, and
 * every element must be a MeetingListBean or the casts throw.
 */
package app.torvonia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.home.model.MeetingListBean;
import com.obdenix.mobile.baseui.R;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;

public class MonthHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stays zero when the constructor gets a null context; then no space is reserved and header
     * bars have zero height.
     */
    private int headerHeight;
    /**
     * Indexed by layout position; each element is cast to MeetingListBean when read.
     */
    private ArrayList items;

    private Paint headerBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint headerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Shared across every draw, so each text measurement overwrites the previous one.
     */
    private Rect textBounds =new Rect();//用于存放测量文字Rect


    /**
     * Keeps the caller's list reference itself, so later changes to that list are seen here.
     */
    public MonthHeaderDecoration(Context context, ArrayList bea) {
        items = bea;
        if (context != null) {
            //指定头部的高度
            headerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp30);

            headerBackgroundPaint.setColor(context.getResources().getColor(com.obdenix.xnframework.app.R.color.windowBackground));
            headerTextPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp15));
            headerTextPaint.setColor(context.getResources().getColor(com.obdenix.xnframework.app.R.color.textColorHint));
        }
    }

    /**
     * Fills the gap left by getItemOffsets, which runs from headerHeight above the child's top
     * margin down to that margin, then centers the month text inside it. Example: with
     * headerHeight 90 and a text height of 30, the baseline sits 30 px above the margin, so the
     * text spans from 60 to 30 px above it, the middle of the 90 px gap. The child's left padding
     * is used as the absolute x.
     */
    private void drawHeader(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position){
        //绘制该view 的 header
        canvas.drawRect(left,
                child.getTop() - layoutParams.topMargin - headerHeight,
                right,
                child.getTop() - layoutParams.topMargin,
                headerBackgroundPaint);
        //计算baseLine实现文本的垂直居中
        headerTextPaint.getTextBounds(((MeetingListBean) items.get(position)).getCustomShowMonth(), 0, ((MeetingListBean) items.get(position)).getCustomShowMonth().length(),textBounds);
        canvas.drawText(((MeetingListBean) items.get(position)).getCustomShowMonth(),
                child.getPaddingLeft(),
                child.getTop() - layoutParams.topMargin - (headerHeight / 2 - textBounds.height() / 2),//baseLine : header高度的中间 - 文字高度一半
                headerTextPaint);
    }



    /**
     * 设置新的item数据集
     *
     * @param data 重设后的数据集合
     */
    public void setItems(ArrayList data) {
        this.items = data;
    }

    /**
     * 为对应位置设置距离
     * RecyclerView通过outRect参数设置每个item的偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (items == null) return;
        // The layout position is used so that the same index is looked up here as in onDraw.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (items.size() <= 0
                || position < 0
                || position >= items.size()) return;
        // Example: months Jan, Jan, Feb give offsets at positions 0 and 2 only. An item whose
        // month StringUtils.isEmpty reports as empty gets no offset unless it is first.
        if (position == 0) {
            //如果是第一项，需要设置距离(header的高度)
            outRect.set(0, headerHeight, 0, 0);
        } else {
            //如果月份相同则无需设置距离，否则需要设置(headerHeight大小)
            String itemPreStr = ((MeetingListBean) items.get(position)).getCustomShowMonth();
            if (!StringUtils.isEmpty(itemPreStr)) {
                String preItem = ((MeetingListBean) items.get(position - 1)).getCustomShowMonth();
                if (!itemPreStr.equals(preItem)) {
                    //说明是新的月份分组，则需要设置距离
                    outRect.set(0, headerHeight, 0, 0);
                }
            }

        }
    }


    /**
     * 为可见的item绘制其头部的header。
     *
     * @param c      canvas画布
     * @param parent RecyclerView
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (parent == null) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are visited, so headers are drawn just for rows that are
        // currently laid out.
        final int childCount = parent.getChildCount();

        // Draw Header
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (!(lp instanceof RecyclerView.LayoutParams)) {
                continue;
            }
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) lp;
            if (layoutParams == null) {
                continue;
            }
            final int position = layoutParams.getViewLayoutPosition();
            if (items == null || items.size() <= 0
                    || position < 0
                    || position >= items.size()) continue;

            // Uses the same rule as getItemOffsets, so a header is painted only where space was
            // reserved for it.
            if (position == 0) {
                //第一项一定要绘制header
                drawHeader(c, left, right, child, layoutParams, position);
            } else {
                //其他项需要根据月份是否相同来判断是否需要绘制header
                String itemPreStr = ((MeetingListBean) items.get(position)).getCustomShowMonth();
                if (!StringUtils.isEmpty(itemPreStr)) {
                    String preItem = ((MeetingListBean) items.get(position - 1)).getCustomShowMonth();
                    if (!itemPreStr.equals(preItem)) {
                        drawHeader(c, left, right, child, layoutParams, position);
                    }
                }
            }
        }
    }


    /**
     * 在最上层绘制
     * 绘制在最上层目的是头部有个停靠Header 的功能，即头部永远显示一个悬浮头部（悬浮在recyclerView上）。
     * 在滑动到该item、但该item还没到最上面时，实现头部的跟随移动。
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and is accepted too; any other layout
        // manager gets no pinned header.
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        //确定该布局中正在显示的第一个item(也就是最上面item)
        int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (firstPosition >= 0 && items != null && !items.isEmpty() && firstPosition < items.size()) {
            boolean translated = false;
            String monthId = ((MeetingListBean) items.get(firstPosition)).getCustomShowMonth();
            // Only null is rejected here, so an empty month still draws an empty pinned bar.
            if (monthId == null) {
                return;
            }

            //获取该RecyclerView正在显示的第一个item对应的View
            RecyclerView.ViewHolder firstHolder = parent.findViewHolderForLayoutPosition(firstPosition);
            if (firstHolder == null) {
                return;
            }
            View firstView = firstHolder.itemView;
            if (firstView == null) {
                return;
            }
            //判断条件：下一项月份不同，且该item底部已进入header区域时，header随之上移。
            if (firstPosition + 1 < items.size() && monthId != null && !monthId.equals(((MeetingListBean) items.get(firstPosition + 1)).getCustomShowMonth())
                    && firstView.getHeight() + firstView.getTop() < headerHeight) {//说明满足要跟随移动的条件
                // This save and the matching restore below keep the translation from affecting
                // anything drawn on this canvas afterwards.
                c.save();//保存画布当前的状态
                translated = true;
                //其Header随着其移动而移动
                c.translate(0, firstView.getHeight() + firstView.getTop() - headerHeight);
            }
            c.drawRect(parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getRight() - parent.getPaddingRight(),
                    parent.getPaddingTop() + headerHeight,//绘制到header自带高度即可
                    headerBackgroundPaint);

            // Uses the same centering as drawHeader, measured from the bottom of the pinned bar at
            // paddingTop + headerHeight.
            headerTextPaint.getTextBounds(monthId, 0, monthId.length(),textBounds);
            c.drawText(monthId,
                    firstView.getPaddingLeft(),
                    parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2),//baseLine
                    headerTextPaint);
            if (translated) {
                //还原画布为初始状态
                c.restore();
            }
        }
    }

}
