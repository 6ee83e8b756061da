/*
 * Presents filter choices as tabs and sends the chosen filter back to the calling screen as an
 * activity result, then closes. The "type" extra decides the tab titles, which fragments are
 * built, whether the tab bar is visible and the screen title; industryId and columnId are passed
 * to the fragments as preselections. The fragments report a pick through the SelectCallback
 * methods, and the tab interceptor handles the tab at position 3. In each case the activity fills
 * one result Intent with the same eight keys (industryId, columnId, entity, stkCode, stkName,
 * attention, title, source), clears the keys that don't apply and finishes. Saved state fills in
 * ids the launching intent did not supply, and restores the selected tab.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.layout.TabListPageBinding
import callbacks.SelectCallback
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.widget.TabViewPagerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

@Router(scheme = "sirm", host = "router", path = "/information_search_filter")
class InformationSearchFilterActivity : BaseActivity<BasePresenter<*>, TabListPageBinding>(), SelectCallback, TabViewPagerView.TabInterceptListener {
    private var industryId: String? = null
    private var columnId: String? = null
    private var type: String? = null
    /**
     * The tab to open first; it comes from the saved "sort" value and defaults to 0.
     */
    private var sortIndex = 0

    companion object {
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_two_tab_list_page
    }

    /**
     * Intent extras take priority, and a saved id is used only when the intent value is empty.
     * sortIndex is read from saved state whenever that state exists.
     */
    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        if (intent != null) {
            industryId = intent.getStringExtra("industryId")
            columnId = intent.getStringExtra("columnId")
            type = intent.getStringExtra("type")
        }
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(industryId)) {
                industryId = savedInstanceState.getString("industryId")
            }
            if (StringUtils.isEmpty(columnId)) {
                columnId = savedInstanceState.getString("columnId")
            }
            if (StringUtils.isEmpty(type)) {
                type = savedInstanceState.getString("type")
            }
            sortIndex = savedInstanceState.getInt("sort", 0)
        }
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("industryId", industryId)
        outState.putString("columnId", columnId)
        outState.putString("type", type)
        // The current tab is saved so that a recreated activity opens on the same tab through
        // sortIndex.
        val position: Int = mBinding?.tabViewPager?.currentItem ?: 0
        outState.putInt("sort", position)
    }

    override fun getViewBinding(): TabListPageBinding? {
        return TabListPageBinding.inflate(layoutInflater)
    }

    /**
     * The tab bar is hidden for type "2". The fragments are set before setupTabs selects
     * sortIndex.
     */
    override fun initView() {
        mBinding?.tabViewPager?.apply {
            setTabLayoutVisible("2" != type)
            setOnTabSelectedListener(this@InformationSearchFilterActivity)
            setActivityFragments(this@InformationSearchFilterActivity, ArrayList(createFragments()))
            setupTabs(sortIndex, tabTitles)
        }
    }

    override fun initData() {}
    override fun getTitleText(): String {
        return if ("2" == type) {
            getString(R.string.my_select_stock)
        } else {
            getString(R.string.title_filter)
        }
    }

    /**
     * Example: with type "0", position 3 is the second NewsListFragment2, which has no select
     * listener. Choosing that tab returns the attention result with both ids cleared and finishes;
     * every other position returns false.
     */
    override fun shouldIntercept(position: Int): Boolean {
        if (3 == position) {
            columnId = ""
            industryId = columnId
            val intent = Intent()
            intent.putExtra("industryId", industryId)
            intent.putExtra("columnId", columnId)
            intent.putExtra("entity", "")
            intent.putExtra("stkCode", "")
            intent.putExtra("stkName", "")
            intent.putExtra("attention", true)
            intent.putExtra("title", getString(R.string.title_attention))
            intent.putExtra("source", getString(com.obdenix.information.R.string.title_attention_open))
            setResult(RESULT_OK, intent)
            finish()
            return true
        }
        return false
    }

    /**
     * Type "1" and "2" each have their own title array, and any other type gets the default array.
     */
    private val tabTitles: Array<String>
        get() {
            val stringArray: Array<String>
            val type = ExStringUtils.getString(type)
            stringArray = if ("1" == type) {
                resources.getStringArray(com.obdenix.information.R.array.information_search_filter_news)
            } else if ("2" == type) {
                resources.getStringArray(com.obdenix.information.R.array.information_search_filter_cast)
            } else {
                resources.getStringArray(com.obdenix.information.R.array.information_search_filter_default)
            }
            return stringArray
        }

    /**
     * Type "0" builds four fragments: NewsListFragment2, FilterGridFragment, SearchStockFragment
     * and a second NewsListFragment2. Any other type builds only SearchStockFragment.
     */
    private fun createFragments(): ArrayList<Fragment> {
        val result = ArrayList<Fragment>()
        if ("0" == type) {
            result.add(
                NewsListFragment2.newInstance(industryId)
                    .apply { setOnFilterSelectListener(this@InformationSearchFilterActivity) }
            )
            result.add(
                FilterGridFragment.newInstance(columnId)
                    .apply { setOnFilterSelectListener(this@InformationSearchFilterActivity) }
            )
        }
        result.add(
            SearchStockFragment.newInstance(typeIndex)
                .apply { setOnFilterSelectListener(this@InformationSearchFilterActivity) }
        )
        if ("0" == type) {
            result.add(
                NewsListFragment2.newInstance(industryId)
            )
        }
        return result
    }

    /**
     * Maps type to the SearchStockFragment mode: "1" gives 2, "2" gives 3 and anything else gives
     * 1.
     */
    private val typeIndex: Int
        get() {
            var index = 1
            val type = ExStringUtils.getString(type)
            if ("1" == type) {
                index = 2
            } else if ("2" == type) {
                index = 3
            }
            return index
        }

    /**
     * Returns a column filter: columnId is the bean's name while the bean is selected, otherwise
     * "", and industryId is cleared. A null bean leaves the activity open with no result.
     */
    override fun onBeanSelected(bean: CommonSelectBean?) {
        if (bean != null) {
            columnId = if (bean.isSelected) bean.name else ""
            industryId = ""
            val intent = Intent()
            intent.putExtra("industryId", industryId)
            intent.putExtra("columnId", columnId)
            intent.putExtra("entity", "")
            intent.putExtra("stkCode", "")
            intent.putExtra("stkName", "")
            intent.putExtra("attention", false)
            intent.putExtra("title", getString(R.string.title_type))
            intent.putExtra("source", columnId)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Despite the method name, this returns an industry filter: industryId is the bean's id while
     * the bean is selected, otherwise "", and columnId is cleared.
     */
    override fun onBeanDeselected(bean: CommonSelectBean?) {
        if (bean != null) {
            industryId = if (bean.isSelected) bean.id else ""
            columnId = ""
            val intent = Intent()
            intent.putExtra("industryId", industryId)
            intent.putExtra("columnId", columnId)
            intent.putExtra("entity", "")
            intent.putExtra("stkCode", "")
            intent.putExtra("stkName", "")
            intent.putExtra("attention", false)
            intent.putExtra("title", getString(R.string.title_industry))
            intent.putExtra("source", industryId)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Returns a stock pick: code goes to stkCode, value to stkName and name to source, and both
     * ids are cleared.
     */
    override fun onTextsEntered(code: String?, name: String?, value: String?) {
        industryId = ""
        columnId = industryId
        val intent = Intent()
        intent.putExtra("industryId", industryId)
        intent.putExtra("columnId", columnId)
        intent.putExtra("entity", "")
        intent.putExtra("stkCode", code)
        intent.putExtra("stkName", value)
        intent.putExtra("attention", false)
        intent.putExtra("title", getString(R.string.my_select_stock))
        intent.putExtra("source", name)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns an entity pick: the same value fills both entity and source, and the ids and stock
     * fields are cleared.
     */
    override fun onTextChosen(value: String?) {
        industryId = ""
        columnId = industryId
        val intent = Intent()
        intent.putExtra("industryId", industryId)
        intent.putExtra("columnId", columnId)
        intent.putExtra("entity", value)
        intent.putExtra("stkCode", "")
        intent.putExtra("stkName", "")
        intent.putExtra("attention", false)
        intent.putExtra("title", getString(R.string.title_entity))
        intent.putExtra("source", value)
        setResult(RESULT_OK, intent)
        finish()
    }
}
