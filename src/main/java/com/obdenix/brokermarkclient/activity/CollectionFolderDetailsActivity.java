/*
 * Shows a paged list of reports fetched from a list URL. It works as a plain refreshable list, or,
 * when the isCollection extra is set, as a swipeable folder of collected items that can be deleted
 * or moved to another folder. loadData runs each request on a background task, and parseResult
 * merges the page into reportList and the news, summary and attachment maps. A what-1 message to
 * messageHandler then redraws the ReportListAdapter or rebuilds hotReportList for the
 * CollectFolderListAdapter. Page state lives in shared fields (page, itemCount, totalResults,
 * isFirstPage, loadingMore) that the refresh and scroll listeners set before each load. A
 * broadcast receiver raises the read count of the row last opened through openDetail.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ReportListAdapter;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ItemAnimator;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.PrefsHelper;
import com.obdenix.brokermarkclient.util.bean.HotReportInfo;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;
import com.obdenix.brokermarkclient.widget.ModelSelectView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.selectStock.adapter.CollectFolderListAdapter;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.PullToRefreshLayout;
import com.obdenix.brokermarkclientv2.widget.singlepicker.SinglePicker;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.Closeable;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.ListViewDecoration;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.OnSwipeMenuItemClickListener;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenu;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenuCreator;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenuItem;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏夹详情界面
 */

