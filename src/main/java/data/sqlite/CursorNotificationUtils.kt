/*
 * Static helpers that read a cursor's list of notification URIs and register several URIs through
 * a content resolver.
 */
package data.sqlite

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

object CursorNotificationUtils {

    @JvmStatic
    fun getNotificationUris(cursor: Cursor): List<Uri> = cursor.notificationUris!!

    @JvmStatic
    fun setNotificationUris(cursor: Cursor, cr: ContentResolver, uris: List<Uri>) {
        cursor.setNotificationUris(cr, uris)
    }
}
