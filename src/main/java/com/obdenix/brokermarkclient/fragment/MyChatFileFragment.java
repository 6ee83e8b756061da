/*
 * Shows the layout_chat_my_file layout with no further setup: its view-setup hooks are empty, and
 * its lifecycle overrides only call BaseFragment.
 */
package com.obdenix.brokermarkclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseFragment;

public class MyChatFileFragment extends BaseFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // initViews, setupFooter and bindListeners are not called here, so the inflated layout is
        // returned as it is.
        rootView = inflater.inflate(R.layout.layout_chat_my_file, null);
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected final void initViews(View rootView) {
		
	}
	@Override
	protected final void setupFooter() {
		
		
	}
	@Override
	protected final void bindListeners() {
		

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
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
