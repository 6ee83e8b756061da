/*
 * Holds no state of its own: both constructors inflate chart_bottom_view into the view, the
 * one-argument form by chaining with null attributes.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;

public class ChartBottomView extends LinearLayout{
	public ChartBottomView(Context context){
		this(context,null);
	}
	
	public ChartBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.chart_bottom_view, this,true);
	}
}
