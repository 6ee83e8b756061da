// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which Maven Central does not serve.
package com.xiaomi.mipush.sdk;

import java.util.List;

/** The result of a command (register, set-alias, ...) sent to the push service; 0 is success. */
public class MiPushCommandMessage {
    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
