/*
 * Web page screen with no presenter. It collects every non-empty uuid reported through
 * `onAnalystClick`. When the user goes back, it returns the uuids as one comma-joined string in
 * the `"list"` extra with `RESULT_OK`.
 */
package com.obdenix.home.ui

import android.content.Intent
import android.text.TextUtils
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.mvp.BaseWebViewActivity
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils

@Router(scheme = "sirm", host = "router", path = "/common_h5")
class CommonWebActivity : BaseWebViewActivity<BasePresenter<*>>() {
    private val selectedIds = ArrayList<String>()

    override fun isSaveEnabled(): Boolean {
        return false
    }

    override fun initPresenter(): BasePresenter<*>? {
        return null
    }

    override fun backToPreviousActivity() {
        val result = joinSelectedIds()
        // `setResult` is called only when at least one non-empty id was collected; otherwise this
        // method sets no result.
        if (!StringUtils.isEmpty(result)) {
            val intent = Intent()
            intent.putExtra("list", result)
            setResult(RESULT_OK, intent)
        }
        super.backToPreviousActivity()
    }

    override fun onAnalystClick(uuid: String?) {
        if (StringUtils.isEmpty(uuid)) {
            return
        }
        // Duplicates are kept, so clicking the same uuid twice adds it twice.
        selectedIds.add(ExStringUtils.getString(uuid))
    }

    /**
     * A comma goes only between non-empty entries. For example, `["a", "", "b"]` becomes `"a,b"`.
     */
    private fun joinSelectedIds() : String{
        val result = StringBuilder()
        for (id in selectedIds) {
            val str = ExStringUtils.getString(id)
            if (!StringUtils.isEmpty(str)) {
                if (!TextUtils.isEmpty(result)) {
                    result.append(",")
                }
                result.append(str)
            }
        }
        return result.toString()
    }
}
