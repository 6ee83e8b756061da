/*
 * An event's detail arrives as raw JSON text and is assembled into an EventDetailResult by hand.
 * Plain string fields are read with optString, while nested objects and array items are each
 * turned into their bean types with a Gson instance local to the call. The bean is created before
 * the request and returned at the end, so a missing or empty body gives back an unfilled bean
 * instead of null. The stock list uses the typed executeHttp path and is only cast.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.event.EventDetailResult;
import com.obdenix.brokermarkclient.data.model.event.EventStockListResult;
import com.obdenix.brokermarkclient.data.net.EventDataService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.EventDataRepository;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class EventDataRepositoryImpl implements EventDataRepository {

    private EventDataService mEventDataService;

    public EventDataRepositoryImpl() {
        mEventDataService = HttpReqBaseApi.getInstance().createService(EventDataService.class);
    }

    @Override
    public EventDetailResult getEventDetail(String id, String title) {
        // The bean is created up front so that every path that reaches the return, including a
        // missing body or a JSONException, still hands back an object.
        EventDetailResult eventResultBean = new EventDetailResult();
        Call<ResponseBody> call = mEventDataService.getEventDetail(id, title);
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttpJson(call);
        Gson gson = new Gson();
        try {
            // A null result or an empty body skips all parsing and leaves every field at its
            // default.
            if (httpResult != null && !TextUtils.isEmpty(httpResult.resultJson)) {
                JSONObject jsonObject = new JSONObject(httpResult.resultJson);

                // optString yields an empty string for absent keys, so these two fields are set on
                // every parsed response.
                eventResultBean.setSubTypes(jsonObject.optString("subTypes"));
                eventResultBean.setSentenceByType(jsonObject.optString("sentenceByType"));

                JSONArray jsonArray = jsonObject.optJSONArray("contents");
                // Contents are set only when the array exists and is non-empty; otherwise the
                // field keeps its default.
                if (jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<EventDetailResult.ContentsBean> contentsBeans = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array, for example three items from a four-entry array
                        // holding one number.
                        if (item != null) {
                            contentsBeans.add(gson.fromJson(item.toString(), EventDetailResult.ContentsBean.class));
                        }
                    }
                    eventResultBean.setContents(contentsBeans);
                }

                // Each nested object is set only when present. Gson parses it from its
                // re-serialized text into the matching bean class.
                JSONObject jsonEventObject = jsonObject.optJSONObject("event");
                if (jsonEventObject != null) {
                    eventResultBean.setEvent(gson.fromJson(jsonEventObject.toString(), EventDetailResult.EventBean.class));
                }

                JSONObject jsonEventTypeCHGsObject = jsonObject.optJSONObject("eventTypeCHGs");
                if (jsonEventTypeCHGsObject != null) {
                    eventResultBean.setEventTypeCHGs(gson.fromJson(jsonEventTypeCHGsObject.toString(), EventDetailResult.EventTypeCHGsBean.class));
                }

                JSONObject jsonEventTypeStockCHGsObject = jsonObject.optJSONObject("eventTypeStockCHGs");
                if (jsonEventTypeStockCHGsObject != null) {
                    Iterator iterator = jsonEventTypeStockCHGsObject.keys();
                    while (iterator.hasNext()) {
                        String id_key = (String) iterator.next();
                        JSONObject jsonObject_temp = jsonEventTypeStockCHGsObject.optJSONObject(id_key);
                        // each stock entry is wrapped as {"detail": ...} before parsing
                        eventResultBean.setEventTypeStockCHGs(gson.fromJson("{\"detail\":" + jsonObject_temp.toString() + "}", EventDetailResult.EventTypeStockCHGsBean.class));
                    }
                }
            }
        } catch (JSONException e) {
            // Of the org.json calls here, only the constructor throws JSONException, because the
            // opt methods do not. A body that is not a JSON object therefore returns the bean with
            // no fields set.
            e.printStackTrace();
        }

        return eventResultBean;
    }

    @Override
    public EventStockListResult getEventStockList(String stockCode) {
        Call<EventStockListResult> call = mEventDataService.getEventStockList(stockCode);
        // The stock list is typed, so the cast depends on executeHttp returning an
        // EventStockListResult.
        return (EventStockListResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
