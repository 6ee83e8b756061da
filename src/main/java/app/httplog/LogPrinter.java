/*
 * Callback contract for emitting one log message with a priority and tag.
 */
package app.httplog;

public interface LogPrinter {
    void print(int priority, String tag, String message);
}
