/*
 * Runs a smart question-and-answer search screen. It has a two-tab pager that holds an answer
 * fragment and a search fragment, and a filter fragment that sits in a drawer on the end side. A
 * submitted keyword and a confirmed filter both pass through validateSearch. That check stores the
 * keyword and refuses empty input or a new search while the answer fragment is still loading,
 * created or doing. Confirmed filter values stay in this activity's fields, and each time the
 * drawer closes they are pushed back into the filter fragment. onAnswerResult then either starts
 * the answer or switches to the search tab.
 */
package com.obdenix.home.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.Utils
import homebinding.ActivitySmartQaSearchBinding
import smartqa.AnswerState
import smartqa.SmartQaView

/**
 * 智能问答搜索Activity
 */
@Router(scheme = "sirm", host = "router", path = "/smart_qa_search")
class SmartQaSearchActivity : BaseActivity<BasePresenter<*>, ActivitySmartQaSearchBinding>(),
    SmartQaView, SmartQaFilterFragment.OnSmartQaListListener {

    companion object

    /**
     * All three fragment references stay null until initView: the filter fragment is set in
     * initFilterFragment and the other two in buildTabFragments.
     */
    private var filterFragment: SmartQaFilterFragment? = null
    private var smartSearchFragment: SmartQaSearchFragment? = null
    private var smartAnswerFragment: SmartQaAnswerFragment? = null
    private var intentId: String? = null
    /**
     * Holds the last confirmed filter. It is written only in onFilterConfirm after validation
     * passes, and read back when the drawer closes.
     */
    private var searchWord: String? = null
    private var searchScope: String? = null
    private var searchRange: String? = null
    /**
     * The default is resolved through the application context at construction. onFilterConfirm
     * falls back to the same string resource when it receives a null type.
     */
    private var searchType: String? = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.title_all)
    private var searchFrom: String? = null
    private var searchTo: String? = null
    /**
     * This literal is also the fallback that onFilterConfirm uses for a null source, so the
     * default and the reset value always match.
     */
    private var searchSource: String? = "cj_news,km_reportsearch"
    private var dateLimit: String? = "DATE_LIMIT_AUTO"


    override fun onNightModeChanged(night: Boolean) {
        super.onNightModeChanged(night)
        // Recolours the tab pager and swaps the divider drawable so the tabs follow the new night
        // mode.
        mBinding?.tabVp?.setColor(
            getMainColor(night), getDefaultColor(night),
            getSubColor(night),
            if (night) com.obdenix.xnframework.app.R.drawable.shape_divider_tab_view_night else com.obdenix.xnframework.app.R.drawable.shape_divider_tab_view_light
        )
    }

    override fun initLayoutInflater(): Int = R.layout.smart_qa_search_activity

    override fun useStatusBarHelper(): Boolean {
        return false
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    override fun getViewBinding(): ActivitySmartQaSearchBinding {
        return ActivitySmartQaSearchBinding.inflate(layoutInflater)
    }

    override fun handleIntent(intent: Intent?, bundle: Bundle?) {
        super.handleIntent(intent, bundle)
        // Null when there is no intent or no "id" extra. The value is handed to the search
        // fragment when buildTabFragments runs, so it has to be stored before initView.
        intentId = intent?.getStringExtra("id")
    }

    override fun initView() {
        mBinding?.apply {
            initFilterFragment()
            drawerLayout.addDrawerListener(drawerListener)
            // Tab positions follow list order: answer first, search second. The titles from
            // smart_qa_tab match by index, and selectTab(1) in onAnswerResult depends on the
            // search tab being second.
            tabVp.setActivityFragments(this@SmartQaSearchActivity, ArrayList(buildTabFragments()))
            tabVp.setupTabs(0, resources.getStringArray(R.array.smart_qa_tab))
        }
    }

    /**
     * Each call creates a new filter fragment, makes this activity its listener and adds it to
     * filterContainer. The stored reference is what the drawer callbacks use.
     */
    private fun initFilterFragment() {
        //初始化筛选Fragment
        filterFragment = SmartQaFilterFragment.newInstance()
        filterFragment?.let {
            it.setOnSmartQaListListener(this)
            FragmentUtils.add(
                supportFragmentManager,
                it, R.id.filterContainer
            )
        }
    }

    override fun initData() {

    }

    /**
     * 校验搜索关键字，智能回答进行中时不允许再次搜索
     */
    private fun validateSearch(value: String?): Boolean {
        // The keyword is replaced before it is checked, so a rejected input still overwrites the
        // current keyword.
        setKeyword(ExStringUtils.getString(value))
        if (TextUtils.isEmpty(getKeyword())) {
            showErrorHintDialog(getString(com.obdenix.xnframework.app.R.string.hint_search_default))
            return false
        }
        // If the answer fragment was never created, the state is null, which matches none of the
        // blocking states and lets the search go ahead.
        val answerState = smartAnswerFragment?.getAnswerState()
        if (answerState == AnswerState.LOADING || answerState == AnswerState.CREATED || answerState == AnswerState.DOING) {
            showErrorHintDialog(getString(R.string.hint_wait_smart_answer))
            return false
        }
        return true
    }

    /**
     * A fragment goes into the list only if newInstance returns non-null. If the answer fragment
     * were missing, the search fragment would move to index 0.
     */
    private fun buildTabFragments(): ArrayList<Fragment> {
        val mutableList = arrayListOf<Fragment>()

        val answerFragment = SmartQaAnswerFragment.newInstance()
        smartAnswerFragment = answerFragment
        answerFragment?.let {
            mutableList.add(it)
        }

        val searchFragment = SmartQaSearchFragment.newInstance(
            getKeyword(), intentId
        )
        smartSearchFragment = searchFragment
        searchFragment?.let {
            it.setOnSmartSearchListener(this)
            mutableList.add(it)
        }

        return mutableList
    }

    /**
     * 筛选栏标题
     */
    override fun getMenuText(): String {
        return getString(com.obdenix.information.R.string.title_filter_ttf)
    }

    /**
     * Sliding notifies the filter fragment. Closing restores the saved values, so if the user
     * changes a range and closes without confirming, the old confirmed range comes back.
     */
    private val drawerListener =
        object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(
                drawerView: View,
                slideOffset: Float
            ) {
                filterFragment?.onFilterSlide()
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {
                filterFragment?.restoreFilter(
                    searchWord, searchScope, searchRange, searchType, searchFrom,
                    searchTo, searchSource, dateLimit
                )
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        }

    fun getSearchStatus(): Int {
        return 3
    }

    override fun isSearchEnabled(): Boolean = true

    override fun onTextChange(editable: Editable?) {
    }

    /**
     * 智能问答点击搜索逻辑
     */
    override fun onSubmit(value: String?): Boolean {
        // Returns true whether or not the search ran. On valid input it clears focus and hides the
        // keyboard before searching.
        if (validateSearch(value)) {

            clearSearchFocus()
            hideSoftInput()
            smartSearchFragment?.search(getKeyword(), true, true)

        }
        return true
    }

    /**
     * 筛选搜索逻辑
     */
    override fun onFilterConfirm(
        value: String?, searchScope: String?,
        searchRange: String?, searchType: String?, searchFrom: String?,
        searchTo: String?, searchSource: String?, dateLimit: String?
    ) {

        // The query comes from the screen's search text, while the filter's own value is saved
        // only as searchWord.
        val query = getSearchText2()

        if (validateSearch(query)) {
            this.searchWord = value
            this.searchScope = searchScope
            this.searchRange = searchRange
            this.searchType = searchType
                ?: getString(com.obdenix.xnframework.app.R.string.title_all)
            this.searchFrom = searchFrom
            this.searchTo = searchTo
            this.searchSource = searchSource ?: "cj_news,km_reportsearch"
            this.dateLimit = dateLimit ?: "DATE_LIMIT_AUTO"

            // The fields are assigned before the drawer closes, so the restore that runs on close
            // shows the newly confirmed values.
            cancel()

            //触发搜索动作
            smartSearchFragment?.filterSearch(
                query,
                this.searchWord, this.searchRange, this.searchFrom,
                this.searchSource, this.dateLimit
            )

        }

    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        mBinding?.drawerLayout?.openDrawer(GravityCompat.END)
    }

    override fun onAnswerResult(crossOrg: String?, isNeedReport: Boolean) {
        // When isNeedReport is true, the tabs stay visible and the answer fragment starts with
        // crossOrg. When it is false, the tabs are hidden and the pager jumps to the search tab at
        // index 1.
        mBinding?.tabVp?.setTabLayoutVisible(isNeedReport)
        if (isNeedReport) {
            smartAnswerFragment?.startAnswer(crossOrg)
        } else {
            mBinding?.tabVp?.selectTab(1, true)
        }

    }

    fun enableFilter(): Boolean {
        return true
    }

    override fun backToPreviousActivity() {

        // The first back press closes an open filter drawer. Only a second press leaves the
        // screen, and an intercepted back press does neither.
        if (isInterceptBack()) {
            return
        }

        if (mBinding?.drawerLayout?.isDrawerOpen(GravityCompat.END) == true) {
            cancel()
        } else {
            super.backToPreviousActivity()
        }
    }

    override fun cancel() {
        mBinding?.drawerLayout?.closeDrawers()
    }

}
