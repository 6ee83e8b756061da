/*
 * Opens a local file in another app. openFile turns the path into a Uri, looks up a MIME type from
 * the extension, and either starts an ACTION_VIEW intent or, when the type is unknown, shows a
 * list popup that lets the user pick one through TypeSelectListener. The Uri is kept in fileUri on
 * the shared singleton between those steps, and the singleton is handed to that listener.
 */
package com.obdenix.ktframework.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.MimeTypeUtils
import java.io.File
import java.util.Locale

class FileOpener private constructor() {
    /**
     * Overwritten by every openFile call that gets past the blank check; the instance holding it
     * is passed to TypeSelectListener.
     */
    internal var fileUri: Uri? = null

    private object Holder {
        private val instance = FileOpener()
        fun getInstance() = instance
    }

    companion object {
        fun getInstance() = Holder.getInstance()

        /**
         * 获取文件mime/type
         * @param file
         * @return
         */
        private fun getMimeType(file: String): String {
            if (StringUtils.isBlank(file)) return ""
            val index = file.lastIndexOf('.')
            if (index == -1 || index < file.lastIndexOf('/')) return "*/*"
            val type = file.substring(index + 1)

            return MimeTypeUtils.getMimeTypeFromExtension(type.lowercase(Locale.getDefault()))?:"*/*"
        }
    }

    fun openFile(context: Context?, filePath: String) {
        context?.also { currentContext ->
            if (StringUtils.isBlank(filePath)) {
                return
            }
            try {
                val file = File(filePath)
                // From Android 7 a FileProvider Uri with authority packageName + ".provider" is
                // used, since file Uris may not be passed to other apps there. A path outside the
                // provider's configured paths throws, and the catch below handles it.
                fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(currentContext, currentContext.packageName + ".provider", file)
                } else {
                    Uri.fromFile(file)
                }

                val mimeType = getMimeType(filePath)

                // An unknown type lets the user choose one from the string array instead of
                // starting an intent.
                if (TextUtils.isEmpty(mimeType) || TextUtils.equals(mimeType, "*/*")) {
                    XPopup.Builder(currentContext)
                        .asCenterList(currentContext.getString(R.string.hint_type), currentContext.resources.getStringArray(R.array.array_type), TypeSelectListener(this, currentContext))
                        .show()
                } else {
                    val intent = Intent().apply {
                        // NEW_TASK is needed because the context may not be an activity, and the
                        // read grant lets the viewer open the content Uri.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        action = Intent.ACTION_VIEW
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        setDataAndType(fileUri, mimeType)
                    }
                    currentContext.startActivity(intent)
                }
            } catch (e: Exception) {
                // A missing viewer app or a rejected path is only printed; nothing is shown to the
                // user.
                e.printStackTrace()
            }
        }

    }


}
