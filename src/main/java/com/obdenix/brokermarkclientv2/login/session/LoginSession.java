package com.obdenix.brokermarkclientv2.login.session;

/**
 * State of the current login in this process: active is set once a login has succeeded and is
 * reset to false at every application start.
 */
public final class LoginSession {

    private static final LoginSession INSTANCE = new LoginSession();

    public boolean active = false;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }
}
