/*
 * Inflates the home header layout into itself and exposes its back button and title, so callers
 * set the title text and the back action.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * 
 * 首页头部
 */
public class HomeTopView extends LinearLayout{
	private Button btBack;
	private TextView tvTitle;
	public HomeTopView(Context context) {
		this(context, null);
	}

	public HomeTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.home_top_panel, this, true);
		// The layout is attached to this view, so the lookups search its children.
		btBack=(Button) findViewById(R.id.home_button_back);
		tvTitle=(TextView) findViewById(R.id.mian_condition);
	}
	public Button getBtBack(){
		return btBack;
	}
	public TextView getTvTitle(){
		return tvTitle;
	}
}
