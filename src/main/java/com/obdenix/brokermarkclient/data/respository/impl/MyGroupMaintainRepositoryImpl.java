/*
 * Handles group maintenance requests: listing groups for a user, listing and finding members,
 * creating or editing a group, searching customers and deleting members. The methods that make
 * requests each build one call on a service created in the constructor. findUserCustomer asks for
 * a raw body and converts it with executeHttpJson. The others request typed results and use
 * executeHttp.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupMaintainResult;
import com.obdenix.brokermarkclient.data.model.group.MyGroupManageResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MyGroupMaintainService;
import com.obdenix.brokermarkclient.data.respository.MyGroupMaintainRepository;

import java.util.Set;

import retrofit2.Call;

public class MyGroupMaintainRepositoryImpl implements MyGroupMaintainRepository {
    private MyGroupMaintainService mySubscribeOpenService;

    public MyGroupMaintainRepositoryImpl() {
        mySubscribeOpenService = HttpReqBaseApi.getInstance().createService(MyGroupMaintainService.class);
    }

    @Override
    public MyGroupManageResult getMySubscribeOpenDataList(String userName) {
        Call<MyGroupManageResult> call = mySubscribeOpenService.getMySubscribeOpenList(userName);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public MyGroupMaintainResult getSelectMemberList(String ecGroupCustId, int start, int limit, String keyword) {
        // ecGroupCustId, start, limit and keyword are forwarded unchanged, with the paging values
        // as ints.
        Call<MyGroupMaintainResult> call = mySubscribeOpenService.getSelectMemberList(ecGroupCustId, start, limit, keyword);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult editOrCreateGroup(String name, String remark,
                                        String userName, String groupId) {
        // A single call serves both create and edit; groupId is passed through as given with name,
        // remark and userName.
        Call<HttpResult> call = mySubscribeOpenService.editOrCreateGroup(name, remark, userName, groupId);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public MyGroupMaintainResult findGroupMembers(String ecRequestId) {
        Call<MyGroupMaintainResult> call = mySubscribeOpenService.findGroupMembers(ecRequestId);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult selectCustomerSaveMember(String enGroup, Set<String> setIds) {
        return null;
    }

    @Override
    public HttpResult findUserCustomer(String keyword, int start, int limit) {
        // The service returns a raw ResponseBody here, so executeHttpJson turns the JSON into an
        // HttpResult.
        Call<ResponseBody> call = mySubscribeOpenService.getfindUserCustomer(keyword, start, limit);
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }

    @Override
    public HttpResult groupDeleteMembers(String ecRequest, String idList) {
        // idList is one string, so the caller must join several member ids into the form the
        // service expects.
        Call<HttpResult> call = mySubscribeOpenService.deleteMembers(ecRequest, idList);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
