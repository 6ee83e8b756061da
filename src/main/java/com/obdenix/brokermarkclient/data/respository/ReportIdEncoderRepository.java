/*
 * Declares one call that takes a numerical report id as a String and returns an HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public interface ReportIdEncoderRepository {

    HttpResult getEncodedReportId(String numericalId);
}
