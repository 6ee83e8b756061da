/*
 * Carries one point of a time-indexed series along with many optional per-point values. The
 * constructor takes only the time and the main value. Every other field keeps Java's default until
 * its setter is called: 0 for numbers, false for flags and null for date. Each getter returns its
 * field unchanged and each setter overwrites it, with no checks and no derived values. Any link
 * between fields, such as a value and its matching percent or show flag, must be kept by the code
 * that fills the object.
 */
package com.obdenix.information.model;

public class PathDao {

    private long time;
    private float data;
    private float volume;
    private float percent;//大盘涨跌幅
    private float percentSz;//深市涨跌幅
    private float percentGem;//创业板涨跌幅
    private float percentChoice;//精选层涨跌幅
    /**
     * dataSz, dataGem and dataChoice pair by suffix with the percent fields above and the show
     * flags below. This class does not tie the three sets together, so setting one never changes
     * another.
     */
    private float dataSz;
    private float dataGem;
    private float dataChoice;
    private float volumeMax;
    /**
     * These flags read as false until set, so a reader cannot tell "set to false" from "never
     * set".
     */
    private boolean showSz;
    private boolean showGem;
    private boolean showChoice;
    private boolean volumeRise;
    /**
     * This field starts with a capital letter, unlike the others, while its getter and setter use
     * the usual getUpDownPercent and setUpDownPercent names.
     */
    private float UpDownPercent;
    /**
     * These four longs are set on their own, apart from time; the class neither computes them from
     * time nor checks their order.
     */
    private long oneTime;
    private long nineTime;
    private long threeTime;
    private long elevenTime;
    /**
     * date is the only reference-type field, so it reads as null until setDate is called, while
     * the numeric fields read as 0.
     */
    private String date;
    private float avgPercent;
    private float avgPrice;
    private float priceLast;
    private float addedVolume;

    /**
     * Only time and data are needed to make a point. There is no no-argument constructor, so code
     * that builds instances directly must supply both.
     */
    public PathDao(long time, float data) {
        this.time = time;
        this.data = data;
    }

    public float getAddedVolume() {
        return addedVolume;
    }

    public float getAvgPercent() {
        return avgPercent;
    }

    public float getAvgPrice() {
        return avgPrice;
    }

    public float getData() {
        return data;
    }

    public float getDataChoice() {
        return dataChoice;
    }

    public float getDataGem() {
        return dataGem;
    }

    public float getDataSz() {
        return dataSz;
    }

    public String getDate() {
        return date;
    }

    public long getElevenTime() {
        return elevenTime;
    }

    public long getNineTime() {
        return nineTime;
    }

    public long getOneTime() {
        return oneTime;
    }

    public float getPercent() {
        return percent;
    }

    public float getPercentChoice() {
        return percentChoice;
    }

    public float getPercentGem() {
        return percentGem;
    }

    public float getPercentSz() {
        return percentSz;
    }

    public float getPriceLast() {
        return priceLast;
    }

    public long getThreeTime() {
        return threeTime;
    }

    public long getTime() {
        return time;
    }

    public float getUpDownPercent() {
        return UpDownPercent;
    }

    public float getVolume() {
        return volume;
    }

    public float getVolumeMax() {
        return volumeMax;
    }

    public boolean isShowChoice() {
        return showChoice;
    }

    public boolean isShowGem() {
        return showGem;
    }

    public boolean isShowSz() {
        return showSz;
    }

    public boolean isVolumeRise() {
        return volumeRise;
    }

    public void setAddedVolume(float addedVolume) {
        this.addedVolume = addedVolume;
    }

    public void setAvgPercent(float avgPercent) {
        this.avgPercent = avgPercent;
    }

    public void setAvgPrice(float avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setData(float data) {
        this.data = data;
    }

    public void setDataChoice(float dataChoice) {
        this.dataChoice = dataChoice;
    }

    public void setDataGem(float dataGem) {
        this.dataGem = dataGem;
    }

    public void setDataSz(float dataSz) {
        this.dataSz = dataSz;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setElevenTime(long elevenTime) {
        this.elevenTime = elevenTime;
    }

    public void setNineTime(long nineTime) {
        this.nineTime = nineTime;
    }

    public void setOneTime(long oneTime) {
        this.oneTime = oneTime;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPercentChoice(float percentChoice) {
        this.percentChoice = percentChoice;
    }

    public void setPercentGem(float percentGem) {
        this.percentGem = percentGem;
    }

    public void setPercentSz(float percentSz) {
        this.percentSz = percentSz;
    }

    public void setPriceLast(float priceLast) {
        this.priceLast = priceLast;
    }

    public void setShowChoice(boolean showChoice) {
        this.showChoice = showChoice;
    }

    public void setShowGem(boolean showGem) {
        this.showGem = showGem;
    }

    public void setShowSz(boolean showSz) {
        this.showSz = showSz;
    }

    public void setThreeTime(long threeTime) {
        this.threeTime = threeTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * needs no "this." qualifier. If either were renamed to the same spelling, the line would
     * assign the parameter to itself and the field would never change.
     */
    public void setUpDownPercent(float upDownPercent) {
        UpDownPercent = upDownPercent;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setVolumeMax(float volumeMax) {
        this.volumeMax = volumeMax;
    }

    public void setVolumeRise(boolean volumeRise) {
        this.volumeRise = volumeRise;
    }
}
