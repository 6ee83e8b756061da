/*
 * Shows the user's own comments in a pull-to-refresh, load-more list, and opens the commented item
 * when a row is tapped. loadComments sets the page number and the scroll target, then asks the
 * presenter for that page. The presenter answers through showComments, which clears or appends to
 * the shared comments list, refreshes the adapter, restores the scroll position and turns paging
 * on or off. Refresh, load-more and the return from an opened detail screen all go back through
 * loadComments, so pageNo and scrollOffset tie each request to its reply.
 */
package com.obdenix.brokermarkclientv2.controllers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.model.mysubscribe.CommentResult;
import com.obdenix.brokermarkclient.data.respository.impl.MyCommentListRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.adapter.CommentAdapter;
import com.obdenix.brokermarkclientv2.explosionpoint.activity.ResearchHotPointActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mine.CommentListPresenter;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;

public class MyCommentActivity extends SwipeBaseActivity implements AdapterView.OnItemClickListener,
        CommentListPresenter.CommentListView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {
    @BindView(R.id.comment_list)
    RefreshListView commentList;
    @BindView(R.id.tv_no_result)
    View noResult;

    /**
     * Created on the first reply; after that, each reply only pushes the whole accumulated list
     * into it.
     */
    private CommentAdapter adapter;
    /**
     * Counts from 1 and holds the page last requested; showComments reads it to decide whether a
     * reply replaces the list or extends it.
     */
    private int pageNo = 1;
    /**
     * The list position to scroll to when the next reply arrives; it is 0 after a refresh.
     */
    private int scrollOffset = 0;
    private ArrayList<CommentResult> comments = new ArrayList<>();
    private CommentListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData runs first because it wires the list listeners and resets comments, and
        // initViews starts the first page load at once.
        initData();
        initViews();
    }

    @Override
    protected void initViews() {

        loadComments(true, true);

        // 打点
        SubmitClicklogUtil.getInstance().recordClick(this.getApplicationContext(), 40);
    }

    /**
     * needRefresh chooses between reloading page 1 and asking for the next page. needloading shows
     * the blocking loading indicator, which pull-to-refresh and load-more skip because the list
     * shows its own.
     */
    private void loadComments(boolean needRefresh, boolean needloading) {
        if (needloading) {
            showLoading();
        }

        // The presenter is built on the first call and reused for every later page request.
        if (presenter == null)
            presenter = new CommentListPresenter(executor, mainThread,this, new MyCommentListRepositoryImpl());

        if (needRefresh) {
            pageNo = 1;
            scrollOffset = 0;
        } else {
            pageNo++;
            // Aims the scroll near the rows that were on screen before the append: with 20
            // comments and rows 3 to 12 visible, the offset is 20 - (12 - 3) + 1 = 12.
            if (comments != null)
                scrollOffset = comments.size() - (commentList.getLastVisiblePosition() - commentList.getFirstVisiblePosition()) + 1;
        }

        presenter.loadPage(pageNo);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initData() {
        comments = new ArrayList<>();

        setToolbarHtmlTitle(getResources().getString(R.string.myComment));

        commentList.addFooterView();
        commentList.setOnLoadListener(this);
        commentList.setOnRefreshListener(this);
        commentList.setOnItemClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row n shows comments[n - 1], so row 0 and any row past the data are ignored.
        if (comments == null || position - 1 < 0 || position - 1 >= comments.size())
            return;

        CommentResult result = comments.get(position - 1);
        if (result == null)
            return;
        String docIdType = result.docIdType;
        // Each known type opens its detail screen with request code 1, which onActivityResult
        // turns into a full reload; any other type does nothing.
        switch (docIdType) {
            case "REPORT":
                Intent intent = new Intent(context, ReportDetailActivity.class);
                intent.putExtra("docid", Tool.instance().getString(Integer.valueOf(result.docId)));
                startActivityForResult(intent, 1);
                break;
            case "NEWS":
                OriginalBean info = new OriginalBean();
                info.setDtime("");
                info.setAuthor("");
                info.setTitle(result.docTitle);
                info.setAttach_type(result.content_type);
                info.docId = Tool.instance().getString(result.docId);
                Intent intent1 = new Intent(context, OriginalDetailActivity.class);
                intent1.putExtra("bean",info);
                startActivityForResult(intent1, 1);
                break;
            case "TAG":
                Intent intent3 = new Intent(context, ResearchHotPointActivity.class);
                intent3.putExtra("tagid", Tool.instance().getString(Integer.valueOf(result.docId)));
                startActivityForResult(intent3, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 without the blocking loading indicator.
        loadComments(true, false);
    }

    @Override
    public void onLoad() {
        // Load-more asks for the next page, also without the loading indicator.
        loadComments(false, false);
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void showComments(ArrayList<CommentResult> results, boolean isLastPage) {

        hideLoading();
        commentList.onRefreshComplete();
        // Only a load-more request leaves pageNo above 1, so only then is the load-more state
        // ended.
        if (pageNo > 1)
            commentList.onLoadComplete();

        // A page-1 reply replaces the list, and any later page is appended to it.
        if (pageNo == 1) {
            comments.clear();
        }
        if (results != null)
            comments.addAll(results);
        if (adapter == null) {
            adapter = new CommentAdapter(MyCommentActivity.this, results);
            commentList.setAdapter(adapter);
        } else {
            adapter.updateData(comments);
        }
        // scrollOffset was set by the matching loadComments call, so a refresh jumps to the top
        // and a load-more keeps the earlier rows in view.
        commentList.setSelection(scrollOffset);

        // On the last page, load-more is switched off and the footer marks the list as complete;
        // otherwise load-more is switched back on.
        if (isLastPage) {
            commentList.setLoadFull(true);
            commentList.setFooterView();
            commentList.setLoadEnable(false);
        } else {
            commentList.setLoadEnable(true);
            commentList.setLoadFull(false);
        }

        // The empty view follows the accumulated list, so an empty later page does not show it.
        if (comments == null || comments.size() == 0)
            noResult.setVisibility(View.VISIBLE);
        else
            noResult.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter; a later loadComments would build a new one.
        presenter = null;
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Every detail screen is opened with request code 1, so returning from any of them reloads
        // page 1 with the loading indicator.
        switch (arg0) {
            case 1:
                loadComments(true, true);
                break;
        }
    }
}
