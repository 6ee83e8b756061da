/*
 * Pages through an Adapter's views as one continuous document. The current page and a few
 * neighbours are kept as children keyed by adapter index, with previous and next pages placed
 * beside the current one when the horizontal-scroll setting is on and above and below it
 * otherwise. Touches go to a ScaleGestureDetector and a GestureDetector, whose callbacks only add
 * to mXScroll/mYScroll or change mScale and then request layout. onLayout2 consumes those pending
 * offsets, moves mCurrent when the page crosses the view's centre line, recycles far-away children
 * through mViewCache and positions the pages. Flings, edge taps and finger lifts start the
 * Scroller, and run() feeds its progress back into the same offset fields, so layout is the single
 * place where position changes take effect.
 */
package com.github.zalratec.app.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;
import android.widget.Toast;

import com.github.zalratec.app.common.ApplicationParams;
import com.github.zalratec.pdf.model.Hit;
import com.github.zalratec.pdf.model.Stepper;
import com.github.zalratec.pdf.ui.adapter.MuPDFPageAdapter;
import com.obdenix.mobile.mupdf.R;
import com.obdenix.toolkit.util.ScreenUtils;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Acts as its own listener for pan, fling, tap, double tap and pinch, and as the Runnable handed
 * to the Stepper, so run() is where Scroller progress is applied to the layout.
 */
public class BaseDocView extends AdapterView<Adapter> implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener, Runnable {
    private static final String TAG = "ReaderView";

    /**
     * MIN_SCALE and MAX_SCALE are static yet reassigned by init, refresh and measureView, so all
     * instances share the latest values; onScale and onDoubleTap keep mScale inside this range.
     */
    private static float MIN_SCALE = 1.0f;
    private static float MAX_SCALE = 5.0f;
    // 双击缩放比例
    private static float DOUBLE_SCALE = 2.5f;
    /**
     * Minimum movement in pixels, on either axis, before touch_move hands another point to the
     * page's drawing; smaller moves are dropped and mX/mY keep the last accepted point.
     */
    private static final float TOUCH_TOLERANCE = 2;

    private Context mContext;// activity普通上下文

    private Adapter mAdapter;// 视图适配器
    private Mode mMode = Mode.Viewing;// 浏览模式-默认

    private boolean tapDisabled = false;//禁用点击事件
    /**
     * Computed in setup as a third of the screen width or height; taps closer than this to the
     * leading or trailing edge turn pages in onSingleTapConfirmed.
     */
    private int tapPageMargin;//触屏页边距

    /**
     * Times in milliseconds of the last first-page and last-page toasts; null until one is shown,
     * and onLayout2 shows another only when more than 3000 ms have passed.
     */
    private Long firstToastTime;
    private Long lastToastTime;
    /**
     * Recomputed at the start of every onLayout2 and set true by setDisplayedViewIndex; in
     * vertical mode a page switch in onLayout2 needs this flag or a nonzero mYScroll.
     */
    private boolean mIsClickForword = false;

    /**
     * These hooks are empty here and are called by this class: onMoveOffChild and onMoveToChild
     * around each change of mCurrent, onSettle and onUnsettle posted to the message queue,
     * onNotInUse before a child is cached, onDocMotion on each viewing scroll, and onHit after
     * each confirmed tap.
     */
    protected void onMoveToChild(int i) {
    }

    protected void onMoveOffChild(int i) {

    }

    protected void onSettle(View view) {

    }

    protected void onUnsettle(View view) {

    }

    protected void onNotInUse(View view) {
    }

    protected void onDocMotion() {
    }

    protected void onHit(Hit item) {
    }

    /**
     * Called for each newly created child in getOrCreateChild, and again for every live child by
     * resetupChildren.
     */
    protected void onChildSetup(int i, View child) {
    }

    /**
     * No child is ever reported as selected, so this returns null in every case.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * An axis wins only when its component is more than twice the other: (300, 100) gives
     * MOVING_RIGHT, while (300, 200) gives MOVING_DIAGONALLY because 300 is not above 400; zero
     * velocity also counts as diagonal.
     */
    private static int directionOfTravel(float vx, float vy) {
        if (Math.abs(vx) > 2 * Math.abs(vy))
            return (vx > 0) ? MOVING_RIGHT : MOVING_LEFT;
        else if (Math.abs(vy) > 2 * Math.abs(vx))
            return (vy > 0) ? MOVING_DOWN : MOVING_UP;
        else
            return MOVING_DIAGONALLY;
    }

    private static final int MOVING_DIAGONALLY = 0;
    private static final int MOVING_LEFT = 1;
    private static final int MOVING_RIGHT = 2;
    private static final int MOVING_UP = 3;
    private static final int MOVING_DOWN = 4;

    /**
     * Pixels by which onFling widens the scroll bounds; a fling only starts while the origin lies
     * inside this widened rectangle.
     */
    private static final int FLING_MARGIN = 100;
    /**
     * Space in pixels between neighbouring pages; onLayout2 adds half of it to each page edge when
     * testing the centre line.
     */
    private static final int GAP = 20;
    private boolean isVerticalScrollInit = false;
    /**
     * Last point accepted by touch_start or touch_move in drawing mode.
     */
    private float mX;
    private float mY;

    /**
     * Viewing lets gestures pan, zoom and turn pages; Selecting sends scroll gestures to text
     * selection on the displayed page; Drawing also feeds raw touch points to touch_start and
     * touch_move while the detectors keep running.
     */
    public enum Mode {
        Viewing, Selecting, Drawing
    }

    public BaseDocView(Context context) {
        super(context);
        init(context);
    }

    public BaseDocView(Context context, AttributeSet set) {
        super(context, set);
        // In the layout editor the detectors, Scroller and Stepper are left null, and onLayout2
        // also returns early in edit mode.
        if (isInEditMode()) {
            // Skip setup in the graphical editor
            mGestureDetector = null;
            mScaleGestureDetector = null;
            mScroller = null;
            mStepper = null;
        } else {
            init(context);
        }
    }

