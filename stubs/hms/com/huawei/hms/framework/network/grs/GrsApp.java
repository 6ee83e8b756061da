// Stand-in for the Huawei HMS/AGConnect SDK (not served by Maven Central): a device without HMS.
package com.huawei.hms.framework.network.grs;

/** App-wide settings of the GRS (server routing) client. */
public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();
    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The device brand's asset prefix followed by the separator; a device without HMS has none: "". */
    public String getBrand(String separator) {
        return "";
    }
}
