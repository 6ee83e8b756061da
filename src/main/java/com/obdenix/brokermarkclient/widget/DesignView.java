/*
 * Inflates design_view into itself and exposes its two buttons through getters; callers attach any
 * click behaviour.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;

public class DesignView extends LinearLayout{
	private Button designFirst;
	private Button designSecond;
	public DesignView(Context context){
		// Chains with null attributes so views built in code and from XML share one setup path.
		this(context,null);
	}
	
	public DesignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.design_view, this,true);
		designFirst = (Button)findViewById(R.id.designFirst);
		designSecond = (Button)findViewById(R.id.designSecond);
	}

	public Button getDesignFirst() {
		return designFirst;
	}

	public Button getDesignSecond() {
		return designSecond;
	}
	

	
}
