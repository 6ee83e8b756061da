/*
 * Lists analysts page by page and searches them by keyword. listView shows analysts through
 * AnalystAdapter and is filled by AnalystDetailTask from analystListUrl with a page number;
 * searchListView shows analystMaps and is filled by AnalystListTask from analystQuery.
 * Pull-to-refresh resets page to 1 and scrolling to the end asks for the next page, while the
 * loading flag makes both listeners skip new requests until a response arrives. Typing, or
 * pressing the search button, starts a query and swaps to the search list; clearing the text swaps
 * back. A tap on either list opens AnalystIsAnalystActivity with the analyst's ucode as
 * analyst_id.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.AnalystAdapter;
import com.obdenix.brokermarkclient.adapter.AnalystSearchAdapter;
import com.obdenix.brokermarkclient.dao.AnalystEntity;
import com.obdenix.brokermarkclient.dao.Xcf;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分析师页面
 *
 */
public class AnalystActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity implements View.OnClickListener{
    /**
     * 分析师列表加载完成后置为1
     */
    public static int pageLoaded;

    /**
     * 列表底部的提示信息
     */
    protected TextView footerMessageView;

    /**
     * 刷新布局的加载进度
     */
    protected LinearLayout footerLoadingView;
    /**
     * Tagged "footer" and hidden until the first scroll-to-end; its message and loading views swap
     * while a page loads.
     */
    protected LinearLayout footerView;

    String searchKeyword;
    /**
     * 侧边栏
     */
    private SlidingMenu slidingMenu;
    RefreshListView listView;
    RefreshListView searchListView;
    ImageButton clearButton;
    /**
     * 切换侧边栏
     */
    Button backButton;
    TextView listTitleView;
    /**
     * 无结果提示
     */
    TextView noResultView;
    /**
     * 搜索框
     */
    EditText searchEdit;
    ProgressBar progressBar;

    private LinearLayout sternLoadingView;
    private LinearLayout loadingView;
    /**
     * 请求到的分析师实体类
     */
    private AnalystEntity analystEntity;
    private AnalystAdapter analystAdapter;
    /**
     * Set before each list request by the refresh and scroll listeners, and cleared at the start
     * of AnalystDetailTask.onPostExecute whether or not the request succeeded.
     */
    protected boolean loading = false;
    /**
     * 标记下拉刷新新分析师请求的页码
     */
    int page = 1;
    private Toast toast;
    TextView newAnalystView;
    private Button searchButton;
    /**
     * 分析师列表数据源
     */
    List<Xcf>analysts,xcfs;
    /**
     * Search results from the last AnalystListTask, replaced on each query; the xcfUcode of its
     * last entry is the cursor for the next search page.
     */
    List<Map<String,Object>>analystMaps;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton	= (Button)findViewById(R.id.btn_left_als_back);
        clearButton = (ImageButton)findViewById(R.id.button_clear);
        listView	= (RefreshListView)findViewById(R.id.als_listView);
        listView.setDividerHeight(0);

        searchListView = (RefreshListView) findViewById(R.id.als_search_listView);
        searchListView.setDividerHeight(0);

        searchButton = (Button)findViewById(R.id.btn_als_search);

        searchEdit = (EditText) findViewById(R.id.EditText_als_search);
        loadingView		= (LinearLayout)findViewById(R.id.als_loading);
        progressBar	= (ProgressBar)findViewById(R.id.progressBar1);

