/*
 * Shows a ten-tab list of server items with paging, filters, multi-select marking and deletion,
 * and subscription toggles. Each tab index 0–9 owns a row list, a last-answer entity and a loaded
 * flag, reached through listOf, keepEntity and isLoaded. The page counter, the two filters and
 * checkMode are single fields shared by every tab. A load builds a URL in loadTab, InfoListTask
 * sends it with source, status and day parameters, and the answer text goes to mainHandler with
 * the tab index as what; the handler merges the rows and binds the adapter only when that tab is
 * still current. Edit-mode actions, subscriptions and the filter popup send HttpRequestTask
 * requests whose answers reach AnswerHandler subclasses, which end by reloading the tab from page
 * 1 or by reading the subscription state again.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.NotificationManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zalratec.pdf.model.AsyncTask;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.InfoDataCenterAdapter;
import com.obdenix.brokermarkclient.dao.InfoDataCenterEntity;
import com.obdenix.brokermarkclient.dao.Queues;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.MyHorizontalScrollView;
import com.obdenix.brokermarkclient.widget.NewsGatherItemView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 资讯中心
 * 
 */

public class InfoDataCenterActivity extends BaseActivity {

    /**
     * Made visible by setEmptyState(true) when a fetch returns nothing or a bound page has no new
     * rows; showing it also hides the list footer.
     */
    private  TextView emptyView ;
    /**
     * 主标题
     */
    private MainHeadView headView;
    /**
     * Strip that holds the tab TextViews; its scroll listener renames tab 6 the first time the
     * strip moves right, and DelayTimerTask scrolls it to the right end.
     */
    MyHorizontalScrollView tabScrollView;
    Typeface typeface;
    LinearLayout tabLayout;
    private LinearLayout checkBarLayout;
    RefreshListView listView;
    TextView markReadView, markUnreadView, deleteView;
    /**
     * Top of the window's visible display frame, measured once when the filter popup is first
     * built. It is the popup's y offset and, when opened from home, is also subtracted from the
     * popup height.
     */
    private int popupOffsetY;

    /**
     * Banner listing the active day and read-status filters, rebuilt each time the filter popup's
     * select button is pressed.
     */
    private TextView searchConditionView;

    /**
     * 各tab数据是否已加载
     */

    boolean allLoaded, noticeLoaded, bondLoaded, castLoaded, investorLoaded, conferenceLoaded, reportLoaded, newsLoaded, alertLoaded, rtqLoaded;

    /**
     * 数据
     */
    InfoDataCenterEntity allDataEntity, noticeEntity, bondEntity, castEntity, investorEntity, conferenceEntity, reportEntity, newsEntity, alertEntity, rtqEntity;

    /**
     * 页码
     */
    int page = 1,
    /**
     * 当前tab
     */
    currentTab = 0,
    /**
     * 0.正常模式;1.编辑模式;2.全选;3.取消全选
     */
    checkMode = 0;

    /**
     * Toggled by the close button together with checkMode: true means the list is in normal mode,
     * false means the check bar and check-all button are shown.
     */
    private boolean isNormalMode = true;

    /**
     * Both gate OnScrollToEnd; isFirstLoad turns false when the first page of any tab has been
     * handled, so scrolling to the end cannot page before any data arrived.
     */
    boolean canLoadMore = true, isFirstLoad = true;

    /**
     * 是否已经订阅 主题研报
     */
    boolean reportSubscribed = false;
    /**
     * Set from the "hot" flag of the filter-label answer; the hot button sends a cancel request
     * when true and a subscribe request when false.
     */
    boolean hotSubscribed = false;
    /**
     * Set from the "stock" flag of the filter-label answer and used the same way by the stock
     * subscription button.
     */
    boolean stockSubscribed = false;
    /**
     * 已读状态, 天数
     */
    String readStatusFilter = "", dayFilter = "";

    /**
     * 第6个tab是否仍为原始标题
     */
    boolean reportTabAvailable = true;
    /**
     * Index of the highlighted tab view. selectTab reads it to dim the previous tab; currentTab,
     * not this, decides which tab's rows are bound.
     */
    private int selectedTab = 0;

    /**
     * Receives each fetched page, with the tab index in what and the raw answer text in obj.
     */
    private Handler mainHandler = new InfoResultHandler(this);

    /**
     * Created by the first bindList call and only updated afterwards; it keeps the checked list
     * that the edit actions read.
     */
    InfoDataCenterAdapter adapter;

    /**
     * 全部数据
     */
    List<Queues> allList;
    /**
     * One row list per tab in the order of the tab strip; listOf maps an index to its list, and
     * index 0 (allList) is the fallback for any other value.
     */
    List<Queues> noticeList;
    List<Queues> bondList;
    List<Queues> castList;
    List<Queues> investorList;
    List<Queues> conferenceList;
    List<Queues> reportList;
    List<Queues> newsList;
    List<Queues> alertList;
    List<Queues> rtqList;
    /**
     * List footer holding a loading spinner and a message; hidden until a tab has rows, then its
     * two children swap while a next page loads.
     */
    LinearLayout footerView;
    TextView footerMsgView;
    LinearLayout loadingView;

    /**
     * 刷新适配
     *      */
    Handler adapterHandler = new InfoAdapterHandler(this);

    /**
     * 标记status
     */
    private Handler markHandler = new InfoMarkHandler(this);

    /**
     * Intent extra keyed by HomeFragmentActivity's class name; when true the title is set and the
     * filter popup height leaves room for the status bar.
     */
    private boolean fromHome;
    /**
     * 订阅操作返回
     */
    private Handler subscribeHandler = new InfoSubscribeHandler(this);

    /**
     * 取消订阅操作返回
     */
    private Handler cancelSubscribeHandler = new InfoCancelSubscribeHandler(this);
    /**
     * Value of the NOTETYPE extra; it picks the tab the screen opens on.
     */
    private String noteType;
    /**
     * Set to 1 just before a cancel-subscription request and back to 0 when that request succeeds.
     */
    int subscribeFlag;
    /**
     * Screen width divided by seven, minus 20 px. On a 1080 px wide screen that gives 154 − 20 =
     * 134 px, and the 10 px margins on each side bring each tab back to 154 px, so about seven
     * tabs fit and the rest scroll.
     */
    private int tabWidth;

    /**
     * 清除首次加载标记
     */
    static boolean clearFirstLoad(InfoDataCenterActivity activity) {
        // Called by the result handler after every handled page, which opens scroll-to-end paging;
        // it always returns false.
        activity.isFirstLoad = false;
        return false;
    }

    /**
     * Entry point for the static nested handlers and listeners. loadTab fetches whatever page the
     * shared counter holds, so callers wanting a fresh list call resetPage first.
     */
    static void requestTab(InfoDataCenterActivity activity, int index) {
        activity.loadTab(index);
    }

    /**
     * Static bridge to setEmptyState for code outside an instance method.
     */
    static void updateEmptyState(InfoDataCenterActivity activity, boolean isEmpty) {
        activity.setEmptyState(isEmpty);
    }

