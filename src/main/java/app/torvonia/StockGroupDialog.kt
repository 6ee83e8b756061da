/*
 * Shows a bottom sheet of stock groups and serves as the view for its own presenter.
 * onCreateDialog inflates the layout, binds the list adapter and asks the presenter for the list.
 * Each list result comes back through showResultsPage, which refreshes the rows. Depending on its
 * position code, it also reports a created, default or renamed group to the listener and closes
 * the sheet. Row actions and the add button open confirm or input popups that call the presenter's
 * delete, create and rename methods. Progress, toasts and errors go to the top activity, while id
 * and title travel in arguments and saved state.
 */
package app.torvonia

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.home.binding.ListAddBinding
import callback.CancelCallback
import callback.ConfirmCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obdenix.home.R
import com.obdenix.information.model.SelectStockGroupResult
import com.obdenix.information.presenter.SearchResultView
import com.obdenix.information.presenter.StockGroupPresenter
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.SwipeMenuLayout
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.ConfirmPopupView
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

/**
 * Bottom sheet that lists stock groups and lets the user pick, create, rename or delete one.
 * Callers go through newInstance so id and title arrive as arguments.
 */
class StockGroupDialog constructor(): BottomSheetDialogFragment(), SearchResultView {
    /**
     * Set in initView from the inflated dialog layout and cleared in onDestroy, so it is null
     * before onCreateDialog and after destruction.
     */
    private var binding: ListAddBinding? = null
    /**
     * Built with this fragment as its view. onDestroy destroys it and sets it to null, after which
     * every presenter?. call does nothing.
     */
    private var presenter: StockGroupPresenter? = StockGroupPresenter(this)
    private var adapter: StockGroupAdapter? = null
    /**
     * Read from the arguments first, with saved state as a fallback.
     */
    private var groupId : String? = null
    /**
     * Updated when a rename is detected, so a later result carrying the same name does not report
     * the rename again.
     */
    private var groupTitle : String? = null
    /**
     * Kept so that a list result, or onDestroy, can dismiss the input popup that is still open.
     */
    private var inputPopup: InputConfirmPopupView? = null
    private var listener: OnStockGroupItemClickListener? = null

