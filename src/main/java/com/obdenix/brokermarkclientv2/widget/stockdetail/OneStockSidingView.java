package com.obdenix.brokermarkclientv2.widget.stockdetail;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.OneStockTitleView;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.HeaderViewInterface;

/**
 * List header of the stock detail holding the tab bar (reports, consensus, notices, meetings,
 * views); taps on the tabs go to the listener.
 */
public class OneStockSidingView extends HeaderViewInterface<String> {

    private final OneStockTitleView.checkTabTitleListener listener;
    private OneStockTitleView kybtab;

    public OneStockSidingView(Activity context, OneStockTitleView.checkTabTitleListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void getView(String entity, ListView listView) {
        View view = mInflate.inflate(R.layout.one_stock_siding_layout, listView, false);
        kybtab = (OneStockTitleView) view.findViewById(R.id.kybtab);
        kybtab.setOnCheckClickListener(listener);
        listView.addHeaderView(view);
    }

    public OneStockTitleView getKybtab() {
        return kybtab;
    }
}
