/*
 * Contract for loading a URL into an ImageView shown as a circular image.
 */
package com.obdenix.brokermarkclientv2.utils.img;

import android.content.Context;
import android.widget.ImageView;

public interface ImgeLoader {
    void loadCircleImage(Context context, String url, ImageView view);
}
