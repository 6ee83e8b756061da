package com.obdenix.brokermarkclient.domain.app;

import java.util.concurrent.Executor;

/**
 * The app's session handle that fragments give their presenters: it runs their background work.
 */
public interface AppSession extends Executor {
}
