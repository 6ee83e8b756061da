// Stand-in support for the maker's device helpers (com.fenlerel), whose source is not in the tree.
package com.fenlerel.util;

import android.app.Application;

/** The running application, found without a Context being handed in. */
public final class AppContext {
    private AppContext() {
    }

    public static Application get() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
