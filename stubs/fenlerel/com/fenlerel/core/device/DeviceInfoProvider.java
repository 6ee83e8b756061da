// Stand-in for the maker's device helper (com.fenlerel.core.device), whose source is not in the tree.
package com.fenlerel.core.device;

import com.fenlerel.util.AppContext;

/** The app's private data folder. */
public class DeviceInfoProvider {
    /** The app's files folder, with no separator at the end. */
    public String getDataDir() {
        return AppContext.get().getFilesDir().getPath();
    }
}
