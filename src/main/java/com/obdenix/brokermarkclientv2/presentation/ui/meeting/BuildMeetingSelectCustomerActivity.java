/*
 * Lets the user pick members from groups shown in an expandable list, or from a flat search list,
 * and returns the picks to the caller as JSON. The intent supplies the earlier selection, the
 * group and choice types and a single-pick flag; the presenter loads the groups and onQueryResult
 * normalises them into groups and allCustomers. Child clicks, whole-group toggles sent through
 * selectionHandler and search-row clicks all update selectedCustomerIds and selectedItems
 * together, and submitSelection returns selectedItems under the same selectList extra it was read
 * from. When groupAllType is 2, search reloads groups from the presenter with the keyword;
 * otherwise it filters allCustomers locally.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupMaintainResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupManageResult;
import com.obdenix.brokermarkclient.data.model.group.MySelectMemberGroupVO;
import com.obdenix.brokermarkclient.data.model.group.SelectMemberCustomer;
import com.obdenix.brokermarkclient.data.respository.impl.MyGroupMaintainRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.optionalItemPicker.widget.SearchEditText;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.group.GroupMaintainPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.SelectGroupAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.SelectResultAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BuildMeetingSelectCustomerActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, GroupMaintainPresenter.GroupMaintainView {

    protected SearchEditText searchEditText;
    private RefreshExpListView groupListView;
    private ListView resultListView;
    private Menu optionsMenu;
    private GroupMaintainPresenter presenter;
    private TextView emptyView;
    private List<MySelectMemberGroupVO> groups;// 所有的分组
    private ArrayList<SelectMemberCustomer> allCustomers;// 所有分组里面的客户
    private ArrayList<SelectMemberCustomer> searchResults;// 搜索结果
    /**
     * True while the flat result list replaces the group list; it is set when typing starts in
     * empty text and cleared when the text is emptied again.
     */
    private boolean searching;
    private int groupType;// 分组类型，未传入时按用户类型取默认值
    private int groupAllType;// 选择类型，决定标题和客户字段的取值方式
    private SelectGroupAdapter groupAdapter;// 所有的分组适配器
    private SelectResultAdapter searchAdapter;
    /**
     * One flag per entry of groups, by index, telling whether every member of that group is
     * selected; the handler indexes it by group position, so it must be rebuilt whenever groups
     * changes.
     */
    private boolean[] groupChecked;
    private Set<String> selectedCustomerIds;// 确保不重复
    /**
     * Selected members in the form sent back to the caller: maps with id, key and name entries. It
     * is kept in step with selectedCustomerIds, which is used for membership checks.
     */
    private List<Map<String, Object>> selectedItems;
    private boolean onlySelectOne;// 是否只能单选一个
    private boolean saveMenuVisible;// 初始的时候，save的菜单是否显示
    private List<MySelectMemberGroupVO> filteredGroups;
    private Handler selectionHandler;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_maintain_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initViews must run before initData, because initFromIntent calls the presenter and hands
        // selectionHandler and groups to the group adapter.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        groups = new ArrayList<>();
        allCustomers = new ArrayList<>();
        presenter = new GroupMaintainPresenter(executor, mainThread, this, new MyGroupMaintainRepositoryImpl());
        // Receives whole-group toggles: what 0, arg1 the group position, arg2 1 to clear the group
        // and any other value to select all of it. It is passed to SelectGroupAdapter in
        // initFromIntent.
        selectionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    int groupPosition = msg.arg1;
                    int type = msg.arg2;
                    if (type == 1) {
                        // 取消整组勾选
                        groupChecked[groupPosition] = false;
                        if (groups.get(groupPosition).list != null) {
                            for (int i = 0; i < groups.get(groupPosition).list.size(); i++) {
                                if (groups.get(groupPosition).list.get(i).customerId != null) {
                                    String id = groups.get(groupPosition).list.get(i).customerId;
                                    // The set is scanned only to find id; the break right after
                                    // the removal stops the loop, so iteration never continues
                                    // over the modified set.
                                    for (String str : selectedCustomerIds) {
                                        if (id != null && id.equals(str)) {
                                            selectedCustomerIds.remove(id);
                                            removeSelectedItem(id, groups.get(groupPosition).list.get(i).name);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        groupChecked[groupPosition] = true;
                        if (groups.get(groupPosition).list != null) {
                            for (int i = 0; i < groups.get(groupPosition).list.size(); i++) {
                                if (groups.get(groupPosition).list.get(i).customerId != null) {
                                    String id = groups.get(groupPosition).list.get(i).customerId;
                                    // The contains check stops a member who is already selected,
                                    // possibly from another group, from being added to
                                    // selectedItems a second time.
                                    if (id != null && !selectedCustomerIds.contains(id)) {
                                        selectedCustomerIds.add(id);
                                        addSelectedItem(id, groups.get(groupPosition).list.get(i).name);
                                    }
                                }
                            }
                        }
                    }
                    // The adapter gets the same set and flag array again and redraws; the menu
                    // count is then refreshed to the new set size.
                    if (groupAdapter != null) {
                        groupAdapter.setSelectedIds(selectedCustomerIds);
                        groupAdapter.setGroupChecked(groupChecked);
                        groupAdapter.notifyDataSetChanged();
                    }
                    updateSaveButtonTitle();
                }
            }

        };
    }

    /**
     * Removes only the first map whose key entry, as a string, equals id, matching the single
     * entry addSelectedItem creates per id.
     */
    private void removeSelectedItem(String id, String name) {
        for (int i = 0; i < selectedItems.size(); i++) {
            Map map = selectedItems.get(i);
            if (map != null && map.get("key").toString().equals(id)) {
                selectedItems.remove(i);
                break;
            }
        }
    }

    /**
     * Builds the map shape the caller reads back: id and key both hold the member id. For id "15"
     * and name "abc" it adds {id=15, key=15, name=abc}.
     */
    private void addSelectedItem(String id, String name) {
        Map map = new HashMap();
        map.put("id", id);
        map.put("key", id);
        map.put("name", name);
        selectedItems.add(map);
    }

    @Override
    protected void initData() {
        groupListView = (RefreshExpListView) findViewById(R.id.all_contact_list);
        resultListView = (ListView) findViewById(R.id.result_contact_list);
        emptyView = (TextView) findViewById(R.id.dialog);
        groupListView.setGroupIndicator(null);
        groupListView.setOnChildClickListener(this);
        groupListView.setOnGroupClickListener(this);
        resultListView.setOnItemClickListener(this);
        searchEditText = (SearchEditText) findViewById(R.id.item_search);

        // This order matters. initFromIntent creates groupAdapter and searchAdapter, and the text
        // watcher added next uses both as soon as the text changes.
        initFromIntent();
        // The watcher goes on after the adapters exist, since its callbacks use groupAdapter and
        // searchAdapter.
        initSearchListener();
    }

    private void initSearchListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A change that starts from empty text switches to search mode before the first
                // character lands, so the flat list is shown while typing. Type 2 keeps the group
                // list and searches on the server instead.
                if (TextUtils.isEmpty(s.toString()) && groupAllType != 2) {
                    searching = true;
                    showCurrentList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For type 2 each non-empty keyword triggers a new presenter load whose result
                // arrives in onQueryResult; clearing the text empties the group list rather than
                // reloading everything.
                if (groupAllType == 2) {
                    if (s != null && !s.toString().equals("")) {
                        if (groupAdapter != null) {
                            groupAdapter.setKeyword(s.toString());
                        }
                        presenter.loadGroups(null, groupType, groupAllType, s.toString());
                    } else {
                        groups.clear();
                        groupAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Emptying the text leaves search mode and restores the group list, with group
                // checks recomputed from the current selection.
                if (TextUtils.isEmpty(s.toString())) {
                    searching = false;
                    showCurrentList();
                }
                // Matching is a case-insensitive substring test on the name: the keyword "ab"
                // matches "ABC" and "cab". Members with a null name are skipped.
                if (searching) {
                    searchResults.clear();
                    for (SelectMemberCustomer customer : allCustomers) {
                        if (customer != null && customer.name != null) {
                            if (customer.name.toUpperCase().contains(s.toString().toUpperCase())) {
                                searchResults.add(customer);
                            }
                        }
                    }
                    // A new adapter is built on every change so the list shows the refilled
                    // searchResults and the current selection.
                    searchAdapter = new SelectResultAdapter(BuildMeetingSelectCustomerActivity.this,
                            searchResults, selectedCustomerIds, groupAllType);// 候选名单列表的适配器
                    resultListView.setAdapter(searchAdapter);
                }

            }
        });
    }

    /**
     * Toggles which of the two lists is visible. Both branches give groupAdapter the current set,
     * and leaving search recomputes every group flag because picks made in the flat list may have
     * completed or broken a group.
     */
    private void showCurrentList() {
        if (searching) {
            // 当前搜索状态。。。。
            groupListView.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
            groupAdapter.setSelectedIds(selectedCustomerIds);
            searchAdapter.notifyDataSetChanged();
        } else {
            // 非搜索状态
            groupListView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
            groupAdapter.setSelectedIds(selectedCustomerIds);
            groupAdapter.setGroupChecked(computeGroupChecked());
            groupAdapter.notifyDataSetChanged();
        }
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        String selectedMembers = intent.getStringExtra("selectList");
        // A null result is replaced by an empty list below, so later code can always add to and
        // clear selectedItems.
        selectedItems = JsonConvertor.jsonArray2List(selectedMembers);
        onlySelectOne = intent.getBooleanExtra("onlySelectOne", false);
        groupType = intent.getIntExtra("groupType", -1);
        groupAllType = intent.getIntExtra("groupAllType", 1);
        filteredGroups = new ArrayList<>();
        selectedCustomerIds = new HashSet<>();
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                // The earlier selection seeds the set from each item's key entry, so those members
                // show as checked once the groups load.
                selectedCustomerIds.add(Tool.instance().getString(selectedItems.get(i).get("key")));
            }
        }
        setSelectTitle();
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }
        if (filteredGroups == null) {
            filteredGroups = new ArrayList<>();
        }
        // A host user whose type is "20" gets default group type 1, anyone else 2; this applies
        // only when groupType was not in the intent, where -1 marks its absence.
        boolean analystFlag = UserHabit.getHostUserInfo() != null
                && UserHabit.getHostUserInfo().getUserType() != null
                && UserHabit.getHostUserInfo().getUserType().equals("20");
        if (groupAllType != 2) {
            if (groupType == -1) {
                if (analystFlag) {
                    groupType = 1;
                } else {
                    groupType = 2;
                }
            }
            // The loading indicator shown here is hidden in onQueryResult, whatever result
            // arrives, and again in onDestroy.
            showLoading();
            presenter.loadGroups(null, groupType, groupAllType, "");
        } else {
            if (groupType == -1) {
                groupType = 0;
            }
        }
        // Both adapters receive the same selectedCustomerIds set used by this screen, so they read
        // the live selection.
        groupAdapter = new SelectGroupAdapter(BuildMeetingSelectCustomerActivity.this, groups,
                selectionHandler, selectedCustomerIds, groupAllType, onlySelectOne);// 分组列表的适配器
        searchAdapter = new SelectResultAdapter(BuildMeetingSelectCustomerActivity.this, searchResults,
                selectedCustomerIds, groupAllType);// 候选名单列表的适配器
        groupListView.setAdapter(groupAdapter);
        updateSaveButtonTitle();
    }

    private void setSelectTitle() {
        // Type 3 and type 2 get their own titles; any other groupAllType keeps the default members
        // title.
        int titleRes = R.string.get_select_members;
        switch (groupAllType) {
            case 3:
                titleRes = R.string.get_select_opens;
                break;
            case 2:
                titleRes = R.string.get_select_analyst;
                break;
        }
        setToolbarHtmlTitle(getResources().getString(titleRes));
    }

    /**
     * If the menu is not created yet, the wanted state is kept in saveMenuVisible and applied by
     * onCreateOptionsMenu.
     */
    private void setSaveMenuVisible(boolean visible) {
        if (optionsMenu != null && optionsMenu.getItem(0) != null) {
            optionsMenu.getItem(0).setVisible(visible);
        } else {
            saveMenuVisible = visible;
        }
    }

    @Override
    public void onQueryResult(MyGroupMaintainResult result) {
        // A positive ret is handled as a failure: its message is shown and the list is emptied.
        if (result != null && result.ret != null && result.ret > 0) {
            showToast2(result.message);
            if (groups != null) {
                groups.clear();
            }
            groupAdapter.notifyDataSetChanged();
        } else if (result != null && result.object != null) {
            // Empty or null groups are dropped before anything else, so every group left has at
            // least one member.
            removeEmptyGroups(result.object);
            if (groups == null || groups.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // Ids and names are filled in before the group checks and the search copy, since both
            // read customerId and name.
            fillCustomerIdAndName();
            groupAdapter.setGroupChecked(computeGroupChecked());
            groupAdapter.notifyDataSetChanged();
            // For type 2, groups whose customerSearch flag is false are expanded so their matches
            // show without a tap.
            if (groupAllType == 2) {
                for (int i = 0; i < groups.size(); i++) {
                    if (!groups.get(i).customerSearch) {
                        groupListView.expandGroup(i);
                    }
                }
            }
            // allCustomers is rebuilt from the new groups so local search sees exactly what the
            // group list shows.
            allCustomers.clear();
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null && groups.get(i).list != null) {
                    allCustomers.addAll(groups.get(i).list);
                }
            }
        }
        hideLoading();
    }

    /**
     * Types 2 and 3 carry their id and name in other fields, which are copied into customerId and
     * name so the rest of the screen handles all types alike. For type 3, ID 15 becomes customerId
     * "15". Other types are left as received.
     */
    private void fillCustomerIdAndName() {
        if (groupAllType == 2) {
            for (int i = 0; i < groups.size(); i++) {
                MySelectMemberGroupVO group = groups.get(i);
                if (group != null && group.list != null) {
                    for (int j = 0; j < group.list.size(); j++) {
                        if (group.list.get(j) != null) {
                            group.list.get(j).customerId = group.list.get(j).USERID;// 投研分析师选中加key，customerId
                            group.list.get(j).name = group.list.get(j).REALNAME;
                        }
                    }
                }
            }
        } else if (groupAllType == 3) {
            for (int i = 0; i < groups.size(); i++) {
                MySelectMemberGroupVO group = groups.get(i);
                if (group != null && group.list != null) {
                    for (int j = 0; j < group.list.size(); j++) {
                        if (group.list.get(j) != null) {
                            group.list.get(j).customerId = "" + group.list.get(j).ID;
                            group.list.get(j).name = group.list.get(j).NAME;
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes out null groups and groups with no members, then replaces the contents of groups with
     * what remains. The list passed in is changed as well.
     */
    private void removeEmptyGroups(List<MySelectMemberGroupVO> list) {
        if (list == null) {
            return;
        }
        List<MySelectMemberGroupVO> fs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MySelectMemberGroupVO group = list.get(i);
            if (group == null || group.list == null || group.list.size() < 1) {
                fs.add(group);
            }
        }
        list.removeAll(fs);
        groups.clear();
        groups.addAll(list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        menuItems = getToolbarMenuItems();
        getMenuInflater().inflate(R.menu.save_menber, menu);
        // setSaveMenuVisible(false) runs after optionsMenu is assigned, so it hides item 0
        // directly instead of storing the flag.
        optionsMenu.getItem(0).setVisible(saveMenuVisible);
        setSaveMenuVisible(false);
        // Item 1 is the confirm item; its title carries the selection count, and later changes
        // come through updateSaveButtonTitle.
        menu.getItem(1).setTitle(
                "确定" + (selectedCustomerIds == null ? "(0)" : "(" + selectedCustomerIds.size() + ")"));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Does nothing before the menu exists; onCreateOptionsMenu then sets the first title itself.
     */
    private void updateSaveButtonTitle() {
        if (optionsMenu != null) {
            if (selectedCustomerIds == null) {
                optionsMenu.getItem(1).setTitle("确定(0)");
            } else {
                optionsMenu.getItem(1).setTitle("确定(" + selectedCustomerIds.size() + ")");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_item1) {
            submitSelection();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        // The row's checkbox state decides whether this click deselects or selects the member, and
        // the set and selectedItems change together.
        if (((CheckBox) v.findViewById(R.id.childCheckBox)).isChecked()) {
            ((CheckBox) v.findViewById(R.id.childCheckBox)).setChecked(false);
            selectedCustomerIds.remove(groups.get(groupPosition).list.get(childPosition).customerId);
            removeSelectedItem(groups.get(groupPosition).list.get(childPosition).customerId,
                    groups.get(groupPosition).list.get(childPosition).name);
        } else {
            ((CheckBox) v.findViewById(R.id.childCheckBox)).setChecked(true);
            selectedCustomerIds.add(groups.get(groupPosition).list.get(childPosition).customerId);
            addSelectedItem(groups.get(groupPosition).list.get(childPosition).customerId,
                    groups.get(groupPosition).list.get(childPosition).name);
        }
        if (groupAdapter != null) {
            groupAdapter.setSelectedIds(selectedCustomerIds);
            // Only the clicked group's flag can change from a single child toggle, so only that
            // entry is recomputed.
            groupAdapter.setGroupChecked(updateGroupChecked(groupPosition));
            groupAdapter.notifyDataSetChanged();
        }
        // In single-pick mode the toggle above is replaced: the selection becomes just the clicked
        // member and the screen returns at once.
        if (onlySelectOne) {
            SelectMemberCustomer selectCustomer = groups.get(groupPosition).list.get(childPosition);
            selectedCustomerIds.clear();
            selectedItems.clear();
            selectedCustomerIds.add(selectCustomer.customerId);
            addSelectedItem(selectCustomer.customerId, selectCustomer.name);
            submitSelection();
        } else {
            updateSaveButtonTitle();
        }
        // Returning true marks the click as handled.
        return true;
    }

    private void submitSelection() {
        // Types other than 2 need at least one pick; type 2 may return an empty selection.
        if (groupAllType != 2 && (selectedCustomerIds == null || selectedCustomerIds.size() == 0)) {
            showToast2("请至少选择一个！");
        } else {
            Intent data = new Intent();
            Gson gson = new Gson();
            String json = gson.toJson(selectedItems);
            data.putExtra("selectList", json);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index searchResults, the list the result adapter shows. In single-pick mode
        // the tapped member replaces the whole selection and is returned immediately.
        if (onlySelectOne) {
            SelectMemberCustomer selectCustomer = searchResults.get(position);
            if (selectCustomer != null) {
                selectedCustomerIds.clear();
                selectedItems.clear();
                selectedCustomerIds.add(selectCustomer.customerId);
                addSelectedItem(selectCustomer.customerId, selectCustomer.name);
                submitSelection();
            }
        } else {
            if (((CheckBox) view.findViewById(R.id.childCheckBox)).isChecked()) {
                ((CheckBox) view.findViewById(R.id.childCheckBox)).setChecked(false);
                selectedCustomerIds.remove(searchResults.get(position).customerId);
                removeSelectedItem(searchResults.get(position).customerId, searchResults.get(position).name);
            } else {
                ((CheckBox) view.findViewById(R.id.childCheckBox)).setChecked(true);
                selectedCustomerIds.add(searchResults.get(position).customerId);
                addSelectedItem(searchResults.get(position).customerId, searchResults.get(position).name);
            }
            updateSaveButtonTitle();
        }

    }

    /**
     * Starts with every group marked complete, then clears a group's flag at its first member not
     * found in selectedCustomerIds. A group of three with two selected ends false; with all three
     * selected it stays true. A member whose customerId is null never matches, so its group stays
     * false. The new array also replaces the groupChecked field.
     */
    private boolean[] computeGroupChecked() {
        groupChecked = new boolean[groups.size()];
        for (int i = 0; i < groupChecked.length; i++) {// 假设群组全选中，再根据已选中的customerId逐组检查
            groupChecked[i] = true;
        }
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<SelectMemberCustomer> list = groups.get(i).list;
            for (int j = 0; j < list.size(); j++) {
                boolean check = false;
                for (String str : selectedCustomerIds) {
                    check |= list.get(j).customerId != null && list.get(j).customerId.equals(str);
                }
                if (!check) {
                    groupChecked[i] = false;
                    break;
                }

            }
        }
        return groupChecked;
    }

    /**
     * Recomputes one entry of groupChecked by the same rule as computeGroupChecked, allocating the
     * array sized to groups if it does not exist yet.
     */
    private boolean[] updateGroupChecked(int groupPosition) {
        if (groupChecked == null) {
            groupChecked = new boolean[groups.size()];
        }
        groupChecked[groupPosition] = true;
        ArrayList<SelectMemberCustomer> list = groups.get(groupPosition).list;
        for (int j = 0; j < list.size(); j++) {
            boolean check = false;
            for (String str : selectedCustomerIds) {
                if (list.get(j).customerId != null) {
                    check = check || list.get(j).customerId.equals(str);
                }
            }
            if (!check) {
                groupChecked[groupPosition] = false;
                break;
            }

        }
        return groupChecked;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator in case the group load is still pending when the screen
        // closes.
        hideLoading();
    }

    @Override
    public void onHttpResult(HttpResult result) {

    }

    @Override
    public void onManageResult(MyGroupManageResult result) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the expandable list's own expand and collapse handling in place.
        return false;
    }

    @Override
    public void onDeleteResult(HttpResult result) {

    }

    @Override
    public void onAddResult(HttpResult result) {

    }

    @Override
    public void onUpdateResult(HttpResult result) {

    }

}
