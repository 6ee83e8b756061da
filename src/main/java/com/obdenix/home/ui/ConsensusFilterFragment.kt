/*
 * Drives a filter drawer for consensus lists in one of two modes, picked by the "type" argument.
 * Mode 1 adds a header with two tabs and two toggles and loads industries; mode 2 adds an
 * attention toggle header plus a type footer, and loads consensus types. The presenter fills the
 * main tab list through showTopList, and filterHelper's saved settings arrive in
 * showRecommendSettings to set the attention toggle. Confirm saves the settings and reports every
 * selection through OnConsensusFilterListener, while reset restores defaults. Headers and footer
 * are attached to the list adapter that initView sets up.
 */
package com.obdenix.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.home.binding.FilterFooterBinding
import app.home.binding.FilterHeaderBinding
import app.home.binding.FilterNegHeaderBinding
import app.layout.DrawerFilterBinding
import app.mine.profile.FilterResultView
import app.mine.profile.RecommendSettingsPresenter
import app.ui.CodeInputFragment
import com.obdenix.home.R
import com.obdenix.home.presenter.ConsensusPresenter
import com.obdenix.home.presenter.StockListView
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mine.model.RecommendSettings
import com.obdenix.toolkit.util.ViewUtils

/**
 * Acts as the presenter's list view, the settings helper's result view and the main list's
 * item-click listener.
 */
