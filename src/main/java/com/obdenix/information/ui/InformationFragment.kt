/*
 * Shows the information home screen: a search bar, a choice-index summary panel and a four-column
 * menu grid topped by a header of four hot-list shortcuts. The presenter feeds content back
 * through the ChoiceIndexView callbacks: initData asks for menus, which arrive in showChoices, and
 * onStart asks for the index, which arrives in showChoice. Each tap opens a screen by router URI,
 * sometimes with a Bundle of extras, and every click handler is throttled to 500 ms. Theme changes
 * recolor the views and request menus again, so showChoices has to cope with repeated calls on the
 * same RecyclerView.
 */
package com.obdenix.information.ui

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.information.binding.HotNewsSectionBinding
import app.information.binding.InformationFragmentBinding
import app.ui.CodeInputFragment
import com.obdenix.information.R
import com.obdenix.information.model.ChoiceIndexResult
import com.obdenix.information.presenter.ChoiceIndexView
import com.obdenix.information.presenter.MenuPresenter
import com.obdenix.ktframework.app.base.BaseMenuAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

class InformationFragment : CodeInputFragment<MenuPresenter, InformationFragmentBinding>(), ChoiceIndexView {

    override val backgroundView: View?
        get() {
        return mBinding?.rootContainer
    }

    override fun initData(savedInstanceState: Bundle?, extras: Bundle?) {
        mPresenter?.buildMenus()
    }

    override fun initLayoutInflater(): Int {
        return R.layout.information_fragment
    }

    override fun initView(view: View) {
        mBinding?.run {
            // The hint is built from the two-argument format resource, with the search icon string
            // first and the information hint second.
            searchView.setSearchHint(
                String.format(
                    getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                    getString(com.obdenix.xnframework.app.R.string.icon_search),
                    getString(R.string.hint_information_search)
                )
            )
            // The 500 ms throttle keeps a quick double tap from opening the target screen twice.
            ViewUtils.setThrottledClick(searchView.searchView, 500L) { openSearch(it) }
            ViewUtils.setThrottledClick(choiceContainer, 500L) { openChoiceIndex(it) }
        }
    }

    private fun openSearch(v: View) {
        val bd = Bundle().apply {
            // The search screen receives type "0" as a string extra.
            this.putString("type", "0")
        }
        openRouter("sirm://router/information_search", bd)
    }

    private fun openChoiceIndex(v: View) {
        openRouter("sirm://router/choice_index")
    }


    override fun initPresenter(): MenuPresenter {
        return MenuPresenter(this)
    }

