/*
 * Shows the user's push subscription settings as an expandable list of groups, each with child
 * items that can carry sources, plus a master switch and a floating switch for the group at the
 * top of the list. initData calls refresh, which asks the presenter to load settings;
 * showPushResult then fills the adapter from the presenter's built group list and its groupsMap.
 * User actions (toggles, rate picks, source taps) are sent to presenter update methods. The
 * presenter answers through showSubscribe or showPushPage, which change the adapter's groupList
 * and childMap in place and then call updateData. Group, child and source positions are indexes
 * into those lists, with children keyed by the group's searchName.
 */
package com.obdenix.information.ui

import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView
import app.information.binding.SelfSubscribePushActivityBinding
import callbacks.RangeCallback
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.adapter.SelfSubscribePushExpandableAdapter
import com.obdenix.information.model.SelfSubscribePushResult
import com.obdenix.information.presenter.PushView
import com.obdenix.information.presenter.SelfSubscribePresenter2
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

@Router(scheme = "sirm", host = "router", path = "/self_push_subscribe")
class SelfSubscribePushActivity :
    BaseActivity<SelfSubscribePresenter2, SelfSubscribePushActivityBinding>(),
    PushView,
    FormItemView.OnFormItemListener,
    RangeCallback,
    CommonDataErrorView.OnRefreshListener {

    /**
     * Stays null until initView runs, so every callback that reaches it through adapter?. does
     * nothing before then; ScrollListener reads this same field.
     */
    private var adapter: SelfSubscribePushExpandableAdapter? = null

    override fun getTitleText(): String = getString(R.string.title_push_setting)

    override fun getViewBinding(): SelfSubscribePushActivityBinding =
        SelfSubscribePushActivityBinding.inflate(layoutInflater)

    override fun initLayoutInflater(): Int = R.layout.self_subscribe_push_activity

    override fun initPresenter(): SelfSubscribePresenter2 = SelfSubscribePresenter2(this)

    override fun initView() {
        mBinding?.let { binding ->
            binding.requestErrorContainer.setOnRefreshListener(this)
            binding.fivAll.setOnFormItemListener(this)

            val expandableList = binding.expandableList
            // Starts with no data (both lists null); the activity is passed as both listeners, so
            // the adapter's range events come back to onRangeSelected and onRangeChanged.
            adapter = SelfSubscribePushExpandableAdapter(this, null, null, this, this)
            expandableList.setAdapter(adapter)
            // Returning false leaves the default expand or collapse behaviour in place.
            expandableList.setOnGroupClickListener { _, _, _, _ ->
                // 组点击仅展开/收起，不改变推送选中状态
                false
            }
            expandableList.setOnScrollListener(ScrollListener(binding, this, expandableList))

            // Sends delivery status "A", the same value showPushResult treats as opened.
            ViewUtils.applyClickDebouncing(binding.tvPushOpen, 500L) {
                mPresenter?.updateDeliveryStatus("A")
            }
        }
    }

    override fun initData() {
        refresh()
    }

    override fun refresh() {
        super.refresh()
        mPresenter?.loadSubscribeSettings()
    }

    /**
     * Three possible states: success and open shows only the open container; success and closed
     * shows only the close container; failure shows only the error container.
     */
    private fun updateViewState(isOpen: Boolean, isSuccess: Boolean) {
        mBinding?.let { binding ->
            binding.pushOpenContainer.visibility = if (isOpen && isSuccess) View.VISIBLE else View.GONE
            binding.pushCloseContainer.visibility = if (!isOpen && isSuccess) View.VISIBLE else View.GONE
            binding.requestErrorContainer.visibility = if (isSuccess) View.GONE else View.VISIBLE
        }
    }

    override fun requestError() {
        super.requestError()
        updateViewState(isOpen = false, isSuccess = false)
    }

    override fun onRightTextClick(index: Int, text: String) = Unit

    /**
     * Looks up the current rate of the tapped child and opens the picker with it preselected. If
     * any lookup fails (bad index, blank searchName, missing child), the picker still opens with
     * "" as the rate.
     */
    override fun onRangeSelected(groupPosition: Int, childPosition: Int) {
        if (!checkAvailable()) return
        val stockRate = adapter?.let { currentAdapter ->
            currentAdapter.groupList?.getOrNull(groupPosition)
                ?.let { ExStringUtils.getString(it.searchName) }
                ?.takeIf { !StringUtils.isEmpty(it) }
                ?.let { searchName ->
                    currentAdapter.childMap[searchName]
                        ?.getOrNull(childPosition)
                        ?.rate
                }
        } ?: ""
        showRatePicker(groupPosition, childPosition, stockRate)
    }

    /**
     * Flips the tapped source's isPushed before building keySource, because buildKeySource reads
     * that flag. The group's own isPushed and rate are passed unchanged. If any index or key is
     * missing, nothing is flipped and nothing is sent.
     */
    override fun onRangeChanged(groupPosition: Int, childPosition: Int, index: Int) {
        if (!checkAvailable()) return
        adapter?.let { currentAdapter ->
            val groupBean = currentAdapter.groupList?.getOrNull(groupPosition) ?: return
            val searchName = ExStringUtils.getString(groupBean.searchName)
            if (StringUtils.isEmpty(searchName)) return
            val childBean = currentAdapter.childMap[searchName]?.getOrNull(childPosition) ?: return
            val sourceList = childBean.sourceList ?: return
            val sourceBean = sourceList.getOrNull(index) ?: return
            sourceBean.isPushed = !sourceBean.isPushed
            val keySource = buildKeySource(groupBean, sourceList, groupBean.rate)
            mPresenter?.updateMyStockSubscribe(
                groupBean,
                groupBean.id,
                groupBean.isPushed,
                groupBean.rate,
                keySource,
                groupPosition,
                childPosition,
                index,
                true
            )
        }
    }

    /**
     * The master switch only acts when turned off, sending "U". Turning it on does nothing here;
     * opening goes through tvPushOpen.
     */
    override fun onToggle(id: Int, tag: Any?, isChecked: Boolean) {
        if (!checkAvailable()) return
        when (id) {
            R.id.fivAll -> {
                if (!isChecked) {
                    mPresenter?.updateDeliveryStatus("U")
                }
            }
            R.id.fivItem -> {
                // Chooses the presenter call by bean type. MYSTOCK passes -1 for all three
                // positions because this switch is not tied to a list row.
                val bean = tag as? SelfSubscribePushResult.SubscribeMapBean.SubscribesBean ?: return
                when {
                    "RTQ" == bean.type -> mPresenter?.updateAlertMethod(bean, isChecked)
                    "MYSTOCK" == bean.type -> mPresenter?.updateMyStockSubscribe(
                        bean,
                        bean.id,
                        isChecked,
                        bean.rate,
                        bean.keySource,
                        -1,
                        -1,
                        -1,
                        false
                    )
                    "KEYWORD" == bean.type -> mPresenter?.updateSubscribeSwitch(bean, bean.id, isChecked)
                    else -> mPresenter?.updateSubscribePush(bean, bean.id, isChecked)
                }
            }
            else -> Unit
        }
    }

    /**
     * A bean with an empty groupName is treated as a group, and the group and all its children are
     * set to the same state. Any other bean is a child inside the group named by groupName.
     */
    override fun showSubscribe(
        bean: SelfSubscribePushResult.SubscribeMapBean.SubscribesBean?,
        isChecked: Boolean
    ) {
        if (bean == null) return
        if (StringUtils.isEmpty(bean.groupName)) {
            setGroupPushed(bean.searchName, bean.groupIndex, isChecked)
        } else {
            setChildPushed(bean.id, bean.groupName, bean.groupIndex, isChecked)
        }
    }

    /**
     * Stores the new rate and keySource on the group even when the child or source index is out of
     * range. The adapter is refreshed only when the child's sourceList exists.
     */
    override fun showPushPage(
        rate: String?,
        keySource: String?,
        groupPosition: Int,
        childPosition: Int,
        index: Int
    ) {
        adapter?.let { curAdapter ->
            val groupList = curAdapter.groupList
            if (groupList != null && groupPosition in groupList.indices) {
                val groupBean = groupList[groupPosition]
                groupBean.rate = rate
                groupBean.keySource = keySource

                val searchName = ExStringUtils.getString(groupBean.searchName)
                if (!StringUtils.isEmpty(searchName)) {
                    val childMap = curAdapter.childMap
                    val childItems = childMap[searchName]
                    if (childItems != null && childPosition in childItems.indices) {
                        val sourceList = childItems[childPosition].sourceList
                        if (sourceList != null) {
                            if (index in sourceList.indices) {
                                val sourceBean = sourceList[index]
                                if (sourceBean != null) {
                                    // Wrapping both sides in commas matches whole ids only. With
                                    // keySource "12,3", id "3" is found in ",12,3,", but id "2"
                                    // does not match ",2," inside "12".
                                    sourceBean.isPushed = ("," + ExStringUtils.getString(keySource) + ",").contains(
                                        "," + ExStringUtils.getString(
                                            sourceBean.id
                                        ) + ","
                                    )
                                }
                            }
                            curAdapter.updateData(groupList, childMap)
                            curAdapter.updateStockTypeList(groupPosition, sourceList)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null result counts as a failed request. Otherwise the master switch shows whether the
     * delivery status equals "A", the list is rebuilt, and every group is expanded.
     */
    override fun showPushResult(result: SelfSubscribePushResult?) {
        if (!checkAvailable()) return
        mBinding?.let { binding ->
            if (result == null) {
                requestError()
                return@let
            }
            val opened = result.deliveryStatus?.status == "A"
            binding.fivAll.setToggleState(opened)
            // refresh list
            adapter?.let { currentAdapter ->
                val groupList = mPresenter?.buildSubscribeItems(mContext, result)
                val childMap = mPresenter?.groupsMap
                currentAdapter.updateData(groupList, childMap)
                val groupCount = currentAdapter.groupCount
                for (i in 0 until groupCount) {
                    binding.expandableList.expandGroup(i)
                }
            }
            // Reads the visibility before updateViewState changes it, so the scroll to the top
            // depends on the state that was showing before this result.
            if (binding.pushCloseContainer.visibility == View.VISIBLE) {
                binding.expandableList.smoothScrollToPosition(0)
            }
            updateViewState(isOpen = opened, isSuccess = true)
        }
    }

    /**
     * Sets the matching child's isPushed, then sets the group switch to whether any child in the
     * group is still pushed. The loop only breaks at the matching child once a pushed child has
     * already been seen, so exist is never cut short. For example, with children a (not pushed)
     * and b (pushed), turning a off leaves the group on; turning b off turns it off.
     */
    private fun setChildPushed(id: String?, groupName: String?, groupIndex: Int, isChecked: Boolean) {
        val currentAdapter = adapter ?: return
        if (StringUtils.isEmpty(groupName)) return
        val childMap = currentAdapter.childMap
        // A missing key gives an empty list; exist then stays false and the group is switched off.
        val childList = childMap[groupName] ?: mutableListOf()
        // exist 记录该分组下是否仍有已推送的子项，用于同步分组开关
        var exist = false
        if (!childList.isNullOrEmpty()) {
            for (childBean in childList) {
                if (ExStringUtils.getString(id) == childBean?.id) {
                    childBean?.isPushed = isChecked
                    if (exist) {
                        break
                    }
                }
                if (childBean?.isPushed == true) {
                    exist = true
                }
            }
        }
        val groupList = currentAdapter.groupList
        if (groupList != null && groupIndex in groupList.indices) {
            groupList[groupIndex].isPushed = exist
        }
        currentAdapter.updateData(groupList, childMap)
    }

    /**
     * Sets the group and every child under the groupName key to the same state, then refreshes the
     * adapter.
     */
    private fun setGroupPushed(groupName: String, groupIndex: Int, isChecked: Boolean) {
        val currentAdapter = adapter ?: return
        if (StringUtils.isEmpty(groupName)) return
        val groupList = currentAdapter.groupList
        if (groupList != null && groupIndex in groupList.indices) {
            groupList[groupIndex].isPushed = isChecked
        }
        val childMap = currentAdapter.childMap
        val childList = childMap[groupName]
        if (childList != null) {
            for (childBean in childList) {
                childBean?.isPushed = isChecked
            }
        }
        currentAdapter.updateData(groupList, childMap)
    }

    /**
     * Each array entry is split on commas into a display name and a value, and the literal value
     * "none" becomes "". An entry is preselected when its value equals
     * ExStringUtils.getString(stockRate). The dialog opens at the last matching index, or at -1
     * when nothing matches.
     */
    private fun showRatePicker(groupPosition: Int, childPosition: Int, stockRate: String?) {
        val rangeArray = resources.getStringArray(R.array.self_subscribe_stock_rate)
        val modelList = ArrayList<CommonSelectBean?>()
        val listData = ArrayList<String>()
        var index = -1
        rangeArray.forEachIndexed { i, item ->
            val commonSelectBean = CommonSelectBean()
            ExStringUtils.getString(item).split(",").let { result ->
                if (result.isNotEmpty()) {
                    commonSelectBean.name = result[0]
                }
                // Entries with no comma get a name but no id and are never marked selected here.
                if (result.size > 1) {
                    var value = result[1]
                    if ("none".equals(value)) value = ""
                    commonSelectBean.id = value
                    commonSelectBean.isSelected =
                        ExStringUtils.getString(stockRate) == value
                }
                if (commonSelectBean.isSelected) {
                    index = i
                }
            }
            modelList.add(commonSelectBean)
            listData.add(ExStringUtils.getString(commonSelectBean.name))
        }
        val sirmDialog = NewsContentHelper.getInstance().createOptionPicker(
            mContext,
            listData,
            getString(R.string.title_rate_dialog),
            index
        ) { options1, options2, options3, v ->
            if (options1 < 0 || options1 >= modelList.size) return@createOptionPicker
            val rate = modelList[options1]?.id
            applyRate(rate, groupPosition, childPosition)
        }
        if (sirmDialog != null && checkAvailable()) {
            sirmDialog.show()
        }
    }

    /**
     * Sends an update only when the picked rate differs from the child's stored rate. The source
     * index is -1 because no single source changed.
     */
    private fun applyRate(rate: String?, groupPosition: Int, childPosition: Int) {
        adapter?.let { currentAdapter ->
            val groupBean = currentAdapter.groupList?.getOrNull(groupPosition) ?: return
            val searchName = ExStringUtils.getString(groupBean.searchName)
            if (StringUtils.isEmpty(searchName)) return
            val childBean =
                currentAdapter.childMap[searchName]?.getOrNull(childPosition) ?: return
            if (ExStringUtils.getString(rate) == childBean.rate) return
            val keySource = buildKeySource(groupBean, childBean.sourceList, rate)
            mPresenter?.updateMyStockSubscribe(
                groupBean,
                groupBean.id,
                groupBean.isPushed,
                rate,
                keySource,
                groupPosition,
                childPosition,
                -1,
                true
            )
        }
    }

    /**
     * 用逗号拼接已推送来源的 id；设置了提醒频率时再追加 RTQ。
     */
    private fun buildKeySource(
        groupBean: SelfSubscribePushResult.SubscribeMapBean.SubscribesBean?,
        sourceList: ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>?,
        stockRate: String?
    ): String {
        // Joins the ids of pushed sources that are not blank, with commas between them. Sources
        // with ids 1, 2, 3 where 1 and 3 are pushed give "1,3", or "1,3,RTQ" when a rate is set;
        // with a rate and no pushed sources the result is just "RTQ".
        val keySourceBuilder = StringBuilder()
        sourceList?.forEach { sourceBean ->
            val sourceId = ExStringUtils.getString(sourceBean.id)
            if (!StringUtils.isEmpty(sourceId) && sourceBean.isPushed) {
                if (!TextUtils.isEmpty(keySourceBuilder)) {
                    keySourceBuilder.append(",")
                }
                keySourceBuilder.append(sourceId)
            }
        }
        // RTQ is also left out when groupBean is null, even if a rate is set.
        if (groupBean != null && !StringUtils.isEmpty(stockRate)) {
            if (!TextUtils.isEmpty(keySourceBuilder)) {
                keySourceBuilder.append(",")
            }
            keySourceBuilder.append("RTQ")
        }
        return keySourceBuilder.toString()
    }


    /**
     * 滚动监听器，滚动时把首个可见分组同步到悬浮的分组开关上。
     *
     * @param binding 视图绑定，用于访问布局中的 UI 组件。
     * @param expandableList 可展开列表，用于计算首个可见项所在的分组。
     */
    class ScrollListener(
        private val binding: SelfSubscribePushActivityBinding,
        private val activity: SelfSubscribePushActivity,
        private val expandableList: ExpandableListView
    ) : AbsListView.OnScrollListener {

        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        }

        override fun onScroll(
            view: AbsListView?,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            // Removes the listener before setToggleState so the change made in code does not reach
            // onToggle. The listener is put back only when the first visible row maps to a valid
            // group; otherwise it stays null and the floating view keeps its current visibility.
            val fivGroup = binding.fivItem
            fivGroup.setOnFormItemListener(null)
            activity.adapter?.let { curAdapter ->
                val packedPosition = expandableList.getExpandableListPosition(firstVisibleItem)
                val groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition)
                val groupList = curAdapter.groupList
                if (groupList != null && groupPosition in groupList.indices) {
                    val groupBean = groupList[groupPosition]
                    fivGroup.setTitle(ExStringUtils.getString(groupBean.searchName))
                    fivGroup.setToggleState(groupBean.isPushed)
                    // onToggle reads this bean back by casting the tag, so the floating switch
                    // acts on the group currently shown at the top.
                    fivGroup.setTag(R.id.fivItem, groupBean)
                    fivGroup.setOnFormItemListener(activity)
                    fivGroup.visibility = View.VISIBLE
                }
            }
        }
    }
}
