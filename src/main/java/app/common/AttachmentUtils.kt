/*
 * Holds helpers shared through one lazily created instance: turning a time-range key into a start
 * date string, mapping a file name or extension to an icon resource, and finding or deleting
 * calendar events through the calendar content provider. The two async methods check their inputs
 * on the calling thread and report failure there at once. Otherwise each one creates a
 * single-thread executor, hands it one task that runs the private companion lookup or delete, and
 * shuts it down, so the callback then arrives on that worker thread. The instance keeps no state
 * of its own.
 */
package app.common

import android.content.ContentResolver
import android.content.Context
import android.provider.CalendarContract
import app.calendar.EventCallback
import com.obdenix.home.R
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import java.util.Locale
import java.util.concurrent.Executors

/**
 * 附件相关的工具类
 * app.common.AttachmentUtils.kt
 */
class AttachmentUtils private constructor(){
    /**
     * Returns the date one day, week, month or year before DateUtils' current date, formatted as
     * yyyy-MM-dd. An empty or null key, TYPE_TIME_ALL and any unknown key all give an empty
     * string, and so does a null result from the date helper.
     */
    fun getDateLimit(timeType: String?): String {
        return if (StringUtils.isEmpty(timeType)) {
            ""
        } else if (timeType != null) {
            // The date branches return from the function directly, while the empty-string branches
            // give the value of the when, which the outer if chain then returns; for example
            // DATE_LIMIT_MONTN gives the date one calendar month back.
            when (timeType) {
                "DATE_LIMIT_DAY" ->
                    // 近一日
                    return NewsContentHelper.getInstance().addDaysFormatted(-1, DateUtils.getNowDate(), "yyyy-MM-dd") ?: ""
                "TYPE_TIME_ALL" -> {
                    ""
                }
                "DATE_LIMIT_WEEK" ->
                    // 近一周
                    return NewsContentHelper.getInstance().addDaysFormatted(-7, DateUtils.getNowDate(), "yyyy-MM-dd") ?: ""
                "DATE_LIMIT_MONTN" ->
                    // 一个月
                    return NewsContentHelper.getInstance().addMonthsFormatted(-1, DateUtils.getNowDate(), "yyyy-MM-dd") ?: ""
                "DATE_LIMIT_YEAR" ->
                    // 一年
                    return NewsContentHelper.getInstance().addYearsFormatted(-1, DateUtils.getNowDate(), "yyyy-MM-dd") ?: ""
                else -> {
                    ""
                }
            }
        } else {
            ""
        }
    }

    /**
     * 获取附件文件类型对应的图标
     */
    fun getAttachIcon(content: String): Int {
        var attachType = ExStringUtils.getString(content)
        if (!StringUtils.isEmpty(attachType)) {
            // Only the text after the last dot is kept, so report.v2.PDF becomes PDF. A name that
            // starts with a dot, such as .pdf, is left whole and later falls to the generic icon,
            // and a bare extension like png with no dot is used as it is.
            if (attachType.contains(".") && !attachType.startsWith(".")) {
                attachType = attachType!!.substring(attachType.lastIndexOf(".") + 1)
            }
        }
        // Matching ignores case through lowercasing, so PDF and pdf both map to the pdf icon;
        // anything not listed gets the generic icon.
        when (ExStringUtils.getString(attachType).toLowerCase(Locale.getDefault())) {
            "jpg", "jpeg", "png", "bmp", "gif", "jpe", "tiff", "webp" -> return R.mipmap.icon_pic
            "doc", "docx", "dot", "dotx", "docm", "dotm" -> return R.mipmap.icon_word
            "xls", "xlsx", "xlt" -> return R.mipmap.icon_xls
            "ppt", "pptx" -> return R.mipmap.icon_ppt
            "txt" -> return R.mipmap.icon_txt
            "pdf" -> return R.mipmap.icon_pdf
            else -> return R.mipmap.icon_other
        }
    }

    /**
     * 查询日历事件(异步线程)
     */
    fun findEventAsync(
        context: Context?,
        title: String?,
        dtstart: Long?,
        callback: EventCallback?
    ) {
        // Without a title there is nothing to query on, so the callback gets two nulls at once on
        // the caller's thread.
        if (StringUtils.isEmpty(title)) {
            callback?.onEventFound(null,null)
            return
        }
        var resolver: ContentResolver? = null
        if (context != null) {
            resolver = context.contentResolver
        }
        if (resolver == null) {
            callback?.onEventFound(null,null)
            return
        }
        // A new executor is made for each call and runs this single query. Shutdown only refuses
        // new tasks, so the queued lookup still runs and the thread ends after it, which means the
        // callback is invoked on that worker thread and not on the caller's.
        val executorService = Executors.newSingleThreadExecutor()
        val contentResolver = resolver
        executorService.execute { findEvent(contentResolver, title, dtstart, callback) }
        executorService.shutdown()
    }

