/*
 * Shows the result list of a report search, in which news rows can sit ahead of research-report
 * rows, and pages further results in as the user scrolls. A refresh fetches page 1 on an
 * AsyncTask. On the main thread, parseResponse then replaces the shared lists and maps, and
 * message 1 rebuilds the adapter. Scrolling to the end runs loadNextPage on a plain thread, and
 * the handler merges that page under message 200. All these paths share the same fields: reports,
 * newsList, the per-document maps, page, totalCount, loadedCount and loading. ReportAdapter reads
 * those fields directly, so they are only replaced or merged inside handler code on the main
 * thread.
 */
package com.obdenix.brokermarkclientv2.search.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.OriginalActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.RankUtil;
import com.obdenix.brokermarkclient.util.PrefsHelper;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclient.widget.ReportListFooterView;
import com.obdenix.brokermarkclientv2.presentation.utils.BrokerNameLookup;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment and its inner adapter share every list and map field below: the adapter keeps no
 * data of its own, so whatever the handler or parseResponse stores here is what the next getView
 * draws.
 */
public class SearchReportFragment extends BaseMainMVPFragment {
    private ReportListFooterView footerView;
    private RefreshListView listView;
    private ReportAdapter adapter;
    /**
     * After a refresh this holds the news rows, including the trailing "more" row, ahead of the
     * report rows. Later pages are appended to it, so adapter positions index straight into it.
     */
    private List<Map<String, Object>> reports;
    /**
     * Holds the news rows from the last refresh plus one synthetic "more" entry at the end. Its
     * size decides which adapter positions are news rows (view type 0) and how clicks are routed.
     */
    private List<Map<String, Object>> newsList;
    /**
     * Keyed by report OBJID. Each value is a map holding at least the image OBJID and a PAGENUM
     * that are read when a report row is drawn.
     */
    private HashMap<String,Map<String,Object>> attImageMap;
    /**
     * Keyed by report OBJID. Each value is a JSON array string of attachment maps, parsed again
     * every time a row is bound.
     */
    private Map<String,Object> reportAttachMap;
    private Map<String,Object> summaryMap;
    private TextView noResultView;
    private Typeface typeface;
    /**
     * Overwritten on every report-row bind with that row's parsed attachments, so it only reflects
     * the last row drawn.
     */
    private List<Map<String, Object>> attachments;
    /**
     * Search parameters for the news source. trimSearchParams flattens them in place before they
     * are sent to OriginalActivity.
     */
    private Map<String,Object> newsPr;
    private List<Map<String, Object>> brokerList;
    private int page;
    /**
     * Starts at -1 to mean no count is known yet. parseResponse only reports growth when the
     * previous value was 0 or more, so the first parse never counts as growth.
     */
    private int totalCount = -1;
    /**
     * Number of rows in reports after the last parse or merged page. loadNextPage zeroes it while
     * a page is in flight, and values under 20 are read as "no more pages".
     */
    private int loadedCount = 0;
    private String url;

