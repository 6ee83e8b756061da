/*
 * Event contract: event detail by event id and module, and the list of stocks belonging to an
 * event.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.event.EventDetailResult;
import com.obdenix.brokermarkclient.data.model.event.EventStockListResult;

public interface EventDataRepository {

    EventDetailResult getEventDetail(String eventid, String module);

    //获取事件所属股票
    EventStockListResult getEventStockList(String eventid);

}