    /**
     * 删除日历事件(异步线程)
     */
    fun deleteEventAsync(
        context: Context?,
        eventId: String?,
        calendarId: String?,
        callback: EventCallback?
    ) {
        // An empty id reports false right away, before the provider is touched.
        if (StringUtils.isEmpty(eventId)) {
            callback?.onEventDeleted(false)
            return
        }
        var resolver: ContentResolver? = null
        if (context != null) {
            resolver = context.contentResolver
        }
        if (resolver == null) {
            callback?.onEventDeleted(false)
            return
        }
        // Uses the same one-shot executor as the lookup, so the delete and its callback both run
        // on a background thread.
        val executorService = Executors.newSingleThreadExecutor()
        val contentResolver = resolver
        executorService.execute { deleteEvent(contentResolver, eventId, calendarId, callback) }
        executorService.shutdown()
    }

    companion object {
        private fun findEvent(
            resolver: ContentResolver?,
            title: String?,
            dtstart: Long?,
            callback: EventCallback?
        ) {
            // Fetches only events whose TITLE equals the given title exactly, with just the id,
            // calendar id and start time columns; the start time is matched while the rows are
            // read below.
            val cursor = resolver!!.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf(
                    CalendarContract.Events._ID,
                    CalendarContract.Events.CALENDAR_ID,
                    CalendarContract.Events.DTSTART
                ),
                CalendarContract.Events.TITLE + " = ?",
                arrayOf(title),
                null
            )
            // A null cursor ends the lookup and reports not-found.
            if (cursor == null) {
                callback?.onEventFound(null, null)
                return
            }
            var eventId: String? = null
            var calendarId: String? = null
            while (cursor.moveToNext()) {
                var dtStartValue: Long = 0
                val dtStartIndex = cursor.getColumnIndex(CalendarContract.Events.DTSTART)
                // getColumnIndex returns -1 for a missing column, so the index is checked before
                // reading; a missing or zero start time leaves the row unmatched.
                if (dtStartIndex >= 0) {
                    dtStartValue = cursor.getLong(dtStartIndex)
                }
                val dtStart = ExStringUtils.getLong(dtstart)
                // A row counts only when both start times are positive and equal: dtstart 1700
                // matches a row with DTSTART 1700, but a row with DTSTART 0 never matches.
                if (dtStartValue > 0 && dtStart > 0 && dtStart == dtStartValue) {
                    val eventIdIndex = cursor.getColumnIndex(CalendarContract.Events._ID)
                    if (eventIdIndex >= 0) {
                        eventId = cursor.getString(eventIdIndex)
                    }
                    val calendarIdIndex =
                        cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID)
                    if (calendarIdIndex >= 0) {
                        calendarId = cursor.getString(calendarIdIndex)
                    }
                    // Scanning stops at the first matching row that has both ids. Otherwise a
                    // later match overwrites an earlier one, and if no row matches at all the
                    // callback gets nulls.
                    if (!StringUtils.isEmpty(eventId) && !StringUtils.isEmpty(calendarId)) {
                        break
                    }
                }
            }
            // The callback runs before the cursor is closed, still on the worker thread.
            if (null != callback) {
                callback.onEventFound(eventId, calendarId)
            }
            cursor.close()
        }

        private fun deleteEvent(
            resolver: ContentResolver?,
            eventId: String?,
            calendarId: String?,
            callback: EventCallback?
        ) {
            // Deletes only a row whose id and calendar id both match, so a wrong calendar id
            // removes nothing.
            val count = resolver!!.delete(
                CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events._ID + " = ? and " +
                        CalendarContract.Events.CALENDAR_ID + " = ?", arrayOf(eventId, calendarId)
            )
            if (null != callback) {
                callback.onEventDeleted(count != -1)
            }
        }

        /**
         * Every call returns the same instance held by SingletonHolder, which Kotlin creates the
         * first time that object is accessed.
         */
        fun getInstance(): AttachmentUtils {
            return SingletonHolder.getInstance()
        }
    }

    private object SingletonHolder {
        private val value = AttachmentUtils()

        fun getInstance(): AttachmentUtils {
            return value
        }
    }
}
