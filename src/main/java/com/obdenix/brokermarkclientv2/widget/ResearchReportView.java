/*
 * Shows a row of six report tabs, each a TextView, with the hot tab highlighted at start. A click
 * maps the tab's id to a number from 0 to 5 and passes it to setCheckTag. setCheckTag reports the
 * number to the registered listener, clears all six tabs with setBackColor and then highlights the
 * matching tab with setSelect. Callers can also call setCheckTag directly to move the highlight,
 * and the getters expose the tabs for extra styling.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

public class ResearchReportView extends RelativeLayout implements View.OnClickListener{

    private TextView hotReportResearch;
    private TextView selectReportResearch;
    private TextView firstReportCover;
    private TextView firstReportResearch;
    private TextView raiseReportResearch;
    private TextView sellReportResearch;


    public TextView getHotReportResearch() {
        return hotReportResearch;
    }

    public TextView getSelectReportResearch() {
        return selectReportResearch;
    }

    public TextView getFirstReportCover() {
        return firstReportCover;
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

    /**
     * With no listener set, clicks still move the highlight but report nothing.
     */
    public void setOnCheckClickListener(checkTabTitleListener listener){
        this.listener = listener;
    }

    public ResearchReportView(Context context) {
        super(context);
        init(context);
    }

    public ResearchReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ResearchReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every id must exist in research_report_view, since each view found is used at once to attach
     * this click handler.
     */
    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.research_report_view,this, true);
        hotReportResearch = (TextView) view.findViewById(R.id.hot_report_research);
        // The hot tab starts selected and red without any call to the listener.
        hotReportResearch.setSelected(true);
        hotReportResearch.setBackgroundColor(getResources().getColor(R.color.red_backgroud_v2));
        selectReportResearch = (TextView) view.findViewById(R.id.my_select_report_research);
        firstReportCover = (TextView) view.findViewById(R.id.first_report_cover);
        firstReportResearch = (TextView) view.findViewById(R.id.first_report_research);
        raiseReportResearch = (TextView) view.findViewById(R.id.raise_report_research);
        sellReportResearch = (TextView) view.findViewById(R.id.sell_report_research);
        hotReportResearch.setOnClickListener(this);
        selectReportResearch.setOnClickListener(this);
        firstReportCover.setOnClickListener(this);
        firstReportResearch.setOnClickListener(this);
        raiseReportResearch.setOnClickListener(this);
        sellReportResearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
            // Tab numbers: hot 0, my select 1, first cover 2, first research 3, raise 4, sell 5;
            // the same numbers reach the listener and pick the tab in setCheckTag.
            switch (v.getId()) {
                case R.id.my_select_report_research:
                    setCheckTag(1);
                    break;
                case R.id.hot_report_research:
                    setCheckTag(0);
                    break;
                case R.id.first_report_cover:
                    setCheckTag(2);
                    setSelect(firstReportCover);
                    break;
                case R.id.first_report_research:
                    setCheckTag(3);
                    setSelect(firstReportResearch);
                    break;
                case R.id.raise_report_research:
                    setCheckTag(4);
                    setSelect(raiseReportResearch);
                    break;
                case R.id.sell_report_research:
                    setCheckTag(5);
                    break;
                default:
                    break;
            }
    }


    /**
     * 设置选中的tag
     */
    public void setCheckTag(int checkID) {
        // The listener is called before the highlight moves, so at callback time the old tab still
        // shows as selected.
        if (listener != null){
            listener.checkTabTitle(checkID);
        }

        setBackColor();

        // A number outside 0 to 5 leaves every tab cleared after setBackColor.
        if (checkID == 0) {
            setSelect(hotReportResearch);
        }else if (checkID == 1){
            setSelect(selectReportResearch);
        }else if (checkID == 2){
            setSelect(firstReportCover);
        }else if (checkID == 3){
            setSelect(firstReportResearch);
        }else if (checkID == 4){
            setSelect(raiseReportResearch);
        }else if (checkID == 5){
            setSelect(sellReportResearch);
        }
    }
    /**
     * 设置清空背景色
     */
    public void setBackColor(){
        // Resets all six tabs to the white background and the unselected state so only the next
        // setSelect call shows as chosen.
        hotReportResearch.setBackgroundColor(getResources().getColor(R.color.white_font_v2));
        hotReportResearch.setSelected(false);
        selectReportResearch.setBackgroundColor(getResources().getColor(R.color.white_font_v2));
        selectReportResearch.setSelected(false);
        firstReportCover.setBackgroundColor(getResources().getColor(R.color.white_font_v2));
        firstReportCover.setSelected(false);
        firstReportResearch.setBackgroundColor(getResources().getColor(R.color.white_font_v2));
        firstReportResearch.setSelected(false);
        raiseReportResearch.setBackgroundColor(getResources().getColor(R.color.white_font_v2));
        raiseReportResearch.setSelected(false);
        sellReportResearch.setBackgroundColor(getResources().getColor(R.color.white_font_v2));
        sellReportResearch.setSelected(false);
    }

    /**
     * 选中红色
     */
    public void setSelect(TextView view){
        // Does not clear other tabs; call after setBackColor to keep a single highlight.
        view.setSelected(true);
        view.setBackgroundColor(getResources().getColor(R.color.red_backgroud_v2));
    }

    private checkTabTitleListener listener;

    /**
     * Receives the tab number 0 to 5 each time setCheckTag runs.
     */
    public interface checkTabTitleListener{
        void checkTabTitle(int checkID);
    }
}
