/*
 * Base for fragments that show a paged list of reports fetched as JSON. initViews, setupFooter and
 * bindListeners have to run before any fetch, because the page task and the listeners use the
 * views and preferences they set. fetchPage starts ReportPageTask, which requests the page from
 * baseUrl off the main thread; on success it stores the text in lastResponse and calls
 * rebuildAdapter. That merges the response into the shared reports, summaryMap, attachImages and
 * reportAttachments collections and installs a new RecommendListAdapter over them. Pull to refresh
 * resets page to 1 and repeats the fetch, guarded by isRefreshing.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.RecommendListAdapter;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclient.util.SettingsHelper;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.widget.loading.TPLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;

    /**
     * Row layout mode passed to RecommendListAdapter; it is reread from preferences, with a
     * default of 0, on resume and on every rebuild, so the initial 2 lasts only until then.
     */
    public int viewMode = 2;

    /**
     * These four collections are merged across pages by appendResponse and handed to the adapter:
     * page 1 clears them first, while later pages add to them.
     */
    public List<Map<String, Object>> reports;
    public Map<String, Object> summaryMap;
    public HashMap<String, Map<String, Object>> attachImages;
    public Map<String, List<Map<String, Object>>> reportAttachments;
    /**
     * Row count of the last parseResponse; setupFooter resets it to 0.
     */
    public int itemCount = 0;
    public RefreshListView listView;
    public RecommendListAdapter adapter;

    public String responseJson;
    protected SharedPreferences preferences;
    public LinearLayout loadingLayout;
    public LinearLayout footerLayout;
    public TextView footerText;
    public LinearLayout noResultLayout;
    protected boolean isPrepared;
    public InfoCustomButton remindButton;
    public String baseUrl;
    /**
     * Current page number; setupFooter and a refresh set it to 1, and rebuildAdapter scrolls to
     * the first row of this page.
     */
    public int page;
    protected boolean isFirstLoad;
    protected boolean userVisible;

    public TextView newItemsAmount;
    protected String requestUrl;
    /**
     * -1 until a response arrives; parseResponse sets it from totalResults, while appendResponse
     * overwrites it with the row count of the page just received.
     */
    public int totalCount = -1;
    public boolean isEmptyList = false;

    public SettingsHelper settings;
    /**
     * Set by a pull to refresh and cleared when the page task ends, so a second refresh is ignored
     * while one is running.
     */
    public boolean isRefreshing = false;
    protected boolean isRequesting;
    protected String category;

    protected TPLoading loadingDialog;

    public String filterText = "";


    // is show search Panel
    protected RelativeLayout searchPanel;
    protected String sortKey;
    /**
     * Text of the last successful page, which rebuildAdapter parses.
     */
    protected String lastResponse;

    protected boolean hasFooter;

    /**
     * Records visibility for setupFooter; on becoming visible while the list has no child views,
     * an already created but hidden loading dialog is shown again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if(userVisible){
            if(loadingDialog !=null && !loadingDialog.isShowing() && listView.getChildCount() == 0){
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_layout, container, false);
        return rootView;
    }

    /**
     * Looks up the shared views in the fragment layout and starts the loading dialog; listView
     * must be set here before setupFooter and bindListeners use it.
     */
    protected void initViews(View view) {
        newItemsAmount = (TextView) view.findViewById(R.id.new_items_amount);
        searchPanel = (RelativeLayout) view.findViewById(R.id.top_panel_search);
        noResultLayout = (LinearLayout) view.findViewById(R.id.main_noresult);
        noResultLayout.setVisibility(View.GONE);

        listView = (RefreshListView) view.findViewById(R.id.mainlist);

        remindButton = (InfoCustomButton) view.findViewById(R.id.remindSecondTitle);

        showLoadingIfNeeded();

    }

    /**
     * Starts the dialog only while the fragment is attached, its activity is not finishing and no
     * dialog is already showing.
     */
    protected final void showLoadingIfNeeded() {
        if(isAdded()  && getActivity()!=null && !getActivity().isFinishing() && (loadingDialog == null || !loadingDialog.isShowing())) {
            showLoading();
        }
    }

    /**
     * The first call only creates the dialog through Tool.getLoading and returns; later calls show
     * the existing one.
     */
    private void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingDialog == null) {
            loadingDialog = Tool.instance().getLoading(getActivity());
            return;
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when detached, finishing, or with no dialog showing; an exception from dismiss
     * is printed and swallowed.
     */
    public final void dismissLoading() {
        if(!isAdded() || getActivity() == null || getActivity().isFinishing() || loadingDialog ==null || !loadingDialog.isShowing()) return;
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置分页状态并添加列表底部视图
     */
    protected void setupFooter() {
        // Resets paging so the next response is treated as page 1.
        page = 1;
        isFirstLoad = false;
        itemCount = 0;

        // A hidden fragment dismisses the dialog started by initViews; setUserVisibleHint shows it
        // again if the list is still empty when the fragment becomes visible.
        if (!userVisible) {
            dismissLoading();
        }

        footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.loading);
        listView.addFooterView(footerLayout);
        // The footer starts hidden; appendResponse shows it once a page brings at least 20 rows.
        footerLayout.setVisibility(View.GONE);

        // rebuildAdapter reads preferences without a null check, so setupFooter must run before
        // the first page arrives.
        preferences = getActivity().getSharedPreferences(LocalDataStore.PREFERENCE_NAME, Activity.MODE_PRIVATE);
    }

    /**
     * 绑定监听
     */
    protected void bindListeners() {
        // Item taps and pull to refresh are handled by the static nested listeners below.
        listView.setOnItemClickListener(new ReportItemClickListener(this));
        listView.setOnRefreshListener(new ReportRefreshListener(this));
    }

    /**
     * Replaces the collections with the content of one response instead of merging them. It
     * returns early, leaving them unchanged, when the text does not parse into a map or when
     * HttpReqBaseApi.isSessionOut returns true for the check_session_status value (default -1) and
     * the message.
     */
    protected final void parseResponse(String response) {

        Map<String, Object> mm = JsonConvertor.getMap(response);

        if (mm == null) {
            return;
        }

        int i = Tool.instance().getInt(mm.get("check_session_status"), -1);
        String msg = Tool.instance().getString(mm.get("message"));
        if (HttpReqBaseApi.isSessionOut(i, msg)) {
            return;
        }

        reports = JsonConvertor.getList(response, "reports");
        summaryMap = JsonConvertor.getMapInMap(response, "summaryMap");
        attachImages = JsonConvertor.getMapInMapInMap(response, "attImageMap");
        reportAttachments = JsonConvertor.searchJsonConvertor(response, "reportAttachMap");

        Map<String, Object> pageresultMap = JsonConvertor.getMapInMap(response, "pagedresult");
        // totalResults has to be present as an Integer: a null value fails on unboxing here.
        totalCount = (Integer) pageresultMap.get("totalResults");

        if (reports != null)
            itemCount = reports.size();
    }

    /**
     * Merges one page into the shared collections; a null response changes nothing. For page 1
     * each collection is cleared before the new entries go in, and later pages add to it, so the
     * list grows page by page while map entries with the same key are overwritten.
     */
    protected void appendResponse(String response) {

        if (response != null) {
            List<Map<String, Object>> responeseReports = JsonConvertor.getList(response,
                    "reports");
            Map<String, Object> summaryMaps = JsonConvertor.getMapInMap(response,
                    "summaryMap");
            HashMap<String, Map<String, Object>> attImageMaps = JsonConvertor
                    .getMapInMapInMap(response, "attImageMap");
            Map<String, List<Map<String, Object>>> reportAttachMaps = JsonConvertor // 附件
                    .searchJsonConvertor(response, "reportAttachMap");

            // Holds the row count of this page only, which decides the footer below.
            totalCount = responeseReports.size();
            if (reports == null) {
                reports = new ArrayList<Map<String, Object>>();
            } else {
                if (page == 1) {
                    reports.clear();
                }
            }
            reports.addAll(responeseReports);
            if (summaryMap == null) {
                summaryMap = new HashMap<String, Object>();
            } else {
                if (page == 1) {
                    summaryMap.clear();
                }
            }
            if (summaryMaps != null)
                summaryMap.putAll(summaryMaps);

            if (attachImages == null) {
                attachImages = new HashMap<String, Map<String, Object>>();
            } else {
                if (page == 1) {
                    attachImages.clear();
                }
            }
            if (attImageMaps != null)
                attachImages.putAll(attImageMaps);

            if (reportAttachments == null) {
                reportAttachments = new HashMap<String, List<Map<String, Object>>>();
            } else {
                if (page == 1) {
                    reportAttachments.clear();
                }
            }
            if (reportAttachMaps != null)
                reportAttachments.putAll(reportAttachMaps);

            // Requests ask for 20 rows per page, so a page of 20 rows shows the footer and a page
            // of 19 hides it.
            if (totalCount < 20) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Picks up a view mode changed elsewhere while the fragment was paused; any exception
            // is printed and ignored.
            if (preferences != null) {
                viewMode = preferences.getInt(LocalDataStore.VIEW_MODE_KEY, 0);
            }
            if (adapter != null)
                adapter.setViewMode(viewMode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The argument is the page number as text, not a URL: requestPage appends it to baseUrl, and a
     * refresh passes "1".
     */
    protected void fetchPage(String url) {
        new ReportPageTask().execute(url);
    }

    protected boolean useHeader = false;


    /**
     * doInBackground runs requestPage off the main thread; onPostExecute runs on the main thread,
     * where it may touch the views.
     */
    private final class ReportPageTask extends AsyncTask<String, Integer, String> {

        @Override
        protected final String doInBackground(String... urls) {

            String request = requestPage(urls);

            return request;
        }

        @Override
        protected final void onPostExecute(String response) {
            super.onPostExecute(response);
            // A null response, from a failed request, leaves the list and the loading dialog
            // unchanged and only ends the refresh.
            if (response != null) {
                BaseFragment.this.lastResponse = response;

                // The dialog is dismissed before rebuilding, even when the activity is already
                // finishing.
                dismissLoading();

                // When the activity is gone the rebuild is skipped, but lastResponse is still
                // kept.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    BaseFragment.this.rebuildAdapter();
                }
            } else {
                listView.onRefreshComplete();
                isRefreshing = false;
            }
        }

    }

    /**
     * Builds the page URL from baseUrl: when it equals ApiUrls.BASE_LIST_URL the parameters start
     * with '?', otherwise they are joined with '&'. For page 3 this yields baseUrl +
     * "?page=3&pagesize=20" or baseUrl + "&page=3&pagesize=20". Any exception, including one from
     * a null baseUrl, is printed and yields null, which onPostExecute treats as a failed request.
     */
    private String requestPage(String... urls) {
        String respContent = null;
        try {
            String url;
            if (baseUrl.equalsIgnoreCase(ApiUrls.BASE_LIST_URL)) {
                url = baseUrl + "?page=" + urls[0] + "&pagesize=" + 20;
            } else {
                url = baseUrl + "&page=" + urls[0] + "&pagesize=" + 20;
            }
            respContent = ApiUrls.getResponse(getActivity(), url, null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return respContent;
    }

    /**
     * Ends the refresh, rereads viewMode, merges lastResponse, hides the no-result view and sets a
     * freshly built adapter on the list each time, then scrolls to the current page.
     */
    protected void rebuildAdapter() {

        listView.onRefreshComplete();

        viewMode = preferences.getInt(LocalDataStore.VIEW_MODE_KEY, 0);

        appendResponse(lastResponse);


        noResultLayout.setVisibility(View.GONE);


        // With useHeader the adapter receives an empty header layout that HeaderLoadThread fills
        // later from the network.
        if (useHeader) {
            LinearLayout headerLayout = new LinearLayout(getActivity());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            headerLayout.setLayoutParams(lp);

            Thread thread = new HeaderLoadThread(this,headerLayout);
            thread.start();
            adapter = new RecommendListAdapter(viewMode, reports, attachImages, summaryMap, getActivity(), reportAttachments, responseJson, handler,headerLayout);
        } else {
            adapter = new RecommendListAdapter(viewMode, reports, attachImages, summaryMap, getActivity(), reportAttachments, responseJson, handler);
        }


        listView.setAdapter(adapter);
        // Puts the first row of the current page 50 pixels from the top: for page 3 that is
        // position (3 - 1) * 20 + 1 = 41.
        listView.setSelectionFromTop((page - 1) * 20 + 1, 50);
        // loading cancel
        loadingLayout.setVisibility(View.GONE);

        footerText.setVisibility(View.VISIBLE);

        // Cleared last so a new pull to refresh is accepted only after the list has been rebuilt.
        isRefreshing = false;
    }

    /**
     * 为每条资讯生成一行视图并加入到 layout 中
     */
    static void addOverseasPointViews(BaseFragment fragment, ArrayList list, LinearLayout layout) {
        // A single ImageLoader serves every row added by this call.
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        ImageLoader imageLoader = new ImageLoader(fragment.getActivity());
        for (int i = 0; i < list.size(); i++) {
            View itemView = inflater.inflate(R.layout.layout_overseas_point_items_view, null, false);
            // Each item has to be an OriginalBean; any other type fails this cast.
            OriginalBean bean = (OriginalBean) list.get(i);
            TextView timeText = (TextView) itemView.findViewById(R.id.timeTv1);
            timeText.setText(Tool.instance().toDateStr(bean.getDtime()));
            TextView contentText = (TextView) itemView.findViewById(R.id.tv_content1);
            contentText.setText(bean.getTitle());
            String id = bean.getId();
            // docId is copied from id before the bean is put into the intent.
            bean.docId = id;
            Intent intent = new Intent(fragment.getActivity(), OriginalDetailActivity.class);
            intent.putExtra("bean", bean);
            // Each row gets its own listener holding the intent built for that row.
            contentText.setOnClickListener(new OriginalDetailClickListener(fragment, intent));
            bean.getAbstract_text();
            // Highlighted items are shown with red text.
            if (bean.isHighlight()) {
                contentText.setTextColor(fragment.getResources().getColor(R.color.red));
            }
            // The row image is requested from ApiUrls.IMAGE_URL followed by the item id.
            imageLoader.displayImage(ApiUrls.IMAGE_URL + id, (ImageView) itemView.findViewById(R.id.overseas_imageView), true);
            layout.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handed to every RecommendListAdapter built in rebuildAdapter.
     */
    protected Handler handler = new BaseFragmentHandler(this);


    /** A tap on a report row opens the report (OBJID, else docId, else id); the header and the footer open nothing. */
    static final class ReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final BaseFragment fragment;

        ReportItemClickListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Header, footer and other rows whose item is not a Map are ignored.
            Object item = parent.getItemAtPosition(position);
            if (!(item instanceof Map)) {
                return;
            }
            Map<?, ?> map = (Map<?, ?>) item;
            // Each key is tried only while the previous one gave an empty string.
            String docId = Tool.instance().getString(map.get("OBJID"));
            if ("".equals(docId)) docId = Tool.instance().getString(map.get("docId"));
            if ("".equals(docId)) docId = Tool.instance().getString(map.get("id"));
            // The report detail receives the id as the "docid" extra; nothing opens once the
            // fragment is detached.
            if (!"".equals(docId) && fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), ReportDetailActivity.class);
                intent.putExtra("docid", docId);
                fragment.startActivity(intent);
            }
        }
    }

    /** Pull to refresh loads page 1 again, unless a load is running. */
    static final class ReportRefreshListener implements RefreshListView.OnRefreshListener {
        private final BaseFragment fragment;

        ReportRefreshListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // A refresh already running keeps this one from starting a second page task.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            // page must be 1 before the fetch because appendResponse clears the collections and
            // rebuildAdapter positions the list based on it.
            fragment.page = 1;
            fragment.fetchPage("1");
        }
    }

    /** Fills the list header with the latest overseas points (first page of the opinion search). */
    static final class HeaderLoadThread extends Thread {
        private final BaseFragment fragment;
        private final LinearLayout layout;

        HeaderLoadThread(BaseFragment fragment, LinearLayout layout) {
            this.fragment = fragment;
            this.layout = layout;
        }

        @Override
        public void run() {
            // The activity is read once on the background thread; null means the fragment is
            // already detached, so no request is made.
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // Asks the opinion search for its first page, limited to 3 items.
            params.put("page", 1);
            params.put("pageSize", 3);
            String json = ApiUrls.post(activity, ApiUrls.baseUrl + "newsadapter/opinion/fulltext_opinion_search.json", params);
            // A failed request leaves the header empty.
            if (json == null) {
                return;
            }
            final ArrayList<OriginalBean> list = new ArrayList<>();
            try {
                // Each element of the "reports" array is converted to an OriginalBean with Gson; a
                // parse failure is printed and leaves the header empty.
                com.google.gson.JsonArray rows = com.google.gson.JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("reports");
                if (rows != null) {
                    for (com.google.gson.JsonElement row : rows) {
                        list.add(new com.google.gson.Gson().fromJson(row, OriginalBean.class));
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
            // Rows are built on the UI thread, and isAdded is checked again since the fragment may
            // have been detached during the request.
            activity.runOnUiThread(() -> {
                if (fragment.isAdded()) {
                    addOverseasPointViews(fragment, list, layout);
                }
            });
        }
    }


    /** Opens the overseas point's detail page. */
    static final class OriginalDetailClickListener implements View.OnClickListener {
        private final BaseFragment fragment;
        private final Intent intent;

        OriginalDetailClickListener(BaseFragment fragment, Intent intent) {
            this.fragment = fragment;
            this.intent = intent;
        }

        @Override
        public void onClick(View v) {
            // Starts the detail intent prepared for this row in addOverseasPointViews.
            fragment.startActivity(intent);
        }
    }

    /** The adapters' handler, on the main thread; the report rows send it nothing yet. */
    static final class BaseFragmentHandler extends Handler {
        BaseFragmentHandler(BaseFragment fragment) {
            // Bound to the main looper, so any message sent through it runs on the UI thread
            // whatever thread sends it.
            super(android.os.Looper.getMainLooper());
        }
    }

}
