/*
 * Combines a TabLayout of custom tab views, an optional EsTimeRangeView, a divider strip and a
 * ViewPager2 into one vertical widget. Construction reads the XML attributes into fields first,
 * then inflates the layout and applies the background, divider and visibility settings those
 * fields hold. setupTabs builds one custom view per title, adds them as tabs, installs a listener
 * that restyles the tabs on selection, and selects the start tab. selectTab and clicks on a tab
 * move the pager, whose swiping is turned off. Mode, colour and size fields are read when tabs are
 * built or restyled, so setters for them affect tabs created or refreshed afterwards.
 */
package com.obdenix.ktframework.app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import app.layout.TimeRangeTabBinding
import app.ui.FragmentListAdapter
import app.ui.PageFragmentAdapter

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created both from code and from XML inflation.
 */
class TabViewPagerView @kotlin.jvm.JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {
    /**
     * Bound from the inflated layout in initViews; null only before that runs.
     */
    private var tabLayout: TabLayout? = null
    private var timeRangeView: EsTimeRangeView? = null
    private var viewPager: ViewPager2? = null
    private var lineSpaceView: View? = null

    // 颜色配置
    private var itemTextColor: ColorStateList? = null
    /**
     * Colour fields stay null when no attribute set was given; each use falls back to the same
     * default readAttributes would supply, e.g. white for tabViewBg and colorPrimary for
     * lineSelectedBg.
     */
    private var tabViewBg: Int? = null
    private var itemDefaultBg: Int? = null
    private var lineDefaultBg: Int? = null
    private var itemSelectedBg: Int? = null
    private var lineSelectedBg: Int? = null
    private var lineSpaceBg: Int? = null

    // 布局相关
    private var showTimeRange = false
    /**
     * Mode 0 gives MODE_FIXED with tab views stretched to full width; mode 1 gives MODE_SCROLLABLE
     * with wrap-content views at least itemWidth wide; other values match neither branch in
     * createTabViews or setupTabs.
     */
    private var scrollMode = 0 // 0:平分 1:滚动
    /**
     * Consulted on each tab selection; when it returns true the tabs are not restyled.
     */
    private var tabListener: TabInterceptListener? = null

    /**
     * Text sizes in sp: tabDefaultSize for unselected tabs, tabSelectedSize for the selected one;
     * lineSpaceHeight is in dp.
     */
    private var tabDefaultSize: Int = 16
    private var tabSelectedSize: Int = 17
    private var lineSpaceHeight: Int = 1

    /**
     * showLine controls the underline inside each tab item, showDivider the dividers drawn between
     * tabs in the strip.
     */
    private var showLine = true
    private var showDivider = true
    /**
     * The pager's position, or 0 when there is no pager.
     */
    val currentItem: Int
        get() = viewPager?.currentItem ?: 0

    // 选中状态是否加粗
    private var selectedBold = true

    init {
        // Attributes must be read before initViews, which consumes tabViewBg, showDivider,
        // showTimeRange, lineSpaceBg and lineSpaceHeight.
        readAttributes(context, attr)
        initViews(context)
    }

