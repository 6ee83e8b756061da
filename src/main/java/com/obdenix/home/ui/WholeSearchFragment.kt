/*
 * Hosts a two-tab pager of SearchRecommendFragment pages, built with types 1 and 2, which share
 * one WholeSearchListener. It remembers the tab the user last chose, so refresh can switch back to
 * it and reload the first page. The listener and the starting tab must be set before initView,
 * because the pages and the initial tab are fixed there.
 */
package com.obdenix.home.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.layout.TabViewPagerBinding
import app.ui.CodeInputFragment
import com.obdenix.home.R
import com.obdenix.home.presenter.HomeSearchPresenter
import com.obdenix.ktframework.app.widget.TabViewPagerView
import listener.WholeSearchListener

class WholeSearchFragment: CodeInputFragment<HomeSearchPresenter, TabViewPagerBinding>(),
        TabViewPagerView.TabInterceptListener {
    companion object {
        fun newInstance(): WholeSearchFragment {
            return WholeSearchFragment()
        }
    }

    private var searchFragment: SearchRecommendFragment? = null
    private var wholeSearchListener: WholeSearchListener? = null

    private var selectedTab: Int = 0

    /**
     * Only the type-1 page is kept in a field, so refresh reloads just that one.
     */
    private fun createFragments(): ArrayList<Fragment?> {
        val fragments = ArrayList<Fragment?>()
        searchFragment = SearchRecommendFragment.newInstance(1)
        searchFragment?.setOnWholeSearchListener(wholeSearchListener)
        searchFragment?.let { fragments.add(it) }
        val relateFragment: SearchRecommendFragment =
                SearchRecommendFragment.newInstance(2)
        relateFragment.setOnWholeSearchListener(wholeSearchListener)
        fragments.add(relateFragment)
        return fragments
    }

    /**
     * Gives 0 when there is no binding.
     */
    fun getCurrentTab(): Int {
        return mBinding?.viewPager?.currentItem?:0
    }

    override fun getViewBinding(container: ViewGroup?): TabViewPagerBinding {
        return TabViewPagerBinding.inflate(layoutInflater, container, false)
    }
    /**
     * Needs no presenter; the pages do their own loading.
     */
    override fun initPresenter(): HomeSearchPresenter? {
        return null
    }

    override fun initLayoutInflater(): Int {
        return com.obdenix.xnframework.app.R.layout.common_tab_vp
    }
    override fun initView(view: View) {
        mBinding?.viewPager?.apply {
            setFragments(this@WholeSearchFragment, createFragments())
            // selectedTab is the starting tab, so setSelectedTab only takes effect when called
            // before this.
            setupTabs(selectedTab, this@WholeSearchFragment.resources.getStringArray(R.array.whole_history_tab))
            setOnTabSelectedListener(this@WholeSearchFragment)
        }
    }

    fun setSelectedTab(selectTab: Int){
        selectedTab = selectTab
    }

    override fun initData(arguments: Bundle?, savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        wholeSearchListener = null
        super.onDestroy()
    }

    /**
     * Records the tapped index and never blocks the switch.
     */
    override fun shouldIntercept(index: Int): Boolean {
        selectedTab = index
        return false
    }

    /**
     * Moves the pager back to the remembered tab if it has drifted. It then reloads the type-1
     * page whichever tab is showing.
     */
    override fun refresh() {
        mBinding?.viewPager?.apply {
            if(currentItem != selectedTab){
                selectTab(selectedTab, true)
            }
        }
        searchFragment?.requestByType()
    }

    fun setOnWholeSearchListener(listener: WholeSearchListener?) {
        wholeSearchListener = listener
    }
}
