/*
 * Shows a paged list of history entries that can be filtered by time and deleted in a selection
 * mode. Every request goes through loadData, which sets pageNo and passes it with timeRange to the
 * presenter. showList merges each returned page into items, which is the list the adapter shows.
 * The checked state lives on each item bean, so counting, select-all and the delete id list are
 * all computed by walking items. allSelected and the select-all label are kept in step with that
 * state by selectAll, cancel and updateCheckState.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryHasTitleResult;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryResult;
import com.obdenix.brokermarkclient.data.respository.impl.DislikeOrLikeHistoryRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.myself.DislikeOrLikeHistoryPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.adapter.DislikeOrLikeHistoryAdapter;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DislikeOrLikeHistoryActivity extends BaseActivity implements DislikeOrLikeHistoryPresenter.DislikeOrLikeHistoryView, DislikeOrLikeHistoryAdapter.ItemClickListener, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {
    @BindView(R.id.history_list)
    RefreshListView historyList;
    @BindView(R.id.time_filter_container)
    ViewGroup timeFilterContainer;
    @BindView(R.id.select_all_container)
    ViewGroup selectAllContainer;
    @BindView(R.id.tv_select_all)
    TextView tvSelectedAll;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    private DislikeOrLikeHistoryPresenter presenter;
    private DislikeOrLikeHistoryAdapter adapter;
    /**
     * Set back to 1 by any reload; increased by one for each scroll-triggered load. showList uses
     * it to decide between replacing and appending.
     */
    private int pageNo = 1; //当前页码，默认是第一页
    /**
     * The empty string is used by the default filter button; the other buttons set "d1", "w1" or
     * "m1".
     */
    private String timeRange = ""; //(d1,w1,m1 今天，本周，本月)
    /**
     * The same list is handed to the adapter, so changes made here show after the next
     * adapter.setItems call.
     */
    private ArrayList<DislikeOrLikeHistoryHasTitleResult.ReportLikesBean> items = new ArrayList<>();
    /**
     * Mirrors the select-all label, and is copied onto every item of newly loaded pages.
     */
    private boolean allSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and list listeners are set in initData before initViews issues the first
        // request, so the first page has somewhere to go.
        initData();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dislike_history;
    }

    @Override
    protected void initViews() {
        loadData(true, false);
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.person_dislike_history));
        adapter = new DislikeOrLikeHistoryAdapter(context, items);
        adapter.setOnViewClickListener(this);
        historyList.setAdapter(adapter);
        // The footer added here is what setFooterView later updates once the last page has loaded.
        historyList.addFooterView();
        historyList.setOnLoadListener(this);
        historyList.setOnRefreshListener(this);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @OnClick(R.id.tv_time_default)
    public void filterTimeDefault() {
        timeRange = "";
        // Each filter button resets to the first page and shows the loading dialog. Example: after
        // two scroll loads pageNo is 3, and a tap here sends page 1 with the new range.
        loadData(true, true);
    }

    @OnClick(R.id.tv_time_today)
    public void filterTimeToday() {
        timeRange = "d1";
        loadData(true, true);
    }

    @OnClick(R.id.tv_time_week)
    public void filterTimeWeek() {
        timeRange = "w1";
        loadData(true, true);
    }

    @OnClick(R.id.tv_time_month)
    public void filterTimeMonth() {
        timeRange = "m1";
        loadData(true, true);
    }

    @OnClick(R.id.tv_del_all)
    public void delAll() {
        // The presenter is created lazily in loadData, so this does nothing if no load has
        // happened yet.
        if (presenter != null) {
            showLoading();
            presenter.deleteAll();
        }
    }

    @OnClick(R.id.tv_select_all)
    public void selectAll() {
        if (allSelected) {
            // The flag is tested again inside the lock. The label and allSelected change only if
            // the flag still has the value that was checked outside it.
            synchronized (this) {
                if (allSelected) {
                    allSelected = false;
                    tvSelectedAll.setText("全选");
                }
            }
        } else {
            synchronized (this) {
                if (!allSelected) {
                    allSelected = true;
                    tvSelectedAll.setText("反选");
                }
            }
        }
        // Applies the new state to every loaded item, not only the visible rows.
        setAllChecked(allSelected);
    }

    @OnClick(R.id.tv_del)
    public void del() {
        if (presenter != null) {
            showLoading();
            // Sends the checked ids joined with commas, as built by checkedIds.
            presenter.deleteByIds(checkedIds());
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Leaves selection mode by showing the time filter bar again, and unchecks everything.
        updateFilterVisibility(false);
        allSelected = false;
        tvSelectedAll.setText("全选");
        setAllChecked(false);
    }

    private void loadData(boolean init, boolean showDialog) {
        if (showDialog) {
            showLoading();
        }
        if (presenter == null) {
            presenter = new DislikeOrLikeHistoryPresenter(executor, mainThread, this, new DislikeOrLikeHistoryRepositoryImpl());
        }
        // A first-page load also clears the select-all state and leaves selection mode, because
        // the previously checked items are about to be replaced.
        if (init) {
            pageNo = 1;
            allSelected = false;
            updateFilterVisibility(false);
        } else {
            pageNo++;
        }
        // Pages are requested 20 at a time.
        presenter.loadHistory(0, timeRange, pageNo, 20);
    }

    @Override
    public void showResult(List<DislikeOrLikeHistoryResult.ReportLikesBean> dataList, boolean isLastPage) {

    }

    @Override
    public void showList(List<DislikeOrLikeHistoryHasTitleResult.ReportLikesBean> dataList, boolean isLastPage) {
        hideLoading();
        historyList.onRefreshComplete();
        //进行历史搜索列表的更新，首先判断当前是不是第一页，如果不是第一，我们就应该获取当前的位置和当前listview的状况
        int firstVisiblePosition = 0;
        // Page 1 replaces the list. Later pages append and keep the scroll position near where the
        // user was.
        if (pageNo == 1) {
            if (items != null) {
                items.clear();
            }
        } else {
            // Uses the count before the new page is appended. Example: 20 items with rows 5 to 12
            // visible gives 20 - (12 - 5) + 1 = 14.
            firstVisiblePosition = items.size() - (historyList.getLastVisiblePosition() - historyList.getFirstVisiblePosition()) + 1;
            historyList.onLoadComplete();
        }

        if (items != null && dataList != null) {
            for (DislikeOrLikeHistoryHasTitleResult.ReportLikesBean item : dataList) {
                // New rows take the current select-all state, so "select all" extends to pages
                // loaded afterwards.
                item.setChecked(allSelected);
            }
            items.addAll(dataList);
        }
        if (adapter != null) {
            adapter.setItems(items);
        }
        historyList.setSelection(firstVisiblePosition);

        // On the last page, further scroll loads are switched off. Otherwise they are turned back
        // on, which matters after a filter change.
        if (isLastPage) {
            historyList.setLoadFull(true);
            historyList.setFooterView();
            historyList.setLoadEnable(false);
        } else {
            historyList.setLoadEnable(true);
            historyList.setLoadFull(false);
        }
        // An empty result hides the list and shows the no-result text instead.
        if (items == null || items.size() == 0) {
            tvNoResult.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        } else {
            tvNoResult.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String error) {
        hideLoading();
        // A non-empty error is shown and the first page is reloaded. An empty error only hides the
        // loading indicator.
        if (!TextUtils.isEmpty(error)) {
            showToast2(error);
            loadData(true, true);
        }
    }

    @Override
    public void onLoad() {
        // A scroll to the bottom loads the next page without the dialog; a pull-to-refresh reloads
        // page 1.
        loadData(false, false);
    }

    @Override
    public void onRefresh() {
        loadData(true, false);
    }

    @Override
    public void onItemChecked(int position) {
        // position is used directly as an index into items, with no bounds check.
        DislikeOrLikeHistoryHasTitleResult.ReportLikesBean itemVoucherCommonWrapper = items.get(position);
        itemVoucherCommonWrapper.setChecked(!itemVoucherCommonWrapper.isChecked());
        updateCheckState();
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onItemOpen(int position) {
        // Out-of-range positions or a null list are ignored.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        DislikeOrLikeHistoryHasTitleResult.ReportLikesBean item = items.get(position);
        if (item != null) {
            // Copies the values read by getTYPE, getTITLE, getID and getURL into the type, title,
            // id and url setters before the item is passed to openSearchResult.
            item.setType(item.getTYPE());
            item.setTitle(item.getTITLE());
            item.setId(Tool.instance().getString(item.getID()));
            item.setUrl(item.getURL());
            openSearchResult(item);
        }
    }

    @Override
    public void onScrollToEnd() {

    }

    private void updateCheckState() {
        if (adapter != null) {
            adapter.setItems(items);
        }
        // Selection mode is entered as soon as one item is checked, and left when none are.
        updateFilterVisibility(countChecked() > 0);
        // With an empty list, isAllChecked is true, because zero checked equals zero items.
        if (isAllChecked()) {
            allSelected = true;
            tvSelectedAll.setText("反选");
        } else {
            allSelected = false;
            tvSelectedAll.setText("全选");
        }
    }

    private int countChecked() {
        int num = 0;
        if (items != null) {
            for (DislikeOrLikeHistoryHasTitleResult.ReportLikesBean wrapper : items) {
                if (wrapper.isChecked()) {
                    num++;
                }
            }
        }
        return num;
    }

    private boolean isAllChecked() {
        // Computed by a full count each time, so it is linear in the number of loaded items.
        return items != null && countChecked() == items.size();
    }

    private void setAllChecked(boolean checked) {
        if (items != null) {
            for (DislikeOrLikeHistoryHasTitleResult.ReportLikesBean item : items) {
                item.setChecked(checked);
            }
        }
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    private void updateFilterVisibility(boolean isEdit) {
        // The time filter bar and the select-all bar are never shown together.
        timeFilterContainer.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        selectAllContainer.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    private String checkedIds() {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (DislikeOrLikeHistoryHasTitleResult.ReportLikesBean item : items) {
                if (item.isChecked()) {
                    // A comma is added only before the second and later ids. Example: checked ids
                    // 12 and 40 give "12,40".
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(",");
                    }
                    sb.append(item.getID());
                }
            }
        }
        return sb.toString();
    }

}
