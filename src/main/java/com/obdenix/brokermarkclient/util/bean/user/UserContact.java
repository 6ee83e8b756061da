package com.obdenix.brokermarkclient.util.bean.user;

import com.obdenix.brokermarkclient.data.model.user.UserContactModel;

/**
 * 用户联系人信息
 */
public class UserContact extends UserContactModel {

}
