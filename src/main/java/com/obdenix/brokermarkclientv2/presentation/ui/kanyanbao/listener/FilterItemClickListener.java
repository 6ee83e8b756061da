package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.listener;

import android.view.View;

/**
 * Listener of a filter bar (ReportFilterView): an option was picked in one of its popups.
 */
public interface FilterItemClickListener {

    /** The filter bar (view) had its option with this key selected. */
    void onFilterItemSelected(View filterView, String key);

    /** The filter bar was tapped, before its popup opens or closes. */
    default void onFilterClick() {
    }
}
