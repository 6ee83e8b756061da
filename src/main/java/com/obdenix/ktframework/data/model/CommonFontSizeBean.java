/*
 * Pairs a font level with the float size used for body text; the constructor requires both, and
 * the setters can later change either one without keeping them in step.
 */
package com.obdenix.ktframework.data.model;

/**
 * 正文字体大小
 */
public class CommonFontSizeBean {

    private int fontLevel;
    private float fontSize;

    public CommonFontSizeBean(int fontLevel, float fontSize) {
        this.fontLevel = fontLevel;
        this.fontSize = fontSize;
    }

    public int getFontLevel() {
        return fontLevel;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontLevel(int fontLevel) {
        this.fontLevel = fontLevel;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }
}
