package com.obdenix.brokermarkclientv2.consensus.listener;

/**
 * What the consensus filter drawers (TypeFilterFragment, IndustryFilterFragment) report to their screen.
 */
public interface ConsensusView {

    /** The filter was left without a choice. */
    void closeFilterDrawer();

    /** The filter state changed: the drawer hands over its whole state. */
    void onStatusChanged(boolean includeAll, boolean myStockOnly, boolean stockOnly, int index, String keyword, boolean isFilterIndustry);

    /** A type was confirmed in the type filter. */
    default void onFilterConfirmed(boolean myStock, int optionType, String typeLabel) {
    }
}
