/*
 * Shows an analyst's news and research reports in one paged, pull-to-refresh list and opens a
 * detail screen when an item is tapped. onCreate reads the analyst id and name from the intent,
 * wires the list to an adapter over the shared news and reports lists, then asks the presenter for
 * page 1. The presenter answers through onAllReportLoaded, which replaces or appends items based
 * on the requested page, restores scroll position, and toggles load-more and the empty view.
 * Pull-to-refresh and load-more both route through requestData, which moves the page counter
 * before each request.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.OriginalActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystDetail;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystNewReport;
import com.obdenix.brokermarkclient.data.respository.impl.AnalystReportRepositoryImpl;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.analyst.AnalystAllReportPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.AnalystAllReportAdapter;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalystAllReportActivity extends BaseActivity implements AnalystAllReportPresenter.AnalystAllReportView,
    AnalystAllReportAdapter.OnAnalystAllReportItemClickListener, RefreshListView.OnLoadListener,
    RefreshListView.OnRefreshListener {

  @BindView(R.id.mainlist)
  RefreshListView mRefreshList;
  @BindView(R.id.no_result)
  TextView noResult;
  private AnalystAllReportAdapter adapter;
  private AnalystAllReportPresenter presenter;

  private String analystId;

  /**
   * Page last requested, starting at 1. requestData changes it before the request goes out, and
   * onAllReportLoaded reads it to tell a refresh (page 1) from an append.
   */
  private int page = 1;

  /**
   * These two lists are handed to the adapter once in initViews and then mutated in place, so
   * clear and addAll here change what the list shows after adapter.update.
   */
  private List<AnalystAllReport.ReportsBean> reports = new ArrayList<>();
  private List<AnalystAllReport.NewsBean> news = new ArrayList<>();
  private AnalystAllReport.NewsPrBean newsPr;
  /**
   * Query parameters passed to the original-content screen. Entries are overwritten but never
   * removed, so a key set by an earlier call stays when newsPr later lacks that value.
   */
  private Map<String, Object> newsPrParams = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initViews runs first so that analystId is read from the intent before initData sends the
    // first request.
    initViews();
    initData();
  }

  @Override
  protected final void initData() {
    presenter = new AnalystAllReportPresenter(executor, mainThread, this, new AnalystReportRepositoryImpl());
    showLoading();
    presenter.loadReports(analystId, page);
  }

  @Override
  protected final void initViews() {
    Intent intent = getIntent();
    if (intent != null) {
      String paramString = intent.getStringExtra("analyst_name");
      analystId = intent.getStringExtra("analyst_id");

      // Falls back to the generic title when no analyst name was passed; otherwise the name is
      // formatted into the analyst_report string.
      if (TextUtils.isEmpty(paramString)){
        setToolbarTitle(getString(R.string.analyst_report_all));
      }else {
        setToolbarTitle(String.format(getString(R.string.analyst_report), paramString));
      }
    }
    mRefreshList.addFooterView();
    mRefreshList.setOnLoadListener(this);
    mRefreshList.setOnRefreshListener(this);
    adapter = new AnalystAllReportAdapter(context, reports, news);
    adapter.setOnAnalystAllReportItemClickListener(this);
    mRefreshList.setAdapter(adapter);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both item-click handlers use request code 0 and bump a read count before leaving, so
    // refreshing the adapter on return shows the new count.
    if (requestCode == 0) {
      if (adapter != null) {
        adapter.update(reports, news);
      }
    }
  }

  @Override
  protected final int getLayoutResId() {
    return R.layout.layout_analyst_all_report_v2;
  }

  @Override
  public void onScrollToEnd() {

  }

  @Override
  public void onAutoRefresh() {

  }

  @Override
  public final void onAnalystDetailLoaded(AnalystDetail detail) {

  }

  @Override
  public final void onCoverStocksLoaded(ArrayList<AnalystCoverStockSimple> list) {

  }

  @Override
  public final void onNewReportsLoaded(boolean isRefresh, ArrayList<AnalystNewReport.ReportsBean> list) {

  }

  @Override
  public final void onAllReportLoaded(AnalystAllReport analystAllReport) {
    hideLoading();
    List<AnalystAllReport.NewsBean> newsList = analystAllReport.getNews();
    List<AnalystAllReport.ReportsBean> reportsList = analystAllReport.getReports();
    int page = analystAllReport.getPagedresult().getPage();
    int total = analystAllReport.getPagedresult().getTotalPage();

    // A response without news_pr keeps the previous value, so the original-content screen still
    // gets parameters.
    AnalystAllReport.NewsPrBean newsPr = analystAllReport.getNews_pr();
    if(newsPr != null) {
      this.newsPr = newsPr;
    }

    if (mRefreshList != null) {
      mRefreshList.onRefreshComplete();
      int position = 0;
      // Uses the page field, not the local page from the response, to decide between replacing and
      // appending.
      if (this.page == 1) {
        //刷新
        if (newsList != null) {
          news.clear();
        }
        if (reportsList != null) {
          reports.clear();
        }
      } else {
        // Computed before the new items are added, to keep the view near where the user was. For
        // example, 5 news and 15 reports with visible positions 10 to 17 give 20 - 7 + 1 = 14.
        position = news.size() + reports.size() - (mRefreshList.getLastVisiblePosition() - mRefreshList.getFirstVisiblePosition()) + 1;
        mRefreshList.onLoadComplete();
      }

      if (newsList != null) {
        news.addAll(newsList);
      }
      if (reportsList != null) {
        reports.addAll(reportsList);
      }
      if (adapter != null) {
        adapter.update(reports, news);
      }
      mRefreshList.setSelection(position);

      // Compares the server's page with its total page count. Page 3 of 3 disables load-more and
      // shows the footer, and a total of 0 does the same on page 1.
      if (page >= total) {
        mRefreshList.setLoadFull(true);
        mRefreshList.setFooterView();
        mRefreshList.setLoadEnable(false);
      } else {
        mRefreshList.setLoadEnable(true);
        mRefreshList.setLoadFull(false);
      }

      if ((news == null || news.size() == 0) && (reports == null || reports.size() == 0)) {
        noResult.setVisibility(View.VISIBLE);
        mRefreshList.setVisibility(View.GONE);
      } else {
        noResult.setVisibility(View.GONE);
        mRefreshList.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onLoad() {
    requestData(false);
  }

  @Override
  public void onRefresh() {
    requestData(true);
  }

  private void requestData(boolean isRefresh) {
    page = isRefresh ? 1 : page + 1;
    if (presenter != null) {
      presenter.loadReports(analystId, page);
    }
  }

  @Override
  public final void onNewsItemClick(int position) {
    if (position >= 0 && position < news.size()) {
      OriginalBean originalBean = new OriginalBean();
      AnalystAllReport.NewsBean bean = news.get(position);
      // The read count is raised locally so the list can show it after return; the bean's fields
      // are then copied into an OriginalBean for the detail screen.
      bean.setReadCount(bean.getReadCount() + 1);

      originalBean.setDtime(bean.getDtime());
      originalBean.setAuthor(bean.getAuthor());
      originalBean.setTitle(bean.getTitle());
      originalBean.setAttach_type(bean.getAttach_type());
      originalBean.docId = String.valueOf(bean.getId());
      Intent intent = new Intent(context, OriginalDetailActivity.class);
      intent.putExtra("bean", originalBean);
      startActivityForResult(intent, 0);
    }
  }

  @Override
  public final void onOriginalClick() {
    Intent intent = new Intent(context, OriginalActivity.class);
    buildNewsPrParams();
    intent.putExtra("newspr", (Serializable) newsPrParams);
    intent.putExtra("subscribeData", newsPr != null && newsPr.isSubscribeData());
    startActivity(intent);
  }

  /**
   * Joins cjtypes with commas, so [a, b, c] becomes "a,b,c", and copies analysts as they are. When
   * newsPr is null, the map keeps whatever it already held.
   */
  private void buildNewsPrParams() {
    if (newsPr != null) {
      if (newsPr.getCjtypes() != null) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < newsPr.getCjtypes().size(); i++) {
          sb.append(newsPr.getCjtypes().get(i));
          if (i != newsPr.getCjtypes().size() - 1) {
            sb.append(",");
          }
        }
        newsPrParams.put("cjtypes", sb.toString());
      }
      if (newsPr.getAnalysts() != null) {
        newsPrParams.put("analysts", newsPr.getAnalysts());
      }
    }
  }

  @Override
  public final void onReportItemClick(int position) {
    if (position >= 0 && position < reports.size()) {
      AnalystAllReport.ReportsBean bean = reports.get(position);
      // Same local read-count bump as for news; the report is opened by its OBJID as a string.
      bean.setREAD_LOG(bean.getREAD_LOG() + 1);
      Intent intent = new Intent(this, ReportDetailActivity.class);
      intent.putExtra("docid", String.valueOf(bean.getOBJID()));
      startActivityForResult(intent, 0);
    }
  }
}
