/*
 * Shows a list of either brokers (type 0) or stocks (any other type) and lets the user jump
 * through it with a letter sidebar. newInstance stores the type in the arguments, and initViews
 * reads it back. initData depends on that having happened first, since an unread type stays 0.
 * initData binds the views, builds the matching adapter, wires the scroll, touch and sidebar
 * listeners, and asks the presenter for the list. The presenter calls back onBrokersLoaded or
 * onStocksLoaded, which fill the adapter and store the letters and letterIndex that the scroll
 * listener and the sidebar read. A click marks one row as selected and opens the report list for
 * that broker or stock.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.ClassificationActivity;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyBrokerBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyColumnBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyIndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReportsItem;
import com.obdenix.brokermarkclient.data.respository.impl.ClassificationRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.MyLetterListView;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.classification.ClassificationPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity.ClassificationReportListActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter.AdapterItemClickSource;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter.BrokerAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter.StockAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ClassificationVO;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the sidebar's letter listener, the presenter's view and the adapters' click listener, so
 * every callback here runs against the same shared fields.
 */
public class ReportClassifySortListFragment extends BaseMVPFragment implements MyLetterListView.OnTouchingLetterChangedListener, ClassificationPresenter.ClassificationView, AdapterItemClickSource.OnItemClickListener {

    /**
     * Chooses the adapter (0 gives brokers, anything else gives stocks) and the list code passed
     * to the presenter; onItemClick acts only when it is 0 or 1.
     */
    private int type;

    private BrokerAdapter brokerAdapter;
    private StockAdapter stockAdapter;

    private ClassificationPresenter presenter;

    @BindView(R.id.letter_view)
    MyLetterListView letterView;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Read as one letter per list row, indexed by row position; it stays null until the first
     * load, and the scroll and sidebar code skip their work while it is null.
     */
    private List<String> letters;
    /**
     * Maps a sidebar letter to the row where that letter starts, for example "B" to 12.
     */
    private HashMap<String, Integer> letterIndex;
    private HideLetterHintTask hideHintTask;
    /**
     * Posts hideHintTask with a delay; onDestroy sets it to null, after which no hide is
     * scheduled.
     */
    private Handler handler;
    @BindView(R.id.tv_letter)
    TextView tvLetter;
    @BindView(R.id.tv_letter_hint)
    TextView tvLetterHint;

    private Unbinder unbinder;

    /**
     * 当前选择项索引
     */
    private int selectedBrokerPos = -1;
    /**
     * -1 means no row is selected; only the field for the current type ever changes.
     */
    private int selectedStockPos = -1;

    public ReportClassifySortListFragment() {
        handler = new Handler();
    }

