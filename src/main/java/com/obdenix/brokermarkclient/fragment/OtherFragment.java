/*
 * Shows the phone-file layout in its empty state. onCreateView inflates the layout, initViews
 * looks up its sections, and setupFooter hides the data section and shows the "no data" panel.
 */
package com.obdenix.brokermarkclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseFragment;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;

public class OtherFragment extends BaseFragment {
    private RefreshExpListView expandableListView;
    private RelativeLayout noDataLayout;
    private LinearLayout dataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout parameters are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.layout_phone_file, null);
        initViews(rootView);
        setupFooter();
        return rootView;
    }


    @Override
    protected final void initViews(View rootView) {
        // The three views are looked up here and must exist before setupFooter toggles them.
        dataLayout = ((LinearLayout) rootView.findViewById(R.id.showData));
        expandableListView = (RefreshExpListView) rootView.findViewById(R.id.expandableList);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.noOtherData);
    }

    @Override
    protected final void setupFooter() {
        // setupFooter only toggles visibility: the data section stays hidden and the no-data panel
        // is shown.
        dataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
