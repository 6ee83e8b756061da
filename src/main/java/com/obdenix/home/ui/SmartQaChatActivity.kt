/*
 * Runs a question-and-answer chat screen in which each question becomes a row in a list and the
 * answer streams into that same row. initView wires up the list, the input box and the send and
 * clear buttons. The presenter's hot questions become a header of tappable items. Every send goes
 * through sendQuestion, which appends a LOADING row and asks the presenter for an answer. The
 * presenter reports back through onAnswerStateChanged and onAnswerReceived, which update the last
 * unfinished row in place. The last row's state, sessionId and lastAnswer are the shared state,
 * and isReadyToSend blocks new questions while the last row is still waiting.
 */
package com.obdenix.home.ui

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.home.adapter.SmartChatAdapter
import com.obdenix.home.model.SmartAnswerBean
import com.obdenix.home.model.SmartAnswerStateBean
import com.obdenix.home.model.SmartChatBean
import com.obdenix.home.model.SmartChatHistoryBean
import com.obdenix.home.model.SmartHotResult
import com.obdenix.home.presenter.SmartQaPresenter
import com.obdenix.home.presenter.SmartQaView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.CustomTouchListener
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.drawable
import m4.SmartQaChatBinding
import m4.SmartQaHeaderBinding
import m4.SmartQaHotItemBinding
import smartqa.AnswerState

/**
 * 智能问答对话页面
 *
 */
@Router(scheme = "sirm", host = "router", path = "/smart_qa_chat")
class SmartQaChatActivity : BaseActivity<SmartQaPresenter, SmartQaChatBinding>(), SmartQaView, SmartChatAdapter.ChatListener {

    /**
     * Holds the chat rows. Every state check and update reads only the last item, so the newest
     * appended question is the one answers are written into.
     */
    private var adapter: SmartChatAdapter? = null
    /**
     * Kept so onNightModeChanged can recolor the header. It is replaced each time
     * createHotHeaderView builds a header and dropped in onDestroy.
     */
    private var headerBinding : SmartQaHeaderBinding? = null

    /**
     * Taken from the bean id on the CREATED state and passed to every requestAnswer. The clear
     * button resets it to an empty string.
     */
    private var sessionId: String? = null

    /**
     * The latest DOING payload. DONE builds the final row from it, and it is cleared on DONE,
     * ERROR and TIMEOUT and before each send.
     */
    private var lastAnswer: SmartAnswerBean? = null

    // 是否可以发送问题（当前答案已结束）
    private val isReadyToSend: Boolean
        get() {
            // An empty list yields null, which becomes NONE and counts as ready. A last row in
            // LOADING, CREATED or DOING blocks sending, while DONE, ERROR, TIMEOUT, NO_LOGIN or
            // LIMIT allow it.
            val lastBean = adapter?.data?.lastOrNull()
            val state = lastBean?.state ?: AnswerState.NONE
            return AnswerState.LOADING != state && AnswerState.CREATED != state && AnswerState.DOING != state
        }

    override fun onTextChange(text: Editable?) {
        super.onTextChange(text)
        // Both conditions are needed, so typing during a streaming answer keeps the button
        // disabled.
        setSendEnabled(!StringUtils.isEmpty(text?.toString()) && isReadyToSend)
    }

    override fun getViewBinding(): SmartQaChatBinding {
        return SmartQaChatBinding.inflate(layoutInflater)
    }

    override fun getTitleText(): String {
        return getString(R.string.title_smart_chat)
    }

    override fun initPresenter(): SmartQaPresenter? {
        return SmartQaPresenter(this)
    }

