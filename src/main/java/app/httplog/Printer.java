package app.httplog;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

/**
 * Writes one logged exchange for LoggingInterceptor: the request under the request tag, the
 * response under the response tag, through the builder's printer or else LogUtil.
 */
final class Printer {

    private static final String LINE = System.getProperty("line.separator", "\n");

    private Printer() {
    }

    /**
     * A JSON object or array comes back indented; any other text comes back unchanged.
     */
    static String formatBody(String body) {
        if (body == null) {
            return "";
        }
        String trimmed = body.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException e) {
            // not JSON after all: printed as received
        }
        return body;
    }

    static void printTextResponse(LoggingInterceptor.Builder builder, Request request, long tookMs,
                                  int code, String url, String body) {
        printRequest(builder, request);
        String message = responseLine(tookMs, code, url) + LINE + "Body:" + LINE
                + limit(body, builder.getMaxBodySize());
        print(builder, builder.getTag(false), message);
    }

    static void printOtherResponse(LoggingInterceptor.Builder builder, Request request, long tookMs,
                                   int code, String url) {
        printRequest(builder, request);
        print(builder, builder.getTag(false), responseLine(tookMs, code, url) + LINE + "Body: (not text)");
    }

    private static void printRequest(LoggingInterceptor.Builder builder, Request request) {
        String message = request.method() + " " + request.url() + LINE + "Headers:" + LINE
                + request.headers();
        print(builder, builder.getTag(true), message);
    }

    private static String responseLine(long tookMs, int code, String url) {
        return code + " " + url + " (" + tookMs + " ms)";
    }

    /**
     * The body is cut to maxBodySize kilobytes (in characters) so one response cannot flood the
     * log.
     */
    private static String limit(String body, int maxBodySize) {
        int max = Math.max(maxBodySize, 1) * 1024;
        if (body == null || body.length() <= max) {
            return body;
        }
        return body.substring(0, max) + LINE + "... (" + (body.length() - max) + " more characters)";
    }

    private static void print(LoggingInterceptor.Builder builder, String tag, String message) {
        LogPrinter printer = builder.getLogger();
        if (printer != null) {
            printer.print(Log.INFO, tag, message);
        } else {
            LogUtil.log(Log.INFO, tag, message);
        }
    }
}
