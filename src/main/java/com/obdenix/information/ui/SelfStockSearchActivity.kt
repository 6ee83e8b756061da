/*
 * Hosts stock search by swapping three child fragments in one container through show and hide.
 * Empty search text shows SelfStockSearchHistoryFragment, and non-empty text shows
 * StockSearchFragment with that keyword. A submitted keyword is added to history and shown in
 * SelfStockListFragment. A history tap sets pendingSearch before writing the text, so the
 * text-change callback submits instead of showing suggestions. currentFragment tracks the visible
 * child, and back returns to the history view before leaving the activity.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import app.ui.CodeInputFragment
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.StringUtils
import app.information.binding.SelfStockSearchBinding

@Router(
    scheme = "sirm", host = "router",
    path = "/self_stock_search"
)
class SelfStockSearchActivity :
    BaseActivity<BasePresenter<*>, SelfStockSearchBinding>(),
    SelfStockSearchHistoryFragment.HistoryClickListener {
    private var searchFragment: SelfStockSearchHistoryFragment? = null
    private var keywordFragment: StockSearchFragment? = null
    private var historyFragment: SelfStockListFragment? = null
    /**
     * Child currently shown; switchFragment hides it on the next swap.
     */
    private var currentFragment: CodeInputFragment<*, *>? = null

    private var type: String? = null
    /**
     * True only between a history tap and the text change that the tap causes.
     */
    private var pendingSearch = false

    override fun getViewBinding(): SelfStockSearchBinding =
        SelfStockSearchBinding.inflate(layoutInflater)

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun getSearchHint(): String =
        getString(R.string.hint_self_stock_search)

    override fun getImeAction(): Int =
        EditorInfo.IME_ACTION_SEARCH

    /**
     * The text is trimmed first, so blank input goes to super.onSubmit and its result is returned.
     * Any other text is recorded in history and listed, and true is returned.
     */
    override fun onSubmit(content: String?): Boolean {
        val text = content?.trim()
        if (!StringUtils.isEmpty(text)) {
            searchFragment?.addSearchHistory(text!!)
            showHistoryFragment(text)
            return true
        }
        return super.onSubmit(text)
    }

    /**
     * While another child covers the history fragment, back returns to history instead of leaving.
     */
    override fun backToPreviousActivity() {
        if (searchFragment != null && !searchFragment!!.isVisible) {
            showSearchFragment()
        } else {
            super.backToPreviousActivity()
        }
    }

    /**
     * A target is added to the container on first use and shown afterwards. The source is hidden,
     * not removed, so its state survives the swap.
     */
    private fun switchFragment(
        target: CodeInputFragment<*, *>?, source: CodeInputFragment<*, *>?
    ) {
        if (target != null) {
            if (target.isAdded) {
                FragmentUtils.show(target)
            } else {
                FragmentUtils.add(supportFragmentManager, target, R.id.fragmentContainer)
            }
        }
        if (source != null && source.isAdded) {
            FragmentUtils.hide(source)
        }
        currentFragment = target
    }

    override fun onEditFocusChanged(editView: View, hasFocus: Boolean) {
        super.onEditFocusChanged(editView, hasFocus)
        if (hasFocus) {
            // Focus returns to history only when the history fragment is hidden.
            if (searchFragment != null && searchFragment!!.isHidden) {
                showSearchFragment()
            }
        }
    }

    override fun onTextChange(s: Editable?) {
        super.onTextChange(s)
        val text = s.toString().trim()
        if (pendingSearch) {
            // The flag is cleared before submitting, so only the first text change after a history
            // tap submits.
            pendingSearch = false
            onSubmit(text)
        } else {
            if (StringUtils.isEmpty(text)) {
                showSearchFragment()
            } else {
                showKeywordFragment(text)
            }
        }
    }

    override fun onHistoryClick(keyword: String) {
        if (StringUtils.isEmpty(keyword)) {
            return
        }
        pendingSearch = true
        setSearchText(keyword)
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        type = intent?.getStringExtra("type")
        // Saved state is read only when the intent carried no type.
        if (savedInstanceState != null && StringUtils.isEmpty(type)) {
            type = savedInstanceState.getString("type")
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.self_stock_search_activity
    }

    override fun initView() {
        findFragments()
        showSearchFragment()
    }

    override fun initData() {}
    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    /**
     * After recreation the fragment manager already holds the children, so the fields are pointed
     * at them instead of new ones being added.
     */
    private fun findFragments() {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is SelfStockSearchHistoryFragment) {
                searchFragment = fragment
            } else if (fragment is StockSearchFragment) {
                keywordFragment = fragment
            } else if (fragment is SelfStockListFragment) {
                historyFragment = fragment
            }
        }
    }

    private fun showSearchFragment() {
        if (searchFragment == null) {
            searchFragment = SelfStockSearchHistoryFragment.newInstance()
        }
        // The listener is set on every call, which also covers a fragment recovered by
        // findFragments.
        searchFragment?.setHistoryListener(this)
        if (currentFragment !== searchFragment) {
            switchFragment(searchFragment, currentFragment)
        }
    }

    private fun showKeywordFragment(keyword: String?) {
        // A new fragment receives the keyword when it is created; an existing one is told to
        // search again.
        if (keywordFragment == null) {
            keywordFragment = StockSearchFragment.newInstance(keyword)
        } else {
            keywordFragment!!.search(keyword)
        }
        if (currentFragment !== keywordFragment) {
            switchFragment(keywordFragment, currentFragment)
        }
    }

    private fun showHistoryFragment(code: String?) {
        if (historyFragment == null) {
            historyFragment = SelfStockListFragment.newInstance(type, code)
        } else {
            // The existing list is given the new code as its search text instead of being
            // recreated. The type is fixed when the fragment is first created.
            historyFragment!!.setSearchText(code, true)
        }
        if (currentFragment !== historyFragment) {
            switchFragment(historyFragment, currentFragment)
        }
    }
}
