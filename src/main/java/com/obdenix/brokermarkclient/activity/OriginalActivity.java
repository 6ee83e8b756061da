/*
 * Shows a paged list of published articles fetched over HTTP: either the user's own publications
 * (isMines, find-news endpoint) or a general list (news-list endpoint). The user can search,
 * refresh, page, open, delete and publish entries. Intent extras read in initListViews and
 * setupTitleAndLoad fix the mode and filters. loadData builds each request from those extras plus
 * the mutable page, searchText and choiceOpenId state, and newsListHandler merges the response
 * into beanList and hands it to the adapter of the visible list. Child screens are started for
 * results, and matching result codes reload page 1; a startup request fills GlobalCache with
 * open-id entries that joinOpenIds reads.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.Pr;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishPOJOResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishResult;
import com.obdenix.brokermarkclient.data.model.myself.PublishInfoResult;
import com.obdenix.brokermarkclient.data.respository.impl.MyMessageRepositoryImpl;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.AppData;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mymessage.MyMessagePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.group.adapter.OriginalAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingSummaryActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingSummaryAuthorityHandleActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.publish.TextPublishActivity;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.utils.GlobalCache;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.widget.RefreshSwipeMenuListView.SwipeMenu;
import com.obdenix.brokermarkclientv2.widget.RefreshSwipeMenuListView.SwipeMenuCreator;
import com.obdenix.brokermarkclientv2.widget.RefreshSwipeMenuListView.SwipeMenuItem;
import com.obdenix.brokermarkclientv2.widget.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides loading the list, receives presenter callbacks (only onResultReceived acts) and row
 * actions from both adapters through onItemAction.
 */
