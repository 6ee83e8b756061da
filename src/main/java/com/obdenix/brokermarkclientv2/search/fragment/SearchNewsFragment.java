/*
 * Lists news that match a search keyword taken from the fragment arguments, and loads it in pages
 * of 20 over HTTP from the news search URL. initView runs initViews (find views, read the keyword,
 * add the footer), then initData (spinner and the first request), then initListeners
 * (pull-to-refresh reloads page 1; scrolling to the end requests the next page while the page
 * number is below totalPage). responseHandler receives every reply. It parses the JSON into
 * newsDetail, clears the list on page 1, appends items and toggles the no-result text. The other
 * filter fields start empty and feed both the request and the condition line.
 */
package com.obdenix.brokermarkclientv2.search.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.adapter.NewsListAdapter;
import com.obdenix.brokermarkclient.dao.NewsDetailInfo;
import com.obdenix.brokermarkclient.dao.NewsInfo;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.NewsGatherItemView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchNewsFragment extends BaseMainMVPFragment{
    private MainHeadView headView;//标题
    private RefreshListView listView;
    private LinearLayout layout;
    private NewsGatherItemView itemView;
    private TextView conditionText;
    private TextView noResultText;
    /**
     * Sent as the string "false" or "true".
     */
    private boolean mySubscribe = false;//默认获取全部关注
    private String stockCode = "";
    private String searchKeyword = "";
    private String source="";
    private String keywordText = "";
    private String categoryText = "";
    private LinearLayout footerView;
    private TextView footerText;
    private LinearLayout footerLoading;
    /**
     * Holds every loaded page in order. The adapter is handed this same list.
     */
    private List<NewsInfo> newsList;
    private NewsListAdapter newsAdapter;
    /**
     * The last parsed reply. Its page info decides whether scrolling to the end loads more.
     */
    private NewsDetailInfo newsDetail;
    private String ifId;

    public void initViews() {
        headView = (MainHeadView) findView(R.id.id_headView);
        headView.setVisibility(View.GONE);
        listView = (RefreshListView) findView(R.id.id_refreahScrollView);
        listView.setDividerHeight(0);
        layout = (LinearLayout) findView(R.id.id_layout);
        itemView = (NewsGatherItemView) findView(R.id.id_itemView);
        conditionText = (TextView) findView(R.id.search_condition);
        noResultText = (TextView) findView(R.id.tv_no_result);

        Bundle bundle = getArguments();
        // Without a keyword argument, searchKeyword stays "" and is sent as an empty search.
        if(bundle !=null && bundle.getString("keyword")!=null){
            searchKeyword = bundle.getString("keyword");
        }
        // The footer is attached to listView, so listView must already be found above.
        initFooter();
    }

    public void initData() {
        headView.setTitleText(getResources().getString(R.string.newsGather));
        itemView.getmNewsItem1().setGravity(Gravity.CENTER);
        headView.getTvStatistics().setText(getResources().getString(R.string._screenSubscribe));
        headView.getTvStatistics().setVisibility(View.VISIBLE);
        newsList = new ArrayList<>();
        showLoading();
        updateConditionText();
        requestNews(1);
        updateConditionText();
    }

    public void initListeners() {
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestNews(1);
            }
            @Override
            public void OnScrollToEnd() {
                // Before any successful reply there is no page info, so the refresh indicator is
                // stopped and nothing is requested.
                if (newsDetail == null || newsDetail.getPr() == null) {
                    listView.onRefreshComplete();
                    return;
                }
                // For example, on page 2 of 3 this requests page 3 and shows the footer spinner.
                // On page 3 of 3 it shows the bottom-reached toast instead.
                if(newsDetail.getPr().getPage()<newsDetail.getPr().getTotalPage()) {
                    footerView.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.GONE);
                    footerLoading.setVisibility(View.VISIBLE);
                    requestNews(newsDetail.getPr().getPage()+1);
                } else {
                    listView.onRefreshComplete();
                    Tool.instance().showTextToast(context, R.string.alreadyloadingbottom);
                }
            }
            @Override
            public void onAutoRefresh() {
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinners and refresh state are reset for both success and failure, before the
            // result is checked.
            hideLoading();
            footerLoading.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();

            if (msg != null && (msg.what) == MessageCodes.SUCCESS) {
                //解析json文件
                newsDetail = JsonConvertor.getObject(msg.obj.toString(), NewsDetailInfo.class);

                // Page 1 replaces the list, so pull-to-refresh starts over. Any other page appends
                // to it.
                if (newsDetail != null && newsDetail.getPr() != null&&newsDetail.getPr().getPage() == 1) {
                    newsList.clear();
                }
                if (newsDetail != null && newsDetail.getNews()!=null && newsDetail.getNews().size()>0) {
                    newsList.addAll(newsDetail.getNews());
                }

                // The first reply creates the adapter around newsList. Later replies pass it the
                // same list again.
                if (newsAdapter == null) {
                    newsAdapter = new NewsListAdapter(newsList, context);
                    listView.setAdapter(newsAdapter);
                } else {
                    newsAdapter.setNews(newsList);
                }
            }
            // This also runs after a failure, so an error with nothing loaded shows the no-result
            // text.
            if (newsList == null||newsList.size() == 0) {
                noResultText.setVisibility(View.VISIBLE);
            }else{
                noResultText.setVisibility(View.GONE);

            }
        }
    };

    /**
     * The footer is inflated with no parent and stays hidden until a next-page load shows it.
     */
    private void initFooter() {
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = (LinearLayout) inflater.inflate(R.layout.list_footer, null);
        footerView.setTag("footer");
        footerText = (TextView) footerView.findViewById(R.id.tv_msg);
        footerLoading = (LinearLayout) footerView.findViewById(R.id.loading);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }
    private String keyId="";
    /**
     * The context is cast to Activity, so this fragment must be attached to an Activity. pageSize
     * and cjtype are fixed.
     */
    private void requestNews(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + page);
        params.put("pageSize", "20");
        params.put("mysub", "" + mySubscribe);
        params.put("stkcode", stockCode);
        params.put("search", searchKeyword);
        params.put("keyid",keyId);
        params.put("source", source);
        params.put("ifid",ifId);
        params.put("cjtype","0");
        new HttpRequestTask((Activity) context, ApiUrls.NEWS_SEARCH_URL, params, false, responseHandler).execute();
    }

    /**
     * Joins each non-empty filter with its label. For example, with only searchKeyword "abc" set,
     * the buffer holds two spaces, the title label and "abc", so the line is shown with the
     * condition prefix. If every filter is empty, the line is hidden.
     */
    private void updateConditionText() {
        StringBuffer buffer = new StringBuffer();
        if (!categoryText.equals("")) {
            buffer.append(categoryText);
        }
        if (!keywordText.equals("")) {
            buffer.append("  关键词:" + keywordText);
        }
        if (!source.equals("")) {
            buffer.append("  信息源:" + source);
        }
        if (!stockCode.equals("")) {
            buffer.append("  代码:" + stockCode);
        }
        if (!searchKeyword.equals("")) {
            buffer.append("  标题:" + searchKeyword);
        }
        if (buffer.toString().equals("")) {
            conditionText.setVisibility(View.GONE);
        } else {
            conditionText.setText("当前查询条件  " + buffer.toString());
            conditionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_gather_list_view;
    }

    /**
     * Left empty; all setup runs from initView instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Order matters: initData and initListeners use the views found by initViews.
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
