/*
 * List-style item view that inflates its layout and exposes the item container and two text views
 * for callers to fill and style. Only the texts with ids ending in 1 and 3 are looked up.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class NewsGatherItemView extends LinearLayout {

    private LinearLayout mLayout;
    private TextView mNewsItem1;
    private TextView mNewsItem3;

    public NewsGatherItemView(Context context) {
        this(context, null);
    }

    /**
     * The two-argument constructor does all the setup, so views built in code with the
     * one-argument form get the same children.
     */
    public NewsGatherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.news_gather_item_view, this, true);
        mNewsItem1 = (TextView) findViewById(R.id.id_newsItem1);
        mNewsItem3 = (TextView) findViewById(R.id.id_newsItem3);
        mLayout = (LinearLayout) findViewById(R.id.id_itemLayout);
    }

    public LinearLayout getmLayout() {
        return mLayout;
    }

    public TextView getmNewsItem1() {
        return mNewsItem1;
    }

    public TextView getmNewsItem3() {
        return mNewsItem3;
    }
}
