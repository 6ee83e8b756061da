package com.obdenix.brokermarkclientv2.file.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.download.Download;
import com.obdenix.brokermarkclient.data.net.DownLoadService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads files with the app's HTTP client (its session cookies go along), each on a background
 * thread, writing to the given path and reporting progress to the callback on the main thread.
 * A JSON answer instead of a file is the server refusing (e.g. LIMITED / FORBIDDEN): it is handed
 * to onFailure. The server's "logid" header is kept on the Download for the acknowledgement.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Future<?>> running = new HashMap<>();
    private final Map<String, Call<ResponseBody>> calls = new HashMap<>();

    public DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads {@code url} to {@code filePathName}. {@code account} and {@code captcha} (may be
     * empty) go along as request parameters; the session is the client's cookie.
     */
    public void download(final String objectId, final String fileName, final String filePathName, String account,
                         final String captcha, final String url, String sessionId, final DownloadCallback<Download> callback) {
        final String key = TextUtils.isEmpty(objectId) ? url : objectId;
        cancel(key);
        main.post(callback::onPending);
        Future<?> f = executor.submit(() -> run(key, objectId, fileName, filePathName, captcha, url, callback));
        synchronized (running) {
            running.put(key, f);
        }
    }

    private void run(String key, String objectId, String fileName, String filePathName, String captcha, String url,
                     DownloadCallback<Download> callback) {
        Download download = new Download(objectId, url, fileName, filePathName);
        File target = new File(filePathName);
        File part = new File(filePathName + ".part");
        Call<ResponseBody> call = null;
        try {
            DownLoadService service = HttpReqBaseApi.getInstance().createDownLoad(DownLoadService.class);
            call = TextUtils.isEmpty(captcha) ? service.downloadWfattach(url) : service.downloadWfattach(url, captcha);
            synchronized (running) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                calls.put(key, call);
            }
            Response<ResponseBody> response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail(callback, response.code(), "下载失败(" + response.code() + ")");
                return;
            }
            String logId = response.headers().get("logid");
            if (logId != null && logId.matches("\\d+")) {
                download.setLogId(Long.parseLong(logId));
            }
            MediaType type = body.contentType();
            if (type != null && "json".equals(type.subtype())) {
                HttpResult refused = new Gson().fromJson(new String(body.bytes(), StandardCharsets.UTF_8), HttpResult.class);
                if (refused == null) {
                    refused = new HttpResult();
                }
                if (refused.errorCode == 200) {
                    refused.errorCode = 103;
                }
                final HttpResult answer = refused;
                main.post(() -> callback.onFailure(answer));
                return;
            }
            long total = body.contentLength();
            download.setTotalFileSize(total);
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (Thread.currentThread().isInterrupted() || call.isCanceled()) {
                        part.delete();
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            main.post(() -> callback.onProgress(percent));
                        }
                    }
                }
            }
            if (total <= 0) {
                download.setTotalFileSize(done);
            }
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                fail(callback, 500, "文件保存失败");
                return;
            }
            main.post(() -> {
                callback.onProgress(100);
                callback.onSuccess(download, true);
            });
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            if (!Thread.currentThread().isInterrupted()) {
                fail(callback, 500, "下载失败");
            }
        } finally {
            synchronized (running) {
                if (call != null && calls.get(key) == call) {
                    running.remove(key);
                    calls.remove(key);
                }
            }
        }
    }

    private void fail(DownloadCallback<Download> callback, int code, String message) {
        final HttpResult result = new HttpResult();
        result.errorCode = code;
        result.errorMessage = message;
        main.post(() -> callback.onFailure(result));
    }

    /** Stops the download of this id (or url). */
    public void cancel(String key) {
        synchronized (running) {
            Call<ResponseBody> call = calls.remove(key);
            if (call != null) {
                call.cancel();
            }
            Future<?> f = running.remove(key);
            if (f != null) {
                f.cancel(true);
            }
        }
    }

    public void cancelAll() {
        synchronized (running) {
            for (Call<ResponseBody> call : calls.values()) {
                call.cancel();
            }
            for (Future<?> f : running.values()) {
                f.cancel(true);
            }
            calls.clear();
            running.clear();
        }
    }
}
