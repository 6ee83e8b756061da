/*
 * An ImageSpan that draws its drawable vertically centred on the glyphs of its line, using the
 * paint's font metrics instead of the standard alignment options.
 */
package com.obdenix.brokermarkclientv2.widget.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class UserImageSpan extends ImageSpan {
    UserImageSpan(Drawable d) {
        super(d);
    }

    public UserImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public UserImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // Any exception while drawing is printed instead of propagating out of draw.
        try {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres on the middle of ascent and descent around baseline y. For example, y=100,
            // ascent=-40 and descent=10 give (200-30)/2 = 85; a 42px-tall drawable gives 85-21 =
            // 64.
            int transY = (y + y + fm.descent + fm.ascent)/2 - b.getBounds().bottom/2;
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
