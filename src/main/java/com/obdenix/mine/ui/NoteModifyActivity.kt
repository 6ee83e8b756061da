/*
 * Lets the user create or edit a note. handleIntent collects id, docId, keyword and source from
 * the launching intent, and falls back to a saved bundle for any that are missing. initView picks
 * create or modify mode by whether id is empty. The save menu item passes the typed text to
 * NotePresenter.saveNote, and finishPage returns RESULT_OK to the caller. onSaveInstanceState
 * writes the same four keys so that a recreated activity recovers them through handleIntent.
 */
package com.obdenix.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mine.R
import com.obdenix.mine.model.NoteResult
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import app.mine.profile.NoteModifyView
import app.mine.profile.NotePresenter
import ui.binding.NoteModifyBinding

@Router(scheme = "sirm", host = "router", path = "/note_modify")
class NoteModifyActivity : BaseActivity<NotePresenter, NoteModifyBinding>(), NoteModifyView {

    private var id: String? = null

    private var docId: String? = null

    private var keyword: String? = null

    private var source: String? = null

    /**
     * Intent extras take priority. A bundle value is used only for a field the intent left empty,
     * so after recreation the saved values fill in whatever the intent lacks.
     */
    override fun handleIntent(intent: Intent?, bundle: Bundle?) {
        super.handleIntent(intent, bundle)
        intent?.let {
            id = it.getStringExtra("id")
            docId = it.getStringExtra("docId")
            keyword = it.getStringExtra("keyword")
            source = it.getStringExtra("source")
        }
        bundle?.let {
            if (StringUtils.isEmpty(id)) {
                id = it.getString("id")
            }
            if (StringUtils.isEmpty(docId)) {
                docId = it.getString("docId")
            }
            if (StringUtils.isEmpty(keyword)) {
                keyword = it.getString("keyword")
            }
            if (StringUtils.isEmpty(source)) {
                source = it.getString("source")
            }
        }
    }

    override fun initPresenter(): NotePresenter? {
        return NotePresenter(this)
    }

    override fun getViewBinding(): NoteModifyBinding {
        return NoteModifyBinding.inflate(layoutInflater)
    }

    override val menuList: ArrayList<MenuBean> get() {
        return arrayListOf<MenuBean>(MenuBean(getString(com.obdenix.xnframework.app.R.string.title_save_no_space)))
    }

    override fun initLayoutInflater(): Int {
        return R.layout.note_modify_activity
    }

    override fun initData() {

    }

    /**
     * An empty id means a new note and hides the update-time row. Otherwise the row is shown and
     * filled with the source text.
     */
    override fun initView() {
        if (StringUtils.isEmpty(id)) {
            setTitleText(getString(R.string.title_note_create))
            mBinding?.tvUpdateTime?.visibility = View.GONE
        } else {
            setTitleText(getString(R.string.title_note_modify))
            mBinding?.tvUpdateTime?.apply {
                text = ExStringUtils.getString(source)
                visibility = View.VISIBLE
            }
        }
        mBinding?.let {
            val editText = it.etInput
            // Both the length filter and the InputLimitWatcher use 1000, so the remaining-count
            // label in tvLimit matches the hard cap. The label is seeded with 1000 before any
            // prefilled text is set, and the watcher then updates it from the set text.
            editText.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(1000))
            editText.addTextChangedListener(
                InputLimitWatcher(
                    editText,
                    null,
                    it.tvLimit,
                    1000
                )
            )
            it.tvLimit.text = String.format(getString(com.obdenix.xnframework.app.R.string.format_input_remain), 1000)
            if (!StringUtils.isEmpty(keyword)) {
                editText.setText(ExStringUtils.getString(keyword))
                // Puts the cursor after the prefilled keyword so typing continues at the end.
                editText.setSelection(editText.text.toString().length)
            }
        }
    }

    /**
     * Called by the presenter through NoteModifyView; RESULT_OK tells the opening screen that a
     * save completed.
     */
    override fun finishPage() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Empty text shows an error dialog and sends nothing. The last saveNote argument is true only
     * when id is empty, which is the create case, so id may be null there.
     */
    override fun onMenuStartClick() {
        val content = mBinding?.etInput?.text?.toString() ?: ""
        if (StringUtils.isEmpty(content)) {
            showErrorHintDialog(getString(R.string.error_note_empty))
            return
        }
        mPresenter?.saveNote(id, docId, content, StringUtils.isEmpty(id))
    }

    override fun showNoteList(beans: ArrayList<NoteResult.NotesBean>?, param: ListJudgeParam?, loadMore: Boolean) {

    }

    override fun showNoteDetail(note: NoteResult.NotesBean?) {

    }

    /**
     * Keys match the ones handleIntent reads from the bundle, so every field survives recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", id)
        outState.putString("docId", docId)
        outState.putString("keyword", keyword)
        outState.putString("source", source)
    }

    companion object {
    }

}
