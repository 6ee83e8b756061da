/*
 * Inflates read_all_layout into this RelativeLayout and hands out two of its children through
 * getters, so a caller can set a count and act on the list area. All three constructors run the
 * same inflation, so the children exist whether the view is built in code or from XML.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

public class ReadReportAllView extends RelativeLayout {

    private TextView readListNumber;

    private RelativeLayout readAllListLayout;

    public TextView getReadListNumber() {
        return readListNumber;
    }

    public RelativeLayout getReadAllListLayout() {
        return readAllListLayout;
    }

    public ReadReportAllView(Context context) {
        super(context);
        initView(context);
    }

    public ReadReportAllView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ReadReportAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout is added under this view and the returned view is
        // this, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.read_all_layout, this, true);
        readAllListLayout = (RelativeLayout) view.findViewById(R.id.read_all_list_layout);
        readListNumber = (TextView) view.findViewById(R.id.read_list_number);
    }
}
