/*
 * Retrofit interface with two POST calls for the user's search language preference: one reads it
 * with no arguments, the other sends the new value as the lang query parameter, and both return a
 * LanguagePref.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.myself.LanguagePref;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingService {

    String GET_USER_LANGUAGE_PREF = "report/getSearchLangPref.json";
    String SAVE_USER_LANGUAGE_PREF = "report/saveSearchLangPref.json";


    @POST(GET_USER_LANGUAGE_PREF)
    Call<LanguagePref> getUserLanguagePref();

    @POST(SAVE_USER_LANGUAGE_PREF)
    Call<LanguagePref> saveUserLanguagePref(@Query("lang") String languagePref);
}
