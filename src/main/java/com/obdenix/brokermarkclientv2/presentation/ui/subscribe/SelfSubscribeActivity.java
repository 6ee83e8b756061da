/*
 * Shows the user's subscriptions in an expandable list grouped by category (stock, hot, analyst,
 * sector, keyword, report, open), and lets the user open, select and delete entries. A presenter
 * loads the data and calls back onDataLoaded, which rebuilds the per-category lists, adds "add"
 * placeholder rows, stores each list in groupData under its category key and pushes the map to the
 * adapter. The adapter reports taps through onItemClick and onItemDelete with a category string
 * and a position; onItemDelete toggles a selection that is kept both on the item and in
 * selectedItems. Deleting shows a confirm dialog whose onDelete callback joins the selected ids
 * into strings for the presenter. Only one group stays open at a time, tracked by openPosition,
 * and a floating header mirrors the open group at the top of the list.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeAllResult;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeType;
import com.obdenix.brokermarkclient.data.respository.impl.SelfSubscribeRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.SelfSubscribePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener.OnDeleteListener;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener.OnItemClickListener;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.SelfSubscribeAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view.SelfSubscribeDeleteDialog;
import com.obdenix.brokermarkclientv2.utils.StringUtils;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.SmoothListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>自定义订阅<p/>
 */
public class SelfSubscribeActivity extends BaseActivity implements SelfSubscribePresenter.Callback,OnDeleteListener,OnItemClickListener {

