/*
 * A bottom sheet offers save and cancel actions for one picture, identified by a string passed in
 * its arguments. Save either treats that string as a local file path and hands it straight to the
 * finish handler, or starts a download with this sheet registered as the listener. The downloading
 * flag blocks repeat downloads until the finish or error callback clears it. On finish, the sheet
 * dismisses, copies the file into the media store's images and shows a success toast; an error
 * shows a failure toast.
 */
package app.savepic

import android.app.Dialog
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import app.layout.CancelSaveBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.FileCacheManager
import java.io.File
import java.io.FileNotFoundException

// Bottom sheet that saves a picture (downloaded or local) to the gallery
class SavePicDialog : BottomSheetDialogFragment(), DownloadDialogHelper.DownloadListener2 {
    private var url = ""
    private var onlyDisplay = false
    private var downloading = false

    companion object {
        /**
         * The values go into the fragment's arguments bundle so they survive recreation, and
         * onCreate must read them back under these same keys.
         */
        fun newInstance(url: String, onlyDisplay: Boolean): SavePicDialog {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("only_display", onlyDisplay)
            val dialog = SavePicDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)

        arguments?.let {
            url = ExStringUtils.getString(it.getString("url"))
            onlyDisplay = it.getBoolean("only_display", false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.common_save_pic_dialog, null)
        dialog.setContentView(view)

        initView(view)
        return dialog
    }

    private fun initView(view: View) {
        CancelSaveBinding.bind(view).apply {
            ViewUtils.setClickListenerWithInterval(saveText, 500L) { handleSaveClick(it) } //保存
            ViewUtils.setClickListener(cancelText) { handleCloseClick(it) } //取消保存
        }
    }

    private fun handleCloseClick(view: View?) {
        dismiss()
    }

    private fun handleSaveClick(view: View?) {
        // An empty url goes down the error path, which shows the failure toast and dismisses.
        if (StringUtils.isEmpty(url)) {
            onDownloadError(null as Throwable?)
            return
        }

        // The url already points at a local file: save it directly
        if (onlyDisplay) {
            // A local file skips the downloading flag, since no download is started.
            onDownloadFinished(File(url))
            return
        }

        // This check and the 500 ms click listener keep a second tap from starting a parallel
        // download.
        if (downloading) {
            return
        }

        val helper = DownloadDialogHelper.getInstance()
        helper.setOnDownloadListener(this)
        // The flag is set before the download starts, and only onDownloadFinished or
        // onDownloadError resets it. The file name is the current millisecond time plus ".png", so
        // a time of 1234 gives "1234.png".
        downloading = true
        helper.downloadFile(url, ExStringUtils.getString(DateUtils.currentTimeMillis()) + ".png", FileCacheManager.getInstance().getDownloadDir(), "0", false)
    }

    override fun onAttachStatusChanged(status: ProgressCallBack.AttachDownloadStatus?, attach: DownloadInfo?, downloadId: String?) {
    }

    override fun onDownloadFinished(path: File?) {
        // The context is read once into a local, and the insert and toast run only when both it
        // and the path are non-null.
        downloading = false
        dismiss()

        val context = context
        if (context != null && path != null) {
            try {
                // insertImage copies the file into the gallery, with the file name as title and an
                // empty description. It throws FileNotFoundException if the path cannot be opened,
                // which leads to the failure toast.
                MediaStore.Images.Media.insertImage(context.contentResolver, path.absolutePath, path.name, "")
                NewsContentHelper.getInstance().showToast(getString(R.string.hint_save_success))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                NewsContentHelper.getInstance().showToast(context.getString(R.string.hint_save_fail))
            }
        }
    }

    override fun onDownloadIdSaved(downloadId: String?) {
    }

    override fun onDownloadError(throwable: Throwable?) {
        // Clearing the flag lets a later tap start a new download.
        downloading = false
        context?.let { NewsContentHelper.getInstance().showToast(it.getString(R.string.hint_save_fail)) }
        dismiss()
    }
}
