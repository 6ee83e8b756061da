/*
 * Maps a stored theme index to a style resource and sets it on a Context; the index is cached
 * statically after the first read from preferences.
 */
package com.obdenix.xnframework.app.util;

import android.content.Context;

import com.obdenix.toolkit.util.PrefsUtils;
import com.obdenix.xnframework.app.R;

public abstract class ThemeUtils {
    /**
     * -1 means not yet loaded.
     */
    private static int theme = -1;

    /**
     * The selectable themes, by index: 0 light, 1 night.
     */
    private static final int[] THEMES = {
            R.style.AppBaseTheme_LIGHT_ActionBar,
            R.style.AppBaseTheme_Night_ActionBar
    };

    /**
     * Expects 0 to getThemeCount()-1; other values throw ArrayIndexOutOfBoundsException.
     */
    public static int resolveThemeRes(int theme) {
        return THEMES[theme];
    }
    public static int getThemeCount() {
        return THEMES.length;
    }

    public static int getTheme() {
        // Reloads only while the cache is out of range; a stored value such as 5 is reset to 0 and
        // saved.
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
