package com.obdenix.brokermarkclientv2.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh / load-more list under the name the report, home and stock screens use; it
 * is the RefreshRecyclerView, plus "no more pages" (load-more stays off until the list is told
 * otherwise) and switching the pull-to-refresh off.
 */
public class IRecyclerView extends RefreshRecyclerView {

    /** Refresh and load-more requests of the list. */
    public interface LoadingListener extends RefreshRecyclerView.LoadingListener {
    }

    private boolean loadingMoreWanted = true;
    private boolean noMore;
    private boolean pullRefreshEnabled = true;

    public IRecyclerView(Context context) {
        super(context);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLoadingListener(final RefreshRecyclerView.LoadingListener listener) {
        if (listener == null) {
            super.setLoadingListener(null);
            return;
        }
        super.setLoadingListener(new RefreshRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (pullRefreshEnabled) {
                    listener.onRefresh();
                } else {
                    refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    @Override
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreWanted = enabled;
        super.setLoadingMoreEnabled(loadingMoreWanted && !noMore);
    }

    /** No more pages: load-more is not asked for until setNoMore(false). */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        super.setLoadingMoreEnabled(loadingMoreWanted && !noMore);
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Colour of the area below the rows, where the list asks for more. */
    public void setLoadMoreColor(int color) {
        setBackgroundColor(color);
    }
}
