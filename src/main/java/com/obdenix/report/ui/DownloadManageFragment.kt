/*
 * Shows the downloaded report files of one type in a pull-to-refresh list, where the type is the
 * "type" argument set by newInstance. requestData asks the presenter to load the list for that
 * type, and showResults fills the adapter only when the result key matches. Each row either opens
 * a local file or starts its download. In edit mode a tap toggles the row's selection instead and
 * reports to itemSelectListener. A swipe-out delete asks for confirmation, then updates the
 * presenter, deletes the file and drops the row, while verification-code callbacks are passed on
 * to a DownloadManageActivity host.
 */
package com.obdenix.report.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.BaseListFragment
import app.layout.RefreshListBinding
import app.filter2.DateFilterHelper
import imageloader.ImageLoader
import com.obdenix.ktframework.app.db.AppDatabaseManager
import com.obdenix.ktframework.app.db.DownloadRepository
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.widget.SwipeMenuLayout
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.report.R
import com.obdenix.report.model.DownloadBean
import com.obdenix.report.presenter.ReportDownloadPresenter
import com.obdenix.report.presenter.ReportSearchView
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.FileUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as AppR
import com.obdenix.xnframework.app.util.FileCacheManager

class DownloadManageFragment : BaseListFragment<ReportDownloadPresenter, RefreshListBinding>(), ReportSearchView, AttachDownloadCallback {
    /**
     * Key read from the arguments in onInitExtra; it filters showResults, and the values "2" and
     * "3" change how rows and their info text are laid out.
     */
    private var type: String? = null
    private var adapter: DownloadAdapter? = null
    interface OnItemSelectListener {
        fun onItemSelected(isAllSelect: Boolean)
    }

    private var itemSelectListener: OnItemSelectListener? = null
    private var downloadListener: DownloadDialogHelper.DownloadListener2? = null
    /**
     * Row whose download was last started from a tap; removePendingBean removes exactly this bean
     * from the list.
     */
    private var pendingBean: DownloadBean? = null

    private val model: ImageLoader by lazy {
        ImageLoader()
    }

    override fun initPresenter(): ReportDownloadPresenter {
        return ReportDownloadPresenter(this)
    }