    /**
     * Set by loadNextPage and cleared when message 200 or -2 arrives. While it is true, reaching
     * the end of the list shows the no-more footer instead of starting a second fetch.
     */
    private boolean loading = false;
    /**
     * Read from shared preferences in initData. 0 selects the compact row layout, any other value
     * the full layout with a summary, and 2 also shows the image block.
     */
    private int displayMode = 0;
    /**
     * Comes from the "tag" argument, default 1, and is only read by getDayOffset.
     */
    private int dateRangeTag = 1;




    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_reportlist;
    }

    @Override
    protected void initView(LayoutInflater inflater) {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            // These two checks run before the switch on every message. For message 200 loadedCount
            // is still 0 from loadNextPage, so NOMORE is set first and then replaced by NORMAL at
            // the end of that branch.
            if(totalCount==0){
                footerView.setFooterViewStatus(ReportListFooterView.Status.NOMORE);
            }
            // A count below 20 is taken to mean the last fetch came back short, so no further page
            // is offered.
            if(loadedCount<20){
                footerView.setFooterViewStatus(ReportListFooterView.Status.NOMORE);
            }
            // Sent right after parseResponse on a refresh. A new adapter is set only when there
            // are rows; otherwise the no-result text is shown and the old adapter stays.
            if(msg.what==1){
                if (reports == null || reports.size() == 0) {
                    noResultView.setVisibility(View.VISIBLE);

                } else {
                    noResultView.setVisibility(View.GONE);
                    adapter = new ReportAdapter((Activity) context, displayMode);
                    listView.setAdapter(adapter);
                }
            }else if (msg.what == 200) {
                // The response is parsed again here, only for the pieces that a later page adds.
                // Reports are appended, not replaced, and the news rows are left as they are.
                String response = msg.obj.toString();
                List<Map<String, Object>> reports = JsonConvertor.getList(response, "reports");
                HashMap<String,Map<String,Object>> image = JsonConvertor.getMapInMapInMap(response, "attImageMap");
                Map<String,Object> summary = JsonConvertor.getMapInMap(response, "summaryMap");
                Map<String,Object> attach = JsonConvertor.getMapInMap(response, "reportAttachMap");
                // A page with no "reports" list steps page back, so the next scroll asks for the
                // same page number again. An empty but present list leaves page and loadedCount
                // unchanged.
                if(reports!=null) {
                    if (reports.size() > 0) {
                        SearchReportFragment.this.reports.addAll(reports);
                        loadedCount = SearchReportFragment.this.reports.size();
                    }
                }else{
                    page--;
                }
                // Each per-document map is created on first use and then merged. Keys from the new
                // page overwrite equal keys that are already stored.
                if(image!=null){
                    if(attImageMap==null) attImageMap = new HashMap<>();
                    attImageMap.putAll(image);
                }
                if(summary!=null){
                    if(summaryMap==null) summaryMap = new HashMap<>();
                    summaryMap.putAll(summary);
                }
                if(attach!=null){
                    if(reportAttachMap==null) reportAttachMap = new HashMap<>();
                    reportAttachMap.putAll(attach);
                }

                // The footer is hidden again once the page has been merged, and it is marked
                // NORMAL so the next scroll to the end can show it afresh.
                footerView.setVisibility(View.GONE);
                if (adapter == null) {
                    adapter = new ReportAdapter((Activity) context, displayMode);
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                footerView.setFooterViewStatus(ReportListFooterView.Status.NORMAL);
                loading = false;
            }else if(msg.what==400){
                // The stored user state for this display mode is cleared, and a fresh adapter over
                // the current lists is set before the toast is shown.
                PrefsHelper.clearUserState(context,displayMode);
                adapter = new ReportAdapter((Activity) context, displayMode);
                listView.setAdapter(adapter);
                Tool.instance().showTextToast(context, msg.obj.toString());
            }else if (msg.what == -100) {
                // Used by the refresh task for a timeout or any other failure. The list and the
                // counters are left untouched.
                Tool.instance().showTextToast(context, msg.obj.toString());
            }else if(msg.what==-2){
                // A failed page shows the error footer and clears loading so scrolling can retry.
                footerView.setFooterViewStatus(ReportListFooterView.Status.ERROR);
                Tool.instance().showTextToast(context, msg.obj.toString());
                loading =false;
                // The next scroll asks for the failed page again.
                page--;
                // Restores the count that loadNextPage set to 0; without this, the next
                // OnScrollToEnd would read 0 and never load again.
                loadedCount = reports.size();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views and listeners must exist before any cached JSON is parsed and before autoRefresh,
        // because both paths touch listView and the footer.
        initViews();
        initListeners();

        page = 1;

        // The default URL is used unless the "url" argument is a non-empty string.
        url = ApiUrls.defaultUrl;
        Bundle args = getArguments();
        if (args != null) {
            String condition = args.getString("condition");
            dateRangeTag = args.getInt("tag", 1);
            if(condition!=null) {
                condition.toString();
            }
            String urlParams = args.getString("url");
            if(!"".equals(urlParams)&&urlParams!=null) {
                url = urlParams;
            }

            // A cached response passed in as DEFAULTJSON is parsed with ifFromCache true. This
            // fills the list at once and suppresses the count-growth message.
            Object jsonObj = args.get("DEFAULTJSON");
            if(jsonObj!=null) {
                String defaultJson = jsonObj.toString();
                if (!"".equals(defaultJson)) {
                    parseResponse(defaultJson,true);
                }
            }
        }
        // Appended after any override, so every request built from url later adds "&page=N" after
        // this parameter.
        url += "&clickFrom=0";
        SharedPreferences shared = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
        // The display mode is read after the cached parse but before the adapter is built, so the
        // layout choice is fixed for this adapter.
        displayMode = shared.getInt(PrefsHelper.KEY_DISPLAY_MODE, 0);

        adapter = new ReportAdapter((Activity) context, displayMode);
        listView.setAdapter(adapter);
        // Fires the list's refresh callbacks, which in this fragment call refreshData for page 1.
        listView.autoRefresh();

    }

    /**
     * Only finds and sets up views. The footer is tagged "footer" so the click listener can tell
     * it apart, and it stays hidden until paging shows it.
     */
    private void initViews() {
        listView = (RefreshListView) findView(R.id.reportlist);
        footerView = new ReportListFooterView(context, ReportListFooterView.Status.NORMAL);
        footerView.setTag("footer");
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        noResultView = (TextView) findView(R.id.tv_no_result);
        // The prefix list in the shared ApiUrls field is filled from application params only when
        // it is still null or empty, so later fragments reuse it.
        if(ApiUrls.prefixList==null||ApiUrls.prefixList.size()==0){
            ApiUrls.prefixList = JsonConvertor.getList(ApplicationParams.getPrefixlistData(), "prefixlist");
        }
    }

    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the tagged footer view are ignored.
                if(view.getTag().toString().equals("footer")){

                }else{
                    // List position p maps to index p-1. With 3 news items plus the "more" row
                    // (newsList size 4), positions 1 to 3 open news entries 0 to 2, and position 4
                    // opens the full news list.
                    if (newsList != null && newsList.size() > 0 && position <=newsList.size()) {
                        if(position<newsList.size()) {
                            Map<String, Object> news = newsList.get(position - 1);
                            OriginalBean originalBean = new OriginalBean();
                            originalBean.setDtime(Tool.instance().getString(news.get("dtime")));
                            originalBean.setAuthor(Tool.instance().getString(news.get("author")));
                            originalBean.setTitle(Tool.instance().getString(news.get("title")));
                            originalBean.setAttach_type(Tool.instance().getString(news.get("attach_type")));
                            originalBean.setId(Tool.instance().getString(news.get("id")));
                            originalBean.docId = Tool.instance().getString(news.get("id"));
                            Intent intent = new Intent(context, OriginalDetailActivity.class);
                            intent.putExtra("bean", originalBean);
                            startActivity(intent);
                        }else if(position==newsList.size()){
                            // The "more" row opens the news list activity. Its search parameters
                            // are flattened first and the day range for the current date tag is
                            // passed along.
                            Intent intent = new Intent(context, OriginalActivity.class);
                            trimSearchParams();
                            intent.putExtra("newspr", (Serializable)newsPr);
                            int dayoff = getDayOffset();
                            intent.putExtra("dayoff", dayoff);
                            startActivity(intent);
                        }

                    }else {
                        // Positions beyond the news rows index into reports, which also holds the
                        // news rows at its front, so the same p-1 mapping reaches the right
                        // report.
                        Map<String, Object> rep = reports.get(position - 1);
                        String docId = Tool.instance().getString(rep.get("OBJID"));
                        Intent intent = new Intent(context, ReportDetailActivity.class);
                        intent.putExtra("docid", docId);
                        startActivity(intent);
                    }

                }
            }
        });

        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onAutoRefresh() {
                refreshData();
            }

            @Override
            public void OnScrollToEnd() {
                // No fetch starts while loading, after a short page, or once the rows already
                // exceed totalCount; the footer just shows NOMORE.
                if (loadedCount < 20 || reports.size() > totalCount || loading) {
                    footerView.setFooterViewStatus(ReportListFooterView.Status.NOMORE);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    loadNextPage();
                }
            }
        });
        listView.setOnTouchListener(new ListTouchListener(context, rootView, R.id.reportlist));
    }
