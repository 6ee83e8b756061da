/*
 * Declares a store for OkHttp cookies keyed by request URL, covering saving one or many, looking
 * them up by URL or all at once, loading, and removing by cookie, by URL or entirely.
 */
package com.obdenix.network.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    public void saveCookie(HttpUrl httpUrl, Cookie cookies);

    public void saveCookie(HttpUrl httpUrl, List<Cookie> cookies);

    public List<Cookie> getCookie(HttpUrl httpUrl);

    public List<Cookie> getAllCookie();

    public boolean removeCookie(HttpUrl httpUrl, Cookie cookie);

    public boolean removeCookie(HttpUrl httpUrl);

    public boolean removeAllCookie();

    public List<Cookie> loadCookie(HttpUrl httpUrl);
}
