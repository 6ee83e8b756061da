package report

import android.app.Application

/**
 * Crash reporting of the app: crashes are captured by InformationView and uploaded by
 * DiagnosisPresenter; this keeps whether reporting runs for the application.
 */
object CrashReporter {

    private var application: Application? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun stop() {
        application = null
    }
}
