/*
 * Gives BaseActivity screens the same SwipeBackHelper wiring as the preference activity, as an
 * abstract base class.
 */
package com.obdenix.brokermarkclientv2.swipeback.app;

import android.os.Bundle;
import android.view.View;

import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

/**
 * 滑动返回基类
 */
public abstract class SwipeBaseActivity extends BaseActivity {
	
	private SwipeBackHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        helper = new SwipeBackHelper(this);
        helper.onActivityCreate();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.onPostCreate();
	}
	
	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// The null check on helper covers lookups made before onCreate has assigned it.
		if(v == null && helper != null)
			return helper.findViewById(id);
		return v;
	}
}
