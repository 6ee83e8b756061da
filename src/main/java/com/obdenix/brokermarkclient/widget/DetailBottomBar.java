/*
 * Inflates detail_bottom_bar into itself, applies an icon font loaded from assets to the back
 * button, the collection label and the icons of three TypefaceViews, and wires only the back
 * button; the other buttons, the progress bar and the TypefaceViews are left to callers through
 * public fields and getters. Both constructors run init before setListener, because the listener
 * is attached to a button that init looks up.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class DetailBottomBar extends LinearLayout{

	private Button btnBack;
	public TextView btnCollection;
	public Button btnComment;
	private TypefaceView marketLike;
	private TypefaceView marketDislike;
	private TypefaceView newNotes;
	private Context mContext;
	public Button btn_other;
	/**
	 * Cast from the constructor context, so the bar must be created with an Activity context or
	 * construction throws ClassCastException.
	 */
	private Activity activity;
	public Button btn_self_select_stock;
	public ProgressBar progressBar;
	public DetailBottomBar(Context context) {
		super(context);
		mContext=context;
		activity=(Activity)mContext;
		init();
		setListener();
	}
	
	public DetailBottomBar(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext=context;
		activity=(Activity)mContext;
		init();
		setListener();
	}	
	
	private void init(){
		Typeface iconFont=Typeface.createFromAsset(mContext.getAssets(), "fontawesome-webfont.ttf");
		LayoutInflater mInflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Attaches the layout to this bar, so the findViewById calls below find its views.
		mInflater.inflate(R.layout.detail_bottom_bar, this);
		btnBack=(Button) findViewById(R.id.btn_back);
		btnCollection=(TextView) findViewById(R.id.btn_collection);
		btnComment=(Button) findViewById(R.id.btn_comment);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		marketLike=(TypefaceView)findViewById(R.id.marketLike);
		marketDislike=(TypefaceView)findViewById(R.id.marketDislike);
		newNotes=(TypefaceView)findViewById(R.id.newNotes);
		btn_self_select_stock=(Button) findViewById(R.id.btn_self_select_stock);
		btn_other=(Button) findViewById(R.id.btn_other);
		btnBack.setTypeface(iconFont);
		btnCollection.setTypeface(iconFont);
		marketLike.getTypefaceIcon().setTypeface(iconFont);
		marketDislike.getTypefaceIcon().setTypeface(iconFont);
		newNotes.getTypefaceIcon().setTypeface(iconFont);
	}
	
	private void setListener(){
		btnBack.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// The activity finishes only when it has no parent activity; the slide transition
				// is requested in both cases, so an embedded activity only gets the transition
				// call.
				if(activity.getParent()==null)
				{
					activity.finish();
				}
				activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
			}
		});
	}

	
	public TypefaceView getMarketLike() {
		return marketLike;
	}
	
	public TypefaceView  getMarketDislike(){
		return marketDislike;
	}

	public TypefaceView getNewNotes() {
		return newNotes;
	}
	
}
