/*
 * Shows one stock's detail screen: header views with trading info and an intraday chart, above a
 * list that switches between five content tabs. The launching Intent supplies the stock code, name
 * and key. The presenter loads data and calls back into the onXxxLoaded methods, which merge each
 * page into a per-tab list and swap the list's adapter. The chart first subscribes to a full-day
 * WebSocket topic and, once that arrives, switches to a last-tick topic whose ticks are appended
 * to the series. Per-tab page counters drive pull-to-refresh and load-more, and row clicks open
 * detail screens or a PDF download popup whose progress arrives through the Handler.
 */
package com.obdenix.brokermarkclientv2.selectStock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.NewsGatherActivity;
import com.obdenix.brokermarkclient.activity.NewsShare;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.model.mystock.Eents;
import com.obdenix.brokermarkclient.data.model.mystock.MeetingDataPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNewsResult;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNoticePOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockResult;
import com.obdenix.brokermarkclient.data.respository.impl.OneStockRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock.StockDetailPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock.StockDetailPresenter.StockDetailView;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingDetailsInfoActivity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.KybHotVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.OneDetailsVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.OneStockViewsVO;
import com.obdenix.brokermarkclientv2.selectStock.adapter.OneStockConsensusAdapter;
import com.obdenix.brokermarkclientv2.selectStock.adapter.OneStockMeetingAdapter;
import com.obdenix.brokermarkclientv2.selectStock.adapter.OneStockNewsAdapter;
import com.obdenix.brokermarkclientv2.selectStock.adapter.OneStockNoticeAdapter;
import com.obdenix.brokermarkclientv2.selectStock.adapter.OneStockReportAdapter;
import com.obdenix.brokermarkclientv2.selectStock.adapter.OneStockViewsAdapter;
import com.obdenix.brokermarkclientv2.utils.AnalyticsManager;
import com.obdenix.brokermarkclientv2.utils.CacheHelper;
import com.obdenix.brokermarkclientv2.utils.JsonMapParser;
import com.obdenix.brokermarkclientv2.utils.ParserUtils;
import com.obdenix.brokermarkclientv2.utils.ShareDialog2;
import com.obdenix.brokermarkclientv2.websocket.MessageListener;
import com.obdenix.brokermarkclientv2.websocket.WebSocketManager;
import com.obdenix.brokermarkclientv2.widget.OneStockTitleView;
import com.obdenix.brokermarkclientv2.widget.RingProgressBar;
import com.obdenix.brokermarkclientv2.widget.stockdetail.HeaderDrawLineView;
import com.obdenix.brokermarkclientv2.widget.stockdetail.OneStockSidingView;
import com.obdenix.brokermarkclientv2.widget.stockdetail.StockOperationView;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own list row click handler, socket listener, presenter view, tab switch listener,
 * chart click listener and refresh listener, so every callback shares the fields below.
 */
