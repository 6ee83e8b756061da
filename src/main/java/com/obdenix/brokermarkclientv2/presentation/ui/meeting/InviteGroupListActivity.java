/*
 * Shows the invite groups from a conference info JSON as toggle switches in two sections, and
 * returns the updated info when the user saves or finishes a customer search. readIntentExtras
 * parses the "inviteGroup" extra into confsInfo, marks each group's isOpen from the ids in the
 * "selectList" extra, and calls showGroupToggles. Each toggle change writes isOpen back to its
 * group and rebuilds both sections, so inviteGroups is the shared state that both the views and
 * the result are built from.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.InviteGroupsResult;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.MeetingToggleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议助手-邀请群组选择页面
 */
public class InviteGroupListActivity extends BaseActivity {

    @BindView(R.id.add_invite_linears)
    LinearLayout addInviteLinears;

    @BindView(R.id.add_me_invite_texts)
    TextView addMeInviteTexts;

    @BindView(R.id.add_me_invite_linears)
    LinearLayout addMeInviteLinears;

    @BindView(R.id.add_system_texts)
    TextView addSystemTexts;

    @BindView(R.id.add_system_invite_linears)
    LinearLayout addSystemInviteLinears;

    @BindView(R.id.llSearch)
    LinearLayout llSearch;

    @BindView(R.id.txtSearchIcon)
    TextView txtSearchIcon;

    /**
     * After showGroupToggles, this holds one map ("key", "id", "name") for each group whose isOpen
     * is set.
     */
    private List<Map<String, Object>> selectedItems;
    /**
     * The same list object as confsInfo.inviteGroups once readIntentExtras runs; the toggles
     * change its elements in place.
     */
    private List<InviteGroupsResult> inviteGroups;
    /**
     * Stays null when the "inviteGroup" extra is missing or empty.
     */
    private ConfsDefaultInfoResult confsInfo;

