/*
 * Declares reading-feed queries in which page numbers, page sizes and dates are all passed as
 * strings. Two of the calls return lists of ReadEventsResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadListModelResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;

import java.util.ArrayList;

public interface ReadReportDataRepository {
    ArrayList<ReadEventsResult> getReadViewPoint(String pageNo, String date);
    ArrayList<ReadEventsResult> getReadEvents(String pageNo, String date);
    /**
     * Takes no arguments, unlike the paged calls in this interface.
     */
    ArrayList<ReadListModelResult> getSpeakable();
    /**
     * Returns a single ReadReportResult instead of a list and takes a pageSize alongside the page
     * number.
     */
    ReadReportResult getReadHotReport(String pageNo, String pageSize, String date);
}
