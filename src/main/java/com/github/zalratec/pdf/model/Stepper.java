package com.github.zalratec.pdf.model;

import android.view.View;

/**
 * Runs a task once per animation frame while it is prodded: prod() asks for one more run on the
 * next frame; several prods before that frame give one run.
 */
public class Stepper {
    private final View poster;
    private final Runnable task;
    private boolean pending;

    public Stepper(View poster, Runnable task) {
        this.poster = poster;
        this.task = task;
    }

    public void prod() {
        if (pending) {
            return;
        }
        pending = true;
        poster.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                pending = false;
                task.run();
            }
        });
    }
}
