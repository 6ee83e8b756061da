package span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Draws the spanned text in one colour on a background of another (a reference mark: a light
 * background behind the number in the text colour).
 */
public class DualColorSpan extends CharacterStyle implements UpdateAppearance {
    private final int backgroundColor;
    private final int textColor;

    public DualColorSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.bgColor = backgroundColor;
        tp.setColor(textColor);
    }
}