    override fun initData() {
        mPresenter?.getHotQuestion(true, true)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.smart_qa_chat_activity
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        mBinding?.apply {
            recyclerView.setOnTouchListener(CustomTouchListener())
            // stackFromEnd keeps a short conversation pinned to the bottom next to the input bar.
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.stackFromEnd = true
            recyclerView.layoutManager = linearLayoutManager
            adapter = SmartChatAdapter(ArrayList())
            adapter?.setListener(this@SmartQaChatActivity)
            recyclerView.adapter = adapter

            adapter?.footerViewAsFlow
            inputEdit.filters = arrayOf(EmojiFilter())
            val textChangeWatcher = InputLimitWatcher(null)
            textChangeWatcher.setOnTextChangeListener(this@SmartQaChatActivity)
            inputEdit.addTextChangedListener(textChangeWatcher)
            // The keyboard's search action goes through onSubmit, which falls back to the base
            // handling when the text is empty or an answer is pending.
            inputEdit.setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    onSubmit(inputEdit.text.toString())
                } else {
                    false
                }
            }

            // 键盘收起时清除焦点，弹出时滚动到底部
            KeyboardUtils.registerSoftInputChangedListener(this@SmartQaChatActivity) {
                // A height of zero or less is treated as the keyboard being hidden.
                if (it <= 0) {
                    inputEdit.clearFocus()
                } else {
                    scrollToBottom()
                }
            }

            // Starts disabled; onTextChange and setSendEnabled turn it on later.
            sendButton.isEnabled = false
            // Debounced with a 500 interval so rapid taps do not queue duplicate questions.
            ViewUtils.applySingleDebouncing(sendButton, 500) {
                // 获取输入框内容
                val content = inputEdit.text?.toString()
                if (!StringUtils.isEmpty(content) && isReadyToSend) {
                    // 文本不为空并且准备好发送问题
                    if (sendQuestion(content)) {
                        // The input is cleared only when sendQuestion returns true, so the typed
                        // text survives a rejected send such as hitting the reply limit.
                        inputEdit.setText("")
                        // 收起键盘
                        hideSoftInput()
                    }
                }
            }

