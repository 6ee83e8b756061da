// Stand-in for the CoverFlow widget (com.pl.polidea.coverflow), a library project that is not published.
package com.pl.polidea.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose items turn away from the viewer the further they are from the centre, so the
 * centred item faces front and its neighbours lean back like covers on a shelf.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {
    private static final float MAX_ROTATION = 60f;
    private final Camera camera = new Camera();

    public CoverFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        int centre = getWidth() / 2;
        int childCentre = child.getLeft() + child.getWidth() / 2;
        float share = child.getWidth() == 0 ? 0f : (float) (centre - childCentre) / child.getWidth();
        float rotation = Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, share * MAX_ROTATION));
        camera.save();
        camera.translate(0f, 0f, Math.abs(rotation) * 2f);
        camera.rotateY(rotation);
        Matrix matrix = t.getMatrix();
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
        matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
