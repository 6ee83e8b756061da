/*
 * Receives download events and writes a response body to a file in chunks, reporting cumulative
 * progress and allowing the write to be aborted through an interrupt flag. Subclasses supply
 * onError, onSuccess and progress, while the other hooks do nothing by default. saveFile resolves
 * the target directory, falling back to external storage when none was given, and sets the
 * completion flag that fileWriteComplete exposes.
 */
package com.obdenix.network.download;

import android.content.Context;
import android.text.TextUtils;

import com.obdenix.network.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class ProgressCallBack<T> {

    /**
     * When true, saveFile refuses to start or stops at the next chunk.
     */
    private boolean mIntercept = false;
    private boolean mFileWriteComplete = false;
    private String mDestFileDir;//保存对应的文件夹目录
    private String mDestFileName;//保存文件名
    /**
     * Passed to progress as the total; replaced by the response's content length when that is
     * positive, so the constructor value matters only when the server sends no length.
     */
    private double mTotalSize = 0;

    /**
     * @param destFileDir  存储目标目录
     * @param destFileName 存储文件名称
     */
    public ProgressCallBack(String destFileDir, String destFileName, double totalSize) {
        this.mDestFileDir = destFileDir;
        this.mDestFileName = destFileName;
        this.mTotalSize = totalSize;
    }

    public boolean fileWriteComplete() {
        return mFileWriteComplete;
    }

    public File getLocalPathFile() {
        return new File(mDestFileDir, mDestFileName);
    }

    public static enum AttachDownloadStatus {
        /**
         * 未登录
         */
        NO_LOGIN,
        /**
         * 受限制用户
         */
        LIMIT,
        FORBIDDEN
    }

    /**
     * 保存文件
     */
    public void saveFile(Context context, ResponseBody responseBody) {
        // An interrupt set before saving reports an error with an empty message and writes
        // nothing.
        if (mIntercept) {
            onError(new Exception(""));
            return;
        }
        if (responseBody == null) {
            onError(new Exception("下载流为空！"));
            return;
        }
        if (TextUtils.isEmpty(mDestFileName)) {
            onError(new Exception("文件名称为空！"));
            return;
        }
        if (TextUtils.isEmpty(mDestFileDir)) {
            // With no directory given, uses the external directory from StorageUtils, but only if
            // it exists; otherwise the next check reports an error.
            File file = StorageUtils.getInstance().getExternalDir(context);
            if (file != null && file.exists()) {
                mDestFileDir = file.getPath();
            }
        }
        if (TextUtils.isEmpty(mDestFileDir)) {
            onError(new Exception("文件存储路径为空！"));
            return;
        }
        InputStream is = null;
        byte[] buf = new byte[5120];
        int len = 0;
        FileOutputStream fos = null;
        File file;
        try {
            long total = responseBody.contentLength();
            if (total > 0) {
                mTotalSize = total;
            }
            is = responseBody.byteStream();

            File dir = new File(mDestFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, mDestFileName);
            fos = new FileOutputStream(file);
            // Marked complete as soon as the file is opened, not after the last byte, and cleared
            // again only on interruption or IO failure.
            mFileWriteComplete = true;
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                // Checked once per chunk of up to 5120 bytes; on interrupt the partial file is
                // deleted and intercept is called instead of onError.
                if (mIntercept) {
                    //中断写入，删除未完成的文件
                    if (file.exists()) {
                        file.delete();
                    }
                    mFileWriteComplete = false;
                    intercept();
                    break;
                }
                fos.write(buf, 0, len);
                sum += len;
                // Cumulative: a 12000-byte body read in full buffers gives calls with 5120, 10240
                // and 12000, though a read may return fewer bytes.
                progress(sum, mTotalSize);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            mFileWriteComplete = false;
            onError(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mFileWriteComplete = false;
                onError(e);
            }
        }


    }

    public void setIntercept(boolean intercept) {
        mIntercept = intercept;
    }

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(Throwable e);

    public abstract void onSuccess(T t);

    public abstract void progress(double cur, double total);

    public void saveDownloadId(String id) {
    }

    public void attachDownloadStatus(ProgressCallBack.AttachDownloadStatus attachDownloadStatus, String msg) {
    }

    public void intercept() {
    }
}
