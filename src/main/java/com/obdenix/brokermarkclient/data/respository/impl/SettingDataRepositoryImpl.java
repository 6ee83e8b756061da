/*
 * Reads and saves the user's language preference through a SettingService that the constructor
 * creates once from the HttpReqBaseApi singleton. Each method builds a Call, runs it with
 * executeHttp and returns the result cast to LanguagePref.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.myself.LanguagePref;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.SettingService;
import com.obdenix.brokermarkclient.data.respository.SettingDataRepository;

import retrofit2.Call;

public class SettingDataRepositoryImpl implements SettingDataRepository {

  private SettingService settingService;

  public SettingDataRepositoryImpl() {
    settingService = HttpReqBaseApi.getInstance().createService(SettingService.class);
  }

  /**
   * 获取用户的语言偏好设置
   *
   * @return
   */
  @Override
  public LanguagePref getUserLanguagePref() {
    Call<LanguagePref> call = settingService.getUserLanguagePref();
    return (LanguagePref) HttpReqBaseApi.getInstance().executeHttp(call);
  }

  /**
   * 保存用户的语言偏好
   *
   * @param language 语言偏好
   * @return
   */
  @Override
  public LanguagePref saveUserLanguagePref(String language) {
    // language is passed to the service unchanged. The save endpoint answers with a LanguagePref,
    // which is returned as cast.
    Call<LanguagePref> call = settingService.saveUserLanguagePref(language);
    return (LanguagePref) HttpReqBaseApi.getInstance().executeHttp(call);
  }
}
