/*
 * Wraps an EditText with a search icon and a clear button, set up from XML: the hint, the starting
 * content and which IME action the keyboard offers. Text changes are reported through an
 * InputLimitWatcher, which also holds the clear view, and reach the OnTextChangeListener through
 * onTextChange. The keyboard's search action submits the current text through onSubmit, the done
 * action hides the keyboard, and the clear button empties the field. searchText reads the live
 * text back and gives an empty string when there is no field.
 */
package com.obdenix.ktframework.app.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.layout.SearchBarBinding
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R

class CommonSearchView : FrameLayout, InputLimitWatcher.TextChangeListener {
    /**
     * Either 0 or 1 as read from the searchViewAction attribute; any other value leaves the
     * layout's imeOptions unchanged.
     */
    private var searchAction = 0
        private set
    private var editText: EditText? = null
    private var searchHint: String? = ""
    private var searchContent: String? = ""
    /**
     * Receives both text changes and submissions; while it is null, both are dropped.
     */
    private var textChangeListener: OnTextChangeListener? = null

    companion object {
        // values of the searchViewAction attribute
        private const val ACTION_DONE = 0
        private const val ACTION_SEARCH = 1
    }

    interface OnTextChangeListener {
        fun onTextChange(s: Editable?)

        /**
         * The Boolean returned here becomes the editor-action result.
         */
        fun onSubmit(text: String?): Boolean
    }

    fun setOnTextChangeListener(textChangeListener: OnTextChangeListener) {
        this.textChangeListener = textChangeListener
    }

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
        initView(context)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CommonSearchView, 0, 0)
        try {
            searchHint = arr.getString(R.styleable.CommonSearchView_searchViewHint)
            searchContent = arr.getString(R.styleable.CommonSearchView_searchViewContent)
            // Falls back to ACTION_DONE when the attribute is absent.
            searchAction = arr.getInt(R.styleable.CommonSearchView_searchViewAction, 0)
        } finally {
            arr.recycle()
        }
    }

    private fun initView(context: Context) {
        val binding = SearchBarBinding.bind(
            LayoutInflater.from(
                context
            ).inflate(R.layout.common_search_view_layout, this)
        )
        NewsContentHelper.getInstance2().applyIconTypeface(binding.searchIconText)
        val cleanView = binding.cleanText
        NewsContentHelper.getInstance2().applyIconTypeface(cleanView)
        editText = binding.searchEdit
        if (editText != null) {
            // Replaces any filters set in the layout with a single EmojiFilter.
            editText!!.filters = arrayOf(EmojiFilter())
            when (searchAction) {
                ACTION_DONE -> editText!!.imeOptions = (EditorInfo.IME_ACTION_DONE)
                ACTION_SEARCH -> editText!!.imeOptions = (EditorInfo.IME_ACTION_SEARCH)
            }
            editText!!.hint = ExStringUtils.getString(searchHint)
            // The text is set before the watcher is added, so the starting content is not reported
            // to the listener.
            editText!!.setText(ExStringUtils.getString(searchContent))
            val watcher = InputLimitWatcher(cleanView)
            watcher.setOnTextChangeListener(this)
            editText!!.addTextChangedListener(watcher)
            // The lambda passes the field itself along with the TextView that raised the event.
            editText!!.setOnEditorActionListener { v, actionId, event -> onEditorAction(editText!!, v, actionId, event) }
            ViewUtils.setOnDebouncedClick(cleanView) { onClearClick(editText!!, it) }
        }
    }

    private fun onEditorAction(editText: EditText, v: TextView, actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?): Boolean {
        // For search, returns whatever onSubmit returns, or false when there is no listener.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            return if (textChangeListener != null) {
                textChangeListener!!.onSubmit(editText.text.toString())
            } else {
                false
            }
        } else if (EditorInfo.IME_ACTION_DONE == actionId) {
            //收起输入键盘
            KeyboardUtils.hideSoftInput(v)
        }
        // Done and any other action return false, which leaves the event to the default handling.
        return false
    }

    private fun onClearClick(editText: EditText, @Suppress("UNUSED_PARAMETER") view: View) {
        editText.setText("")
    }

    /**
     * Relays the InputLimitWatcher callback unchanged to the outside listener.
     */
    override fun onTextChange(s: Editable?) {
        if (textChangeListener != null) {
            textChangeListener!!.onTextChange(s)
        }
    }

    /**
     * For a null content, the field shows the empty-string fallback passed to
     * ExStringUtils.getString.
     */
    fun setContent(content: String?) {
        searchContent = content
        if (editText != null) {
            editText!!.setText(ExStringUtils.getString(content, ""))
        }
    }

    /**
     * Reads the EditText, not searchContent, so the value reflects what the user has typed.
     */
    val searchText: String
        get() = if (editText != null) {
            if (null != editText!!.text) editText!!.text.toString() else ""
        } else {
            ""
        }

    fun setSearchHint(hint: String) {
        searchHint = hint
        if (editText != null) editText!!.hint = ExStringUtils.getString(hint)
    }
}
