package agconnect.options;

import android.content.Context;

public abstract class AGConnectInstance {

    /**
     * These static entry points only delegate and add no checks of their own.
     */
    public static AGConnectInstance getInstance() {
        return com.huawei.agconnect.core.impl.AGConnectInstanceImpl.getDefaultInstance();
    }

    /**
     * Initialize with application context
     */
    public static void initialize(Context context) {
        com.huawei.agconnect.core.impl.AGConnectInstanceImpl.initDefaultInstance(context);
    }

    /**
     * Create an instance of AGConnect for the given options
     */
    public static AGConnectInstance of(AgConnectOptions options) {
        return com.huawei.agconnect.core.impl.AGConnectInstanceImpl.getInstanceFor(options);
    }

    /* Return the application context*/
    public abstract Context getContext();

    /* Return the AGConnect options*/
    public abstract AgConnectOptions getOptions();
}
