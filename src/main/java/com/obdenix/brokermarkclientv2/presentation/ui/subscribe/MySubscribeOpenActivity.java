/*
 * Shows a paged, searchable list of subscription items; the user either toggles each item on the
 * server or, in select mode, picks one to return to the caller. Every load calls
 * presenter.loadOpenSubscribes with the current filterName, page, keyword and a page size of 20.
 * onMyOpenListLoaded handles every result: it updates the load-more footer, rebuilds the remark
 * filters for the toolbar menu, and then replaces or extends subscribes and hands it to the
 * adapter. Typing, picking a filter and reaching the end of the list change page, keyword or
 * filterName before reloading.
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
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeOpenActivity extends BaseActivity implements
                View.OnClickListener, MySubscribeOpenPresenter.MySubscribeOpenView, MySubscribeOpenAdapter.OnOpenItemClickListener {

            @BindView(R.id.mainList_open) RefreshListView mainListOpen;
            @BindView(R.id.etSearch_openname) EditTextDelay etSearchOpenname;
            @BindView(R.id.search_icon) TextView searchIcon;
            @BindView(R.id.clear_keywords) TextView clearKeywords;
            @BindView(R.id.no_result_view) TextView noResultView;

            /**
             * One-based page of the last request. Page 1 makes the next result replace the list
             * instead of extending it.
             */
            private int page = 1;
            /**
             * Row waiting for a toggle result; -1 means none yet.
             */
            private int selectedIndex=-1;
            /**
             * keyword and filterName are kept across reloads, so a new search keeps the current
             * filter and a new filter keeps the search text.
             */
            private String keyword="";
            private String filterName="";
            private MySubscribeOpenAdapter adapter;
            private MySubscribeOpenPresenter presenter;
            private List<SubscribeOpenResult> subscribes, originSubscribes;
            /**
             * Set from the "onlySelectOne" extra. When true, rows are picked and returned instead
             * of toggled, and the filter menu is not shown.
             */
            private boolean selectMode;
            private boolean hasFilters = false;
            /**
             * Set from the "needFilter" extra, true by default; false also keeps the filter menu
             * from being inflated.
             */
            private boolean needFilter;
            private String menuTitle = "";
            /**
             * Remark names from the last load that had any, plus a trailing "all" entry.
             */
            private ArrayList<String> remarkFilters;
            private PopupWindow filterPopup;


            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // initViews runs before initData, so the presenter exists and the first load has
                // started before the listeners are attached.
                initViews();
                initData();
                invalidateOptionsMenu();
            }

            @Override
            protected int getLayoutResId() {
                return R.layout.activity_subscribe_open_list_view;
            }

            @Override
            protected void initViews() {
                showLoading();
                selectMode = getIntent().getBooleanExtra("onlySelectOne",false);
                needFilter = getIntent().getBooleanExtra("needFilter",true);
                subscribes = new ArrayList<>();
                originSubscribes = new ArrayList<>();
                remarkFilters = new ArrayList<>();
                presenter = new MySubscribeOpenPresenter(executor,mainThread,this,new MySubscribeOpenRepositoryImpl());
                // The first request asks for page 1 with an empty filter and an empty keyword.
                presenter.loadOpenSubscribes(filterName,page,keyword,20);
            }

            @Override
            protected String[] getToolbarMenuItems() {
                return menuItems;
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                // The filter item stays hidden until a load reports remarks. Its title shows the
                // active filter or the "all" label. Both branches return true.
                if(!selectMode && needFilter){
                    getMenuInflater().inflate(R.menu.openids_list_toolbar_menu, menu);
                    MenuItem item = menu.findItem(R.id.action_item1);
                    item.setTitle(menuTitle);
                    item.setVisible(hasFilters);
                    return true;
                }
                return true;
            }

    @Override
            protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.subscribe_number));
        TypefaceHelper.getInstance().setTypeface(searchIcon, "iconfont.ttf");
        searchIcon.setText(getResources().getString(R.string.search01));
        setIconFontText(clearKeywords,getResources().getString(R.string.cuo));
        initListeners();
            }

            private void initListeners() {
                mainListOpen.addFooterView();
                clearKeywords.setOnClickListener(this);
                mainListOpen.setOnLoadListener(new RefreshListView.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        if (presenter != null) {
                            // The page is increased before the request. onMyOpenListLoaded appends
                            // for any page other than 1.
                            page++;
                            presenter.loadOpenSubscribes(filterName,page,keyword,20);
                        }
                    }
                });

                // Each delivered text starts a new search from page 1 with the current filter. The
                // clear button shows only while the text is not empty.
                etSearchOpenname.setOnTextChangerListener(new EditTextDelay.onTextChangerListener() {
                    @Override
                    public void onTextChanger(String text) {
                        if (presenter != null) {
                            keyword = text;
                            page = 1;
                            showLoading();
                            presenter.loadOpenSubscribes(filterName,page,keyword,20);
                            if (keyword.length() > 0){
                                clearKeywords.setVisibility(View.VISIBLE);
                            }else {
                                clearKeywords.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onSubscribeChanged(HttpResult result) {
                hideLoading();
                if (null != result) {
                    if (null != result.ret && result.ret > 0) {
                        // On success the selected row's itSub flips: 1 becomes 0 and any other
                        // value becomes 1, and then the adapter gets the list again. A null or
                        // failed result leaves the row unchanged.
                        if(selectedIndex!=-1) {
                            if (subscribes.get(selectedIndex).itSub == 1) {
                                subscribes.get(selectedIndex).itSub = 0;
                            } else {
                                subscribes.get(selectedIndex).itSub = 1;
                            }
                            adapter.setData(subscribes);
                        }
                    }
                }
            }

            @Override
            public void onMyOpenListLoaded(MySubscribeOpenListResult openListResult) {
                // The loader and the load-more spinner end before the null check, so a null
                // response still clears them.
                hideLoading();
                mainListOpen.onLoadComplete();
                if (openListResult != null) {
                    if (openListResult.pr != null) {
                        // lastPage true turns off load-more and switches the footer to its full
                        // state. false turns load-more back on, which a new page-1 search needs
                        // after the last page was reached.
                        boolean isLimit = openListResult.pr.lastPage;
                        if (isLimit) {
                            mainListOpen.setLoadEnable(false);
                            mainListOpen.setLoadFull(true);
                            mainListOpen.setFooterView();
                        }else{
                            mainListOpen.setLoadEnable(true);
                            mainListOpen.setLoadFull(false);
                        }
                    }
                    List<String> filters = openListResult.getRemarks(false);
                    // When remarks arrive, the list is rebuilt in place with the "all" label added
                    // last, and menuTitle shows the active filter or that label. With no remarks,
                    // hasFilters turns false but the old entries stay.
                    if(filters!=null && filters.size()!=0){
                        remarkFilters.clear();
                        remarkFilters.addAll(filters);
                        remarkFilters.add(getString(R.string.research_all));
                        hasFilters = true;
                        menuTitle = TextUtils.isEmpty(filterName) ? getString(R.string.research_all) : filterName;
                    }else{
                        hasFilters = false;
                    }
                    invalidateOptionsMenu();

                    // Page 1 replaces the rows and later pages append; for example, 20 rows from
                    // page 1 plus 20 from page 2 give 40.
                    if (page == 1) {
                        subscribes.clear();
                    }
                    if (openListResult.openSubs != null) {
                        subscribes.addAll(openListResult.openSubs);
                    }
                }

                if (subscribes != null && subscribes.size() != 0) {
                    noResultView.setVisibility(View.GONE);
                }else{
                    noResultView.setVisibility(View.VISIBLE);
                }

                if (originSubscribes == null || originSubscribes.size() == 0) {
                    originSubscribes = subscribes;
                }

                showList(subscribes);
            }

            @Override
            public void onOpenListLoaded(SubscribeOpenListResult openListResult) {

            }

            private void showList(List<SubscribeOpenResult> subscribes){
                // The adapter is created on the first data and is only given the list afterwards.
                // Page 1 results also scroll back to the top.
                if (adapter == null) {
                    adapter = new MySubscribeOpenAdapter(MySubscribeOpenActivity.this, subscribes, this, selectMode);
                    mainListOpen.setAdapter(adapter);
                }else {
                    adapter.setData(subscribes);
                }

                if (page == 1){
                    mainListOpen.setSelection(0);
                }
            }


    @Override
            public void onOpenItemClick(SubscribeOpenResult subscribeOpenResult, boolean isCheck,int position) {
                // In select mode the row's id (as a string) and name are returned with RESULT_OK
                // and the screen closes. Otherwise the subscription is toggled on the server, and
                // selectedIndex lets onSubscribeChanged update that row.
                if(selectMode){
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("openId", ""+subscribeOpenResult.id);
                    mBundle.putString("openName", subscribeOpenResult.name);
                    intent.putExtras(mBundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    if(presenter != null) {
                        resultOk = true;
                        selectedIndex=position;
                        showLoading();
                        presenter.changeSubscribe("" + subscribeOpenResult.id, "2", "" +isCheck);
                    }
                }
            }

            @Override
            public void onSearchName(String keyword) {
                if(presenter != null){
                    // Puts the given text into the search box, with the cursor at its end.
                    etSearchOpenname.setText(keyword);
                    etSearchOpenname.setSelection(keyword.length());
                }
            }

    /**
     * Resets to page 1 and reloads with the chosen filter and the current search text. An empty
     * name means no filter and sets the menu title to the "all" label. The popup closes after the
     * request is sent.
     */
    private void applyFilter(String name){
        showLoading();
        page = 1;
        filterName = name;
        if(TextUtils.isEmpty(name)){
            menuTitle = getString(R.string.research_all);
        }else{
            menuTitle = name;
        }
        invalidateOptionsMenu();
        presenter.loadOpenSubscribes(filterName,page,keyword,20);
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i==R.id.clear_keywords){
            etSearchOpenname.setText("");
        }else if (i == R.id.action_item1){
           // The action_item1 click opens the filter popup only outside select mode.
           if(!selectMode){
               showFilterPopup();
           }
        }
    }

    private void showFilterPopup() {
        // Built once. The adapter receives the remarkFilters list object, which onMyOpenListLoaded
        // clears and refills in place rather than replacing.
        if (filterPopup == null) {
            View contentView = LayoutInflater.from(MySubscribeOpenActivity.this).inflate(R.layout.show_subscribe_open_choice_view, null, false);
            ListView filterList = (ListView)contentView.findViewById(R.id.filter_list);
            filterList.setAdapter(new FilterItemAdapter(context,remarkFilters));
            // The width is fixed at dp120 and the height wraps the entries; the background is
            // transparent.
            filterPopup = new PopupWindow(contentView,getResources().getDimensionPixelSize(R.dimen.dp120), ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setFocusable(true);
            filterPopup.update();
            ColorDrawable dw = new ColorDrawable(0);
            filterPopup.setBackgroundDrawable(dw);
            setFilterItemListener(filterList);
            // Drops down from the toolbar, offset sideways by the toolbar's width.
            filterPopup.showAsDropDown(toolbar,toolbar.getWidth(),0);
        } else {
            filterPopup.showAsDropDown(toolbar, toolbar.getWidth(), 0);
        }
    }

    private void setFilterItemListener(ListView filterList) {
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is matched by its text: the "all" label clears the filter and
                // any other remark becomes filterName. A remark whose text equals the "all" label
                // would also clear the filter.
                String item = remarkFilters.get(position);
                if(item.equals(getString(R.string.research_all))){
                    applyFilter("");
                }else{
                    applyFilter(item);
                }
            }
        });
    }
}
