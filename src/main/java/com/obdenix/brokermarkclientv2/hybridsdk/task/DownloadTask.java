package com.obdenix.brokermarkclientv2.hybridsdk.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.net.DownLoadService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads a file a hybrid page links to: execute(url, savePath). The handler gets message 2 when
 * the file is saved, 1 when the download failed. The second constructor argument is the captcha to
 * send along ("" for none).
 */
public class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    public static final int MSG_FAILED = 1;
    public static final int MSG_DONE = 2;

    private final Handler handler;
    private final String captcha;

    public DownloadTask(Handler handler, String captcha) {
        this.handler = handler;
        this.captcha = captcha;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        if (args == null || args.length < 2) {
            return false;
        }
        File target = new File(args[1]);
        File part = new File(args[1] + ".part");
        try {
            DownLoadService service = HttpReqBaseApi.getInstance().createDownLoad(DownLoadService.class);
            Response<ResponseBody> response = (TextUtils.isEmpty(captcha)
                    ? service.downloadWfattach(args[0]) : service.downloadWfattach(args[0], captcha)).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buf, 0, n);
                }
            }
            return part.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (handler != null) {
            handler.sendEmptyMessage(Boolean.TRUE.equals(ok) ? MSG_DONE : MSG_FAILED);
        }
    }
}
