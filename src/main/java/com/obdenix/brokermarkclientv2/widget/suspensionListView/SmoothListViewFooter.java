/*
 * Footer view for a list: it inflates smoothlistview_footer into itself, and setState then
 * switches between a hint text and a loading row across four states. Callers change the inner
 * content view's bottom margin and height to grow, shrink or collapse the footer without removing
 * it. setState and the margin methods rely on initView having run, which both constructors ensure.
 */
package com.obdenix.brokermarkclientv2.widget.suspensionListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

public class SmoothListViewFooter extends LinearLayout {
    private Context mContext;

    /**
     * 统一中提示语句
     */
    private TextView mHintView;
    /**
     * 进度加载中
     */
    private View mProgressBar;

    /**Footer的布局*/
    private LinearLayout footerlinear;

    /**
     * 未加载
     */
    public final static int STATE_NORMAL = 0;
    /**
     * 准备加载
     */
    public final static int STATE_READY = 1;
    /**
     * 加载中
     */
    public final static int STATE_LOADING = 2;
    /**
     * 加载完成
     */
    public final static int STATE_COMPLATE = 3;

    private View mContentView;

    /**
     * Starts at STATE_NORMAL, but the child views are not updated to match until setState is first
     * called.
     */
    private int state = STATE_NORMAL;

    public SmoothListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public SmoothListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;

        // Everything is hidden first, so each branch only turns on what its own state needs and
        // nothing shown by an earlier call lingers.
        mHintView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        footerlinear.setVisibility(GONE);

        if (state == STATE_READY) {
            mHintView.setText(R.string.releaseLoad);
            mHintView.setVisibility(View.VISIBLE);
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            footerlinear.setVisibility(VISIBLE);
        } else if (state == STATE_COMPLATE){
            mHintView.setText(R.string.alreadyloadingbottom);
            mHintView.setVisibility(View.VISIBLE);
        }else {
            mHintView.setText(R.string.lookmore);
            mHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Negative heights are ignored, so the margin never drops below 0; for example,
     * setBottomMargin(-5) keeps the previous margin.
     */
    public void setBottomMargin(int height) {
        if (height < 0)
            return;
        // The cast needs the content view's params to be LinearLayout.LayoutParams, which is what
        // the nested LayoutParams name resolves to inside this class.
        LayoutParams lp = (LayoutParams) mContentView
                .getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView
                .getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * Collapses the footer by setting its height to 0 rather than changing visibility, so the view
     * stays in the layout and show restores it with WRAP_CONTENT.
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView
                .getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView
                .getLayoutParams();
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        mContext = context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.smoothlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContentView = moreView
                .findViewById(R.id.smoothlistview_footer_content);
        mProgressBar = moreView
                .findViewById(R.id.smoothlistview_footer_progressbar);
        mHintView = (TextView) moreView
                .findViewById(R.id.smoothlistview_footer_hint_textview);
        footerlinear = (LinearLayout) moreView.findViewById(R.id.smoothlistview_footer_Linear);
    }
}
