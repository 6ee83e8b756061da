package com.obdenix.brokermarkclient.domain.app;

/**
 * The app's configuration handle that fragments give their presenters next to the session.
 */
public interface AppConfig {
}
