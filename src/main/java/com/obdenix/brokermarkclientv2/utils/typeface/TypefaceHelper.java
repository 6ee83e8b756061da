package com.obdenix.brokermarkclientv2.utils.typeface;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets asset fonts (e.g. "iconfont.ttf") on text views; fonts are loaded once through
 * TypefaceCache. Initialised by the Application.
 */
public final class TypefaceHelper {

    private static TypefaceHelper instance;
    private final Application application;

    private TypefaceHelper(Application application) {
        this.application = application;
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new TypefaceHelper(application);
        }
    }

    public static synchronized void release() {
        instance = null;
    }

    public static TypefaceHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TypefaceHelper.init(Application) was not called");
        }
        return instance;
    }

    /**
     * Leaves the view's font as it is when the asset can't be loaded.
     */
    public void setTypeface(TextView textView, String fontName) {
        if (textView == null) {
            return;
        }
        Typeface typeface = TypefaceCache.getInstance(application).loadTypeface(fontName);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    public void setIconFont(TextView textView, String fontName) {
        setTypeface(textView, fontName);
    }
}
