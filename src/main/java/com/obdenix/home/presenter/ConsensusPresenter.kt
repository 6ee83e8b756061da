/*
 * Loads option lists and paged consensus reports for a StockListView, and downloads an image
 * captcha. Each load method returns silently if the view or the SearchApi service is null, then
 * passes the request to HttpRequestClient.combine with a private observer. The observers call back
 * into the presenter's private builders to shape the data before showTopList or showPagedList; on
 * failure they send null and then call handleErrorResult. The paged searches record
 * System.nanoTime before the request so their observers can report timings. The captcha download
 * registers the presenter as the shared helper's DownloadListener2, and the outcome reaches the
 * view through showMessage or showError.
 */
package com.obdenix.home.presenter

import androidx.lifecycle.LifecycleOwner
import app.api.SearchApi
import com.obdenix.home.model.ConsensusResult
import com.obdenix.home.model.ConsensusTypeResult
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.IndustryListResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import java.io.File
import java.util.Locale

class ConsensusPresenter(view: StockListView) : BasePresenter<StockListView>(view), DownloadDialogHelper.DownloadListener2 {
    companion object {}

    private val apiService = HttpRequestClient.getInstance().createService(SearchApi::class.java)


    fun loadIndustries() {
        val v = mView ?: return
        val api = apiService ?: return
        val obser = api.sectors
        HttpRequestClient.getInstance().combine(obser, v as LifecycleOwner, IndustryListObserver(v,this))
    }


    /**
     * Builds one flat list: column entries first (fourth argument true), then industry entries
     * (fourth argument false); a null result gives an empty list.
     */
    private fun buildIndustryOptions(result: IndustryListResult?):ArrayList<CommonSelectBean> {
        val options:ArrayList<CommonSelectBean> = ArrayList()
        if (result != null) {
            var index = 0
            val columns = result.columns
            if (columns != null) {
                for (columnsBean in columns) {
                    val columnsBean1 = CommonSelectBean(ExStringUtils.getString(columnsBean.id), ExStringUtils.getString(columnsBean.name), false, true)
                    options.add(columnsBean1)
                    index++
                }
            }
            // index counts only columns, so the column block is padded to an even size with one
            // blank entry marked isAdd, e.g. 3 columns give 4 entries before the industries; with
            // no columns no padding is added.
            if (index % 2 != 0) {
                val emptyColumn = CommonSelectBean("", "", false, true)
                emptyColumn.isAdd = true
                options.add(emptyColumn)
            }
            val industries = result.industries
            if (null != industries) {
                for (value in industries) {
                    val industriesBean = CommonSelectBean(
                            ExStringUtils.getString(value.key),
                            ExStringUtils.getString(value.dispName),
                            false,
                            false
                    )
                    options.add(industriesBean)
                }
            }
        }
        return options
    }

    private class IndustryListObserver(private val view: StockListView, val presenter: ConsensusPresenter) : BaseObserverNoData<IndustryListResult>() {
        override fun onSuccess(result: IndustryListResult) {
            onIndustryListResult(result as IndustryListResult?)
        }

        fun onIndustryListResult(result: IndustryListResult?) {
            view.showTopList(presenter.buildIndustryOptions(result))
        }

        override fun onError(result: HttpResult) {
            // Clears the option list before reporting the error.
            view.showTopList(null)
            view.handleErrorResult(result)
        }

    }

    fun loadConsensusTypes() {
        val v = mView ?: return
        val api = apiService ?: return
        val obser = api.consensusTypes
        HttpRequestClient.getInstance().combine(obser, v as LifecycleOwner, ConsensusTypeObserver(v,this))
    }

    private class ConsensusTypeObserver(private val view: StockListView, val presenter: ConsensusPresenter) : BaseObserverNoData<ConsensusTypeResult>() {

        override fun onSuccess(result: ConsensusTypeResult) {
            onConsensusTypeResult(result as ConsensusTypeResult?)
        }

        fun onConsensusTypeResult(result: ConsensusTypeResult?) {
            view.showTopList(presenter.buildSelectBeans(result?.getObject()))
        }