    public BaseDocView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        init(context);
    }

    /**
     * Creates the detectors, Scroller and Stepper before setup computes tapPageMargin; the Stepper
     * receives this view both as view and as Runnable.
     */
    private void init(Context context) {
        mContext = context;
        ApplicationParams.Companion.getInstance().readHorizontalScroll();
        MIN_SCALE = 1.0f;
        // The single-listener GestureDetector constructor also registers the listener for double
        // taps when it implements OnDoubleTapListener, which this class does, so onDoubleTap and
        // onSingleTapConfirmed are delivered.
        mGestureDetector = new GestureDetector(this);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mScroller = new Scroller(context);
        mStepper = new Stepper(this, this);
        setup();
    }

    /**
     * Returns false only when the view is on screen and its visible rectangle is at least its
     * measured size, meaning wholly visible; a clipped or off-screen view gives true. onLayout2
     * uses it to tell whether the first or last page is fully showing.
     */
    protected boolean isCover(View view) {
        Rect rectf = new Rect();
        boolean isShow = view.getGlobalVisibleRect(rectf);
        if (isShow && rectf.width() >= view.getMeasuredWidth() && rectf.height() >= view.getMeasuredHeight()) {
            return false;
        }
        return true;
    }

    /**
     * Measures the child at its natural size, then fits it to this view and multiplies by mScale.
     * Example: a 600x800 page in a 1080x1920 view gives min(1.8, 2.4) = 1.8, so at mScale 1 it is
     * measured as 1080x1440.
     */
    private void measureView(View v) {
        //检测是全屏+放大，且把缩放范围全局性重置
        v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // In landscape the fit uses width alone, so a page can be taller than the view, and the
        // zoom range is reset to 1..5.
        float fixScale = Math.min((float) getWidth() / (float) v.getMeasuredWidth(), (float) getHeight() / (float) v.getMeasuredHeight());
        if (getWidth() > getHeight()) {
            fixScale = (float) getWidth() / (float) v.getMeasuredWidth();
            MIN_SCALE = 1.0f;
            MAX_SCALE = MIN_SCALE * 5.0f;
        }
        v.measure(MeasureSpec.makeMeasureSpec((int) (v.getMeasuredWidth() * fixScale * mScale), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (v.getMeasuredHeight() * fixScale * mScale), MeasureSpec.EXACTLY));
    }

    /**
     * Zoom applied on top of the fit-to-view factor in measureView.
     */
    private float mScale = 1.0f;// 当前缩放比例
    /**
     * Raw scale factors from each onScale step, newest first; cleared when a pinch begins.
     */
    private final LinkedList<Float> mScaleCache = new LinkedList<Float>();// 缩放队列
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;//缩放监听
    private Scroller mScroller;
    private Stepper mStepper;//步进器

    /**
     * The margin follows the axis onSingleTapConfirmed tests: screen width in horizontal-scroll
     * mode, screen height otherwise.
     */
    private void setup() {
        ApplicationParams.Companion instance = ApplicationParams.Companion;
        // 侧滑模式
        if (instance.getInstance().readHorizontalScroll()) {
            tapPageMargin = ScreenUtils.getScreenWidth() / 3;
        }
        else {
            tapPageMargin = ScreenUtils.getScreenHeight() / 3;
        }
    }

    /**
     * Casts each live child to IBaseDocView and passes the call on; only children still in
     * mChildViews are reached.
     */
    protected void onDestory() {
        for (int child = 0; child < mChildViews.size(); child++) {
            IBaseDocView baseDocView = (IBaseDocView) mChildViews.valueAt(child);
            baseDocView.onDestory();
        }
    }

    public void setMode(Mode m) {
        mMode = m;
    }

    public Mode getMode() {
        return mMode;
    }

    /**
     * Detached children kept for reuse as the convertView in getOrCreateChild; filled when
     * onLayout2 drops views and emptied on a full reset.
     */
    private final LinkedList<View> mViewCache = new LinkedList<View>();

    /**
     * Live children keyed by adapter index; sparse because only pages near mCurrent are kept.
     */
    public final SparseArray<View> mChildViews = new SparseArray<View>(3);
    /**
     * When true the next onLayout2 discards every child and rebuilds around mCurrent; set by
     * refresh and setDisplayedViewIndex.
     */
    private boolean mResetLayout;
    /**
     * Both offsets are pending: onLayout2 adds them to the current page's position and then resets
     * them to zero.
     */
    private int mXScroll, mYScroll; // scroll amounts in x and y
    private boolean mUserInteracting; // Whether the user is interacting
    /**
     * True between onScaleBegin and onScaleEnd; onScroll and onFling do not move the page
     * meanwhile.
     */
    private boolean mScaling;
    /**
     * Focus of the previous onScale step, or -1 before the first step of a pinch so no pan is
     * added then.
     */
    private float mLastScaleFocusX, mLastScaleFocusY;
    /**
     * Scroller position last applied by run(); every start of the Scroller resets both to 0 so
     * run() adds only the change since its previous call.
     */
    private int mScrollerLastX;
    private int mScrollerLastY;
    private int mCurrent; // Adapter's index for the current view


    /**
     * An OutOfMemoryError raised while laying out pages is caught and ignored, so that pass ends
     * with the children wherever they were.
     */
    protected void onLayout(boolean flag, int l, int t, int r, int b) {
        super.onLayout(flag, l, t, r, b);
        try {
            onLayout2(flag, l, t, r, b);
        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Runs in order: decide from the pending offset whether the current page crossed the centre
     * line and move mCurrent, drop far children or all of them on reset, clamp offsets at the
     * document ends in vertical mode, then position the current page and its two neighbours.
     */
    private void onLayout2(boolean changed, int l, int t, int r, int b) {
        if (isInEditMode()) {
            return;
        }
        View cv = mChildViews.get(mCurrent);
        View nextView = mChildViews.get(mCurrent + 1);
        View preView = mChildViews.get(mCurrent - 1);
        // True when either neighbour child is missing, the next page starts below the view's
        // bottom, or the current page's top is exactly 0.
        mIsClickForword = nextView == null || cv == null || nextView.getTop() > getHeight() || cv.getTop() == 0;
        int cvOffset;

        if (!mResetLayout) {
            // Preserve current view ...
            if (cv != null) {
                // Far edges of the current page after pending scroll, plus half a gap and its
                // centring offset. Example: left 0, width 1080, offset 0, mXScroll -600 gives 0 +
                // 1080 + 0 + 10 - 600 = 490, under the 540 centre of a 1080-wide view, so the page
                // has moved past the midline.
                Point cvOffsets = subScreenSizeOffset(cv);

                int[] cViewRect = new int[]{
                        cv.getLeft() + cv.getMeasuredWidth() + cvOffsets.x + GAP / 2 + mXScroll,
                        cv.getTop() + cv.getMeasuredHeight() + cvOffsets.y + GAP / 2 + mYScroll
                };

                int[] pvDomain = new int[]{getWidth() / 2, getHeight() / 2};
                // 0 means pages run horizontally, 1 vertically.
                int orientation = ApplicationParams.Companion.getInstance().readHorizontalScroll() ? 0 : 1;

                // 当前页移过屏幕中线时切换到下一页
                boolean move;
                // Pages taller than half the view switch when their far edge passes the centre;
                // shorter pages switch only once the next page's bottom is above the view's
                // bottom.
                if (orientation == 0) {
                    move = cViewRect[0] < pvDomain[0];
                } else if (cv.getHeight() > getHeight() / 2) {
                    move = cViewRect[1] < pvDomain[1];
                } else {
                    move = nextView != null && nextView.getBottom() < getHeight();
                }
                // Horizontal mode always accepts the switch; vertical mode also needs motion or
                // the click flag, and needs index mCurrent + 1 to exist for tall pages or mCurrent
                // + 2 for short ones.
                if (move && (orientation == 0 || (mYScroll != 0 || mIsClickForword) && ((cv.getHeight() > getHeight() / 2
                        && mCurrent + 1 < mAdapter.getCount()) || (cv.getHeight() <= getHeight() / 2 && mCurrent + 2
                        < mAdapter.getCount())))) {

                    // onUnsettle is posted for the page being left before mCurrent changes; the
                    // local page reference still holds the old page for the rest of this pass.
                    postUnsettle(cv);
                    mStepper.prod();
                    onMoveOffChild(mCurrent);
                    onMoveToChild(++mCurrent);
                }

                // Near edges minus half a gap; when they reach the centre line the page has moved
                // back far enough to select the previous page.
                int[] cViewRect2 = new int[]{
                        cv.getLeft() - cvOffsets.x - GAP / 2 + mXScroll, cv.getTop() - cvOffsets.y - GAP / 2 + mYScroll
                };

                // 当前页移到屏幕中线之后时切换到上一页
                if (orientation == 0) {
                    move = cViewRect2[0] >= pvDomain[0];
                } else if (cv.getHeight() > getHeight() / 2) {
                    move = cViewRect2[1] >= pvDomain[1];
                } else if (preView != null) {
                    // For short pages the previous page must lie wholly below the view's top edge.
                    move = preView.getTop() > 0;
                }
                // Mirror of the forward test: tall pages need mCurrent > 0, while short pages step
                // back only when mCurrent - 1 > 0, that is from index 2 or higher.
                if (move && (orientation == 0 || (mYScroll != 0 || mIsClickForword) && ((cv.getHeight()
                        > getHeight() / 2 && mCurrent > 0) || (cv.getHeight() <= getHeight() / 2 && mCurrent - 1
                        > 0)))) {
                    postUnsettle(cv);//解绑
                    mStepper.prod();
                    onMoveOffChild(mCurrent);
                    onMoveToChild(--mCurrent);
                }
            }

            // ...and its subviews if visible
            //在mChildViews中找出离当前页过远的视图并移除
            int n = mChildViews.size();
            // Keys are copied first because removing from the SparseArray while walking it would
            // shift its positions.
            int[] remove = new int[n];
            for (int i = 0; i < n; i++) {
                remove[i] = mChildViews.keyAt(i);
            }
            for (int i : remove) {
                // Remove views too far from the current one
                View v = mChildViews.get(i);
                // Short pages keep four neighbours on each side, pages taller than half the view
                // keep one; a page exactly half the view height, or no current page, matches
                // neither branch and nothing is removed.
                if ((cv != null && cv.getHeight() < getHeight() / 2) && (i < mCurrent - 4 || i > mCurrent + 4)) {
                    // onNotInUse runs before the view is cached and detached, so subclasses still
                    // see it attached.
                    onNotInUse(v);
                    mViewCache.add(v);
                    removeViewInLayout(v);
                    mChildViews.remove(i);
                } else if (cv != null && cv.getHeight() > getHeight() / 2 && (i < mCurrent - 1 || i > mCurrent + 1)) {

                    onNotInUse(v);
                    mViewCache.add(v);
                    removeViewInLayout(v);
                    mChildViews.remove(i);
                }

            }
        } else {
            // Pending offsets are discarded and the cache is emptied too, so every child is
            // rebuilt by the adapter without a convertView.
            mResetLayout = false;
            mYScroll = mXScroll = 0;
            // Remove all children and reset layout
            int childCount = mChildViews.size();
            for (int i = 0; i < childCount; i++) {
                View v = mChildViews.valueAt(i);
                onNotInUse(v);
                mViewCache.add(v);
                removeViewInLayout(v);
            }
            mChildViews.clear();
            mViewCache.clear();
            mStepper.prod();
        }

        ApplicationParams.Companion instance2 = ApplicationParams.Companion;
        // Horizontal mode drops vertical pan while zoomed below 1; vertical mode cancels any pan
        // that would pull a page edge already inside the view further in.
        if (instance2.getInstance().readHorizontalScroll() && mScale < 1) {
            mYScroll = 0;
        } else if (!instance2.getInstance().readHorizontalScroll() && cv != null) {
            IBaseDocView headerView = (IBaseDocView) getDisplayedView();
            if (mXScroll > 0 && cv.getLeft() > l) {
                mXScroll = 0;
            }

            if (mXScroll < 0 && cv.getRight() < r) {
                mXScroll = 0;
            }

            // Downward pan stops when the page's top is already below the view's top and either
            // the displayed page reports page 0 or child 0 is wholly visible; the first-page toast
            // is shown at most once per 3 seconds.
            if (mYScroll > 0 && cv.getTop() > t && (headerView.getPage() == 0 || (mChildViews.get(0) != null && !isCover(mChildViews.get(0))))) {
                mYScroll = 0;
                if (firstToastTime == null || (System.currentTimeMillis() - firstToastTime) > 3000) {
                    Toast.makeText(mContext, "文档已是第一页", Toast.LENGTH_SHORT).show();
                    firstToastTime = System.currentTimeMillis();
                }
            }

            // Same rule at the other end, using the document page count from ApplicationParams to
            // find the last index.
            if (mYScroll < 0 && cv.getBottom() < b && (headerView.getPage() == instance2.getInstance().getDocumentPageCount() - 1 || (mChildViews.get(instance2.getInstance().getDocumentPageCount() - 1) != null && !isCover(mChildViews.get(instance2.getInstance().getDocumentPageCount() - 1))))) {
                mYScroll = 0;
                if (lastToastTime == null || (System.currentTimeMillis() - lastToastTime) > 3000) {
                    Toast.makeText(mContext, "文档已是最后一页", Toast.LENGTH_SHORT).show();
                    lastToastTime = System.currentTimeMillis();
                }
            }
        }

        // True when mCurrent has no child yet, as on first layout, after a reset or after an index
        // change; the new child is then placed at its centring offset instead of its old position
        // plus scroll.
        boolean bmOutOfMem = false;
        if (mChildViews.get(mCurrent) == null) {
            bmOutOfMem = true;
        }
        cv = getOrCreateChild(mCurrent);

        Point cvOffsets = subScreenSizeOffset(cv);
        int layoutTop = t;

        if (bmOutOfMem)
            cvOffset = cvOffsets.x;
        else
            cvOffset = cv.getLeft() + mXScroll;

        l = cvOffset;

        if (bmOutOfMem) {
            cvOffset = cvOffsets.y;
        } else
            cvOffset = cv.getTop() + mYScroll;

        t = cvOffset;

        // Offsets are consumed here; every later step works from the computed l, t, r, b.
        mYScroll = 0;
        mXScroll = 0;
        r = l + cv.getMeasuredWidth();
        b = t + cv.getMeasuredHeight();

        // Scroll now we know the view dimensions
        if (!mUserInteracting && mScroller.isFinished()) {
            // With no finger down and no animation running, the page is pulled into its scroll
            // bounds: on both axes in horizontal mode, on x only in vertical mode so pages stay
            // where the vertical pan left them.
            if (instance2.getInstance().readHorizontalScroll()) {
                Point corr1 = getCorrection(getScrollBounds(l, t, r, b));
                r += corr1.x;
                l += corr1.x;
                b += corr1.y;
                t += corr1.y;
            }

            if (!instance2.getInstance().readHorizontalScroll()) {
                IBaseDocView headerView = (IBaseDocView) getDisplayedView();
                Point corr = getCorrection(getScrollBounds(l, t, r, b));
                r += corr.x;
                l += corr.x;

                View firstPageView = mChildViews.get(0);
                //判断不是第一页
                if (mScale == 1 && cv.getHeight() < getHeight() / 2 && firstPageView != null && firstPageView.getTop() + mYScroll > layoutTop) {
                    // At zoom 1 with short pages, if child 0's top is below the original top edge,
                    // the current page is placed one page height plus 10 pixels down.
                    t = cv.getMeasuredHeight() + 10;
                    b = t + cv.getMeasuredHeight();
                }
            }
        } else if (instance2.getInstance().readHorizontalScroll() && cv.getMeasuredHeight() <= getHeight()) {
            // While a finger is down or the Scroller runs, only the cross axis is corrected, and
            // only when the page fits in it.
            Point corr = getCorrection(getScrollBounds(l, t, r, b));
            t += corr.y;
            b += corr.y;
        } else if (!instance2.getInstance().readHorizontalScroll() && cv.getMeasuredWidth() <= getWidth()) {
            Point corr = getCorrection(getScrollBounds(l, t, r, b));
            r += corr.x;
            l += corr.x;

            // The first page is kept from sliding below the view's top during vertical
            // interaction.
            if (t > 0 && mCurrent == 0) {
                t = 0;
            }
            b = t + cv.getMeasuredHeight();
        }
        cv.layout(l, t, r, b);
        // Neighbours are created if missing and placed GAP plus both centring offsets away,
        // centred on the current page across the scroll axis. Vertical example: current top 100,
        // previous height 1440, offsets 0 gives top 100 - 1440 - 20 = -1360 and bottom 80.
        if (mCurrent > 0) {
            View prevView = getOrCreateChild(mCurrent - 1);
            Point prevOffsets = subScreenSizeOffset(prevView);

            if (instance2.getInstance().readHorizontalScroll()) {
                int gap = GAP + prevOffsets.x + cvOffsets.x;
                int pvBotFix = (b + t - prevView.getMeasuredHeight()) / 2;
                int pvTopFix = (b + t + prevView.getMeasuredHeight()) / 2;
                prevView.layout(l - prevView.getMeasuredWidth() - gap, pvBotFix, l - gap, pvTopFix);
            } else {
                int gap = GAP + prevOffsets.y + cvOffsets.y;
                int pvRightFix = (r + l - prevView.getMeasuredWidth()) / 2;
                int pvLeftFix = (r + l + prevView.getMeasuredWidth()) / 2;
                int pvTopFix = t - prevView.getMeasuredHeight() - gap;
                int pvBotFix = t - gap;
                prevView.layout(pvRightFix, pvTopFix, pvLeftFix, pvBotFix);
            }
        }
        // A next page is created only when the adapter has one, so the last page gets no neighbour
        // after it.
        if (mCurrent + 1 < mAdapter.getCount()) {
            View nV = getOrCreateChild(mCurrent + 1);
            Point nextOffsets = subScreenSizeOffset(nV);

            if (instance2.getInstance().readHorizontalScroll()) {
                int gap = GAP + cvOffsets.x + nextOffsets.x;
                int nvBotFix = (b + t - nV.getMeasuredHeight()) / 2;
                int nvTopFix = (b + t + nV.getMeasuredHeight()) / 2;
                nV.layout(r + gap, nvBotFix, r + nV.getMeasuredWidth() + gap, nvTopFix);
            } else {
                int gap = GAP + cvOffsets.y + nextOffsets.y;
                int nvRightFix = (r + l - nV.getMeasuredWidth()) / 2;
                int nvLeftFix = (r + l + nV.getMeasuredWidth()) / 2;
                int nvTopFix = b + gap;
                int nvBotFix = b + gap + nV.getMeasuredHeight();
                nV.layout(nvRightFix, nvTopFix, nvLeftFix, nvBotFix);
            }
        }
        invalidate();
    }

    /**
     * Checks whether the page may still move in the fling direction; for example moving left needs
     * bounds.left <= 0. Rect.contains treats right and bottom as exclusive and is false for an
     * empty rectangle, so on an axis where min equals max the diagonal case fails.
     */
    private static boolean withinBoundsInDirectionOfTravel(Rect bounds, float vx, float vy) {
        switch (directionOfTravel(vx, vy)) {
            case MOVING_DIAGONALLY:
                return bounds.contains(0, 0);

            case MOVING_LEFT:
                return bounds.left <= 0;

            case MOVING_RIGHT:
                return bounds.right >= 0;

            case MOVING_UP:
                return bounds.top <= 0;

            case MOVING_DOWN:
                return bounds.bottom >= 0;

            default:
                throw new NoSuchElementException();
        }
    }

    // Make sure we stay within the bounds of the current page
    private android.graphics.Point getCorrection(Rect bounds) {
        // Each component is 0 when 0 lies within that axis's range, otherwise the nearer end.
        // Example: x range -300 to -100 gives min(max(0, -300), -100) = -100.
        return new android.graphics.Point(Math.min(Math.max(0, bounds.left), bounds.right), Math.min(Math.max(0, bounds.top), bounds.bottom));
    }

    /**
     * Returns the oldest cached view, or null when the cache is empty, for the adapter to reuse.
     */
    private View getCached() {
        if (mViewCache.size() == 0) {
            return null;
        } else {
            return mViewCache.removeFirst();
        }
    }

    /**
     * Existing children are returned unchanged; only a new child is added, measured and passed to
     * onChildSetup.
     */
    private View getOrCreateChild(int i) {
        View v = mChildViews.get(i);
        if (v == null) {
            v = mAdapter.getView(i, getCached(), this);
            addAndMeasureChild(i, v);
            onChildSetup(i, v);
        }
        return v;
    }

    /**
     * Measures right away so onLayout2 can use the measured size in the same pass; WRAP_CONTENT
     * params are supplied when the child has none.
     */
    private void addAndMeasureChild(int i, View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The true argument keeps this addition from requesting another layout while one is
        // running.
        addViewInLayout(child, 0, params, true);
        mChildViews.append(i, child); // Record the view against it's adapter index
        measureView(child);
    }

    /**
     * Every child is remeasured through measureView so the fit and zoom follow the current view
     * size and mScale.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ensure views are correctly sized
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View v = getChildAt(i);
            measureView(v);
        }
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Bitmaps of a previous MuPDFPageAdapter are released only when a different adapter replaces
     * it.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // release old bitmaps
        if (mAdapter != null && adapter != mAdapter) {
            if (mAdapter instanceof MuPDFPageAdapter)
                ((MuPDFPageAdapter) mAdapter).releaseBitmaps();
        }

        mAdapter = adapter;
        requestLayout();
    }

    public void resetupChildren() {
        for (int i = 0; i < mChildViews.size(); i++) onChildSetup(mChildViews.keyAt(i), mChildViews.valueAt(i));
    }

    /**
     * Resets zoom and offsets, recomputes tapPageMargin and flags a full rebuild, which happens in
     * the next onLayout2.
     */
    public void refresh() {
        mResetLayout = true;
        mScale = 1.0f;
        mYScroll = mXScroll = 0;
        ApplicationParams.Companion.getInstance().readHorizontalScroll();
        MIN_SCALE = 1.0f;
        setup();
        requestLayout();
    }

    public int getDisplayedViewIndex() {
        return mCurrent;
    }

    public void setDisplayedViewIndex(int i) {
        View cv = mChildViews.get(mCurrent);
        ApplicationParams.Companion instance = ApplicationParams.Companion;
        // In vertical mode with short pages a backward jump lands one index earlier, never below
        // 0: from page 5, asking for 3 gives 2.
        if (!instance.getInstance().readHorizontalScroll() && cv != null && cv.getHeight() < getHeight() / 2 && i < mCurrent) {
            if (--i < 0) i = 0;
        }

        // Out-of-range indexes are ignored; a valid one fires the move callbacks and forces a full
        // rebuild with mIsClickForword set.
        if (0 <= i && i < mAdapter.getCount()) {
            onMoveOffChild(mCurrent);
            mCurrent = i;
            onMoveToChild(i);
            mResetLayout = true;
            mIsClickForword = true;
            requestLayout();
        }
    }

    /**
     * Always throws; callers move between pages with setDisplayedViewIndex instead.
     */
    public void setSelection(int itemIndex) {
        throw new UnsupportedOperationException(getContext().getString(R.string.not_supported));
    }

    /**
     * onSettle runs later from the view's message queue, not inside the caller's touch or layout
     * work.
     */
    private void postSettle(final View v) {
        // onSettle 的回调
        post(new Runnable() {
            public void run() {
                onSettle(v);
            }
        });
    }

    /**
     * Same deferral for onUnsettle, which onLayout2 posts when leaving a page.
     */
    private void postUnsettle(final View v) {
        post(new Runnable() {
            public void run() {
                onUnsettle(v);
            }
        });
    }

    /**
     * Null until the current page has been built by a layout pass.
     */
    public View getDisplayedView() {
        return mChildViews.get(mCurrent);
    }

    public View getView(int i) {
        return mChildViews.get(i);
    }

    /**
     * Stops any running fling or slide at once so the new touch takes over; returning true lets
     * the detector report the rest of the gesture.
     */
    public boolean onDown(MotionEvent arg0) {
        mScroller.forceFinished(true);
        return true;
    }

    /**
     * Cycles zoom through three levels: below DOUBLE_SCALE goes to DOUBLE_SCALE, from it up to
     * below MAX_SCALE goes to MAX_SCALE, and MAX_SCALE or above returns to MIN_SCALE.
     */
    public boolean onDoubleTap(MotionEvent arg0) {

        float previousScale = mScale;
        // 在双击缩放、最大缩放和最小缩放之间切换
        DOUBLE_SCALE = (MAX_SCALE - MIN_SCALE) / 2.0f;
        if (previousScale < MAX_SCALE && previousScale >= DOUBLE_SCALE) {
            mScale = MAX_SCALE;
        } else if (previousScale < DOUBLE_SCALE) {
            mScale = DOUBLE_SCALE;
        } else {
            mScale = MIN_SCALE;
        }

        float scale = mScale / previousScale;

        // 获取当前移动View
        View v = mChildViews.get(mCurrent);
        if (v != null) {
            // Keeps the tapped point fixed: its offset from the page corner grows by the scale
            // ratio and the difference goes into the scroll. Example: 200 px from the left edge at
            // ratio 2 gives mXScroll += 200 - 400 = -200.
            int deltaX = (int) arg0.getX() - (v.getLeft() + mXScroll), deltaY = (int) arg0.getY() - (v.getTop() + mYScroll);
            mXScroll += deltaX - deltaX * scale;
            mYScroll += deltaY - deltaY * scale;
            requestLayout();
        }
        return true;
    }

    public boolean onDoubleTapEvent(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only Viewing moves anything; the Viewing case has no return of its own and falls through
        // to default, so every path returns true.
        switch (mMode) {

            case Viewing:

                if (mScaling) {
                    return true;
                }

                View cviView = mChildViews.get(mCurrent);
                if (cviView != null) {
                    Rect bounds = getScrollBounds(cviView);

                    switch (directionOfTravel(velocityX, velocityY)) {

                        case MOVING_LEFT:
                            if (ApplicationParams.Companion.getInstance().readHorizontalScroll()) {
                                // In horizontal mode, a left fling with the page's right edge at
                                // or inside the view (bounds.left >= 0) slides the next page in
                                // instead of flinging.
                                if (bounds.left >= 0) {
                                    // Fling off to the left bring next view onto screen
                                    View vl = mChildViews.get(mCurrent + 1);
                                    if (vl != null) {
                                        slideViewOntoScreen(vl);
                                        return true;
                                    }
                                }
                            }
                            break;

                        case MOVING_RIGHT:
                            if (ApplicationParams.Companion.getInstance().readHorizontalScroll()) {
                                View vr = mChildViews.get(mCurrent - 1);
                                // bounds.right <= 0 means the page's left edge is at or right of
                                // the view's left edge, so the previous page is slid in.
                                if (bounds.right <= 0 && vr != null) {
                                    // Fling off to the right bring previous view onto screen
                                    slideViewOntoScreen(vr);
                                    return true;
                                }
                            }

                            break;

                        case MOVING_UP:
                            View vu = mChildViews.get(mCurrent + 1);
                            if (!ApplicationParams.Companion.getInstance().readHorizontalScroll()) {
                                // In vertical mode, an upward fling with the page's bottom already
                                // inside the view and a next page present is consumed without any
                                // movement; the downward case mirrors this.
                                if (bounds.top >= 0 && vu != null)
                                    return true;
                            }
                            break;

                        case MOVING_DOWN:
                            View vd = mChildViews.get(mCurrent - 1);
                            if (!ApplicationParams.Companion.getInstance().readHorizontalScroll()) {
                                if (bounds.bottom <= 0 && vd != null)
                                    return true;
                            }
                            break;
                    }
                    // The Scroller starts at 0,0 with the bounds as limits, so its position is
                    // directly the extra offset; run() applies the changes.
                    mScrollerLastX = mScrollerLastY = 0;

                    // Only fling while the page is within its bounds (plus a margin) in the direction of travel
                    Rect expandedBounds = new Rect(bounds);
                    // A negative inset widens the rectangle by 100 px on every side.
                    expandedBounds.inset(-FLING_MARGIN, -FLING_MARGIN);
                    if (withinBoundsInDirectionOfTravel(bounds, velocityX, velocityY) && expandedBounds.contains(0, 0)) {
                        mScroller.fling(0, 0, (int) velocityX, (int) velocityY, bounds.left, bounds.right, bounds.top, bounds.bottom);

                        mStepper.prod();
                    }
                }

            default:
                return true;
        }
    }

    /**
     * Animates over 400 ms by the correction that brings the view within its bounds, and does
     * nothing when it already is; in vertical mode the correction is applied negated.
     */
    private void slideViewOntoScreen(View v) {
        Point corr = getCorrection(getScrollBounds(v));
        if (corr.x != 0 || corr.y != 0) {
            mScrollerLastX = mScrollerLastY = 0;
            if (ApplicationParams.Companion.getInstance().readHorizontalScroll()) {
                mScroller.startScroll(0, 0, corr.x, corr.y, 400);
            } else {
                mScroller.startScroll(0, 0, -corr.x, -corr.y, 400);
            }
            mStepper.prod();
        }
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * The detector reports distance as previous minus current position, so subtracting it moves
     * the page with the finger.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
        IBaseDocView baseDocView = (IBaseDocView) getDisplayedView();

        switch (mMode) {
            case Viewing:

                // 获取当前View的布局，根据滑动距离，绘制下一个画面的布局
                if (!tapDisabled) {
                    onDocMotion();
                }
                //缩放时不滑动
                if (!mScaling) {
                    // Mostly one-axis motion moves one axis only: dx 5 and dy 30 scroll y alone;
                    // equal components, or both 200 or more, move both axes.
                    if (Math.abs(distanceX) < 200 && Math.abs(distanceX) < Math.abs(distanceY)) {
                        // 上下平移滑动
                        mYScroll -= distanceY;
                    } else if (Math.abs(distanceY) < 200 && Math.abs(distanceY) < Math.abs(distanceX)) {
                        mXScroll -= distanceX;
                    } else {
                        mXScroll -= distanceX;
                        mYScroll -= distanceY;
                    }
                    requestLayout();
                }

                return true;

            // Passes the gesture's start point and current point to the displayed page.
            case Selecting:
                if (baseDocView != null)
                    baseDocView.selectText(e1.getX(), e1.getY(), e2.getX(), e2.getY());
                return true;

            default:
                return true;

        }
    }

    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    public void onShowPress(MotionEvent arg0) {
    }

    /**
     * Expects the displayed child to exist and implement IBaseDocView. Only a tap that hits
     * nothing on the page navigates: near the start edge goes back, near the end edge goes
     * forward, and the middle calls onTapMainDocArea.
     */
    public boolean onSingleTapConfirmed(MotionEvent arg0) {
        if (mMode == Mode.Viewing && !tapDisabled) {
            IBaseDocView pageView = (IBaseDocView) getDisplayedView();
            Hit item = pageView.passClickEvent(arg0.getX(), arg0.getY());
            onHit(item);
            if (item == Hit.Nothing) {
                ApplicationParams.Companion instance = ApplicationParams.Companion;
                // 侧滑模式
                if (instance.getInstance().readHorizontalScroll()) {
                    // Example: screen width 1080 gives a 360 margin, so in a 1080-wide view x
                    // below 360 goes back and x above 720 goes forward.
                    if (arg0.getX() < tapPageMargin) {
                        smartMoveBackwards();
                    } else if (arg0.getX() > super.getWidth() - tapPageMargin) {
                        smartMoveForwards();
                    } else
                        onTapMainDocArea();
                }
                else {
                    if (arg0.getY() < tapPageMargin) {
                        smartMoveBackwards();
                    } else if (arg0.getY() > super.getHeight() - tapPageMargin) {
                        smartMoveForwards();
                    } else
                        onTapMainDocArea();
                }
            }
        }
        return false;
    }

    public void onTapMainDocArea() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before mode-specific handling, so pinch, pan and tap
        // callbacks have already run when the code below executes.
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);


        if (mMode == Mode.Drawing) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    break;
            }
        }

        // ACTION_MASK drops the pointer index bits; a new first touch clears tapDisabled so taps
        // work again after a pinch.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            mUserInteracting = true;
            tapDisabled = false;
        }

        // On lift the page is snapped into bounds in horizontal mode; in vertical mode a
        // horizontal Scroller run of (1 - mScale) * 100 px starts at zoom 1 or below.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            mUserInteracting = false;

            View cv = mChildViews.get(mCurrent);
            if (cv != null) {
                if (mScroller.isFinished()) {
                    ApplicationParams.Companion instance = ApplicationParams.Companion;
                    if (instance.getInstance().readHorizontalScroll()) {
                        slideViewOntoScreen(cv);
                    } else if (!mScaling && !instance.getInstance().readHorizontalScroll()) {
                        if (mScale <= 1) {
                            mScrollerLastX = mScrollerLastY = 0;
                            // At mScale exactly 1 the distance is 0, yet the Scroller still runs
                            // for 400 ms, so the immediate postSettle below is skipped and
                            // settling waits for run().
                            mScroller.startScroll(0, 0, (int) ((1 - mScale) * 100), 0, 400);
                            mStepper.prod();
                        }
                    }
                }

                if (mScroller.isFinished()) {
                    postSettle(cv);
                }
            }
        }

        // A layout is requested for every event so pending offsets are applied right away.
        requestLayout();
        return true;
    }

    /**
     * Records the start point and begins a stroke on the displayed page, if there is one.
     */
    private void touch_start(float x, float y) {
        IBaseDocView pageView = (IBaseDocView) getDisplayedView();
        if (pageView != null)
            pageView.startDraw(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Points within TOUCH_TOLERANCE of the last accepted point on both axes are skipped,
        // thinning the stroke.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            IBaseDocView pageView = (IBaseDocView) getDisplayedView();
            if (pageView != null)
                pageView.continueDraw(x, y);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
    }

    public boolean onScale(ScaleGestureDetector detector) {
        float previousScale = mScale;
        // Clamped into [MIN_SCALE, MAX_SCALE]: at 2 with factor 3 the result 6 becomes 5, giving a
        // ratio of 2.5 for the focus correction.
        mScale = Math.min(Math.max(mScale * detector.getScaleFactor(), MIN_SCALE * 1.0f), MAX_SCALE * 1.0f);
        mScaleCache.addFirst(detector.getScaleFactor());

        float scale = mScale / previousScale;

        View v = mChildViews.get(mCurrent);

        if (v != null) {
            // Work out the focus point relative to the view top left
            float fx = detector.getFocusX(), fy = detector.getFocusY();
            // Keeps the focus point fixed as onDoubleTap does, then also pans by how far the focus
            // moved since the previous step, so a two-finger drag moves the page.
            int deltaX = ((int) fx - (v.getLeft() + mXScroll)), deltaY = ((int) fy - (v.getTop() + mYScroll));
            // Scroll to maintain the focus point
            mXScroll += deltaX - deltaX * scale;
            mYScroll += deltaY - deltaY * scale;

            if (mLastScaleFocusX >= 0)
                mXScroll += fx - mLastScaleFocusX;
            if (mLastScaleFocusY >= 0)
                mYScroll += fy - mLastScaleFocusY;
            mLastScaleFocusX = fx;
            mLastScaleFocusY = fy;
            requestLayout();
        }
        return true;
    }


    /**
     * tapDisabled blocks onDocMotion and tap navigation until the next first touch; pending
     * offsets are zeroed because the focus maths works from the laid-out position.
     */
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        tapDisabled = true;
        mScaling = true;
        // Ignore any scroll amounts yet to be accounted for: the
        // scale focus point is constant
        mYScroll = mXScroll = 0;
        mLastScaleFocusY = mLastScaleFocusX = -1;
        mScaleCache.clear();
        return true;

    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        mScaling = false;
    }

    /**
     * While the Scroller runs, its change since the last call is added to the pending offsets and
     * prod is called again; once it stops with no finger down, vertical mode restores zoom to 1 if
     * below, and onSettle is posted for the current page.
     */
    public void run() {
        if (!mScroller.isFinished()) {
            mScroller.computeScrollOffset();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            mXScroll += (x - mScrollerLastX);
            mYScroll += (y - mScrollerLastY);
            mScrollerLastX = x;
            mScrollerLastY = y;
            // 缩小的页面在滑动时逐步恢复到原始比例
            if (mScale < 1.0f) {
                // The increment follows the pending x offset: mXScroll 9 adds (9 + 1) / 100 = 0.1,
                // and the result is capped at 1.
                double inc = (float) (mXScroll + 1) / 100f;
                mScale += inc;
                if (mScale >= 1.0f) {
                    mScale = 1.0f;
                }
                mScale = Math.min(mScale, 1.0f);
            }
            requestLayout();
            mStepper.prod();
        } else if (!mUserInteracting) {
            // End of an inertial scroll and the user is not interacting.
            // The layout is stable

            View cv = mChildViews.get(mCurrent);
            if (!ApplicationParams.Companion.getInstance().readHorizontalScroll()) {
                if (mScale < 1.0f) {
                    mScale = 1.0f;
                    requestLayout();
                }
            }
            if (cv != null)
                postSettle(cv);
        }
    }

    /**
     * Uses the view's position plus pending offsets, since onLayout2 has not applied them yet.
     */
    private Rect getScrollBounds(View v) {
        // There can be scroll amounts not yet accounted for in
        // onLayout, so take care to include them
        // scroll 原点X Y 在显示View的宽高
        return getScrollBounds(v.getLeft() + mXScroll, v.getTop() + mYScroll, v.getLeft() + v.getMeasuredWidth() + mXScroll, v.getTop() + v.getMeasuredHeight() + mYScroll);
    }

    private Rect getScrollBounds(int left, int top, int right, int bottom) {

        // Range of extra offsets that keep the page covering the view on each axis: x from width -
        // right to -left. Example: a page spanning 0..1600 in a 1080 view gives x in [-520, 0].
        int xmin = getWidth() - right, xmax = -left, ymin = getHeight() - bottom, ymax = -top;

        // In either axis, if the content is smaller than the screen then any
        // offset is fixed at the centre, otherwise the content edge
        // mustn't be in from the screen edge
        if (xmin > xmax) xmin = xmax = (xmin + xmax) / 2;
        // A page smaller than the view has min > max and both become the midpoint: a page at
        // 200..800 in 1080 gives 280 and -200, so 40, exactly the shift that centres it.
        if (ymin > ymax) ymin = ymax = (ymin + ymax) / 2;
        return new Rect(xmin, ymin, xmax, ymax);
    }

    /**
     * Margins that centre a page smaller than the view, zero when it is larger: horizontal in both
     * modes, vertical only in horizontal-scroll mode. Example: a 900-wide page in 1080 gives 90.
     */
    private Point subScreenSizeOffset(View v) {
        ApplicationParams.Companion instance = ApplicationParams.Companion;
        if (!instance.getInstance().readHorizontalScroll()) {
            return new Point(
                    // 图片左右居中
                    Math.max((getWidth() - v.getMeasuredWidth()) / 2, 0),
                    //不移动
                    0);
        } else {
            return new Point(
                    // 图片左右居中
                    Math.max((getWidth() - v.getMeasuredWidth()) / 2, 0),
                    // 图片上下居中
                    Math.max((getHeight() - v.getMeasuredHeight()) / 2, 0));
        }
    }

    /**
     * Steps back one screen within the page, or to the previous page once its top is showing.
     */
    public void smartMoveBackwards() {

        View v = getDisplayedView();
        if (v == null) return;
        // 可用当前窗口宽度
        int sWidth = getWidth();
        // 可用当前窗口高度
        int sHeight = getHeight();
        // 剩余页面距离当前距离；
        int xScroll = mScroller.getFinalX() - mScroller.getCurrX();
        // Remaining distance of any running scroll is counted as already done, so repeated taps
        // build on each other.
        int yScroll = mScroller.getFinalY() - mScroller.getCurrY();

        int xMove, yMove;
        // Distance of the view's left edge from the left edge of the screen
        int xMin = -(v.getLeft() + mXScroll + xScroll);
        // Distance of the view's top from the top of the screen
        int yMin = -(v.getTop() + mYScroll + yScroll);

        // yMin is how far the page's top lies above the view's top; zero or less means the top is
        // showing.
        int viewHeight = v.getMeasuredHeight();

        if (yMin <= 0) {
            // When at least one screen width of the page lies left of the view, move one screen
            // left and down to the lower part of the page instead of changing page.
            if (xMin >= sWidth) {
                // page boundary crossing
                xMove = -sWidth;
                yMove = viewHeight - sHeight + yMin;
            } else {
                // move onto the previous page
                View nv = mChildViews.get(mCurrent - 1);

                if (nv == null) return;

                int nvHeight = nv.getMeasuredHeight();
                int nvWidth = nv.getMeasuredWidth();

                // Allow for the previous page maybe being shorter than the screen
                int nvOffset = nvHeight < sHeight ? (nvHeight - sHeight) >> 1 : 0;

                // Centring offset for a short previous page comes from halving the negative
                // difference with >> 1: height 1000 on a 1920 screen gives -460.
                int nvLeft = -(nv.getLeft() + mXScroll);
                int nvTop = -(nv.getTop() + mYScroll);

                int nvX;
                if (nvWidth < sWidth) {
                    // Previous page too narrow to fill screen
                    nvX = (nvWidth - sWidth) >> 1;
                } else {
                    if (xMin > 0) {
                        nvX = xMin % sWidth;
                    } else {
                        nvX = 0;
                    }
                    // The column is clamped so the screen does not run past the page's right edge,
                    // then stepped right by whole screen widths while more than two screen widths
                    // remain.
                    if (nvX + sWidth > nvWidth) nvX = nvWidth - sWidth;
                    while (nvX + 2 * sWidth < nvWidth) nvX += sWidth;
                }
                xMove = nvX - nvLeft;
                yMove = nvOffset - (nvTop - nvHeight + sHeight);
            }
        } else { // Not at top of page
            xMove = 0;
            // Not yet at the top: move up by a near-screen step, limited to the distance left
            // above.
            yMove = -smartAdvanceAmount(sHeight, yMin);
        }
        mScrollerLastX = mScrollerLastY = 0;
        // Page offsets move opposite to the viewport, so the scroll distance is the remaining
        // scroll minus the wanted move; run() then applies it over 400 ms.
        mScroller.startScroll(0, 0, xScroll - xMove, yScroll - yMove, 400);
        mStepper.prod();
    }

    /**
     * Steps forward one screen within the page, moves to the next screen column, or moves to the
     * next page once the bottom is showing.
     */
    public void smartMoveForwards() {

        View v = getDisplayedView();
        if (v == null) return;

        // 可用当前窗口宽度
        int sWidth = getWidth();
        // 可用当前窗口高度
        int sHeight = getHeight();
        // 剩余页面距离当前距离；
        int xScroll = mScroller.getFinalX() - mScroller.getCurrX();
        int yScroll = mScroller.getFinalY() - mScroller.getCurrY();

        int xMove, yMove;
        // Distance of the view's left edge from the right edge of the screen
        int xMax = -(v.getLeft() + mXScroll + xScroll) + sWidth;
        // Distance of the view's top from the top of the screen
        int yMax = -(v.getTop() + mYScroll + yScroll);

        // View bottom measured from the page top; reaching the page height means the page's bottom
        // is showing.
        int dispBottom = yMax + sHeight;
        int docWidth = v.getMeasuredWidth();
        int docHeight = v.getMeasuredHeight();

        if (dispBottom >= docHeight) {
            // No further screen column to the right, so go to the next page; otherwise move one
            // screen right and back to the top, since sHeight - dispBottom equals -yMax.
            if (xMax + sWidth > docWidth) {
                // page boundary crossing - move onto the next page
                View nv = mChildViews.get(mCurrent + 1);

                if (nv == null) return;

                int nvTop = -(nv.getTop() + mYScroll + yScroll);
                int nvLeft = -(nv.getLeft() + mXScroll + xScroll);

                int nvWidth = nv.getMeasuredWidth();
                int nvHeight = nv.getMeasuredHeight();

                // Allow for the next page maybe being shorter than the screen
                int nvOffset = nvHeight < sHeight ? (nvHeight - sHeight) >> 1 : 0;

                int nvX;
                if (nvWidth < sWidth) {
                    // Next page too narrow to fill screen
                    nvX = (nvWidth - sWidth) >> 1;
                } else {
                    // Keeps the horizontal column position when entering the next page, clamped so
                    // the screen stays within its width.
                    nvX = xMax % sWidth;
                    if (nvX + sWidth > nvWidth) {
                        nvX = nvWidth - sWidth;
                    }
                }
                xMove = nvX - nvLeft;
                yMove = nvOffset - nvTop;
            } else {
                xMove = sWidth;
                yMove = sHeight - dispBottom;
            }
        } else {
            // Move further down the current page
            xMove = 0;
            // Otherwise advance down the current page, never past its bottom.
            yMove = smartAdvanceAmount(sHeight, docHeight - dispBottom);
        }

        mScrollerLastX = mScrollerLastY = 0;
        mScroller.startScroll(0, 0, xScroll - xMove, yScroll - yMove, 400);
        mStepper.prod();
    }

    /**
     * @param screenHeight window of screen
     * @param docHeightDiff remaining document height
     * @return smart move forwards or backwards y offset
     */
    private int smartAdvanceAmount(int screenHeight, int docHeightDiff) {

        // Steps about 90% of the screen, rounded, then nudges the step so the remaining height
        // splits into near-equal steps.
        int advance = (int) (screenHeight * 0.9 + 0.5);
        int remainder = docHeightDiff % advance;
        int steps = docHeightDiff / advance;
        // Spread the remainder over the steps when it is small enough
        if (remainder != 0) {
            float conv;
            // Example with screen 1000 and 1860 remaining: advance 900, remainder 60, 2 steps, 30
            // <= 50, so advance becomes 930 and two steps land exactly on the end. With 2000
            // remaining, 100 > 50 and 350 > 100, so advance stays 900.
            if ((conv = (float) remainder / steps) <= screenHeight * 0.05) {
                advance += (int) (conv + 0.5);
            } else if ((conv = (float) (advance - remainder) / steps) <= screenHeight * 0.1) {
                advance -= (int) (conv + 0.5);
            }
        }
        // When less than one step remains, steps is 0, float division gives infinity, neither
        // adjustment applies, and the whole remaining distance is returned.
        return advance <= docHeightDiff ? advance : docHeightDiff;
    }

}
