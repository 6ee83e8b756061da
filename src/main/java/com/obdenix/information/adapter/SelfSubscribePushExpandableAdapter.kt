/*
 * Backs an expandable list whose groups are subscription entries with a push toggle, and whose
 * children are looked up in childMap under each group's search name. A group whose type is
 * "MYSTOCK" makes its children a grid row: a SelfSubscribePushStockTypeAdapter over the child's
 * source list, plus a rate line. Children of any other group are drawn as toggle rows, like the
 * groups. Each grid adapter is kept under its group position, so updateStockTypeList can refresh a
 * visible grid without rebuilding views. updateData swaps the group and child data together and
 * then redraws.
 */
package com.obdenix.information.adapter

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdenix.information.R
import com.obdenix.information.model.SelfSubscribePushResult
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.color
import callbacks.RangeCallback

/**
 * groupList and cM are read on every call rather than copied. itemListener gets toggle events from
 * group and LIST child rows, and stockListener gets grid and rate-row events.
 */
class SelfSubscribePushExpandableAdapter(private val context: Context, var groupList: ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>?
                                         , cM: Map<*, *>?, private val itemListener: FormItemView.OnFormItemListener?, private val stockListener: RangeCallback?): BaseExpandableListAdapter() {

    /**
     * A null map becomes an empty one, so every lookup gives null and each group reports zero
     * children; the cast is unchecked, so the value types are only checked where entries are read.
     */
    var childMap = (cM ?: HashMap<Any, Any>()) as Map<String?, ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>?>
    private val inflater: LayoutInflater
    // Stock type adapters keyed by group position
    private val typeAdapterMap: HashMap<String, SelfSubscribePushStockTypeAdapter>

    init {
        this.inflater = LayoutInflater.from(context)
        typeAdapterMap = HashMap()
    }

    /**
     * Returns null when there is no list or the index is out of range; with three groups, position
     * 3 gives null.
     */
    override fun getGroup(groupPosition: Int): SelfSubscribePushResult.SubscribeMapBean.SubscribesBean? {
        val groupList = groupList
        return if (groupList != null && groupPosition >= 0 && groupPosition < groupList.size) {
            groupList[groupPosition]
        } else null
    }

    /**
     * Both sources are replaced together so that group search names and child keys stay
     * consistent; stored grid adapters stay until getChildView stores new ones.
     */
    fun updateData(groupList: ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>?, cM: Map<*, *>?) {
        this.groupList = groupList
        childMap = (cM ?: HashMap<Any, Any>()) as Map<String?, ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>?>
        notifyDataSetChanged()
    }

    /**
     * The key is built from the position with the same ExStringUtils call as in getChildView, so
     * it finds the adapter stored there. If no MY_STOCK child of this group has been drawn yet,
     * the call does nothing.
     */
    fun updateStockTypeList(groupPosition: Int, subTypeList: ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>?) {
        val groupKey = ExStringUtils.getString(groupPosition)
        if (!StringUtils.isEmpty(groupKey)) {
            val adapter: SelfSubscribePushStockTypeAdapter? = typeAdapterMap.get(groupKey)
            adapter?.setNewInstance(subTypeList)
        }
    }

    /**
     * Uses the raw search name as the key, as getChildView does; a null group or empty name gives
     * null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        val group = getGroup(groupPosition)
        val groupKey = group?.getSearchName()
        if (!StringUtils.isEmpty(groupKey)) {
            val itemList = childMap[groupKey] as ArrayList<*>?
            if (itemList != null && childPosition >= 0 && childPosition < itemList.size) {
                return itemList[childPosition]
            }
        }
        return null
    }

    /**
     * Ids are only the child position, so two groups' first children both get id 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * The group's type decides the layout of all its children, and a missing group falls back to
     * LIST.
     */
    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        val group = getGroup(groupPosition)
        return if ("MYSTOCK" == group?.getType()) {
            ChildType.MY_STOCK.ordinal
        } else {
            ChildType.LIST.ordinal
        }
    }

    /**
     * Must equal the number of ChildType values, since the ordinals 0 and 1 are returned as view
     * types.
     */
    override fun getChildTypeCount(): Int {
        return 2
    }

    /**
     * Takes the same lookup path as getChild. When the group, key or index fails, the incoming
     * convertView is returned unchanged, which is null if none was given.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val group = getGroup(groupPosition)
        val groupKey = group?.getSearchName()
        if (!StringUtils.isEmpty(groupKey)) {
            val itemList = childMap[groupKey] as ArrayList<*>?
            if (itemList != null && childPosition >= 0 && childPosition < itemList.size) {
                val data = itemList[childPosition] as SelfSubscribePushResult.SubscribeMapBean.SubscribesBean
                val type = getChildType(groupPosition, childPosition)
                if (ChildType.LIST.ordinal == type) {
                    var holder: ItemViewHolder? = null
                    // A recycled view whose tag is not an ItemViewHolder leaves holder null, and
                    // the row is returned without being rebound.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.self_subscribe_push_list_item, parent, false)
                        holder = ItemViewHolder(convertView)
                    } else if (convertView.tag is ItemViewHolder) {
                        holder = convertView.tag as ItemViewHolder
                    }
                    if (holder != null) {
                        val itemView = holder.formItemView
                        if (itemView != null) {
                            // Detaching the listener first means anything setToggleState triggers
                            // while showing this bean is not delivered to itemListener.
                            itemView.setOnFormItemListener(null)
                            itemView.setTitle(ExStringUtils.getString(data.getSearchName()))
                            itemView.getTitleView()?.setTextColor(context.resources.getColor(color.listDetailColor, null))
                            itemView.setToggleState(data.isPushed())
                            // itemListener can read the bound bean back from the view through this
                            // tag.
                            itemView.setTag(R.id.fivItem, data)
                            itemView.setOnFormItemListener(itemListener)
                            // The divider of the last child sits flush; the others are indented
                            // 15dp. With four children, position 3 gets 0 and positions 0 to 2 get
                            // 15dp.
                            var lineLayoutParams = itemView.getLineView()?.layoutParams
                            lineLayoutParams = if (lineLayoutParams is LinearLayoutCompat.LayoutParams) {
                                lineLayoutParams
                            } else {
                                null
                            }
                            (lineLayoutParams as LinearLayoutCompat.LayoutParams?)?.setMargins(
                                if (childPosition == itemList.size - 1) 0 else DensityUtils.dp2px(15.0f), 0, 0, 0)
                        }
                    }
                } else if (ChildType.MY_STOCK.ordinal == type) {
                    var holder: StockTypeViewHolder? = null
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.self_subscribe_push_stock_list_item, parent, false)
                        holder = StockTypeViewHolder(context, convertView)
                    } else if (convertView.tag is StockTypeViewHolder) {
                        holder = convertView.tag as StockTypeViewHolder
                    }
                    // A fresh adapter is built on each bind with the child's source list. Its
                    // group and child positions let the stock callbacks name the row.
                    val stockAdapter = SelfSubscribePushStockTypeAdapter(if (data.getSourceList() != null) data.getSourceList() else null, groupPosition, childPosition, stockListener)
                    holder?.recyclerView?.setAdapter(stockAdapter)
                    val groupKeyStr = ExStringUtils.getString(groupPosition)
                    // The latest adapter created for a group position is kept, replacing any
                    // earlier one, and updateStockTypeList works on the stored one.
                    if (!TextUtils.isEmpty(groupKeyStr)) {
                        typeAdapterMap[groupKeyStr] = stockAdapter
                    }
                    // An empty rate shows the default string; otherwise the rate text fills the
                    // format_rtq placeholder.
                    val rStr = ExStringUtils.getString(data.getRate())
                    if (StringUtils.isEmpty(rStr)) {
                        holder?.rateView?.text = context.getString(R.string.format_default_rtq)
                    } else {
                        val tmp = String.format(context.getString(R.string.format_rtq), rStr)
                        holder?.rateView?.text = tmp
                    }
                    // Taps on the rate row within 500ms of each other are collapsed, and
                    // stockListener gets the row's group and child positions.
                    holder?.container?.let {
                        ViewUtils.applyDebouncing(it, 500L
                        ) { stockListener?.onRangeSelected(groupPosition, childPosition) }
                    }
                }
            }
        }
        return convertView
    }

    /**
     * Reports 0 for an out-of-range group, an empty key or a missing list. Here the key is passed
     * through ExStringUtils.getString before the lookup.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val groupList = groupList
        if (groupList != null && groupPosition >= 0 && groupPosition < groupList.size) {
            val group = groupList[groupPosition]
            val groupKey = ExStringUtils.getString(group.getSearchName())
            if (!StringUtils.isEmpty(groupKey)) {
                val itemSource = childMap[groupKey] as ArrayList<*>?
                if (itemSource != null) {
                    return itemSource.size
                }
            }
        }
        return 0
    }

    override fun getGroupCount(): Int {
        return groupList?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Groups always use the list-item layout, and a recycled view is reused only if its tag is an
     * ItemViewHolder.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        var holder: ItemViewHolder? = null
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.self_subscribe_push_list_item, parent, false)
            holder = ItemViewHolder(convertView)
        } else if (convertView.tag is ItemViewHolder) {
            holder = convertView.tag as ItemViewHolder
        }
        val group = groupList?.get(groupPosition)
        if (group != null && holder != null) {
            val itemView = holder.formItemView
            if (itemView != null) {
                // The listener is cleared before the toggle is set and put back afterwards, the
                // same order used for child rows.
                itemView.setOnFormItemListener(null)
                itemView.setTitle(ExStringUtils.getString(group.getSearchName()))
                itemView.setToggleState(group.isPushed())
                itemView.setTag(R.id.fivItem, group)
                itemView.setOnFormItemListener(itemListener)
                // Only MYSTOCK groups show the hint; the others clear it so a recycled view does
                // not keep a stale one.
                if ("MYSTOCK" == group.getType()) {
                    itemView.setHintText(context.getString(R.string.hint_push_neg))
                } else {
                    itemView.setHintText("")
                }
            }
        }
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Rows never take selection; interaction runs through the listeners set on the inner views.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }
    /**
     * The ordinals serve as view types, so a new constant also needs getChildTypeCount raised.
     */
    private enum class ChildType{
        LIST, MY_STOCK
    }

    /**
     * The holder stores itself as the view's tag, which is how the adapter recognises a reusable
     * view.
     */
    private inner class ItemViewHolder(itemView: View?) {

        var formItemView: FormItemView? = null
            private set

        init {
            if (itemView != null) {
                formItemView = itemView.findViewById<View>(R.id.fivItem) as FormItemView?
                itemView.tag = this
            }
        }
    }

    /**
     * Looks up the grid, rate text, rate container and arrow once per inflated view, then tags the
     * view with itself.
     */
    class StockTypeViewHolder(context: Context, view: View?) {

        var recyclerView: RecyclerView? = null
            private set

        var rateView: TextView? = null
            private set

        var container: ViewGroup? = null
            private set

        init {
            if (view != null) {
                recyclerView = view.findViewById<View>(R.id.typeList) as RecyclerView?
                rateView = view.findViewById<View>(R.id.tvRtq) as TextView?
                container = view.findViewById<View>(R.id.rateContainer) as ViewGroup?
                val arrowView = view.findViewById<View>(R.id.tvArrow) as TextView?
                view.tag = this
                // The arrow text is drawn in the icon typeface.
                NewsContentHelper.Companion.getInstance().applyIconTypeface(arrowView)
                recyclerView?.let {
                    // Three columns, matching the modulo-3 arithmetic in SpaceItemDecoration, and
                    // nested scrolling is turned off for the grid.
                    it.layoutManager = GridLayoutManager(context, 3)
                    it.isNestedScrollingEnabled = false
                    it.addItemDecoration(SpaceItemDecoration())
                }
            }
        }

        // Spacing between the cells of the three-column grid
        class SpaceItemDecoration: RecyclerView.ItemDecoration() {

            /**
             * Position 4 gives 4 % 3 = 1, so it gets the right offset, and 4 / 3 = 1, so no bottom
             * offset. A view without an adapter position (-1) gives -1 % 3 = -1 and -1 / 3 = 0, so
             * it gets both offsets.
             */
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The same three-column split as the grid: positions 0, 1, 3, 4 get a 10dp right
                // offset, while 2 and 5 (value % 3 == 2) keep the default.
                if (parent.getChildAdapterPosition(view) % 3 != 2) {
                    outRect.set(outRect.left, outRect.top, DensityUtils.dp2px(10.0f), outRect.bottom)
                }
                // Only positions 0 to 2 (integer division by 3 gives 0) get a 10dp bottom offset;
                // from 3 on the bottom stays at the default.
                if (parent.getChildAdapterPosition(view) / 3 == 0) {
                    // outRect.right is read back here, so a right offset set above is kept when
                    // the bottom is set.
                    outRect.set(outRect.left, outRect.top, outRect.right, DensityUtils.dp2px(10.0f))
                }
            }
        }
    }
}
