/*
 * Shows a bottom sheet where the user places one document into one of their collection lists, or
 * creates a new list for it. onCreate reads the document id, type, current list id and selected
 * flag from the arguments, and onCreateDialog then builds the views, the list adapter and the add
 * button before asking the presenter for the lists. Results come back through the CollectionView
 * overrides: showLists fills the rows and the counter, and updateListSelection records the new
 * choice, tells the listener and closes the sheet. Progress, error and dialog requests are passed
 * on to the current activity, but only when it is a BaseActivity that is not finishing.
 */
package collection2

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import ui.binding.CollectionOperaBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mine.R
import com.obdenix.mine.model.CollectionDetailResult
import com.obdenix.mine.model.CollectionResult
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.ConfirmPopupView
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

import app.mine.profile.CollectionPresenter
import app.mine.profile.CollectionView

import callback.CancelCallback
import callback.ConfirmCallback

class CollectionDialog : BottomSheetDialogFragment(), CollectionView {

    /**
     * Fired from updateListSelection with the chosen list id and whether the document is now in
     * it; this class always passes null for extra.
     */
    interface OnCollectChangeListener {
        fun onCollectChanged(listId: String?, select: Boolean, extra: String?)
    }

    private var changeListener: OnCollectChangeListener? = null
    private val presenter = CollectionPresenter(this)
    /**
     * Id of the list holding the document, matched against each row's listId; updateListSelection
     * replaces it.
     */
    private var listId: String? = null
    private var docId: String? = null
    /**
     * True when the document is in listId; while false, no row counts as selected even if the ids
     * match.
     */
    private var fromSource: Boolean = false
    private var docType: String? = null
    /**
     * Kept after showing so dismissInputPopup can close it later, since the popup neither
     * dismisses itself on confirm nor is destroyed on dismiss.
     */
    private var inputPopup: InputConfirmPopupView? = null

