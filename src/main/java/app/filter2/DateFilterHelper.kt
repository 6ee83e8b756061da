/*
 * Turns period codes into start-date strings and checks filter selections against fixed lists of
 * tab and item ids. It also picks a file-type icon resource. A single shared instance is reached
 * through getInstance() and holds no state. Each selection check first splits a CommonSelectBean
 * into a tab id or an item id by isTab, leaving the other id as "", and then compares against
 * hard-coded id strings.
 */
package app.filter2

import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils

/**
 * 日期筛选辅助工具类
 */
class DateFilterHelper private constructor() {

    /**
     * The holder object is initialized on first access, so the single DateFilterHelper is created
     * by the first getInstance() call.
     */
    private object FilterHolder {
        val INSTANCE = DateFilterHelper()
    }

    companion object {
        fun getInstance() = FilterHolder.INSTANCE
    }

    /**
     * 将选择的日期名称转换为值
     */
    fun dateForPeriod(period: String?): String {
        // Null or empty periods return "", the same as "all" and any unrecognized code.
        if (StringUtils.isEmpty(period)) {
            return ""
        }
        // For example, "w1" gives the date seven days before now as yyyy-MM-dd. A null result from
        // the helper also becomes "".
        return when (period) {
            "w1" -> NewsContentHelper.getInstance().addDaysFormatted(-7, DateUtils.getNowDate(), "yyyy-MM-dd") ?: ""
            "m6" -> NewsContentHelper.getInstance().addMonthsFormatted(-6, DateUtils.getNowDate(), "yyyy-MM-dd") ?: ""
            "y1" -> NewsContentHelper.getInstance().addYearsFormatted(-1, DateUtils.getNowDate(), "yyyy-MM-dd") ?: ""
            "all" -> ""
            else -> ""
        }
    }

    /**
     * 另两个选择之一有 id 时，检查所选 id 是否不在已知分类中
     */
    fun hasUnsupportedSelection(
        selection: CommonSelectBean?,
        dateSelection: CommonSelectBean?,
        contentSelection: CommonSelectBean?
    ): Boolean {
        // The trailing == true turns a null dateSelection, where let is skipped, into false.
        val hasDateSelection = dateSelection?.let { !StringUtils.isEmpty(it.id) } == true
        val hasContentSelection = contentSelection?.let { !StringUtils.isEmpty(it.id) } == true
        // If neither of the other selections carries an id, the answer is false whatever selection
        // holds.
        if (!hasDateSelection && !hasContentSelection) {
            return false
        }
        var selectedTabId = ""
        var selectedItemId = ""
        // Only one of the two ids gets filled. The other stays "", so its clause below fails on
        // the isEmpty check.
        selection?.let {
            if (it.isTab) {
                selectedTabId = it.id
            } else {
                selectedItemId = it.id
            }
        }
        // Accepted tab ids are 1 and 2. Accepted item ids are 1 to 9, 40, 83 and 84. For example,
        // tab "3" gives true and item "40" gives false.
        return (!StringUtils.isEmpty(selectedTabId) && "1" != selectedTabId && "2" != selectedTabId) ||
                (!StringUtils.isEmpty(selectedItemId) && "1" != selectedItemId && "2" != selectedItemId &&
                        "3" != selectedItemId && "4" != selectedItemId && "5" != selectedItemId &&
                        "6" != selectedItemId && "7" != selectedItemId && "8" != selectedItemId &&
                        "9" != selectedItemId && "40" != selectedItemId && "83" != selectedItemId &&
                        "84" != selectedItemId)
    }

