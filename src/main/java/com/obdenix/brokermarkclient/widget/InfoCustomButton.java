/*
 * A settings-style row for editing user info: it inflates userinfo_items into itself, exposes its
 * title, content, arrow, icons, toggle and nested layouts, and offers setters for text, colors and
 * visibility. The arrow text uses the iconfont.ttf asset font and starts hidden until showGO is
 * called. showGrayLine and hideGrayLine toggle the line view, and callers add rows through
 * getUserLayout and getLinearUserInfo.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obdenix.brokermarkclient.R;

public class InfoCustomButton extends LinearLayout{
    // 修改用户个人信息自定义Button
    private TextView titleView;
    private TextView textContent;
    private TextView goText;
    private ImageView buttonIcon;
    private  ImageView image;
    private  ToggleButton scribeTB;
    private   View  userInfoView;
    private ViewGroup parentLayout;
    private LinearLayout linearUserInfo;
    private LinearLayout userLayout;

    public InfoCustomButton(Context context) {
        this(context, null);
    }

    public InfoCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.userinfo_items, this, true);
        // The font is loaded from assets on each construction; a missing iconfont.ttf makes
        // createFromAsset throw here.
        Typeface type=Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        titleView=(TextView) findViewById(R.id.button_title); // 标题
        textContent=(TextView) findViewById(R.id.button_content); // 内容
        goText=(TextView)findViewById(R.id.button_go); // 箭头
         image=(ImageView)findViewById(R.id.image);
          buttonIcon=(ImageView)findViewById(R.id.buttonIcon);

        scribeTB=(ToggleButton) findViewById(R.id.scribeTB);
        userInfoView=findViewById(R.id.userInfoView);
        parentLayout=(ViewGroup)findViewById(R.id.parentLayout); // 父布局
        linearUserInfo=(LinearLayout)findViewById(R.id.linear_userInfo); // 子布局
        userLayout=(LinearLayout)findViewById(R.id.userLayout); // 用户信息子类父布局　所有子类的父布局

        goText.setTypeface(type);
        // Hidden by default so rows without navigation show no arrow; showGO is the only method
        // that reveals it.
        goText.setVisibility(GONE);
    }


    public  void showGrayLine() {
        userInfoView.setVisibility(VISIBLE);
    }

    public void hideGrayLine(){
        userInfoView.setVisibility(GONE);
    }

    public LinearLayout getUserLayout() { return userLayout;}

    public LinearLayout getLinearUserInfo() {
        return linearUserInfo;
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Returns the same title view as getTextTitle.
     */
    public TextView getTextView0() {
        return titleView;
    }

    public void setNameText(String txt){
        textContent.setText(txt);
    }

    /**
     * Takes a color resource id and resolves it, unlike setTitleTextColor, which takes a color
     * value; passing a raw color such as 0xFF000000 here fails the resource lookup.
     */
    public void setNameTextColor(int color) {
        textContent.setTextColor(getResources().getColor(color));
    }

    public void setHidImage(int visibility){
        image.setVisibility(visibility);
    }

    public  ImageView getImage() {return  image;}

    public void showGO(){
        goText.setVisibility(VISIBLE);
    }

    public  TextView getTextView2(){ return  goText; }

    public View getUserInfoView() {
        return userInfoView;
    }

    public TextView getTextTitle(){
        return  titleView;
    }

    public  ToggleButton getScribeTB(){
        return  scribeTB;
    }

    public TextView getTextContent(){
        return  textContent;
    }

    public ViewGroup getParentLayout() {
        return parentLayout;
    }

    /**
     * The icon is made visible before the image is set, so one call both shows and fills it; no
     * method here hides it again.
     */
    public  void setButtonIcon(int resid){
        buttonIcon.setVisibility(VISIBLE);
        buttonIcon.setImageResource(resid);
    }
}