/**
 * Turns dateRangeTag into a day count for the news list: tag 0 gives 7, tag 1 the distance to six
 * days back, tag 2 the distance to one year back, and tag 3 or any other value 0.
 */
private int getDayOffset(){
        Date d = new Date();
        switch (dateRangeTag){
            case 0:
            //一周内
            return 7;
            // Math.abs keeps the count positive whichever order DateUtils.daysBetween expects its
            // arguments in.
            case 1:
            Date d3 = DateUtils.addDays(d, -6);
            return Math.abs(DateUtils.daysBetween(d, d3));
            case 2:
            Date d2 = DateUtils.addYears(d, -1);
            return Math.abs(DateUtils.daysBetween(d, d2));
            case 3:

             return 0;
        }
    return 0;
}

    /**
     * Flattens four list-valued entries of newsPr into comma lists by removing brackets and double
     * quotes, so ["a","b"] becomes a,b. Empty values are left alone, and because newsPr is changed
     * in place a second call finds nothing left to strip.
     */
    private void trimSearchParams(){
        String searches = Tool.instance().getString(newsPr.get("searches"));
        if(!searches.equals("")){
            searches = searches.replace("[","").replace("]","").replaceAll("\"","");
            newsPr.put("searches",searches);
        }

        String cjtypes = Tool.instance().getString(newsPr.get("cjtypes"));
        if(!cjtypes.equals("")){
            cjtypes = cjtypes.replace("[","").replace("]","").replaceAll("\"","");
            newsPr.put("cjtypes",cjtypes);
        }

        String doccolumns = Tool.instance().getString(newsPr.get("doccolumns"));
        if(!doccolumns.equals("")){
            doccolumns = doccolumns.replace("[","").replace("]","").replaceAll("\"","");
            newsPr.put("doccolumns",doccolumns);
        }

        String sources = Tool.instance().getString(newsPr.get("sources"));
        if(!sources.equals("")){
            sources = sources.replace("[","").replace("]","").replaceAll("\"","");
            newsPr.put("sources",sources);
        }
    }


    /**
     * Reloads page 1. The network call runs in doInBackground, and the parse and the swap of the
     * shared lists are posted to the handler. onPostExecute then redraws and ends the
     * pull-to-refresh animation.
     */
    @SuppressLint("StaticFieldLeak")
    private void refreshData() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try{
                    // Resetting page here means a later loadNextPage continues from page 2 after a
                    // refresh.
                    page = 1;
                    String response = ApiUrls.fetchUrl(url + "&page=" + String.valueOf(page), context);
                    if (response != null) {
                        // The response is stored as session data only when the host activity is
                        // MainActivity and the body does not report an expired session.
                        if(context!=null&&((Activity)context).getLocalClassName().equals("MainActivity")) {
                            Map<String, Object> map = JsonConvertor.getMap(response);
                            if (map != null) {
                                int checkStatus = Tool.instance().getInt(map.get("check_session_status"), -1);
                                String msg = Tool.instance().getString(map.get("message"));
                                boolean sessionDisabled = HttpReqBaseApi.isSessionOut(checkStatus, msg);
                                if (!sessionDisabled) {
                                    PrefsHelper.saveSessionData(context, response);
                                }
                            }

                        }

                        // Returns without touching the data on a bad body or an expired session.
                        // Message 1 then shows the old data or the empty view.
                        // the lists the adapter reads are replaced on the main thread, as its ListView requires
                        handler.post(() -> {
                            parseResponse(response,false);
                            // Message 1 is queued from inside the posted runnable, so it is
                            // handled after parseResponse has replaced the lists.
                            postMessage(1,null);
                        });

                    }
                }catch (SocketTimeoutException e){
                    // A timeout and any other failure both end in a toast through message -100.
                    // Nothing is posted for parsing, so the current rows stay.
                    postMessage(-100,"连接超时");
                    e.getStackTrace();
                }catch (Exception e){
                    postMessage(-100,"刷新数据异常");
                    e.getStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void r) {

                onRefreshFinished(r);
            }

            // Runs on the main thread after doInBackground, whether or not the fetch succeeded, so
            // the refresh indicator always stops.
            protected void onRefreshFinished(Void r){
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        };
        task.execute();
    }

    /**
     * Marks a load in progress and shows the footer before the worker thread starts. The page
     * number is bumped on that thread, and the result comes back through message 200 or -2.
     */
    private void loadNextPage() {
        loading = true;
        // Zeroing the count makes the handler's short-page check and OnScrollToEnd treat the list
        // as exhausted until the page arrives or fails.
        loadedCount = 0;
        footerView.setFooterViewStatus(ReportListFooterView.Status.NORMAL);
        footerView.setVisibility(View.VISIBLE);

        Thread t = new Thread() {
            @Override
            public void run() {
                try {

                    // With page at 1 after a refresh, the first scroll requests "&page=2". On
                    // failure the -2 handler steps it back so the same number is retried.
                    page++;
                    String nxtUrl = url + "&page="+String.valueOf(page);

                    String response = ApiUrls.fetchUrl(nxtUrl, context);

                    if (response != null) {
                        Message msg = new Message();
                        msg.what = 200;
                        msg.obj = response;
                        handler.sendMessage(msg);
                    } else {
                        // A null body and a thrown exception are handled the same way, as a failed
                        // page.
                        postMessage(-2,"更多加载异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postMessage(-2,"更多加载异常");
                }

            }
        };
        t.start();
    }


    /**
     * Builds a Message with a string payload, which handlers read with toString; a null msg is
     * only safe for message 1, which never reads obj.
     */
    private void postMessage(int _what,String msg){
        Message message = new Message();
        message.what = _what;
        message.obj =msg;
        handler.sendMessage(message);
    }


    //缓存数据源 ,条目总数
    private void parseResponse(String response,boolean ifFromCache){
        // Replaces the shared lists and maps with the contents of one full response and recomputes
        // totalCount and loadedCount. A body that cannot be read as a map, or one flagged as an
        // expired session, returns before any field changes.
        Map<String, Object> map = JsonConvertor.getMap(response);
        if (map == null) return;

        int checkStatus = Tool.instance().getInt(map.get("check_session_status"), -1);
        String msg = Tool.instance().getString(map.get("message"));

        boolean sessionDisabled = HttpReqBaseApi.isSessionOut(checkStatus, msg);
        if (sessionDisabled) return;

        // reports and newsList are replaced, not merged, so a refresh drops any pages loaded
        // earlier.
        reports = JsonConvertor.getList(response, "reports");
        newsList=JsonConvertor.getList(response,"news");
        // The synthetic entry marked imagePic "false" becomes the last news row; bindNewsItem
        // draws it as a "view more" line and the click listener opens the news list for it.
        if(newsList!=null&&newsList.size()>0) {
            Map<String,Object> map1=new HashMap<>();//用作于更多搜索结果标题
            map1.put("title","查看更多");
            map1.put("imagePic","false");
            newsList.add(map1);
            reports.addAll(0,newsList);
        }
        // summaryMap, attImageMap and reportAttachMap are also replaced, and may become null if
        // the response lacks them; every reader checks for null.
        newsPr = JsonConvertor.getMapInMap(response,"news_pr");
        summaryMap = JsonConvertor.getMapInMap(response, "summaryMap");
        attImageMap = JsonConvertor.getMapInMapInMap(response, "attImageMap");
        reportAttachMap = JsonConvertor.getMapInMap(response, "reportAttachMap");
        // Example: the previous total is 55, totalResults is 57 and newsList has 4 rows including
        // the "more" entry, so totalCount becomes 61 and delta is 6.
        int tmp = totalCount;
        Map<String,Object> paged = JsonConvertor.getMapInMap(response, "pagedresult");
        // When pagedresult is missing, totalCount keeps its old value, and the news rows are still
        // added on top of it.
        if (paged != null)  totalCount = Tool.instance().getInt(paged.get("totalResults"));

        if(newsList!=null&&newsList.size()>0){
            totalCount+=newsList.size();
        }
        int delta = totalCount - tmp;
        // A positive change is posted as message 500 with the delta as payload, but only for a
        // live response after an earlier count was known.
        if (tmp >=0 && delta > 0 && !ifFromCache) {
            Message msgA = new Message();
            msgA.obj = delta;
            msgA.what=500;
            handler.sendMessage(msgA);
        }
        // loadedCount counts the news rows too, since they were prefixed into reports.
        if(reports!=null){
            loadedCount=reports.size();
        }


    }


    /**
     * Draws rows straight from the fragment's fields and keeps no copy of them. Two row types
     * share the list: news rows at the front and report rows after them.
     */
    private class ReportAdapter extends BaseAdapter {
        private Activity activity;
        private int listMode = 0;
        public ImageLoader imageLoader;

        /**
         * The display mode is fixed per adapter, which is why the handler builds a new adapter
         * instead of just notifying. The subscribed-broker list is captured into the fragment
         * field at the same time.
         */
        public ReportAdapter(Activity a, int selectedMode) {
            imageLoader=new ImageLoader(a.getApplicationContext());
            listMode = selectedMode;
            activity = a;
            brokerList = ApiUrls.subscribedBrokers;
        }

        @Override
        public int getCount() {
            // A null reports list, before any parse or after a response without "reports", shows
            // as an empty list.
            return reports != null ? reports.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return reports.get(position);
        }

        @Override
        public int getViewTypeCount() {
            // Two types so that recycled views are only handed back to rows of the same kind,
            // which keeps the holder casts in getView valid.
            return 2;
        }

        /**
         * With newsList size 4, positions 0 to 3 are type 0 (news) and position 4 onward is type 1
         * (report). When there is no news, every row is a report.
         */
        @Override
        public int getItemViewType(int position) {
            if(newsList!=null&&newsList.size()>0){
                if(position<newsList.size()){
                    return 0;
                }else{
                    return 1;
                }
            }
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Creates a view and holder for the row type only when there is no recycled view;
         * otherwise it reuses the holder stored in the tag. Binding then refreshes every field,
         * because recycled views keep the previous row's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReportViewHolder reportViewHolder = null;
            NewsViewHolder newsViewHolder = null;
            View vi = convertView;
            LayoutInflater inflater = activity.getLayoutInflater();
            int typeNum = getItemViewType(position);
            if (convertView == null) {
                if(typeNum==1){
                    reportViewHolder = new ReportViewHolder();

                    // The compact layout has no summary, image or typePage views, so those holder
                    // fields stay null. bindReportItem only touches them when listMode is not 0,
                    // or after a null check.
                    if (listMode != 0) {

                        vi = inflater.inflate(R.layout.items, null);
                        reportViewHolder.summary = (TextView) vi.findViewById(R.id.summary);
                        reportViewHolder.reportImage = (ImageView) vi.findViewById(R.id.reportimage);
                        reportViewHolder.typePage = (TextView) vi.findViewById(R.id.typePage);
                        reportViewHolder.reportLayout = (RelativeLayout) vi.findViewById(R.id.reportRelayout);

                    } else {

                        vi = inflater.inflate(R.layout.simple_items, null);
                    }
                    // Views common to both report layouts are looked up in one place, after the
                    // layout-specific ones.
                    initReportViews(vi, reportViewHolder);
                    vi.setTag(reportViewHolder);
                }else if(typeNum==0){
                    newsViewHolder = new NewsViewHolder();
                    vi = inflater.inflate(R.layout.news_list_layout, null);
                    newsViewHolder.time= (TextView) vi.findViewById(R.id.report_news_time);
                    newsViewHolder.image= (ImageView) vi.findViewById(R.id.report_news_image);
                    newsViewHolder.title= (TextView) vi.findViewById(R.id.report_news_title);
                    newsViewHolder.contentLayout= (LinearLayout) vi.findViewById(R.id.news_linear_layout);
                    newsViewHolder.readAll= (TextView) vi.findViewById(R.id.report_news_red_all);
                    vi.setTag(newsViewHolder);
                }
            }else{
                // Recycled views are only passed back for the same view type, so the tag always
                // holds the matching holder class.
                if(typeNum==1){
                    reportViewHolder = (ReportViewHolder)vi.getTag();
                }else if(typeNum==0){
                    newsViewHolder = (NewsViewHolder)vi.getTag();
                }
            }

            if (typeNum==0) {
                bindNewsItem(position, newsViewHolder);
            }else if(typeNum==1){
                 bindReportItem(position,reportViewHolder);

            }
            return vi;
        }

        /**
         * Fills a news row. The synthetic "more" entry shows only its title in readAll and hides
         * the content block. The image is either the news file or a broker logo, and the broker
         * name may be written back into the row map.
         */
        private void bindNewsItem(int position, NewsViewHolder newsViewHolder) {
                Map<String,Object> news = (Map<String, Object>) reports.get(position);
                newsViewHolder.time.setText(Tool.instance().getString(news.get("cjdate")));
                newsViewHolder.title.setText(Html.fromHtml(Tool.instance().getString(news.get("title"))));
                if(Tool.instance().getInt(news.get("readLog"))>0){
                    newsViewHolder.title.setTextColor(getResources().getColor(R.color.gray));
                }else{
                    newsViewHolder.title.setTextColor(getResources().getColor(R.color.bule_content));
                }
                // Only the entry added by parseResponse carries imagePic "false"; real news rows
                // show time, title and image.
                if (Tool.instance().getString(news.get("imagePic")).equals("false")) {
                    newsViewHolder.readAll.setVisibility(View.VISIBLE);
                    newsViewHolder.readAll.setText(Html.fromHtml(Tool.instance().getString(news.get("title"))).toString());
                    newsViewHolder.contentLayout .setVisibility(View.GONE);
                }
                else {
                    newsViewHolder.readAll.setVisibility(View.GONE);
                    newsViewHolder.contentLayout.setVisibility(View.VISIBLE);
                }
                String uriImage;
                // When b_image2 is "true" the row's own image is loaded by news id; otherwise the
                // broker logo URL is built from brokerName.
                if(Tool.instance().getString(news.get("b_image2")).equals("true"))
                    uriImage = HttpValues.newsFileUrl+ Tool.instance().getString(news.get("id"));
                else {
                    // For brokerId "6" the name is overwritten with a fixed string before the logo
                    // URL is built.
                    if(Tool.instance().getString(news.get("brokerId")).equals("6")){
                        news.put("brokerName","中金公司");
                         uriImage= HttpValues.brokerLogoUrlV2 + Tool.instance().getString(news.get("brokerName"));

                    }else{
                        // A missing name is looked up from the id and stored in the row map, so
                        // later binds of the same row skip the lookup.
                        if(Tool.instance().getString(news.get("brokerName")).equals("")){
                            news.put("brokerName",BrokerNameLookup.getBrokerName(Tool.instance().getString(news.get("brokerId"))));

                        }
                        uriImage= HttpValues.brokerLogoUrlV2 + Tool.instance().getString(news.get("brokerName"));
                    }

                }

                // Glide shows the same background drawable while loading and on error, so a bad
                // logo name leaves a blank tile.
                Glide.with(getActivity())
                        .load(uriImage)
                        .placeholder(R.drawable.img_background)
                        .error(R.drawable.img_background).into(newsViewHolder.image);

        }

        /**
         * Fills a report row from the report map plus the per-document maps keyed by OBJID. It
         * covers title with rank and page count, broker line, tags, stock, summary, image, and
         * attachment rows. OBJID, DOCTYPENAME, DOCCOLUMNDESC, INVESTRANK, INDUSTRYRANK and
         * IMAGEFLAG are read without null checks, so each report row is expected to carry them.
         */
        private void bindReportItem(int position, final ReportViewHolder holder){
            Map<String, Object> report = (Map<String, Object>) reports.get(position);

            final String docId = report.get("OBJID").toString();//报告ID

            String writeTime = (String) report.get("WRITETIME");//发布时间
            holder.time.setText(writeTime);

            String brokerName = (String) report.get("BROKERNAME");//报告标注 ：券商
            String originalAuthor = (String) report.get("ORIGINALAUTHOR");//报告标注 ：分析师
            String docTypeName_docColumnDesc = report.get("DOCTYPENAME").toString();

            String docColumnDesc = report.get("DOCCOLUMNDESC").toString();

            // The author is appended as "|name" unless it is missing or equals the no-author
            // placeholder, giving a line like broker|author followed by type|column in grey.
            if(originalAuthor!=null&&!"无作者".equals(originalAuthor))
                originalAuthor="|"+originalAuthor;
            else
                originalAuthor="";
            holder.brokerName.setText(Html.fromHtml(brokerName+originalAuthor+"&nbsp;&nbsp;<font color='#999999'>"+docTypeName_docColumnDesc+"|"+docColumnDesc+"</font>"));

            //[starts] 研报评级逻辑
            Object originRank1 = report.get("INVESTRANKORIGIN");
            Object originRank2 = report.get("INDUSTRYRANKORIGIN");
            // The rank fields are cast straight to int, so the JSON parser must deliver them as
            // Integer values.
            int rank1 = (int)report.get("INVESTRANK");
            int rank2 = (int)report.get("INDUSTRYRANK");
            //[ends] 研报评级逻辑

            StringBuffer sb = new StringBuffer();
            // The title starts with an inline image tag that Tool's image getter resolves when
            // Html.fromHtml renders it.
            sb.append("<img src=\"2131231066\"/>");
            sb.append(((String) report.get("TITLE")));
            // Add a white space and PN

            sb.append("&nbsp;");
            sb.append("<font size=10>");

            String PAGENUM= Tool.instance().getString(report.get("PAGENUM"));
            // Rank text from RankUtil, when not null, and the page count are appended after the
            // title as HTML, e.g. "… 12页" in small grey type.
            String rankText = RankUtil.getRankText(rank1,originRank1,rank2,originRank2);
            if(rankText!=null)sb.append(rankText);

            if(PAGENUM!=null)sb.append("&nbsp;<small><font color='#999999'>"+PAGENUM+"页"+"</font></small>");

            holder.title.setText(Html.fromHtml(sb.toString(), Tool.instance().getImageGetter(context), null));

            // A READ_LOG above 0 greys the title. Colors are set in both branches because the view
            // may be recycled.
            if(Tool.instance().getInt(report.get("READ_LOG"))>0){//已读
                holder.title.setTextColor(getResources().getColor(R.color.gray));
            }else {
                holder.title.setTextColor(getResources().getColor(R.color.black));
            }
            Object tagLine = report.get("TAGLINE");
            Object stkName = report.get("STKNAME");
            Object stkCode = report.get("STKCODE");
            // Commas in TAGLINE are shown as spaces, and the tag view is hidden when the field is
            // absent.
            if(tagLine!=null){
                String tagline = tagLine.toString();
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(tagline.replace(",", " "));
            }
            else
                holder.tag.setVisibility(View.GONE);

            // The stock line shows only when both name and code are present, as name(code).
            if(stkName!=null&&stkCode!=null){
                String name = stkName.toString();
                String code = stkCode.toString();

                holder.stockNameCode.setText(name+"("+code+")");
                holder.stockNameCode.setVisibility(View.VISIBLE);

            }else{
                holder.stockNameCode.setVisibility(View.GONE);
            }
            // Only the full layouts have a summary and an image, so this block is skipped in
            // compact mode, where those holder fields are null.
            if(listMode!=0){
                Object summaryText =null;
                if(summaryMap!=null)
                    summaryText = summaryMap.get(docId);

                if(summaryText!=null){
                    String summaryStr = summaryText.toString();

                    holder.summary.setText(summaryStr);
                    holder.summary.setVisibility(View.VISIBLE);
                }
                else
                    holder.summary.setVisibility(View.GONE);

                // The placeholder is set first so a recycled row does not show the previous
                // report's image while the new one loads.
                int imageFlag = (int)report.get("IMAGEFLAG");

            holder.reportImage.setImageResource(R.drawable.image_bg);
                    if(imageFlag==1)
                        holder.reportImage.setVisibility(View.VISIBLE);
                    else
                        holder.reportImage.setVisibility(View.GONE);

                // When an image entry exists for this document, it is loaded from reportImageUrl
                // plus the image OBJID.
                if(attImageMap!=null){
                    Map<String,Object> attImage = attImageMap.get(docId);
                    if(attImage!=null){
                        String path = ApiUrls.reportImageUrl+attImage.get("OBJID");
                        imageLoader.display(path, holder.reportImage, true);
                    }

                }
            }

            String brokerId = Tool.instance().getString(report.get("BROKERID"));

            // Recycled rows still hold the attachment views of their last report, so they are
            // cleared before new ones are added.
            if(holder.attachLayout.getChildCount()>0){
                holder.attachLayout.removeAllViews();
            }
            String attachType = "";
            // Each report's attachments arrive as a JSON array string keyed by its OBJID and are
            // parsed on every bind.
            if(reportAttachMap!=null){
                String attachs = Tool.instance().getString(reportAttachMap.get(docId));
                if(attachs!=null&&attachs.length()>0){
                     // attachType keeps the NAME of the last attachment processed, and the image
                     // block below uses it to label the file type.
                     attachments = JsonConvertor.jsonArray2List(attachs);
                     int count = attachments!=null?attachments.size():0;
                    for(int j=0;j<count;j++){
                        final Map<String,Object> attachInfo = attachments.get(j);
                        LayoutInflater localInflater = LayoutInflater.from(context);
                        LinearLayout attItem = (LinearLayout) localInflater.inflate(R.layout.report_desc_layout,null);

                        TextView xiaz =(TextView)attItem.findViewById(R.id.iv_pdf_report);
                        TextView attName =(TextView)attItem.findViewById(R.id.reportName);
                        attachType= Tool.instance().getString(attachInfo.get("NAME"));
                        if(!attachType.equals("")){
                            xiaz.setTypeface(typeface);

                            // The label is chosen by substring in the file name, checked in the
                            // order pdf, doc, ppt; a name with none of them hides its row.
                            if(attachType.contains("pdf")){
                                xiaz.setText(getResources().getString(R.string.btn_pdf));
                            }else if(attachType.contains("doc")){
                                xiaz.setText(getResources().getString(R.string.btn_doc));
                            }
                             else if(attachType.contains("ppt")){
                             xiaz.setText(getResources().getString(R.string.btn_ppt));
                            }else
                                attItem.setVisibility(View.GONE);
                            xiaz.setTextColor(Color.RED);
                            attName.setText(attachType);
                        }
                            // Only attachments of a broker in the subscribed list get a click
                            // handler; the others are drawn in grey and do nothing when tapped.
                            if (isBrokerSubscribed(brokerId)) {
                                attItem.setOnClickListener(new AttachClickListener(attachInfo));
                            }
                            else {
                                xiaz.setTextColor(getResources().getColor(R.color.gray));
                                attName.setTextColor(getResources().getColor(R.color.gray));
                            }
                            holder.attachLayout.addView(attItem);
                    holder.attachLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.attachLayout.setVisibility(View.GONE);
                }
            }

            // Mode 2 adds an image block with a type and page label. In other modes the block is
            // hidden when the layout has one.
            if(listMode==2){
                Map<String,Object> attImage =new HashMap<>();
                int imageFlag = (int)report.get("IMAGEFLAG");

                holder.reportImage.setImageResource(R.drawable.image_bg);
                if(imageFlag==1)
                    holder.reportLayout.setVisibility(View.VISIBLE);
                else
                    holder.reportLayout.setVisibility(View.GONE);

                Object pageNum=null;
                String num="";
                if(attImageMap!=null){
                     attImage = attImageMap.get(docId);
                    if(attImage!=null){
                        pageNum=attImage.get("PAGENUM");
                        if(pageNum!=null){
                            // Example: PAGENUM 12 gives "12P", and with a pdf attachment the label
                            // reads "PDF  12P"; a page count of 0 or less leaves only the type.
                            int page = (int)pageNum;
                            if(page>0){
                                num = page+"P";
                            }
                        }
                    }
                }
                if(attImage!=null){
                    // The image path is built from the OBJID of the image entry for this document.
                    String imgePath = ApiUrls.reportImageUrl+attImage.get("OBJID");
                    imageLoader.display(imgePath, holder.reportImage, true);
                    String path="";
                    if(attachType.contains("pdf")){
                        path="PDF";
                    }else if(attachType.contains("doc")){
                        path="DOC";
                    }
                    else if(attachType.contains("ppt")){
                        path="PPT";
                    }
                    holder.typePage.setText(path+"  "+num);
                }


            }else if(holder.reportLayout!=null){
                // The full non-image layout still has the block, so it must be hidden explicitly.
                holder.reportLayout.setVisibility(View.GONE);
            }

        }

        /**
         * Holds one attachment map and, on click, passes its ids, name, type, timestamp and page
         * count to openAttachment.
         */
        private class AttachClickListener implements View.OnClickListener{
            private AttachClickListener(Map<String,Object> attachInfo){
                this.attachInfo = attachInfo;
            }

            @Override
            public void onClick(View v) {
                String docId=Tool.instance().getString(attachInfo.get("DOCID"));
                String xjeId = Tool.instance().getString(attachInfo.get("CHARTID"));
                String objId = Tool.instance().getString(attachInfo.get("OBJID"));
                String createtimestamp = Tool.instance().getString(attachInfo.get("CREATETIMESTAMP"));
                String pageNum = Tool.instance().getString(attachInfo.get("PAGENUM"));
                String name = Tool.instance().getString(attachInfo.get("NAME"));
                // file extension after the last dot
                String type = name.substring(name.lastIndexOf(".") + 1);

                // A name without any dot makes lastIndexOf return -1, so type becomes the whole
                // name.
                openAttachment(objId,xjeId,docId,name,type,createtimestamp,pageNum,true);
            }

            private Map<String,Object> attachInfo;
        }

        /**
         * Compares the report's broker id with the string form of each subscribed entry's
         * brokerId. Entries without an id are skipped, and a null list means no broker counts as
         * subscribed.
         */
        private boolean isBrokerSubscribed(String brokerId) {
            if(brokerList==null) return false;
            for (int i = 0, length = brokerList.size(); i < length; i++) {
                Map<String, Object> broker = (Map<String, Object>) brokerList.get(i);
                Object brokerSubId = broker.get("brokerId");
                if(brokerSubId==null) continue;
                if (brokerId.equals(brokerSubId.toString())) return true;
            }
            return false;
        }

        /**
         * Looks up the views shared by both report layouts and starts with the attachment area
         * hidden.
         */
        private void initReportViews(View vi, ReportViewHolder holder) {
            holder.attachLayout = (LinearLayout) vi.findViewById(R.id.layout_attach);
            holder.title = (TextView) vi.findViewById(R.id.title);
            holder.time = (TextView) vi.findViewById(R.id.time);
            holder.brokerName = (TextView) vi.findViewById(R.id.menu_brokername);
            holder.stockNameCode = (TextView) vi.findViewById(R.id.stknamecode);
            holder.tag = (TextView) vi.findViewById(R.id.tag);
            // The icon font is loaded from assets on every new row view and stored in the fragment
            // field that the attachment labels use.
            typeface = Typeface.createFromAsset(activity.getAssets(), "fontawesome-webfont.ttf");
            holder.attachLayout.setVisibility(View.GONE);

        }
    }


    /**
     * Cached views of one news row, stored in the row's tag so recycled views skip findViewById.
     */
    public class NewsViewHolder{
        private TextView time;
        private TextView title;
        private TextView readAll;
        private LinearLayout contentLayout;
        private ImageView image;
    }

    /**
     * Cached views of one report row. summary, typePage, reportImage and reportLayout stay null in
     * the compact layout.
     */
    public class ReportViewHolder{
        private TextView title;
        private TextView time;
        private TextView brokerName;
        private TextView stockNameCode;
        private TextView summary;
        private TextView typePage;
        private ImageView reportImage;
        private TextView tag;
        private LinearLayout attachLayout;
        private RelativeLayout reportLayout;
    }

}
