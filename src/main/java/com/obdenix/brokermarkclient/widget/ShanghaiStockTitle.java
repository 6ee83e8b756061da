/*
 * Title row that inflates shanghai_stock_title into itself and exposes its four text views, tv01
 * to tv04, through getters so the caller fills in the column text; it holds no other state.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class ShanghaiStockTitle extends LinearLayout {
    private TextView tv1,tv2,tv3,tv4;
    public ShanghaiStockTitle(Context context){
        this(context,null);
    }
    public ShanghaiStockTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this view means the lookups below search its children
        // directly.
        LayoutInflater.from(context).inflate(R.layout.shanghai_stock_title,this,true);
        tv1 = findViewById(R.id.tv01);
        tv2 = findViewById(R.id.tv02);
        tv3 = findViewById(R.id.tv03);
        tv4 = findViewById(R.id.tv04);
    }

    public TextView getTv2() {
        return tv2;
    }

    public TextView getTv1() {
        return tv1;
    }

    public TextView getTv3(){
        return tv3;
    }

    public TextView getTv4(){
        return tv4;
    }
}
