/*
 * Hosts a search screen built from a text box, a history fragment, a row of tabs read from a
 * string array, and a dialog for picking a time range. Pressing Enter, choosing a history entry or
 * choosing a range runs a search. When the intent's "flag" extra is true, the search opens
 * ClassificationReportListActivity. Otherwise the query parameters and keyword are stored, and
 * result fragments are shown one per tab inside the searchhome container. Tab fragments are
 * created lazily, kept in fields and switched by hiding and showing. initData rebuilds the tabs
 * and drops those fragments, so a search run here always starts again at tab 0.
 */
package com.obdenix.brokermarkclientv2.search.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.HistoryReportActivity;
import com.obdenix.brokermarkclient.activity.SearchActivity;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity.ClassificationReportListActivity;
import com.obdenix.brokermarkclientv2.search.fragment.SearchFastNewsFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchHistoryFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchNewMeetingFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchNewsFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchNoticesFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchReportFragment;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

public class NormalSearchActivity extends BaseActivity implements View.OnClickListener,SearchHistoryFragment.SearchListener {
    @BindView(R.id.EditText_search)
    EditText searchText;
    @BindView(R.id.btn_left_search)
    Button btLeft;
    @BindView(R.id.button_clear)
    ImageButton cancelButton;
    @BindView(R.id.btn_layout_search)
    Button btnSearch;
    @BindView(R.id.search_linear_view)
    LinearLayout searchResultContainer;
    @BindView(R.id.search_type_linear)
    LinearLayout searchTabContainer;
    @BindView(R.id.searchhome)
    ViewGroup searchHome;

    @BindView(R.id.history_container)
    ViewGroup historyContainer;

    /**
     * Index of the highlighted tab view in searchTabContainer. buildSearchTabs resets it to 0,
     * matching the tab that addSearchTab pre-selects.
     */
    private int selectedTab;
    private SearchHistoryFragment historyFragment;//最近搜索Fragment
    private SearchReportFragment reportFragment;//报告fragment
    private SearchNoticesFragment noticesFragment;//公告fragment
    private SearchNewMeetingFragment meetingFragment;//会议研报fragment
    private SearchNewsFragment newsFragment;//新闻fragment
    private SearchFastNewsFragment fastNewsFragment;//快讯fragment
    /**
     * Fragment now shown in searchhome. It is null after buildSearchTabs, so the next
     * switchFragment adds its target instead of hiding anything.
     */
    private Fragment currentFragment;
    /**
     * Query part of the last selected condition, for example "&search=abc". It is null until a
     * search runs and again after the clear button; the time dialog checks it to decide whether to
     * reload results.
     */
    private String searchParams;
    private String searchKeyword;
    /**
     * Parallel arrays read from resources, both indexed by timeIndex: one gives the button label,
     * the other the code sent as dateoff or date_off.
     */
    private String[] searchTimeNames;
    private String[] searchTimeCodes;
    private String timeCode;
    /**
     * Set in onCreate to 2 in report mode and 1 otherwise, then changed by the time dialog's
     * options tagged 0 to 3.
     */
    private int timeIndex = 1;
    private boolean isReportMode = false;
    /**
     * Tab shown after each search; the shown code only reads it, so results open on tab 0.
     */
    private int searchTabIndex = 0;
    private AlertDialog timeDialog;
    private TextWatcher searchWatcher;

    @OnClick(R.id.btn_left_search)
    public void back(){
        Tool.instance().hideKeyboard(searchText);
        onBackPressed();
        finish();
    }

    /**
     * The search button only opens the time-range dialog; its label shows the chosen range's name.
     */
    @OnClick(R.id.btn_layout_search)
    public void search(){
        showTimeDialog();
    }

