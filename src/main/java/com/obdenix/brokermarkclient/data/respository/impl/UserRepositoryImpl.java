/*
 * Keeps a Context and two UserService proxies, both taken from the shared HttpReqBaseApi instance
 * when the object is built: one made by createService and one by createDownLoad.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.content.Context;

import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.UserService;

/**
 * userRepository数据仓库类的实现
 */

public class UserRepositoryImpl {

    private Context mContext;
    //请求服务管理类
    private UserService mUserService;
    private UserService mDownloadService;
    private String TAG="UserRepositoryImpl";

    /**
     * Both services are built here, so HttpReqBaseApi.getInstance has to work before any
     * repository is constructed.
     */
    public UserRepositoryImpl(Context context) {
        this.mContext = context;
        mUserService = HttpReqBaseApi.getInstance().createService(UserService.class);
        mDownloadService = HttpReqBaseApi.getInstance().createDownLoad(UserService.class);

    }

}
