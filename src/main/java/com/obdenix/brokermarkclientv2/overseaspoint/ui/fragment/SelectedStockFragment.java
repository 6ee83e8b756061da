/*
 * A picker screen lists the user's stock groups and the stocks in the chosen group, then hands a
 * choice back to the hosting activity as a RESULT_OK intent with title and content extras before
 * finishing it. Loading starts in initViews: the news presenter fetches the groups,
 * onStockGroupsLoaded reorders them and selects the first, and refreshGroupTitle asks the stock
 * presenter for that group's stocks. The callback onStockListLoaded then fills the adapter. The
 * groups and groupNames lists are kept index-aligned so that the group dialog's item position
 * selects the matching group. Pull-to-refresh and a return from the stock-management activity both
 * rerun the whole chain.
 */
package com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mystock.MyMeetResult;
import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.SelectedStockAdapter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mystock.MySelectPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mystock.MySelectStockNewsPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectNoticesVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectPointVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockReportVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockNewsVO;
import com.obdenix.brokermarkclientv2.selectStock.activity.MySelectStockActivity;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectedStockFragment extends BaseMVPFragment
    implements MySelectPresenter.MySelectStockView, MySelectStockNewsPresenter.MySelectStockNewsView,
    RefreshListView.OnRefreshListener {

  @BindView(R.id.group_container)
  LinearLayout groupContainer;
  @BindView(R.id.list_container)
  LinearLayout listContainer;
  @BindView(R.id.no_stock_group_layout)
  LinearLayout noStockGroupLayout;
  @BindView(R.id.no_stock_layout)
  LinearLayout noStockLayout;
  @BindView(R.id.tv_stock_group)
  TextView tvStockName;
  @BindView(R.id.tv_stock_news)
  TextView tvStockMore;
  @BindView(R.id.recycler_view)
  RefreshListView refreshListView;

  private SelectedStockAdapter adapter;

  /**
   * Shared with the adapter, which receives this same list at construction. The item-click handler
   * indexes into it, so it must match what the list shows.
   */
  private List<MySelectStockFragmentVo> stockList = new ArrayList<>();

  private MySelectPresenter stockPresenter;
  private MySelectStockNewsPresenter stockNewsPresenter;
  /**
   * The group currently shown. It stays null until the first non-empty group load, and
   * showAllStock and showStockNews check for that.
   */
  private MySelectStockVO selectedStock;
  /**
   * Display names kept index-aligned with groups. The group dialog lists these names and uses its
   * selection index to read groups.
   */
  private List<String> groupNames = new ArrayList<>();
  private List<MySelectStockVO> groups = new ArrayList<>();
  private Unbinder unbinder;

  /**
   * The type string is stored in the arguments and read back in initData to choose the header
   * text.
   */
  public static SelectedStockFragment newInstance(String type) {
    SelectedStockFragment fragment = new SelectedStockFragment();
    Bundle args = new Bundle();
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_selected_stock;
  }

  @Override
  protected void initData(LayoutInflater inflater) {
    // Views are bound here, so the bound fields are null before initData and again after onDestroy
    // unbinds them.
    unbinder = ButterKnife.bind(this, rootView);

    Bundle args = getArguments();
    if (args != null) {
      String type = args.getString("type");
      setTitleByType(type);
    }

    // Only pull-to-refresh is enabled, with no load-more paging.
    refreshListView.setLoadEnable(false);
    refreshListView.setRefreshable(true);
    adapter = new SelectedStockAdapter(context, stockList);
    refreshListView.setAdapter(adapter);
    refreshListView.setOnRefreshListener(this);
    refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("title", getString(R.string.title_entity));
        // The list position is one ahead of stockList: position 1 maps to index 0, so each row is
        // read at i - 1.
        intent.putExtra("content", stockList.get(i - 1).stkname);
        // The chosen stock name goes back as the content extra, and the activity is finished only
        // while it is still alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
          getActivity().setResult(Activity.RESULT_OK, intent);
          getActivity().finish();
        }
      }
    });
  }

  private void setTitleByType(String type) {
    // Both "overseasPoint" and any unrecognized type fall through to the general news text.
    switch (type) {
      case "autoNews":
        tvStockMore.setText(getString(R.string.overseas_stock_auto_news));
        break;
      case "cjCast":
        tvStockMore.setText(getString(R.string.overseas_stock_cj_cast));
        break;
      case "overseasPoint":
      default:
        tvStockMore.setText(getString(R.string.overseas_stock_news));
        break;
    }
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    // The null check keeps an existing presenter if initViews runs again.
    if (stockPresenter == null) {
      stockPresenter = new MySelectPresenter(appSession, appConfig, this, new StockRepositoryImpl());
    }
    loadStocks(true);
  }

  /**
   * Every reload enters here. It only requests the groups, and everything after that is driven by
   * callbacks. showLoading is skipped when the call comes from onRefresh.
   */
  private void loadStocks(boolean showLoading) {
    if (stockNewsPresenter == null) {
      stockNewsPresenter = new MySelectStockNewsPresenter(appSession, appConfig, this, new StockRepositoryImpl());
    }
    if (showLoading) {
      showLoading();
    }
    stockNewsPresenter.loadStockGroups();
  }

  /**
   * Switches between the no-group placeholder and the group area, so the two are never visible
   * together.
   */
  private void setNoStockGroupVisible(boolean visible) {
    noStockGroupLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    groupContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  /**
   * Used once groups exist: it hides the no-group placeholder and switches between the empty-stock
   * placeholder and the stock list.
   */
  private void showStockList(boolean noStock) {
    noStockGroupLayout.setVisibility(View.GONE);
    groupContainer.setVisibility(View.VISIBLE);
    noStockLayout.setVisibility(noStock ? View.VISIBLE : View.GONE);
    listContainer.setVisibility(noStock ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
    stockPresenter = null;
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
  public void showMessage(String msg) {
    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onGroupsLoaded(List<MySelectStockFragmentVo> list) {
    // Returns early when the host activity is gone, so no views are touched after it finishes.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    setNoStockGroupVisible(false);
    if (list == null || list.size() == 0) {
      hideLoading();
      showStockList(true);
      return;
    }
    // The received list is copied into stockList before quotes are requested, so item clicks can
    // read these entries while quotes are pending. This branch does not hide the loading
    // indicator.
    stockList.clear();
    stockList.addAll(list);
    stockPresenter.loadStockQuotes(list);
  }

  @Override
  public void onEsReportsLoaded(long startTime, long spentTime, boolean noStock,
                                List<SelectStockEsResult.ReportsBean> reports) {
  }

  @Override
  public void onStockListLoaded(long startTime, long spentTime, List<MySelectStockFragmentVo> stocks) {
    // isAdded and the activity checks stop work once the fragment has left its activity. The
    // refreshListView null check below covers views that were already unbound.
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    hideLoading();
    if (refreshListView == null) {
      return;
    }
    // Ends the pull-to-refresh state, whether or not this load came from onRefresh.
    refreshListView.onRefreshComplete();
    if (stocks == null || stocks.size() == 0) {
      showStockList(true);
    } else {
      showStockList(false);
    }
    // Both stockList and the adapter are updated: stockList for item-click lookups, and setStocks
    // for what the adapter displays. A null result leaves stockList empty.
    if (stockList != null) {
      stockList.clear();
      if (stocks != null) {
        stockList.addAll(stocks);
      }
    }
    if (adapter != null) {
      adapter.setStocks(stocks);
    }
    SubmitClicklogUtil.getInstance().recordClick(context.getApplicationContext(), 2);
    // The third argument is System.nanoTime() minus spentTime, so spentTime is treated as a
    // nanoTime reading.
    Tool.showRequestTimeDialog(context, startTime, System.nanoTime() - spentTime);
  }


  @Override
  public void onStockGroupsLoaded(HashMap<Integer, MySelectStockVO> selected, List<MySelectStockVO> groups) {
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    // With no groups, only the no-group placeholder is shown, and no stock request follows.
    if (groups == null || groups.size() == 0) {
      hideLoading();
      setNoStockGroupVisible(true);
      return;
    }
    // groupNames is emptied before convertGroups appends to it, so a reload does not duplicate
    // names.
    if (this.groupNames == null) {
      this.groupNames = new ArrayList<>();
    } else {
      this.groupNames.clear();
    }
    this.groups = convertGroups(groups);
    if (this.groups != null && this.groups.size() > 0) {
      // The first group after reordering becomes selected. A non-empty input gives convertGroups a
      // non-empty output, so selectedStock is always set on this path.
      this.selectedStock = this.groups.get(0);
    }
    refreshGroupTitle(false);
  }

  // Default groups are moved to the front of the list.
  private List<MySelectStockVO> convertGroups(List<MySelectStockVO> groups) {
    // Each default group is inserted at index 0 of both lists, so several defaults end up in
    // reverse order: input [A, D1, B, D2], where D1 and D2 are defaults, gives [D2, D1, A, B].
    // Both lists grow in step, which keeps names and groups aligned. defaultName holds the display
    // text: the formatted string for defaults and the plain name otherwise.
    List<MySelectStockVO> newGroups = new ArrayList<>();
    for (int i = 0; i < groups.size(); i++) {
      MySelectStockVO vo = groups.get(i);
      if (vo.default_list) {
        vo.defaultName = String.format(getString(R.string.stock_group_default), vo.name);
        groupNames.add(0, vo.defaultName);
        newGroups.add(0, vo);
      } else {
        vo.defaultName = vo.name;
        // A null name still adds an empty-string entry, so the name list stays aligned with
        // newGroups, while defaultName stays null.
        if (vo.name == null) {
          groupNames.add("");
        } else {
          groupNames.add(vo.name);
        }
        newGroups.add(vo);
      }
    }
    return newGroups;
  }

  /**
   * Requires selectedStock to be non-null. The title shows the group's defaultName. The loading
   * indicator is shown only when the user picked a group from the dialog.
   */
  private void refreshGroupTitle(boolean loading) {
    setIconText(tvStockName, String.format(getString(R.string.overseas_stock_group_format),
        selectedStock.defaultName,
        getString(R.string.xsj)));
    if (loading) {
      showLoading();
    }
    stockPresenter.loadGroupStocks(selectedStock.id);
  }

  @Override
  public void onRefresh() {
    // Reloads from the groups down, without the loading indicator. If the group callback follows,
    // it selects the first group again, so the user's group choice is reset.
    loadStocks(false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 0 is the one showAllStock uses. The list reloads whatever the result code.
    if (requestCode == 0) {
      loadStocks(true);
    }
  }

  @OnClick({R.id.add, R.id.tv_show_all_stock, R.id.group_add})
  public void showAllStock() {
    Intent intent = new Intent(getActivity(), MySelectStockActivity.class);
    // The current group id is passed only when a group is selected, so before the groups load the
    // activity starts without it.
    if (getSelectedStock() != null) {
      intent.putExtra("id", getSelectedStock().id);
    }
    startActivityForResult(intent, 0);
  }

  @OnClick(R.id.tv_stock_news)
  public void showStockNews() {
    // While the empty-stock placeholder is showing, the group cannot be chosen. Otherwise the
    // group's name and its id, as a string, go back as the result.
    if (noStockLayout.getVisibility() == View.VISIBLE) {
      showMessage(getString(R.string.overseas_stock_list_error));
    } else {
      Intent intent = new Intent();
      intent.putExtra("title", getString(R.string.selectStockv2));
      MySelectStockVO stock = getSelectedStock();
      if (stock != null) {
        intent.putExtra("content", stock.name);
        intent.putExtra("id", String.valueOf(stock.id));
      }
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    }
  }

  @OnClick(R.id.tv_stock_group)
  public void showStockGroup() {
    if (groupNames == null) {
      groupNames = new ArrayList<>();
    }
    // Item positions in the dialog index into groups, which relies on groupNames and groups having
    // the same order.
    new MaterialDialog.Builder(getActivity())
        .title(getString(R.string.stock_add_group))
        .titleColorRes(R.color.gray_chatText)
        .items(groupNames)
        .itemsColorRes(R.color.black)
        .negativeColorRes(R.color.black)
        .theme(Theme.LIGHT)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override
          public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
            if (groups != null) {
              selectedStock = groups.get(i);
              refreshGroupTitle(true);
            }
          }
        })
        .negativeText(getString(R.string.cancel))
        .show();
  }

  private MySelectStockVO getSelectedStock() {
    return selectedStock;
  }

  @Override
  public void onStockReportsLoaded(long startTime, long spentTime, boolean noStock,
                                   List<MySelectStockReportVo> reports) {

  }

  @Override
  public void onStockNewsLoaded(long startTime, long spentTime, boolean noStock,
                                List<MyStockNewsVO> news) {

  }

  @Override
  public void onNoticesLoaded(long startTime, long spentTime, boolean noStock,
                              List<MySelectNoticesVo> notices) {

  }

  @Override
  public void onPointsLoaded(long startTime, long spentTime, boolean noStock,
                             List<MySelectPointVo> points) {

  }

  @Override
  public void onNoticesEmpty() {

  }

  @Override
  public void onMeetLoaded(MyMeetResult result) {

  }

  @Override
  public void onScrollToEnd() {

  }

  @Override
  public void onAutoRefresh() {

  }

}
