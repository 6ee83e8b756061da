package com.obdenix.toolkit.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Writes text files. */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** Writes content (UTF-8) to filePath, replacing the file and creating its folders. */
    public static boolean writeFileFromString(String filePath, String content) {
        if (filePath == null || filePath.isEmpty() || content == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
