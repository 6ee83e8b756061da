/*
 * Lists items fetched by MySubscribeOpenPresenter in pages of 20 and lets the user subscribe or
 * unsubscribe each one. When started with onlySelectOne, it instead lets the user pick one item
 * and returns it to the caller. Search text and a category filter from a toolbar popup both reset
 * paging and reload from page 1. Paging runs in mode "1" until the server reports its last page,
 * then continues in mode "0" with its own counter and appends to the same list.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.MySubscribeOpenListResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeOpenListResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeOpenResult;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeOpenRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.MySubscribeOpenPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.FilterItemAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.MySubscribeOpenAdapter;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeOpenViewActivity extends BaseActivity implements View.OnClickListener, MySubscribeOpenPresenter.MySubscribeOpenView, MySubscribeOpenAdapter.OnOpenItemClickListener {

    @BindView(R.id.mainList_open)
    RefreshListView mainListOpen;
    @BindView(R.id.etSearch_openname)
    EditTextDelay etSearchOpenName;
    @BindView(R.id.search_icon)
    TextView searchIcon;
    @BindView(R.id.clear_keywords)
    TextView clearKeywords;
    @BindView(R.id.no_result_view)
    TextView noResultView;
    private MenuItem filterMenuItem;
    private MySubscribeOpenPresenter presenter;
    private PopupWindow filterPopup;
    private MySubscribeOpenAdapter adapter;
    /**
     * Rows of every page loaded since the last reset; cleared when a response arrives while
     * currentPage is 1.
     */
    private List<SubscribeOpenResult> openResults;
    private List<SubscribeOpenResult> displayResults;
    /**
     * Category names from a first-page response, followed by the "all" label; backs the filter
     * popup.
     */
    private ArrayList<String> filterNames;
    /**
     * Page counter for mode "1". Any value above 1 makes onOpenListLoaded append rather than
     * replace, which is why switching to mode "0" bumps it too.
     */
    private int currentPage = 1;
    /**
     * Page counter for mode "0"; it starts at 0 so the first request in that mode is page 1.
     */
    private int alternatePage = 0;
    private boolean lastPageReached;
    /**
     * Row whose subscription change is pending, set in onOpenItemClick and read in
     * onSubscribeChanged; -1 means none.
     */
    private int selectedIndex = -1;
    private String keyword = "";
    private String filterCategory = "";
    /**
     * "1" or "0"; picks which counter the next request uses and how onOpenListLoaded handles the
     * end of the list.
     */
    private String pageMode = "1";
    /**
     * From the "onlySelectOne" extra, false when absent; when true, no toolbar menu is created and
     * tapping a row returns it instead of toggling it.
     */
    private boolean onlySelectOne;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscribe_open_list_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        invalidateOptionsMenu();
    }


    @Override
    protected void initViews() {
        showLoading();
        onlySelectOne = getIntent().getBooleanExtra("onlySelectOne", false);
        openResults = new ArrayList<>();
        filterNames = new ArrayList<>();
        displayResults = new ArrayList<>();
        presenter = new MySubscribeOpenPresenter(executor, mainThread, this, new MySubscribeOpenRepositoryImpl());
        // First load: mode "1", no category, page 1, the empty keyword, 20 rows per page.
        presenter.loadOpenList(pageMode, filterCategory, currentPage, "", false, keyword, 20);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In pick-one mode no menu is inflated, so filterMenuItem stays null; the null checks in
        // onOpenListLoaded depend on this.
        if (onlySelectOne) return true;
        getMenuInflater().inflate(R.menu.openids_list_toolbar_menu, menu);
        filterMenuItem = menu.findItem(R.id.action_item1);
        filterMenuItem.setVisible(false);
        return true;
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.research_view));
        TypefaceHelper.getInstance().setTypeface(searchIcon, "iconfont.ttf");
        searchIcon.setText(getResources().getString(R.string.search01));
        setIconFontText(clearKeywords, getResources().getString(R.string.cuo));
        initListeners();
    }


    private void initListeners() {
        mainListOpen.addFooterView();
        clearKeywords.setOnClickListener(this);
        // Picks the mode from lastPageReached and advances that mode's counter before requesting.
        // If the first page was already the last, currentPage is bumped from 1 to 2 so the
        // response is appended instead of clearing the list.
        mainListOpen.setOnLoadListener(new RefreshListView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (presenter != null) {
                    pageMode = lastPageReached ? "0" : "1";
                    int page = 0;
                    if ("1".equals(pageMode)) {
                        page = ++currentPage;
                    } else if ("0".equals(pageMode)) {
                        if (currentPage == 1) {
                            currentPage += 1;
                        }
                        page = ++alternatePage;
                    }
                    presenter.loadOpenList(pageMode, filterCategory, page, "", false, keyword, 20);
                }
            }
        });
        etSearchOpenName.setOnTextChangerListener(new EditTextDelay.onTextChangerListener() {
            @Override
            public void onTextChanger(String s) {
                if (presenter != null) {
                    keyword = s;
                    // A new keyword restarts at mode "1" page 1, so the response replaces the list
                    // and the filter names.
                    currentPage = 1;
                    alternatePage = 0;
                    showLoading();
                    pageMode = "1";
                    presenter.loadOpenList(pageMode, filterCategory, currentPage, "", false, keyword, 20);
                    if (keyword.length() > 0) {
                        clearKeywords.setVisibility(View.VISIBLE);
                    } else {
                        clearKeywords.setVisibility(View.GONE);
                    }
                }
            }
        });
        mainListOpen.setOnTouchListener(new ListTouchListener(context, contentView, R.id.mainList_open));
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuItems;
    }

    @Override
    public void onSubscribeChanged(HttpResult httpResult) {
        hideLoading();
        // Only a positive ret counts as success; anything else leaves the row unchanged.
        if (httpResult != null && httpResult.ret != null && httpResult.ret > 0) {
            if (openResults != null && selectedIndex >= 0 && selectedIndex < openResults.size()) {
                // Flips the flag locally instead of reloading: 1 becomes 0, and any other value
                // becomes 1.
                if (openResults.get(selectedIndex).itSub == 1) {
                    openResults.get(selectedIndex).itSub = 0;
                } else {
                    openResults.get(selectedIndex).itSub = 1;
                }
                adapter.setData(openResults);
            }
        }
    }

    @Override
    public void onMyOpenListLoaded(MySubscribeOpenListResult mySubscribeOpenListResult) {
    }

    @Override
    public void onOpenListLoaded(SubscribeOpenListResult openListResult) {
        if (isFinishing()) return;
        if (openListResult == null) return;
        hideLoading();
        if (mainListOpen == null) return;
        mainListOpen.onLoadComplete();

        // A first-page response replaces the list and the filter names; later pages append.
        if (currentPage == 1) {
            if (openResults == null) {
                openResults = new ArrayList<>();
            } else {
                openResults.clear();
            }

            if (filterNames == null) {
                filterNames = new ArrayList<>();
            } else {
                filterNames.clear();
            }
        }

        if (openListResult.getPagedresult() != null) {
            boolean isLastPage = openListResult.getPagedresult().isLastPage();
            // In mode "1", loading stays enabled even on the last page so a further scroll can
            // start mode "0". Only in mode "0" does the last page disable loading and show the end
            // footer.
            if ("1".equals(pageMode)) {
                lastPageReached = isLastPage;
                mainListOpen.setLoadEnable(true);
                mainListOpen.setLoadFull(false);
            } else {
                mainListOpen.setLoadEnable(!isLastPage);
                mainListOpen.setLoadFull(isLastPage);
                if (isLastPage) {
                    mainListOpen.setFooterView();
                }
            }
        }

        if (filterNames == null) {
            filterNames = new ArrayList<>();
        }

        // Refilled only when empty, which happens after a first-page response. The "all" label
        // goes last, and the menu item is shown only when names exist.
        if (filterNames.size() == 0) {
            List<String> fNames = openListResult.getRemark(true);
            if (fNames != null && fNames.size() != 0) {
                filterNames.addAll(fNames);
                filterNames.add(getString(R.string.research_all));
                if (filterMenuItem != null) {
                    filterMenuItem.setVisible(true);
                }
            } else {
                if (filterMenuItem != null) {
                    filterMenuItem.setVisible(false);
                }
            }
        }

        if (openListResult.getOpenSubs() != null) {
            openResults.addAll(openListResult.getOpenSubs());

            // Once the first mode runs out, continue loading in the alternate mode
            if ("1".equals(pageMode) && lastPageReached && openListResult.getOpenSubs().size() < 20) {
                pageMode = "0";
                currentPage += 1;
                alternatePage += 1;
                presenter.loadOpenList(pageMode, filterCategory, alternatePage, "", false, keyword, 20);
            }
        }
        if (openResults == null || openResults.size() == 0) {
            noResultView.setVisibility(View.VISIBLE);
        } else {
            noResultView.setVisibility(View.GONE);
        }

        if (displayResults == null || displayResults.size() == 0) {
            displayResults = openResults;
        }
        showResults(openResults);
        // Passes the result's dTime and the nanoseconds elapsed since its handlePreTime.
        Tool.showRequestTimeDialog(context, openListResult.dTime, System.nanoTime() - openListResult.handlePreTime);
    }

    /**
     * Creates the adapter on the first response and reuses it afterwards; on page 1 the list
     * scrolls back to the top.
     */
    private void showResults(List<SubscribeOpenResult> results) {
        if (adapter == null) {
            adapter = new MySubscribeOpenAdapter(this, results, this, onlySelectOne);
            mainListOpen.setAdapter(adapter);
        } else {
            adapter.setData(results);
        }
        if (currentPage == 1) {
            mainListOpen.setSelection(0);
        }
    }

    @Override
    public void onOpenItemClick(SubscribeOpenResult openResult, boolean isSubscribed, int position) {
        if (onlySelectOne) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("openId", "" + openResult.id);
            bundle.putString("openName", openResult.name);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (presenter != null) {
                selectedIndex = position;
                showLoading();
                presenter.changeSubscribe(openResult.id + "", "2", isSubscribed + "");
            }
        }
    }

    @Override
    public void onSearchName(String name) {
        if (presenter != null) {
            etSearchOpenName.setText(name);
            etSearchOpenName.setSelection(name.length());
        }
    }

    /**
     * A category, or "" for all, restarts paging at mode "1" page 1 and relabels the filter menu
     * item with the choice.
     */
    private void applyFilter(String f) {
        showLoading();
        filterCategory = f;
        if (TextUtils.isEmpty(f)) {
            filterMenuItem.setTitle(getString(R.string.research_all));
        } else {
            filterMenuItem.setTitle(f);
        }
        pageMode = "1";
        currentPage = 1;
        alternatePage = 0;
        presenter.loadOpenList(pageMode, f, currentPage, "", false, keyword, 20);
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_item1) {
            showFilterPopup();
        } else if (id == R.id.clear_keywords) {
            //清除关键字内容
            etSearchOpenName.setText("");
        }
    }

    private void showFilterPopup() {
        // Built once and then reused: focusable, with a transparent background and a width from
        // the dp120 dimension, and dropped down from the toolbar offset by the toolbar's width.
        if (filterPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.show_subscribe_open_choice_view, null, false);
            ListView mFilterList = view.findViewById(R.id.filter_list);
            FilterItemAdapter filterItemAdapter = new FilterItemAdapter(context, filterNames);
            mFilterList.setAdapter(filterItemAdapter);
            filterPopup = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.dp120), ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setFocusable(true);
            filterPopup.update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            filterPopup.setBackgroundDrawable(dw);
            setFilterItemListener(mFilterList);
            filterPopup.showAsDropDown(toolbar, toolbar.getWidth(), 0);
        } else {
            filterPopup.showAsDropDown(toolbar, toolbar.getWidth(), 0);
        }
    }

    private void setFilterItemListener(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filterNames != null) {
                    if (position >= 0 && position < filterNames.size()) {
                        String f = filterNames.get(position);
                        // The "all" label maps to an empty category instead of being sent as a
                        // filter name.
                        if (getString(R.string.research_all).equals(f)) {
                            applyFilter("");
                        } else {
                            applyFilter(f);
                        }

                    }
                }
            }
        });
    }
}
