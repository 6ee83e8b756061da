/*
 * Adds a header row with four clickable entries to a ListView. All four report to the one click
 * listener the caller supplies, so that listener must tell them apart by view id.
 */
package com.obdenix.brokermarkclientv2.widget.suspensionListView;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;

import java.util.List;

public class HeaderOperationViewView extends HeaderViewInterface<List<String>> {
    private View.OnClickListener listener;

    public HeaderOperationViewView(Activity mContext, View.OnClickListener listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    protected void getView(List<String> entity, ListView view) {
        // getView never reads the list's items. A non-empty list is needed only so that fillView
        // in the base class calls this method.
        View inflate = mInflate.inflate(R.layout.header_operation_layout, view, false);
        inflate.findViewById(R.id.class_qurey).setOnClickListener(listener);
        inflate.findViewById(R.id.native_report).setOnClickListener(listener);
        inflate.findViewById(R.id.my_collect).setOnClickListener(listener);
        inflate.findViewById(R.id.history_read).setOnClickListener(listener);
        view.addHeaderView(inflate);
    }
}