    /**
     * Puts the shared page counter back to 1 so the next load replaces the tab's rows instead of
     * appending; it also returns 1.
     */
    static int resetPage(InfoDataCenterActivity activity) {
        activity.page = 1;
        return 1;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_info_center_view;
    }

    @Override
    protected final void initViews() {
    }

    @Override
    protected final void initData() {
    }

    /**
     * All setup is done here, after super.onCreate, using views looked up by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes every notification this app has posted, since the screen shows the items those
        // notifications pointed to.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        typeface = Tool.instance().getFont(this);
        headView = (MainHeadView) findViewById(R.id.infoCenter_mainTitle);
        tabLayout = (LinearLayout) findViewById(R.id.infoTitle);
        checkBarLayout = (LinearLayout) findViewById(R.id.checkLinear);
        listView = (RefreshListView) findViewById(R.id.refreshInfoList);
        markReadView = (TextView) findViewById(R.id.checkToReaded);
        markUnreadView = (TextView) findViewById(R.id.checkToNoRead);
        deleteView = (TextView) findViewById(R.id.deleteCheck);
        searchConditionView = (TextView) findViewById(R.id.search_condition);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.horizontal_scroll);
        tabScrollView.setHorizontalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        emptyView = (TextView) findViewById(R.id.if_unsuccss);
        // The footer is inflated without a parent, tagged "footer" and added to the list before
        // any adapter is set, which older Android versions require for list footers.
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        footerView.setTag("footer");
        footerMsgView = (TextView) footerView.findViewById(R.id.tv_msg);
        loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        // Only when opened from home does the head view get the screen title set here.
        fromHome = getIntent().getBooleanExtra(HomeFragmentActivity.class.getName(), false);
        if (fromHome) {
            headView.setTitleText(getResources().getString(R.string.infoCenter));
        }
        // The head view's statistics text becomes the filter entry and its close text becomes the
        // edit toggle; both clicks are handled in onClick.
        headView.getTvStatistics().setText(getResources().getString(R.string.filtrate));
        headView.setShowTvStatistics(View.VISIBLE);
        headView.getClose().setText(getResources().getString(R.string.edit));// 指定在右侧的内容
        headView.getClose().setVisibility(View.VISIBLE);// 是否显示在右侧

        // Tab titles come from a string array; each label is an icon string, a space and the array
        // title, except tab 6, which shows one fixed string until setupReportTab replaces it.
        String[] tabArr = getResources().getStringArray(R.array.infoDataTitle);
        allList = new ArrayList<Queues>();
        noticeList = new ArrayList<Queues>();
        bondList = new ArrayList<Queues>();
        castList = new ArrayList<Queues>();
        investorList = new ArrayList<Queues>();
        conferenceList = new ArrayList<Queues>();
        reportList = new ArrayList<Queues>();
        newsList = new ArrayList<Queues>();
        alertList = new ArrayList<Queues>();
        rtqList = new ArrayList<Queues>();

        // The if chain covers indices 0–9, matching the ten row lists; the tag set below is the
        // index the click listener reads back.
        for (int i = 0; i < tabArr.length; i++) {
            String string = tabArr[i];
            TextView textView = new TextView(this);
            if (i == 0) {
                textView.setText(getResources().getString(R.string.infoAllData) + " " + string);
            } else if (i == 1) {
                textView.setText(getResources().getString(R.string.noticeIcon) + " " + string);
            } else if (i == 2) {
                textView.setText(getResources().getString(R.string.bondgg) + " " + string);
            } else if (i == 3) {
                textView.setText(getResources().getString(R.string.quickInfoIcon) + " " + string);
            } else if (i == 4) {
                textView.setText(getResources().getString(R.string.invesIcon) + " " + string);
            } else if (i == 5) {
                textView.setText(getResources().getString(R.string.meetingIcon) + " " + string);
            } else if (i == 6) {
                textView.setText(getResources().getString(R.string.btn_xf141));
            } else if (i == 7) {
                textView.setText(getResources().getString(R.string.newsIcon) + " " + string);
            } else if (i == 8) {
                textView.setText(getResources().getString(R.string.remind) + " " + string);
            } else if (i == 9) {
                textView.setText(getResources().getString(R.string.line_chart) + " " + string);
            }
            textView.setTypeface(typeface);
            textView.setTextColor(getResources().getColor(R.color.gray));
            textView.setFocusable(true);
            textView.setSingleLine();
            textView.setTextSize(12.0F);
            textView.setGravity(Gravity.CENTER);// 字体位置
            textView.setBackgroundResource(R.drawable.classes_leftbar_bg_selector);
            // Recomputed on each pass but always the same value, since it depends only on the
            // display width.
            tabWidth = Tool.instance().getDisplayMetrics(this).widthPixels / 7 - 20;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(10, 0, 10, 0);
            textView.setLayoutParams(params);
            textView.setTag(i);
            textView.setOnClickListener(new InfoTabClickListener(this));
            // Tab 0 starts highlighted, matching the default selectedTab of 0; selectTab relies on
            // that to dim the right view later.
            if (i == 0) {
                textView.setSelected(true);
                textView.setTextSize(12.0F);
                textView.setTextColor(getResources().getColor(R.color.button));
            }
            tabLayout.addView(textView);
        }

        // The loading indicator stays until the first InfoListTask answer calls hideLoading,
        // whether that answer succeeded or not.
        showLoading();

        // NOTETYPE picks the start tab. For tabs 6–9 the report title is set and DelayTask scrolls
        // the strip to its right end after 200 ms, so the selected tab sits in view.
        if (getIntent().getStringExtra("NOTETYPE") != null) {
            noteType = getIntent().getStringExtra("NOTETYPE");
            if (noteType.equals("GG")) {
                selectTab(1);
                loadTab(1);
            } else if (noteType.equals("BONDGG")) {
                selectTab(2);
                loadTab(2);
            } else if (noteType.equals("CAST")) {
                selectTab(3);
                loadTab(3);
            } else if (noteType.equals("INVESTOR")) {
                selectTab(4);
                loadTab(4);
            } else if (noteType.equals("CONF")) {
                selectTab(5);
                loadTab(5);
            } else if (noteType.equals("REPORT")) {
                setupReportTab();
                DelayTask delayTask = new DelayTask();
                delayTask.execute();
                selectTab(6);
                loadTab(6);
            } else if (noteType.equals("NEWS")) {
                setupReportTab();
                DelayTask delayTask = new DelayTask();
                delayTask.execute();
                selectTab(7);
                loadTab(7);
            } else if (noteType.equals("ALERT")) {
                setupReportTab();
                DelayTask delayTask = new DelayTask();
                delayTask.execute();
                selectTab(8);
                loadTab(8);
            } else if (noteType.equals("RTQ")) {
                setupReportTab();
                DelayTask delayTask = new DelayTask();
                delayTask.execute();
                selectTab(9);
                loadTab(9);
            }
            // Set after selectTab so currentTab matches the highlighted tab. The fetch above is
            // asynchronous, so by the time its answer is handled currentTab already equals the
            // requested tab and the handler binds it.
            currentTab = selectedTab;
        } else {
            loadTab(0);
        }
        // The activity itself is the click listener, so these views are all dispatched through the
        // onClick switch.
        markReadView.setOnClickListener(this);
        markUnreadView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        headView.getTvStatistics().setOnClickListener(this);
        headView.getCheckAll().setOnClickListener(this);
        headView.getClose().setOnClickListener(this);

        // Pull-down reloads from page 1 and reaching the last row loads the next page; see
        // InfoRefreshListener.
        listView.setOnRefreshListener(new InfoRefreshListener(this));

        // Scrolling the strip right triggers the one-time rename of tab 6.
        tabScrollView.setScrollViewListener(new InfoTabScrollListener(this));

    }

    /**
     * Runs once in practice: it sets reportTabAvailable to false, and all three callers check that
     * flag first. It also makes the strip fill its viewport and gives tab 6 its report label.
     */
    private void setupReportTab() {
        tabScrollView.setFillViewport(true);
        TextView tv = (TextView) tabLayout.getChildAt(6);
        tv.setTextSize(12.0F);
        tv.setText(getResources().getString(R.string.reportIcon) + " 报告");
        tv.setTypeface(typeface);
        reportTabAvailable = false;
    }

