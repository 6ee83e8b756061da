/*
 * A back control: clicking Back_Button in the inflated backbutton layout calls onBackPressed on
 * the hosting activity.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;

public class BackButton extends LinearLayout implements android.view.View.OnClickListener {
	
	private Button bt;
	/**
	 * The click handler casts this to Activity, so the view must be created with an Activity
	 * context or a click throws ClassCastException.
	 */
	private Context  context;

	public BackButton(Context context) {
		super(context,null);
		this.context = context;
	}
	
	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.backbutton, this,true);
		bt = (Button)findViewById(R.id.Back_Button);
		bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		((Activity)context).onBackPressed();
	}

}
