/*
 * Declares reading and saving the user's language preference; both calls return a LanguagePref.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.myself.LanguagePref;

public interface SettingDataRepository {

    LanguagePref getUserLanguagePref();

    LanguagePref saveUserLanguagePref(String language);
}
