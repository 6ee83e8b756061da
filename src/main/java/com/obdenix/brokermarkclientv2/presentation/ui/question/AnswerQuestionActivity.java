/*
 * Shows a paged, searchable list of question-and-answer entries. Every load goes through
 * requestData, which sets the page counter, creates the presenter on first use and asks it for the
 * current keyword and page. The presenter answers through onAnswerLoaded. That callback reads the
 * same page field to decide whether to replace or append to the results list, which is the same
 * list object the adapter was built with. It then refreshes the adapter, the load-more state and
 * the empty view. Submitting a search, clearing the query, pull-to-refresh and load-more all lead
 * into requestData with different flags.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.question;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import com.obdenix.brokermarkclient.data.model.statistics.AnswerQuestionData;
import com.obdenix.brokermarkclient.data.model.statistics.AnswerQuestionResult;
import com.obdenix.brokermarkclient.data.model.statistics.EconomicsAllResult;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclient.data.respository.impl.GlobalFinanceRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.finance.AnswerQuestionPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.question.adapter.AnswerQuestionAdapter;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.widget.materialsearchview.MaterialSearchView;
import com.obdenix.brokermarkclientv2.widget.recyclerview.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionActivity extends BaseActivity implements
        AnswerQuestionPresenter.AnswerQuestionView, RefreshRecyclerView.LoadingListener {

    /**
     * Filled by ButterKnife.bind in onCreate and null until then, so anything that touches these
     * views must run after binding.
     */
    @BindView(R.id.question_recyclerview)
    RefreshRecyclerView questionRecyclerView;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;

    private AnswerQuestionPresenter presenter;
    private AnswerQuestionAdapter adapter;
    /**
     * Page of the latest request, where 1 means a fresh load. requestData changes it before each
     * call, and onAnswerLoaded reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Current search term, where null means no filter. It is passed unchanged on every request,
     * including load-more, so later pages stay within the same search.
     */
    private String keyword;
    /**
     * This is the same list object the adapter receives in initData, so the rows it shows are the
     * contents of this list once the adapter is notified.
     */
    private List<AnswerQuestionResult> results = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_answer_question_view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initData uses the bound views and initViews starts the
        // first request, whose callback touches them.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.searchAllinteraction));
        questionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        questionRecyclerView.setLoadingListener(this);
        questionRecyclerView.setLoadingMoreEnabled(true);
        // Adds 10dp of space below every row except the one at adapter position 0.
        questionRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) > 0)
                    outRect.bottom = ControlsUtils.dpToPx(context, 10);
            }
        });
        questionRecyclerView.setOnTouchListener(new ListTouchListener(context, contentView,
                R.id.question_recyclerview));
        // The adapter keeps this reference, so onAnswerLoaded can fill the list in place.
        adapter = new AnswerQuestionAdapter(this, results);
        questionRecyclerView.setAdapter(adapter);
        initSearchView();
    }

    @Override
    protected void initViews() {
        // First load uses page 1 and no keyword, and shows the loading indicator.
        requestData(true, true);
    }

    private void initSearchView() {
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting stores the query and restarts at page 1, so the next response clears
                // the old rows before adding new ones.
                keyword = query;
                requestData(true, true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied field triggers work: it drops the filter and reloads page 1. Any
                // other text change waits for a submit.
                if (TextUtils.isEmpty(newText)) {
                    keyword = null;
                    requestData(true, true);
                }
                return false;
            }
        });
        // The screen starts with the search box closed; the menu item wired in onCreateOptionsMenu
        // opens it.
        searchView.closeSearch();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 but does not show the loading indicator.
        requestData(true, false);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page, for example from 2 to 3, and the response is appended to the
        // list.
        requestData(false, false);
    }

    /**
     * newRequest resets page to 1 and otherwise adds one to it. showLoading only decides whether
     * the indicator appears.
     */
    private void requestData(boolean newRequest, boolean showLoading) {
        if (newRequest) {
            page = 1;
        } else {
            page += 1;
        }
        if (showLoading) {
            showLoading();
        }
        // The presenter is created on first use, so every path through requestData has one.
        if (presenter == null) {
            presenter = new AnswerQuestionPresenter(executor, mainThread, this,
                    new GlobalFinanceRepositoryImpl());
        }
        presenter.loadQuestions(keyword, page);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_view, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the search view to the toolbar action, so tapping the action opens the search.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; only a second press leaves the activity.
        if (searchView.isSearchOpen()) {
            // Close the search on the back button press.
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAnswerLoaded(AnswerQuestionData answerQuestion, Pagedresult pagedresult) {
        hideLoading();
        if (results == null) {
            results = new ArrayList<>();
        }
        // Page 1 means a refresh or a new search, so the old rows are dropped. Any other page
        // appends; for example, page 2 adds its qaSurveys after those of page 1.
        if (page == 1) {
            // refresh data
            questionRecyclerView.refreshComplete();
            results.clear();
        } else {
            // load more
            questionRecyclerView.loadMoreComplete();
        }
        // A null body or null qaSurveys adds nothing, but the steps below still run. A page-1
        // reply with no data therefore leaves the list empty and shows the no-result text.
        if (answerQuestion != null && answerQuestion.qaSurveys != null) {
            results.addAll(answerQuestion.qaSurveys);
        }
        if (adapter != null) {
            // Passes the list again so the adapter holds the current reference even if it was
            // recreated above.
            adapter.setItems(results);
            adapter.notifyDataSetChanged();
        }
        // Load-more is turned off on the last page and back on otherwise. With no paging info, the
        // previous setting stays.
        if (pagedresult != null) {
            if (pagedresult.lastPage) {
                questionRecyclerView.setLoadingMoreEnabled(false);
            } else {
                questionRecyclerView.setLoadingMoreEnabled(true);
            }
        }
        // Whenever the collected list is empty, the no-result text replaces the list.
        if (results == null || results.size() == 0) {
            tvNoResult.setVisibility(View.VISIBLE);
            questionRecyclerView.setVisibility(View.GONE);
        } else {
            tvNoResult.setVisibility(View.GONE);
            questionRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReportListLoaded(long surveyId, long infoxId, List<ReportEntity> reports, Pagedresult pagedresult) {

    }

    @Override
    public void onEconomicsLoaded(EconomicsAllResult result) {

    }
}