public class CollectionFolderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reading layout passed to ReportListAdapter: 0, 1 or 2, as set by the streamline, abstract
     * and image-text menu entries. onResume overwrites this start value with the saved preference,
     * which defaults to 0.
     */
    private int readMode = 2;


    /**
     * Plain report list used outside collection mode; its item positions run one ahead of
     * reportList indexes, as its click listener subtracts one.
     */
    private RefreshListView listView;
    private View topPanelSearch;
    private View homeTopPanel;
    private LinearLayout noResultLayout;
    private TextView conditionView;
    private TextView newItemsAmountView;
    private ItemAnimator fadeHelper;
    private ImageView sortImage;
    private InfoCustomButton remindButton;
    // 顶部搜索栏
    private EditText searchEdit;
    private Button menuButton;
    private Button backButton;
    private Button speakButton;
    private Button listModeButton;

    // 下拉加载
    private LinearLayout footerLayout;
    private TextView footerMessage;
    private LinearLayout loadingLayout;

    /**
     * Request URL for every page: ApiUrls.LIST_URL unless the "url" extra is non-empty. loadData
     * appends the page, search and ifid parameters to it.
     */
    private String baseUrl;
    /**
     * Search condition text from the extras, shown in the top panel; a non-empty value together
     * with a non-null searchSaveId makes messageHandler show the remind button.
     */
    private String condition = "";
    /**
     * Id of a saved search; when set, initViews fetches its last search time, and the remind
     * button passes it on to RemindActivity.
     */
    private String searchSaveId;
    private String ifid;
    private String lastSearchTime;

    /**
     * Rows of all pages loaded since the last page-1 load, with the news rows and their trailing
     * more entry at its head; the click, swipe, move and read-count code all index into it.
     */
    private List<Map<String, Object>> reportList;// report的list列表
    /**
     * These maps and summaryMap are replaced from each response and handed to ReportListAdapter on
     * every redraw.
     */
    private HashMap<String, Map<String, Object>> attImageMap;
    private Map<String, List<Map<String, Object>>> reportAttachMap;
    /**
     * News rows of the latest response. parseResult appends a "查看更多" entry to this same list, so
     * its last element is that entry in both click listeners.
     */
    private List<Map<String, Object>> newsList;
    /**
     * Filter parameters of the news block, cleaned in place by stripFilterBrackets before they are
     * passed to OriginalActivity.
     */
    private Map<String, Object> newsPrMap;
    private Map<String, Object> summaryMap;
    /**
     * Total result count from the latest pagedresult; -1 until a response arrives, which lets
     * parseResult skip the update-count banner on the first load.
     */
    private int totalResults = -1;
    /**
     * Number of rows in the latest page response before any filtering; 20 counts as a full page
     * that may have a successor.
     */
    private int itemCount;
    /**
     * One-based page number read by loadData when it builds the URL; page 1 makes parseResult
     * clear reportList.
     */
    private int page;
    /**
     * reportList index of the row opened through openDetail, or -1 when that row's read count must
     * not change.
     */
    private int currentIndex = -1;
    /**
     * Set from the NOTIFICATION and NOTIFICATION_URI extras; initViews opens the matching screen
     * when both are present.
     */
    private boolean fromNotification;
    private String notificationUri;
    /**
     * True when the HOMEPAGE extra exists; enables saving the read mode and the page JSON, and the
     * update-count banner.
     */
    private boolean fromHomePage = false;
    /**
     * True while a page request runs; it blocks scroll-end loads and keeps the back button from
     * setting RESULT_OK.
     */
    private boolean loadingMore = false;
    /**
     * True when the latest load started at page 1; the collection redraw then leaves select mode,
     * and the scroll-end listener withholds the last-page toast.
     */
    private boolean isFirstPage = true;
    /**
     * Id of the row last opened by openDetail, compared with the docId of each "action_detail"
     * broadcast.
     */
    private String currentObjId = "";
    /**
     * Holds the saved read mode and the detail-opened flag that onResume reads.
     */
    private SharedPreferences preferences;
    private ReportListAdapter reportAdapter;
    /**
     * Lets onResume start the list's auto refresh on the first resume only.
     */
    private boolean firstResume = true;
    /**
     * From the isCollection extra; chooses the swipe recycler and sort icon over the plain list.
     */
    private boolean isCollection;
    private SwipeMenuRecyclerView recyclerView;
    private PullToRefreshLayout pullToRefreshLayout;
    private CollectFolderListAdapter collectAdapter;
    /**
     * In select mode a tap toggles the row's check instead of opening it.
     */
    private boolean selectMode;//选择模式
    /**
     * Set while a move request runs, so taps cannot change the checked set before the reply.
     */
    private boolean movingCollection;
    //所有的收藏文集
    private ArrayList<HotReportInfo> collectionList;
    /**
     * Display rows for the collection adapter, rebuilt from reportList on every load, plus an
     * end-marker row once no more pages remain.
     */
    private List<HotReportInfo> hotReportList = new ArrayList<>();
    //选择完成后要移动的条目Id
    private String pendingIds;
    /**
     * Number of ids in the latest move request, used by updateCollectionCounts to shift folder
     * counts.
     */
    private int movedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//  父类的  onCreate   方法
        if (getIntent() == null) {
            finish();
        }
        // Removing the entry whose listId matches the "listid" extra keeps the open folder out of
        // the move picker.
        collectionList = getIntent().getParcelableArrayListExtra("collectionList");
        String listId = getIntent().getStringExtra("listid");
        if (collectionList != null) {
            int removePosition = -1;
            for (int i = 0; i < collectionList.size(); i++) {
                HotReportInfo info = collectionList.get(i);
                if (Tool.instance().getString(info.getListId()).equals(Tool.instance().getString(listId))) {
                    removePosition = i;
                    break;
                }
            }
            if (removePosition != -1) {
                collectionList.remove(removePosition);
            }
        }
        // The receiver is registered before any load so read-count broadcasts are caught;
        // onDestroy unregisters it.
        registerReceiver();
        // initData must come before initViews, which uses searchView, searchTitleEdit and the
        // panel views looked up there.
        initData();//初始化

        initViews();
        // In collection mode the recycler replaces the plain list. The adapter is bound once to
        // hotReportList, which messageHandler refills in place rather than replacing.
        if (isCollection) {
            sortImage.setVisibility(View.VISIBLE);
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            if (collectAdapter == null) {
                collectAdapter = new CollectFolderListAdapter(this, hotReportList);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(collectAdapter);
                collectAdapter.setOnItemClickListener(new CollectFolderListAdapter.CollectFolderItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Positions here are zero-based. With a newsList of size 4 (three news
                        // rows and the more entry), positions 0 to 2 open news through openReport
                        // with the "id" key, and position 3 opens OriginalActivity with the
                        // cleaned news filters.
                        if (!selectMode) {
                            int type = -1;
                            if (newsList != null && newsList.size() > 0 && position < newsList.size()) {
                                if (position < newsList.size() - 1) {
                                    Map<String, Object> map = newsList.get(position);
                                    openReport(map, "id");
                                } else if (position == newsList.size() - 1) {
                                    Intent intent = new Intent(CollectionFolderDetailsActivity.this, OriginalActivity.class);
                                    stripFilterBrackets();
                                    intent.putExtra("newspr", (Serializable) newsPrMap);
                                    if (reportList != null && reportList.size() > 0) {
                                        intent.putExtra("doccolumn", Tool.instance().getString(reportList.get(0).get("doccolumn")));
                                    }
                                    startActivity(intent);
                                }
                            } else {
                                // Other positions index reportList directly, which works because
                                // parseResult put the news rows at its head. Type "1" opens the
                                // detail without a read-count index, type "2" opens the report by
                                // docId, any other non-empty type does nothing, and an empty type
                                // opens the detail with its index.
                                if (reportList != null && reportList.size() > 0 && position >= 0 && position < reportList.size()) {
                                    Map<String, Object> map = reportList.get(position);
                                    String type_num = Tool.instance().getString(map.get("type"));
                                    if (!TextUtils.isEmpty(type_num)) {
                                        switch (type_num) {
                                            case "1":
                                                type = 0;
                                                break;
                                            case "2":
                                                type = 1;
                                                break;
                                        }
                                        switch (type) {
                                            case 0:
                                                openDetail(map, -1);
                                                break;

                                            case 1:
                                                openReport(map, "docId");
                                                break;
                                        }
                                    } else {
                                        openDetail(map, position);
                                    }
                                }
                            }
                        } else {//选择模式 移动分组
                            // Taps are ignored while a move request is in flight, so the checked
                            // set matches the ids already sent.
                            if (movingCollection) {
                                return;
                            }
                            if (hotReportList.size() > position && hotReportList.get(position) != null) {
                                HotReportInfo info = hotReportList.get(position);
                                if (!info.isCheck()) {
                                    info.setCheck(true);
                                } else {
                                    info.setCheck(false);
                                }
                                collectAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        } else {
            sortImage.setVisibility(View.GONE);
            pullToRefreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Runs on the main thread and acts on msg.what: 1 redraws after a load, 300 opens a store
     * page, 400 and 401 apply the read mode, -100 and -2 show errors, 500 shows the update count
     * and 600 confirms a delete.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Empty-state, remind-button and footer visibility are set from the current fields for
            // every message, before the branch on msg.what.
            if (totalResults == 0) {
                noResultLayout.setVisibility(View.VISIBLE);
            } else {
                noResultLayout.setVisibility(View.GONE);
                if (!condition.equals("") && searchSaveId != null) {
                    showRemindButton();
                }
            }
            // Fewer than 20 rows in the latest page means no further page, so the load-more footer
            // hides; a full page of 20 keeps it visible.
            if (itemCount < 20) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
            if (msg.what == 1) {
                // hotReportList is cleared and rebuilt from the whole reportList on each load,
                // since reportList already holds every page since page 1.
                if (isCollection) {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.loadmoreFinish(0);
                        pullToRefreshLayout.refreshFinish(0);
                        if (collectAdapter != null) {
                            if (hotReportList == null) {
                                hotReportList = new ArrayList<>();
                            } else {
                                hotReportList.clear();
                            }
                            // Only a page-1 load resets select mode, so a reload after a move or
                            // delete ends checking, while load-more keeps it.
                            if (isFirstPage) {
                                selectMode = false;//默认是普通模式
                                collectAdapter.setSelectMode(selectMode);
                                sortImage.setImageResource(R.mipmap.icon_sort_normal_img);
                            }
                            if (reportList != null) {
                                for (Map<String, Object> map : reportList) {
                                    if (map != null) {
                                        HotReportInfo info = new HotReportInfo();
                                        info.setCheck(false);
                                        if (!TextUtils.isEmpty(Tool.instance().getString(map.get("writeTime")))) {
                                            info.setWriteTime(Tool.instance().getString(map.get("writeTime")));
                                        }
                                        if (!TextUtils.isEmpty(Tool.instance().getString(map.get("createTime")))) {
                                            info.setCreateTime(Tool.instance().getString(map.get("createTime")));
                                        }
                                        // For type "1" the subtitle joins the non-empty values of
                                        // brokerName, originalAuthor, doccolumnDesc and
                                        // doctypeName with "\t|\t"; broker "B", empty author and
                                        // column "C" give "B\t|\tC". Type "2" uses openName, and
                                        // other types get no subtitle.
                                        if ("1".equals(Tool.instance().getString(map.get("type")))) {
                                            StringBuilder openNameBuilder = new StringBuilder();
                                            openNameBuilder.append(Tool.instance().getString(map.get("brokerName")));
                                            if (!TextUtils.isEmpty(Tool.instance().getString(map.get("originalAuthor")))) {
                                                if (!TextUtils.isEmpty(openNameBuilder)) {
                                                    openNameBuilder.append("\t|\t");
                                                }
                                                openNameBuilder.append(Tool.instance().getString(map.get("originalAuthor")));
                                            }
                                            if (!TextUtils.isEmpty(Tool.instance().getString(map.get("doccolumnDesc")))) {
                                                if (!TextUtils.isEmpty(openNameBuilder)) {
                                                    openNameBuilder.append("\t|\t");
                                                }
                                                openNameBuilder.append(Tool.instance().getString(map.get("doccolumnDesc")));
                                            }
                                            if (!TextUtils.isEmpty(Tool.instance().getString(map.get("doctypeName")))) {
                                                if (!TextUtils.isEmpty(openNameBuilder)) {
                                                    openNameBuilder.append("\t|\t");
                                                }
                                                openNameBuilder.append(Tool.instance().getString(map.get("doctypeName")));
                                            }
                                            info.setOpenName(openNameBuilder.toString());
                                        } else if ("2".equals(Tool.instance().getString(map.get("type")))) {
                                            info.setOpenName(Tool.instance().getString(map.get("openName")));
                                        }
                                        // The page count is added only after a non-empty title:
                                        // title "T" with pageNum "12" gives "T  12页".
                                        StringBuilder titleBuilder = new StringBuilder();
                                        titleBuilder.append(Tool.instance().getString(map.get("title")));
                                        if (!TextUtils.isEmpty(titleBuilder)) {
                                            if (!TextUtils.isEmpty(Tool.instance().getString(map.get("pageNum")))) {
                                                titleBuilder.append("  ");
                                                titleBuilder.append(Tool.instance().getString(map.get("pageNum")));
                                                titleBuilder.append("页");
                                            }
                                        }
                                        info.setTitle(titleBuilder.toString());
                                        info.setId(Tool.instance().getString(map.get("id")));
                                        info.setListId(Tool.instance().getString(map.get("listId")));
                                        hotReportList.add(info);
                                    }
                                }
                            }
                            // More pages exist while fewer rows are shown than totalResults. With
                            // 25 rows and totalResults 25, load-more turns off and an end-marker
                            // row is appended, so the adapter shows 26 rows.
                            boolean hasMore = hotReportList == null || hotReportList.size() < totalResults;
                            pullToRefreshLayout.setLoadable(hasMore);
                            if (!hasMore && hotReportList != null && hotReportList.size() != 0) {
                                HotReportInfo info = new HotReportInfo();
                                info.setEnd(true);
                                hotReportList.add(info);
                            }
                            collectAdapter.notifyDataSetChanged();
                        }
                        // A click record is logged after each collection redraw.
                        SubmitClicklogUtil.getInstance().recordClick(
                                CollectionFolderDetailsActivity.this.context.getApplicationContext(), 2);
                    }
                } else {
                    // Plain mode reuses the adapter and pushes in the newly parsed collections; a
                    // new adapter is created only when onResume has not built one.
                    if (reportAdapter == null) {
                        reportAdapter = new ReportListAdapter(readMode, reportList, attImageMap, summaryMap, CollectionFolderDetailsActivity.this,
                                reportAttachMap, newsList, lastSearchTime, messageHandler);
                        listView.setAdapter(reportAdapter);
                    } else {
                        reportAdapter.setNewsList(newsList);
                        reportAdapter.setReportList(reportList);
                        reportAdapter.setReportAttachMap(reportAttachMap);
                        reportAdapter.setSummaryMap(summaryMap);
                        reportAdapter.setAttImageMap(attImageMap);
                        reportAdapter.setReadMode(readMode);
                        reportAdapter.notifyDataSetChanged();// 提示数据有变化
                    }
                    // Scrolls to (page - 1) * 20 + 1, 50 pixels from the top: page 1 gives
                    // position 1, page 3 gives position 41.
                    listView.setSelectionFromTop((page - 1) * 20 + 1, 50);
                    loadingMore = false;
                }
            } else if (msg.what == 300) {
                // Opens the store listing of the named package through the market scheme.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox"));
                startActivity(goToMarket);
            } else if (msg.what == 400) {
                // Follows a read-mode menu choice; the mode is saved only when opened from the
                // home page, and msg.obj carries the label shown in the toast.
                footerLayout.setVisibility(View.VISIBLE);
                if (fromHomePage) {
                    PrefsHelper.saveReadMode(CollectionFolderDetailsActivity.this, readMode);
                }
                reportAdapter.setReadMode(readMode);
                reportAdapter.notifyDataSetChanged();// 提示数据有变化
                // 告知阅读模式更改
                Tool.instance().showTextToast(CollectionFolderDetailsActivity.this, msg.obj.toString().trim());
            } else if (msg.what == 401) {
                // Sent by onResume to reapply the saved read mode, building the adapter if none
                // exists yet.
                footerMessage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                if (fromHomePage) {
                    PrefsHelper.saveReadMode(CollectionFolderDetailsActivity.this, readMode);
                }
                if (reportAdapter == null) {
                    reportAdapter = new ReportListAdapter(readMode, reportList, attImageMap, summaryMap, CollectionFolderDetailsActivity.this, reportAttachMap, newsList, lastSearchTime, messageHandler);
                    listView.setAdapter(reportAdapter);
                } else {
                    reportAdapter.setReadMode(readMode);
                    reportAdapter.notifyDataSetChanged();// 提示数据有变化
                }
            } else if (msg.what == -100) {
                Tool.instance().showTextToast(CollectionFolderDetailsActivity.this, msg.obj.toString().trim());
            } else if (msg.what == -2) {
                // Ends a failed load-more: the spinner hides, the footer text returns and
                // scroll-end loads are allowed again.
                loadingLayout.setVisibility(View.GONE);
                footerMessage.setVisibility(View.VISIBLE);
                Tool.instance().showTextToast(CollectionFolderDetailsActivity.this, msg.obj.toString().trim());
                loadingMore = false;
            } else if (msg.what == 500) {// 刷新弹出有多少更新
                // msg.obj is the count computed in parseResult; the banner then fades out through
                // ItemAnimator with the given timings.
                newItemsAmountView.setText("更新" + msg.obj + "篇研报");
                newItemsAmountView.setVisibility(View.VISIBLE);
                fadeHelper.fadeOut(newItemsAmountView, 1000, 2000);
            } else if (msg.what == 600) {
                // A delete confirmation reloads from page 1.
                Toast.makeText(CollectionFolderDetailsActivity.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
                loadFirstPage();//刷新一次
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Nothing is sent when reportList is empty. The source folder is the listId of the first
     * reportList row, and a request whose source and target are both empty, or equal, stops with a
     * toast instead.
     */
    private void moveToFolder(String ids, String toListId) {
        if (reportList == null || reportList.size() == 0) {
            return;
        }
        String url = ApiUrls.MOVE_COLLECTION_URL;
        if (hotReportList != null) {
            StringBuilder builder = new StringBuilder();
            for (HotReportInfo info : hotReportList) {
                if (info != null) {
                    builder.append(info.getId());
                    builder.append(",");
                }
            }
            // Parameters keep their keys even when empty, giving a URL ending like
            // "ids=11,12&from=&to=7".
            url += "ids=" + ids;
            String from = "";
            if (reportList.get(0).containsKey("listId") && !TextUtils.isEmpty(Tool.instance().getString(reportList.get(0).get("listId")))) {
                from = Tool.instance().getString(reportList.get(0).get("listId"));
                url += "&from=" + from;
            } else {
                url += "&from=";
            }
            if (!TextUtils.isEmpty(toListId)) {
                url += "&to=" + toListId;
            } else {
                url += "&to=";
            }
            if ((Tool.instance().isEmpty(from) && Tool.instance().isEmpty(toListId))
                    || (!Tool.instance().isEmpty(from) && !Tool.instance().isEmpty(toListId) && toListId.equals(from))) {
                Toast.makeText(this, "相同的收藏夹", Toast.LENGTH_SHORT).show();
                return;
            }
            // Counts the ids sent: "11,12,13" gives 3.
            movedCount = ids.split(",").length;
            new MoveFolderTask(from, toListId).execute(new String[]{url});
            // Setting the flag after execute is enough, because the reply is handled on this same
            // main thread only after this method returns.
            movingCollection = true;
        }
    }

    /**
     * Page 1 makes parseResult clear reportList, and isFirstPage lets the collection redraw reset
     * select mode.
     */
    private void loadFirstPage() {
        isFirstPage = true;
        loadingMore = true;
        page = 1;
        loadData();
    }

    /**
     * The next page's rows are appended to reportList by parseResult rather than replacing it.
     */
    private void loadNextPage() {
        isFirstPage = false;
        loadingMore = true;
        page++;
        loadData();
    }

    /**
     * Adjusts local folder counts after a move, by the number of items moved. The source count
     * never goes below 0, and an empty target count becomes that number.
     */
    private void updateCollectionCounts(String fromListId, String toListId) {
        if (collectionList != null) {
            for (HotReportInfo info : collectionList) {
                if (Tool.instance().getString(info.getListId()).equals(fromListId)) {
                    //次数减去移动条数
                    String countString = Tool.instance().getString(info.getCount());
                    if (!TextUtils.isEmpty(countString)) {
                        long count = Tool.instance().getLong(countString);
                        // Count "5" with movedCount 7 becomes 0 rather than -2.
                        count = Math.max(0, count - movedCount);
                        info.setCount(Tool.instance().getString(count));
                    }
                }
                if (Tool.instance().getString(info.getListId()).equals(toListId)) {
                    //次数加上移动条数
                    String countString = Tool.instance().getString(info.getCount());
                    // Target count "3" with movedCount 2 becomes "5".
                    if (TextUtils.isEmpty(countString)) {
                        info.setCount(String.valueOf(movedCount));
                    } else {
                        long count = Tool.instance().getLong(countString);
                        info.setCount(Tool.instance().getString(count + movedCount));
                    }
                }
            }
        }
    }


    @Override
    protected void initData() {
        // Looks up the recycler, pull layout and header views and wires their listeners; the swipe
        // menu creator and click listener are field objects defined further down.
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view_users);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.my_select_list);
        recyclerView.addItemDecoration(new ListViewDecoration(context, R.drawable.divider_line_gray));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
        pullToRefreshLayout.setLoadable(true);
        // Pull-to-refresh re-enables load-more, which messageHandler turns off once every row is
        // shown, and reloads page 1; load-more asks for the next page.
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                pullToRefreshLayout.setLoadable(true);
                loadFirstPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                loadNextPage();
            }
        });
        newItemsAmountView = (TextView) findViewById(R.id.new_items_amount);
        topPanelSearch = findViewById(R.id.top_panel_search);
        homeTopPanel = findViewById(R.id.home_top_panel);
        homeTopPanel.setVisibility(View.GONE);
        topPanelSearch.setVisibility(View.VISIBLE);
        conditionView = (TextView) findViewById(R.id.mian_condition);
        backButton = (Button) findViewById(R.id.home_button_back);
        sortImage = (ImageView) findViewById(R.id.home_sort_img);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        menuButton = (Button) findViewById(R.id.btn_menu);
        speakButton = (Button) findViewById(R.id.btnSpeak);
        listModeButton = (Button) findViewById(R.id.btn_listview_showmode);
        noResultLayout = (LinearLayout) findViewById(R.id.main_noresult);
        listView = (RefreshListView) findViewById(R.id.mainlist);
        remindButton = (InfoCustomButton) findViewById(R.id.remindSecondTitle);
        searchView = findViewById(R.id.searchView);
        searchTitleEdit = (EditTextDelay) findViewById(R.id.etSearch_title);
        TextView searchIcon = (TextView) findViewById(R.id.search_icon);
        TypefaceHelper.getInstance().setTypeface(searchIcon, "iconfont.ttf");
        searchIcon.setText(getResources().getString(R.string.search01));
        // Typing in the title search restarts at page 1 with the new keyword, which loadData reads
        // in onPreExecute; isFirstPage and loadingMore are left as they were.
        searchTitleEdit.setOnTextChangerListener(new EditTextDelay.onTextChangerListener() {
            @Override
            public void onTextChanger(String s) {
                page = 1;
                loadData();
            }
        });
    }

    /**
     * Listens for "action_detail" broadcasts, which readReceiver matches against the row last
     * opened.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("action_detail");
        registerReceiver(readReceiver, filter);
    }

    /**
     * When the broadcast docId equals currentObjId and currentIndex is a valid reportList index,
     * that row's READ_LOG rises by one: empty becomes "1", "2" becomes "3". Rows opened with index
     * -1 are never updated.
     */
    private BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String docId = intent.getStringExtra("docId");
            if (reportList != null && currentIndex >= 0 && currentIndex < reportList.size()
                    && !TextUtils.isEmpty(currentObjId) && currentObjId.equals(docId)) {
                int readCount = TextUtils.isEmpty(Tool.instance().getString(reportList.get(currentIndex).get("READ_LOG")))
                        ? 0
                        : Integer.parseInt(Tool.instance().getString(reportList.get(currentIndex).get("READ_LOG")));
                readCount += 1;
                reportList.get(currentIndex).put("READ_LOG", String.valueOf(readCount));
                if (reportAdapter != null) {
                    reportAdapter.setReportList(reportList);
                    reportAdapter.notifyDataSetChanged();// 提示数据有变化
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Only a standalone activity, not one hosted in a parent, is passed to ExitApplication
        // before the receiver is unregistered.
        if (getParent() == null) {
            ExitApplication.getInstance().exit(this);
        }
        if (readReceiver != null) {
            unregisterReceiver(readReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Read-mode entries set readMode, refresh the check images and post message 400 with the
        // matching readModeArr label; language entries send a request with suffix 0, 1 or 2.
        // Whatever was tapped, an open popup is dismissed afterwards.
        switch (v.getId()) {
            case R.id.remindSecondTitle:// 点击提醒按钮
                Intent remindActivity = new Intent(this, RemindActivity.class);
                remindActivity.putExtra("searchId", searchSaveId);
                startActivity(remindActivity);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.streamline:
                readMode = 0;
                updateReadModeImages();
                sendMessage(400, getResources().getStringArray(R.array.readModeArr)[0]);
                break;
            case R.id.abstractView:
                readMode = 1;
                updateReadModeImages();
                sendMessage(400, getResources().getStringArray(R.array.readModeArr)[1]);
                break;
            case R.id.imgText:
                readMode = 2;
                updateReadModeImages();
                sendMessage(400, getResources().getStringArray(R.array.readModeArr)[2]);
                break;
            case R.id.allReport:
                new SearchLangTask().execute(new String[]{ApiUrls.SEARCH_LANG_URL + "0"});
                break;
            case R.id.chinaReport:
                new SearchLangTask().execute(new String[]{ApiUrls.SEARCH_LANG_URL + "1"});
                break;
            case R.id.englistReport:
                new SearchLangTask().execute(new String[]{ApiUrls.SEARCH_LANG_URL + "2"});
                break;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Sends the language choice on a background thread, then on the main thread marks the chosen
     * language from the "searchlang" field of the reply. A null reply shows the generic error
     * toast, and a reply without that field changes nothing.
     */
    private class SearchLangTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return request((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        protected String request(String... params) {
            String result = null;
            try {
                result = ApiUrls.request(CollectionFolderDetailsActivity.this, params[0], null, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.has("searchlang")) {
                        int searchlang = json.getInt("searchlang");
                        updateModelImages(searchlang);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(CollectionFolderDetailsActivity.this,
                        CollectionFolderDetailsActivity.this.getResources().getString(R.string.error1), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends a delete URL built by the swipe menu. When ret is 1 it reloads page 1, and the
     * server's message is shown for any ret. If that message is missing, the JSON error reaches
     * the catch and the failure toast appears even though a reload has already started.
     */
    private class DeleteCollectionTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return request((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        protected String request(String... params) {
            String result = null;
            try {
                result = ApiUrls.request(CollectionFolderDetailsActivity.this, params[0], null, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    if (json.has("ret")) {
                        int ret = json.getInt("ret");
                        if (ret == 1) {
                            loadFirstPage();
                        }
                        String message = json.getString("message");
                        Toast.makeText(CollectionFolderDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CollectionFolderDetailsActivity.this,
                            getString(R.string.error1), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(CollectionFolderDetailsActivity.this,
                        "删除失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(CollectionFolderDetailsActivity.this,
                        "删除失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    //移动到文件夹
    private class MoveFolderTask extends AsyncTask {//移动的动作

        /**
         * Source and target folder ids of this move, kept so updateCollectionCounts can adjust the
         * local counts once the server accepts it.
         */
        private String fromListId;
        private String toListId;

        @Override
        protected Object doInBackground(Object[] objects) {
            return request((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        public MoveFolderTask(String fromListId, String toListId) {
            this.fromListId = fromListId;
            this.toListId = toListId;
        }

        protected String request(String... params) {
            String result = null;
            try {
                result = ApiUrls.request(CollectionFolderDetailsActivity.this, params[0], null, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            super.onPostExecute(result);
            // The flag is cleared first, so checking works again whatever the outcome, including a
            // null reply or unreadable JSON.
            movingCollection = false;
            try {
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    if (json.has("ret")) {
                        int ret = json.getInt("ret");
                        // On ret 1 the list reloads from page 1 and the folder counts shift by
                        // movedCount; any other ret only shows the server message.
                        if (ret == 1) {
                            loadFirstPage();
                            updateCollectionCounts(fromListId, toListId);
                        }
                        String message = json.getString("message");
                        Toast.makeText(CollectionFolderDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CollectionFolderDetailsActivity.this,
                            getString(R.string.error1), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(CollectionFolderDetailsActivity.this,
                        "移动失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(CollectionFolderDetailsActivity.this,
                        "移动失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home;
    }

    private PopupWindow popupWindow;
    private ModelSelectView streamlineModelView;
    private ModelSelectView abstractModelView;
    private ModelSelectView imgTextModelView;
    private ModelSelectView allReportModelView;
    private ModelSelectView chinaReportModelView;
    private ModelSelectView englishReportModelView;
    private EditTextDelay searchTitleEdit;
    private View searchView;

    /**
     * Reads the start extras and sets up the headers, list listeners and footer. DEFAULTJSON is
     * parsed at once with fromRemind true, so no update banner is posted for it. Without a parent,
     * the home top panel, back button and sort icon are wired; under a parent named
     * SearchActivity, the search panel shows and the title search hides.
     */
    @Override
    protected void initViews() {
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        // page and itemCount start at 1 and 0, so a scroll-end before any rows arrive takes the
        // last-page branch.
        page = 1;
        itemCount = 0;
        baseUrl = ApiUrls.LIST_URL;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromNotification = extras.getBoolean("NOTIFICATION", false);
            notificationUri = extras.getString("NOTIFICATION_URI", null);
            Object objCondition = extras.get("condition");
            if (objCondition != null) {
                condition = objCondition.toString();
            }
            searchSaveId = extras.getString("searchSaveId");
            ifid = extras.getString("ifid");
            isCollection = extras.getBoolean("isCollection", false);
            if (isCollection) {
                searchView.setVisibility(View.GONE);
            } else {
                searchView.setVisibility(View.VISIBLE);
            }
            String urlString = extras.getString("url");
            if (!"".equals(urlString) && urlString != null)
                baseUrl = urlString;
            Object objDefault = extras.get("DEFAULTJSON");
            if (objDefault != null) {
                String jsonStringDefault = objDefault.toString();
                if (!"".equals(jsonStringDefault))
                    parseResult(jsonStringDefault, true);
            }
            // Only the presence of HOMEPAGE matters; its value is never read.
            if (extras.get("HOMEPAGE") != null) {
                fromHomePage = true;
            }
        }
        preferences = getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
        // The detail-opened flag starts false so onResume applies the read mode; openDetail sets
        // it to true.
        preferences.edit().putBoolean(PrefsHelper.KEY_DETAIL_OPENED, false).apply();
        fadeHelper = new ItemAnimator();
        if (getParent() == null) {
            homeTopPanel.setVisibility(View.VISIBLE);
            topPanelSearch.setVisibility(View.GONE);
            conditionView.setText(condition);
            backButton.setTypeface(iconFont);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RESULT_OK is set only when no page load is running; either way the activity
                    // finishes with a slide-out.
                    if (!loadingMore) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            });
            sortImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sort icon works in two steps: the first tap enters select mode with all
                    // checks cleared, provided there are rows and another folder to move to; the
                    // next tap collects the checked ids and shows the folder picker.
                    if (hotReportList == null || hotReportList.size() == 0) {//没有数据不给点
                        return;
                    }
                    if (!selectMode) {//进入编辑模式
                        if (collectionList == null || collectionList.size() == 0) {
                            showToast2("目前仅有当前收藏夹，无其他收藏夹");
                            return;
                        }
                        selectMode = true;
                        sortImage.setImageResource(R.mipmap.icon_sort_sort_img);
                        for (HotReportInfo info : hotReportList) {
                            if (info != null) {
                                info.setCheck(false);
                            }
                        }
                        collectAdapter.setSelectMode(selectMode);
                    } else {//点击保存按钮 保存按钮
                        if (collectionList != null) {
                            SinglePicker<HotReportInfo> picker = new SinglePicker<>(CollectionFolderDetailsActivity.this, collectionList);
                            picker.setSubmitText("保存");
                            picker.setSubmitTextColor(getResources().getColor(R.color.color_d0021b));
                            picker.setCancelTextColor(getResources().getColor(R.color.color_9b9b9b));
                            picker.setDividerVisible(false);
                            picker.setCanceledOnTouchOutside(false);//多余地方不能点击dismiss
                            picker.setSelectedIndex(0);
                            picker.setCycleDisable(true);
                            picker.setTextColor(CollectionFolderDetailsActivity.this.getResources().getColor(R.color.color_d0021b));
                            // Checked ids are joined with commas and the trailing comma is cut:
                            // ids 11 and 12 give "11,12".
                            StringBuilder builder = new StringBuilder();
                            for (HotReportInfo info : hotReportList) {
                                if (info != null && info.isCheck()) {
                                    builder.append(info.getId());
                                    builder.append(",");
                                }
                            }
                            if (!TextUtils.isEmpty(builder) && builder.toString().endsWith(",")) {//去掉最后一个逗号
                                pendingIds = builder.toString().substring(0, builder.length() - 1);
                            }
                            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<HotReportInfo>() {
                                @Override
                                public void onItemPicked(int index, HotReportInfo item) {
                                    moveToFolder(pendingIds, item.getListId());
                                }
                            });
                            // Closing the picker empties pendingIds, so a later tap with nothing
                            // checked finds it empty and shows no picker.
                            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    pendingIds = "";
                                }
                            });
                            // The picker opens only when at least one row is checked; select mode
                            // stays on until a page-1 load resets it.
                            if (!TextUtils.isEmpty(pendingIds) && !",".equals(pendingIds)) {//有数据
                                picker.show();
                            }
                        }
                    }
                }
            });
        } else if ("SearchActivity".equals(getParent().getLocalClassName())) {
            homeTopPanel.setVisibility(View.GONE);
            topPanelSearch.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
        }

        noResultLayout.setVisibility(View.GONE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer taps are skipped by their "footer" tag. Positions run one ahead of the
                // data: with a newsList of size 4, positions 1 to 3 open news rows 0 to 2 and
                // position 4 opens the more entry's OriginalActivity. Higher positions index
                // reportList at position - 1, whose head holds the same news rows.
                if (!view.getTag().toString().equals("footer")) {
                    int type = -1;
                    if (newsList != null && newsList.size() > 0 && position <= newsList.size()) {
                        if (position < newsList.size()) {
                            Map<String, Object> map = newsList.get(position - 1);
                            openReport(map, "id");
                        } else if (position == newsList.size()) {
                            Intent intent = new Intent(CollectionFolderDetailsActivity.this, OriginalActivity.class);
                            stripFilterBrackets();
                            intent.putExtra("newspr", (Serializable) newsPrMap);
                            if (reportList != null && reportList.size() > 0) {
                                intent.putExtra("doccolumn", Tool.instance().getString(reportList.get(0).get("doccolumn")));
                            }
                            startActivity(intent);
                        }
                    } else {
                        if (reportList != null && reportList.size() > 0 && position - 1 >= 0 && position - 1 < reportList.size()) {
                            Map<String, Object> map = reportList.get(position - 1);
                            String type_num = Tool.instance().getString(map.get("type"));
                            if (!TextUtils.isEmpty(type_num)) {
                                switch (type_num) {
                                    case "1":
                                        type = 0;
                                        break;
                                    case "2":
                                        type = 1;
                                        break;
                                }
                                switch (type) {
                                    case 0:
                                        openDetail(map, -1);
                                        break;

                                    case 1:
                                        openReport(map, "docId");
                                        break;
                                }
                            } else {
                                // An empty type passes the row's index, so the read receiver can
                                // raise that row's count after the detail closes.
                                openDetail(map, position - 1);
                            }
                        }
                    }
                }
            }
        });
        // Pull refresh and auto refresh both reload page 1.
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onAutoRefresh() {
                loadFirstPage();
            }

            @Override
            public void OnScrollToEnd() {
                // Loads the next page only when the last page was full (20 rows). Example:
                // itemCount 20 requests page + 1. itemCount 7 with
                // total 7 shows the last-page toast.
                if (itemCount > 0 && !loadingMore) {
                    if (itemCount >= 20) {// 自动「加载更多」
                        page += 1;
                        loadingMore = true;
                        footerMessage.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadData();
                    } else {
                        if (itemCount >= totalResults && !isFirstPage) {
                            // 加载到底
                            if (footerLayout != null) {
                                footerLayout.setVisibility(View.GONE);
                            }
                            Tool.instance().showTextToast(CollectionFolderDetailsActivity.this, R.string.alreadylastPage);
                        }
                    }
                    // The first scroll-end after a page-1 load only clears isFirstPage, so with 7
                    // of 7 rows the last-page toast appears from the second scroll-end on.
                    if (isFirstPage) {
                        isFirstPage = false;
                    }
                } else {
                    // With no rows in the latest page, or a load still running, the flag resets
                    // and the last-page toast shows.
                    isFirstPage = true;
                    Tool.instance().showTextToast(CollectionFolderDetailsActivity.this, R.string.alreadylastPage);
                }
            }
        });

        // The footer must exist before it is hidden here and before messageHandler sets its
        // visibility.
        initFooter();
        footerLayout.setVisibility(View.GONE);

        // The last search time is fetched only for a saved search; ReportListAdapter receives it
        // when it is built.
        if (searchSaveId != null) {
            loadLastSearchTime(searchSaveId);
        }


        // A notification start is routed by the JSON in NOTIFICATION_URI: NOTE_TYPE "PUSH_DOWN",
        // in any letter case, opens ReportPushActivity, and other types open the intent Tool
        // builds; parse errors are only logged.
        if (fromNotification) {
            if (notificationUri != null) {
                try {
                    Map<String, Object> maps = JsonConvertor.getMap(notificationUri);
                    if (Tool.instance().getString(maps.get("NOTE_TYPE")).equalsIgnoreCase("PUSH_DOWN")) {
                        Intent loadFile = new Intent(this, ReportPushActivity.class);
                        loadFile.putExtra("REPORTPUSH", true);
                        startActivity(loadFile);
                    } else {
                        Intent intent = Tool.instance().getNotificationIntent(maps);
                        if (intent != null)
                            startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the swiped row: its id and listId are read from reportList at the swiped position.
     * The menu closes first, then DeleteCollectionTask sends the request.
     */
    private OnSwipeMenuItemClickListener swipeItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int position, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            String url = ApiUrls.DELETE_COLLECTION_URL + "ids=" + reportList.get(position).get("id");
            if (reportList.get(position).containsKey("listId") && !TextUtils.isEmpty("" + reportList.get(position).get("listId"))) {
                url += "&listid=" + reportList.get(position).get("listId");
            } else {
                url += "&listid=";
            }
            new DeleteCollectionTask().execute(new String[]{url});
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Only view type 13 gets a right-side delete item, as wide as the item_height
            // dimension and full height.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            if (viewType == 13) {// 添加右侧的删除菜单
                Context menuContext = CollectionFolderDetailsActivity.this.context;
                SwipeMenuItem deleteItem = new SwipeMenuItem(menuContext)
                        .setBackgroundColor(menuContext.getResources().getColor(R.color.red_backgroud_v2))
                        .setTextColor(menuContext.getResources().getColor(R.color.white_font1_v2))
                        .setText(getString(com.obdenix.brokermarkclient.R.string.btn_del))
                        .setWidth(width)
                        .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * Builds an OriginalBean from the row's dtime, author, title and attach_type, with the
     * document id read under the given key ("id" for news rows, "docId" for type-2 rows), and
     * starts OriginalDetailActivity. The slide animation goes to the parent activity when there is
     * one.
     */
    private void openReport(Map<String, Object> map, String key) {
        OriginalBean bean = new OriginalBean();
        bean.setDtime(Tool.instance().getString(map.get("dtime")));
        bean.setAuthor(Tool.instance().getString(map.get("author")));
        bean.setTitle(Tool.instance().getString(map.get("title")));
        bean.setAttach_type(Tool.instance().getString(map.get("attach_type")));
        bean.docId = Tool.instance().getString(map.get(key));
        Intent intent = new Intent(this, OriginalDetailActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
        if (getParent() != null) {
            getParent().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    /**
     * The row id is the first non-empty of OBJID, docId and id; if none is set, currentObjId keeps
     * its previous value. index goes to currentIndex for the read receiver, and the detail-opened
     * flag makes the next onResume skip reapplying the read mode.
     */
    private void openDetail(Map<String, Object> map, int index) {
        if (!"".equals(Tool.instance().getString(map.get("OBJID")))) {
            currentObjId = map.get("OBJID").toString();
        } else if (!"".equals(Tool.instance().getString(map.get("docId")))) {
            currentObjId = map.get("docId").toString();
        } else if (!"".equals(Tool.instance().getString(map.get("id")))) {
            currentObjId = map.get("id").toString();
        }
        currentIndex = index;
        preferences.edit().putBoolean(PrefsHelper.KEY_DETAIL_OPENED, true).apply();
        openReport(currentObjId);
    }

    // 去掉筛选条件中的括号和引号
    private void stripFilterBrackets() {
        // Removes square brackets and double quotes from the searches, cjtypes, doccolumns and
        // sources values in newsPrMap, in place: ["a","b"] becomes a,b. An empty doccolumns takes
        // the first report's doccolumn instead. Values already stripped pass through unchanged.
        String str = Tool.instance().getString(newsPrMap.get("searches"));
        if (!str.equals("")) {
            str = str.replace("[", "");
            str = str.replace("]", "");
            str = str.replaceAll("\"", "");
            newsPrMap.put("searches", str);
        }
        str = Tool.instance().getString(newsPrMap.get("cjtypes"));
        if (!str.equals("")) {
            str = str.replace("[", "");
            str = str.replace("]", "");
            str = str.replaceAll("\"", "");
            newsPrMap.put("cjtypes", str);
        }
        str = Tool.instance().getString(newsPrMap.get("doccolumns"));
        if (!str.equals("")) {
            str = str.replace("[", "");
            str = str.replace("]", "");
            str = str.replaceAll("\"", "");
            newsPrMap.put("doccolumns", str);
        } else {
            if (reportList != null && reportList.size() > 0) {
                newsPrMap.put("doccolumns", Tool.instance().getString(reportList.get(0).get("doccolumn")));
            }
        }
        str = Tool.instance().getString(newsPrMap.get("sources"));
        if (!str.equals("")) {
            str = str.replace("[", "");
            str = str.replace("]", "");
            str = str.replaceAll("\"", "");
            newsPrMap.put("sources", str);
        }
    }

    /**
     * Clicks on the remind button reach this activity's onClick, which opens RemindActivity.
     */
    private void showRemindButton() {
        remindButton.setVisibility(View.VISIBLE);
        remindButton.getTextTitle().setText(R.string.showRemindInfo);
        remindButton.getTextTitle().setTextColor(getResources().getColor(R.color.black));
        remindButton.getImage().setImageResource(R.drawable.icon_info);
        remindButton.getTextContent().setVisibility(View.GONE);
        remindButton.getImage().setVisibility(View.VISIBLE);
        remindButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // readMode comes from preferences on every resume, defaulting to 0. When no detail was
        // opened, an existing adapter gets message 401; otherwise the adapter is created here with
        // whatever data is loaded so far.
        readMode = preferences.getInt(PrefsHelper.KEY_READ_MODE, 0);
        if (!preferences.getBoolean(PrefsHelper.KEY_DETAIL_OPENED, false)) {
            if (reportAdapter != null) {
                sendMessage(401, getResources().getStringArray(R.array.readModeArr)[readMode]);
            } else {
                reportAdapter = new ReportListAdapter(readMode, reportList, attImageMap, summaryMap, CollectionFolderDetailsActivity.this,
                        reportAttachMap, newsList, lastSearchTime, messageHandler);
                listView.setAdapter(reportAdapter);
            }
        }
        if (firstResume) {
            firstResume = false;
            // Starts the list's auto refresh once, on the first resume only.
            listView.autoRefresh();
        }
    }

    /**
     * Fetches on a plain thread; a null reply or any exception leaves lastSearchTime as it was.
     * The adapter gets the value only if it is built after the thread finishes.
     */
    private void loadLastSearchTime(final String sid) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String lastUrl = ApiUrls.LAST_SEARCH_TIME_URL + sid;
                    String lastJsonResult = ApiUrls.request(CollectionFolderDetailsActivity.this, lastUrl,
                            null, false);
                    if (lastJsonResult != null) {
                        Map<String, Object> mapRemind = JsonConvertor.getMap(lastJsonResult);
                        if (mapRemind != null) {
                            lastSearchTime = (String) mapRemind.get("lastSearchTime");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Each call starts a new background task; the URL reads page, baseUrl and ifid when the
     * request runs, so callers set page first.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadData() {
        new AsyncTask() {
            String keyword = "";

            @Override
            protected Object doInBackground(Object[] objects) {
                return request((String[]) objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                handleResult((String) o);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The keyword is read on the main thread before the background request starts.
                keyword = searchTitleEdit.getText().toString();
            }

            protected String request(String... params) {
                String resultString = "";
                try {
                    // Keyword "a b" on page 2 gives baseUrl followed by "&page=2&search=a%20b",
                    // plus "&ifid=" and its value when ifid is set.
                    String url = baseUrl + "&page=" + page + "&search=" + Uri.encode(keyword);
                    if (ifid != null)
                        url += "&ifid=" + ifid;
                    resultString = ApiUrls.request(CollectionFolderDetailsActivity.this, url, null, false);
                } catch (SocketTimeoutException e) {
                    // Failures post -100 from the background thread and return an empty string.
                    sendMessage(-100, "连接超时");
                    e.getStackTrace();
                } catch (Exception e) {
                    sendMessage(-100, "刷新数据异常");
                    e.getStackTrace();
                }
                return resultString;
            }

            protected void handleResult(String result) {
                if (result != null) {
                    try {
                        // Session checks run on the same reply, and home-page JSON is saved only
                        // while the session is valid.
                        parseResult(result, false);
                        if (fromHomePage) {
                            Map<String, Object> jsonMap = JsonConvertor.getMap(result);
                            if (jsonMap != null) {
                                int checkSession = Tool.instance().getInt(jsonMap.get("check_session_status"), -1);
                                String message = Tool.instance().getString(jsonMap.get("message"));
                                if (!HttpReqBaseApi.isSessionOut(checkSession, message)) {
                                    PrefsHelper.saveHomePageJson(CollectionFolderDetailsActivity.this, result);
                                }
                            }
                        }
                        // The what-1 message is queued behind this method, so the redraw sees the
                        // fields parseResult just set.
                        sendMessage(1, (String) null);
                    } catch (Exception e) {
                        sendMessage(-100, "刷新数据异常");
                        e.getStackTrace();
                    }
                }
                // Runs for every reply, null included: the refresh ends, the spinner hides and
                // loads are allowed again.
                listView.onRefreshComplete();
                loadingLayout.setVisibility(View.GONE);
                footerMessage.setVisibility(View.VISIBLE);
                loadingMore = false;
            }
        }.execute(new String[0]);
    }

    /**
     * The "footer" tag lets the list click listener skip the footer row.
     */
    private void initFooter() {// 初始化list底部view:显示加载更多
        footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerMessage = (TextView) footerLayout.findViewById(R.id.tv_msg);// 加载更多
        loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.loading);// loading动画
        listView.addFooterView(footerLayout);
    }

    /**
     * messageHandler belongs to the main thread, so messages sent from background code are handled
     * there.
     */
    private void sendMessage(int i, String obj) {
        Message msg = new Message();
        msg.what = i;
        msg.obj = obj;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// 语音搜索
                // The first recognized phrase opens SearchActivity as searchStr.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("searchStr", text.get(0));
                    startActivity(intent);
                }
                break;
            case 2:// 提醒
                // Clears the empty state and reloads the list.
                noResultLayout.setVisibility(View.GONE);
                listView.autoRefresh();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void parseResult(String result, boolean fromRemind) {
        // A null map or a session-out reply returns before any field changes.
        Map<String, Object> resultMap = JsonConvertor.getMap(result);
        if (resultMap == null)
            return;
        int checkSession = Tool.instance().getInt(resultMap.get("check_session_status"), -1);
        String message = Tool.instance().getString(resultMap.get("message"));
        if (HttpReqBaseApi.isSessionOut(checkSession, message)) {
            return;
        }

        List<Map<String, Object>> list = JsonConvertor.getList(result, "reports");
        // newsList and newsPrMap are replaced from every reply, whatever the page.
        newsList = JsonConvertor.getList(result, "news");
        newsPrMap = JsonConvertor.getMapInMap(result, "news_pr");
        // In collection mode reportList is cleared only on page 1, so later pages append and the
        // list grows across loads. Other modes append the page's list as well.
        if (reportList == null) {
            reportList = new ArrayList<>();
        } else if (page == 1) {
            reportList.clear();
        }
        // Only rows with a "title" key and non-empty title text are kept in collection mode.
        if (isCollection) {// 收藏夹只保留有标题的条目
            for (Map<String, Object> map : list) {
                if (map.containsKey("title") && !TextUtils.isEmpty(String.valueOf(map.get("title")))) {
                    reportList.add(map);
                }
            }
        } else if (list != null) {
            reportList.addAll(list);
        }

        // The more entry is appended to newsList itself, then the whole newsList goes to the head
        // of reportList: 3 news rows make 4 head rows, the last titled "查看更多".
        if (newsList != null && newsList.size() > 0) {
            Map<String, Object> newsMap = new HashMap<>();
            newsMap.put("title", "查看更多");
            newsMap.put("imagePic", "false");
            newsList.add(newsMap);
            reportList.addAll(0, newsList);
        }
        // 添加summary表
        summaryMap = JsonConvertor.getMapInMap(result, "summaryMap");
        attImageMap = JsonConvertor.getMapInMapInMap(result, "attImageMap");
        reportAttachMap = JsonConvertor.searchJsonConvertor(result, "reportAttachMap");

        // A total going from 120 to 123 gives countAdded 3, posted as message 500 only when a
        // previous total exists, the change is positive, the reply is not DEFAULTJSON and the
        // screen came from the home page.
        int oldTotalResults = totalResults;
        Map<String, Object> resultsMap = JsonConvertor.getMapInMap(result, "pagedresult");
        totalResults = (Integer) resultsMap.get("totalResults");
        int countAdded = totalResults - oldTotalResults;
        // 向首页传递列表更新数量
        if (oldTotalResults >= 0 && countAdded > 0) {
            if (!fromRemind && fromHomePage) {
                Message msg = new Message();
                msg.obj = countAdded;
                msg.what = 500;
                messageHandler.sendMessage(msg);
            }
        }
        // itemCount counts the page's report rows before title filtering, with news rows excluded.
        if (list != null) {
            itemCount = list.size();
        }
    }

    @Override
    protected void onPause() {
        // The update-count banner is hidden whenever the screen leaves the foreground.
        newItemsAmountView.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Shows the check image of the current read mode's entry and hides the other two; a mode
     * outside 0 to 2 leaves them as they were.
     */
    private void updateReadModeImages() {
        if (readMode == 0) {
            streamlineModelView.getModelImg().setVisibility(View.VISIBLE);
            abstractModelView.getModelImg().setVisibility(View.GONE);
            imgTextModelView.getModelImg().setVisibility(View.GONE);
        } else if (readMode == 1) {
            abstractModelView.getModelImg().setVisibility(View.VISIBLE);
            streamlineModelView.getModelImg().setVisibility(View.GONE);
            imgTextModelView.getModelImg().setVisibility(View.GONE);
        } else if (readMode == 2) {
            imgTextModelView.getModelImg().setVisibility(View.VISIBLE);
            streamlineModelView.getModelImg().setVisibility(View.GONE);
            abstractModelView.getModelImg().setVisibility(View.GONE);
        }
    }

    /**
     * All three language marks are hidden first, then the one for type 0, 1 or 2 is shown; any
     * other value leaves all hidden.
     */
    private void updateModelImages(int type) {
        allReportModelView.getModelImg().setVisibility(View.GONE);
        chinaReportModelView.getModelImg().setVisibility(View.GONE);
        englishReportModelView.getModelImg().setVisibility(View.GONE);
        if (type == 0) {
            allReportModelView.getModelImg().setVisibility(View.VISIBLE);//全部
        } else if (type == 1) {
            chinaReportModelView.getModelImg().setVisibility(View.VISIBLE);
        } else if (type == 2) {
            englishReportModelView.getModelImg().setVisibility(View.VISIBLE);
        }
    }
}