    private var binding: CollectionOperaBinding? = null
    private var listAdapter: CollectionListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.obdenix.xnframework.app.R.style.BottomSheetDialogStyle)
        // Keys match those written by newInstance; a key left out there reads back as null here,
        // and "source" falls back to false.
        val intent = arguments
        if (intent != null) {
            listId = intent.getString("id")
            docId = intent.getString("docId")
            docType = intent.getString("type")
            fromSource = intent.getBoolean("source", false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.collection_opera_dialog, null)
        dialog.setContentView(view)
        // Runs after onCreate has read the arguments, so the adapter is built with the real docId,
        // listId, docType and flag.
        initView(view)
        return dialog
    }

    private fun initView(view: View) {
        binding = CollectionOperaBinding.bind(view)
        binding?.apply {
            // Starts with no rows; showLists supplies them.
            listAdapter = CollectionListAdapter(
                null, docId, listId, docType, fromSource, presenter
            )
            rvList.adapter = listAdapter

            // The 500 ms debounce keeps a quick double tap from opening two popups.
            ViewUtils.setDebouncedClick(tvAdd, 500L) {
                showRenameDialog()
            }
        }
        // Called only after the binding and adapter exist, so the view callbacks that fill them
        // have something to update.
        presenter.loadLists(null, null, true)
    }

    private fun showRenameDialog() {
        if (!checkAvailable()) {
            return
        }

        // autoDismiss(false) keeps the popup open after confirm, so a rejected name leaves the
        // user's text in place; closing is left to dismissInputPopup.
        inputPopup = XPopup.Builder(activity)
                .autoDismiss(false).autoOpenSoftInput(true).moveUpToKeyboard(true).isDestroyOnDismiss(false)
                .asInputConfirm(getString(R.string.title_collection_add), "", "",
                        getString(R.string.hint_collection_rename), {
                    // Empty names get an error, names over 15 characters get a length error, and
                    // anything else goes to the presenter with the document details: 15 characters
                    // pass, 16 are refused.
                    if (StringUtils.isEmpty(it)) {
                        showMessage(getString(R.string.error_collection_rename))
                    } else if (it.length > 15) {
                        showMessage(getString(R.string.error_collection_rename_length))
                    } else {
                        presenter.fetchCollectedDocs(it, docId, docType, fromSource)
                    }
                }, null, com.obdenix.xnframework.app.R.layout.common_input_dialog)
        val editTextName = inputPopup?.findViewById<EditText>(com.obdenix.xnframework.app.R.id.et_input)
        // Blocks emoji and caps typing at 15 characters, matching the length check in the confirm
        // callback.
        editTextName?.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(15))
        // Availability is checked again because the fragment can detach while the popup is being
        // built.
        if (checkAvailable()) {
            inputPopup?.show()
        }
    }

    override fun showLists(list: ArrayList<CollectionResult.ListsBean>?) {
        if (!checkAvailable()) {
            return
        }
        // Counts rows whose id equals listId, and only while fromSource is true: with listId "a"
        // and rows a and b the count is 1, and with fromSource false it is 0.
        var count = 0
        if (listAdapter != null) {
            if (list != null) {
                listAdapter!!.setNewInstance(list)
                for (bean in list) {
                    if (fromSource) {
                        if (ExStringUtils.getString(listId) == ExStringUtils.getString(bean.listId)) {
                            count++
                        }
                    }
                }
            }
            // A null list leaves the old rows in place; the empty view appears only if the adapter
            // then has no rows at all.
            if (listAdapter!!.data.isEmpty()) {
                listAdapter!!.showEmptyView()
            }
        }

        binding?.apply {
            tvSelectedCount.text = String.format(getString(R.string.format_collection_select), count)
            val lp = rvList.layoutParams
            if (lp != null) {
                // More than five lists fix the height at 250 dp so the list scrolls, and five or
                // fewer wrap their content: six lists give 250 dp.
                if ((list?.size ?: 0) > 5) {
                    lp.height = DensityUtils.dpToPx(250f)
                } else {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                rvList.layoutParams = lp
            }
            llFooter.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing; the sheet keeps no refresh or loading state.
     */
    override fun updateState(isRefresh: Boolean, isInterceptAllWhenLoading: Boolean, isInterceptAllWhenRefreshing: Boolean) {
    }

    override fun showDetail(list: ArrayList<CollectionDetailResult.ReportBean>?, judgeParam: ListJudgeParam?, isCollected: Boolean) {
    }

    /**
     * Stores the new choice, notifies the listener, redraws the rows and the counter using the
     * same rule as showLists, and then closes the sheet, in that order.
     */
    override fun updateListSelection(listId: String?, isInFixedRange: Boolean) {
        if (!checkAvailable()) {
            return
        }
        this.listId = listId
        this.fromSource = isInFixedRange
        changeListener?.onCollectChanged(listId, isInFixedRange, null)
        listAdapter?.let { adapter ->
            adapter.updateSelection(listId, isInFixedRange)
            var count = 0
            adapter.data.forEach {
                if (fromSource &&
                        ExStringUtils.getString(listId) == ExStringUtils.getString(it.listId)) {
                    count++
                }
            }
            binding?.apply {
                tvSelectedCount.text = String.format(getString(R.string.format_collection_select), count)
                llFooter.visibility = View.VISIBLE
            }
        }
        // dismiss is called only while the fragment is still attached to a live activity.
        if (checkAvailable()) {
            dismiss()
        }
    }

    override fun dismissInputPopup() {
        // Closes the rename popup only if it was created and is still showing.
        if (inputPopup != null && checkAvailable() && inputPopup!!.isShow()) {
            inputPopup?.dismiss()
        }
    }

    private fun checkAvailable(): Boolean {
        // True only when the fragment is attached and its activity exists and is not finishing;
        // every UI step above is guarded by it.
        return isAdded && activity != null && activity?.isFinishing == false
    }

    override fun showMessage(message: String?) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!StringUtils.isEmpty(message)) {
            NewsContentHelper.getInstance().showToastOnUi(message, Gravity.CENTER, 0)
        }
    }

    fun setOnCollectChangeListener(listener: OnCollectChangeListener) {
        changeListener = listener
    }

    override fun showProgress(message: String?) {
        // Uses the activity tracked as current, which need not be this fragment's host; if it is
        // not a live BaseActivity, nothing happens.
        val baseActivity = ActivityTracker.currentActivity()
        if (baseActivity != null && !baseActivity.isFinishing && baseActivity is BaseActivity<*, *>) {
            baseActivity.showProgress(message)
        }
    }

    override fun hideProgress() {
        val baseActivity = ActivityTracker.currentActivity()
        if (baseActivity != null && !baseActivity.isFinishing && baseActivity is BaseActivity<*, *>) {
            baseActivity.hideProgress()
        }
    }

    override fun handleErrorResult(result: HttpResult?) {
        handleHttpError(result)
    }

    /**
     * Public entry point that takes the same route as handleErrorResult.
     */
    fun handleHttpError(result: HttpResult?) {
        val baseActivity = ActivityTracker.currentActivity()
        if (baseActivity != null && !baseActivity.isFinishing && baseActivity is BaseActivity<*, *>) {
            baseActivity.handleErrorResult(result)
        }
    }

    /**
     * Returns null when there is no suitable activity, so callers must handle a missing popup.
     */
    override fun showErrorDialog(title: String?, content: String?, confirmCallback: ConfirmCallback?, cancelCallback: CancelCallback?, isNeedCancel: Boolean): ConfirmPopupView? {
        val baseActivity = ActivityTracker.currentActivity()
        if (baseActivity != null && !baseActivity.isFinishing && baseActivity is BaseActivity<*, *>) {
            return baseActivity.showErrorDialog(title, content, confirmCallback, cancelCallback, isNeedCancel)
        }
        return null
    }

    /**
     * selected and selectedListId mirror the dialog's fromSource and listId, and updateSelection
     * keeps them in step.
     */
    private class CollectionListAdapter(list: ArrayList<CollectionResult.ListsBean>?, private val docId: String?,
                                        listId: String?, private val docType: String?, private var selected: Boolean, private val presenter: CollectionPresenter)
        : BaseRvQuickAdapter<CollectionResult.ListsBean>(R.layout.collection_opera_list_item, list) {

        private var selectedListId: String? = listId

        /**
         * A row counts as collected only when the flag is set and the ids match: with flag true
         * and selectedListId "a", row "a" is true and row "b" is false.
         */
        private fun isCollected(id: String?): Boolean {
            return selected && ExStringUtils.getString(id) == ExStringUtils.getString(selectedListId)
        }

        override fun convert(holder: BaseRvViewHolder, item: CollectionResult.ListsBean) {
            holder.setText(R.id.tvName, ExStringUtils.getString(item.listName))
            holder.setText(R.id.tvDetail, String.format(context.getString(R.string.format_collection_detail), item.reportCount))
            val tvStatus = holder.itemView.findViewById<TextView>(R.id.tvStatus)
            if (tvStatus != null) {
                // The icon typeface is applied before the text is set, so the status string is
                // drawn with it.
                NewsContentHelper.getInstance().applyIconTypeface(tvStatus)
                if (isCollected(item.listId)) {
                    // A collected row shows the star at 16 sp; every other row shows the
                    // un-collect icon at 15 sp.
                    tvStatus.text = context.getString(com.obdenix.xnframework.app.R.string.icon_star)
                    tvStatus.textSize = 16f
                } else {
                    tvStatus.text = context.getString(com.obdenix.xnframework.app.R.string.icon_un_collect)
                    tvStatus.textSize = 15f
                }
            }
        }

        fun updateSelection(listId: String?, isInFixedRange: Boolean) {
            this.selectedListId = listId
            this.selected = isInFixedRange
            // Refreshes every row, because both the old and the new selected row change their
            // icon.
            notifyDataSetChanged()
        }

        override fun itemClick(holder: BaseRvViewHolder, position: Int) {
            super.itemClick(holder, position)
            // The bounds check skips clicks whose position no longer fits the data.
            if (position in 0 until data.size) {
                val item = data[position]
                // Requests the opposite state: tapping the collected list asks for removal, and
                // tapping any other list asks to add the document to it.
                presenter.toggleCollect(docId, item.listId, docType, !isCollected(item.listId))
            }
        }
    }

    companion object {
        /**
         * Empty ids and types are left out of the bundle, so onCreate reads them as null, while
         * the selected flag is always stored.
         */
        fun newInstance(listId: String?, docId: String?, docType: String?, selected: Boolean): CollectionDialog =
                CollectionDialog().apply {
                    arguments = Bundle().apply {
                        if (!StringUtils.isEmpty(listId)) {
                            putString("id", listId)
                        }
                        if (!StringUtils.isEmpty(docId)) {
                            putString("docId", docId)
                        }
                        if (!StringUtils.isEmpty(docType)) {
                            putString("type", docType)
                        }
                        putBoolean("source", selected)
                    }
                }
    }
}
