/*
 * Shows stocks matching a keyword, sending 20 with each search request to the presenter. The first
 * keyword comes from the fragment arguments and is searched as soon as the views are set up; later
 * keywords arrive through search(). Results come back through onQuickLoaded into the list that
 * backs the adapter. Tapping a match clears the search text in the hosting activity and opens that
 * stock's detail.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.QuickSelfStockSimple;
import com.obdenix.brokermarkclient.data.model.selfstock.SearchCache;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStock;
import com.obdenix.brokermarkclient.data.respository.impl.SelfStockRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfstock.SelfStockListPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockQuickAdapter;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockSearchActivity;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;

import java.util.ArrayList;

public class SelfStockSearchQuickFragment extends BaseMVPFragment implements SelfStockListPresenter.SelfStockListView,
        SelfStockQuickAdapter.QuickItemClickListener {

    @BindView(R.id.recycler_quick_list)
    RecyclerView mQuickList;
    private SelfStockListPresenter presenter;
    private SelfStockQuickAdapter adapter;
    private Unbinder unbinder;
    /**
     * The adapter is built on this same list, so onQuickLoaded refills it in place.
     */
    private ArrayList<QuickSelfStockSimple> quickSelfStocks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_search_quick_v2;
    }

    /**
     * The keyword is stored in the arguments under "search_content", where initViews reads it
     * back.
     */
    public static SelfStockSearchQuickFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("search_content", keyword);
        SelfStockSearchQuickFragment fragment = new SelfStockSearchQuickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(LayoutInflater inflater) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bd = getArguments();
        // Without arguments the keyword stays "". The first search is then sent with the empty
        // string, unlike search(), which skips empty keywords.
        String keyword = "";
        if (bd != null) {
            keyword = bd.getString("search_content", "");
        }
        // Binding must come before the adapter is attached, because it is what sets mQuickList.
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new SelfStockQuickAdapter(getActivity(), quickSelfStocks);
        adapter.setOnQuickItemClickListener(this);
        mQuickList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mQuickList.setAdapter(adapter);
        mQuickList.setOnTouchListener(new ListTouchListener(context, rootView, R.id.recycler_quick_list));

        presenter = new SelfStockListPresenter(
                appSession,
                appConfig,
                this,
                new SelfStockRepositoryImpl());
        //加载数据
        presenter.searchStocks(keyword, 20);
    }

    //搜索
    public void search(String keyword) {
        // Null or empty keywords are skipped. Whitespace is not trimmed here, so "  " is still
        // searched.
        if (!TextUtils.isEmpty(keyword)) {
            if (presenter != null) {
                presenter.searchStocks(keyword, 20);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
        // After destroy, search() does nothing because of its null check.
        presenter = null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onHistoryLoaded(ArrayList<SearchCache> cacheList) {

    }

    @Override
    public void onClearResult(boolean isClear) {

    }

    @Override
    public void onSelfStocksLoaded(long totalCount, long totalPage, boolean isLoadMore, ArrayList<SelfStock> selfStocks) {

    }

    @Override
    public void onQuickLoaded(ArrayList<QuickSelfStockSimple> quickSimples) {
        // A null result list leaves the shown matches empty.
        if (quickSelfStocks == null) {
            quickSelfStocks = new ArrayList<>();
        } else {
            quickSelfStocks.clear();
        }
        if (quickSimples != null) {
            quickSelfStocks.addAll(quickSimples);
        }
        if (adapter != null) {
            adapter.setQuickStocks(quickSelfStocks);
        }
    }

    @Override
    public void onItemClick(int position) {
        // A position outside the current matches, or a null entry, is ignored.
        if (quickSelfStocks != null && position >= 0 && position < quickSelfStocks.size()) {
            QuickSelfStockSimple simple = quickSelfStocks.get(position);
            if (simple != null) {
                // The search text is reset only when the host is a SelfStockSearchActivity; the
                // detail screen opens either way.
                if (getActivity() instanceof SelfStockSearchActivity) {
                    ((SelfStockSearchActivity) getActivity()).applySearchText("");
                }
                openSelfStockDetail(simple.getKey(), simple.getName(), simple.getMktKey());
            }
        }
    }
}
