/*
 * Manages locally stored download records through DownloadRepository: it deletes groups of
 * records, lists them by category and fetches a captcha image. Each repository call gets a
 * callback where only the matching method does anything, so results reach the view through mView
 * when the repository calls back. The category codes are shared across methods. "1" means
 * download-list records whose typeName is 报告, "2" means downloading-list records with that
 * typeName, and "3" means download-list records with any other typeName. The delete methods post
 * those same codes as hints, and loadReportList delivers the matching lists.
 */
package com.obdenix.report.presenter

import com.obdenix.ktframework.app.db.AppDatabaseManager
import com.obdenix.ktframework.app.db.DownloadRepository
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.report.model.DownloadBean
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import java.io.File

class ReportDownloadPresenter(view: ReportSearchView) : BasePresenter<ReportSearchView>(view) {
    //筛选出分类数据
    private fun filterByType(type: String?,list:ArrayList<DownloadInfo>?): ArrayList<DownloadBean> {
        // Type "3" keeps records whose typeName is not 报告, and any other type, including null,
        // keeps only 报告 records. For example, records typed 报告 and X give [X] for "3" and [报告] for
        // "1" or "2". A null list yields an empty list.
        val finishList = arrayListOf<DownloadBean>()
        list?.forEach {
            if(type == "3") { //类型为"3"时保留非报告数据
                if ("报告" != ExStringUtils.getString(it.typeName)){
                    val downloadBean = DownloadBean(it)
                    finishList.add(downloadBean)
                }
            } else {
                if ("报告" == ExStringUtils.getString(it.typeName)){
                    val downloadBean = DownloadBean(it)
                    finishList.add(downloadBean)
                }
            }
        }
        return finishList
    }

    fun loadFinishedReports(){
        val db = AppDatabaseManager.getLazyInstance()
        // Asks the repository to delete downloads whose type is 报告, then posts hint "1" once
        // deletion reports back.
        DownloadRepository.getInstance().deleteAllDownloadWithType("报告",db,object:DownloadRepository.DownloadCallback{
            override fun onDeleted() {
                mView?.showHint("1")
            }

            override fun onInserted(info: DownloadInfo?) {

            }

            override fun onFound(info: DownloadInfo?) {

            }

            override fun onUpdated() {

            }

            override fun onDownloadingListLoaded(list: ArrayList<DownloadInfo>?) {

            }

            override fun onDownloadListLoaded(list: ArrayList<DownloadInfo>?) {

            }

        })
    }

    fun loadPausedReports(){
        val db = AppDatabaseManager.getLazyInstance()
        // Deletes downloads whose type is anything other than 报告, then posts hint "3".
        DownloadRepository.getInstance().deleteAllDownloadWithoutType("报告",db,object:DownloadRepository.DownloadCallback{
            override fun onDeleted() {
                mView?.showHint("3")
            }

            override fun onInserted(info: DownloadInfo?) {

            }

            override fun onFound(info: DownloadInfo?) {

            }

            override fun onUpdated() {

            }

            override fun onDownloadingListLoaded(list: ArrayList<DownloadInfo>?) {

            }

            override fun onDownloadListLoaded(list: ArrayList<DownloadInfo>?) {

            }

        })
    }

    fun loadFailedReports(){
        val db = AppDatabaseManager.getLazyInstance()
        // Deletes in-progress downloads of type 报告, then posts hint "2".
        DownloadRepository.getInstance().deleteAllDownloadingWithType("报告",db,object:DownloadRepository.DownloadCallback{
            override fun onDeleted() {
                mView?.showHint("2")
            }

            override fun onInserted(info: DownloadInfo?) {

            }

            override fun onFound(info: DownloadInfo?) {

            }

            override fun onUpdated() {

            }

            override fun onDownloadingListLoaded(list: ArrayList<DownloadInfo>?) {

            }

            override fun onDownloadListLoaded(list: ArrayList<DownloadInfo>?) {

            }

        })
    }


