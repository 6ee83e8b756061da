package com.obdenix.brokermarkclientv2.presentation.ui.imageshow.listener;

/**
 * Told when an image of the image viewer is long-pressed.
 */
public interface ImageLongClickListener {

    void onImageLongClick(String imageUrl);
}
