/*
 * Shows a list of aggregated news items loaded from the server, with a full-screen filter panel
 * where the user can filter the list and subscribe to a stock, to all watchlist stocks or to a
 * keyword. Each network call goes through HttpRequestTask with its own Handler, and that handler
 * branches on msg.what, where 1 means success and MessageCodes values mean failure. Filter state
 * is kept in fields (stockCode, searchText, keyId, sourceName, showMineOnly, ifid). loadPage and
 * the select button both turn these fields into the same list request, and updateSearchCondition
 * turns them into a summary line. The panel's buttons, edit fields and option popups only exist
 * once the complateT click has built the panel.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.NewsGatherAdapter;
import com.obdenix.brokermarkclient.dao.NewsDetailInfo;
import com.obdenix.brokermarkclient.dao.NewsInfo;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.KeyboardUtil;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.NewsGatherItemView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息聚合列表
 */
public class NewsGatherListActivity extends BaseActivity {
    /**
     * Footer row inflated by initFooter and added to the list hidden; listHandler hides it again
     * on every list response.
     */
    LinearLayout footerView;
    TextView footerMsgView;
    LinearLayout footerLoadingView;

    /**
     * Pull-to-refresh on this list reloads page 1 with the current filters.
     */
    RefreshListView refreshListView;

    /**
     * Made visible only when a list response has no items, and hidden again by the next non-empty
     * one.
     */
    TextView noResultView;

    /**
     * One-line summary of the active filters, filled by updateSearchCondition and hidden when no
     * filter is set.
     */
    private TextView searchConditionView;

    private LinearLayout contentLayout;

    private NewsGatherItemView newsItemView;

    /**
     * Created in onCreate before the first loadPage. The adapter holds this same list object, so
     * listHandler clears and refills it in place rather than replacing it.
     */
    List<NewsInfo> newsList;

    /**
     * Raw item maps of the latest non-empty response. Each such response replaces this list; it
     * does not append to it.
     */
    List<Map<String, Object>> cachedItems;

    private MainHeadView headView;

    /**
     * Null until the first non-empty list response creates it; later responses only notify it.
     */
    NewsGatherAdapter adapter;

    NewsDetailInfo newsDetail;

    //关键字等条件选择界面
    private PopupWindow searchPopup;
    /**
     * Like the other panel views below, assigned only when the complateT click first builds the
     * filter panel.
     */
    EditText stockEdit;

    EditText titleEdit;
    TextView keywordView;
    TextView infoView;

    /**
     * Popup listing keyword or source options. showOptionsPopup creates a new one each time, and a
     * successful subscribe dismisses it.
     */
    PopupWindow outsidePopup;
    Button subscribeAllStockButton;
    Button subscribeUnitButton;
    Button subscribeKeywordButton;

    /**
     * Enabled only while stockEdit holds text (see stockWatcher).
     */
    CheckBox mailCheckBox;
    LinearLayout dialogLayout;
    /**
     * Last options response, holding keywords or sources depending on searchType. Row i of the
     * options popup maps to element i - 1, because row 0 is the "-不限-" placeholder.
     */
    List<Map<String, Object>> keywordList;

    /**
     * Set only by mainHandler; the mail checkbox listener and showSubscriptions skip their checks
     * while it is null.
     */
    Map<String, Object> userInfo;

    /**
     * Both start true. emailEnabled is cleared when the mail box is checked without a verified
     * address or when user info reports email on, and it is set back to true when the stock field
     * is emptied. smsEnabled is cleared when user info reports sms on.
     */
    boolean emailEnabled = true;
    boolean smsEnabled = true;

    //是否仅显示自已订阅的快讯
    private Button showMySubscribeButton;
    /**
     * Sent as the "mysub" parameter, as the string "true" or "false" through string concatenation.
     */
    private boolean showMineOnly = false;

