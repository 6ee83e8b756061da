package com.obdenix.ktframework.app.util

import com.obdenix.ktframework.data.model.db.DownloadInfo

/**
 * The side of an attachment download that asks for a graph (captcha) code: the code dialog asks
 * for a new code image, and retries the download with the code the user typed.
 */
interface AttachDownloadCallback {
    /**
     * A new code image is wanted for the request named by [key].
     */
    fun refreshGraphCode(key: String?)

    /**
     * Whether the code dialog closes when the user confirms a code.
     */
    fun isDismissOnConfirm(): Boolean

    fun downloadWithCode(key: String?, code: String?, downloadInfo: DownloadInfo?)
}
