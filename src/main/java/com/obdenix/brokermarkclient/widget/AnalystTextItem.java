/*
 * Shows one report line with its text and time in a LinearLayout inflated from
 * analyst_item_child_text, and opens the report detail screen when the text is tapped. The docid
 * from setDocid is read at tap time and passed as the "docid" extra.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;

public class AnalystTextItem extends LinearLayout{

	private TextView content,time;
	
	String docid;
	
	public AnalystTextItem(final Context context){
		super(context);
		LayoutInflater.from(context).inflate(R.layout.analyst_item_child_text, this, true);
		
		content=(TextView) findViewById(R.id.content_text);
		time=(TextView)findViewById(R.id.content_text0);
		content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The context must be a BaseActivity, because after startActivity it is cast to
				// set the slide transition. Any other context throws ClassCastException after the
				// launch has already started.
				Intent intent=new Intent(context,ReportDetailActivity.class);
				intent.putExtra("docid", docid);
				context.startActivity(intent);
				((BaseActivity)context).overridePendingTransition(R.anim.slide_in_left,  R.anim.slide_out_left);
			}
		});
	}

	public void setDocid(String docid){
		this.docid=docid;
	}
	
	public TextView getTime() {
		return time;
	}

	public void setTime(String time) {
		// this.time is needed because the parameter hides the TextView field.
		this.time.setText(time);
	}

	public void setContentText(String text){
		content.setText(text);
	}
	/**
	 * Keeps the span styling, which the String overload cannot carry.
	 */
	public void setContentText(Spannable span){
		content.setText(span);
	}
	
	public TextView getContent() {
		return content;
	}

	
	
	
}
