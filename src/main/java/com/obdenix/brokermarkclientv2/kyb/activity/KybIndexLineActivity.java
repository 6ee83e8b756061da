/*
 * Shows the "PORTFOLIO_ID 8" index as an intraday line chart beside two market indexes, plus a
 * net-worth chart over the portfolio's balance-date range. Presenter callbacks form one chain. The
 * date range triggers loadIndexPath("000001"), whose result triggers loadGemIndexPath("399006"),
 * and renderChart then draws the net-worth chart from the three lists held in fields. Websocket
 * channels form a second chain. Each snapshot channel is dropped once it delivers data and may
 * open the next one, and live updates extend the stored lists before drawIntradayChart rebuilds
 * the chart on a worker thread. Subscriptions start in initViews and onRestart and are torn down
 * in onPause and onDestroy.
 */
package com.obdenix.brokermarkclientv2.kyb.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.model.hottag.TagDefine;
import com.obdenix.brokermarkclient.data.model.hottag.TagDefineRecomResult;
import com.obdenix.brokermarkclient.data.model.hottag.TagStock;
import com.obdenix.brokermarkclient.data.model.networth.NetWorthTimeResult;
import com.obdenix.brokermarkclient.data.respository.impl.NetWorthDataRepositoryImpl;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.websocket.SocketListener;
import com.obdenix.brokermarkclientv2.websocket.WebSocketManager;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.kyb.IndexDataParser;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.networth.NetWorthPresenter;
import com.obdenix.brokermarkclientv2.utils.DrawDataHandle;
import com.obdenix.brokermarkclientv2.utils.DrawNewestDataHandle;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.NetWorthGridChart;
import com.obdenix.brokermarkclientv2.widget.NewestGridChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 科研宝指数和净值
 */


public class KybIndexLineActivity extends BaseActivity implements SocketListener, NetWorthPresenter.NetWorthView, NetWorthGridChart.TouchBarListener {

    @BindView(R.id.netWorthGridChart)
    NetWorthGridChart netWorthGridChart;

