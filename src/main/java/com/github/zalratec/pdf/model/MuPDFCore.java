package com.github.zalratec.pdf.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * A PDF document: its page count, page sizes (points) and page pictures. The platform's PDF
 * renderer stands in for the native MuPDF core: it shows pages but runs no document scripts,
 * keeps no annotations and cannot open password-protected files; a file it cannot read fails to
 * open.
 */
public class MuPDFCore {
    private final String path;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private PointF[] sizes = new PointF[0];
    private boolean locked;

    public MuPDFCore(Context context, String path) throws IOException {
        this.path = path;
        File file = new File(path.startsWith("file://") ? path.substring(7) : path);
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(descriptor);
            sizes = new PointF[renderer.getPageCount()];
        } catch (SecurityException e) {
            locked = true;
        } catch (IOException | RuntimeException e) {
            descriptor.close();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    /** The document is password-protected. */
    public boolean needsPassword() {
        return locked;
    }

    /** Unlocking password-protected documents is not supported by this renderer. */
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

    /** Annotations can be made and saved (not by this renderer). */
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
        return renderer == null ? 0 : sizes.length;
    }

    /** Size of a page in points. */
    public synchronized PointF getPageSize(int page) {
        if (sizes[page] == null) {
            PdfRenderer.Page p = renderer.openPage(page);
            sizes[page] = new PointF(p.getWidth(), p.getHeight());
            p.close();
        }
        return sizes[page];
    }

    /** Draws the whole page into a bitmap of the given size, on white. */
    public synchronized Bitmap drawPage(int page, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (renderer == null) {
            return bitmap;
        }
        PdfRenderer.Page p = renderer.openPage(page);
        p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        p.close();
        return bitmap;
    }

    public synchronized void onDestroy() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            descriptor = null;
        }
    }
}
