/*
 * A compound view that shows an optional title, an optional divider and a RecyclerView of
 * CommonSelectBean tabs, and handles single or multiple selection over those beans. XML attributes
 * are read first and then control inflation, visibility, heights and the layout manager. Selection
 * lives in each bean's isSelected flag inside the default adapter's data. The click handler and
 * the public getters and setters all read or write those flags and then redraw the whole list.
 * singleSelectedIndex is shared by row binding, the click handler and
 * setDefaultSingleSelectedPosition. No adapter exists until setTabData or setupAdapter runs.
 */
package com.obdenix.ktframework.app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layout.TabRecyclerBinding
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.CustomTouchListener
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

/**
 * tab列表控件
 */
class TabRecyclerView : LinearLayoutCompat {
    companion object

    //默认tab列表外层是否铺满剩余空间
    private var tabListWholeScreen = false

    //标题控件
    private var titleView: TextView? = null

    //列表控件
    private var recyclerView: RecyclerView? = null

    //tab默认背景
    private var tabItemDefaultBg: Drawable? = null

    //tab选中背景
    private var tabItemSelectedBg: Drawable? = null

    //tab字体颜色
    private var tabItemColor: ColorStateList? = null

    /**
     * 获取默认适配器
     */
    var defaultAdapter: BaseRvQuickAdapter<CommonSelectBean>? = null
        /**
         * Only setupAdapter assigns it. While it is null, every selection getter returns its empty
         * default and every setter does nothing.
         */
        private set

    //标题
    private var title: String? = ""

    //是否显示分割线
    private var showTabLine = true

    //是否显示标题
    private var showTabTitle = true

    //列表布局控件，-1：水平，0：垂直，1：网格
    private var rvManager = 1

    //列数，仅对网格布局有效
    private var columnCount = 4

    //item字体大小
    private var tabItemSize = 13

    //单选时选中项下标，从0开始
    private var singleSelectedIndex = -1


    /**
     * Both shorter constructors pass on to the three-argument one with null attrs and defStyleAttr
     * 0, so every path reads attributes and inflates.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // This order is required because initView reads the fields filled here: title, visibility
        // flags, heights, rvManager and columnCount.
        readAttributes(context, attrs)
        this.initView(context)
    }

    /**
     * 寻找"全部"所在数组下标
     * @param data
     * @return
     */
    private fun findAllIndex(data: MutableList<CommonSelectBean>?): Int {
        // Returns the first index whose bean has isAll set. Returns -1 for null, empty or no
        // match, so callers treat a negative value as "no all item".
        var ret = -1
        val length = data?.size ?: 0
        for (i in 0 until length) {
            if (data?.get(i)?.isAll == true) {
                ret = i
                break
            }
        }
        return ret
    }

    /**
     * 设置默认选中项（根据id）
     *
     * @param checkedId 选中项的id
     * @param data      列表数据
     */
    private fun markSelectedById(
        checkedId: String?,
        data: ArrayList<CommonSelectBean>?
    ): ArrayList<CommonSelectBean>? {
        // An empty id leaves the list as is. Otherwise matching beans are only set to selected,
        // never cleared, so flags already on the beans stay set and duplicate ids are all marked.
        if (StringUtils.isEmpty(checkedId)) {
            return data
        }

        data?.forEach {
            if (it.id == checkedId) {
                it.isSelected = true
            }
        }
        return data
    }


