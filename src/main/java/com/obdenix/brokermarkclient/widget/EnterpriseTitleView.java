/*
 * Inflates enterprise_title_view into itself and exposes three buttons, an image view and an inner
 * LinearLayout from it through getters; it adds no behaviour, so selection handling and styling
 * are up to callers.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;

public class EnterpriseTitleView extends LinearLayout{
	private Button designFirst;
	private Button designSecond;
	private Button designThird;
	private LinearLayout linearEnterprise;
	private ImageView lineEnterprise;
	public EnterpriseTitleView(Context context){
		// Chains with null attributes, so views built in code and from XML inflate the same
		// layout.
		this(context,null);
	}
	
	public EnterpriseTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before the lookups below, which find views only in the subtree attached here.
		LayoutInflater.from(context).inflate(R.layout.enterprise_title_view, this,true);
		designFirst = (Button)findViewById(R.id.designFirst);
		designSecond = (Button)findViewById(R.id.designSecond);
		designThird=(Button)findViewById(R.id.designThird);
		lineEnterprise=(ImageView)findViewById(R.id.line_enterprise);
		linearEnterprise=(LinearLayout)findViewById(R.id.linear_enterprise);
	}

	public Button getDesignFirst() {
		return designFirst;
	}

	public Button getDesignSecond() {
		return designSecond;
	}

	public Button getDesignThird() {
		return designThird;
	}

	public LinearLayout getLinearEnterprise() {
		return linearEnterprise;
	}

	public ImageView getLineEnterprise() {
		return lineEnterprise;
	}
	
}
