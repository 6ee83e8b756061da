/*
 * A row for a hot-reports list: it inflates the reports_item layout into itself and exposes the
 * index, title, writer, content and divider views so a list owner can fill them. Tapping the title
 * closes the current screen as if Back were pressed.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class HotReportsView extends LinearLayout implements View.OnClickListener{
    private Context mContext;
    private TextView intex;  // 序号
    private TextView titles; // 标题

    private TextView writer; // 作者

    private TextView contents; // 内容

    private View line; // 线

    public HotReportsView(Context context) {
        super(context, null);
        mContext=context;
        init();
    }

    public HotReportsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    /**
     * Both constructors end here, and the views are looked up after inflation, so the getters are
     * valid from construction on. Only the title view gets a click listener.
     */
    protected void init(){
        LayoutInflater.from(mContext).inflate(R.layout.reports_item,this,true);
        intex=(TextView) findViewById(R.id.reports_item_index);
        titles=(TextView)findViewById(R.id.reports_item_title);
        writer=(TextView)findViewById(R.id.reports_item_writer);
        contents=(TextView)findViewById(R.id.reports_item_content);
        line=findViewById(R.id.grayLine);

        titles.setOnClickListener(this);
    }

    /**
     * The cast requires the row to be created with an Activity context; any other Context throws
     * ClassCastException on the first title tap.
     */
    @Override
    public void onClick(View v) {
        ((Activity)mContext).onBackPressed();
    }

    public TextView getIntex() {
        return intex;
    }

    public TextView getTitles() {
        return titles;
    }
    public TextView getWriter() {
        return writer;
    }
    public TextView getContents() {
        return contents;
    }

    public View getLine() {
        return line;
    }
}
