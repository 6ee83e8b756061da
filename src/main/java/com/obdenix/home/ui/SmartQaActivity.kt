/*
 * Hosts the smart QA landing screen: a normal panel that lists hot questions and a search panel
 * with an input box, switched by visibility. Refreshing the list calls the presenter, which
 * reports back through showHotQuestions to fill the adapter. A keyboard search action or a tap on
 * a hot question routes to the search page with the keyword, and the chat buttons route to the
 * chat page. Back closes an open search panel first. Registered text views and the adapter are
 * recoloured in onNightModeChanged.
 */
package com.obdenix.home.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import smartqa.AnswerState
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.home.adapter.SmartQuestionHotAdapter
import com.obdenix.home.model.SmartAnswerBean
import com.obdenix.home.model.SmartAnswerStateBean
import com.obdenix.home.model.SmartHotResult
import com.obdenix.home.presenter.SmartQaPresenter
import com.obdenix.home.presenter.SmartQaView
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.color
import databinding.SmartQaBinding
import widget.TouchHelper

/**
 * 搜索
 */
@Router(scheme = "sirm", host = "router", path = "/smart_qa")
class SmartQaActivity : BaseListActivity<SmartQaPresenter, SmartQaBinding>(), SmartQaView {

    private var hotAdapter: SmartQuestionHotAdapter? = null

    override fun getViewBinding(): SmartQaBinding =
        SmartQaBinding.inflate(layoutInflater)

    override fun initLayoutInflater(): Int =
        R.layout.smart_qa_activity

    public override fun initPresenter(): SmartQaPresenter =
        SmartQaPresenter(this)

    override fun getLightBackgroundColorRes(): Int = color.colorViewBgLight

    override fun getNightBackgroundColorRes(): Int = color.colorViewBgNight

    override fun getTitleText(): String = getString(R.string.title_smart_qa)

    override fun getRootView(): View? = mBinding?.contentParent

    override fun loadPage() {
    }

    override fun requestData(
        isRefresh: Boolean,
        showLoading: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>
    ) {
        // Paging and filter params are ignored, so every request only reloads the hot questions.
        mPresenter?.getHotQuestion(showLoading, isRefresh)
    }

    fun onListLoaded(
        datas: ArrayList<String>?,
        dataType: String?,
        judgeParam: ListJudgeParam?,
        isRefresh: Boolean
    ) {
    }

    override fun onAnswerReceived(answer: SmartAnswerBean?, answerState: AnswerState?) {
    }

    override fun onAnswerStateChanged(bean: SmartAnswerStateBean?, answerState: AnswerState?) {
    }

    override fun showHotQuestions(data: ArrayList<String>?, questionMap: LinkedHashMap<String, ArrayList<SmartHotResult.DetailBean>>?, type: String?) {
        // Returns before touching any view when checkAvailable() is false.
        if (!checkAvailable()) return
        mBinding?.refreshView?.finish(true)
        hotAdapter?.run {
            // The map is set before the rows so that rows bound from the new data find their
            // questions.
            setQuestionMap(questionMap)
            setNewInstance(data)
            // Null or empty data also shows the empty view.
            if (data == null || data.isEmpty()) showEmptyView()
        }
    }

    fun onSuggestionLoaded(keyword: String?, data: ArrayList<String>?) {
    }

    override fun onSubmit(keyword: String?): Boolean {
        val input = ExStringUtils.getString(keyword)
        // Blank input opens nothing, but true is still returned, so the keyboard action counts as
        // handled.
        if (!StringUtils.isEmpty(input)) {  // 检查输入是否为空
            // 跳转搜索页
            val bundle = Bundle().apply {
                putString("keyword", input)
            }
            NewsContentHelper.getInstance().openRouter2("sirm://router/smart_qa_search", bundle)
        }
        return true
    }

    fun showEmptyResult(emptyText: String?, recommendList: ArrayList<String>?) {
    }

    override fun backToPreviousActivity() {
        // Only a visible search panel is closed here. It starts INVISIBLE and becomes GONE when
        // closed, so in both of those states back leaves the screen.
        if(mBinding?.searchParent?.visibility == View.VISIBLE) {
            setSearchMode(false)
        } else {
            super.backToPreviousActivity()
        }
    }

