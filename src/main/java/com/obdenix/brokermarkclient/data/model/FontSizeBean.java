/*
 * Mutable pair of ints linking a font level to a font size. Both are set in the constructor and
 * can be replaced through setters, with no range check on either.
 */
package com.obdenix.brokermarkclient.data.model;

/**
 * 用于存放字体大小的
 */

public class FontSizeBean {

    private int fontLevel;
    private int fontSize;

    public FontSizeBean(int fontLevel, int fontSize) {
        this.fontLevel = fontLevel;
        this.fontSize = fontSize;
    }

    public int getFontLevel() {
        return fontLevel;
    }

    public void setFontLevel(int fontLevel) {
        this.fontLevel = fontLevel;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
}
