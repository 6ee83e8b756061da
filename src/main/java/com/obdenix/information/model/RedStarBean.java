/*
 * Pairs a star count with an alpha value. The constructor sets both, and the setters overwrite
 * them without any range check, so a negative count or any float alpha is stored as given.
 */
package com.obdenix.information.model;

/**
 * 星星
 */

public class RedStarBean {

    private int starCount;
    private float starAlpha;

    public RedStarBean(int starCount, float starAlpha) {
        this.starCount = starCount;
        this.starAlpha = starAlpha;
    }

    public float getStarAlpha() {
        return starAlpha;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarAlpha(float starAlpha) {
        this.starAlpha = starAlpha;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }
}
