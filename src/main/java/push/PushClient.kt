package push

/**
 * The app's own push client. The push server is a device-side service that can't be had here, so
 * no registration is ever running.
 */
class PushClient private constructor() {

    private var registering = false

    companion object {
        private val INSTANCE = PushClient()

        @JvmStatic
        fun getInstance(): PushClient = INSTANCE
    }

    fun isRegistering(): Boolean = registering
}
