/*
 * Shows the research-heat ranking list in a RefreshListView whose refresh and load-more are turned
 * off. initViews reads the type and start_time arguments, and initData binds views, wires the
 * adapter to stockRanks and starts the first load through RankingPresenter. Results arrive in
 * onIndustryLoaded, which replaces the list contents, fills in stock names from ApiUrls.db and
 * toggles between the list and the empty view. The hosting activity calls refresh to reload with a
 * new type and value.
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
import com.obdenix.brokermarkclientv2.ranking.adapter.IndustryRankAdapter;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IndustryFragment extends BaseMVPFragment
		implements RankingPresenter.RankingView{

	@BindView(R.id.main_listview_overseas)
	RefreshListView mListView;

	@BindView(R.id.no_result)
	TextView mSearchNone;

	private IndustryRankAdapter adapter;
	/**
	 * pageNum and pageSize stay 0 until the first result arrives. They are then passed on to the
	 * adapter for its display.
	 */
	private int pageNum ;
	private int pageSize ;
	private String rankType;
	private String startTime;
	/**
	 * The same list instance is given to the adapter at construction and rebuilt in place on each
	 * result.
	 */
	private List<RankingResearchResult.StockRanksBean> stockRanks = new ArrayList<>();
	private Unbinder unbinder;
    private RankingPresenter presenter;

	/**
	 * The second argument is stored under "start_time". RankingStatistics passes a day count such
	 * as "7" here.
	 */
	public static IndustryFragment newInstance(String rankType, String startTime) {
		IndustryFragment details = new IndustryFragment();
		Bundle args = new Bundle();
		args.putString("type",rankType);
		args.putString("start_time",startTime);
		details.setArguments(args);
		return details;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_common_list;
	}

	@Override
	protected void initData(LayoutInflater inflater) {
		unbinder = ButterKnife.bind(this, rootView);
		mListView.setRefreshable(false);
		mListView.setLoadEnable(false);
		adapter = new IndustryRankAdapter(context,stockRanks,pageNum,pageSize,rankType);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (getActivity() == null || getActivity().isFinishing() || stockRanks == null) {
					return;
				}
				// The click position is shifted down by one before indexing. Out-of-range results
				// are ignored, for example position 0, which gives -1.
				int pos = position -1;
				if (pos < 0 || pos >= stockRanks.size()) return;
				RankingResearchResult.StockRanksBean stockRanksBean = stockRanks.get(pos);
				// Opens the stock detail with the row's code and the name filled in by
				// fillStockNames, and an empty third argument.
				openSelfStockDetail(stockRanksBean.getSTKCODE(),stockRanksBean.getStockName(),"");
			}
		});
		// True when the stock-name map is null or empty. Only this first load can take
		// presenter.loadDefault; refresh and onRefresh always pass false.
		boolean defOption = (ApiUrls.db == null || ApiUrls.db.size()==0)?true:false;
		loadData(rankType,startTime,defOption);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		Bundle arg = getArguments();
		if(arg != null) {
			rankType = arg.getString("type");
			startTime = arg.getString("start_time");
		}
	}

	public void refresh(String type, String startTime) {
		this.rankType = type;
		this.startTime = startTime;
		loadData(type,startTime,false);
	}

	/**
	 * The presenter is created on first use and reused afterwards. Request mode 2 is passed here,
	 * while ReportFragment passes 0.
	 */
	private void loadData(String type,String startTime,boolean defOption){
		showLoading();
		if (presenter == null) {
			presenter = new RankingPresenter(appSession,appConfig,this, new RankingRepositoryImpl());
		}
		if(defOption){
			presenter.loadDefault();
		}else{
			presenter.load(type,startTime,2);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (unbinder != null)
			unbinder.unbind();
		presenter = null;
	}

	/**
	 * Ignored once the fragment is detached. The empty view replaces the list only when no earlier
	 * result is held, so a failed reload leaves old rows visible.
	 */
	@Override
	public void onError(String errMsg) {
		if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		hideLoading();
		if (stockRanks == null || stockRanks.size() == 0) {
			mSearchNone.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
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

	/**
	 * Reloads with the type and value last set by initViews or refresh.
	 */
	@Override
	public void onRefresh() {
		loadData(rankType,startTime,false);
	}

	@Override
	public void onStocksLoaded(int pageNum, int pageSize, List<RankingStockResult.MostReadBean> reports) {

	}

	@Override
	public void onReportsLoaded(int pageNum, int pageSize, List<RankingReportResult.MostReadBean> reports) {

	}

	@Override
	public void onIndustryLoaded(int pageNum, int pageSize, List<RankingResearchResult.StockRanksBean> reports) {

		// Drops results that arrive after the fragment was detached or its activity started
		// finishing.
		if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		hideLoading();
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		if (stockRanks == null) {
			stockRanks = new ArrayList<>();
		}
		// Clearing before addAll makes each result replace the rows instead of appending to them.
		stockRanks.clear();
		stockRanks.addAll(fillStockNames(reports));
		if (adapter != null) {
			adapter.setData(stockRanks, pageNum, pageSize, rankType);
		}
		if(stockRanks == null || stockRanks.size() == 0){
			mSearchNone.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}else {
			mSearchNone.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}

		// Logs a click event with id 29 (ReportFragment uses 28).
		SubmitClicklogUtil.getInstance().recordClick(getActivity().getApplicationContext(),29);
	}

	/**
	 * Mutates the beans in place and returns the same list. A code found as a key in ApiUrls.db
	 * sets the name from that entry's "name" field. A code that is absent, or a null map, leaves
	 * the name as delivered.
	 */
	private List<RankingResearchResult.StockRanksBean> fillStockNames(List<RankingResearchResult.StockRanksBean> stockRanks) {
		Map<String, JSONObject> db = ApiUrls.db;
		if(db != null) {
			for(RankingResearchResult.StockRanksBean rank:stockRanks) {
				String code = Tool.instance().getString(rank.getSTKCODE());
				if(db.containsKey(code)) {
					rank.setStockName(Tool.instance().getString(db.get(code).optString("name")));
				}
			}
		}
		return stockRanks;
	}


}
