package com.obdenix.brokermarkclientv2.widget.swiperecyclerview;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One button of a swipe menu: a coloured cell with a text. The setters return the item, so an
 * item is built in one chain.
 */
public class SwipeMenuItem {

    private final Context context;
    private int backgroundColor;
    private String text;
    private int textColor = 0xFFFFFFFF;
    private int textSize = 16;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Text size in sp. */
    public SwipeMenuItem setTextSize(int sp) {
        this.textSize = sp;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    /** Width in px, or a ViewGroup.LayoutParams constant. */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    /** Height in px, or a ViewGroup.LayoutParams constant. */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }
}