    @SuppressLint("HandlerLeak")
    Handler mainHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                userInfo = (Map<String, Object>) msg.obj;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler listHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            footerView.setVisibility(View.GONE);
            refreshListView.dismissFooterView();
            if (msg.what == 1) {
                final Map<String, Object> data = (Map<String, Object>) msg.obj;
                List<Map<String, Object>> datas = (List<Map<String, Object>>) data.get("newsList");
                // A null or empty result shows noResultView, empties newsList and returns.
                if (datas == null || datas.size() < 1) {
                    noResultView.setVisibility(View.VISIBLE);
                    newsList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                } else {
                    noResultView.setVisibility(View.GONE);
                    newsList.clear();
                    // A fresh list each time, so items from an earlier response are not kept.
                    cachedItems = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> item : datas) {
                        cachedItems.add(item);
                        newsList.add(new NewsInfo(item));
                    }
                    // The existing adapter already points at newsList, so a notify is enough to
                    // show the refilled items.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new NewsGatherAdapter(NewsGatherListActivity.this, newsList);
                        refreshListView.setAdapter(adapter);
                    }
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler subscribeHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(NewsGatherListActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
                if (outsidePopup != null && outsidePopup.isShowing()) {
                    outsidePopup.dismiss();
                }
            } else if (msg.what == 2) {
                Toast.makeText(NewsGatherListActivity.this, "订阅已取消", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MessageCodes.FAILED || msg.what == MessageCodes.SESSION_ERROR) {
                Map<String, Object> data = (Map<String, Object>) msg.obj;
                Toast.makeText(NewsGatherListActivity.this, Tool.instance().getString(data.get("description")),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler optionsHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                keywordList = (List<Map<String, Object>>) msg.obj;
                showOptionsPopup();
            } else if (msg.what == MessageCodes.FAILED) {
                Map<String, Object> data = (Map<String, Object>) msg.obj;
                Toast.makeText(NewsGatherListActivity.this, Tool.instance().getString(data.get("description")),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler subscriptionsHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showSubscriptions((List<Map<String, Object>>) msg.obj);
            }
        }
    };

    /**
     * Row click handler for the options popup. It captures the row's text and its index in the
     * options array, where index 0 is the "-不限-" placeholder.
     */
    private final class KeywordOptionListener implements View.OnClickListener {
        private String keyword;
        private int index;

        private KeywordOptionListener(String keyword, int index) {
            this.keyword = keyword;
            this.index = index;
        }

        @Override
        public final void onClick(View v) {
            // Keyword mode. setText runs before keyId is assigned because keywordWatcher clears
            // keyId on every text change; the other order would wipe the chosen id. For example,
            // tapping row 2 reads the "id" of keywordList element 1.
            if (searchType == 1) {
                keywordView.setText(this.keyword);
                NewsGatherListActivity.this.keyword = this.keyword;
                if (index == 0) {
                    keyId = "";
                } else {
                    keyId = Tool.instance().getString(keywordList.get(index - 1).get("id"));
                }
            } else if (searchType == 2) {
                infoView.setText(this.keyword);
                sourceName = this.keyword;
            }

            if (outsidePopup != null && outsidePopup.isShowing()) {
                outsidePopup.dismiss();
            }
        }
    }

    /**
     * 1 while choosing keywords and 2 while choosing sources; set by loadSearchOptions.
     */
    int searchType;

    /**
     * Filter fields start empty, so an unfiltered request sends empty strings for them.
     */
    String stockCode = "";
    private String searchText = "";
    String sourceName = "";
    private String keyword = "";
    /**
     * Non-empty only while showMineOnly is true, and then shown first in the summary line.
     */
    private String mySubscribeLabel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getIntent().getBooleanExtra(HomeFragmentActivity.class.getName(), false);
        headView.setTitleText(getResources().getString(R.string.newsGather));
        newsItemView.getmNewsItem1().setGravity(Gravity.CENTER);
        headView.getTvStatistics().setText(getResources().getString(R.string._screenSubscribe));
        headView.getTvStatistics().setVisibility(View.VISIBLE);
        // Clicks on the header's right-hand text go to this activity's onClick.
        headView.getTvStatistics().setOnClickListener(this);
        newsList = new ArrayList<NewsInfo>();
        initData();
        loadPage(1);
        refreshListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            public void onRefresh() {
                loadPage(1);
            }

        });
    }

    @Override
    protected final void initViews() {
        noResultView = (TextView) findViewById(R.id.tv_no_result);
        headView = (MainHeadView) findViewById(R.id.id_headView);
        refreshListView = (RefreshListView) findViewById(R.id.id_refreahScrollView);
        refreshListView.setDividerHeight(0);
        contentLayout = (LinearLayout) findViewById(R.id.id_layout);
        newsItemView = (NewsGatherItemView) findViewById(R.id.id_itemView);
        searchConditionView = (TextView) findViewById(R.id.search_condition);

        int fromInfoDataCenter = getIntent().getIntExtra("fromInfoDataCenter", 0);
        // Null when the extra is absent, and put as is into every list request.
        ifid = getIntent().getStringExtra("ifid");
        if (getIntent().getStringExtra("stkcode") != null) {
            stockCode = getIntent().getStringExtra("stkcode");
        }
        // The summary is drawn here only when a stock code came in; with an empty code the
        // condition is false whatever fromInfoDataCenter is.
        if ((fromInfoDataCenter == 1 || !stockCode.equals("")) && !stockCode.equals("")) {
            updateSearchCondition();
        }
        // Must follow the lookup of refreshListView, since the footer is added to it.
        initFooter();
    }

    private void initFooter() {
        footerView = (LinearLayout) LayoutInflater.from(NewsGatherListActivity.this).inflate(R.layout.list_footer, null);
        // Tag "footer" marks the footer row.
        footerView.setTag("footer");
        footerMsgView = (TextView) footerView.findViewById(R.id.tv_msg);
        footerLoadingView = (LinearLayout) footerView.findViewById(R.id.loading);
        footerView.setVisibility(View.GONE);
        refreshListView.addFooterView(footerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.id_subscribeAllStock:
                // "MYSTOCK" with keytype STOCK subscribes to all watchlist stocks. createItemView
                // looks for this same marker to label the row and to disable this button.
                Map<String, String> params = new HashMap<String, String>();
                params.put("stkcode", "MYSTOCK");
                params.put("keytype", "STOCK");

                new HttpRequestTask(this, ApiUrls.subscribe, params, subscribeHandler).execute();
                break;
            case R.id.id_dialoginfo:
                loadSearchOptions(2);
                break;
            case R.id.id_dialogkeyword:
                this.loadSearchOptions(1);
                break;
            case R.id.id_outsideView:
                if (outsidePopup != null && outsidePopup.isShowing()) {
                    outsidePopup.dismiss();
                }
                break;
            // Select button. It reads the panel fields into the filter state, requests page 1 with
            // the same parameters loadPage builds, then refreshes the summary.
            case R.id.id_select:
                KeyboardUtil.getInstance();
                KeyboardUtil.hideKeyboard(NewsGatherListActivity.this, stockEdit);
                KeyboardUtil.getInstance();
                KeyboardUtil.hideKeyboard(NewsGatherListActivity.this, titleEdit);

                // Input is trimmed, so " 600000 " is stored as "600000".
                stockCode = stockEdit.getText().toString().trim();
                searchText = titleEdit.getText().toString().trim();
                if (searchPopup != null && searchPopup.isShowing()) {
                    searchPopup.dismiss();
                }
                Map<String, String> selectParams = new HashMap<String, String>();
                selectParams.put("page", "1");// 分页
                selectParams.put("pageSize", "20");// 每页条数
                selectParams.put("mysub", showMineOnly + "");// 仅显示自己订阅的快讯
                selectParams.put("stkcode", stockCode);// 代码或者简称
                selectParams.put("search", searchText);// 标题关键字
                selectParams.put("keyid", keyId);//类型关键字
                selectParams.put("source", sourceName);//信息源
                selectParams.put("ifid", ifid);
                selectParams.put("cjtype", "0");
                new HttpRequestTask(this, ApiUrls.newsGatherList, selectParams, listHandler).execute();
                // Called after the fields are updated, so the summary shows the values just sent.
                updateSearchCondition();
                break;
            case R.id.complateT:
                // Builds the filter panel on the first click and reuses it afterwards, so text
                // entered earlier stays in the fields.
                View decorView = getWindow().getDecorView();//activity 顶层view
                getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
                if (searchPopup == null) {
                    LayoutInflater inflater = LayoutInflater.from(NewsGatherListActivity.this);
                    View menuView = inflater.inflate(R.layout.timely_news_search_dialog, null, false);
                    searchPopup = Tool.instance().getPopupWindow(menuView, NewsGatherListActivity.this);
                    searchPopup.setAnimationStyle(R.style.dialogAnimationLR);
                    searchPopup.setOutsideTouchable(true);

                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    // The top of the visible frame gives the status bar height. The popup height
                    // is the decor height minus it, and the popup is shown at that y offset. For
                    // example, a decor height of 1920 and a top of 72 give a 1848-pixel panel
                    // placed at y 72.
                    statusBarHeight = frame.top;
                    searchPopup.setHeight(decorView.getMeasuredHeight() - statusBarHeight);
                    MainHeadView headView = (MainHeadView) menuView.findViewById(R.id.id_dialogHeadView);
                    keywordView = (TextView) menuView.findViewById(R.id.id_dialogkeyword);
                    infoView = (TextView) menuView.findViewById(R.id.id_dialoginfo);
                    stockEdit = (EditText) menuView.findViewById(R.id.id_stockText);
                    titleEdit = (EditText) menuView.findViewById(R.id.id_dialogTitle);
                    Button selectButton = (Button) menuView.findViewById(R.id.id_select);
                    subscribeAllStockButton = (Button) menuView.findViewById(R.id.id_subscribeAllStock);
                    showMySubscribeButton = (Button) menuView.findViewById(R.id.id_show_my_subscibe);

                    subscribeUnitButton = (Button) menuView.findViewById(R.id.id_subscribeUnit);
                    subscribeKeywordButton = (Button) menuView.findViewById(R.id.id_subcribeKeyWord);

                    mailCheckBox = (CheckBox) menuView.findViewById(R.id.id_mailBox);
                    dialogLayout = (LinearLayout) menuView.findViewById(R.id.id_dialogLayout);

                    selectButton.setOnClickListener(this);
                    keywordView.setOnClickListener(this);
                    infoView.setOnClickListener(this);
                    subscribeAllStockButton.setOnClickListener(this);

                    showMySubscribeButton.setOnClickListener(this);

                    subscribeKeywordButton.setOnClickListener(this);
                    subscribeUnitButton.setOnClickListener(this);

                    // keywordWatcher clears keyId when the keyword text changes; stockWatcher
                    // enables the mail box while a code is typed.
                    keywordView.addTextChangedListener(keywordWatcher);
                    stockEdit.addTextChangedListener(stockWatcher);

                    headView.getTvStatistics().setVisibility(View.VISIBLE);
                    headView.getTvStatistics().setText(R.string.clear);
                    headView.getButton().setText(R.string.cancel);
                    headView.getButton().setTextSize(14);
                    headView.getButton().setOnClickListener(this);
                    headView.setTitleText(getString(R.string._screenSubscribe));

                    // Clear resets the four views and the keyword and sourceName fields. stockCode
                    // and searchText are left alone; they take the emptied field values on the
                    // next select or show-mine click.
                    headView.getTvStatistics().setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            stockEdit.setText("");
                            titleEdit.setText("");
                            keywordView.setText("");
                            infoView.setText("");
                            keyword = "";
                            sourceName = "";
                        }
                    });

                    // When the box is checked and user info is known but has an empty "mail"
                    // value, a toast asks for a verified address and emailEnabled is cleared. The
                    // box itself stays checked.
                    mailCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked && userInfo != null) {
                                Tool tool = Tool.instance();
                                if (tool.getString(userInfo.get("mail")).equals("")) {
                                    Toast.makeText(NewsGatherListActivity.this, "您还没有已验证的邮箱地址，请在http://www.portal.example/manage/index.shtml上添加修改", Toast.LENGTH_SHORT).show();
                                    emailEnabled = false;

                                }
                            }
                        }
                    });

                    headView.getTvStatistics().setVisibility(View.VISIBLE);
                    headView.getTvStatistics().setText(R.string.clear);
                    headView.getButton().setText(R.string.cancel);
                    headView.getButton().setTextSize(14);
                    headView.getButton().setOnClickListener(this);
                    headView.setTitleText(getString(R.string._screenSubscribe));
                }
                // 显示在状态栏下方
                searchPopup.showAtLocation(decorView, Gravity.TOP, 0, statusBarHeight);
                break;
            // Toggles the "only my subscriptions" filter. updateShowMySubscribeButton runs before
            // the flag flips, so it reads the old value. Turning the filter on (old value false)
            // shows the cancel style, and turning it off shows the default style.
            case R.id.id_show_my_subscibe:
                stockCode = stockEdit.getText().toString().trim();
                searchText = titleEdit.getText().toString().trim();
                if (!showMineOnly) {
                    updateShowMySubscribeButton();
                    showMineOnly = true;

                    mySubscribeLabel = "我订阅的所有快讯";
                } else {
                    updateShowMySubscribeButton();
                    showMineOnly = false;
                    mySubscribeLabel = "";
                }

                // Closes the panel, redraws the summary and reloads page 1, so the toggle takes
                // effect at once together with the current text fields.
                if (searchPopup != null && searchPopup.isShowing()) {
                    searchPopup.dismiss();
                }
                updateSearchCondition();
                loadPage(1);
                KeyboardUtil.getInstance();
                KeyboardUtil.hideKeyboard(NewsGatherListActivity.this, stockEdit);
                KeyboardUtil.getInstance();
                KeyboardUtil.hideKeyboard(NewsGatherListActivity.this, titleEdit);


                if (outsidePopup != null && outsidePopup.isShowing()) {
                    outsidePopup.dismiss();
                }
                break;
            // Panel header cancel button. It closes the panel and hides the keyboard without
            // changing any filter.
            case R.id.button:
                if (searchPopup != null && searchPopup.isShowing()) {
                    searchPopup.dismiss();
                }
                KeyboardUtil.getInstance();
                KeyboardUtil.hideKeyboard(NewsGatherListActivity.this, stockEdit);
                KeyboardUtil.getInstance();
                KeyboardUtil.hideKeyboard(NewsGatherListActivity.this, titleEdit);
                break;
            // Skipped when no keyword is chosen or the "-不限-" placeholder was picked; the keyword
            // text is sent as stkcode.
            case R.id.id_subcribeKeyWord:
                if (!keyword.equals("") && !keyword.equals("-不限-")) {
                    Map<String, String> keyWordParams = new HashMap<String, String>();
                    keyWordParams.put("stkcode", keyword);// 代码或者简称
                    keyWordParams.put("keytype", "KEYWORD");

                    new HttpRequestTask(NewsGatherListActivity.this, ApiUrls.subscribe, keyWordParams, subscribeHandler).execute();
                }
                break;
            case R.id.id_subscribeUnit:
                // Sends a request only for a code of exactly 6 characters. It uses the stockCode
                // field, which changes on select, show-mine or the intent extra, not while typing.
                // A code typed but not yet applied is therefore not used.
                if (!stockCode.equals("") && stockCode.length() == 6) {
                    Map<String, String> stockParams = new HashMap<String, String>();
                    stockParams.put("stkcode", stockCode);// 代码或者简称
                    stockParams.put("keytype", "STOCK");

                    new HttpRequestTask(NewsGatherListActivity.this, ApiUrls.subscribe, stockParams, subscribeHandler).execute();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Taken from the intent in initViews and sent unchanged with every list request.
     */
    private String ifid;

    /**
     * Requests one page of 20 items with the current filters. listHandler replaces newsList with
     * each response, so a later page replaces the list rather than extending it.
     */
    final void loadPage(int pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageNo));// 分页
        params.put("pageSize", "20");// 每页条数
        params.put("mysub", showMineOnly + "");// 仅显示自己订阅的快讯
        params.put("stkcode", stockCode);// 代码或者简称
        params.put("search", searchText);// 标题关键字
        params.put("keyid", keyId);//类型关键字
        params.put("source", sourceName);//信息源
        params.put("ifid", ifid);
        params.put("cjtype", "0");
        new HttpRequestTask(this, ApiUrls.newsGatherList, params, listHandler).execute();
    }

    /**
     * Empty means no keyword-type filter. The options popup sets it, and keywordWatcher clears it
     * when the keyword text changes.
     */
    String keyId = "";

    /**
     * Callers run this before flipping showMineOnly. When the flag is still false it switches to
     * the cancel look and text, and when it is still true it goes back to the default look.
     */
    private void updateShowMySubscribeButton() {
        if (!showMineOnly) {
            showMySubscribeButton.setBackgroundResource(R.drawable.btn_cancel_show_my_subscibe);
            showMySubscribeButton.setText(getResources().getString(R.string.cancelonlyShowMySubscribeNews));
            showMySubscribeButton.setTextColor(getResources().getColor(R.color.text_normal));
        } else {
            showMySubscribeButton.setBackgroundResource(R.drawable.btn_show_my_subscibe);
            showMySubscribeButton.setText(getResources().getString(R.string.onlyShowMySubscribeNews));
            showMySubscribeButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Joins the non-empty filters, each prefixed by two spaces. For example, keyword "A" and
     * stockCode "600000" give "  关键词:A  代码:600000", shown after "当前查询条件  ". With every filter
     * empty the view is hidden.
     */
    private void updateSearchCondition() {
        StringBuffer condition = new StringBuffer();

        if (!mySubscribeLabel.equals("")) {
            condition.append(mySubscribeLabel);
        }

        if (!keyword.equals("")) {
            condition.append("  关键词:" + keyword);
        }

        if (!sourceName.equals("")) {
            condition.append("  信息源:" + sourceName);
        }

        if (!stockCode.equals("")) {
            condition.append("  代码:" + stockCode);
        }

        if (!searchText.equals("")) {
            condition.append("  标题:" + searchText);
        }
        if (condition.toString().equals("")) {
            searchConditionView.setVisibility(View.GONE);
        } else {
            searchConditionView.setText("当前查询条件  " + condition.toString());
            searchConditionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * searchType is stored before the request, because optionsHandler, showOptionsPopup and
     * KeywordOptionListener all read it to interpret the response.
     */
    private void loadSearchOptions(int type) {
        searchType = type;
        String url = "";
        if (type == 1) {
            url = ApiUrls.keywords;
        } else if (type == 2) {
            url = ApiUrls.newsSources;
        }

        // No parameters are sent for the option lists.
        new HttpRequestTask(this, url, null, optionsHandler).execute();
    }

    // 弹出关键词或信息源的选择列表
    private void showOptionsPopup() {
        // Builds a new popup each time. With 3 options it makes 4 rows indexed 0 to 3, row 0 being
        // "-不限-". When keywordList is null or empty, options stays null and an empty popup is
        // still shown.
        View decorView = getWindow().getDecorView();
        LayoutInflater inflater = LayoutInflater.from(this);
        String[] options = null;
        View popupView = inflater.inflate(R.layout.text_popupwindow_view, null, false);
        outsidePopup = Tool.instance().getPopupWindow(popupView, this);
        outsidePopup.setAnimationStyle(R.style.dialogAnimationLR);
        outsidePopup.setOutsideTouchable(true);
        View outsideView = popupView.findViewById(R.id.id_outsideView);
        LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.id_dialogLayout);
        outsideView.setOnClickListener(this);
        if (keywordList != null && keywordList.size() > 0) {
            int size = keywordList.size();
            options = new String[size + 1];
            options[0] = "-不限-";
            for (int i = 1; i <= size; i++) {
                Map<String, Object> item = keywordList.get(i - 1);
                if (searchType == 1) {
                    options[i] = Tool.instance().getString(item.get("keyword"));
                } else if (searchType == 2) {
                    options[i] = Tool.instance().getString(item.get("webname"));
                }
            }
        }
        if (options != null && options.length > 0) {
            for (int i = 0; i < options.length; i++) {
                NewsGatherItemView itemView = new NewsGatherItemView(this);
                // Vertical padding comes from the font10 dimension; the third column is hidden
                // because option rows show only a label.
                itemView.getmLayout().setPadding(0, getResources().getDimensionPixelOffset(R.dimen.font10), 0, getResources().getDimensionPixelOffset(R.dimen.font10));
                itemView.getmNewsItem1().setText(options[i]);
                itemView.getmNewsItem3().setVisibility(View.GONE);
                // Each row's listener gets its index so it can find the matching keywordList
                // entry.
                itemView.setOnClickListener(new KeywordOptionListener(options[i], i));
                layout.addView(itemView);
            }
        }
        outsidePopup.showAtLocation(decorView, Gravity.CENTER, 0, 0);
    }

    // 显示已订阅的条目及邮件、短信设置
    private void showSubscriptions(List<Map<String, Object>> list) {
        subscribeAllStockButton.setEnabled(true);
        subscribeAllStockButton.setTextColor(getResources().getColor(R.color.button));
        if (dialogLayout != null && list != null && list.size() > 0) {
            dialogLayout.removeAllViews();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Map<String, Object> item = list.get(i);
                dialogLayout.addView(createItemView(item));
            }
        }
        if (userInfo != null) {
            // When the user's "email" value reads as true through Tool.getBoolean, the box is
            // checked, which also fires the checked-change listener set in onClick, and
            // emailEnabled is cleared.
            if (Tool.instance().getBoolean(Tool.instance().getString(userInfo.get("email")))) {
                emailEnabled = false;
                mailCheckBox.setChecked(true);
            }
            if (Tool.instance().getBoolean(Tool.instance().getString(userInfo.get("sms")))) {
                smsEnabled = false;
            }
        }
    }

    /**
     * Builds one subscription row. KEYWORD rows show the keyword. STOCK rows show the code, or a
     * fixed watchlist label for "MYSTOCK", which also greys out subscribe-all. The right column
     * becomes a delete action.
     */
    private View createItemView(Map<String, Object> data) {
        NewsGatherItemView itemView = new NewsGatherItemView(this);
        itemView.getmLayout().setPadding(0, getResources().getDimensionPixelOffset(R.dimen.font10), 0, getResources().getDimensionPixelOffset(R.dimen.font10));
        Tool tool = Tool.instance();

        if (tool.getString(data.get("keytype")).equalsIgnoreCase("KEYWORD")) {
            itemView.getmNewsItem1().setText(tool.getString(data.get("stkcode")));
        } else if (tool.getString(data.get("keytype")).equalsIgnoreCase("STOCK")) {

            if (tool.getString(data.get("stkcode")).equals("MYSTOCK")) {
                itemView.getmNewsItem1().setText("自选股新闻");
                subscribeAllStockButton.setEnabled(false);
                subscribeAllStockButton.setTextColor(getResources().getColor(R.color.gray));
            } else {
                itemView.getmNewsItem1().setText(tool.getString(data.get("stkcode")));
            }
        }

        itemView.getmNewsItem3().setText(R.string.deleteLine);
        itemView.getmNewsItem1().setTextColor(Color.BLACK);
        itemView.getmNewsItem3().setTextColor(Color.GRAY);
        itemView.getmNewsItem3().setGravity(Gravity.RIGHT);
        itemView.getmNewsItem3().setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.font10), 0);

        itemView.getmNewsItem3().setOnClickListener(new ItemDeleteListener(data, itemView));

        return itemView;
    }

    /**
     * Holds one subscription map and its row. A click sends an unsubscribe request with that
     * entry's stkcode and keytype, and a successful response removes the row.
     */
    final class ItemDeleteListener implements View.OnClickListener {
        @SuppressLint("HandlerLeak")
        private Handler deleteHandler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(NewsGatherListActivity.this, "取消订阅成功", Toast.LENGTH_SHORT).show();
                    if (dialogLayout != null) {
                        dialogLayout.removeView(itemView);
                    }
                    Tool tool = Tool.instance();
                    // Removing the watchlist subscription makes subscribe-all usable again.
                    if (tool.getString(itemData.get("keytype")).equalsIgnoreCase("STOCK")
                            && tool.getString(itemData.get("stkcode")).equals("MYSTOCK")) {
                        subscribeAllStockButton.setEnabled(true);
                        subscribeAllStockButton.setTextColor(getResources().getColor(R.color.button));
                    }
                } else if (msg.what == MessageCodes.FAILED) {
                    Map<String, Object> data = (Map<String, Object>) msg.obj;
                    Toast.makeText(NewsGatherListActivity.this, Tool.instance().getString(data.get("description")),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        private Map<String, Object> itemData;
        NewsGatherItemView itemView;

        private ItemDeleteListener(Map<String, Object> itemData, NewsGatherItemView itemView) {

            super();
            this.itemData = itemData;
            this.itemView = itemView;
        }

        @Override
        public final void onClick(View v) {
            Map<String, String> params = new HashMap<String, String>();
            Tool tool = Tool.instance();
            params.put("stkcode", tool.getString(itemData.get("stkcode")));
            params.put("keytype", tool.getString(itemData.get("keytype")));
            new HttpRequestTask(NewsGatherListActivity.this,
                    ApiUrls.unsubscribe, params, deleteHandler).execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.news_gather_list_view;
    }

    @Override
    protected final void initData() {

    }

    /**
     * Any edit of the keyword text clears keyId, so a keyword id is kept only when the text was
     * set from the options popup.
     */
    private TextWatcher keywordWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            keyId = "";
        }
    };
    private TextWatcher stockWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // 有代码时才允许勾选邮件提醒
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty code also unchecks the box and sets emailEnabled back to true.
            if (s.length() > 0) {
                mailCheckBox.setEnabled(true);
            } else {
                mailCheckBox.setEnabled(false);
                mailCheckBox.setChecked(false);
                emailEnabled = true;
            }
        }
    };
    /**
     * Measured when the panel is first built and reused for every later showing of the panel.
     */
    private int statusBarHeight;
}
