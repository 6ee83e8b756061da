/*
 * Vertical index strip that draws a caller-supplied list of string items and turns touches into
 * item selections. Rows are sized as if all 28 LETTERS entries filled the padded height, and the
 * shorter item block is centred; onDraw and dispatchTouchEvent use the same integer arithmetic, so
 * a touch lands on the row drawn there. Each new row reports to the listener, shows in the
 * optional tip view and is highlighted; lifting or cancelling clears the selection and hides the
 * tip.
 */
package com.obdenix.report.widget.classify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdenix.mobile.baseui.R;
import com.obdenix.mobile.baseui.utils.ExStringUtils;
import com.obdenix.toolkit.util.StringUtils;
import com.obdenix.toolkit.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LetterSideIndexBar extends View {

    /**
     * Only the length, 28, is used: as the row count dividing the height and as an upper bound on
     * the touch index; the letters themselves are never drawn.
     */
    private static final String[] LETTERS = new String[]{"#", "A", "B",
            "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z","*"};

    /**
     * Raw list whose elements are cast to String when drawn and touched, so callers must supply
     * strings.
     */
    private List items;
    private int selectedIndex = -1;// 触摸到的index，初值为-1
    private OnIndexChangedListener listener;
    private TextView tipView;
    private Paint paint = new Paint();

    public LetterSideIndexBar(Context context) {
        this(context, null);
    }

    public LetterSideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LetterSideIndexBar setTipView(TextView tipView) {
        this.tipView = tipView;
        return this;
    }

    /**
     * Copies the elements into a list this view owns, so later changes to the caller's list are
     * not shown; null leaves the bar empty.
     */
    public void setItems(ArrayList items) {
        if (this.items == null) {
            this.items = new ArrayList();
        } else {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        if (items == null) {
            return true;
        }

        final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Height of the whole item block, not one row: a 560 px height gives 560 / 28 = 20 per
        // row, times 10 items = 200, topPadding 180, and a touch at y = 230 maps to 50 / 200 * 10
        // = 2.5, cast to index 2.
        final int itemHeight = viewHeight / LETTERS.length * items.size();
        final int topPadding = (viewHeight - itemHeight) / 2; // 使字母垂直居中
        // The cast truncates toward zero, so a touch up to one row above the block still gives
        // index 0; the division is in float, so a zero itemHeight does not throw.
        final int newSelectedIndex = (int) ((y - topPadding) / itemHeight * items.size());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of row notifies, so dragging inside one row fires once; the reset
                // to -1 on release makes the next press count.
                if (oldSelectedIndex != newSelectedIndex) {
                    if (newSelectedIndex >= 0 && newSelectedIndex < LETTERS.length) {
                        if (items != null && newSelectedIndex >= 0 && newSelectedIndex < items.size()) {
                            if (listener != null) {
                                listener.onIndexChanged((String) items.get(newSelectedIndex),
                                        newSelectedIndex);
                            }

                            if (tipView != null) {
                                String tip = ExStringUtils.getString((String) items.get(newSelectedIndex));
                                // Only the tip text is replaced; the listener above still receives
                                // "#".
                                if ("#".equals(tip)) tip = "推荐";
                                if (!StringUtils.isBlank(tip)) {
                                    tipView.setText(tip);
                                    tipView.setVisibility(View.VISIBLE);
                                }
                            }
                            // Updated only for a valid index, so sliding past either end keeps the
                            // last highlighted row.
                            selectedIndex = newSelectedIndex;
                            invalidate();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                if (tipView != null) tipView.setVisibility(View.GONE);
                invalidate();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null || items.size() <= 0) {
            return;
        }
        final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        final int singleHeight = viewHeight / LETTERS.length;
        // Same arithmetic as the touch handler: for 10 items in 560 px the block starts at 180 and
        // row i has its baseline at 180 + 20 * (i + 1).
        final int topPadding = (viewHeight - items.size() * singleHeight) / 2;

        for (int i = 0; i < items.size(); i++) {
            final String title = (String) items.get(i);
            if (!isInEditMode()) {
                paint.setColor(Utils.getApp().getResources().getColor(com.obdenix.xnframework.app.R.color.textColorHint));
            }
           paint.setAntiAlias(true);
            paint.setTextSize(Utils.getApp().getResources().getDimensionPixelSize(R.dimen.sp13));

            paint.setTypeface(Typeface.DEFAULT_BOLD);

            if (i == selectedIndex) {
                paint.setColor(Utils.getApp().getResources().getColor(com.obdenix.xnframework.app.R.color.colorPrimary));
                paint.setFakeBoldText(true);
            }
            // 使字母水平居中
            final float x = getPaddingLeft() + viewWidth / 2 - paint.measureText(title) / 2;
            // 绘制时y坐标对应的是字母基线(y无限接近baseLine，但是永远不可能等于baseLine)
            paint.getFontMetrics();
            final float baseLine = (singleHeight * i) + topPadding + singleHeight;
            canvas.drawText(title, x, baseLine, paint);
            // Clearing the paint keeps the selected row's colour and fake bold from carrying over,
            // since every setting is applied again at the top of the loop.
            paint.reset(); // 重新设置画笔
        }
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口
     */
    public interface OnIndexChangedListener {
        /**
         * @param text  选中的字母
         * @param index 选中的index
         */
        void onIndexChanged(String text, int index);
    }

}