public class StockDetailActivity extends BaseActivity implements
    AdapterView.OnItemClickListener,
    MessageListener, StockDetailView,
    OneStockTitleView.checkTabTitleListener,
    HeaderDrawLineView.ChartClickListener,
    SmoothListView.ISmoothListViewListener{

  @Override protected final int getLayoutResId() {
    return R.layout.activity_stock_detail_v2;
  }

  /**
   * Pinned copy of the tab strip, shown over the list only after the headers scroll away; the same
   * tabs also live inside sidingView's header.
   */
  @BindView(R.id.stock_title)
  OneStockTitleView stockTitle;
  @BindView(R.id.suspension_stock_list)
  SmoothListView suspensionStockList;

  /**
   * Label in the download popup that shows the notice title; it is looked up once when the popup
   * is first built and refreshed on later clicks.
   */
  private TextView pdfNameText;
  /** Toolbar action slots; the menu resource supplies their titles. */
  private final String[] tabTitles = {""};

  /**
   * These three are read from the Intent extras "stkname", "stkcode" and "stkKey"; the key builds
   * the socket topics and chart requests, the code feeds most loads, and the name is used for the
   * consensus tab.
   */
  private String stockName;
  private String stockCode;
  private String stockKey;
  /**
   * Remembers which adapter is attached, so the show methods call setAdapter only when the tab
   * actually changes instead of on every data refresh.
   */
  private Adapter currentAdapter;
  /**
   * Full-day and last-tick topic names, built once in initData and reused as lookup keys when
   * subscribing, unsubscribing and removing sockets.
   */
  private String allTopic;
  private String lastTopic;
  /**
   * Index of the selected tab, 0 to 4, set by checkTabTitle; it picks the request in
   * requestTabData and the list used by onItemClick.
   */
  private int currentTab;
  private StockDetailPresenter stockPresenter;
  private StockOperationView operationView;
  private OneStockViewsAdapter viewsAdapter;
  private OneStockMeetingAdapter eventAdapter;
  private OneStockNoticeAdapter resultAdapter;
  private OneStockConsensusAdapter consensusAdapter;
  private OneStockReportAdapter reportAdapter;
  private OneStockNewsAdapter newsAdapter;
  private OneStockSidingView sidingView;
  /**
   * Page number of the most recent request, shared by all tabs; the load callbacks replace their
   * list when it is 1 and append otherwise.
   */
  private int pageNumber=1;
  /**
   * One page counter per tab, so load-more on one tab does not move another tab's paging.
   */
  private final int[] tabPages={1,1,1,1,1};
  /**
   * Accumulated rows per tab; they also act as a cache, because checkTabTitle shows an existing
   * non-empty list without asking the presenter again.
   */
  private List<KybHotVo> hotReports=new ArrayList<KybHotVo>();
  private ArrayList<OneStockResult> notices=new ArrayList<OneStockResult>();
  private ArrayList<Eents> meetings=new ArrayList<Eents>();
  private ArrayList<OneStockViewsVO> viewsList=new ArrayList<OneStockViewsVO>();
  private ArrayList<OneStockNewsResult> newsList=new ArrayList<OneStockNewsResult>();
  private ArrayList<OneStockConsensusResultPOJO.ReportsBean> consensusList=new ArrayList<OneStockConsensusResultPOJO.ReportsBean>();

  /**
   * Chart series: set from the full-day socket payload, then grown by one map per last-tick
   * message.
   */
  List<Map<String, Object>> timeData;
  /**
   * Gates redrawing the chart when a last-tick message arrives.
   */
  boolean isRealtime=true;
  HeaderDrawLineView drawLineView;
  /**
   * Position of the last header view in the list; the scroll listener compares the first visible
   * item against it.
   */
  int headerIndex;
  View extraView;

  /**
   * ButterKnife must bind before initViews uses stockTitle and suspensionStockList, and initViews
   * must build the header views before initData starts requests whose callbacks fill them.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    stockTitle.setOnCheckClickListener(this);
    initViews();
    initData();

  }
  /**
   * Reads the stock identity, creates the presenter, and requests the detail and page 1 of hot
   * reports. It then subscribes to the full-day chart topic and shows the loading indicator until
   * the first callback hides it.
   */
  @Override protected final void initData() {
     stockCode= getIntent().getStringExtra("stkcode");
     stockName= getIntent().getStringExtra("stkname");
     stockKey=getIntent().getStringExtra("stkKey");
   setToolbarTitle(stockName+"("+stockCode+")");
    stockPresenter=new StockDetailPresenter(executor,mainThread,this,new OneStockRepositoryImpl());
    stockPresenter.loadStockDetail(stockCode,"");
    stockPresenter.loadHotReports(stockCode,1);
    // With a key of "K" the topics become "INDEX_CODE K RTALLJSON" and "INDEX_CODE K RTLASTJSON".
    allTopic = "INDEX_CODE "+stockKey+" RTALLJSON";
    lastTopic = "INDEX_CODE "+stockKey+" RTLASTJSON";
    // Subscribes by base URL plus topic; elsewhere the manager is queried with the URL and topic
    // joined into one string.
    WebSocketManager.getInstance().subscribe("ws://market-data.example/websocket/spring-websocket/hq",allTopic, this);
    showLoading();
  }

  /**
   * Adds three header views to the list, each through fillView, then attaches the report adapter
   * so tab 0 is shown before any tab is picked. After that it wires the row click, refresh,
   * load-more and scroll listeners.
   */
  @Override protected final void initViews() {
    // The operation view is filled with a one-element list before its real data arrives in
    // onDetailLoaded.
    ArrayList<String> data=new ArrayList<String>(); data.add("1");
    operationView=new StockOperationView(this);
    operationView.fillView(data,suspensionStockList);
    drawLineView=new HeaderDrawLineView(this,this);
    drawLineView.fillView("",suspensionStockList);
    sidingView=new OneStockSidingView(this,this);
    sidingView.fillView("",suspensionStockList);
    // Taken after all headers are added; with four header rows the value is 3, and the pinned tab
    // bar appears once row 4, the first data row, scrolls to the top.
    headerIndex=(suspensionStockList.getHeaderViewsCount()-1);
    reportAdapter=new OneStockReportAdapter(context);
    suspensionStockList.setAdapter(reportAdapter);
    currentAdapter=reportAdapter;
    suspensionStockList.setOnItemClickListener(this);
    // Refresh and load-more gestures call onRefresh and onLoadMore through the listener set below;
    // setLoading(true) marks a request already in flight for the initial hot reports.
    suspensionStockList.setRefreshEnable(true);
    suspensionStockList.setLoading(true);
    suspensionStockList.setLoadMoreEnable(true);
    suspensionStockList.setSmoothListViewListener(this);
    suspensionStockList.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // show the pinned tab bar once the list has scrolled past the headers
        if (stockTitle == null) {
          // stockTitle is set to null in onDestroy, so late scroll events stop here.
          return;
        }
        if (firstVisibleItem > headerIndex) {
          stockTitle.setVisibility(View.VISIBLE);
        } else {
          stockTitle.setVisibility(View.GONE);
        }
      }
    });
  }
  @Override protected final String[] getToolbarMenuItems() {
    return tabTitles;
  }
  /**
   * Runs the two-stage chart feed: a full-day message replaces the series and switches the
   * subscription, and each later last-tick message appends one point and redraws.
   */
  @Override public final void onSocketMessage(String topic, Object data) {
    if (topic.equals(allTopic)) {
      timeData = ParserUtils.toMapList(data);
      // An empty or unparsable full-day payload leaves the full-day subscription in place, so a
      // later full payload can still start the chart.
      if (timeData != null&&timeData.size() > 0) {
        drawTimeLine();
        //删除所有的订阅 and 订阅最新行情
        WebSocketManager.getInstance().unsubscribe("ws://market-data.example/websocket/spring-websocket/hq"+allTopic);
        WebSocketManager.getInstance().remove("ws://market-data.example/websocket/spring-websocket/hq"+allTopic);
        if(  WebSocketManager.getInstance().getSocket("ws://market-data.example/websocket/spring-websocket/hq"+lastTopic)==null){
          WebSocketManager.getInstance().subscribe("ws://market-data.example/websocket/spring-websocket/hq",lastTopic,this);
        }

      }
    }else if(topic.equals(lastTopic)){
      // A last-tick message is a map with a "command" and a JSON string under "data"; only maps
      // whose command reads "RTLASTJSON" are parsed and appended.
      Map map=(Map) data;
      if(map!=null&&CacheHelper.getInstance().objectToString(map.get("command")).equals("RTLASTJSON")){
        Map<String, Object> lastku=JsonMapParser.toMap(CacheHelper.getInstance().objectToString(map.get("data")));
        // Appends to the series built from the full-day payload, and the whole list is handed to
        // the chart again on each redraw.
        timeData.add(lastku);
        if (isRealtime) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
          });
        }
        if (isRealtime) {
          drawTimeLine();
        }
      }
    }
  }

  /**
   * Hands the whole accumulated series to the chart view.
   */
  private void drawTimeLine(){
    drawLineView.drawTimeView(timeData);
  }
  /**
   * The toolbar actions come from this menu resource, not from the single-entry title array.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.stock_detail_toolbar_menu, menu);
    return true;
  }
  /**
   * The first toolbar action reloads the stock detail and page 1 of hot reports, resetting
   * pageNumber and tab 0's counter together with a chained assignment.
   */
  @Override public void onClick(View view) {
    switch (view.getId()){
      case R.id.action_item1:
        if (stockPresenter != null) {
          showLoading();
          pageNumber=tabPages[0]=1;
          stockPresenter.loadStockDetail(stockCode,"");
          stockPresenter.loadHotReports(stockCode,1);
        }
        break;
    }
  }
  // 下拉刷新
  @Override public void onRefresh() {
    // Resets both counters to 1 so the callback for the current tab clears its list before adding
    // the fresh page.
    pageNumber=tabPages[currentTab]=1;
    requestTabData(currentTab);
  }
  // 上拉加载更多
  @Override public void onLoadMore() {
    // Pre-increments the tab's own counter and copies it; if tabPages[2] is 3, both become 4 and
    // the meeting callback appends page 4.
    pageNumber=++tabPages[currentTab];
    requestTabData(currentTab);
  }
  /**
   * onStop removes both subscriptions, so on return the feed restarts from the full-day topic,
   * which then switches to last-tick again.
   */
  @Override protected void onRestart() {
    super.onRestart();
    if( WebSocketManager.getInstance().getSocket("ws://market-data.example/websocket/spring-websocket/hq"+allTopic)==null){
      WebSocketManager.getInstance().subscribe("ws://market-data.example/websocket/spring-websocket/hq",allTopic,this);
    }
  }
  /**
   * Drops both topics, each by unsubscribe and then remove, using the same URL plus topic keys as
   * the subscribe calls.
   */
  private void unsubscribeTopics() {
    WebSocketManager.getInstance().unsubscribe("ws://market-data.example/websocket/spring-websocket/hq"+allTopic);
    WebSocketManager.getInstance().remove("ws://market-data.example/websocket/spring-websocket/hq"+allTopic);
    WebSocketManager.getInstance().unsubscribe("ws://market-data.example/websocket/spring-websocket/hq"+lastTopic);
    WebSocketManager.getInstance().remove("ws://market-data.example/websocket/spring-websocket/hq"+lastTopic);
  }
  @Override protected void onPause() {
    super.onPause();
  }
  @Override protected void onStop() {
    super.onStop();
    // Subscriptions end whenever the screen is no longer visible; onRestart resumes them.
    unsubscribeTopics();
  }
  /**
   * Fills the header's trading info and records analytics event 3 on each detail load, including
   * the reload from the toolbar action.
   */
  @Override public final void onDetailLoaded(OneDetailsVo detailsVo) {
    if(detailsVo!=null&&operationView!=null){operationView.setData(detailsVo); }
    AnalyticsManager.getInstance().record(getApplicationContext(),3);
  }

  /**
   * Passes non-empty chart data requested by chartClick to the chart view.
   */
  @Override public final void onChartDataLoaded(ArrayList<List<String>> data) {
    if (data != null && data.size() > 0){
      drawLineView.PaseJson(data);
    }
  }
  /**
   * Each tab callback stops the refresh and load-more spinners and clears the loading flag, then
   * replaces the list when pageNumber is 1 or appends otherwise before redisplaying it.
   */
  @Override public final void onHotLoaded(List<KybHotVo> hotReports) {
      hideLoading();
      if (suspensionStockList != null) {
        suspensionStockList.stopRefresh();
        suspensionStockList.stopLoadMore(false);
        suspensionStockList.setLoading(false);
        if (hotReports != null) {
          // pageNumber holds the page of the last request from any tab, so this test relies on
          // responses arriving for the page just requested.
          if (pageNumber==1){this.hotReports.clear();}
          this.hotReports.addAll(hotReports);
          showHotList(this.hotReports);
        }
      }
  }

  /**
   * Adds the rows from pojo.list and shows them with the notice adapter.
   */
  @Override public final void onNoticeLoaded(OneStockNoticePOJO pojo) {
      hideLoading();
      if (suspensionStockList == null) {
        return;
      }
      suspensionStockList.stopRefresh();
      suspensionStockList.stopLoadMore(false);
      suspensionStockList.setLoading(false);
      if(pojo!=null){
        if (pageNumber==1){notices.clear();}
        notices.addAll(pojo.list);
        showNoticeList(notices);
      }
  }

  /**
   * Adds the rows from the payload's events list and shows them with the meeting adapter.
   */
  @Override public final void onMeetingLoaded(MeetingDataPOJO meetingDataPOJO) {
      hideLoading();
      if (suspensionStockList == null) {
        return;
      }
      suspensionStockList.stopRefresh();
      suspensionStockList.stopLoadMore(false);
      suspensionStockList.setLoading(false);
      if(meetingDataPOJO!=null){
        if (pageNumber==1){meetings.clear();}
        meetings.addAll(meetingDataPOJO.events);
        showMeetingList(meetings);
      }
  }

  /**
   * Merges the views page into viewsList and shows it through the views adapter.
   */
  @Override public final void onViewsLoaded(List<OneStockViewsVO> viewsVOList) {
      hideLoading();
      if (suspensionStockList == null) {
        return;
      }
      suspensionStockList.stopRefresh();
      suspensionStockList.stopLoadMore(false);
      suspensionStockList.setLoading(false);
      if(viewsVOList!=null){
        if (pageNumber==1){
          viewsList.clear();
        }
        viewsList.addAll(viewsVOList);
        showViewsList(viewsList);
      }
  }

  /**
   * Creates the news adapter on the first load and afterwards only updates its data, reattaching
   * it if another tab's adapter is active.
   */
  @Override public final void onNewsLoaded(ArrayList<OneStockNewsResult> newsResult) {
      hideLoading();
      suspensionStockList.stopRefresh();
      suspensionStockList.stopLoadMore(false);
      suspensionStockList.setLoading(false);
      if(newsResult!=null){
        if (pageNumber==1){
          newsList.clear();
        }
        newsList.addAll(newsResult);
        ArrayList<OneStockNewsResult> data=newsList;
        if(newsAdapter==null){
          newsAdapter=new OneStockNewsAdapter(StockDetailActivity.this,data);
          suspensionStockList.setAdapter(newsAdapter);
          currentAdapter=newsAdapter;
        }else {
          newsAdapter.setData(data);
          if(currentAdapter!=newsAdapter){
            suspensionStockList.setAdapter(newsAdapter);
            currentAdapter=newsAdapter;
            stockTitle.setVisibility(View.GONE);
          }
          newsAdapter.notifyDataSetChanged();
        }
        // With fewer than eight rows the list is too short to need the pinned tab bar, so it
        // scrolls to the top and hides the bar; every show method repeats this check.
        if(data.size()<8){
          suspensionStockList.scrollTo(0,0);
          stockTitle.setVisibility(View.GONE);
        }
      }
  }

  /**
   * Unlike the other callbacks, the list is cleared on page 1 before the null check and shown even
   * when no rows arrived, so a null first page leaves the tab empty.
   */
  @Override
  public final void onConsensusLoaded(ArrayList<OneStockConsensusResultPOJO.ReportsBean> consensusResultPOJO) {
      hideLoading();
      if (suspensionStockList == null) {
        return;
      }
      suspensionStockList.stopRefresh();
      suspensionStockList.stopLoadMore(false);
      suspensionStockList.setLoading(false);
      if (pageNumber==1){consensusList.clear(); }
      if (consensusResultPOJO!= null) {
        consensusList.addAll(consensusResultPOJO);
      }
      showConsensusList(consensusList);
  }
  /**
   * Row positions include the header rows; four are subtracted to index the current tab's list, so
   * position 6 on tab 2 opens meetings.get(2). Clicks on header rows, position 0 to 3, do nothing.
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
    if (position >= 4) {
      final int realPosition = position - 4;
      if (currentTab == 0) {//热点研报
        if (hotReports.size() > 0) {
          KybHotVo detailsBean = hotReports.get(realPosition);
          Intent intent = new Intent(this, ReportDetailActivity.class);
          intent.putExtra("docid", detailsBean.docid);
          startActivity(intent);
        }
      }else if (currentTab == 1) {//  公告
        // Notice rows download the document while a full-screen popup shows progress; the popup is
        // built on first use and reused, with its title updated and its ring progress reset to 0.
        if (notices.size() > 0) {
          OneStockResult oneStockNoticePOJO=notices.get(realPosition);
          String naewsURL=oneStockNoticePOJO.url;
          String title=CacheHelper.getInstance().safeString(oneStockNoticePOJO.title);
          View rootView = getWindow().getDecorView();
          if(downloadPopup==null){
            final View loadingView= LayoutInflater.from(this).inflate(R.layout.layout_dialog_downloading,null,false);
            downloadPopup=new  PopupWindow(loadingView);
            downloadPopup.setFocusable(true);
            downloadPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            downloadPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            downloadPopup.update();
            // Transparent background for the full-screen popup.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            downloadPopup.setBackgroundDrawable(dw);
            progressBar = (RingProgressBar) loadingView.findViewById(R.id.progress_load);
            loadingPercentText=(TextView)loadingView.findViewById(R.id.loading_parsent);
            downloadTitleText=(TextView)loadingView.findViewById(R.id.downLoad_title);
            pdfNameText=(TextView)loadingView.findViewById(R.id.pdf_name);
            pdfNameText.setText("  "+title);

            TextView closeBtn=(TextView)loadingView.findViewById(R.id.cast_close);
            closeBtn.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View view) {
                //关闭下载提示框
                if (downloadPopup != null) {
                  downloadPopup.dismiss();
                }
              }
            });
            downloadPopup.showAtLocation(rootView, Gravity.CENTER,0, 0);
          }else{
            downloadPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            if(pdfNameText!=null){
              pdfNameText.setText("  "+title);
            }
            if(progressBar!=null){
              progressBar.setProgress(0);
            }
          }
          // The download reports progress through handler, whose messages update the popup's bar
          // and text.
          NewsShare.create(this.context,naewsURL,title,"",handler,downloadPopup,"").download();


        }
      }else if (currentTab == 2) {// 会议
        if (meetings.size() > 0) {
          Eents eents=meetings.get(realPosition);
          Intent intent = new Intent(this.context, MeetingDetailsInfoActivity.class);
          intent.putExtra("meetingId", String.valueOf(eents.id));
          intent.putExtra("meetingName", eents.title);
          startActivity(intent);
        }
      }else if (currentTab == 3) {//  观点
        if (viewsList.size() > 0) {
          OneStockViewsVO oneStockViewsResult=viewsList.get(realPosition);
          OriginalBean bean=new OriginalBean();
          bean.setDtime(oneStockViewsResult.time+"");
          bean.setAuthor(oneStockViewsResult.author);
          bean.setTitle(oneStockViewsResult.title);
          bean.setAttach_type(oneStockViewsResult.attach_type);
          bean.docId=oneStockViewsResult.id;
          Intent intent = new Intent(this.context, OriginalDetailActivity.class);
          intent.putExtra("bean", bean);
          startActivity(intent);
        }
      }else if (currentTab == 4) {//一致预期
        if (consensusList.size() > 0) {
          OneStockConsensusResultPOJO.ReportsBean  result = consensusList.get(realPosition);
          // Consensus rows are routed by their type string, and any type not listed here does
          // nothing when clicked.
          switch (result.getType()) {
              case "EVENT":
              case "CJCAST":{//事件
                // Event rows open only when there is a title or hit text to show.
                if (!TextUtils.isEmpty(result.getTitle()) || !TextUtils.isEmpty(result.getHit())) {
                  Intent i = new Intent(context, EventDetailActivity.class);
                  i.putExtra("title", result.getTitle());
                  i.putExtra("type", result.getType());
                  i.putExtra("content", result.getHit());
                  startActivity(i);
                }
                return;}
              case "CONF": {//会议
                Intent intent = new Intent(context, MeetingDetailsInfoActivity.class);
                intent.putExtra("meetingId", result.getId());
                // The meeting title can contain red font markup; both tags are stripped, so "<font
                // color='red'>Q3</font> call" becomes "Q3 call".
                intent.putExtra("meetingName",CacheHelper.getInstance().safeString(result.getTitle())
                    .replace("<font color='red'>", "")
                    .replace("</font>", ""));
                startActivity(intent);
                return;}
              case "REPORT": {//研报
                Intent intent = new Intent(context, ReportDetailActivity.class);
                intent.putExtra("docid", result.getId());
                startActivity(intent);
              }
                return;
              case "CJAUTONEWS":{
                // Auto-news rows open a web page built by appending the id to the news gather base
                // URL, skipped when the id yields an empty string.
                String videoId = Tool.instance().getString(result.getId());
                if (!TextUtils.isEmpty(videoId)) {
                  String url = ApiUrls.NEWS_GATHER_URL + videoId;
                  Intent i = new Intent(getApplicationContext(), NewsGatherActivity.class);
                  i.putExtra("URL", url);
                  i.putExtra("TITLE", CacheHelper.getInstance().safeString(result.getTitle()));
                  i.putExtra("id", videoId);
                  i.putExtra("source", CacheHelper.getInstance().safeString(result.getOpenName()));
                  startActivity(i);
                }
                return;}
              case "NEWS": {//公司新闻
                OriginalBean bean = new OriginalBean();
                bean.setAuthor(result.getAuthor());
                bean.setTitle(result.getTitle());
                bean.docId = result.getId();
                bean.setOpenId(result.getOpenId());
                Intent intent2 = new Intent(context, OriginalDetailActivity.class);
                intent2.putExtra("bean", bean);
                context.startActivity(intent2);
              }
                return;
              // The three announcement types and rating reports open the share dialog with the
              // title's HTML turned into plain text; the isFinishing check avoids showing a dialog
              // over a closing activity. Announcements use one label and rating reports another.
              case "BULLETIN":
                if (!isFinishing()) {
                  ShareDialog2.create(context, CacheHelper.getInstance().safeString(result.getUrl()),
                      android.text.Html.fromHtml(CacheHelper.getInstance().safeString(result.getTitle())).toString(),
                      CacheHelper.getInstance().safeString(result.getId())).show("公司公告");
                }
                return;
              case "HKMARKETGG":
                if (!isFinishing()) {
                  ShareDialog2.create(context, CacheHelper.getInstance().safeString(result.getUrl()),
                      android.text.Html.fromHtml(CacheHelper.getInstance().safeString(result.getTitle())).toString(),
                      CacheHelper.getInstance().safeString(result.getId())).show("公司公告");
                }
                return;
              case "THIRDMARKETGG":
                if (!isFinishing()) {
                  ShareDialog2.create(context, CacheHelper.getInstance().safeString(result.getUrl()),
                      android.text.Html.fromHtml(CacheHelper.getInstance().safeString(result.getTitle())).toString(),
                      CacheHelper.getInstance().safeString(result.getId())).show("公司公告");
                }
                return;
              case "RATINGREPORT":
                if (!isFinishing()) {
                  ShareDialog2.create(context, CacheHelper.getInstance().safeString(result.getUrl()),
                      android.text.Html.fromHtml(CacheHelper.getInstance().safeString(result.getTitle())).toString(),
                      CacheHelper.getInstance().safeString(result.getId())).show("信用评级");
                }
                return;
          }
        }
      }
    }
  }
  /**
   * Popup widgets shared between the notice click handler, which builds them, and the Handler,
   * which updates them during the download.
   */
  TextView  downloadTitleText;
  PopupWindow downloadPopup;
  RingProgressBar progressBar ;
  TextView loadingPercentText;
  /**
   * Records the new tab, starts the list's auto refresh and hides the pinned bar. It then clears
   * both tab strips, the header copy and the pinned copy, and highlights the chosen tab in both so
   * they stay in step.
   */
  @Override public void checkTabTitle(int position) {
    currentTab=position;
    suspensionStockList.setAutoRefesh();
    stockTitle.setVisibility(View.GONE);
    resetTabs(sidingView.getKybtab());
    resetTabs(stockTitle);
    switch (position){
      case 0: highlightTab(sidingView.getKybtab().getHotReportResearch());
        highlightTab(stockTitle.getHotReportResearch());break;
      case 1: highlightTab(sidingView.getKybtab().getSelectReportResearch());
        highlightTab(stockTitle.getSelectReportResearch());break;
      case 2: highlightTab(sidingView.getKybtab().getFirstReportResearch());
        highlightTab(stockTitle.getFirstReportResearch());break;
      case 3: highlightTab(sidingView.getKybtab().getRaiseReportResearch());
        highlightTab(stockTitle.getRaiseReportResearch());break;
      case 4: highlightTab(sidingView.getKybtab().getSellReportResearch());
        highlightTab(stockTitle.getSellReportResearch());break;
    }
    // A tab with rows already loaded is shown from memory. Otherwise it resets pageNumber to 1,
    // attaches its adapter with the empty list, and requests page 1, whose callback fills the
    // list.
    switch (position){
      case 0:
        if(hotReports!=null&&hotReports.size()>0){ showHotList(hotReports); }
        else{
          showLoading();
          pageNumber=1; showHotList(hotReports);
          suspensionStockList.setLoading(true); stockPresenter.loadHotReports(stockCode,pageNumber); } break;
      case 1: if(notices!=null&&notices.size()>0){  showNoticeList(notices); }
        else{
          showLoading();
          pageNumber=1;showNoticeList(notices);
          suspensionStockList.setLoading(true); stockPresenter.loadNotices(stockCode,pageNumber); }
        break;

      case 2:
        if(meetings!=null&&meetings.size()>0){ showMeetingList(meetings); }
        else{
          showLoading();
          pageNumber=1;
          showMeetingList(meetings);
          suspensionStockList.setLoading(true); stockPresenter.loadMeetings(stockCode,pageNumber); }
        break;

      case 3:
        if(viewsList!=null&&viewsList.size()>0){  showViewsList(viewsList); }
        else{
          showLoading();
          pageNumber=1;showViewsList(viewsList);
          suspensionStockList.setLoading(true); stockPresenter.loadViews(stockCode,pageNumber); }
        break;

      case 4:
        if(consensusList!=null&&consensusList.size()>0){ showConsensusList(consensusList); }
        else{
          showLoading();
          pageNumber=1;showConsensusList(consensusList);
          // The consensus tab is requested by stock name, while the other tabs use the stock code.
          suspensionStockList.setLoading(true); stockPresenter.loadConsensus(stockName,pageNumber); }

        break;
    }

  }
  /**
   * The report adapter always exists after initViews, so unlike the other show methods it is never
   * created here, only given the list.
   */
  private void showHotList(List<KybHotVo> hotList){
    reportAdapter.setReports(hotList);
    if(currentAdapter!=reportAdapter){
      suspensionStockList.setAdapter(reportAdapter);
      currentAdapter=reportAdapter;
      stockTitle.setVisibility(View.GONE);
    }
    reportAdapter.notifyDataSetChanged();
    if(hotList.size()<8){
      suspensionStockList.scrollTo(0,0);
      stockTitle.setVisibility(View.GONE);
    }

  }

  /**
   * Builds the adapter lazily on the first call and attaches it. Later calls swap in the data,
   * reattach only when another adapter is active, and notify so the rows redraw.
   */
  private void showConsensusList(ArrayList<OneStockConsensusResultPOJO.ReportsBean> hotList){
    if(consensusAdapter==null){
      consensusAdapter=new OneStockConsensusAdapter(StockDetailActivity.this,hotList);
      suspensionStockList.setAdapter(consensusAdapter);
      currentAdapter=consensusAdapter;
    }else{
      consensusAdapter.setData(hotList);
      if(currentAdapter!=consensusAdapter){
        suspensionStockList.setAdapter(consensusAdapter);
        currentAdapter=consensusAdapter;
        stockTitle.setVisibility(View.GONE);
      }
      consensusAdapter.notifyDataSetChanged();
    }
    if(hotList.size()<8){
      suspensionStockList.scrollTo(0,0);
      stockTitle.setVisibility(View.GONE);
    }

  }
  private void showNoticeList(ArrayList<OneStockResult> oneStockNoticePOJO){
    if(resultAdapter==null){
      resultAdapter=new OneStockNoticeAdapter(StockDetailActivity.this,oneStockNoticePOJO);
      suspensionStockList.setAdapter(resultAdapter);
      currentAdapter=resultAdapter;
    }else{
      resultAdapter.setData(oneStockNoticePOJO);
      if(currentAdapter!=resultAdapter){
        suspensionStockList.setAdapter(resultAdapter);
        currentAdapter=resultAdapter;
        stockTitle.setVisibility(View.GONE);
      }
      resultAdapter.notifyDataSetChanged();
    }
    if(oneStockNoticePOJO.size()<8){
      suspensionStockList.scrollTo(0,0);
      stockTitle.setVisibility(View.GONE);
    }
  }
  private void showMeetingList(ArrayList<Eents> hotList){
    if(eventAdapter==null){
      eventAdapter=new OneStockMeetingAdapter(StockDetailActivity.this,hotList);
      suspensionStockList.setAdapter(eventAdapter);
      currentAdapter=eventAdapter;
    }else{
      eventAdapter.setData(hotList);
      if(currentAdapter!=eventAdapter){
        suspensionStockList.setAdapter(eventAdapter);
        currentAdapter=eventAdapter;
        stockTitle.setVisibility(View.GONE);
      }
      eventAdapter.notifyDataSetChanged();
    }
    if(hotList.size()<8){
      suspensionStockList.scrollTo(0,0);
      stockTitle.setVisibility(View.GONE);
    }
  }
  private void showViewsList(ArrayList<OneStockViewsVO> hotList){
    if(viewsAdapter==null){
      viewsAdapter=new OneStockViewsAdapter(StockDetailActivity.this,hotList);
      suspensionStockList.setAdapter(viewsAdapter);
      currentAdapter=viewsAdapter;
    }else{
      viewsAdapter.setData(hotList);
      if(currentAdapter!=viewsAdapter){
        suspensionStockList.setAdapter(viewsAdapter);
        currentAdapter=viewsAdapter;
        stockTitle.setVisibility(View.GONE);
      }
      viewsAdapter.notifyDataSetChanged();
    }
    if(hotList.size()<8){
      suspensionStockList.scrollTo(0,0);
      stockTitle.setVisibility(View.GONE);
    }
  }
  /**
   * Marks a tab as selected and paints it with the highlight color.
   */
  private void highlightTab(TextView tab){
    tab.setSelected(true);
    tab.setBackgroundColor(getResources().getColor(R.color.red_backgroud_v2));
  }

  /**
   * Deselects all five tabs of one strip and paints them with the default color before one is
   * highlighted again.
   */
  private void resetTabs(OneStockTitleView tabs){
    tabs.getHotReportResearch().setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
    tabs.getHotReportResearch().setSelected(false);
    tabs.getSelectReportResearch().setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
    tabs.getSelectReportResearch().setSelected(false);
    tabs.getFirstReportResearch().setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
    tabs.getFirstReportResearch().setSelected(false);
    tabs.getRaiseReportResearch().setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
    tabs.getRaiseReportResearch().setSelected(false);
    tabs.getSellReportResearch().setBackgroundColor(getResources().getColor(R.color.black_backgroud_v2));
    tabs.getSellReportResearch().setSelected(false);
  }

  /**
   * Requests the page already stored in pageNumber by the caller (onRefresh or onLoadMore) for the
   * given tab.
   */
  private void requestTabData(int position){
    switch (position){
      case 0: stockPresenter.loadHotReports(stockCode,pageNumber); break;
      case 1: stockPresenter.loadNotices(stockCode,pageNumber); break;
      case 2: stockPresenter.loadMeetings(stockCode,pageNumber); break;
      case 3: stockPresenter.loadViews(stockCode,pageNumber); break;
      case 4: stockPresenter.loadConsensus(stockName,pageNumber); break;
    }

  }
  int tabIndex;
  boolean flagged;

  /**
   * Maps the chart's click types to the second request argument: types 1 and 3 send an empty
   * string, 2 sends "1", and 4 sends "back"; other values send nothing.
   */
  @Override public void chartClick(int clickType) {

    switch (clickType){
      case 1:
      case 3:
        stockPresenter.loadChartData(stockKey,"");  break;
      case 2:
        stockPresenter.loadChartData(stockKey,"1");break;
      case 4://返回
        stockPresenter.loadChartData(stockKey,"back");break;
    }
  }
  int positionMark;
  View placeholderView;

  /**
   * Stops the socket feed and clears view, presenter and list references, so late callbacks that
   * check for null views stop early. The popup is dismissed, and queued Handler messages are
   * removed before the Handler is released so no progress update runs afterwards.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    unsubscribeTopics();
    drawLineView=null;
    stockPresenter=null;
    suspensionStockList=null;
    sidingView=null;
    stockTitle=null;
    operationView=null;
    reportAdapter=null;
    newsAdapter=null;
    resultAdapter=null;
    eventAdapter=null;
    viewsAdapter=null;
    hotReports=null;
    notices=null;
    meetings=null;
    viewsList=null;
    newsList=null;
    if (downloadPopup != null) {
      downloadPopup.dismiss();
      downloadPopup = null;
    }
    handler.removeCallbacksAndMessages(null);
    handler=null;
  }

  /**
   * Receives download progress for the notice popup: what 2 updates progress, what 3 shows an
   * error, and what 4 closes the popup.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler=new Handler(){
    @Override public void handleMessage(Message msg) {
      // Both arguments are widened to double so the percentage keeps fractions before the int
      // cast. arg1 1024 of arg2 4096 gives 25; an arg2 of 0 yields infinity or NaN, which the cast
      // turns into Integer.MAX_VALUE or 0.
      double size=msg.arg1;
      double length=msg.arg2;

      switch (msg.what){
        case 2:
          if(progressBar!=null&&downloadTitleText!=null){
            progressBar.setProgress((int)(size*100/length));
            downloadTitleText.setText("正在为您打包下载Pdf...");
          }
          break;
        case 3:
          if (downloadPopup != null) {
            if (progressBar != null && loadingPercentText != null) {
              progressBar.setProgress(0);
              // On error the ring resets to 0 and the percent label shows the error text, leaving
              // the popup open so the user can close it.
              loadingPercentText.setText("下载出错,请重试!");
            }
          }
          break;
        case 4:
          if (downloadPopup != null) {
            // On completion the popup is dismissed and dropped, so the next notice click builds a
            // fresh one; progressBar keeps its reference and is set to 100.
            downloadPopup.dismiss();
            downloadPopup = null;
            if (progressBar != null) {
              progressBar.setProgress(100);
            }
          }
          break;

      }
    }
  };
}
