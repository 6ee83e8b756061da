/*
 * Shows the most-read report ranking for one time range in a RefreshListView whose refresh and
 * load-more are turned off. initViews reads start_time, and initData binds views, wires the
 * adapter to the reports list and requests the "reports" ranking through RankingPresenter.
 * onReportsLoaded replaces the rows and switches between the list and the empty view.
 * RankingStatistics calls refresh with a new range when another time tab is chosen. Tapping a row
 * opens ReportDetailActivity for that report.
 */
package com.obdenix.brokermarkclientv2.ranking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.model.statistics.RankingReportResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingResearchResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingStockResult;
import com.obdenix.brokermarkclient.data.respository.impl.RankingRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.ranking.RankingPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.ranking.adapter.ReportRankAdapter;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseMVPFragment
		implements RankingPresenter.RankingView{

	@BindView(R.id.main_listview_overseas)
	RefreshListView mListView;

	@BindView(R.id.no_result)
	TextView mSearchNone;

	private ReportRankAdapter adapter;
	private int pageNum ;
	private int pageSize ;
	private String startTime;
	/**
	 * The same list instance is given to the adapter at construction and rebuilt in place on each
	 * result.
	 */
	private List<RankingReportResult.MostReadBean> reports = new ArrayList<>();
	private Unbinder unbinder;
    private RankingPresenter presenter;

	/**
	 * Only the time-range argument is stored. The activity passes one of "d0", "d1", "d2" or "p3".
	 */
	public static ReportFragment newInstance(String startTime) {
		ReportFragment details = new ReportFragment();
		Bundle args = new Bundle();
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
		adapter = new ReportRankAdapter(context,reports,pageNum,pageSize);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (getActivity() == null || getActivity().isFinishing() || reports == null) {
					return;
				}
				// The click position is shifted down by one before indexing. Out-of-range results
				// are ignored, for example position 0, which gives -1.
				int pos = position -1;
				if (pos < 0 || pos >= reports.size()) return;
				RankingReportResult.MostReadBean reportsBean = reports.get(pos);
				Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
				// The report's OBJID is passed through Tool.getString as the "docid" extra for the
				// detail screen.
				intent.putExtra("docid", Tool.instance().getString(reportsBean.getOBJID()));
				getActivity().startActivity(intent);
			}
		});
		loadReports(startTime);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		Bundle arg = getArguments();
		if(arg != null) {
			startTime = arg.getString("start_time");
		}
	}

	public void refresh(String startTime) {
		this.startTime = startTime;
		loadReports(startTime);
	}

	/**
	 * Creates the presenter on first use and requests kind "reports" with mode 0 for the given
	 * range.
	 */
	private void loadReports(String startTime){
		showLoading();
		if (presenter == null) {
			presenter = new RankingPresenter(appSession,appConfig,this, new RankingRepositoryImpl());
		}
		presenter.load("reports",startTime,0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (unbinder != null)
			unbinder.unbind();
		presenter = null;
	}

	@Override
	public void onError(String errMsg) {
		// Ignored once the fragment is detached. The empty view replaces the list only when no
		// earlier result is held.
		if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		hideLoading();
		if (reports == null || reports.size() == 0) {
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

	@Override
	public void onRefresh() {
	}

	@Override
	public void onStocksLoaded(int pageNum, int pageSize, List<RankingStockResult.MostReadBean> reports) {

	}

	@Override
	public void onReportsLoaded(int pageNum, int pageSize, List<RankingReportResult.MostReadBean> reports) {

		if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		hideLoading();
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		// Re-creates the list if it is null, so the clear and addAll below always have a target.
		if (this.reports == null) {
			this.reports = new ArrayList<>();
		}
		this.reports.clear();
		// Replaces the rows with the delivered reports rather than appending to them.
		this.reports.addAll(reports);
		if (adapter != null) {
			adapter.setData(this.reports, pageNum,pageSize);
		}
		if(this.reports == null || this.reports.size() == 0){
			mSearchNone.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}else {
			mSearchNone.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
		// Logs a click event with id 28 once the list has been updated.
		SubmitClicklogUtil.getInstance().recordClick(getActivity().getApplicationContext(),28);
	}

	@Override
	public void onIndustryLoaded(int pageNum, int pageSize, List<RankingResearchResult.StockRanksBean> reports) {

	}

}
