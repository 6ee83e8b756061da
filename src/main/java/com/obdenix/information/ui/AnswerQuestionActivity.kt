/*
 * Lists question-and-answer entries from a search of type "INTERACTION", with optional keyword
 * search and captcha handling. requestData builds the parameters and calls SearchPresenter.search,
 * and results come back through appendJudgeList. appendJudgeList either replaces or appends
 * adapter data, then shows or hides the captcha dialog depending on the response's searchLimit.
 * Captcha input feeds back into the next request as j_captcha_response, and refreshGraphCode and
 * showJudgeError drive captcha download and display.
 */
package com.obdenix.information.ui

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import app.information.binding.ActivityLoginBinding
import com.obdenix.ktframework.app.base.JudgeListView
import com.obdenix.ktframework.app.base.SearchPresenter
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import java.util.ArrayList
import java.util.HashMap

@Router(scheme = "sirm", host = "router", path = "/answer_question")
class AnswerQuestionActivity : BaseListActivity<SearchPresenter, ActivityLoginBinding>(),
    JudgeListView, AttachDownloadCallback {
    private var answerAdapter: QuestionAnswerAdapter? = null
    /**
     * Left empty: this screen receives its data through appendJudgeList.
     */
    override fun showJudgeList(
        datas: ArrayList<Any?>?,
        param: ListJudgeParam?,
        isForward: Boolean
    ) {
    }

    /**
     * Reloads using the current item count as the size, so a retry covers the rows already shown.
     */
    override fun downloadWithCode(key: String?, tag: String?, info: DownloadInfo?) {
        val len = answerAdapter?.data?.size ?: 0
        loadMoreOrRefresh(len)
    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun isDismissOnConfirm(): Boolean {
        return false
    }

    override fun getImeAction(): Int {
        return EditorInfo.IME_ACTION_SEARCH
    }

    override fun showJudgeError(path: String) {
        // Shows the captcha image at the given path.
        showGraphCodeImage(path)
    }

    override fun onSubmit(keyword: String?): Boolean {
        refresh()
        return true
    }

    override fun loadPage() {
        // Passes the current adapter data to updateEndDate when the page changes.
        updateEndDate(answerAdapter?.data, true)
    }

    override fun onTextChange(editable: Editable?) {
        super.onTextChange(editable)
        // Only clearing the box triggers a reload. Other edits wait for an explicit submit.
        if (editable != null && TextUtils.isEmpty(editable.toString())) {
            onSubmit("")
        }
    }

    override fun refreshGraphCode(input: String?) {
        mPresenter?.downloadCaptcha()
    }

    override fun requestData(
        isRefresh: Boolean,
        loadAll: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>
    ) {
        val searchText = getSearchText2()
        // The search and captcha keys are added only when their values are non-empty, so a blank
        // box sends neither.
        if (!StringUtils.isEmpty(searchText)) {
            params["search"] = searchText
        }
        if (!StringUtils.isEmpty(getInputCode())) {
            params["j_captcha_response"] = ExStringUtils.getString(getInputCode())
        }
        mPresenter?.search(params, notMap, loadAll, "INTERACTION")
    }

    override fun initLayoutInflater(): Int {
        return R.layout.answer_question_activity
    }

    override fun initView() {
        mBinding?.let {
            it.listView?.let {
                answerAdapter = QuestionAnswerAdapter(null)
                it.setAdapter(answerAdapter!!)
                it.setOnRefreshOrLoadListener(this)
            }
        }
    }

    override fun getViewBinding(): ActivityLoginBinding? {
        return ActivityLoginBinding::inflate.invoke(layoutInflater)
    }

    override fun initPresenter(): SearchPresenter? {
        return SearchPresenter(this)
    }

    override fun appendJudgeList(
        datas: ArrayList<Any?>?,
        param: ListJudgeParam?,
        isForward: Boolean
    ) {
        // Nothing on screen changes if the activity can no longer be updated, including the
        // captcha dialog.
        if (!checkAvailable()) return
        mBinding?.let {
            it.listView?.let { listView ->
                val firstPage = isFirstPage()
                listView.finish(firstPage)
                answerAdapter?.let {
                    // The first page replaces the data and scrolls to the top. Later pages append,
                    // and a null list appends nothing.
                    if (firstPage) {
                        it.setNewInstance(datas as ArrayList<CommonEsBean>?)
                        listView.scrollToPosition(0)
                    } else {
                        (datas as ArrayList<CommonEsBean>?)?.let(it::addData)
                    }
                    if (it.data.isEmpty()) {
                        it.showEmptyView()
                    }
                }
                // A missing param counts as not the last page, so loading more stays enabled.
                val isLastPage = param?.isLastPage ?: false
                listView.setNoMoreData(isLastPage)
                setLoadEndFooter(answerAdapter, isLastPage)
            }
        }
        if (!isForward) {
            previousPage()
        }
        // A non-empty searchLimit path opens the captcha dialog with that path. Any response
        // without one closes the dialog.
        val path = param?.searchLimit
        if (!StringUtils.isEmpty(path)) {
            showGraphCodeDialog(path, null, null, this)
        } else {
            dismissGraphCodeDialog()
        }
    }

    private class QuestionAnswerAdapter(list: ArrayList<CommonEsBean>?) :
        BaseRvQuickAdapter<CommonEsBean>(R.layout.answer_question_list_item, list) {
        override fun convert(holder: BaseRvViewHolder, item: CommonEsBean) {
            val helper: NewsContentHelper = NewsContentHelper.getInstance2()
            holder.setText(
                R.id.tvStkName,
                helper.createSpannedText(helper.replaceClassWithColor(item.stocknames))
            )
            // The time view is hidden when formatCreateTime returns an empty string, and shown
            // again otherwise, because rows are reused.
            holder.itemView.findViewById<TextView?>(R.id.tvTime)?.let { tvTime ->
                val time =
                    helper.formatCreateTime(context, item.createat, true, false)
                if (StringUtils.isEmpty(time)) {
                    tvTime.visibility = View.GONE
                } else {
                    tvTime.text = time
                    tvTime.visibility = View.VISIBLE
                }
            }
            holder.setText(
                R.id.tvQuestion,
                helper.createSpannedText(item.title)
            )
            holder.setText(
                R.id.tvAnswer,
                helper.createSpannedText(item.view_point)
            )
        }
    }
}
