/*
 * Hosts one ranking list, chosen by the "type" intent extra (REPORT, STOCK or INVRELA), under a
 * row of time-range tabs built from a string array. A tab click records its position in
 * selectedIndex, and notifyFragments maps that position to a request parameter to reload the
 * single fragment. For INVRELA, a clickable action-bar label opens a dialog of two ranking types.
 * The chosen type is stored in selectedType and sent together with the current time index, so
 * changing one keeps the other. resetPosition must run before initData, because initData uses the
 * views it looks up.
 */
package com.obdenix.brokermarkclientv2.ranking.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.BaseFragmentActivity;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.HomeActionBar1;
import com.obdenix.brokermarkclientv2.ranking.ui.fragment.IndustryFragment;
import com.obdenix.brokermarkclientv2.ranking.ui.fragment.ReportFragment;
import com.obdenix.brokermarkclientv2.ranking.ui.fragment.StockFragment;

import java.util.ArrayList;

public class RankingStatistics extends BaseFragmentActivity implements View.OnClickListener{

    private ReportFragment reportFragment;
    private StockFragment stockFragment;
    private IndustryFragment industryFragment;
    private HomeActionBar1 actionBar;
    /**
     * Position of the highlighted time tab, starting at 0. Type changes reuse it so the time range
     * stays the same.
     */
    private int selectedIndex = 0;
    /**
     * Index into both rankTypes and getTypeParam. It changes only through onTypeSelected.
     */
    private int selectedType = 0 ;
    private String rankType,rankTypes[];
    /**
     * Together with selectedTitleView, remembers the highlighted tab so the next click can clear
     * its selected state.
     */
    private ViewGroup selectedContainer;
    private TextView selectedTitleView;
    /**
     * Labels for the type dialog, built only for INVRELA. The dialog's index is passed straight to
     * getTypeParam, so entry order must match its cases: 0 is COMPANY_COUNT, 1 is TIMES.
     */
    private ArrayList<Object> typeItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rankingstatistics);
        // Views must be looked up first. initData dereferences actionBar, and addTimeIndicator
        // adds to tabContainer.
        resetPosition();
        initData();
    }

    @Override
    protected void resetPosition() {
        super.resetPosition();
        actionBar = (HomeActionBar1) findViewById(R.id.homeActionBar1);
        tabContainer = (LinearLayout) findViewById(R.id.layout_menu);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        super.initData();
        fragments = new ArrayList<>();
        Intent intent = getIntent();
        rankType = Tool.instance().getString(intent.getStringExtra("type"));
        String title_arr[]=null;
        // A rankType other than the three handled values adds no fragment and no tabs, and
        // setupViewPager receives an empty list. REPORT and STOCK share the rankArr titles and
        // hide the ranking label.
        if ("REPORT".equals(rankType) || "STOCK".equals(rankType)) {
               actionBar.getTvRanking().setVisibility(View.INVISIBLE);
            if ("REPORT".equals(rankType)) {
                actionBar.getTvFirstface().setText(R.string.reportHot);
                // Created with the parameter for tab 0 ("d0"), matching the tab that
                // addTimeIndicator pre-selects.
                reportFragment = ReportFragment.newInstance(getDateRangeParam(selectedIndex));
                fragments.add(reportFragment);
            } else if ("STOCK".equals(rankType)) {
                actionBar.getTvFirstface().setText(R.string.stockHot);
                stockFragment = StockFragment.newInstance(getDateRangeParam(selectedIndex));
                fragments.add(stockFragment);
            }
            title_arr = getResources().getStringArray(R.array.rankArr);
        } else if ("INVRELA".equals(rankType)) {//产研研究热度
            rankTypes = getResources().getStringArray(R.array.rankInvrelaType);
            actionBar.getTvRanking().setText(rankTypes[0]);
            actionBar.getTvRanking().setVisibility(View.VISIBLE);
            actionBar.getTvRanking().setOnClickListener(this);
            typeItems = new ArrayList<>();
            typeItems.add(getString(R.string.title_research_total));
            typeItems.add(getString(R.string.title_research_count));
            title_arr=getResources().getStringArray(R.array.invrelaArr);
            actionBar.getTvFirstface().setText(R.string.researchHot);
            // The first load uses getTypeParam(0) = "COMPANY_COUNT" and getDaysParam(0) = "7". The
            // day count goes into the fragment's start_time argument.
            industryFragment = IndustryFragment.newInstance(getTypeParam(selectedType), getDaysParam(selectedIndex));
            fragments.add(industryFragment);
        }
        if(title_arr!=null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i=0;i<title_arr.length;i++) {
                // Only the final title gets isLast = true, which hides its trailing divider.
                addTimeIndicator(inflater,rankType, title_arr[i], i,i==title_arr.length-1);
            }
        }
        // Runs after the fragment list is filled, so the pager starts with its one page.
        setupViewPager(fragments);
    }

    //添加顶部时间选择项
    private void addTimeIndicator(LayoutInflater inflater,final String rankType, String title, final int position,boolean isLast) {
        // Inflates one tab and sizes it to a fraction of the screen width: a third for INVRELA, a
        // quarter otherwise. For example, on a 1080 px screen that is 360 px or 270 px. Each call
        // writes the same value into the inherited tabOffset.
        View rootView = inflater.inflate(R.layout.layout_ranking_time_indicator, null);
        final ViewGroup timeContainer = (ViewGroup) rootView.findViewById(R.id.time_container);
        final TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
        View line = rootView.findViewById(R.id.line_view);
        titleView.setText(title);
        line.setVisibility(isLast?View.GONE:View.VISIBLE);
        DisplayMetrics m = Tool.instance().getDisplayMetrics(this);
        if("INVRELA".equals(rankType)){
            tabOffset = m.widthPixels / 3;//设置tab宽度为屏幕3分之一
        }else{
            tabOffset = m.widthPixels / 4;
        }
        rootView.setLayoutParams(new LinearLayout.LayoutParams(tabOffset,ViewGroup.LayoutParams.MATCH_PARENT));
        timeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab that is already selected does nothing, so it triggers no
                // reload.
                if (selectedContainer != v) {
                    if (selectedContainer != null) {
                        selectedContainer.setSelected(false);
                    }
                    v.setSelected(true);
                    if (selectedTitleView != null) {
                        selectedTitleView.setSelected(false);
                    }
                    // Takes the container's first child as the title to highlight, so the layout
                    // must keep the title TextView first.
                    TextView curTitleView = ((TextView) timeContainer.getChildAt(0));
                    curTitleView.setSelected(true);
                    selectedContainer = timeContainer;
                    selectedTitleView = curTitleView;
                    selectedIndex = position;
                    notifyFragments(position, rankType, selectedType);
                }
            }
        });
        // Tab 0 is marked selected without calling notifyFragments, because the fragment was
        // already built with the tab-0 parameter.
        if (position == 0) {
            timeContainer.setSelected(true);
            titleView.setSelected(true);
            selectedTitleView = titleView;
            selectedContainer = timeContainer;
        }
        // Tabs are appended in array order, so on-screen order matches each tab's position value.
        tabContainer.addView(rootView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button:
                if (slidingMenu != null)
                    slidingMenu.toggle();
                break;
            case R.id.complateT://弹出框点击事件
                showTypeDialog();
                break;
        }
    }

    /**
     * Lists typeItems and hands the tapped row's index to onTypeSelected. The cancel button only
     * dismisses the dialog.
     */
    private void showTypeDialog(){
        new MaterialDialog.Builder(this)
                .title(getString(R.string.title_type))
                .titleColorRes(R.color.gray_chatText)
                .items(typeItems)
                .itemsColorRes(R.color.black)
                .negativeColorRes(R.color.black)
                .theme(Theme.LIGHT)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence charSequence) {
                        onTypeSelected(which);
                    }
                }).negativeText(getString(R.string.cancel))//取消按钮
                .show();
    }
    /**
     * Updates the label from rankTypes[type], so rankTypes needs at least as many entries as
     * typeItems. It then reloads with the current time index.
     */
    private void onTypeSelected(int type) {
        selectedType = type;
        actionBar.getTvRanking().setText(rankTypes[type]);
        notifyFragments(selectedIndex, rankType, type);
    }
    @Override
    protected void setupViewPager(ArrayList<androidx.fragment.app.Fragment> fragments) {
        super.setupViewPager(fragments);
        // Attaches the inherited tabPageChangeListener after the base class has set up the pager.
        viewPager.setOnPageChangeListener(tabPageChangeListener);
    }

    /**
     * Dispatches on rankType to the one fragment that exists. Reports use refresh, stocks use
     * setStartTime, and industry gets both the type and the days value. Null checks skip a
     * fragment that was never created.
     */
    private void notifyFragments(int index, String rankType, int type) {
        if ("REPORT".equals(rankType)) {
            if (reportFragment != null) {
                reportFragment.refresh(getDateRangeParam(index));
            }
        }else if ("STOCK".equals(rankType)) {
            if (stockFragment != null) {
                stockFragment.setStartTime(getDateRangeParam(index));
            }
        } else if ("INVRELA".equals(rankType)) {
            if (industryFragment != null) {
                industryFragment.refresh(getTypeParam(type), getDaysParam(index));
            }
        }
    }

    /**
     * Maps tab positions 0 to 3 to "d0", "d1", "d2" and "p3". For example, position 3 gives "p3".
     * Any other index yields "".
     */
    private String getDateRangeParam(int index) {
        switch (index) {
            case 0:
                return "d0";
            case 1:
                return  "d1";
            case 2:
                return  "d2";
            case 3:
                return  "p3";
            default:
                return "";
        }
    }

    /**
     * Maps tab positions 0, 1 and 2 to "7", "14" and "30". Index 3 or higher yields "".
     */
    private String getDaysParam(int index) {
        switch (index) {
            case 0:
                return  "7";
            case 1:
                return  "14";
            case 2:
                return "30";
            default:
                return "";
        }
    }

    /**
     * Maps the dialog index to the request type: 0 gives "COMPANY_COUNT", 1 gives "TIMES",
     * anything else gives "".
     */
    private String getTypeParam(int index) {
        switch (index) {
            case 0:
                return "COMPANY_COUNT";
            case 1:
                return "TIMES";
            default:
                return "";
        }
    }
}
