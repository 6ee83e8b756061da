/*
 * OkHttp interceptor that can merge extra headers into each outgoing request and, when logging is
 * enabled, times the call and hands the result to Printer for output. A Builder collects the tag,
 * level, size and enabled settings, and build() passes that Builder to the private constructor.
 * The interceptor then keeps the Builder as its settings source for every call it handles. For
 * text-like responses the body is read fully into a string for logging. The body is then replaced
 * by a new one with the same content, so callers further up the chain can still read it.
 */
package app.httplog;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import loglevel.LogLevel;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp Interceptor，用于打印 request 和 response 日志
 */


public class LoggingInterceptor implements Interceptor {

    /**
     * The Builder that created this interceptor: later setter calls on that Builder are seen by
     * later calls here, except enabled, which is copied once in the constructor.
     */
    private Builder logger;

    private boolean logEnabled;

    /**
     * LoggingInterceptor 的构建器
     */
    public static class Builder {
        private String tag = "log";

        private String requestTag;
        private String responseTag;

        private int maxBodySize = 4;

        private LogLevel level = LogLevel.BASIC;

        /**
         * False by default, so nothing is logged unless setEnabled(true) is called before build().
         */
        private boolean enabled;

        private Headers.Builder headersBuilder = new Headers.Builder();

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }

        Headers headers() {
            return headersBuilder.build();
        }

        LogLevel getLevel() {
            return level;
        }

        /**
         * 默认不暴露，返回null
         */
        LogPrinter getLogger() {
            return null;
        }

        /**
         * A null or empty request or response tag falls back to the shared tag, so with no setters
         * called both directions return "log".
         */
        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? tag : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? tag : responseTag;
            }
        }

        int getMaxBodySize() {
            return maxBodySize;
        }

        public Builder setMaxBodySize(int maxBodySize) {
            this.maxBodySize = maxBodySize;
            return this;
        }

        public Builder setEnabled(boolean logEnabled) {
            this.enabled = logEnabled;
            return this;
        }

        public Builder setRequestTag(String requestTag) {
            this.requestTag = requestTag;
            return this;
        }

        public Builder setResponseTag(String responseTag) {
            this.responseTag = responseTag;
            return this;
        }

        public Builder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // 先替换为自定义headers，再添加请求原有的headers
        if (logger != null && logger.headers() != null && logger.headers().size() > 0) {
            Headers headers = request.headers();
            Set<String> names = headers.names();
            Iterator<String> iterator = names.iterator();
            Request.Builder builder = request.newBuilder();
            builder.headers(logger.headers());
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = headers.get(name);
                if (value != null) {
                    builder.addHeader(name, value);
                }
            }
            request = builder.build();
        }

        // Logging runs only when enabled and the level is not NONE; otherwise the request is just
        // forwarded by the final line.
        if (logEnabled && (logger == null || logger.getLevel() != LogLevel.NONE)) {
            // The measured span wraps chain.proceed, so it includes later interceptors and the
            // network; toMillis truncates, e.g. 2,999,999 ns becomes 2 ms.
            long t1 = System.nanoTime();
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();

            long timeMillis = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

            String url = response.request().url().toString();
            int code = response.code();

            ResponseBody body = response.body();
            if (body != null) {
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    String subtype = contentType.subtype();
                    // Matching a substring of the subtype also catches forms such as vnd.api+json
                    // or xhtml+xml; any other type is logged without a body and its stream is left
                    // unread.
                    if (subtype != null && (subtype.contains("json") || subtype.contains("xml") || subtype.contains("plain") || subtype.contains("html"))) {
                        // string() reads the whole body into memory and consumes the stream, which
                        // is why a replacement body is built below.
                        String resp = body.string();
                        String message = Printer.formatBody(resp);

                        Printer.printTextResponse(logger, request, timeMillis, code, url,
                                message);
                        // body已被读取，需重新创建后放回response
                        body = ResponseBody.create(contentType, resp);

                        // Returning the rebuilt response matters, because the original response
                        // now holds an already consumed body.
                        return response.newBuilder().body(body).build();
                    } else {
                        Printer.printOtherResponse(logger, request, timeMillis, code, url);
                    }
                }
            }
            // Reached when there is no body, no content type, or a subtype that is not text; the
            // response goes back untouched.
            return response;
        }
        return chain.proceed(request);
    }

    private LoggingInterceptor(Builder builder) {
        logger = builder;
        logEnabled = builder.enabled;
    }
}
