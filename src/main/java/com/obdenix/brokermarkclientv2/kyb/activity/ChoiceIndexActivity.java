/*
 * Shows a selected-index screen: the index value and its change, a net-worth chart with two
 * benchmark series, and live quote subscriptions. initViews starts loading the index summary and
 * chart data. The summary callback starts the first benchmark load, and that load's callback
 * starts the second. renderChart feeds the chart data and both benchmark lists to DrawDataHandle
 * and pushes its labels and series to the chart. Quote subscriptions run as a chain in which each
 * stage, after its first non-empty parse, ends itself and opens the next. onPause and onDestroy
 * tear all of them down.
 */
package com.obdenix.brokermarkclientv2.kyb.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.model.hottag.TagDefine;
import com.obdenix.brokermarkclient.data.model.hottag.TagDefineRecomResult;
import com.obdenix.brokermarkclient.data.model.hottag.TagStock;
import com.obdenix.brokermarkclient.data.model.index.ChoiceIndexBean;
import com.obdenix.brokermarkclient.data.model.networth.NetWorthTimeResult;
import com.obdenix.brokermarkclient.data.respository.impl.ConsultDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.NetWorthDataRepositoryImpl;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.kyb.IndexDataParser;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.ConsultPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.networth.NetWorthPresenter;
import com.obdenix.brokermarkclientv2.utils.DrawDataHandle;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.websocket.SocketListener;
import com.obdenix.brokermarkclientv2.websocket.WebSocketManager;
import com.obdenix.brokermarkclientv2.widget.NetWorthGridChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 精选指数
 */
