/*
 * Shows the user's collection lists on a refreshable list page and lets them add, rename, delete
 * or open one. A refresh calls the presenter's loadLists, which answers through showLists to fill
 * the adapter. Adapter item callbacks open a confirm popup or an input popup, and their results go
 * to the presenter's deleteList or saveList. Opening a list starts a routed page through a
 * launcher set up in registerLauncher, and a RESULT_OK return triggers refresh. The popup,
 * launcher and adapter listener are held in fields so onDestroy can release them.
 */
package com.obdenix.mine.ui

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mine.adapter.CollectionAdapter
import com.obdenix.mine.model.CollectionDetailResult
import com.obdenix.mine.model.CollectionResult
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView
import com.obdenix.mobile.baseui.R
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import app.layout.ListPageBinding
import app.mine.profile.CollectionPresenter
import app.mine.profile.CollectionView

/**
 * The scheme and host match the URI form that onItemClick uses to open a single collection folder.
 */
@Router(path = "/collection", scheme = "sirm", host = "router")
class CollectionActivity : BaseListActivity<CollectionPresenter, ListPageBinding>(), CollectionView,
    CollectionAdapter.CollectionItemListener {

    /**
     * Created in initView; until then showLists leaves the rows untouched.
     */
    private var adapter: CollectionAdapter? = null

    /**
     * Holds only the latest add/rename popup; each showRenameDialog call replaces it.
     */
    private var inputPopup: InputConfirmPopupView? = null

    /**
     * Assigned in registerLauncher; while null, onItemClick opens nothing.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun initPresenter(): CollectionPresenter {
        return CollectionPresenter(this)
    }

    override fun getTitleText(): String {
        return getString(com.obdenix.mine.R.string.title_collection)
    }

    override fun getViewBinding(): ListPageBinding {
        return ListPageBinding.inflate(layoutInflater)
    }

    override fun hasTopView(): Boolean {
        return false
    }

    override val menuList: java.util.ArrayList<MenuBean> get() {
        return arrayListOf<MenuBean>(MenuBean(getString(com.obdenix.xnframework.app.R.string.title_add)));
    }

    /**
     * A null id puts the dialog in add mode, so saveList later receives a null id.
     */
    override fun onMenuStartClick() {
        showRenameDialog(null, null)
    }

    override fun initLayoutInflater(): Int {
        return com.obdenix.xnframework.app.R.layout.common_list_page;
    }

    /**
     * Load-more is disabled because showLists always replaces the whole data set rather than
     * appending pages.
     */
    override fun initView() {
        mBinding?.listView?.apply {
            val collectionAdapter = CollectionAdapter(null).also {
                this@CollectionActivity.adapter = it
                it.setOnCollectionItemClickListener(this@CollectionActivity)
            }
            this.setAdapter(collectionAdapter)
            this.setEnableLoadMore(false)
            this.listToTop = false
            this.setOnRefreshOrLoadListener(this@CollectionActivity)
        }
    }

    override fun loadPage() {
    }

    override fun requestData(
        isLoadMore: Boolean,
        isRefresh: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>
    ) {
        // Paging parameters are ignored; every refresh reloads the full set of lists.
        mPresenter?.loadLists(null, null, isRefresh)
    }

    /**
     * Skips the update once the activity is no longer available, so a late answer cannot touch a
     * finishing screen.
     */
    override fun showLists(data: ArrayList<CollectionResult.ListsBean>?) {
        if (!checkAvailable()) {
            return
        }
        // finish(true) ends the refresh indicator before the rows are replaced.
        mBinding?.listView?.also {
            it.finish(true)
            adapter?.also { adapter ->
                adapter.setNewInstance(data)
                it.scrollToPosition(0)
                // The empty view is shown whenever the replaced data leaves the adapter with no
                // rows.
                if (adapter.data.isEmpty()) {
                    adapter.showEmptyView()
                }
            }
            // No paging exists, so the list is always marked as having no more data.
            it.setNoMoreData(true)
        }
    }

    override fun showDetail(data: java.util.ArrayList<CollectionDetailResult.ReportBean>?, param: ListJudgeParam?, isEmpty: Boolean) {
    }

    override fun updateListSelection(res: String?, isEmpty: Boolean) {
    }

    override fun updateState(isEmpty: Boolean, showLoading: Boolean, showError: Boolean) {
    }

    /**
     * The presenter side closes the popup through this method, because the popup does not dismiss
     * itself on confirm.
     */
    override fun dismissInputPopup() {
        inputPopup?.also {
            if (checkAvailable() && it.isShow()) {
                it.dismiss()
            }
        }
    }

    override fun onDelete(bean: CollectionResult.ListsBean) {
        bean?.also {
            this.showDeleteConfirm(it.listId, it.listName)
        }
    }

    override fun onRename(bean: CollectionResult.ListsBean) {
        bean?.also {
            this.showRenameDialog(it.listId, it.listName)
        }
    }

    /**
     * Without an id there is nothing to delete, so no dialog is shown; the confirm button's
     * callback runs deleteCollection.
     */
    private fun showDeleteConfirm(id: String, name: String) {
        if (StringUtils.isEmpty(id)) {
            return
        }
        if (checkAvailable()) {
            XPopup.Builder(mContext).asConfirm(
                getString(R.string.prompt),
                String.format(getString(com.obdenix.mine.R.string.hint_collection_delete), ExStringUtils.getString(name)),
                getString(R.string.cancel),
                getString(com.obdenix.xnframework.app.R.string.title_delete),
                { deleteCollection(id) },
                null,
                false
            ).show()
        }
    }

    private fun deleteCollection(id: String) {
        mPresenter?.deleteList(id)
    }

    /**
     * A null or empty id means "add"; otherwise "rename". The current name is cut to 15 characters
     * for the prefill, so a 20-character name shows only its first 15. autoDismiss(false) keeps
     * the popup open when renameCollection rejects the input.
     */
    private fun showRenameDialog(id: String?, name: String?) {
        var showContent = ExStringUtils.getString(name);
        if (showContent.length > 15) {
            showContent = showContent.substring(0, 15);
        }
        inputPopup = XPopup
            .Builder(mContext)
            .autoDismiss(false)
            .autoOpenSoftInput(true)
            .moveUpToKeyboard(true)
            .isDestroyOnDismiss(true)
            .asInputConfirm(
                if (StringUtils.isEmpty(id))
                    getString(com.obdenix.mine.R.string.title_collection_add)
                else
                    getString(com.obdenix.mine.R.string.title_collection_rename),
                "",
                showContent,
                getString(com.obdenix.mine.R.string.hint_collection_rename),
                {
                    renameCollection(id, name, it)
                },
                null,
                com.obdenix.xnframework.app.R.layout.common_input_dialog
            )
        // The filters are set before show and replace any filters already on the field; the
        // 15-character limit matches the truncation above and the check in renameCollection.
        var et = inputPopup?.findViewById<EditText>(com.obdenix.xnframework.app.R.id.et_input);
        et?.filters = arrayOf(
            //表情过滤
            EmojiFilter(),
            //限制输入长度
            InputFilter.LengthFilter(15)
        )
        if (checkAvailable()) {
            inputPopup?.show();
        }
    }

    /**
     * Checks run in order: empty name, then more than 15 characters, then the same name (only in
     * rename mode). For example, id "7" with old "Trips" and new "Trips" shows the same-name
     * message. With a null id, any non-empty name of up to 15 characters is saved.
     */
    private fun renameCollection(id: String?, oldname: String?, newname: String) {
        if (StringUtils.isEmpty(newname)) {
            showMessage(getString(com.obdenix.mine.R.string.error_collection_rename))
            return
        }
        if (newname.length > 15) {
            showMessage(getString(com.obdenix.mine.R.string.error_collection_rename_length))
            return
        }
        if (!StringUtils.isEmpty(id) && (newname == oldname)) {
            showMessage(getString(com.obdenix.mine.R.string.error_collection_rename_same))
            return
        }
        mPresenter?.saveList(id, newname)
    }

    override fun onItemClick(bean: CollectionResult.ListsBean) {
        bean?.let {
            // The folder page receives the list's id and name under the keys "id" and "title".
            val bundle = Bundle().also { bundle ->
                bundle.putString("id", bean.listId)
                bundle.putString("title", bean.listName)
            }
            resultLauncher?.let { openRouterResult("sirm://router/collection_folder", bundle, it) }
        }
    }

    /**
     * AndroidX requires result launchers to be registered before the activity reaches STARTED; a
     * RESULT_OK return from the folder page reloads the lists.
     */
    override fun registerLauncher() {
        super.registerLauncher()
        resultLauncher = registerForActivityResult(OpenPageContract()) {
            if (it?.resultCode == RESULT_OK) {
                refresh()
            }
        };
    }

    /**
     * The popup is dismissed, the launcher unregistered and the adapter listener cleared before
     * super, so no callback reaches this destroyed activity.
     */
    override fun onDestroy() {
        inputPopup?.dismiss()
        inputPopup = null

        resultLauncher?.also {
            it.unregister()
            resultLauncher = null
        }

        adapter?.also {
            it.setOnCollectionItemClickListener(null)
        }

        super.onDestroy()
    }

}
