/*
 * A LinearLayout that inflates the search_notice layout into itself and shows a keyword, passed to
 * setKeyword, in that layout's keyword text view.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class SearchNotice extends LinearLayout {

    private Context mContext;
    private TextView title;

    /**
     * Only the AttributeSet constructor inflates the layout and binds title; this one stores the
     * context and adds no children.
     */
    public SearchNotice(Context context) {
        super(context);
        this.mContext = context;
    }

    public SearchNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.search_notice, this, true);
        title = (TextView) findViewById(R.id.keyword);

    }

    public void setKeyword(String keyword) {
        title.setText(keyword);
    }
}
