package interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sets the callback's headers on every request, and lets the callback turn the response headers
 * into a replacement body (for example a login-expired result).
 */
public class HeaderInterceptor implements Interceptor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final RequestCallback mCallback;

    public HeaderInterceptor(RequestCallback callback) {
        mCallback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mCallback == null) {
            return chain.proceed(request);
        }
        HashMap<String, String> headers = mCallback.getRequestHeaders(request.url().toString());
        if (headers != null && !headers.isEmpty()) {
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Null or empty names and values are skipped.
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            request = builder.build();
        }
        Response response = chain.proceed(request);
        String result = mCallback.handleResponseHeadersResult(response.headers());
        if (result == null) {
            return response;
        }
        // The server's body is dropped in favour of the callback's result.
        if (response.body() != null) {
            response.body().close();
        }
        return response.newBuilder()
                .body(ResponseBody.create(JSON, result))
                .build();
    }
}
