// Stand-in for the QR-scanner module's capture handler (com.mining.app.zxing), a library project that is not published.
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes the camera's preview frames one after another on a background thread, and hands the
 * first code found to the activity's handleDecode(Result, Bitmap) on the main thread.
 */
public final class CaptureActivityHandler extends Handler {
    private final Activity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decoder;
    private volatile boolean running = true;

    public CaptureActivityHandler(Activity activity, Collection<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats == null || formats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128) : formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decoder = new Handler(decodeThread.getLooper());
        nextFrame();
    }

    private void nextFrame() {
        CameraManager camera = CameraManager.get();
        if (running && camera != null) {
            camera.requestFrame((data, width, height) -> decoder.post(() -> decode(data, width, height)));
        }
    }

    private void decode(byte[] data, int width, int height) {
        if (!running) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            post(this::nextFrame);
            return;
        }
        Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        Result found = result;
        post(() -> deliver(found, thumbnail));
    }

    private void deliver(Result result, Bitmap barcode) {
        if (!running) {
            return;
        }
        running = false;
        try {
            Method handleDecode = activity.getClass().getMethod("handleDecode", Result.class, Bitmap.class);
            handleDecode.invoke(activity, result, barcode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the scanning activity has no handleDecode(Result, Bitmap)", e);
        }
    }

    /** Stops decoding and waits for the decode thread to end. */
    public void quitSynchronously() {
        running = false;
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }
}