    @BindView(R.id.loading_kyb_linear)
    LinearLayout loadingKybLinear;
    @BindView(R.id.kyb_now_time)
    TextView kybNowTime;
    @BindView(R.id.kyb_net_worth)
    TextView kybNetWorth;
    @BindView(R.id.newestWorthGridChart)
    NewestGridChart newestWorthGridChart;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.kyb_index_title)
    TextView kybIndexTitle;
    @BindView(R.id.kyb_index)
    TextView kybIndex;
    @BindView(R.id.kyb_detail)
    TextView kybDetail;

    /**
     * Set by onNetWorthTimeLoaded. Its first and last balance dates are read again in
     * onIndexPathDataLoaded and renderChart, so both need a non-null value stored first.
     */
    private NetWorthTimeResult netWorthTime;         //净值起止日期

    /**
     * Replaced twice. First it holds the raw path from onStockPathDataLoaded, then renderChart
     * swaps in DrawDataHandle's processed list, which is the list touchBarClick slices.
     */
    private List<PathDao> netWorthList;              //科研宝净值
    /**
     * szNetWorthList comes from onIndexPathDataLoaded (the "000001" request), and benchmarkList is
     * the list renderChart receives.
     */
    private List<PathDao> szNetWorthList;
    private List<PathDao> benchmarkList;
    private NetWorthPresenter presenter;
    private DrawDataHandle drawHandle;               //画净值图辅助类

    /**
     * Intraday series. It is set by the PERC snapshot and then replaced by longer lists as RT_JSON
     * updates arrive. drawIntradayChart skips its final invalidate while this is null.
     */
    private ArrayList<PathDao> portfolioList;            //科研宝指数走势数据
    /**
     * shIndexList and szIndexList are set by their PERC snapshots and appended to in place by
     * RTROLLJSON messages.
     */
    private ArrayList<PathDao> shIndexList;           //上证指数
    private ArrayList<PathDao> szIndexList;           //创业板指数

    @Override
    protected int getLayoutResId() {
        return R.layout.kyb_index_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        quoteHintEnabled = true;
        quoteHintAtBottom = false;
        super.onCreate(savedInstanceState);
        // Binding has to come before initData and initViews, because both use the bound views at
        // once.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        //科研宝净值
        netWorthList = new ArrayList<>();
        szNetWorthList = new ArrayList<>();
        //基准指数
        benchmarkList = new ArrayList<>();

        // The loading view stays until drawIntradayChart or an RT_JSON message hides it.
        showLoading();

        // The activity is passed as the view, and the NetWorthView callbacks below receive the
        // loaded data.
        presenter = new NetWorthPresenter(executor, mainThread, this, "", "", 0, new NetWorthDataRepositoryImpl());
        // The id "8" here is the same portfolio id used in the PORTFOLIO_ID 8 socket channels.
        presenter.loadNetWorthTime("8"); //加载科研宝净值时间
        presenter.loadPortfolioPath("8");
        subscribeQuotes();
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.kyb_index_name));

        netWorthGridChart.setTouchBarListener(this);
        netWorthGridChart.setNeedHideLowerChart(true);                //隐藏下方图表
        newestWorthGridChart.setNeedHideLowerChart(true);             //隐藏下方图表
        newestWorthGridChart.setmLowerChartHeight(75f);
        newestWorthGridChart.setLatitudeNum(1);
        newestWorthGridChart.setLongitudeNum(1);
        newestWorthGridChart.invalidate();
    }

    /**
     * Puts avgPrice in the index field and treats data as the percent change. The absolute change
     * is avgPrice * percent / 100. For example, avgPrice 1000 with percent 2 gives a change of 20,
     * shown in red. Nothing happens for a null point.
     */
    public void showIndex(PathDao pathDao) {
        if (pathDao == null) return;
        kybIndex.setText(Tool.getInstance().cleanString(Tool.getInstance().formatTwoDecimals(pathDao.getAvgPrice())));
        float percent = pathDao.getData();
        String diffPer = Tool.getInstance().cleanString(Tool.getInstance().formatTwoDecimals(percent));
        float difference = pathDao.getAvgPrice() * (percent / 100);
        String diff = Tool.getInstance().cleanString(Tool.getInstance().formatTwoDecimals(difference));
        // A positive change uses red and the "up" format, which takes an extra " " argument
        // between the two values. A negative change uses stock_green and zero uses black, and both
        // of these use the default format.
        if (percent > 0) {
            kybIndex.setTextColor(getResources().getColor(R.color.red));
            kybDetail.setTextColor(getResources().getColor(R.color.red));
            kybDetail.setText(String.format(getString(R.string.format_kyb_index_percent_up), diff, " ", diffPer));
        } else if (percent < 0) {
            kybIndex.setTextColor(getResources().getColor(R.color.stock_green));
            kybDetail.setTextColor(getResources().getColor(R.color.stock_green));
            kybDetail.setText(String.format(getString(R.string.format_kyb_index_percent_default), diff, diffPer));
        } else {
            kybIndex.setTextColor(getResources().getColor(R.color.black));
            kybDetail.setTextColor(getResources().getColor(R.color.black));
            kybDetail.setText(String.format(getString(R.string.format_kyb_index_percent_default), diff, diffPer));
        }
    }

    /**
     * Hides the loading view, then builds the chart input on a new thread from whichever of the
     * three intraday lists are set at that moment. It is called after the portfolio snapshot,
     * after the sz399006 snapshot and after every RT_JSON message, so some lists may still be null
     * when it runs.
     */
    private void drawIntradayChart() {
        hideLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                DrawNewestDataHandle drawDataHandle = new DrawNewestDataHandle(KybIndexLineActivity.this, portfolioList, szIndexList, shIndexList);
                String[] contents = drawDataHandle.buildNewestLabels();
                // Reads entries 0 and 4 of buildNewestLabels, so that array needs at least five
                // entries. The middle label is fixed at "0".
                String[] arr = new String[]{contents[0], "0", contents[4]};
                newestWorthGridChart.setLeftTitle(arr);
                // The bottom axis labels are fixed trading-session times, not taken from the data.
                String[] strings = new String[]{"9:30", "11:30 13:00", "15:00"};
                newestWorthGridChart.setBottomDateArr(strings);
                newestWorthGridChart.setOriginalData(portfolioList);           //设置紧缩的纬线还原时绘制的数据
                // Heights are read when this line runs. A view that has not been laid out yet
                // reports 0.
                newestWorthGridChart.setOtherViewHeight(toolbar.getHeight() + kybIndexTitle.getHeight() + kybIndex.getHeight() + kybDetail.getHeight() + kybNowTime.getHeight());//设置其他view的高度
                newestWorthGridChart.setViewDataList(drawDataHandle.getPathList());    //设置View中绘制的数据
                newestWorthGridChart.setTouchShowData(drawDataHandle.getGemValueMap(), drawDataHandle.getSzValueMap());
                // Only the redraw is posted to the UI thread, and it is skipped while
                // portfolioList is null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (portfolioList != null) {
                            newestWorthGridChart.invalidate();
                        }
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the two starting channels are reopened here. The sz399006 and RTROLLJSON channels
        // come back through the message chain in onSocketMessage.
        subscribeQuotes();
    }


    private void subscribeQuotes() {
        // Sockets are looked up by the URL with the channel appended directly, with no separator.
        // If a socket already exists under that key, no second subscription is made.
        if (WebSocketManager.getInstance().getSocket("wss://research.example/researchsite/spring-websocket/hqPORTFOLIO_ID 8 PERC") == null) {
            WebSocketManager.getInstance().subscribe("wss://research.example/researchsite/spring-websocket/hq", "PORTFOLIO_ID 8 PERC", null, this);
        }

        if (WebSocketManager.getInstance().getSocket("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC") == null) {
            WebSocketManager.getInstance().subscribe("wss://quote.example/websocket/spring-websocket/hq", "INDEX_CODE sh000001  PERC", null, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unsubscribeQuotes();
    }

    /**
     * Unsubscribes and removes every one of the five channel keys this activity can open, whether
     * or not it is currently live. Each channel needs both calls under the same key.
     */
    private void unsubscribeQuotes() {
        WebSocketManager.getInstance().unsubscribe("wss://research.example/researchsite/spring-websocket/hqPORTFOLIO_ID 8 PERC");
        WebSocketManager.getInstance().remove("wss://research.example/researchsite/spring-websocket/hqPORTFOLIO_ID 8 PERC");

        WebSocketManager.getInstance().unsubscribe("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC");
        WebSocketManager.getInstance().remove("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC");

        WebSocketManager.getInstance().unsubscribe("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC");
        WebSocketManager.getInstance().remove("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC");

        WebSocketManager.getInstance().unsubscribe("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sh000001,sz399006 RTROLLJSON");
        WebSocketManager.getInstance().remove("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sh000001,sz399006 RTROLLJSON");

        WebSocketManager.getInstance().unsubscribe("wss://research.example/researchsite/spring-websocket/hqPORTFOLIO_ID 8 RT_JSON");
        WebSocketManager.getInstance().remove("wss://research.example/researchsite/spring-websocket/hqPORTFOLIO_ID 8 RT_JSON");
    }

    @Override
    public void onSocketMessage(String channel, String message) {
        // Messages with an empty channel or body are dropped. jsonMap may be null; only the
        // portfolio and RTROLLJSON cases check it, because the two index PERC cases parse the raw
        // message instead.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(channel)) return;
        Map<String, Object> jsonMap = JsonConvertor.getMap(message);
        switch (channel) {
            //科研宝指数走势
            case "PORTFOLIO_ID 8 PERC":
                if (jsonMap == null) return;
                if ("PERC".equals(Tool.getInstance().toSafeString(jsonMap.get("command")))) {
                    portfolioList = IndexDataParser.parseIndexList(message);
                    if (portfolioList != null && portfolioList.size() > 0) {
                        // A non-empty snapshot unsubscribes and removes its channel before drawing; an
                        // empty parse changes nothing.
                        WebSocketManager.getInstance().unsubscribe("wss://research.example/researchsite/spring-websocket/hqPORTFOLIO_ID 8 PERC");
                        WebSocketManager.getInstance().remove("wss://research.example/researchsite/spring-websocket/hqPORTFOLIO_ID 8 PERC");
                        drawIntradayChart();
                    }
                }
                break;
            //上证指数
            case "INDEX_CODE sh000001  PERC":
                // The sz399006 snapshot channel is only ever subscribed here, after a non-empty
                // sh000001 snapshot, so the two snapshots arrive in that order.
                shIndexList = IndexDataParser.parseIndexList(message);
                if (shIndexList != null && shIndexList.size() > 0) {
                    WebSocketManager.getInstance().unsubscribe("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC");
                    WebSocketManager.getInstance().remove("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sh000001  PERC");
                    //订阅创业板指数
                    if (WebSocketManager.getInstance().getSocket("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC") == null) {
                        WebSocketManager.getInstance().subscribe("wss://quote.example/websocket/spring-websocket/hq", "INDEX_CODE sz399006  PERC", null, this);
                    }
                }
                break;
            //创业板指数
            case "INDEX_CODE sz399006  PERC":
                szIndexList = IndexDataParser.parseIndexList(message);
                if (szIndexList != null && szIndexList.size() > 0) {
                    WebSocketManager.getInstance().unsubscribe("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC");
                    WebSocketManager.getInstance().remove("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sz399006  PERC");
                    // Once both index snapshots are in, live rolling updates for both indexes
                    // begin. The chart is drawn with whatever portfolio data exists so far.
                    if (WebSocketManager.getInstance().getSocket("wss://quote.example/websocket/spring-websocket/hqINDEX_CODE sh000001,sz399006 RTROLLJSON") == null) {
                        WebSocketManager.getInstance().subscribe("wss://quote.example/websocket/spring-websocket/hq", "INDEX_CODE sh000001,sz399006 RTROLLJSON", null, this);
                    }
                    drawIntradayChart();
                }
                break;

            // This channel is opened only from onSocketError, after the portfolio PERC channel
            // fails.
            case "PORTFOLIO_ID 8 RT_JSON":
                if (jsonMap == null) return;
                // Updates apply only after a portfolio snapshot exists. The first parsed point
                // updates the header through showIndex.
                if (portfolioList != null && "RT_JSON".equals(Tool.getInstance().toSafeString(jsonMap.get("command")))) {
                    ArrayList<PathDao> positions = IndexDataParser.parseRtList(Tool.getInstance().toSafeString(jsonMap.get("data")));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (positions != null && positions.size() > 0) {
                                showIndex(positions.get(0));
                            }
                        }
                    });
                    ArrayList<PathDao> rtList = IndexDataParser.parseRtUpdates(Tool.getInstance().toSafeString(jsonMap.get("data")));
                    // A new list is built and assigned rather than appending to the current one.
                    // For example, 240 stored points plus 3 updates become a new list of 243.
                    ArrayList<PathDao> merged = new ArrayList<>(portfolioList);
                    merged.addAll(rtList);
                    portfolioList = merged;

                }
                // The loading view is hidden and the chart redrawn on every RT_JSON message, even
                // when the command does not match or no snapshot has arrived yet.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingKybLinear.setVisibility(View.GONE);
                    }
                });
                drawIntradayChart();
                break;

            case "INDEX_CODE sh000001,sz399006 RTROLLJSON":
                if (jsonMap == null) return;
                // New points are appended without a redraw. They appear the next time
                // drawIntradayChart runs.
                if ("RTROLLJSON".equals(Tool.getInstance().toSafeString(jsonMap.get("command")))) {
                    ArrayList<PathDao> shList = IndexDataParser.parseIndexBySymbol(message, "sh000001");
                    shIndexList.addAll(shList);
                    ArrayList<PathDao> szList = IndexDataParser.parseIndexBySymbol(message, "sz399006");
                    szIndexList.addAll(szList);
                }
                break;
        }
    }

    @Override
    public void onSocketError(String channel, Exception e) {
        // Only a failure on the portfolio snapshot channel gets a response: it falls back to the
        // RT_JSON live channel. Errors on other channels are ignored.
        if ("PORTFOLIO_ID 8 PERC".equals(channel)) {
            //订阅实时推送数据
            if (WebSocketManager.getInstance().getSocket("wss://research.example/researchsite/spring-websocket/hqPORTFOLIO_ID 8 RT_JSON") == null) {
                WebSocketManager.getInstance().subscribe("wss://research.example/researchsite/spring-websocket/hq", "PORTFOLIO_ID 8 RT_JSON", null, this);
            }
        }
    }

    /**
     * Left empty; no tag data is used on this screen.
     */
    public void onTagsLoaded(List<TagStock> stocks, TagDefine tags, ArrayList<TagDefineRecomResult> tagDefRecoms) {

    }

    @Override
    public void onNetWorthTimeLoaded(NetWorthTimeResult time) {
        netWorthTime = time;
        // A null result repeats both initial loads from initViews.
        if (netWorthTime != null) {
            // Requests the "000001" index path over the same date range as the portfolio's net
            // worth.
            presenter.loadIndexPath(com.obdenix.brokermarkclient.tool.Tool.instance().getString(netWorthTime.firstBalanceDate), com.obdenix.brokermarkclient.tool.Tool.instance().getString(netWorthTime.lastBalanceDate), "000001");
        } else {
            presenter.loadNetWorthTime("8"); //加载科研宝净值时间
            presenter.loadPortfolioPath("8");
        }
    }

    @Override
    public void onStockPathDataLoaded(List<PathDao> indexList) {
        // Stores the raw net-worth path, which renderChart later replaces, and records a click log
        // with id 13.
        netWorthList = indexList;
        //添加点击日志
        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 13);
    }

    @Override
    public void onIndexPathDataLoaded(List<PathDao> szList) {
        szNetWorthList = szList;

        // Relies on onNetWorthTimeLoaded having stored a non-null result. The dates are turned into
        // strings by concatenation.
        presenter.loadGemIndexPath(netWorthTime.firstBalanceDate + "", netWorthTime.lastBalanceDate + "", "399006");
    }

    @Override
    public void renderChart(List<PathDao> benchmarkList) {
        this.benchmarkList = benchmarkList;

        // DrawDataHandle combines the portfolio path and the two index paths. Its path list then
        // replaces netWorthList, so later slicing works on the processed points.
        drawHandle = new DrawDataHandle(this, netWorthList, this.benchmarkList, szNetWorthList);

        String[] contents = drawHandle.buildScaleLabels();
        netWorthList = drawHandle.getPathList();
        netWorthGridChart.setLeftTitle(contents);

        // The time-axis ends come from the balance dates, parsed with the pattern yyyyMMdd into
        // milliseconds.
        String[] strings = drawHandle.buildTimeAxisLabels(Tool.getInstance().parseDateToMillis(com.obdenix.brokermarkclient.tool.Tool.instance().getString(netWorthTime.firstBalanceDate), "yyyyMMdd"), Tool.getInstance().parseDateToMillis(com.obdenix.brokermarkclient.tool.Tool.instance().getString(netWorthTime.lastBalanceDate), "yyyyMMdd"));
        netWorthGridChart.setBottomDateArr(strings);
        netWorthGridChart.setOriginalData(netWorthList);        //设置紧缩的纬线还原时绘制的数据
        netWorthGridChart.setDetailsName(getResources().getString(R.string.kybNetWorths));  //设置详情名称

        // Keeps the full-range labels so the chart can go back to them after a touch-bar zoom.
        netWorthGridChart.setOriginalBottomDateArr(strings);    //设置还原的底部数据

        // This sum adds kybNetWorth and the intraday chart to the heights used for the intraday
        // chart.
        netWorthGridChart.setOtherViewHeight(toolbar.getHeight() + kybIndexTitle.getHeight() + kybIndex.getHeight() + kybDetail.getHeight() + kybNowTime.getHeight() + kybNetWorth.getHeight() + newestWorthGridChart.getHeight());
        netWorthGridChart.setViewDataList(drawHandle.getPathList());    //设置View中绘制的数据
        netWorthGridChart.invalidate();

    }

    /**
     * startIndex points are skipped from the front, and the copy stops endIndex points before the
     * end of the list, so it holds points only when the two ratios add up to more than 1. For
     * example, with 100 points, startRatio 0.75 and endRatio 0.5 give 25 and 50, and indices 25 to
     * 49 are copied.
     */
    @Override
    public void touchBarClick(float startRatio, float endRatio) {
        // 点击
        int startIndex = (int) (netWorthList.size() * (1 - startRatio));
        int endIndex = (int) (netWorthList.size() * (1 - endRatio));

        List<PathDao> dataList = copyRange(startIndex, endIndex, netWorthList);


        // Requires drawHandle from renderChart. The range must hold at least one point,
        // because its first and last times are read below.
        String[] contents = drawHandle.buildTouchLabels(dataList);
        netWorthGridChart.setLeftTitle(contents);

        String[] strings = drawHandle.buildTimeAxisLabels(dataList.get(0).getTime(), dataList.get(dataList.size() - 1).getTime());
        netWorthGridChart.setBottomDateArr(strings);
        // Marks the chart as showing a touch-bar selection.
        netWorthGridChart.setTouchBar(true);                     //设置Touchbar被控制
        netWorthGridChart.setOtherViewHeight(toolbar.getHeight() + kybIndexTitle.getHeight() + kybIndex.getHeight() + kybDetail.getHeight() + kybNowTime.getHeight() + kybNetWorth.getHeight() + newestWorthGridChart.getHeight());
        netWorthGridChart.setViewDataList(dataList);            //设置View中绘制的数据
        // The full list is kept so the chart can restore the whole range.
        netWorthGridChart.setOriginalData(netWorthList);        //设置紧缩的纬线还原时绘制的数据
        netWorthGridChart.invalidate();
    }

    /**
     * Copies eight fields of each point into new PathDao objects, so the slice does not share
     * instances with oldList. It returns an empty list when startIndex is not below oldList.size()
     * - endIndex. Indices inside that range must exist in oldList.
     */
    private List<PathDao> copyRange(int startIndex, int endIndex, List<PathDao> oldList) {
        List<PathDao> newList = new ArrayList<>();
        for (int i = startIndex; i < oldList.size() - endIndex; i++) {
            PathDao newObj = new PathDao();
            newObj.setPercent(oldList.get(i).getPercent());
            newObj.setDate(oldList.get(i).getDate());
            newObj.setTime(oldList.get(i).getTime());
            newObj.setData(oldList.get(i).getData());
            newObj.setDataGem(oldList.get(i).getDataGem());
            newObj.setPercentGem(oldList.get(i).getPercentGem());
            newObj.setDataSz(oldList.get(i).getDataSz());
            newObj.setPercentSz(oldList.get(i).getPercentSz());
            newList.add(newObj);
        }
        return newList;
    }

    /**
     * Raw data frames are not used; this screen reads text messages through onSocketMessage only.
     */
    @Override
    public void onSocketData(String channel, DataEmitter emitter, ByteBufferList bb) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the same unsubscribe/remove pass over every channel as onPause.
        unsubscribeQuotes();
    }
}
