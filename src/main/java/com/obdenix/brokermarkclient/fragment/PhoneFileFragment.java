/*
 * Shows the phone-file layout with both its data section and its "no data" panel hidden.
 * onCreateView inflates the layout, initViews finds the two sections, and setupFooter hides them.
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

/**
 * 手机文件Fragment
 */

public class PhoneFileFragment extends BaseFragment {
    private RefreshExpListView expandableListView;
    private RelativeLayout noDataLayout;
    private LinearLayout dataLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout parameters are not
        // applied to its root.
        rootView = inflater.inflate(R.layout.layout_phone_file, null);
        initViews(rootView);
        setupFooter();
        return rootView;
    }


    @Override
    protected final void initViews(View rootView) {
        // Looks up the sections once so setupFooter can hide them; this must run first.
        dataLayout = ((LinearLayout) rootView.findViewById(R.id.showData));
        expandableListView = (RefreshExpListView) rootView.findViewById(R.id.expandableList);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.noOtherData);
    }

    @Override
    protected final void setupFooter() {
        dataLayout.setVisibility(View.GONE);
        // Unlike the other fragment, both panels are hidden here, so neither data nor a no-data
        // message is shown.
        noDataLayout.setVisibility(View.GONE);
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
