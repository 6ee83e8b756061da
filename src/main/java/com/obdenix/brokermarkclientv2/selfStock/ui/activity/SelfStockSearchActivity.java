/*
 * Runs a stock search screen by swapping three fragments in one container: recent searches when
 * the input is empty, quick matches while the user types, and full results once a search is
 * submitted. Text changes from the header search view choose between the first two, and a search
 * click or applySearchText shows the result fragment and records the keyword in the history
 * fragment. The filter values read from the launching intent reach the result fragment only when
 * that fragment is first created. showFragment keeps the visible fragment in currentFragment so
 * that each switch can hide the previous one.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockBaseFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockSearchHistoryFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockSearchQuickFragment;
import com.obdenix.brokermarkclientv2.widget.HeadViewOfSearch;

import java.util.ArrayList;

public class SelfStockSearchActivity extends BaseActivity implements TextWatcher, HeadViewOfSearch.CancelButtonListener, HeadViewOfSearch.OnSearchClickListener {
    @BindView(R.id.select_search)
    HeadViewOfSearch mSearchView;

    private SelfStockSearchHistoryFragment historyFragment;
    private Fragment currentFragment;
    private SelfStockSearchQuickFragment quickFragment;

    private String type;
    private String rating;
    private String targetPriceIncrease;
    private String concernCount;
    private SelfStockBaseFragment baseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initViews, so the listeners and the history fragment are ready
        // before the intent extras are read; the extras are needed only later, when the result
        // fragment is built.
        initData();
        initViews();
        quoteHintEnabled = true;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // The extras are optional; without them the four filter fields stay null and are passed to
        // SelfStockBaseFragment.newInstance as null.
        if (bundle != null) {
            type = bundle.getString("type");
            rating = bundle.getString("rating");
            targetPriceIncrease = bundle.getString("target_price_increase");
            concernCount = bundle.getString("concern_count");
        }
    }

    @Override
    protected void initData() {
        mSearchView.setInput_editorHintText(getString(R.string.self_stock_search_hint));
        mSearchView.setCancelListener(this);
        mSearchView.setInput_editorListener(this);
        mSearchView.setOnSearchClickListener(this);
        mSearchView.addWatcher(this);
        // The history fragment is made the first visible fragment, so it exists before any search
        // can try to save a keyword into it.
        showRecentSearches();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_stock_search_v2;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The view's whole text is read, not the changed span, so any non-empty text (even a
        // single space) switches to quick results; only a fully empty field goes back to recent
        // searches.
        String keyword = mSearchView.getSearchContent();
        if (!TextUtils.isEmpty(keyword)) {
            showQuickResults(keyword);
        } else {
            showRecentSearches();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        mSearchView.clearEdit(s);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Tapping the input field returns to recent searches even when the field already holds
        // text.
        if (id == R.id.input_editor) {
            showRecentSearches();
        }
    }

    @Override
    public void onCancelClick(View cancel) {
        Intent intent = new Intent();
        // Cancelling still returns the current text under "search_content" with RESULT_OK, so the
        // caller always receives the latest keyword.
        intent.putExtra("search_content", mSearchView.getSearchContent());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSearchClick(View view) {
        String keyword = mSearchView.getSearchContent();
        search(keyword);
    }

    /**
     * 应用搜索文字
     *
     * @param content 搜索文字
     */
    public void applySearchText(String content) {
        // Non-empty content is written into the field and searched at once; empty content only
        // saves the field's current text to history.
        if (!TextUtils.isEmpty(content)) {
            mSearchView.setInput_editorText(content);
            search(content);
        } else {
            if (historyFragment != null) {
                //保存最近搜索
                historyFragment.saveSearch(mSearchView.getSearchContent());
            }
        }
    }

    /**
     * 执行搜索操作
     *
     * @param content 搜索内容
     */
    private void search(String content) {
        showResults(content);
    }


    /**
     * 显示相应类型的搜索Fragment
     */
    private void showFragment(Fragment fragment) {
        // The identity check keeps a second request for the already visible fragment from
        // committing a transaction. On the very first call currentFragment is null, so the
        // fragment is only added. Later calls hide the old fragment and show the new one, for
        // example history hidden and quick shown.
        if (currentFragment != fragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                ft.add(R.id.fragment_container, fragment);
            }
            if (currentFragment != null) {
                ft.hide(currentFragment).show(fragment);
            }
            // commitAllowingStateLoss lets the switch go ahead even after the activity state has
            // been saved.
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }


    /**
     * 显示最近搜索，并清空快速搜索结果
     */
    private void showRecentSearches() {
        //隐藏行情提示
        hideQuoteHint();
        if (historyFragment == null) {
            historyFragment = SelfStockSearchHistoryFragment.newInstance();
        }
        showFragment(historyFragment);
        // The quick fragment is cleared with null so that stale matches are not shown the next
        // time it becomes visible.
        if (quickFragment != null) {
            quickFragment.onQuickLoaded((ArrayList) null);
        }
    }

    /**
     * 显示快速搜索结果
     *
     * @param keyword 搜索词
     */
    private void showQuickResults(String keyword) {
        hideQuoteHint();
        // The first keyword reaches the quick fragment through its creation arguments; later
        // keywords go through search() on the same instance.
        if (quickFragment == null) {
            quickFragment = SelfStockSearchQuickFragment.newInstance(keyword);
        } else {
            quickFragment.search(keyword);
        }
        showFragment(quickFragment);
    }

    /**
     * 显示搜索结果
     *
     * @param keyword 搜索关键字
     */
    private void showResults(String keyword) {
        //显示行情提示
        showQuoteHint();
        // The filters are fixed when the result fragment is created; after that, only the keyword
        // changes through setSearchContent, which reloads from page 1.
        if (baseFragment == null) {
            baseFragment = SelfStockBaseFragment.newInstance(type, rating, targetPriceIncrease, concernCount, keyword);
        } else {
            baseFragment.setSearchContent(keyword);
        }
        showFragment(baseFragment);
        //保存最近搜索
        if (historyFragment != null) {
            historyFragment.saveSearch(keyword);
        }
    }
}
