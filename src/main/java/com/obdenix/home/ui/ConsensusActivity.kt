/*
 * Consensus list screen. The `"type"` extra picks the list: 1 hosts `ConsensusListFragment` and 2
 * hosts `ConsensusListFragment2`. A `ConsensusFilterFragment` sits in a drawer on the END side.
 * Search submits go to whichever list fragment exists, and emptying the search box submits an
 * empty query. Filter confirmations from the drawer are stored in fields and forwarded to the
 * list. Each time the drawer closes, the stored values are written back into the filter fragment,
 * so edits the user did not confirm are reset.
 */
package com.obdenix.home.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.drawerlayout.widget.DrawerLayout
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.home.presenter.ConsensusPresenter
import com.obdenix.information.R as InformationR
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.toolkit.util.FragmentUtils
import binding.ActivityConsensusBinding

@Router(scheme = "sirm", host = "router", path = "/consensus")
class ConsensusActivity : BaseActivity<ConsensusPresenter, ActivityConsensusBinding>(), ConsensusFilterFragment.OnConsensusFilterListener {
    private var listFragment: ConsensusListFragment? = null
    private var searchFragment: ConsensusListFragment2? = null
    private var filterFragment: ConsensusFilterFragment? = null
    /**
     * `onMystockChanged` updates this immediately, without a confirm, so the drawer-close reset
     * keeps the latest "my stock" choice.
     */
    private var isFilterThird = false
    private var filterSubIndex = 0
    /**
     * Defaults to 1 when the intent has no `"type"` extra.
     */
    private var consensusType = 1

    /**
     * The last confirmed filter starts with "this week" and "next week" on and no type selected
     * (-1).
     */
    private var isFilterFirst = true
    private var isFilterSecond = true
    private var filterTypeIndex = -1

    override fun getViewBinding(): ActivityConsensusBinding? {
        return ActivityConsensusBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): ConsensusPresenter? {
        // No presenter; the hosted fragments receive the search and filter values.
        return null
    }

    override fun useStatusBarHelper(): Boolean {
        return false
    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun getImeAction(): Int {
        return EditorInfo.IME_ACTION_SEARCH
    }

    /**
     * `initView` creates at most one list fragment, so only one branch can apply. If neither
     * fragment exists, the query goes to `super`.
     */
    override fun onSubmit(query: String?): Boolean {
        if (listFragment != null) {
            listFragment?.setSearchText(query, true)
            return true
        } else if (searchFragment != null) {
            searchFragment?.setSearchText(query, true)
            return true
        }
        return super.onSubmit(query)
    }

    /**
     * When the drawer is open at Gravity.END, back only calls cancel() and this screen stays
     * open.
     */
    override fun backToPreviousActivity() {
        if (mBinding != null && mBinding!!.drawerLayout != null && mBinding!!.drawerLayout.isDrawerOpen(Gravity.END)) {
            cancel()
            return
        }
        super.backToPreviousActivity()
    }

    /**
     * Closes every drawer in the layout, not only the END one.
     */
    override fun cancel() {
        if (mBinding != null && mBinding!!.drawerLayout != null){
            mBinding!!.drawerLayout.closeDrawers()
        }
    }

    override fun getMenuText(): String {
        return getString(InformationR.string.title_filter_ttf)
    }

    override fun onTextChange(editable: Editable?) {
        super.onTextChange(editable)
        // A cleared box sends `onSubmit("")`, so the list resets without the search key being
        // pressed. A null `editable` is ignored.
        if (editable != null && TextUtils.isEmpty(editable.toString())) {
            onSubmit("")
        }
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        if (intent != null) {
            consensusType = intent.getIntExtra("type", 1)
        }
    }

    override fun initView() {
        // Any type other than 1 or 2 adds neither a list nor a filter fragment, and later calls
        // skip both.
        when (consensusType) {
            1 -> {
                listFragment = ConsensusListFragment()
                FragmentUtils.add(supportFragmentManager, listFragment, R.id.fragmentContainer)
                showFilterFragment(consensusType)
            }
            2 -> {
                searchFragment = ConsensusListFragment2()
                FragmentUtils.add(supportFragmentManager, searchFragment,R.id.fragmentContainer)
                showFilterFragment(consensusType)
            }
        }
        // The listener is what resets the filter fragment on every close, so it must be registered
        // before the drawer is used.
        if (mBinding != null && mBinding!!.drawerLayout != null) {
            mBinding!!.drawerLayout.addDrawerListener(drawerListener)
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.consensus_activity
    }

    override fun initData() {

    }

    override fun onMystockChanged(checked: Boolean) {
        isFilterThird = checked
    }

    /**
     * Only the type-1 list receives the week flags and the focus flag. The type-2 list receives
     * "my stock" and both ids. Null ids become `""`.
     */
    override fun onConfirm(isThisWeek: Boolean, isNextWeek: Boolean, isMyStock: Boolean, type: Int, selectedId: String?, activeSubType: Int, itemSelectedId: String?, isFocus: Boolean) {
        isFilterFirst = isThisWeek
        isFilterSecond = isNextWeek
        isFilterThird = isMyStock
        filterTypeIndex = type
        filterSubIndex = activeSubType
        // The fields are set before the drawer closes so that `onDrawerClosed` writes these new
        // values into the filter fragment, not the old ones.
        cancel()
        if (listFragment != null) {
            listFragment?.applyFilter(isThisWeek, isNextWeek, isMyStock, selectedId ?: "", isFocus)
        }
        if (searchFragment != null) {
            searchFragment?.applyFilter(isMyStock, selectedId ?: "", itemSelectedId ?: "")
        }
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        if (mBinding != null && mBinding!!.drawerLayout != null) {
            mBinding!!.drawerLayout.openDrawer(Gravity.END)
        }
    }

    override fun onDestroy() {
        // Closes the drawer, unregisters the listener and clears the drawer's views before the
        // base class tears down.
        if (mBinding != null && mBinding!!.drawerLayout != null) {
            cancel()
            mBinding!!.drawerLayout.removeDrawerListener(drawerListener)
            mBinding!!.drawerLayout.removeAllViews()
        }
        super.onDestroy()
    }

    private val drawerListener: DrawerLayout.DrawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {}

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        override fun onDrawerOpened(drawerView: View) {}
        // Restores the filter fragment to the last stored state, discarding choices the user made
        // without confirming.
        override fun onDrawerClosed(drawerView: View) {
            if (filterFragment != null) {
                filterFragment!!.setFilterState(isFilterFirst, isFilterSecond,  isFilterThird, filterTypeIndex, filterSubIndex)
            }
        }
    }

    private fun showFilterFragment(type: Int) {
        // The new fragment gets the stored filter state and this activity as its listener before
        // it is added to `filterContainer`.
        filterFragment = ConsensusFilterFragment.newInstance(type)
        filterFragment?.let {
            filterFragment!!.setFilterState(isFilterFirst, isFilterSecond, isFilterThird, filterTypeIndex, filterSubIndex)
            filterFragment!!.setOnConsensusFilterListener(this@ConsensusActivity)

            FragmentUtils.add(supportFragmentManager, it, R.id.filterContainer)
        }
    }
}
