package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh and load-more: pulled down from the top far enough it shows
 * "refreshing" and asks OnRefreshListener.onRefresh() until onRefreshComplete(); scrolled to the
 * end (load enabled, not full) it asks OnLoadListener.onLoad() until onLoadComplete().
 * setLoadFull(true) says there are no more pages.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        /** The list started a refresh by itself (autoRefresh). */
        default void onAutoRefresh() {
        }

        /** The last row came into view. */
        default void onScrollToEnd() {
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private final TextView header;
    private final TextView footer;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private boolean refreshable = true;
    private boolean refreshing;
    private boolean loadEnable = true;
    private boolean loadFull;
    private boolean loading;
    private boolean footerAdded;
    private float startY = -1;
    private int pull;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        header = createRow(context, "下拉刷新");
        header.setHeight(0);
        header.setVisibility(View.GONE);
        addHeaderView(header, null, false);
        footer = createRow(context, "正在加载...");
        footer.setHeight(headerHeight);
        setOnScrollListener(this);
    }

    private static TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        row.setTextColor(0xff888888);
        row.setText(text);
        return row;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /** Whether scrolling to the end asks for more. */
    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        updateFooter();
    }

    /** True when every page is shown: no more load requests, the footer says so. */
    public void setLoadFull(boolean loadFull) {
        this.loadFull = loadFull;
        updateFooter();
    }

    /** Puts the load-more row under the list (once). */
    public void setFooterView() {
        if (!footerAdded) {
            super.addFooterView(footer, null, false);
            footerAdded = true;
        }
        updateFooter();
    }

    public void addFooterView() {
        setFooterView();
    }

    public View getFooterView() {
        return footer;
    }

    @Override
    public boolean removeFooterView(View v) {
        if (v == footer) {
            footerAdded = false;
        }
        return super.removeFooterView(v);
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        header.setText("下拉刷新");
    }

    public void onLoadComplete() {
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        footer.setText(loadFull ? "已全部加载" : "正在加载...");
        footer.setVisibility(loadEnable ? View.VISIBLE : View.GONE);
    }

    private void setHeaderHeight(int height) {
        header.setHeight(height);
        header.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshable && !refreshing && refreshListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        pull = (int) Math.max(0, (ev.getY() - startY) / 2);
                        setHeaderHeight(Math.min(pull, headerHeight * 2));
                        header.setText(pull >= headerHeight ? "释放立即刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0 && pull >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        setHeaderHeight(headerHeight);
                        header.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    startY = -1;
                    pull = 0;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            requestMoreIfAtEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            requestMoreIfAtEnd();
        }
    }

    /** Shows "refreshing" and asks for a refresh, as a pull would. */
    public void autoRefresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        setHeaderHeight(headerHeight);
        header.setText("正在刷新...");
        refreshListener.onAutoRefresh();
        refreshListener.onRefresh();
    }

    private void requestMoreIfAtEnd() {
        if (refreshListener != null && getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            refreshListener.onScrollToEnd();
        }
        if (!loadEnable || loadFull || loading || refreshing || loadListener == null || getAdapter() == null) {
            return;
        }
        if (getLastVisiblePosition() >= getAdapter().getCount() - 1 && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            loading = true;
            footer.setText("正在加载...");
            loadListener.onLoad();
        }
    }
}
