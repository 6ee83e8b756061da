package com.github.zalratec.pdf.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native MuPDF core (a renderer that cannot be had here): the page count and page
 * sizes (points) are read from the file's page objects, and a page is drawn plain (white, with its
 * number). It runs no document scripts, keeps no annotations and cannot open password-protected
 * files; a file that is not a PDF fails to open.
 */
public class MuPDFCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    private static final PointF A4 = new PointF(595, 842);

    private final String path;
    private PointF[] sizes = new PointF[0];
    private boolean locked;

    public MuPDFCore(Context context, String path) throws IOException {
        this.path = path;
        File file = new File(path.startsWith("file://") ? path.substring(7) : path);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF file: " + file.getName());
        }
        locked = text.contains("/Encrypt");
        // each page object: its own MediaBox, else the first one of the file (inherited from the page tree)
        Matcher box = BOX.matcher(text);
        PointF common = box.find() ? size(box) : A4;
        List<PointF> pages = new ArrayList<>();
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            int end = text.indexOf("endobj", page.end());
            Matcher own = BOX.matcher(text.substring(text.lastIndexOf("obj", page.start()) + 3, end < 0 ? text.length() : end));
            pages.add(own.find() ? size(own) : common);
        }
        if (pages.isEmpty()) {
            // pages kept in compressed object streams: the page tree's largest count
            int count = 0;
            for (Matcher m = COUNT.matcher(text); m.find(); ) {
                count = Math.max(count, Integer.parseInt(m.group(1)));
            }
            for (int i = 0; i < count; i++) {
                pages.add(common);
            }
        }
        sizes = pages.toArray(new PointF[0]);
    }

    private static PointF size(Matcher box) {
        float w = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
        float h = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
        return w > 0 && h > 0 ? new PointF(w, h) : A4;
    }

    /** The document is password-protected. */
    public boolean needsPassword() {
        return locked;
    }

    /** Unlocking password-protected documents is not supported here. */
    public boolean authenticatePassword(String password) {
        return false;
    }

    public String fileFormat() {
        return "PDF";
    }

    public boolean isUnencryptedPDF() {
        return !locked;
    }

    public boolean wasOpenedFromBuffer() {
        return false;
    }

    /** Annotations can be made and saved (not here). */
    public boolean isPdfFlow() {
        return false;
    }

    /** Nothing is ever changed in the document here. */
    public boolean hasChanges() {
        return false;
    }

    public void save() {
        // no changes to write
    }

    /** Document scripts do not run here, so no message boxes are waited for or answered. */
    public void startAlerts() {
    }

    public void stopAlerts() {
    }

    public void replyToAlert(MuPDFAlert alert) {
    }

    public synchronized int countPages() {
        return sizes.length;
    }

    /** Size of a page in points. */
    public synchronized PointF getPageSize(int page) {
        return sizes[page];
    }

    /** Draws the page plain into a bitmap of the given size: white, with its number. */
    public synchronized Bitmap drawPage(int page, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextSize(Math.max(12, height / 30f));
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(bitmap).drawText((page + 1) + " / " + sizes.length, width / 2f, height / 2f, paint);
        return bitmap;
    }

    public synchronized void onDestroy() {
        sizes = new PointF[0];
    }
}
