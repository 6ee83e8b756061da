/*
 * Pairs one market index's display data with the views that show it. The constructor fixes the
 * name, index, color and click flag. The point and change strings arrive later through setters,
 * and the TextViews and container are attached separately, so each stays null until set. The class
 * only stores these references and draws nothing itself, leaving callers to put the strings into
 * the views.
 */
package com.obdenix.brokermarkclient.data.model.index;

import androidx.annotation.ColorInt;
import android.view.View;
import android.widget.TextView;

/**
 * descprtion: 大盘指数bean
 */

public class StockNoticeItemBean {
    /**
     * Strong view references: keeping an instance reachable also keeps these views reachable.
     */
    private TextView tvName;
    private TextView tvPoint;
    private TextView tvPointIncreases;
    private TextView tvPointPercent;
    private View container;
    //名字
    private String name;
    private int index;
    //指数
    private String point;
    //指数增长点
    private String pointIncreases;
    //指数增长百分比
    private String pointPercent;
    private boolean canClick;
    @ColorInt
    private int color;

    /**
     * Takes the four values fixed at creation. The point, increase and percent strings stay null
     * until their setters run.
     */
    public StockNoticeItemBean(String name, int index, @ColorInt int color, boolean canClick) {
        this.name = name;
        this.index = index;
        this.color = color;
        this.canClick = canClick;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPointIncreases() {
        return pointIncreases;
    }

    public void setPointIncreases(String pointIncreases) {
        this.pointIncreases = pointIncreases;
    }

    public String getPointPercent() {
        return pointPercent;
    }

    public void setPointPercent(String pointPercent) {
        this.pointPercent = pointPercent;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public View getContainer() {
        return container;
    }

    public void setContainer(View container) {
        this.container = container;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }

    public void setTvPoint(TextView tvPoint) {
        this.tvPoint = tvPoint;
    }

    public TextView getTvPointIncreases() {
        return tvPointIncreases;
    }

    public void setTvPointIncreases(TextView tvPointIncreases) {
        this.tvPointIncreases = tvPointIncreases;
    }

    public TextView getTvPointPercent() {
        return tvPointPercent;
    }

    public void setTvPointPercent(TextView tvPointPercent) {
        this.tvPointPercent = tvPointPercent;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
