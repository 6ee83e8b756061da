/*
 * Row view for the authority management list. init inflates my_authority_item_view and keeps the
 * broker name label, the readable and downloadable markers and the row container. It draws both
 * markers in the same icon font with the same text. Callers reach the three TextViews through
 * getters and style them themselves, and setBackground recolors the container from a color
 * resource.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

/**
 * 类描述：控制我的《权限管理》列表元素，显示与否的自定义View
 */
public class MyAuthorityTv extends RelativeLayout {
    private Context context;
    private TextView brokerNameAuthority;
    private TextView readable;
    private TextView downloadable;
    private LinearLayout authorItemLinear;
    public MyAuthorityTv(Context context) {
        super(context);
        init(context);
    }

    public MyAuthorityTv(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init(context);
    }

    public MyAuthorityTv(Context context,AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        View view= LayoutInflater.from(context).inflate(R.layout.my_authority_item_view,this,true);
        this.context=context;
        brokerNameAuthority=(TextView)view.findViewById(R.id.broker_name_authority);
        readable=(TextView)view.findViewById(R.id.readable);
        authorItemLinear=(LinearLayout)view.findViewById(R.id.author_item_linear);
        downloadable=(TextView)view.findViewById(R.id.downloadable);
        // Both markers get the iconfont.ttf typeface and the same authority_check text, so they
        // look identical until a caller changes one through its getter.
        TypefaceHelper.getInstance().setTypeface(readable,"iconfont.ttf");
        readable.setText(context.getResources().getString(R.string.authority_check));
        TypefaceHelper.getInstance().setTypeface(downloadable,"iconfont.ttf");
        downloadable.setText(context.getResources().getString(R.string.authority_check));
    }

    public TextView getBrokerNameAuthority(){
        return brokerNameAuthority;
    }
    public TextView getReadable(){
        return readable;
    }
    public TextView getDownloadable(){
        return downloadable;
    }
    /**
     * Takes a color resource id, not an ARGB value: the argument is looked up with getColor and
     * fails with Resources.NotFoundException if it is not a resource id. The color goes on the
     * inner LinearLayout rather than on this view, and this method overloads
     * View.setBackground(Drawable) instead of overriding it.
     */
    public void setBackground(int color){
        authorItemLinear.setBackgroundColor(getResources().getColor(color));
    }
}
