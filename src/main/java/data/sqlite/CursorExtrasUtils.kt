/*
 * Static helper that sets a bundle of extras on a cursor.
 */
package data.sqlite

import android.database.Cursor
import android.os.Bundle

object CursorExtrasUtils {

    @JvmStatic
    fun setExtras(cursor: Cursor, extras: Bundle) {
        cursor.extras = extras
    }
}
