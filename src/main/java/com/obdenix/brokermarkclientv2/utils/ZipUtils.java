package com.obdenix.brokermarkclientv2.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip package (e.g. the offline H5 package) into a folder named after the package
 * (its name without extension) under the target folder, reporting start, progress (percent of the
 * entries), completion or failure.
 */
public class ZipUtils {

    public interface unZipCallBack {
        void onUnzipStart();

        void onUnzipProgress(int progress);

        void onUnzipComplete();

        void onUnzipFailed();
    }

    private ZipUtils() {
    }

    public static void unzip(File zip, File targetDir, String fileName, unZipCallBack callback) {
        String folder = fileName == null ? zip.getName() : fileName;
        int dot = folder.indexOf('.');
        if (dot > 0) {
            folder = folder.substring(0, dot);
        }
        File outDir = new File(targetDir, folder);
        callback.onUnzipStart();
        try (ZipFile zipFile = new ZipFile(zip)) {
            int total = Math.max(1, zipFile.size());
            int done = 0;
            String base = outDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(outDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            os.write(buf, 0, n);
                        }
                    }
                }
                done++;
                callback.onUnzipProgress(done * 100 / total);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onUnzipFailed();
            return;
        }
        callback.onUnzipComplete();
    }
}
