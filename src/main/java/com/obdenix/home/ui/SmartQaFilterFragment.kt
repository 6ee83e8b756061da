package com.obdenix.home.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import app.ui.CodeInputFragment
import com.obdenix.home.R
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.ViewUtils

/**
 * Filter drawer of the smart question search: a word the results must hold, where it is looked for (all text or
 * the title), the sources (reports and news, reports, news) and the time span. Confirm hands the form to the host
 * through OnSmartQaListListener; the scope, type and dates the host restored are handed back as they came.
 */
class SmartQaFilterFragment : CodeInputFragment<BasePresenter<*>, ViewBinding>() {

    interface OnSmartQaListListener {
        fun onFilterConfirm(
            value: String?, searchScope: String?,
            searchRange: String?, searchType: String?, searchFrom: String?,
            searchTo: String?, searchSource: String?, dateLimit: String?
        )

        fun cancel()
    }

    companion object {
        private const val SOURCE_ALL = "cj_news,km_reportsearch"
        private const val DATE_AUTO = "DATE_LIMIT_AUTO"

        fun newInstance(): SmartQaFilterFragment = SmartQaFilterFragment()
    }

    private var listener: OnSmartQaListListener? = null
    private var formView: View? = null
    private var etWord: EditText? = null
    private var word: String? = null
    private var scope: String? = null
    private var type: String? = null
    private var from: String? = null
    private var to: String? = null

    // The choices of the form: (group, view, value). Group 0 is the range, 1 the source, 2 the time span; the
    // selected value of each group is in values.
    private val choices = listOf(
        Triple(0, R.id.tvRangeAll, null), Triple(0, R.id.tvRangeTitle, "title"),
        Triple(1, R.id.tvSourceAll, SOURCE_ALL), Triple(1, R.id.tvSourceReport, "km_reportsearch"),
        Triple(1, R.id.tvSourceNews, "cj_news"),
        Triple(2, R.id.tvDateAuto, DATE_AUTO), Triple(2, R.id.tvDateWeek, "DATE_LIMIT_WEEK"),
        Triple(2, R.id.tvDateMonth, "DATE_LIMIT_MONTH"), Triple(2, R.id.tvDateYear, "DATE_LIMIT_YEAR")
    )
    private val values = arrayOf<String?>(null, SOURCE_ALL, DATE_AUTO)

    fun setOnSmartQaListListener(listener: OnSmartQaListListener?) {
        this.listener = listener
    }

    override fun initPresenter(): BasePresenter<*>? = null

    override fun initLayoutInflater(): Int = R.layout.smart_qa_filter_fragment

    override fun initView(view: View) {
        formView = view
        etWord = view.findViewById(R.id.etWord)
        etWord?.setText(word ?: "")
        for ((group, id, value) in choices) {
            ViewUtils.setClickListener(view.findViewById(id)) {
                values[group] = value
                showChoices()
            }
        }
        ViewUtils.setClickListener(view.findViewById(R.id.tvReset)) {
            etWord?.setText("")
            values[0] = null
            values[1] = SOURCE_ALL
            values[2] = DATE_AUTO
            showChoices()
        }
        ViewUtils.setClickListener(view.findViewById(R.id.tvCancel)) {
            listener?.cancel()
        }
        ViewUtils.setClickListener(view.findViewById(R.id.tvConfirm)) {
            listener?.onFilterConfirm(
                etWord?.text?.toString()?.trim(), scope, values[0], type, from, to, values[1], values[2]
            )
        }
        showChoices()
    }

    override fun initData(arguments: Bundle?, savedInstanceState: Bundle?) {
    }

    /**
     * The drawer moves: the keyboard of the word box goes.
     */
    fun onFilterSlide() {
        etWord?.let { KeyboardUtils.hideSoftInput(it) }
    }

    /**
     * Puts the form back to the values the host last confirmed (null source and time span mean all and auto).
     */
    fun restoreFilter(
        word: String?, scope: String?, range: String?, type: String?, from: String?,
        to: String?, source: String?, dateLimit: String?
    ) {
        this.word = word
        this.scope = scope
        this.type = type
        this.from = from
        this.to = to
        values[0] = range
        values[1] = source ?: SOURCE_ALL
        values[2] = dateLimit ?: DATE_AUTO
        etWord?.setText(word ?: "")
        showChoices()
    }

    private fun showChoices() {
        val view = formView ?: return
        for ((group, id, value) in choices) {
            view.findViewById<View>(id)?.isSelected = values[group] == value
        }
    }
}