    /**
     * Single-slot toolbar label array returned by getToolbarMenuItems; slot 0 is swapped between
     * the edit and cancel labels. It is static, so every instance of this activity shares it.
     */
    private static final String[] actionLabels = new String[1];
    /**
     * Floating header shown by onScroll while the group at the top of the list is open; clicking
     * it acts like tapping that group.
     */
    @BindView(R.id.header_view)
    View headerView;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type)
    ImageView ivType;
    /**
     * Holds the delete action; setEditMode makes it visible only in edit mode.
     */
    @BindView(R.id.delete_container)
    View deleteContainer;
    @BindView(R.id.expandableList)
    ExpandableListView expandableListView;
    @BindView(R.id.parent)
    ViewGroup parent;

    private SelfSubscribeAdapter adapter;
    private SelfSubscribePresenter presenter;
    /**
     * Flipped by the toolbar action in onClick.
     */
    private boolean editMode = false;
    /**
     * Selected items keyed by category label. A key is removed as soon as its list empties, so
     * size() == 0 means nothing is selected. Group clicks and deletion both check this.
     */
    private Map<String, List<SelfSubscribeType>> selectedItems = new HashMap<>();
    /**
     * The per-category lists are the same instances stored in groupData, so selection and open
     * flags set on their items show up in the adapter.
     */
    private List<SelfSubscribeAllResult.AnalystDetail> analystSubs;
    private List<SelfSubscribeAllResult.SectorSubsBean> sectorSubs;
    private List<SelfSubscribeAllResult.KeywordSubsBean.KeywordSubWordsBean> keywordSubs;
    private List<SelfSubscribeAllResult.AdvSubsBean> reportSubs;
    private List<SelfSubscribeAllResult.HotSubsBean> hotSubs;
    private List<SelfSubscribeAllResult.StockDetail> stockSubs;
    /**
     * Category key to rows map that the adapter was built with and that is re-sent to it after
     * every change.
     */
    private Map<String, List<? extends SelfSubscribeType>> groupData = new HashMap<>();
    /**
     * Category of the last tapped or selected item. Selection keys, the delete text and the delete
     * request all read it, and onDeleteDone resets it to "".
     */
    private String currentType;
    private SelfSubscribeDeleteDialog deleteDialog;
    /**
     * Index of the group last toggled, or -1 before any toggle; toggleGroup uses it to collapse
     * the previous group.
     */
    private int openPosition = -1;

    /**
     * Converts the first visible flat row into a packed position and takes its group index, so a
     * tap on the sticky header toggles the group it is showing, or asks first if selections exist.
     */
    @OnClick(R.id.header_view)
    public void headerViewClick() {

        long ref = expandableListView.getExpandableListPosition(expandableListView.getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(ref);
        onGroupItemClick(groupPosition);
    }

    /**
     * 删除订阅
     */
    @OnClick(R.id.tv_delete)
    public void deleteSubscribe() {
        // With nothing selected, a toast is shown and no dialog opens.
        if(selectedItems == null || selectedItems.size() == 0){
            showToast2(getString(R.string.self_subscribe_delete_dialog_error));
            return;
        }

        showDeleteDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.self_subscribe_activity;
    }

    /**
     * initData runs before initViews so the adapter and list listeners exist before loading starts
     * and results arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    /**
     * Returns the shared array itself, so label changes made in setEditMode appear once the menu
     * is invalidated.
     */
    @Override
    protected String[] getToolbarMenuItems() {
        return actionLabels;
    }

    /**
     * Starts a load of every category ("all"); results arrive in onDataLoaded, which fills the
     * lists.
     */
    @Override
    protected void initViews() {
        showLoading();
        ensurePresenter();
        presenter.loadSubscribes("all");
    }

    /**
     * Lazy creation. Every presenter use calls this first because onDestroy sets the field to
     * null.
     */
    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new SelfSubscribePresenter(executor, mainThread, this, new SelfSubscribeRepositoryImpl());
        }
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.self_subscribe_title));
        actionLabels[0] = "编辑";
        initListView();
    }

    private void initListView() {
        ensurePresenter();
        // The adapter receives the groupData map itself, which is still empty here and filled
        // later by onDataLoaded.
        adapter = new SelfSubscribeAdapter(this,presenter.getGroupTypes(this),groupData,this);
        expandableListView.setAdapter(adapter);
        // A min height of 0 from the adapter leaves the parent's own minimum untouched.
        if (adapter.getMinHeight() != 0) {
            parent.setMinimumHeight(adapter.getMinHeight());
        }

        // Returning true consumes the click, so the list's built-in expand/collapse does not run;
        // toggleGroup expands and collapses by hand instead.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return onGroupItemClick(groupPosition);
            }
        });
        expandableListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter == null) {
                    return;
                }
                // firstVisibleItem is a flat position; unpacking it gives the group that owns the
                // top row, whether that row is a header or a child.
                int groupPosition = ExpandableListView.getPackedPositionGroup(expandableListView.getExpandableListPosition(firstVisibleItem));
                SelfSubscribeType type = adapter.getGroupList().get(groupPosition);
                // The header only appears while that group's model is flagged open, a flag that
                // toggleGroup keeps in step with the expand state.
                if (type.isOpen()) {
                    ivArrow.setSelected(true);
                    tvType.setText(Tool.instance().getString(type.getTypeName()));
                    ivType.setImageResource(type.getResId());
                    headerView.setVisibility(View.VISIBLE);
                } else {
                    headerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSmoothScrolling(View view) {

            }
        });
    }

    /**
     * When selections exist, a group tap first asks for confirmation, because confirming also
     * clears the selection. It always returns true to consume the click.
     */
    private boolean onGroupItemClick(int groupPosition) {
        if (selectedItems == null || selectedItems.size() == 0) {
            toggleGroup(groupPosition);
        } else {
            showCloseDialog(groupPosition);
        }
        return true;
    }

    /**
     * Keeps at most one group open. Example: openPosition is 1 and the user taps group 3, so group
     * 1 is flagged closed and collapsed, group 3 flips to open and is expanded, and openPosition
     * becomes 3. Tapping 3 again skips the first step and flips 3 closed. openPosition is updated
     * even when groupPosition is out of range.
     */
    private void toggleGroup(int groupPosition) {
        if (adapter != null) {
            List<SelfSubscribeType> leftList = adapter.getGroupList();
            if (leftList == null) {
                return;
            }
            // Range checks guard against a stale openPosition after the group list changes.
            if (openPosition >= 0 && openPosition < leftList.size() && openPosition != groupPosition) {
                leftList.get(openPosition).setOpen(false);
                if (expandableListView != null) {
                    expandableListView.collapseGroup(openPosition);
                }
            }
            if (groupPosition >= 0 && groupPosition < leftList.size()) {
                SelfSubscribeType type = leftList.get(groupPosition);
                // The model's open flag is flipped first, and the expand call follows it so
                // onScroll reads a matching state.
                type.setOpen(!type.isOpen());
                if (expandableListView != null) {
                    if (type.isOpen()) {
                        expandableListView.expandGroup(groupPosition);
                    } else {
                        expandableListView.collapseGroup(groupPosition);
                    }
                }
            }
            openPosition = groupPosition;
        }
    }

    /**
     * Does nothing while the activity is finishing. OK runs onDeleteDone(position), which toggles
     * the group and clears the selection; Cancel leaves both as they are.
     */
    private void showCloseDialog(final int position) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.privacy_dialog_title));
        builder.setMessage(getString(R.string.self_subscribe_close_dialog_error));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDeleteDone(position);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();
    }

    /**
     * currentType is recorded before dispatching, and position indexes the matching category list,
     * placeholder rows included. "open" ignores position and opens its list screen.
     */
    @Override
    public void onItemClick(String type, int position) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        this.currentType = type;
        switch (type) {
            case "report":
                openReportDetail(position);
                break;
            case "keyword"://关键词
                openKeywordDetail(position);
                break;
            case "sector"://行业版块
                openSectorDetail(position);
                break;
            case "analyst"://分析师
                openAnalystDetail(position);
                break;
            case "hot"://每日热点
                openHotDetail(position);
                break;
            case "stock"://个股
                openStockDetail(position);
                break;
            case "open":
                Intent intent = new Intent(this, MySubscribeOpenNewsListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * currentType must be set before updateGroup, because selectItem keys selectedItems by it.
     */
    @Override
    public void onItemDelete(String type, int position) {
        if (TextUtils.isEmpty(type) || position < 0) {
            return;
        }
        this.currentType = type;
        updateGroup(type, position, false);
    }

    /**
     * A groupPosition of -1 means no group should be toggled, as when leaving edit mode.
     * Afterwards the selection flags of the currentType list are cleared, selectedItems is emptied
     * and currentType is reset.
     */
    private void onDeleteDone(int groupPosition) {
        if (groupPosition != -1) {
            toggleGroup(groupPosition);
        }
        if (TextUtils.isEmpty(currentType)) {
            return;
        }
        updateGroup(currentType, -1, true);
        currentType = "";
    }

    /**
     * Reassigns the category field and puts it back into groupData, then pushes the whole map so
     * the adapter redraws. all=true clears selection, and otherwise the item at position is
     * toggled.
     */
    private void updateGroup(String type, int position, boolean all) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "report":
                reportSubs = selectItem(reportSubs, position, all);
                groupData.put(type, reportSubs);
                break;
            case "keyword":
                keywordSubs = selectItem(keywordSubs, position, all);
                groupData.put(type, keywordSubs);
                break;
            case "sector":
                sectorSubs = selectItem(sectorSubs, position, all);
                groupData.put(type, sectorSubs);
                break;
            case "analyst":
                analystSubs = selectItem(analystSubs, position, all);
                groupData.put(type, analystSubs);
                break;
            case "hot":
                hotSubs = selectItem(hotSubs, position, all);
                groupData.put(type, hotSubs);
                break;
            case "stock":
                stockSubs = selectItem(stockSubs, position, all);
                groupData.put(type, stockSubs);
                break;
            default:
                break;
        }
        if (adapter != null) {
            adapter.setData(groupData);
        }
    }

    /**
     * Example with all=false: the first tap on keyword item 2 flips isSelected to true and,
     * finding no key, stores a new list [item]. A second tap flips it to false and removes the
     * item from that list; the list is now empty, so the key is dropped and selectedItems is empty
     * again. all=true clears all of selectedItems but only this list's flags.
     */
    private <T extends SelfSubscribeType> List<T> selectItem(List<T> list, int position, boolean all) {
        if (list == null || list.size() == 0) {
            return list;
        }
        boolean select;
        if (all) {
            if(selectedItems!=null){
                selectedItems.clear();
            }
            for (T type : list) {
                type.setSelected(false);
            }
            return list;
        }
        // Selection requires a category and a position inside the list; otherwise the list comes
        // back unchanged.
        if (TextUtils.isEmpty(currentType) || position < 0 || position >= list.size()) {
            return list;
        }
        if (selectedItems == null) {
            selectedItems = new HashMap<>();
        }
        SelfSubscribeType type = list.get(position);
        if (type == null) {
            return list;
        }
        select = !type.isSelected();
        type.setSelected(select);
        // The key is currentType run through Tool.instance().getString. An empty key skips the
        // lookup and takes the else branch, which stores a fresh list under it.
        String item = Tool.instance().getString(this.currentType);
        if (!TextUtils.isEmpty(item) && selectedItems.containsKey(item)) {
            List<SelfSubscribeType> typeList = selectedItems.get(item);
            if (typeList.contains(type)) {
                typeList.remove(type);
            } else {
                typeList.add(type);
            }
            if (typeList.size() == 0) {
                selectedItems.remove(item);
            }
        } else {
            List<SelfSubscribeType> typeList = new ArrayList<>();
            typeList.add(type);
            selectedItems.put(item, typeList);
        }
        return list;
    }

    /**
     * Out-of-range positions are ignored. The stock screen receives the code and name as extras.
     */
    private void openStockDetail(int position) {
        if (stockSubs == null || stockSubs.size() == 0 || position < 0 || position >= stockSubs.size()) {
            return;
        } else {
            SelfSubscribeAllResult.StockDetail detail = stockSubs.get(position);
            Intent intent = new Intent(this, SelfSubscribeStockActivity.class);
            intent.putExtra("stkcode", Tool.instance().getString(detail.getStkcode()));
            intent.putExtra("stkname", Tool.instance().getString(detail.getStkname()));
            startActivity(intent);
        }
    }

    /**
     * An entry already subscribed (isHotAdded) opens its detail screen by id; otherwise the tap
     * asks the presenter to subscribe by keytype instead of navigating.
     */
    private void openHotDetail(int position) {
        if (hotSubs == null || hotSubs.size() == 0 || position < 0 || position >= hotSubs.size()) {
            return;
        } else {
            SelfSubscribeAllResult.HotSubsBean detail = hotSubs.get(position);
            if (detail.isHotAdded()) {
                Intent intent = new Intent(this, EverDayHotMySubscribeActivity.class);
                intent.putExtra("id", Tool.instance().getString(detail.getId()));
                startActivity(intent);
            } else {
                ensurePresenter();
                presenter.subscribeHot(Tool.instance().getString(detail.getKeytype()));
            }
        }
    }

    /**
     * The add placeholder that onDataLoaded puts at index 0 opens the analyst settings with
     * request code 1100, and onActivityResult reloads analysts when it returns. Other rows open
     * the shared list screen filtered by analyst id.
     */
    private void openAnalystDetail(int position) {
        if (analystSubs == null || analystSubs.size() == 0 || position < 0 || position >= analystSubs.size()) {
            return;
        } else {
            SelfSubscribeAllResult.AnalystDetail detail = analystSubs.get(position);
            if (detail.isAdd()) {
                Intent intent = new Intent(this, AnalystSubscribeSetActivity.class);
                startActivityForResult(intent, 1100);
            } else {
                Intent intent = new Intent(this, PlateListActivity.class);
                intent.putExtra("analyst_id", Tool.instance().getString(detail.getId()));
                intent.putExtra("title", Tool.instance().getString(detail.getTypeName()));
                intent.putExtra("type", "analyst");
                startActivity(intent);
            }
        }
    }

    /**
     * The add row opens sector settings with request code 1001. Other rows need a search detail
     * for the column and industry ids, and a row without one is ignored.
     */
    private void openSectorDetail(int position) {
        if (sectorSubs == null || sectorSubs.size() == 0 || position < 0 || position >= sectorSubs.size()) {
            return;
        } else {
            SelfSubscribeAllResult.SectorSubsBean detail = sectorSubs.get(position);
            if (detail.isAdd()) {
                Intent intent = new Intent(this, PlateSetActivity.class);
                startActivityForResult(intent, 1001);
            } else {
                if (detail.getSearchDetail() == null) {
                    return;
                }
                Intent intent = new Intent(this, PlateListActivity.class);
                intent.putExtra("doc_column_id", Tool.instance().getString(detail.getSearchDetail().getDocColumn()));
                intent.putExtra("industry_id", Tool.instance().getString(detail.getSearchDetail().getIndustry()));
                intent.putExtra("title", Tool.instance().getString(detail.getTypeName()));
                intent.putExtra("type", "sector");
                startActivity(intent);
            }
        }
    }

    /**
     * The add row opens keyword settings with request code 1000. Other rows open the list screen
     * by keyword id with the choice UI turned off.
     */
    private void openKeywordDetail(int position) {
        if (keywordSubs == null || keywordSubs.size() == 0 || position < 0 || position >= keywordSubs.size()) {
            return;
        } else {
            SelfSubscribeAllResult.KeywordSubsBean.KeywordSubWordsBean detail = keywordSubs.get(position);
            if (detail.isAdd()) {
                Intent intent = new Intent(this, KeyWordSetActivity.class);
                startActivityForResult(intent, 1000);
            } else {
                Intent intent = new Intent(this, PlateListActivity.class);
                intent.putExtra("keyword_id", Tool.instance().getString(detail.getId()));
                intent.putExtra("title", Tool.instance().getString(detail.getTypeName()));
                intent.putExtra("type", "keyword");
                intent.putExtra("intent_is_show_choice", false);
                startActivity(intent);
            }
        }
    }

    /**
     * There is no add branch here; every row in range opens the list screen by its search id.
     */
    private void openReportDetail(int position) {
        if (reportSubs == null || reportSubs.size() == 0 || position < 0 || position >= reportSubs.size()) {
            return;
        } else {
            SelfSubscribeAllResult.AdvSubsBean detail = reportSubs.get(position);
            Intent intent = new Intent(this, PlateListActivity.class);
            intent.putExtra("subscribe_id", Tool.instance().getString(detail.getSearchId()));
            intent.putExtra("title", Tool.instance().getString(detail.getTypeName()));
            intent.putExtra("type", "report");
            intent.putExtra("intent_is_show_choice", false);
            startActivity(intent);
        }
    }

    /**
     * invalidateOptionsMenu makes the toolbar re-read actionLabels. Leaving edit mode calls
     * onDeleteDone(-1) to clear any selection without toggling a group, then the adapter and the
     * delete bar follow the new mode.
     */
    private void setEditMode(boolean edit) {
        if (edit) {
            actionLabels[0] = getString(R.string.cancel);
        } else {
            actionLabels[0] = getString(R.string.edit);
        }
        invalidateOptionsMenu();
        if (!edit) {
            onDeleteDone(-1);
        }
        if (adapter != null) {
            adapter.setEditMode(edit);
        }
        deleteContainer.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog is created once and reused. Passing this as the listener means its confirm action
     * calls back onDelete. Without a currentType no text can be built, so nothing is shown.
     */
    private void showDeleteDialog() {
        if (this.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(currentType)) {
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new SelfSubscribeDeleteDialog(this);
        }
        deleteDialog.showDialog(this, buildDeleteConfirmText(), this);
    }

    @NonNull
    private String buildDeleteConfirmText() {
        if (TextUtils.isEmpty(currentType)) {
            return "";
        }
        String type;
        int size = 0;
        if (selectedItems != null && selectedItems.get(currentType) != null) {
            size = selectedItems.get(currentType).size();
        }
        switch (currentType) {
            case "report":
                type = getString(R.string.format_self_subscribe_delete_dialog_confirm);
                return String.format(type, size, getString(R.string.self_subscribe_type_subscribe));
            case "keyword":
                type = getString(R.string.format_self_subscribe_delete_dialog_confirm);
                return String.format(type, size, getString(R.string.self_subscribe_type_keyword));
            case "sector":
                type = getString(R.string.format_self_subscribe_delete_dialog_confirm);
                return String.format(type, size, getString(R.string.self_subscribe_type_plate));
            case "analyst":
                type = getString(R.string.format_self_subscribe_delete_dialog_confirm);
                return String.format(type, size, getString(R.string.self_subscribe_type_analyst));
            case "hot":
                type = getString(R.string.format_self_subscribe_delete_dialog_confirm);
                return String.format(type, size, getString(R.string.self_subscribe_type_hot));
            case "stock":
                return String.format(getString(R.string.format_self_subscribe_delete_stock_dialog_confirm), size);
        }
        return "";
    }

    /**
     * XOR with true flips editMode; setEditMode then applies the new state to the menu, the
     * adapter and the delete bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_item1:
                editMode ^= true;
                setEditMode(editMode);
                break;
            default:
        }
    }

    @Override
    public void onReportsLoaded(List<SelfSubscribeItemEsBean.ReportsBean> data,ListJudgeParam param) {
        //不需要逻辑
    }

    /**
     * A type of "all" refreshes every category; any other value refreshes only that one. The
     * selection is always cleared because the item lists are replaced.
     */
    @Override
    public void onDataLoaded(SelfSubscribeAllResult result, String type) {
        if (result == null) {
            return;
        }
        if (selectedItems == null) {
            selectedItems = new HashMap<>();
        } else {
            selectedItems.clear();
        }
        if ("all".equals(type) || "stock".equals(type)) {
            stockSubs = result.getStockSubs();
            if (stockSubs == null) {
                stockSubs = new ArrayList<>();
            }
            // An empty stock list gets a single add placeholder carrying a hint, so the group
            // never renders empty.
            if (stockSubs.size() == 0) {
                SelfSubscribeAllResult.StockDetail detail = new SelfSubscribeAllResult.StockDetail("stock",
                        getString(R.string.self_subscribe_type_stock), -1);
                detail.setHintContent(getString(R.string.self_subscribe_add_stock_hint));
                detail.setAdd(true);
                stockSubs.add(detail);
            }
            groupData.put("stock", stockSubs);
        }

        if ("all".equals(type) || "hot".equals(type)) {
            ensurePresenter();
            // The hot rows come from the presenter's local list. Each server entry is matched
            // against it by keytype, with null treated as "", and the first match is marked added
            // and takes the server's id, name and page URL. Example: local keytypes A, B and C
            // with server entry B mark only B as added. Server entries with no local match are
            // dropped.
            hotSubs = presenter.getHotSubs(this);
            if (hotSubs == null) {
                hotSubs = new ArrayList<>();
            }
            List<SelfSubscribeAllResult.HotSubsBean> array = result.getHotSubs();
            if (array != null) {
                for (SelfSubscribeAllResult.HotSubsBean temp : array) {
                    for (SelfSubscribeAllResult.HotSubsBean local : hotSubs) {
                        if (StringUtils.toStringOrDefault(temp.getKeytype(), "").equals(StringUtils.toStringOrDefault(local.getKeytype(), ""))) {
                            local.setId(temp.getId());
                            local.setHotAdded(true);
                            local.setDispName(temp.getDispName());
                            local.setPageUrl(temp.getPageUrl());
                            break;
                        }
                    }
                }
            }
            groupData.put("hot", hotSubs);
        }

        if ("all".equals(type) || "analyst".equals(type)) {
            analystSubs = result.getAnalystSubs();
            if (analystSubs == null) {
                analystSubs = new ArrayList<>();
            }
            // The add row is always inserted at index 0, so adapter positions count it. Its hint
            // uses the "add more" format when entries already exist and the "create" format
            // otherwise; the size is checked before the insert.
            SelfSubscribeAllResult.AnalystDetail detail = new SelfSubscribeAllResult.AnalystDetail("analyst",
                    getString(R.string.self_subscribe_type_analyst), -1);
            final String format;
            if (analystSubs != null && analystSubs.size() != 0) {
                format = getString(R.string.format_self_subscribe_add_more);
            } else {
                format = getString(R.string.format_self_subscribe_create);
            }
            detail.setHintContent(String.format(format, getString(R.string.self_subscribe_type_analyst)));
            detail.setAdd(true);
            analystSubs.add(0, detail);
            groupData.put("analyst", analystSubs);
        }


        // The open list is stored on every call, whatever the type, and may be null.
        groupData.put("open", result.getOpenList());
        if ("all".equals(type) || "sector".equals(type)) {
            sectorSubs = result.getSectorSubs();
            if (sectorSubs == null) {
                sectorSubs = new ArrayList<>();
            }
            SelfSubscribeAllResult.SectorSubsBean subsBean = new SelfSubscribeAllResult.SectorSubsBean("sector",
                    getString(R.string.self_subscribe_type_plate), -1);
            final String format;
            if (sectorSubs != null && sectorSubs.size() != 0) {
                format = getString(R.string.format_self_subscribe_add_more);
            } else {
                format = getString(R.string.format_self_subscribe_create);
            }
            subsBean.setHintContent(String.format(format,
                    getString(R.string.self_subscribe_type_plate)));
            subsBean.setAdd(true);
            sectorSubs.add(0, subsBean);
            groupData.put("sector", sectorSubs);
        }

        if ("all".equals(type) || "keyword".equals(type)) {
            // Sub-words from all keyword groups are merged into one flat list before the add row
            // is prepended.
            keywordSubs = flattenKeywords(result.getKeywordSubs());
            if (keywordSubs == null) {
                keywordSubs = new ArrayList<>();
            }
            SelfSubscribeAllResult.KeywordSubsBean.KeywordSubWordsBean subWordsBean = new SelfSubscribeAllResult.KeywordSubsBean.KeywordSubWordsBean("keyword",
                    getString(R.string.self_subscribe_type_keyword), -1);
            final String format;
            if (keywordSubs != null && keywordSubs.size() != 0) {
                format = getString(R.string.format_self_subscribe_add_more);
            } else {
                format = getString(R.string.format_self_subscribe_create);
            }
            subWordsBean.setHintContent(String.format(format,
                    getString(R.string.self_subscribe_type_keyword)));
            subWordsBean.setAdd(true);
            keywordSubs.add(0, subWordsBean);
            groupData.put("keyword", keywordSubs);
        }

        if ("all".equals(type) || "report".equals(type)) {
            reportSubs = result.getAdvSubs();
            if (reportSubs == null) {
                reportSubs = new ArrayList<>();
            }
            // Like stock, the report group gets a placeholder only when it is empty, and it is
            // appended rather than placed first.
            if (reportSubs.size() == 0) {
                SelfSubscribeAllResult.AdvSubsBean detail = new SelfSubscribeAllResult.AdvSubsBean("report",
                        getString(R.string.self_subscribe_type_subscribe), -1);
                detail.setHintContent(getString(R.string.self_subscribe_add_stock_hint));
                detail.setAdd(true);
                reportSubs.add(detail);
            }
            groupData.put("report", reportSubs);
        }

        if (adapter != null) {
            adapter.setData(groupData);
        }
    }

    /**
     * Concatenates each bean's sub-word list in order. Example: [[a,b],[c]] becomes [a,b,c]. Null
     * or empty input yields a new empty list.
     */
    private List<SelfSubscribeAllResult.KeywordSubsBean.KeywordSubWordsBean> flattenKeywords(List<SelfSubscribeAllResult.KeywordSubsBean> data) {
        if (data == null || data.size() == 0) {
            return new ArrayList<>();
        }
        List<SelfSubscribeAllResult.KeywordSubsBean.KeywordSubWordsBean> result = new ArrayList<>();
        for (SelfSubscribeAllResult.KeywordSubsBean bean : data) {
            result.addAll(bean.getKeywordSubWords());
        }
        return result;
    }

    /**
     * Reloads only the category that was edited. -1 is Activity.RESULT_OK for sectors and
     * keywords, while analysts reload only on result code 1101.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1100 && resultCode == 1101) {
            ensurePresenter();
            presenter.loadSubscribes("analyst");
        } else if (requestCode == 1001 && resultCode == -1) {
            ensurePresenter();
            presenter.loadSubscribes("sector");
        } else if (requestCode == 1000 && resultCode == -1) {
            ensurePresenter();
            presenter.loadSubscribes("keyword");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is cleared here. Any later use goes through ensurePresenter, which makes a
        // new one.
        presenter = null;
    }

    /**
     * Builds three parallel strings with one segment per non-empty category, each ending in ",",
     * and items inside a segment joined by "、"; null ids become "". Example: {keyword:[k1,k2],
     * sector:[s1]} gives type "keyword,sector,", ids "k1、k2,s1," and matching subIds. Segment
     * order follows HashMap iteration but is the same in all three strings. Returns null for an
     * empty map.
     */
    private Map<String, String> buildSelectedParams(Map<String, List<SelfSubscribeType>> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        Set<String> types = data.keySet();
        StringBuilder type = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        StringBuilder subIds = new StringBuilder();
        for (String t : types) {
            List<SelfSubscribeType> temp = data.get(t);
            if (temp == null || temp.size() == 0) {
                continue;
            }
            SelfSubscribeType item;
            for (int i=0;i<temp.size();i++) {
                item = temp.get(i);
                ids.append(StringUtils.toStringOrDefault(item.getChildId(), ""));
                subIds.append(StringUtils.toStringOrDefault(item.getChildSubId(), ""));
                if(i!=temp.size()-1){
                    ids.append("、");
                    subIds.append("、");
                }
            }
            type.append(t);
            type.append(",");
            ids.append(",");
            subIds.append(",");
        }
        params.put("type", type.toString());
        params.put("ids", ids.toString());
        params.put("subIds", subIds.toString());
        return params;
    }

    /**
     * Called by the delete dialog on confirm. It requires a category and a non-empty selection,
     * then sends currentType and the joined strings to the presenter.
     */
    @Override
    public void onDelete() {
        if (TextUtils.isEmpty(currentType)) {
            return;
        }
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }
        final Map<String, String> params = buildSelectedParams(selectedItems);
        if (params == null) {
            return;
        }
        ensurePresenter();
        presenter.deleteSubscribes(currentType, params.get("type"), params.get("ids"), params.get("subIds"));
    }
}
