/*
 * Static access to the context's no-backup files directory for Java callers.
 */
package data.sqlite

import android.content.Context
import java.io.File

object ContextFilesUtils {

    @JvmStatic
    fun getNoBackupFilesDir(context: Context): File = context.noBackupFilesDir
}