    /**
     * 检查所选 id 是否不在已知分类中
     */
    fun isUnsupportedSelection(selection: CommonSelectBean?): Boolean {
        var selectedTabId = ""
        var selectedItemId = ""
        selection?.let {
            if (it.isTab) {
                selectedTabId = it.id
            } else {
                selectedItemId = it.id
            }
        }
        // There is no dependence on other selections here. A null selection or an empty id gives
        // false, tab "3" gives true, and item "10" gives true.
        return (!StringUtils.isEmpty(selectedTabId) || !StringUtils.isEmpty(selectedItemId)) &&
                "1" != selectedTabId && "2" != selectedTabId &&
                "1" != selectedItemId && "2" != selectedItemId &&
                "3" != selectedItemId && "4" != selectedItemId &&
                "5" != selectedItemId && "6" != selectedItemId &&
                "7" != selectedItemId && "8" != selectedItemId &&
                "9" != selectedItemId && "40" != selectedItemId &&
                "83" != selectedItemId && "84" != selectedItemId
    }

    /**
     * 根据所选 id 返回分类类型（1、2 或 0）
     */
    fun classifySelection(selection: CommonSelectBean?): Int {
        var selectedTabId = ""
        var selectedItemId = ""
        selection?.let {
            if (it.isTab) {
                selectedTabId = it.id
            } else {
                selectedItemId = it.id
            }
        }
        // Tab "1" and items 1 to 6 and 84 fail this test and reach the second test. Every other
        // id, an empty selection included, returns 1. For example, item "7" returns 1.
        if ("1" != selectedTabId && "1" != selectedItemId && "2" != selectedItemId &&
            "3" != selectedItemId && "4" != selectedItemId && "5" != selectedItemId &&
            "6" != selectedItemId && "84" != selectedItemId) {
            return 1
        }
        // An id reaching this test is one of tab "1" or items 1 to 6 and 84, and none of those is
        // in this list. For example, item "3" returns 2.
        if ("2" != selectedTabId && "7" != selectedItemId && "8" != selectedItemId &&
            "9" != selectedItemId && "40" != selectedItemId && "83" != selectedItemId) {
            return 2
        }
        return 0
    }

    /**
     * 获取文件图标资源
     */
    fun getFileIconResource(extension: String?): Int {
        // The string returned by getString is matched exactly against the listed extensions.
        // Anything else falls through to the PDF icon.
        return when (ExStringUtils.getString(extension)) {
            "doc", "docx", "docm" -> R.mipmap.img_default_doc
            "ppt", "pptx" -> R.mipmap.img_default_ppt
            "xls", "xlsx" -> R.mipmap.img_default_xls
            else -> R.mipmap.img_default_pdf
        }
    }

    /**
     * 检查 tab id 或条目 id 是否在对应的分类列表中
     */
    fun hasDateFilter(selectedTabId: String?, selectedItemId: String?): Boolean {
        // The result is true for tab "1" or "19", or for item ids 1 to 6 or 84. Null or empty ids
        // on both sides give false.
        return (!StringUtils.isEmpty(selectedTabId) && ("1" == selectedTabId || "19" == selectedTabId)) ||
                (!StringUtils.isEmpty(selectedItemId) && ("1" == selectedItemId || "2" == selectedItemId ||
                        "3" == selectedItemId || "4" == selectedItemId || "5" == selectedItemId ||
                        "6" == selectedItemId || "84" == selectedItemId))
    }

    /**
     * 检查 tab id 或条目 id 是否在对应的扩展分类列表中
     */
    fun hasExtendedFilter(selectedTabId: String?, selectedItemId: String?): Boolean {
        // The lists match hasDateFilter plus tab "2" and items 7, 8, 9, 40 and 83. Any id accepted
        // there is accepted here too.
        return (!StringUtils.isEmpty(selectedTabId) && ("1" == selectedTabId || "2" == selectedTabId || "19" == selectedTabId)) ||
                (!StringUtils.isEmpty(selectedItemId) && ("1" == selectedItemId || "2" == selectedItemId ||
                        "3" == selectedItemId || "4" == selectedItemId || "5" == selectedItemId ||
                        "6" == selectedItemId || "7" == selectedItemId || "8" == selectedItemId ||
                        "9" == selectedItemId || "40" == selectedItemId || "83" == selectedItemId ||
                        "84" == selectedItemId))
    }
}
