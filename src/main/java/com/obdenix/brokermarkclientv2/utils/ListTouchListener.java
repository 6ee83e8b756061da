/*
 * Hides the soft keyboard when a finger drags (ACTION_MOVE) on the view whose id equals
 * targetViewId, using targetView's window token. It always returns false, so the event still
 * reaches the view's own touch handling, such as scrolling.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ListTouchListener implements View.OnTouchListener {


    private Context context;
    private View targetView;
    private int targetViewId;

    public ListTouchListener(Context context, View targetView, int targetViewId) {
        this.context = context;
        this.targetView = targetView;
        this.targetViewId = targetViewId;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // With no context or target view there is nothing to hide, so the event passes straight
        // through.
        if (context == null || targetView == null) {
            return false;
        }

        if (v.getId() == targetViewId && event.getAction() == MotionEvent.ACTION_MOVE) {
            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
            }
        }
        return false;
    }
}
