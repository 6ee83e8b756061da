package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class PathDao implements Serializable {

    public float data;
    public long time;
    public float percent;
    public String date;
    public float dataGem;
    public float percentGem;
    public float dataSz;
    public float percentSz;
    public float avgPrice;
    public long nineTime;
    public long elevenTime;
    public long oneTime;
    public long threeTime;
    public float avgPercent;
    public float volumeMax;
    public float volume;
    public boolean volumeRise;
    public String upDownPercent;

    public float getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public float getPercent() {
        return percent;
    }

    public String getDate() {
        return date;
    }

    public float getDataGem() {
        return dataGem;
    }

    public float getPercentGem() {
        return percentGem;
    }

    public float getDataSz() {
        return dataSz;
    }

    public float getPercentSz() {
        return percentSz;
    }

    public float getAvgPrice() {
        return avgPrice;
    }

    public long getNineTime() {
        return nineTime;
    }

    public long getElevenTime() {
        return elevenTime;
    }

    public long getOneTime() {
        return oneTime;
    }

    public long getThreeTime() {
        return threeTime;
    }

    public float getAvgPercent() {
        return avgPercent;
    }

    public float getVolumeMax() {
        return volumeMax;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isVolumeRise() {
        return volumeRise;
    }

    public String getUpDownPercent() {
        return upDownPercent;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setData(float data) {
        this.data = data;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setDataGem(float dataGem) {
        this.dataGem = dataGem;
    }

    public void setPercentGem(float percentGem) {
        this.percentGem = percentGem;
    }

    public void setDataSz(float dataSz) {
        this.dataSz = dataSz;
    }

    public void setPercentSz(float percentSz) {
        this.percentSz = percentSz;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
