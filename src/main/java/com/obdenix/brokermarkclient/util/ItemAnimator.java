package com.obdenix.brokermarkclient.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Short view animations of the lists: a notice that shows and then fades away, a row that folds up. */
public class ItemAnimator {

    /** Shows the view, and after delay ms fades it out over duration ms, then hides it (GONE). */
    public void animate(View view, long duration, long delay) {
        fadeOut(view, duration, delay);
    }

    /** Same as animate: shows the view, fades it out after the delay, then hides it. */
    public void fadeOut(View view, long duration, long delay) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(0f).setStartDelay(delay).setDuration(duration)
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }).start();
    }

    /** After delay ms, shrinks the view's height to nothing over duration ms, then hides it (GONE). */
    public void collapse(View view, long duration, long delay) {
        if (view == null) {
            return;
        }
        int start = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(start, 0);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = (int) a.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
