package com.obdenix.brokermarkclient.util.bean.user;

import com.obdenix.brokermarkclient.data.model.user.UserInfoModel;

/**
 * 用户基本信息
 */
public class UserInfo extends UserInfoModel {

}
