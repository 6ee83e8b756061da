/*
 * Manages the user's stock groups: it lists them and lets the user create, rename and delete
 * groups through a swipe menu and input dialogs. onCreate wires the list and add button in
 * initData, creates the presenter in initViews, then asks it to load. onStockGroupsLoaded rebuilds
 * the shared groups list, and every later menu action and dialog reads from it by position.
 * Deletion is refused for the default group, and the add button is hidden once five or more groups
 * exist. Create and rename share one dialog, and the createAction and renameAction values choose
 * its behaviour.
 */
package com.obdenix.brokermarkclientv2.selectStock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mystock.MySelectStockNewsPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;
import com.obdenix.brokermarkclientv2.selectStock.adapter.SelectStockGroupAdapter;
import com.obdenix.brokermarkclientv2.widget.RefreshSwipeMenuListView.SwipeMenu;
import com.obdenix.brokermarkclientv2.widget.RefreshSwipeMenuListView.SwipeMenuCreator;
import com.obdenix.brokermarkclientv2.widget.RefreshSwipeMenuListView.SwipeMenuItem;
import com.obdenix.brokermarkclientv2.widget.RefreshSwipeMenuListView.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectStockGroupManagerActivity extends BaseActivity implements MySelectStockNewsPresenter.MySelectStockNewsView {
    private SwipeMenuListView swipeListView;
    /**
     * Rows in display order; positions from the swipe menu and dialogs index into this list, so it
     * must match the list given to the adapter.
     */
    private List<MySelectStockVO> groups = new ArrayList<>();
    /**
     * Codes passed to showGroupNameDialog to choose between creating and renaming.
     */
    private int createAction = 1;
    private int renameAction = 2;
    private Button addButton;
    private MySelectStockNewsPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        // load is called only after initViews has created the presenter; calling it earlier would
        // hit a null field.
        presenter.load();
        showLoading();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_stock_managergroup_v2;
    }

    @Override
    protected void initViews() {
        presenter = new MySelectStockNewsPresenter(executor, mainThread, this, new StockRepositoryImpl());

    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.stock_group));
        swipeListView = (SwipeMenuListView) findViewById(R.id.add_list);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "rename" item
                SwipeMenuItem item1 = new SwipeMenuItem(context);
                item1.setBackground(R.color.gray_v2);
                // set item width
                item1.setWidth(150);
                // set item title
                item1.setTitle(getString(R.string.btn_rename));
                // set item title fontsize
                item1.setTitleSize(13);
                // set item title font color
                item1.setTitleColor(context.getResources().getColor(R.color.white_font1_v2));
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(R.color.red_backgroud_v2);
                // set item width
                deleteItem.setWidth(150);
                deleteItem.setTitle(getString(R.string.btn_del));
                deleteItem.setTitleSize(13);
                deleteItem.setTitleColor(context.getResources().getColor(R.color.white_font1_v2));

                // add to menu
                menu.addMenuItem(deleteItem);
                // The order of the addMenuItem calls sets the index passed to onMenuItemClick:
                // delete, added first, is index 0 and rename is index 1.
                menu.addMenuItem(item1);
            }
        };
        // set creator
        swipeListView.setMenuCreator(creator);

//设置事件监听
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Index 0 is delete; the default group is protected and only gets a toast.
                        if (groups.get(position).default_list) {
                            showToast2(getString(R.string.stock_group_default_error));
                        } else {
                            showDeleteDialog(position);
                        }
                        break;
                    case 1:

                        showGroupNameDialog(position, renameAction);
                        break;
                }
            }
        });
        addButton = (Button) findViewById(R.id.add_group);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.add_group) {
            // Position is not used when creating, so 0 is passed.
            showGroupNameDialog(0, createAction);
        }
    }

    @Override
    public void onStockGroupsLoaded(HashMap<Integer, MySelectStockVO> groupCodes, List<MySelectStockVO> list) {
        hideLoading();
        groups = buildGroupList(list);
        // Five groups is the cap: at five or more the add button is hidden, and below that it is
        // shown again.
        if (groups != null && groups.size() >= 5) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
        // The cast relies on buildGroupList returning an ArrayList.
        swipeListView.setAdapter( new SelectStockGroupAdapter(this, (ArrayList<MySelectStockVO>) groups));
    }

    /**
     * Default groups move to the front and get a formatted display name, while the others keep
     * their own name. Each default is inserted at index 0, so several defaults would end up in
     * reverse order. E.g. [A, B(default), C] becomes [B, A, C].
     */
    private List<MySelectStockVO> buildGroupList(List<MySelectStockVO> list) {
        List<MySelectStockVO> targetList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MySelectStockVO vo = list.get(i);
            if (vo.default_list) {
                vo.defaultName = String.format(getString(R.string.stock_group_default), vo.name);
                targetList.add(0, vo);
            } else {
                vo.defaultName = vo.name;
                targetList.add(vo);
            }
        }
        return targetList;
    }

    public void showDeleteDialog(final int position) {
        // The dialog text and the deleted id both come from groups at this position; the id is
        // read only when the user confirms.
        new MaterialDialog.Builder(this).title(getString(R.string.confirm_del)).content(groups.get(position).name).positiveText(getString(R.string.ok)).negativeText(getString(R.string.cancel)).theme(Theme.LIGHT).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.deleteGroup(groups.get(position).id);

            }
        }).show();
    }

    @Override
    public void onToastMessage(String message) {
    }
    public void showGroupNameDialog(final int position, final int action) {
        // inputType(1) is the plain-text input class, and the title depends on whether the action
        // is create or rename.
        new MaterialDialog.Builder(this).title((action == createAction) ? getString(R.string.stock_group_create) : getString(R.string.btn_rename)).content(getString(R.string.input_stock_group_name)).theme(Theme.LIGHT).inputType(1).input(getString(R.string.input_group_name), "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {


                // Input is checked in order: not blank after trimming, at most 10 characters
                // counted untrimmed, and not an exact match of an existing group name. Each
                // failure shows its own toast and sends nothing.
                if (input != null && !input.toString().trim().equals("")) {
                    if (input.toString().length() <= 10) {
                        for (MySelectStockVO vo : groups) {
                            if (vo.name.equals(input.toString())) {
                                showToast2(getString(R.string.create_stock_group_name_error));
                                return;
                            }
                        }
                        if (action == createAction) {
                            // The second argument is true only when there are no groups yet.
                            presenter.createGroup(input.toString(), (groups == null || groups.size() == 0));
                        } else if (action == renameAction) {
                            // Rename sends the new name together with the id of the group at the
                            // swiped position.
                            presenter.renameGroup(input.toString(), groups.get(position).id);
                        }
                    } else {
                        showToast2(getString(R.string.create_stock_group_length_error));
                    }
                } else {
                    showToast2(getString(R.string.input_group_name_error));
                }
            }
        }).negativeText(getString(R.string.cancel)).positiveText(getString(R.string.confirm)).show();
    }



}
