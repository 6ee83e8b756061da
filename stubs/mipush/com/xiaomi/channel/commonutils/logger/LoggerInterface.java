// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which Maven Central does not serve.
package com.xiaomi.channel.commonutils.logger;

/** Receives the push client's log lines. */
public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);
}
