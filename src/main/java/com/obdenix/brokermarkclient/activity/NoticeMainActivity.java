/*
 * Shows a paged list of announcements fetched from the server, plus a popup for filtering the list
 * and managing subscriptions. onCreate reads intent extras, adds the list footer and requests page
 * 1. Every list response goes to noticeHandler, which replaces the rows on page 1 and appends them
 * on later pages. The filter fields (searchTitle, stockCode, dayRange, onlyMySubscribe, ifId) are
 * shared by loadNotices and updateConditionText, so a change shows up in the next request and in
 * the condition banner. The popup is built on first open and requests the subscription list; add
 * and delete results come back through their own handlers, and a successful add fetches the list
 * again.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.MapListAdapter;
import com.obdenix.brokermarkclient.dao.PageInfo;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.SearchKeyboardHelper;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.NewsGatherItemView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 公告类列表页面
 */

public class NoticeMainActivity extends BaseActivity {
    // 公告列表
    private RefreshListView listView;
    /**
     * Rows shown by the adapter. Created in setupHeaderAndLoad before the first request, cleared
     * when a page-1 response arrives, and appended to for later pages.
     */
    private List<Map<String, Object>> noticeList;
    // 列表数据适配器
    private MapListAdapter noticeAdapter;
    /**
     * Spinner inside the footer. Shown while a next page is loading and hidden again when any list
     * response arrives.
     */
    private LinearLayout loadingView;
    /**
     * Footer row holding the spinner and message. Hidden until scrolling to the end needs another
     * page.
     */
    private LinearLayout footerView;
    // 尾部信息
    private TextView footerMessage;
    // 返回的数据信息
    private PageInfo pageInfo;
    // 筛选公告标题
    private String searchTitle = "";
    // 股票代码
    private String stockCode = "";
    // 是否只显示我订阅的公告
    private boolean onlyMySubscribe = false;
    /**
     * Prefix for the condition banner. It is set to a label when onlyMySubscribe turns true and
     * cleared when it turns false, both in toggleMySubscribe.
     */
    private String mySubscribeLabel = "";
    // 时间范围
    private String dayRange = "14";
    // ifid 参数
    private String ifId = "";
    // 顶部标题栏
    private MainHeadView headView;
    /**
     * Banner showing the active filters. Hidden whenever updateConditionText builds an empty
     * string.
     */
    private TextView conditionView;
    /**
     * Rebuilt from scratch on every updateConditionText call, so earlier conditions never pile up.
     */
    private StringBuffer conditionBuffer;

    // 筛选窗口
    private PopupWindow dialogPopup;
    // 我订阅的公告选项
    private Button mySubscribeButton;
    // 第一个输入框
    private EditText titleEdit;
    // 订阅输入框
    private EditText stockEdit;
    // 天数选择
    private TextView dayView;
    // 按代码订阅
    private Button subscribeStockButton;
    // 订阅自选股
    private Button subscribeUnitButton;
    // 按标题订阅
    private Button subscribeAllButton;
    // 订阅内容列表
    private LinearLayout dialogLayout;

    // 邮箱
    private CheckBox emailCheckBox;
    // 选择天数弹窗
    private PopupWindow dayPopup;
    // 订阅状态
    private Map<String, Object> subscribeStatus;

    /**
     * Top of the visible window frame, measured when the filter popup is first built and reused as
     * its y offset on every later show.
     */
    private int dialogTop;
    /**
     * Cleared only around a programmatic setChecked, so the checkbox listener can tell user
     * changes from state loaded from the server.
     */
    private boolean emailListenerEnabled = true;
    /**
     * Set to false when the server status reports sms as enabled.
     */
    private boolean smsListenerEnabled = true;

