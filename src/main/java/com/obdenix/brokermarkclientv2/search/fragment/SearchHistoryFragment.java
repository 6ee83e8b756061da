/*
 * Shows a search panel with two areas: a history area that toggles between the user's own history
 * (first tab) and a hot list (second tab), and a quick-search area that lists stock matches for a
 * typed keyword. Tab clicks, public calls and the clear control all go through loadSearches,
 * startQuickSearch or doClearHistory, which create the presenter on demand and call it. The
 * presenter answers through the SearchHistoryPresenter.View callbacks, which fill the adapters and
 * switch between the list and no-data views. The host learns of loading and selections only
 * through the SearchListener set with setOnEventListener. initData must have bound the views
 * before showHistoryAndHot or showQuickSearch is called.
 */
package com.obdenix.brokermarkclientv2.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.adapter.QuickSearchAdapter;
import com.obdenix.brokermarkclient.adapter.SearchHistoryAdapter;
import com.obdenix.brokermarkclient.data.model.kanyanbao.HistoryResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.QuickSearchResult;
import com.obdenix.brokermarkclient.data.respository.impl.ClearSearchHistoryRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclient.widget.DesignView;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.search.SearchHistoryPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;

import java.util.List;

/**
 * 描述：search history screen
 */
public class SearchHistoryFragment extends BaseMVPFragment implements SearchHistoryPresenter.View {
    @BindView(R.id.history_hot_container)
    ViewGroup historyHotContainer;
    @BindView(R.id.quick_container)
    ViewGroup quickContainer;
    @BindView(R.id.quick_list_container)
    ViewGroup quickListContainer;
    @BindView(R.id.designLayout)
    DesignView designLayout;
    @BindView(R.id.listView_searchHistory)
    ListView searchHistoryListView;
    @BindView(R.id.listView_searchQuick)
    ListView searchQuickListView;
    @BindView(R.id.tv_quick_count)
    TextView tvQuickCount;
    @BindView(R.id.clear_history_container)
    ViewGroup clearHistoryContainer;
    @BindView(R.id.history_container)
    ViewGroup historyContainer;
    @BindView(R.id.no_data_view_gray)
    View historyNoData;
    @BindView(R.id.quick_no_data)
    View quickNoData;
    /**
     * Both adapters are created empty in setupHistoryList and setupQuickList, and the result
     * callbacks replace their contents.
     */
    private SearchHistoryAdapter historyAdapter;
    private QuickSearchAdapter quickAdapter;
    /**
     * The keyword of the latest quick search. onQuickResult drops any reply whose keyword differs
     * from it.
     */
    private String keyword;
    /**
     * The mode of the latest loadSearches call. onHistoriesLoaded reads it to decide whether the
     * clear-history control is shown. It starts true to match the first tab selected in initData.
     */
    private boolean designFirstSelected = true;
    private SearchListener eventListener;


    @OnClick(R.id.clear_history_container)
    public void clearHistory() {
        doClearHistory();
    }

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_history_fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(LayoutInflater inflater) {
        // Binding must come first, because every following line reads bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        historyHotContainer.setVisibility(View.VISIBLE);
        quickContainer.setVisibility(View.GONE);
        // The first tab starts selected, which matches the loadSearches(true) call below.
        designLayout.getDesignFirst().setSelected(true);
        designLayout.getDesignFirst().setOnClickListener(new DesignToggleClickListener());
        designLayout.getDesignSecond().setOnClickListener(new DesignToggleClickListener());
        // These two calls only install the list adapters and item listeners. The presenter itself
        // is created lazily by ensurePresenter. The adapters must exist before results arrive.
        setupHistoryList();
        setupQuickList();
        loadSearches(true);
    }