    /**
     * 创建Tab视图列表
     */
    private fun createTabViews(
        titles: Array<String>,
        itemWidth: Int,
        imgRes: Array<Int>?
    ): ArrayList<View> {
        // Builds one unattached item view per title, in title order, so each list index equals the
        // tab position setupTabs gives it.
        val views: ArrayList<View> = ArrayList()
        val inflate = LayoutInflater.from(context)
        for (i in titles.indices) {
            val title = titles[i]
            // Inflated with a null root, so the item gets no layout params from a parent; the when
            // block below assigns them.
            val tabItemView = inflate.inflate(R.layout.common_tab_item, null)
            val textView = tabItemView.findViewById<TextView>(R.id.tvTabTitle)!!
            val imgView = tabItemView.findViewById<ImageView>(R.id.ivTabImg)!!
            val lineView = tabItemView.findViewById<View>(R.id.line)!!

            // 设置图标
            if (imgRes == null || imgRes.isEmpty()) {
                imgView.visibility = GONE
            } else {
                // imgRes may be shorter than titles: with three titles and two icons, the third
                // tab hides its image.
                if (i < imgRes.size) {
                    imgView.setImageResource(imgRes[i])
                    imgView.visibility = VISIBLE
                } else {
                    imgView.visibility = GONE
                }
            }

            // 设置布局模式
            when (scrollMode) {
                0 -> {
                    tabItemView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Fixed mode: the text spans the item; the underline width is set later in
                    // updateTabState, once the text has its final size.
                    textView.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                1 -> {
                    tabItemView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // itemWidth is in dp and sets only a minimum, so short titles still get an
                    // item that wide while long ones grow.
                    tabItemView.minimumWidth = DensityUtils.dpToPx(itemWidth)

                    // 如果显示图标
                    textView.layoutParams?.let { params ->
                        if (imgView.visibility == VISIBLE) {
                            params.height = DensityUtils.dpToPx(20f)
                        }
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }

            // 设置背景
            tabItemView.setBackgroundColor(
                itemDefaultBg ?: resources.getColor(
                    android.R.color.transparent,
                    null
                )
            )

            // 设置文本
            NewsContentHelper.getInstance().applyIconTypeface(textView)
            textView.text = NewsContentHelper.getInstance().formatTabTitle(title)
            // Every tab starts with the unselected look: default typeface and size. updateTabState
            // switches the selected one to tabSelectedSize and, when selectedBold, bold.
            textView.typeface = Typeface.DEFAULT
            // itemTextColor is a state list, so the colour follows textView.isSelected set in
            // updateTabState without being set again.
            textView.setTextColor(itemTextColor)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabDefaultSize.toFloat())

            // 设置下划线
            if (showLine) {
                lineView.setBackgroundColor(
                    lineDefaultBg ?: resources.getColor(
                        android.R.color.transparent,
                        null
                    )
                )
                if (1 == scrollMode) {
                    val layoutParams = lineView.layoutParams
                    // Scrollable mode sizes the underline here from the text at default size:
                    // title width plus DensityUtils.dpToPx(10f), e.g. a 48 px title with a 30 px
                    // pad gives a 78 px line.
                    layoutParams?.width = DensityUtils.textWidth(textView) +
                            DensityUtils.dpToPx(10f)
                }
                lineView.visibility = VISIBLE
            } else {
                lineView.visibility = GONE
            }
            views.add(tabItemView)
        }
        return views
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            // Runs only when attrs are given; without them every field keeps its initial value.
            val styled = context.obtainStyledAttributes(
                it,
                R.styleable.TabViewPagerView, 0, 0
            )

            try {
                tabViewBg = styled.getColor(
                    R.styleable.TabViewPagerView_tabViewBg,
                    resources.getColor(R.color.white, null)
                )
                // Sizes are read as plain ints and later applied in sp.
                tabDefaultSize = styled.getInt(
                    R.styleable.TabViewPagerView_tabDefaultSize, 16
                )
                tabSelectedSize = styled.getInt(
                    R.styleable.TabViewPagerView_tabSelectedSize, 17
                )
                selectedBold = styled.getBoolean(
                    R.styleable.TabViewPagerView_tabSelectedBold, true
                )
                itemTextColor = styled.getColorStateList(R.styleable.TabViewPagerView_tabTextColor)
                itemDefaultBg = styled.getColor(
                    R.styleable.TabViewPagerView_tabViewItemDefaultBg,
                    resources.getColor(android.R.color.transparent, null)
                )
                itemSelectedBg = styled.getColor(
                    R.styleable.TabViewPagerView_tabViewItemSelectedBg,
                    resources.getColor(android.R.color.transparent, null)
                )
                lineDefaultBg = styled.getColor(
                    R.styleable.TabViewPagerView_tabLineDefaultBg,
                    resources.getColor(android.R.color.transparent, null)
                )
                lineSelectedBg = styled.getColor(
                    R.styleable.TabViewPagerView_tabLineSelectedBg,
                    resources.getColor(R.color.colorPrimary, null)
                )
                lineSpaceBg =
                    styled.getColor(
                        R.styleable.TabViewPagerView_tabLineSpaceBg,
                        resources.getColor(R.color.colorLine, null)
                    )
                lineSpaceHeight =
                    styled.getInt(R.styleable.TabViewPagerView_tabLineSpaceHeight, 1)
                scrollMode = styled.getInt(R.styleable.TabViewPagerView_tabScrollMode, 0)
                showLine = styled.getBoolean(R.styleable.TabViewPagerView_tabShowLine, true)
                showDivider = styled.getBoolean(R.styleable.TabViewPagerView_tabShowDivider, true)
                showTimeRange =
                    styled.getBoolean(R.styleable.TabViewPagerView_tabShowTimeRange, false)
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                styled.recycle()
            }
        }
        // Runs whether or not attrs were given, so a missing tabTextColor falls back to
        // text_color_red_black_selector.
        itemTextColor ?: run {
            itemTextColor = ContextCompat.getColorStateList(context, R.color.text_color_red_black_selector)
        }
    }

    private fun initViews(context: Context) {
        // 加载布局
        val binding =
            TimeRangeTabBinding.bind(LayoutInflater.from(context).inflate(R.layout.common_tab_vp_layout, this))
        tabLayout = binding.tabLayout
        timeRangeView = binding.esTimeRangeView
        viewPager = binding.viewPager

        // 配置VP2
        viewPager?.isUserInputEnabled = false

        // 配置TabLayout
        tabLayout?.let { tabLayout ->
            // 设置背景
            tabLayout.setBackgroundColor(
                tabViewBg ?: resources.getColor(
                    R.color.white,
                    null
                )
            )

            // 设置分隔线
            if (showDivider && tabLayout.childCount > 0) {
                // TabLayout's first child is the strip holding the tab views; dividers are set
                // only when it is a LinearLayout.
                val slidingTabStrip = tabLayout.getChildAt(0)
                if (slidingTabStrip != null) {
                    if (slidingTabStrip is LinearLayout) {
                        slidingTabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE // 设置在中间显示分隔线
                        slidingTabStrip.dividerDrawable =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.shape_divider_tab_view
                            )
                        slidingTabStrip.dividerPadding = DensityUtils.dpToPx(10f) // 在分隔线的两端增加内边距
                    }
                }
            }
        }

        // 时间范围控件
        timeRangeView?.visibility = if (showTimeRange) VISIBLE else GONE

        // 分割线
        lineSpaceView = binding.lineSpace
        lineSpaceView?.let { view ->
            view.setBackgroundColor(
                lineSpaceBg ?: resources.getColor(R.color.colorLine, null)
            )
            view.layoutParams?.apply {
                // lineSpaceHeight is converted from dp and written into the existing params ahead
                // of the first layout pass.
                height = DensityUtils.dpToPx(lineSpaceHeight)
            }
        }
    }

