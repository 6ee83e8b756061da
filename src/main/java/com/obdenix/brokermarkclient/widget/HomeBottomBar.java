/*
 * Shows six icon-font buttons in a horizontally scrolling strip, with each slot a fifth of the
 * screen width. A tap clears the button recorded in lastButton, marks the tapped one selected and
 * unclickable, records its index and reports it to the listener. Edge indicator images switch as
 * the strip is dragged to either end. The context must be an Activity, since init reads the
 * display size through its window manager.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdenix.brokermarkclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 工具栏
 */
public class HomeBottomBar extends LinearLayout implements View.OnClickListener{
	/**
	 * Button tags, each equal to that button's position in itemList, so a tag is used directly as
	 * a list index.
	 */
	private static final int TAG_0 = 0;
	private static final int TAG_1 = 1;
	private static final int TAG_2 = 2;
	private static final int TAG_3 = 3;
	private static final int TAG_4 = 4;
	private static final int TAG_5 = 5;
	private DisplayMetrics dm;
	/**
	 * Index of the selected button, or -1 while none has been selected.
	 */
	private int lastButton = -1;
	private LinearLayout notice;
	private List<View> itemList;
	private Context mContext;
	private OnItemChangedListener onItemChangedListener;
	private ImageView iv_leftside;
	private ImageView iv_rightside;

	public HomeBottomBar(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public HomeBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Five slots fit across the screen: at 1080 px each slot is 216 px wide, so the six slots
		// need 1296 px and the strip scrolls.
		int width = dm.widthPixels / 5;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.home_bottom_bar, null);
		// The layout is inflated without a parent, so it gets its fill-parent parameters here
		// before being added.
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		
		iv_leftside = (ImageView) view.findViewById(R.id.iv_leftside);
		iv_rightside = (ImageView) view.findViewById(R.id.iv_rightside);
		
		((HorizontalScrollView) view.findViewById(R.id.horizontal_scrollview)).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// When the strip is scrolled to its right end, only the left indicator is
					// shown; at scroll 0, only the right one is shown. These checks run only on
					// move events.
					if (((HorizontalScrollView) v).getChildAt(0).getMeasuredWidth() <= v.getScrollX() + v.getWidth()) {
						iv_leftside.setVisibility(View.VISIBLE);
						iv_rightside.setVisibility(View.GONE);
					} 
					if(v.getScrollX()==0) {
						iv_rightside.setVisibility(View.VISIBLE);
						iv_leftside.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				// Returning false leaves the scrolling itself to the HorizontalScrollView.
				return false;
			}
		});

		// A single parameters object gives all six slots the same fixed width and full height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
		((LinearLayout) view.findViewById(R.id.buttonbar_layout1)).setLayoutParams(layoutParams);
		((LinearLayout) view.findViewById(R.id.buttonbar_layout2)).setLayoutParams(layoutParams);
		((LinearLayout) view.findViewById(R.id.buttonbar_layout3)).setLayoutParams(layoutParams);
		((RelativeLayout) view.findViewById(R.id.buttonbar_layout4)).setLayoutParams(layoutParams);
		((LinearLayout) view.findViewById(R.id.buttonbar_layout5)).setLayoutParams(layoutParams);
		((LinearLayout) view.findViewById(R.id.buttonbar_layout6)).setLayoutParams(layoutParams);
		
		Button item_one = (Button) view.findViewById(R.id.btn_item_one);
		Button item_two = (Button) view.findViewById(R.id.btn_item_two);
		Button item_three = (Button) view.findViewById(R.id.btn_item_three);
		Button item_four = (Button) view.findViewById(R.id.btn_item_four);
		Button item_five = (Button) view.findViewById(R.id.btn_item_five);
		Button item_six = (Button)view.findViewById(R.id.btn_item_six);
		notice = (LinearLayout) view.findViewById(R.id.notice);

		Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fontawesome-webfont.ttf");
		item_one.setTypeface(typeface);
		item_two.setTypeface(typeface);
		item_three.setTypeface(typeface);
		item_four.setTypeface(typeface);
		item_five.setTypeface(typeface);
		item_six.setTypeface(typeface);

		item_one.setOnClickListener(this);
		item_two.setOnClickListener(this);
		item_three.setOnClickListener(this);
		item_four.setOnClickListener(this);
		item_five.setOnClickListener(this);
		item_six.setOnClickListener(this);

		item_one.setTag(TAG_0);
		item_two.setTag(TAG_1);
		item_three.setTag(TAG_2);
		item_four.setTag(TAG_3);
		item_five.setTag(TAG_4);
		item_six.setTag(TAG_5);
		
		itemList = new ArrayList<View>();
		itemList.add(item_one);
		itemList.add(item_two);
		itemList.add(item_three);
		itemList.add(item_four);
		itemList.add(item_five);
		itemList.add(item_six);
		
		addView(view);
	}

	@Override
	public void onClick(View v) {
		// Each known tag clears the previous selection before selecting the tapped button; unknown
		// tags are ignored. A selected button is unclickable, so tapping it again does nothing.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case TAG_0:
			setNormalState(lastButton);
			setSelectedState(tag);
			break;
		case TAG_1:
			setNormalState(lastButton);
			setSelectedState(tag);
			break;
		case TAG_2:
			setNormalState(lastButton);
			setSelectedState(tag);
			break;
		case TAG_3:
			setNormalState(lastButton);
			setSelectedState(tag);
			break;
		case TAG_4:
			setNormalState(lastButton);
			setSelectedState(tag);
			break;
		case TAG_5:
			setNormalState(lastButton);
			setSelectedState(tag);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Selects a button by index and notifies the listener; -1 is ignored. Nothing happens without
	 * a listener, and lastButton is then left unchanged. This does not clear the previous button,
	 * which onClick does first. Any index other than -1 outside 0 to 5 ends in an exception.
	 */
	public void setSelectedState(int showIndex) {
		if(showIndex == -1)
			return;
		if(onItemChangedListener != null) {
			if(showIndex > itemList.size()) {
				throw new RuntimeException("the value of default bar item can not bigger than string array's length");
			}
			itemList.get(showIndex).setSelected(true);
			itemList.get(showIndex).setClickable(false);
			onItemChangedListener.onItemChanged(showIndex);
			lastButton = showIndex;
		}
	}
	
	public void showNotice(){
		notice.setVisibility(View.VISIBLE);
	}
	
	public void hideNotice(){
		notice.setVisibility(View.GONE);
	}

	/**
	 * Restores a button to unselected and clickable; -1 means there is nothing to restore.
	 */
	private void setNormalState(int i) {
		if(i == -1)
			return;
		if(i > itemList.size()) {
			throw new RuntimeException("the value of default bar item can not bigger than string array's length");
		}
			itemList.get(i).setSelected(false);
			itemList.get(i).setClickable(true);
		}
	
	/**
	 * Receives the index, 0 to 5, of the newly selected button.
	 */
	public interface OnItemChangedListener {
		public void onItemChanged(int position);
	}

	public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener){
		this.onItemChangedListener = onItemChangedListener;
	}
}
