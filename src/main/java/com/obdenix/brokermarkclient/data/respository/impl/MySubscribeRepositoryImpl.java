/*
 * Reads and changes subscription data (the subscribe list, templates, plates, industries,
 * organizations and push settings) through a MySubscribeService that the HttpReqBaseApi singleton
 * creates in the constructor. Every method builds one Call from that service and executes it
 * through the singleton. Almost every method returns the typed result unchanged, so success has to
 * be read from its fields by the caller. Only getTemplateListData inspects the status, wrapping
 * the list in a TemplateList and falling back to an empty list on failure.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.IndustryResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.PlateResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribesResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.TemplateData;
import com.obdenix.brokermarkclient.data.model.mysubscribe.TemplateList;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MySubscribeService;
import com.obdenix.brokermarkclient.data.respository.MySubscribeRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MySubscribeRepositoryImpl implements MySubscribeRepository {

    /**
     * Created once per instance and shared by every method below.
     */
    private MySubscribeService mySubscribeService;

    public MySubscribeRepositoryImpl(){
        mySubscribeService = HttpReqBaseApi.getInstance().createService(MySubscribeService.class);
    }

    @Override
    public SubscribesResult getMySubscribeDataList() {
        Call<SubscribesResult> api = mySubscribeService.getMySubscribeList();
        SubscribesResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public TemplateList getTemplateListData() {
        // Created before the request, so a TemplateList is returned even when the call fails.
        TemplateList list=new TemplateList();
        // Typed as a list, so a 200 response is expected to arrive as an HttpListResult. The cast
        // below relies on that.
        Call<List<TemplateData>> api = mySubscribeService.getTemplateSubscribeList();
        HttpResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        // Any code other than 200 gives templateList a new empty list. result itself is not
        // null-checked.
        if (result.errorCode==200){
            list.templateList= (List<TemplateData>) ((HttpListResult) result).dataList;
        }else{
            list.templateList= new ArrayList<>();
        }
        return list;
    }

    @Override
    public PlateResult getPlateListDate() {
        Call<PlateResult> api = mySubscribeService.getPlateList();
        PlateResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public IndustryResult getIndustryList(String keyword) {
        Call<IndustryResult> api = mySubscribeService.getIndustryList(keyword);
        IndustryResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public HttpResult getOpenTemplate(String id) {
        // Returns the raw HttpResult for the template id. The methods that follow the same pattern
        // do not check status either.
        Call<HttpResult> mApi=mySubscribeService.getTemplateSearchData(id);
        HttpResult result=HttpReqBaseApi.getInstance().executeHttp(mApi);
        return result;
    }

    @Override
    public HttpResult getDeleteSubSearch(String id) {
        Call<HttpResult> mApi=mySubscribeService.getDeleteSubSearchData(id);
        HttpResult result=HttpReqBaseApi.getInstance().executeHttp(mApi);
        return result;
    }

    @Override
    public HttpResult getTogglePush(String id, String toggle) {
        // Both id and toggle are sent as Strings; the service receives whatever text the caller
        // formats.
        Call<HttpResult> mApi=mySubscribeService.getTogglePushData(id,toggle);
        HttpResult result=HttpReqBaseApi.getInstance().executeHttp(mApi);
        return result;
    }

    @Override
    public HttpResult getChangeToMySearch(String id) {
        Call<HttpResult> mApi=mySubscribeService.getChangeToMySearchData(id);
        HttpResult result=HttpReqBaseApi.getInstance().executeHttp(mApi);
        return result;
    }

    @Override
    public IndustryResult getOrganizationList() {
        Call<IndustryResult> mApi=mySubscribeService.getOrganizationList();
        IndustryResult result=HttpReqBaseApi.getInstance().executeHttp(mApi);
        return result;
    }

    @Override
    public HttpResult getCreatePlate(String name, String type, String token) {
        // The fourth argument is fixed to true, so callers supply only name, type and token.
        Call<HttpResult> mApi=mySubscribeService.getCreatePlateColumn(name,type,token,true);
        HttpResult result=HttpReqBaseApi.getInstance().executeHttp(mApi);
        return result;
    }

    @Override
    public HttpResult getDeleteSubscribe(String id) {
        Call<HttpResult> mApi=mySubscribeService.getDeleteSubscribe(id);
        HttpResult result=HttpReqBaseApi.getInstance().executeHttp(mApi);
        return result;
    }

    @Override
    public HttpResult getIsPush(String pushCharm, boolean isPush) {
        // isPush is forwarded as a boolean alongside pushCharm, unchanged.
        Call<HttpResult> mApi=mySubscribeService.getIsPush(pushCharm,isPush);
        HttpResult result=HttpReqBaseApi.getInstance().executeHttp(mApi);
        return result;
    }

    @Override
    public HttpResult getMorning(String type, String name, String industryStr, String plateStr) {
        // The four Strings go to the service in this order; callers must keep industryStr and
        // plateStr in their places.
        Call<HttpResult> api = mySubscribeService.getMorning(type,name,industryStr,plateStr);
        HttpResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public HttpResult getCreateAnalystSubscribe(String type, String name, boolean isAnalyst) {
        Call<HttpResult> api = mySubscribeService.getCreateAnalystData(name);
        HttpResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public HttpResult getUpdateAnalystSubscribe(String type, String name, String pushCharm) {
        Call<HttpResult> api = mySubscribeService.getUpdateAnalystData(name);
        HttpResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public SubscribesResult getSubscribePlateList() {
        // Uses the same SubscribesResult type as getMySubscribeDataList, but a different service
        // endpoint.
        Call<SubscribesResult> api = mySubscribeService.getSubscribePlateList();
        SubscribesResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }
}
