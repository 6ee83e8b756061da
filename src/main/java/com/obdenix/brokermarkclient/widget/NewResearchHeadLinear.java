/*
 * Header bar that inflates a layout with a back button, three other buttons and a sort label, and
 * exposes each through a getter so the hosting screen can attach its own click handling. It sets
 * no listeners itself; its only behaviour of its own is revealing the sort label.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

public class NewResearchHeadLinear extends LinearLayout {

    private Button btn_back;
    private Button newconpanyreport;
    private Button ratingupdate;
    private Button coverStock;
    private TextView tv_sort;

    public NewResearchHeadLinear(Context context) {
        this(context, null);
    }

    public NewResearchHeadLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.new_research_head, this, true);
        btn_back = (Button) findViewById(R.id.bt_back);
        newconpanyreport = (Button) findViewById(R.id.newCompanyReport);
        ratingupdate = (Button) findViewById(R.id.ratingupdate);
        coverStock = (Button) findViewById(R.id.coverStock);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
    }

    public Button getBtn_back() {
        return btn_back;
    }

    public Button getNewconpanyreport() {
        return newconpanyreport;
    }

    public Button getRatingupdate() {
        return ratingupdate;
    }

    public Button getCoverStock() {
        return coverStock;
    }

    public TextView getTv_sort() {
        return tv_sort;
    }

    /**
     * Only a label that is GONE becomes VISIBLE. A label that is INVISIBLE stays hidden, and
     * calling this when the label is already visible does nothing.
     */
    public void setTvVisible() {
        if (tv_sort.getVisibility() == View.GONE) {
            tv_sort.setVisibility(View.VISIBLE);
        }
    }

}
