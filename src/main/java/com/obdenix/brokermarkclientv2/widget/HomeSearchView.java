/*
 * Top search bar for the home page: it inflates a search field, a message button, a badge count
 * and an optional classify icon, then exposes each child through getters so that callers can
 * attach text and listeners. The classify icon's visibility comes from one boolean styleable
 * attribute, so initAttrs must run before init.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * @类说明 首页顶部搜索控件
 */
public class HomeSearchView extends RelativeLayout {

    private boolean isClassifyVisible;
    private TextView homeSearchEd;
    private TextView messageSearch;
    private ImageView classifySearch;
    private TextView infoCenterNum;

    public HomeSearchView(Context context) {
        this(context, null);
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // With a null attribute set, as from the one-argument constructor, the lookup falls back
        // to defaults, and index 0 reads as false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopHeadSearchView);
        isClassifyVisible = typedArray.getBoolean(0, false);
        // The TypedArray is recycled right after its one read, so no later code may use it.
        typedArray.recycle();
    }

    public TextView getHomeSearchEd() {
        // Returns null only if the layout lacks the id; otherwise it is the field inflated in
        // init.
        return homeSearchEd;
    }

    public TextView getMessageSearch() {
        return messageSearch;
    }

    public ImageView getClassifySearch() {
        return classifySearch;
    }

    public TextView getInfoCenterNum() {
        return infoCenterNum;
    }

    private void init(Context context) {
        // The layout and ids come from the com.obdenix.app.zhiqiu R class, while the styleable
        // comes from com.obdenix.brokermarkclient.R.
        View mView = LayoutInflater.from(context).inflate(com.obdenix.app.zhiqiu.R.layout.home_search_view, this, true);
        homeSearchEd = (TextView) mView.findViewById(com.obdenix.app.zhiqiu.R.id.home_search_ed);
        classifySearch = (ImageView) mView.findViewById(com.obdenix.app.zhiqiu.R.id.home_search_classify);
        messageSearch = (TextView) mView.findViewById(com.obdenix.app.zhiqiu.R.id.message_search);
        infoCenterNum = (TextView) mView.findViewById(com.obdenix.app.zhiqiu.R.id.info_center_num);
        // GONE rather than INVISIBLE, so a hidden classify icon takes up no space in the bar.
        int visible = isClassifyVisible ? View.VISIBLE : View.GONE;
        classifySearch.setVisibility(visible);
    }
}
