/*
 * Lets the user uncheck items from a list of UserEntity passed in under the "result" extra, then
 * returns the items that are still checked. The incoming list fills both sourceList, which is
 * shown, and selectedList, so every row starts checked. Tapping a row toggles its id in
 * selectedIds and its entity in selectedList, then redraws the list and the menu. The confirm
 * action item sends selectedList back with result code 100 and closes the screen.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.optional.OptionalItemAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class IndustryReduceActivity extends BaseActivity {

    private ListView industryList;
    private OptionalItemAdapter adapter;
    private ArrayList<UserEntity> sourceList = new ArrayList<>();
    private ArrayList<UserEntity> selectedList = new ArrayList<>();
    private Set<Integer> selectedIds;

    /**
     * Static, so all instances share this one-element title array; initData writes the count into
     * it, and onPrepareOptionsMenu rewrites the menu title from selectedList whenever the menu is
     * refreshed.
     */
    private static final String[] actionTitles = new String[1];

    @Override
    protected void initViews() {

    }
    @Override
    protected String[] getToolbarMenuItems() {
        return actionTitles;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle("选择机构");
        sourceList = (ArrayList<UserEntity>) getIntent().getSerializableExtra("result");
        if(sourceList != null){
            selectedList.addAll(sourceList);
            actionTitles[0] = "确定("+selectedList.size()+")";
        }
        industryList = (ListView) findViewById(R.id.reduce_industry_list);
        adapter = new OptionalItemAdapter(this);
        adapter.setUsers(sourceList);
        adapter.setSelectedIds(buildSelectedIds(sourceList));
        industryList.setAdapter(adapter);
        industryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles by id: a selected row is dropped from both selectedIds and selectedList,
                // otherwise it is added to both; invalidateOptionsMenu then triggers
                // onPrepareOptionsMenu so the count in the title follows.
                if (isSelected(sourceList.get(position).getId().intValue())) {
                    selectedIds.remove(sourceList.get(position).getId().intValue());
                    selectedList.remove(sourceList.get(position));
                } else {
                    selectedIds.add(sourceList.get(position).getId().intValue());
                    selectedList.add(sourceList.get(position));
                }
                adapter.setSelectedIds(selectedIds);
                adapter.notifyDataSetChanged();
                invalidateOptionsMenu();

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.action_item1){
            Intent intent = new Intent();
            intent.putExtra("result", selectedList);
            // Result code 100 is what IndustrySetActivity checks before it reads the "result"
            // extra.
            setResult(100, intent);
            finish();
        }
    }

    public boolean isSelected(int id) {
        if (selectedIds.contains(id))
            return true;
        else return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_item1).setTitle("确定("+selectedList.size()+")");
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Rebuilds selectedIds from scratch from the ids of works, truncated to int, and stores the
     * set in the field that isSelected and the click handler read; duplicate ids collapse into one
     * entry.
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
        return R.layout.activity_industry_reduce;
    }
}
