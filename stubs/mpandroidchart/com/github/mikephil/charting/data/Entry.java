// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.data;

/** One point of a line: x, y and an object the caller attaches to it. */
public class Entry {
    private final float x;
    private float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }
}
