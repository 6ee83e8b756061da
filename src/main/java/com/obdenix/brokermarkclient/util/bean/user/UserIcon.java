package com.obdenix.brokermarkclient.util.bean.user;

import com.obdenix.brokermarkclient.data.model.user.UserIconModel;

/**
 * 用户头像信息
 */
public class UserIcon extends UserIconModel {

}
