/*
 * Search page for one stock group that swaps two fragments in a single container: a recommendation
 * and history fragment while the query is empty, and a results fragment for a non-blank query.
 * Each fragment is created on first use with the group id from the intent extra id or saved state,
 * then refreshed in place. findFragments picks up fragments restored by the system before initView
 * chooses which one to show. Back first returns from results to the recommendations before leaving
 * the page.
 */
package com.obdenix.home.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.StringUtils

@Router(scheme = "sirm", host = "router", path = "/my_stock_search")
class MySelectStockSearchActivity : BaseActivity<BasePresenter<*>, ViewBinding>() {

    /**
     * 默认选择的股票池
     */
    private var groupId: String? = null

    /**
     * Either fragment field may stay null until that view is first needed; switchFragments accepts
     * null for both arguments.
     */
    private var recommendFragment: SearchRecommendFragment2? = null

    override fun isSearchEnabled(): Boolean {
        return true
    }
    override fun getImeAction(): Int {
        return EditorInfo.IME_ACTION_DONE
    }

    //搜索结果
    private var searchFragment: SelectStockSearchFragment? = null

    /**
     * 显示一个Fragment并隐藏另一个
     */
    private fun switchFragments(showFragment: Fragment?, hideFragment: Fragment?) {
        // Adds the fragment to fragmentContainer the first time and only shows it after that. The
        // other fragment is hidden only if it was already added, so nothing is added just to be
        // hidden.
        showFragment?.run {
            if (isAdded) {
                FragmentUtils.show(this)
            } else {
                FragmentUtils.add(
                    supportFragmentManager,
                    this,
                    R.id.fragmentContainer
                )
            }
        }
        hideFragment?.run {
            if (isAdded) {
                FragmentUtils.hide(this)
            }
        }
    }

    //找回已添加的Fragment
    private fun findFragments() {
        // Reuses the fragments the FragmentManager restored, so that a recreated activity does not
        // add a second copy of each.
        supportFragmentManager.fragments.filterNotNull().forEach {
            when (it) {
                is SearchRecommendFragment2 -> {
                    recommendFragment = it
                }

                is SelectStockSearchFragment -> {
                    searchFragment = it
                }
            }
        }
    }

    /**
     * 显示搜索热门推荐和历史记录的Fragment
     */
    private fun showRecommendFragment() {
        if (recommendFragment == null) {
            recommendFragment = SearchRecommendFragment2.newInstance(groupId)
        } else {
            //刷新搜索热门推荐和历史记录的页面
            recommendFragment?.refresh()
        }
        switchFragments(recommendFragment, searchFragment)
    }

    /**
     * 显示搜索到的数据Fragment
     */
    private fun showSearchFragment(searchWord: String) {
        if (searchFragment == null) {
            searchFragment = SelectStockSearchFragment.newInstance(groupId, searchWord)
        } else {
            //刷新搜索结果
            searchFragment?.setSearchText(searchWord, true, false)
        }

        switchFragments(searchFragment, recommendFragment)
    }

    //回退
    override fun backToPreviousActivity() {
        // Back from the results view returns to the recommendations. The page closes only when the
        // recommendations are visible or were never created.
        if (recommendFragment?.isVisible == false) {
            //搜索的热门推荐和历史记录没显示，则进行显示
            showRecommendFragment()
            return
        }
        super.backToPreviousActivity()
    }

    //文本改变监听
    override fun onTextChange(editable: Editable?) {
        super.onTextChange(editable)
        // An empty box shows the recommendations, whitespace-only text changes nothing, and any
        // other text runs a search. For example, two spaces keep the current fragment, while ab
        // shows results for ab.
        val keyword = editable?.toString() ?: return
        //如果搜索框内容为空，则显示搜索热门推荐和历史记录
        if (TextUtils.isEmpty(keyword)) {
            showRecommendFragment()
            return
        }
        if (StringUtils.isBlank(keyword)) {
            return
        }
        showSearchFragment(keyword)
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        groupId = intent?.getStringExtra("id")
        savedInstanceState?.let {
            // The saved id is used only when the intent gives none.
            if (StringUtils.isBlank(groupId)) {
                groupId = it.getString("id")
            }
        }
    }

    override fun initPresenter(): BasePresenter<*>? = null

    override fun initData() {
    }

    override fun initLayoutInflater(): Int {
        return R.layout.my_select_stock_search_activity
    }

    override fun initView() {
        findFragments()
        // Text already in the box, for example after recreation, reopens the results for that
        // text.
        if (StringUtils.isBlank(getKeyword())) {
            //文本框文本为空，显示热门推荐和历史记录
            showRecommendFragment()
        } else {
            showSearchFragment(getKeyword() ?: "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", groupId)
    }

}
