/*
 * Marks the list item kinds as enum constants.
 */
package com.obdenix.mine.model;

public enum ItemType {

    NORMAL,    // 原始item
    SWIPE    // 带滑动效果的item

}
