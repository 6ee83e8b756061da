/*
 * Wraps a PreferenceActivity around a SwipeBackHelper. onCreate builds the helper after the
 * superclass call and runs onActivityCreate, and onPostCreate forwards to the helper. View lookups
 * that miss the activity's own hierarchy are retried through the helper.
 */
package com.obdenix.brokermarkclientv2.swipeback.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class SwipeBackPreferenceActivity extends PreferenceActivity {
    private SwipeBackHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new SwipeBackHelper(this);
        helper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        helper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && helper != null) {
            return helper.findViewById(id);
        }
        return v;
    }
}
