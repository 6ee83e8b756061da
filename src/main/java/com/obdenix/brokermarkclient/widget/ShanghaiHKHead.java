/*
 * Header bar that inflates shanghai_hk_head into itself and hands its four buttons and its sort
 * label to the hosting screen through getters, so all click handling is wired from outside; its
 * only behaviour of its own is revealing the sort label.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class ShanghaiHKHead extends LinearLayout {
    private Button btn_back,hkstock_btn,shanghaistock_btn,coverStock;
    private TextView tv_sort;
    public ShanghaiHKHead(Context context){
        this(context,null);
    }
    public ShanghaiHKHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.shanghai_hk_head,this,true);
        btn_back = findViewById(R.id.bt_back);
        hkstock_btn = findViewById(R.id.hkstock_btn);
        shanghaistock_btn = findViewById(R.id.shanghaistock_btn);
        coverStock = findViewById(R.id.coverStock);
        tv_sort = findViewById(R.id.tv_sort);
    }

    public Button getBtn_back() {
        return btn_back;
    }

    public Button getHkstock_btn() {
        return hkstock_btn;
    }

    public Button getShanghaistock_btn() {
        return shanghaistock_btn;
    }

    public Button getCoverStock() {
        return coverStock;
    }

    public TextView getTv_sort() {
        return tv_sort;
    }

    /**
     * Reveals the sort label only when it is GONE, so an INVISIBLE label stays hidden and repeated
     * calls change nothing.
     */
    public void setTvVisible(){
        if (tv_sort.getVisibility()==GONE)
            tv_sort.setVisibility(VISIBLE);
    }
}
