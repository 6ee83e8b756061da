/*
 * Shows the user's cloud reading history as a paged, expandable list filtered by reading device,
 * with deletion of single entries and clearing of all entries. Requests go through a
 * HistoryPresenter, which reports back through onHistoryLoaded, onDeleteResult and onClearResult.
 * The query fields are shared between those callbacks and the next request: each response supplies
 * the searchTime and count sent with the following page request. Pull-to-refresh, choosing a
 * device and a successful clear all reset the query and replace the list, while scrolling to the
 * end appends to it. A list footer shows paging status and is detached once the last page arrives.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.cloudhistory.CloudHistory;
import com.obdenix.brokermarkclient.data.model.cloudhistory.CloudHistoryBean;
import com.obdenix.brokermarkclient.data.model.cloudhistory.CloudHistoryDetail;
import com.obdenix.brokermarkclient.data.respository.impl.CloudHistoryRepositoryImpl;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.cloudhistory.HistoryPresenter;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.ui.adapter.CloudHistoryAdapter;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;

import java.util.ArrayList;
import java.util.List;

public class CloudHistoryActivity extends SwipeBaseActivity implements RefreshExpListView.OnRefreshListener, CloudHistoryAdapter.OnItemActionListener, HistoryPresenter.HistoryView {

    @BindView(R.id.localPhone)
    Button localPhone;
    @BindView(R.id.cloudDel)
    Button cloudDel;
    @BindView(R.id.no_result_view)
    TextView noResultView;
    @BindView(R.id.downloadlist)
    RefreshExpListView downloadCloudlist;
    /**
     * finished means the last page has arrived. loadingPage means a request is in flight; it keeps
     * OnScrollToEnd from issuing another.
     */
    private boolean finished;
    private PopupWindow popupWindow;
    /**
     * The adapter is built on this list and given it again after each change. It is cleared in
     * place on a reset and otherwise only grows by appended pages.
     */
    private List<CloudHistoryDetail> items = new ArrayList<>();

    private CloudHistoryAdapter adapter;
    /**
     * Index passed by the most recent onDeleteItem call. onDeleteResult removes the item at this
     * index when the server reports success.
     */
    private int deletePosition;

    private static final String TAG_FOOTER = "footer";
    private boolean loadingPage;
    private LinearLayout footerView;
    private TextView footerText;
    private LinearLayout loadingView;
    /**
     * Tracks whether footerView is attached to the list, so that it is added at most once.
     */
    private boolean footerAdded;

    /**
     * Comma-separated list sent as the types parameter of every request.
     */
    private final String defaultTypes = "report,news,autonews,cjgg";

    private HistoryPresenter presenter;

    /**
     * Stays empty until a device is picked in the popup, after which it holds that item's tag, "0"
     * to "3". resetQuery leaves it alone, so the choice survives refreshes.
     */
    private String deviceType = "";
    private String keyword = "";
    /**
     * Number of detail entries in the last response, as a string, or empty when it had none. It is
     * sent with the next request.
     */
    private String count = "";
    /**
     * Copied from each response and sent back with the next request.
     */
    private String searchTime = "";
    /**
     * resetQuery restores types to defaultTypes whenever the query is reset.
     */
    private String types = defaultTypes;

    /**
     * Set by resetQuery and cleared either by the next response or by OnScrollToEnd. While it is
     * true, the next response replaces the list rather than appending to it.
     */
    private boolean clearOnLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: loadHistory touches footerText and loadingView, which
        // addListFooter creates.
        initViews();
        initData();
    }

    @Override
    protected void initData() {
        // The first load passes clearList true, so the loading indicator is shown until
        // onHistoryLoaded hides it.
        loadHistory(deviceType, keyword, count, searchTime, types, true);
    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this);

        setToolbarTitle(getResources().getString(R.string.menu_item8));

        addListFooter();

        // The footer starts hidden. onHistoryLoaded makes it visible only when it re-attaches the
        // footer after an earlier removal.
        footerView.setVisibility(View.GONE);
        adapter = new CloudHistoryAdapter(CloudHistoryActivity.this, items);
        adapter.setOnDelItemClickListener(this);
        downloadCloudlist.setAdapter(adapter);
        downloadCloudlist.setOnRefreshListener(this);
        downloadCloudlist.requestFocusFromTouch();

        Tool.instance().expandableSelectedGrouplist(downloadCloudlist);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cloudhistory;
    }

    @Override
    public void onAutoRefresh() {

    }

    private void addListFooter() {
        LayoutInflater lif = LayoutInflater.from(getApplicationContext());
        footerView = (LinearLayout) lif.inflate(R.layout.list_footer, null);
        footerView.setTag(TAG_FOOTER);
        footerText = (TextView) footerView.findViewById(R.id.tv_msg);
        loadingView = (LinearLayout) footerView.findViewById(R.id.loading);

        downloadCloudlist.addFooterView(footerView);
        footerAdded = true;
    }

    /**
     * Marks a request as in flight and asks the presenter for one page. clearList only decides
     * whether the loading indicator is shown; the list itself is replaced later, in
     * onHistoryLoaded, when clearOnLoad is set. The type argument carries deviceType.
     */
    private synchronized void loadHistory(String type, String keyword, String count, String searchTime, String types, final boolean clearList) {
        this.loadingView.setVisibility(View.GONE);
        this.footerText.setVisibility(View.VISIBLE);
        loadingPage = true;
        if (presenter == null) {
            // The presenter is created on the first load and again after each reset.
            presenter = new HistoryPresenter(executor, mainThread, this, new CloudHistoryRepositoryImpl());
        }

        if (clearList) {
            showLoading();
        }
        presenter.loadHistory(type, keyword, count, searchTime, types);
    }

    private void showClearHistoryDialog() {
        AlertDialog.Builder builder = Tool.instance().getBuilder(this, this.getResources().getString(R.string.toasts), "是否清空所有阅读历史?");
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The outcome arrives in onClearResult.
                presenter.clearHistory("");
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), null).create().show();
    }

    @OnClick(R.id.cloudDel)
    public void clearAllHistory() {
        showClearHistoryDialog();
    }

    @OnClick(R.id.localPhone)
    public void changeDevice() {
        showDevicePopup();
    }

    // 选择阅读设备的弹出框
    private void showDevicePopup() {
        View window = getWindow().getDecorView();
        // The popup and its four device rows are built only on the first call. Later calls just
        // show the existing popup again if it is hidden.
        if (popupWindow == null) {
            LayoutInflater lif = LayoutInflater.from(getApplicationContext());
            View view = lif.inflate(R.layout.cloud_history_popupwindow, null, false);
            popupWindow = Tool.instance().getPopupWindowWrop(view, this);
            popupWindow.showAtLocation(window, Gravity.BOTTOM, 0, 0);
            LinearLayout lv = (LinearLayout) view.findViewById(R.id.cloudHistoryLayout);
            View cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            // Builds one row per reading device. Each row's tag becomes deviceType when that row
            // is tapped.
            for (int i = 0; i < 4; i++) {
                final MeetingBuildTextView item = new MeetingBuildTextView(CloudHistoryActivity.this);

                switch (i) {
                    case 0:
                        item.setLefttvStr(getString(R.string.read_web));
                        item.setTag("0");
                        break;
                    case 1:
                        item.setLefttvStr(getString(R.string.read_phone));
                        item.setTag("1");
                        break;
                    case 2:
                        item.setLefttvStr(getString(R.string.read_ipad));
                        item.setTag("2");
                        break;
                    case 3:
                        item.setLefttvStr(getString(R.string.read_wx));
                        item.setTag("3");
                        break;
                    default:
                        break;
                }
                item.setLeftStarGone();
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resetting first means the new device starts with a fresh query and a
                        // replaced list. resetQuery does not touch deviceType, so it is set
                        // afterwards.
                        resetQuery();
                        localPhone.setText(item.getLefttv().getText().toString());

                        deviceType = (String) view.getTag();
                        loadHistory(deviceType, keyword, count, searchTime, types, true);

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
                lv.addView(item);
            }
        } else {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(window, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    // 重置查询条件，下次加载时清空列表
    private void resetQuery() {
        // Drops the keyword, count and searchTime carried over from earlier responses, so the next
        // request does not continue from them.
        keyword = "";
        count = "";
        searchTime = "";
        types = defaultTypes;

        clearOnLoad = true;
        // Replies to requests made before the reset are dropped; the next load makes a new presenter.
        if (presenter != null) {
            presenter.stop();
            presenter = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitApplication.getInstance().exit(this);
    }

    @Override
    public void onRefresh()

    {
        resetQuery();
        // Passes clearList false, so no loading indicator is shown. The list is still replaced on
        // reply, because resetQuery set clearOnLoad.
        loadHistory(deviceType, keyword, count, searchTime, types, false);

    }

    @Override
    public void OnScrollToEnd() {
        // Loads the next page only while more pages remain and no request is pending. Clearing
        // clearOnLoad makes the reply append to the list.
        if (!finished && !loadingPage) {
            loadingView.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.GONE);
            loadingPage = true;
            clearOnLoad = false;
            loadHistory(deviceType, keyword, count, searchTime, types, false);
        }

    }

    @Override
    public void onHistoryLoaded(CloudHistory history) {
        // Called on every response, including those whose request did not show the indicator.
        hideLoading();

        downloadCloudlist.onRefreshComplete();

        // A reset sets clearOnLoad, and the first response to a request made after it consumes the
        // flag and replaces the list.
        if (clearOnLoad) {
            items.clear();
            clearOnLoad = false;
        }

        footerText.setVisibility(View.GONE);

        // Kept for the next request, together with the count computed below.
        searchTime = history.getSearchTime();
        finished = history.isFinish();
        int num = 0;

        // The footer is removed once the server sends its last page, and re-added when a later
        // response is not finished. The entries of every page, the last one too, are shown.
        if (finished) {
            downloadCloudlist.removeFooterView(footerView);
            footerAdded = false;
        } else {
            if (!footerAdded) {
                downloadCloudlist.addFooterView(footerView);
                footerView.setVisibility(View.VISIBLE);
                footerAdded = true;
            }
        }
        // Flattens the response: each bean's details are appended in order, and beans with null
        // details are skipped.
        for (CloudHistoryBean bean : history.getReports()) {
            List<CloudHistoryDetail> details = bean.getDetails();
            if (details != null) {
                items.addAll(details);
                num += details.size();
            }
        }

        // For example, beans holding 4, null and 2 details give num 6 and count "6". A response
        // with no details sets count to empty.
        if (num == 0) {
            count = "";
        } else {
            count = String.valueOf(num);
        }

        if (adapter != null) {
            adapter.setData(items);
        }

        loadingPage = false;

        // An empty list shows the no-result text and hides the clear-all button.
        if (items == null || items.size() == 0) {
            noResultView.setVisibility(View.VISIBLE);
            cloudDel.setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.GONE);
            cloudDel.setVisibility(View.VISIBLE);
        }

        // Keeps fetching until at least 10 items are shown or the last page arrives. loadHistory
        // sets loadingPage again for each request.
        if (!finished && (items == null || items.size() < 10)) {
            // 不足10条时继续加载
            loadHistory(deviceType, keyword, count, searchTime, types, false);
        }
    }

    @Override
    public void onDeleteResult(HttpResult result) {
        if (result != null) {
            // ret is read as an integer, and any value above zero counts as success. The server
            // message is toasted whether or not the call succeeded.
            if (Integer.parseInt(result.ret.toString()) > 0) {
                items.remove(deletePosition);
                if (adapter != null) {
                    adapter.setData(this.items);
                }
            }

            showToast2(result.message);
        }
    }

    @Override
    public void onClearResult(HttpResult result) {
        if (result != null) {
            if (Integer.parseInt(result.ret.toString()) > 0) {
                // After a successful clear, the query is reset and reloaded with the loading
                // indicator, replacing the list with whatever the server now returns.
                resetQuery();
                loadHistory(deviceType, keyword, count, searchTime, types, true);
            }

            showToast2(result.message);
        }
    }

    @Override
    public void onDeleteItem(int position, String readid, String timestamp) {
        deletePosition = position;
        // The presenter takes the timestamp before the readid. The reply comes back through
        // onDeleteResult, which uses deletePosition.
        presenter.deleteHistory(timestamp, readid);
    }

    @Override
    public void onItemClick(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            CloudHistoryDetail detail = items.get(position);
            if (detail != null) {
                // Copies the detail's ggurl into its url before the detail is passed to
                // openSearchResult.
                detail.setUrl(detail.getGgurl());
                openSearchResult(detail);
            }
        }
    }
}
