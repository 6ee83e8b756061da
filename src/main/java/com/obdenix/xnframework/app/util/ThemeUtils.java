package com.obdenix.xnframework.app.util;

import android.content.Context;

import com.obdenix.toolkit.util.PrefsUtils;

public abstract class ThemeUtils {
    private static int theme = -1;

    public static int resolveThemeRes(int theme) {
        throw null;
    }
    public static int getThemeCount() {
        throw null;
    }

    /**
     * Returns the cached index and reloads it from prefs only when it lies outside 0 to
     * getThemeCount()-1. An out-of-range stored value is reset to 0.
     */
    public static int getTheme() {
        if (theme<0 || theme>=getThemeCount()) {
            theme= PrefsUtils.getInt("theme",0);
            if (theme<0 || theme>=getThemeCount()) {
                theme=0;
                PrefsUtils.putInt("theme",0);
            }
        }
        return theme;
    }

    public static void applyTheme(Context context) {
        if (context == null)
            return;
        context.setTheme(resolveThemeRes(getTheme()));
    }
}