    override fun showChoices(list: ArrayList<MenuBean>?) {
        mBinding?.run {
            // A new four-column GridLayoutManager replaces the old one on each call.
            rvMenu.layoutManager = GridLayoutManager(context, 4)
            // The decoration is added only while none exists, because this method can run more
            // than once on the same view; without the check each run would stack another 1 dp gap
            // onto every cell.
            if (rvMenu.itemDecorationCount == 0) {
                rvMenu.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // The 1 dp right and bottom offsets leave thin gaps between cells, through
                        // which the grid background set in onThemeChanged shows.
                        outRect.right = DensityUtils.dp2px(context, 1F)
                        outRect.bottom = DensityUtils.dp2px(context, 1F)
                    }
                })
            }
            // A new adapter wraps the list, which may be null, and gets the shortcut header before
            // it is set on the grid.
            val adapter = BaseMenuAdapter(list)
            addHeaderMenu(adapter)
            rvMenu.adapter = adapter
        }
    }

    /**
     * Inflates the hot-news header with no parent and wires its four shortcuts: three open the
     * shared hot_list route with a title and a ranking type, and the fourth opens my_stock. A null
     * adapter returns before anything is inflated.
     */
    private fun addHeaderMenu(adapter: BaseMenuAdapter?) {
        if (adapter == null) return
        val view = HotNewsSectionBinding.bind(
            View.inflate(
                mContext,
                R.layout.information_header_menu_layout,
                null
            )
        )
        view.run {
            ViewUtils.setThrottledClick(hotReportContainer, 500L) { openHotReport(it) }
            ViewUtils.setThrottledClick(hotStockContainer, 500L) { openHotStock(it) }
            ViewUtils.setThrottledClick(hotResearchContainer, 500L) { openHotResearch(it) }
            ViewUtils.setThrottledClick(selfNewsContainer, 500L) { openMyStock(it) }
        }
        adapter.addHeaderView(view.root)
    }


    /**
     * The three hot-list handlers differ only in title resource and type string: ranking_report,
     * ranking_stock or ranking_research.
     */
    private fun openHotReport(v: View) {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.title_information_report_hot))
        bundle.putString("type", "ranking_report")
        openRouter("sirm://router/hot_list", bundle)
    }

    private fun openHotStock(v: View) {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.title_information_stock_hot))
        bundle.putString("type", "ranking_stock")
        openRouter("sirm://router/hot_list", bundle)
    }

    private fun openHotResearch(v: View) {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.title_information_research_hot))
        bundle.putString("type", "ranking_research")
        openRouter("sirm://router/hot_list", bundle)
    }

    private fun openMyStock(v: View) {
        val bundle = Bundle()
        // The stock screen gets sort as the int 2, unlike the string extras passed elsewhere.
        bundle.putInt("sort", 2)
        this.openRouter("sirm://router/my_stock", bundle)
    }

    /**
     * Formats the index into two lines colored by the direction of change; a null bean leaves the
     * views unchanged.
     */
    override fun showChoice(bean: ChoiceIndexResult.ObjectBean?) {
        bean?.run {
            // Both inputs are parsed to doubles; the point is scaled by 1000 and rounded half up
            // to 2 places, and the percent is scaled by 100 and rounded to 3 places with pattern
            // #0.000. For choiceIndex "1.2345" and choiceIndexIncrease "0.01234" this gives a
            // point of 1234.5 and a percent of "1.234".
            val pointNum = ExStringUtils.getDouble(choiceIndex)
            val percentNum = ExStringUtils.getDouble(choiceIndexIncrease)
            var point =
                NewsContentHelper.getInstance2().formatDecimal(
                    NewsContentHelper.getInstance2().roundHalfUp(pointNum * 1000, 2)
                )

            var percent =
                NewsContentHelper.getInstance2().formatWithPattern(
                    NewsContentHelper.getInstance2().roundHalfUp(percentNum * 100, 3)
                    , "#0.000"
                )
            // The detail is the unrounded absolute change, the scaled point times the ratio:
            // 1234.5 × 0.01234 ≈ 15.23 in the example.
            var detail =
                NewsContentHelper.getInstance2().formatDecimal(
                    pointNum * 1000 * percentNum
                )
            var color: Int
            var sb = StringBuilder()
            // A positive change gets the up color and a "+" prefix, so the example reads
            // "+1.234%"; a negative one gets the down color and adds "-" only when the formatted
            // text has no minus of its own; exactly zero stays black with no sign.
            if (percentNum > 0) {
                color = resources.getColor(com.obdenix.xnframework.app.R.color.percent_up, null);
                if (!StringUtils.isEmpty(percent)) {
                    sb.append("+")
                }
            } else if (percentNum < 0) {
                color = resources.getColor(com.obdenix.xnframework.app.R.color.percent_down, null);
                if (!StringUtils.isEmpty(percent) && !percent.startsWith("-")) {
                    sb.append("-")
                }
            } else {
                color = resources.getColor(com.obdenix.xnframework.app.R.color.black, null);
            }
            sb.append(percent)
            // The "%" is appended only when something precedes it, so an empty percent never shows
            // a lone "%".
            if (!TextUtils.isEmpty(sb)) {
                sb.append("%")
            }
            mBinding?.run {
                tvPoint.setTextColor(color)
                tvPoint.text = ExStringUtils.getString(point)
                tvPointDetail.setTextColor(color)
                // The detail line joins the absolute change and the signed percent, in that order,
                // through the two-argument format resource.
                tvPointDetail.text = String.format(
                    getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                    detail, ExStringUtils.getString(sb)
                )
            }
        }
    }


    override fun onThemeChanged(isNight: Boolean) {
        super.onThemeChanged(isNight)
        mBinding?.run {
            searchView.applyNightMode(isNight)
            choiceContainer.setBackgroundColor(resources.getColor(if (isNight) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorViewBgLight, null))
            tvChoiceTitle.setTextColor(resources.getColor(if (isNight) com.obdenix.xnframework.app.R.color.listTitleColorNight else com.obdenix.xnframework.app.R.color.listTitleColorLight, null))
            rvMenu.setBackgroundColor(resources.getColor(if (isNight) com.obdenix.xnframework.app.R.color.windowBackgroundNight else com.obdenix.xnframework.app.R.color.windowBackgroundLight, null))
            // Menus are requested again after recoloring; if that leads to another showChoices
            // call, the decoration guard there keeps the offsets from stacking.
            mPresenter?.buildMenus()
        }
    }

    fun setMessageCount(count: String) {
        // Without a binding the count is dropped, not stored for later.
        if (mBinding == null) return
        // An empty count hides the badge.
        mBinding?.searchView?.setMsgCount(count)
    }

    override fun onStart() {
        super.onStart()
        // The index reloads on every onStart, so the panel updates each time the fragment becomes
        // visible again.
        mPresenter?.loadChoiceIndex(false)
    }

    override fun getViewBinding(parent: ViewGroup?): InformationFragmentBinding {
        return InformationFragmentBinding.inflate(layoutInflater, parent, false)
    }
}
