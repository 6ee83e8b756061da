package com.obdenix.toolkit.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Fragment transactions in one call. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds fragment into the container, unless it is already added. */
    public static void add(FragmentManager manager, Fragment fragment, int containerId) {
        if (manager == null || fragment == null || fragment.isAdded()) {
            return;
        }
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        add(manager, fragment, containerId);
    }

    /** Puts fragment in place of whatever the container holds. */
    public static void replace(FragmentManager manager, Fragment fragment, int containerId) {
        if (manager == null || fragment == null) {
            return;
        }
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        replace(manager, fragment, containerId);
    }

    public static void show(Fragment fragment) {
        FragmentManager manager = managerOf(fragment);
        if (manager != null) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    public static void hide(Fragment fragment) {
        FragmentManager manager = managerOf(fragment);
        if (manager != null) {
            manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    private static FragmentManager managerOf(Fragment fragment) {
        return fragment != null && fragment.isAdded() ? fragment.getParentFragmentManager() : null;
    }
}
