/*
 * Runs the global search screen: a search box over two swappable panes, plus a drawer at the end
 * edge that holds SearchFilterFragment. The history pane is filled by SearchHistoryFragment and
 * the results pane is run by AllContentSearchFragment. A new keyword, whether from the launch
 * intent, saved state, the Enter key or a history pick, goes through onHistorySelected. That
 * method writes the text into the box, calls showResults and swaps the panes, while speech input
 * only fills the box. showResults builds the results fragment on first use and later pushes the
 * current drawer filters into it. Fields such as timeFilterOn, filterKeyword, dateName and
 * typeName carry filter state between the drawer, the scope popup and the results fragment, which
 * reports back through listener methods like onKeywordChanged and onTotalCount.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.fragment.SearchFilterFragment;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclient.util.SearchKeyboardHelper;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.search.fragment.AllContentSearchFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchHistoryFragment;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.ReportFilterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局研究搜索页Activity
 *
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AllContentSearchFragment.HomeSearchListener, SearchHistoryFragment.SearchListener {
    /**
     * Bound by the SearchActivity_ViewBinding constructor and set back to null by its unbind,
     * which is why several handlers check a view for null before using it.
     */
    @BindView(R.id.btn_left_search)
    Button btLeft;
    @BindView(R.id.EditText_search)
    EditText searchText;
    @BindView(R.id.button_clear)
    ImageButton cancelButton;
    @BindView(R.id.history_container)
    ViewGroup historyContainer;
    @BindView(R.id.result_container)
    ViewGroup resultContainer;
    @BindView(R.id.searchhome)
    ViewGroup searchHome;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.titleLayout)
    ViewGroup titleLayout;
    @BindView(R.id.search_type_linear)
    ViewGroup searchTypeLinear;
    @BindView(R.id.tv_time_down)
    TextView tvTimeDown;
    @BindView(R.id.tv_filter_title)
    TextView tvFilterTitle;
    @BindView(R.id.total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_filter_range)
    TextView tvFilterRange;
    private PopupWindow filterPopup;
    /**
     * Position of the entry currently marked selected in the scope popup list; the item click
     * handler clears that entry before marking the new one.
     */
    private int selectedFilterIndex;
    private SearchFilterFragment filterFragment;
    /**
     * Last searched keyword; it starts empty, and that empty value is what a results fragment
     * built without a passed-in query receives.
     */
    private String keyword = "";
    private AllContentSearchFragment resultFragment;
    private SearchHistoryFragment historyFragment;
    /**
     * Set by the first press on the search box so history is reopened only once; onHistoryLoaded
     * clears it to arm the next press.
     */
    private boolean touchHandled = false;
    /**
     * Time filter flag: toggled by filterTime, mirrored from the results fragment in
     * onKeywordChanged and copied into its isPublished field.
     */
    private boolean timeFilterOn = true;
    /**
     * Search scope key sent to the results fragment, read by getRangeLabel as "all" or "title";
     * null until the popup or onKeywordChanged sets it.
     */
    private String filterKeyword;
    /**
     * Last applied date and type names; these defaults are what the drawer gets on close until a
     * filter has been applied.
     */
    private String dateName = "一年内";
    private String typeName = "全部";
    /**
     * Reset to true in initViews once the passed-in query has been searched, because
     * showResults only builds results when this is true.
     */
    private boolean isHomeMode = true;// true when no initial query was passed in
    /**
     * While true, the history fragment's loading callbacks leave the panes alone, so they cannot
     * cover shown results.
     */
    private boolean historyHidden = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_search;
    }

    @OnClick(R.id.btn_left_search)
    public void back() {
        // Hides the keyboard before leaving so it does not stay up over the previous screen.
        Tool.instance().hideKeyboard(searchText);
        onBackPressed();
        finish();
    }

    @OnClick(R.id.rl_search)
    public void filter() {
        // Hides the keyboard first, then slides the filter drawer in from the end edge.
        SearchKeyboardHelper.getInstance().hideKeyboard(this, searchText);
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @OnClick(R.id.button_clear)
    public void cancel() {
        // Clearing the box fires afterTextChanged with empty text, which shows history and hides
        // this clear button.
        searchText.setText("");
    }

    @OnClick(R.id.tv_filter_range)
    public void filterRange(View v) {
        // The range view's tag holds the current scope key so the popup can mark the matching
        // entry; that key only counts the first time, as the popup is built once.
        showFilterPopup(Tool.instance().getString(v.getTag()));
    }


    @OnClick({R.id.tv_time_down, R.id.tv_selectall})
    public void filterTime() {
        // Bound to both tv_time_down and tv_selectall; because turning the flag off hides
        // tv_time_down, only tv_selectall can turn it back on. A built results fragment is
        // searched again with the new flag and current scope.
        timeFilterOn = !timeFilterOn;
        if (tvTimeDown != null) {
            tvTimeDown.setVisibility(timeFilterOn ? View.VISIBLE : View.GONE);
        }
        if (resultFragment != null) {
            resultFragment.search(timeFilterOn, filterKeyword);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String queryFromIntent = null;
        if (getIntent() != null && getIntent().getStringExtra("searchStr") != null) {
            queryFromIntent = getIntent().getStringExtra("searchStr");
        }

        // Saved state is read after the intent so restored box text wins over the launch query;
        // both use the key "searchStr", which onSaveInstanceState also writes.
        if (savedInstanceState != null && savedInstanceState.getString("searchStr") != null) {
            queryFromIntent = savedInstanceState.getString("searchStr");
        }

        if (!TextUtils.isEmpty(queryFromIntent)) {
            isHomeMode = false;
            keyword = queryFromIntent;

        } else {
            isHomeMode = true;

        }
        // initData must run first: it calls showResults while isHomeMode is still false for
        // a passed-in query, so no results fragment is built yet.
        initData();
        initViews();

    }

    @Override
    protected void initViews() {
        // With a passed-in query, history is hidden first so its loading callbacks cannot cover
        // the results. isHomeMode is set back to true so that doSearch's call into
        // showResults builds the results fragment.
        if (!isHomeMode) {
            isHomeMode = true;
            historyHidden = true;
            historyContainer.setVisibility(View.GONE);
            doSearch(keyword);
        }
        // The history fragment is created and attached on every start, after any initial search,
        // and reports back through this activity's SearchListener methods.
        historyFragment = SearchHistoryFragment.newInstance();
        historyFragment.setOnEventListener(this);

        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of it not being kept for a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.history_container, historyFragment).commitAllowingStateLoss();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Trimmed box text is stored under the key onCreate checks, so a recreated activity
        // searches it again.
        outState.putString("searchStr", searchText.getText().toString().trim());
    }

    @Override
    protected void initData() {
        searchText.setTypeface(Tool.instance().getFont(this));
        tvTotalCount.setVisibility(View.GONE);
        TypefaceHelper.getInstance().setTypeface(btLeft, "iconfont" + ".ttf");
        setIconFontText(tvTimeDown, getString(R.string.report_order_down_select));
        searchTypeLinear.setVisibility(View.VISIBLE);
        // The first press on the box reopens history and hot keywords; returning false leaves
        // normal focus and cursor handling to the EditText.
        searchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && !touchHandled) {
                    touchHandled = true;
                    if (historyFragment != null) {
                        historyHidden = false;
                        historyFragment.showHistoryAndHot();
                    }
                }
                return false;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box, by typing or through cancel, brings history back, and the
                // clear button shows only while there is text. setText calls from
                // setSearchTextQuietly and speech input also pass through here.
                if (TextUtils.isEmpty(editable)) {
                    showHistory();
                }
                cancelButton.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
            }
        });
        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Only a key-down Enter with non-empty text searches, and every event returns
                    // false so the EditText still handles the key. Text of only spaces passes the
                    // check but trims to "", and doSearch("") packs nothing after the marker, so
                    // onHistorySelected ignores it.
                    if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    } else if (searchText != null && !Tool.instance().getString(searchText.getText().toString()).equalsIgnoreCase("")) {
                        String keyword = searchText.getText().toString().trim();
                        doSearch(keyword);
                    }
                }
                return false;
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Hands the filter fragment the last applied type name, sort values and date name,
                // as stored by applyFilterToResults.
                getFilterFragment().restoreSelection(typeName, resultFragment.sortField, resultFragment.sortOrder, dateName);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 22);
        // With no passed-in query isHomeMode is true here, so the results fragment is built at
        // once with an empty keyword.
        showResults();
    }

    private void showResults() {
        if (isHomeMode) {
            // The filter fragment is placed into sliding_tab on every call; getFilterFragment
            // returns the same instance each time.
            getSupportFragmentManager().beginTransaction().replace(R.id.sliding_tab, getFilterFragment()).commitAllowingStateLoss();
            boolean refresh = false;
            // The first call builds the results fragment with the keyword as an argument and the
            // default all title. Later calls reuse it and push the drawer filters and box text
            // into it through applyFilterToResults(true), which calls startSearch.
            if (resultFragment == null) {
                resultFragment = new AllContentSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyword);
                resultFragment.setArguments(bundle);
                resultFragment.setOnHomeSearchListener(this);
                tvFilterTitle.setText(String.format(getString(R.string.title_report_all), getString(R.string.all)));
            } else {
                refresh = true;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.searchhome, resultFragment).commitAllowingStateLoss();
            if (refresh) {
                applyFilterToResults(true);
            }
        }
    }

    /**
     * Creates the drawer's filter fragment lazily with type 1 and keeps that one instance, shared
     * by showResults, the drawer close handler and applyFilterToResults.
     */
    private SearchFilterFragment getFilterFragment() {
        if (filterFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            filterFragment = new SearchFilterFragment(this);
            filterFragment.setArguments(bundle);
        }
        return filterFragment;
    }

    private void doSearch(String keyword) {
        // Packs the query as "<query string>obdenix<raw keyword>" for onHistorySelected. For
        // "abc", split("obdenix") gives ["&search=" + encoded form, "abc"], and "abc" is used.
        String keywordFormat = "&search=" + CommonUtil.encode(keyword);
        // Category 0 is passed because onHistorySelected does not read the category.
        onHistorySelected(keywordFormat + "obdenix" + keyword, 0);
    }

    private void showHistory() {
        // Clears historyHidden so the history fragment's loading callbacks may switch panes again,
        // then shows the history pane and asks the fragment to reload.
        historyHidden = false;
        historyContainer.setVisibility(View.VISIBLE);
        if (historyFragment!=null) {
            historyFragment.showHistoryAndHot();
        }
    }

    private void setSearchTextQuietly(String keyword) {
        // setText still fires afterTextChanged, so the clear button appears for non-empty text.
        searchText.setText(keyword);
        searchText.setSelection(keyword.length());
        // setFocusable(false) followed by setFocusableInTouchMode(true) drops focus but leaves the
        // box focusable on the next touch, since setFocusableInTouchMode(true) also makes the view
        // focusable.
        searchText.setFocusable(false);
        searchText.setFocusableInTouchMode(true);
        searchText.clearFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Treats request 1 as a speech result: the first candidate, with full-width periods
        // removed, goes into the box with the cursor at the end, and no search starts until the
        // user submits.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String text = result.get(0);
            if (text != null) {
                text = text.replaceAll("。", "");
                searchText.setText(text);
                searchText.setSelection(text.length());
            }
        }
    }

    @Override
    public void onQuickSelected(String keywordFormat, String keywordTitle) {

    }

    @Override
    public void onKeywordChanged(boolean timeFilterOn, String filterKeyword) {
        this.timeFilterOn = timeFilterOn;
        this.filterKeyword = filterKeyword;
        tvTimeDown.setVisibility(this.timeFilterOn ? View.VISIBLE : View.GONE);
        String rangeText = getRangeLabel(filterKeyword);
        if (!TextUtils.isEmpty(rangeText)) {
            tvFilterRange.setText(rangeText);
            tvFilterRange.setTag(Tool.instance().getString(filterKeyword));
            tvFilterRange.setVisibility(View.VISIBLE);
        } else {
            tvFilterRange.setVisibility(View.GONE);
        }

    }

    @NonNull
    private String getRangeLabel(String filterKeyword) {
        String value = Tool.instance().getString(filterKeyword);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if ("all".equals(value)) {
            return getString(R.string.all_search_filter_search_content);
        }
        if ("title".equals(value)) {
            return getString(R.string.all_search_filter_search_title);
        }
        return "";
    }

    @Override
    public void onTotalCount(int count) {
        // A count of zero or less hides the total. Otherwise the format gets the title word when
        // the range tag is "title", the full-text word for any other tag, and then the count.
        if (count <= 0) {
            tvTotalCount.setVisibility(View.GONE);
        } else {
            tvTotalCount.setText(String.format(getString(R.string.format_search_total),
                    "title".equals(tvFilterRange.getTag()) ? "标题" : "全文", count));
            tvTotalCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHistoryLoading() {
        // Unless history is hidden, locks the drawer closed and shows the history pane;
        // onHistorySelected unlocks the drawer again.
        if (!historyHidden) {
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            historyContainer.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHistoryLoaded() {
        if (!historyHidden) {
            // Resets touchHandled so the next press on the box reopens history once more.
            touchHandled = false;
            resultContainer.setVisibility(View.GONE);
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHistorySelected(String keywordFormat, int category) {
        // Expects the "obdenix" form built by doSearch. When nothing follows the marker, split
        // drops the trailing empty part and the selection is ignored.
        String stvalue = Tool.instance().getString(keywordFormat);
        String[] value = stvalue.split("obdenix");
        if (value.length >= 2) {
            // The box text is written before showResults because applyFilterToResults reads the
            // keyword back from the box. Only the part between the first and second marker is
            // used, so a keyword that itself contains the marker is cut there.
            setSearchTextQuietly(value[1]);
            keyword = value[1];
            // showResults runs only for non-empty text; the containers switch to results
            // either way.
            if (searchText.getText().toString().length() > 0) {
                showResults();
            }
            historyContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            Tool.instance().hideKeyboard(searchText);
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

    @Override
    public void onQuickLoading() {

    }

    @Override
    public void onQuickLoaded() {

    }

    @Override
    public void onClick(View v) {
        // Handles the drawer's confirm and back buttons: confirm closes the drawer and applies its
        // filters through applyFilterToResults(false), which calls reloadSearch, while back only
        // closes it.
        switch (v.getId()) {
            case R.id.btn_sure:
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }

                applyFilterToResults(false);

                break;
            case R.id.file_back:
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                break;
        }
    }

    /**
     * 构建筛选列表
     */
    private List<CommonBean> buildFilterItems(String[] filterData, String selectedValue) {
        // Turns resource entries of the form name,value,... into list beans, skipping entries with
        // fewer than three comma parts. The entry whose value equals the selected key is marked,
        // and its array index goes into selectedFilterIndex; for "Name,val,x" with key "val" a
        // bean is built from val and Name, marked selected.
        List<CommonBean> rtnList = new ArrayList<>();
        String originalValue = findFilterValue(filterData, selectedValue);
        if (filterData != null) {
            for (int i = 0; i < filterData.length; i++) {
                String[] s = filterData[i].split(",");
                if (s.length >= 3) {
                    String name = s[0];
                    String value = s[1];

                    if (Tool.instance().getString(originalValue).equals(value)) {
                        selectedFilterIndex = i;
                    }
                    rtnList.add(new CommonBean(value, name, Tool.instance().getString(originalValue).equals(value), false));
                }
            }
        }
        return rtnList;
    }

    private String findFilterValue(String[] filterData, String filterSelected) {
        // Returns the selected key itself if some entry with at least three parts has it as its
        // value, or "" when none does or filterData is null.
        if (filterData != null) {
            for (String aFilterData : filterData) {
                String[] s = aFilterData.split(",");
                if (s.length >= 3) {
                    String value = s[1];
                    if (Tool.instance().getString(filterSelected).equals(value)) {
                        return value;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 显示筛选下拉列表
     */
    private void showFilterPopup(String selectedValue) {
        // The popup, its list and its click handler are built once on first use, sized to the
        // range view's width as measured then; later calls only toggle it.
        if (filterPopup == null) {
            String[] listItems = getResources().getStringArray(R.array.report_search_field);
            final List<CommonBean> filterItems = buildFilterItems(listItems, selectedValue);
            View popupView = LayoutInflater.from(context).inflate(R.layout.pop_list, null, false);
            filterPopup = new PopupWindow(popupView, tvFilterRange.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable cd = new ColorDrawable(getResources().getColor(android.R.color.transparent));
            filterPopup.setBackgroundDrawable(cd);
            filterPopup.setOutsideTouchable(true);
            ListView listView = (ListView) popupView.findViewById(R.id.value_list);
            final ReportFilterView.ValueAdapter adapter = new ReportFilterView.ValueAdapter(context, filterItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Clears the old selection, marks the tapped entry and shows its name on the
                    // range view. Its key is stored as the tag and as filterKeyword, and the
                    // results search is re-run with it before the popup closes.
                    if (filterItems != null) {
                        if (selectedFilterIndex < filterItems.size() && selectedFilterIndex >= 0) {
                            filterItems.get(selectedFilterIndex).setSelected(false);
                        }
                        if (position < filterItems.size() && position >= 0) {
                            filterItems.get(position).setSelected(true);
                            CommonBean bean = filterItems.get(position);
                            tvFilterRange.setText(Tool.instance().getString(bean.getName()));
                            tvFilterRange.setTag(Tool.instance().getString(bean.getId()));
                            filterKeyword = Tool.instance().getString(bean.getId());
                            if (resultFragment != null) {
                                resultFragment.search(timeFilterOn, filterKeyword);
                            }
                        }
                        adapter.updateList(filterItems);
                        // The tapped position becomes the entry to clear on the next click.
                        selectedFilterIndex = position;
                    }
                    if (filterPopup != null && filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    }
                }
            });
        }
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            // The x offset puts the popup near the right end of the title bar: for a 1080 px
            // screen, a 200 px range view and 5 dp at density 3 (15 px), the offset is 1080 - 200
            // - 15 = 865 px.
            filterPopup.showAsDropDown(titleLayout, ControlsUtils.getScreenWidth(context) - tvFilterRange.getMeasuredWidth() - ControlsUtils.dpToPx(context, 5), 0);
        }
    }

    private void applyFilterToResults(boolean autoSearch) {
        // Does nothing until the results fragment exists.
        if (resultFragment == null) {
            return;
        }
        Map<String, Object> params = getFilterFragment().getQueryParams();
        String name = Tool.instance().getString(params.get("name"));
        // The drawer's filter name becomes the title, or the default all title when the name is
        // empty.
        tvFilterTitle.setText(TextUtils.isEmpty(name) ? String.format(getString(R.string.title_report_all), getString(R.string.all)) : name);
        resultFragment.contentTypes = Tool.instance().getString(params.get("type"));
        resultFragment.searchScope = Tool.instance().getString(params.get("websiteType"));
        resultFragment.dateLimit = Tool.instance().getString(params.get("dateLimit"));
        // dateName and typeName are kept for the drawer close handler.
        dateName = Tool.instance().getString(params.get("dateName"));
        typeName = Tool.instance().getString(params.get("typeName"));
        resultFragment.sortField = Tool.instance().getString(params.get("startDate"));
        resultFragment.sortOrder = Tool.instance().getString(params.get("endDate"));
        // The fragment gets the trimmed box text, the time flag and the scope key along with the
        // drawer values.
        resultFragment.keyword = searchText.getText().toString().trim();
        resultFragment.isPublished = timeFilterOn;
        resultFragment.searchText = filterKeyword;
        // autoSearch true, from showResults, calls startSearch; false, from the confirm button,
        // calls reloadSearch.
        if (autoSearch) {
            resultFragment.startSearch();
        } else {
            resultFragment.reloadSearch();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the first open event overlay over the results, in the order stock
        // list, detail, contents. It consumes the key instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Open overlays are checked only once the results fragment exists; otherwise, or when
            // none is open, Back falls through to the default handling.
            if (resultFragment != null) {
                if (eventStockListView!=null) {
                    eventStockListView.dismiss();
                    return true;
                }else if (eventDetailView!=null) {
                    eventDetailView.dismiss();
                    return true;
                }else if (eventContentsView!=null) {
                    eventContentsView.dismiss();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
