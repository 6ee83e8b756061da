package com.obdenix.home.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.CodeInputFragment
import com.obdenix.home.R
import com.obdenix.home.model.SmartAnswerBean
import com.obdenix.home.model.SmartAnswerStateBean
import com.obdenix.home.model.SmartHotResult
import com.obdenix.home.presenter.SmartQaPresenter
import com.obdenix.home.presenter.SmartQaView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.toolkit.util.StringUtils
import smartqa.AnswerState

/**
 * Smart answer page of the smart question search: asks the question in the host's search box as the chat does and
 * shows the answer's steps, its text and its numbered references.
 */
class SmartQaAnswerFragment : CodeInputFragment<SmartQaPresenter, ViewBinding>(), SmartQaView {

    companion object {
        fun newInstance(): SmartQaAnswerFragment = SmartQaAnswerFragment()
    }

    private var answerState: AnswerState = AnswerState.NONE
    private var answer: SmartAnswerBean? = null
    private var message: String? = null
    private var tvMessage: TextView? = null
    private var tvAnswer: TextView? = null
    private var referenceContainer: LinearLayout? = null

    override fun initPresenter(): SmartQaPresenter = SmartQaPresenter(this)

    override fun initLayoutInflater(): Int = R.layout.smart_qa_answer_fragment

    override fun initView(view: View) {
        tvMessage = view.findViewById(R.id.tvMessage)
        tvAnswer = view.findViewById(R.id.tvAnswer)
        referenceContainer = view.findViewById(R.id.referenceContainer)
        showAnswer()
    }

    override fun initData(arguments: Bundle?, savedInstanceState: Bundle?) {
    }

    fun getAnswerState(): AnswerState = answerState

    /**
     * Asks the question in the search box, in the session crossOrg names (the search's own id), with no history.
     */
    fun startAnswer(crossOrg: String?) {
        val question = (activity as? BaseActivity<*, *>)?.getSearchText2()
        if (StringUtils.isEmpty(question)) return
        answer = null
        message = null
        answerState = AnswerState.LOADING
        showAnswer()
        mPresenter?.requestAnswer(null, crossOrg, question, ArrayList())
    }

    override fun showHotQuestions(
        questionSet: ArrayList<String>?,
        questionInfo: LinkedHashMap<String, ArrayList<SmartHotResult.DetailBean>>?, title: String?
    ) {
    }

    override fun onAnswerStateChanged(bean: SmartAnswerStateBean?, state: AnswerState?) {
        answerState = state ?: AnswerState.ERROR
        message = bean?.message
        showAnswer()
    }

    override fun onAnswerReceived(answer: SmartAnswerBean?, state: AnswerState?) {
        this.answer = answer
        answerState = state ?: AnswerState.ERROR
        showAnswer()
    }

    private fun showAnswer() {
        val answerView = tvAnswer ?: return
        tvMessage?.text = message ?: ""
        tvMessage?.visibility = if (StringUtils.isEmpty(message)) View.GONE else View.VISIBLE
        answerView.text = when (answerState) {
            AnswerState.LOADING, AnswerState.CREATED -> getString(R.string.hint_smart_answering)
            AnswerState.DOING -> answer?.response ?: ""
            AnswerState.DONE -> answer?.response?.takeIf { it.isNotEmpty() } ?: getString(R.string.error_smart_answer)
            AnswerState.NONE -> ""
            else -> getString(R.string.error_smart_answer)
        }
        referenceContainer?.let { container ->
            container.removeAllViews()
            if (AnswerState.DONE == answerState) {
                answer?.reference?.forEachIndexed { i, reference ->
                    container.addView(TextView(container.context).apply { text = "${i + 1}. ${reference.title}" })
                }
            }
        }
    }
}
