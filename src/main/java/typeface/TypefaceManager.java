package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads font files from the app's assets once each and sets them on TextViews.
 */
public class TypefaceManager {

    /**
     * Asset path to its typeface; a path that failed to load maps to null and is not retried.
     */
    private final Map<String, Typeface> mTypefaces = new HashMap<>();

    private TypefaceManager() {
    }

    public static TypefaceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Sets the font at the asset path (e.g. "iconfont.ttf") on the view. A null view or path, or
     * a font that cannot be loaded, leaves the view's typeface unchanged.
     */
    public void setTypeface(TextView view, String assetPath) {
        if (view == null || assetPath == null) {
            return;
        }
        Typeface typeface = get(view.getContext(), assetPath);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    private synchronized Typeface get(Context context, String assetPath) {
        if (mTypefaces.containsKey(assetPath)) {
            return mTypefaces.get(assetPath);
        }
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mTypefaces.put(assetPath, typeface);
        return typeface;
    }

    private static class InstanceHolder {
        private static final TypefaceManager INSTANCE = new TypefaceManager();
    }
}
