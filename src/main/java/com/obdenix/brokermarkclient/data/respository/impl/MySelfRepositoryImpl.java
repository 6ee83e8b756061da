/*
 * Loads the user's information through a MySelfService that the HttpReqBaseApi singleton builds in
 * the constructor. Both methods create a Call, execute it through the singleton and return the
 * typed result without checking its status, so callers must inspect it themselves.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.myself.MySelfResult;
import com.obdenix.brokermarkclient.data.model.user.UserInfo;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MySelfService;
import com.obdenix.brokermarkclient.data.respository.MySelfDataRepository;

import retrofit2.Call;

public class MySelfRepositoryImpl implements MySelfDataRepository {
    /**
     * Despite its name, this holds the Retrofit service, not a repository. Both methods take their
     * Calls from it.
     */
    private MySelfService mySelfRepository;

    public MySelfRepositoryImpl() {
        mySelfRepository = HttpReqBaseApi.getInstance().createService(MySelfService.class);
    }

    @Override
    public UserInfo getUserInfo() {
        Call<UserInfo> api = mySelfRepository.getUserInfo();
        UserInfo result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public MySelfResult getExitInfo() {
        // The interface's getExitInfo maps onto the service's getExitBackInfo call.
        Call<MySelfResult> api = mySelfRepository.getExitBackInfo();
        MySelfResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }
}
