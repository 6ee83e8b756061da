/*
 * Process-wide cache from asset file name to Typeface, so a font that loaded once is not read from
 * assets again. The single instance keeps the Application taken from the first caller's context,
 * not that context itself.
 */
package com.obdenix.brokermarkclientv2.utils.typeface;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

final class TypefaceCache {
    private static TypefaceCache instance;
    private final Hashtable<String, Typeface> cache = new Hashtable<>();
    private final Application application;

    private TypefaceCache(Application application) {
        this.application = application;
    }

    /**
     * Lookup, load and insert run under one lock. A failed load returns null and is not cached, so
     * the next call with that name tries the asset again. fileName must be non-null, because
     * Hashtable rejects null keys.
     */
    public synchronized Typeface loadTypeface(String fileName) {
        Typeface typeface = this.cache.get(fileName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(this.application.getAssets(), fileName);
            } catch (Exception e) {
                return null;
            }
            this.cache.put(fileName, typeface);
        }

        return typeface;
    }

    public static synchronized TypefaceCache getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceCache((Application)context.getApplicationContext());
        }

        return instance;
    }
}
