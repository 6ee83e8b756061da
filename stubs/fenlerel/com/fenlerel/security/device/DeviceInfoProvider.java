// Stand-in for the maker's device helper (com.fenlerel.security.device), whose source is not in the tree.
package com.fenlerel.security.device;

import com.fenlerel.util.AppContext;

import java.io.File;

/** Where the app keeps its key files. */
public class DeviceInfoProvider {
    /** The app's files folder, ending in a separator so a file name can follow directly. */
    public String getStoragePath() {
        return AppContext.get().getFilesDir().getPath() + File.separator;
    }
}