    /**
     * Gives the current tab's rows only when that tab is loaded and has at least one row,
     * otherwise null. For example, currentTab 3 with castLoaded true but an empty castList returns
     * null, so check-all selects nothing.
     */
    final List<Queues> getCurrentList() {
        if (currentTab == 0) {
            if (allList.size() > 0 && allLoaded) {
                return allList;
            }
        } else if (currentTab == 1) {
            if (noticeList.size() > 0 && noticeLoaded) {
                return noticeList;
            }
        } else if (currentTab == 2) {
            if (bondList.size() > 0 && bondLoaded) {
                return bondList;
            }
        } else if (currentTab == 3) {
            if (castList.size() > 0 && castLoaded) {
                return castList;
            }
        } else if (currentTab == 4) {
            if (investorList.size() > 0 && investorLoaded) {
                return investorList;
            }
        } else if (currentTab == 5) {
            if (conferenceList.size() > 0 && conferenceLoaded) {
                return conferenceList;
            }
        } else if (currentTab == 6) {
            if (reportList.size() > 0 && reportLoaded) {
                return reportList;
            }
        } else if (currentTab == 7) {
            if (newsList.size() > 0 && newsLoaded) {
                return newsList;
            }
        } else if (currentTab == 8) {
            if (alertList.size() > 0 && alertLoaded) {
                return alertList;
            }
        } else if (currentTab == 9) {
            if (rtqList.size() > 0 && rtqLoaded) {
                return rtqList;
            }
        }
        return null;
    }

    /**
     * Decides from the tab's last answer whether more pages exist. A null entity makes getPr()
     * throw, which the catch turns into showing the footer message without a request.
     */
    private void requestNextPage(InfoDataCenterEntity currentEntity) {
        boolean lastPage = false;
        try {
            // parseBoolean is true only for "true" in any case, so a missing or other last-page
            // value counts as not the last page.
            lastPage = currentEntity.getPr() != null && currentEntity.getPr().getLastPage() != null
                    && Boolean.parseBoolean(Tool.instance().getString(currentEntity.getPr().getLastPage()));
        } catch (final NullPointerException e) {
            loadingView.setVisibility(View.GONE);
            footerMsgView.setVisibility(View.VISIBLE);
            return;
        }

        // On the last page a toast is shown and the footer spinner is swapped back to its message;
        // no request is sent.
        if (lastPage) {
            Toast.makeText(this, R.string.alreadyLastPage, Toast.LENGTH_SHORT).show();
            loadingView.setVisibility(View.GONE);
            footerMsgView.setVisibility(View.VISIBLE);
        } else {
            // The next page comes from the answer's own page number, not from the shared counter:
            // an answer reporting page "2" leads to a request for page 3.
            page = Integer.parseInt(Tool.instance().getString(currentEntity.getPr().getPage()));
            page++;
            loadTab(currentTab);
        }
    }

    /**
     * Tab index and child position in tabLayout must match, since both the new and the previous
     * tab are found by getChildAt. The previous tab is dimmed only when it differs, so selecting
     * the current tab again keeps it highlighted.
     */
    final void selectTab(int index) {
        TextView textTitle = (TextView) tabLayout.getChildAt(index);
        textTitle.setTextSize(12.0F);
        textTitle.setTextColor(getResources().getColor(R.color.button));
        textTitle.setSelected(true);
        if (this.selectedTab != index) {
            TextView preTextTitle = (TextView) tabLayout.getChildAt(this.selectedTab);
            preTextTitle.setTextSize(12.0F);
            preTextTitle.setTextColor(getResources().getColor(R.color.gray));
            preTextTitle.setSelected(false);
        }

        this.selectedTab = index;
    }

    /**
     * Uses the shared page value at call time with a fixed page size of 20; page 3 gives
     * "?page=3&pageSize=20" after the list URL.
     */
    private void loadTab(int index) {
        String url = ApiUrls.infoListUrl + "?page=" + page + "&pageSize=20";
        fetchList(url, index);
    }

    /**
     * 参数指定
     *
     * @param url
     * @param sourceType 0.资讯中心;1.事件通告;2.基金债券公告;3.快报;4.投资者调研纪要;5.路演及会议纪要;6.研报;7.资讯 8.提醒 9.RTQ
     */
    private void fetchList(String url, int sourceType) {
        // A new task per call, so several can run at once; each answer is routed by the tab index
        // it carries, not by the tab shown when it finishes.
        InfoListTask infoListTask = new InfoListTask(sourceType);
        infoListTask.execute(url);
    }

    private final class InfoListTask extends AsyncTask {

        /**
         * Captured when the task is created, so the answer is stored under the tab that asked for
         * it even if the user has switched tabs meanwhile.
         */
        private int sourceType;

        public InfoListTask(int sourceType) {
            this.sourceType = sourceType;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchFromServer((String[]) params);
        }