        override fun onError(result: HttpResult) {
            view.showTopList(null)
            view.handleErrorResult(result)
        }

    }


    /**
     * Each type string is used as both id and display name; null input gives an empty list.
     */
    private fun buildSelectBeans(types: ArrayList<String>?): ArrayList<CommonSelectBean> {
        val list = ArrayList<CommonSelectBean>()
        if (null != types) {
            for (i in types.indices) {
                val bean = CommonSelectBean(ExStringUtils.getString(types[i]), ExStringUtils.getString(types[i]))
                list.add(bean)
            }
        }
        return list
    }


    /**
     * notMap goes to the observer, which merges each report's ids into it through mergeIdsByType
     * while enriching the reports.
     */
    fun loadConsensus(params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        val v = mView ?: return
        val api = apiService ?: return
        val startTime = System.nanoTime()
        val obser = api.searchConsensus(params)
        HttpRequestClient.getInstance().combine(obser, v as LifecycleOwner, ConsensusObserver(v, this, notMap, startTime))
    }

    /**
     * Mutates each report in place and returns the same list (a new empty list for null). Type "0"
     * derives entities with getEntityList; any other type, null included, uses getKeywordsList.
     */
    private fun processEntityLists(type: String?, list: ArrayList<ConsensusResult.ReportsBean>?, notMap: HashMap<String, StringBuilder>?): ArrayList<ConsensusResult.ReportsBean> {
        if (null != list) {
            for (reportsBean in list) {
                NewsContentHelper.getInstance().mergeIdsByType(notMap, reportsBean)
                if("0" == type) {
                    reportsBean.entity_list_new = getEntityList(reportsBean)
                }else{
                    reportsBean.entity_list_new = getKeywordsList(reportsBean.entity_list_new)
                }
            }
        }
        return list ?: ArrayList()
    }

    /**
     * Caps the result at max entries: 2, or 3 when an industry entry leads the list. For example,
     * a cj_industry of "Bank" yields [SSGS Bank] and room for two more entities.
     */
    private fun getEntityList(reportsBean: ConsensusResult.ReportsBean?): ArrayList<ConsensusResult.ReportsBean.EntityListNewBean> {
        val entities = ArrayList<ConsensusResult.ReportsBean.EntityListNewBean>()
        if (null == reportsBean) {
            return entities
        }
        var max = 2 // 添加实体数目
        // REPORT items carry their industry in industry, so it is copied into cj_industry before
        // the check below.
        if ("REPORT" == reportsBean.type && !StringUtils.isEmpty(reportsBean.industry)) {
            reportsBean.cj_industry = reportsBean.industry
        }
        if (!StringUtils.isEmpty(reportsBean.cj_industry) && "其他" != reportsBean.cj_industry) {
            val ssgs = ConsensusResult.ReportsBean.EntityListNewBean()
            ssgs.entity_type = "SSGS"
            ssgs.entity = reportsBean.cj_industry
            entities.add(ssgs)
            max = max + 1
        }
        // Both early returns still keep the industry entry added above.
        val entityListNewBeans = reportsBean.entity_list_new ?: return entities

        if (entityListNewBeans.isEmpty()) {
            return entities
        }
        for (value in entityListNewBeans) {
            // 限制数目
            if (entities.size >= max) {
                break
            }
            // Skips an entity equal to the industry already added, so it does not appear twice.
            if (reportsBean.cj_industry == value.entity) {
                continue
            }

            val type = value.entityType.lowercase(Locale.getDefault())

            // Only entities whose lowercased type starts with one of these prefixes are kept; all
            // others are skipped.
            if (!(type.startsWith("np")
                            || type.startsWith("nbc")
                            || type.startsWith("chanpin")
                            || type.startsWith("fwjs")
                            || type.startsWith("gn")
                            || type.startsWith("zhaiquanzhuti")
                            || type.startsWith("zqztjc")
                            || type.startsWith("zqztqc")
                            )
            ) {
                continue
            }

            // Blanks entity_type on the original bean, which the report's old list also holds.
            value.entity_type = ""
            entities.add(value)
        }
        return entities
    }

