/*
 * Shows a ranked list of stocks for one start time in a RefreshListView with pull-to-refresh and
 * load-more turned off. newInstance stores the start time in the arguments, and initViews reads it
 * back into startTime. initData binds the views, attaches the adapter and a row click handler,
 * then asks the RankingPresenter for data. The presenter answers through onStocksLoaded, which
 * fills in names from ApiUrls.db and swaps the list and the no-result text, or through onError.
 * setStartTime and onRefresh both reload with a direct "stocks" query.
 */
package com.obdenix.brokermarkclientv2.ranking.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.statistics.RankingReportResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingResearchResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingStockResult;
import com.obdenix.brokermarkclient.data.respository.impl.RankingRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.ranking.RankingPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.ranking.adapter.StockAdapter;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StockFragment extends BaseMVPFragment implements RankingPresenter.RankingView{

    @BindView(R.id.main_listview_overseas)
    RefreshListView mListView;
    @BindView(R.id.no_result)
    TextView mSearchNone;

    private Unbinder unbinder;
    private RankingPresenter presenter;

    /**
     * This same list instance is passed to the adapter and refilled in place by onStocksLoaded,
     * and the click handler indexes into it, so it must not be replaced while the adapter holds
     * it.
     */
    private List<RankingStockResult.MostReadBean> stockList = new ArrayList<>();

    private StockAdapter adapter;
    /**
     * Both stay 0 until the first onStocksLoaded, which copies in the paging values the presenter
     * reports.
     */
    private int pageNo;
    private int pageSize;
    private String startTime;

    /**
     * The "start_time" key must match the one initViews reads; setArguments is the only way the
     * value reaches a newly created fragment.
     */
    public static StockFragment newInstance(String startTime){
        StockFragment stockFragment = new StockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("start_time", startTime);
        stockFragment.setArguments(bundle);
        return stockFragment;
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        unbinder = ButterKnife.bind(this, rootView);
        mListView.setRefreshable(false);
        mListView.setLoadEnable(false);

        // On the first call pageNo and pageSize are still 0; the real values reach the adapter
        // later through setData.
        adapter = new StockAdapter(context, stockList , pageNo , pageSize);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(getActivity() != null && !getActivity().isFinishing() && stockList != null) {
                    // the list view's first row is its header
                    int realPosition=position -1;
                    // Drops the header click (position 0 gives -1) and any position at or past the
                    // end of the list.
                    if(realPosition >= 0 && realPosition < stockList.size()){
                        RankingStockResult.MostReadBean bean = stockList.get(realPosition);
                        openSelfStockDetail(bean.getSTKCODE(), bean.getStockName() ,"");
                    }
                }
            }
        });

        // If the local code-to-name map ApiUrls.db is missing or empty, the presenter's loadDefault()
        // is used instead of loading stocks directly.
        requestStocks(startTime, !(ApiUrls.db != null && ApiUrls.db.size() != 0));
    }

    /**
     * The presenter is created lazily and only once per fragment life, since onDestroy nulls it
     * and a later call rebuilds it. Non-refresh requests always ask for page 1 of "stocks".
     */
    private void requestStocks(String startTime, boolean refresh) {
        showLoading();
        if(presenter == null){
            presenter = new RankingPresenter(appSession, appConfig, this, new RankingRepositoryImpl());
        }
        if(refresh) {
            presenter.loadDefault();
        }else {
            presenter.load("stocks", startTime, 1);
        }
    }

    /**
     * Unlike initData, this skips the ApiUrls.db check and always loads stocks directly with the
     * new time.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        requestStocks(startTime, false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getString("start_time");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder != null) {
            unbinder.unbind();
        }
        presenter = null;
    }

    @Override
    public void showLoading(){
        super.showLoading();
    }

    @Override
    public void hideLoading(){
        super.hideLoading();
    }

    @Override
    public void onRefresh() {
        requestStocks(startTime, false);
    }

    /**
     * This view only shows stocks, so the industry and report callbacks of the shared RankingView
     * interface do nothing here.
     */
    @Override
    public void onIndustryLoaded(int pageNo, int pageSize, List<RankingResearchResult.StockRanksBean> list) {

    }

    @Override
    public void onReportsLoaded(int pageNo, int pageSize, List<RankingReportResult.MostReadBean> list) {

    }

    @Override
    public void onStocksLoaded(int pageNo, int pageSize, List<RankingStockResult.MostReadBean> list) {
        // The result can arrive after the fragment is detached or its activity is finishing;
        // returning here keeps the views and adapter untouched in that case.
        if(!isAdded() || getActivity() == null || getActivity().isFinishing()){
            return;
        }

        hideLoading();
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        if(stockList == null){
            stockList = new ArrayList<>();
        }
        // Clearing and refilling, rather than assigning a new list, keeps the adapter and this
        // field pointing at the same instance.
        stockList.clear();
        stockList.addAll(fillStockNames(list));
        if(adapter != null) {
            adapter.setData(stockList, pageNo, pageSize);
        }
        if (stockList == null || stockList.size() == 0) {
            if (mSearchNone != null) {
                mSearchNone.setVisibility(View.VISIBLE);
            }
            if(mListView != null) {
                mListView.setVisibility(View.GONE);
            }
        } else {
            if (mSearchNone != null) {
                mSearchNone.setVisibility(View.GONE);
            }
            if(mListView != null) {
                mListView.setVisibility(View.VISIBLE);
            }
        }

        // A click event is logged after each delivered result, empty or not.
        SubmitClicklogUtil.getInstance().recordClick(getActivity(), 29);
    }

    /**
     * Mutates the beans in place and returns the same list. Each STKCODE is normalised through
     * Tool.getString and looked up in ApiUrls.db; on a hit the entry's "name" field becomes the
     * stock name, and codes with no entry keep their name. With a null db, the list is returned
     * unchanged.
     */
    private List<RankingStockResult.MostReadBean> fillStockNames(List<RankingStockResult.MostReadBean> list) {
        //code 没有名称
        Map<String, JSONObject> db = ApiUrls.db;
        if(db != null) {
            for (RankingStockResult.MostReadBean bean : list) {
                String stkcode = Tool.instance().getString(bean.getSTKCODE());
                if(db.containsKey(stkcode)) {
                    String stockName = Tool.instance().getString(db.get(stkcode).optString("name"));
                    bean.setStockName(stockName);
                }
            }
        }
        return list;
    }

    @Override
    public void onError(String message) {
        // A failed first load shows the no-result text, as an empty result does.
        if ((stockList == null || stockList.size() == 0) && mSearchNone != null && mListView != null) {
            mSearchNone.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }
}
