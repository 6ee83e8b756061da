/*
 * Drives a two-level expandable subscription list. setGroups supplies the group rows, and a
 * group's children are the list stored in childrenMap under that group's groupType string.
 * getChildType picks one of three child layouts for each group: groups typed "open" or "push" get
 * a fixed view whose tap reports that word to the PositionCallback, and all others get list items
 * that show either an add view or an item view. Edit mode and the data setters each trigger a full
 * rebind, while the click listener is only read when views are bound.
 */
package com.obdenix.information.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import callbacks.PositionCallback
import com.obdenix.information.R
import com.obdenix.information.model.SelfSubscribeType
import com.obdenix.information.widget.subscribe.SelfSubscribeCommonItemAddView
import com.obdenix.information.widget.subscribe.SelfSubscribeCommonItemView
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ScreenUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import java.util.ArrayList
import java.util.HashMap

class SelfSubscribeTypeAdapter(childrenMap: HashMap<String?, ArrayList<SelfSubscribeType?>?>?) : BaseExpandableListAdapter() {

    private val inflater = LayoutInflater.from(Utils.getApp())
    /**
     * Group rows; getGroupCount and the child lookups treat null as no groups.
     */
    private var groups: ArrayList<SelfSubscribeType>? = null
    /**
     * Children keyed by a group's groupType; a missing key, an empty key or a null list yields no
     * children.
     */
    private var childrenMap: HashMap<String?, ArrayList<SelfSubscribeType?>?>? = null
    /**
     * Passed to the setEditStatus of each non-ADV item view when it is bound.
     */
    private var editMode = false
    /**
     * Minimum group row height in pixels, set by setGroups and applied in getGroupView only while
     * it is above zero.
     */
    var groupMinHeight = 0
        private set
    private var itemClickListener: PositionCallback? = null

    init {
        this.childrenMap = childrenMap
    }

    /**
     * Reports the "open" action with position 0 to the listener, if one is set.
     */
    private fun onOpenClick(view: View?) {
        if (itemClickListener != null) {
            itemClickListener!!.onItemSelected("open", 0)
        }
    }

    /**
     * Same as onOpenClick, but reports "push".
     */
    private fun onPushClick(view: View?) {
        if (itemClickListener != null) {
            itemClickListener!!.onItemSelected("push", 0)
        }
    }

    /**
     * Bounds-checked, so getChildType and getChildView get null instead of an exception for
     * out-of-range positions.
     */
    override fun getGroup(groupPosition: Int): SelfSubscribeType? {
        return if (groups != null && groupPosition >= 0 && groupPosition < groups!!.size) {
            groups!![groupPosition]
        } else null
    }

