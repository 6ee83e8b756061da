/*
 * Horizontal scroll view that wraps one horizontal LinearLayout of item views. When onClicked gets
 * an item, it scrolls so that item sits in the middle of the screen. addItemView stores each
 * item's position as a tag, and onClicked uses that tag to find the child again.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;

/**
 * 横向居中的ScrollView
 */
public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout mShowLinear;
    private Context context;

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mShowLinear = new LinearLayout(context);
        mShowLinear.setOrientation(LinearLayout.HORIZONTAL);
        // Width wraps content so the row can grow wider than the scroll view and become
        // scrollable.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mShowLinear.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mShowLinear, layoutParams);
    }

    /**
     * view的点击方法
     *
     * @param view
     */
    public void onClicked(View view) {

        //将点位的view，居中显示
        if (view.getTag(R.id.item_position) != null) {
            // The tag is used directly as a child index. It matches only while items are added in
            // order through addItemView and none are removed or inserted some other way.
            int tag = Tool.getInstance().parseInteger(view.getTag(R.id.item_position));
            View me = this.mShowLinear.getChildAt(tag);
            int width = me.getWidth();
            int screenWidth = ControlsUtils.getScreenWidth(context);
            // Uses the screen width, not this view's width. Example: screen 1080, item left 900,
            // width 200 gives 900 - (540 - 100) = 460. Negative results near the start are clamped
            // to 0 by smoothScrollTo.
            int lef = me.getLeft() - (screenWidth / 2 - width / 2); //实现居中
            this.smoothScrollTo(lef, 0);
        }

    }

    /**
     * 获取加载动态view的布局
     *
     * @return
     */
    public LinearLayout getLinear() {
        return mShowLinear;
    }

    public void addItemView(View view, int position) {
        view.setTag(R.id.item_position, position);
        mShowLinear.addView(view);
    }

}
