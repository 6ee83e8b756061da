package com.obdenix.brokermarkclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ContentCallback;
import com.obdenix.brokermarkclientv2.utils.OpenFile;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A news item or notice by its link: show() offers it to the system share sheet; download() saves
 * the file it points at and opens it, reporting to the handler: 2 progress (arg1 bytes read, arg2
 * total), 3 error, 4 done (obj the saved path).
 */
public class NewsShare {
    private final Context context;
    private final String url;
    private final String title;
    private final String summary;
    private final Handler handler;
    private final PopupWindow popup;
    private final String fileName;

    private NewsShare(Context context, String url, String title, String summary, Handler handler,
                      PopupWindow popup, String fileName) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.handler = handler;
        this.popup = popup;
        this.fileName = fileName;
    }

    /** title and summary: either may be empty; the first non-empty one names the item. */
    public static NewsShare create(Context context, String url, String title, String summary, Handler handler,
                                   PopupWindow popup, String fileName) {
        return new NewsShare(context, url, title, summary, handler, popup, fileName);
    }

    private String name() {
        String name = title != null && title.length() > 0 ? title : summary;
        return name == null ? "" : name.replace("<em>", "").replace("</em>", "");
    }

    /** Opens the system share sheet with the name and the link. */
    public void show() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, name());
        send.putExtra(Intent.EXTRA_TEXT, name() + " " + url);
        Intent chooser = Intent.createChooser(send, name());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Downloads the file on a worker thread, then opens it. */
    public void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object saved = null;
                try {
                    saved = ApiUrls.download(context, url, new SaveCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (saved instanceof File) {
                    send(4, 0, 0, ((File) saved).getAbsolutePath());
                    final String path = ((File) saved).getAbsolutePath();
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                OpenFile.openFile(context, path);
                            }
                        });
                    }
                } else {
                    send(3, 0, 0, null);
                }
            }
        }, "NewsShare").start();
    }

    private void send(int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            Message msg = Message.obtain(handler, what, arg1, arg2, obj);
            handler.sendMessage(msg);
        }
    }

    private File target() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String name = fileName != null && fileName.length() > 0 ? fileName : name();
        if (name.length() == 0) {
            name = String.valueOf(System.currentTimeMillis());
        }
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (!name.contains(".")) {
            name = name + ".pdf";
        }
        return new File(dir, name);
    }

    /** Writes the answer to the file, reporting progress. */
    private final class SaveCallback implements ContentCallback {
        @Override
        public Object contentReceived(Header[] headers, long contentLength, InputStream input) throws Exception {
            File file = target();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                int n;
                while ((n = input.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    send(2, (int) read, (int) contentLength, null);
                }
            } finally {
                out.close();
            }
            return file;
        }
    }
}
