package startup

import android.app.Application
import com.didi.drouter.api.DRouter

/**
 * Start-up of the app's libraries: the router, whose table the build generates, is set up here so
 * that `sirm://router/...` opens its screen.
 */
object Initializer {

    @JvmStatic
    fun init(app: Application) {
        DRouter.init(app)
    }
}
