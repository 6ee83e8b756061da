package interceptor;

import com.obdenix.network.cookie.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Hooks the cookie jar calls: the cookies sent with a request, and the cookies a response sets.
 */
public interface CookieCallback {

    /**
     * Returns the cookies to send to url, given those the store holds for it; null sends none.
     */
    List<Cookie> handleCookie(CookieStore cookieStore, HttpUrl url, List<Cookie> cookies);

    /**
     * Called after the store has kept the cookies a response from url set.
     */
    void saveCookie(HttpUrl url, List<Cookie> cookies);
}