    /**
     * Keeping the type in the arguments, not in a constructor parameter, lets it survive when the
     * system recreates the fragment; initViews reads it back.
     */
    public static ReportClassifySortListFragment newInstance(int type) {
        ReportClassifySortListFragment fragment = new ReportClassifySortListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData(LayoutInflater inflater) {
        // The bind must come first, because every line below uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        if (type == 0) {
            // The adapter starts with a null list, and the presenter callback fills it later.
            brokerAdapter = new BrokerAdapter(context, null);
            brokerAdapter.setOnItemClickListener(this);
            listView.setAdapter(brokerAdapter);
        } else {
            stockAdapter = new StockAdapter(context, null);
            stockAdapter.setOnItemClickListener(this);
            listView.setAdapter(stockAdapter);
        }

        hideHintTask = new HideLetterHintTask();
        tvLetter.setText("推荐");
        letterView.setOnTouchingLetterChangedListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll events can arrive before data loads or after the view is unbound, so the
                // header label only follows the first visible row when letters has an entry for
                // it.
                if (letters != null && firstVisibleItem >= 0 && firstVisibleItem < letters.size()
                        && tvLetter != null) {
                    tvLetter.setText(Tool.instance().getString(letters.get(firstVisibleItem)));
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the host's keyboard; returning false leaves the touch to
                // the ListView, so scrolling and clicks still work.
                if(getActivity() instanceof ClassificationActivity){
                    ((ClassificationActivity) getActivity()).hideKeyboard();
                }
                return false;
            }
        });

        requestData();
    }

    @Override
    protected void initViews(Bundle bundle) {
        // With no arguments, type keeps its default of 0 and the broker list is shown.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
    }

    private void requestData() {
        // The presenter is created once and reused; onDestroy clears it.
        if (presenter == null) {
            presenter = new ClassificationPresenter(this.appSession, this.appConfig, this, new ClassificationRepositoryImpl());
        }
        // 7: broker list, 8: stock list
        presenter.loadClassifyList(type == 0 ? 7 : 8);
    }

    @Override
    public void onItemClick(int position) {
        String searchText = null;
        if (getActivity() instanceof ClassificationActivity) {
            searchText = ((ClassificationActivity) getActivity()).getSearchText();
        }
        if (type == 0) {
            if (brokerAdapter != null) {
                List<ClassifyBrokerBean.PrefixlistBean.BrokersBean> bl = brokerAdapter.getList();
                if (bl != null) {
                    // The old index is bounds-checked because the list may have been replaced by a
                    // shorter one since it was stored.
                    if (selectedBrokerPos >= 0 && selectedBrokerPos < bl.size()) {
                        bl.get(selectedBrokerPos).setSelected(false);
                    }
                    if (position >= 0 && position < bl.size()) {
                        ClassifyBrokerBean.PrefixlistBean.BrokersBean brokersBean = bl.get(position);
                        brokersBean.setSelected(true);
                        Intent intent = new Intent(context, ClassificationReportListActivity.class);
                        intent.putExtra("filter_open", true);
                        intent.putExtra("params_name", "broker");
                        intent.putExtra("broker_id", Tool.instance().getString(Long.valueOf(brokersBean.getId())));
                        intent.putExtra("title", Tool.instance().getString(brokersBean.getName()));
                        intent.putExtra("content", Tool.instance().getString(searchText));
                        startActivity(intent);
                    }
                    // Stored even when position was out of range; later code bounds-checks it, so
                    // such a value just means that no row is highlighted.
                    selectedBrokerPos = position;
                    // Passing the list back to the adapter redraws the rows with their new
                    // selected flags.
                    brokerAdapter.setList(bl);
                }
            }
        } else if (type == 1) {
            if (stockAdapter != null) {
                List<ClassifyStockBean.PrefixlistBean.StocksBean> sl = stockAdapter.getList();
                if (sl != null) {
                    if (selectedStockPos >= 0 && selectedStockPos < sl.size()) {
                        sl.get(selectedStockPos).setSelected(false);
                    }
                    if (position >= 0 && position < sl.size()) {
                        ClassifyStockBean.PrefixlistBean.StocksBean stocksBean = sl.get(position);
                        stocksBean.setSelected(true);
                        Intent intent = new Intent(context, ClassificationReportListActivity.class);
                        intent.putExtra("filter_open", true);
                        intent.putExtra("params_name", "stock");
                        intent.putExtra("stock_id", Tool.instance().getString(stocksBean.getKey()));
                        // The title joins the name and the key with a space, for example a name
                        // "Foo" and a key "600000" give "Foo 600000".
                        intent.putExtra("title", Tool.instance().getString(stocksBean.getName()) + " " + Tool.instance().getString(stocksBean.getKey()));
                        intent.putExtra("content", Tool.instance().getString(searchText));
                        startActivity(intent);
                    }
                    selectedStockPos = position;
                    stockAdapter.setList(sl);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null, and the later null checks on those fields rely
        // on that.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        if (this.handler != null) {
            // Removing the pending hide task stops it from running after the fragment is gone.
            this.handler.removeCallbacks(this.hideHintTask);
            this.handler = null;
        }
        this.presenter = null;
    }

    @Override
    public void onBrokersLoaded(long typeId, long columnId, List<ClassifyBrokerBean.PrefixlistBean.BrokersBean> brokersBeanList, List<String> letters, HashMap<String, Integer> letterIndex) {
        // A load can finish after the fragment has left its activity or while the activity is
        // closing; such results are dropped.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The presenter supplies the letters together with the list, so the rows, letters and
        // letterIndex stay in step.
        this.letters = letters;
        this.letterIndex = letterIndex;

        if (brokerAdapter != null) {
            brokerAdapter.setList(brokersBeanList);
        }
        SubmitClicklogUtil.getInstance().recordClick(getActivity(), 23);
    }

    @Override
    public void onReportsLoaded(long typeId, long columnId, ClassificationReportSearchResult classificationReportSearchResult, String name) {

    }

    @Override
    public void onColumnsLoaded(long columnId, long typeId, List<ClassifyColumnBean.ColumnsBean.TypesBean> columnsList) {

    }

    @Override
    public void onIndustriesLoaded(long typeId, long columnId, List<ClassifyIndustryBean.IndustriesBean> industriesBeanList) {

    }

    @Override
    public void onStocksLoaded(long typeId, long columnId, List<ClassifyStockBean.PrefixlistBean.StocksBean> stocksBeanList, List<String> letters, HashMap<String, Integer> letterIndex) {
        // Same guard as for brokers: stale results after detach are dropped.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        this.letters = letters;
        this.letterIndex = letterIndex;

        if (stockAdapter != null) {
            stockAdapter.setList(stocksBeanList);
        }
    }

    @Override
    public void onVoLoaded(ArrayList<ClassificationVO> vo, boolean isEnd, List<KybReportsItem> reportsList) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_sort_list;
    }

    @OnClick(R.id.tv_letter)
    public void letterClick() {

    }

    /**
     * Clears the stock highlight, for example when the host resets its filters. It does nothing
     * without a valid selection and logs rather than throws any exception.
     */
    public void clearStockSelection() {
        try {
            if (stockAdapter == null) {
                return;
            }
            List<ClassifyStockBean.PrefixlistBean.StocksBean> stocksBeans = this.stockAdapter.getList();
            if (stocksBeans != null && selectedStockPos >= 0 && selectedStockPos < stocksBeans.size()) {
                stocksBeans.get(selectedStockPos).setSelected(false);
                stockAdapter.setList(stocksBeans);
                selectedStockPos = -1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Before the first load there is no index, so sidebar touches are ignored.
        if (letterIndex == null) {
            return;
        }
        int index = -1;
        if(letter != null) {
            if (letterIndex.containsKey(letter)) {
                index = letterIndex.get(letter);
            } else if ("#".equals(letter) && letterIndex.containsKey("#推荐")) {
                index = letterIndex.get("#推荐");
            }
        }
        if (index >= 0) {
            try {
                if (listView != null) {
                    listView.setSelection(index);
                }
                if (letters != null && index < letters.size()) {
                    if (tvLetterHint != null) {
                        // The recommended section's key is shown as "推荐" without its "#".
                        tvLetterHint.setText("#推荐".equals(letters.get(index)) ? "推荐" : letters.get(index));
                        tvLetterHint.setVisibility(View.VISIBLE);
                        if (handler != null) {
                            // Each new touch cancels the pending hide and restarts the 1500 ms
                            // delay, so the hint stays visible while the user drags along the
                            // sidebar.
                            handler.removeCallbacks(hideHintTask);
                            handler.postDelayed(hideHintTask, 1500);
                        }

                    }
                    if (tvLetter != null) {
                        tvLetter.setText(letters.get(index));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Hides the large letter hint. It is posted by the sidebar handler and checks for null in case
     * the views were unbound first.
     */
    private class HideLetterHintTask implements Runnable {
        @Override
        public void run() {
            if (tvLetterHint != null) {
                tvLetterHint.setVisibility(View.GONE);
            }
        }
    }
}
