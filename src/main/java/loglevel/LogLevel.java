package loglevel;

/**
 * How much LoggingInterceptor prints: NONE prints nothing, BASIC prints each exchange.
 */
public enum LogLevel {
    NONE,
    BASIC
}
