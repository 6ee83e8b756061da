/*
 * Small UI helpers for applying an icon font, hiding the soft keyboard, and adding or switching
 * fragments in one container.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class Utils {
    public static void applyIconFont(Context context, TextView textView, int colorResId, String text) {
        // The font is loaded from assets on every call. colorResId goes straight to setTextColor,
        // which applies it as an ARGB color int.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "iconfonts.ttf");
        textView.setTextColor(colorResId);
        textView.setText(text);
        textView.setTypeface(font);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void addFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int frameId) {
        // Skips a fragment already added. commitAllowingStateLoss still commits after the state is
        // saved, and then the change can be lost on restore.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * In a single transaction, adds showFragment if it is not yet added or otherwise shows it, and
     * hides hideFragment only if it is non-null and added. A null showFragment just hides the
     * other fragment.
     */
    public static void showFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment showFragment, Fragment hideFragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (showFragment != null) {
            if (!showFragment.isAdded()) {
                transaction.add(frameId, showFragment);
            } else {
                transaction.show(showFragment);
            }
        }
        if (hideFragment != null && hideFragment.isAdded()) {
            transaction.hide(hideFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
