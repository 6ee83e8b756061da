/*
 * Shows a paged list of news for one stock, loaded through SearchPresenter.search. The stock code,
 * name, date limit and type come from arguments or saved state and are saved under the same keys.
 * requestData always sorts by time, and the type adds its own params: a start date for "CONF", an
 * automatic-news filter for "CJAUTONEWS". Results arrive through appendJudgeList, which replaces
 * or appends OpenNewsAdapter data. When a result carries a searchLimit it opens a captcha dialog;
 * downloadWithCode reloads with the entered code and refreshGraphCode downloads a new captcha.
 */
package com.obdenix.information.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.layout.RefreshListBinding
import app.ui.BaseListFragment
import com.obdenix.information.adapter.OpenNewsAdapter
import com.obdenix.ktframework.app.base.JudgeListView
import com.obdenix.ktframework.app.base.SearchPresenter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class StockNewsListFragment : BaseListFragment<SearchPresenter, RefreshListBinding>(), JudgeListView,
    AttachDownloadCallback {
    private var adapter2: OpenNewsAdapter? = null
    private var mStkCode: String? = null
    private var mStkName: String? = null
    private var mDateLimit: String? = null
    private var mType: String? = null

    override fun downloadWithCode(key: String?, tag: String?, info: DownloadInfo?) {
        // Reloads with the number of items already loaded, or 0 when there is no adapter or data,
        // so the entered captcha is sent by requestData.
        val pageIndex = adapter2?.data?.size ?: 0
        loadPage(pageIndex)
    }

    override fun getListView(): RefreshListView? {
        return if (mBinding != null) mBinding!!.refreshListView else null
    }

    override fun initPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    override fun isDismissOnConfirm(): Boolean {
        return false
    }

    override fun onInitExtra(mArgument: Bundle?, mState: Bundle?) {
        super.onInitExtra(mArgument, mState)
        if (mArgument != null) {
            mStkCode = mArgument.getString("stkCode")
            mStkName = mArgument.getString("stkName")
            // Once setDateLimit has marked the fragment as searched, the argument value no longer
            // overwrites mDateLimit.
            if (!isSearched()) {
                mDateLimit = mArgument.getString("dateLimit")
            }
            mType = mArgument.getString("type")
        }
        // Saved state only fills fields still null or empty after reading the arguments.
        if (mState != null) {
            if (StringUtils.isEmpty(mStkCode)) {
                mStkCode = mState.getString("stkCode")
            }
            if (StringUtils.isEmpty(mStkName)) {
                mStkName = mState.getString("stkName")
            }
            if (StringUtils.isEmpty(mDateLimit)) {
                mDateLimit = mState.getString("dateLimit")
            }
            if (StringUtils.isEmpty(mType)) {
                mType = mState.getString("type")
            }
        }
    }

    override fun getViewBinding(container: ViewGroup?): RefreshListBinding? {
        return RefreshListBinding.inflate(getLayoutInflater(), container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("stkCode", mStkCode)
        outState.putString("stkName", mStkName)
        outState.putString("dateLimit", mDateLimit)
        outState.putString("type", mType)
    }

    override fun prepareLoadMore() {
        // Passes the current end-date enabled flag together with the loaded data.
        updateEndDate(adapter2?.data, isEndDateEnabled())
    }

    /**
     * Left empty: results are handled only in appendJudgeList.
     */
    override fun showJudgeList(datas: ArrayList<Any?>?, param: ListJudgeParam?, hasMore: Boolean) {
    }

    override fun requestData(
        isRefresh: Boolean,
        isLoadMore: Boolean,
        params: HashMap<String, Any>,
        extraMap: HashMap<String, StringBuilder>
    ) {
        if (!StringUtils.isEmpty(mDateLimit)) {
            params["dateLimit"] = ExStringUtils.getString(mDateLimit)
        }
        if (!StringUtils.isEmpty(mStkCode)) {
            params["stkcodes"] = ExStringUtils.getString(mStkCode)
        }
        // Sent on every request; dateLimit and stkcodes are added only when non-empty.
        params["sortByTime"] = true
        // "CONF" adds a start date, formatted yyyy-MM-dd, at an offset of -1 from the current
        // date. "CJAUTONEWS" sends cjautotypes "2" and uses the stock name as entity. Any other
        // type adds neither.
        if (ExStringUtils.getString(mType) == "CONF") {
            val newsContentHelper = NewsContentHelper.getInstance()
            val nowDate = DateUtils.getNowDate()
            params["start"] = ExStringUtils.getString(newsContentHelper.formatOffsetDate(-1, nowDate, "yyyy-MM-dd"))
        } else if ("CJAUTONEWS" == ExStringUtils.getString(mType)) {
            params["cjautotypes"] = "2"
            params["entity"] = ExStringUtils.getString(mStkName)
        }
        if (!StringUtils.isEmpty(inputCode)) {
            params["j_captcha_response"] = ExStringUtils.getString(inputCode)
        }
        if (mPresenter != null) {
            // mType is passed on so the presenter can tell the list types apart.
            mPresenter!!.search(params, extraMap, isLoadMore, mType)
        }
    }

    override fun appendJudgeList(datas: ArrayList<Any?>?, param: ListJudgeParam?, hasMore: Boolean) {
        if (!checkAvailable()) return
        if (mBinding != null && mBinding!!.refreshListView != null) {
            val page = isFirstPage()
            mBinding!!.refreshListView.finish(page)
            if (adapter2 != null) {
                // The first page replaces the data and scrolls to the top. Later pages append only
                // non-null lists.
                if (page) {
                    adapter2!!.setNewInstance(datas as ArrayList<CommonEsBean>?)
                    mBinding!!.refreshListView.scrollToPosition(0)
                } else {
                    if (datas != null) {
                        adapter2!!.addData(datas as ArrayList<CommonEsBean>)
                    }
                }
                // Checked after the update, so only an empty first page leads to the empty view.
                if (adapter2!!.getData().isEmpty()) {
                    adapter2!!.showEmptyView()
                }
            }
            // isLastPage, or false without a param, drives both the list's no-more-data state and
            // the footer.
            val lastPage = if (param != null) param.isLastPage else false
            mBinding!!.refreshListView.setNoMoreData(lastPage)
            setNoMoreFooter(adapter2, lastPage)
        }
        // The presenter's hasMore flag, not the page param, decides whether revertPage runs.
        if (!hasMore) {
            revertPage()
        }
        // A non-empty searchLimit opens the captcha input dialog; otherwise any open input popup
        // is dismissed.
        val captchaUrl = if (param != null) param.searchLimit else null
        if (!StringUtils.isEmpty(captchaUrl)) {
            showInputCodeDialog(captchaUrl, null, null, this)
        } else {
            dismissInputPopup()
        }
    }

    override fun showJudgeError(errorMessage: String) {
        showGraphCodeDialog(errorMessage)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_refresh_list
    }

    override fun initView(view: View) {
        if (mBinding != null) {
            val listView = mBinding!!.refreshListView
            if (listView != null) {
                adapter2 = OpenNewsAdapter(null)
                listView.setAdapter(adapter2!!)
                listView.setOnRefreshOrLoadListener(this)
            }
        }
    }

    override fun refreshGraphCode(page: String?) {
        if (mPresenter != null) {
            mPresenter!!.downloadCaptcha()
        }
    }

    fun setDateLimit(dateLimit: String?, isRefreshNow: Boolean) {
        // Marks the fragment as searched first, so a later onInitExtra keeps this value instead of
        // the argument's date limit.
        setSearched(true)
        mDateLimit = dateLimit
        // While mFirstLoad is true the value is only stored for the next requestData. After that,
        // the list reloads at once, with a progress indicator only when isRefreshNow is true.
        if (!mFirstLoad) {
            if (isRefreshNow) {
                showProgress()
            }
            listRefresh()
        }
    }

    companion object {
        /**
         * type is non-null, unlike the other arguments, and is stored under "type" for
         * onInitExtra.
         */
        fun newInstance(
            stkCode: String?,
            stkName: String?,
            dateLimit: String?,
            type: String
        ): StockNewsListFragment {
            val fragment = StockNewsListFragment()
            val args = Bundle()
            args.putString("stkCode", stkCode)
            args.putString("stkName", stkName)
            args.putString("dateLimit", dateLimit)
            args.putString("type", type)
            fragment.setArguments(args)
            return fragment
        }
    }
}
