/*
 * A hot-stocks list row that inflates stocks_item into itself and hands out its divider, title,
 * star and count views through getters for the caller to fill. Both constructors keep the context
 * and run init once.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * 显示热门个股
 */
public class HotStocksView extends LinearLayout{
    private Context context;
    private View line; // 线条
    private TextView title; // 标题
    private TextView stars; // 星标
    private TextView numbers; // 推荐次数

    public HotStocksView(Context context) {
        super(context, null);
        this.context=context;
        init();
    }

    public HotStocksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    /**
     * The count view is bound to the stocks_item_dates id, so changing that id in the layout
     * affects what getNumbers returns.
     */
    private void init(){
        LayoutInflater.from(context).inflate(R.layout.stocks_item, this,true);
        line=findViewById(R.id.grayLine0);
        title=(TextView)findViewById(R.id.stocks_item_title);
        numbers=(TextView)findViewById(R.id.stocks_item_dates);
        stars=(TextView)findViewById(R.id.stocks_item_stars);
    }

    public View getLine() {
        return line;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getStars() {
        return stars;
    }

    public TextView getNumbers() {
        return numbers;
    }
}
