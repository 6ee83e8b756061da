/*
 * Watches an input field after each change. It notifies an optional listener, shows the container
 * only while the text is not blank, and when a counter and a positive limit are set, cuts text
 * beyond the limit and writes the remaining count into the counter.
 */
package com.obdenix.ktframework.app.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R

class InputLimitWatcher : TextWatcher {
    interface TextChangeListener {
        fun onTextChange(s: Editable?)
    }

    private var listener: TextChangeListener? = null
    /**
     * -1, the value the one-argument constructor keeps, turns the length limit and the counter
     * off.
     */
    private var maxLength = -1
    private var container: View? = null
    private var editText: EditText? = null
    private var counter: TextView? = null

    /**
     * With only a container, the watcher just toggles that view's visibility and calls the
     * listener.
     */
    constructor(container: View?) {
        this.container = container
    }

    constructor(editText: EditText?, container: View?, counter: TextView?, maxLength: Int) {
        this.editText = editText
        this.container = container
        this.counter = counter
        this.maxLength = maxLength
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The listener runs before the limit is applied, so it sees the text as typed, including
        // characters about to be cut.
        if (listener != null) {
            listener!!.onTextChange(s)
        }
        if (s != null) {
            val str = s.toString()
            // Whitespace-only text counts as blank and hides the container.
            container?.setVisibility(if (StringUtils.isBlank(str)) View.GONE else View.VISIBLE)
            if (counter != null && maxLength > 0) {
                var remain: Int
                // With maxLength 10, twelve characters are cut back to ten and remain is 0; seven
                // characters give remain 3. If this watcher is attached to editText, setText runs
                // afterTextChanged again with the shortened text, which then takes the else
                // branch.
                if (str.length > maxLength) {
                    remain = 0
                    // 拦截超出的部分
                    val current = str.substring(0, maxLength)
                    editText?.setText(current)
                } else {
                    remain = maxLength - str.length
                }
                // The count is formatted into a string resource of the application, not of the
                // field's context.
                counter?.setText(String.format(Utils.getApp().getString(R.string.format_input_remain), remain))
            }
        }
    }

    fun setOnTextChangeListener(listener: TextChangeListener) {
        this.listener = listener
    }
}
