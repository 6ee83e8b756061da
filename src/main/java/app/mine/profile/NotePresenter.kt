/*
 * Drives the note screens by turning view actions into CollectionApi requests and sending the
 * replies back to a NoteModifyView. Each network method checks its id, shows progress and builds a
 * small parameter map. It then passes the request to HttpRequestClient.combine, with the view as
 * LifecycleOwner, and that observer hides progress and reports the result. The delete and save
 * replies share one rule: a positive ret means success, so the view shows a success string and
 * finishes the page; otherwise it shows the server message or a fallback failure string. File
 * export goes through DownloadDialogHelper instead, with this presenter acting as its listener.
 */
package app.mine.profile

import api.CollectionApi
import androidx.lifecycle.LifecycleOwner
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mine.model.NoteResult
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.FileCacheManager
import java.io.File

class NotePresenter(view: NoteModifyView) : BasePresenter<NoteModifyView>(view),
    DownloadDialogHelper.DownloadListener2 {

    /**
     * Created once per presenter; when it is null, every method that calls the API returns
     * silently without showing progress.
     */
    private val service: CollectionApi? =
        HttpRequestClient.getInstance().createService(CollectionApi::class.java)

    /**
     * 删除笔记
     * @param noteId
     */
    fun deleteNote(noteId: String) {
        // A blank id ends the call before any progress or request, so the view gets no message at
        // all.
        if (StringUtils.isEmpty(noteId)) {
            return
        }
        mView?.let {
            if (service != null) {
                it.showProgress()
                val observable = service.deleteNote(hashMapOf<String, Any>("id" to ExStringUtils.getString(noteId)))
                // The cast requires the view to also be a LifecycleOwner; a view that is not one
                // throws ClassCastException here, after progress is already shown.
                HttpRequestClient.getInstance().combine(observable, it as LifecycleOwner, object :
                    BaseObserverNoData<HttpResult>() {
                    override fun onSuccess(result: HttpResult) {
                        it.hideProgress()
                        var message = ""
                        if (result != null) {
                            // A null ret counts as 0. Example: ret 1 gives the delete success
                            // string and closes the page; ret 0 with a non-empty server message
                            // shows that message and the page stays open.
                            if ((result.ret?.toInt() ?: 0) > 0) {
                                message = Utils.getApp().getString(R.string.hint_delete_success)
                                it.finishPage()
                            } else {
                                message = result.message
                            }
                        }
                        // Covers both a non-positive ret with an empty server message and a null
                        // result, so the user is always shown some text.
                        if (StringUtils.isEmpty(message)) {
                            message = Utils.getApp().getString(R.string.hint_delete_fail)
                        }
                        it.showMessage(message)
                    }

                    override fun onError(error: HttpResult) {
                        it.handleErrorResult(error)
                    }
                })
            }
        }
    }

    /**
     * 删除笔记
     * @param noteId
     */
    fun deleteNoteByNoteId(noteId: String?) {
        // Same flow as deleteNote, but the id goes under the key "noteId" to a different endpoint;
        // the nullable id is filtered out here by the blank check.
        if (StringUtils.isEmpty(noteId)) {
            return
        }
        mView?.let {
            if (service != null) {
                it.showProgress()
                val observable =
                    service.deleteNoteByNoteId(hashMapOf<String, Any>("noteId" to ExStringUtils.getString(noteId)))
                HttpRequestClient.getInstance().combine(observable, it as LifecycleOwner, object :
                    BaseObserverNoData<HttpResult>() {
                    override fun onSuccess(result: HttpResult) {
                        it.hideProgress()
                        var message = ""
                        if (result != null) {
                            if ((result.ret?.toInt() ?: 0) > 0) {
                                message = Utils.getApp().getString(R.string.hint_delete_success)
                                it.finishPage()
                            } else {
                                message = result.message
                            }
                        }
                        if (StringUtils.isEmpty(message)) {
                            message = Utils.getApp().getString(R.string.hint_delete_fail)
                        }
                        it.showMessage(message)
                    }

                    override fun onError(error: HttpResult) {
                        it.handleErrorResult(error)
                    }
                })
            }
        }
    }

    /**
     * 下载笔记文件
     */
    fun downloadNotesFile() {
        // Progress stays visible until onDownloadError or onDownloadFinished hides it.
        mView?.let {
            it.showProgress()
        }
        val dialogHelper = DownloadDialogHelper.getInstance()
        // Must run before the download starts so that the error and finished callbacks reach this
        // presenter.
        dialogHelper.setOnDownloadListener(this)
        // Passed as is to downloadFileWithOptions, together with a fixed file name and the read
        // directory from FileCacheManager.
        val url = "newNote/downLoadNote.htm"
        val name = "笔记.xls"
        dialogHelper.downloadFileWithOptions(
            url,
            name,
            FileCacheManager.getInstance().getReadFileDir(),
            "0",
            false,
            true
        )
    }

    /**
     * Download ids and attach status changes are not used by this screen; only the error and
     * finish callbacks affect the view.
     */
    override fun onDownloadIdSaved(id: String?) {
        //do nothing
    }

    override fun onAttachStatusChanged(
        status: ProgressCallBack.AttachDownloadStatus?,
        downloadInfo: DownloadInfo?,
        msg: String?
    ) {
        //do nothing
    }

    override fun onDownloadError(e: Throwable?) {
        mView?.let {
            it.hideProgress()
            it.showMessage(ExStringUtils.getString(e?.message, "下载失败，请重试"))
        }
    }

    /**
     * The downloaded file is not passed on; finishing only removes the progress indicator.
     */
    override fun onDownloadFinished(downloadFile: File?) {
        mView?.let {
            it.hideProgress()
        }
    }

    /**
     * 笔记详情
     *@param docId
     */
    fun loadNoteDetail(docId: String?) {
        // A blank document id ends the call; the id is sent under the key "id".
        if (StringUtils.isEmpty(docId)) {
            return
        }
        mView?.let {
            if (service != null) {
                it.showProgress()
                val observable = service.noteDetail(hashMapOf<String, Any>("id" to ExStringUtils.getString(docId)))
                HttpRequestClient.getInstance().combine(observable, it as LifecycleOwner, object :
                    BaseObserverNoData<NoteResult.NotesBean>() {
                    override fun onSuccess(result: NoteResult.NotesBean) {
                        it.hideProgress()
                        // The reply is passed on as a nullable NotesBean, so the view must handle
                        // a missing body.
                        it.showNoteDetail(result as NoteResult.NotesBean?)
                    }

                    override fun onError(error: HttpResult) {
                        it.handleErrorResult(error)
                    }

                })
            }

        }
    }

    /**
     * Params are sent unchanged, so paging and filter keys are the caller's job. showLoading only
     * controls whether progress is shown; success calls hideProgress either way.
     */
    fun loadNoteList(params: HashMap<String, Any?>, showLoading: Boolean) {
        mView?.let {
            if (service != null) {
                if (showLoading) {
                    it.showProgress()
                }
                val observable = service.noteList(params)
                HttpRequestClient.getInstance().combine(observable, it as LifecycleOwner, object :
                    BaseObserverNoData<NoteResult>() {
                    override fun onSuccess(result: NoteResult) {
                        it.hideProgress()
                        val data = result as NoteResult?
                        if (data != null) {
                            // The reply's isLastPage and search reach the view as a
                            // ListJudgeParam; a null body instead reports failure with no list and
                            // no judge.
                            val judge = ListJudgeParam(data.isLastPage, data.search)
                            it.showNoteList(data.notes, judge, true)
                        } else {
                            it.showNoteList(null, null, false)
                        }
                    }

                    override fun onError(error: HttpResult) {
                        // Reports a failed load first, matching the null-body case, then hands the
                        // error over.
                        it.showNoteList(null, null, false)
                        it.handleErrorResult(error)
                    }
                })
            }
        }
    }

    /**
     * 添加/编辑笔记
     */
    fun saveNote(noteId: String?, docId: String?, content: String, isAdd: Boolean) {
        // Editing needs an existing note id and adding does not, so a blank noteId stops only
        // edits.
        if (!isAdd) {
            if (StringUtils.isEmpty(noteId)) {
                return
            }
        }

        mView?.let {
            if (service != null) {
                it.showProgress()
                val params = HashMap<String, Any>()
                params["content"] = ExStringUtils.getString(content)
                // Optional keys are left out when blank rather than sent empty. Example: isAdd
                // true, noteId null, docId "d1" sends {content, docid} to addNote; isAdd false,
                // noteId "n5", docId null sends {content, id} to modifyNote.
                if (!StringUtils.isEmpty(docId)) {
                    params["docid"] = ExStringUtils.getString(docId)
                }
                if (!StringUtils.isEmpty(noteId)) {
                    params["id"] = ExStringUtils.getString(noteId)
                }
                val observable = if (isAdd) {
                    service.addNote(params)
                } else {
                    service.modifyNote(params)
                }
                HttpRequestClient.getInstance().combine(observable, it as LifecycleOwner, object :
                    BaseObserverNoData<HttpResult>() {
                    override fun onSuccess(result: HttpResult) {
                        it.hideProgress()
                        var message = ""
                        if (result != null) {
                            // Same positive-ret rule as delete, with isAdd choosing between the
                            // add and modify strings for both the success message and the fallback
                            // failure message.
                            if ((result.ret?.toInt() ?: 0) > 0) {
                                message = if (isAdd) {
                                    Utils.getApp().getString(R.string.hint_add_success)
                                } else {
                                    Utils.getApp().getString(R.string.hint_modify_success)
                                }
                                it.finishPage()
                            } else {
                                message = result.message
                            }
                        }
                        if (StringUtils.isEmpty(message)) {
                            message = if (isAdd) {
                                Utils.getApp().getString(R.string.hint_add_fail)
                            } else {
                                Utils.getApp().getString(R.string.hint_modify_fail)
                            }
                        }
                        it.showMessage(message)
                    }

                    override fun onError(error: HttpResult) {
                        it.handleErrorResult(error)
                    }
                })
            }
        }
    }
}