    override fun initView() {
        mBinding?.apply {
            // Only TextViews are kept for recolouring; registerView ignores other view types.
            registerView(tvSearch)
            registerView(tvChat)
            registerView(tvHot)
            registerView(tvChatMore)
            // 搜索输入框
            val ivSearch = etOpenSearch.apply {
                registerView(tvOpenClean)
                // This replaces any filters set in the layout, so EmojiFilter is the only input
                // filter.
                filters = arrayOf<InputFilter>(EmojiFilter())
                addTextChangedListener(InputLimitWatcher(tvOpenClean))
                // Returns the result of handleSearchAction: true after a search submit, and false
                // for other actions.
                setOnEditorActionListener { v, actionId, event ->
                    handleSearchAction(this@SmartQaActivity, this, v, actionId, event)
                }
                // 键盘隐藏时清除输入框焦点
                KeyboardUtils.registerSoftInputChangedListener(this@SmartQaActivity) { height ->
                    onKeyboardVisibilityChanged(this, height)
                }
            }
            // ivSearch is the input field itself, as returned by apply.
            ViewUtils.setClick(tvOpenClean) {
                clearSearchText(ivSearch, it)
            }
            // The panel starts hidden but not GONE; setSearchMode(true) makes it visible.
            searchParent.visibility = View.INVISIBLE
            refreshView.setOnRefreshOrLoadListener(this@SmartQaActivity)
            // The adapter is created empty; rows arrive later through showHotQuestions.
            hotAdapter = SmartQuestionHotAdapter(null)
            hotAdapter?.let { refreshView.setAdapter(it) }
            ViewUtils.setSingleClick(tvSearch, 500L) { openSearch(this@SmartQaActivity, it) }
            ViewUtils.setSingleClicks(arrayOf(tvChat, tvChatMore), 500L) { openChat(this@SmartQaActivity, it) }
        }
    }

    // Text views recoloured when the day/night mode changes.
    private val themeViews = ArrayList<TextView>()

    private fun registerView(view: View) {
        if (view is TextView) themeViews.add(view)
    }

    override fun onNightModeChanged(isDarkMode: Boolean) {
        super.onNightModeChanged(isDarkMode)
        // Views registered before any mode change keep their layout colours until the first call
        // here.
        val textColor = resources.getColor(if (isDarkMode) color.listTitleColorNight else color.listTitleColorLight, null)
        themeViews.forEach { it.setTextColor(textColor) }
        // The adapter gets the same flag for its own rows.
        hotAdapter?.setNightMode(isDarkMode)
    }

    /**
     * 搜索模式
     */
    private fun setSearchMode(openSearch: Boolean) {
        mBinding?.apply {
            // Opening attaches a touch callback to the search panel that focuses the input and
            // shows the keyboard.
            if (openSearch) {
                normalParent.visibility = View.GONE
                searchParent.visibility = View.VISIBLE
                TouchHelper.attach(searchParent, SearchFocusListener(etOpenSearch))
            } else {
                // The keyboard is hidden before the panel disappears.
                KeyboardUtils.hideSoftInput(etOpenSearch)
                searchParent.visibility = View.GONE
                normalParent.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 跳转对话页
     */
    private fun openChat(
        context: SmartQaActivity,
        v: View
    ) = context.openRouter("sirm://router/smart_qa_chat")

    /**
     * 跳转搜索
     */
    private fun openSearch(
        context: SmartQaActivity,
        v: View
    ) = context.setSearchMode(true)

    /**
     * 打开搜索
     */
    class SearchFocusListener(private val ivSearch: EditText) : TouchHelper.Callback {
        // Down and up touches are not handled and return false.
        override fun onTouchDown(view: View): Boolean = false

        override fun onTouchUp(view: View): Boolean = false

        override fun onOpenSearchTouch(view: View): Boolean {
            // Focus is requested before the keyboard is shown so that it opens for this field;
            // false is returned here too.
            ivSearch.requestFocus()
            KeyboardUtils.showSoftInput(ivSearch)
            return false
        }
    }

    /**
     * 处理搜索键盘动作(软键盘的"搜索"按钮)
     */
    private fun handleSearchAction(
        context: SmartQaActivity,
        search: EditText,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ) = if (EditorInfo.IME_ACTION_SEARCH == actionId) context.onSubmit(search.text.toString()) else false

    /**
     * 键盘关闭时清除输入框焦点
     */
    private fun onKeyboardVisibilityChanged(
        search: EditText,
        visible: Int
    ) {
        // A height of zero or below means the keyboard is hidden, so the field loses focus; any
        // positive height leaves it alone.
        if (visible <= 0) { //listen键盘隐藏
            search.clearFocus()
        }
    }

    /**
     * 清除搜录
     */
    private fun clearSearchText(
        search: EditText,
        v: View?
    ) {
        // After clearing, the keyboard is shown again so typing can continue at once.
        search.setText("")
        KeyboardUtils.showSoftInput(search)
    }
}
