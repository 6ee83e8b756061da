// Stand-in for the Huawei HMS/AGConnect SDK (not served by Maven Central): a device without HMS.
package agconnect.options;

import android.content.Context;

/** The settings an AGConnect instance is made with. */
public interface AgConnectOptions {
    Context getContext();

    /** A value of the services configuration by its path, e.g. "client/app_id"; null when absent. */
    String getString(String path);
}
