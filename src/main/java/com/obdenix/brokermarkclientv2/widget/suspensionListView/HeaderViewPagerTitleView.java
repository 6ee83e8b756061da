/*
 * Adds a header row holding a ResearchReportView to a ListView and wires the caller's tab-check
 * listener to it. The view is exposed through getKybtab once the header exists.
 */
package com.obdenix.brokermarkclientv2.widget.suspensionListView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.PagerSlidingTabStrip;
import com.obdenix.brokermarkclientv2.widget.ResearchReportView;

public class HeaderViewPagerTitleView extends HeaderViewInterface<String> {
    private ResearchReportView kybtab;
    private Context mContext;
    private ResearchReportView.checkTabTitleListener listener;

    /**
     * Returns null until fillView has run, since kybtab is set only in getView.
     */
    public ResearchReportView getKybtab() {
        return kybtab;
    }

    public HeaderViewPagerTitleView(Activity mContext, ResearchReportView.checkTabTitleListener listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    protected void getView(String entity, ListView view) {
        // getView never reads the entity. Inflating with attachToRoot false gives the row the
        // list's layout params, while addHeaderView does the actual attaching.
        View titleView = mInflate.inflate(R.layout.layout_view_pager_title, view, false);

        kybtab = (ResearchReportView) titleView.findViewById(R.id.kyb_tab);
        kybtab.setOnCheckClickListener(listener);

        view.addHeaderView(titleView);
    }

    private void initAdapter(PagerSlidingTabStrip main_tab) {
        String[] tabTitles = mContext.getResources().getStringArray(R.array.mainactivity_kyb);
        for (int i = 0; i < tabTitles.length; i++) {
            View tab = LayoutInflater.from(mContext).inflate(R.layout.base_viewpage_fragment_tab_item, null, false);
            TextView tv = (TextView) tab.findViewById(R.id.tab_title);
            tv.setText(tabTitles[i]);
            main_tab.addTab(tab);
        }
    }
}
