package monitor

import android.app.Application

/**
 * Monitoring of the running application: BaseApplication starts it in onCreate (after the log
 * path is known) and releases it in onTerminate; this keeps the application it runs for.
 */
object AppMonitor {

    private var application: Application? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun release() {
        application = null
    }
}
