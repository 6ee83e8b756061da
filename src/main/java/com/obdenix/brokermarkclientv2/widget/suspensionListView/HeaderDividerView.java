/*
 * Adds a divider row, inflated from header_divider_layout, as a header of a ListView; the String
 * entity only has to be non-null for the base class to let this run.
 */
package com.obdenix.brokermarkclientv2.widget.suspensionListView;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;

public class HeaderDividerView extends HeaderViewInterface<String> {
    public HeaderDividerView(Activity mContext) {
        super(mContext);
    }

    @Override
    protected void getView(String entity, ListView view) {
        View divider = mInflate.inflate(R.layout.header_divider_layout, view, false);
        view.addHeaderView(divider);
    }
}
