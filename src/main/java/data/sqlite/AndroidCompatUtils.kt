/*
 * Exposes the platform low-RAM flag and a cursor's notification URI as static calls.
 */
package data.sqlite

import android.app.ActivityManager
import android.database.Cursor
import android.net.Uri

object AndroidCompatUtils {

    @JvmStatic
    fun isLowRamDevice(activityManager: ActivityManager): Boolean = activityManager.isLowRamDevice

    @JvmStatic
    fun getNotificationUri(cursor: Cursor): Uri = cursor.notificationUri
}
