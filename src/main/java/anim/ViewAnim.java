package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The open animation of a panel that is being shown: it slides down from above its place while it fades in.
 */
public final class ViewAnim {

    private static final long DURATION = 300L;

    private ViewAnim() {
    }

    /**
     * Hooks of one animation run. Each returns true when it has handled the view itself: a true onStart skips the
     * animation; a false onEnd / onCancel lets ViewAnim leave the view at rest in its place.
     */
    public interface AnimCallback {
        boolean onStart(View view);

        boolean onEnd(View view);

        boolean onCancel(View view);
    }

    /** Runs the open animation on the view, telling the callback (may be null) when it starts, ends or is cancelled. */
    public static void start(final View view, final AnimCallback callback) {
        view.animate().cancel();
        if (callback != null && callback.onStart(view)) {
            return;
        }
        view.setAlpha(0f);
        view.setTranslationY(-view.getHeight());
        view.animate().alpha(1f).translationY(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (callback == null || !callback.onCancel(view)) {
                    rest(view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                if (cancelled) {
                    return;
                }
                if (callback == null || !callback.onEnd(view)) {
                    rest(view);
                }
            }
        }).start();
    }

    private static void rest(View view) {
        view.setAlpha(1f);
        view.setTranslationY(0f);
    }
}
