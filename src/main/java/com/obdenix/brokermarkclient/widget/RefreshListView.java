package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView with pull-to-refresh: its first row (position 0) is a header that opens as the list
 * is pulled down from the top; released far enough it shows "refreshing" and calls onRefresh()
 * until onRefreshComplete(). autoRefresh() shows the same state and starts the same refresh
 * (onAutoRefresh(), which is onRefresh() unless the listener says otherwise).
 * Scrolling to the last row calls OnScrollToEnd().
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the list is pulled down and released to refresh. */
    public interface IOnRefreshListener {
        void onRefresh();
    }

    /** Also told of autoRefresh() (a refresh as a pull starts, unless overridden) and of the list scrolled to its last row. */
    public interface OnRefreshListener extends IOnRefreshListener {
        default void onAutoRefresh() {
            onRefresh();
        }

        default void OnScrollToEnd() {
        }
    }

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final TextView headerText;
    private final int headerHeight;
    private final List<View> footers = new ArrayList<>();
    private IOnRefreshListener listener;
    private boolean refreshable = true;
    private int state = STATE_DONE;
    private float startY = -1;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(0xFF999999);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(IOnRefreshListener listener) {
        this.listener = listener;
    }

    /** false: pulling down no longer refreshes. */
    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /** Shows the refreshing header and calls onAutoRefresh(), or onRefresh() for a listener that has no other. */
    public void autoRefresh() {
        setState(STATE_REFRESHING);
        setSelection(0);
        if (listener instanceof OnRefreshListener) {
            ((OnRefreshListener) listener).onAutoRefresh();
        } else if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Closes the refreshing header. */
    public void onRefreshComplete() {
        setState(STATE_DONE);
    }

    /** Hides the footer views added to the list. */
    public void dismissFooterView() {
        for (View footer : footers) {
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        footers.add(v);
    }

    @Override
    public boolean removeFooterView(View v) {
        footers.remove(v);
        return super.removeFooterView(v);
    }

    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_PULL:
                headerText.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                headerText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerText.setText("正在刷新…");
                setHeaderHeight(headerHeight);
                break;
            default:
                setHeaderHeight(0);
                break;
        }
    }

    private void setHeaderHeight(int height) {
        headerText.getLayoutParams().height = Math.max(0, height);
        headerText.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshable || state == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = ev.getY();
                }
                float pulled = startY < 0 ? 0 : (ev.getY() - startY) / 2;
                if (pulled > 0 && getFirstVisiblePosition() == 0) {
                    setHeaderHeight((int) pulled);
                    if (pulled >= headerHeight) {
                        if (state != STATE_RELEASE) {
                            setState(STATE_RELEASE);
                        }
                    } else if (state != STATE_PULL) {
                        setState(STATE_PULL);
                    }
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (state == STATE_RELEASE) {
                    setState(STATE_REFRESHING);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (state == STATE_PULL) {
                    setState(STATE_DONE);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1 && listener instanceof OnRefreshListener) {
            ((OnRefreshListener) listener).OnScrollToEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
