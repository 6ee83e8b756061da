/*
 * Lets the user move people between a selected group and the remaining users, then saves the
 * selection as managers of a research number. onCreate copies the "users" and "selectUser" lists
 * and the "userId" and "id" ints from the intent, then initData shows both groups in one list
 * through a UserSelectAdapter. Typing filters the remaining users by real name into a second list
 * built the same way, and taps in either list move a user across and redraw. The toolbar confirm
 * item calls initViews, which sends the number id with comma-joined user ids and manage types
 * through saveManagers. onHttpResultWithFlag then either finishes with result code 100 or shows
 * the returned message.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.ResarchUserInfoItemVO;
import com.obdenix.brokermarkclient.data.model.group.ResearchIndustoryItemVo;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumInfoResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumManagerResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchNumManagerRepositoryImpl;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.optionalItemPicker.widget.SearchEditText;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.group.NumManagerPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.group.adapter.UserSelectAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ResearchNumManagerVO;

import java.util.ArrayList;

public class ResearchNumUserManagerActivity extends BaseActivity implements
    NumManagerPresenter.NumManagerView{

    SearchEditText searchEditText;

    ListView userListView;

    ListView searchListView;

    /**
     * Returned by getToolbarMenuItems. onClick treats action_item1 as the confirm action and
     * starts the save.
     */
    public String[] buttonLabels = {"确定"};

    private UserSelectAdapter userAdapter;
    private UserSelectAdapter searchAdapter;

    private NumManagerPresenter presenter;

    /**
     * The click handlers move a user between these two lists by adding it to one and removing it
     * from the other.
     */
    public ArrayList<ResarchUserInfoItemVO> selectedUsers = new ArrayList<>();
    public ArrayList<ResarchUserInfoItemVO> allUsers = new ArrayList<>();

    private boolean searching = false;
    /**
     * Holds the users from allUsers whose real name contains the keyword. It is rebuilt on every
     * text change and adjusted in place by taps in the search list.
     */
    public ArrayList<ResarchUserInfoItemVO> searchResults = new ArrayList<>();

    /**
     * Taken from the "userId" extra, 0 when absent, and passed to both adapters.
     */
    private int targetUserId;
    /**
     * Research number id from the "id" extra, sent as a string when saving.
     */
    private int numId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each list is copied only when its extra is present, so a missing extra leaves that list
        // empty.
        if (getIntent().getSerializableExtra("users") != null) {
            allUsers.addAll((ArrayList<ResarchUserInfoItemVO>)getIntent().getSerializableExtra("users"));
        }
        if (getIntent().getSerializableExtra("selectUser")!= null)
            selectedUsers.addAll((ArrayList<ResarchUserInfoItemVO>)getIntent().getSerializableExtra("selectUser"));
        targetUserId = getIntent().getIntExtra("userId",0);
        numId = getIntent().getIntExtra("id",0);
        initData();

    }

    @Override
    protected void initViews() {
        // Runs on confirm: it builds the presenter and calls saveManagers with the id and two
        // comma-joined strings whose entries line up by position.
        presenter = new NumManagerPresenter(executor,mainThread,this,new ResearchNumManagerRepositoryImpl());
        if (searching)
            presenter.saveManagers(numId+"",joinUserIds(selectedUsers),joinManageTypes(selectedUsers));
        else
            presenter.saveManagers(numId+"",joinUserIds(selectedUsers),joinManageTypes(selectedUsers));
    }

    /**
     * Appends each id followed by a comma, then cuts the last character. For ids 12 and 7 this
     * builds "12,7," and returns "12,7". An empty list returns "" early, because substring would
     * otherwise get an end of -1.
     */
    private String joinUserIds(ArrayList<ResarchUserInfoItemVO> users) {
        if (users.size() == 0)
            return "";

        String userIds = "";
        for (int i = 0;i < users.size(); i++) {
            userIds += users.get(i).userId + ",";
        }

        userIds = userIds.substring(0,userIds.length() - 1);
        return userIds;
    }
    /**
     * Same join as joinUserIds but over manageType, so the n-th type belongs to the n-th user id.
     */
    private String joinManageTypes(ArrayList<ResarchUserInfoItemVO> users) {
        if (users.size() == 0)
            return "";

        String userIds = "";
        for (int i = 0;i < users.size(); i++) {
            userIds += users.get(i).manageType + ",";
        }

        userIds = userIds.substring(0,userIds.length() - 1);
        return userIds;
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return buttonLabels;
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle("人员选择");

        searchEditText = (SearchEditText) findViewById(R.id.item_search);
        userListView = (ListView) findViewById(R.id.listview);
        searchListView = (ListView) findViewById(R.id.searchListView);

        showUserList();
        initSearchListener();

        // Row 0 heads the selected users; a second header row separates them from the other users
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only taps whose row view has the id select act; positions are then mapped around
                // the two header rows.
                if (view.getId() == R.id.select) {
                    // For example, with 2 selected users, positions 1 and 2 are selectedUsers[0]
                    // and [1] and position 3 is the second header. Position 4 is allUsers[0].
                    // Header positions 0 and 3 match neither branch.
                    if (position > 0 && position < selectedUsers.size() + 1) {
                        ResarchUserInfoItemVO vo = selectedUsers.get(position - 1);
                        allUsers.add(vo);
                        selectedUsers.remove(vo);
                    }else if (position > selectedUsers.size() + 1) {
                        ResarchUserInfoItemVO vo = allUsers.get(position - selectedUsers.size() - 2);
                        selectedUsers.add(vo);
                        allUsers.remove(vo);
                    }
                    showUserList();
                }
            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getId() == R.id.select) {
                    if (position > 0 && position < selectedUsers.size() + 1) {
                        ResarchUserInfoItemVO vo = selectedUsers.get(position - 1);
                        // Deselecting during a search puts the user back into both searchResults
                        // and allUsers. It stays visible in the current results and is offered by
                        // later filters.
                        searchResults.add(vo);
                        allUsers.add(vo);
                        selectedUsers.remove(vo);
                    }else if (position > selectedUsers.size() + 1) {
                        // Indexes searchResults with the same header offsets as the main list. It
                        // also removes the user from allUsers so later filters do not offer it
                        // again.
                        ResarchUserInfoItemVO vo = searchResults.get(position - selectedUsers.size() - 2);
                        selectedUsers.add(vo);
                        searchResults.remove(vo);
                        allUsers.remove(vo);
                    }
                    showSearchList();
                }
            }
        });
    }


    private void initSearchListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text ends search mode and redraws the main list with any moves made during
                // the search. Any other text re-filters on each change.
                if (s.toString().equals("")) {
                    searching = false;
                    userListView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    showUserList();
                }
                else {
                    searching = true;
                    userListView.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    filterUsers(s.toString());
                }
            }
        });
    }

    private void filterUsers(String keyword) {
        onKeywordUpdated(keyword);
        matchUsersByName(keyword);
        showSearchList();
    }

    private void onKeywordUpdated(String keyword) {
    }

    private void matchUsersByName(String keyword) {
        searchResults.clear();
        for (ResarchUserInfoItemVO vo : allUsers) {
            // Matching is a plain substring test on the real name, so it is case-sensitive and
            // scans allUsers only, never the selected users.
            if (CommonUtil.toSafeString((CharSequence) vo.realName).contains(keyword)) {
                searchResults.add(vo);
            }
        }
    }

    private void showUserList() {
        // Both show methods create their adapter once over the shared lists, then later pass the
        // current lists and notify.
        if (userAdapter == null) {
            userAdapter = new UserSelectAdapter(context, selectedUsers, allUsers, targetUserId);
            userListView.setAdapter(userAdapter);
        }
        else {
            userAdapter.setSelectedUsers(selectedUsers);
            userAdapter.setUsers(allUsers);
            userAdapter.notifyDataSetChanged();
        }
    }

    private void showSearchList() {
        if (searchAdapter == null) {
            searchAdapter = new UserSelectAdapter(context, selectedUsers,searchResults, targetUserId);
            searchListView.setAdapter(searchAdapter);
        }
        else {
            searchAdapter.setSelectedUsers(selectedUsers);
            searchAdapter.setUsers(searchResults);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The confirm item triggers the save through initViews.
        if (id == R.id.action_item1) {
            initViews();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_num_user_manager;
    }

    @Override
    public void onHttpResultWithFlag(HttpResult result, boolean flag) {
        // A true flag finishes with result code 100; a false flag shows the result's message and
        // keeps the selection open for editing.
        if (flag) {
            setResult(100);
            finish();
        } else {
            showToast2(result.message);
        }
    }

    @Override
    public void onHttpResult(HttpResult result) {

    }

    @Override
    public void onNumInfoLoaded(ResearchNumInfoResult result) {

    }

    @Override
    public void onIndustriesLoaded(ArrayList<ResearchIndustoryItemVo> result, boolean flag) {

    }

    @Override
    public void onSaveResult(HttpResult result) {

    }

    @Override
    public void onManagerListLoaded(ArrayList<ResearchNumManagerVO> result, ResearchNumManagerResult.PrBean prBean) {

    }
}