    override fun getViewBinding(container: ViewGroup?): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater, container, false)
    }

    fun isSupportRefresh(): Boolean {
        return true
    }

    override fun prepareLoadMore() {
    }

    /**
     * Every refresh reloads the whole list for the current type; the paging flags and params are
     * not used, since load-more is turned off in initView.
     */
    override fun requestData(isRefresh: Boolean, isLoadMore: Boolean, params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        mPresenter?.loadReportList(type)
    }

    override fun initView(root: View) {
        val listView = mBinding?.refreshListView ?: return
        listView.setEnableLoadMore(false)
        listView.listToTop = false
        // Starts with no data so the list is empty until the first matching showResults call.
        adapter = DownloadAdapter(null)
        listView.setAdapter(adapter!!)
        listView.setOnRefreshOrLoadListener(this)
    }

    override fun showResults(key: String?, datas: ArrayList<*>?) {
        // Drops results that arrive after the view is gone, before a type is set, or for another
        // type; for example, a fragment with type "2" ignores a result keyed "3".
        if (!checkAvailable() || StringUtils.isEmpty(type) || type != key) {
            return
        }
        val activity = activity ?: return
        // The list update is posted to the UI thread, so the method works whatever thread the
        // presenter calls it from.
        activity.runOnUiThread {
            val listView = mBinding?.refreshListView ?: return@runOnUiThread
            listView.finish(true)
            listView.scrollToPosition(0)
            val adapter = adapter ?: return@runOnUiThread
            // Only DownloadBean elements are kept; a null result passes null on to setNewInstance,
            // and the empty check below then shows the empty view.
            adapter.setNewInstance(datas?.filterIsInstance<DownloadBean>()?.let { ArrayList(it) })
            if (adapter.data.isEmpty()) {
                adapter.showEmptyView()
            }
        }
    }

    fun onFileSaved(path: String) {
    }

    override fun showHint(hint: String?) {
    }

    // The captcha image is shown by the host DownloadManageActivity.
    override fun showJudgeError(message: String?) {
        (activity as? DownloadManageActivity)?.showJudgeError(message ?: "")
    }

    /**
     * Forwarded only when the host is a DownloadManageActivity; any other host ignores the call.
     */
    override fun downloadWithCode(objId: String?, docId: String?, info: DownloadInfo?) {
        val parent = activity
        if (parent is DownloadManageActivity) {
            parent.downloadWithCode(objId, docId, info)
        }
    }

    override fun initLayoutInflater(): Int {
        return AppR.layout.common_refresh_list
    }

    override fun isListToTopEnabled(): Boolean {
        return false
    }

    protected override fun onThemeChanged(isNight: Boolean) {
        super.onThemeChanged(isNight)
        adapter?.setNightMode(isNight)
    }

    override fun getListView(): RefreshListView? {
        return mBinding?.refreshListView
    }

    override fun isDismissOnConfirm(): Boolean = true

    override fun refreshGraphCode(query: String?) {
        val parent = activity
        if (parent is DownloadManageActivity) {
            parent.refreshGraphCode(query)
        }
    }

    /**
     * Counts the selected rows across all adapter data, not just visible rows; with no adapter the
     * count is 0.
     */
    fun getSelectedCount(): Int {
        var count = 0
        adapter?.data?.forEach { bean ->
            if (bean.isSelected) {
                count++
            }
        }
        return count
    }

    /**
     * Selected beans without a downloadInfo are skipped, so the result can be shorter than
     * getSelectedCount.
     */
    fun getSelectedInfos(): ArrayList<DownloadInfo> {
        val selected = ArrayList<DownloadInfo>()
        adapter?.data?.forEach { bean ->
            if (bean.isSelected) {
                val info = bean.downloadInfo
                if (info != null) {
                    selected.add(info)
                }
            }
        }
        return selected
    }

    /**
     * Does nothing until a download has been started from a row; it shows the empty view if this
     * leaves no rows.
     */
    fun removePendingBean() {
        val adapter = adapter ?: return
        val pending = pendingBean ?: return
        adapter.data.remove(pending)
        adapter.notifyDataSetChanged()
        if (adapter.data.isEmpty()) {
            adapter.showEmptyView()
        }
    }

    fun selectAll(selected: Boolean) {
        adapter?.selectAll(selected)
    }

    fun setEditMode(enabled: Boolean) {
        adapter?.setEditMode(enabled)
    }

    fun setOnDownloadListener(listener: DownloadDialogHelper.DownloadListener2?) {
        downloadListener = listener
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener?) {
        itemSelectListener = listener
    }

    /**
     * Drops both listeners so the helper and host callbacks stop reaching this fragment after it
     * is destroyed.
     */
    override fun onDestroy() {
        model.release()
        itemSelectListener = null
        downloadListener = null
        super.onDestroy()
    }

    /**
     * Reads the same "type" key that newInstance writes, so fragments built any other way have a
     * null type and show no results.
     */
    protected override fun onInitExtra(arguments: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(arguments, savedInstanceState)
        type = arguments?.getString("type")
    }

    /**
     * The editMode flag is shared by all rows; changing it rebinds every visible row.
     */
    private inner class DownloadAdapter constructor(data: ArrayList<DownloadBean>?) : BaseRvQuickAdapter<DownloadBean>(R.layout.download_manage_list_item, data) {
        private var editMode: Boolean = false

        override fun convert(helper: BaseRvViewHolder, item: DownloadBean) {
            // Rows are recycled, so an open swipe menu is closed without animation, and swiping is
            // disabled while rows are being selected.
            val parent = helper.itemView.findViewById<SwipeMenuLayout>(R.id.parent)!!
            parent.closeMenu(false)
            parent.setSwipeEnable(!editMode)
            // A null night-mode value leaves the row background as it was.
            val background = getNightMode()
            if (background != null) {
                parent.setBackgroundColor(context.resources.getColor(if (background) AppR.color.colorViewBgNight else AppR.color.colorViewBgLight, null))
            }
            // Leaving edit mode clears the selection flag of each row as it is bound.
            if (!editMode) {
                item.isSelected = false
            }
            val imgSelected = helper.itemView.findViewById<ImageView>(R.id.ivCheck)
            if (imgSelected != null) {
                imgSelected.setSelected(item.isSelected)
                imgSelected.setImageResource(AppR.drawable.selector_check_box)
                imgSelected.setVisibility(if (editMode) View.VISIBLE else View.GONE)
            }
            // Without a downloadInfo only the selection box is bound and the rest of the row is
            // skipped.
            val downloadInfo = item.downloadInfo ?: return
            val title = helper.itemView.findViewById<TextView>(R.id.tvFileName)
            if (title != null) {
                title.setText(ExStringUtils.getString(downloadInfo.title))
                val themeBackground = getNightMode()
                if (themeBackground != null) {
                    title.setTextColor(context.resources.getColor(if (themeBackground) AppR.color.listTitleColorNight else AppR.color.listTitleColorLight, null))
                }
                title.setTypeface(Typeface.DEFAULT)
            }
            // The image container is hidden only for type "2"; the new marker is always hidden.
            helper.setGone(R.id.imgContainer, "2" == type)
            helper.setGone(R.id.ivNew, true)
            val icon = helper.itemView.findViewById<ImageView>(R.id.ivImg)
            if (icon != null) {
                // The file-type icon is set first so it shows until the remote image loads. The
                // cache name is "<objId>.png", or the current time in milliseconds when objId is
                // empty, so an empty id never reuses a cached image.
                val fileImageResources = DateFilterHelper.getInstance().getFileIconResource(downloadInfo.type)
                icon.setImageResource(fileImageResources)
                icon.setVisibility(View.VISIBLE)
                val objId = ExStringUtils.getString(downloadInfo.objId)
                model.display("https://www.reports.example/imageserver/image.htm?size=600&id=" + objId, (if (StringUtils.isEmpty(objId)) DateUtils.getNowMills().toString() else objId) + ".png", icon)
            }
            val formatInfo = helper.itemView.findViewById<TextView>(R.id.tvInfo)
            if (formatInfo != null) {
                val text = buildInfoText(downloadInfo)
                if (StringUtils.isEmpty(text)) {
                    formatInfo.setVisibility(View.GONE)
                } else {
                    formatInfo.setText(text)
                    formatInfo.setTextColor(context.resources.getColor(AppR.color.listDetailColor, null))
                    formatInfo.setVisibility(View.VISIBLE)
                }
            }
            val content = helper.itemView.findViewById<ViewGroup>(R.id.content)
            if (content != null) {
                // Taps within 500 ms of the last one are ignored.
                ViewUtils.applySingleClick(content, 500L) {
                    if (editMode) {
                        item.isSelected = !item.isSelected
                        // Reports true only when this tap selected the row and every row is now
                        // selected; with 3 rows and 2 selected, selecting the third gives true,
                        // and deselecting any row gives false.
                        itemSelectListener?.onItemSelected(item.isSelected && getSelectedCount() == data.size)
                        notifyDataSetChanged()
                        return@applySingleClick
                    }
                    // "1": the file is local and gets opened; "2": the download is started
                    val isDownloading = ExStringUtils.getString(downloadInfo.isDownloading)
                    if ("1" == isDownloading) {
                        // Marked read and redrawn before the file opens.
                        downloadInfo.isRead = "true"
                        notifyDataSetChanged()
                        FileCacheManager.getInstance().openFile(this@DownloadManageFragment.mContext, downloadInfo.filePath, downloadInfo.title)
                        // The database is closed only in onUpdated; the other callbacks leave it
                        // open.
                        val db = AppDatabaseManager.getLazyInstance()
                        DownloadRepository.getInstance().refreshDownload(downloadInfo, db, object : DownloadRepository.DownloadCallback {
                            override fun onFound(info: DownloadInfo?) {
                            }

                            override fun onInserted(info: DownloadInfo?) {
                            }

                            override fun onUpdated() {
                                db.close()
                            }

                            override fun onDownloadingListLoaded(downloadingList: ArrayList<DownloadInfo>?) {
                            }

                            override fun onDownloadListLoaded(downloadedList: ArrayList<DownloadInfo>?) {
                            }

                            override fun onDeleted() {
                            }
                        })
                    } else if ("2" == isDownloading) {
                        // Stored before the download starts so removePendingBean can later find
                        // this row.
                        pendingBean = item
                        val helper = DownloadDialogHelper.getInstance()
                        // The dialog helper is a shared instance, so the listener is set again
                        // before each download.
                        helper.setOnDownloadListener(downloadListener)
                        helper.downloadAttachment(downloadInfo.objId, downloadInfo.docId, downloadInfo.downloadUrl, "", downloadInfo.title, downloadInfo.type, downloadInfo.typeName, downloadInfo.pageSize, "0", downloadInfo.fileSize, true)
                    }
                }
            }
            val delete = helper.itemView.findViewById<TextView>(R.id.tvDelete)
            if (delete != null) {
                delete.setTextColor(context.resources.getColor(AppR.color.white, null))
                delete.setBackgroundColor(context.resources.getColor(AppR.color.colorWarning, null))
                // Opens the confirm dialog, then closes the swipe menu so the row is not left
                // open.
                ViewUtils.applySingleClick(delete, 500L) {
                    showDeleteDialog(item)
                    parent.closeMenu()
                }
            }
        }

        /**
         * Rebinds all rows so the selection boxes and swipe settings follow the new mode.
         */
        fun setEditMode(editMode: Boolean) {
            this.editMode = editMode
            notifyDataSetChanged()
        }

        /**
         * Sets the flag on every bean, including rows that are not bound.
         */
        fun selectAll(selected: Boolean) {
            data.forEach {
                bean -> bean.isSelected = selected
            }
            notifyDataSetChanged()
        }
    }

    // Type "3" shows the type name, the other types show page count and format
    private fun buildInfoText(downloadInfo: DownloadInfo?): String {
        // Example for type "1" with pageSize "12", format "pdf", fileSize "1.2MB" and createTime
        // T: "12P  格式：pdf  大小：1.2MB  \n下载时间：T". For type "2" the time stays on the same line.
        val formatInfoBuilder = StringBuilder()
        downloadInfo ?: return formatInfoBuilder.toString()
        if ("3" == type) {
            formatInfoBuilder.append(ExStringUtils.getString(downloadInfo.typeName))
        } else {
            val pageSize = ExStringUtils.getString(downloadInfo.pageSize)
            // A page count is added only when it parses to a number above 0, so "0" shows no page
            // part.
            if (!StringUtils.isEmpty(pageSize) && ExStringUtils.getLong(pageSize) > 0) {
                formatInfoBuilder.append(pageSize)
                formatInfoBuilder.append("P")
            }
            val format = ExStringUtils.getString(downloadInfo.type)
            if (!StringUtils.isEmpty(format)) {
                // Two spaces separate parts, but only after earlier text, so the result never
                // starts with a separator.
                if (!TextUtils.isEmpty(formatInfoBuilder)) {
                    formatInfoBuilder.append("  ")
                }
                formatInfoBuilder.append("格式：$format")
            }
        }
        var fileSize = ExStringUtils.getString(downloadInfo.fileSize)
        // An empty or "0" stored size falls back to the current size of the file at filePath.
        if (StringUtils.isEmpty(fileSize) || "0" == fileSize) {
            val path = ExStringUtils.getString(downloadInfo.filePath)
            if (!StringUtils.isEmpty(path)) {
                fileSize = FileCacheManager.getInstance().formatSize(FileCacheManager.getInstance().sizeOfPath(path))
            }
        }
        // The formatted size "0.00B" is treated as unknown and left out.
        if (!StringUtils.isEmpty(fileSize) && "0.00B" != fileSize) {
            if (!TextUtils.isEmpty(formatInfoBuilder)) {
                formatInfoBuilder.append("  ")
            }
            formatInfoBuilder.append("大小：$fileSize")
        }
        val createTime = ExStringUtils.getString(downloadInfo.createTime)
        if (!StringUtils.isEmpty(createTime)) {
            if (!TextUtils.isEmpty(formatInfoBuilder)) {
                formatInfoBuilder.append("  ")
            }
            // For every type except "2" the separator is followed by a line break, so the download
            // time goes on a second line.
            if ("2" != type) {
                formatInfoBuilder.append("\n")
            }
            formatInfoBuilder.append("下载时间：$createTime")
        }
        return formatInfoBuilder.toString()
    }

    private fun showDeleteDialog(item: DownloadBean) {
        val info = item.downloadInfo ?: return
        var format = getString(R.string.format_delete_local)
        format = String.format(format, ExStringUtils.getString(info.typeName))
        // On confirm the presenter update runs first, then the local file is deleted and the row
        // removed; cancelling changes nothing.
        showErrorDialog(null, format, {
            mPresenter?.updateReports(arrayOf(info), type)
            FileUtils.delete(info.filePath)
            adapter?.let { adapter ->
                adapter.data.remove(item)
                adapter.notifyDataSetChanged()
                if (adapter.data.isEmpty()) {
                    adapter.showEmptyView()
                }
            }
        }, null, false)
    }

    companion object {
        /**
         * The key is stored under "type", which onInitExtra reads back; a null key leaves the
         * fragment with no type.
         */
        fun newInstance(key: String?): DownloadManageFragment {
            val fragment = DownloadManageFragment()
            val args = Bundle()
            args.putString("type", key)
            fragment.setArguments(args)
            return fragment
        }
    }
}
