/*
 * Shows the user's subscriptions grouped by type in an expandable list, opens each row's page
 * through router URLs, and in edit mode lets rows be ticked and deleted. The presenter's
 * loadSelfSubscribes is given either "all" or one group type. Its callback, showSubscribeResult,
 * rebuilds the matching per-type lists, adds "add" placeholder rows and passes sectionMap to the
 * adapter. In edit mode the adapter reports taps to onItemChanged, and toggleItemSelection files
 * the ticked rows in selectedItems under currentGroupType. The delete bar opens a dialog, and its
 * confirm calls onConfirm, which joins the ticks into strings for the presenter's submitSubscribe.
 * Pages opened through the three launchers reload only their own group when they return RESULT_OK.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.adapter.SelfSubscribeTypeAdapter
import com.obdenix.information.model.SelfSubscribeResult
import com.obdenix.information.model.SelfSubscribeType
import com.obdenix.information.presenter.SelfSubscribePresenter
import com.obdenix.information.presenter.SelfSubscribeView
import com.obdenix.information.widget.SelfSubscribeDeleteDialog
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import app.information.binding.ActivitySelfSubscribeBinding
import callbacks.PositionCallback

@Router(scheme = "sirm", host = "router", path = "/self_subscribe")
class SelfSubscribeActivity : BaseActivity<SelfSubscribePresenter, ActivitySelfSubscribeBinding>(),
    SelfSubscribeView, PositionCallback,
    SelfSubscribeDeleteDialog.ConfirmListener, CommonDataErrorView.OnRefreshListener {

    companion object

    //是否允许选择编辑
    private var editMode = false
    /**
     * Created once in initView; while it is null, showSubscribeResult treats an incoming result as
     * a load error.
     */
    private var adapter: SelfSubscribeTypeAdapter? = null

    //最后一次选择项目的所在组类型
    private var currentGroupType: String? = null
    /**
     * Created lazily by showDeleteDialog and set back to null when dismissed, so each delete
     * builds a fresh dialog.
     */
    private var deleteDialog: SelfSubscribeDeleteDialog? = null
    /**
     * Registered in registerLauncher and unregistered in onDestroy. The open*Item methods
     * dereference them with !!, so an add row can only be opened after registration.
     */
    private var analystLauncher: ActivityResultLauncher<Intent>? = null
    private var sectorLauncher: ActivityResultLauncher<Intent>? = null
    private var keywordLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Last group toggled by updateGroupExpansion; -1 means none yet.
     */
    private var selectedGroupPosition: Int = -1

    /**
     * Child rows per group type. showSubscribeResult stores these same list objects in sectionMap,
     * so isSelected changes made here appear once setChildrenMap is called again.
     */
    private val stockList = ArrayList<SelfSubscribeType?>()
    private val hotList = ArrayList<SelfSubscribeType?>()
    private val analystList = ArrayList<SelfSubscribeType?>()
    private val sectorList = ArrayList<SelfSubscribeType?>()
    private val keywordList = ArrayList<SelfSubscribeType?>()
    private val advList = ArrayList<SelfSubscribeType?>()

    /**
     * Ticked rows keyed by group type. An empty entry is removed, so isEmpty() means nothing is
     * ticked. The map is cleared on every load.
     */
    private val selectedItems = HashMap<String?, ArrayList<SelfSubscribeType?>>()
    /**
     * Children handed to the adapter, keyed by group type. It includes the open and push lists,
     * which are taken straight from the result.
     */
    private val sectionMap = HashMap<String?, ArrayList<SelfSubscribeType?>?>()

    private fun openAdvDetail(position: Int) {
        // The bounds check drops positions outside the current list. Only AdvSubsBean rows open a
        // page; any other row type at that position does nothing.
        if (position < 0 || position >= advList.size) {
            return
        }
        val item = advList[position]
        if (item is SelfSubscribeResult.AdvSubsBean) {
            val params = Bundle()
            params.putString("title", item.typeName)
            params.putString("id", item.searchId)
            params.putBoolean("only_display", false)
            openRouter("sirm://router/subscribe_common_detail", params)
        }

    }

    private fun openAnalystDetail(position: Int) {
        if (position < 0 || position >= analystList.size) {
            return
        }

        val item = analystList[position]
        if (item is SelfSubscribeResult.AnalystDetail) {
            // The placeholder that showSubscribeResult puts at index 0 has isAdd set, so tapping
            // it opens the add page through analystLauncher. Real analyst rows open the shared
            // detail page keyed by analystId.
            if (item.isAdd) {
                openRouterResult("sirm://router/self_analyst_subscribe", null, analystLauncher!!)
            } else {
                val params = Bundle()
                params.putString("title", item.typeName)
                params.putString("analystId", item.id)
                openRouter("sirm://router/subscribe_common_detail", params)
            }
        }
    }

    override fun getViewBinding(): ActivitySelfSubscribeBinding = ActivitySelfSubscribeBinding.inflate(layoutInflater)
    override fun initPresenter(): SelfSubscribePresenter = SelfSubscribePresenter(this)

    override fun initData() {
        // "all" makes showSubscribeResult rebuild every typed list.
        mPresenter?.loadSelfSubscribes("all", true)
    }

    override fun initLayoutInflater(): Int = R.layout.self_subscribe_activity

    override fun initView() {
        mBinding?.run {
            requestErrorContainer.setOnRefreshListener(this@SelfSubscribeActivity)
            // The pinned header is looked up on the activity, not through the binding, and may be
            // absent, so each use is null-checked.
            val mHeaderView = findViewById<ViewGroup>(R.id.headerView)
            expandableList.run {
                // The adapter starts with no groups; they arrive in showSubscribeResult. Its row
                // callbacks come back to onItemChanged and onItemSelected.
                this@SelfSubscribeActivity.adapter = SelfSubscribeTypeAdapter(null).apply {
                    setOnItemClickListener(this@SelfSubscribeActivity)
                    this@run.setAdapter(this)
                }
                // Returning true consumes the click, so the list never expands or collapses a
                // group by itself. updateGroupExpansion does that and keeps isOpen in step.
                setOnGroupClickListener { parent, v, groupPosition, id ->
                    onGroupLongPress(groupPosition)
                }
                setOnScrollListener(ScrollListener(this, this@SelfSubscribeActivity, mHeaderView))
                // Tapping the pinned header acts like tapping the group at the top of the list.
                mHeaderView?.also { ViewUtils.setOnSingleClick(it) { onHeaderClick(this) } }
            }

            ViewUtils.setOnIntervalClick(deleteContainer, 500L) { onDeleteClick(it) }
        }
    }


    /**
     * The single entry reads cancel while editing and modify otherwise. invalidateOptionsMenu in
     * onMenuStartClick makes the bar read it again.
     */
    override val menuList: ArrayList<MenuBean> get() = if (editMode) arrayListOf(MenuBean(getString(com.obdenix.mobile.baseui.R.string.cancel)))
    else arrayListOf(MenuBean(getString(com.obdenix.xnframework.app.R.string.title_modify)))

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        this.editMode = !this.editMode
        invalidateOptionsMenu()
        // Leaving edit mode unticks the last touched group's rows and empties selectedItems,
        // without changing which groups are expanded.
        if (!this.editMode) {
            resetSelection(-1)
        }
        adapter?.setEditMode(this.editMode)
        mBinding?.deleteContainer?.setVisibility(if (this.editMode) View.VISIBLE else View.GONE)
    }

    /**
     * Handles plain group clicks and header taps. If anything is ticked, the user must first
     * confirm clearing it, and that confirmation then toggles the group; otherwise the group
     * toggles right away.
     */
    private fun onGroupLongPress(groupPosition: Int): Boolean {
        if (this.selectedItems.isNotEmpty()) {
            confirmClearSelected(groupPosition)
        } else {
            updateGroupExpansion(groupPosition)
        }
        return true
    }

    private fun onHeaderClick(expandableList: ExpandableListView) {
        // The first visible flat row may be a group or a child; in both cases the packed position
        // yields the group it belongs to.
        val pos = expandableList.getExpandableListPosition(expandableList.firstVisiblePosition)
        val groupPosition = ExpandableListView.getPackedPositionGroup(pos)
        onGroupLongPress(groupPosition)
    }

    /**
     * The dialog and launchers are released before super.onDestroy; the lists and maps are emptied
     * after it.
     */
    override fun onDestroy() {
        deleteDialog?.also {
            if (it.isShowing) {
                it.dismissSafely()
            }
        }
        deleteDialog = null

        analystLauncher?.also {
            it.unregister()
        }
        analystLauncher = null
        sectorLauncher?.also {
            it.unregister()
        }
        sectorLauncher = null
        keywordLauncher?.also {
            it.unregister()
        }
        keywordLauncher = null

        super.onDestroy()
        stockList.clear()
        hotList.clear()
        analystList.clear()
        sectorList.clear()
        keywordList.clear()
        advList.clear()
        selectedItems.clear()
        sectionMap.clear()
    }

    /**
     * Runs when the delete dialog is confirmed. Whenever buildDeleteParams returns a map, it holds
     * all three keys, so the !! lookups below hold.
     */
    override fun onConfirm() {
        if (StringUtils.isEmpty(this.currentGroupType)) return
        if (selectedItems.size == 0) return
        val params = buildDeleteParams(selectedItems) ?: return
        if (params.isEmpty()) return
        mPresenter?.submitSubscribe(this.currentGroupType!!, params["type"]!!, params["ids"]!!, params["subIds"]!!)
    }

    //组合删除参数
    private fun buildDeleteParams(map: HashMap<String?, ArrayList<SelfSubscribeType?>>?): HashMap<String, String>? {
        if (map == null || map.isEmpty()) return null
        val params = HashMap<String, String>()
        val typeSet = map.keys
        val typeBuilder = StringBuilder()
        val idBuilder = StringBuilder()
        val subIdBuilder = StringBuilder()
        // Groups appear in map iteration order. Within a group, ids are joined with 、, and each
        // group ends with a comma, as does each type. Example: stock with ids 1 and 2, then hot
        // with id 7, gives type "stock,hot," and ids "1、2,7,". subIds get the same shape.
        for (typeItem in typeSet) {
            val subscribeTypeItems: ArrayList<SelfSubscribeType?>? = map[typeItem]
            if (subscribeTypeItems != null) {
                for (subscribeTypeItem in subscribeTypeItems) {
                    val childId = ExStringUtils.getString(subscribeTypeItem?.childId)
                    // Rows without a child id add nothing. A type whose rows all lack one still
                    // adds its type and an empty id segment.
                    if (StringUtils.isEmpty(childId)) continue
                    // The 、 goes only between ids of one group: nothing is written at the very
                    // start or right after a closing comma. Both builders share this test, so ids
                    // and subIds stay aligned row for row.
                    if (!TextUtils.isEmpty(idBuilder) && idBuilder.last() != ',') {
                        idBuilder.append("、")
                        subIdBuilder.append("、")
                    }
                    idBuilder.append(childId)
                    subIdBuilder.append(ExStringUtils.getString(subscribeTypeItem?.childSubId))
                }
                typeBuilder.append(typeItem).append(",")
                idBuilder.append(",")
                subIdBuilder.append(",")
            }
        }
        params["type"] = typeBuilder.toString()
        params["ids"] = idBuilder.toString()
        params["subIds"] = subIdBuilder.toString()
        return params
    }

    override fun refresh() {
        // Retry from the error view; reloads every group, as initData does.
        super.refresh()
        mPresenter?.loadSelfSubscribes("all", true)
    }

    override fun getTitleText(): String = getString(R.string.title_self_subscribe)

    /**
     * Each launcher reloads only its own group on RESULT_OK. A null result or any other code
     * leaves the list unchanged.
     */
    override fun registerLauncher() {
        super.registerLauncher()
        analystLauncher = registerForActivityResult(OpenPageContract()) { result -> onAnalystResult(result) }
        sectorLauncher = registerForActivityResult(OpenPageContract()) { result -> onSectorResult(result) }
        keywordLauncher = registerForActivityResult(OpenPageContract()) { result -> onKeywordResult(result) }
    }

    private fun onAnalystResult(result: SelectResult?) {
        val resultCode = result?.resultCode
        if (resultCode == null || RESULT_OK != resultCode) {
            return
        }
        mPresenter?.loadSelfSubscribes("analyst", true)
    }

    private fun onSectorResult(result: SelectResult?) {
        val resultCode = result?.resultCode
        if (resultCode == null || RESULT_OK != resultCode) {
            return
        }
        mPresenter?.loadSelfSubscribes("sector", true)
    }

    private fun onKeywordResult(result: SelectResult?) {
        val resultCode = result?.resultCode
        if (resultCode == null || RESULT_OK != resultCode) {
            return
        }
        mPresenter?.loadSelfSubscribes("keyword", true)
    }

    override fun requestError() {
        super.requestError()
        // Shows the error view in place of the list; the delete bar still follows editMode.
        updateContentVisibility(false)
    }

    //切换条目的选中状态
    override fun onItemChanged(groupType: String?, position: Int) {
        // The upper bound is checked later, in toggleItemSelection. currentGroupType must be set
        // before refreshGroup, because toggleItemSelection files the row under currentGroupType,
        // not under the list it came from.
        if (StringUtils.isEmpty(groupType) || position < 0) {
            return
        }
        this.currentGroupType = groupType
        refreshGroup(groupType, position, false)
    }

    /**
     * Normal tap on a row: dispatches by group type to that list's opener. open and push go to
     * fixed pages whatever the position, and unknown types are ignored. Recording currentGroupType
     * also feeds getDeleteHint and resetSelection.
     */
    override fun onItemSelected(groupType: String?, position: Int) {
        if (StringUtils.isEmpty(groupType)) {
            return
        }
        this.currentGroupType = groupType
        when (ExStringUtils.getString(groupType)) {
            "stock" -> {//股票
                openStockItem(position)
            }

            "hot" -> {//热门主题
                openHotItem(position)
            }

            "analyst" -> {//分析师
                openAnalystDetail(position)
            }

            "sector" -> {//行业研究
                openSectorItem(position)
            }

            "keyword" -> {//关键词订阅
                openKeywordItem(position)
            }

            "ADV" -> {//优先组件订阅
                openAdvDetail(position)
            }

            "open" -> {
                openRouter("sirm://router/open_information")
            }

            "push" -> {
                openRouter("sirm://router/self_push_subscribe")
            }
        }
    }

    /**
     * Callback for loadSelfSubscribes. For "all", every typed list is rebuilt. For any other type,
     * only that list is rebuilt and the others keep their contents. open and push are replaced
     * from result in both cases.
     */
    override fun showSubscribeResult(result: SelfSubscribeResult?, groups: ArrayList<SelfSubscribeType>?, groupType: String?) {
        if (!checkAvailable()) return
        val adapter = this.adapter ?: run {
            requestError()
            return
        }
        // On a partial reload, the requested group's isOpen is copied from the adapter's current
        // groups into the matching new group before setGroups. This keeps that group expanded or
        // collapsed as the user left it.
        if (!StringUtils.isEmpty(groupType) && "all" != groupType) {
            //局部刷新分组状态
            val currentGroups = adapter.getGroups()
            if (!currentGroups.isNullOrEmpty()) {
                var expand = false
                for (group in currentGroups) {
                    if (groupType == group.groupType) {
                        expand = group.isOpen
                        break
                    }
                }

                groups?.run {
                    forEach {
                        if (groupType == it.groupType) {
                            it.isOpen = expand
                            return@run
                        }
                    }
                }
            }
        }
        adapter.setGroups(groups)
        // Gives the pinned header at least the height the adapter reports for a group row.
        if (adapter.groupMinHeight > 0) {
            findViewById<ViewGroup>(R.id.headerView)?.setMinimumHeight(adapter.groupMinHeight)
        }
        // Ticks are forgotten on every load, including one whose result is null.
        selectedItems.clear()
        if (result == null) {
            requestError()
            return
        }
        if ("all" == groupType || "stock" == groupType) {
            //关注股票
            stockList.clear()
            stockList.addAll(result.stockSubs)
            // Stock and ADV get a placeholder row only when empty. Analyst, sector and keyword
            // always get an add row at index 0, so their real rows start at position 1.
            if (stockList.isEmpty()) {
                val default = SelfSubscribeResult.StockDetail("stock", getString(R.string.title_self_subscribe_type_stock), -1)
                default.hintContent = getString(R.string.hint_subscribe_add_stock)
                default.isAdd = true
                stockList.add(default)
            }

            sectionMap["stock"] = stockList
        }

        if ("all" == groupType || "hot" == groupType) {
            //热门主题订阅
            hotList.clear()
            // Rows come from the presenter's full hot-topic list. Each result.hotSubs entry
            // updates the first row with the same keytype, marking it added and copying id, name
            // and page URL. Example: rows A, B, C and a sub for B update only B.
            mPresenter?.getHotSubs()?.also {
                hotList.addAll(it)
            }
            result.hotSubs?.run {
                for (item in this) {
                    for (hot in hotList) {
                        val hotItem = (hot as? SelfSubscribeResult.HotSubsBean) ?: continue
                        if (ExStringUtils.getString(item.keytype) == ExStringUtils.getString(hotItem?.keytype)) {
                            hotItem.id = item?.id
                            hotItem.isHotAdded = true
                            hotItem.dispName = item?.dispName
                            hotItem.pageUrl = item?.pageUrl
                            break
                        }
                    }
                }
            }

            sectionMap["hot"] = hotList
        }

        if ("all" == groupType || "analyst" == groupType) {
            //分析师评论订阅
            analystList.clear()
            analystList.addAll(result.analystSubs)

            val default = SelfSubscribeResult.AnalystDetail("analyst", getString(R.string.title_self_subscribe_type_analyst), -1)
            // The add row uses the create wording when the list is empty and the add-more wording
            // otherwise, filled with the group title.
            val res = getString(if (analystList.isEmpty()) R.string.format_self_subscribe_create else R.string.format_self_subscribe_add_more)
            val hint = String.format(res, getString(R.string.title_self_subscribe_type_analyst))
            default.hintContent = hint
            default.isAdd = true
            analystList.add(0, default)
            sectionMap["analyst"] = analystList
        }

        if ("all" == groupType || "sector" == groupType) {
            //行业研究订阅
            sectorList.clear()
            sectorList.addAll(result.sectorSubs)

            val default = SelfSubscribeResult.SectorSubsBean("sector", getString(R.string.title_self_subscribe_type_sector), -1)
            val res = getString(if (sectorList.isEmpty()) R.string.format_self_subscribe_create else R.string.format_self_subscribe_add_more)
            val hint = String.format(res, getString(R.string.title_self_subscribe_type_sector))
            default.hintContent = hint
            default.isAdd = true
            sectorList.add(0, default)

            sectionMap["sector"] = sectorList
        }

        if ("all" == groupType || "keyword" == groupType) {
            //关键词订阅
            keywordList.clear()
            keywordList.addAll(result.keywordSubWords)

            val default = SelfSubscribeResult.KeywordSubsBean("keyword", getString(R.string.title_self_subscribe_type_keyword), -1)
            val res = getString(if (keywordList.isEmpty()) R.string.format_self_subscribe_create else R.string.format_self_subscribe_add_more)
            val hint = String.format(res, getString(R.string.title_self_subscribe_type_keyword))
            default.hintContent = hint
            default.isAdd = true
            keywordList.add(0, default)

            sectionMap["keyword"] = keywordList
        }

        if ("all" == groupType || "ADV" == groupType) {
            //优先组件订阅
            advList.clear()
            advList.addAll(result.advSubs)
            if (advList.isEmpty()) {
                val default = SelfSubscribeResult.AdvSubsBean("ADV", getString(R.string.title_self_subscribe_type_adv), -1)
                default.hintContent = getString(R.string.hint_subscribe_add_stock)
                default.isAdd = true
                advList.add(default)
            }

            sectionMap["ADV"] = advList
        }

        // open and push are set on every load, partial or not.
        sectionMap["open"] = result.openList
        sectionMap["push"] = result.pushList

        // The same map object is passed each time; refreshGroup passes it again after changing
        // isSelected flags.
        adapter.setChildrenMap(sectionMap)
        updateContentVisibility(true)
    }

    //查看热门主题订阅情况
    private fun openHotItem(position: Int) {
        if (position < 0 || position >= hotList.size) {
            return
        }

        val hotItem = hotList[position]

        (hotItem as? SelfSubscribeResult.HotSubsBean)?.also {
            // An added topic opens its page by subscription id. Otherwise the presenter's
            // deleteSubscribe is called with the row's keytype.
            if (it.isHotAdded) {
                val params = Bundle()
                params.putString("id", it.id)
                openRouter("sirm://router/subscribe_hot", params)
            } else {
                mPresenter?.deleteSubscribe(it.keytype)
            }
        }
    }

    //查看关键词订阅情况
    private fun openKeywordItem(position: Int) {
        if (position < 0 || position >= keywordList.size) {
            return
        }

        val item = keywordList[position]
        if (item is SelfSubscribeResult.KeywordSubsBean) {
            // Same pattern as analyst: the add row opens the keyword add page through
            // keywordLauncher, and other rows open the keyword page by id.
            if (item.isAdd) {
                openRouterResult("sirm://router/self_keyword_subscribe", null, keywordLauncher!!)
            } else {
                val params = Bundle()
                params.putString("title", item.typeName)
                params.putString("id", item.id)
                openRouter("sirm://router/subscribe_keyword", params)
            }
        }
    }

    //查看行业研究订阅情况
    private fun openSectorItem(position: Int) {
        if (position < 0 || position >= sectorList.size) {
            return
        }

        val item = sectorList[position]
        if (item is SelfSubscribeResult.SectorSubsBean) {
            if (item.isAdd) {
                openRouterResult("sirm://router/self_sector_subscribe", null, sectorLauncher!!)
            } else {
                val params = Bundle()
                params.putString("title", item.typeName)
                // docId and industryId are sent only when the row carries searchDetail; otherwise
                // the page gets only the title.
                item.searchDetail?.also {
                    params.putString("docId", it.docColumn)
                    params.putString("industryId", it.industry)
                }
                openRouter("sirm://router/subscribe_common_detail", params)
            }
        }
    }

    //查看股票订阅情况
    private fun openStockItem(position: Int) {
        if (position < 0 || position >= stockList.size) {
            return
        }

        val item = stockList[position]
        // Stock rows have no add branch, so the placeholder built for an empty list also opens as
        // a stock page, with whatever stkname and stkcode it holds.
        if (item is SelfSubscribeResult.StockDetail) {
            val params = Bundle()
            params.putString("title", item.stkname)
            params.putString("stkCode", item.stkcode)
            openRouter("sirm://router/subscribe_stock", params)
        }
    }


    private fun confirmClearSelected(position: Int) {
        // The clear-and-toggle runs only from the dialog's confirm callback.
        showErrorDialog(null, getString(R.string.hint_clean_selected), { clearSelectedGroup(position) }, null, false)
    }

    private fun clearSelectedGroup(groupPosition: Int) {
        resetSelection(groupPosition)
    }

    /**
     * Accordion behaviour: a different, previously toggled group is collapsed before the tapped
     * one is toggled. Example: group 0 open, tap 2, and 0 collapses while 2 opens. Tap 2 again and
     * it closes, and selectedGroupPosition stays 2.
     */
    private fun updateGroupExpansion(groupPosition: Int) {
        val groups = adapter?.getGroups() ?: return
        if (this.selectedGroupPosition in groups.indices) {
            if (this.selectedGroupPosition != groupPosition) {
                groups[this.selectedGroupPosition].isOpen = false
                mBinding?.expandableList?.collapseGroup(this.selectedGroupPosition)
            }
        }

        if (groupPosition in groups.indices) {
            groups[groupPosition].also { group ->
                group.isOpen = !group.isOpen
                mBinding?.expandableList?.run {
                    if (group.isOpen) {
                        this.expandGroup(groupPosition)
                    } else {
                        this.collapseGroup(groupPosition)
                    }
                }
            }
        }

        this.selectedGroupPosition = groupPosition
    }

    private fun onDeleteClick(v: View) {
        // With nothing ticked, a hint is shown instead of the dialog.
        if (selectedItems.isEmpty()) {
            showErrorHintDialog(getString(R.string.hint_select_subscribe_delete))
            return
        }

        showDeleteDialog()
    }

    private fun showDeleteDialog() {
        // Also skips the dialog when currentGroupType is empty, as it is after resetSelection.
        if (!checkAvailable() || TextUtils.isEmpty(this.currentGroupType)) {
            return
        }

        if (deleteDialog == null) {
            deleteDialog = SelfSubscribeDeleteDialog(this)
        }
        deleteDialog?.also {
            it.presentWithListener(this, getDeleteHint(), this)
            it.setOnDismissListener { dialog -> deleteDialog = null }
        }
    }

    //获取删除提示文案
    private fun getDeleteHint(): String {
        if (StringUtils.isEmpty(this.currentGroupType)) return ""
        // The count is taken from the current group's entry only. selectedItems can hold other
        // types as well, and buildDeleteParams sends all of them.
        val size = selectedItems[currentGroupType]?.size ?: 0
        return when (ExStringUtils.getString(this.currentGroupType)) {
            "stock" -> {//股票
                String.format(getString(R.string.format_self_subscribe_delete_stock), size)
            }

            "hot" -> {//热门主题
                String.format(getString(R.string.format_self_subscribe_delete), size, getString(R.string.title_self_subscribe_type_hot))
            }

            "analyst" -> {//分析师
                String.format(getString(R.string.format_self_subscribe_delete), size, getString(R.string.title_self_subscribe_type_analyst))
            }

            "sector" -> {//行业研究
                String.format(getString(R.string.format_self_subscribe_delete), size, getString(R.string.title_self_subscribe_type_sector))
            }

            "keyword" -> {//关键词订阅
                String.format(getString(R.string.format_self_subscribe_delete), size, getString(R.string.title_self_subscribe_type_keyword))
            }

            "ADV" -> {//优先组件订阅
                String.format(getString(R.string.format_self_subscribe_delete), size, getString(R.string.title_self_subscribe_type_adv))
            }

            else -> ""
        }
    }

    /**
     * Routes a tick or a clear to the list for groupType, then passes sectionMap again so the
     * adapter redraws. open and push have no case here; any unmatched type only triggers the
     * re-send.
     */
    private fun refreshGroup(groupType: String?, position: Int, clear: Boolean) {
        if (StringUtils.isEmpty(groupType)) {
            return
        }

        when (groupType) {
            "analyst" -> {
                toggleItemSelection(analystList, position, clear)
            }

            "sector" -> {
                toggleItemSelection(sectorList, position, clear)
            }

            "keyword" -> {
                toggleItemSelection(keywordList, position, clear)
            }

            "ADV" -> {
                toggleItemSelection(advList, position, clear)
            }

            "hot" -> {
                toggleItemSelection(hotList, position, clear)
            }

            "stock" -> {
                toggleItemSelection(stockList, position, clear)
            }
        }

        this.adapter?.setChildrenMap(sectionMap)
    }

    private fun toggleItemSelection(list: ArrayList<SelfSubscribeType?>?, position: Int, clear: Boolean) {
        if (list.isNullOrEmpty()) return

        // A clear empties all of selectedItems but unticks only this list's rows.
        if (clear) {
            //清空选中状态
            selectedItems.clear()
            list.forEach {
                it?.isSelected = false
            }
            return
        }

        // onItemChanged sets currentGroupType to the same type as list, so the row is filed under
        // its own group.
        if (StringUtils.isEmpty(this.currentGroupType) || position !in list.indices) {
            return
        }

        val item = list[position]
        item?.run {
            isSelected = !isSelected

            val groupType = ExStringUtils.getString(this@SelfSubscribeActivity.currentGroupType)
            // The first tick for a type creates its entry; later toggles remove the row if
            // present, or else add it. Example: tick A, tick B, untick A gives [B]; untick B
            // removes the entry.
            if (StringUtils.isEmpty(groupType) || !selectedItems.containsKey(groupType)) {
                selectedItems[groupType] = arrayListOf(item)
            } else {
                val items = selectedItems[groupType]
                items?.run {
                    if (contains(item)) {
                        remove(item)
                    } else {
                        add(item)
                    }

                    if (size == 0) {
                        selectedItems.remove(groupType)
                    }
                }
            }
        }
    }

    /**
     * true shows the list and hides the error view; false does the reverse.
     */
    private fun updateContentVisibility(result: Boolean) {
        mBinding?.run {
            requestErrorContainer.setVisibility(if (result) View.GONE else View.VISIBLE)
            parent.setVisibility(if (result) View.VISIBLE else View.GONE)
            deleteContainer.setVisibility(if (this@SelfSubscribeActivity.editMode) View.VISIBLE else View.GONE)
        }
    }

    private fun resetSelection(groupPosition: Int) {
        // -1 clears ticks without touching expansion; any other value also toggles that group.
        // currentGroupType is emptied afterwards, so a new tick is needed before the next delete.
        if (groupPosition != -1) {
            updateGroupExpansion(groupPosition)
        }

        if (TextUtils.isEmpty(this.currentGroupType)) {
            return
        }

        refreshGroup(this.currentGroupType, -1, true)
        this.currentGroupType = ""
    }

    /**
     * Mirrors the group at the top of the list in the pinned header: shown with that group's
     * arrow, name and icon while it is open, and hidden while it is closed.
     */
    class ScrollListener(private val expandableList: ExpandableListView, private val activity: SelfSubscribeActivity, private val group: ViewGroup?) : AbsListView.OnScrollListener {

        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            // Child rows resolve to their group as well, so the header stays while scrolling
            // through an open group's children.
            val pos = expandableList.getExpandableListPosition(firstVisibleItem)
            val groupPosition = ExpandableListView.getPackedPositionGroup(pos)
            val groups = activity.adapter?.getGroups() ?: return
            if (groups.isNullOrEmpty() || this.group == null || groupPosition !in groups.indices) {
                return
            }
            val groupType = groups[groupPosition]
            if (groupType.isOpen) {
                group.findViewById<ImageView>(R.id.ivArrow)?.also { it.setSelected(true) }
                (group.findViewById<TextView>(R.id.tvTypeName))?.also { it.setText(ExStringUtils.getString(groupType.typeName)) }
                group.findViewById<ImageView>(R.id.ivType)?.also { it.setImageResource(groupType.resId) }
                group.setVisibility(View.VISIBLE)
            } else {
                group.setVisibility(View.GONE)
            }
        }
    }
}