public class OriginalActivity extends SwipeBaseActivity implements MyMessagePresenter.PublishMessageView,
        OriginalAdapter.OnItemActionListener {

    private MaterialSearchView searchView;
    /**
     * The activity itself, cast back to Activity for HttpRequestTask and used as the toast
     * context.
     */
    private Context context4 = this;
    /**
     * Two lists in one layout: newsListHandler shows exactly one of them, chosen by isMines.
     */
    private RefreshListView subscribeList, minesList;
    private OriginalAdapter subscribeAdapter;
    private OriginalAdapter minesAdapter;
    /**
     * Holds every loaded page in adapter order; onItemAction indexes it by row position, so it
     * must stay in step with what the adapter shows.
     */
    private List<OriginalBean> beanList;
    /**
     * 1-based page counter shared by both lists: search, pull-to-refresh and matching activity
     * results reset it to 1, and load-more listeners increment it before requesting.
     */
    private int page = 1;
    /**
     * Filter map from the "newspr" extra; when non-null, addExtraParams copies its non-empty
     * values into every request.
     */
    private Map<String, Object> newsPrMap;
    private String lookType;
    /**
     * Selects the endpoint, the visible list, the toolbar menu and the adapter, and gates onClick,
     * which ignores every click while false.
     */
    private boolean isMines;
    private TextView noResultView;
    private boolean isSubscribeData;
    /**
     * Sent as "dayoff" only when non-zero; the extra defaults to 0.
     */
    private int dayOff;
    private String openId;
    private PopupWindow publishPopup;
    private TextView lookOpenPublishView;
    private MyMessagePresenter presenter;
    /**
     * Appended with three titles on every toggleOpenIdMode call; onClick clears it before toggling
     * so it does not keep growing.
     */
    private List<String> menuTitles = new ArrayList<>();
    /**
     * When true, loadData adds an "openIds" parameter built by joinOpenIds from GlobalCache.
     */
    private boolean choiceOpenId = false;
    private boolean isMeetingUser = false;
    /**
     * Empty means no "search" parameter from the search box; a non-empty value overrides any
     * "search" taken from newsPrMap.
     */
    private String searchText = "";
    /**
     * For view type 100 with an empty menu, adds an edit item and then a delete item, each 200
     * wide; the size check stops a reused menu from gaining duplicates. For any other view type,
     * it strips existing items.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            if (menu.getViewType() == 100 && menu.getMenuItems().size() == 0) {
                SwipeMenuItem editItem = new SwipeMenuItem(OriginalActivity.this);
                editItem.setBackground(R.color.gray);
                editItem.setWidth(200);
                editItem.setTitle("编辑");
                editItem.setTitleSize(18);
                editItem.setTitleColor(OriginalActivity.this.getResources()
                        .getColor(R.color.white_font1_v2));
                menu.addMenuItem(editItem);
                SwipeMenuItem delItem = new SwipeMenuItem(OriginalActivity.this);
                delItem.setBackground(R.color.red_backgroud_v2);
                delItem.setWidth(200);
                delItem.setTitle("删除");
                delItem.setTitleSize(18);
                delItem.setTitleColor(OriginalActivity.this.getResources()
                        .getColor(R.color.white_font1_v2));
                menu.addMenuItem(delItem);
            } else {
                if (menu.getMenuItems().size() > 0) {
                    // Removes from the last index down, so each removal does not shift the indexes
                    // still to be visited.
                    for (int i = menu.getMenuItems().size() - 1; i >= 0; i--) {
                        menu.removeMenuItem(menu.getMenuItems().get(i));
                    }
                }
            }
        }
    };
    /**
     * Set by loadData when a stock-code filter is sent. Cleared by newsListHandler when that
     * filtered page comes back empty, which triggers one retry without the filter.
     */
    private boolean hasStockCode = false;
    @SuppressLint("HandlerLeak")
    private Handler newsListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 18);
            if (isMines) {
                subscribeList.setVisibility(View.GONE);
                minesList.setVisibility(View.VISIBLE);
                minesList.onLoadComplete();
                minesList.onRefreshComplete();

            } else {
                minesList.setVisibility(View.GONE);
                subscribeList.setVisibility(View.VISIBLE);
                subscribeList.onLoadComplete();
                subscribeList.onRefreshComplete();
            }
            // Lazily fills the shared prefix list from ApplicationParams the first time any
            // response arrives with it empty.
            if (AppData.prefixList == null || AppData.prefixList.size() == 0) {
                AppData.prefixList = JsonConvertor.getList(ApplicationParams.getPrefixlistData(), "prefixlist");
            }

            if (msg.what == MessageCodes.SUCCESS.intValue()) {
                Map<String, Object> commentNewsMap = new HashMap<>();
                String newList = null;
                String prStr = null;
                try {
                    // "news" defaults to an empty JSON array and "pr" to null when the keys are
                    // absent; a parse failure leaves the values that had not yet been read at
                    // their initial values.
                    newList = new JSONObject(msg.obj.toString()).optString("news", "[]");
                    commentNewsMap = JsonConvertor.getMapInMap(msg.obj.toString(), "commentNewsMap");
                    prStr = new JSONObject(msg.obj.toString()).optString("pr", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<OriginalBean> beans = JsonConvertor.jsonToList(newList, OriginalBean.class);
                Pr pr = JsonConvertor.getObject(prStr, Pr.class);
                if (beanList == null) {
                    beanList = new ArrayList<>();
                }
                Map<String, Object> newsMap = new HashMap<>();
                // A page-1 response replaces the accumulated list instead of appending to it.
                if (page == 1) {
                    beanList.clear();
                    newsMap.clear();
                }
                // Load-more stays enabled while the current page, as a string, differs from pr's
                // total page. Example: page 2 with total "5" keeps it enabled; page 5 with total
                // "5", or a response without pr or total, disables it and shows the end footer.
                if (pr != null && !String.valueOf(page).equals(pr.getTotalPage()) && pr.getTotalPage() != null) {
                    if (isMines) {
                        minesList.setLoadEnable(true);
                        minesList.setLoadFull(false);
                    } else {
                        subscribeList.setLoadEnable(true);
                        subscribeList.setLoadFull(false);
                    }
                } else {
                    if (isMines) {
                        minesList.setLoadEnable(false);
                        minesList.setLoadFull(true);
                        minesList.setFooterView();
                    } else {
                        subscribeList.setLoadEnable(false);
                        subscribeList.setLoadFull(true);
                        subscribeList.setFooterView();
                    }
                }
                beanList.addAll(beans);
                // The empty-state view is suppressed while a stock filter is active, since an
                // empty stock-filtered result is retried below before anything is reported as
                // empty.
                if (beanList == null || beanList.size() == 0) {
                    if (!hasStockCode) {
                        noResultView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noResultView.setVisibility(View.GONE);
                }
                // Example: stkcode set, page 1 returns 0 beans, so hasStockCode becomes false and
                // loadData(1, false, false) requests again without stkcode and without a spinner;
                // that second response can then show the empty view.
                if (beans.size() == 0 && hasStockCode) {
                    hasStockCode = false;
                    loadData(page, false, false);
                }
                // The comment map from the response is handed to the adapter alongside the beans.
                newsMap.putAll(commentNewsMap);
                refreshAdapter(beanList, newsMap);
            } else {
                // On failure only a toast is shown; the list keeps whatever it already held.
                Tool.instance().showTextToast(context4, getString(R.string.noDatas));
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.original_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the search view must exist before onCreateOptionsMenu binds it, extras
        // must be read in initListViews before setupTitleAndLoad uses isMines and the filters, and
        // invalidateOptionsMenu rebuilds the menu once isMines is known.
        super.onCreate(savedInstanceState);
        initSearchView();
        initListViews();
        setupTitleAndLoad();
        initPresenterAndLoadOpenIds();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources must contain action_search, because the search view is bound to that
        // item in either mode.
        if (isMines) {
            getMenuInflater().inflate(R.menu.original_toolbar_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_search_view, menu);
        }
        // 搜索
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    private void initPresenterAndLoadOpenIds() {
        // Delete results come back through onResultReceived on this activity.
        presenter = new MyMessagePresenter(executor, mainThread, this, new MyMessageRepositoryImpl());
        // The user's research accounts, which the publish screens and joinOpenIds read from GlobalCache.
        new HttpRequestTask(this, HttpValues.userOpenUrl, null, false, userOpenHandler).execute();
    }

    @SuppressLint("HandlerLeak")
    private Handler userOpenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MessageCodes.SUCCESS.intValue()) {
                List<Map<String, Object>> opens = JsonConvertor.getList(msg.obj.toString(), "userOpen");
                GlobalCache.openIdEntries = opens != null ? opens : new ArrayList<Map<String, Object>>();
                // Boolean.TRUE.equals turns a missing or non-Boolean "manageOpen" into false.
                GlobalCache.sessionFlag = Boolean.TRUE.equals(JsonConvertor.getMap(msg.obj.toString()).get("manageOpen"));
            }
        }
    };

    /**
     * Submitting a query reloads from page 1 with it, and clearing the text reloads unfiltered.
     * Typing non-empty text does not reload, so requests are not made per keystroke. The view is
     * closed at the end so the screen opens with search hidden.
     */
    private void initSearchView() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                page = 1;
                searchText = query;
                loadData(page, true, true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    page = 1;
                    searchText = "";
                    loadData(page, true, true);
                }
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });

        searchView.closeSearch();
    }

    public void initListViews(){
        subscribeList = (RefreshListView) findViewById(R.id.my_subscribe_list);
        minesList = (RefreshListView) findViewById(R.id.my_subscribe_list_isMIN);
        noResultView = (TextView) findViewById(R.id.tv_no_result);
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast: the "newspr" extra must be a serializable Map, or this line throws
            // ClassCastException.
            newsPrMap = (Map<String, Object>) intent.getSerializableExtra("newspr");
            lookType = intent.getStringExtra("lookType");
            isMines = intent.getBooleanExtra("isMines", false);
            choiceOpenId = intent.getBooleanExtra("choiceOpenId", false);
            isSubscribeData = intent.getBooleanExtra("subscribeData", false);
            // A missing "dayoff" extra gives 0, which loadData treats as no filter.
            dayOff = intent.getIntExtra("dayoff", 0);
            // TYPE "1" or "2" flips choiceOpenId through toggleOpenIdMode, after the extra has
            // been read. An intent with choiceOpenId true and TYPE "1" therefore ends up false.
            String type = intent.getStringExtra("TYPE");
            if (type != null) {
                if (type.equals("1") || type.equals("2")) {
                    toggleOpenIdMode();
                }
            }
        }


        // Pull-to-refresh on either list reloads page 1 without the full-screen spinner, keeping
        // the current filters and search text.
        minesList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onScrollToEnd() {

            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData(page, true, false);
            }

            @Override
            public void onAutoRefresh() {
            }

        });
        subscribeList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onScrollToEnd() {
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData(page, true, false);
            }

            @Override
            public void onAutoRefresh() {
            }
        });
        // Load-more bumps the shared page and requests it; newsListHandler appends the result
        // because the page is no longer 1.
        minesList.addFooterView();
        minesList.setOnLoadListener(new RefreshListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                loadData(page, true, false);
            }
        });
        subscribeList.addFooterView();
        subscribeList.setOnLoadListener(new RefreshListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                loadData(page, true, false);
            }
        });
        // A host user whose type equals "20" is treated as a meeting user, which changes what the
        // popup actions open.
        if(UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null && UserHabit.getHostUserInfo().getUserType().equals("20")){
            isMeetingUser = true;
        }
    }

    /**
     * 跳到发布详情
     */
    private void openPublishDetail(OriginalBean bean) {
        // Routing: cjtype 4 with any attach type opens the meeting summary, text/plain opens the
        // text editor with request 1000, and text/html opens OriginalPublishActivity with request
        // 2. A null attach type or any other type opens nothing. The request codes match the
        // reload cases in onActivityResult.
        if (bean.getAttach_type() != null && bean.cjtype != 4) {
            if (bean.getAttach_type().equals("text/plain")) {
                //纯文本
                Intent intent = new Intent(this, TextPublishActivity.class);
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 1000);
            } else if (bean.getAttach_type().equals("text/html")) {
                if (bean.cjtype == 4) {
                    Intent intent = new Intent(this, OriginalPublishActivity.class);
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(this, OriginalPublishActivity.class);
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, 2);
                }
            }
        }else {
            if (bean.getAttach_type() != null && bean.cjtype == 4) {
                Intent intent = new Intent(this, MeetingSummaryActivity.class);
                // Ids are passed as strings by concatenating them with an empty string.
                intent.putExtra("meetingId",""+bean.confId);
                intent.putExtra("newsId",""+bean.id);
                intent.putExtra("meetingName",bean.getTitle());
                startActivityForResult(intent,2);
            }
        }
    }

    /**
     * 删除原创
     */
    private void deleteOriginal(OriginalBean bean) {
        // The id must be a decimal string, or Integer.parseInt throws NumberFormatException; a
        // successful delete comes back as ret 1 in onResultReceived, which reloads page 1.
        if (bean != null && bean.getId() != null) {
            presenter.deleteOriginal(Integer.parseInt(bean.getId()));
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open search instead of leaving the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Later title calls win. An openId extra with TITLE beats subscribeData, which beats isMines
     * with OriginalTitle, which beats the defaults. Example: isMines and subscribeData both true
     * gives the subscribe title. Any title toggleOpenIdMode set during initListViews is
     * overwritten here.
     */
    public void setupTitleAndLoad() {
        if (isMines) {
            if (getIntent() != null && getIntent().getStringExtra("OriginalTitle") != null) {
                setToolbarHtmlTitle(getIntent().getStringExtra("OriginalTitle"));
            } else {
                setToolbarHtmlTitle(getResources().getString(R.string.myOriginal));
            }
        } else {
            setToolbarHtmlTitle(getResources().getString(R.string.original));
        }
        if (isSubscribeData) {
            setToolbarHtmlTitle(getResources().getString(R.string.mySubscribeOriginal));
        }
        if (getIntent() != null) {
            // openId is captured here, before the first loadData, so the initial request already
            // carries it.
            openId = getIntent().getStringExtra("openId");
            if (openId != null) {
                setToolbarHtmlTitle(getIntent().getStringExtra("TITLE"));
            }
        }
        invalidateOptionsMenu();
        loadData(page, true, true);
    }

    @Override
    public void onClick(View v) {
        // Clicks come from the popup rows and the toolbar item; outside isMines mode all of them
        // are ignored.
        if (!isMines) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_item1:
                showPublishPopup();
                break;
            case R.id.look_open_publish:
                // Non-meeting users switch between their own publications and those of their
                // subscription accounts, then reload page 1. Meeting users are sent to the
                // authority screen instead.
                if (!isMeetingUser) {
                    // menuTitles is cleared first because toggleOpenIdMode appends to it on
                    // every toggle.
                    menuTitles.clear();
                    toggleOpenIdMode();
                    page = 1;
                    loadData(page, true, true);
                }else {
                    Intent intent = new Intent(OriginalActivity.this, MeetingSummaryAuthorityHandleActivity.class);
                    startActivity(intent);
                    if (publishPopup != null && publishPopup.isShowing()) {
                        publishPopup.dismiss();
                    }
                }
                if (publishPopup != null && publishPopup.isShowing()) {
                    publishPopup.dismiss();
                }
                break;
            case R.id.text_publish:
                if (!isMeetingUser) {
                    Intent intent1 = new Intent(OriginalActivity.this, TextPublishActivity.class);
                    startActivityForResult(intent1, 1000);
                }else {
                    // Meeting users get the meeting summary editor with "isEdit" set to 2; request
                    // 210 reloads the list when it returns RESULT_OK.
                    Intent intent = new Intent(OriginalActivity.this, MeetingSummaryActivity.class);
                    intent.putExtra("isEdit", 2);
                    startActivityForResult(intent, 210);
                }
                if (publishPopup != null && publishPopup.isShowing()) {
                    publishPopup.dismiss();
                }
                break;
            case R.id.wx_publish:
                if (!isMeetingUser) {
                    Intent intent = new Intent(OriginalActivity.this, OriginalPublishActivity.class);
                    startActivityForResult(intent, 2);
                }else {
                    // Meeting users pick between link and text publishing in a dialog instead of
                    // going straight to the link editor.
                    showPublishTypeDialog();
                }
                if (publishPopup != null && publishPopup.isShowing()) {
                    publishPopup.dismiss();
                }
                break;
        }
    }

    /**
     * Index 0 opens the link publisher with request 2 and index 1 the text publisher with request
     * 1000, the same codes the popup uses, so either choice reloads on return.
     */
    private void showPublishTypeDialog() {
        List<String> mData = new ArrayList<>();
        mData.add("微信链接发布");
        mData.add("文本发布");

        new MaterialDialog.Builder(this)
                .title("发布类型")
                .contentColorRes(R.color.gray_chatText)
                .items(mData)
                .itemsColorRes(R.color.black)
                .titleColorRes(R.color.black)
                .theme(Theme.LIGHT)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence text) {
                        if (i == 0) {
                            //微信
                            Intent intent = new Intent(OriginalActivity.this, OriginalPublishActivity.class);
                            startActivityForResult(intent, 2);
                        } else if (i == 1) {
                            //文本
                            Intent intent1 = new Intent(OriginalActivity.this, TextPublishActivity.class);
                            startActivityForResult(intent1, 1000);
                        }
                    }
                })
                .negativeText("取消")
                .show();
    }

    /**
     * Flips choiceOpenId and makes the popup label offer the opposite view. The label is only
     * updated once the popup has been built; before that, only the flag, menuTitles and the title
     * change.
     */
    private void toggleOpenIdMode() {
        if (!choiceOpenId) {
            choiceOpenId = true;
            if (lookOpenPublishView != null) {
                lookOpenPublishView.setText("查看我自己发布的");
            }
            menuTitles.add("查看我自己发布的");
            menuTitles.add("微信链接发布");
            menuTitles.add("文本发布");
            setToolbarHtmlTitle(getResources().getString(R.string.openOriginal));
        } else {
            choiceOpenId = false;
            if (lookOpenPublishView != null) {
                lookOpenPublishView.setText("查看我所在订阅号发布的");
            }
            menuTitles.add("查看我所在订阅号发布的");
            menuTitles.add("微信链接发布");
            menuTitles.add("文本发布");
            setToolbarHtmlTitle(getResources().getString(R.string.myOriginal));
        }
    }

    /**
     * Parameters are layered, and later puts win. newsPrMap values come first, then intent extras
     * with the same keys, then openId and searchText. Example: newsPrMap search "a" with
     * searchText "b" sends search=b. Page size is fixed at 20. flag only decides whether the
     * stkcode extra is sent, and it is the only place hasStockCode is set to true.
     */
    private void loadData(int pageNum, boolean flag, boolean showLoading) {
        Map<String, String> OriginalMap = new HashMap<>();
        OriginalMap.put("page", Tool.instance().getString(pageNum));
        OriginalMap.put("pageSize", Tool.instance().getString(20));
        if (newsPrMap != null) {
            addExtraParams(OriginalMap);
        }
        if (getIntent() != null) {
            if (getIntent().getStringExtra("doccolumn") != null) {
                OriginalMap.put("doccolumn", getIntent().getStringExtra("doccolumn"));
            }
            if (getIntent().getStringExtra("doccolumns") != null) {
                OriginalMap.put("doccolumns", getIntent().getStringExtra("doccolumns"));
            }
            if (getIntent().getStringExtra("doctype") != null) {
                OriginalMap.put("doctype", getIntent().getStringExtra("doctype"));
            }
            if (getIntent().getStringExtra("broker") != null) {
                OriginalMap.put("broker", getIntent().getStringExtra("broker"));
            }
            if (getIntent().getStringExtra("brokers") != null) {
                OriginalMap.put("brokers", getIntent().getStringExtra("brokers"));
            }
            if (getIntent().getStringExtra("industry") != null) {
                OriginalMap.put("industry", getIntent().getStringExtra("industry"));
            }
            if (flag) {
                // Sending stkcode marks the request as stock-filtered, so an empty result is
                // retried without it.
                if (getIntent().getStringExtra("stkcode") != null) {
                    hasStockCode = true;
                    OriginalMap.put("stkcode", getIntent().getStringExtra("stkcode"));
                }
            }
            if (getIntent().getStringExtra("cjtype") != null) {
                OriginalMap.put("cjtype", getIntent().getStringExtra("cjtype"));
            }
            if (getIntent().getStringExtra("cjtypes") != null) {
                OriginalMap.put("cjtypes", getIntent().getStringExtra("cjtypes"));
            }
            if (getIntent().getStringExtra("mystock") != null) {
                OriginalMap.put("mystock", getIntent().getStringExtra("mystock"));
            }

        }
        if (openId != null) {
            OriginalMap.put("openId", openId);
        }
        if (!TextUtils.isEmpty(searchText)) {
            OriginalMap.put("search", searchText);
        }
        //添加subscribeData、openId字段
        if (isSubscribeData) {
            OriginalMap.put("subscribeData", String.valueOf(isSubscribeData));
        }
        if (choiceOpenId) {
            // Sends every cached open id as one comma-separated value; its content depends on
            // userOpenHandler having stored the entries.
            OriginalMap.put("openIds", joinOpenIds());
        }
        if (dayOff != 0) {
            OriginalMap.put("dayoff", Tool.instance().getString(dayOff));
        }
        if (showLoading) {
            showLoading();
        }
        // Both endpoints reply to the same handler, which decides the target list from isMines
        // again when the response arrives.
        if (isMines) {
            new HttpRequestTask((Activity) context4, HttpValues.findNewsUrl, OriginalMap, false, newsListHandler).execute();
        } else {
            new HttpRequestTask((Activity) context4, HttpValues.newsListUrl, OriginalMap, false, newsListHandler).execute();
        }

    }

    @NonNull
    private String joinOpenIds() {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < GlobalCache.openIdEntries.size(); i++) {
            builder.append(GlobalCache.openIdEntries.get(i).get("openId"));
            if (i != GlobalCache.openIdEntries.size() - 1) {
                builder.append(",");
            }

        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each reload case pairs a request code with the result codes its child screen returns.
        // Request 2 reloads on 2 or RESULT_OK, 1000 on 100, and 210 on RESULT_OK; anything else
        // leaves the list as it is.
        if (requestCode == 2 && (resultCode == 2 || resultCode == Activity.RESULT_OK)) {
            page = 1;
            loadData(page, true, true);
        } else if (requestCode == 1000 && resultCode == 100) {
            page = 1;
            loadData(page, true, true);
        } else if(requestCode == 210 && resultCode == Activity.RESULT_OK){
            page = 1;
            loadData(page, true, true);
        }
    }

    private void addExtraParams(Map<String, String> OriginalMap) {
        // A lookType of "search" presets cjtypes to "2", but a non-empty cjtypes in newsPrMap
        // below replaces it.
        if (lookType != null) {
            if (lookType.equals("search")) {
                OriginalMap.put("cjtypes", "2");
            }
        }

        String search = Tool.instance().getString(newsPrMap.get("search"));
        if (!search.equals("")) {
            OriginalMap.put("search", search);
        }
        // A non-empty "searches" overrides "search" because it is written to the same key
        // afterwards.
        String searches = Tool.instance().getString(newsPrMap.get("searches"));
        if (!searches.equals("")) {
            OriginalMap.put("search", searches);
        }
        String cjtypes = Tool.instance().getString(newsPrMap.get("cjtypes"));
        if (!cjtypes.equals("")) {
            OriginalMap.put("cjtypes", cjtypes);
        }
        String brokers = Tool.instance().getString(newsPrMap.get("brokers"));
        if (!brokers.equals("")) {
            OriginalMap.put("broker", brokers);
        }
        // "brokers" and "brokerId" both map to the "broker" key, so a non-empty brokerId wins over
        // brokers.
        String brokerId = Tool.instance().getString(newsPrMap.get("brokerId"));
        if (!brokerId.equals("")) {
            OriginalMap.put("broker", brokerId);
        }
        String analysts = Tool.instance().getString(newsPrMap.get("analysts"));
        if (!analysts.equals("")) {
            OriginalMap.put("analysts", analysts);
        }
        String doccolumn = Tool.instance().getString(newsPrMap.get("doccolumn"));
        if (!doccolumn.equals("")) {
            OriginalMap.put("doccolumn", doccolumn);
        }
        String stocks = Tool.instance().getString(newsPrMap.get("stocks"));
        if (!stocks.equals("")) {
            OriginalMap.put("stocks", stocks);
        }
        String subject = Tool.instance().getString(newsPrMap.get("subject"));
        if (!subject.equals("")) {
            OriginalMap.put("subject", subject);
        }
    }

    /**
     * Each list gets its adapter once, on the first response; later responses pass the same
     * beanList instance to updateData, along with the isMines value for that list.
     */
    private void refreshAdapter(List<OriginalBean> beanList, Map<String, Object> newsMap) {
        if (isMines) {
            if (minesAdapter == null) {
                minesAdapter = new OriginalAdapter(context, beanList, newsMap, this, isMines);
                minesList.setAdapter(minesAdapter);
            } else {
                minesAdapter.updateData(beanList, newsMap, this, true);
            }
        } else {
            if (subscribeAdapter == null) {
                subscribeAdapter = new OriginalAdapter(context, beanList, newsMap, this, isMines);
                subscribeList.setAdapter(subscribeAdapter);
            } else {
                subscribeAdapter.updateData(beanList, newsMap, this, false);
            }
        }
    }

    @Override
    public void onHttpResult(HttpResult result, boolean isRefresh) {

    }

    @Override
    public void onOriginalLoaded(OriginalPublishResult result, boolean isRefresh) {

    }

    @Override
    public void onPojoLoaded(OriginalPublishPOJOResult result, boolean isRefresh) {

    }

    @Override
    public void onPublishInfoLoaded(PublishInfoResult result) {

    }

    @Override
    public void onResultReceived(HttpResult result) {
        // Null results and results without ret are ignored, and only ret 1 triggers a quiet reload
        // of page 1.
        if (result == null || result.ret == null) {
            return;
        }

        switch (result.ret.intValue()) {
            case 1:
                page = 1;
                loadData(page, true, false);
                break;
        }
    }

    @Override
    public void onHttpResult(HttpResult result) {

    }

    @Override
    public void onItemAction(int viewType, int action, int position) {
        // position is used directly as an index into beanList, so it must match the adapter's row
        // order; action 0 deletes, 1 opens, and any other value is ignored.
        OriginalBean bean = beanList.get(position);
        switch (action) {
            case 0:
                deleteOriginal(bean);
                break;
            case 1:
                openPublishDetail(bean);
                break;
            default:
                break;
        }
    }

    private void showPublishPopup() {
        getWindow().getDecorView();
        // The popup is built once, with its click listeners bound at build time, and reused on
        // later calls; each show anchors it below the toolbar, shifted right by the toolbar's
        // width.
        if (publishPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View root = inflater.inflate(R.layout.show_publish_choice_view, null, false);
            publishPopup = new PopupWindow(root);
            publishPopup.setFocusable(true);
            publishPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            publishPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            publishPopup.update();
            //设置背景
            ColorDrawable w = new ColorDrawable(Color.TRANSPARENT);
            // A transparent background keeps only the inflated layout visible.
            publishPopup.setBackgroundDrawable(w);

            bindPopupViews(root);
            publishPopup.showAsDropDown(toolbar, toolbar.getWidth(), 0);
        } else {
            publishPopup.showAsDropDown(toolbar, toolbar.getWidth(), 0);
        }
    }

    /**
     * All three rows route clicks to onClick. For non-meeting users the labels are overwritten,
     * while meeting users keep the layout's own texts.
     */
    private void bindPopupViews(View decor) {
        TextView wx = (TextView) decor.findViewById(R.id.wx_publish);
        TextView text = (TextView) decor.findViewById(R.id.text_publish);
        lookOpenPublishView = (TextView) decor.findViewById(R.id.look_open_publish);

        wx.setOnClickListener(OriginalActivity.this);
        text.setOnClickListener(OriginalActivity.this);
        lookOpenPublishView.setOnClickListener(OriginalActivity.this);

        if(!isMeetingUser){
            wx.setText("微信链接发布");
            text.setText("文本发布");
            lookOpenPublishView.setText("查看我所在订阅号发布的");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending list responses so newsListHandler does not touch views after the activity
        // is gone.
        newsListHandler.removeCallbacksAndMessages(null);
    }
}
