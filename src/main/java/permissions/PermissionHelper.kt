package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Checks runtime permissions. */
object PermissionHelper {

    @JvmStatic
    fun hasPermission(context: Context?, permission: String?): Boolean {
        if (context == null || permission.isNullOrEmpty()) return false
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /** Several permissions are granted only when each of them is. */
    @JvmStatic
    fun hasPermission(context: Context?, permissions: Array<out String>?): Boolean {
        if (context == null || permissions == null) return false
        return permissions.all { hasPermission(context, it) }
    }
}
