package com.obdenix.brokermarkclientv2.widget.suspensionListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list with headers that scroll away (the suspended title bars of the stock screens), pull-down
 * refresh and load-more with a footer: the listener hears onRefresh when the list is pulled down at
 * its top and onLoadMore when its end comes into view.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** A scroll listener that also hears every scroll step of the list. */
    public interface OnSmoothScrollListener extends OnScrollListener {
        void onSmoothScrolling(android.view.View view);
    }

    private ISmoothListViewListener listener;
    private OnScrollListener outerScrollListener;
    private final SmoothListViewFooter footer;
    private boolean refreshEnable;
    private boolean loadMoreEnable;
    private boolean loading;
    private boolean footerAdded;
    private float downY = -1;

    public SmoothListView(Context context) {
        this(context, null);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new SmoothListViewFooter(context);
        // the pull-to-refresh header row comes first: the screens count it among the header rows
        addHeaderView(new android.view.View(context), null, false);
        super.setOnScrollListener(this);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.outerScrollListener = l;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        if (enable && !footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Whether a request of the list is running (no new one is asked for meanwhile). */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void stopRefresh() {
        loading = false;
    }

    /** The page arrived; noMore says whether it was the last one. */
    public void stopLoadMore(boolean noMore) {
        loading = false;
        footer.setState(noMore ? SmoothListViewFooter.STATE_COMPLATE : SmoothListViewFooter.STATE_NORMAL);
    }

    /**
     * The list's content is being replaced (e.g. another tab): paging starts again, so the footer
     * leaves its "no more" state and loading more is allowed. The caller loads the first page.
     */
    public void setAutoRefesh() {
        loading = false;
        downY = -1;
        footer.setState(SmoothListViewFooter.STATE_NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshEnable && listener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (action == MotionEvent.ACTION_UP && downY >= 0) {
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                float pull = ev.getY() - downY;
                downY = -1;
                if (atTop && !loading && pull > getResources().getDisplayMetrics().density * 80) {
                    loading = true;
                    listener.onRefresh();
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            if (outerScrollListener instanceof OnSmoothScrollListener) {
                ((OnSmoothScrollListener) outerScrollListener).onSmoothScrolling(this);
            }
        }
        if (loadMoreEnable && !loading && listener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && footer.getState() != SmoothListViewFooter.STATE_COMPLATE
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            loading = true;
            footer.setState(SmoothListViewFooter.STATE_LOADING);
            listener.onLoadMore();
        }
    }
}
