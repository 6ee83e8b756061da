// Stand-in for the QR-scanner module's bitmap source (com.mining.app.zxing), a library project that is not published.
package com.mining.app.zxing.decode;

import com.google.zxing.LuminanceSource;

/** The grey levels of ARGB pixels (as from Bitmap.getPixels), for zxing to find a code in. */
public final class RgbLuminanceSource extends LuminanceSource {
    private final byte[] luminances;

    public RgbLuminanceSource(int width, int height, int[] pixels) {
        super(width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < luminances.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
