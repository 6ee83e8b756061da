// Stand-in for the QR-scanner module's camera manager (com.mining.app.zxing), a library project that is not published.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Opens the back camera, shows its preview on a surface and hands preview frames out on request. */
@SuppressWarnings("deprecation")
public final class CameraManager {
    private static CameraManager instance;
    private Camera camera;
    private Camera.Size previewSize;

    private CameraManager() {
    }

    /** Makes the manager once per process. */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager();
        }
    }

    /** The manager made by init(Context). */
    public static CameraManager get() {
        return instance;
    }

    /** Opens the camera (if not open) and starts its preview on the surface. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        previewSize = camera.getParameters().getPreviewSize();
        camera.startPreview();
    }

    /** Stops the preview and frees the camera. */
    public void closeDriver() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Asks for one preview frame (NV21); the callback gets it with the frame's width and height. */
    public boolean requestFrame(FrameCallback callback) {
        if (camera == null || previewSize == null) {
            return false;
        }
        final Camera.Size size = previewSize;
        camera.setOneShotPreviewCallback((data, cam) -> callback.onFrame(data, size.width, size.height));
        return true;
    }

    /** Gets a preview frame. */
    public interface FrameCallback {
        void onFrame(byte[] data, int width, int height);
    }
}