        /**
         * Adds a source code for tabs 1–9; tab 0 sends no source entry. The read-status and day
         * filters are always sent, as empty strings when no filter is set.
         */
        private String fetchFromServer(String... params) {
            Map<String, String> tmpMap = new HashMap<String, String>();
            if (sourceType == 1) {
                tmpMap.put("source", "GG");
            } else if (sourceType == 2) {
                tmpMap.put("source", "BONDGG");
            } else if (sourceType == 3) {
                tmpMap.put("source", "CAST");
            } else if (sourceType == 4) {
                tmpMap.put("source", "INVESTOR");
            } else if (sourceType == 5) {
                tmpMap.put("source", "CONF");
            } else if (sourceType == 6) {
                tmpMap.put("source", "REPORT");
            } else if (sourceType == 7) {
                tmpMap.put("source", "NEWS");
            } else if (sourceType == 8) {
                tmpMap.put("source", "ALERT");
            } else if (sourceType == 9) {
                tmpMap.put("source", "RTQ");
            }
            tmpMap.put("status", readStatusFilter);
            tmpMap.put("day", dayFilter);

            // A failed request leaves null. So the caller takes the null branch and shows the
            // empty view instead of posting to the handler.
            String resultString = null;
            try {
                resultString = ApiUrls.request(InfoDataCenterActivity.this, params[0], tmpMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultString;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // A non-null answer hides the empty view and is handed to mainHandler for parsing;
            // null shows the empty view. In both cases the loading indicator, the pull-down
            // refresh and the footer spinner are finished here.
            String s = (String) result;
            super.onPostExecute(s);
            Log.i("zl", "s=" + (s));
            if (s != null) {
                setEmptyState(false);
                Message msg = new Message();
                // what carries the tab index so the handler can pick the right list and entity.
                msg.what = sourceType;
                msg.obj = s;
                mainHandler.sendMessage(msg);
            } else {
                setEmptyState(true);
            }
            hideLoading();
            listView.onRefreshComplete();
            loadingView.setVisibility(View.GONE);
            footerMsgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Toggles edit mode. The adapter receives checkMode only through bindList, so the new
            // mode shows in the list once the refresh has bound data again.
            case R.id.close:
                if (isNormalMode) {
                    checkMode = 1;
                    checkBarLayout.setVisibility(View.VISIBLE);
                    listView.autoRefresh();
                    headView.getClose().setText(getResources().getString(R.string.complate));
                    headView.getCheckAll().setVisibility(View.VISIBLE);
                    headView.getButton().setVisibility(View.GONE);
                    isNormalMode = false;
                } else {
                    // Leaving edit mode drops every check before the list is refreshed, so no row
                    // stays checked in normal mode.
                    checkMode = 0;
                    if (adapter.getCheckedList() != null && adapter.getCheckedList().size() > 0) {
                        adapter.getCheckedList().clear();
                    }
                    listView.autoRefresh();
                    checkBarLayout.setVisibility(View.GONE);
                    headView.getClose().setText(getResources().getString(R.string.edit));
                    headView.getCheckAll().setVisibility(View.GONE);
                    headView.getButton().setVisibility(View.VISIBLE);
                    isNormalMode = true;
                    resetCheckAll();
                }
                break;
            // The filter popup is built on first use and reused; daysText, readStatusText, the
            // three subscription buttons and mailBoxCheck stay null until then, which is why
            // InfoFilterHandler checks for a null button.
            case R.id.complateT:
                View mainRoot = getWindow().getDecorView();
                if (filtratePopup == null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.filtrate_diolog, null, false);
                    filtratePopup = Tool.instance().getPopupWindow(view, this);
                    filtratePopup.setAnimationStyle(R.style.dialogAnimationLR);
                    filtratePopup.setOutsideTouchable(true);
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // Top of the visible frame, which is below the status bar; it sets the popup's
                    // y offset and, from home, trims its height.
                    popupOffsetY = rect.top;
                    if (fromHome) {
                        filtratePopup.setHeight(mainRoot.getMeasuredHeight() - popupOffsetY);
                    } else {
                        filtratePopup.setHeight(mainRoot.getMeasuredHeight());
                    }

                    MainHeadView dialogHead = (MainHeadView) view.findViewById(R.id.id_dialogHeadView);
                    daysText = (TextView) view.findViewById(R.id.id_dialogDays);
                    readStatusText = (TextView) view.findViewById(R.id.id_dialog_check_read);
                    Button select = (Button) view.findViewById(R.id.id_select);
                    subscribeReportButton = (Button) view.findViewById(R.id.id_my_subscibe_report);
                    subscribeStockButton = (Button) view.findViewById(R.id.id_my_subscibe_stock);
                    subscribeHotButton = (Button) view.findViewById(R.id.id_my_subscibe_hot);
                    mailBoxCheck = (CheckBox) view.findViewById(R.id.id_mailBox);
                    select.setOnClickListener(this);
                    subscribeHotButton.setOnClickListener(this);
                    subscribeStockButton.setOnClickListener(this);
                    subscribeReportButton.setOnClickListener(this);

                    daysText.setOnClickListener(this);
                    readStatusText.setOnClickListener(this);
                    dialogHead.getTvStatistics().setOnClickListener(new InfoFilterClearListener(this));
                    mailBoxCheck.setOnCheckedChangeListener(new InfoMailBoxCheckedListener(this));

                    dialogHead.getTvStatistics().setVisibility(View.VISIBLE);
                    dialogHead.getTvStatistics().setText(R.string.clear);
                    dialogHead.getButton().setText(R.string.cancel);
                    dialogHead.getButton().setTextSize(14);

                    dialogHead.getButton().setOnClickListener(this);
                    dialogHead.setTitleText(getString(R.string._screenSubscribe));
                }
                // Each time the popup opens, the subscription state is requested again so the
                // buttons and mail check match the server.
                filtratePopup.showAtLocation(mainRoot, Gravity.CENTER, 0, popupOffsetY);
                // http接口
                new HttpRequestTask(this, ApiUrls.filterLabelUrl,
                        null, filterHandler).execute();
                break;
            // checkMode 2 means all rows checked and 3 means check-all was undone. Pressing while
            // already in mode 2 clears the checks; any other mode checks every row of the current
            // tab.
            case R.id.checkAll:
                if (checkMode == 2) {
                    checkMode = 3;
                    if (adapter.getCheckedList() != null && adapter.getCheckedList().size() > 0) {
                        adapter.getCheckedList().clear();
                    }
                    listView.autoRefresh();
                    resetCheckAll();
                } else {
                    checkMode = 2;
                    List<Queues> needList = new ArrayList<Queues>();
                    List<Queues> currentList = getCurrentList();
                    // 当前tab无数据时列表为null
                    if (currentList != null) {
                        // Walking backwards and inserting at index 0 keeps the original order: [a,
                        // b, c] becomes [c], then [b, c], then [a, b, c]. The copy means clearing
                        // checks later leaves the tab's rows intact.
                        for (int i = currentList.size() - 1; i >= 0; i--) {
                            needList.add(0, currentList.get(i));
                        }
                    }
                    adapter.setCheckedList(needList);
                    listView.autoRefresh();
                    headView.getCheckAll().setText(getResources().getString(R.string.cancel));
                    markReadView.setTextColor(getResources().getColor(R.color.button));
                    markUnreadView.setTextColor(getResources().getColor(R.color.button));
                    deleteView.setTextColor(getResources().getColor(R.color.button));
                }
                break;
            // Marks the checked rows unread (status "0"). An empty id string means nothing is
            // checked and no request goes out; on success markHandler clears the checks and
            // reloads page 1.
            case R.id.checkToNoRead:
                listView.setSelection(0);
                String noReadIds = joinIds(adapter.getCheckedList());
                if (!noReadIds.equals("")) {// 不为空参数
                    Map<String, String> tmpMap = new HashMap<String, String>();
                    tmpMap.put("ids", noReadIds);
                    tmpMap.put("status", "0");
                    new HttpRequestTask(this, ApiUrls.markStatusUrl, tmpMap, markHandler).execute();
                }
                break;
            // Same as marking unread but with status "1", which marks the checked rows read.
            case R.id.checkToReaded:
                listView.setSelection(0);
                String readIds = joinIds(adapter.getCheckedList());
                if (!readIds.equals("")) {// 不为空参数
                    Map<String, String> tmpMap = new HashMap<String, String>();
                    tmpMap.put("ids", readIds);
                    tmpMap.put("status", "1");
                    new HttpRequestTask(this, ApiUrls.markStatusUrl, tmpMap, markHandler).execute();
                }
                break;
            // Sends the checked ids to the delete endpoint; unlike the mark actions it does not
            // scroll to the top first.
            case R.id.deleteCheck:
                String removeIds = joinIds(adapter.getCheckedList());
                if (!removeIds.equals("")) {// 不为空参数
                    Map<String, String> tmpMap = new HashMap<String, String>();
                    tmpMap.put("ids", removeIds);
                    new HttpRequestTask(this, ApiUrls.deleteUrl, tmpMap,
                            markHandler).execute();
                }
                break;

            // Each subscription button sends its keytype to subscribe or to cancel, chosen by the
            // flag from the last filter-label answer. Both answer handlers request the labels
            // again, which refreshes the flags and the button looks.
            case R.id.id_my_subscibe_hot:
                Map<String, String> mapTmp = new HashMap<String, String>();
                mapTmp.put("keytype", "HOT");
                if (!hotSubscribed) {
                    new HttpRequestTask(this, ApiUrls.subscribeUrl, mapTmp, subscribeHandler)
                            .execute();
                } else {
                    subscribeFlag = 1;
                    new HttpRequestTask(this, ApiUrls.cancelSubscribeUrl,
                            mapTmp, cancelSubscribeHandler).execute();
                }
                break;
            case R.id.id_my_subscibe_report:
                Map<String, String> mapTmp2 = new HashMap<String, String>();
                mapTmp2.put("keytype", "REPORT");
                if (!reportSubscribed) {
                    new HttpRequestTask(this, ApiUrls.subscribeUrl, mapTmp2, subscribeHandler)
                            .execute();
                } else {
                    subscribeFlag = 1;
                    new HttpRequestTask(this, ApiUrls.cancelSubscribeUrl,
                            mapTmp2, cancelSubscribeHandler).execute();
                }
                break;
            case R.id.id_my_subscibe_stock:
                Map<String, String> mapTmp3 = new HashMap<String, String>();
                mapTmp3.put("keytype", "STOCK");
                if (!stockSubscribed) {
                    new HttpRequestTask(this, ApiUrls.subscribeUrl,
                            mapTmp3, subscribeHandler).execute();
                } else {
                    subscribeFlag = 1;
                    new HttpRequestTask(this, ApiUrls.cancelSubscribeUrl,
                            mapTmp3, cancelSubscribeHandler).execute();
                }
                break;

            // Applies the filters chosen in the popup: page goes back to 1 and the banner lists
            // them. For dayFilter "30" and readStatusFilter "0" the banner reads "当前查询条件    最近:30天
            // 状态:未读"; a day filter of "7" is left out of the banner.
            case R.id.id_select:
                page = 1;
                StringBuffer buffer = new StringBuffer();
                if (!dayFilter.equals("7") && !dayFilter.equals("")) {
                    buffer.append("  最近:" + dayFilter + "天");
                }
                if (!readStatusFilter.equals("")) {
                    if (readStatusFilter.equals("0")) {
                        buffer.append("  状态:" + "未读");
                    } else if (readStatusFilter.equals("1")) {
                        buffer.append("  状态:" + "已读");
                    }
                }
                if (dayFilter.equals("") && readStatusFilter.equals("")) {
                    searchConditionView.setVisibility(View.GONE);
                } else {
                    searchConditionView.setText("当前查询条件  " + buffer.toString());
                    searchConditionView.setVisibility(View.VISIBLE);
                }
                // Every tab is marked unloaded so later tab clicks fetch again with the new
                // filters; only the current tab is fetched right away.
                allLoaded = false;
                noticeLoaded = false;
                bondLoaded = false;
                castLoaded = false;
                investorLoaded = false;
                conferenceLoaded = false;
                reportLoaded = false;
                newsLoaded = false;
                alertLoaded = false;
                rtqLoaded = false;
                loadTab(currentTab);
                if (filtratePopup != null && filtratePopup.isShowing()) {
                    filtratePopup.dismiss();
                }
                break;
            // The head button of the filter popup closes it when it is showing.
            case R.id.button:
                if (filtratePopup != null && filtratePopup.isShowing()) {
                    filtratePopup.dismiss();
                    return;
                }
                break;
            // Opens the option list for days (type 1) or read status (type 2).
            case R.id.id_dialogDays:
                showFilterPopup(1);
                break;
            case R.id.id_dialog_check_read:
                showFilterPopup(2);
                break;

        }
    }

