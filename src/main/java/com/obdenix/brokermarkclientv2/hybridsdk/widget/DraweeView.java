/*
 * Fresco image view whose every constructor ends by setting the actual-image scale type of its
 * hierarchy to CENTER_INSIDE, so images are scaled down to fit inside the view without cropping,
 * whether the view is built in code, inflated from XML or given a ready hierarchy.
 */
package com.obdenix.brokermarkclientv2.hybridsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class DraweeView extends SimpleDraweeView
{
    public DraweeView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy)
    {
        super(context, hierarchy);

        configureHierarchy();
    }

    public DraweeView(Context context)
    {
        super(context);

        configureHierarchy();
    }

    public DraweeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        configureHierarchy();
    }

    public DraweeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        configureHierarchy();
    }

    public DraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        configureHierarchy();
    }

    /**
     * Acts on the hierarchy present at call time, so a hierarchy set later keeps its own scale
     * type unless this is called again.
     */
    public void configureHierarchy()
    {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
    }
}
