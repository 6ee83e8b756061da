/*
 * Statistics screen that asks a presenter for industry rankings and shows them as a list grouped
 * under header rows, optionally filtered by a month the user picks. onCreate binds the views, then
 * initData wires clicks and sends the first request, then initViews sets the title and date label.
 * Picking a date sends the request again. The presenter answers through showRankByIndustry, which
 * flattens the grouped JSON into rows for the adapter. Two other taps open the details screen with
 * a type extra.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.statistics.DataStatisticsResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankByindustry;
import com.obdenix.brokermarkclient.data.respository.impl.DataStatisticsRepositoryImpl;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.statistics.DataStatisticsPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.statistics.adapter.IndustryRankAdapter;
import com.obdenix.brokermarkclientv2.utils.TimeUtils;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 数据统计
 *
 */
public class DataStatisticsActivity extends BaseActivity implements OnDateSetListener,DataStatisticsPresenter.DataStatisticsView {
    @BindView(R.id.data_type_conf)
    LinearLayout dataTypeConf;
    @BindView(R.id.data_type_opinion)
    LinearLayout dataTypeOpinion;
    @BindView(R.id.data_list_statistics)
    RefreshListView dataListStatistics;
    /**
     * Created once in initData and reused by every later date pick, so onDateSet relies on
     * initData having run first.
     */
    private DataStatisticsPresenter presenter;
    @BindView(R.id.choice_open_statistics_time)
    TextView choiceOpenStatisticsTime;
    private TimePickerDialog timePickerDialog;
    /**
     * Both are passed with every ranking request. selectedDate changes only in onDateSet, and
     * neither holds a value when initData sends the first request, so that request carries null
     * for both.
     */
    private String statisticsType;
    private String selectedDate;

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_data_statistics_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, since initData attaches listeners to the bound views
        // and would otherwise hit null fields.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected final void initData() {
        // The activity itself is the click listener, so these taps and the date label's tap all
        // land in onClick below.
        dataTypeConf.setOnClickListener(this);
        dataTypeOpinion.setOnClickListener(this);
        showLoading();
        //获取行业排名数据
        presenter = new DataStatisticsPresenter(executor, mainThread, this, new DataStatisticsRepositoryImpl());
        presenter.getRankByIndustry(selectedDate,statisticsType);
    }


    @Override
    protected final void initViews() {
        setToolbarTitle("统计");
        choiceOpenStatisticsTime.setOnClickListener(this);
        // The label shows today's formatted date, while selectedDate stays null until a month is
        // picked.
        choiceOpenStatisticsTime.setText(TimeUtils.getInstance().formatDate(System.currentTimeMillis()+""));

    }

    @Override
    public void onClick(View v) {
        // Both type rows open the same details screen and differ only in the "type" extra, CONF or
        // OPINION.
        switch (v.getId()){
            case R.id.data_type_conf:
                Intent intent1 = new Intent(this, DataStatisticsDetailsActivity.class);
                intent1.putExtra("type", "CONF");
                startActivity(intent1);
                break;
            case R.id.data_type_opinion:
                Intent intent2 = new Intent(this, DataStatisticsDetailsActivity.class);
                intent2.putExtra("type", "OPINION");
                startActivity(intent2);

                break;
            case R.id.choice_open_statistics_time:
                // A fresh dialog is built on every tap. The range spans ten years either side of
                // now: 1000*60*60*24*365*10 = 315,360,000,000 ms, which the long cast keeps from
                // overflowing int. YEAR_MONTH limits the wheels to year and month.
                timePickerDialog = new TimePickerDialog.Builder()
                        .setCallBack(this)
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setTitleStringId("时间选择")
                        .setYearText("年")
                        .setMonthText("月")
                        .setDayText("日")
                        .setHourText("时")
                        .setMinuteText("分")
                        .setCyclic(false)
                        .setMinMillseconds(System.currentTimeMillis() - ((long) 1000) * 60 * 60 * 24 *365*10)
                        .setMaxMillseconds(System.currentTimeMillis() + ((long) 1000) * 60 * 60 * 24 *365*10)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                        .setWheelItemTextSize(15)
                        .build();
                timePickerDialog.show(getSupportFragmentManager(),"all");
                break;
        }

    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The chosen millis are formatted the same way as the initial label, then sent as the new
        // date filter.
        selectedDate = TimeUtils.getInstance().formatDate(String.valueOf(millseconds));
        choiceOpenStatisticsTime.setText(selectedDate);
        // The hideLoading call at the start of showRankByIndustry clears this spinner.
        showLoading();
        presenter.getRankByIndustry(selectedDate,statisticsType);
    }

    /**
     * This screen draws only the industry ranking, and these view callbacks are left empty.
     */
    @Override
    public final void showChartData(List<Map<String, Object>> data, int itemType ,ArrayList<String> orgList, ArrayList<Integer> rankList, ArrayList<String>
            industryList) {

    }



    @Override
    public final void showDataList(List<Map<String, Object>> dataList ) {

    }

    @Override
    public final void showStatisticsResult(DataStatisticsResult result) {

    }

    @Override
    public final void showSummaryResult(DataStatisticsResult result) {
    }

    @Override
    public final void showRankByIndustry(HttpResult result) {
        // Hiding the spinner first clears it for every response. A null or empty response then
        // skips the block below and leaves the list's current adapter in place.
        hideLoading();
        List<RankByindustry> resultList = new ArrayList<RankByindustry>();
        if (result != null && result.resultJson != null && !result.resultJson.equals("")) {
            Map<String, List<RankByindustry>> map = JsonConvertor.groupJsonConvertor(result.resultJson,RankByindustry.class);
            List<String> stringList = JsonConvertor.getKeyString(result
                    .resultJson);
            if (stringList != null && stringList.size() > 0) {
                // Each key in the JSON becomes a header row whose OPENNAME is the key, followed by
                // that key's items. For example, keys A with two items and B with one give five
                // rows: header A, two items, header B, one item.
                for (int i = 0; i < stringList.size(); i++) {
                    RankByindustry rank = new RankByindustry();
                    rank.isHeader = true;
                    rank.OPENNAME = stringList.get(i);
                    resultList.add(rank);
                    resultList.addAll(map.get(stringList.get(i)));
                }
            }
            IndustryRankAdapter adapter = new IndustryRankAdapter(this, resultList);
            dataListStatistics.setAdapter(adapter);

        }

    }





}
