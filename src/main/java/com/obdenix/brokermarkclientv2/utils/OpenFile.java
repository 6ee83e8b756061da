/*
 * Opens a local file in whatever app handles the MIME type derived from its extension, and returns
 * true only once a viewer activity has been started. It builds a FileProvider content URI on API
 * 24 and above and a file URI below that, and records paths under the read-file directory in a
 * shared list. On any exception it calls showWpsInstallDialog, which offers a link to the app
 * store.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.util.MimeTypes;

import java.io.File;
import java.util.ArrayList;

public class OpenFile {


    public static boolean openFile(Context context, String path) {

        if (context == null) {
            return false;
        }

        Uri uri;
        // path must not be null, because new File(null) throws outside the try.
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority must match a FileProvider declared as packageName plus
                // ".fileProvider". A file outside its configured paths throws
                // IllegalArgumentException, which leads to the store prompt.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            // Each call appends, so the list can hold the same path several times.
            if (path.startsWith(FileUtils.instance().getReadFilePath())) {
                if (ApplicationParams.localPathList == null) {
                    ApplicationParams.localPathList = new ArrayList<>();
                }
                ApplicationParams.localPathList.add(path);
            }

            String mimeType = OpenFile.getMimeType(path);
            // Unknown types are not launched: the method returns false without a prompt.
            if (!TextUtils.isEmpty(mimeType) && !TextUtils.equals(mimeType, "*/*")) {

                Intent intent = new Intent();
                // NEW_TASK lets a non-Activity context start the viewer; the read grant lets the
                // viewer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, mimeType);

                context.startActivity(intent);
                return true;
            }

        } catch (Exception e) {
            showWpsInstallDialog(context);
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 提示下载安装wps
     */
    private static void showWpsInstallDialog(final Context context) {

        // Showing a dialog needs a context that has a window, such as an Activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("查看该格式的报告需要安装wps，是否下载？");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "market://details?id=cn.wps.moffice_eng&hl=zh_CN";
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        android.app.AlertDialog dialog1 = dialog.create();
        dialog1.show();
    }


    public static String getMimeType(String path) {

        if (TextUtils.isEmpty(path)) {
            return "*/*";
        }

        String mimeType;
        int dotPos = path.lastIndexOf('.');
        if (dotPos == -1) {
            return "*/*";
        }

        // Takes the text after the last dot, lowercased in the default locale, so "report.PDF"
        // gives "pdf". A dot in a folder name can make this text span a slash.
        String mime = path.substring(dotPos + 1).toLowerCase();
        mimeType = MimeTypes.fromExtension(mime);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        return mimeType;
    }
}
