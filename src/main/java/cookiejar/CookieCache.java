package cookiejar;

import com.obdenix.network.cookie.CookieStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * In-memory CookieStore. All cookies sit in one list, which getAllCookie returns itself, so
 * clearing that list clears the store. A cookie replaces an earlier one with the same name,
 * domain and path; an already expired cookie only removes that earlier one.
 */
public class CookieCache implements CookieStore {

    private final List<Cookie> mCookies = new ArrayList<>();

    @Override
    public synchronized void saveCookie(HttpUrl httpUrl, Cookie cookie) {
        if (cookie == null) {
            return;
        }
        removeSame(cookie);
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            mCookies.add(cookie);
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl httpUrl, List<Cookie> cookies) {
        if (cookies == null) {
            return;
        }
        for (Cookie cookie : cookies) {
            saveCookie(httpUrl, cookie);
        }
    }

    /**
     * Every cookie held for the url's host, whatever its path or expiry.
     */
    @Override
    public synchronized List<Cookie> getCookie(HttpUrl httpUrl) {
        List<Cookie> result = new ArrayList<>();
        if (httpUrl == null) {
            return result;
        }
        for (Cookie cookie : mCookies) {
            if (domainMatches(cookie, httpUrl.host())) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getAllCookie() {
        return mCookies;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl httpUrl, Cookie cookie) {
        return cookie != null && removeSame(cookie);
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl httpUrl) {
        if (httpUrl == null) {
            return false;
        }
        boolean removed = false;
        for (Iterator<Cookie> it = mCookies.iterator(); it.hasNext(); ) {
            if (domainMatches(it.next(), httpUrl.host())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAllCookie() {
        mCookies.clear();
        return true;
    }

    /**
     * Drops expired cookies, then returns those to send with a request to the url (domain, path
     * and secure rules).
     */
    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl httpUrl) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = mCookies.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) {
                it.remove();
            } else if (httpUrl != null && cookie.matches(httpUrl)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private boolean removeSame(Cookie cookie) {
        boolean removed = false;
        for (Iterator<Cookie> it = mCookies.iterator(); it.hasNext(); ) {
            Cookie old = it.next();
            if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static boolean domainMatches(Cookie cookie, String host) {
        if (host.equals(cookie.domain())) {
            return true;
        }
        return !cookie.hostOnly() && host.endsWith("." + cookie.domain());
    }
}
