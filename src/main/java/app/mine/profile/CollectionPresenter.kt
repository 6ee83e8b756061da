/*
 * Turns collection-screen actions into CollectionApi requests: saving, listing, searching and
 * deleting lists, loading list detail, and deleting, moving, annotating, adding or cancelling
 * collected docs. Each public method reads mView and the service, returns silently if either is
 * null, fills a parameter map, and passes the request with the view (cast to LifecycleOwner) and a
 * fresh private observer to HttpRequestClient.combine. Each onSuccess treats a ret above zero as
 * success, updates the view and builds a message: a success string, otherwise the server message,
 * otherwise a fixed failure string. The save-list, delete-list and collected-doc observers call
 * loadLists on the presenter to refresh the lists afterwards.
 */
package app.mine.profile

import androidx.lifecycle.LifecycleOwner
import api.CollectionApi
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mine.model.CollectionDetailResult
import com.obdenix.mine.model.CollectionDocResult
import com.obdenix.mine.model.CollectionResult
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils

/**
 * Keeps no per-request state; whatever a response handler needs (view, ids, the add flag, or this
 * presenter for reloads) is passed into that request's observer.
 */
class CollectionPresenter(view: CollectionView) :
    BasePresenter<CollectionView>(view) {

    /**
     * Created once per presenter; if createService yields null, every request method below becomes
     * a no-op.
     */
    private val service: CollectionApi? =
        HttpRequestClient.getInstance().createService(CollectionApi::class.java)

    /**
     * An empty id means a new list, a non-empty id means renaming that list; SaveListObserver
     * makes the same check to pick its add or modify message.
     */
    fun saveList(id: String?, name: String) {
        val view = mView
        if (view == null) {
            return
        }
        // Copied to a local so the null check smart-casts; the same pattern recurs in every
        // request method.
        val service = this.service
        if (service != null) {
            view.showProgress()
            val paramsMap = HashMap<String, Any>()
            if (!StringUtils.isEmpty(id)) {
                paramsMap["listid"] = ExStringUtils.getString(id)
            }
            paramsMap["listname"] = ExStringUtils.getString(name)
            // The view must also be a LifecycleOwner, or this cast throws ClassCastException; the
            // same cast is made by every request method.
            HttpRequestClient.getInstance().combine(service.saveList(paramsMap), view as LifecycleOwner,
                SaveListObserver(
                    view, id, this
                )
            )
        }
    }

    /**
     * Passing null for both filters fetches all lists; the observers reload this way with
     * showLoading true or false.
     */
    fun loadLists(listId: String?, listName: String?, showLoading: Boolean) {
        val view = mView
        if (view == null) {
            return
        }
        val service = this.service
        if (service != null) {
            if (showLoading) {
                view.showProgress()
            }
            // Without any filter all lists are loaded, otherwise they are searched
            val isSearch = listId != null || listName != null
            // isSearch tests for null while the map skips empty strings, so loadLists("", null,
            // true) calls searchLists with an empty map rather than getLists.
            val paramsMap = HashMap<String, Any>()
            if (!StringUtils.isEmpty(listId)) {
                paramsMap["listid"] = ExStringUtils.getString(listId)
            }
            if (!StringUtils.isEmpty(listName)) {
                paramsMap["listname"] = ExStringUtils.getString(listName)
            }
            HttpRequestClient.getInstance().combine(
                if (isSearch) service.searchLists(
                    paramsMap
                ) else
                    service.getLists(), view as LifecycleOwner, ListsObserver(
                    view
                )
            )
        }
    }

    /**
     * The params map is sent as given, null values included; paging and search keys are chosen by
     * the caller.
     */
    fun loadDetail(showLoading: Boolean, params: HashMap<String, Any?>) {
        val view = mView
        if (view == null) {
            return
        }

        val service = this.service
        if (service != null) {
            if (showLoading) {
                view.showProgress()
            }
            HttpRequestClient.getInstance()
                .combine(service.getCollectDetail(params), view as LifecycleOwner, DetailObserver(view))
        }
    }

    /**
     * Always shows progress; DeleteListObserver hides it and reloads all lists on success.
     */
    fun deleteList(id: String) {
        val view = mView
        if (view == null) {
            return
        }
        val service = this.service
        if (service != null) {
            view.showProgress()
            val paramsMap = hashMapOf<String, Any>("listid" to id)
            HttpRequestClient.getInstance().combine(
                service.deleteList(paramsMap),
                view as LifecycleOwner,
                DeleteListObserver(view, this)
            )
        }
    }

    /**
     * A single id string is sent as "ids"; an empty id returns before any progress is shown.
     */
    fun deleteDocs(id: String?, listId: String?) {
        if (StringUtils.isEmpty(id)) {
            return
        }
        val view = mView
        if (view == null) {
            return
        }
        val service = this.service
        if (service != null) {
            view.showProgress()
            val paramsMap = HashMap<String, Any>()
            paramsMap["ids"] = ExStringUtils.getString(id)
            if (!StringUtils.isEmpty(listId)) {
                paramsMap["listid"] = ExStringUtils.getString(listId)
            }
            HttpRequestClient.getInstance()
                .combine(service.deleteDocs(paramsMap), view as LifecycleOwner, DeleteDocsObserver(view))
        }
    }

    /**
     * ids is required; the target and source lists go under "to" and "from" and are left out when
     * empty.
     */
    fun moveDocs(ids: String, toListId: String?, fromListId: String?) {
        if (StringUtils.isEmpty(ids)) {
            return
        }
        val view = mView
        if (view == null) {
            return
        }
        val service = this.service
        if (service != null) {
            view.showProgress()
            val paramsMap = HashMap<String, Any>()
            paramsMap["ids"] = ExStringUtils.getString(ids)
            if (!StringUtils.isEmpty(toListId)) {
                paramsMap["to"] = ExStringUtils.getString(toListId)
            }
            if (!StringUtils.isEmpty(fromListId)) {
                paramsMap["from"] = ExStringUtils.getString(fromListId)
            }
            HttpRequestClient.getInstance()
                .combine(service.moveDocs(paramsMap), view as LifecycleOwner, MoveDocsObserver(view))
        }
    }

    /**
     * docid is required; note and type are always sent, listid only when non-empty.
     */
    fun saveNote(docId: String?, listId: String?, note: String?, type: String?) {
        if (StringUtils.isEmpty(docId)) {
            return
        }
        val view = mView
        if (view == null) {
            return
        }
        val service = this.service
        if (service != null) {
            view.showProgress()
            val paramsMap = HashMap<String, Any>()
            paramsMap["docid"] = ExStringUtils.getString(docId)
            paramsMap["note"] = ExStringUtils.getString(note)
            paramsMap["type"] = ExStringUtils.getString(type)
            if (!StringUtils.isEmpty(listId)) {
                paramsMap["listid"] = ExStringUtils.getString(listId)
            }
            HttpRequestClient.getInstance()
                .combine(service.saveNote(paramsMap), view as LifecycleOwner, NoteObserver(view))
        }
    }

    /**
     * Both add and cancel send the same map; isAdd picks the endpoint and is passed on so the
     * observer can choose its messages. No progress is shown here.
     */
    fun toggleCollect(docId: String?, listId: String?, type: String?, isAdd: Boolean) {
        if (StringUtils.isEmpty(docId)) {
            return
        }
        val view = mView
        if (view == null) {
            return
        }
        val service = this.service
        if (service != null) {
            val paramsMap = HashMap<String, Any>()
            paramsMap["type"] = ExStringUtils.getString(type)
            paramsMap["docid"] = ExStringUtils.getString(docId)
            if (!StringUtils.isEmpty(listId)) {
                paramsMap["listid"] = ExStringUtils.getString(listId)
            }
            HttpRequestClient.getInstance().combine(
                if (isAdd) service.addCollect(paramsMap) else service.cancelCollect(
                    paramsMap
                ), view as LifecycleOwner,
                CollectToggleObserver(view, isAdd, listId)
            )
        }
    }

    /**
     * listname is always sent; isAdd is not sent and only decides how CollectDocObserver reports
     * the result.
     */
    fun fetchCollectedDocs(listName: String, docId: String?, type: String?, isAdd: Boolean) {
        val view = mView
        if (view == null) {
            return
        }
        val service = this.service
        if (service != null) {
            val paramsMap = HashMap<String, Any>()
            paramsMap["listname"] = ExStringUtils.getString(listName)
            if (!StringUtils.isEmpty(docId)) {
                paramsMap["docid"] = ExStringUtils.getString(docId)
            }
            if (!StringUtils.isEmpty(docId)) {
                paramsMap["type"] = ExStringUtils.getString(type)
            }
            HttpRequestClient.getInstance().combine(
                service.getCollectedDocs(paramsMap), view as LifecycleOwner, CollectDocObserver(
                    isAdd, view, this
                )
            )
        }
    }

    /**
     * listId is the id given to saveList, so it decides between the add and modify wording for
     * both the success and failure messages.
     */
    private class SaveListObserver(
        private val view: CollectionView,
        private val listId: String?,
        private val presenter: CollectionPresenter
    ) :
        BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            // ret "1" yields the success string; ret null counts as 0 and yields result.message,
            // and if that is null the elvis turns it into "".
            var msg = result?.let { result ->
                val ret = result.ret
                if ((ret?.toInt() ?: 0) > 0) {
                    view.dismissInputPopup()
                    (if (StringUtils.isEmpty(listId)) Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_add_success) else Utils.getApp().getString(
                        com.obdenix.xnframework.app.R.string.hint_modify_success
                    )).also {
                        // also returns the string unchanged, so the reload starts with progress
                        // shown and the success message is still assigned to msg.
                        presenter.loadLists(null, null, true)
                    }
                } else {
                    result.message
                }
            } ?: ""
            // Example: ret 0 with no server message leaves msg empty, so a new list reports
            // hint_add_fail and a rename reports hint_modify_fail.
            if (StringUtils.isEmpty(msg)) {
                msg =
                    if (StringUtils.isEmpty(listId)) Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_add_fail) else Utils.getApp().getString(
                        com.obdenix.xnframework.app.R.string.hint_modify_fail
                    )
            }
            view.showMessage(msg)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    /**
     * Passes result.lists to the view, or null when result is null.
     */
    private class ListsObserver(private val view: CollectionView) : BaseObserverNoData<CollectionResult>() {
        override fun onSuccess(result: CollectionResult) {
            view.hideProgress()
            view.showLists(
                if (result != null) result.lists else null
            )
        }


        /**
         * Lists are cleared before the error is handled, so the view never keeps stale data after
         * a failed load.
         */
        override fun onError(result: HttpResult) {
            view.showLists(null)
            view.handleErrorResult(result)
        }
    }

    private class DetailObserver(private val view: CollectionView) : BaseObserverNoData<CollectionDetailResult>() {

        /**
         * success is true whenever a result arrives, even if reports or pagedresult is null.
         */
        override fun onSuccess(result: CollectionDetailResult) {
            view.hideProgress()
            var success = false
            var l: ArrayList<CollectionDetailResult.ReportBean>? = null
            var judgeParam: ListJudgeParam? = null
            if (result != null) {
                success = true
                val pagedresult = result.pagedresult
                if (pagedresult != null) {
                    // Paging info is built only when pagedresult exists, otherwise the view
                    // receives a null judgeParam.
                    judgeParam = ListJudgeParam(pagedresult.isLastPage, pagedresult.searchText)
                }
                l = result.reports
            }
            view.showDetail(l, judgeParam, success)
        }

        override fun onError(result: HttpResult) {
            // A failed load is reported as an empty, unsuccessful page before the error handler
            // runs.
            view.showDetail(null, null, false)
            view.handleErrorResult(result)
        }
    }

    /**
     * Holds the presenter so a successful delete can reload all lists with progress shown.
     */
    private class DeleteListObserver(
        private val view: CollectionView,
        private val presenter: CollectionPresenter
    ) :
        BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            var msg = result?.let { result ->
                val ret = result.ret
                if ((ret?.toInt() ?: 0) > 0) {
                    // The reload starts before the success string is returned and shown.
                    presenter.loadLists(null, null, true)
                    Utils.getApp()
                        .getString(com.obdenix.xnframework.app.R.string.hint_delete_success)
                } else {
                    result.message
                }
            } ?: ""

            if (StringUtils.isEmpty(msg)) {
                msg = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_delete_fail)
            }
            view.showMessage(msg)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    /**
     * A successful delete sets only the second updateState flag; MoveDocsObserver and NoteObserver
     * set the first and third.
     */
    private class DeleteDocsObserver(private val view: CollectionView) : BaseObserverNoData<HttpResult>() {

        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            var msg = result?.let { result ->
                val ret = result.ret
                if ((ret?.toInt() ?: 0) > 0) {
                    // Runs only when ret is above zero; a failed delete leaves the view state
                    // unchanged.
                    view.updateState(false, true, false)
                    Utils.getApp()
                        .getString(com.obdenix.xnframework.app.R.string.hint_delete_success)
                } else {
                    result.message
                }
            } ?: ""
            if (StringUtils.isEmpty(msg)) {
                msg = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_delete_fail)
            }
            view.showMessage(msg)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    /**
     * Success and failure strings come from the mine module's resources, not the framework ones
     * used for lists.
     */
    private class MoveDocsObserver(private val view: CollectionView) : BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            var msg = result?.let { result ->
                val ret = result.ret
                if ((ret?.toInt() ?: 0) > 0) {
                    // Only the first of the three state flags is set after a move.
                    view.updateState(true, false, false)
                    Utils.getApp()
                        .getString(com.obdenix.mine.R.string.hint_move_success)
                } else {
                    result.message
                }
            } ?: ""

            if (StringUtils.isEmpty(msg)) {
                msg = Utils.getApp().getString(com.obdenix.mine.R.string.hint_move_fail)
            }
            view.showMessage(msg)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    /**
     * On success only the third flag is set and the note input popup is closed; failure keeps the
     * popup open.
     */
    private class NoteObserver(private val view: CollectionView) : BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            var msg = result?.let { result ->
                val ret = result.ret
                if ((ret?.toInt() ?: 0) > 0) {
                    view.updateState(false, false, true)
                    view.dismissInputPopup()
                    Utils.getApp().getString(com.obdenix.xnframework.app.R.string.success)
                } else {
                    result.message
                }
            } ?: ""

            if (StringUtils.isEmpty(msg)) {
                msg = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.fail)
            }
            view.showMessage(msg)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    /**
     * isAdd and listId come from toggleCollect and decide both the selection update and the four
     * possible messages.
     */
    private class CollectToggleObserver(
        private val view: CollectionView,
        private val isAdd: Boolean,
        private val listId: String?
    ) :
        BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            var msg = result?.let { result ->
                val ret = result.ret
                if ((ret?.toInt() ?: 0) > 0) {
                    // Example: adding to list "7" marks "7" as selected; cancelling passes null
                    // with false, whatever listId was given.
                    view.updateListSelection(
                        if ((!isAdd)) null else listId, isAdd
                    )
                    if (isAdd) Utils.getApp()
                        .getString(com.obdenix.mine.R.string.hint_collection_success) else Utils.getApp()
                        .getString(com.obdenix.mine.R.string.hint_collection_cancel_success)
                } else {
                    result.message
                }
            } ?: ""

            if (StringUtils.isEmpty(msg)) {
                // Example: a cancel with ret 0 and no server message shows
                // hint_collection_cancel_fail.
                msg = if (isAdd) Utils.getApp()
                    .getString(com.obdenix.mine.R.string.hint_collection_fail) else Utils.getApp()
                    .getString(com.obdenix.mine.R.string.hint_collection_cancel_fail)
            }
            view.showMessage(msg)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    /**
     * Does not hide progress, since fetchCollectedDocs never shows it.
     */
    private class CollectDocObserver(
        private val isAdd: Boolean,
        private val view: CollectionView,
        private val presenter: CollectionPresenter
    ) :
        BaseObserverNoData<CollectionDocResult>() {

        /**
         * A successful response closes the input popup whether isAdd is true or false.
         */
        override fun onSuccess(result: CollectionDocResult) {
            var msg = result?.let { result ->
                val ret = result.ret

                if ((ret?.toInt() ?: 0) > 0) {
                    view.dismissInputPopup()
                    (if (isAdd) Utils.getApp()
                        .getString(com.obdenix.xnframework.app.R.string.hint_add_success) else Utils.getApp()
                        .getString(com.obdenix.mine.R.string.hint_collection_success)).apply {
                        // apply returns the chosen string, so the quiet reload and selection
                        // update run before the message is assigned.
                        presenter.loadLists(null, null, false)
                        if (!isAdd) {
                            // Only when isAdd is false is the list id returned by the server
                            // marked as selected.
                            view.updateListSelection(result.listid, true)
                        }
                    }
                } else {
                    result.message
                }
            } ?: ""

            if (StringUtils.isEmpty(msg)) {
                msg = if (isAdd) Utils.getApp()
                    .getString(com.obdenix.xnframework.app.R.string.hint_add_fail) else Utils.getApp()
                    .getString(com.obdenix.mine.R.string.hint_collection_fail)
            }
            view.showMessage(msg)
        }

        /**
         * Failures go straight to the shared error handler; no popup is closed and no lists are
         * reloaded.
         */
        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }
}
