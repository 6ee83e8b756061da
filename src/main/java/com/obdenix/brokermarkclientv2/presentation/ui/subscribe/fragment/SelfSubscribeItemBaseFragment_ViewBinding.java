/*
 * Looks up the list and the no-data container by id on construction and stores them in the
 * fragment's fields, failing if either view is missing; unbind nulls both fields.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class SelfSubscribeItemBaseFragment_ViewBinding<T extends SelfSubscribeItemBaseFragment> implements Unbinder {
	protected T target;

	@UiThread
	public SelfSubscribeItemBaseFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.main_listview_overseas, "field 'mRefreshList'", RefreshListView.class);
		target.mSearchNone = Utils.findRequiredViewAsType(source, R.id.common_no_data_container, "field 'mSearchNone'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the target is cleared after the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRefreshList = null;
		target.mSearchNone = null;

		this.target = null;
	}
}
