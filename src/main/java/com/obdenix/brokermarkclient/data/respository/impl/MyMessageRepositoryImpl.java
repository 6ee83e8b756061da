/*
 * Fetches and updates message data and published content through a MyMessageService that the
 * HttpReqBaseApi singleton creates in the constructor. Each method builds one Call from
 * messageService and runs it through the singleton, which returns a result object. Most methods
 * return that object unchanged, so callers must judge success from its fields. The type list and
 * unread-count methods instead turn a failed request into an empty list or a default bean.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.MessageCastResult;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageItemPOJO;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageListBean;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageUnreadCountBean;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishPOJOResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishResult;
import com.obdenix.brokermarkclient.data.model.myself.PublishInfoResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MyMessageService;
import com.obdenix.brokermarkclient.data.respository.MyMessageRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyMessageRepositoryImpl implements MyMessageRepository {

    /**
     * Set once in the constructor and the only source of Calls in this class.
     */
    private MyMessageService messageService;

    /**
     * Used only to parse the raw JSON of the unread-count response. It keeps no per-call state, so
     * one instance serves repeated calls.
     */
    private Gson gson=new Gson();
    public MyMessageRepositoryImpl() {
        messageService = HttpReqBaseApi.getInstance().createService(MyMessageService.class);
    }

    @Override
    public ArrayList<MyMessageItemPOJO> getMessageType() {
        // The Call is typed as a list, so the singleton is expected to wrap a 200 response as an
        // HttpListResult. The cast below depends on that and throws ClassCastException otherwise.
        Call<List<MyMessageItemPOJO>> call = messageService.getMessageType();
        HttpResult result = HttpReqBaseApi.getInstance().executeHttp(call);
        // Only code 200 counts as success; any other code, such as 404 or 500, yields a new empty
        // list. result is dereferenced without a null check.
        if (result.errorCode == 200) {
            // dataList is cast to ArrayList, so at runtime it must be an ArrayList instance and
            // not just any List.
            return (ArrayList<MyMessageItemPOJO>) ((HttpListResult) result).dataList;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public MyMessageUnreadCountBean getMessageTypeUnreadCount() {
        Call<ResponseBody> call = messageService.getMessageTypeUnreadCount();
        // executeHttpJson keeps the body as text in resultJson, and it is parsed here with Gson
        // rather than by the singleton.
        HttpResult result = HttpReqBaseApi.getInstance().executeHttpJson(call);
        // A null result and a null or empty JSON string both produce a new default-constructed
        // bean rather than null.
        if (result !=null){
            String json=result.resultJson;
            if ((!TextUtils.isEmpty(json))){
                MyMessageUnreadCountBean myMessageUnreadCountBean=gson.fromJson(json,MyMessageUnreadCountBean.class);
                return  myMessageUnreadCountBean;
            }else {
                return new MyMessageUnreadCountBean();
            }
        }else{
            return new MyMessageUnreadCountBean();
        }

    }

    @Override
    public MyMessageListBean getMessageList(String type, int page) {
        Call<MyMessageListBean> call = messageService.getMessageList(type, page);
        // Returned as-is with no status check; a null or failed model reaches the caller
        // unchanged.
        MyMessageListBean model = HttpReqBaseApi.getInstance().executeHttp(call);
        return model;
    }

    @Override
    public HttpResult setMessageAllRead(String type) {
        // Sends only the type and hands back the raw HttpResult, so the caller checks whether the
        // update took effect.
        Call<HttpResult> call = messageService.setMessageAllRead(type);
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        return httpResult;
    }

    @Override
    public MessageCastResult getCastData(String module, String code) {
        Call<MessageCastResult> call = messageService.getCastData(module, code);
        MessageCastResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        return httpResult;
    }

    @Override
    public OriginalPublishResult getUrlContent(String id) {
        // getURL_Id is overloaded. The String id selects the variant producing
        // OriginalPublishResult, while the int overload below produces OriginalPublishPOJOResult.
        Call<OriginalPublishResult> call = messageService.getURL_Id(id);
        OriginalPublishResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        return httpResult;
    }

    @Override
    public OriginalPublishPOJOResult getUrlContent(int id) {
        Call<OriginalPublishPOJOResult> call = messageService.getURL_Id(id);
        OriginalPublishPOJOResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        return httpResult;
    }

    @Override
    public HttpResult delete(int id) {
        // Deletes by numeric id and returns the raw HttpResult without inspecting it.
        Call<HttpResult> call = messageService.delete(id);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult updateUrlContent(int cfId, String title, String url, String author, String intime, String source, String description, String tagsStr, String attachmentIds) {
        // The Strings are forwarded in the order received, so the compiler cannot catch two
        // swapped String arguments.
        Call<HttpResult> call = messageService.updateUrlContent(cfId, title, url, author, intime, source, description, tagsStr, attachmentIds);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public PublishInfoResult getPulishInfo() {
        // Pass-through: the PublishInfoResult is returned even when the request failed.
        Call<PublishInfoResult> call = messageService.getPulishInfo();
        PublishInfoResult result = HttpReqBaseApi.getInstance().executeHttp(call);
        return result;
    }

    @Override
    public HttpResult textPulish(String title, String columnName, String intime, String source, String summary, String tagsStr, String extattributes, String attachmentIds, String docInfo, String object) {
        Call<HttpResult> call = messageService.textPublish(title, intime, source, summary, tagsStr, extattributes, attachmentIds, docInfo, object);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