    /**
     * Splits each bean's comma-separated keyword_type and matches SSGS and GS case-insensitively,
     * at most two of each. SSGS beans are inserted at position index1, so they stay ahead of GS
     * beans and keep their order. For example, tags GS, SSGS, GS, SSGS, GS on beans A to E give
     * [B, D, A, C], and E is dropped.
     */
    private fun getKeywordsList(newBeans: ArrayList<ConsensusResult.ReportsBean.EntityListNewBean>?): ArrayList<ConsensusResult.ReportsBean.EntityListNewBean> {
        val newList = ArrayList<ConsensusResult.ReportsBean.EntityListNewBean>()
        if (null == newBeans || newBeans.isEmpty()) {
            return newList
        }

        var index1 = 0
        var index2 = 0
        for (value in newBeans) {
            val keywords = value.keyword_type
            val split = keywords.split(",")
            for (value1 in split) {
                if (index1 < 2) {
                    if ("SSGS".equals(value1, ignoreCase = true)) {
                        value.entity_type = "SSGS"
                        newList.add(index1, value)
                        ++index1
                    }
                }
                if (index2 < 2) {
                    if ("GS".equals(value1, ignoreCase = true)) {
                        value.entity_type = "GS"
                        newList.add(value)
                        ++index2
                    }
                }
            }
            if (index1 + index2 > 4) {
                break
            }
        }
        return newList
    }

    /**
     * Sets each report up for display: for EVENT reports, entity_list_new is replaced by
     * event_entity_list and doc_detail is highlighted with the keywords; then every entity gets
     * applyEntityStyle for the report's type. Null input gives an empty list.
     */
    private fun enrichReports(reports: ArrayList<ConsensusResult.ReportsBean>?, keywords: String?, notMap: HashMap<String, StringBuilder>?): ArrayList<ConsensusResult.ReportsBean> {
        if (reports != null) {
            for (value in reports) {
                NewsContentHelper.getInstance().mergeIdsByType(notMap, value)
                if ("EVENT" == value.type) {
                    value.entity_list_new = value.event_entity_list
                    value.doc_detail = NewsContentHelper.getInstance().highlightDocDetail(value, keywords)
                }
                if (null != value.entity_list_new) {
                    for (newBean in value.entity_list_new) {
                        NewsContentHelper.getInstance().applyEntityStyle(newBean, value.type, true)
                    }
                }
            }
            return reports
        }
        return ArrayList()
    }

    /**
     * variety is the notMap given to loadConsensus; startTime is its nanoTime taken before the
     * request.
     */
    private class ConsensusObserver(private val view: StockListView, val presenter: ConsensusPresenter, private val variety: HashMap<String, StringBuilder>, val startTime: Long) : BaseObserverNoData<ConsensusResult>() {

        override fun onSuccess(result: ConsensusResult) {
            onConsensusResult(result as ConsensusResult?)
        }

        fun onConsensusResult(data: ConsensusResult?) {
            view.hideProgress()
            if (null != data) {
                // ListJudgeParam starts as not-last-page with no search text; when pr is present,
                // its search text and isLastPage overwrite those values.
                val limit = ExStringUtils.getString(data.getSearchLimit())
                val params = ListJudgeParam(false, null, limit)
                if (null != data.getPr()) {
                    params.setSearchText(data.getPr()?.getSearchText())
                    params.isLastPage = data.getPr()!!.isLastPage
                }
                // needAdd is true only when the response carries no search limit.
                val needAdd = StringUtils.isEmpty(limit)
                // The pr search text is what enrichReports highlights in EVENT details.
                view.showPagedList(presenter.enrichReports(data.getReports(),params.searchText,variety), params, needAdd)
                // Passes two differences: requestResultTime minus the startTime taken in
                // loadConsensus, and the current System.nanoTime minus handlePreTime.
                NewsContentHelper.getInstance().showRequestTimeDialog(data.requestResultTime - startTime, System.nanoTime() - data.handlePreTime)
            } else {
                // A null body clears the list but raises no error.
                view.showPagedList(null, null, false)
            }
        }

