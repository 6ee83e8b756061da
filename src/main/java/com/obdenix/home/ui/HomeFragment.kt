/*
 * Hosts the home screen: a refreshable recommendation list under a collapsing app bar whose header
 * swaps between a search bar with a shortcut menu and a compact collapsed bar. initView wires
 * clicks to router paths, creates the adapter and listens to app bar offsets. Each offset picks
 * which header is visible, stores that header's alpha in its root tag and fades its text and
 * backgrounds. onThemeChanged repaints all three header bindings, then reads those tags to reapply
 * the fade. Page data comes from RecommendPresenter through showNewsList, which replaces or
 * appends adapter rows and updates the seed, end-date and no-more-data state.
 */
package com.obdenix.home.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.obdenix.home.R
import com.obdenix.home.adapter.HomeAdapter
import com.obdenix.home.model.HomeRecommendResult
import com.obdenix.home.presenter.NewsListView
import com.obdenix.home.presenter.RecommendPresenter
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.ktframework.app.util.DarkModeChecker
import app.home.binding.CollContainerBinding
import app.home.binding.HomeBinding
import app.home.binding.MenuContainerBinding
import app.home.binding.SearchMessageBinding
import app.ui.BaseListFragment
import kotlin.math.abs

/**
 * Serves as the NewsListView for its RecommendPresenter; the base list fragment supplies mBinding,
 * mPresenter and paging state, and calls the overrides below on refresh, load-more and theme
 * change.
 */
class HomeFragment : BaseListFragment<RecommendPresenter, HomeBinding>(), NewsListView {
    /**
     * Created in initView and released and cleared in onDestroy; null outside that span, so every
     * use goes through a safe call.
     */
    private var adapter: HomeAdapter? = null

