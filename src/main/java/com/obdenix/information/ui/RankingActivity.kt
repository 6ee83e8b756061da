/*
 * Hosts ranking tabs whose fragments and labels come from RankingResearchPresenter, choosing the
 * set from the "type" value. handleIntent reads the title, type, initial tab and selected source
 * from the intent first and then from the saved bundle. onSaveInstanceState writes them back,
 * storing the current tab as "sort". Only the "ranking_research" type shows a menu entry named
 * after the source. Tapping it opens an option picker; the choice updates the source, rebuilds the
 * menu and passes the id to the presenter along with the current fragments.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.presenter.RankingResearchPresenter
import com.obdenix.information.presenter.TimeLineView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import app.information.binding.RankingListBinding
import java.util.ArrayList

@Router(scheme = "sirm", host = "router", path = "/hot_list")
class RankingActivity : BaseActivity<RankingResearchPresenter, RankingListBinding>(), TimeLineView {

    private var title: String? = null
    /**
     * Chooses the tab set, the menu and the title padding; it is "ranking_report" unless the
     * intent or bundle says otherwise.
     */
    private var type = "ranking_report"
    /**
     * Index of the tab opened first; on state save it is replaced by the current tab.
     */
    private var sort = 0
    /**
     * Selected filter; handleIntent gives it id "TIMES" when neither the intent nor the bundle
     * supplies one.
     */
    private var source: CommonSelectBean? = null

    private fun showTimePicker(filters: ArrayList<*>?) {
        if (filters == null) return
        // A pick outside the list is ignored. Otherwise the chosen name and id are copied into
        // source, invalidateOptionsMenu lets menuList show the new name, and the presenter gets
        // the id, the current fragments and the visible tab index.
        val callback = OnOptionsSelectListener { option1, option2, option3, view ->
            if (option1 >= 0 && option1 < filters.size) {
                (filters[option1] as CommonSelectBean).let { item ->
                    val id = item.id
                    source?.name = item.name
                    source?.id = id
                    invalidateOptionsMenu()
                    mPresenter?.updateFragmentSelection(
                        id, supportFragmentManager.fragments, mBinding?.tabVp?.currentItem ?: 0
                    )
                }
            }
        }
        val items = ArrayList<String>()
        // Index of the last item flagged selected, or -1 when none is; for example, flags false,
        // true, false give 1.
        var selected = -1
        filters.forEachIndexed { index, item ->
            if ((item as CommonSelectBean).isSelected) {
                selected = index
            }
            items.add(ExStringUtils.getString(item.name))
        }
        val timePicker: BasePickerView? =
            NewsContentHelper.instance().createOptionPicker(mContext, items, "", selected, callback)
        if (timePicker != null) {
            // The picker is shown only while checkAvailable() holds.
            if (checkAvailable()) {
                timePicker.show()
            }
        }
    }

    override fun showTimeline(
        ids: Long?,
        timeSortAscending: Long?,
        filters: ArrayList<Any>?
    ) {

    }

    override fun showTimelineItems(
        timeLineId: Long?,
        total: Long?,
        keyword: String?,
        list: ArrayList<Any>?
    ) {

    }

    override val menuList: ArrayList<MenuBean>
        get() {
        // Only "ranking_research" replaces the base menu, with a single entry showing the source
        // name.
        if ("ranking_research" == type) {
            return arrayListOf(MenuBean(ExStringUtils.getString(source?.name)))
        }
        return super.menuList
    }

    override fun getViewBinding(): RankingListBinding {
        return RankingListBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): RankingResearchPresenter = RankingResearchPresenter(this)

    override fun getTitleText(): String {
        return StringBuilder().apply {
            // For "ranking_research", five spaces are put before the title.
            if ("ranking_research" == type) {
                append("     ")
            }
            append(ExStringUtils.getString(title))
        }.toString()
    }

    override fun handleIntent(intent: Intent?, bundle: Bundle?) {
        super.handleIntent(intent, bundle)
        intent?.let {
            title = intent.getStringExtra("title")
            // The intent is read first; a missing type extra becomes "ranking_report".
            type = ExStringUtils.getString(intent.getStringExtra("type"), "ranking_report")
        }
        // Saved values fill title and type only when they are still empty, but sort and source are
        // always taken from the bundle when one exists.
        bundle?.run {
            if (StringUtils.isEmpty(title)) {
                title = getString("title")
            }
            if (StringUtils.isEmpty(type)) {
                type = getString("type", "ranking_report")
            }
            sort = getInt("sort", 0)
            // The typed getSerializable exists from API 33 on; older versions use the untyped call
            // with a safe cast, so an object of the wrong type yields null.
            source = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable("source", CommonSelectBean::class.java)
            } else {
                getSerializable("source") as? CommonSelectBean
            }
        }
        if (source == null) {
            source = CommonSelectBean("TIMES", Utils.getApp().getString(R.string.title_research_filter_default))
        }
    }

    override fun initLayoutInflater(): Int = R.layout.ranking_list_activity

    override fun initView() {
        mBinding?.tabVp?.apply {
            // Each type picks its fragment list and tab-label array and opens at tab sort;
            // "ranking_stock" skips setTabMode(1), and any other type sets up no tabs. The
            // research fragments depend on the current source id.
            when (type) {
                "ranking_report" -> {
                    setTabMode(1)
                    setActivityFragments(this@RankingActivity, mPresenter?.getReportFilters()?.let { ArrayList<androidx.fragment.app.Fragment?>(it) })
                    setupTabs(sort, resources.getStringArray(R.array.array_rank_time_report))
                }
                "ranking_stock" -> {
                    setActivityFragments(this@RankingActivity, mPresenter?.getStockFilters()?.let { ArrayList<androidx.fragment.app.Fragment?>(it) })
                    setupTabs(sort, resources.getStringArray(R.array.array_rank_time_stock))
                }
                "ranking_research" -> {
                    setTabMode(1)
                    val fragments = mPresenter?.getDayRangeFilters(source?.id)
                    setActivityFragments(this@RankingActivity, fragments?.let { ArrayList<androidx.fragment.app.Fragment?>(it) })
                    setupTabs(sort, resources.getStringArray(R.array.array_rank_time_research))
                }
            }
        }
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        // Picker titles come from the presenter for the current source id; a null list shows
        // nothing.
        val titles = mPresenter?.getRankFilterTitles(source?.id)
        showTimePicker(titles)
    }

    override fun initData() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("type", type)
        outState.putSerializable("source", source)
        // The visible tab is saved as "sort", so handleIntent reopens the same tab after the
        // activity is recreated.
        outState.putInt("sort", mBinding?.tabVp?.currentItem ?: 0)
    }

    companion object
}
