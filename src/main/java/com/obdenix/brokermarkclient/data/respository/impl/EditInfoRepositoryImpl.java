/*
 * Account edits go through a service built once from HttpReqBaseApi, but only the password change
 * issues a request.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.net.EditInfoService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.EditInfoRepository;

import retrofit2.Call;

public class EditInfoRepositoryImpl implements EditInfoRepository {

    private EditInfoService editInfoService;

    public EditInfoRepositoryImpl() {
        editInfoService = HttpReqBaseApi.getInstance().createService(EditInfoService.class);
    }

    @Override
    public String modifyInfo() {
        // This returns null without contacting the server, so callers must handle a null result.
        return null;
    }

    @Override
    public HttpResult updatePwd(String oldPwd, String newPwd, String sureNewPwd) {
        // All three password strings are forwarded as given; this method does not check whether
        // newPwd equals sureNewPwd.
        Call<HttpResult> call = editInfoService.updatePwd(oldPwd, newPwd, sureNewPwd);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
