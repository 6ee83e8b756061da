/*
 * A row with left and right texts and an arrow image that expands or collapses a content text
 * below it. Each constructor calls initView, which inflates the layout and makes the arrow the
 * only click target. Each tap on the arrow flips clickBool, then rotates the arrow over 100 ms and
 * sets the content's visibility to match. The rotation is 0 to 90 degrees when expanding and 90 to
 * 0 degrees when collapsing. setClickBool sets the state without touching the views, so the next
 * tap acts from the value given.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

/**
 * 可以展开的按钮
 */

public class OpenDetailsView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private TextView lefttv;
    private TextView righttv;
    private ImageView openDetails;
    private TextView contentLayout;
    /**
     * True means expanded. It starts false, so the first tap expands.
     */
    private boolean clickBool;
    public OpenDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OpenDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OpenDetailsView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the layout's children are added to this RelativeLayout and the
        // returned view is this layout itself, so the lookups below search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.open_details_view, this, true);
        this.context = context;
        lefttv = (TextView) view.findViewById(R.id.lefttv);
        righttv = (TextView) view.findViewById(R.id.righttv);
        openDetails = (ImageView) view.findViewById(R.id.open_details);
        contentLayout = (TextView) view.findViewById(R.id.content_layout);
        // Only the arrow reacts to taps, not the whole row.
        openDetails.setOnClickListener(this);
    }

    public TextView getLefttv() {
        return lefttv;
    }

    public TextView getRighttv() {
        return righttv;
    }

    public ImageView getOpenDetails() {
        return openDetails;
    }

    public TextView getContentLayout() {
        return contentLayout;
    }

    /**
     * Changes only the flag, not the arrow or the content visibility. Since onClick inverts the
     * flag first, passing true makes the next tap collapse.
     */
    public void setClickBool(boolean clickBool) {
        this.clickBool = clickBool;
    }

    @Override
    public void onClick(View v) {
        clickBool = !clickBool;
        // Drops the previous rotation, which fill-after keeps applied, before a new one starts
        // from its own begin angle.
        getOpenDetails().clearAnimation();
        if (clickBool){
            getOpenDetails().setVisibility(VISIBLE);
            RotateAnimation rotateAnimation = new RotateAnimation(0, 90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);// 创建旋转动画对象0~90度旋转，中心为按钮中心
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(100);//设置动画持续时间
            rotateAnimation.setFillAfter(true);//动画结束后保持状态
            getOpenDetails().startAnimation(rotateAnimation);
            getContentLayout().setVisibility(VISIBLE);
        }else{
            getOpenDetails().setVisibility(VISIBLE);
            // Starting at 90 degrees matches where the expand animation left the arrow, so the
            // collapse has no jump.
            RotateAnimation rotateAnimationend = new RotateAnimation(90, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);// 创建旋转动画对象90~0度旋转，中心为按钮中心
            rotateAnimationend.setInterpolator(new LinearInterpolator());
            rotateAnimationend.setDuration(100);//设置动画持续时间
            rotateAnimationend.setFillAfter(true);//动画结束后保持状态
            getOpenDetails().startAnimation(rotateAnimationend);
            getContentLayout().setVisibility(GONE);
        }
    }
}
