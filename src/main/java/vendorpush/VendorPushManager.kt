package vendorpush

/**
 * Vendor push (phone-maker push services). Those services are device SDKs that this build does not
 * carry, so no vendor push is supported.
 */
class VendorPushManager private constructor() {

    companion object {
        private val INSTANCE = VendorPushManager()

        @JvmStatic
        fun getInstance(): VendorPushManager = INSTANCE
    }

    /** True when the phone's maker has a push service this app can use: none is linked in. */
    fun isSupported(): Boolean = false
}
