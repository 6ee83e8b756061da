package com.obdenix.brokermarkclient.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes the menu buttons while the menu is edited: each button is made one twelfth of the screen
 * high so the whole menu fits; leaving edit mode (no list) gives the buttons back their own heights.
 */
public final class MenuHeightManager {
    private static MenuHeightManager instance;
    private final List<View> resized = new ArrayList<>();
    private final List<Integer> heights = new ArrayList<>();

    private MenuHeightManager() {
    }

    public static synchronized MenuHeightManager getInstance() {
        if (instance == null) {
            instance = new MenuHeightManager();
        }
        return instance;
    }

    /** items: the buttons of the menu being edited, or null when editing ends. */
    public void updateHeights(List<? extends View> items, int screenHeight) {
        for (int i = 0; i < resized.size(); i++) {
            setHeight(resized.get(i), heights.get(i));
        }
        resized.clear();
        heights.clear();
        if (items == null) {
            return;
        }
        int height = screenHeight / 12;
        for (View item : items) {
            ViewGroup.LayoutParams params = item.getLayoutParams();
            if (params != null) {
                resized.add(item);
                heights.add(params.height);
                setHeight(item, height);
            }
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
