/*
 * Shows four stock lists as tabs, each a SelfStockListFragment of type allDaily, hotDaily,
 * coldDaily or highDaily in that order. That order matches the indices used by refreshTab and the
 * search menu. sortIndex tracks the current tab, is kept across recreation under the "sort" key
 * and sets the starting tab in initView. selectedTabs records which indices have already been
 * opened, so that reopening a tab refreshes its fragment. The search menu opens the stock search
 * page for the type of the current tab.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.widget.TabViewPagerView
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import app.layout.TabListPageBinding

@Router(scheme = "sirm", host = "router", path = "/self_stock_view")
class SelfStockActivity : BaseActivity<BasePresenter<*>, TabListPageBinding>() {
    /**
     * Current tab index. It is restored in handleIntent, saved in onSaveInstanceState and read by
     * initView to choose the starting tab.
     */
    private var sortIndex = 0
    private var allFragment: SelfStockListFragment? = null
    private var hotFragment: SelfStockListFragment? = null
    private var coldFragment: SelfStockListFragment? = null
    private var highFragment: SelfStockListFragment? = null
    /**
     * Visited tab indices, kept as strings via ExStringUtils.getString. The starting tab is
     * counted as visited during setup.
     */
    private val selectedTabs = ArrayList<String>()
    override fun getViewBinding(): TabListPageBinding {
        return TabListPageBinding.inflate(layoutInflater)
    }

    override fun initLayoutInflater(): Int {
        return com.obdenix.xnframework.app.R.layout.common_two_tab_list_page
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    override fun initData() {}
    override fun initView() {
        val binding = mBinding
        if (binding != null) {
            val rightView = getMenuTextView()
            rightView?.textSize = 18f
            val tabViewPager = binding.tabViewPager
            selectedTabs.add(ExStringUtils.getString(sortIndex))
            tabViewPager.setTabDivider(false)
            // The order of fragments here fixes the index-to-type mapping that refreshTab and
            // onMenuStartClick rely on.
            tabViewPager.setActivityFragments(this, ArrayList<androidx.fragment.app.Fragment?>(createTabFragments()))
            tabViewPager.setupTabs(
                sortIndex,
                resources.getStringArray(R.array.self_stock_tab)
            )
            tabViewPager.setOnTabSelectedListener(object : TabViewPagerView.TabInterceptListener {
                override fun shouldIntercept(index: Int): Boolean {
                    // Reselecting the current tab is intercepted by returning true, so neither the
                    // visited set nor sortIndex changes.
                    if (sortIndex == index) {
                        return true
                    }
                    // First visit of a tab loads it; returning to a visited tab refreshes it
                    if (!selectedTabs.contains(ExStringUtils.getString(index))) {
                        selectedTabs.add(ExStringUtils.getString(index))
                    } else {
                        refreshTab(index)
                    }
                    sortIndex = index
                    return false
                }
            })
            tabViewPager.visibility = View.VISIBLE
        }
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        // Without saved state the page starts at tab 0.
        sortIndex = savedInstanceState?.getInt("sort") ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("sort", sortIndex)
    }

    override fun getTitleText(): String {
        return getString(R.string.title_self_stock_view)
    }

    private fun createTabFragments(): ArrayList<SelfStockListFragment> {
        val fragments = ArrayList<SelfStockListFragment>()
        allFragment = SelfStockListFragment.newInstance("allDaily", null)
        allFragment?.apply { fragments.add(this) }
        hotFragment = SelfStockListFragment.newInstance("hotDaily", null)
        hotFragment?.apply { fragments.add(this) }
        coldFragment = SelfStockListFragment.newInstance("coldDaily", null)
        coldFragment?.apply { fragments.add(this) }
        highFragment = SelfStockListFragment.newInstance("highDaily", null)
        highFragment?.apply { fragments.add(this) }
        return fragments
    }

    private fun refreshTab(index: Int?) {
        // Indices outside 0..3 are ignored.
        when (index) {
            0 -> allFragment?.refresh()
            1 -> hotFragment?.refresh()
            2 -> coldFragment?.refresh()
            3 -> highFragment?.refresh()
            else -> {}
        }
    }

    override fun getMenuText(): String {
        return getString(com.obdenix.xnframework.app.R.string.icon_search)
    }

    protected override fun onMenuStartClick() {
        super.onMenuStartClick()
        // Falls back to tab 0 and allDaily when the binding is absent. For example, tab 2 sends
        // type coldDaily to the search page.
        val tab = mBinding?.tabViewPager?.currentItem ?: 0
        val type = when (tab) {
            1 -> "hotDaily"
            2 -> "coldDaily"
            3 -> "highDaily"
            else -> "allDaily"
        }
        val bundle = Bundle()
        bundle.putString("type", type)
        openRouter("sirm://router/self_stock_search", bundle)
    }
}
