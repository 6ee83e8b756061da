/*
 * Launches a caller-built Intent unchanged and wraps whatever comes back, along with the
 * constructor's request code, into a SelectResult.
 */
package com.obdenix.mobile.baseui.contract

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

/**
 * Description：打开其他页面返回数据工具类
 */
class OpenPageContract(private var mRequestCode: Int? = -1) :
    ActivityResultContract<Intent, SelectResult?>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SelectResult {
        // Never returns null, even on cancel, so callers must check resultCode themselves.
        return SelectResult(intent, resultCode, mRequestCode)
    }
}