    /**
     * Setting empty text fires the watcher, which shows history; clearing searchParams makes later
     * tab loads build URLs without the old query.
     */
    @OnClick(R.id.button_clear)
    public void cancel(){
        searchText.setText("");
        searchParams = null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_normal_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "flag" extra turns on report mode, where searches open the report list instead of
        // the tabs here.
        if (getIntent() != null&& getIntent().getBooleanExtra("flag",false)){

            isReportMode = getIntent().getBooleanExtra("flag",false);
        }
        // Must run before initData, which reads timeIndex for the button label and timeCode.
        timeIndex = isReportMode ? 2 : 1;
        // After recreation, restored fragments in the result and history containers are removed so
        // they don't stack under the new ones; commitNow finishes the removal before initData adds
        // anything.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && (f.getId() == R.id.searchhome || f.getId() == R.id.history_container)) {
                    restored.remove(f);
                }
            }
            restored.commitNowAllowingStateLoss();
        }
        initData();
        // A keyword saved in onSaveInstanceState reruns the search with history hidden; otherwise
        // a fresh history fragment is attached with this activity as its listener.
        if (savedInstanceState!=null && !TextUtils.isEmpty(savedInstanceState.getString("searchStr"))){
            searchKeyword = savedInstanceState.getString("searchStr");
            historyContainer.setVisibility(View.GONE);
            doSearch(searchKeyword);
        } else{
            historyFragment =  SearchHistoryFragment.newInstance();
            historyFragment.setOnEventListener(this);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.history_container, historyFragment)
                    .commitAllowingStateLoss();
        }
        searchText.setHint(getString(isReportMode ? R.string.title_report_search : R.string.search_all_txt));
    }

    /**
     * Runs from onCreate and again before each search done here, so every step must tolerate
     * repetition: tabs and result fragments are rebuilt, and the old watcher is removed before a
     * new one is added.
     */
    @Override
    protected void initData() {
        buildSearchTabs();
        TypefaceHelper typeface =TypefaceHelper.getInstance();
        typeface.setTypeface(btLeft,"iconfont.ttf");
        Typeface tf = Tool.instance().getFont(this);
        searchText.setTypeface(tf);
        searchTimeNames = getResources().getStringArray(R.array.searchTime);
        searchTimeCodes = getResources().getStringArray(R.array.searchTimeCode);
        btnSearch.setText(searchTimeNames[timeIndex]);
        timeCode = searchTimeCodes[timeIndex];
        // Removing the previous watcher keeps repeated initData calls from stacking listeners on
        // the box.
        searchText.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows recent and hot history. Any other text keeps history visible
                // and, in report mode only, asks for quick suggestions.
                if (TextUtils.isEmpty(s)) {
                    showHistory();
                } else {
                    showSearchHistory(s.toString());
                }

                cancelButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        };
        searchText.addTextChangedListener(searchWatcher);

        // 输入框的搜索监听
        searchText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on Enter key-down; returning false lets the EditText still handle the
                // key itself.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (searchText != null) {
                        //搜索
                        String searchStr = searchText.getText().toString().trim();
                        // In report mode the trimmed text, even if empty, goes straight to the
                        // report list with the current range code; otherwise doSearch handles it.
                        if(isReportMode){
                            Intent intent = new Intent(NormalSearchActivity.this, ClassificationReportListActivity.class);
                            intent.putExtra("content", searchStr);
                            intent.putExtra("date_off",timeCode);
                            NormalSearchActivity.this.startActivity(intent);
                        }else{
                            doSearch(searchStr);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Removes the tab views and any earlier result fragments. It then nulls those fields so
     * showSearchTab builds new fragments with the new keyword, and finally adds one tab per title.
     */
    private void buildSearchTabs() {
        searchTabContainer.removeAllViews();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null != reportFragment) transaction.remove(reportFragment);
        if (null != noticesFragment) transaction.remove(noticesFragment);
        if (null != meetingFragment) transaction.remove(meetingFragment);
        if (null != newsFragment) transaction.remove(newsFragment);
        if (null != fastNewsFragment) transaction.remove(fastNewsFragment);
        transaction.commitAllowingStateLoss();

        reportFragment = null;
        noticesFragment = null;
        meetingFragment = null;
        newsFragment = null;
        fastNewsFragment = null;
        currentFragment = null;

        selectedTab = 0;
        addSearchTabs();
        // Records click code 22 on every rebuild, which includes each search run in this screen.
        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 22);
    }

    /**
     * The dialog is created once and reused. On first use, show() runs before the window's content
     * is replaced, and the five options are then looked up in that layout. Each tag is the index
     * timeClickListener reads: 0 to 3 pick array entries, and 4 opens a custom range screen.
     */
    private void showTimeDialog() {
        if (timeDialog == null) {
            timeDialog = new AlertDialog.Builder(context).create();
            timeDialog.show();
            Window window = timeDialog.getWindow();
            if (window != null) {
                window.setContentView(R.layout.search_change_times);
                TextView tv_time_week = (TextView) timeDialog.findViewById(R.id.tv_time_week);
                TextView tv_time_month = (TextView) timeDialog.findViewById(R.id.tv_time_month);
                TextView tv_time_year = (TextView) timeDialog.findViewById(R.id.tv_time_year);
                TextView tv_time_all = (TextView) timeDialog.findViewById(R.id.tv_time_all);
                TextView tv_time_set = (TextView) timeDialog.findViewById(R.id.tv_time_set);
                tv_time_week.setTag(0);
                tv_time_week.setOnClickListener(timeClickListener);
                tv_time_month.setTag(1);
                tv_time_month.setOnClickListener(timeClickListener);
                tv_time_year.setTag(2);
                tv_time_year.setOnClickListener(timeClickListener);
                tv_time_all.setTag(3);
                tv_time_all.setOnClickListener(timeClickListener);
                tv_time_set.setTag(4);
                tv_time_set.setOnClickListener(timeClickListener);
            }
        } else {
            timeDialog.show();
        }
    }

    /**
     * Builds "params + separator + keyword" for onHistorySelected. For example, "abc" gives
     * "&search=abc" + "obdenix" + "abc", which splits back into "&search=abc" and "abc". An
     * empty keyword yields just the separator, and splitting that gives no parts, so nothing is
     * searched.
     */
    private void doSearch(String searchStr) {
        // The keyword, as returned by Tool's getString, is URL-encoded for the query part but
        // appended unencoded after the separator, so onHistorySelected gets the plain keyword as
        // its second part.
        String keyword = Tool.instance().getString(searchStr);
        StringBuilder url = new StringBuilder();
        if (!TextUtils.isEmpty(keyword)) {
            url.append("&search=").append(CommonUtil.urlEncode(keyword));
        }
        //拼接结果
        url.append("obdenix").append(keyword);
        onHistorySelected(url.toString(), 0);
    }

    /**
     * One tab per entry of search_type_detail, in array order; that order must match the indices 0
     * to 4 that showSearchTab maps to fragments.
     */
    private void addSearchTabs() {
        String[] type_titles = getResources().getStringArray(R.array.search_type_detail);
        for (int i = 0; i < type_titles.length; i++) {
            addSearchTab(type_titles[i], i);
        }
    }

    private void addSearchTab(String title, final int tabIndex) {
        TextView view = new TextView(this);
        view.setText(title);
        view.setTextSize(12);
        view.setTextColor(getResources().getColor(R.color.black));
        view.setFocusable(true);
        view.setSingleLine();
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.classes_leftbar_bg_selector);
        DisplayMetrics metrics = Tool.instance().getDisplayMetrics(this);
        // Each tab takes a fifth of the screen width; for example, 1080 px gives 216 px tabs.
        int width = metrics.widthPixels / 5;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(param);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is looked up by index in the container. The previous tab is deselected
                // only when it differs, so a repeated click keeps its highlight and just re-shows
                // the same fragment.
                TextView tv = (TextView) searchTabContainer.getChildAt(tabIndex);
                tv.setSelected(true);
                tv.setTextSize(12);
                tv.setTextColor(getResources().getColor(R.color.button));
                //当前点击和上一个相同，不做处理
                if (selectedTab != tabIndex) {
                    TextView oldChild = ((TextView) searchTabContainer.getChildAt(selectedTab));
                    oldChild.setTextSize(12);
                    oldChild.setTextColor(getResources().getColor(R.color.black));
                    oldChild.setSelected(false);
                }
                selectedTab = tabIndex;
                showSearchTab(tabIndex, searchParams, searchKeyword);
            }
        });
        // Tab 0 starts highlighted to match selectedTab = 0 set in buildSearchTabs.
        if (tabIndex == 0) {
            view.setSelected(true);
            view.setTextSize(12);
            view.setTextColor(getResources().getColor(R.color.button));
        }
        searchTabContainer.addView(view);
    }

    private View.OnClickListener timeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int indext = (int) v.getTag();
            // Tag 4 opens HistoryReportActivity with a boolean extra keyed by SearchActivity's
            // class name; the range fields stay unchanged.
            if (indext == 4) {
                // 自定义
                Intent intent = new Intent(context, HistoryReportActivity.class);
                intent.putExtra(SearchActivity.class.getName(), true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                timeDialog.dismiss();
            } else {
                // Tags 0 to 3 set the label and code from the parallel arrays; for example, tag 0
                // uses searchTimeNames[0] and searchTimeCodes[0].
                timeIndex = indext;
                btnSearch.setText(searchTimeNames[timeIndex]);
                timeCode = searchTimeCodes[timeIndex];
                //点击确定之后dismiss
                timeDialog.dismiss();
                String searchStr = searchText.getText().toString();
                // In report mode, the report list reopens with the box text and the new range
                // code.
                if (isReportMode) {//报告模式
                    //跳转报告列表带搜索词
                    Intent intent = new Intent(NormalSearchActivity.this, ClassificationReportListActivity.class);
                    intent.putExtra("content", searchStr);
                    intent.putExtra("date_off",timeCode);
                    NormalSearchActivity.this.startActivity(intent);
                } else {
                    // Outside report mode, results reload when the box is empty or a search has
                    // already run, so the new range reaches the report URL. Text that was typed
                    // but never searched causes no reload.
                    if (TextUtils.isEmpty(searchStr) || searchParams!=null) {
                        if (searchParams==null) {
                            cancelButton.setVisibility(View.GONE);
                        } else {
                            cancelButton.setVisibility(View.VISIBLE);
                        }
                        searchResultContainer.setVisibility(View.VISIBLE);

                        // initData drops the old tab fragments, so showSearchTab creates a report
                        // fragment whose URL carries the new timeCode.
                        initData();
                        showSearchTab(searchTabIndex, searchParams, searchKeyword);
                        Tool.instance().displaySoftKeyBoard(searchText);
                    }
                }
            }
            // Runs for every option, so it also hides the keyboard that the reload above just
            // showed.
            Tool.instance().hideKeyboard(searchText);
        }
    };
    private void showHistory() {
        historyContainer.setVisibility(View.VISIBLE);
        if (historyFragment != null) {
            historyFragment.showHistoryAndHot();
        }
    }

    /**
     * The history view is shown either way, but only report mode asks it for quick suggestions.
     */
    private void showSearchHistory(String kws) {
        historyContainer.setVisibility(View.VISIBLE);

        if (isReportMode && historyFragment != null) {
            historyFragment.showQuickSearch(kws);
        }
    }

    /**
     * While history or suggestions load, the result area is hidden so only the history container
     * shows.
     */
    @Override
    public void onHistoryLoading() {
        searchResultContainer.setVisibility(View.GONE);
    }

    @Override
    public void onHistoryLoaded() {

    }

    @Override
    public void onQuickLoading() {
        searchResultContainer.setVisibility(View.GONE);
    }

    @Override
    public void onQuickLoaded() {

    }

    /**
     * Puts the cursor after the keyword and drops focus. setFocusableInTouchMode(true) lets a
     * touch focus the box again.
     */
    private void setSearchText(String keyword) {
        searchText.setText(keyword);
        //把EditText的焦点转移走
        searchText.setSelection(keyword.length());
        searchText.setFocusable(false);
        searchText.setFocusableInTouchMode(true);
        searchText.clearFocus();
    }

    @Override
    public void onHistorySelected(String condition, int clickFrom) {
        //条件格式: 查询参数 + 分隔符 + 关键词
        String keywords[] = Tool.instance().getString(condition).split("obdenix");
        // A condition with fewer than two parts after splitting, such as one built from an empty
        // keyword, does nothing. A report-mode search sends the keyword, range code and clickFrom
        // to the report list. Otherwise both parts are stored, the tabs are rebuilt and the tab at
        // searchTabIndex is shown.
        if (keywords.length >= 2) {
            if (isReportMode) {//报告模式
                //跳转报告列表带搜索词
                Intent intent = new Intent(NormalSearchActivity.this, ClassificationReportListActivity.class);
                intent.putExtra("content", keywords[1]);
                intent.putExtra("date_off",timeCode);
                intent.putExtra("click_from", clickFrom);
                NormalSearchActivity.this.startActivity(intent);
            } else {
                // setSearchText fires the watcher, which keeps the history container visible
                // alongside the result container shown below.
                setSearchText(keywords[1]);

                Tool.instance().hideKeyboard(searchText);
                searchParams = keywords[0];
                searchKeyword = keywords[1];
                searchResultContainer.setVisibility(View.VISIBLE);

                initData();
                showSearchTab(searchTabIndex, searchParams, searchKeyword);
            }
        }
    }


    /**
     * Acts only in report mode, passing the suggestion text, the stock id and the range code.
     */
    @Override
    public void onQuickSelected(String content, String stock_id) {
        if (isReportMode) {//报告模式
            //跳转报告列表带搜索词
            Intent intent = new Intent(NormalSearchActivity.this, ClassificationReportListActivity.class);
            intent.putExtra("content", Tool.instance().getString(content));
            intent.putExtra("stock_id", Tool.instance().getString(stock_id));
            intent.putExtra("date_off",timeCode);
            NormalSearchActivity.this.startActivity(intent);
        }
    }

    /**
     * Only tab 0 builds a URL: the report endpoint, then params, then "&dateoff=" and timeCode.
     * For example, params "&search=abc" gives SEARCH_REPORT_URL + "&search=abc&dateoff=" +
     * timeCode. The other tabs get only the keyword.
     */
    public void showSearchTab(int tabIndex, String params, String keyword) {

        keyword = Tool.instance().getString(keyword);
        String url = "";
        // 报告
        if (tabIndex == 0) {
            String url1 = ApiUrls.SEARCH_REPORT_URL
                    + (TextUtils.isEmpty(params) ? "" : params);
            url = url1 + "&dateoff=" + timeCode;
        }
        // Hides every existing tab fragment except the target before switching to it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (reportFragment != null && tabIndex != 0) {
            transaction.hide(reportFragment);
        }
        if (noticesFragment != null && tabIndex != 1) {
            transaction.hide(noticesFragment);
        }
        if (meetingFragment != null && tabIndex != 2) {
            transaction.hide(meetingFragment);
        }
        if (newsFragment != null && tabIndex != 3) {
            transaction.hide(newsFragment);
        }
        if (fastNewsFragment != null && tabIndex != 4) {
            transaction.hide(fastNewsFragment);
        }
        transaction.commitAllowingStateLoss();
        if (tabIndex == 0) {
            // Arguments are set only when a fragment is created, and a reused fragment keeps its
            // first keyword and URL. That is why initData clears these fields before each new
            // search.
            if (reportFragment == null) {
                reportFragment = new SearchReportFragment();
                Bundle args = new Bundle();
                args.putString("url", url);
                args.putString("condition", "搜索" + keyword);
                args.putInt("tag",timeIndex);
                reportFragment.setArguments(args);
            }
            // The range button shows only on the report tab, the only tab whose query includes the
            // range.
            btnSearch.setVisibility(View.VISIBLE);
            switchFragment(currentFragment, reportFragment);
            currentFragment = reportFragment;
        } else if (tabIndex == 1) {
            if (noticesFragment == null) {
                noticesFragment = new SearchNoticesFragment();
                Bundle args = new Bundle();
                args.putString("keyword", keyword);
                noticesFragment.setArguments(args);
            }
            btnSearch.setVisibility(View.INVISIBLE);
            switchFragment(currentFragment, noticesFragment);
            currentFragment = noticesFragment;
        } else if (tabIndex == 2) {
            if (meetingFragment == null) {
                meetingFragment = new SearchNewMeetingFragment();
                Bundle args2 = new Bundle();
                args2.putString("keyword", keyword);
                meetingFragment.setArguments(args2);
            }
            btnSearch.setVisibility(View.INVISIBLE);
            switchFragment(currentFragment, meetingFragment);
            currentFragment = meetingFragment;
        } else if (tabIndex == 3) {
            if (newsFragment == null) {
                newsFragment = new SearchNewsFragment();
                Bundle args = new Bundle();
                args.putString("keyword", keyword);
                newsFragment.setArguments(args);
            }

            btnSearch.setVisibility(View.INVISIBLE);
            switchFragment(currentFragment, newsFragment);
            currentFragment = newsFragment;
        } else if (tabIndex == 4) {
            if (fastNewsFragment == null) {
                fastNewsFragment = new SearchFastNewsFragment();
                Bundle args = new Bundle();
                args.putString("keyword", keyword);
                fastNewsFragment.setArguments(args);
            }

            btnSearch.setVisibility(View.INVISIBLE);
            switchFragment(currentFragment, fastNewsFragment);
            currentFragment = fastNewsFragment;
        }
    }

    /**
     * Does nothing when the target is already current. A target not yet added is added to
     * searchhome without hiding from, relying on the hide transaction in showSearchTab; an added
     * one is shown with from hidden.
     */
    public void switchFragment(Fragment from, Fragment nextFragment) {
        if (currentFragment != nextFragment) {
            currentFragment = nextFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if(!nextFragment.isAdded()){
                transaction.add(R.id.searchhome, nextFragment).commitAllowingStateLoss();
            }else{
                transaction.hide(from).show(nextFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Saves the trimmed box text; onCreate uses it to rerun the search after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchStr",searchText.getText().toString().trim());
    }
}
