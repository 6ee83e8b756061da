/*
 * Item decoration that reserves space below each RecyclerView item equal to a drawable's intrinsic
 * height. It paints that drawable across the list's padded width inside the gap.
 */
package com.obdenix.brokermarkclientv2.widget.swiperecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ListViewDecoration extends RecyclerView.ItemDecoration{

    private Drawable mDrawable;

    public ListViewDecoration(Context context,
                              @DrawableRes int resId) {
        mDrawable= ResCompat.getDrawable(context, resId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int mLeft=parent.getPaddingLeft();
        int mRight=parent.getWidth()-parent.getPaddingRight();
        // Subtracting one skips the last attached child, so no line is drawn under it; with 5
        // children, dividers go under children 0 to 3.
        int mCount=parent.getChildCount()-1;
        for(int i=0;i<mCount;i++){
            View mView = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mView.getLayoutParams();
            // The divider starts below the child's bottom margin; for example, a bottom of 200, a
            // margin of 8 and a 2px drawable give bounds from 208 to 210.
            int mTop = mView.getBottom()+params.bottomMargin;
            int mBottom =mDrawable.getIntrinsicHeight()+mTop;
            mDrawable.setBounds(mLeft,mTop,mRight,mBottom);
            mDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0,0,0,mDrawable.getIntrinsicHeight());
    }
}