            ViewUtils.applySingleDebouncing(clearButton, 500) {
                // 清空消息（回到热问页面）
                if (isReadyToSend) {
                    // Clearing is refused while an answer is pending. It empties the rows and
                    // header, resets the session so the next question starts without one, and
                    // reloads the hot questions.
                    sessionId = ""
                    adapter?.let {
                        it.removeAllHeaderView()
                        it.setNewInstance(ArrayList())
                    }
                    mPresenter?.getHotQuestion(true, true)
                }
            }
        }
    }

    override fun onChatClick() {
        // 清除所有消息，重新加载热门问题
        mBinding?.clearButton?.performClick()
    }

    override fun onSendQuestion(question: String?) {
        // The Boolean result is ignored here, and the input box is left untouched.
        sendQuestion(question)
    }

    override fun onNightModeChanged(isNight: Boolean) {
        super.onNightModeChanged(isNight)
        // mBinding and headerBinding are null-checked separately, because a header exists only
        // after createHotHeaderView has returned one.
        mBinding?.apply {
            contentLayout.setBackgroundColor(getContentBackgroundColor(isNight))
            bottomBar.setBackgroundColor(getBarBackgroundColor(isNight))
            inputEdit.setTextColor(getInputTextColor(isNight))
            inputEdit.setBackgroundResource(
                if (isNight) {
                    drawable.shape_white_corner_4_night
                } else {
                    drawable.shape_white_corner_4_light
                }
            )
        }

        headerBinding?.apply {
            titleText.setBackgroundResource(
                if (isNight) {
                    drawable.shape_window_solid_bg_night
                } else {
                    drawable.shape_window_solid_bg_light
                }
            )
            titleText.setTextColor(getHeaderTextColor(isNight))
            hintText.setTextColor(getHeaderTextColor(isNight))
        }

        // 刷新列表主题
        adapter?.setNightMode(isNight)

    }

    private fun getContentBackgroundColor(isNight: Boolean): Int =
        resources.getColor(if (isNight) com.obdenix.xnframework.app.R.color.windowBackgroundNight else com.obdenix.xnframework.app.R.color.windowBackgroundLight, null)

    private fun getBarBackgroundColor(isNight: Boolean): Int =
        resources.getColor(if (isNight) com.obdenix.xnframework.app.R.color.colorViewBgNight else com.obdenix.xnframework.app.R.color.colorViewBgLight, null)

    private fun getInputTextColor(isNight: Boolean): Int =
        resources.getColor(if (isNight) com.obdenix.xnframework.app.R.color.listTitleColorNight else com.obdenix.xnframework.app.R.color.listTitleColorLight, null)

    private fun getHeaderTextColor(isNight: Boolean): Int =
        resources.getColor(if (isNight) com.obdenix.xnframework.app.R.color.listDetailColorNight else com.obdenix.xnframework.app.R.color.listDetailColorLight, null)

    override fun showHotQuestions(questionSet: ArrayList<String>?, questionInfo: LinkedHashMap<String, ArrayList<SmartHotResult.DetailBean>>?, title: String?) {
        if (this.checkAvailable()) {

            // Flattens the hot questions in questionSet order and skips types that are absent or
            // empty in the map. For example, set [A, B] with A holding 2 items and B missing gives
            // 2 items.
            val hotList = ArrayList<SmartHotResult.DetailBean>()
            if (questionInfo != null && questionSet != null) {
                for (aType in questionSet) {
                    val typeList = questionInfo[aType]
                    if (typeList != null && typeList.isNotEmpty()) {
                        hotList.addAll(typeList)
                    }
                }
            }

            val headerView = createHotHeaderView(hotList, title)
            // When both the title and the list are empty, no view is returned and any existing
            // header stays in place.
            if (headerView != null) {
                // 显示热问标题
                adapter?.let {
                    it.removeAllHeaderView()
                    it.addHeaderView(headerView)
                }
            }

        }
    }

    private fun createHotHeaderView(questionSet: ArrayList<SmartHotResult.DetailBean>?, title: String?): View? {

        // 提前判断数据是否为空
        val isTitleEmpty = StringUtils.isEmpty(title)
        // Checked up front so no layout is inflated when there is nothing to show.
        val isListEmpty = (questionSet.isNullOrEmpty())
        if (isTitleEmpty && isListEmpty) {
            return null
        }

        // Inflates a fresh header on every call and overwrites the stored binding, so night-mode
        // coloring always targets the most recently built header.
        headerBinding = SmartQaHeaderBinding.bind(View.inflate(mContext, R.layout.smart_qa_chat_header_layout, null))
        headerBinding?.apply {
            // 热门问题标题
            if (StringUtils.isEmpty(title)) {
                titleText.visibility = View.GONE
            } else {
                titleText.text = ExStringUtils.getString(title)
                titleText.visibility = View.VISIBLE
            }

            // 热门问题列表
            hotItemsLayout.removeAllViews()
            if (!questionSet.isNullOrEmpty()) {
                for (hotItem in questionSet) {
                    val hotItemBinding = SmartQaHotItemBinding.bind(View.inflate(mContext, R.layout.smart_qa_chat_hot_item_layout, null))
                    hotItemBinding.apply {
                        questionText.text = ExStringUtils.getString(hotItem.question)

                        ViewUtils.applySingleDebouncing(root, 500) {
                            // The item's id is forwarded with the question text to the presenter's
                            // answer request.
                            sendQuestion(hotItem.question, hotItem.id)
                        }
                        // 加入到热问项中
                        hotItemsLayout.addView(root)
                    }
                }
            }

            // 显示或隐藏热问布局
            hotSection.visibility = if (hotItemsLayout.childCount <= 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        // 返回布局
        return headerBinding?.root
    }

    fun onRecommendLoaded(text: String?, list: ArrayList<*>?) {
    }

    fun onHistoryLoaded(text: String?, list: ArrayList<SmartChatHistoryBean>?) {
    }

    override fun onSubmit(keyword: String?): Boolean {
        // Returns true after clicking the send button; the click handler checks the text and
        // readiness again before sending.
        return if (StringUtils.isEmpty(keyword) || !isReadyToSend) {
            super.onSubmit(keyword)
        } else {
            mBinding?.sendButton?.performClick()
            true
        }
    }

    fun onListLoaded(list: ArrayList<Any>?, key: String?, param: ListJudgeParam?, refresh: Boolean) {
    }

    override fun onAnswerStateChanged(bean: SmartAnswerStateBean?, state: AnswerState?) {

        // Each branch touches only the last row and skips it once it is marked finished, so late
        // callbacks for a completed row change nothing.
        if (this.checkAvailable()) {
            runOnUiThread {
                when (state) {
                    // CREATED records the session and appends a status message but does not finish
                    // the row, so sending stays blocked until DONE, ERROR or TIMEOUT arrive.
                    AnswerState.CREATED -> {
                        sessionId = bean?.id
                        val lastBean = adapter?.data?.lastOrNull()
                        if (lastBean != null && !lastBean.isChatFinish) {
                            lastBean.message.add(SmartChatBean.MessageBean(state, bean?.message))
                            lastBean.state = state
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // ERROR and TIMEOUT finish the row with the bean's message, or the fixed error
                    // string when that is null, then free the send button.
                    AnswerState.ERROR,
                    AnswerState.TIMEOUT -> {
                        val lastBean = adapter?.data?.lastOrNull()
                        if (lastBean != null && !lastBean.isChatFinish) {
                            lastBean.isChatFinish = true
                            lastBean.message.add(SmartChatBean.MessageBean(state, bean?.message ?: getString(R.string.error_smart_answer)))
                            lastBean.state = state
                            adapter?.notifyDataSetChanged()
                        }
                        clearLastAnswer()
                        setSendEnabled(true)
                    }
                    // NO_LOGIN finishes the row with the bean's message as content. Sending is not
                    // re-enabled here, but the next text change re-evaluates it, because NO_LOGIN
                    // is not a waiting state.
                    AnswerState.NO_LOGIN -> {
                        val lastBean = adapter?.data?.lastOrNull()
                        if (lastBean != null && !lastBean.isChatFinish) {
                            lastBean.isChatFinish = true
                            lastBean.state = state
                            lastBean.content = bean?.message
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    else -> {}
                }
            }
        }

    }

    override fun onAnswerReceived(answer: SmartAnswerBean?, state: AnswerState?) {
        // Posted to the UI thread so that list and view changes run there.
        runOnUiThread {
            when (state) {
                // DOING writes the partial text straight into the row's answer view instead of
                // notifying the adapter. Double line breaks are collapsed, so "a\n\nb" shows as
                // "a\nb", and empty text hides the container.
                AnswerState.DOING -> {
                    if (answer != null) {
                        lastAnswer = answer
                        val lastBean = adapter?.data?.lastOrNull()
                        if (lastBean != null && !lastBean.isChatFinish) {
                            lastBean.content = answer.response
                            lastBean.state = state
                            val realAnswer = NewsContentHelper.getInstance().safeToString(lastBean.content)
                            if (TextUtils.isEmpty(realAnswer)) {
                                lastBean.answerContainer?.visibility = View.GONE
                            } else {
                                lastBean.answerContainer?.visibility = View.VISIBLE
                                lastBean.answerView?.text = realAnswer?.replace("\n\n", "\n") ?: ""
                            }
                        }
                    }
                }
                AnswerState.DONE -> {
                    // 最终的内容应该为最后一次的内容+参考数据，如果最后一次内容为空则为固定错误信息+参考数据
                    var content = lastAnswer?.response
                    if (TextUtils.isEmpty(content)) {
                        content = getString(R.string.error_smart_answer)
                    }

                    val lastBean = adapter?.data?.lastOrNull()
                    if (lastBean != null && !lastBean.isChatFinish) {
                        lastBean.isChatFinish = true
                        lastBean.content = content
                        lastBean.state = state
                        lastBean.reference = lastAnswer?.reference
                        lastBean.suggested_response = lastAnswer?.suggested_response
                        // 刷新答案
                        adapter?.notifyDataSetChanged()
                    }

                    clearLastAnswer()
                    // 设置按钮状态
                    setSendEnabled(true)
                }
                else -> {}
            }
        }
    }

    private fun sendQuestion(question: String?, id: String? = null): Boolean {
        // 1.获取文本内容
        val content = NewsContentHelper.getInstance().safeToString(question)
        if (StringUtils.isEmpty(content)) {
            // 文本为空不处理
            return false
        }

        // 2.检查是否可以发送
        if (!isReadyToSend) {
            return false
        }

        // 3.将上一次的答案或回复结束
        clearLastAnswer()
        // Done before the new row is appended, so the flag lands on the previous finished answer
        // rather than on the new question.
        markLastAnswerRepeated()

        // 4.检查是否超过30条回复限制
        if (countAnsweredItems() >= 30) {
            // 添加超限提示
            val limitBean = SmartChatBean(null, AnswerState.LIMIT)
            adapter?.addData(limitBean)
            scrollToBottom()
            return false
        }

        // 5.设置为不可发
        setSendEnabled(false)

        // 6.添加问答
        val chatAdapter = adapter ?: return false
        chatAdapter.addData(SmartChatBean(content, AnswerState.LOADING))
        scrollToBottom()

        // 7.访问问答
        mPresenter?.requestAnswer(id, sessionId, content, collectHistory())

        return true
    }

    /**
     * Returns 0 when the adapter is null.
     */
    private fun countAnsweredItems(): Int {
        var answerCount = 0
        adapter?.data?.let { list ->
            answerCount = list.count {
                AnswerState.DONE == it.state || AnswerState.TIMEOUT == it.state
            }
        }

        return answerCount
    }

    /**
     * Builds user and assistant pairs in list order from DONE rows only. For example, rows DONE,
     * ERROR, DONE produce four entries.
     */
    private fun collectHistory(): ArrayList<SmartChatHistoryBean> {
        val history = arrayListOf<SmartChatHistoryBean>()
        adapter?.data?.let { list ->
            for (aData in list) {
                if (AnswerState.DONE == aData.state) {
                    history.add(SmartChatHistoryBean("user", aData.question))
                    history.add(SmartChatHistoryBean("assistant", aData.content))
                }
            }
        }
        return history
    }

    private fun clearLastAnswer() {
        lastAnswer = null
    }

    private fun markLastAnswerRepeated() {
        // Only the last row is checked, and only when it is DONE. Its repeatView is cleared so the
        // adapter rebuilds it on the next bind.
        adapter?.let { aAdapter ->
            val lastBean = aAdapter.data.lastOrNull()
            if (lastBean != null && AnswerState.DONE == lastBean.state) {
                lastBean.isRepeat = true
                lastBean.repeatView = null
                aAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun scrollToBottom() {
        mBinding?.let {
            val layoutManager = it.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Header rows count toward the adapter position. For example, 1 header and 3 rows
                // give index 3; with no header and no rows the index is -1, which is clamped to 0.
                val headCount = adapter?.headerLayoutCount ?: 0
                val realCount = adapter?.data?.size ?: 0
                var index = realCount+headCount-1
                if (index < 0) {
                    index = 0
                }

                layoutManager.scrollToPositionWithOffset(index, 0)
            }
        }
    }

    private fun setSendEnabled(isEnabled: Boolean) {
        mBinding?.let { binding ->
            val inputText = binding.inputEdit.text?.toString()

            // Even when isEnabled is true, the button stays disabled while the input is empty.
            binding.sendButton.isEnabled = isEnabled && !StringUtils.isEmpty(inputText)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the header's views once the activity is destroyed.
        headerBinding = null
    }

    companion object {
    }

}
