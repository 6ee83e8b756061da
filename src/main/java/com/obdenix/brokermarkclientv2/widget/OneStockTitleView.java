/*
 * Tab bar of five text labels that highlights the chosen tab and reports its index to a listener.
 * init inflates the layout into this view, routes every label's clicks to onClick and marks the
 * first label as selected with the red background. A click maps the label's id to an index from 0
 * to 4 and passes it to setCheckTag. setCheckTag notifies the listener, resets all five labels to
 * black and then highlights the label for that index.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

/**
 * description:个股模块标题栏. 点击标签时切换选中状态并通知监听器
 */


public class OneStockTitleView extends RelativeLayout implements View.OnClickListener {

    //热门研报
    private TextView hotReportResearch;
    //我的自选
    private TextView selectReportResearch;
    private TextView firstReportResearch;
    private TextView raiseReportResearch;
    private TextView sellReportResearch;

    /**
     * Receives the index of every tab change; while it is null, changes are only shown on screen.
     */
    private checkTabTitleListener listener;

    public OneStockTitleView(Context context) {
        super(context);
        init(context);
    }

    public OneStockTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OneStockTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated and attached with this view as parent, so the returned view is this layout and
        // the labels are found inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.one_stock_title_view, this, true);
        hotReportResearch = (TextView) view.findViewById(R.id.hot_report_research);
        // Index 0 starts highlighted without reaching any listener, because none can be set during
        // construction.
        hotReportResearch.setSelected(true);
        hotReportResearch.setBackgroundColor(getResources().getColor(R.color.red_backgroud_v2));
        selectReportResearch = (TextView) view.findViewById(R.id.my_select_report_research);
        firstReportResearch = (TextView) view.findViewById(R.id.first_report_research);
        raiseReportResearch = (TextView) view.findViewById(R.id.raise_report_research);
        sellReportResearch = (TextView) view.findViewById(R.id.sell_report_research);

        hotReportResearch.setOnClickListener(this);
        selectReportResearch.setOnClickListener(this);
        firstReportResearch.setOnClickListener(this);
        raiseReportResearch.setOnClickListener(this);
        sellReportResearch.setOnClickListener(this);
    }

    public TextView getHotReportResearch() {
        return hotReportResearch;
    }

    public TextView getSelectReportResearch() {
        return selectReportResearch;
    }

    public TextView getFirstReportResearch() {
        return firstReportResearch;
    }

    public TextView getRaiseReportResearch() {
        return raiseReportResearch;
    }

    public TextView getSellReportResearch() {
        return sellReportResearch;
    }

    @Override
    public void onClick(View v) {
        // Indexes follow the label order, with 0 for the first label through 4 for the last.
        switch (v.getId()) {
            case R.id.hot_report_research:
                setCheckTag(0);
                break;
            case R.id.my_select_report_research:
                setCheckTag(1);
                break;
            case R.id.first_report_research:
                setCheckTag(2);
                setSelect(firstReportResearch);
                break;
            case R.id.raise_report_research:
                setCheckTag(3);
                setSelect(raiseReportResearch);
                break;
            case R.id.sell_report_research:
                setCheckTag(4);
                break;

            default:
                break;
        }

    }

    /**
     * The listener is called before the highlight moves, so during its callback the previous tab
     * still looks selected. An index outside 0 to 4 still reaches the listener and clears every
     * highlight without selecting any.
     */
    public void setCheckTag(int tag) {

        if (listener != null) {
            listener.checkTabTitle(tag);
        }

        setBackColor();

        if (tag == 0) {
            setSelect(hotReportResearch);

        } else if (tag == 1) {
            setSelect(selectReportResearch);

        } else if (tag == 2) {
            setSelect(firstReportResearch);

        } else if (tag == 3) {
            setSelect(raiseReportResearch);

        } else if (tag == 4) {
            setSelect(sellReportResearch);

        }
    }

    /**
     * Returns all five labels to the black, unselected state; setCheckTag calls it before
     * highlighting the new one.
     */
    public void setBackColor() {

        hotReportResearch.setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
        hotReportResearch.setSelected(false);
        selectReportResearch.setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
        selectReportResearch.setSelected(false);
        firstReportResearch.setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
        firstReportResearch.setSelected(false);
        raiseReportResearch.setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
        raiseReportResearch.setSelected(false);
        sellReportResearch.setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
        sellReportResearch.setSelected(false);
    }

    /**
     * Highlighting means both the selected state and the red background, matching the pair that
     * setBackColor resets.
     */
    public void setSelect(TextView tv) {
        tv.setSelected(true);
        tv.setBackgroundColor(getResources().getColor(R.color.red_backgroud_v2));
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnCheckClickListener(checkTabTitleListener listener) {
        this.listener = listener;
    }

    public interface checkTabTitleListener {
        void checkTabTitle(int tag);
    }

}
