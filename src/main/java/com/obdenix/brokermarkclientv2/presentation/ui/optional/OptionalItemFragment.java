/*
 * Shows a contact picker with a search box above two lists, only one of which is visible at a
 * time. One list shows groups then users through an OptionalItemAdapter, and the other shows
 * filtered results through an OptionalSelectItemAdapter. onCreateView inflates the layout once and
 * runs initViews, which attaches the search watcher, builds both adapters, fills them with fixed
 * entries and starts in search-result mode. Typing filters the result adapter and shows its list,
 * and clearing the text removes the filter and brings back the full list. The hosting context must
 * implement OnListFragmentInteractionListener, or onAttach throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.optional;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.optionalItemPicker.widget.SearchEditText;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.GroupEntity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A fragment representing a list of Items.
 */
public class OptionalItemFragment extends BaseMainMVPFragment {

    /**
     * Read from the "column-count" argument in onCreate. It stays 1 when the fragment has no
     * arguments.
     */
    private int columnCount = 1;

    /**
     * Set to the host context in onAttach and cleared in onDetach.
     */
    private OnListFragmentInteractionListener listener;

    private OptionalItemAdapter userAdapter;
    private OptionalSelectItemAdapter selectAdapter;

    protected SearchEditText searchEdit;

    private ListView allContactList;
    private ListView resultContactList;

    private List<UserEntity> pendingUsers = new ArrayList<>();