    /**
     * Each click selects its own tab, clears the other and reloads, even when the clicked tab was
     * already selected.
     */
    private class DesignToggleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.designFirst:
                    designLayout.getDesignFirst().setSelected(true);
                    designLayout.getDesignSecond().setSelected(false);
                    loadSearches(true);
                    break;
                case R.id.designSecond:
                    designLayout.getDesignFirst().setSelected(false);
                    designLayout.getDesignSecond().setSelected(true);
                    loadSearches(false);
                    break;
            }
        }
    }

    private void setupHistoryList() {
        historyAdapter = new SearchHistoryAdapter(context, null);
        searchHistoryListView.setAdapter(historyAdapter);
        searchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against clicks that arrive before the adapter has data or after its list
                // has shrunk.
                if (historyAdapter == null)
                    return;
                List<HistoryResult.SearchesBean> list = historyAdapter.getSearches();
                if (list == null || position < 0 || position >= list.size())
                    return;
                HistoryResult.SearchesBean bean = list.get(position);
                String keyword = Tool.instance().getString(bean.getSEARCHTEXT());
                // The payload is "&search=" + encoded keyword + the literal "obdenix" + the raw
                // keyword. For keyword abc it becomes "&search=" + encode("abc") + "sinitekabc".
                StringBuffer buffer = new StringBuffer();
                buffer.append("&search=")
                        .append(CommonUtil.encode(keyword))
                        .append("obdenix")
                        .append(keyword);
                if (eventListener != null) {
                    // Mode is 0 when the first tab is selected and 1 otherwise. It is read from
                    // the view state at click time, not from designFirstSelected.
                    eventListener.onHistorySelected(buffer.toString(), designLayout.getDesignFirst().isSelected() ? 0 : 1);
                }
            }
        });
        searchHistoryListView.setOnTouchListener(new ListTouchListener(context, rootView, R.id.listView_searchHistory));
    }

    private void setupQuickList() {
        // Starts with no stocks and an empty highlight keyword.
        quickAdapter = new QuickSearchAdapter(context, null, "");
        searchQuickListView.setAdapter(quickAdapter);
        searchQuickListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (quickAdapter == null)
                    return;
                List<QuickSearchResult.StocksBean> list = quickAdapter.getStocks();
                if (list == null || position < 0 || position >= list.size())
                    return;
                QuickSearchResult.StocksBean bean = list.get(position);
                if (eventListener != null)
                    eventListener.onQuickSelected(Tool.instance().getString(bean.getDispName()), Tool.instance().getString(bean.getDispKey()));
            }
        });
        searchQuickListView.setOnTouchListener(new ListTouchListener(context, rootView, R.id.listView_searchQuick));
    }

    /**
     * Returns to history mode. It empties the quick adapter so old matches do not reappear the
     * next time the quick panel opens, forces the first tab and reloads the history.
     */
    public void showHistoryAndHot() {
        historyHotContainer.setVisibility(View.VISIBLE);
        quickNoData.setVisibility(View.GONE);
        if (quickAdapter != null)
            quickAdapter.setStocks(null, "");
        quickListContainer.setVisibility(View.GONE);
        quickContainer.setVisibility(View.GONE);
        designLayout.getDesignFirst().setSelected(true);
        designLayout.getDesignSecond().setSelected(false);
        if (designLayout != null)
            loadSearches(true);
    }

    /**
     * An empty keyword leaves the panels unchanged. Otherwise the quick panel is shown before the
     * request goes out, so it appears while the result is still loading.
     */
    public void showQuickSearch(String quick) {
        String keyword = Tool.instance().getString(quick);
        if (TextUtils.isEmpty(keyword))
            return;
        quickContainer.setVisibility(View.VISIBLE);
        historyHotContainer.setVisibility(View.GONE);
        startQuickSearch(keyword);
    }


    private SearchHistoryPresenter presenter;

    /**
     * A single presenter is shared by every request method. Because onDestroy sets it to null, the
     * next call here builds a new one.
     */
    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new SearchHistoryPresenter(appSession, appConfig, this, new ClearSearchHistoryRepositoryImpl());
        }
    }

    /**
     * The mode is stored before the request, so the reply is handled for this mode. Only page 1
     * with 20 entries is ever requested.
     */
    private void loadSearches(boolean history) {
        designFirstSelected = history;
        if (eventListener != null)
            eventListener.onHistoryLoading();
        ensurePresenter();
        if (history) {
            presenter.loadHistory(1, 20);
        } else {
            presenter.loadHotHistory(1, 20);
        }
    }

    /**
     * The keyword is stored before the request, so onQuickResult can match the reply to it.
     */
    private void startQuickSearch(String keyword) {
        this.keyword = keyword;
        if (eventListener != null)
            eventListener.onQuickLoading();
        ensurePresenter();
        presenter.searchQuick(keyword);
    }

    private void doClearHistory() {
        ensurePresenter();
        presenter.clearHistory();
    }

    /**
     * Any failed request ends in a toast and a fresh history load, which also sets
     * designFirstSelected to true.
     */
    @Override
    public void onRequestFailed(String message) {
        hideLoading();
        showMessage(message);
        loadSearches(true);
    }

    /**
     * An empty or null list hides the list and shows the no-data view, but leaves the adapter's
     * old entries in place. The clear-history control is shown only for the user's own history.
     */
    @Override
    public void onHistoriesLoaded(List<HistoryResult.SearchesBean> list) {
        if (eventListener != null)
            eventListener.onHistoryLoaded();
        if (list == null || list.size() == 0) {
            historyContainer.setVisibility(View.GONE);
            historyNoData.setVisibility(View.VISIBLE);
        } else {
            if (designFirstSelected) {
                clearHistoryContainer.setVisibility(View.VISIBLE);
            } else {
                clearHistoryContainer.setVisibility(View.GONE);
            }
            if (historyAdapter != null)
                historyAdapter.setSearches(list);
            historyNoData.setVisibility(View.GONE);
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles each quick reply in this order: nothing is done without a keyword; a null reply ends
     * loading and shows a toast; a reply for another keyword is dropped without ending loading.
     * For example, if "ab" is typed, then "abc", a late reply for "ab" is dropped and the listener
     * keeps waiting for "abc".
     */
    @Override
    public void onQuickResult(QuickSearchResult result) {
        if (TextUtils.isEmpty(keyword))
            return;
        if (result == null) {
            if (eventListener != null)
                eventListener.onQuickLoaded();
            showToast("数据获取失败");
            return;
        }
        String key = Tool.instance().getString(result.getKeyword());
        if (!key.equals(this.keyword))
            return;
        List<QuickSearchResult.StocksBean> list = result.getStocks();
        if (eventListener != null)
            eventListener.onQuickLoaded();
        if (list == null || list.size() == 0) {
            quickListContainer.setVisibility(View.GONE);
            quickNoData.setVisibility(View.VISIBLE);
        } else {
            int count = 0;
            if (quickAdapter != null) {
                quickAdapter.setStocks(list, this.keyword);
                count = quickAdapter.getCount();
            }
            // The count comes from the adapter after setStocks, or stays 0 if there is no adapter.
            tvQuickCount.setText(String.format(getString(R.string.format_quick_stock_count), count));
            quickNoData.setVisibility(View.GONE);
            quickListContainer.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * unbind nulls every bound view field, so no view access may follow this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        // The presenter is released with the fragment. ensurePresenter would create a fresh one
        // if it is called again.
        presenter = null;
    }
    /**
     * Host callbacks. onHistorySelected receives the payload built in the history click handler
     * together with mode 0 or 1.
     */
    public interface SearchListener {
        void onHistorySelected(String text, int mode);

        void onHistoryLoading();

        void onHistoryLoaded();

        void onQuickSelected(String name, String search);

        void onQuickLoading();

        void onQuickLoaded();
    }

    /**
     * Set in initData and used once in onDestroy.
     */
    private Unbinder unbinder;

    public void setOnEventListener(SearchListener eventListener) {
        this.eventListener = eventListener;
    }


}
