/*
 * Lists classification results (reports, original articles and a "more" entry) for a category
 * given in the intent, with search, pull-to-refresh and load-more paging. Intent extras set the
 * filter fields once in onCreate. loadData then tracks the page number and asks the presenter,
 * which answers through onVoLoaded. onVoLoaded replaces the shown items, gathers report entries
 * across pages and sets the footer's load state. Tapping a row opens a report, an original article
 * or the full originals list with the same filter.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.OriginalActivity;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyBrokerBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyColumnBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyIndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReportsItem;
import com.obdenix.brokermarkclient.data.respository.impl.ClassificationRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.classification.ClassificationPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter.ClassificationAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ClassificationVO;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassificationListActivity extends BaseActivity implements ClassificationPresenter.ClassificationView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {

    private RefreshListView listView;
    /**
     * One-based page of the last request; reset on refresh and incremented on load-more.
     */
    private int page = 1;
    private ClassificationPresenter presenter;
    private EditTextDelay searchEdit;
    private ClassificationAdapter adapter;
    private TextView titleView;
    /**
     * Read from the intent. A value of 1 turns on column filtering in the request, and 1 or 2
     * decides which extra openMoreOriginals sends.
     */
    private int isColumn;
    private String paramsName;
    /**
     * Filter value sent to the presenter and forwarded to the originals list; empty unless the
     * intent carries a url extra.
     */
    private String value = "";
    private String industry = "";
    private ArrayList<ClassificationVO> items = new ArrayList<>();
    /**
     * Starts true so the first response clears any gathered reports.
     */
    private boolean refreshing = true;
    private boolean reportsOnly = false;//是否为只研报模式
    /**
     * Report entries gathered over all pages since the last refresh; only whether any exist is
     * checked, to decide the footer once results are full.
     */
    private List<KybReportsItem> reports = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classification_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        String condition;
        if (intent != null) {
            condition = intent.getStringExtra("condition");
            // Without a condition extra the title is blank instead of the formatted one.
            setToolbarHtmlTitle(condition == null ? "" : String.format(getResources().getString(R.string.classify_title), condition));
            paramsName = intent.getStringExtra("params_name");
            isColumn = intent.getIntExtra("intent_is_column", 0);
            if (intent.getStringExtra("url") != null) {
                value = getIntent().getStringExtra("url");
                industry = getIntent().getStringExtra("industry");
                // A url value that parses to 20 turns on reports-only mode and replaces the value
                // with 3, so url "20" gives reportsOnly true and value "3". Any other url is used
                // unchanged.
                if (Tool.getInstance().parseInteger(value) == 20) {
                    reportsOnly = true;
                    value = "3";
                }
            }
        }
        // initData must run first because it looks up the search field and list that the first
        // load in initViews reads.
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        // The first request starts at page 1 and shows the loading indicator.
        loadData(true, true);
    }

    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.textView);
        listView = (RefreshListView) findViewById(R.id.mainlist);
        searchEdit = (EditTextDelay) findViewById(R.id.etSearch_title);
        final TextView search = (TextView) findViewById(R.id.search_icon);
        TypefaceHelper.getInstance().setTypeface(search, "iconfont.ttf");
        search.setText(getResources().getString(R.string.search01));
        searchEdit.setOnTextChangerListener(new EditTextDelay.onTextChangerListener() {
            @Override
            public void onTextChanger(String str) {
                // Text changes reported by the delayed edit field restart from page 1 without the
                // loading indicator.
                loadData(true, false);
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter also restarts from page 1, with the loading indicator; returning false
                // leaves the key unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    loadData(true, true);
                }
                return false;
            }
        });
        listView.addFooterView();
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one higher than item indexes, so position 1 opens items[0].
                // Position 0 and positions past the last item are ignored.
                if (items != null && position >= 1 && position < items.size() + 1) {
                    ClassificationVO vo = items.get(position - 1);
                    if (vo.type.equals("reports")) {//跳转到研报
                        openReport(Tool.getInstance().toSafeString(vo.id));
                    } else if (vo.type.equals("news")) {//跳转到原创观点详情
                        openOriginal(Tool.getInstance().toSafeString(vo.id), Tool.getInstance().cleanString(vo.title), Tool.getInstance().cleanString(vo.originaLauthor), "", false);
                    } else if (vo.type.equals("more")) {
                        openMoreOriginals();
                    }
                }
            }
        });
    }

    private void openMoreOriginals() {
        Intent intent = new Intent(this, OriginalActivity.class);
        // Always sends the four cj types and the current search text, plus one filter extra chosen
        // by paramsName. Any other name adds no filter extra.
        intent.putExtra("cjtypes","1,2,3,4");
        intent.putExtra("SEARCH", searchEdit.getText().toString());
        switch (paramsName) {
            case "broker":
                intent.putExtra("broker", value);
                break;
            case "industry":
                intent.putExtra("industry", value);
                break;
            case "stock":
                intent.putExtra("stkcode", value);
                break;
            case "doccolumnIds":
                // For column IDs, the same value goes to a column filter or a type filter
                // depending on isColumn; other isColumn values add no filter.
                if (isColumn == 1) {
                    intent.putExtra("doccolumn", value);//栏目库
                } else if (isColumn == 2) {
                    intent.putExtra("doctype", value);//分类库
                }
                break;
        }
        startActivity(intent);
    }

    private void loadData(boolean refresh, boolean showLoading) {
        // onVoLoaded reads this flag to decide whether accumulated reports are discarded.
        refreshing = refresh;
        // The presenter is built on first use, so the first load creates it.
        if (presenter == null) {
            presenter = new ClassificationPresenter(executor,
                    mainThread, this, new ClassificationRepositoryImpl());
        }
        // For example, two load-more calls after a refresh request pages 2 and 3, and the next
        // refresh goes back to page 1.
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        if (showLoading) {
            showLoading();
        }
        // Every call passes the filter fields, the page, the refresh flag, the reports-only mode
        // and the current search text.
        presenter.loadClassifications(20, isColumn == 1, value, industry, page, refresh, reportsOnly, searchEdit.getText().toString());
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onRefresh() {
        loadData(true, false);
    }

    @Override
    public void onLoad() {
        loadData(false, false);
    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void onReportsLoaded(long total, long noReadCount, ClassificationReportSearchResult reportSearchResult, String algId) {
    }

    @Override
    public void onVoLoaded(ArrayList<ClassificationVO> items, boolean isFull, List<KybReportsItem> reports) {
        hideLoading();
        // Both the refresh state and the load-more state are ended, whichever one triggered this
        // response.
        listView.onRefreshComplete();
        listView.onLoadComplete();
        if (refreshing) {
            this.reports.clear();
        }
        // Reports from each page are appended; a null list adds nothing.
        if (reports != null) {
            this.reports.addAll(reports);
        }
        // The footer is removed and added back below, so its state follows the latest response.
        listView.removeFooterView(listView.getFooterView());
        // When results are full, load-more is disabled, and a "full" footer appears only if some
        // reports were gathered; otherwise the list ends with no footer.
        if (isFull) {
            listView.setLoadEnable(false);
            if (this.reports != null && this.reports.size() != 0) {
                listView.addFooterView();
                listView.setLoadFull(true);
                listView.setFooterView();
            }
        } else {
            listView.addFooterView();
            listView.setLoadFull(false);
            listView.setLoadEnable(true);
        }
        // Unlike reports, items are replaced rather than appended, so each response supplies the
        // whole list to show.
        this.items = items;
        showItems();
        // An empty or null result hides the list and shows the text view in its place.
        if (items != null && items.size() != 0) {
            titleView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onColumnsLoaded(long total, long noReadCount, List<ClassifyColumnBean.ColumnsBean.TypesBean> types) {

    }

    @Override
    public void onBrokersLoaded(long total, long noReadCount, List<ClassifyBrokerBean.PrefixlistBean.BrokersBean> brokers, List<String> pinyin, HashMap<String, Integer> prefixList) {

    }

    @Override
    public void onIndustriesLoaded(long total, long noReadCount, List<ClassifyIndustryBean.IndustriesBean> industries) {

    }

    @Override
    public void onStocksLoaded(long total, long noReadCount, List<ClassifyStockBean.PrefixlistBean.StocksBean> stocks, List<String> pinyin, HashMap<String, Integer> prefixList) {

    }

    private void showItems() {
        // The adapter is created once with the reports-only mode fixed; later responses only
        // update its data.
        if (adapter == null) {
            adapter = new ClassificationAdapter(this, items, reportsOnly);
            listView.setAdapter(adapter);
        }
        adapter.updateData(items);
    }
}
