/*
 * Hosts a SelectAnalystFragment for picking analysts, passing it the "list", "type" and
 * "selectType" extras from the intent. The toolbar has one action item, which stays hidden until
 * at least one analyst is selected and then shows the count. Tapping it returns the fragment's
 * selected items under "selectList" with result code 1102 and closes the screen.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelectAnalystFragment;
import com.obdenix.brokermarkclientv2.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class AnalystSelectActivity extends BaseActivity implements SelectAnalystFragment.OnInteractionListener {

    private String type;
    /**
     * This single label gives the toolbar its one action item, which onPrepareOptionsMenu finds as
     * action_item1.
     */
    public String[] actionLabels = new String[]{"确定"};
    private SelectAnalystFragment fragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscribe_select;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initData();
    }

    protected void initTitle() {
        setToolbarHtmlTitle(getString(R.string.selectAnalyst));
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return actionLabels;
    }

    @Override
    protected void initData() {

        List defaultList = (List) getIntent().getSerializableExtra("list");
        type = getIntent().getStringExtra("type");
        String selectType=getIntent().getStringExtra("selectType");
        // A fragment already in the container, for example one restored after recreation, is
        // reused so that a second one is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectAnalystFragment) {
            fragment = (SelectAnalystFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        } else {
            fragment = SelectAnalystFragment.newInstance(defaultList, type,selectType);
            Utils.addFragment(getSupportFragmentManager(), fragment, R.id.fragment_container);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This relies on fragment having been set by initData during onCreate.
        int selectedCount = fragment.getSelectedCount();
        MenuItem item1 = menu.findItem(R.id.action_item1);

        if (selectedCount == 0) {
            item1.setTitle(R.string.confirm);
        } else {
            // With 3 selected, the confirm_count string is formatted with 3. With none selected,
            // the item is hidden, so the plain confirm title is not shown.
            item1.setTitle(String.format(getString(R.string.confirm_count), selectedCount));
        }
        if (selectedCount <= 0) {
            item1.setVisible(false);
        } else {
            item1.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_item1: {
                returnSelection();
            }
            break;
        }

    }

    public void returnSelection() {
        Intent intent = new Intent();
        // getSelectedItems must return a Serializable list, or this cast throws.
        intent.putExtra("selectList", (Serializable) fragment.getSelectedItems());
        // Callers tell this result apart by result code 1102, and the picked items are in the
        // "selectList" extra.
        setResult(1102, intent);
        exitActivity();
    }
}
