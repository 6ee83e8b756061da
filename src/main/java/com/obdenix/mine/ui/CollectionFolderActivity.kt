/*
 * Shows the documents saved in one collection folder as a paged, searchable list. The user can
 * filter to items with notes, add, edit or clear a note, delete an item, and move selected items
 * to another folder. The folder id and title come from the launching intent, with the saved bundle
 * as a fallback, and are written back in onSaveInstanceState. requestData builds each query from
 * the note filter, the search text and the folder id and passes it to CollectionPresenter, which
 * answers through showDetail, showLists, updateState and dismissInputPopup. The menu icon's
 * selected state serves as the edit-mode flag: updateSelectAll flips it and hands it to the
 * adapter, and onSortClick reads it to choose between entering edit mode and starting a move.
 */
package com.obdenix.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.bigkoo.pickerview.view.BasePickerView
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.CommonSearchView
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mine.R
import com.obdenix.mine.adapter.CollectionDetailAdapter
import com.obdenix.mine.model.CollectionDetailResult
import com.obdenix.mine.model.CollectionDetailResult.ReportBean
import com.obdenix.mine.model.CollectionResult.ListsBean
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import app.mine.profile.CollectionPresenter
import app.mine.profile.CollectionView
import ui.binding.CollectionFolderBinding

/**
 * 收藏文件夹内容页
 */
