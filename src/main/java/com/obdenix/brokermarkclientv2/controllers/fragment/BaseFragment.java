/*
 * Gives subclasses a fragment base that inflates the layout they return from getLayoutResId and
 * keeps the created view. It also captures the hosting activity as a Context in onCreate. The
 * dataLoaded and viewPrepared flags start false and are left for subclasses to set.
 */
package com.obdenix.brokermarkclientv2.controllers.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础fragment
 */

public abstract class BaseFragment extends Fragment {
    private View rootView;

    protected Context activity;

    protected boolean dataLoaded = false;
    protected boolean viewPrepared = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Holds whatever getActivity returns at creation, so it is null before onCreate runs.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract int getLayoutResId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            return;
        }
    }

}
