package cookiejar;

import com.obdenix.network.cookie.CookieStore;

import java.util.ArrayList;
import java.util.List;

import interceptor.CookieCallback;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The client's CookieJar: keeps response cookies in the given store and sends the matching ones
 * back, both passing through the callback (which may persist or change them).
 */
public class PersistentCookieJar implements CookieJar {

    private final CookieStore mCookieStore;
    private final CookieCallback mCallback;

    public PersistentCookieJar(CookieStore cookieStore, CookieCallback callback) {
        mCookieStore = cookieStore;
        mCallback = callback;
    }

    public CookieStore getCookieStore() {
        return mCookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (mCookieStore != null) {
            mCookieStore.saveCookie(url, cookies);
        }
        if (mCallback != null) {
            mCallback.saveCookie(url, cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = mCookieStore != null ? mCookieStore.loadCookie(url) : new ArrayList<Cookie>();
        if (mCallback != null) {
            cookies = mCallback.handleCookie(mCookieStore, url, cookies);
        }
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }
}