@Router(scheme = "sirm", host = "router", path = "/collection_folder")
class CollectionFolderActivity :
    BaseListActivity<CollectionPresenter, CollectionFolderBinding>(),
    CollectionView, CommonSearchView.OnTextChangeListener,
    CollectionDetailAdapter.CollectionDetailItemListener {


    /**
     * Created in initView over dataList and null before that, so every use goes through a safe
     * call.
     */
    private var adapter: CollectionDetailAdapter? = null

    /**
     * Sent as "listid" in list queries and passed to the presenter as the current folder for
     * notes, moves and deletions.
     */
    private var folderId: String? = null//文件夹id
    private var folderTitle: String? = null//文件夹名称

    /**
     * Kept so that dismissInputPopup can close it later; each showNoteDialog call replaces it.
     */
    private var inputPopup: InputConfirmPopupView? = null

    /**
     * Registered in registerLauncher, used by onItemClick to open detail pages, and unregistered
     * in onDestroy.
     */
    private var launcher: ActivityResultLauncher<*>? = null
    /**
     * Backing list handed to the adapter in initView.
     */
    private var dataList = arrayListOf<CollectionDetailResult.ReportBean>()

    /**
     * Intent extras are read first; the saved bundle only fills a value that is still blank after
     * that.
     */
    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        intent?.let {
            folderId = intent.getStringExtra("id")
            folderTitle = intent.getStringExtra("title")
        }
        // Restores the "id" and "title" keys written in onSaveInstanceState when the intent did
        // not supply them.
        savedInstanceState?.run {
            if (StringUtils.isBlank(folderId)) {
                folderId = getString("id")
            }
            if (StringUtils.isBlank(folderTitle)) {
                folderTitle = getString("title")
            }
        }
    }

    override fun registerLauncher() {
        super.registerLauncher()
        launcher =
            registerForActivityResult(OpenPageContract()) {
                // Every result from a page opened through this launcher is routed to onMoveResult.
                onMoveResult(it)
            }
    }

    override fun loadPage() {}


    override fun initLayoutInflater() = R.layout.collection_folder_activity

    override fun getViewBinding() = CollectionFolderBinding.inflate(layoutInflater)

    override fun initPresenter() = CollectionPresenter(this)

    /**
     * Fills the shared params map for each page request and hands it to the presenter's loadDetail
     * together with the refresh flag.
     */
    protected override fun requestData(
        isFirst: Boolean,
        isRefresh: Boolean,
        params: HashMap<String, Any?>,
        ignoreDataMap: HashMap<String, StringBuilder>
    ) {
        // The filter is sent only while tvNoteFilter is selected; when it is off, the key is
        // absent.
        mBinding?.let {
            if (it.tvNoteFilter.isSelected == true) {
                params["isHasNote"] = true
            }
        }
        // "search" is always present: a null search text is sent as an empty string.
        val keyword = mBinding?.searchView?.searchText
        params["search"] = keyword ?: ""
        // "listid" is left out entirely when the folder id is blank.
        if (!StringUtils.isBlank(folderId))
            params["listid"] = ExStringUtils.getString(folderId)
        mPresenter?.loadDetail(isRefresh, params)
    }

    override fun initView() {
        getMenuImageView()?.run {
            setImageResource(R.drawable.selector_sort)
            // The icon passes itself to onSortClick, whose isSelected is read there as the
            // edit-mode flag.
            ViewUtils.setOnClickListener(this) { v -> onSortClick(this, v) }
            visibility = View.VISIBLE
        }

        mBinding?.let { binding ->
            //筛选 已添加备注 按钮
            ViewUtils.setOnClickListener(binding.noteFilterContainer) { v -> onSelectToggleClick(binding, v) }
            //搜索框
            val searchWidget = binding.searchView
            searchWidget.setOnTextChangeListener(this)
            //收藏列表
            val recycleView = binding.refreshListView
            // The activity registers itself as the item listener, so remark, note-clear, delete
            // and item clicks come back to the overrides below.
            adapter = CollectionDetailAdapter(dataList).apply {
                setOnCollectionDetailItemClickListener(this@CollectionFolderActivity)
            }
            recycleView.setAdapter(adapter!!)
            // Pull-to-refresh and load-more events from the list are reported back to this
            // activity.
            recycleView.setOnRefreshOrLoadListener(this)
        }
    }

    override fun getTitleText(): String = ExStringUtils.getString(folderTitle)

    /**
     * A first page replaces the adapter content and scrolls to the top, while a later page is
     * appended; a null later page leaves the list unchanged.
     */
    override fun showDetail(
        dataList: ArrayList<CollectionDetailResult.ReportBean>?,
        param: ListJudgeParam?,
        success: Boolean
    ) {
        // Skips all updates when checkAvailable reports that the activity can no longer be used.
        if (!checkAvailable()) return
        //List Refresh
        mBinding?.run {
            val recyclerView = refreshListView
            // Ends the refresh or load-more indicator that matches the page just received.
            recyclerView.finish(isFirstPage())
            adapter?.run {
                if (isFirstPage()) {
                    setNewInstance(dataList)
                    recyclerView.scrollToPosition(0)
                } else if (dataList != null) {
                    addData(dataList)
                }
                //显示 emptyView
                if (data.isEmpty()) {
                    showEmptyView()
                }
            }
            // A missing param counts as "more pages available".
            val noMoreData = param?.isLastPage ?: false
            recyclerView.setNoMoreData(noMoreData)

            //底部正文加载
            this@CollectionFolderActivity.setLoadEndFooter(adapter, noMoreData)
        }

        // On failure previousPage is called, after the list and footer have already been updated.
        if (!success) {
            previousPage()
        }
    }

    //排序点击事件
    private fun onSortClick(imgView: ImageView, v: View?) {
        if (!imgView.isSelected) {
            val data = adapter?.data
            if (data.isNullOrEmpty()) {
                showMessage(getString(R.string.error_collection_detail_move))
                return
            }
        }
        //Select 模式 操作
        if (imgView.isSelected) {
            val data = adapter?.data
            // The loop stops at the first selected item, so selectedSize ends as 0 or 1 and only
            // tells whether any item is selected.
            var selectedSize = 0
            data?.let {
                for (bean: ReportBean in it) {
                    if (bean.isSelect) selectedSize++
                    if (selectedSize > 0) break
                }
            }
            // The move continues in showLists once the presenter has the folder lists.
            if (selectedSize > 0) {
                //移动
                mPresenter?.loadLists(folderId, folderTitle, true)
                return
            }
        }
        updateSelectAll()
    }

    //筛选 已添加备注
    private fun onSelectToggleClick(binding: CollectionFolderBinding, v: View?) {
        // The filter state lives in tvNoteFilter's selected flag, which requestData reads; refresh
        // then re-queries with or without isHasNote.
        binding.tvNoteFilter.run {
            isSelected = !isSelected
        }
        refresh()
    }

    /**
     * Only RESULT_OK reacts: updateState(false, true, false) marks this screen's result as OK and
     * refreshes without touching edit mode.
     */
    private fun onMoveResult(result: SelectResult?) {
        when (result?.resultCode) {
            Activity.RESULT_OK -> {
                updateState(false, true, false)
            }

            else -> {}
        }
    }


    //显示笔记 提交 弹框
    private fun showNoteDialog(id: String?, listId: String?, note: String?, type: String?) {
        if (StringUtils.isBlank(id)) {
            return
        }
        val initContent = ExStringUtils.getString(note)
        //备注 100长度限制
        val maxLength = 100
        val content = if (initContent.length > maxLength)
            initContent.substring(0, maxLength) else initContent
        inputPopup = XPopup.Builder(mContext)
            .autoDismiss(false)
            .autoOpenSoftInput(true)
            .moveUpToKeyboard(true)
            .isDestroyOnDismiss(true)
            .asInputConfirm(
                getString(com.obdenix.xnframework.app.R.string.title_remark), "", content,
                getString(R.string.hint_collection_note),
                { v -> saveNote(id, listId, type, v) }, null,
                com.obdenix.xnframework.app.R.layout.common_input_dialog
            )?.apply {
                // The counter label is set from format_input_remain filled with maxLength (100)
                // when the dialog opens, and InputLimitWatcher updates it afterwards.
                val tvRemain = findViewById<TextView>(com.obdenix.xnframework.app.R.id.tvRemain)
                tvRemain?.run {
                    val tipMsg = getString(com.obdenix.xnframework.app.R.string.format_input_remain)
                    text = String.format(tipMsg, maxLength)
                    visibility = View.VISIBLE
                }
                val mEditText: EditText? = findViewById(com.obdenix.xnframework.app.R.id.et_input)
                mEditText?.let {
                    // Typed input is stripped of emoji and capped at 100 characters, the same
                    // limit saveNote checks.
                    it.filters = arrayOf<InputFilter>(
                        EmojiFilter(),
                        InputFilter.LengthFilter(maxLength)
                    )
                    val mWatcher: TextWatcher = InputLimitWatcher(
                        mEditText, null, tvRemain, maxLength
                    )
                    it.addTextChangedListener(mWatcher)
                }
            }
        if (checkAvailable()) {
            inputPopup?.show()
        }
    }

    //点击添加/修改备注信息
    override fun onRemarkClick(bean: ReportBean) {
        bean?.let {
            val note = it.note
            //重新定义 note type
            val noteType =
                if ("REPORT" == it.type) "1" else "2"
            showNoteDialog(it.id, folderId, note, noteType)
        }
    }

    //备注提交
    private fun saveNote(id: String?, listId: String?, type: String?, note: String?) {
        if (StringUtils.isBlank(note)) {//备注不能为空
            showMessage(getString(R.string.error_collection_note))
            return
        } else if ((note?.length ?: 0) > 100) {//备注超长
            showMessage(getString(R.string.error_collection_note_length))
            return
        }

        mPresenter?.saveNote(id, listId, note, type)
    }

    //收藏/取消收藏 回调
    override fun updateListSelection(id: String?, isCollected: Boolean) {
    }

    //收藏同步回调
    override fun updateState(isNeedMoveRefresh: Boolean, isMoving: Boolean, v: Boolean) {
        if (isNeedMoveRefresh) {//更新编辑模式
            updateSelectAll()
        }
        if (isNeedMoveRefresh || isMoving) {
            setResult(Activity.RESULT_OK)
        }
        refresh()
    }

    //更新编辑模式
    private fun updateSelectAll() {
        getMenuImageView()?.let {
            it.run {
                isSelected = !isSelected
                adapter?.setEditMode(isSelected)
            }
        }
    }

    //移动Item
    override fun showLists(list: ArrayList<ListsBean>?) {
        if (!checkAvailable()) {
            return
        }
        adapter?.data?.let {
            val dataIds = StringBuilder()
            for (bean: ReportBean in it) {
                //有选中条目的解析为docsId
                if (bean.isSelect) {
                    // Writes a comma only before the second and later ids.
                    if (!TextUtils.isEmpty(dataIds)) {
                        dataIds.append(",")
                    }
                    dataIds.append(
                        ExStringUtils.getString(bean.dataId)
                    )
                }
            }
            if (!TextUtils.isEmpty(dataIds)) {
                if (list.isNullOrEmpty()) {
                    showMessage(getString(R.string.error_collection_move))
                    updateSelectAll()
                    return
                }

                val folders: MutableList<String> = ArrayList()//文件夹
                for (bean: ListsBean in list) {
                    folders.add(bean.displayMoveName)
                }
                val picker: BasePickerView? = NewsContentHelper.getInstance().createOptionsPicker(
                    mContext, folders,
                    getString(R.string.title_collection_move),
                    null
                ) { options1, options2, options3, v -> moveSelected(
                    list, dataIds,
                    options1, options2, options3, v
                ) }
                if (picker != null && checkAvailable()) {
                    picker.show()
                }
                return
            }
        }
        showMessage(getString(R.string.error_collection_detail_move))
        updateSelectAll()
    }


    /**
     * Only opt1 is used: folders was built from list in the same order, so picker row i maps to
     * list[i]. An out-of-range index sends nothing.
     */
    private fun moveSelected(
        list: ArrayList<ListsBean>,
        dataIds: StringBuilder,
        opt1: Int,
        opt2: Int,
        opt3: Int,
        v: View?
    ) {
        if (opt1 < 0 || opt1 >= list.size) {
            return
        }
        // Sends the joined ids, the target folder's listId and the current folderId to the
        // presenter.
        mPresenter?.moveDocs(dataIds.toString(), list[opt1].listId, folderId)
    }

    override fun onDelete(bean: ReportBean) {
        bean?.let {
            // Deletion is keyed by the item's dataId, not its id.
            showDeleteDialog(bean.dataId)
        }
    }

    //移除收藏
    private fun showDeleteDialog(dataId: String?) {
        if (StringUtils.isBlank(dataId)) {
            return
        }
        if (checkAvailable()) {
            XPopup.Builder(mContext)
                .asConfirm(
                    getString(com.obdenix.mobile.baseui.R.string.prompt),
                    getString(R.string.hint_collection_detail_delete),
                    getString(com.obdenix.mobile.baseui.R.string.cancel),
                    getString(com.obdenix.xnframework.app.R.string.title_delete),
                    { deleteDetail(dataId) }, null, false
                )
                .show()
        }
    }

    //移除收藏
    private fun deleteDetail(dataId: String?) {
        mPresenter?.deleteDocs(dataId, folderId)
    }


    //移除备注信息
    private fun showDeleteNoteDialog(id: String?, type: String?) {
        if (StringUtils.isBlank(id)) {
            return
        }
        if (checkAvailable()) {
            XPopup.Builder(mContext)
                .asConfirm(
                    getString(com.obdenix.mobile.baseui.R.string.prompt),
                    getString(R.string.hint_collection_detail_note_delete),
                    getString(com.obdenix.mobile.baseui.R.string.cancel),
                    getString(com.obdenix.xnframework.app.R.string.title_delete),
                    { deleteNote(id, type) }, null, false
                )
                .show()
        }
    }

    //移除备注信息
    override fun onNoteClean(bean: ReportBean) {
        // Uses the same "REPORT" to "1", otherwise "2" type mapping as onRemarkClick.
        bean?.let {
            val id = it.id
            //重新定义 note type
            val noteType =
                if ("REPORT" == it.type) "1" else "2"
            showDeleteNoteDialog(id, noteType)
        }
    }

    private fun deleteNote(id: String?, type: String?) {
        // Clears a note by calling the presenter's saveNote with a null note, which does not pass
        // through this activity's saveNote checks.
        mPresenter?.saveNote(id, folderId, null, type)
    }

    /**
     * Closes the note popup only if one exists, it is currently shown, and the activity is still
     * available.
     */
    override fun dismissInputPopup() {
        val dialog = inputPopup
        if (dialog == null || !checkAvailable()) {
            return
        }
        if (dialog.isShow()) {
            dialog.dismiss()
        }
    }

    /**
     * Clearing the search box reloads the full list at once through onSubmit(""), without waiting
     * for a submit.
     */
    override fun onTextChange(s: Editable?) {
        super.onTextChange(s)
        s?.let {
            if (TextUtils.isEmpty(s.toString())) {
                this.onSubmit("")
            }
        }

    }

    /**
     * The submitted string is not read here; requestData takes the current text from searchView
     * when refresh runs.
     */
    override fun onSubmit(s: String?): Boolean {
        refresh()
        return true
    }

    //报告库单个 item 点击事件
    override fun onItemClick(bean: ReportBean) {
        NewsContentHelper.getInstance()
            .openDetail(
                mContext, bean,
                null, null, launcher as ActivityResultLauncher<Any?>?
            )
    }

    /**
     * Dismisses the popup, unregisters the launcher and detaches the adapter listener before the
     * base class tears the activity down.
     */
    override fun onDestroy() {
        inputPopup?.dismiss()
        inputPopup = null
        launcher?.unregister()
        launcher = null
        adapter?.setOnCollectionDetailItemClickListener(null)
        super.onDestroy()
    }

    /**
     * Writes the keys that handleIntent reads back when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", folderId)
        outState.putString("title", folderTitle)
    }

    companion object
}
