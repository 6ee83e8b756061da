/*
 * A ViewPager that reports a rightward drag on its first page as unhandled, and logs move events
 * in its dispatch, intercept and touch paths.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CustomViewpager extends ViewPager{
	/**
	 * X of the last ACTION_DOWN; each move compares against it, not against the previous move.
	 */
	private float mLastMotionX;

	public CustomViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomViewpager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The pager always handles the event first; only the returned flag can change afterwards.
		boolean isRigth = super.dispatchTouchEvent(ev);
		float curX = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = curX;
				break;
			case MotionEvent.ACTION_MOVE:
				Log.v("tag", "This is move " + getCurrentItem() + " " + curX + " " + mLastMotionX);
				// Example: down at x 100 and a move to x 106 on page 0 gives 6 > 5, so dispatch
				// returns false; a move to x 105 keeps the pager's result.
				if (curX - mLastMotionX > 5 && getCurrentItem() == 0) {
					isRigth = false;
				}
				break;
		}
		return isRigth;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE){
			Log.v("tag", "This is move ");
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE){
			Log.v("tag", "This is move ");
		}
		return super.onTouchEvent(ev);
	}




}
