/*
 * Item view that inflates a notice layout and exposes its container and three text views so a list
 * or screen can fill in each entry. Nothing is set or styled here; callers own the content.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class NoticeItemView extends LinearLayout {


    private LinearLayout mLayout;
    private TextView mNewsItem1;
    private TextView mNewsItem2;
    private TextView mNewsItem3;

    public NoticeItemView(Context context) {
        this(context, null);
    }

    /**
     * All lookups happen right after inflation with this view as root, so a getter returns null if
     * the layout lacks that id.
     */
    public NoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.notice_item_view, this, true);
        mNewsItem1 = (TextView) findViewById(R.id.id_newsItem1);
        mNewsItem2 = (TextView) findViewById(R.id.id_newsItem2);
        mNewsItem3 = (TextView) findViewById(R.id.id_newsItem3);
        mLayout = (LinearLayout) findViewById(R.id.id_itemLayout);


    }

    public LinearLayout getmLayout() {
        return mLayout;
    }

    public TextView getmNewsItem1() {
        return mNewsItem1;
    }

    public TextView getmNewsItem2() {
        return mNewsItem2;
    }

    public TextView getmNewsItem3() {
        return mNewsItem3;
    }

}
