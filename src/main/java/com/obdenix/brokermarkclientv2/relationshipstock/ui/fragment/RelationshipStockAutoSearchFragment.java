/*
 * Shows type-ahead suggestions for stocks and products in a list. The host calls search for each
 * keyword. The presenter is made on the first search and is reused, and it asks for at most 20
 * results. Results return through showSearchResult, which chooses between the list and the no-data
 * panel and passes the data to the adapter. Touches on the list go to an optional listener without
 * consuming them. Tapping an item shows its name as a toast.
 */
package com.obdenix.brokermarkclientv2.relationshipstock.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.relationshipstock.RelationshipStockAutoSearch;
import com.obdenix.brokermarkclient.data.respository.impl.RelationshipStockRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.relationshipstock.AutoSearchPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.listener.ListScrollListener;
import com.obdenix.brokermarkclientv2.relationshipstock.adapter.RelationshipStockAutoSearchAdapter;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

import java.util.List;

public class RelationshipStockAutoSearchFragment extends BaseMVPFragment implements AutoSearchPresenter.AutoSearchView, RelationshipStockAutoSearchAdapter.LetterClickListener {
    @BindView(R.id.mainlist)
    IRecyclerView mainList;
    @BindView(R.id.common_no_data_container)
    ViewGroup noDataContainer;

    private Unbinder unbinder;
    private AutoSearchPresenter presenter;
    private RelationshipStockAutoSearchAdapter adapter;

    /**
     * Latest keyword passed to search, read in showSearchResult to decide the empty state.
     */
    private String keyword;

    /**
     * Optional; cleared in onDestroy so the fragment stops referring to its host.
     */
    private ListScrollListener scrollListener;

    public static RelationshipStockAutoSearchFragment newInstance() {
        RelationshipStockAutoSearchFragment fragment = new RelationshipStockAutoSearchFragment();
        return fragment;
    }

    public void setOnListScrollListener(ListScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_report;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(LayoutInflater inflater) {
        // The views are bound here, and the unbinder is kept so onDestroy can release the
        // bindings.
        unbinder = ButterKnife.bind(this, rootView);
        // The list shows one result set per keyword, with no pull-to-refresh and no paging.
        mainList.setPullToRefreshEnabled(false);
        mainList.setLoadingMoreEnabled(false);

        // The adapter starts with no data; setSearch fills it when results arrive.
        adapter = new RelationshipStockAutoSearchAdapter(getActivity(), null);
        adapter.setOnItemClickListener(this);
        mainList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainList.setAdapter(adapter);

        // The no-data panel shows until the first result arrives.
        noDataContainer.setVisibility(View.VISIBLE);

        mainList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(scrollListener != null) {
                    scrollListener.onListTouched();
                }
                // Returning false lets the list still receive and handle the touch, so scrolling
                // keeps working.
                return false;
            }
        });
    }

    public void search(String keyword) {
        // The keyword is stored before the query so the result handler compares against the most
        // recent keyword.
        this.keyword = keyword;
        doSearch(keyword);
    }

    private void doSearch(String keyword) {
        if (presenter == null) {
            presenter = new AutoSearchPresenter(appSession, appConfig, this, new RelationshipStockRepositoryImpl());
        }
        // The second argument caps the suggestions at 20.
        presenter.autoSearch(keyword, 20);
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
    public void showSearchResult(RelationshipStockAutoSearch search) {
        List<RelationshipStockAutoSearch.StockTreesBean> stockTrees = search.getStockTrees();
        List<RelationshipStockAutoSearch.StockTreesBean> products = search.getProducts();
        // && binds tighter than ||, so this reads: keyword empty, or both lists empty. For
        // example, keyword "ab" with no stock trees but two products shows the list; keyword ""
        // shows the no-data panel even when results exist.
        if (TextUtils.isEmpty(keyword) || (stockTrees == null || stockTrees.size() == 0) && (products == null || products.size() == 0)) {
            noDataContainer.setVisibility(View.VISIBLE);
            mainList.setVisibility(View.GONE);
        } else {
            noDataContainer.setVisibility(View.GONE);
            mainList.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setSearch(search);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter = null;
        scrollListener = null;
    }

    @Override
    public void onLetterClick(int position) {
        if (adapter != null) {
            // The position indexes straight into the adapter's item list.
            RelationshipStockAutoSearch.StockTreesBean stocksBean = adapter.getItems().get(position);
            showToast(stocksBean.getName());
        }
    }
}
