package com.obdenix.brokermarkclientv2.widget.sector;

import java.util.Map;

/**
 * One slice of a {@link SectorChartView}: its data row, share, colour and angles (degrees,
 * clockwise from 3 o'clock as Canvas draws arcs).
 */
public class FanItem {

    private final Map<String, Object> data;
    private final String name;
    private final double value;
    private final int color;
    private float startAngle;
    private float angle;

    FanItem(Map<String, Object> data, String name, double value, int color) {
        this.data = data;
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public float getStartAngle() {
        return startAngle;
    }

    void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    /** Sweep of the slice in degrees. */
    public float getAngle() {
        return angle;
    }

    void setAngle(float angle) {
        this.angle = angle;
    }
}
