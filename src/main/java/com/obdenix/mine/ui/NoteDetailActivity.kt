/*
 * Shows one note: its text, its last update time, and an optional card for the report or news item
 * it belongs to. The note id comes from the "id" extra, or from saved state after recreation, and
 * onSaveInstanceState writes it back. initData calls refresh, which asks NotePresenter for the
 * detail, and showNoteDetail fills the views and records the linked docId. The modify menu and the
 * card both open other pages through one launcher; a RESULT_OK from either marks this page's own
 * result OK and reloads it, so the list that opened it can refresh too. The card's delete icon
 * asks for confirmation with a type-specific prompt and then deletes the note by id.
 */
package com.obdenix.mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mine.R
import com.obdenix.mine.model.NoteResult
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import presenter.NoteView
import app.mine.profile.NotePresenter
import ui.binding.NoteDetailBinding

@Router(scheme = "sirm", host = "router", path = "/note_detail")
class NoteDetailActivity : BaseActivity<NotePresenter, NoteDetailBinding>(),
    NoteView {
    /**
     * Registered in registerLauncher. It is used with !! in onMenuStartClick, so the menu fails if
     * it is not yet registered.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * Kept across recreation through onSaveInstanceState and handleIntent.
     */
    private var noteId: String? = null
    /**
     * Empty until showNoteDetail finds a linked document. The modify bundle and the card tap both
     * read the current value.
     */
    private var docId: String = ""

    override fun getViewBinding(): NoteDetailBinding = NoteDetailBinding.inflate(layoutInflater)

    override fun initPresenter(): NotePresenter = NotePresenter(this)

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        noteId = intent?.getStringExtra("id")
        // The intent extra takes precedence; saved state is consulted only when the extra is
        // missing or empty.
        if (savedInstanceState != null && StringUtils.isEmpty(noteId)) {
            noteId = savedInstanceState.getString("id")
        }
    }

    override fun initLayoutInflater(): Int = R.layout.note_detail_activity

    override fun getTitleText(): String {
        return getString(R.string.title_note_detail)
    }

    override val menuList: ArrayList<MenuBean> get() {
        return arrayListOf(MenuBean(getString(com.obdenix.xnframework.app.R.string.title_modify)))
    }

    override fun initView() {
        applyIconFont(mBinding?.tvArrow)
    }

    override fun initData() {
        refresh()
    }

    override fun refresh() {
        // The presenter receives noteId even when it is null.
        mPresenter?.loadNoteDetail(noteId)
    }

    override fun finishPage() {
        // Closing with RESULT_OK lets NoteActivity's launcher callback refresh its list.
        setResult(RESULT_OK)
        finish()
    }

    override fun onMenuStartClick() {
        // The editor receives the note's displayed text under "keyword" and the formatted
        // update-time label under "source", not the raw timestamp. docId is still empty if the
        // detail has not loaded yet.
        val bundle = Bundle()
        bundle.putString("id", noteId)
        bundle.putString("docId", docId)
        val text = mBinding?.tvNote?.text
        bundle.putString("keyword", text?.toString())

        val source = mBinding?.tvUpdateTime?.text
        bundle.putString("source", source?.toString())

        openRouterResult("sirm://router/note_modify", bundle, launcher!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", noteId)
    }

    override fun showNoteDetail(detail: NoteResult.NotesBean?) {
        detail?.let {
            mBinding?.apply {
                val content = ExStringUtils.getString(it.content)
                tvNote.text = content

                val time = it.updateTime
                // A non-positive updateTime puts an empty string into the format, so the label
                // shows with no date.
                tvUpdateTime.text = String.format(
                    getString(R.string.format_note_update),
                    if (time > 0) DateUtils.formatTime(time, "yyyy年MM月dd日 HH:mm") else ""
                )

                val title = ExStringUtils.getString(it.title)
                // With no title the whole linked-document card is hidden; otherwise swiping on it
                // is turned off.
                if (StringUtils.isEmpty(title)) {
                    swipeLayout.visibility = View.GONE
                } else {
                    swipeLayout.setSwipeEnable(false)
                    tvItemReportTitle.text = title

                    // The title color shows whether a linked document exists: hint gray when docId
                    // is empty, blue otherwise. A tap only opens something when docId is set.
                    docId = ExStringUtils.getString(it.docid)
                    if (StringUtils.isEmpty(docId)) {
                        tvItemReportTitle.setTextColor(resources.getColor(com.obdenix.xnframework.app.R.color.textColorHint,null))
                    }else tvItemReportTitle.setTextColor(resources.getColor(com.obdenix.xnframework.app.R.color.blue_107fcb,null))

                    val writeTime = it.writeTime
                    // A non-positive writeTime hides the time line instead of showing a blank one.
                    if (writeTime > 0) {
                        tvItemReportTime.text =
                            DateUtils.formatTime(writeTime, "yyyy年MM月dd日 HH:mm")
                        tvItemReportTime.visibility = View.VISIBLE
                    } else {
                        tvItemReportTime.visibility = View.GONE
                    }
                    // The delete icon deletes the whole note by noteId. Only the wording of the
                    // prompt depends on the note type.
                    ViewUtils.setOnClick(tvItemReportDelete) { _ ->
                        confirmDelete(noteId, it.type)
                    }

                    ViewUtils.setOnClickListener(reportContainer) { _ ->
                        if (!StringUtils.isEmpty(docId)) {
                            val type = ExStringUtils.getString(it.type)
                            // Same mapping as in the list: "1" becomes "REPORT", "2" becomes
                            // "NEWS", and anything else becomes an empty type.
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
                            bean.id = docId
                            bean.type = esType
                            NewsContentHelper.getInstance().openContentDetail(
                                mContext,
                                bean,
                                keyWord = null,
                                departcodes = null,
                                launcher = launcher,
                            )
                        }
                    }

                    swipeLayout.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun registerLauncher() {
        super.registerLauncher()
        // RESULT_OK from the editor or the content page sets this page's result as well, so the
        // list refreshes after this page closes. The detail is then reloaded.
        launcher = registerForActivityResult(OpenPageContract()) {
            if (it?.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                refresh()
            }
        }
    }

    private fun confirmDelete(noteId: String?, typeStr: String?) {
        // Silently does nothing for an empty id.
        if (StringUtils.isEmpty(noteId)) {
            return
        }
        val type = ExStringUtils.getString(typeStr)
        // Only types "1" and "2" have a prompt. Any other type, for example "3" or null, leaves
        // promptHint empty, and no dialog appears.
        val promptHint = when (type) {
            "1" -> getString(R.string.hint_note_delete_report)
            "2" -> getString(R.string.hint_note_delete_news)
            else -> ""
        }
        if (StringUtils.isEmpty(promptHint)) {
            return
        }
        if (checkAvailable()) {
            XPopup.Builder(mContext)
                .asConfirm(
                    getString(com.obdenix.mobile.baseui.R.string.prompt),
                    promptHint,
                    getString(com.obdenix.mobile.baseui.R.string.cancel),
                    getString(com.obdenix.xnframework.app.R.string.title_delete),
                    {
                        // Runs only when the delete button of the dialog is pressed.
                        mPresenter?.deleteNoteByNoteId(noteId)
                    },
                    null,
                    false,
                ).show()
        }
    }

    override fun showNoteList(
        notesList: ArrayList<NoteResult.NotesBean>?,
        judge: ListJudgeParam?,
        isCache: Boolean,
    ) {

    }

    override fun onDestroy() {
        // Unregisters the launcher and drops the reference before super.onDestroy.
        launcher?.unregister()
        launcher = null
        super.onDestroy()
    }
}