class ConsensusFilterFragment :
    CodeInputFragment<ConsensusPresenter, DrawerFilterBinding>(),
    StockListView,
    FilterResultView,
    TabRecyclerView.OnItemClickListener {
    /**
     * Callbacks to the host that owns the drawer.
     */
    interface OnConsensusFilterListener {
        fun cancel()
        /**
         * Arguments come from onApplyClick; when a view is missing they default to true, true, -1,
         * "", 0, "", false in parameter order.
         */
        fun onConfirm(
            stock: Boolean,
            industry: Boolean,
            attention: Boolean,
            defaultIndexPosition: Int,
            selectedIndexId: String?,
            defaultTypePosition: Int,
            selectedTypeId: String?,
            consensus: Boolean
        )
        /**
         * Fired each time saved settings arrive, with the stored attention value.
         */
        fun onMystockChanged(mystock: Boolean)
    }

    /**
     * Taken from whichever header the current mode inflates; its state is the attention value that
     * gets saved and reported.
     */
    private var headerToggle: FormItemView? = null
    private var negToggle: FormItemView? = null

    private var listener: OnConsensusFilterListener? = null
    private var firstTab: TextView? = null
    private var secondTab: TextView? = null
    //关注切换状态
    private var mystockEnabled = false
    private var footerView: View? = null
    private var footerBinding: FilterFooterBinding? = null
    /**
     * Built with this fragment as its result view; nulled in onDestroy, so later calls through it
     * do nothing.
     */
    private var filterHelper: RecommendSettingsPresenter? =
        RecommendSettingsPresenter(this)

    private var firstTabSelected = true //默认选中第一个标签
    /**
     * Pushed into negToggle by updateToggles.
     */
    private var negToggled = true
    private var pageType = 1//默认为1 两个值：1：负面共识、2：重要共识

    /**
     * Stores the flags, pushes them into the header views, then selects the main list position. It
     * reruns onItemClick so the footer's visibility matches that position before the footer's own
     * position is applied.
     */
    fun setFilterState(
        stock: Boolean,
        industry: Boolean,
        attention: Boolean,
        defaultIndexPosition: Int,
        defaultTypePosition: Int
    ) {
        this.firstTabSelected = stock
        this.negToggled = industry
        this.mystockEnabled = attention
        updateToggles(mystockEnabled)
        mBinding?.tabRecyclerView?.setDefaultSingleSelectedPosition(defaultIndexPosition)
        onItemClick(defaultIndexPosition)
        footerBinding?.tabRecyclerView?.setDefaultSingleSelectedPosition(defaultTypePosition)
    }

    private fun onCancelClick(view: View) {
        listener?.cancel()
    }

    private fun onResetClick(view: View) { //重置
        // Passes -1 so no main item stays selected; in mode 2, onItemClick(-1) then hides the
        // footer. Attention keeps its last stored value rather than going off.
        setFilterState(true, true, mystockEnabled, -1, 0)
    }

    private fun onApplyClick(view: View) {
        // Read from the toggle itself, so an unconfirmed flip of the switch is what gets saved.
        val attention = headerToggle?.getToggleSate() ?: false

        // Stores "1" or "-1" for attention and the selected main id; the flag is true only in mode
        // 2.
        filterHelper?.saveNewsStockSettings(if (attention) "1" else "-1",
                mBinding?.tabRecyclerView?.getDefaultSingleSelectedId() ?: "", 2 == pageType)

        listener?.onConfirm(
            firstTab?.isSelected?: true,
            negToggle?.getToggleSate()?: true,
            attention,
            mBinding?.tabRecyclerView?.getDefaultSingleSelectedIndex() ?: -1,
            mBinding?.tabRecyclerView?.getDefaultSingleSelectedId() ?: "",
            footerBinding?.tabRecyclerView?.getDefaultSingleSelectedIndex() ?: 0, footerBinding?.tabRecyclerView?.getDefaultSingleSelectedId() ?: "",
            mBinding?.tabRecyclerView?.getDefaultSingleSelectedTab() ?: false,
        )
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field.
     */
    private fun updateToggles(mystockEnabled: Boolean) {
        selectTab(firstTabSelected)
        negToggle?.setToggleState(negToggled)
        headerToggle?.setToggleState(mystockEnabled)
    }

    /**
     * The footer starts hidden; onItemClick shows it only when the attention item is selected.
     */
    private fun addFooter() { //增加重要共识的footer
        val inflater = LayoutInflater.from(context)
        footerView = inflater.inflate(R.layout.consensus_filter_important_footer, null)
        if (footerView != null) {
            footerBinding = FilterFooterBinding.bind(footerView!!)
            // Filled at once from the presenter's consensusTypeOptions rather than from a later
            // callback.
            footerBinding?.tabRecyclerView?.setTabData(mPresenter?.consensusTypeOptions(), "", true,1)
            footerView!!.visibility = View.GONE //正常隐藏，选中关注后显示出来
            mBinding?.tabRecyclerView?.defaultAdapter?.addFooterView(footerView!!)
        }
    }

    private fun addImportantHeader() { //增加重要共识的开关
        val header = LayoutInflater.from(context).inflate(R.layout.consensus_filter_important_header, null)
        val headerBindingHead = FilterHeaderBinding.bind(header)

        // In mode 2 this is the only source of headerToggle.
        headerToggle = headerBindingHead?.headerToggle
        mBinding?.tabRecyclerView?.defaultAdapter?.addHeaderView(header)
    }

    private fun addNegHeader() {
        val header = LayoutInflater.from(context).inflate(R.layout.consensus_filter_neg_header, null)
        val headerBinding = FilterNegHeaderBinding.bind(header)

        firstTab = headerBinding?.firstTab
        secondTab = headerBinding?.secondTab
        negToggle = headerBinding?.negToggle
        headerToggle = headerBinding?.headerToggle
        // Applied at once so the new views show the stored state before any settings arrive.
        updateToggles(mystockEnabled)

        ViewUtils.setOnClick(firstTab) { view -> onFirstTabClick(view) }
        ViewUtils.setOnClick(secondTab) { view -> onSecondTabClick(view) }
        mBinding?.tabRecyclerView?.defaultAdapter?.addHeaderView(header)
    }

    private fun onFirstTabClick(view: View?) {
        selectTab(true)
    }

    private fun onSecondTabClick(view: View?) {
        selectTab(false)
    }

    /**
     * Keeps the two tabs mutually exclusive; the attention toggle is shown only while the first
     * tab is selected.
     */
    private fun selectTab(isFirstTab: Boolean) {
        firstTab?.isSelected = isFirstTab
        secondTab?.isSelected = !isFirstTab
        headerToggle?.visibility = if (isFirstTab) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The "type" argument is read in initData: 1 for negative consensus, 2 for important
         * consensus.
         */
        fun newInstance(type: Int): ConsensusFilterFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = ConsensusFilterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter(): ConsensusPresenter {
        return ConsensusPresenter(this)
    }

    override fun initData(
        arguments: Bundle?,
        savedInstanceState: Bundle?
    ) { //根据type来确定add的布局文件
        // A saved "type" is read only when the argument gave 1. Any value other than 1 or 2 adds
        // no header and loads nothing.
        pageType = (arguments?.getInt("type", 1) ?: 1)
        if (savedInstanceState != null && pageType == 1) {
            pageType = savedInstanceState.getInt("type", 1)
        }
        when (pageType) {
            1 -> {
                addNegHeader()
                mPresenter?.loadIndustries()
            }
            2 -> {
                addImportantHeader()
                addFooter()
                mPresenter?.loadConsensusTypes()
            }
        }
        // Runs in both modes; the result comes back through showRecommendSettings.
        filterHelper?.fetchSettings(false, false)
    }

    override fun initLayoutInflater(): Int {
        return com.obdenix.xnframework.app.R.layout.common_drawer_filter_layout
    }

    override fun initView(view: View) {
        mBinding?.apply {
            // The adapter created here is the one the headers and footer in initData are added to.
            tabRecyclerView?.setupAdapter("", true, 0)
            tabRecyclerView?.setOnItemClickListener(this@ConsensusFilterFragment)
            ViewUtils.setOnClick(cancelText) { onCancelClick(it) }
            ViewUtils.setOnClick(cleanText) { onResetClick(it) }
            ViewUtils.setOnClick(confirmText) { onApplyClick(it) }
        }
    }

    /**
     * Releases the helper and drops references to the listener and footer views before the base
     * teardown.
     */
    override fun onDestroy() {
        filterHelper?.destroy()
        filterHelper = null
        listener = null
        footerBinding = null
        footerView = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in initData on recreation.
        outState.putInt("type", pageType)
    }

    fun setOnConsensusFilterListener(listener: OnConsensusFilterListener) {
        this.listener = listener
    }

    /**
     * Skipped when checkAvailable fails. The list is cast without checking, so its items must be
     * CommonSelectBean.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showTopList(resultList: ArrayList<*>?) {
        if (!checkAvailable()) return
        mBinding?.tabRecyclerView?.setTabData(resultList as ArrayList<CommonSelectBean>?, "", true,0)
    }

    override fun showPagedList(list: ArrayList<*>?, param: ListJudgeParam?, success: Boolean) {}


    /**
     * Acts only in mode 2. The footer shows only when the clicked item is selected and its name
     * equals the attention title string; any out-of-range or empty case hides it.
     */
    override fun onItemClick(position: Int) {
        if (pageType == 2) { //重要共识
            val list = mBinding?.tabRecyclerView?.defaultAdapter?.data
            if (list != null && list.isNotEmpty() && position >= 0 && position < list.size) {
                val mSingleSelectedItem: CommonSelectBean = list[position]
                if (mSingleSelectedItem.isSelected && getString(R.string.title_consensus_attention) == mSingleSelectedItem.name) {
                    footerView?.visibility = View.VISIBLE
                }else {
                    footerView?.visibility = View.GONE
                }
            }else {
                footerView?.visibility = View.GONE
            }
        }
    }

    override fun showError(path: String) {}

    /**
     * A null result is ignored, and "1" means enabled. The listener is told before the toggle is
     * updated.
     */
    override fun showRecommendSettings(settings: RecommendSettings?) {
        if (settings != null) {
            mystockEnabled = "1" == settings.mystock
            listener?.onMystockChanged(mystockEnabled)
            headerToggle?.setToggleState(mystockEnabled)
        }
    }

    override fun getViewBinding(container: ViewGroup?): DrawerFilterBinding {
        return DrawerFilterBinding.inflate(layoutInflater, container, false)
    }

}