    /**
     * Paints the collapsed bar background with the primary color for the mode; the icons get the
     * same images in both modes. Does nothing when the binding is null.
     */
    private fun applyCollContainerTheme(collBinding: CollContainerBinding?, isNight: Boolean) {
        collBinding?.run {
            containerLayout.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorPrimaryNight else com.obdenix.xnframework.app.R.color.colorPrimaryLight,
                    null
                )
            )
            ivNegViews.setImageResource(R.mipmap.negative_news_coll)
            ivStock.setImageResource(R.mipmap.my_select_stock_coll)
            ivSentiment.setImageResource(R.mipmap.important_consensus_coll)
            ivCalendar.setImageResource(R.mipmap.meeting_calendar_coll)
        }
    }

    /**
     * Repaints the expanded menu: the four shortcut tiles take the view background and primary
     * text color for the mode, while the error and empty-hint banners keep fixed colors in both
     * modes.
     */
    private fun applyMenuContainerTheme(menuBinding: MenuContainerBinding?, isNight: Boolean) {
        menuBinding?.run {
            containerLayout.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.windowBackgroundNight else com.obdenix.xnframework.app.R.color.windowBackgroundLight,
                    null
                )
            )
            tvLoadError.setBackgroundColor(resources.getColor(R.color.black_1e, null))
            tvLoadError.setTextColor(resources.getColor(com.obdenix.xnframework.app.R.color.white, null))

            tvEmptyHint.setBackgroundColor(resources.getColor(R.color.pink_df9799, null))
            tvEmptyHint.setTextColor(resources.getColor(com.obdenix.xnframework.app.R.color.white, null))

            negContainer.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorViewBgLight,
                    null
                )
            )
            tvNeg.setTextColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.textColorPrimaryNight else com.obdenix.xnframework.app.R.color.textColorPrimaryLight,
                    null
                )
            )
            ivNegNews.setImageResource(R.mipmap.negative_news)

            myStockContainer.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorViewBgLight,
                    null
                )
            )
            tvStock.setTextColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.textColorPrimaryNight else com.obdenix.xnframework.app.R.color.textColorPrimaryLight,
                    null
                )
            )
            ivStock.setImageResource(R.mipmap.my_select_stock)

            sentimentContainer.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorViewBgLight,
                    null
                )
            )
            tvSentiment.setTextColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.textColorPrimaryNight else com.obdenix.xnframework.app.R.color.textColorPrimaryLight,
                    null

                )
            )
            ivSentiment.setImageResource(R.mipmap.important_consensus)

            calendarContainer.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorViewBgLight,
                    null
                )
            )
            tvCalendar.setTextColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.textColorPrimaryNight else com.obdenix.xnframework.app.R.color.textColorPrimaryLight,
                    null
                )
            )
            ivCalendar.setImageResource(R.mipmap.meeting_calendar)
        }
    }

    /**
     * Resets the search bar colors and drawables for the mode. It sets opaque text colors and new
     * background resources, so any fade applied before is lost until setSearchAlpha runs again.
     */
    private fun applySearchContainerTheme(searchBinding: SearchMessageBinding?, isNight: Boolean) {
        searchBinding?.run {
            containerLayout.setBackgroundColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorPrimaryNight else com.obdenix.xnframework.app.R.color.colorPrimaryLight,
                    null
                )
            )
            tvSearch.setBackgroundResource(if (isNight) R.drawable.shape_home_search_bg_night else R.drawable.shape_home_search_bg_light)

            tvMsg.setTextColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorMsgIconNight else com.obdenix.xnframework.app.R.color.colorMsgIconLight,
                    null
                )
            )
            tvMsgCount.setTextColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorMsgCountNight else com.obdenix.xnframework.app.R.color.colorMsgCountLight,
                    null
                )
            )
            tvMsgCount.setBackgroundResource(
                if (isNight) com.obdenix.xnframework.app.R.drawable.shape_msg_bg_night else com.obdenix.xnframework.app.R.drawable.shape_msg_bg_light
            )
        }
    }

    /**
     * Fades the collapsed bar with alpha from 0 to 255, applied to the four icons and, with a
     * fixed RGB chosen by dark mode, to the search text. Dark mode is read from DarkModeChecker,
     * not passed in.
     */
    private fun setCollAlpha(alpha: Int) {
        mBinding?.apply {
            collContainer.run {
                ivNegViews.imageAlpha = alpha
                ivStock.imageAlpha = alpha
                ivSentiment.imageAlpha = alpha
                ivCalendar.imageAlpha = alpha
                if (DarkModeChecker.getInstance().isDarkMode()) {
                    tvSearch.setTextColor(Color.argb(alpha, 0x9f, 0xa0, 0xa5))
                } else {
                    tvSearch.setTextColor(Color.argb(alpha, 0xff, 0xff, 0xff))
                }
            }
        }
    }

    /**
     * Fades the expanded search bar with alpha from 0 to 255, rebuilding each text color from a
     * fixed RGB per mode and setting drawable alpha on both backgrounds.
     */
    private fun setSearchAlpha(alpha: Int) {
        mBinding?.apply {
            searchContainer.run {
                val isDarkMode = DarkModeChecker.getInstance().isDarkMode()
                if (isDarkMode) {
                    tvSearch.setTextColor(Color.argb(alpha, 0x9f, 0xa0, 0xa5))
                } else {
                    tvSearch.setTextColor(Color.argb(alpha, 0x99, 0x99, 0x99))
                }
                // mutate() gives this view its own drawable state, so the alpha change does not
                // reach other views sharing the same background resource.
                tvSearch.background?.mutate()?.alpha = alpha
                if (isDarkMode) {
                    tvMsg.setTextColor(Color.argb(alpha, 0x9f, 0xa0, 0xa5))
                } else {
                    tvMsg.setTextColor(Color.argb(alpha, 0xff, 0xff, 0xff))
                }
                if (isDarkMode) {
                    tvMsgCount.setTextColor(Color.argb(alpha, 0xff, 0xff, 0xff))
                } else {
                    tvMsgCount.setTextColor(Color.argb(alpha, 0xdc, 0x4c, 0x45))
                }
                tvMsgCount.background?.mutate()?.alpha = alpha
            }
        }
    }

    /**
     * Also expands the app bar, so the offset listener returns to the fully shown search bar.
     */
    override fun scrollListToTop() {
        super.scrollListToTop()
        mBinding?.apply {
            appBarLayout.setExpanded(true)
        }
    }

    /**
     * 响应主题改变
     *
     * @param isNight 是否夜间模式
     */
    override fun onThemeChanged(isNight: Boolean) {
        super.onThemeChanged(isNight)
        mBinding?.run {
            val searchRootView = searchContainer.root
            val collRootView = collContainer.root

            // The collapsing layout's scrim follows the mode's primary color.
            collapsingLayout.setContentScrimColor(
                resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorPrimaryNight else com.obdenix.xnframework.app.R.color.colorPrimaryLight,
                    null
                )
            )

            // Theme first, then fade: the apply methods reset colors to opaque, so the saved alpha
            // must be applied after them.
            applySearchContainerTheme(searchContainer, isNight)
            applyMenuContainerTheme(menuContainer, isNight)
            applyCollContainerTheme(collContainer, isNight)

            // Only the visible header is refaded, using the alpha the offset listener stored in
            // its root tag; a tag of 155 restores a partly faded search bar.
            if (searchRootView.visibility == View.VISIBLE) {
                setSearchAlpha(ExStringUtils.getInt(searchRootView.tag))
            }
            if (collRootView.visibility == View.VISIBLE) {
                setCollAlpha(ExStringUtils.getInt(collRootView.tag))
            }

            adapter?.setNightMode(isNight)
        }
    }

    /**
     * Before the next page is requested, derives the end date from the rows already in the
     * adapter.
     */
    override fun prepareLoadMore() {
        updateEndDate(adapter?.data, false)
    }

    /**
     * Each refresh also has the presenter check status and reload the intro detail, after the base
     * class's own steps.
     */
    override fun onBeforeRefresh() {
        super.onBeforeRefresh()
        mPresenter?.checkStatus()
        mPresenter?.loadIntroDetail()
    }

    /**
     * loadAds picks the presenter call: ad topics, which also take the refresh flag, or
     * recommended reports with the same params and exclusion map.
     */
    override fun requestData(
        loadAds: Boolean,
        refresh: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        if (loadAds) {
            mPresenter?.loadAdTopics(refresh, params, notMap)
        } else {
            mPresenter?.loadRecommendReports(params, notMap, false)
        }
    }

    /**
     * A null or empty message hides the error banner; otherwise the banner shows the text.
     * showEmptyHint follows the same rule.
     */
    override fun showLoadError(s: String?) {
        mBinding?.run {
            if (!StringUtils.isEmpty(s)) {
                menuContainer.tvLoadError.text = s
                menuContainer.tvLoadError.visibility = View.VISIBLE
            } else {
                menuContainer.tvLoadError.visibility = View.GONE
            }
        }
    }

    override val backgroundView: View?
        get() = mBinding?.backgroundView

    override fun showEmptyHint(s: String?) {
        mBinding?.run {
            if (!StringUtils.isEmpty(s)) {
                menuContainer.tvEmptyHint.text = s
                menuContainer.tvEmptyHint.visibility = View.VISIBLE
            } else {
                menuContainer.tvEmptyHint.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates with attachToRoot false, so the root is not added to group here.
     */
    override fun getViewBinding(group: ViewGroup?): HomeBinding {
        return HomeBinding
            .inflate(layoutInflater, group, false)
    }

    override fun initLayoutInflater() = R.layout.home_fragment

    override fun initView(view: View) {
        mBinding?.run {
            // Applies the icon font to these three text views.
            applyIconFont(searchContainer.tvSearch)
            applyIconFont(searchContainer.tvMsg)
            applyIconFont(collContainer.tvSearch)
            // Search text joins the search icon glyph and the search label through a two-part
            // format string from the framework resources.
            searchContainer.tvSearch.text = String.format(
                getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                getString(com.obdenix.xnframework.app.R.string.icon_search),
                getString(R.string.search_whole)
            )
            // Each debounced pair binds an expanded control and its collapsed counterpart to the
            // same route, so both headers behave alike.
            ViewUtils.applyDebouncing(arrayOf(searchContainer.tvSearch, collContainer.tvSearch)) {
                openRouter("sirm://router/whole_search")
            }
            // Two entries share the consensus route; the type extra tells them apart, 1 here and 2
            // for the sentiment entry below.
            ViewUtils.applyDebouncing(arrayOf(menuContainer.negContainer, collContainer.ivNegViews)) {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                openRouter("sirm://router/consensus", bundle)
            }
            ViewUtils.applyDebouncing(arrayOf(menuContainer.myStockContainer, collContainer.ivStock)) {
                openRouter("sirm://router/my_stock")
            }
            ViewUtils.applyDebouncing(arrayOf(menuContainer.calendarContainer, collContainer.ivCalendar)) {
                openRouter("sirm://router/meeting_calendar")
            }
            ViewUtils.applyDebouncing(arrayOf(menuContainer.sentimentContainer, collContainer.ivSentiment)) {
                val bundle = Bundle()
                bundle.putInt("type", 2)
                openRouter("sirm://router/consensus", bundle)
            }
            // The message entry exists only in the search bar, so it gets single-view debouncing
            // with a 500 ms window.
            ViewUtils.applySingleDebouncing(searchContainer.tvMsg, 500L) {
                openRouter("sirm://router/message", null)
            }
            // Adapter starts empty; rows arrive through showNewsList.
            val homeAdapter = HomeAdapter(null)
            adapter = homeAdapter
            refreshListView.setAdapter(homeAdapter)
            refreshListView.setOnRefreshOrLoadListener(this@HomeFragment)
            // 根据折叠偏移在搜索栏与收起栏之间切换，并随偏移调整透明度
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
                if (offset == 0) {
                    // Offset 0 means fully expanded: search bar fully opaque, collapsed bar
                    // hidden.
                    searchContainer.root.visibility = View.VISIBLE
                    collContainer.root.visibility = View.GONE
                    searchContainer.root.tag = 255
                    setSearchAlpha(255)
                } else if (abs(offset) >= layout.totalScrollRange) {
                    // An offset whose magnitude reaches totalScrollRange means fully collapsed:
                    // collapsed bar shown fully opaque.
                    searchContainer.root.visibility = View.GONE
                    collContainer.root.visibility = View.VISIBLE
                    collContainer.root.tag = 255
                    setCollAlpha(255)
                } else {
                    // Between the ends, the search bar loses one alpha step per pixel of offset:
                    // offset -100 gives searchAlpha 155. Beyond 255 pixels the value turns
                    // negative and the collapsed bar takes over.
                    val searchAlpha = 255 - abs(offset)
                    if (searchAlpha < 0) {
                        searchContainer.root.visibility = View.GONE
                        collContainer.root.visibility = View.VISIBLE
                        // The collapsed alpha comes from the offset in dp, capped at 255. At 3x
                        // density, offset -300 px is 100 dp, so collAlpha is 155; larger offsets
                        // lower it until the full-collapse branch sets 255.
                        val converted = DensityUtils.px2dp(abs(offset))
                        val limited = if (converted > 255) 255 else converted
                        val collAlpha = abs(255 - limited)
                        // The tag keeps the current alpha so onThemeChanged can reapply it after
                        // repainting.
                        collContainer.root.tag = collAlpha
                        setCollAlpha(collAlpha)
                    } else {
                        searchContainer.root.visibility = View.VISIBLE
                        collContainer.root.visibility = View.GONE
                        searchContainer.root.tag = searchAlpha
                        setSearchAlpha(searchAlpha)
                    }
                }
            })
        }
    }

    override fun initPresenter(): RecommendPresenter {
        return RecommendPresenter(this)
    }

    /**
     * The adapter is released and dropped before the base class tears down, so later callbacks
     * find a null adapter.
     */
    override fun onDestroy() {
        adapter?.release()
        adapter = null
        super.onDestroy()
    }

    override fun showNewsList(data: ArrayList<*>?, param: ListJudgeParam?, keepPage: Boolean) {
        // Results that arrive once the fragment is no longer available are dropped.
        if (!checkAvailable()) {
            return
        }

        //--更新关键信息--
        var seed = ""
        // A null param leaves these defaults: not sorted by time and not the last page.
        var enabled = false
        var isLast = false
        param?.run {
            seed = this.seed
            enabled = this.isSortByTime
            isLast = this.isLastPage
        }
        // The seed passes through ExStringUtils before being stored for the next request; end-date
        // paging is enabled only when results are sorted by time.
        seed = ExStringUtils.getString(seed)
        setSeed(seed)
        setEndDateEnabled(enabled)

        mBinding?.run {
            refreshListView.let {
                // isFirstPage chooses replace or append: a first page replaces the list and
                // scrolls to the top, a later page appends, and a null later page adds nothing.
                val refresh = isFirstPage()
                it.finish(refresh)

                adapter?.run {
                    if (refresh) {
                        setNewInstance(data as ArrayList<HomeRecommendResult.ReportsBean>?)
                        it.scrollToPosition(0)
                    } else {
                        if (data != null) {
                            addData(data as ArrayList<HomeRecommendResult.ReportsBean>)
                        }
                    }

                    // Checked after replacing or appending, so an empty first page, or any empty
                    // list, shows the no-data layout.
                    if (this.data.isEmpty()) {
                        setNoDataLayout()
                    }
                }

                // The last-page flag turns off load-more and shows the no-more footer.
                it.setNoMoreData(isLast)
                setNoMoreFooter(adapter, isLast)
            }
        }

        // When keepPage is false, revertPage is called on the base class's paging state.
        if (!keepPage) {
            revertPage()
        }
    }

    override fun getListView(): RefreshListView? {
        return mBinding?.refreshListView
    }

    /**
     * Shows the progress indicator before starting a list refresh.
     */
    fun refreshWithProgress() {
        showProgress()
        listRefresh()
    }

    /**
     * An empty count hides the message badge; any other string is shown as given.
     */
    fun setMessageCount(count: String) {
        mBinding?.run {
            if (!StringUtils.isEmpty(count)) {
                searchContainer.tvMsgCount.text = count
                searchContainer.tvMsgCount.visibility = View.VISIBLE
            } else {
                searchContainer.tvMsgCount.visibility = View.GONE
            }
        }
    }
}