        override fun onError(result: HttpResult) {
            view.showPagedList(null, null, false)
            view.handleErrorResult(result)
        }

    }

    /**
     * Builds a fixed local list on each call; the first entry, with an empty id, is the only one
     * created with true as its third argument.
     */
    fun consensusTypeOptions():ArrayList<CommonSelectBean> {
        val options = ArrayList<CommonSelectBean>()
        options.add(CommonSelectBean("","全部",true))
        options.add(CommonSelectBean("经营","经营",false))
        options.add(CommonSelectBean("股权","股权",false))
        options.add(CommonSelectBean("监管","监管",false))
        options.add(CommonSelectBean("公司治理","公司治理",false))
        options.add(CommonSelectBean("评级调研","评级调研",false))
        return options
    }

    /**
     * Sends the same searchConsensus request as loadConsensus, but the observer shapes reports
     * with processEntityLists for the given type, so no highlighting or entity styling is applied.
     */
    fun loadConsensusByType(type: String?, params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        val v = mView ?: return
        val api = apiService ?: return
        val startTime = System.nanoTime()
        val obser = api.searchConsensus(params)
        HttpRequestClient.getInstance().combine(obser, v as LifecycleOwner, ConsensusSearchObserver(v, this, type, notMap, startTime))
    }

    private class ConsensusSearchObserver(private val view: StockListView,val presenter: ConsensusPresenter, private val type: String?, private val variety: HashMap<String, StringBuilder>, val startTime: Long) : BaseObserverNoData<ConsensusResult>() {

        override fun onSuccess(result: ConsensusResult) {
            onConsensusSearchResult(result as ConsensusResult?)
        }

        /**
         * Mirrors ConsensusObserver; only the report processing differs.
         */
        fun onConsensusSearchResult(data: ConsensusResult?) {
            view.hideProgress()
            if (null != data) {
                val limit = ExStringUtils.getString(data.getSearchLimit())
                val judgeParam = ListJudgeParam(false, null, limit)
                if (null != data.getPr()) {
                    judgeParam.setSearchText(data.getPr()?.getSearchText())
                    judgeParam.isLastPage =data.getPr()!!.isLastPage
                }
                val needAdd = StringUtils.isEmpty(limit)
                view.showPagedList(presenter.processEntityLists(type,data.getReports(),variety), judgeParam, needAdd)
                NewsContentHelper.getInstance().showRequestTimeDialog(data.requestResultTime - startTime, System.nanoTime() - data.handlePreTime)
            } else {
                view.showPagedList(null, null, false)
            }

        }

        override fun onError(result: HttpResult) {
            view.showPagedList(null, null, false)
            view.handleErrorResult(result)
        }

    }

    /**获取图片验证码**/
    fun downloadCaptcha() {
        // Registers this presenter on the shared helper instance, then saves the download under
        // the readFileDir cache as the DateUtils.now() string plus ".png".
        val helper = DownloadDialogHelper.getInstance()
        helper.setOnDownloadListener(this)
        helper.downloadFile(
            "newsadapter/jcaptcha",
            ExStringUtils.getString(DateUtils.now()) + ".png",
            FileCacheManager.getInstance().readFileDir,
            "0",false
        )
    }

    /**
     * The attach-status and saved-id callbacks are no-ops; only error and finish reach the view.
     */
    override fun onAttachStatusChanged(
        attachStatus: ProgressCallBack.AttachDownloadStatus?,
        info: DownloadInfo?,
        id: String?
    ) {
        //do nothing
    }

    override fun onDownloadIdSaved(id: String?) {
        //do nothing
    }

    /**
     * If the view is detached the error is dropped, and a null Throwable passes a null message.
     */
    override fun onDownloadError(e: Throwable?) {
        val v = mView ?: return
        v.showMessage(e?.message)
    }

    override fun onDownloadFinished(file: File?) {
        val v = mView ?: return
        // The downloaded file's path goes to the view through showError, with an empty string when
        // the file is null.
        v.showError(file?.absolutePath ?: "")
    }

}
