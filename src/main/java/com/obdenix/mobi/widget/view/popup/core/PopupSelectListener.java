package com.obdenix.mobi.widget.view.popup.core;

/**
 * Reports the list item the user picked in a list popup: its index in the items and its text.
 */
public interface PopupSelectListener {
    void select(int position, String text);
}