        sternLoadingView = (LinearLayout)findViewById(R.id.als_stern_loading);
        listTitleView = (TextView)findViewById(R.id.analyst_listview);
        newAnalystView = (TextView)findViewById(R.id.have_new_analyst);
        noResultView = (TextView)findViewById(R.id.no_result);
        footerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        footerView.setTag("footer");
        footerMessageView = (TextView) footerView.findViewById(R.id.tv_msg);
        footerLoadingView = (LinearLayout) footerView.findViewById(R.id.loading);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.autoRefresh();
        // analysts is the list the adapter shows; AnalystDetailTask adds to it in place.
        analysts = new ArrayList<Xcf>();
        analystAdapter = new AnalystAdapter(getApplicationContext(),analysts);
        listView.setAdapter(analystAdapter);
        // The back button gets a listener only inside MainActivity, where the sliding menu is
        // looked up.
        if(getParent() != null  && getParent().getLocalClassName().equals("activity.MainActivity")){
            slidingMenu = (SlidingMenu)getParent().findViewById(MainActivity.slidingMenuId);
            backButton.setOnClickListener(this);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of analysts. With 10 analysts, positions 1 to 10
                // map to indices 0 to 9, and a tap at 11, such as the footer, is ignored.
                if(position - 1 >= analysts.size()){
                    return;
                }
                Intent intent = new Intent(AnalystActivity.this,AnalystIsAnalystActivity.class);
                intent.putExtra("analyst_id", analysts.get(position - 1).getXcfUcode());
                startActivity(intent);
            }
        });
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AnalystActivity.this,AnalystIsAnalystActivity.class);
                // Uses the same one-place shift as listView, then finishes this activity once the
                // detail screen is started.
                intent.putExtra("analyst_id", analystMaps.get(i-1).get("xcfUcode").toString());
                startActivity(intent);
                finish();
            }
        });

        // Every text change, including the one from the clear button, goes through searchWatcher.
        searchEdit.addTextChangedListener(searchWatcher);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text starts no request and only shows noResultView.
                if(searchEdit.getText() != null && searchEdit.getText().length() >0){
                    progressBar.setVisibility(View.VISIBLE);
                    noResultView.setVisibility(View.GONE);
                    new AnalystListTask().execute(new String[]{ApiUrls.analystQuery(searchEdit.getText().toString(),null)});

                }else{
                    noResultView.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box also fires searchWatcher's empty branch; the lines after it
                // restore the main list.
                if(searchEdit.getText() != null || searchEdit.getText().length() > 0){
                    searchEdit.setText("");
                    listView.setVisibility(View.VISIBLE);
                    noResultView.setVisibility(View.GONE);
                    searchListView.setVisibility(View.GONE);
                }
            }
        });
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a load only ends the pull animation.
                if(loading){
                    listView.onRefreshComplete();
                    return;
                }
                loading = true;
                // Page 1 tells AnalystDetailTask to replace analysts instead of appending.
                page = 1;
                requestAnalysts(String.valueOf(page));

            }

            @Override
            public void OnScrollToEnd() {
                if(loading){
                    return;
                }
                loading = true;
                // The footer shows its spinner while the next page loads.
                footerView.setVisibility(View.VISIBLE);
                footerMessageView.setVisibility(View.GONE);
                footerLoadingView.setVisibility(View.VISIBLE);
                page = page + 1;
                requestAnalysts(String.valueOf(page));
            }
        });
        // Pull-to-refresh on the search list does nothing; only scrolling to its end loads more.
        searchListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void OnScrollToEnd() {
                // Needs analystMaps to hold at least one entry; its last xcfUcode is passed so the
                // query continues after it.
                new AnalystListTask().execute(new String[]{ApiUrls.analystQuery(searchEdit.getText().toString(),analystMaps.get(analystMaps.size()-1).get("xcfUcode").toString())});
            }
        });
        listView.autoRefresh();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 请求指定页的分析师列表
     */
    private void requestAnalysts(String page) {
        // For page 3 this requests analystListUrl + "?page=3".
        new AnalystDetailTask().execute(new String[]{ApiUrls.analystListUrl + "?page=" + page});
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.analys_main_layout;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {

    }

    @Override
    public void onBackPressed() {
        // Cancels a shown toast so it does not stay on screen after leaving.
        if(toast!=null){
            toast.cancel();
        }
        super.onBackPressed();
    }

    /**
     * Reuses one Toast, so a new message replaces the shown text instead of queuing another toast.
     */
    public final void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_left_als_back:
                if(slidingMenu != null){
                    slidingMenu.toggle();
                }
                break;
            default:
                break;
        }
    }

    public final class AnalystListTask extends AsyncTask{

        @Override
        protected final Object doInBackground(Object... params) {
            // doInBackground runs on a worker thread; the cast holds because execute is given a
            // String[].
            return	fetchList((String[])params);
        }
        @Override
        protected final void onPostExecute(Object result){
            String json = (String) result;
            if (json != null) {
                  // analystMaps is replaced by the analysts array of the response.
                  analystMaps = JsonConvertor.getList(json, "analysts");
                // An empty result still swaps to the empty search list, with noResultView shown
                // over it.
                if(analystMaps.size() == 0){
                    noResultView.setVisibility(View.VISIBLE);
                }
                listView.setVisibility(View.GONE);
                // On success the main list is hidden and the search list gets a new
                // AnalystSearchAdapter over analystMaps.
                searchListView.setVisibility(View.VISIBLE);
                AnalystSearchAdapter adapter = new AnalystSearchAdapter(AnalystActivity.this,analystMaps);
                searchListView.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
                listTitleView.setVisibility(View.VISIBLE);

            }else{
                noResultView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Any exception is printed and gives null, which onPostExecute treats as no result.
         */
        private String fetchList(String...urls){
            String result = null;
            try {
                listView.setVisibility(View.GONE);
                result = ApiUrls.getJson(AnalystActivity.this, urls[0], null);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return result;
        }

    }
    public final class AnalystDetailTask extends AsyncTask{

        @Override
        protected final Object doInBackground(Object... params) {
            return	fetchDetail((String[])params);
        }
        @Override
        protected final void onPostExecute(Object result){
            String json = (String) result;
            // Cleared before the null check, so a failed request also lets the next refresh or
            // scroll run.
            loading = false;
            if (json != null) {
                analystEntity = AnalystEntity.getAnalystEntity(json);
                // Ends the pull animation and turns the footer back from its spinner to its
                // message.
                listView.onRefreshComplete();
                footerLoadingView.setVisibility(View.GONE);
                footerMessageView.setVisibility(View.VISIBLE);
                xcfs = analystEntity.getXcf();
                if(xcfs != null){
                    // Page 1 replaces the list and later pages append: after pages 1 and 2 are
                    // loaded, a refresh clears analysts before adding the new first page.
                    if(page == 1){
                        if(analysts.size() > 0){
                            analysts.clear();
                        }
                    }
                    analysts.addAll(xcfs);
                    if(analystEntity != null){
                        // analystAdapter already holds analysts, so setData gets the same list and
                        // notifyDataSetChanged redraws it.
                        analystAdapter.setData(analysts);
                        analystAdapter.notifyDataSetChanged();
                        // Static, so other classes can see that a page has loaded; nothing here
                        // resets it.
                        pageLoaded =1 ;
                    }
                    loadingView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                    newAnalystView.setVisibility(View.VISIBLE);

                }
            }else{
                noResultView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                footerLoadingView.setVisibility(View.GONE);
                footerMessageView.setVisibility(View.VISIBLE);
                // Rolls back a failed next-page request: if page 3 fails, page returns to 2, so
                // the next scroll asks for 3 again. Page 1 stays 1.
                if(page > 1){
                    page = page - 1;
                }
            }
        }
        /**
         * 请求网络，获得json数据
         */
        private String fetchDetail(String...urls){
            String result = null;
            try {
                result = ApiUrls.getJson(AnalystActivity.this, urls[0], null);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Every edit that leaves text starts its own AnalystListTask, so typing three characters
     * starts three queries.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int beginIndex, int i2, int wordCount) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(editable != null && editable.length() > 0){
                noResultView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                new AnalystListTask().execute(new String[]{ApiUrls.analystQuery(editable.toString(), null)});
            }else{
                // Empty text returns to the main list and hides the search-only controls.
                searchListView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                listTitleView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

        }
    };
}
