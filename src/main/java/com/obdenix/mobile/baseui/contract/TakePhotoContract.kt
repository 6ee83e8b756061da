/*
 * Launches the camera to write a photo into a chosen file, then hands back that file and its URI.
 * createIntent reads optional filePath, fileName and requestCode extras, falls back to the cache
 * path and a timestamped name, and stores path, name, URI and code in fields. parseResult reads
 * those fields, so each instance tracks only its latest launch. With a null input, mFilePath keeps
 * its previous value.
 */
package com.obdenix.mobile.baseui.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider

import com.obdenix.mobile.baseui.utils.BaseFileUtils

import java.io.File

class TakePhotoContract : ActivityResultContract<Intent?, TakePhotoResult?>() {

    private var mFilePath = BaseFileUtils.getInstance().imageCachePath
    private var mFileName = "photo_" + System.currentTimeMillis() + ".jpg"
    private var mPhotoUri: Uri? = null
    private var mRequestCode = -1

    override fun createIntent(context: Context, intent: Intent?): Intent {
        if (intent != null) {
            mFilePath = intent.getStringExtra("filePath") ?: BaseFileUtils.getInstance().imageCachePath
            mFileName = intent.getStringExtra("fileName") ?: ("photo_" + System.currentTimeMillis() + ".jpg")
            // A missing requestCode extra leaves -1, which is passed on in the result.
            mRequestCode = intent.getIntExtra("requestCode", -1)
        } else {
            // With a null input intent, a fresh name is chosen on every launch.
            mFileName = "photo_" + System.currentTimeMillis() + ".jpg"
        }
        // From Android N on, the camera gets a content URI from FileProvider under the authority
        // packageName + ".provider", which the manifest must declare.
        mPhotoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context, context.packageName + ".provider", File(
                    mFilePath,
                    mFileName
                )
            )
        } else {
            Uri.fromFile(
                File(
                    mFilePath,
                    mFileName
                )
            )
        }
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): TakePhotoResult? {
        // Only RESULT_CANCELED yields null, and any other code returns the file, whether or not
        // the camera wrote it.
        return if (resultCode == Activity.RESULT_CANCELED){
            null
        }else {
            TakePhotoResult(
                intent,
                mPhotoUri,
                File(
                    mFilePath,
                    mFileName
                ),
                resultCode,
                mRequestCode
            )
        }
    }
}
