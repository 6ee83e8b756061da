/*
 * Inflates attachment_items into itself and holds three text views from it: a name, whose colour
 * starts as the attachment colour resource, a type label and a readable label, which callers fill
 * through the setters and getters.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * 附件按键
 */
public class AttachmentButton extends LinearLayout{
	private TextView textView1;
	private TextView tv_type;
	private TextView readableTv;
	private String type;
	/**
	 * Chains with null attributes, so a view built in code gets no XML styling.
	 */
	public AttachmentButton(Context context,String type) {
		this(context,null,type);
		this.type=type;
	}
	
	public AttachmentButton(Context context,AttributeSet attribute,String type) {
		super(context,attribute);
		this.type = type;
		LayoutInflater.from(context).inflate(R.layout.attachment_items, this,true);

		textView1=(TextView)findViewById(R.id.attachment_name);
		// The colour is set here from resources, and a later setTextColor call replaces it.
		textView1.setTextColor(context.getResources().getColor(R.color.attachment));
		tv_type=(TextView)findViewById(R.id.tv_type);
		readableTv=(TextView)findViewById(R.id.readable_tv);
	}

	public TextView getTv_type() {
		return tv_type;
	}

	public TextView getTextView1() {
		return textView1;
	}
	
	public void setTextViewText(String value){
		textView1.setText(value);
	}
	
	public void setTextColor(int color){
		textView1.setTextColor(color);
	}

    public TextView getReadableTv() {
        return readableTv;
    }
}
