/*
 * Lists analysts in two sections: a few "hot" analysts on top, then a paged, searchable list of
 * all analysts. Data moves through a chain of presenter callbacks. loadHotAnalysts leads to
 * onHotAnalystsLoaded, which calls loadAnalysts. That leads to onAnalystsLoaded, which asks for
 * the subscription status of the new ids. onSelectedIdsLoaded then rebuilds the section headers
 * and pushes both lists and the subscribed ids to the adapter. pageNumber, the two lists,
 * selectedIds and sectionTitles are shared across these callbacks. Subscribe taps record which row
 * was tapped, so that onSubscribeResult can update the matching entry.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.analyst.HotAnalyst;
import com.obdenix.brokermarkclient.data.model.analyst.SearchAnalyst;
import com.obdenix.brokermarkclient.data.respository.impl.AnalystViewRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.optionalItemPicker.widget.SearchEditText;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.analyst.AnalystPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.AnalystViewAdapter;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.FloatingItemDecoration;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalystListActivity extends BaseActivity
        implements AnalystViewAdapter.OnItemViewClickListener,
        IRecyclerView.LoadingListener,
        AnalystPresenter.AnalystView {

    @BindView(R.id.item_search)
    SearchEditText itemSearch;
    @BindView(R.id.recycler_list)
    IRecyclerView recyclerView;
    @BindView(R.id.tv_no_result)
    TextView noResult;

    private AnalystViewAdapter adapter;
    private FloatingItemDecoration itemDecoration;
    /**
     * The adapter receives these list objects. hotAnalysts is refilled in place, while
     * searchAnalysts is replaced, so every change reaches the adapter through updateData.
     */
    private List<HotAnalyst.ObjectBean.MostReadBean> hotAnalysts = new ArrayList<>();
    private List<SearchAnalyst.AnalystsBean> searchAnalysts = new ArrayList<>();
    /**
     * Holds the ids of the analysts in the search list that are subscribed. Hot analysts keep
     * their own flag through setSub instead.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * queryName and filterType are only given these empty values in this class.
     */
    private String queryName = "";
    private String searchText = "";
    private String filterType = "";
    /**
     * hotMode and selectedPosition remember which list and which row a subscribe tap came from,
     * because onSubscribeResult receives only the outcome.
     */
    private boolean hotMode;
    private int selectedPosition;
    /**
     * pageNumber counts from 1. It is reset to 1 by a refresh or a new search text and increased
     * by onLoadMore.
     */
    private int pageNumber = 1;
    /**
     * The keys are list positions that draw a section header: 1 for the hot section, and hot size
     * + 1 for the full list.
     */
    private Map<Integer, String> sectionTitles = new HashMap<>();

    /**
     * loadedCount is the number of search entries whose subscription status has already been
     * requested, so a later page asks only about entries past it.
     */
    private int loadedCount = 0;

    private AnalystPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_analyst_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData wires up the list and adapter before initViews creates the presenter and starts
        // the first load, so the callbacks find both in place.
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        presenter = new AnalystPresenter(executor, mainThread, this, new AnalystViewRepositoryImpl());
        presenter.loadHotAnalysts(4);
    }

    private void loadAnalysts() {
        // The offset is pageNumber times 20, so page 1 asks from 20 and page 3 from 60. The call
        // is skipped while the presenter does not exist yet.
        final int start = pageNumber * 20;
        if (presenter != null) {
            presenter.loadAnalysts(queryName, start, searchText, filterType);
        }
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.analyst_view));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);

        recyclerView.setOnTouchListener(new ListTouchListener(context, contentView, R.id.recycler_list));

        adapter = new AnalystViewAdapter(this, hotAnalysts, searchAnalysts, selectedIds);
        adapter.setOnItemViewClickListener(this);
        recyclerView.setAdapter(adapter);

        // The decoration is created only once here. It is attached in onSelectedIdsLoaded, and
        // only when there are hot analysts.
        if (itemDecoration == null) {
            itemDecoration = new FloatingItemDecoration(context, Color.parseColor("#00000000"),
                    Color.parseColor("#F1F0F6"), Color.parseColor("#858585"),
                    25f, 0);
            itemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    25, getResources().getDisplayMetrics()));
        }

        itemSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change starts a request. Clearing the text goes through onRefresh, and
                // any other text starts a search from page 1.
                final String key = s.toString();
                searchText = key;
                if (TextUtils.isEmpty(key)) {
                    AnalystListActivity.this.onRefresh();
                } else {
                    pageNumber = 1;
                    loadAnalysts();
                }
            }
        });
    }

    @Override
    public void onHotAnalystsLoaded(ArrayList<HotAnalyst.ObjectBean.MostReadBean> analysts) {
        // The list is refilled in place so the adapter keeps the same object. A null result leaves
        // the hot section empty. The full list is only requested after this, so the hot section is
        // known before its header is placed.
        hotAnalysts.clear();
        if (analysts != null) {
            hotAnalysts.addAll(analysts);
        }
        sectionTitles.put(1, getString(R.string.analyst_hot));
        loadAnalysts();
    }

    @Override
    public void onAnalystsLoaded(long startTime, long subTime, final ArrayList<SearchAnalyst.AnalystsBean> analysts) {
        // Results that arrive after the activity has started finishing are dropped.
        if (isFinishing()) {
            return;
        }
        hideLoading();
        if (recyclerView != null) {
            StringBuilder sb = new StringBuilder();
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            // On page 1, loadedCount is reset so that every returned id gets a status lookup.
            if (pageNumber == 1) {
                loadedCount = 0;
            }
            searchAnalysts = analysts;
            if (analysts != null) {
                // Only the entries from loadedCount on are joined. For example, with loadedCount
                // 20 and 40 results, entries 20 to 39 give "id20,...,id39". A null result skips
                // the lookup, so the adapter is not updated by this call.
                for (int i = loadedCount; i < analysts.size(); i++) {
                    sb.append(analysts.get(i).getId());
                    if (i != analysts.size() - 1) {
                        sb.append(",");
                    }
                }
                presenter.loadSubscribeStatus(sb.toString());
            }
            if (searchAnalysts != null) {
                loadedCount = searchAnalysts.size();
            }
            // The empty-result text is shown only when both the hot and the search lists are
            // empty.
            if (hotAnalysts == null || hotAnalysts.size() == 0) {
                if (searchAnalysts == null || searchAnalysts.size() == 0) {
                    noResult.setVisibility(View.VISIBLE);
                } else {
                    noResult.setVisibility(View.GONE);
                }
            } else {
                noResult.setVisibility(View.GONE);
            }

            Tool.showRequestTimeDialog(context, startTime, System.nanoTime() - subTime);
        }
    }

    @Override
    public void onSelectedIdsLoaded(List<String> ids) {
        hideLoading();
        // Page 1 replaces the set of subscribed ids, and later pages add to it. ids must not be
        // null.
        if (pageNumber == 1) {
            selectedIds.clear();
        }
        selectedIds.addAll(ids);
        // 处理分割
        if (recyclerView != null && itemDecoration != null) {
            // The decoration is always removed first, so it is never attached twice and disappears
            // when there is no hot section.
            recyclerView.removeItemDecoration(itemDecoration);
            if (pageNumber == 1) {
                // A first page that comes from a search drops the hot section, so search results
                // show with no headers.
                if (!TextUtils.isEmpty(searchText)) {
                    if (hotAnalysts != null && hotAnalysts.size() != 0) {
                        hotAnalysts.clear();
                    }
                }
            }
            if (hotAnalysts != null && hotAnalysts.size() != 0) {
                // With 4 hot analysts, the "all" header is keyed at position 5, below the hot
                // header at position 1.
                sectionTitles.put(hotAnalysts.size() + 1, getString(R.string.analyst_all));
                itemDecoration.setKeys(sectionTitles);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }

        if (adapter != null) {
            adapter.updateData(hotAnalysts, searchAnalysts, selectedIds);
        }
        // A first page scrolls back to the top, so a new search or refresh starts at its first
        // row.
        if (pageNumber == 1 && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onSubscribeResult(boolean status, String msg) {
        hideLoading();
        // A hot row stores the new state on its own bean. A search row adds or removes its id in
        // selectedIds. If the position is out of range, nothing changes apart from the adapter
        // refresh and the toast.
        if (hotMode) {
            if (hotAnalysts != null && selectedPosition >= 0 && selectedPosition < hotAnalysts.size()) {
                hotAnalysts.get(selectedPosition).setSub(status);
            }
        } else {
            if (searchAnalysts != null && selectedPosition >= 0 && selectedPosition < searchAnalysts.size()) {
                final String analystId = Tool.getInstance().toSafeString(
                        searchAnalysts.get(selectedPosition).getId());
                if (status) {
                    selectedIds.add(analystId);
                } else {
                    selectedIds.remove(analystId);
                }
            }
        }

        if (adapter != null) {
            adapter.updateData(hotAnalysts, searchAnalysts, selectedIds);
        }
        // A result of false shows the local cancel message. A result of true shows the server's
        // msg.
        showToast2(!status ? getString(R.string.cancel_analyst_success) : msg);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        // Because queryName and filterType are always empty, refresh reloads the hot section (up
        // to 4) exactly when there is no search text. Otherwise it reloads page 1 of the search.
        if (TextUtils.isEmpty(queryName) && TextUtils.isEmpty(searchText) && TextUtils.isEmpty(filterType)) {
            presenter.loadHotAnalysts(4);
        } else {
            loadAnalysts();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so loadAnalysts computes the next offset.
        pageNumber++;
        loadAnalysts();
    }

    @Override
    public void onItemClick(int position, boolean isHotItem) {
        String analystId = "";
        String analystName = "";
        if (isHotItem) {
            if (hotAnalysts != null && position >= 0 && position < hotAnalysts.size()) {
                analystId = Tool.getInstance().toSafeString(hotAnalysts.get(position).getANALYSTID());
                analystName = Tool.getInstance().cleanString(hotAnalysts.get(position).getANALYSTNAME());
            }
        } else {
            if (searchAnalysts != null && position >= 0 && position < searchAnalysts.size()) {
                analystId = Tool.getInstance().toSafeString(searchAnalysts.get(position).getId());
                analystName = Tool.getInstance().cleanString(searchAnalysts.get(position).getName());
            }
        }
        // Navigation happens only when an id was found, so a tap on an out-of-range position does
        // nothing.
        if (!TextUtils.isEmpty(analystId)) {
            Intent intent = new Intent(context, AnalystDetailH5Activity.class);
            intent.putExtra("analyst_name", analystName);
            intent.putExtra("analyst_id", analystId);
            // Request code 0 is matched in onActivityResult, which reloads the list whatever
            // result the detail screen returns.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onItemSubscribeClick(final int position, boolean isHotItem, boolean subscribed) {
        hotMode = isHotItem;
        selectedPosition = position;
        showLoading();
        if (isHotItem) {
            if (hotAnalysts != null && position >= 0 && position < hotAnalysts.size()) {
                final String analystId = Tool.getInstance().toSafeString(
                        hotAnalysts.get(position).getANALYSTID());
                // The request inverts the current state, so tapping a subscribed row asks to
                // unsubscribe.
                presenter.subscribe(!subscribed, analystId);
            }
        } else {
            if (searchAnalysts != null && position >= 0 && position < searchAnalysts.size()) {
                final String analystId = Tool.getInstance().toSafeString(
                        searchAnalysts.get(position).getId());
                presenter.subscribe(!subscribed, analystId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored. Returning from the detail screen always shows loading
        // and refreshes from page 1.
        if (requestCode == 0) {
            showLoading();
            onRefresh();
        }
    }
}
