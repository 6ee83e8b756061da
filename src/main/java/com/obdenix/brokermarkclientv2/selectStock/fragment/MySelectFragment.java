/*
 * Shows the stocks of one watch group, identified by searchId, in a swipeable list with a delete
 * action and an empty-state panel. searchId comes from the "key_search" argument or from a refresh
 * broadcast handled in onRefreshRequested. loadData then asks the presenter for the group's
 * stocks. onGroupsLoaded stores that list and requests quotes for it, and onStockListLoaded puts a
 * copy of the quote list into the adapter. Deleting runs from the swipe menu to a confirm dialog
 * to presenter.deleteStock, and onStockDeleted tells the host activity and reloads the group.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mystock.MyMeetResult;
import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mystock.MySelectPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectNoticesVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectPointVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockReportVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockNewsVO;
import com.obdenix.brokermarkclientv2.selectStock.activity.MySelectStockActivity;
import com.obdenix.brokermarkclientv2.selectStock.activity.SelectStockSearchActivity;
import com.obdenix.brokermarkclientv2.selectStock.adapter.MySelectFragmentAdapter;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockDetailActivity;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.widget.PullToRefreshLayout;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.Closeable;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.ListViewDecoration;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.OnSwipeMenuItemClickListener;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenu;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenuCreator;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenuItem;
import com.obdenix.brokermarkclientv2.widget.swiperecyclerview.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, but leaves the point, news, notice, report, meeting and message
 * callbacks empty.
 */
