/*
 * Shows a scrollable list of research reports fetched as JSON, with pull-to-refresh and load-more.
 * Worker threads call fetch, which posts the raw answer to a main-thread handler. The handler runs
 * loadData, which replaces reports and its side maps (summaries, images, attachments) keyed by
 * OBJID, and then showList redraws through ReportAdapter. Paging is cumulative: pageNum only sets
 * the size of a single first-page request, so each answer replaces the whole list. The row layout
 * depends on a view mode read once from shared preferences in onCreate. Attachment rows are
 * clickable only for brokers marked downloadable in ApiUrls.brokerList.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclient.util.RankTextFormatter;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclient.widget.ReportListFooterView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportListActivity extends BaseActivity {

    RefreshListView listView;
    /**
     * -1 means no answer has been parsed yet; loadData relies on that so it does not announce new
     * reports on the first count it sees.
     */
    int totalCount = -1;
    /**
     * Number of reports in the latest parsed answer; reset to 0 when a load-more starts.
     */
    int loadedCount = 0;
    /**
     * Set while a load-more is in flight so OnScrollToEnd starts no second one; showList clears it
     * on both success and failure.
     */
    boolean refreshing = false;
    /**
     * Number of PAGE_SIZE pages the next fetch asks for at once: 1 after a refresh, raised by one
     * per load-more.
     */
    int pageNum;
    /**
     * This map and the three image and attachment maps below are keyed by a report's OBJID string,
     * and loadData replaces all of them together with reports on each answer.
     */
    Map<String, Object> summaryMap;
    List<Map<String, Object>> reports;
    ReportAdapter adapter;
    ReportListFooterView footerView;
    TextView noResultView;
    String url;
    String query;
    String keyword;
    HashMap<String, Map<String, Object>> imageMap;
    /**
     * View mode passed to the adapter: 0 gives simple rows, any other value adds summary and
     * image, and 2 also adds the image panel with its type label.
     */
    int prefValue = 0;
    /**
     * Scratch list holding the attachments of the row currently being bound in getView.
     */
    private List<Map<String, Object>> attachList;
    private List<Map<String, Object>> brokerList;
    /**
     * Loaded from the font asset each time a row is inflated; used for the attachment type glyphs.
     */
    private Typeface iconTypeface;

    Map<String, Object> attachMap;
    /**
     * Main-thread handler that holds the activity weakly; every load result and the new-report
     * notice pass through it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ReportListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (RefreshListView) findViewById(R.id.reportlist);
        footerView = new ReportListFooterView(this, ReportListFooterView.Status.NORMAL);
        footerView.setTag("footer");
        // The footer is added before setAdapter, which older ListView versions require, and it
        // stays hidden until a load-more starts.
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        noResultView = (TextView) findViewById(R.id.searchNoResult);
        listView.setOnItemClickListener(new ReportItemClickListener(this));
        listView.setOnRefreshListener(new ReportRefreshListener(this));
        pageNum = 1;
        url = ApiUrls.REPORT_LIST_URL;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.get("condition");
            String baseUrl = extras.getString("url");
            // An empty or missing url extra keeps REPORT_LIST_URL.
            if (!"".equals(baseUrl) && baseUrl != null) {
                url = baseUrl;
            }
            // A JSON answer supplied by the caller is parsed at once with firstLoad true, so no
            // new-report toast fires; the adapter created below reads reports directly, so these
            // rows show as soon as it is set.
            Object initData = extras.get("DEFAULTJSON");
            if (initData != null) {
                String msg = initData.toString();
                if (!"".equals(msg)) {
                    loadData(msg, true);
                }
            }
        }
        // The mode is read only here, so a changed preference takes effect only when the activity
        // is created again.
        prefValue = getSharedPreferences(LocalDataStore.PREFS_NAME, 0).getInt(
                LocalDataStore.VIEW_MODE_KEY, 0);
        adapter = new ReportAdapter(this, prefValue);
        listView.setAdapter(adapter);
        listView.autoRefresh();
    }

    //加载数据
    final void loadData(String json, boolean firstLoad) {
        // Parses one full list answer. A failed parse or an expired session returns before any
        // field is assigned, so the previous list stays.
        Map<String, Object> result = JsonConvertor.getMap(json);
        if (result == null) return;
        if (HttpReqBaseApi.isSessionOut(Tool.instance().getInt(result.get("check_session_status"), -1), Tool.instance().getString(result.get("message"))))
            return;
        // Each answer replaces the list and side maps outright, because fetch always asks from
        // page 1 for every page so far.
        reports = JsonConvertor.getList(json, "reports");
        summaryMap = JsonConvertor.getMapInMap(json, "summaryMap");
        imageMap = JsonConvertor.getMapInMapInMap(json, "attImageMap");
        attachMap = JsonConvertor.getMapInMap(json, "reportAttachMap");
        int preTotalCount = totalCount;
        // Example: the last count was 40 and this answer reports 43, so addcount is 3 and
        // MSG_NEW_REPORTS is posted with 3. The first answer (previous count -1) and any preloaded
        // answer never post this message.
        totalCount = (Integer) JsonConvertor.getMapInMap(json, "pagedresult").get("totalResults");
        int addcount = totalCount - preTotalCount;
        if (preTotalCount >= 0 && addcount > 0 && !firstLoad) {
            Message msg = new Message();
            msg.obj = addcount;
            msg.what = 500;
            handler.sendMessage(msg);
        }
        // If reports is null, loadedCount keeps its previous value.
        if (reports != null) {
            loadedCount = reports.size();
        }
    }

    /**
     * Reloads from page 1 on a worker thread; unlike loadMoreReports it neither sets refreshing
     * nor shows the footer.
     */
    void refreshReports() {
        new ReportListTask(this).execute();
    }

    // 显示加载中的页脚并在后台加载更多
    void loadMoreReports() {
        refreshing = true;
        loadedCount = 0;
        footerView.setFooterViewStatus(ReportListFooterView.Status.NORMAL);
        footerView.setVisibility(View.VISIBLE);
        // The thread raises pageNum before fetching, so the request covers one page more than is
        // shown.
        new ReportLoadMoreThread(this).start();
    }

    /**
     * Called from worker threads; passes the code and the raw JSON to the main-thread handler.
     */
    void sendResult(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Binds one report map per row. getItem returns the position itself. Rows read the activity's
     * reports, summaryMap, imageMap and attachMap directly, so notifyDataSetChanged is enough
     * after loadData.
     */
    final class ReportAdapter extends BaseAdapter {

        private Activity context;
        public ImageLoader imageLoader;
        private int viewMode = 0;//0:简约模式 1:默认模式 2:图片模式

        public ReportAdapter(Activity context, int viewMode) {
            imageLoader = new ImageLoader(context.getApplicationContext());
            this.viewMode = viewMode;
            this.context = context;
            // Stores the shared broker list in the activity field that isDownloadable reads.
            brokerList = ApiUrls.brokerList;
        }

        public final int getCount() {
            return reports != null ? reports.size() : 0;
        }

        public final Object getItem(int position) {
            return position;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView,
                                  ViewGroup parent) {
            View view;
            ReportViewHolder holder;
            LayoutInflater inflater = getLayoutInflater();
            // A row is inflated only when there is no view to reuse; one adapter has a single
            // viewMode, so a recycled view always carries the layout this mode expects.
            if (convertView == null) {
                holder = new ReportViewHolder();
                if (viewMode != 0) {
                    view = inflater.inflate(R.layout.items, null);
                    holder.summaryView = (TextView) view.findViewById(R.id.summary);
                    holder.imageView = (ImageView) view.findViewById(R.id.reportimage);
                    holder.typeView = (TextView) view.findViewById(R.id.typePage);
                    holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.reportRelayout);
                } else {
                    // Simple rows have no summary, image, type label or image panel, so those
                    // holder fields stay null and are used only when viewMode is not 0.
                    view = inflater.inflate(R.layout.simple_items, null);
                }

                holder.attachLayout = (LinearLayout) view
                        .findViewById(R.id.layout_attach);
                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.timeView = (TextView) view.findViewById(R.id.time);
                holder.brokerNameView = (TextView) view.findViewById(R.id.menu_brokername);
                holder.stockNameView = (TextView) view.findViewById(R.id.stknamecode);
                holder.tagView = (TextView) view.findViewById(R.id.tag);
                iconTypeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ReportViewHolder) view.getTag();
            }
            Map<String, Object> report = reports.get(position);
            String objId = report.get("OBJID").toString();
            String time = (String) report.get("WRITETIME");

            holder.timeView.setText(time);
            String brokerName = (String) report.get("BROKERNAME");
            String originAuthor = (String) report.get("ORIGINALAUTHOR");
            String docTypeName = report.get("DOCTYPENAME").toString();
            String docColumnDesc = report.get("DOCCOLUMNDESC").toString();
            String logger = "";
            // A missing author, or the value "无作者", is left out. For example, broker A with author
            // B reads "A|B", followed by the gray type|column text.
            if (originAuthor != null && !"无作者".equals(originAuthor)) {
                logger = "|" + originAuthor;
            }
            holder.brokerNameView.setText(Html.fromHtml(brokerName + logger
                    + "&nbsp;&nbsp;<font color='#999999'>" + docTypeName + "|"
                    + docColumnDesc + "</font>"));
            Object indus = report.get("INDUSTRYRANKORIGIN");
            Object invest = report.get("INVESTRANKORIGIN");
            int ind = (Integer) report.get("INDUSTRYRANK");
            int inv = (Integer) report.get("INVESTRANK");
            StringBuffer titleBuffer = new StringBuffer();
            // The img source is the drawable's resource id, which is handed to the image getter
            // given to Html.fromHtml below.
            titleBuffer.append("<img src=\"" + R.drawable.pdf + "\"/>");
            titleBuffer.append((String) report.get("TITLE"));
            titleBuffer.append("&nbsp;");
            titleBuffer.append("<font size=10>");
            String pu = Tool.instance().getString(report.get("PAGENUM"));
            // Rank text is appended only when the formatter returns non-null; a page count, when
            // present, follows as small gray text such as "12页".
            String rank = RankTextFormatter.format(inv, invest, ind,
                    indus);
            if (rank != null)
                titleBuffer.append(rank);
            if (pu != null) {
                titleBuffer
                        .append("&nbsp;<small><font color='#999999'>");
                pu = pu + "页";
                titleBuffer.append(pu);
                titleBuffer.append("</font></small>");
            }
            holder.titleView.setText(Html.fromHtml(titleBuffer.toString(),
                    Tool.instance().getImageGetter(ReportListActivity.this), null));

            Object tagline = report.get("TAGLINE");
            Object stkname = report.get("STKNAME");
            Object stkcode = report.get("STKCODE");
            if (tagline != null) {

                String tag = tagline.toString();
                holder.tagView.setVisibility(View.VISIBLE);
                // Commas in the tag line become spaces.
                holder.tagView.setText(tag.replace(",", " "));
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
            if (stkname == null || stkcode == null) {
                holder.stockNameView.setVisibility(View.GONE);
            } else {
                // The row reads STKNAME followed by STKCODE in parentheses; it is hidden if either
                // is missing.
                String stkcodestr = stkname.toString();
                String stknamestr = stkcode.toString();
                holder.stockNameView.setText(stkcodestr + "(" + stknamestr + ")");
                holder.stockNameView.setVisibility(View.VISIBLE);
            }
            if (viewMode != 0) {
                Object summary = summaryMap.get(objId);
                if (summary != null) {
                    String summaryText = summary.toString();
                    holder.summaryView.setText(summaryText);
                    holder.summaryView.setVisibility(View.VISIBLE);
                } else {
                    holder.summaryView.setVisibility(View.GONE);
                }
                int imageFlag = (Integer) report.get("IMAGEFLAG");
                // The placeholder is set first so a recycled row does not keep the previous
                // report's image while the new one loads.
                holder.imageView.setImageResource(R.drawable.image_bg);
                if (imageFlag == 1) {
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }

                // When an image entry exists, its OBJID is appended to ATTACH_IMAGE_URL and the
                // result is loaded into the same view.
                if (imageMap != null) {
                    Map<String, Object> imageMapitem = imageMap.get(objId);
                    if (imageMapitem != null) {
                        String url = ApiUrls.ATTACH_IMAGE_URL + imageMapitem.get("OBJID");
                        imageLoader.displayImage(url, holder.imageView, true);
                    }
                }
            }

            // 附件
            String brokerId = Tool.instance().getString(report.get("BROKERID"));
            // Recycled rows still hold the previous report's attachment rows, so those are removed
            // before new ones are added.
            if (holder.attachLayout.getChildCount() > 0) {
                holder.attachLayout.removeAllViews();
            }

            String attachName = "";
            // With no attachMap, the attachment layout keeps whatever visibility the recycled row
            // had; an empty entry for this report hides it.
            if (attachMap != null) {
                String attachStr = Tool.instance().getString(attachMap.get(objId));
                if (attachStr != null && attachStr.length() > 0) {
                    attachList = JsonConvertor.jsonArray2List(attachStr);
                    int attCount = 0;
                    if (attachList != null)
                        attCount = attachList.size();
                    for (int i = 0; i < attCount; i++) {
                        Map<String, Object> attach = attachList.get(i);
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ReportListActivity.this).inflate(R.layout.report_desc_layout, null);
                        TextView reportType = (TextView) linearLayout.findViewById(R.id.iv_pdf_report);
                        TextView reportName = (TextView) linearLayout.findViewById(R.id.reportName);
                        // attachName outlives the loop: afterwards it holds the last attachment's
                        // name, which mode 2 uses for its file type label.
                        attachName = Tool.instance().getString(attach.get("NAME"));
                        if (attachName == null) attachName = "";
                        if (!attachName.equals("")) {
                            reportType.setTypeface(iconTypeface);
                            // The type is chosen by substring and the first match wins: a name
                            // containing both "pdf" and "doc" gets the PDF glyph, and a name
                            // containing none of the three hides its row.
                            if (attachName.contains("pdf")) {
                                reportType.setText(getResources().getString(R.string.btn_pdf));
                            } else if (attachName.contains("doc")) {
                                reportType.setText(getResources().getString(R.string.btn_doc));
                            } else if (attachName.contains("ppt")) {
                                reportType.setText(getResources().getString(R.string.btn_ppt));
                            } else {
                                linearLayout.setVisibility(View.GONE);
                            }
                            reportType.setTextColor(Color.RED);
                            reportName.setText(attachName);

                        }
                        Map<String, Object> item = attach;
                        // Downloadability is decided per broker. For a broker that is not
                        // downloadable, the rows get no click listener and gray text, replacing
                        // the red set above.
                        if (isDownloadable(brokerId)) {
                            linearLayout.setOnClickListener(new AttachClickListener(item));
                        } else {
                            linearLayout.setOnClickListener(null);
                            reportType.setTextColor(ReportListActivity.this.getResources().getColor(R.color.gray));
                            reportName.setTextColor(ReportListActivity.this.getResources().getColor(R.color.gray));
                        }
                        holder.attachLayout.addView(linearLayout);
                        holder.attachLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.attachLayout.setVisibility(View.GONE);
                }
            }

            // In image mode the panel shows only when IMAGEFLAG is 1, labelled with file type and
            // page count. For example, a last attachment "x.pdf" with PAGENUM 12 gives "PDF  12P";
            // a count of 0 or less leaves out the page part.
            if (viewMode == 2) {
                int imageFlag = (Integer) report.get("IMAGEFLAG");
                holder.imageView.setImageResource(R.drawable.image_bg);
                if (imageFlag == 1) {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.relativeLayout.setVisibility(View.GONE);
                }
                Map<String, Object> imageMapitem = null;
                if (imageMap != null) {
                    imageMapitem = imageMap.get(objId);
                }
                String reportPage = "";
                if (imageMapitem != null) {
                    Object pageNum = imageMapitem.get("PAGENUM");
                    if (pageNum != null) {
                        int pageNum1 = (Integer) pageNum;
                        if (pageNum1 > 0) {
                            reportPage = pageNum1 + "P";
                        }
                    }
                }
                if (imageMapitem != null) {
                    String url = ApiUrls.ATTACH_IMAGE_URL + imageMapitem.get("OBJID");
                    imageLoader.displayImage(url, holder.imageView, true);
                    String fileType = "";
                    if (attachName.contains("pdf")) {
                        fileType = "PDF";
                    } else if (attachName.contains("doc")) {
                        fileType = "DOC";
                    } else if (attachName.contains("ppt")) {
                        fileType = "PPT";
                    }
                    holder.typeView.setText(fileType + "  " + reportPage);
                }
            } else {
                // relativeLayout is null in simple mode, hence the check.
                if (holder.relativeLayout != null) {
                    holder.relativeLayout.setVisibility(View.GONE);
                }
            }

            return view;
        }

        /**
         * Searches brokerList in order for the first entry whose brokerId string equals the given
         * id, then parses its downloadable value, so only "true" (in any letter case) counts. No
         * list or no match means not downloadable.
         */
        private boolean isDownloadable(String brokerId) {
            if (brokerList == null) return false;
            for (int i = 0; i < brokerList.size(); i++) {
                Object id = brokerList.get(i).get("brokerId");
                if (id != null) {
                    if (brokerId.equals(id.toString())) {
                        return Boolean.parseBoolean(brokerList.get(i).get("downloadable").toString());
                    }
                }
            }
            return false;
        }

        private final class AttachClickListener implements View.OnClickListener {
            private Map<String, Object> attachInfo;

            private AttachClickListener(Map<String, Object> info) {
                attachInfo = info;
            }

            public final void onClick(View v) {
                // When the activity is hosted inside a parent activity, the parent is the context
                // passed along with the attachment data and the list's handler.
                if (context.getParent() != null) {
                    Tool.instance().getReportAttach1(context.getParent(), attachInfo, handler);
                } else {
                    Tool.instance().getReportAttach1(context, attachInfo, handler);
                }
            }
        }
    }

    /**
     * Caches a row's views in its tag; summaryView, imageView, typeView and relativeLayout stay
     * null for simple rows.
     */
    public final class ReportViewHolder {
        private TextView titleView;
        private TextView summaryView;
        private TextView brokerNameView;
        private TextView stockNameView;
        private TextView timeView;
        private ImageView imageView;
        private LinearLayout attachLayout;
        private TextView tagView;
        private RelativeLayout relativeLayout;
        private TextView typeView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_reportlist;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /** Rows asked for per page; a load-more asks for one page more from the start. */
    private static final int PAGE_SIZE = 20;
    /** Handler codes: the list was (re)loaded, loading failed, new reports arrived (500). */
    static final int MSG_LOADED = 1;
    static final int MSG_FAILED = 0;
    static final int MSG_NEW_REPORTS = 500;

    /** Fetches the first pageNum pages of the list and hands the answer to the handler. */
    final void fetch() {
        // Runs on a worker thread, and the post call blocks until an answer or failure.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        // Always asks for page 1 sized to pageNum pages; for example, pageNum 3 gives pagesize 60,
        // so each answer holds the whole list so far.
        params.put("pagesize", String.valueOf(pageNum * PAGE_SIZE));
        if (query != null) {
            params.put("query", query);
        }
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        String json = null;
        try {
            // A runtime failure in the post is printed and treated like an empty answer, so
            // MSG_FAILED still takes the list out of its loading state.
            json = ApiUrls.post(this, url, params);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (json == null || json.isEmpty()) {
            sendResult(MSG_FAILED, null);
        } else {
            sendResult(MSG_LOADED, json);
        }
    }

    /** Reloads the list from the first page (pull to refresh). */
    private static final class ReportListTask {
        private final ReportListActivity activity;

        ReportListTask(ReportListActivity activity) {
            this.activity = activity;
        }

        void execute() {
            // pageNum is reset before the thread starts, so a refresh after several load-mores
            // asks for just the first page again.
            activity.pageNum = 1;
            new Thread(activity::fetch, "ReportListTask").start();
        }
    }

    /** Loads one page more. */
    private static final class ReportLoadMoreThread extends Thread {
        private final ReportListActivity activity;

        ReportLoadMoreThread(ReportListActivity activity) {
            super("ReportLoadMoreThread");
            this.activity = activity;
        }

        @Override
        public void run() {
            // For example, going from 2 pages to 3 makes the fetch ask for 60 rows.
            activity.pageNum++;
            activity.fetch();
        }
    }

    /** Pull to refresh reloads; reaching the end loads more while reports remain. */
    private static final class ReportRefreshListener implements RefreshListView.OnRefreshListener {
        private final ReportListActivity activity;

        ReportRefreshListener(ReportListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.refreshReports();
        }

        @Override
        public void OnScrollToEnd() {
            // Loads more only when no load-more is running and the server reported more results
            // than are held, for example 40 held of 43.
            if (!activity.refreshing && activity.reports != null && activity.reports.size() < activity.totalCount) {
                activity.loadMoreReports();
            }
        }
    }

    /** Opens the tapped report (the footer row is not a report). */
    private static final class ReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ReportListActivity activity;

        ReportItemClickListener(ReportListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // List positions include header rows, so those are subtracted; headers and the footer
            // then fall outside 0..size-1 and are ignored.
            int index = position - activity.listView.getHeaderViewsCount();
            if (activity.reports == null || index < 0 || index >= activity.reports.size()) {
                return;
            }
            Object objId = activity.reports.get(index).get("OBJID");
            if (objId != null) {
                activity.openReport(objId.toString());
            }
        }
    }

    /** Shows load results on the main thread. */
    private static final class ReportListHandler extends Handler {
        private final java.lang.ref.WeakReference<ReportListActivity> ref;

        ReportListHandler(ReportListActivity activity) {
            // Bound to the main looper so results from worker threads update views on the UI
            // thread; the weak reference lets a finished activity be collected while messages are
            // still pending.
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReportListActivity activity = ref.get();
            // Messages arriving after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOADED:
                    // A load result is parsed before showList redraws; on failure the previous
                    // reports stay on screen.
                    activity.loadData(String.valueOf(msg.obj), false);
                    activity.showList();
                    break;
                case MSG_FAILED:
                    activity.showList();
                    activity.showToast2("加载失败");
                    break;
                case MSG_NEW_REPORTS:
                    activity.showToast2("新增" + msg.obj + "篇研报");
                    break;
                default:
                    break;
            }
        }
    }

    /** Ends the refresh / load-more state and shows the reports (or the no-result text). */
    final void showList() {
        // Runs on success and failure alike, so neither the refreshing flag nor the footer stays
        // stuck.
        refreshing = false;
        listView.onRefreshComplete();
        footerView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        boolean empty = reports == null || reports.isEmpty();
        noResultView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
