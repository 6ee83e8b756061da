/*
 * The shared header bar: it inflates top_pane_main, binds the title, icon, nav button, statistics,
 * close and check-all controls, the progress view and the news area, and exposes them through
 * getters and a few setters. The nav button's action depends on where the hosting Activity sits.
 * Inside a parent Activity it toggles that parent's sliding menu; otherwise it finishes the
 * Activity with a slide-out animation and passes it to ExitApplication. Only the AttributeSet
 * constructor does this setup.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.slidingmenu.lib.SlidingMenu;


/**
 * 主要头布局
 */
public class MainHeadView extends LinearLayout {

    private TextView title; // 标题

    private ImageView iconImage; // 仅针对未关注观点之手里面的图标

    private Button button; // Button　按钮

    private TextView tvStatistics; // 研报工厂的关注

    private TextView close; // 研报工厂的关闭

    private TextView checkAll; // 研报工厂的全选

    private LinearLayout buttonLayout; // 自选股模块下按钮布局

    private LinearLayout rightLayout;  // 自选股模块下，除关闭选股的布局

    private ProgressTextView progressTextView; // 中部判断某个公司目前进展

    private RelativeLayout mLayout;             // 头部的状态栏

    private SlidingMenu menu;

    private Context mContext;

    private LinearLayout newsLayout;

    private TextView mNewsTitle;

    private TextView mNewsInfo;

    public MainHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.top_pane_main, this,true);

        title=(TextView)findViewById(R.id.top_panel_title); // 标题
        iconImage=(ImageView)findViewById(R.id.icon_headImage); // 仅针对未关注观点之手里面的图标
        button=(Button)findViewById(R.id.button); // Button　按钮
        tvStatistics = (TextView) findViewById(R.id.complateT);
        close = (TextView) findViewById(R.id.close);
        checkAll = (TextView) findViewById(R.id.checkAll);
        buttonLayout = (LinearLayout) findViewById(R.id.layout);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        progressTextView = (ProgressTextView) findViewById(R.id.progressTextView);
        mLayout = (RelativeLayout) findViewById(R.id.id_relativeLayout);
        TypefaceHelper.getInstance().setIconFont(button,"iconfont.ttf");

        // The cast requires an Activity context; inflating this header with any other Context
        // throws here.
        Activity activity=(Activity)mContext;
        // A non-null parent means this Activity is embedded in a host Activity, whose view tree is
        // then searched for the menu.
        if(activity.getParent()!=null){
            // 侧滑菜单所在父Activity中的视图id
            menu=(SlidingMenu)activity.getParent().findViewById(23);
            // If the host has no such menu, no listener is set and the button does nothing.
            if(menu!=null){
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.toggle();

                    }
                });

            }
        }else{
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish comes before overridePendingTransition so the slide-right pair
                    // applies to this exit; ExitApplication then receives the finishing Activity.
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    ExitApplication.getInstance().exit(activity);
                }
            });
        }

        newsLayout = (LinearLayout) findViewById(R.id.id_newsLayout);
        mNewsTitle = (TextView) findViewById(R.id.id_newsTitle);
        mNewsInfo = (TextView) findViewById(R.id.id_newsInfo);

    }

    public TextView getmNewsTitle() {
        return mNewsTitle;
    }

    public TextView getmNewsInfo() {
        return mNewsInfo;
    }

    public LinearLayout getNewsLayout() {
        return newsLayout;
    }

    public RelativeLayout getmLayout() {
        return mLayout;
    }

    /**
     * Calls only super, so nothing is inflated and every view field stays null; the getters return
     * null and the setters throw NullPointerException.
     */
    public MainHeadView(Context context,String str) { super(context); }

    public void setTitleText(String text){
        title.setText(text);
    }

    public TextView getTitle() {
        return title;
    }

    public void setIconImage(int imgResource){
        iconImage.setImageResource(imgResource);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setHiddenIcon(int visibility){ iconImage.setVisibility(visibility); }

    /**
     * 获取某个公司的进展，进度条
     * @return
     */
    public ProgressTextView getProgressTextView() {
        return progressTextView;
    }

    /**
     * 获取右侧布局
     * @return
     */
    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * 获得　Button
     * @return
     */
    public Button getButton() {
        return button;
    }

    /**
     * 获得按钮布局
     * @return
     */
    public LinearLayout getButtonLayout() {
        return buttonLayout;
    }

    /**
     * 获得统计字符串
     * @return
     */
    public TextView getTvStatistics() {
        return tvStatistics;
    }

    /**
     * 统计字符串显示与隐藏
     * @param la
     */
    public void setShowTvStatistics(int la) { tvStatistics.setVisibility(la); }

    /**
     * 返回　关闭
     * @return
     */
    public TextView getClose() {
        return close;
    }

    /**
     * 返回　全选
     * @return
     */
    public TextView getCheckAll() {
        return checkAll;
    }
}
