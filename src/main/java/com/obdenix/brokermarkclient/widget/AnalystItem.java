/*
 * Inflates analyst_item_layout into itself and keeps its title text view and two child containers,
 * so callers set the title and append portrait views and text views, each add going to the end of
 * its container.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class AnalystItem extends LinearLayout{
	private TextView title;
	private LinearLayout portraits;
	private LinearLayout content;
	public AnalystItem(Context context){
		super(context,null);
		// The lookups below depend on this inflation having attached the layout to this item.
		LayoutInflater.from(context).inflate(R.layout.analyst_item_layout, this,true);
		title = (TextView)findViewById(R.id.index_title);
		portraits = (LinearLayout)findViewById(R.id.analy_portraits);
		content =(LinearLayout)findViewById(R.id.analys_content);

	}
	
	public void setTopTitle(String topTitle){
		title.setText(topTitle);
	}
	
	public void addPortraint(View portrait){
		portraits.addView(portrait);
	}
	
	public void addTextItem(View text){
		content.addView(text);
	}

	public TextView getTitle() {
		return title;
	}


	public LinearLayout getPortraits() {
		return portraits;
	}


	public LinearLayout getContent() {
		return content;
	}
	
	
}