    override fun getGroupCount(): Int {
        return if (groups != null) groups!!.size else 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Reuses a recycled row through the GroupViewHolder stored in its tag; if the tag holds
     * something else, the holder is null and the row is returned unbound.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        val viewHolder: GroupViewHolder?
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.self_subscribe_list_item, parent, false)
            viewHolder = GroupViewHolder(convertView)
        } else {
            viewHolder = convertView.tag as? GroupViewHolder
        }
        if (groupMinHeight > 0) {
            if (viewHolder != null) {
                viewHolder.parentView.minimumHeight = groupMinHeight
            }
        }
        if (viewHolder != null) {
            // The divider shows only while the group is collapsed.
            viewHolder.lineView.visibility = if (isExpanded) View.GONE else View.VISIBLE
        }
        if (groups != null) {
            val group = groups!![groupPosition]
            if (group != null) {
                if (viewHolder != null) {
                    viewHolder.nameView.text = ExStringUtils.getString(group.typeName)
                    viewHolder.iconView.setImageResource(group.resId)
                    viewHolder.arrowView.isSelected = group.isOpen
                }
            }
        }
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Resolves the group's groupType to its child list; any failed step gives 0.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        if (childrenMap != null && groups != null && groupPosition >= 0 && groupPosition < groups!!.size) {
            val group = ExStringUtils.getString(groups!![groupPosition]!!.groupType)
            if (!StringUtils.isEmpty(group) && childrenMap!!.containsKey(group)) {
                val children = childrenMap!![group]
                return if (children != null) children.size else 0
            }
        }
        return 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): SelfSubscribeType? {
        if (childrenMap != null && groups != null && groupPosition >= 0 && groupPosition < groups!!.size) {
            val group = ExStringUtils.getString(groups!![groupPosition]!!.groupType)
            if (!StringUtils.isEmpty(group) && childrenMap!!.containsKey(group)) {
                val children = childrenMap!![group]
                return if (children != null && childPosition >= 0 && childPosition < children.size) {
                    children[childPosition]
                } else null
            }
        }
        return null
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Binds one child row by the layout kind from getChildType; a convertView, when given, comes
     * from a child of the same kind, because the list keeps a recycling pool per view type.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
        val childType = getChildType(groupPosition, childPosition)
        var convertView = convertView
        if (childType == ChildType.LIST.ordinal) {
            val group = ExStringUtils.getString(getGroup(groupPosition)?.groupType)
            val subscribeType = getChild(groupPosition, childPosition)
            val viewHolder: ChildViewHolder?
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.self_subscribe_child_list_item, parent, false)
                viewHolder = ChildViewHolder(convertView)
            } else {
                viewHolder = convertView.tag as? ChildViewHolder
            }
            // only the hot group keeps its item icons
            if ("hot" != group && subscribeType != null) {
                subscribeType.resId = -1
            }
            if (viewHolder != null) {
                viewHolder.lineView.visibility = if (childPosition == 0) View.VISIBLE else View.GONE
            }
            // The add view shows for non-hot children flagged isAdd, and for hot-group children
            // that are null or not yet isHotAdded; every other child shows the item view.
            if (("hot" != group && (subscribeType != null && subscribeType.isAdd))
                || ("hot" == group && (subscribeType == null || !subscribeType.isHotAdded))) {
                if (viewHolder != null) {
                    viewHolder.commonAddView.visibility = View.VISIBLE
                }
                if (viewHolder != null) {
                    viewHolder.commonItemView.visibility = View.GONE
                }
                // In the stock and ADV groups the add view hides its image and loses its click
                // listener, so tapping it does nothing.
                if ("stock" == group || "ADV" == group) {
                    if (viewHolder != null) {
                        viewHolder.commonAddView.setImageViewVisible(false)
                    }
                    if (viewHolder != null) {
                        viewHolder.commonAddView.setOnItemClickListener(null)
                    }
                } else {
                    if (viewHolder != null) {
                        viewHolder.commonAddView.setImageViewVisible(true)
                    }
                    if (viewHolder != null) {
                        viewHolder.commonAddView.setOnItemClickListener(itemClickListener)
                    }
                }
                if (viewHolder != null) {
                    viewHolder.commonAddView.bindData(subscribeType, childPosition)
                }
            } else {
                if (viewHolder != null) {
                    viewHolder.commonItemView.visibility = View.VISIBLE
                }
                if (viewHolder != null) {
                    viewHolder.commonAddView.visibility = View.GONE
                }
                if (viewHolder != null) {
                    viewHolder.commonItemView.setOnItemClickListener(itemClickListener)
                }
                if (viewHolder != null) {
                    viewHolder.commonItemView.bindData(subscribeType, childPosition)
                }
                // ADV items never enter edit status; items in other groups follow editMode.
                if ("ADV" != group) {
                    if (viewHolder != null) {
                        viewHolder.commonItemView.setEditStatus(editMode)
                    }
                } else if (viewHolder != null) {
                    viewHolder.commonItemView.setEditStatus(false)
                }
            }
        } else if (childType == ChildType.OPEN.ordinal) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.self_subscribe_open_view_layout, parent, false)
            }
            if (convertView != null) {
                // Set on each bind; the tap reports "open" no matter which child was tapped.
                convertView.setOnClickListener { view: View -> onOpenClick(view) }
            }
        } else if (childType == ChildType.PUSH.ordinal) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.self_subscribe_push_layout, parent, false)
            }
            if (convertView != null) {
                convertView.setOnClickListener { view: View -> onPushClick(view) }
            }
        }
        return convertView
    }

    /**
     * Maps the group's groupType to a ChildType ordinal: "open" and "push" pick their own layouts,
     * and anything else, including a null group, picks LIST.
     */
    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        val group = getGroup(groupPosition)
        val groupType = group?.groupType
        return if ("open" == groupType) {
            ChildType.OPEN.ordinal
        } else if ("push" == groupType) {
            ChildType.PUSH.ordinal
        } else ChildType.LIST.ordinal
    }

    /**
     * Must equal the number of ChildType values, because the ordinals from getChildType serve as
     * view-type indexes.
     */
    override fun getChildTypeCount(): Int {
        return 3
    }

    /**
     * False, so taps are handled only by the listeners set on the child views.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * The rebind lets every visible item view receive the new edit status.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
    }

    fun setChildrenMap(childrenMap: HashMap<String?, ArrayList<SelfSubscribeType?>?>?) {
        this.childrenMap = childrenMap
        notifyDataSetChanged()
    }

    /**
     * Also sizes the groups so that together they span three fifths of the screen height. For
     * example, a 2000 px screen with 4 groups gives 2000 * 3 / (4 * 5) = 300 px per group, using
     * integer division. A null or empty list leaves the previous minimum height in place.
     */
    fun setGroups(groups: ArrayList<SelfSubscribeType>?) {
        this.groups = groups
        if (groups != null && !groups.isEmpty()) {
            groupMinHeight = ScreenUtils.getScreenHeight() * 3 / (groups.size * 5)
        }
        notifyDataSetChanged()
    }

    fun getGroups(): ArrayList<SelfSubscribeType>? {
        return groups
    }

    /**
     * Does not rebind; rows already bound keep the listener they were given until they are bound
     * again.
     */
    fun setOnItemClickListener(itemClickListener: PositionCallback?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Looks up the group row's views once and stores itself in the row's tag for reuse; a layout
     * missing any of these ids throws here.
     */
    private class GroupViewHolder(itemView: View) {
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.ivType)!!
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tvTypeName)!!
        val arrowView: ImageView = itemView.findViewById<ImageView>(R.id.ivArrow)!!
        val lineView: View = itemView.findViewById<View>(R.id.lineView)!!
        val parentView: ViewGroup = itemView.findViewById<ViewGroup>(R.id.parent)!!

        init {
            itemView.tag = this
        }
    }

    /**
     * Follows the same pattern for a list child row; its two custom views are the add view and the
     * item view that getChildView switches between.
     */
    private class ChildViewHolder(itemView: View) {
        val lineView: View = itemView.findViewById<View>(R.id.lineView)!!
        val commonItemView: SelfSubscribeCommonItemView<SelfSubscribeType> = itemView.findViewById(R.id.commonItemView)!!
        val commonAddView: SelfSubscribeCommonItemAddView<SelfSubscribeType> = itemView.findViewById(R.id.commonAddView)!!

        init {
            itemView.tag = this
        }
    }

    /**
     * Order matters: getChildType returns these ordinals, which must stay below getChildTypeCount.
     */
    private enum class ChildType {
        LIST, OPEN, PUSH
    }
}