    /**
     * Acts only when the top activity exists, is not finishing and is a BaseActivity; otherwise
     * the call is dropped silently. showProgress, showErrorDialog and forwardErrorResult use the
     * same guard.
     */
    override fun hideProgress() {
        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing || activity !is BaseActivity<*, *>) {
            return
        }
        activity.hideProgress()
    }

    override fun handleErrorResult(data: HttpResult?) {
        forwardErrorResult(data)
    }

    /**
     * Does nothing here; rows are only refreshed by showResultsPage.
     */
    override fun showResults(list: ArrayList<Any?>?, key: String?) {
    }

    /**
     * position picks a follow-up action: 1 selects the group whose name equals key, 2 reports the
     * first group flagged as default, and 3 reports a rename of the group with groupId. Any other
     * value only refreshes rows. For example, position 1 with key "Tech" and a returned group
     * named "Tech" passes that group to onGroupSelected and closes the sheet.
     */
    override fun showResultsPage(groups: ArrayList<Any?>?, key: String?, position: Int) {
        // The cast is unchecked, so a list holding other element types fails only when an element
        // is read as SelectStockGroupResult.
        @Suppress("UNCHECKED_CAST")
        val list = groups as ArrayList<SelectStockGroupResult>?
        if (!checkAvailable()) {
            return
        }
        if (inputPopup?.isShow() == true) inputPopup?.dismiss()
        hideProgress()
        if (adapter != null) {
            // Replaces the adapter's rows with the new list, which may be null.
            adapter!!.setNewInstance(list)
            if (list != null) {
                if (position == 1) {
                    //创建
                    for (each in list) {
                        // The name comparison is exact and case-sensitive, and only the first
                        // matching group is reported.
                        if (ExStringUtils.getString(key) == each.name) {
                            listener?.onGroupSelected(each)
                            dialogDismiss()
                            break
                        }
                    }

                } else if (position == 2) {
                    //默认分组
                    val defaultList: SelectStockGroupResult? = list.firstOrNull { it.isDefault_list() }
                    // Passes null when no group in the list is flagged as default.
                    listener?.onDefaultGroupSelected(defaultList)
                    dialogDismiss()
                } else if (position == 3 && !StringUtils.isEmpty(groupId)) {
                    for (each in list) {
                        if (groupId == ExStringUtils.getString(each.id)) {
                            val title = ExStringUtils.getString(each.name)
                            if (title != groupTitle) {
                                groupTitle = title
                                listener?.onGroupRenamed(each)
                                dialogDismiss()
                                break
                            }
                        }
                    }
                }
            }
            // The empty view is shown after replacement whether the result was null or an empty
            // list.
            if (adapter?.data.isNullOrEmpty()) {
                adapter?.showEmptyView()
            }
        }
        binding?.run {
            //达到5个，移除添加功能
            tvAdd.visibility = if (!list.isNullOrEmpty() && list.size >= 5) View.GONE else View.VISIBLE
            // The container is revealed on each result, even when the adapter is null.
            container.visibility = View.VISIBLE
        }
    }

    /**
     * Skips dismiss once the fragment is detached or its activity is finishing.
     */
    fun dialogDismiss() {
        if (checkAvailable()) {
            dismiss()
        }
    }

    /**
     * An inner class, so rows can reach the fragment's listener, popups and getString. Each row is
     * a swipe layout with rename and delete actions behind the content.
     */
    private inner class StockGroupAdapter(list: ArrayList<SelectStockGroupResult>?): BaseRvQuickAdapter<SelectStockGroupResult>(R.layout.my_stock_group_list_item, list) {

        override fun convert(holder: BaseRvViewHolder, item: SelectStockGroupResult) {
            val parent = holder.itemView.findViewById<SwipeMenuLayout>(R.id.parent)!!
            parent.setLeftSwipe(false)
            val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)!!
            val tvCount = holder.itemView.findViewById<TextView>(R.id.tvCount)!!
            val tvDelete = holder.itemView.findViewById<TextView>(R.id.tvDelete)!!

            val name = ExStringUtils.getString(item.name)
            if (item.isDefault_list()) {
                // Default groups show their name through a format string; other groups show the
                // raw name.
                tvName.text =  getString(R.string.format_stock_group_name_default, name)
            } else {
                tvName.text = name
            }

            val count = ExStringUtils.getString(item.stkcount)
            // An empty or "0" count hides the badge; a count of "3" shows 3.
            if (StringUtils.isEmpty(count) || "0" == count) {
                tvCount.visibility = View.GONE
            } else {
                tvCount.text = count
                tvCount.visibility = View.VISIBLE
            }

            // The default group gets no delete action, so it cannot be removed from this sheet.
            tvDelete.visibility = if (item.isDefault_list()) View.GONE else View.VISIBLE

            // Rename and delete each close the swipe menu after opening their popup.
            ViewUtils.setClickListener(holder.itemView.findViewById<View>(R.id.tvRename)) {
                showInputDialog(item.id, item.name, false)
                parent.closeMenu()
            }
            ViewUtils.setClickListener(tvDelete) {
                showDeleteConfirm(item.id, item.name)
                parent.closeMenu()
            }
            // Tapping the row body reports the item and closes the sheet, with clicks debounced at
            // 500 ms.
            ViewUtils.setDebouncedClickListener(holder.itemView.findViewById<View>(R.id.content), 500L) {
                listener?.onItemClick(item)
                dialogDismiss()
            }
        }
    }

    /**
     * True only while the fragment is attached to a non-finishing activity. The popup and dismiss
     * paths check this first.
     */
    private fun checkAvailable(): Boolean {
        return isAdded && activity != null && !activity!!.isFinishing
    }

    private fun showDeleteConfirm(id: String, name: String) {
        // An empty id returns before any popup appears, so no delete request is made; the
        // presenter is only called from the confirm action.
        if (StringUtils.isEmpty(id)) {
            return
        }
        if (!checkAvailable()) {
            return
        }
        XPopup.Builder(context)
        .asConfirm(
            getString(com.obdenix.mobile.baseui.R.string.prompt),
            String.format(getString(R.string.hint_stock_group_delete), ExStringUtils.getString(name)),
            getString(com.obdenix.mobile.baseui.R.string.cancel),
            getString(com.obdenix.xnframework.app.R.string.title_delete),
            { presenter?.deleteGroup(id) },
            null,
            false
        ).show()
    }

    /**
     * isCreate picks the popup title and decides whether confirm calls createGroup or renameGroup
     * with the id. The prefilled name is cut to 10 characters, so a 13-character name keeps its
     * first 10.
     */
    private fun showInputDialog(id: String?, name: String?, isCreate: Boolean) {
        if (!checkAvailable()) {
            return
        }
        var title = ExStringUtils.getString(name)
        if (title.length > 10) {
            title = title.substring(0, 10)
        }
        // Outside touches and dragging do not close this popup, and it is destroyed on dismiss, so
        // each call builds a new one.
        inputPopup = XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .autoOpenSoftInput(true)
            .isDestroyOnDismiss(true)
            .enableDrag(false)
            .asInputConfirm(
                getString(if (isCreate) R.string.title_stock_group_create else R.string.title_stock_group_update),
                "",
                title,
                getString(R.string.title_stock_group_create),
                { input ->
                    if (StringUtils.isEmpty(input)) {
                        // Empty input shows a toast and returns without calling the presenter. The
                        // next check does the same for input longer than 10 characters.
                        showMessage(getString(R.string.error_stock_group_rename))
                        return@asInputConfirm
                    }
                    if (input.length > 10) {
                        showMessage(getString(R.string.error_stock_group_rename_length))
                        return@asInputConfirm
                    }
                    if (isCreate) {
                        presenter?.createGroup(input)
                    } else {
                        presenter?.renameGroup(id, input)
                    }
                },
                null,
                com.obdenix.xnframework.app.R.layout.common_input_dialog
            )
        // The filters go on the built popup's input field: emoji are filtered out and text is
        // capped at 10 characters, matching the length check in the callback.
        inputPopup?.findViewById<EditText>(com.obdenix.xnframework.app.R.id.et_input)?.filters =
                arrayOf<InputFilter>(EmojiFilter(), InputFilter.LengthFilter(10))
        if (checkAvailable()) {
            inputPopup?.show()
        }
    }

    /**
     * The listener is held until onDestroy clears it; passing null turns off every callback.
     */
    fun setOnStockGroupItemClickListener(listener: OnStockGroupItemClickListener?) {
        this.listener = listener
    }

    override fun showErrorDialog(
        title: String?,
        content: String?,
        confirmCallback: ConfirmCallback?,
        cancelCallback: CancelCallback?,
        hideCancel: Boolean
    ): ConfirmPopupView? {
        // Returns null when no live BaseActivity is on top, so callers can get no popup back.
        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing || activity !is BaseActivity<*, *>) {
            return null
        }
        return activity.showErrorDialog(title, content, confirmCallback, cancelCallback, hideCancel)
    }

    override fun showMessage(message: String?) {
        // Empty messages are ignored; others appear as a centred toast.
        if (StringUtils.isEmpty(message)) {
            return
        }
        NewsContentHelper.getInstance().showToastOnUi(message, Gravity.CENTER, 0)
    }

    override fun showProgress(mesage: String?) {
        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing || activity !is BaseActivity<*, *>) {
            return
        }
        activity.showProgress(mesage)
    }

    fun forwardErrorResult(result: HttpResult?) {
        // handleErrorResult delegates here, and errors are dropped when there is no usable top
        // activity.
        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing || activity !is BaseActivity<*, *>) {
            return
        }
        activity.handleErrorResult(result)
    }

    /**
     * Arguments take priority, and saved state only fills an id or title that is still empty after
     * reading them. The style is set here, before onCreateDialog builds the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = arguments
        if (data != null) {
            groupId = data.getString("id")
            groupTitle = data.getString("title")
        }
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(groupId)) {
                groupId = savedInstanceState.getString("id")
            }
            if (StringUtils.isEmpty(groupTitle)) {
                groupTitle = savedInstanceState.getString("title")
            }
        }
        setStyle(STYLE_NORMAL, com.obdenix.xnframework.app.R.style.BottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        // The layout is inflated without a parent and set directly as the dialog's content.
        val view = LayoutInflater.from(context).inflate(R.layout.my_stock_group_dialog, null)
        dialog.setContentView(view)
        initView(view)
        return dialog
    }

    private fun initView(view: View) {
        binding = ListAddBinding.bind(view)
        binding?.run {
            adapter = StockGroupAdapter(null)
            rvList.setAdapter(adapter!!)
            //添加分组
            ViewUtils.setDebouncedClickListener(tvAdd, 500L) { showInputDialog(null, null, true) }
        }
        // The first list request goes out after the adapter exists, so a result can fill it.
        presenter?.loadGroupList(true, null, 0)
    }

    /**
     * Clears the listener first so teardown reports nothing. It then destroys the presenter,
     * dismisses any open input popup and drops the binding.
     */
    override fun onDestroy() {
        listener = null
        presenter?.destroy()
        presenter = null
        inputPopup?.dismiss()
        inputPopup = null
        binding = null
        super.onDestroy()
    }

    /**
     * Saves id and title, including a title updated by a detected rename, so onCreate can restore
     * them when the arguments lack them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", groupId)
        outState.putString("title", groupTitle)
    }

    /**
     * Every one of these callbacks is followed in this class by closing the sheet, and its result
     * may be null.
     */
    interface OnStockGroupItemClickListener {
        /**
         * 添加分组成功
         */
        fun onGroupSelected(result: SelectStockGroupResult?)

        /**
         * 重命名分组成功
         */
        fun onGroupRenamed(result: SelectStockGroupResult?)

        /**
         * 默认分组
         */
        fun onDefaultGroupSelected(result: SelectStockGroupResult?)

        /**
         * 选择列表项
         */
        fun onItemClick(result: SelectStockGroupResult?)
    }

    companion object {
        /**
         * 创建股票分组对话框（选择）
         */
        fun newInstance(id: String?, title: String?): StockGroupDialog {
            // Uses the same "id" and "title" keys that onCreate and onSaveInstanceState read and
            // write.
            val data = Bundle()
            data.putString("id", id)
            data.putString("title", title)
            val dialog = StockGroupDialog()
            dialog.arguments = data
            return dialog
        }
    }
}
