package com.obdenix.brokermarkclient.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.obdenix.brokermarkclient.activity.ObdenixPdfActivityImpl;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded attachment: a PDF in the app's own PDF reader (ObdenixPdfActivityImpl, the
 * file as the intent's data and the extras below), any other file in an app that can show it.
 */
public final class AttachmentOpener {
    /** Extras handed to the PDF reader. */
    public static final String EXTRA_FILE_PATH = "filePath";
    public static final String EXTRA_FILE_NAME = "fileName";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_OBJECT_ID = "objId";
    public static final String EXTRA_DOC_ID = "docId";

    private static final String FILE_PROVIDER = "com.obdenix.app.zhiqiu.fileProvider";
    private static AttachmentOpener instance;

    private AttachmentOpener() {
    }

    public static synchronized AttachmentOpener getInstance() {
        if (instance == null) {
            instance = new AttachmentOpener();
        }
        return instance;
    }

    /** The name ending in ".pdf" (an upper-case ".PDF" ending is made lower case). */
    public static String toPdfFileName(String name) {
        String value = name == null ? "" : name;
        if (value.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            return value.substring(0, value.length() - 4) + ".pdf";
        }
        return value + ".pdf";
    }

    /** Same as toPdfFileName. */
    public static String formatPdfName(String name) {
        return toPdfFileName(name);
    }

    /**
     * Opens the attachment file (see openFile), the format taken from its name.
     *
     * @return false when the file is not there or nothing can open it
     */
    public boolean open(Activity activity, String filePath, String name, String objectId, String docId, String format) {
        return start(activity, filePath, name, name, objectId, docId, format);
    }

    /**
     * Opens the file: a PDF (format "pdf", or a ".pdf" name when format is empty) in the app's PDF
     * reader, another file with an app that shows its type.
     *
     * @return false when the file is not there or nothing can open it
     */
    public boolean openFile(Context context, String filePath, String name, String title, String objectId, String format) {
        return start(context, filePath, name, title, objectId, null, format);
    }

    private boolean start(Context context, String filePath, String name, String title, String objectId,
                          String docId, String format) {
        if (context == null || TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return false;
        }
        File file = new File(filePath);
        String extension = TextUtils.isEmpty(format) ? MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()) : format;
        extension = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
        Intent intent;
        if ("pdf".equals(extension)) {
            intent = new Intent(context, ObdenixPdfActivityImpl.class);
            intent.setData(Uri.fromFile(file));
            intent.putExtra(EXTRA_FILE_PATH, filePath);
            intent.putExtra(EXTRA_FILE_NAME, name);
            intent.putExtra(EXTRA_TITLE, TextUtils.isEmpty(title) ? name : title);
            intent.putExtra(EXTRA_OBJECT_ID, objectId);
            intent.putExtra(EXTRA_DOC_ID, docId);
        } else {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
