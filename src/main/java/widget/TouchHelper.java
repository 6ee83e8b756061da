package widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports the touches of a view to a callback: a press (down), a release (up) and, when the release
 * is not consumed, the touch that opens the search (focus the input).
 */
public final class TouchHelper {

    public interface Callback {
        boolean onTouchDown(View view);

        boolean onTouchUp(View view);

        boolean onOpenSearchTouch(View view);
    }

    private TouchHelper() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void attach(View view, Callback callback) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return callback.onTouchDown(v);
                case MotionEvent.ACTION_UP:
                    return callback.onTouchUp(v) || callback.onOpenSearchTouch(v);
                default:
                    return false;
            }
        });
    }
}
