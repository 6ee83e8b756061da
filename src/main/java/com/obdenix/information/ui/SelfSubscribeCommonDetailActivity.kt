/*
 * Shows a two-tab detail page (reports and news) for one subscription, with a time-range filter in
 * the title bar menu. handleIntent must run before initView: it reads the ids from the Intent,
 * restores title, tab index and filter from saved state, and makes sure filterBean is never null
 * before createTabFragments reads its id. The time-range picker edits that same filterBean in
 * place and pushes the new id to both fragments. onSaveInstanceState writes back the keys
 * handleIntent reads.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.layout.TabListPageBinding
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R as AppR
import filter.RankFilterRepository

@Router(host = "router", scheme = "sirm", path = "/subscribe_common_detail")
class SelfSubscribeCommonDetailActivity : BaseActivity<BasePresenter<Nothing>, TabListPageBinding>() {

    /**
     * The values below come from the Intent extras and are passed unchanged to the tab fragments
     * when they are created.
     */
    private var title: String? = null
    private var stkCode: String? = null
    private var analystId: String? = null
    private var industryId: String? = null
    private var docId: String? = null
    private var itemId: String? = null
    /**
     * Index of the tab to open first; it is restored from the "sort" key, which
     * onSaveInstanceState fills with the tab that was visible.
     */
    private var sortOrder: Int = 0
    /**
     * Current time-range filter; its id is passed to the fragments and its name is shown as the
     * menu text.
     */
    private var filterBean: CommonSelectBean? = null
    private var reportFragment: SelfSubscribeReportFragment? = null
    private var newsFragment: NewsListFragment? = null
    /**
     * When false, only the report tab is created and the tab strip is hidden.
     */
    private var onlyDisplay: Boolean = true

    override fun getViewBinding(): TabListPageBinding {
        return TabListPageBinding.inflate(layoutInflater)
    }

    override fun initLayoutInflater(): Int {
        return AppR.layout.common_two_tab_list_page
    }

    override fun initPresenter(): BasePresenter<Nothing>? {
        return null
    }

    /**
     * Pads the title with 3 spaces when the filter id is 1–3 characters long and 5 spaces when it
     * is longer. For example, id "ABC" gives three leading spaces. With no filter or an empty id,
     * the title is returned with no padding.
     */
    override fun getTitleText(): String {
        if (filterBean != null) {
            val value = ExStringUtils.getString(filterBean!!.id)
            if (!StringUtils.isEmpty(value)) {
                return StringBuilder().apply {
                    if (value.length <= 3) {
                        append("   ")
                    } else {
                        append("     ")
                    }
                    append(ExStringUtils.getString(title))
                }.toString()
            }
        }
        return ExStringUtils.getString(title)
    }

    override fun getMenuText(): String {
        return ExStringUtils.getString(filterBean?.getName())
    }

    override fun initData() {
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        intent?.let {
            title = it.getStringExtra("title")
            stkCode = it.getStringExtra("stkCode")
            analystId = it.getStringExtra("analystId")
            industryId = it.getStringExtra("industryId")
            docId = it.getStringExtra("docId")
            itemId = it.getStringExtra("id")
            onlyDisplay = it.getBooleanExtra("only_display", true)
        }
        // Intent values come first. A saved title is used only when the Intent gave none, and a
        // saved only_display can only turn true into false, so a false from the Intent is kept.
        savedInstanceState?.let {
            if (StringUtils.isEmpty(title)) {
                title = it.getString("title")
            }
            if (onlyDisplay) {
                onlyDisplay = it.getBoolean("only_display", true)
            }
            sortOrder = it.getInt("sort", 0)
            filterBean = if (StringUtils.isEmpty("source")) {
                null
            } else if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("source", CommonSelectBean::class.java)
            } else {
                it.getSerializable("source") as? CommonSelectBean
            }
        }
        // With no saved filter, the page defaults to the one-year date limit, so later code can
        // rely on filterBean.
        if (filterBean == null) {
            filterBean = CommonSelectBean("DATE_LIMIT_YEAR", Utils.getApp().getString(AppR.string.title_date_off_year))
        }
    }

    override fun initView() {
        mBinding?.apply {
            tabViewPager.run {
                // sortOrder selects the first tab only when both tabs exist; with a single
                // fragment no tabs are set up.
                setTabLayoutVisible(onlyDisplay)
                setActivityFragments(this@SelfSubscribeCommonDetailActivity, createTabFragments())
                if (onlyDisplay) {
                    setupTabs(
                        sortOrder,
                        this@SelfSubscribeCommonDetailActivity.resources.getStringArray(R.array.report_news_tab)
                    )
                    setLineSpaceHeight(5)
                }
            }
        }
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        // Builds the picker entries from the time-range string array, passing the current filter
        // id along with it.
        val data = RankFilterRepository.getInstance().filter(
            Utils.getApp().resources.getStringArray(R.array.filter_time_range),
            filterBean?.id
        )
        showFilterPicker(data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putBoolean("only_display", onlyDisplay)
        // The visible tab is saved as "sort" so that a recreated activity reopens on the same tab.
        outState.putInt("sort", mBinding?.tabViewPager?.currentItem ?: 0)
        // The filter object changed by the picker is saved whole, so the chosen range survives
        // recreation.
        outState.putSerializable("source", filterBean)
    }

    /**
     * Returns one fragment, or two when onlyDisplay is true, in the order report then news. This
     * order matches the tab indices 0 and 1 that showFilterPicker checks.
     */
    private fun createTabFragments(): ArrayList<Fragment?> {
        val fragments = ArrayList<Fragment?>()
        val id = filterBean?.id
        reportFragment = SelfSubscribeReportFragment.newInstance(stkCode, analystId, industryId, docId, itemId, id)
        reportFragment?.let { fragments.add(it) }
        if (onlyDisplay) {
            newsFragment = NewsListFragment.newInstance(stkCode, analystId, industryId, docId, id)
            newsFragment?.let { fragments.add(it) }
        }
        return fragments
    }

    private fun showFilterPicker(data: ArrayList<CommonSelectBean>?) {
        data ?: return
        val list = ArrayList<String>()
        // Stays -1 when no entry is selected. If several are selected, the last one wins.
        var currentIndex = -1
        data.forEachIndexed { index, bean ->
            if (bean.isSelected) {
                currentIndex = index
            }
            list.add(ExStringUtils.getString(bean.getName()))
        }
        val picker = NewsContentHelper.getInstance().createOptionPicker(mContext, list, "", currentIndex) { options1, _, _, _ ->
            if (options1 in 0 until data.size) {
                val selectedBean = data[options1]
                val id = selectedBean.id
                val name = selectedBean.getName()
                setMenuText(name)
                // filterBean is mutated rather than replaced, so getMenuText and
                // onSaveInstanceState see the new range.
                filterBean?.setName(name)
                filterBean?.id = id
                // Each fragment gets the new id, plus a flag that is true only for the visible
                // tab. For example, with tab 1 showing, the report fragment gets false and the
                // news fragment gets true. newsFragment is null when only one tab exists, so that
                // call is skipped.
                val currentTab = mBinding?.tabViewPager?.currentItem
                reportFragment?.setDateLimit(id, currentTab == 0)
                newsFragment?.setDateLimit(id, currentTab == 1)
            }
        }
        // The picker is shown only when checkAvailable() passes, so it is not opened on an
        // activity that fails that check.
        if (picker != null && checkAvailable()) {
            picker.show()
        }
    }
}
