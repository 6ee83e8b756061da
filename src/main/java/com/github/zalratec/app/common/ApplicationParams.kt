/*
 * Holds viewer-wide settings in one shared instance reached through instance: annotation and page
 * color resource ids, page count, current page index, file name and path, and display flags. Only
 * the read mode is persisted, in an SPUtils store chosen per module name; every other value lives
 * in memory and is lost with the process.
 */
package com.github.zalratec.app.common

import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.mupdf.R
import com.obdenix.toolkit.util.SPUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils

internal class ApplicationParams {
    /**
     * The JVM initializes this holder on first access to instance, so one object is created lazily
     * without explicit locking.
     */
    private object ApplicationParamsHolder {
        val INSTANCE = ApplicationParams()
    }

    var deleteColor = android.R.color.holo_red_dark
    var inkColor = android.R.color.holo_red_dark
    var strikeoutColor = android.R.color.black
    var underlineColor = android.R.color.black
    var highlightColor = R.color.pdf_highlight_color
    var selectedColor = R.color.pdf_selected_color
    var pageBackgroundColor = android.R.color.white
    var drawingColor = android.R.color.holo_red_light
    var documentPageCount // 文档页数；
            = 0
    var currentDisplayIndex // 当前页面索引；
            = 0
    /**
     * Each read passes the stored text through ExStringUtils.getString rather than returning the
     * field as is.
     */
    var fileName = ""
        get() = ExStringUtils.getString(field)
    var documentPath = ""
        get() = ExStringUtils.getString(field)
    private var mChartPageNum = ""
    var chartPageNum: String
        get() = ExStringUtils.getString(mChartPageNum)
        set(pageNum) {
            mChartPageNum = pageNum
        }
    private var mShowInMainScreen = true

    fun setShowInMainScreen(mShowInMainScreen: Boolean) {
        this.mShowInMainScreen = mShowInMainScreen
    }

    fun showInMainScreen(): Boolean {
        return mShowInMainScreen
    }

    fun setReadMode(moduleName: String?, isHorizontal: Boolean) {
        getSPUtils(moduleName).put(MODE_KEY, isHorizontal)
    }

    /**
     * Returns false, meaning not horizontal, when nothing was stored for this module.
     */
    fun getReadMode(moduleName: String?): Boolean {
        return getSPUtils(moduleName).getBoolean(MODE_KEY, false)
    }

    private var mReadHorizontalScroll = false

    fun setReadHorizontalScroll(mReadHorizontalScroll: Boolean) {
        this.mReadHorizontalScroll = mReadHorizontalScroll
    }

    fun readHorizontalScroll(): Boolean {
        return mReadHorizontalScroll
    }

    /**
     * A null or empty module name maps to the common store, so all such callers share one
     * read-mode value.
     */
    private fun getSPUtils(moduleName: String?): SPUtils {
        return if (StringUtils.isEmpty(moduleName)) {
            // 未找到相关模块名称，保存到公共数据缓存中；
            SPUtils.getInstance(COMMON_SP_NAME)
        } else SPUtils.getInstance(moduleName)
    }

    companion object {
        /**
         * Built from the app package name when the companion initializes, so Utils.getApp must
         * already return the application by then.
         */
        private val COMMON_SP_NAME =
            Utils.getApp().packageName + "_preferences"
        private const val MODE_KEY = "isHorizontal"
        val instance: ApplicationParams
            get() = ApplicationParamsHolder.INSTANCE
    }
}
