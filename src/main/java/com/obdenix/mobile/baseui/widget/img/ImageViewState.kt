package com.obdenix.mobile.baseui.widget.img

import android.graphics.PointF

/**
 * Where a SubsamplingScaleImageView starts: the scale (0 or less: the minimum scale), the image
 * point shown at the view's centre (clamped so the image fills the view), and the rotation in
 * degrees (0, 90, 180 or 270).
 */
class ImageViewState(val scale: Float, val center: PointF, val orientation: Int)
