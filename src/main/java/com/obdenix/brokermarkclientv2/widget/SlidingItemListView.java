/*
 * A ListView whose rows can be dragged left to reveal a right-side menu of a configured width. On
 * ACTION_DOWN the intercept hook records the touch point and the touched row child, and keeps the
 * previously touched row. onTouchEvent then decides once per gesture, through
 * judgeScrollDirection, whether the drag is horizontal or vertical, and scrolls the touched row's
 * content by the finger offset. On release the row snaps fully open if it was dragged past half
 * the menu width, and closes otherwise. mIsShown is one flag shared by all rows and is set only by
 * showRight and hideRightView.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;

public class SlidingItemListView extends ListView {

  /**
   * 按下时的坐标
   */
  private float mFirstX;
  private float mFirstY;

  /**
   * 右侧菜单的宽度
   */
  private int mRightViewWidth;


  /**
   * 右侧菜单是否出现
   */
  private boolean mIsShown;

  /**
   * 当前按下的item
   */
  private View mCurrentItemView;

  /**
   * 上一次按下的item
   */
  private View mPreItemView;

  /**
   * 横向滑动还是纵向滑动
   */
  private Boolean mIsHorizontal;

  public SlidingItemListView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    // 引入自定义属性
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.slidingitemlistview);
    // The width is read from the first attribute of the styleable as a pixel dimension, with 200
    // as the default when it is unset, and the cast truncates any fraction.
    mRightViewWidth = (int) typedArray.getDimension(0, 200);
    typedArray.recycle();
    this.context = context;
  }

  private Context context;

  /**
   * 记录按下的item，抬起时隐藏已显示的菜单
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    float x = ev.getX();
    float y = ev.getY();
    int action = ev.getAction();

    switch (action) {
      // 如果屏幕是按下一个点
      case MotionEvent.ACTION_DOWN:
        // Resetting the direction to null makes judgeScrollDirection decide afresh for each new
        // gesture.
        mIsHorizontal = null;
        mFirstX = x;
        mFirstY = y;
        int currentPosition = pointToPosition((int) mFirstX, (int) mFirstY);

        Toast.makeText(context, "position=" + currentPosition, Toast.LENGTH_LONG);
        Log.i("zl", "position=" + currentPosition);

        // pointToPosition gives a negative value when the touch misses every row, so no row is
        // taken as the current item.
        if (currentPosition >= 0) {
          // getChildAt indexes only the visible children, so the adapter position is shifted by
          // the first visible position; for example, position 12 with position 10 first on screen
          // gives child 2.
          int currentIndex = currentPosition - getFirstVisiblePosition();
          // 得到当前点击的那个item
          View view = getChildAt(currentIndex);
          // The previous row is kept so that a menu left open on another row can be closed once
          // this row starts to slide.
          mPreItemView = mCurrentItemView;
          mCurrentItemView = view;
        } else {
          mPreItemView = mCurrentItemView;
          mCurrentItemView = null;
        }
        Log.i("TAG", "onInterceptTouchEvent----->ACTION_DOWN");
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_UP:
        Log.i("TAG", "onInterceptTouchEvent----->ACTION_UP");
        // 如果菜单是显示的，隐藏
        if (mIsShown) {
          hideRightView(mCurrentItemView);
        }
        break;
    }
    // The ListView's own intercept decision is returned, so this hook only records state and never
    // steals the gesture itself.
    return super.onInterceptTouchEvent(ev);
  }


  /**
   * 处理listview的单击或者滑屏事件
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    float x = ev.getX();
    float y = ev.getY();
    int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_MOVE:
        // 求得位移的点
        float dx = x - mFirstX;
        float dy = y - mFirstY;

        Log.i("TAG", "onTouchEvent---->ACTION_MOVE");
        // 判断是横向滑动还是纵向滑动
        if (mIsHorizontal == null) {
          // 如果不能处理，那么当前的视图由父控件处理
          if (!judgeScrollDirection(dx, dy)) {
            break;
          }
        }

        // 如果横向滑动
        if (mIsHorizontal) {
          if (mIsShown && (mPreItemView != mCurrentItemView)) {
            hideRightView(mPreItemView);
          }

          // 也不能超过最大值,也不能小于0
          if (mCurrentItemView != null && (dx < 0) && ((dx) > (-mRightViewWidth))) {
            Log.i("TAG", "onTouchEvent---->MOVE   -dx=" + (-dx));
            mCurrentItemView.scrollTo((int) (-dx), 0);
          }
        } else {
          // A vertical drag closes any open menu so the list scrolls with every row shut.
          if (mIsShown) {
            hideRightView(mPreItemView);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        // 如果菜单是显示的，隐藏然后不显示的，就显示
        if (mIsShown) {
          Log.i("TAG", "MotionEvent.ACTION_UP 隐藏前视图");
          hideRightView(mPreItemView);
        }
        // The up event of a horizontal gesture is consumed by returning true, so the ListView does
        // not also handle it as a tap.
        if (mIsHorizontal != null) {
          if (mIsHorizontal) {
            // The threshold uses integer division. With a width of 200, a 120 px drag left passes
            // 100 and opens the menu to the full 200, while a 90 px drag closes it.
            if (mCurrentItemView != null && mFirstX - x > mRightViewWidth / 2) {
              showRight(mCurrentItemView);
            } else if (mCurrentItemView != null) {
              hideRightView(mCurrentItemView);
            }
            Log.i("TAG", "成功接管OnTouchEvent  CANCLE return TRUE");
            return true;
          }
        }
        break;
      case MotionEvent.ACTION_DOWN:
        Log.i("TAG", "onTouchEvent---->ACTION_DOWN");
        break;
    }
    return super.onTouchEvent(ev);
  }

  /**
   * 显示右边的view
   */
  private void showRight(View view) {
    // This scrolls the row content left by exactly the menu width, which is the fully open
    // position.
    view.scrollTo(mRightViewWidth, 0);
    mIsShown = true;
  }

  /**
   * 隐藏右边的view
   */
  private void hideRightView(View view) {
    view.scrollTo(0, 0);
    mIsShown = false;
  }

  /**
   * 判断滑动方向
   */
  private boolean judgeScrollDirection(float dx, float dy) {
    boolean result = false;

    // 横向滑动的偏移量是否大于30
    if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {
      result = true;
      mIsHorizontal = true;
    } else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {
      result = true;
      mIsHorizontal = false;
    }
    return result;
  }

  public int getRightViewWidth() {
    return mRightViewWidth;
  }

  /**
   * The new width applies to later drags and snaps; a row that is already open is not scrolled
   * again.
   */
  public void setRightViewWidth(int mRightViewWidth) {
    this.mRightViewWidth = mRightViewWidth;
  }
}