    /**
     * Handed to BaseActivity through getToolbarMenuItems.
     */
    public String[] menuTitles = {"保存"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_group_view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initData uses llSearch and txtSearchIcon at once.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuTitles;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_item1:
                // "selectList" returns the conference info JSON with the current toggle states.
                // "selectCustomerList" is passed back unchanged from the incoming intent.
                // Without conference info there is nothing to return, so the screen just closes.
                if (confsInfo == null) {
                    exitActivity();
                    break;
                }
                // inviteGroups came from confsInfo itself, so this keeps the same list whose
                // isOpen flags the toggles have changed, and those flags go into the JSON.
                confsInfo.inviteGroups = inviteGroups;
                Intent intentFinish = new Intent();
                intentFinish.putExtra("selectList", new Gson().toJson(confsInfo));
                intentFinish.putExtra("selectCustomerList", getIntent().getStringExtra("selectCustomerList"));
                setResult(Activity.RESULT_OK, intentFinish);
                exitActivity();
                break;
            case R.id.llSearch:
                // The customer list this screen received is handed on under the name "selectList",
                // with groupAllType 2. Request code 204 is the one onActivityResult checks.
                Intent intentSerach = new Intent(this, BuildMeetingSelectCustomerActivity.class);
                intentSerach.putExtra("selectList", getIntent().getStringExtra("selectCustomerList"));
                intentSerach.putExtra("groupAllType", 2);
                startActivityForResult(intentSerach, 204);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that has extras counts. The search screen's "selectList" comes back as
        // "selectCustomerList", and the current group info goes out as "selectList". Both screens
        // then close together.
        if (requestCode == 204 && (resultCode == Activity.RESULT_OK)) {
            if (data.getExtras() != null) {
                confsInfo.inviteGroups = inviteGroups;
                Intent monitorgroupIntent = new Intent();
                monitorgroupIntent.putExtra("selectCustomerList", data.getStringExtra("selectList"));
                monitorgroupIntent.putExtra("selectList", new Gson().toJson(confsInfo));
                setResult(Activity.RESULT_OK, monitorgroupIntent);
                exitActivity();
            }
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.inviteGroup));
        //搜索框字体设置
        TypefaceHelper.getInstance().setTypeface(txtSearchIcon, "iconfont.ttf");
        //iconfont搜索图标
        txtSearchIcon.setText(getResources().getString(R.string.search01));
        // Clicks on the search box reach this activity's onClick under the llSearch case.
        llSearch.setOnClickListener(this);
        readIntentExtras();
    }


    private void readIntentExtras() {
        // The conference info JSON arrives as "inviteGroup", and the JSON array of selected items
        // arrives as "selectList".
        String selectList = getIntent().getStringExtra("inviteGroup");
        String selectCustomerList = getIntent().getStringExtra("selectList");

        // Any other groupAllType leaves the search box at the visibility set in the layout.
        if (getIntent().getIntExtra("groupAllType", 0) == 2) {
            llSearch.setVisibility(View.VISIBLE);
        }

        // With no selection list, selectedItems stays null, and each group keeps the isOpen value
        // parsed from the JSON.
        if (selectCustomerList != null && !selectCustomerList.equals("")) {
            selectedItems = JsonConvertor.jsonArray2List(selectCustomerList);
        }

        if (selectList != null && !selectList.equals("")) {
            confsInfo = JsonConvertor.getObject(selectList, ConfsDefaultInfoResult.class);
            inviteGroups = confsInfo.inviteGroups;
            if (selectedItems != null) {
                // A group is marked open only when its id matches a selected item's "id". Example:
                // selected ids 3 and 150 with groups 3, 7 and 150 open 3 and 150 and close 7. The
                // -1000 check comes after the search, so such a group keeps its parsed isOpen.
                for (InviteGroupsResult groupsResult : inviteGroups) {
                    int groupId = groupsResult.id;
                    boolean temp = false;
                    for (int i = 0; i < selectedItems.size(); i++) {
                        int id = Tool.instance().getInt(selectedItems.get(i).get("id"));
                        if (groupId == id) {
                            temp = true;
                            break;
                        }
                    }
                    if (groupId == -1000) {
                        continue;
                    }
                    if (temp) {
                        groupsResult.isOpen = true;
                    } else {
                        groupsResult.isOpen = false;
                    }
                }
            }
            // Runs only when conference info was given; otherwise both sections stay as the layout
            // left them.
            showGroupToggles();
        }

    }

    private void showGroupToggles() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // Clearing first means repeated calls rebuild the list rather than add duplicate entries.
        selectedItems.clear();
        List<InviteGroupsResult> selectedMeGroups = new ArrayList<>();
        List<InviteGroupsResult> selectedSystemGroups = new ArrayList<>();
        for (InviteGroupsResult group : inviteGroups) {
            if (group.isOpen) {
                Map<String, Object> map = new HashMap<>();
                // "key" and "id" both hold the group id.
                map.put("key", group.id);
                map.put("id", group.id);
                map.put("name", Tool.instance().getString(group.name));
                selectedItems.add(map);
            }
            // ids below 100 are system groups, the rest are the user's own
            if ((group.id != -1000) && (group.id < 100)) {
                selectedSystemGroups.add(group);
            } else if (group.id != -1000) {
                selectedMeGroups.add(group);
            }
        }
        // Every toggle change calls this method, so the old views must go first, or each change
        // would add another copy of every toggle.
        addMeInviteLinears.removeAllViews();
        addSystemInviteLinears.removeAllViews();
        // The section header and its container are shown or hidden together, depending on whether
        // the section has any groups.
        if (selectedMeGroups.size() > 0) {
            addMeInviteTexts.setVisibility(View.VISIBLE);
            addMeInviteLinears.setVisibility(View.VISIBLE);
        } else {
            addMeInviteTexts.setVisibility(View.GONE);
            addMeInviteLinears.setVisibility(View.GONE);
        }
        if (selectedSystemGroups.size() > 0) {
            addSystemTexts.setVisibility(View.VISIBLE);
            addSystemInviteLinears.setVisibility(View.VISIBLE);
        } else {
            addSystemTexts.setVisibility(View.GONE);
            addSystemInviteLinears.setVisibility(View.GONE);
        }

        // Toggles appear in the same order as inviteGroups.
        for (int i = 0; i < selectedMeGroups.size(); i++) {
            addMeInviteLinears.addView(createGroupToggle(selectedMeGroups.get(i)));
        }

        for (int i = 0; i < selectedSystemGroups.size(); i++) {
            addSystemInviteLinears.addView(createGroupToggle(selectedSystemGroups.get(i)));
        }
    }

    /**
     * 创建群组切换开关
     *
     * @param inviteGroupsResult 邀请群组信息
     * @return 群组开关视图
     */
    private MeetingToggleView createGroupToggle(InviteGroupsResult inviteGroupsResult) {
        // A null group gets a blank toggle with no listener.
        MeetingToggleView groupToggle = new MeetingToggleView(this);
        if (inviteGroupsResult != null) {
            groupToggle.setToggleTextStr(inviteGroupsResult.name);
            groupToggle.setToggleTextTwoStr(inviteGroupsResult.allTypeName);
            if (inviteGroupsResult.isOpen) {
                // The state is set before the listener is attached, so this initial value does not
                // start a rebuild.
                groupToggle.setToggleTurnStatus(true);
            } else {
                groupToggle.setToggleTurnStatus(false);
            }
            groupToggle.getToggleTurn().setOnCheckedChangeListener(new GroupCheckListener(inviteGroupsResult));
        }
        return groupToggle;
    }

    /**
     * Holds the group object itself, so its writes reach the element inside inviteGroups and
     * therefore confsInfo.
     */
    private class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
        private InviteGroupsResult group;

        public GroupCheckListener(InviteGroupsResult groupsResult) {
            group = groupsResult;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                group.isOpen = true;
            } else {
                group.isOpen = false;
            }
            // Rebuilding right away keeps selectedItems and both sections in step with the new
            // flag.
            showGroupToggles();
        }

    }

    /**
     * Loading and toast callbacks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onToastMessage(String message) {

    }
}
