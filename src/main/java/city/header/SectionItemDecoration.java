/*
 * Draws section headers for a RecyclerView list of CityBean rows, where list index i must match
 * layout position i. getItemOffsets reserves headerHeight pixels above row 0 and above each row
 * whose non-empty section differs from the row before. onDraw paints the background and section
 * text into those gaps. onDrawOver paints a pinned header for the first visible row on top of
 * everything and pushes it upward as the next section arrives. setSections swaps the list that all
 * three methods read.
 */
package city.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.mine.model.CityBean;
import com.obdenix.mobile.baseui.R;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;

/**
 * section 分割线
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private TextPaint textPaint;
    private Rect textBounds;
    private ArrayList<CityBean> sections;
    private int headerHeight;

    public SectionItemDecoration(Context context, ArrayList<CityBean> sections) {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new Rect();

        this.sections = sections;

        // Without a context, headerHeight stays 0 and the paints keep their default colour and
        // text size, so no gap is reserved.
        if(context != null) {
            headerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp30);
            mPaint.setColor(context.getResources().getColor(com.obdenix.xnframework.app.R.color.windowBackground));
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(com.obdenix.xnframework.app.R.dimen.size_section));
            textPaint.setColor(context.getResources().getColor(com.obdenix.xnframework.app.R.color.textColorHint));
        }

    }

    /**
     * Fills the headerHeight strip just above the row's top margin and writes the row's section
     * there; with headerHeight 90 and text 30 px tall, the baseline sits 90 / 2 - 30 / 2 = 30 px
     * above the row's margin edge.
     */
    private void drawHeader(Canvas c, int left, int right, View view, RecyclerView.LayoutParams params, int postition) {
        c.drawRect(left, view.getTop() - params.topMargin - headerHeight, right, view.getTop() - params.topMargin, mPaint);
        textPaint.getTextBounds(sections.get(postition).getSection(), 0, sections.get(postition).getSection().length(), textBounds);
        c.drawText(sections.get(postition).getSection(), view.getPaddingLeft(), view.getTop() - params.topMargin - (headerHeight / 2 - textBounds.height() / 2), textPaint);
    }

    public void setSections(ArrayList<CityBean> sections) {
        this.sections = sections;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if(sections == null) {
            return;
        }

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Rows outside the list get no offset, which keeps the get calls below in range.
        if (sections.size() <= 0 || position < 0 || position >= sections.size()) {
            return;
        }

        if (position == 0) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            String section = sections.get(position).getSection();

            // A row with an empty section never starts a header; for sections A, A, B, rows 0 and
            // 2 get the gap and row 1 does not.
            if (!StringUtils.isEmpty(section)) {
                if (!section.equals(sections.get(position - 1).getSection())) {
                    outRect.set(0, headerHeight, 0, 0);// 间距

                }
            }

        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if(parent == null) {
            return;
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if(childAt == null) {
                continue;
            }
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if(!(layoutParams instanceof RecyclerView.LayoutParams)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;

            if(params == null) {
                continue;
            }

            int position = params.getViewLayoutPosition();
            // The position checks and header rule here repeat getItemOffsets, so headers are drawn
            // only into gaps that were reserved; changing one without the other leaves blank or
            // overlapping strips.
            if(sections == null || sections.size() <= 0 || position < 0 || position >= sections.size()) {
                continue;
            }

            if (position == 0) {
                drawHeader(c, left, right, childAt, params, position);

            } else {
                String section = sections.get(position).getSection();
                if (!StringUtils.isEmpty(section)) {
                    if (!section.equals(sections.get(position - 1).getSection())) {
                        drawHeader(c, left, right, childAt, params, position);

                    }
                }

            }

        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(parent == null) {
            return;
        }

        // Only a LinearLayoutManager can report the first visible row here; other layout managers
        // get no pinned header.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {

            //获取可视的第一个view
             int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (position < 0) {
                return;
            }
            if(sections == null || sections.isEmpty()) {
                return;
            }
            if(position >= sections.size()) {
                return;
            }
            String section = sections.get(position).getSection();
            RecyclerView.ViewHolder mHeadHolder = parent.findViewHolderForLayoutPosition(position);
            View mHeadView = mHeadHolder == null ? null : mHeadHolder.itemView;
            if(mHeadView == null) {
                return;
            }
            boolean flag = false;
            // When the next row starts a new section and the first visible row's bottom (top +
            // height) is above headerHeight, the pinned header is shifted up by the difference;
            // with headerHeight 90, top -40 and height 100, the shift is 60 - 90 = -30 px.
            if ((position + 1) < sections.size() && section != null && !section.equals(sections.get(position + 1).getSection())) {
                if (mHeadView.getHeight() + mHeadView.getTop() < headerHeight) {
                    c.save();
                    flag = true;
                    //向上平移
                    c.translate(0, mHeadView.getHeight() + mHeadView.getTop() - headerHeight);
                }
            }


            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                    parent.getPaddingTop() + headerHeight, mPaint);
            textPaint.getTextBounds(section, 0, section.length(), textBounds);
            c.drawText(section, mHeadView.getPaddingLeft(),
                    parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2), textPaint);

            // The canvas is restored only when it was saved above, keeping save and restore calls
            // paired.
            if (flag) {
                c.restore();
            }

        }
    }
}
