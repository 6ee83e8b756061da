/*
 * Shows a list of economics entries for one chosen day and reloads it whenever the day changes in
 * either a one-week strip or an expandable month calendar. Both calendars write the chosen day
 * into the shared dateString and sedate fields, sync the other calendar, and then ask the
 * presenter for page "1" of that day. The presenter answers through onEconomicsLoaded, which
 * refills the one list the adapter holds and toggles the empty-state label. Views must be bound
 * before initViews runs, and initViews must create the presenter before any calendar listener
 * fires.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.globalfinance;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.pelroto.weekcalendar.view.WeekCalendar;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import com.obdenix.brokermarkclient.data.model.statistics.AnswerQuestionData;
import com.obdenix.brokermarkclient.data.model.statistics.EconomicsAllResult;
import com.obdenix.brokermarkclient.data.model.statistics.EconomicsResult;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclient.data.respository.impl.GlobalFinanceRepositoryImpl;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.finance.AnswerQuestionPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.globalfinance.adapter.EconomicsAdapter;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GlobalFinanceActivity extends BaseActivity implements WeekCalendar.ChangeWeekListener, RefreshListView.OnRefreshListener, AnswerQuestionPresenter.AnswerQuestionView {

    @BindView(R.id.week_calendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.open_calendar)
    TextView openCalendar;
    @BindView(R.id.week_calendar_relative)
    RelativeLayout weekCalendarRelative;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactcalendarView;
    @BindView(R.id.close_month_botton)
    TextView closeMonthBotton;
    @BindView(R.id.compactcalendar_view_layout)
    RelativeLayout compactcalendarViewLayout;
    @BindView(R.id.mainList_finance)
    RefreshListView mainListFinance;
    /**
     * Created in initViews; every load for this screen goes through it, and its results come back
     * through the view callbacks below.
     */
    private AnswerQuestionPresenter presenter;
    private EconomicsAdapter adapter;
    /**
     * The same instance is handed to the adapter and is never reassigned; loads clear and refill
     * it in place, so the adapter and the activity always share one list.
     */
    private List<EconomicsResult> economicsList = new ArrayList<>();
    @BindView(R.id.back)
    TextView back;


    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtTitleTwo)
    TextView txtTitleTwo;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    //最后选中日历的日期
    private Date sedate;
    /**
     * Text form of the day currently shown, reused by pull-to-refresh. Its format depends on where
     * the day came from: MyDateUtils at start, the week strip's own string, or "yyyy-MM-dd" from
     * the month view.
     */
    private String dateString;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initViews, because initViews sets listeners and the adapter
        // on the bound view fields, which are null until then.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        openCalendar.setOnClickListener(this);
        adapter = new EconomicsAdapter(GlobalFinanceActivity.this, economicsList);
        mainListFinance.setAdapter(adapter);
        closeMonthBotton.setOnClickListener(this);
        mainListFinance.setOnRefreshListener(this);
        showLoading();
        // executor and mainThread come from BaseActivity; this activity passes itself as the view
        // that receives the results.
        presenter = new AnswerQuestionPresenter(executor, mainThread, this, new GlobalFinanceRepositoryImpl());
        // The current time is passed as a decimal string of epoch milliseconds, which MyDateUtils
        // turns into the day string for the first load.
        dateString = MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis());
        presenter.loadEconomics("", "1", "", "", dateString);
        setMonthYearTitle(MyDateUtils.getInstance().formatYearMonthChinese("" + System.currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the query for the last chosen day, always starting again from
        // page "1".
        presenter.loadEconomics("", "1", "", "", dateString);
    }

    @Override
    public void OnScrollToEnd() {

    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle("全球财经");
        // Seven header labels, listed Monday first and Sunday last.
        compactcalendarView.setDayColumnNames(new String[]{"一", "二", "三", "四", "五", "六", "日"});
        weekCalendar.setChangeListener(this);
        back.setOnClickListener(this);
        weekCalendar.setOnDateClickListener(new WeekCalendar.OnDateClickListener() {
            @Override
            public void onDateClick(String date) {
                // A tap in the week strip updates both date fields and moves the month calendar to
                // the same day, so opening the month view shows the same selection.
                dateString = date;
                sedate = new Date(MyDateUtils.getInstance().parseDate(dateString));
                compactcalendarView.setCurrentDate(sedate);
                presenter.loadEconomics("", "1", "", "", dateString);
            }
        });
        compactcalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date date) {
                sedate = date;
                // A tap in the month view is mirrored into the week strip, reformatted as
                // "yyyy-MM-dd", loaded, and then the month view collapses back to the strip.
                weekCalendar.setSelectDateShow(date);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(date);
                dateString = dateStr;
                presenter.loadEconomics("", "1", "", "", dateString);
                closeMonthCalendar();
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // show year month
                try {
                    // Only the second title line changes while months are scrolled; the loaded
                    // list still belongs to the last tapped day.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                    String monthTitle = format.format(firstDayOfNewMonth);
                    setMonthYearTitle(monthTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_month_botton://月历收起
                closeMonthCalendar();
                break;
            case R.id.open_calendar://周历展开点击

                // sedate stays null until a day has been tapped in either calendar, so the month
                // view then opens on its own current date.
                if (sedate != null) {
                    compactcalendarView.setCurrentDate(sedate);
                }
                openMonthCalendar();
                break;

            case R.id.back://返回
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * The first title line is always the fixed string resource; only txtTitleTwo carries the month
     * text.
     */
    private void setMonthYearTitle(String title) {
        txtTitle.setText(getResources().getString(R.string.global_finance));
        txtTitleTwo.setText(title);
    }

    @Override
    public void showMonthYear(String month, String year) {
        setMonthYearTitle(month);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_global_finance_view;
    }

    /**
     * The week strip is hidden and faded out over 300 ms while the month layout grows vertically
     * from zero to full height over 200 ms. Fill-after keeps each view on its last frame.
     */
    private void openMonthCalendar() {
        weekCalendarRelative.setVisibility(View.GONE);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.0f);
        alpha.setDuration(300);
        alpha.setFillEnabled(true);
        alpha.setFillAfter(true);
        weekCalendarRelative.startAnimation(alpha);
        compactcalendarViewLayout.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillEnabled(true);//使其可以控制填充效果
        scaleAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        compactcalendarViewLayout.startAnimation(scaleAnimation);
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onReportListLoaded(long totalCount, long currentTotalCount, List<ReportEntity> reportList, Pagedresult page) {

    }

    @Override
    public void onAnswerLoaded(AnswerQuestionData answer, Pagedresult page) {

    }

    /**
     * The reverse of openMonthCalendar: the week strip fades in over 200 ms and the month layout
     * shrinks vertically to zero height.
     */
    private void closeMonthCalendar() {
        weekCalendarRelative.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);
        alpha.setFillEnabled(true);
        alpha.setFillAfter(true);
        weekCalendarRelative.startAnimation(alpha);
        compactcalendarViewLayout.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0);
        compactcalendarViewLayout.startAnimation(scaleAnimation);
    }


    /**
     * The loading indicator and the refresh spinner are stopped first, so they stop even when the
     * result is null or empty. A null result or a null or empty economics list leaves the list
     * cleared and shows tvNoResult.
     */
    @Override
    public void onEconomicsLoaded(EconomicsAllResult result) {
        hideLoading();
        mainListFinance.onRefreshComplete();
        economicsList.clear();
        if (result != null && result.economics != null && result.economics.size() > 0) {
            economicsList.addAll(result.economics);
        }
        if (adapter != null) adapter.setData(economicsList);
        if (economicsList == null || economicsList.size() == 0) {
            tvNoResult.setVisibility(View.VISIBLE);
        } else {
            tvNoResult.setVisibility(View.GONE);
        }
    }
}