    /**
     * Receives the result of every loadNotices request on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler noticeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The footer and refresh state are reset before the success check, so a failed request
            // does not leave the spinner running.
            hideLoading();
            // Records click event 31 on every list response, whether it succeeded or failed.
            SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 31);
            loadingView.setVisibility(View.GONE);
            footerMessage.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            if (msg.what == MessageCodes.SUCCESS.intValue()) {
                try {
                    // The body is expected to hold a "pr" object with paging data and a "list"
                    // array of rows. If either is missing, the exception is printed and the
                    // current rows stay as they are.
                    JSONObject result = new JSONObject(msg.obj.toString());
                    pageInfo = JsonConvertor.getObject(
                            result.getJSONObject("pr").toString(),
                            PageInfo.class);
                    // Page 1 comes from a first load, a pull refresh or a new filter, so the old
                    // rows are dropped. For example, a page-2 response with 20 rows grows the list
                    // from 20 to 40.
                    if (pageInfo != null && pageInfo.getPage() == 1) {
                        noticeList.clear();
                    }
                    List<Map<String, Object>> list = JsonConvertor.getList(
                            msg.obj.toString(), "list");
                    noticeList.addAll(list);
                    // The adapter is created on the first successful response and reused
                    // afterwards with the same list.
                    if (noticeAdapter == null) {
                        noticeAdapter = new MapListAdapter(noticeList, NoticeMainActivity.this);
                        listView.setAdapter(noticeAdapter);
                    } else {
                        noticeAdapter.setList(noticeList);
                        noticeAdapter.notifyDataSetChanged();
                    }
                    if (pageInfo != null && pageInfo.getPage() != 1) {
                        listView.onRefreshComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ;
    };
    /**
     * Handles the subscription-list response: "subs" fills the popup rows and "status" holds the
     * email and sms flags. It runs when the popup is first opened and after every successful add.
     */
    @SuppressLint("HandlerLeak")
    private Handler statusHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MessageCodes.SUCCESS.intValue()) {
                List<Map<String, Object>> list = JsonConvertor.getList(
                        msg.obj.toString(), "subs");
                subscribeStatus = JsonConvertor.getMapInMap(msg.obj.toString(), "status");
                showSubscribeList(list);
            }
        }
    };
    /**
     * Handles the email-notification toggle response and shows a toast only when "ret" is
     * positive. Other outcomes pass silently.
     */
    @SuppressLint("HandlerLeak")
    private Handler emailSettingHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MessageCodes.SUCCESS.intValue()) {
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    if (result.has("ret") && result.getInt("ret") > 0) {
                        Tool.instance().showTextToast(NoticeMainActivity.this,
                                getString(R.string.setSuccess));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ;
    };
    /**
     * Handles the result of all three add-subscription buttons. A positive "ret" counts as
     * success.
     */
    @SuppressLint("HandlerLeak")
    private Handler subscribeResultHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MessageCodes.SUCCESS.intValue()) {
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    if (result.has("ret") && result.getInt("ret") > 0) {
                        Tool.instance()
                                .showTextToast(NoticeMainActivity.this, "订阅成功");
                        JsonConvertor.getMap(result
                                .getJSONObject("object").toString());
                        // Fetches the subscription list again, so the popup rows and the watchlist
                        // button state are rebuilt from the server.
                        new HttpRequestTask(NoticeMainActivity.this,
                                ApiUrls.SUBSCRIBE_LIST, null, false, statusHandler)
                                .execute();
                    } else {
                        // Zero, negative or missing "ret" all show the failure toast. Network
                        // failures (non-SUCCESS codes) show nothing.
                        Tool.instance().showTextToast(NoticeMainActivity.this,
                                "订阅失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ;
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.notice_main_view;
    }

    /**
     * Left empty: views are found and wired from onCreate instead.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: findViews finds the views and attaches the footer, setupHeaderAndLoad
        // creates noticeList and requests page 1, and setListeners attaches the refresh and
        // scroll listeners.
        super.onCreate(savedInstanceState);
        findViews();
        setupHeaderAndLoad();
        setListeners();
    }

    /**
     * Finds the main views and reads the intent extras "fromInfoDataCenter", "ifid", "stkcode" and
     * "STKCODE" into the filter fields used by loadNotices.
     */
    public void findViews() {
        headView = (MainHeadView) findViewById(R.id.id_headView);
        conditionView = (TextView) findViewById(R.id.search_condition);
        listView = (RefreshListView) findViewById(R.id.mainListNotic);
        listView.setDividerHeight(0);
        int isClick = getIntent().getIntExtra("fromInfoDataCenter", 0);
        ifId = getIntent().getStringExtra("ifid");
        if (getIntent().getStringExtra("stkcode") != null) {
            stockCode = getIntent().getStringExtra("stkcode");
        }
        // The banner is built here only when a stock code arrived through "stkcode".
        if ((isClick == 1 || !stockCode.equals(""))
                && !stockCode.equals("")) {
            updateConditionText();
        }
        Intent intent = getIntent();
        // Read after the condition text is built, but setupHeaderAndLoad refreshes that text again
        // before the first request.
        if (intent.getStringExtra("STKCODE") != null) {
            stockCode = intent.getStringExtra("STKCODE");
        }
        // The footer is added here, before noticeHandler ever sets an adapter on the list.
        initListFooter();
    }

    /**
     * 快速加载
     *
     * @return void
     */
    public void setupHeaderAndLoad() {
        headView.setTitleText(getString(R.string.newestNotice));
        headView.getTvStatistics().setVisibility(View.VISIBLE);
        headView.getTvStatistics().setText(R.string._screenSubscribe);
        // Resets stockCode to an empty string when Tool's string form of it is empty.
        if(Tool.instance().getString(stockCode).equalsIgnoreCase("")){
            stockCode="";
        }
        showLoading();
        // The list must exist before the first response arrives, because noticeHandler calls clear
        // and addAll on it.
        noticeList = new ArrayList<Map<String, Object>>();
        // Built again so that a code taken from the "STKCODE" extra also appears in the banner.
        updateConditionText();
        loadNotices(1, searchTitle, stockCode);
    }

    /**
     * 设置监听
     *
     * @return void
     */
    public void setListeners() {
        // Routes clicks on the header's right-hand text to this activity's onClick.
        headView.getTvStatistics().setOnClickListener(this);
        // 下拉刷新
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onAutoRefresh() {
            }

            @Override
            public void onRefresh() {
                // A pull-down reloads page 1 with the current filters, and noticeHandler then
                // replaces the rows.
                loadNotices(1, searchTitle, stockCode);
            }

            @Override
            public void OnScrollToEnd() {
                // pageInfo stays null until a response parses successfully, so there is no page
                // count to advance yet. Only the refresh state is ended.
                if (pageInfo == null) {
                    listView.onRefreshComplete();
                    return;
                }
                // For example, on page 2 of 5 this requests page 3. On page 5 of 5 it shows the
                // end-of-list toast and footer text instead.
                if (pageInfo.getPage() < pageInfo.getTotalPage()) {
                    footerView.setVisibility(View.VISIBLE);
                    // While loading, the spinner replaces the message, and noticeHandler switches
                    // them back.
                    footerMessage.setVisibility(View.GONE);
                    footerMessage.setText("更多");
                    loadingView.setVisibility(View.VISIBLE);
                    loadNotices(pageInfo.getPage() + 1, searchTitle, stockCode);
                } else {
                    listView.onRefreshComplete();
                    Tool.instance().showTextToast(NoticeMainActivity.this, R.string.alreadyloadingbottom);
                    footerMessage.setText("已加载到底");
                }
            }
        });
    }

    /**
     * Sends one list request with the given page and filters plus the dayRange, onlyMySubscribe
     * and ifId fields. Defaults give page=1, pageSize=20, search="", stkcode="", day=14,
     * mysub=false. The result is delivered to noticeHandler.
     */
    private void loadNotices(int page, String search, String stockCode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        // The page size is fixed at 20, so page n covers rows 20·(n-1)+1 to 20·n of the server's
        // result.
        param.put("pageSize", "20");
        param.put("search", search);
        param.put("stkcode", stockCode);
        param.put("day", dayRange);
        // Sent as the text "true" or "false".
        param.put("mysub", onlyMySubscribe + "");
        param.put("ifid", ifId);
        new HttpRequestTask(NoticeMainActivity.this, ApiUrls.NOTICE_LIST, param, false, noticeHandler).execute();
    }

    /**
     * 初始化列表尾部
     *
     * @return void
     */
    private void initListFooter() {
        // Inflated without a parent because the list adopts it as a footer view.
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        footerView.setTag("footer");
        footerMessage = (TextView) footerView.findViewById(R.id.tv_msg);
        // Clicks on the message go to onClick's tv_msg case.
        footerMessage.setOnClickListener(this);
        loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches clicks for the header, the footer message and the popup controls by view id. The
     * base class sees each click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Cancel in the popup header: closes the popup and hides the keyboard for both inputs,
            // without changing any filter.
            case R.id.button:
                if (dialogPopup != null && dialogPopup.isShowing()) {
                    dialogPopup.dismiss();
                }
                SearchKeyboardHelper.getInstance().hideKeyboard(NoticeMainActivity.this, titleEdit);
                SearchKeyboardHelper.getInstance().hideKeyboard(NoticeMainActivity.this, stockEdit);
                break;
            case R.id.complateT://筛选
                showSubscribeDialog();
                break;
            case R.id.id_dialogDays:
                showDayPopup();
                break;
            // Search: copies both inputs into the filters and reloads page 1. dayRange was already
            // set by the day picker. The popup is then closed and the banner rebuilt.
            case R.id.id_select:
                searchTitle = titleEdit.getText().toString();
                stockCode = stockEdit.getText().toString();
                loadNotices(1, searchTitle, stockCode);
                SearchKeyboardHelper.getInstance().hideKeyboard(NoticeMainActivity.this, titleEdit);
                SearchKeyboardHelper.getInstance().hideKeyboard(NoticeMainActivity.this, stockEdit);
                if (dialogPopup != null && dialogPopup.isShowing()) {
                    dialogPopup.dismiss();
                }
                updateConditionText();
                break;
            // The inputs are copied into the filters here too, so typed text is applied together
            // with the toggled mode. toggleMySubscribe also closes the popup and updates the
            // banner.
            case R.id.id_show_my_subscibe://我订阅的公告
                searchTitle = titleEdit.getText().toString();
                stockCode = stockEdit.getText().toString();
                toggleMySubscribe();
                loadNotices(1, searchTitle, stockCode);
                if (dialogPopup != null && dialogPopup.isShowing()) {
                    dialogPopup.dismiss();
                }
                break;
            case R.id.id_subcribeStock:
                // An empty code sends nothing. The input is cleared before the request, so the
                // code to send is read first.
                if (stockEdit != null && !Tool.instance().getString(stockEdit.getText().toString()).equalsIgnoreCase("")) {
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("stkcode", stockEdit.getText().toString());
                    stockEdit.setText("");
                    new HttpRequestTask(NoticeMainActivity.this, ApiUrls.SUBSCRIBE_ADD, data, false, subscribeResultHandler).execute();
                }
                break;
            case R.id.tv_msg:
                // Tapping the footer message only changes its text and does not load anything.
                footerMessage.setText("已加载到底");
                break;
            case R.id.id_subscribeAllStock://按标题订阅
                // The title text is sent in the stkcode field, marked with keytype KEYWORD. The
                // button is disabled by the title watcher while the text is blank.
                Map<String, String> data2 = new HashMap<String, String>();
                data2.put("stkcode", titleEdit.getText().toString());
                data2.put("keytype", "KEYWORD");
                new HttpRequestTask(NoticeMainActivity.this, ApiUrls.SUBSCRIBE_ADD, data2, false, subscribeResultHandler).execute();
                SearchKeyboardHelper.getInstance().hideKeyboard(NoticeMainActivity.this, titleEdit);
                break;
            case R.id.id_subscribeUnit://自选股
                Map<String, String> data1 = new HashMap<String, String>();
                // The literal "MYSTOCK" means the watchlist. buildSubscribeItem recognizes the
                // same value and disables this button.
                data1.put("stkcode", "MYSTOCK");
                new HttpRequestTask(NoticeMainActivity.this, ApiUrls.SUBSCRIBE_ADD, data1, false, subscribeResultHandler).execute();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the day picker on first use and shows it centred. Rows are added only at creation, so
     * opening it again does not duplicate them.
     */
    private void showDayPopup() {
        View parent = this.getWindow().getDecorView();
        if (dayPopup == null) {
            View dayDialog = LayoutInflater.from(this).inflate(
                    R.layout.text_popupwindow_view, null, false);
            dayPopup = Tool.instance().getPopupWindow(dayDialog, this);
            dayPopup.setAnimationStyle(R.style.dialogAnimationLR);
            dayPopup.setOutsideTouchable(true);
            addDayItems(dayDialog);
            dayPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            dayPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Adds one row per entry of the days array, each with its own listener that carries that
     * entry's text.
     */
    private void addDayItems(View view) {
        View outsideView = view.findViewById(R.id.id_outsideView);
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.id_dialogLayout);
        // A tap on the area outside the list goes to onClick.
        outsideView.setOnClickListener(this);
        String[] daysArr = getDayOptions();
        if (daysArr != null && daysArr.length > 0) {
            for (int i = 0; i < daysArr.length; i++) {
                NewsGatherItemView itemView = new NewsGatherItemView(this);
                itemView.getmLayout().setPadding(
                        0,
                        this.getResources().getDimensionPixelOffset(R.dimen.font10),
                        0,
                        this.getResources().getDimensionPixelOffset(R.dimen.font10));
                itemView.getmNewsItem1().setText(daysArr[i]);
                // The third column is hidden here; only subscription rows use it, for the delete
                // text.
                itemView.getmNewsItem3().setVisibility(View.GONE);
                itemView.setOnClickListener(new DayOptionClickListener(
                        daysArr[i], i));
                layout.addView(itemView);
            }
        }
    }

    /**
     * The chosen entry becomes dayRange as is and is sent unchanged as the request's "day" value.
     */
    private String[] getDayOptions() {
        String[] daysArr = getResources().getStringArray(R.array.daysArr);
        return daysArr;
    }

    /**
     * Flips the "only my subscriptions" mode. The button is restyled before the flag changes, so
     * updateMySubscribeButton sees the old value. For example, turning the mode on shows the
     * cancel style.
     */
    private void toggleMySubscribe() {
        if (!onlyMySubscribe) {
            updateMySubscribeButton();
            onlyMySubscribe = true;
            mySubscribeLabel = "我订阅的所有快讯";
        } else {
            updateMySubscribeButton();
            onlyMySubscribe = false;
            mySubscribeLabel = "";
        }
        if (dialogPopup != null && dialogPopup.isShowing()) {
            dialogPopup.dismiss();
        }
        updateConditionText();
    }

    /**
     * Joins the non-empty filters into the banner. For example, title "年报", code "000001" and day
     * "30" give "当前查询条件  标题:年报  代码:000001  时间:30天内".
     */
    private void updateConditionText() {
        conditionBuffer = new StringBuffer();
        if (!mySubscribeLabel.equals("")) {
            conditionBuffer.append(mySubscribeLabel);
        }
        if (!searchTitle.equals("")) {
            conditionBuffer.append("  标题:" + searchTitle);
        }
        if (!stockCode.equals("")) {
            conditionBuffer.append("  代码:" + stockCode);
        }
        // 14 is the default range, so it is left out of the banner, as is an empty value.
        if (!dayRange.equals("") && !dayRange.equals("14")) {
            conditionBuffer.append("  时间:" + dayRange + "天内");
        }
        if (conditionBuffer.toString().equals("")) {
            conditionView.setVisibility(View.GONE);
        } else {
            conditionView.setText("当前查询条件  " + conditionBuffer.toString());
            conditionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called before the flag flips: false selects the cancel style and text, true selects the
     * normal one.
     */
    private void updateMySubscribeButton() {
        if (!onlyMySubscribe) {
            mySubscribeButton.setBackgroundResource(R.drawable.btn_cancel_show_my_subscibe);
            mySubscribeButton.setText(getResources().getString(R.string.cancelonlyShowMySubscribeNotice));
            mySubscribeButton.setTextColor(getResources().getColor(R.color.text_normal));
        } else {
            mySubscribeButton.setBackgroundResource(R.drawable.btn_show_my_subscibe);
            mySubscribeButton.setText(getResources().getString(R.string.onlyShowMySubscribeNotice));
            mySubscribeButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Builds the filter popup on first use, sizes it to fit below the top of the visible frame,
     * and requests the subscription list. Later opens reuse the same views and rows, which are
     * refreshed only after a successful add.
     */
    private void showSubscribeDialog() {
        View parent = this.getWindow().getDecorView();
        if (dialogPopup == null) {
            // 出现动画效果
            View dayDialog = LayoutInflater.from(this).inflate(R.layout.notice_dialog, null, false);
            dialogPopup = Tool.instance().getPopupWindow(dayDialog, this);
            dialogPopup.setAnimationStyle(R.style.dialogAnimationLR);
            dialogPopup.setOutsideTouchable(true);
            // 自适应屏幕高度
            Rect frame = new Rect();
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            dialogTop = frame.top;
            int measuredHeight = parent.getMeasuredHeight();
            // For example, a decor height of 1920 px with the frame top at 72 px gives a popup
            // 1848 px high.
            dialogPopup.setHeight(measuredHeight - dialogTop);
            initDialogViews(dayDialog);
            // Issued once, when the popup is created. statusHandler fills dialogLayout, which
            // initDialogViews has just set.
            new HttpRequestTask(NoticeMainActivity.this,
                    ApiUrls.SUBSCRIBE_LIST, null, false, statusHandler)
                    .execute();
            dialogPopup.showAtLocation(parent, Gravity.TOP, 0, dialogTop);
        } else {
            dialogPopup.showAtLocation(parent, Gravity.TOP, 0, dialogTop);
        }

    }

    /**
     * Finds the popup's controls and wires them to onClick or to local listeners. It must run
     * before any handler touches dialogLayout, the checkbox or the subscribe buttons.
     */
    private void initDialogViews(View view) {
        // Local header of the popup, separate from the activity's headView field.
        MainHeadView headView = (MainHeadView) view
                .findViewById(R.id.id_dialogHeadView);
        titleEdit = (EditText) view.findViewById(R.id.id_dialogTitle);
        stockEdit = (EditText) view.findViewById(R.id.id_dialogStock);
        dayView = (TextView) view.findViewById(R.id.id_dialogDays);
        Button selectButton = (Button) view.findViewById(R.id.id_select);
        mySubscribeButton = (Button) view.findViewById(R.id.id_show_my_subscibe);
        subscribeStockButton = (Button) view.findViewById(R.id.id_subcribeStock);
        subscribeUnitButton = (Button) view.findViewById(R.id.id_subscribeUnit);
        subscribeAllButton = (Button) view.findViewById(R.id.id_subscribeAllStock);
        dialogLayout = (LinearLayout) view.findViewById(R.id.id_dialogLayout);
        emailCheckBox = (CheckBox) view.findViewById(R.id.id_mailBox);
        selectButton.setOnClickListener(this);
        mySubscribeButton.setOnClickListener(this);
        subscribeStockButton.setOnClickListener(this);
        dayView.setOnClickListener(this);
        subscribeUnitButton.setOnClickListener(this);
        subscribeAllButton.setOnClickListener(this);
        SearchKeyboardHelper.getInstance().bindSubmitButton(stockEdit, subscribeStockButton, this);
        headView.getTvStatistics().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clear resets the inputs and the day range to 14 without reloading or
                        // changing the subscription mode. The next search uses the cleared values.
                        titleEdit.setText("");
                        stockEdit.setText("");
                        dayRange = "14";
                        dayView.setText(getResources().getString(R.string.daysNum));
                    }
                });
        emailCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Sends the checkbox's current state as "true" or "false". The flag is
                        // turned on again afterwards in every case, so only a single change is
                        // ever skipped.
                        if (emailListenerEnabled) {
                            Map<String, String> data = new HashMap<String, String>();
                            data.put("email", emailCheckBox.isChecked() + "");
                            new HttpRequestTask(NoticeMainActivity.this,
                                    ApiUrls.SUBSCRIBE_EMAIL, data, false,
                                    emailSettingHandler).execute();
                        }
                        emailListenerEnabled = true;
                    }
                });

        headView.getTvStatistics().setVisibility(View.VISIBLE);
        headView.getTvStatistics().setText(R.string.clear);
        headView.getButton().setText(R.string.cancel);
        headView.getButton().setTextSize(14);
        // This cancel button is handled by onClick like the other popup buttons.
        headView.getButton().setOnClickListener(this);

        headView.setTitleText(getString(R.string._screenSubscribe));
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword-subscribe button is enabled only while the trimmed title is
                // non-empty.
                if (titleEdit.getText().toString() == null || titleEdit.getText().toString().trim().equals("")) {
                    subscribeAllButton.setEnabled(false);
                    subscribeAllButton.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    subscribeAllButton.setEnabled(true);
                    subscribeAllButton.setTextColor(getResources().getColor(R.color.button));
                }
            }
        });
    }

    /**
     * Rebuilds the rows only when the list has entries, so an empty response leaves the earlier
     * rows in place. The checkbox state comes from subscribeStatus.
     */
    private void showSubscribeList(List<Map<String, Object>> list) {
        if (dialogLayout != null && list != null && list.size() > 0) {
            dialogLayout.removeAllViews();
            int length = list.size();
            // The watchlist button is enabled first, then buildSubscribeItem disables it again if
            // any row is "MYSTOCK".
            subscribeUnitButton.setEnabled(true);
            subscribeUnitButton.setTextColor(this.getResources().getColor(R.color.button));
            for (int i = 0; i < length; i++) {
                Map<String, Object> map = list.get(i);
                dialogLayout.addView(buildSubscribeItem(map));
            }
        }
        // With no "status" object, the checkbox is left as it is.
        if (subscribeStatus != null) {
            if (Tool.instance().getBoolean(
                    Tool.instance().getString(subscribeStatus.get("email")))) {
                // Clearing the flag before setChecked(true) makes the checkbox listener skip its
                // request, so showing the server's stored state does not post it straight back.
                // The flag is turned on again afterwards.
                emailListenerEnabled = false;
                emailCheckBox.setChecked(true);
                emailListenerEnabled = true;
            }
            if (Tool.instance().getBoolean(
                    Tool.instance().getString(subscribeStatus.get("sms")))) {
                smsListenerEnabled = false;
            }
        }
    }

    /**
     * Builds one subscription row. "MYSTOCK" and "ALL" (case-insensitive) get fixed labels; any
     * other code is shown as it is. The right-hand text deletes the row.
     */
    private NewsGatherItemView buildSubscribeItem(Map<String, Object> map) {
        NewsGatherItemView itemView = new NewsGatherItemView(this);
        itemView.getmLayout().setPadding(
                0,
                this.getResources().getDimensionPixelOffset(R.dimen.font10),
                0,
                this.getResources().getDimensionPixelOffset(R.dimen.font10));
        if (Tool.instance().getString(map.get("stkcode")).equalsIgnoreCase("MYSTOCK")) {
            itemView.getmNewsItem1().setText(R.string.optionalUnitStock);
            subscribeUnitButton.setEnabled(false);
            subscribeUnitButton.setTextColor(this.getResources().getColor(R.color.gray));
        } else if (Tool.instance().getString(map.get("stkcode")).equalsIgnoreCase("ALL")) {
            itemView.getmNewsItem1().setText(R.string._allStock);
            subscribeUnitButton.setEnabled(true);
            subscribeUnitButton.setTextColor(this.getResources().getColor(R.color.button));
        } else {
            itemView.getmNewsItem1().setText(Tool.instance().getString(map.get("stkcode")));
        }
        itemView.getmNewsItem3().setText(R.string.deleteLine);
        itemView.getmNewsItem1().setTextColor(Color.BLACK);
        itemView.getmNewsItem3().setTextColor(Color.GRAY);
        itemView.getmNewsItem3().setGravity(Gravity.RIGHT);
        itemView.getmNewsItem3().setPadding(0, 0,
                this.getResources().getDimensionPixelOffset(R.dimen.font10), 0);
        itemView.getmNewsItem3().setOnClickListener(
                new SubscribeDeleteListener(map, itemView));
        return itemView;
    }

    /**
     * Holds the row's data and its view, so a successful delete can remove that exact row. Each
     * row has its own listener and handler.
     */
    private class SubscribeDeleteListener implements View.OnClickListener {
        private Map<String, Object> stockData;
        private NewsGatherItemView itemView;

        private SubscribeDeleteListener(Map<String, Object> map,
                                        NewsGatherItemView itemView) {
            this.stockData = map;
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            Map<String, String> data = new HashMap<String, String>();
            // stkcode and keytype are taken from the row's own data, so keyword and code
            // subscriptions are deleted with the type they were added with.
            data.put("stkcode", Tool.instance().getString(
                    stockData.get("stkcode")));
            data.put("keytype", Tool.instance().getString(
                    stockData.get("keytype")));
            new HttpRequestTask(NoticeMainActivity.this,
                    ApiUrls.SUBSCRIBE_DELETE, data, false, deleteHandler).execute();
        }

        @SuppressLint("HandlerLeak")
        private Handler deleteHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == MessageCodes.SUCCESS.intValue()) {
                    try {
                        JSONObject result = new JSONObject(msg.obj.toString());
                        // On a positive "ret" the server's message is shown and the row is removed
                        // from the popup without reloading the list. Anything else leaves the row
                        // in place.
                        if (result.has("ret") && result.getInt("ret") > 0) {
                            Tool.instance().showTextToast(
                                    NoticeMainActivity.this,
                                    Tool.instance().getString(
                                            result.getString("message")));
                            dialogLayout.removeView(itemView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            ;
        };

    }

    /**
     * Listener for one row of the day picker, created with that row's text and position.
     */
    private class DayOptionClickListener implements View.OnClickListener {
        private String dayText;
        private int dayIndex;

        private DayOptionClickListener(String dayText, int dayIndex) {
            this.dayText = dayText;
            this.dayIndex = dayIndex;
        }

        @Override
        public void onClick(View v) {
            dayView.setText(dayText);
            // The new range applies only when a search is next run, and the banner shows it once
            // updateConditionText runs.
            dayRange = dayText;
            if (dayPopup != null && dayPopup.isShowing()) {
                dayPopup.dismiss();
            }
        }
    }

}
