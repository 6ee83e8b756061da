// Stand-in for the Huawei HMS/AGConnect SDK (not served by Maven Central): a device without HMS.
package impl;

import android.content.Context;

import agconnect.options.AgConnectOptions;
import agconnect.options.LogLevel;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** Options read from the given configuration stream (agconnect-services.json) and meta data. */
public class AgConnectOptionsImpl implements AgConnectOptions {
    private final Context context;
    private final String name;
    private final LogLevel level;
    private final Map metaData;
    private final List interceptors;
    private JSONObject config = new JSONObject();

    public AgConnectOptionsImpl(Context context, String name, LogLevel level, InputStream inputStream,
                                Map metaData, List interceptors, Object extra) {
        this.context = context;
        this.name = name;
        this.level = level;
        this.metaData = metaData;
        this.interceptors = interceptors;
        if (inputStream != null) {
            try {
                config = new JSONObject(new String(inputStream.readAllBytes(), "UTF-8"));
            } catch (Exception e) {
                config = new JSONObject();
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getString(String path) {
        Object meta = metaData.get(path);
        if (meta != null) {
            return String.valueOf(meta);
        }
        String[] parts = path.split("/");
        JSONObject node = config;
        for (int i = 0; i < parts.length - 1 && node != null; i++) {
            node = node.optJSONObject(parts[i]);
        }
        if (node == null || !node.has(parts[parts.length - 1])) {
            return null;
        }
        return node.optString(parts[parts.length - 1]);
    }
}
