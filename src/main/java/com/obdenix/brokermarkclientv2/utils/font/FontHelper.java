package com.obdenix.brokermarkclientv2.utils.font;

import android.app.Application;
import android.widget.TextView;

import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

/**
 * Asset fonts on text views (e.g. the icon font), under the name some screens use; the fonts come
 * from TypefaceHelper.
 */
public final class FontHelper {

    private static final FontHelper INSTANCE = new FontHelper();

    private FontHelper() {
    }

    public static void init(Application application) {
        TypefaceHelper.init(application);
    }

    public static void release() {
        TypefaceHelper.release();
    }

    public static FontHelper getInstance() {
        return INSTANCE;
    }

    public void setTypeface(TextView view, String fontName) {
        TypefaceHelper.getInstance().setTypeface(view, fontName);
    }

    public void setFont(TextView view, String fontName) {
        setTypeface(view, fontName);
    }

    public void applyFont(TextView view, String fontName) {
        setTypeface(view, fontName);
    }
}
