package interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the base URL set here: the scheme, host and port of each request URL,
 * relative or absolute, are replaced by those of the base URL; path and query stay. Until a base
 * URL is set, requests keep their own URL.
 */
public class BaseUrlInterceptor implements Interceptor {

    private final RequestCallback mCallback;
    private volatile HttpUrl mBaseUrl;

    public BaseUrlInterceptor(RequestCallback callback) {
        mCallback = callback;
    }

    /**
     * An empty or unparsable url is ignored and the previous base URL stays.
     */
    public void setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpUrl parsed = HttpUrl.parse(url.trim());
        if (parsed != null) {
            mBaseUrl = parsed;
        }
    }

    /** The host every request is sent to, or null while no base URL is set. */
    public String baseHost() {
        HttpUrl base = mBaseUrl;
        return base == null ? null : base.host();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        HttpUrl base = mBaseUrl;
        if (base != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            builder.url(url);
        }
        if (mCallback != null) {
            Request.Builder changed = mCallback.getRequestBuilder(request, builder);
            if (changed != null) {
                builder = changed;
            }
        }
        return chain.proceed(builder.build());
    }
}
