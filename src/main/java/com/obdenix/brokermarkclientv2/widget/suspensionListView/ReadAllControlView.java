/*
 * Adds a header row whose read_all_list_layout acts as one clickable area for the caller's
 * listener. It exposes that layout and a count text view so the caller can update them later.
 */
package com.obdenix.brokermarkclientv2.widget.suspensionListView;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

public class ReadAllControlView extends HeaderViewInterface<String> {
    private View.OnClickListener listener;
    private RelativeLayout readAllListLayout;
    private TextView readListNumber;

    /**
     * Both getters return null until fillView has passed its entity check, because the views are
     * looked up only in getView.
     */
    public TextView getReadListNumber() {
        return readListNumber;
    }

    public RelativeLayout getReadAllListLayout() {
        return readAllListLayout;
    }

    public ReadAllControlView(Activity mContext, View.OnClickListener listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    protected void getView(String entity, ListView view) {
        View readAll = mInflate.inflate(R.layout.read_all_layout, view, false);
        readAllListLayout = (RelativeLayout) readAll.findViewById(R.id.read_all_list_layout);
        readListNumber = (TextView) readAll.findViewById(R.id.read_list_number);
        readAllListLayout.setOnClickListener(listener);
        view.addHeaderView(readAll);
    }
}
