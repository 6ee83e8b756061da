/*
 * Hosts a seven-tab pager of stock news and filters it by the user's stock group. onCreate reads
 * the "TYPE" and "id" extras, builds the pager and adapter, and adds the tabs, each given the
 * group code under "key_search". It then creates the presenter, which loads groups, and the groups
 * are reloaded on every resume. onStockGroupsLoaded puts default groups first and rebuilds the
 * picker names with a trailing edit entry. It chooses selectedGroup, then passes its id to the
 * adapter and, through an "action_refresh" broadcast, to the current tab. Toolbar menu items go
 * through onClick by wrapping their id in a new View.
 */
package com.obdenix.brokermarkclientv2.selectStock.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mystock.MySelectStockNewsPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;
import com.obdenix.brokermarkclientv2.selectStock.adapter.MySelectStockFragmentAdapter;
import com.obdenix.brokermarkclientv2.selectStock.fragment.ConsensusFragment;
import com.obdenix.brokermarkclientv2.selectStock.fragment.ImportantConsensusFragment;
import com.obdenix.brokermarkclientv2.selectStock.fragment.InvestorFragment;
import com.obdenix.brokermarkclientv2.selectStock.fragment.MeetingFragment;
import com.obdenix.brokermarkclientv2.selectStock.fragment.MySelectFragment;
import com.obdenix.brokermarkclientv2.selectStock.fragment.NoticesFragment;
import com.obdenix.brokermarkclientv2.selectStock.fragment.ReportFragment;
import com.obdenix.brokermarkclientv2.widget.ForbidViewPagerScroll;
import com.obdenix.brokermarkclientv2.widget.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySelectStockActivity extends BaseActivity implements MySelectStockNewsPresenter.MySelectStockNewsView {
    private MySelectStockFragmentAdapter pagerAdapter;
    private ForbidViewPagerScroll viewPager;
    /**
     * Sorted groups from the latest load; entry i matches groupNames entry i, and groupNames has
     * one extra edit entry at the end.
     */
    private List<MySelectStockVO> groups = new ArrayList<>();
    private List<String> groupNames = new ArrayList<>();
    /**
     * Current group; reloads keep it when a group with the same id is still present.
     */
    private MySelectStockVO selectedGroup;

    private String type = "";
    //分组编码
    private int groupId = -1;
    private MySelectStockNewsPresenter presenter;


    @Override
    public void showLoading() {

    }

    @Override
    public void onToastMessage(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("TYPE") != null) {
            type = getIntent().getStringExtra("TYPE");
        }

        // -1 is the sentinel for an absent extra, so an explicit id of -1 counts as no group.
        if (getIntent().getIntExtra("id", -1) != -1) {
            groupId = getIntent().getIntExtra("id", -1);

        }

        // Order matters. initData creates viewPager and pagerAdapter, initTabs then adds
        // the tabs, and only then can setCurrentItem pick a tab. initViews comes last because it
        // creates the presenter and starts the group load.
        initData();
        initTabs();

        if (type.equals("SELECTINFO")) {
            // Index 2 is the third tab added in addTabs, the consensus tab.
            viewPager.setCurrentItem(2);
        }
        initViews();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads groups on every resume, including the first one right after onCreate.
        if (presenter != null) {
            //获取分组数据接口
            presenter.loadStockGroups();
        }
    }

    @Override
    protected void initViews() {
        presenter = new MySelectStockNewsPresenter(executor, mainThread, this, new StockRepositoryImpl());
        presenter.loadStockGroups();
    }


    private void initTabs() {
        addTabs();
    }

    private void addTabs() {
        // This local array shadows the groupNames field and must hold at least seven entries, one
        // per tab.
        String[] groupNames = getResources().getStringArray(R.array.my_select_stock);
        // Tabs are cleared first so that calling addTabs again does not duplicate them.
        pagerAdapter.clearTabs();

        pagerAdapter.addTab(groupNames[0], "select_my", MySelectFragment.class, tabArguments());
        pagerAdapter.addTab(groupNames[1], "report", ReportFragment.class, tabArguments());
        pagerAdapter.addTab(groupNames[2], "consensus", ConsensusFragment.class, tabArguments());
        pagerAdapter.addTab(groupNames[3], "import_consensus", ImportantConsensusFragment.class, tabArguments());
        pagerAdapter.addTab(groupNames[4], "notice", NoticesFragment.class, tabArguments());
        pagerAdapter.addTab(groupNames[5], "meeting", MeetingFragment.class, tabArguments());
        pagerAdapter.addTab(groupNames[6], "answer", InvestorFragment.class, tabArguments());
    }


    private Bundle tabArguments() {
        Bundle bundle = new Bundle();
        // Each tab gets its own bundle; with groupId -1 the search key is "", otherwise it is the
        // id as text.
        String groupNo = groupId == -1 ? "" : Tool.instance().getString(groupId);
        bundle.putString("key_search", groupNo);
        return bundle;
    }

    @Override
    protected void initData() {
        initToolbarTitle();

        PagerSlidingTabStrip tabAdd = (PagerSlidingTabStrip) findViewById(R.id.tabAdd);

        viewPager = (ForbidViewPagerScroll) findViewById(R.id.viewpager_select);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe reuses the current groupId and refreshes only the page just selected.
                onGroupPageChanged(position, groupId);
            }
        });
        tabAdd.setIsPagerChange(false);
        pagerAdapter = new MySelectStockFragmentAdapter(getSupportFragmentManager(), tabAdd, viewPager, R.layout.base_viewpage_fragment_tab_item1);
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept alive.
        viewPager.setOffscreenPageLimit(0);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_item1:
                Intent searchIntent = new Intent(this, SelectStockSearchActivity.class);
                searchIntent.putExtra("flag", "MySelectStockActivity");
                startActivityForResult(searchIntent, 1000);
                break;
            case R.id.action_item2:
                Intent intent = new Intent(MySelectStockActivity.this,SelectStockGroupSubscriberActivity.class);
                intent.putExtra(MySelectStockVO.class.getName(),selectedGroup);
                intent.putExtra("stock_group_list", (Serializable) groups);
                startActivity(intent);
                break;
            case R.id.toolbar_title:
            case R.id.toolbar_title_sub:
                if (groupNames == null) {
                    groupNames = new ArrayList<>();
                }
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.stock_add_group))
                        .contentColorRes(R.color.gray_chatText)
                        .items(groupNames)
                        .itemsColorRes(R.color.black)
                        .titleColorRes(R.color.black)
                        .theme(Theme.LIGHT)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                                if (groups != null) {
                                    //当点击对话框中的条目小于集合元素的大小的时候切换相应的分组数据
                                    if (position < groups.size()) {
                                        selectedGroup = groups.get(position);
                                        groupId = selectedGroup.id;
                                        setToolbarHtmlTitle(String.format(getString(R.string.overseas_stock_group_format), selectedGroup.defaultName, getString(R.string.xsj)));
                                        onGroupSelected(selectedGroup.id);
                                    } else if(position == groups.size()){
                                            //进跳转到分组管理的页面
                                            Intent intent1 = new Intent(MySelectStockActivity.this,SelectStockGroupManagerActivity.class);
                                            startActivityForResult(intent1, 1000);

                                    }
                                }
                            }
                        })
                        .positiveText(getString(R.string.cancel))
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStockGroupsLoaded(HashMap<Integer, MySelectStockVO> stockGroupMap, List<MySelectStockVO> groupList) {
        if (groupNames == null) {
            groupNames = new ArrayList<>();
        } else {
            groupNames.clear();
        }

        // sortGroups also appends to groupNames, which is why that list is cleared just above.
        groups = sortGroups(groupList);

        if (groupList.size() > 0) {
            if (selectedGroup != null) {
                String title = selectedGroup.defaultName;
                if (title == null) {
                    setToolbarHtmlTitle(String.format(getString(R.string.overseas_stock_group_format), "", getString(R.string.xsj)));
                } else {
                    setToolbarHtmlTitle(String.format(getString(R.string.overseas_stock_group_format), title, getString(R.string.xsj)));
                }

                // The id is boxed and may be null; in that case the tabs are not refreshed.
                if (selectedGroup.id != null) {
                    groupId = selectedGroup.id;
                    onGroupSelected(selectedGroup.id);
                }
            }
        } else {
            // An empty group list resets the activity to no group: generic title, groupId -1 and
            // empty search keys.
            setToolbarHtmlTitle(String.format(getString(R.string.overseas_stock_group_format), getString(R.string.selectStockv2), getString(R.string.xsj)));
            groupId = -1;
            selectedGroup = null;
            onGroupSelected(-1);
        }

        // Makes onCreateOptionsMenu run again, so action_item2 is enabled only while groups exist.
        invalidateOptionsMenu();
    }

    private boolean selectGroupById(List<MySelectStockVO> groups) {
        for (MySelectStockVO group : groups) {
            // Matches against the remembered groupId so the same group stays selected across
            // reloads.
            if (group.id == groupId) {
                selectedGroup = group;
                return true;
            }
        }
        return false;
    }

    private List<MySelectStockVO> sortGroups(List<MySelectStockVO> groups) {
        List<MySelectStockVO> finalGroups = new ArrayList<>();
        MySelectStockVO group;
        for (int i = 0; i < groups.size(); i++) {
            group = groups.get(i);
            // Default groups are inserted at index 0 in both lists. Example: [A, D(default), B]
            // gives names [D', A, B, edit], where D' is D's formatted default name.
            if (group.default_list) {
                group.defaultName = String.format(getString(R.string.stock_group_default), group.name);
                groupNames.add(0, group.defaultName);
                finalGroups.add(0, group);
            } else {
                group.defaultName = group.name;
                if (group.name == null) {
                    groupNames.add("");
                } else {
                    groupNames.add(group.name);
                }

                finalGroups.add(group);
            }
        }

        if (finalGroups.size() != 0) {
            // With no remembered id, or when that id is gone, the first sorted group becomes
            // selected.
            if (groupId == -1 || !selectGroupById(finalGroups)) {
                selectedGroup = finalGroups.get(0);
            }
        }


        // The edit entry is always last, which the dialog's position == groups.size() branch
        // relies on.
        groupNames.add(getString(R.string.edit_stock_group));

        return finalGroups;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stock_toolbar_menu, menu);

        MenuItem item = menu.findItem(R.id.action_item2);

        if (groups != null && groups.size() > 0) {
            item.setEnabled(true);
        } else {
            item.setEnabled(false);
        }

        return true;
    }


    protected void initToolbarTitle() {
        if (toolbar != null) {
            TextView titleView = (TextView) toolbar
                    .findViewById(R.id.toolbar_title);
            titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            titleView.setText(String.format(getString(R.string.overseas_stock_group_format), getString(R.string.selectStockv2), getString(R.string.xsj)));
            setIconFont(titleView);
            titleView.setOnClickListener(this);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    // A new View carrying only the item id lets menu clicks reuse the onClick
                    // switch.
                    View v = new View(context);
                    v.setId(id);
                    onClick(v);
                    return true;
                }
            });
        }
    }


    public void onGroupPageChanged(int pos, int groupId) {
        String groupCode = groupId == -1 ? "" : String.valueOf(groupId);
        Bundle bundle = new Bundle();
        bundle.putString("key_search", groupCode);
        // The group code goes to the adapter and to the broadcast.
        pagerAdapter.setArguments(bundle);
        broadcastRefresh(pos, groupCode);
    }

    public void onGroupSelected(int groupId) {
        String groupCode = groupId == -1 ? "" : String.valueOf(groupId);
        Bundle bundle = new Bundle();
        bundle.putString("key_search", groupCode);
        pagerAdapter.setArguments(bundle);
        // Unlike onGroupPageChanged, this targets whichever tab is showing now.
        broadcastRefresh(viewPager.getCurrentItem(), groupCode);
    }

    private void broadcastRefresh(int pos, String groupCode) {
        String name = pagerAdapter.getClassName(pos);
        // A global broadcast whose class_name identifies the tab at pos that the refresh is meant
        // for.
        Intent intent = new Intent("action_refresh");
        intent.putExtra("class_name", name);
        intent.putExtra("key_search", groupCode);
        sendBroadcast(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_stock_v2;
    }
}