public class ChoiceIndexActivity extends BaseActivity implements SocketListener,
        ConsultPresenter.View, NetWorthPresenter.NetWorthView, NetWorthGridChart.TouchBarListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.choice_index_title)
    TextView choiceIndexTitle;
    @BindView(R.id.choice_index)
    TextView tvChoiceIndex;
    @BindView(R.id.choice_index_detail)
    TextView tvChoiceIndexDetail;
    @BindView(R.id.netWorthGridChart)
    NetWorthGridChart netWorthGridChart;
    @BindView(R.id.choice_net_worth)
    TextView choiceNetWorth;

    private ConsultPresenter indexPresenter;
    private NetWorthPresenter netWorthPresenter;

    /**
     * Set from the summary's first and last balance dates in onIndexLoaded and reused, in yyyyMMdd
     * form, for both benchmark loads and the time axis in renderChart.
     */
    private String endDate, startDate;

    /**
     * Holds the raw chart data from onChartDataLoaded until renderChart replaces it with the
     * handler's path list; touchBarClick slices whatever it holds.
     */
    private List<PathDao> chartData;
    private DrawDataHandle drawHandler;
    /**
     * Both index lists are set from the first non-empty message of their own subscription stage
     * and then extended by the rolling stage.
     */
    private ArrayList<PathDao> shIndexData;
    private List<PathDao> firstBenchmarkList;
    private List<PathDao> secondBenchmarkList;
    private ArrayList<PathDao> szIndexData;

    @Override
    protected int getLayoutResId() {
        return R.layout.zq_choice_index_view;
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.choice_index_name));
        netWorthGridChart.setTouchBarListener(this);
        netWorthGridChart.setNeedHideLowerChart(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The quote-hint flags are set before super.onCreate so they are already in place when the
        // base class's onCreate runs.
        quoteHintEnabled = true;
        quoteHintAtBottom = false;
        super.onCreate(savedInstanceState);
        // initData attaches the touch listener to the chart, and initViews starts the loads and
        // the first quote subscription.
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        // These lists start empty rather than null; each is replaced by its load callback.
        firstBenchmarkList = new ArrayList<>();
        secondBenchmarkList = new ArrayList<>();
        chartData = new ArrayList<>();
        showLoading();
        // Both requests go out together and return separately through onIndexLoaded and
        // onChartDataLoaded; onChartDataLoaded handles chart data arriving before or after the
        // chart is first drawn.
        indexPresenter = new ConsultPresenter(executor,mainThread,this,new ConsultDataRepositoryImpl());
        indexPresenter.loadChoiceIndex();
        indexPresenter.loadChartData();

        // Built with empty strings and 0; its later loads pass dates and codes explicitly. It must
        // exist before onIndexLoaded uses it.
        netWorthPresenter = new NetWorthPresenter(executor,mainThread,this,"","",0,new NetWorthDataRepositoryImpl());
        //快速推送进行订阅
        subscribeQuotes();
    }

    /**
     * Turns the summary into header text and starts the benchmark chain. Example: choiceIndex 1.2
     * and increase 0.05 give a change of 0.05 × 100 = 5 percent and a rise of 1000 × 1.2 × 0.05 =
     * 60, shown in red; the displayed index is 1.2 × 1000 = 1200.
     */
    @Override
    public void onIndexLoaded(ChoiceIndexBean bean) {
        hideLoading();
        startDate = Tool.getInstance().toSafeString(bean.firstBalanceDate);
        endDate = Tool.getInstance().toSafeString(bean.lastBalanceDate);
        // First step of the benchmark chain; onIndexPathDataLoaded continues it with the second
        // code.
        netWorthPresenter.loadIndexPath(startDate, endDate,"000001");
        Double choiceIndex = Tool.getInstance().parseDouble(bean.choiceIndex);
        Double choiceIndexIncrease = Tool.getInstance().parseDouble(bean.choiceIndexIncrease);
        String choiceIndexPercent = Tool.getInstance().cleanString(Tool.getInstance().formatTwoDecimals(choiceIndexIncrease * 100));
        String choiceIndexRising = Tool.getInstance().cleanString(Tool.getInstance().formatTwoDecimals((1000 * choiceIndex) * choiceIndexIncrease));
        // The sign of the increase picks the colour: positive is red and uses the up format, which
        // takes an extra spacer argument; negative is green and zero is black, and both of those
        // use the default format.
        if (choiceIndexIncrease > 0) {
            tvChoiceIndex.setTextColor(getResources().getColor(R.color.red));
            tvChoiceIndexDetail.setTextColor(getResources().getColor(R.color.red));
            tvChoiceIndexDetail.setText(String.format(getString(R.string.format_kyb_index_percent_up), choiceIndexRising, " ", choiceIndexPercent));
        } else if (choiceIndexIncrease < 0) {
            tvChoiceIndex.setTextColor(getResources().getColor(R.color.stock_green));
            tvChoiceIndexDetail.setTextColor(getResources().getColor(R.color.stock_green));
            tvChoiceIndexDetail.setText(String.format(getString(R.string.format_kyb_index_percent_default), choiceIndexRising, choiceIndexPercent));
        } else {
            tvChoiceIndex.setTextColor(getResources().getColor(R.color.black));
            tvChoiceIndexDetail.setTextColor(getResources().getColor(R.color.black));
            tvChoiceIndexDetail.setText(String.format(getString(R.string.format_kyb_index_percent_default), choiceIndexRising, choiceIndexPercent));
        }
        // If formatting throws, displayIndex stays null and is passed to toSafeString as is.
        Object displayIndex = null;
        try {
            displayIndex = Tool.getInstance().formatThreeDecimals(choiceIndex * 1000);
        } catch (Exception e) {
            // 格式化失败则保持为 null
        }
        tvChoiceIndex.setText(Tool.getInstance().toSafeString(displayIndex));
    }

    @Override
    public void onNetWorthTimeLoaded(NetWorthTimeResult result) {
    }

    /**
     * Stores the first benchmark and only then requests the second, so the second load runs with
     * dates already set by onIndexLoaded.
     */
    @Override
    public void onIndexPathDataLoaded(List<PathDao> result) {
        firstBenchmarkList = result;
        netWorthPresenter.loadGemIndexPath(Tool.getInstance().cleanString(startDate), Tool.getInstance().cleanString(endDate), "399006");
    }

    /**
     * Builds the handler from the current chart data and both benchmark lists, then replaces
     * chartData with the handler's path list, so later slices in touchBarClick work on that list.
     */
    @Override
    public void renderChart(List<PathDao> result) {
        secondBenchmarkList = result;
        drawHandler = new DrawDataHandle(this, chartData, secondBenchmarkList, firstBenchmarkList);
        String[] scaleLabels = drawHandler.buildScaleLabels();
        chartData = drawHandler.getPathList();
        netWorthGridChart.setLeftTitle(scaleLabels);
        // Both dates are parsed with the yyyyMMdd pattern, so startDate and endDate must be in
        // that form.
        Long startDateLong = Tool.getInstance().parseDateToMillis(Tool.getInstance().cleanString(startDate), "yyyyMMdd");
        Long endDateLong = Tool.getInstance().parseDateToMillis(Tool.getInstance().cleanString(endDate), "yyyyMMdd");
        String[] timeArr = drawHandler.buildTimeAxisLabels(startDateLong, endDateLong);
        netWorthGridChart.setBottomDateArr(timeArr);
        netWorthGridChart.setOriginalData(chartData);
        netWorthGridChart.setDetailsName(getResources().getString(R.string.choice_index_name));
        netWorthGridChart.setOriginalBottomDateArr(timeArr);
        // The chart receives the combined height of the views above it; these heights read 0 if
        // layout has not run yet.
        netWorthGridChart.setOtherViewHeight(
                toolbar.getHeight() + choiceIndexTitle.getHeight()
                        + tvChoiceIndex.getHeight()
                        + choiceNetWorth.getHeight());
        netWorthGridChart.setViewDataList(drawHandler.getPathList());
        netWorthGridChart.invalidate();
    }

    /**
     * If the chart was already drawn (drawHandler set), new chart data triggers a redraw with the
     * stored second benchmark; otherwise renderChart picks chartData up when it runs.
     */
    @Override
    public void onChartDataLoaded(List<PathDao> result) {
        chartData = result;
        if (drawHandler != null) {
            renderChart(secondBenchmarkList);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //快速推送订阅
        subscribeQuotes();
    }

    /**
     * Socket keys are the base URL followed directly by the subscription name; subscribing only
     * when no socket exists under that key keeps onRestart from opening a duplicate.
     */
    private void subscribeQuotes() {
        if (WebSocketManager.getInstance().getSocket("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC") == null) {
            WebSocketManager.getInstance().subscribe("wss://quote.market.example/websocket/spring-websocket/hq", "INDEX_CODE sh000001  PERC", null, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //解除订阅
        unsubscribeQuotes();
    }

    private void unsubscribeQuotes() {
        // Called from onPause and onDestroy. Each key is unsubscribed and then removed. The keys must
        // match the subscribed names exactly, including the double space before PERC.
        WebSocketManager.getInstance().unsubscribe("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC");
        WebSocketManager.getInstance().remove("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC");
        WebSocketManager.getInstance().unsubscribe("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC");
        WebSocketManager.getInstance().remove("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC");
        WebSocketManager.getInstance().unsubscribe("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sh000001,sz399006 RTROLLJSON");
        WebSocketManager.getInstance().remove("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sh000001,sz399006 RTROLLJSON");
    }

    @Override
    public void onSocketData(String subscribed, DataEmitter emitter, ByteBufferList bb) {
    }

    /**
     * Drives the subscription chain by name; each stage ends itself once it yields a non-empty
     * list, so its initial data is parsed from one message.
     */
    @Override
    public void onSocketMessage(String subscribedName, String message) {
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(subscribedName)) {
            return;
        }
        // Names arrive without the URL prefix, so each case matches the bare subscription name,
        // spaces included.
        switch (subscribedName) {
            case "INDEX_CODE sh000001  PERC":
                shIndexData = IndexDataParser.parseIndexList(message);
                if (shIndexData != null && shIndexData.size() > 0) {
                    // This stage ends and the next opens only after a non-empty parse, so an empty
                    // first message leaves this subscription active for the next message.
                    WebSocketManager.getInstance().unsubscribe("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC");
                    WebSocketManager.getInstance().remove("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC");
                    //开启 sz399006 推送
                    if (WebSocketManager.getInstance().getSocket("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC") == null) {
                        WebSocketManager.getInstance().subscribe("wss://quote.market.example/websocket/spring-websocket/hq", "INDEX_CODE sz399006  PERC", null, this);
                    }
                }
                break;
            case "INDEX_CODE sz399006  PERC":
                szIndexData = IndexDataParser.parseIndexList(message);
                if (szIndexData != null && szIndexData.size() > 0) {
                    WebSocketManager.getInstance().unsubscribe("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC");
                    WebSocketManager.getInstance().remove("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC");
                    //开启 sh000001,sz399006 滚动推送
                    if (WebSocketManager.getInstance().getSocket("wss://quote.market.example/websocket/spring-websocket/hqINDEX_CODE sh000001,sz399006 RTROLLJSON") == null) {
                        // The rolling stage covers both codes in one subscription.
                        WebSocketManager.getInstance().subscribe("wss://quote.market.example/websocket/spring-websocket/hq", "INDEX_CODE sh000001,sz399006 RTROLLJSON", null, this);
                    }
                }
                break;
            case "INDEX_CODE sh000001,sz399006 RTROLLJSON":
                Map<String, Object> indexMap = JsonConvertor.getMap(message);
                if (indexMap == null) return;
                String command = Tool.getInstance().toSafeString(indexMap.get("command"));
                // Only messages whose command field is RTROLLJSON are appended, with each code's
                // entries going to its own list from the earlier stages.
                if ("RTROLLJSON".equals(command)) {
                    ArrayList<PathDao> shData = IndexDataParser.parseIndexList(message, "sh000001");
                    shIndexData.addAll(shData);
                    ArrayList<PathDao> szData = IndexDataParser.parseIndexList(message, "sz399006");
                    szIndexData.addAll(szData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSocketError(String subscribedName, Exception ex) {
    }

    @Override
    public void onHotTagDetailsLoaded(List<TagStock> result, TagDefine head, ArrayList<TagDefineRecomResult> listHead) {
    }

    @Override
    public void onEventsLoaded(List<PathDao> result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the same unsubscribe/remove pass as onPause before the presenter references are dropped.
        unsubscribeQuotes();

        // Releases the presenter references so the activity no longer holds them after
        // destruction.
        if (indexPresenter != null) {
            indexPresenter = null;
        }
        if (netWorthPresenter != null) {
            netWorthPresenter = null;
        }
    }

    /**
     * Redraws the chart for the touch-bar range. With 200 entries, startPercent 0.75 and
     * endPercent 0.5 give bufferLeft 50 and bufferRight 100, and sliceData copies indices 50 to
     * 99. An empty slice makes buffer.get(0) throw, which the catch absorbs, leaving the chart as
     * it was.
     */
    @Override
    public void touchBarClick(float startPercent, float endPercent) {
        try {
            if (chartData == null) {
                return;
            }
            // The int casts truncate, so fractional positions round down.
            int bufferLeft = (int) (chartData.size() * (1 - startPercent));
            int bufferRight = (int) (chartData.size() * (1 - endPercent));

            List<PathDao> buffer = sliceData(bufferLeft, bufferRight, chartData);
            String[] scaleLabels = drawHandler.buildTouchLabels(buffer);
            netWorthGridChart.setLeftTitle(scaleLabels);
            String[] timeArr = drawHandler.buildTimeAxisLabels(buffer.get(0).getTime(), buffer.get(buffer.size() - 1).getTime());
            netWorthGridChart.setBottomDateArr(timeArr);
            netWorthGridChart.setTouchBar(true);
            netWorthGridChart.setOtherViewHeight(toolbar.getHeight()
                    + choiceIndexTitle.getHeight()
                    + tvChoiceIndex.getHeight()
                    + choiceNetWorth.getHeight());
            netWorthGridChart.setViewDataList(buffer);
            // The original data stays the full list while the view list is the slice.
            netWorthGridChart.setOriginalData(chartData);
            netWorthGridChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies entries from beginPosition up to, but not including, size minus endPosition, so
     * endPosition counts entries dropped from the end. Each copy is a new PathDao with eight
     * fields set, so the slice does not share entry objects with chartData.
     */
    private List<PathDao> sliceData(int beginPosition, int endPosition, List<PathDao> data) {
        List<PathDao> buffer = new ArrayList<>();
        for (int i = beginPosition; i < data.size() - endPosition; i++) {
            PathDao entity = new PathDao();
            entity.setPercent(data.get(i).getPercent());
            entity.setDate(data.get(i).getDate());
            entity.setTime(data.get(i).getTime());
            entity.setData(data.get(i).getData());
            entity.setDataGem(data.get(i).getDataGem());
            entity.setPercentGem(data.get(i).getPercentGem());
            entity.setDataSz(data.get(i).getDataSz());
            entity.setPercentSz(data.get(i).getPercentSz());
            buffer.add(entity);
        }
        return buffer;
    }
}
