package com.obdenix.brokermarkclientv2.widget.sector;

/**
 * Told which slice of a {@link SectorChartView} was tapped.
 */
public interface OnFanItemClickListener {

    void onFanClick(FanItem item);
}