    /**
     * 将 ViewPager 切换到指定页；smoothScroll 为 true 时同时选中对应的 Tab 并刷新其状态。
     */
    fun setTabItemVisible(index: Int, visible: Boolean) {
        // Hides or shows the tab's own view by index; an index with no tab does nothing.
        tabLayout?.getTabAt(index)?.view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun selectTab(index: Int, smoothScroll: Boolean) {
        // Early return only without smoothScroll: selectTab(2, false) with the pager on page 2
        // does nothing, while selectTab(2, true) still selects and restyles tab 2.
        if (!smoothScroll && viewPager?.currentItem == index) return
        // The pager jumps without animation in both cases; smoothScroll only decides whether the
        // tab is also selected and restyled.
        viewPager?.setCurrentItem(index, false)
        if (smoothScroll) {
            tabLayout?.let { tabLayout ->
                tabLayout.getTabAt(index)?.let { tabAt ->
                    tabAt.select()
                    // Restyled directly too, because select() on an already selected tab reaches
                    // onTabReselected, which does nothing, and the listener's restyle may be
                    // intercepted.
                    updateTabState(tabAt, true)
                }
            }
        }
    }

    /**
     * 设置Tab
     */
    fun setupTabs(
        index: Int,
        titles: Array<String>?,
        imgRes: Array<Int>? = null,
        itemWidth: Int? = 80
    ) {
        // Null titles do nothing. New tabs are inserted at positions 0 to n-1 ahead of any tabs
        // already present, and each call adds one more selection listener.
        titles?.let { titles ->
            // 设置TabLayout模式
            when (scrollMode) {
                // The mode is read here and in createTabViews, so setTabMode must come before this
                // call to have effect.
                0 -> tabLayout?.tabMode = TabLayout.MODE_FIXED
                1 -> tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
            }

            // 添加Tab
            tabLayout?.let { tabLayout ->
                val tabViews = createTabViews(titles, itemWidth ?: 80, imgRes)
                for (i in titles.indices) {
                    if (i < tabViews.size) {
                        val tab = tabLayout.newTab()
                        tab.customView = tabViews[i]
                        // The view holding the custom view gets its position as tag and a click
                        // handler; onTabViewClick reads the tag back to move the pager.
                        tab.customView?.parent?.let { parent ->
                            if (parent is View) {
                                parent.tag = i
                                ViewUtils.setClickListener(parent) {
                                    onTabViewClick(it)
                                }
                            }
                        }
                        // TabLayout selects the first tab added to an empty layout; this happens
                        // before the listener below exists, so that first selection restyles
                        // nothing.
                        tabLayout.addTab(tab, i)
                    }
                }

                // 设置Tab选择监听
                tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
                    private var selectedPosition = 0
                    override fun onTabSelected(tab: Tab?) {
                        tab?.let {
                            // Remembers the position, then asks the interceptor before any
                            // restyling.
                            selectedPosition = it.position
                            // 检查是否应该拦截
                            val intercepted =
                                tabListener?.shouldIntercept(selectedPosition) ?: false
                            if (intercepted) {
                                // An intercepted selection stays selected in TabLayout but keeps
                                // the old styling; in neither case does this listener move the
                                // pager.
                                return  // 拦截成功，直接返回，不继续执行
                            }

                            // 更新所有Tab状态
                            for (i in 0..<tabLayout.tabCount) {
                                // Every tab is restyled, not just the old and new one, so exactly
                                // one tab carries the selected look.
                                updateTabState(tabLayout.getTabAt(i), i == selectedPosition)
                            }
                        }
                    }

                    override fun onTabUnselected(tab: Tab) {
                        // 未选中
                    }

                    override fun onTabReselected(tab: Tab) {
                        // 已选中
                    }
                })
            }

            // 选择初始Tab
            val initialIndex = if (index < 0) 0 else index
            selectTab(initialIndex, true)
        }
    }

    private fun onTabViewClick(v: View) {
        // The tag is set in setupTabs; a view without an Int tag would throw here.
        val index = v.tag as Int
        // false skips the call when the pager already shows this page, and does not select the
        // TabLayout tab itself.
        selectTab(index, false)
    }

    /**
     * 更新Tab状态
     */
    private fun updateTabState(tab: Tab?, isSelected: Boolean) {
        // Tabs without a custom view are skipped.
        tab?.customView?.let { customView ->
            // 更新文本状态
            val textView = customView.findViewById<TextView>(R.id.tvTabTitle)!!
            // Drives itemTextColor's state list: with setColor's list, selected text takes
            // mainColor and other text defaultColor.
            textView.isSelected = isSelected

            // 更新背景
            customView.setBackgroundColor(
                if (isSelected) itemSelectedBg ?: resources.getColor(
                    android.R.color.transparent,
                    null
                )
                else itemDefaultBg ?: resources.getColor(android.R.color.transparent, null)
            )

            // 更新文本大小
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                (if (isSelected) tabSelectedSize else tabDefaultSize).toFloat()
            )

            // 更新字体样式
            textView.typeface =
                if (isSelected && selectedBold) Typeface.DEFAULT_BOLD
                else Typeface.DEFAULT

            // 更新下划线
            val lineView = customView.findViewById<View>(R.id.line)!!
            if (showLine) {
                // Fixed mode sets the underline width here, after the size change above, so a
                // selected tab's line follows its larger text; scrollable lines keep their
                // creation width.
                if (scrollMode == 0) {
                    lineView.layoutParams?.let { params ->
                        params.width = DensityUtils.textWidth(textView) +
                                DensityUtils.dpToPx(10f)
                    }
                }
                lineView.isSelected = isSelected
                // The selected line falls back to colorPrimary and others to transparent, matching
                // readAttributes' defaults.
                lineView.setBackgroundColor(
                    if (isSelected) lineSelectedBg ?: resources.getColor(
                        R.color.colorPrimary,
                        null
                    )
                    else lineDefaultBg ?: resources.getColor(android.R.color.transparent, null)
                )
                lineView.visibility = VISIBLE
            } else {
                lineView.visibility = GONE
            }

            // 更新整个视图状态
            customView.isSelected = isSelected
        }
    }

    /**
     * 设置 fragments 列表
     * @param fragment 必传 fragment
     * @param fragments fragment列表
     */
    fun setFragments(fragment: Fragment?, fragments: ArrayList<Fragment?>?) {
        // Only when the host fragment is added; FragmentListAdapter is built on it.
        fragment?.let {
            if (it.isAdded) {
                fragments?.let { fragments ->
                    viewPager?.apply {
                        val fragmentCount = fragments.size
                        if (fragmentCount > 0) {
                            // The limit equals the page count so every page stays alive; zero is
                            // skipped because ViewPager2 rejects a limit below 1 other than its
                            // default constant.
                            offscreenPageLimit = fragmentCount
                        }
                        adapter = FragmentListAdapter(
                            it,
                            fragments
                        )
                    }
                }
            }
        }
    }

    fun setActivityFragments(activity: FragmentActivity?, fragments: ArrayList<Fragment?>?) {
        activity?.let {
            // Nothing is set while the activity is finishing.
            if (!it.isFinishing) {
                fragments?.let { fragments ->
                    viewPager?.apply {
                        val fragmentCount = fragments.size
                        if (fragmentCount > 0) {
                            offscreenPageLimit = fragmentCount
                        }
                        adapter = PageFragmentAdapter(activity, fragments)
                    }
                }
            }
        }
    }

    fun setItemDefaultBg(itemDefaultBg: Int?) {
        // Stored only; shown tabs change on their next updateTabState.
        this.itemDefaultBg = itemDefaultBg
    }

    fun setItemSelectedBg(itemSelectedBg: Int?) {
        this.itemSelectedBg = itemSelectedBg
    }

    fun setItemTextColor(resId: Int?) {
        context?.let {
            val resId = resId ?: R.color.text_color_red_black_selector
            // A null resId falls back to the default selector; only tabs built afterwards take it,
            // since createTabViews is where text colour is applied.
            itemTextColor = ContextCompat.getColorStateList(it, resId)
        }
    }

    fun setLineSpaceBg(lineSpaceBg: Int?) {
        // Null is ignored; unlike the item colours, the value is applied to the view at once.
        lineSpaceBg?.let {
            this.lineSpaceBg = it
            lineSpaceView?.setBackgroundColor(it)
        }
    }

    fun setLineSpaceHeight(lineSpaceHeight: Int?) {
        lineSpaceHeight?.let {
            this.lineSpaceHeight = it
            // Converted from dp and written into the view's existing params.
            lineSpaceView?.layoutParams?.height = DensityUtils.dpToPx(it)
        }
    }

    fun setOnTabSelectedListener(listener: TabInterceptListener?) {
        // Not a TabLayout listener: it only decides whether a selection restyles the tabs.
        this.tabListener = listener
    }

    fun setOnTimeRangeClickListener(listener: EsTimeRangeView.OnTimeRangeClickListener?) {
        timeRangeView?.setOnTimeRangeClickListener(listener)
    }


    fun setTabDivider(show: Boolean) {
        // showDivider is otherwise read only in initViews during construction, so the change is
        // applied to the strip directly below.
        this.showDivider = show
        if (tabLayout == null || tabLayout!!.childCount <= 0) {
            return
        }
        val slidingTabStrip = tabLayout!!.getChildAt(0)
        if (slidingTabStrip == null) {
            return
        }

        if (slidingTabStrip is LinearLayout) {
            if (show) {
                slidingTabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE // 设置在中间显示分隔线
                slidingTabStrip.dividerDrawable =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.shape_divider_tab_view
                    ) // 使用自定义的分隔线样式
                slidingTabStrip.dividerPadding = DensityUtils.dpToPx(10f) // 在分隔线的两端增加内边距
            } else {
                // 移除显示分隔线
                slidingTabStrip.showDividers = LinearLayout.SHOW_DIVIDER_NONE
                // Drawable and padding are cleared along with the flag, and a later true call sets
                // all three again.
                slidingTabStrip.dividerDrawable = null
                slidingTabStrip.dividerPadding = 0
            }
        }
    }

    /**
     * Day or night colours: the selected tab's text and line (main), the other tabs' text (default), the line under
     * the tabs (sub) and the divider drawn between tabs. The tabs shown are restyled at once.
     */
    fun setColor(mainColor: Int, defaultColor: Int, subColor: Int, dividerRes: Int) {
        // Two entries: selected gives mainColor, every other state gives defaultColor, since the
        // empty set matches anything; a pressed-only state picks defaultColor.
        itemTextColor = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(mainColor, defaultColor)
        )
        lineSelectedBg = mainColor
        // Goes through setLineSpaceBg so the divider view is repainted now.
        setLineSpaceBg(subColor)
        tabLayout?.let { layout ->
            (layout.getChildAt(0) as? LinearLayout)?.dividerDrawable = ContextCompat.getDrawable(context, dividerRes)
            for (i in 0 until layout.tabCount) {
                // Existing views hold the old colour list, so each gets the new one;
                // updateTabState then repaints the line with the new lineSelectedBg.
                layout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tvTabTitle)?.setTextColor(itemTextColor)
                updateTabState(layout.getTabAt(i), i == layout.selectedTabPosition)
            }
        }
    }

    fun setTabLayoutVisible(isVisible: Boolean) {
        // Hides only the tab row; the pager and time range view stay as they are.
        tabLayout?.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setLineVisible(position: Int, isVisible: Boolean) {
        tabLayout?.let { layout ->
            if (layout.childCount <= 0) {
                return
            }
            val firstChild = layout.getChildAt(0)
            if (firstChild is ViewGroup) {
                val childCount = firstChild.childCount
                // Checked against the strip's child count, so an out-of-range position is ignored;
                // the child hidden is the whole tab view at that position.
                if (position < 0 || position >= childCount) {
                    return
                }
                val child = firstChild.getChildAt(position)
                child?.visibility = if (isVisible) VISIBLE else GONE
            }
        }
    }

    fun setTabMode(scrollMode: Int?) {
        scrollMode?.let {
            when (it) {
                // Input 0 stores mode 1 (scrollable) and input 1 stores mode 0 (fixed); other
                // values and null leave the mode unchanged. Only tabs set up afterwards use it.
                0 -> this.scrollMode = 1
                1 -> this.scrollMode = 0
            }
        }
    }

    fun setTimeRangeViewVisible(isVisible: Boolean) {
        this.showTimeRange = isVisible
        // The flag is stored as well as applied to the view.
        timeRangeView?.visibility = if (isVisible) VISIBLE else GONE
    }

    // 拦截Tab选择
    interface TabInterceptListener {
        /**
         * Return true to keep the tabs' current styling when pos is selected.
         */
        fun shouldIntercept(pos: Int): Boolean
    }
}