    /**
     * Changed only by showSearchResults, which keeps it in step with whichever list is visible.
     */
    private int listMode = 0;//0：搜索结果模式  1：全部联系人

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public OptionalItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view kept from an earlier creation is detached from its old parent, if it still has
        // one, before it is returned, since a view can have only one parent. initViews runs only
        // after the first inflation, so adapters and data are not rebuilt.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_optionalitem_list, container, false);
        initViews();
        return rootView;
    }

    /**
     * The steps must run in this order: setupAdapters needs both ListViews found above, and the
     * loads need the adapters it builds. The search watcher is attached first but only reaches
     * selectAdapter once the text changes.
     */
    private void initViews() {
        searchEdit = (SearchEditText) rootView.findViewById(R.id.item_search);
        View itemAll = rootView.findViewById(R.id.all_contact_list);
        if (itemAll instanceof ListView) {
            Context context = rootView.getContext();
            allContactList = (ListView) itemAll;
        }

        View itemResult = rootView.findViewById(R.id.result_contact_list);
        if (itemResult instanceof ListView) {
            resultContactList = (ListView) itemResult;
        }

        setupSearchListener();
        setupAdapters();
        loadData();
        // Starts the result list with nothing selected.
        loadSelectList(new HashSet<Integer>());
        // Starts in result mode, so the full list stays hidden until text is entered and then
        // cleared.
        showSearchResults(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_optionalitem_list;
    }

    @Override
    protected void initView(LayoutInflater inflater) {

    }

    @Override
    protected void initData(Bundle state) {
    }

    protected void loadExtra() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, which comes before onCreateView, so a host without the interface
        // is caught before any view is built.
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Must be implemented by the context this fragment is attached to.
     */
    public interface OnListFragmentInteractionListener {
    }

    private void setupSearchListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString();
                if (TextUtils.isEmpty(newText)) {
                    selectAdapter.clearFilter();
                    showSearchResults(false);
                } else {
                    selectAdapter.filter(newText);
                    showSearchResults(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each adapter also serves as the click and long-click listener for its own list, so selection
     * is handled inside the adapters.
     */
    private void setupAdapters() {
        userAdapter = new OptionalItemAdapter(context);
        selectAdapter = new OptionalSelectItemAdapter(context);

        allContactList.setAdapter(userAdapter);
        resultContactList.setAdapter(selectAdapter);

        allContactList.setOnItemClickListener(userAdapter);
        allContactList.setOnItemLongClickListener(userAdapter);

        resultContactList.setOnItemClickListener(selectAdapter);
        resultContactList.setOnItemLongClickListener(selectAdapter);
    }

    /**
     * Groups and users are set separately and the adapter always puts groups first, so this order
     * does not change positions. loadExtra runs last, after both lists are filled.
     */
    private void loadData() {
        loadGroups();
        loadUsers();

        loadExtra();
    }

    /**
     * Fills the result adapter with six fixed users, ids 1 to 6, then hands it the given selection
     * set before asking it to redraw.
     */
    private void loadSelectList(Set<Integer> selectedIds) {
        List<UserEntity> users = new ArrayList<>();
        UserEntity userEntity = new UserEntity(1L);
        userEntity.setMainName("AAAA");
        users.add(userEntity);

        userEntity = new UserEntity(2L);
        userEntity.setMainName("AAAAA");
        users.add(userEntity);

        userEntity = new UserEntity(3L);
        userEntity.setMainName("ABBBB");
        users.add(userEntity);

        userEntity = new UserEntity(4L);
        userEntity.setMainName("ACCCC");
        users.add(userEntity);

        userEntity = new UserEntity(5L);
        userEntity.setMainName("BAAAA");
        users.add(userEntity);

        userEntity = new UserEntity(6L);
        userEntity.setMainName("BBBBB");
        users.add(userEntity);

        if (users.size() <= 0) {
            return;
        }

        selectAdapter.setUsers(users);
        selectAdapter.setSelectedIds(selectedIds);
        selectAdapter.notifyDataSetChanged();
    }

    /**
     * Five groups, ids 1 to 5, which take positions 0 to 4 of the full list.
     */
    private void loadGroups() {
        List<GroupEntity> groups = new ArrayList<>();
        GroupEntity groupEntity = new GroupEntity(1L);
        groupEntity.setMainName("AAAA");
        groups.add(groupEntity);

        groupEntity = new GroupEntity(2L);
        groupEntity.setMainName("BBBB");
        groups.add(groupEntity);

        groupEntity = new GroupEntity(3L);
        groupEntity.setMainName("CCCC");
        groups.add(groupEntity);

        groupEntity = new GroupEntity(4L);
        groupEntity.setMainName("DDDD");
        groups.add(groupEntity);

        groupEntity = new GroupEntity(5L);
        groupEntity.setMainName("EEEE");
        groups.add(groupEntity);

        if (groups.size() <= 0) {
            return;
        }

        userAdapter.setGroups(groups);
    }

    /**
     * Six users, ids 1 to 6, placed after the groups at positions 5 to 10. Ids 1 to 5 match group
     * ids, and the adapter keeps one selection set for both kinds.
     */
    private void loadUsers() {
        List<UserEntity> users = new ArrayList<>();
        UserEntity userEntity = new UserEntity(1L);
        userEntity.setMainName("AAAA");
        users.add(userEntity);

        userEntity = new UserEntity(2L);
        userEntity.setMainName("AAAAA");
        users.add(userEntity);

        userEntity = new UserEntity(3L);
        userEntity.setMainName("ABBBB");
        users.add(userEntity);

        userEntity = new UserEntity(4L);
        userEntity.setMainName("ACCCC");
        users.add(userEntity);

        userEntity = new UserEntity(5L);
        userEntity.setMainName("BAAAA");
        users.add(userEntity);

        userEntity = new UserEntity(6L);
        userEntity.setMainName("BBBBB");
        users.add(userEntity);

        if (users.size() <= 0) {
            return;
        }

        userAdapter.setUsers(users);
    }

    /**
     * Shows one of the two lists and records which one in listMode: true gives mode 0 with the
     * result list, and false gives mode 1 with the full list.
     */
    private void showSearchResults(boolean result) {
        if (result) {
            this.listMode = 0;
            resultContactList.setVisibility(View.VISIBLE);
            allContactList.setVisibility(View.GONE);
        } else {
            this.listMode = 1;
            resultContactList.setVisibility(View.GONE);
            allContactList.setVisibility(View.VISIBLE);
        }
    }
}
