package interceptor;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * Hooks the HTTP client calls for each request: extra headers, the response headers, and a last
 * change to the request.
 */
public interface RequestCallback {

    /**
     * Headers to set on the request to this url; null or empty adds none.
     */
    HashMap<String, String> getRequestHeaders(String url);

    /**
     * A non-null result replaces the response body (as JSON), so the caller sees it in place of
     * the server's answer.
     */
    String handleResponseHeadersResult(Headers headers);

    /**
     * Returns the builder the request is built from; null keeps the given builder.
     */
    Request.Builder getRequestBuilder(Request request, Request.Builder builder);
}
