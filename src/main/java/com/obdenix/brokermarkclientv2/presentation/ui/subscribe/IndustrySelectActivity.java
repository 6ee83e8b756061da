/*
 * Lets the user pick UserEntity items from a full list loaded by AnalystPresenter or from keyword
 * search results, starting from the selection passed in under "result". onCreate reads the extras
 * and wires the lists in initData, then initViews creates the presenter and requests the full
 * list, which arrives in onUsersFetched. Typing a keyword hides the full list, shows the search
 * list and calls presenter.search; its results come back through showResult, and clearing the text
 * switches back. Both lists share selectedIds and selectedList, and the confirm action returns
 * selectedList with result code 100.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeSelectAnalystRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.optionalItemPicker.widget.SearchEditText;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.AnalystPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.optional.OptionalItemAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.GroupEntity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IndustrySelectActivity extends BaseActivity implements AnalystPresenter.AnalystSelectView{

    private ArrayList<UserEntity> selectedList = new ArrayList<>();
    private ArrayList<UserEntity> industryData = new ArrayList<>();
    private ArrayList<UserEntity> searchData = new ArrayList<>();
    private Set<Integer> selectedIds;
    private OptionalItemAdapter industryAdapter,searchAdapter;
    private AnalystPresenter presenter;
    protected SearchEditText searchInput;
    private ListView industryList;
    private ListView searchList;

    /**
     * Static, so all instances share it; initData writes the starting count, and
     * onPrepareOptionsMenu replaces the title on each menu refresh.
     */
    private static final String[] actionTitles = new String[1];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData runs first, so the list views and selectedList exist before the presenter is
        // created and loading starts.
        initViews();
    }
    @Override
    protected void initViews() {
        presenter = new AnalystPresenter(executor, mainThread, this,new MySubscribeSelectAnalystRepositoryImpl());
        showLoading();
        presenter.loadIndustries();
    }

    /**
     * Of the view callbacks, only onUsersFetched and showResult change the screen; the group,
     * load, refresh and error callbacks do nothing.
     */
    @Override
    public void onGroupsLoaded(List<GroupEntity> results) {

    }

    @Override
    public void onUsersLoaded(List<UserEntity> results) {

    }

    @Override
    public void onUsersRefreshed(List<UserEntity> results) {

    }

    @Override
    public void onUsersFetched(List<UserEntity> results) {
        // Copies results into a new list for industryData and rebuilds selectedIds from
        // selectedList, so rows picked earlier show as checked; the adapter is created once and
        // then reused.
        hideLoading();
        if (industryAdapter == null) {
            industryAdapter = new OptionalItemAdapter(this);
        }
        industryData = new ArrayList<UserEntity>(results);
        industryAdapter.setUsers(industryData);
        industryAdapter.setSelectedIds(buildSelectedIds(selectedList));
        industryList.setAdapter(industryAdapter);
    }

    @Override
    public void showResult(List<UserEntity> results) {
        if (searchAdapter == null) {
            searchAdapter = new OptionalItemAdapter(this);
        }
        // Works like onUsersFetched but for the search list; rebuilding selectedIds here carries
        // over picks made in the full list.
        searchData = new ArrayList<UserEntity>(results);
        searchAdapter.setUsers(searchData);
        searchAdapter.setSelectedIds(buildSelectedIds(selectedList));
        searchList.setAdapter(searchAdapter);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_item1).setTitle("确定("+selectedList.size()+")");
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    protected String[] getToolbarMenuItems() {
        return actionTitles;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.action_item1){
            Intent intent = new Intent();
            intent.putExtra("result", selectedList);
            setResult(100, intent);
            finish();
        }
    }

    @Override
    protected void initData() {

        // The selection passed in becomes the working list, which is edited in place and later
        // returned.
        selectedList = (ArrayList<UserEntity>) getIntent().getSerializableExtra("result");
        actionTitles[0] = "确定("+selectedList.size()+")";
        searchInput = (SearchEditText) findViewById(R.id.item_search);
        industryList = (ListView) findViewById(R.id.reduce_industry_list);
        searchList = (ListView) findViewById(R.id.serach_industry_list);
        setToolbarHtmlTitle("选择机构");
        initSearchListener();
        industryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row is matched by its id truncated to int; when it is already selected, the
                // entity is removed from selectedList by comparing long ids, so removal works even
                // when the row and the stored entity are different objects.
                if (isSelected(industryData.get(position).getId().intValue())) {
                    selectedIds.remove(industryData.get(position).getId().intValue());
                    removeById(industryData.get(position).getId().longValue());
                } else {
                    selectedIds.add(industryData.get(position).getId().intValue());
                    selectedList.add(industryData.get(position));
                }
                Log.i("zl", "resultCheck.sze=" + selectedList.size());
                industryAdapter.setSelectedIds(selectedIds);
                industryAdapter.notifyDataSetChanged();
                invalidateOptionsMenu();

            }
        });

        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search rows toggle the same shared selection, so a pick made here is kept when
                // the full list is shown again.
                if (isSelected(searchData.get(position).getId().intValue())) {
                    selectedIds.remove(searchData.get(position).getId().intValue());
                    removeById(searchData.get(position).getId().longValue());
                } else {
                    selectedIds.add(searchData.get(position).getId().intValue());
                    selectedList.add(searchData.get(position));
                }
                searchAdapter.setSelectedIds(selectedIds);
                searchAdapter.notifyDataSetChanged();
                invalidateOptionsMenu();

            }
        });
    }

    /**
     * Removes matching entries of selectedList by their long id value, not by object identity.
     */
    private void removeById(long id){
        for(int i=0;i<selectedList.size();i++){
            if(selectedList.get(i).getId().longValue() == id){
                selectedList.remove(selectedList.get(i));
            }
        }
    }

    public boolean isSelected(int id) {
        if (selectedIds.contains(id))
            return true;
        else return false;
    }

    private void initSearchListener() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // An empty keyword restores the full list and refreshes its checks from
                // selectedIds, so picks made in the search results appear there; if
                // industryAdapter is still null, the view is not switched back.
                if (TextUtils.isEmpty(keyword)) {
                    if (industryAdapter != null) {
                        industryAdapter.setSelectedIds(selectedIds);
                        industryAdapter.notifyDataSetChanged();
                        searchList.setVisibility(View.GONE);
                        industryList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Each non-empty change sends a new search, and its results are displayed by
                    // showResult.
                    searchList.setVisibility(View.VISIBLE);
                    industryList.setVisibility(View.GONE);
                    presenter.search(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Rebuilds selectedIds from the int ids of works and stores it in the field that isSelected
     * and both click handlers use; duplicate ids count once.
     */
    public Set<Integer> buildSelectedIds(ArrayList<UserEntity> works) {
        selectedIds = new HashSet<>();
        for (int i = 0; i < works.size(); i++) {
            selectedIds.add(works.get(i).getId().intValue());
        }
        return selectedIds;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_industry_select;
    }

    @Override
    public void onError(String message) {

    }
}
