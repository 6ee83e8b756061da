/*
 * Collects settings and turns them into an AgConnectOptionsImpl on build; the log level starts at
 * LEVEL_0 and the stream stays null until setInputStream is called.
 */
package agconnect.options;

import android.content.Context;

import impl.AgConnectOptionsImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * options create Builder
 */
public final class OptionsBuilder {
    private InputStream inputStream;
    private String name;
    private LogLevel level = LogLevel.LEVEL_0;
    private final Map metaData = new HashMap();
    private final List interceptors = new ArrayList();

    /**
     * Build options configuration
     */
    public AgConnectOptions build(Context context) {
        // Each call builds a new options object from the fields as they are now, passing this
        // builder's own map and list objects and null as the last argument.
        return new AgConnectOptionsImpl(context, name, level, inputStream, metaData, interceptors, null);
    }

    /**
     * Set input stream
     */
    public OptionsBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        // Returns this builder so setters can be chained before build.
        return this;
    }

}
