/*
 * Adds pull-to-refresh and load-more-at-the-bottom behavior to a ScrollView whose single child is
 * a ViewGroup. On the first touch, a header is inserted at the top of that child and a footer at
 * its end, and the header is hidden by a negative top padding equal to its measured height.
 * onTouchEvent drives a small state machine, widening the header padding as the finger drags down
 * and handing off to the refresh or load listener on release. The caller ends each cycle with
 * onRefreshComplete or onLoadComplete, which return the state to DONE so that pulls and loads are
 * handled again.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshScrollView extends ScrollView
{
	/**
	 * Touch states. REFRESHING and LOADING skip all pull handling in ACTION_MOVE and block any new
	 * load on ACTION_UP until the matching complete method sets DONE again.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 2;

	private LayoutInflater inflater;

	/**
	 * Pull header. Once it is attached inside parentView, its top padding controls how much of it
	 * shows.
	 */
	private LinearLayout headView;

	/**
	 * Load-more footer, kept as the last child of parentView. It stays GONE until the first load.
	 */
	private LinearLayout footView;
	private TextView loadMoreView;
	private LinearLayout loading;

	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;

	/**
	 * First child of this ScrollView, captured on the first touch. It is null until then, and the
	 * header and footer are attached only at that point.
	 */
	private ViewGroup parentView = null;
	// 用于保证startY的值在一个完整的touch事件中只被记录一次
	private boolean isRecored;

	/**
	 * Measured header height in pixels. It is the negative padding that fully hides the header,
	 * and with RATIO 2 a drag of twice this height reaches RELEASE_To_REFRESH.
	 */
	private int headContentHeight;

	/**
	 * Finger y that the current pull is measured from. It moves up whenever the finger goes above
	 * it, so only downward travel since the highest point counts.
	 */
	private int startY;
	private int state;

	/**
	 * Set when entering RELEASE_To_REFRESH, so a drop back to PULL_To_REFRESH plays the reverse
	 * arrow rotation once. It is cleared there and on ACTION_UP.
	 */
	private boolean isBack;

	private OnRefreshListener refreshListener;
	/**
	 * True once any ACTION_MOVE arrives in a gesture. ACTION_UP requires it before loading more,
	 * so a plain tap at the bottom does not call onLoad.
	 */
	private boolean isScroll;
	private OnLoadListener loadListener;

	/**
	 * Set when a downward pull first reveals the header. While it is true, onTouchEvent consumes
	 * events instead of letting the ScrollView scroll, and ACTION_UP resets it.
	 */
	private boolean isSeeHead;

	/**
	 * Arrow turn to -180 degrees over 250 ms, and back over 200 ms in reverseAnimation. fillAfter
	 * keeps the arrow in its end angle after each run.
	 */
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;

	public RefreshScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public RefreshScrollView(Context context)
	{
		super(context);
		init(context);
	}

	public RefreshScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Measures the header before it is attached so its height is known for hiding it. It also
	 * hides the footer and its spinner, and starts in DONE with no recorded start point.
	 */
	public void init(Context context)
	{
		inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(R.layout.main_listview_head,
				null);
		footView = (LinearLayout) inflater.inflate(R.layout.list_footer, null);

		arrowImageView = (ImageView) headView
				.findViewById(R.id.head_arrowImageView);

		progressBar = (ProgressBar) headView
				.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView
				.findViewById(R.id.head_lastUpdatedTextView);

		// Minimum arrow size in pixels, set before measuring so it is included in
		// headContentHeight.
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);

		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		footView.setVisibility(View.GONE);
		loading = (LinearLayout) footView.findViewById(R.id.loading);
		loadMoreView = (TextView) footView.findViewById(R.id.tv_msg);
		loading.setVisibility(View.GONE);
		// 下箭头
		animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		// 上箭头
		reverseAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
		state = DONE;
		isRecored = false;

		isSeeHead = false;
		isScroll = false;

	}

	/**
	 * Measures a view that has no parent yet. Without layout params it assumes MATCH_PARENT width
	 * and WRAP_CONTENT height. A positive fixed height is measured EXACTLY, while WRAP_CONTENT or
	 * MATCH_PARENT (both negative) fall to UNSPECIFIED, so the view reports its natural height;
	 * init reads only that height.
	 */
	private void measureView(View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// Attaches the header and footer on the first touch, which needs getChildAt(0) to be a
		// ViewGroup. The header goes in at index 0, hidden by a top padding of minus its height,
		// and the footer is appended after the existing content.
		if (parentView == null)
		{
			parentView = (ViewGroup) getChildAt(0);
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			headView.invalidate();
			parentView.addView(headView, 0);

			parentView.addView(footView);

		}
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// 手指按下的时候记录当前位置的y轴距离
				if (getScrollY() == 0 && !isRecored)
				{
					// Reached only at scrollY 0 and once per gesture, because isRecored blocks a
					// second record.
					startY = (int) event.getY();
					isRecored = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				// 手指放开的时候，不再记录在y轴距离了
				if (state == PULL_To_REFRESH)
				{
					// A pull that never passed the threshold snaps the header back out of sight.
					state = DONE;
					changeHeaderViewByState();
				}
				if (state == RELEASE_To_REFRESH)
				{
					// Past the threshold, the header is shown at full size and the refresh
					// listener is called. The state stays REFRESHING until onRefreshComplete.
					state = REFRESHING;
					changeHeaderViewByState();
					onRefresh();
				}
				// Resets the per-gesture flags so the next gesture records a fresh start point.
				isRecored = false;
			isSeeHead = false;
			isBack = false;

			//根据用户滑动的距离的距离的 判断否到达了底部没？
			if (parentView != null)
			{
				// Child height minus scroll offset minus viewport height is zero only at the exact
				// bottom. For example, a 2000 px child, an 800 px view and scrollY 1200 give 0.
				if (parentView.getHeight()
						- getScrollY() - getHeight()== 0)// 表示滑动到底部
				{
					if (isScroll)
					{
						// The state may have just become REFRESHING in this same release, and in
						// that case no load starts.
						if (state != REFRESHING && state != LOADING)
						{
							onLoad();
						}
					}
				}
			}
			isScroll = false;

				break;

			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				if (!isScroll)
				{
					isScroll = true;
				}
				// Covers gestures that began below the top and scrolled up to it. The start point
				// is taken at the first move seen at scrollY 0.
				if (!isRecored && getScrollY() == 0)
				{
					isRecored = true;// 记录最开始的位置
					startY = y;
				}

				if (y - startY < 0)
				{
					startY = y;
				}

				if (state != REFRESHING && state != LOADING && isRecored)
				{
					// 保证在设置padding的过程当中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
					// 可以松手去刷新了
					if (state == RELEASE_To_REFRESH)
					{
						// The finger went back under the threshold but is still pulled down, so
						// the state returns to PULL_To_REFRESH. With a 100 px header this means a
						// drag of 1 to 199 px, since 199 / 2 = 99 in integer division.
						if (y - startY > 0 && (y - startY) / RATIO < headContentHeight)
						{
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
						else if (y - startY <= 0)
						{
							state = DONE;
							changeHeaderViewByState();
						}
					}
					// 还没有到达显示松开刷新的时候,DONE或者是PULL_To_REFRESH状态
					if (state == PULL_To_REFRESH)
					{
						// The threshold is reached when the drag divided by RATIO is at least the
						// header height, for example a 200 px drag for a 100 px header.
						if ((y - startY) / RATIO >= headContentHeight)
						{
							state = RELEASE_To_REFRESH;
							isBack = true;
							changeHeaderViewByState();
							// 由done或者下拉刷新状态转变到松开刷新
						}
						else if (y - startY <= 0)
						{
							state = DONE;
							changeHeaderViewByState();
						}
					}

					if (state == DONE)
					{
						// Any downward movement from DONE starts a pull and marks the header as
						// seen, so later events are consumed here.
						if (y - startY > 0)
						{
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
							isSeeHead = true;

						}
					}

					if (state == RELEASE_To_REFRESH)
					{
						// Padding grows by half the drag beyond full height. For example, a 100 px
						// header and a 260 px drag give 130 - 100 = 30 px of extra space above the
						// header content.
						headView.setPadding(0, (y - startY) / RATIO
								- headContentHeight, 0, 0);
						headView.invalidate();
					}
					// 更新headView的size
					if (state == PULL_To_REFRESH)
					{
						// The same formula applies below the threshold: an 80 px drag gives -100 +
						// 40 = -60, so 40 px of a 100 px header show.
						headView.setPadding(0, -1 * headContentHeight + (y - startY)
								/ RATIO, 0, 0);
						headView.invalidate();
					}
				}//if (state != REFRESHING && state != LOADING && isRecored)
		}
		// 头部已被拉出时直接返回TRUE，不然会引起事件的冲突。
		if(isSeeHead)
		{
			return true;
		}
		else
		{
			//否则就调用父类的方法
			return super.onTouchEvent(event);
		}
	}

	// 当状态改变时候，调用该方法，以更新界面
	private void changeHeaderViewByState()
	{
		// Each case sets the header widgets for one state. LOADING has no case, so entering it
		// leaves the header unchanged.
		switch (state)
		{
			case RELEASE_To_REFRESH:
				arrowImageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipsTextview.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);

				arrowImageView.clearAnimation();
				// Rotates the arrow to show that releasing will refresh.
				arrowImageView.startAnimation(animation);

			tipsTextview.setText("松开刷新");
			break;
			case PULL_To_REFRESH:
				progressBar.setVisibility(View.GONE);
				tipsTextview.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.VISIBLE);
				// 是由RELEASE_To_REFRESH状态转变来的
				if (isBack)
				{
					isBack = false;
					arrowImageView.clearAnimation();
					arrowImageView.startAnimation(reverseAnimation);

				tipsTextview.setText("下拉刷新");
			}
			else
			{
				tipsTextview.setText("下拉刷新");
			}
			break;

			case REFRESHING:

				// Zero padding shows the header at its natural height while the refresh runs.
				headView.setPadding(0, 0, 0, 0);

				progressBar.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.GONE);
				tipsTextview.setText("正在刷新...");
				lastUpdatedTextView.setVisibility(View.VISIBLE);

				break;
			case DONE:
				// Hides the header again and clears isRecored so the next pull records its own
				// start point.
				headView.setPadding(0, -1 * headContentHeight, 0, 0);

				progressBar.setVisibility(View.GONE);
				arrowImageView.clearAnimation();
				arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);

			tipsTextview.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			isRecored = false;
			break;
		}
	}

	// “下拉刷新”业务的回调接口
	public void setOnRefreshListener(OnRefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
	}

	/**
	 * Enters REFRESHING without a gesture and reports it through onAutoRefresh rather than
	 * onRefresh. changeHeaderViewByState then sets the header padding for REFRESHING. The header
	 * is visible only if a touch has already attached it.
	 */
	public void autoRefresh()
	{
		headView.setPadding(0, 50, 0, 0);
		state = REFRESHING;
		changeHeaderViewByState();
		onAutoRefresh();

	}

	/**
	 * The listener is optional. With none set, the view stays REFRESHING until onRefreshComplete
	 * is called.
	 */
	private void onRefresh()
	{
		if (refreshListener != null)
		{
			refreshListener.onRefresh();
		}
	}

	private void onAutoRefresh()
	{
		if (refreshListener != null)
		{
			refreshListener.onAutoRefresh();
		}
	}

	// 用户在刷新数据完结后，调用该方法
	public void onRefreshComplete()
	{
		state = DONE;
		// Stamps the last-updated text with the current local time before the header is hidden.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String date = format.format(new Date());
		lastUpdatedTextView.setText("最近更新:" + date);
		changeHeaderViewByState();
	}

	public void setOnLoadListener(OnLoadListener loadListener)
	{
		this.loadListener = loadListener;
	}

	/**
	 * The view enters LOADING and shows the footer spinner only when a listener is set. Without
	 * one, the state is left unchanged.
	 */
	private void onLoad()
	{
		if (loadListener != null)
		{
			state = LOADING;
			footView.setVisibility(View.VISIBLE);
			loading.setVisibility(View.VISIBLE);
			loadMoreView.setVisibility(View.GONE);
			loadListener.onLoad();
		}
	}

	/**
	 * Removing and re-adding the footer moves it back to the end of parentView, after any views
	 * added there during loading. It needs parentView, which the first touch sets.
	 */
	public void onLoadComplete()
	{

		parentView.removeView(footView);
		parentView.addView(footView);
		state = DONE;
		loading.setVisibility(View.GONE);
		loadMoreView.setVisibility(View.VISIBLE);
		footView.setVisibility(View.VISIBLE);

	}

	/**
	 * Called when the user releases a scroll exactly at the bottom while no refresh or load is
	 * running.
	 */
	public interface OnLoadListener
	{
		public void onLoad();
	}

	/**
	 * 刷新数据的接口
	 */
	public interface OnRefreshListener
	{
		/**
		 * onRefresh follows a release past the threshold, and onAutoRefresh follows autoRefresh.
		 */
		public void onRefresh();

		public void onAutoRefresh();
	}

	/**
	 * Returns null until the first touch event.
	 */
	public ViewGroup getParentView()
	{
		return parentView;
	}

	public LinearLayout getFootView()
	{
		return footView;
	}

	public LinearLayout getHeadView()
	{
		return headView;
	}

	public TextView getLoadMoreView()
	{
		return loadMoreView;
	}

}
