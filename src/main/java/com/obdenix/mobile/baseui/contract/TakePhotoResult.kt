/*
 * Carries a camera result: the returned intent, the output URI, the target file and both codes.
 */
package com.obdenix.mobile.baseui.contract

import android.content.Intent
import android.net.Uri

import java.io.File

data class TakePhotoResult(
    var intent: Intent?,
    var uri: Uri?,
    var file: File?,
    var resultCode: Int?,
    var requestCode: Int?
) {
}