    /**
     * 读取XML中的属性
     *
     * @param context      上下文
     * @param attrs        属性
     */
    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        if (context == null) {
            return
        }
        if (attrs != null) {
            // No default style attribute or resource is given, so only the XML attributes and the
            // defaults below apply. The finally block recycles the array even if a read throws.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TabRecyclerView, 0, 0)
            try {
                title = ta.getString(R.styleable.TabRecyclerView_tabTitle)
                showTabTitle = ta.getBoolean(R.styleable.TabRecyclerView_showTabTitle, true)
                showTabLine = ta.getBoolean(R.styleable.TabRecyclerView_tabLine, true)
                // Values other than -1, 0 and 1 are accepted here, but initView then assigns no
                // layout manager.
                rvManager = ta.getInt(R.styleable.TabRecyclerView_rvManager, 1)
                columnCount = ta.getInt(R.styleable.TabRecyclerView_columnCount, 4)
                tabItemDefaultBg = ta.getDrawable(R.styleable.TabRecyclerView_tabItemDefaultBg)
                tabItemSelectedBg = ta.getDrawable(R.styleable.TabRecyclerView_tabItemSelectedBg)
                tabItemColor = ta.getColorStateList(R.styleable.TabRecyclerView_tabItemColor)
                // Read as a plain integer and applied later as an sp text size.
                tabItemSize = ta.getInt(R.styleable.TabRecyclerView_tabItemSize, 13)
                tabListWholeScreen = ta.getBoolean(R.styleable.TabRecyclerView_tabListWholeScreen, false)
            } finally {
                ta.recycle()
            }
        }
        // Used both when attrs is null and when the attribute is missing, so convert never sets a
        // null text color.
        if (tabItemColor == null) {
            tabItemColor = ColorStateList.valueOf(context.resources.getColor(R.color.black, null))
        }
    }

    private fun initView(context: Context?) {
        if (context == null) {
            return
        }
        val inflater = LayoutInflater.from(context)
        // Passing this as root attaches the inflated children directly to this view. The returned
        // view is bound to reach them.
        val view = inflater.inflate(R.layout.common_tab_recycler_layout, this)
        var binding = TabRecyclerBinding.bind(view);

        // The outer layout height follows tabListWholeScreen: MATCH_PARENT fills the space,
        // WRAP_CONTENT does not. The step is skipped when there are no layout params.
        var params = binding.rootLayout.layoutParams
        params?.let {
            it.height = if (tabListWholeScreen) { LayoutParams.MATCH_PARENT } else
            LayoutParams.WRAP_CONTENT
        }

        //设置标题
        titleView = binding.tabText
        titleView?.let {
            if (showTabTitle) {
                // The title is shown whenever showTabTitle is true, even if it is empty. setTitle
                // instead hides the view for an empty title.
                it.text = ExStringUtils.getString(title)
                it.visibility = VISIBLE
            } else {
                it.visibility = GONE
            }
        }

        //设置分割线
        binding.lineView.visibility = if (showTabLine) VISIBLE else GONE

        //设置列表
        recyclerView = binding.recyclerView
        recyclerView?.let {
            params = it.layoutParams
            params?.let { params ->
                params.height = if (tabListWholeScreen) { LayoutParams.MATCH_PARENT } else
                    LayoutParams.WRAP_CONTENT
            }
            // -1 gives a horizontal single row, 0 a vertical list and 1 a grid with columnCount
            // columns (default 4).
            when (rvManager) {
                -1 -> {
                    //单行滚动
                    it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                }
                0 -> {
                    //默认
                    it.layoutManager = LinearLayoutManager(context)
                }
                1 -> {
                    //多行
                    it.layoutManager = GridLayoutManager(context, columnCount)
                }
                else -> {
                }
            }
            // The decoration adds 5dp on every side of each item, so neighbouring items end up
            // 10dp apart.
            it.setHasFixedSize(true)
            it.setOnTouchListener(CustomTouchListener())
            it.addItemDecoration(SpacingItemDecoration(context))
        }
    }

    /**
     * 获取选中的项数
     *
     * @return 选中的项数
     */
    fun countSelected(data: MutableList<CommonSelectBean>?): Int {
        // Counts beans whose flag is set. Null or empty data gives 0.
        var ret = 0
        data?.forEach {
            if (it.isSelected) {
                ret++
            }
        }
        return ret
    }

    /**
     * 清空选中项
     */
    fun clearSelection() {
        // Clears the flags only. singleSelectedIndex keeps its old value until a row binds or a
        // click changes it.
        val adapter = defaultAdapter
        if (adapter != null) {
            for (item in adapter.data) {
                item.isSelected = false
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 根据数据获取选择项的id列表
     */
    fun joinSelectedIds(data: MutableList<CommonSelectBean>?): String {
        // A comma is added only once the builder holds text, so selected ids "a" and "c" give
        // "a,c". No selection gives "".
        val strBui = StringBuilder()
        data?.forEach {
            if (it.isSelected) {
                if (!TextUtils.isEmpty(strBui)) {
                    strBui.append(",")
                }
                strBui.append(ExStringUtils.getString(it.id))
            }
        }
        return strBui.toString()
    }

    /**
     * 根据数据获取选择项的对象列表
     */
    fun filterSelected(data: MutableList<CommonSelectBean>?): ArrayList<CommonSelectBean> {
        // The result holds the same bean objects as the input, so changing them changes the
        // adapter's items too.
        val result = ArrayList<CommonSelectBean>()
        if (data != null) {
            for (item in data) {
                if (item.isSelected) {
                    result.add(item)
                }
            }
        }
        return result
    }

    /**
     * 设置数据
     *
     * @param data            列表数据
     * @param singleSelectTag 单选id
     * @param singleSelect    是否可以单选（true:只能单选，false:可以多选）
     * @param limit 多选时限制选中个数
     */
    fun setTabData(
        data: ArrayList<CommonSelectBean>?,
        singleSelectTag: String?,
        singleSelect: Boolean,
        limit: Int
    ) {
        // The adapter is built only on the first call. singleSelectTag, singleSelect and limit
        // from later calls affect the initial marking but not the click rules captured earlier.
        if (defaultAdapter == null) {
            setupAdapter(singleSelectTag,singleSelect, limit);
        }
        defaultAdapter?.let {
            // markSelectedById sets flags on the caller's beans before the list is handed to the
            // adapter.
            var newData = markSelectedById(singleSelectTag, data);
            it.setNewInstance(newData)
        }
    }

    /**
     * Builds a new adapter whose click rules capture these three arguments and attaches it. It is
     * created without data, so calling it again drops the shown items until setTabData supplies a
     * list.
     */
    fun setupAdapter(singleSelectTag: String?, singleSelect: Boolean, limit: Int) {
        defaultAdapter = object :
            BaseRvQuickAdapter<CommonSelectBean>(R.layout.common_item_select, null) {
            override fun convert(holder: BaseRvViewHolder, item: CommonSelectBean) {
                val tv = holder.itemView.findViewById<TextView>(R.id.tvTabItem)!!
                // INVISIBLE keeps the placeholder's space in the grid but shows no text.
                if (item.isAdd) {
                    tv?.visibility = View.INVISIBLE
                } else {
                    tv.text = ExStringUtils.getString(item.name)
                    tv.setTextColor(tabItemColor)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabItemSize.toFloat())
                    tv.background = if (item.isSelected) tabItemSelectedBg else tabItemDefaultBg
                    tv.isSelected = item.isSelected
                    // The index is recorded only while a matching row is being bound, after
                    // subtracting header rows. Example: with one header, a selected row at adapter
                    // position 3 records index 2.
                    if ((singleSelect || (item.isAll && limit > 0)) && item.isSelected) {
                        //单选，或限制选中个数时选中了"全部"，记录选中项下标
                        singleSelectedIndex = holder.bindingAdapterPosition - (defaultAdapter?.headerLayoutCount ?: 0)
                    }
                    tv.visibility = View.VISIBLE
                }
            }

            override fun itemClick(holder: BaseRvViewHolder, adapterPosition: Int) {
                // The header count is subtracted from the adapter position to get the data index.
                // An index outside the data still reaches the listener with that raw value, but no
                // selection changes.
                var position = adapterPosition - (defaultAdapter?.headerLayoutCount ?: 0)
                if (position < 0 || position >= data.size) {
                    onItemClickListener?.onItemClick(position)
                    return
                }

                // With limit > 0, clicking an "all" item that is already selected returns early,
                // so it cannot be deselected by clicking it.
                val allIndex = findAllIndex(data)
                val item: CommonSelectBean = data.get(position)
                if (position == allIndex) {
                    if (limit > 0 && item.isSelected) {
                        //总共可以选择"limit"项，先选项的"全部"，如果在选择，就不做动作。
                        return
                    }
                }
                // When there is no "all" item and limit > 0, a selected item cannot be deselected
                // while the selected count is at most limit. Example: limit 2 with two selected
                // items returns here.
                if (allIndex < 0) {
                    //总共可以选择"limit"项,先选择其他项。不包括"全部"
                    if (item.isSelected && limit > 0) {
                       if (countSelected(data) <= limit) {
                           return
                       }
                    }
                }

                // Clears the previously recorded single selection before toggling, unless it is
                // the clicked item, which the toggle below flips itself.
                if (position != singleSelectedIndex && singleSelectedIndex >= 0 && singleSelectedIndex < data.size) {
                    data[singleSelectedIndex].isSelected = false
                }
                item.isSelected = !item.isSelected

                if (item.isSelected) {
                    if (!item.isAll) {
                        //当前选择的是其他项，更新"全部"的选中状态
                        var allItem = data.find { element -> element.isAll }
                        allItem?.let {
                            // The "all" item is selected only if the joined selected ids equal its
                            // own id. Example: all "0" with items a and b; after selecting a the
                            // ids read "a", which is not "0", so "all" is cleared.
                            it.isSelected = getDefaultAdapterSelectedIds() == it.id
                        }

                    } else {
                        //选择项为"全部"，其他项随之选中（仅选"全部"时取消其他项）
                        data.forEach {element ->
                            if (!element.isAll){
                                // Selecting "all" selects every other item. If the "all" item has
                                // isOnlySelectedAll, it clears them instead.
                                element.isSelected = !item.isOnlySelectedAll
                            }
                        }
                    }
                } else {
                    if (!item.isAll) {
                        //当前取消的是其他项，将"全部"置空
                        var allItem = data.find { element -> element.isAll }
                        // Deselecting any regular item always clears "all", because the set is no
                        // longer complete.
                        allItem?.let {
                            it.isSelected = false
                        }
                    } else if (!item.isOnlySelectedAll) {
                        //取消"全部"，将其他项置空
                        data.forEach { element ->
                            if (!element.isAll){
                                // Deselecting "all" clears the others, except when it has
                                // isOnlySelectedAll, where they were already cleared.
                                element.isSelected = false
                            }
                        }
                    }
                }
                // Keeps the selection from becoming empty. Example: singleSelectTag "0" and the
                // last selected item is cleared, so the bean with id "0" is selected again.
                if (!StringUtils.isEmpty(singleSelectTag) && countSelected(data) == 0) {
                    data.find { element -> singleSelectTag==element.id }?.let {
                        it.isSelected = true
                    }
                }
                // Several rows may have changed, so the whole list is redrawn before the listener
                // receives the data index.
                notifyDataSetChanged()

                onItemClickListener?.onItemClick(position)

            }
        }

        defaultAdapter?.let {
            // Attaches the new adapter. If this runs before initView found the RecyclerView,
            // nothing is attached.
            recyclerView?.adapter = it
        }
    }

    /**
     * 获取默认适配器中选中项的id列表
     *
     * @return id列表， 使用逗号分隔
     */
    fun getDefaultAdapterSelectedIds(): String {
        // Returns "" when there is no default adapter.
        return defaultAdapter?.let {
            joinSelectedIds(it.data)
        } ?: ""
    }

    fun getDefaultAdapterSelectedList(): ArrayList<CommonSelectBean> {
        return defaultAdapter?.let {
            filterSelected(it.data)
        } ?: arrayListOf()
    }

    /**
     * 设置默认适配器
     *
     * @param adapter
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // Replaces only the displayed adapter. defaultAdapter stays set, so the selection getters
        // and setters keep working on its data.
        recyclerView?.adapter = adapter
    }

    /**
     * 设置默认适配器中选中项（根据id列表）
     *
     * @param ids id列表
     */
    fun setDefaultSelectedIds(ids: String) {
        var adapter = defaultAdapter
        adapter?.let {
            var data = it.data
            for (item in data) {
                // Commas are added on both sides so ids match whole. Example: ids "1,12" become
                // ",1,12,", which contains ",1," and ",12," but not ",2,". Empty ids clear every
                // item.
                var select =
                    if (StringUtils.isEmpty(ids)) false else ("," + ids + ",").contains(
                        "," + item.id + ","
                    )
                item.isSelected = select
            }
            it.notifyDataSetChanged()
        }

    }

    /**
     * @param checkedId 选中项的id
     * 设置默认适配器中选中项（根据id）
     */
    fun setDefaultSingleSelectedId(checkedId: String?) {
        defaultAdapter?.let {
            var data = it.data
            for (item in data) {
                // Each item whose normalized id equals checkedId is selected, and all others are
                // cleared. singleSelectedIndex is left unchanged.
                item.isSelected = checkedId==ExStringUtils.getString(item.id)
            }
            it.notifyDataSetChanged()
        }
    }

    /**
     * 仅单选时
     * @return 默认适配器中选中项的id，因为仅单选
     */
    fun getDefaultSingleSelectedId(): String {
        var ret = ""
        defaultAdapter?.let {
            var data = it.data
            for (item in data) {
                if (item.isSelected) {
                    // Returns the first selected id, or "" when nothing is selected or there is no
                    // adapter.
                    ret = item.id
                    break
                }
            }
        }
        return ret
    }

    /**
     * 设置默认适配器中选中项
     * @param ids 启用多选时，选中项的id列表，使用逗号分隔
     */
    fun setDefaultSingleSelectedIds(ids: String) {
        defaultAdapter?.let {
            var hasSelected = false
            var data = it.data
            for (item in data) {
                // Once a selected "all" item is found, every later item is cleared. Selected
                // regular items do not stop the scan. Example: ids "0,a" with "all" (id "0") first
                // selects "all" and clears a.
                if (!hasSelected) {
                    var select =
                        if (StringUtils.isEmpty(ids)) false else ("," + ids + ",").contains("," + item.id + ",")
                    item.isSelected = select
                    if (item.isSelected) {
                        hasSelected = if (item.isAll) true else false
                    }
                } else {
                    item.isSelected = false
                }
            }
            it.notifyDataSetChanged()
        }

    }


    /**
     * 仅单选时
     * @return  默认适配器中选中项的下标
     */
    fun getDefaultSingleSelectedIndex(): Int {
        // Returns the first selected data index, or -1 when nothing is selected.
        var ret = -1
        defaultAdapter?.let {
            var data = it.data
            for (i in data.indices) {
                if (data[i].isSelected) {
                    ret = i
                    break
                }
            }
        }
        return ret
    }

    /**
     * 仅单选时
     * @param index 默认适配器中选中项的下标
     */
    fun setDefaultSingleSelectedPosition(index: Int) {
        defaultAdapter?.let {
            var data = it.data

            // Clears only the previously recorded item. An out-of-range index selects nothing but
            // is still recorded.
            if (singleSelectedIndex != index && singleSelectedIndex >= 0 && singleSelectedIndex < data.size) {
                data[singleSelectedIndex].isSelected = false
            }
            if (index in 0 until data.size) {
                data[index].isSelected = true
            }
            singleSelectedIndex = index
            it.notifyDataSetChanged()
        }
    }

    /**
     * 仅单选时
     * @return 默认适配器中选中项是否为标签类型
     */
    fun getDefaultSingleSelectedTab(): Boolean {
        defaultAdapter?.let {
            var data = it.data
            for (item in data) {
                if (item.isSelected) {
                    // Reports isTab of the first selected item, and false when nothing is
                    // selected.
                    return item.isTab
                }
            }
        }
        return false
    }


    /***** 监听与事件***/
    /**
     * Item点击事件监听
     */
    interface OnItemClickListener {
        /**
         * Item点击
         *
         * @param position 列表位置
         */
        fun onItemClick(position: Int)
    }

    /**
     * 设置Item点击事件监听回调
     */
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * The click handler calls this listener with the data index after every click, including the
     * early return for out-of-range positions.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Applies the same padding to every item no matter its position or the layout manager.
     */
    private class SpacingItemDecoration : RecyclerView.ItemDecoration {
        private val mContext: Context

        constructor(context: Context) {
            mContext = context
        }

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Converted from dp on every call, so the spacing follows the screen density.
            var space: Int = DensityUtils.dp2px(mContext, 5f);
            outRect.left = space;
            outRect.right = space;
            outRect.top = space;
            outRect.bottom = space;
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    fun setTitle(title: String?) {
        // The stored title is normalized. The view is hidden only when the raw argument is empty,
        // and showTabTitle is ignored here, so this can show a title that the attribute hid.
        this.title = ExStringUtils.getString(title)
        if (titleView != null) {
            titleView?.text = this.title
            if (StringUtils.isEmpty(title)) {
                titleView?.visibility = GONE
            } else {
                titleView?.visibility = VISIBLE
            }

        }
    }
}
