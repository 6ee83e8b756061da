package com.obdenix.brokermarkclientv2.widget.filterview.entity;

/**
 * An entry of the filter lists that is ordered by its rank (score).
 */
public class TravelingEntity {

    private int rank;

    public int getRank() {
        return rank;
    }
}
