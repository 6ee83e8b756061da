/*
 * Sorts TravelingEntity objects by descending rank.
 */
package com.obdenix.brokermarkclientv2.widget.filterview.util;

import com.obdenix.brokermarkclientv2.widget.filterview.entity.TravelingEntity;

import java.util.Comparator;

/**
 * @描述: 积分排序器
 */

public class TravelingEntityComparator implements Comparator<TravelingEntity> {
    @Override
    public int compare(TravelingEntity lhs, TravelingEntity rhs) {
        // rhs minus lhs: with lhs rank 3 and rhs rank 5 the result is 2, so rhs sorts first.
        int diff = rhs.getRank()-lhs.getRank();
        return diff;
    }
}