    //删除选中的下载记录
    fun updateReports(downloadInfoArray: Array<DownloadInfo>,hint: String?) {
        val db = AppDatabaseManager.getLazyInstance()
        // Deletes the passed records and then posts whatever hint the caller supplied, null
        // included.
        DownloadRepository.getInstance().deleteDownloadRecord(db, downloadInfoArray,object:DownloadRepository.DownloadCallback{
            override fun onDeleted() {
                mView?.showHint(hint)
            }

            override fun onInserted(info: DownloadInfo?) {

            }

            override fun onFound(info: DownloadInfo?) {

            }

            override fun onUpdated() {

            }

            override fun onDownloadingListLoaded(list: ArrayList<DownloadInfo>?) {
            }

            override fun onDownloadListLoaded(list: ArrayList<DownloadInfo>?) {
            }

        })
    }

    fun loadReportList(type: String?) {
        val db = AppDatabaseManager.getLazyInstance()
        // Any type other than "1", "2" or "3", including null, loads nothing and leaves the view
        // unchanged.
        if ("1" == type || "2" == type || "3" == type) {
            // Types "1" and "3" read the same download list and differ only in filterByType, while
            // "2" reads the downloading list.
            if ("1" == type || "3" == type) {
                DownloadRepository.getInstance().getDownloadList(db, object : DownloadRepository.DownloadCallback {

                    override fun onDeleted() {
                    }

                    override fun onInserted(info: DownloadInfo?) {
                    }

                    override fun onFound(info: DownloadInfo?) {
                    }

                    override fun onUpdated() {
                    }

                    override fun onDownloadingListLoaded(list: ArrayList<DownloadInfo>?) {
                    }

                    override fun onDownloadListLoaded(list: ArrayList<DownloadInfo>?) {
                        mView?.showResults(type, filterByType(type,list))
                        // The database is closed only after the filtered list has been handed to
                        // the view.
                        db.close()
                    }

                })
            } else {
                DownloadRepository.getInstance().getDownloadingList(db, object : DownloadRepository.DownloadCallback {

                    override fun onDeleted() {
                    }

                    override fun onInserted(info: DownloadInfo?) {
                    }

                    override fun onFound(info: DownloadInfo?) {
                    }

                    override fun onUpdated() {
                    }

                    override fun onDownloadingListLoaded(list: ArrayList<DownloadInfo>?) {
                        // Type "2" goes through the non-"3" branch of filterByType, so only
                        // in-progress 报告 records are shown.
                        mView?.showResults(type, filterByType(type, list))
                        db.close()
                    }

                    override fun onDownloadListLoaded(list: ArrayList<DownloadInfo>?) {
                    }

                })
            }
        }
    }


    fun downloadCaptchaImage(){
        val downloadHelper = DownloadDialogHelper.getInstance()
        // The helper is a shared instance, so the listener is set before downloadFile so that
        // callbacks from this request reach this presenter.
        downloadHelper.setOnDownloadListener(object : DownloadDialogHelper.DownloadListener2 {
            override fun onDownloadFinished(file: File?) {
                // A missing file is passed as an empty path rather than null.
                mView?.showJudgeError(file?.absolutePath?:"")
            }

            override fun onDownloadIdSaved(downloadRequestId: String?) {
            }

            override fun onDownloadError(throwable: Throwable?) {
                // Only the throwable's message is shown, and it may be null.
                mView?.showMessage(throwable?.message)
            }

            override fun onAttachStatusChanged(
                status: ProgressCallBack.AttachDownloadStatus?,
                downloadInfo: DownloadInfo?,
                downloadRequestId: String?
            ) {
            }

        })
        // The file name is the current time in milliseconds plus .png, so each call writes a new
        // file in the read-file cache directory.
        downloadHelper.downloadFile("imageserver/jcaptcha", "${ExStringUtils.getString(DateUtils.getNowMillis())}.png",
            FileCacheManager.getInstance().readFileDir,"0",false)
    }

}
