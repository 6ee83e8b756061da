/*
 * Hosts a stock-relationship search screen that swaps two fragments in one container: a web page
 * of results opened with the keyword from the launching intent, and a suggestion list. The
 * activity listens to the top search view. Each text change sends the text to the suggestion
 * fragment and brings that fragment forward. A touch on the suggestion list comes back through
 * onListTouched and hides the keyboard. The left icon closes the screen.
 */
package com.obdenix.brokermarkclientv2.relationshipstock.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.listener.ListScrollListener;
import com.obdenix.brokermarkclientv2.relationshipstock.ui.fragment.RelationshipStockAutoSearchFragment;
import com.obdenix.brokermarkclientv2.relationshipstock.ui.fragment.RelationshipStockSearchFragment;
import com.obdenix.brokermarkclientv2.utils.Utils;
import com.obdenix.brokermarkclientv2.widget.TopSearchView;

/**
 * 产品关系辅券界面
 */
public class RelationshipStockActivity extends BaseActivity implements ListScrollListener, TopSearchView.OnEventListener {

    @BindView(R.id.top_search_view)
    TopSearchView topSearchView;

    private RelationshipStockAutoSearchFragment autoSearchFragment;
    private RelationshipStockSearchFragment searchFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_relationship_stock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        quoteHintEnabled = true;
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.relationship_stock));
        topSearchView.setOnEventListener(this);

        // getStringExtra returns null when the extra is absent, so keyword can end up null rather
        // than empty; the search fragment checks it with TextUtils.isEmpty, which treats both
        // alike.
        String keyword = "";
        Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
        }

        // Both fragments exist before the first showFragment call, and the field guards stop a
        // second instance from being made on later calls.
        ensureAutoSearchFragment();
        ensureSearchFragment(keyword);
        // The web results fragment is passed first here and the suggestion fragment first in
        // onTextChange, so the two calls swap the roles of the fragments.
        Utils.showFragment(getSupportFragmentManager(), searchFragment, autoSearchFragment, R.id.content_container);
    }

    private void ensureAutoSearchFragment() {
        if (autoSearchFragment == null) {
            autoSearchFragment = RelationshipStockAutoSearchFragment.newInstance();
            // This lets a touch on the suggestion list reach onListTouched, which hides the
            // keyboard.
            autoSearchFragment.setOnListScrollListener(this);
        }
    }

    /**
     * The keyword takes effect only when the fragment is first created; later calls with another
     * keyword leave the existing fragment unchanged.
     */
    private void ensureSearchFragment(String keyword) {
        if (searchFragment == null) {
            searchFragment = RelationshipStockSearchFragment.newInstance(keyword);
        }
    }

    @Override
    public void onEnterClick(String value) {

    }

    @Override
    public void onTextChange(String value) {
        // Each text change, including one that clears the box, starts a new suggestion query with
        // the raw text.
        ensureAutoSearchFragment();
        autoSearchFragment.search(value);
        Utils.showFragment(getSupportFragmentManager(), autoSearchFragment, searchFragment, R.id.content_container);
    }

    /**
     * The left icon of the search bar acts as the back button.
     */
    @Override
    public void onLeftIconClick() {
        exitActivity();
    }

    @Override
    public void onRightIconClick() {

    }

    @Override
    public void onListTouched() {
        topSearchView.hideKeyboard();
    }

}
