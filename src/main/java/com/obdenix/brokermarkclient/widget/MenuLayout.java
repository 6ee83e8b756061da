/*
 * A collapsible menu section: a title bar with an arrow icon over a child layout of second-level
 * entries. Once onClick() registers the title bar as the click target, each tap flips an expanded
 * flag. Expanding shows the children with a quarter-turn arrow animation, and collapsing hides
 * them and resets the arrow. seleced opens the section from code without animating.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * 可折叠菜单　布局组件
 */
public class MenuLayout extends LinearLayout implements View.OnClickListener{

    private RelativeLayout menuTitleLayout; // 标题布局

    private ImageView layoutIcon; // 标题图标

    private TextView layoutTitle; // 标题名称

    private TextView layoutEdit; // 标题过度

    private LinearLayout menuLayout; // 二级目录

    /**
     * Expanded flag; it starts false whatever visibility the XML gives the child layout.
     */
    private boolean clickBool;

    public MenuLayout(Context context) {
        this(context,null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.menu_layout, this, true);

        menuTitleLayout=(RelativeLayout)findViewById(R.id.menuTitleLayout);
        layoutIcon=(ImageView)findViewById(R.id.layoutIcon);
        layoutTitle=(TextView)findViewById(R.id.layoutTitle);
        layoutEdit=(TextView)findViewById(R.id.layoutEdit);
        menuLayout=(LinearLayout)findViewById(R.id.menuLayout);
        clickBool=false;
    }

    public RelativeLayout getMenuTitleLayout() {
        return menuTitleLayout;
    }

    public ImageView getLayoutIcon() {
        return layoutIcon;
    }

    public TextView getLayoutTitle() {
        return layoutTitle;
    }

    public TextView getLayoutEdit() {
        return layoutEdit;
    }

    public LinearLayout getMenuLayout() {
        return menuLayout;
    }

    public void onClick(){
        getMenuTitleLayout().setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        clickBool=!clickBool;
        // Clearing first drops a held 90-degree pose, so collapsing snaps the arrow back to 0 and
        // each new expand starts from 0.
        getLayoutIcon().clearAnimation();
        if (clickBool){
            getMenuLayout().setVisibility(VISIBLE);
            // A pivot of 0.5 by 0.5 relative to self rotates about the icon's center; fillAfter
            // keeps the icon at 90 degrees after the 100 ms run.
            RotateAnimation rotateAnimation=new RotateAnimation(0,90, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(100);
            rotateAnimation.setFillAfter(true);
            getLayoutIcon().startAnimation(rotateAnimation);
        }else{
            getMenuLayout().setVisibility(GONE);

        }
    }
    /**
     * Shows the children and flips the flag without the arrow turn; from the initial false state
     * it ends true, so the next tap collapses.
     */
    public void seleced(){
        getMenuLayout().setVisibility(VISIBLE);
        clickBool=!clickBool;
    }
}