public class MySelectFragment extends StockBaseFragment implements MySelectPresenter.MySelectStockView {
    private TextView headLineView;
    private PullToRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mySelectList;
    private LinearLayout noDataLayout;
    /**
     * Group id used for every presenter call; loadData does nothing while it is zero or negative.
     */
    private int searchId;
    private MySelectFragmentAdapter adapter;
    /**
     * The group list from onGroupsLoaded, which may be null; row clicks and swipe deletes index
     * into this list rather than into the adapter's copy.
     */
    private List<MySelectStockFragmentVo> stockList = new ArrayList<>();

    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            // Only rows whose view type is 13 get a right-side delete button, as wide as the
            // item_height dimension and full row height; other rows get no swipe menu.
            if (viewType == 13) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                        .setBackgroundColor(context.getResources().getColor(R.color.red_backgroud_v2))
                        .setTextColor(context.getResources().getColor(R.color.white_font1_v2))
                        .setText(getString(R.string.btn_del))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_myselect;
    }

    /**
     * Finds the views and wires the list decoration, swipe menu, pull-to-refresh and add button;
     * it does not load data itself.
     */
    @Override
    protected void initData(LayoutInflater inflater) {
        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view_users);
        RelativeLayout head = (RelativeLayout) findView(R.id.head_view);
        head.setBackgroundResource(R.color.black_backgroud_v2);
        noDataLayout = (LinearLayout) findView(R.id.nodataLayout);
        headLineView = (TextView) findView(R.id.line1);
        mySelectList = (SwipeMenuRecyclerView) this.findView(R.id.my_select_list);
        mySelectList.addItemDecoration(new ListViewDecoration(context, R.drawable.divider_vertical_gray));
        mySelectList.setSwipeMenuCreator(menuCreator);
        mySelectList.setSwipeMenuItemClickListener(menuItemClickListener);
        // Load-more is switched off, so in practice only pull-down triggers this listener; both
        // callbacks reload the same group.
        refreshLayout.setLoadable(false);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullView) {
                loadData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullView) {
                loadData();
            }
        });
        View addImage = findView(R.id.add);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectStockSearchActivity.class);
                intent.putExtra("flag", "MySelectStockActivity");
                // The group id is passed only once one is known, so the search screen can add to
                // this group.
                if (searchId > 0) {
                    intent.putExtra("id", searchId);
                }
                // Request code 1000 is the one onActivityResult checks to reload after the search
                // screen closes.
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, so returning without adding also refreshes the
        // list.
        if (requestCode == 1000) {
            loadData();
        }
    }

    /**
     * Only the positive button starts the delete, and it uses the current searchId; the outcome
     * arrives in onStockDeleted.
     */
    private void deleteStock(final MySelectStockFragmentVo stock) {
        new MaterialDialog.Builder(context).title(getString(R.string.title_hint))
                .content(getString(R.string.stock_del_confirm)).theme(Theme.LIGHT)
                .positiveText(getString(R.string.confirm)).negativeText(getString(R.string.cancel)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showLoading();
                presenter.deleteStock(searchId, stock.stkcode);
            }
        }).show();

    }

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable menuBridge, int adapterPosition, int menuPosition, int direction) {
            menuBridge.smoothCloseMenu();
            // adapterPosition is used as an index into the stockList field, not into the adapter's
            // own copy. The two lists can differ, so the position is bounds-checked before use.
            List<MySelectStockFragmentVo> currentList = stockList;
            if (currentList != null && adapterPosition >= 0 && adapterPosition < currentList.size()) {
                deleteStock(currentList.get(adapterPosition));
            }
        }
    };


    /**
     * Loads at startup only when a non-empty "key_search" argument was supplied; otherwise
     * searchId stays 0 until a broadcast sets it.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle data = getArguments();
        String searchKey = "";
        if (data != null) {
            searchKey = data.getString("key_search");
        }
        if (!TextUtils.isEmpty(searchKey)) {
            searchId = Integer.parseInt(searchKey);
            loadData();
        }
    }

    private MySelectPresenter presenter;

    /**
     * Creates the presenter lazily on the first call. deleteStock, onGroupsLoaded and
     * onStockDeleted use it and run only after a load has created it.
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new MySelectPresenter(appSession, appConfig, this, new StockRepositoryImpl());
        }
        if (searchId > 0) {
            showLoading();
            presenter.loadGroupStocks(searchId);
        }
    }

    @Override
    protected void onRefreshRequested(String className, String searchKey) {
        // Acts only on broadcasts naming this class. An empty key clears the list in place, shows
        // the no-data panel and hands the same list object to the adapter.
        if (isCurrentClass(className)) {
            if (TextUtils.isEmpty(searchKey)) {
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                if (headLineView != null) {
                    headLineView.setVisibility(View.GONE);
                }
                if (stockList != null) {
                    stockList.clear();
                    if (adapter != null) {
                        adapter.setList(stockList);
                    }
                }
            } else {
                setSearchKey(searchKey);
            }

        }
    }

    /**
     * Trims and parses the key. For example, "12 " becomes group 12 and reloads. Non-numeric text
     * such as "abc" returns early, leaving searchId and the list untouched.
     */
    public void setSearchKey(String searchKey) {


        if (!TextUtils.isEmpty(searchKey)) {
            int id;
            try {
                id = Integer.parseInt(searchKey.trim());
            } catch (NumberFormatException e) {
                return;
            }
            searchId = id;
            loadData();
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
    public void onGroupsLoaded(List<MySelectStockFragmentVo> mySelectStockVoList) {
        // Null and empty results both show the no-data panel and hide the header line, but the
        // list is still stored and passed on below.
        if (mySelectStockVoList == null || mySelectStockVoList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            headLineView.setVisibility(View.GONE);
        } else {
            headLineView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
        stockList = mySelectStockVoList;
        // The loading indicator stays up until the quotes come back in onStockListLoaded.
        presenter.loadStockQuotes(this.stockList);
    }

    @Override
    public void onPointsLoaded(long startTime, long requestNanos, boolean loadMore, List<MySelectPointVo> pointVoList) {

    }

    @Override
    public void onStockNewsLoaded(long startTime, long requestNanos, boolean loadMore, List<MyStockNewsVO> newsList) {

    }

    @Override
    public void onNoticesLoaded(long startTime, long requestNanos, boolean loadMore, List<MySelectNoticesVo> noticesList) {

    }

    @Override
    public void onStockReportsLoaded(long startTime, long requestNanos, boolean loadMore, List<MySelectStockReportVo> reportList) {

    }

    @Override
    public void onEsReportsLoaded(long startTime, long requestNanos, boolean loadMore, List<SelectStockEsResult.ReportsBean> reportList) {

    }


    @Override
    public void onMeetLoaded(MyMeetResult result) {

    }

    @Override
    public void showMessage(String string) {

    }

    /**
     * Notifies the host activity only when it is a MySelectStockActivity, then reloads the group
     * without showing the loading indicator.
     */
    @Override
    public void onStockDeleted() {
        if (getActivity() instanceof MySelectStockActivity) {
            ((MySelectStockActivity) getActivity()).onGroupPageChanged(1, searchId);
        }
        presenter.loadGroupStocks(searchId);
    }

    @Override
    public void onStockListLoaded(long startTime, long requestNanos, List<MySelectStockFragmentVo> stockList) {
        // Drops late results once the fragment is detached or its activity is finishing, so no
        // views or context of a closed screen are touched.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        hideLoading();
        if (refreshLayout != null) {
            // Ends both refresh and load-more states, whichever gesture started the request.
            refreshLayout.loadmoreFinish(0);
            refreshLayout.refreshFinish(0);
            // The first result builds the adapter, layout manager and click listener once; later
            // results only replace the adapter's list. In both cases the adapter gets a copy of
            // the parameter list.
            if (adapter == null) {
                adapter = new MySelectFragmentAdapter(context, new ArrayList<>(stockList));
                mySelectList.setLayoutManager(new LinearLayoutManager(context));
                mySelectList.setAdapter(adapter);
                adapter.setOnItemClickListener(new MySelectFragmentAdapter.MySelectStockItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Reads the field, the group list, not the quote list parameter that
                        // shadows it here; positions outside it are ignored.
                        List<MySelectStockFragmentVo> currentList = MySelectFragment.this.stockList;
                        if (currentList == null) {
                            return;
                        }
                        if (position >= 0 && position < currentList.size()) {
                            MySelectStockFragmentVo stockVo = currentList.get(position);
                            Intent intent = new Intent(context, SelfStockDetailActivity.class);
                            intent.putExtra("stkcode", Tool.instance().getString(stockVo.stkcode));
                            intent.putExtra("stkname", Tool.instance().getString(stockVo.stkname));
                            intent.putExtra("stkKey", Tool.instance().getString(stockVo.stkKey));
                            startActivity(intent);
                        }

                    }
                });
            } else {
                adapter.setList(new ArrayList<>(stockList));
            }
            // Logs a click with code 2 each time a result is shown.
            SubmitClicklogUtil.getInstance().recordClick(context.getApplicationContext(), 2);

            //定位打印获取数据时间
            com.obdenix.brokermarkclientv2.utils.Tool.showRequestTimeDialog(context, startTime, System.nanoTime() - requestNanos);
        }

    }
}