    /**
     * Puts the check-all label back and greys the three action texts, the look used when no row is
     * checked.
     */
    private void resetCheckAll() {
        headView.getCheckAll().setText(getResources().getString(R.string.checkAll));
        markReadView.setTextColor(getResources().getColor(R.color.gray));
        markUnreadView.setTextColor(getResources().getColor(R.color.gray));
        deleteView.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Joins ids with commas. An empty id is skipped but its comma stays, so ids "5", "" and "9"
     * give "5,,9"; a null or empty list gives "".
     */
    private static String joinIds(List<Queues> list) {
        if (list != null && list.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                String id = Tool.instance().getString(list.get(i).getId());
                if (!id.equals("")) {
                    stringBuffer.append(id);
                }
                if (i != list.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * 选项弹窗与筛选弹窗
     */
    private PopupWindow popupWindow, filtratePopup;
    /**
     * 天数和已读状态
     */
    TextView daysText, readStatusText;

    /**
     * 筛选选项的弹出
     *
     * @param type 1.天数 2.已读状态
     */
    private void showFilterPopup(int type) {

        // A new option popup is built on every call and replaces the previous popupWindow
        // reference; the chosen option's listener dismisses it.
        View mainRoot = getWindow().getDecorView();
        View view = LayoutInflater.from(this).inflate(R.layout.text_popupwindow_view, null, false);
        popupWindow = Tool.instance().getPopupWindow(view, this);
        popupWindow.setAnimationStyle(R.style.dialogAnimationLR);
        popupWindow.setOutsideTouchable(true);
        fillFilterOptions(view, type);
        // 显示PopupWindow
        popupWindow.showAtLocation(mainRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * 7天/已读/未读{0:未读,1:已读}
     */
    private String[] getDayOptions() {
        // Option labels for the day filter; the chosen label itself becomes dayFilter.
        return this.getResources().getStringArray(R.array.daysArr);
    }

    /**
     * Option labels for read status; their order must match the index mapping in
     * FilterOptionClickListener.
     */
    private String[] getReadStatusOptions() {
        return this.getResources().getStringArray(R.array.readStatu);
    }

    /**
     * 填充筛选选项
     */
    private void fillFilterOptions(View mainView, int type) {

        // The area around the options, dispatched to the activity's onClick.
        View outsideView = mainView.findViewById(R.id.id_outsideView);

        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.id_dialogLayout);

        outsideView.setOnClickListener(this);

        String[] options = null;

        if (type == 1) {
            options = getDayOptions();
        } else if (type == 2) {
            options = getReadStatusOptions();
        }

        // One item view per option, with vertical padding from the font10 dimension and the third
        // text hidden; each gets its own listener holding the option text, index and type.
        if (options != null && options.length > 0) {
            for (int i = 0; i < options.length; i++) {
                NewsGatherItemView newsGatherItemView = null;
                newsGatherItemView = new NewsGatherItemView(this);

                newsGatherItemView.getmLayout().setPadding(0, getResources().getDimensionPixelOffset(R.dimen.font10), 0, getResources().getDimensionPixelOffset(R.dimen
                        .font10));
                newsGatherItemView.getmNewsItem1().setText(options[i]);
                newsGatherItemView.getmNewsItem3().setVisibility(View.GONE);

                newsGatherItemView.setOnClickListener(new FilterOptionClickListener(options[i], i, type));

                layout.addView(newsGatherItemView);
            }
        }
    }

    /**
     * Stores the chosen option in the filter fields and labels. Nothing reloads here; the filters
     * take effect when select is pressed.
     */
    private final class FilterOptionClickListener implements View.OnClickListener {
        private String optionText;
        private int optionIndex;
        private int optionType;

        private FilterOptionClickListener(String optionText, int optionIndex, int optionType) {
            this.optionText = optionText;
            this.optionIndex = optionIndex;
            this.optionType = optionType;
        }

        @Override
        public final void onClick(View target) {
            // The day option's text is used as the filter value directly.
            if (optionType == 1) {// 天数
                daysText.setText(optionText);
                dayFilter = optionText;
            } else if (optionType == 2) {
                readStatusText.setText(optionText);
                // Read-status index 0 clears the filter, 1 sends "0" and 2 sends "1".
                if (optionIndex == 0) {
                    readStatusFilter = "";
                } else if (optionIndex == 1) {
                    readStatusFilter = "0";
                } else if (optionIndex == 2) {
                    readStatusFilter = "1";
                }
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * doInBackground runs on a background thread and only schedules a Timer; the Timer's thread
     * then runs DelayTimerTask 200 ms later.
     */
    final class DelayTask extends android.os.AsyncTask {

        @Override
        protected final Object doInBackground(Object[] objects) {
            Timer timer = new Timer();
            timer.schedule(new DelayTimerTask(this), 200L);
            return null;
        }
    }

    private Handler filterHandler = new InfoFilterHandler(this);

    @Override
    protected void onDestroy() {
        // The loading indicator is hidden before the base class tears the activity down.
        hideLoading();
        super.onDestroy();

    }

    /**
     * 设置如果返回为空
     *
     * @param isEmpty
     */
    private void setEmptyState(boolean isEmpty) {
        // Showing the empty view also hides the footer; hiding it leaves the footer alone, since
        // the result handler sets the footer from the row count.
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * 按当前tab加载下一页
     */
    static void loadNextPage(InfoDataCenterActivity activity) {
        // Picks the current tab's last answer. A tab with no answer yet passes null, which
        // requestNextPage handles through its NullPointerException branch.
        if (activity.currentTab == 0) {
            activity.requestNextPage(activity.allDataEntity);
            return;
        }
        if (activity.currentTab == 1) {
            activity.requestNextPage(activity.noticeEntity);
            return;
        }
        if (activity.currentTab == 2) {
            activity.requestNextPage(activity.bondEntity);
            return;
        }
        if (activity.currentTab == 3) {
            activity.requestNextPage(activity.castEntity);
            return;
        }
        if (activity.currentTab == 4) {
            activity.requestNextPage(activity.investorEntity);
            return;
        }
        if (activity.currentTab == 5) {
            activity.requestNextPage(activity.conferenceEntity);
            return;
        }
        if (activity.currentTab == 6) {
            activity.requestNextPage(activity.reportEntity);
            return;
        }
        if (activity.currentTab == 7) {
            activity.requestNextPage(activity.newsEntity);
            return;
        }
        if (activity.currentTab == 8) {
            activity.requestNextPage(activity.alertEntity);
            return;
        }
        if (activity.currentTab == 9) {
            activity.requestNextPage(activity.rtqEntity);
        }
    }

    /**
     * 首次创建适配器，之后刷新数据
     */
    static void bindList(InfoDataCenterActivity activity, List list, List newList) {
        // No new rows shows the empty view; binding still goes ahead.
        if (newList == null || newList.size() <= 0) {
            activity.setEmptyState(true);
        }
        // The first call creates the adapter with the full list, checkMode, page and
        // adapterHandler; later calls pass the full list and the new rows to updateData and
        // redraw.
        if (activity.adapter == null) {
            activity.adapter = new InfoDataCenterAdapter(list, activity, activity.checkMode, activity.page,
                    activity.adapterHandler);
            activity.listView.setAdapter(activity.adapter);
            return;
        }
        activity.adapter.updateData(list, newList, activity.checkMode, activity.page);
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * 按订阅状态刷新按钮 1.主题研报 2.关注股票 3.热门
     */
    static void updateSubscribeButton(InfoDataCenterActivity activity, int type) {
        // Type 1 is the report button, 2 stock and 3 hot; a subscribed state gives the
        // cancel-style background and the cancel text, otherwise the subscribe look.
        if (type == 1) {
            if (activity.reportSubscribed) {
                activity.subscribeReportButton.setBackgroundResource(R.drawable.btn_cancel_show_my_subscibe);
                activity.subscribeReportButton.setText(activity.getResources()
                        .getString(R.string.notSubscribeAttentionReport));
                return;
            }
            activity.subscribeReportButton.setBackgroundResource(R.drawable.btn_my_subscibe);
            activity.subscribeReportButton.setText(activity.getResources()
                    .getString(R.string.SubscribeAttentionReport));
            return;
        }
        if (type == 2) {
            if (activity.stockSubscribed) {
                activity.subscribeStockButton.setBackgroundResource(R.drawable.btn_cancel_show_my_subscibe);
                activity.subscribeStockButton.setText(activity.getResources()
                        .getString(R.string.notSubscribeAttentionStock));
                return;
            }
            activity.subscribeStockButton.setBackgroundResource(R.drawable.btn_my_subscibe);
            activity.subscribeStockButton.setText(activity.getResources()
                    .getString(R.string.SubscribeAttentionStock));
            return;
        }
        if (type == 3) {
            if (activity.hotSubscribed) {
                activity.subscribeHotButton.setBackgroundResource(R.drawable.btn_cancel_show_my_subscibe);
                activity.subscribeHotButton.setText(activity.getResources()
                        .getString(R.string.notSubscribeAttentionhot));
                return;
            }
            activity.subscribeHotButton.setBackgroundResource(R.drawable.btn_my_subscibe);
            activity.subscribeHotButton.setText(activity.getResources()
                    .getString(R.string.SubscribeAttentionhot));
        }
    }

    Handler listHandler = new InfoListHandler(this);
    /**
     * Assigned when the filter popup is first built; null before that.
     */
    Button subscribeReportButton, subscribeStockButton, subscribeHotButton;
    CheckBox mailBoxCheck;


    /** The cached rows of a tab (0 to 9). */
    final List<Queues> listOf(int tab) {
        switch (tab) {
            case 1: return noticeList;
            case 2: return bondList;
            case 3: return castList;
            case 4: return investorList;
            case 5: return conferenceList;
            case 6: return reportList;
            case 7: return newsList;
            case 8: return alertList;
            case 9: return rtqList;
            default: return allList;
        }
    }

    /** Keeps a tab's last answer (for paging) and marks the tab loaded. */
    final void keepEntity(int tab, InfoDataCenterEntity entity) {
        // A null entity, from an answer that did not parse, is stored as is and still marks the
        // tab loaded; a later next-page request for that tab then ends in requestNextPage's
        // NullPointerException branch.
        switch (tab) {
            case 1: noticeEntity = entity; noticeLoaded = true; break;
            case 2: bondEntity = entity; bondLoaded = true; break;
            case 3: castEntity = entity; castLoaded = true; break;
            case 4: investorEntity = entity; investorLoaded = true; break;
            case 5: conferenceEntity = entity; conferenceLoaded = true; break;
            case 6: reportEntity = entity; reportLoaded = true; break;
            case 7: newsEntity = entity; newsLoaded = true; break;
            case 8: alertEntity = entity; alertLoaded = true; break;
            case 9: rtqEntity = entity; rtqLoaded = true; break;
            default: allDataEntity = entity; allLoaded = true; break;
        }
    }

    /** Whether a tab's rows are cached. */
    final boolean isLoaded(int tab) {
        switch (tab) {
            case 1: return noticeLoaded;
            case 2: return bondLoaded;
            case 3: return castLoaded;
            case 4: return investorLoaded;
            case 5: return conferenceLoaded;
            case 6: return reportLoaded;
            case 7: return newsLoaded;
            case 8: return alertLoaded;
            case 9: return rtqLoaded;
            default: return allLoaded;
        }
    }

    /** Asks again for the subscription state shown in the filter popup. */
    final void reloadFilterLabels() {
        new HttpRequestTask(this, ApiUrls.filterLabelUrl, null, filterHandler).execute();
    }

    /** A tab's page arrived (what = tab, obj = answer text): page 1 replaces the rows, later pages append. */
    private static class InfoResultHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected while messages are still
         * queued; each message first checks it is still there.
         */
        private final java.lang.ref.WeakReference<InfoDataCenterActivity> ref;

        InfoResultHandler(InfoDataCenterActivity activity) {
            // Bound to the main looper, so handleMessage runs on the UI thread and may touch the
            // views.
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InfoDataCenterActivity activity = ref.get();
            // Messages from a gone or finishing activity, or without answer text, are dropped.
            if (activity == null || activity.isFinishing() || !(msg.obj instanceof String)) {
                return;
            }
            int tab = msg.what;
            InfoDataCenterEntity entity = InfoDataCenterEntity.getInfoDataCenterEntity((String) msg.obj);
            // A failed parse or an answer without queues counts as zero new rows, so the loop
            // below still runs and the tab is marked loaded.
            List<Queues> newRows = entity == null || entity.getQueues() == null ? new ArrayList<Queues>() : entity.getQueues();
            List<Queues> rows = activity.listOf(tab);
            // Reads the shared page at handling time: page 1 replaces the rows, later pages
            // append. With 40 cached rows and page 3, 20 new rows make 60.
            if (activity.page <= 1) {
                rows.clear();
            }
            rows.addAll(newRows);
            activity.keepEntity(tab, entity);
            clearFirstLoad(activity);
            // The footer shows only when the tab has rows, so an empty tab shows no spinner or
            // message under the empty view.
            activity.footerView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
            // A page for a tab the user has left is cached but not bound; clicking that tab later
            // shows it without a request, since the tab is now marked loaded.
            if (tab == activity.currentTab) {
                bindList(activity, rows, newRows);
            }
        }
    }

    /** Same as the main result handler. */
    private static final class InfoListHandler extends InfoResultHandler {
        InfoListHandler(InfoDataCenterActivity activity) {
            super(activity);
        }
    }

    /** From the adapter: checked rows changed (1) or a row opened (2, marked read). */
    private static final class InfoAdapterHandler extends Handler {
        /**
         * Weak reference for the same reason as in InfoResultHandler.
         */
        private final java.lang.ref.WeakReference<InfoDataCenterActivity> ref;

        InfoAdapterHandler(InfoDataCenterActivity activity) {
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InfoDataCenterActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == InfoDataCenterAdapter.MSG_CHECKED) {
                // arg1 is compared with zero: any checked row gives the three action texts the
                // button color, none greys them.
                int color = activity.getResources().getColor(msg.arg1 > 0 ? R.color.button : R.color.gray);
                activity.markReadView.setTextColor(color);
                activity.markUnreadView.setTextColor(color);
                activity.deleteView.setTextColor(color);
            } else if (msg.what == InfoDataCenterAdapter.MSG_OPEN && msg.obj instanceof Queues) {
                Queues item = (Queues) msg.obj;
                // Only an unread row triggers the mark-read request, with a fresh Handler as
                // receiver. The local status is changed first so the redraw shows the row as read
                // at once.
                if (!"1".equals(item.getStatus())) {
                    item.setStatus("1");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ids", Tool.instance().getString(item.getId()));
                    params.put("status", "1");
                    new HttpRequestTask(activity, ApiUrls.markStatusUrl, params, false, new Handler()).execute();
                    activity.adapter.notifyDataSetChanged();
                }
                // The row's URL and title are passed as extras to the detail screen, whether or
                // not the row was already read.
                android.content.Intent intent = new android.content.Intent(activity, NewsGatherActivity.class);
                intent.putExtra("URL", Tool.instance().getString(item.getUrl()));
                intent.putExtra("TITLE", Tool.instance().getString(item.getTitle()));
                activity.startActivity(intent);
            }
        }
    }

    /** Base of the answers to the screen's actions: SUCCESS goes to onAnswer, failures are shown. */
    private abstract static class AnswerHandler extends Handler {
        /**
         * Weak reference, as in the other handlers.
         */
        private final java.lang.ref.WeakReference<InfoDataCenterActivity> ref;

        AnswerHandler(InfoDataCenterActivity activity) {
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InfoDataCenterActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Any code other than SUCCESS ends here; the server's description is shown only when
            // the answer is a map, other failures stay silent.
            if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS) {
                if (msg.obj instanceof Map) {
                    activity.showToast2(String.valueOf(((Map<?, ?>) msg.obj).get("description")));
                }
                return;
            }
            onAnswer(activity, msg.obj);
        }

        /**
         * Runs on the main looper with the answer object as delivered.
         */
        abstract void onAnswer(InfoDataCenterActivity activity, Object answer);
    }

    /** Marked read/unread or deleted: the checks go and the tab reloads from page 1. */
    private static final class InfoMarkHandler extends AnswerHandler {
        InfoMarkHandler(InfoDataCenterActivity activity) {
            super(activity);
        }

        @Override
        void onAnswer(InfoDataCenterActivity activity, Object answer) {
            // Checks are cleared and page 1 reloaded, so the list shows the server's new state;
            // checkMode stays as it was.
            if (activity.adapter != null) {
                activity.adapter.getCheckedList().clear();
            }
            resetPage(activity);
            requestTab(activity, activity.currentTab);
        }
    }

    /** Subscribed: the popup's subscription state is read again. */
    private static final class InfoSubscribeHandler extends AnswerHandler {
        InfoSubscribeHandler(InfoDataCenterActivity activity) {
            super(activity);
        }

        @Override
        void onAnswer(InfoDataCenterActivity activity, Object answer) {
            // Reading the labels again updates the subscription flags and buttons.
            activity.reloadFilterLabels();
        }
    }

    /** Subscription cancelled: the popup's subscription state is read again. */
    private static final class InfoCancelSubscribeHandler extends AnswerHandler {
        InfoCancelSubscribeHandler(InfoDataCenterActivity activity) {
            super(activity);
        }

        @Override
        void onAnswer(InfoDataCenterActivity activity, Object answer) {
            // The cancel has finished, so the flag set before the request goes back to 0.
            activity.subscribeFlag = 0;
            activity.reloadFilterLabels();
        }
    }

    /** The subscription state ("report", "stock", "hot", "email" flags) for the filter popup. */
    private static final class InfoFilterHandler extends AnswerHandler {
        InfoFilterHandler(InfoDataCenterActivity activity) {
            super(activity);
        }

        @Override
        void onAnswer(InfoDataCenterActivity activity, Object answer) {
            // The answer may arrive before the filter popup has ever been built; then the buttons
            // do not exist and nothing is updated.
            if (!(answer instanceof Map) || activity.subscribeReportButton == null) {
                return;
            }
            Map<?, ?> state = (Map<?, ?>) answer;
            activity.reportSubscribed = Tool.instance().getBoolean(Tool.instance().getString(state.get("report")));
            activity.stockSubscribed = Tool.instance().getBoolean(Tool.instance().getString(state.get("stock")));
            activity.hotSubscribed = Tool.instance().getBoolean(Tool.instance().getString(state.get("hot")));
            updateSubscribeButton(activity, 1);
            updateSubscribeButton(activity, 2);
            updateSubscribeButton(activity, 3);
            // The listener is removed while the checkbox is set from the answer; otherwise
            // setChecked would fire it and send an e-mail subscription request. It is attached
            // again right after.
            activity.mailBoxCheck.setOnCheckedChangeListener(null);
            activity.mailBoxCheck.setChecked(Tool.instance().getBoolean(Tool.instance().getString(state.get("email"))));
            activity.mailBoxCheck.setOnCheckedChangeListener(new InfoMailBoxCheckedListener(activity));
        }
    }

    /** A tab: shows its cached rows, or loads its page 1. */
    private static final class InfoTabClickListener implements View.OnClickListener {
        private final InfoDataCenterActivity activity;

        InfoTabClickListener(InfoDataCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The tag is the index set in onCreate, equal to the view's position in the strip.
            int index = (Integer) v.getTag();
            // Tabs 6 and above reveal the report title the first time one is clicked.
            if (index >= 6 && activity.reportTabAvailable) {
                activity.setupReportTab();
            }
            activity.selectTab(index);
            activity.currentTab = index;
            // A loaded tab is shown from its cache with no request; the rows go in as both lists,
            // so bindList shows the empty view only when the cache is empty. An unloaded tab
            // fetches page 1.
            if (activity.isLoaded(index)) {
                List<Queues> rows = activity.listOf(index);
                activity.setEmptyState(rows.isEmpty());
                bindList(activity, rows, rows);
            } else {
                resetPage(activity);
                requestTab(activity, index);
            }
        }
    }

    /** Pull-down reloads the tab from page 1; the last row loads the next page. */
    private static final class InfoRefreshListener implements RefreshListView.OnRefreshListener {
        private final InfoDataCenterActivity activity;

        InfoRefreshListener(InfoDataCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // Pull-down always starts again from page 1, which replaces the tab's rows.
            resetPage(activity);
            requestTab(activity, activity.currentTab);
        }

        @Override
        public void onAutoRefresh() {
            onRefresh();
        }

        @Override
        public void OnScrollToEnd() {
            // Paging is ignored until the first page has been handled.
            if (!activity.canLoadMore || activity.isFirstLoad) {
                return;
            }
            // The footer shows its spinner instead of the message; onPostExecute or
            // requestNextPage swaps them back.
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.footerMsgView.setVisibility(View.GONE);
            loadNextPage(activity);
        }
    }

    /** Scrolling the tab strip right shows the later tabs: tab 6 then gets its report title. */
    private static final class InfoTabScrollListener implements com.obdenix.brokermarkclient.listener.ScrollViewListener {
        private final InfoDataCenterActivity activity;

        InfoTabScrollListener(InfoDataCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
            // Any scroll to the right while tab 6 still has its first title renames it; later
            // scrolls do nothing.
            if (x > 0 && activity.reportTabAvailable) {
                activity.setupReportTab();
            }
        }
    }

    /** "Clear" in the filter popup: no day or read-status filter. */
    private static final class InfoFilterClearListener implements View.OnClickListener {
        private final InfoDataCenterActivity activity;

        InfoFilterClearListener(InfoDataCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only the filter fields and labels are emptied; the list reloads when select is
            // pressed.
            activity.dayFilter = "";
            activity.readStatusFilter = "";
            activity.daysText.setText("");
            activity.readStatusText.setText("");
        }
    }

    /** E-mail reminders on or off. */
    private static final class InfoMailBoxCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        private final InfoDataCenterActivity activity;

        InfoMailBoxCheckedListener(InfoDataCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            Map<String, String> params = new HashMap<String, String>();
            // Sends "true" or "false"; the answer goes to subscribeHandler, which reads the
            // subscription state again and sets the checkbox with its listener detached.
            params.put("email", String.valueOf(isChecked));
            new HttpRequestTask(activity, ApiUrls.SUBSCRIBE_EMAIL, params, activity.subscribeHandler).execute();
        }
    }

    /** 200 ms after a later tab was opened from a notification: scrolls the tab strip to its end. */
    final class DelayTimerTask extends java.util.TimerTask {
        DelayTimerTask(DelayTask task) {
        }

        @Override
        public void run() {
            // The Timer thread may not touch views, so the scroll is posted to the scroll view and
            // runs on the UI thread, moving the strip to its right end.
            tabScrollView.post(new Runnable() {
                @Override
                public void run() {
                    tabScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }
}
