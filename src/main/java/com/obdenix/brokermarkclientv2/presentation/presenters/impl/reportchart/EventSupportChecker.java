package com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportchart;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

/**
 * Tells whether a report-chart item can be opened from its own attachment (it names one); other
 * items open the report they belong to.
 */
public final class EventSupportChecker {

    private EventSupportChecker() {
    }

    public static boolean isSupported(CommonEsBean bean) {
        return bean != null && !TextUtils.isEmpty(bean.getAttid());
    }
}
