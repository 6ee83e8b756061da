package session

import android.content.Context
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.mobile.baseui.utils.RouterUtil

/**
 * The login session of B: the session id lives in ApplicationParams (where the login stores it),
 * the auto-login choice beside it.
 */
class SessionManager private constructor() {

    private var autoLogin = false

    companion object {
        private val INSTANCE = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = INSTANCE
    }

    fun hasSession(): Boolean = !getSessionId().isNullOrBlank()

    fun getSessionId(): String = ApplicationParams.getInstance().sessionId

    fun setSessionId(sessionId: String?) {
        ApplicationParams.getInstance().sessionId = sessionId ?: ""
    }

    fun isAutoLogin(): Boolean = autoLogin

    fun setAutoLogin(autoLogin: Boolean) {
        this.autoLogin = autoLogin
    }

    /** Opens the main screen. */
    fun launchMain(context: Context?) {
        RouterUtil.instance.openRouter("sirm://router/main")
    }
}
