package com.obdenix.ktframework.app.util

import android.content.Context
import android.content.Intent
import com.obdenix.mobi.widget.view.popup.core.PopupSelectListener

/**
 * Opens the file that FileOpener holds with the kind the user picked from R.array.array_type
 * (text, audio, video, image, other), when its own extension gave no mime type.
 */
class TypeSelectListener(private val opener: FileOpener, private val context: Context) : PopupSelectListener {

    override fun select(position: Int, text: String?) {
        val mimeType = MIME_TYPES.getOrElse(position) { "*/*" }
        try {
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Intent.ACTION_VIEW
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(opener.fileUri, mimeType)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private companion object {
        val MIME_TYPES = arrayOf("text/*", "audio/*", "video/*", "image/*", "*/*")
    }
}
