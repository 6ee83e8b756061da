/*
 * View contract, typed on HttpResult, that receives a time range as boxed Long values (which may
 * be null) with either date groups or hours plus a first date string.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface TimeLineView extends IView<HttpResult> {
    void showTimeline(Long startTime, Long endTime, ArrayList dateGroups);

    void showTimelineItems(Long startTime, Long endTime,String firstDate,  ArrayList hours);
}
