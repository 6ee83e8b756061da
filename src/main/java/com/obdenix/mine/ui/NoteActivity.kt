/*
 * Shows a searchable, paged list of the user's notes on top of BaseListActivity's refresh and
 * load-more flow. For each page, requestData adds the search box text and asks NotePresenter for
 * that page; showNoteList then replaces or extends the NoteAdapter data. The two title-bar menu
 * actions export the notes after a confirmation, or open the note editor. Tapping an item opens
 * its detail page, and tapping its report part opens the linked content. Every page opened from
 * here goes through one result launcher, and a RESULT_OK reply refreshes the list.
 */
package com.obdenix.mine.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.CommonSearchView
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mine.R
import com.obdenix.mine.adapter.NoteAdapter
import com.obdenix.mine.model.NoteResult
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import presenter.NoteView
import app.mine.profile.NotePresenter
import ui.binding.NoteActivityBinding

@Router(scheme = "sirm", host = "router", path = "/note")
class NoteActivity : BaseListActivity<NotePresenter, NoteActivityBinding>(),
    NoteView,
    CommonSearchView.OnTextChangeListener,
    NoteAdapter.NoteItemListener {
    /**
     * Created in registerLauncher. Callers dereference it with !!, so opening a page before
     * registration or after onDestroy throws.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    private var adapter: NoteAdapter? = null

    override fun getViewBinding(): NoteActivityBinding = NoteActivityBinding.inflate(layoutInflater)

    override fun initPresenter(): NotePresenter = NotePresenter(this)

    override fun initLayoutInflater(): Int = R.layout.note_activity

    override fun getTitleText(): String {
        // menuList always has two entries, so the left menu is always shown here.
        setMenuLeftVisible(menuList.size > 1)
        setMenuText(null)
        return getString(R.string.person_note)
    }

    /**
     * The getter builds a new list on every read. The export entry is first and add is second,
     * matching onMenuStartClick and onMenuEndClick.
     */
    override val menuList: ArrayList<MenuBean> get() {
        val list = ArrayList<MenuBean>()
        list.add(MenuBean(getString(R.string.title_export)))
        list.add(MenuBean(getString(com.obdenix.xnframework.app.R.string.title_add)))
        return list
    }

    override fun onMenuStartClick() {
        //导出
        confirmExport()
    }

    override fun onMenuEndClick() {
        //添加笔记
        openRouterResult("sirm://router/note_modify", null, launcher!!)
    }

    override fun initView() {
        mBinding?.apply {
            // The adapter starts with no data; the first showNoteList call fills it.
            adapter = NoteAdapter(null)
            adapter?.setOnNoteClickListener(this@NoteActivity)
            refreshListView.setAdapter(adapter!!)
            refreshListView.setOnRefreshOrLoadListener(this@NoteActivity)
            searchView.setOnTextChangeListener(this@NoteActivity)
        }
    }

    override fun loadPage() {
    }

    override fun requestData(
        isRefresh: Boolean,
        isPre: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>,
    ) {
        // A blank search box adds no "search" key, so the request returns unfiltered notes.
        val keyword = mBinding?.searchView?.searchText ?: ""
        if (!StringUtils.isEmpty(keyword)) {
            params["search"] = keyword
        }
        mPresenter?.loadNoteList(params, isPre)
    }

    override fun showNoteList(
        notesList: ArrayList<NoteResult.NotesBean>?,
        judge: ListJudgeParam?,
        isCache: Boolean,
    ) {
        // A response that arrives after the screen is no longer usable is dropped.
        if (!checkAvailable()) {
            return
        }
        mBinding?.refreshListView?.apply {
            // The first page replaces the adapter data and scrolls to the top; any later page is
            // appended. A null later page appends nothing.
            val first = isFirstPage()
            finish(first)
            if (adapter != null) {
                if (first) {
                    adapter?.setNewInstance(notesList)
                    scrollToPosition(0)
                } else {
                    notesList?.let { adapter?.addData(it) }
                }
                // The empty layout is chosen from the adapter's total data after the replace or
                // append, not from this page alone.
                if (adapter?.data?.isEmpty() == true) {
                    //显示列表为空的界面
                    adapter?.setNoDataLayout()
                }
            }
            // A null judge counts as not the last page, so load-more stays enabled.
            var last = judge?.isLastPage ?: false
            setNoMoreData(last)
            setLoadEndFooter(adapter, last)
        }
        // previousPage runs only for a non-cached response; a cached page skips that call.
        if (!isCache) {
            previousPage()
        }
    }

    /**
     * The search argument is ignored. refresh leads to requestData, which reads the text directly
     * from searchView.
     */
    override fun onSubmit(search: String?): Boolean {
        refresh()
        return true
    }

    override fun onTextChange(s: Editable?) {
        super.onTextChange(s)
        // Clearing the box reloads the full list. Just typing text does not; only an explicit
        // submit searches.
        if (s != null && TextUtils.isEmpty(s.toString())) {
            onSubmit("")
        }
    }

    override fun finishPage() {
        // Returning here refreshes the list instead of closing the screen.
        refresh()
    }

    override fun onReportClick(entity: NoteResult.NotesBean) {
        entity?.let {
            val type = ExStringUtils.getString(it.type)
            // The note type maps to a content type: "1" becomes "REPORT", "2" becomes "NEWS", and
            // any other value, null included, becomes an empty type.
            val esType = when (type) {
                //研报
                "1" -> {
                    "REPORT"
                }
                //资讯
                "2" -> {
                    "NEWS"
                }
                else -> {
                    ""
                }
            }
            val bean = CommonEsBean()
            bean.id = it.docid
            bean.type = esType
            val newsContentHelper = NewsContentHelper.getInstance()
            // The same launcher is passed along, so a RESULT_OK from the content page also
            // refreshes this list.
            newsContentHelper.openContentDetail(
                mContext,
                bean,
                keyWord = null,
                departcodes = null,
                launcher = launcher,
            )
        }
    }

    override fun showNoteDetail(detail: NoteResult.NotesBean?) {
    }

    override fun onItemClick(entity: NoteResult.NotesBean) {
        entity?.let {
            val id = ExStringUtils.getString(it.id)
            // Notes with a null or empty id are not opened. The detail page reads the id from the
            // "id" key.
            if (!StringUtils.isEmpty(id)) {
                val bundle = Bundle()
                bundle.putString("id", id)
                openRouterResult("sirm://router/note_detail", bundle, launcher!!)
            }
        }
    }

    override fun onDelete(noteId: String) {
        confirmDelete(noteId)
    }

    private fun confirmDelete(noteId: String) {
        // An empty id returns silently, with no dialog.
        if (StringUtils.isEmpty(noteId)) {
            return
        }
        if (checkAvailable()) {
            XPopup.Builder(mContext)
                .asConfirm(
                    getString(com.obdenix.mobile.baseui.R.string.prompt),
                    getString(R.string.hint_note_delete),
                    getString(com.obdenix.mobile.baseui.R.string.cancel),
                    getString(com.obdenix.xnframework.app.R.string.title_delete),
                    {
                        // Runs only when the delete button of the dialog is pressed; cancel does
                        // nothing.
                        mPresenter?.deleteNote(noteId)
                    },
                    null,
                    false,
                ).show()
        }
    }

    private fun confirmExport() {
        if (checkAvailable()) {
            XPopup.Builder(mContext)
                .asConfirm(
                    getString(com.obdenix.mobile.baseui.R.string.prompt),
                    getString(R.string.hint_note_export),
                    getString(com.obdenix.mobile.baseui.R.string.cancel),
                    getString(com.obdenix.xnframework.app.R.string.ok),
                    {
                        // The export request goes out only after the user confirms.
                        mPresenter?.downloadNotesFile()
                    },
                    null,
                    false,
                ).show()
        }
    }

    override fun registerLauncher() {
        super.registerLauncher()
        // Any page opened through this launcher that returns RESULT_OK causes a full refresh.
        // Other result codes leave the list as it is.
        launcher = registerForActivityResult(OpenPageContract()) {
            if (it?.resultCode == RESULT_OK) {
                finishPage()
            }
        }
    }

    override fun onDestroy() {
        // The launcher is unregistered and the item listener detached before super.onDestroy.
        launcher?.unregister()
        launcher = null
        adapter?.setOnNoteClickListener(null)
        super.onDestroy()
    }
}
