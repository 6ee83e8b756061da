/*
 * Runs a camera barcode scan. onResume opens the camera as soon as a preview surface exists,
 * either directly or later from surfaceCreated, and initCamera then creates the
 * CaptureActivityHandler. onPause quits that handler and closes the camera, so each resume builds
 * a fresh one. handleDecode takes a decoded Result, beeps and vibrates, puts the text and bitmap
 * into the result, and finishes. The beep player is prepared once per activity and is used only
 * while the ringer is in normal mode.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.io.IOException;
import java.util.Vector;

/**
 * Scans a QR code with the camera and returns the decoded text.
 *
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {

    private InactivityTimer inactivityTimer;
    /**
     * Tracks whether the preview surface currently exists, which decides whether onResume opens
     * the camera at once or waits for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private MainHeadView headView;

    private ViewfinderView viewfinderView;
    private com.mining.app.zxing.decoding.CaptureActivityHandler captureHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // CameraManager is reached through its static init and get, so init must run here before
        // onResume calls CameraManager.get.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        headView = (MainHeadView) findViewById(R.id.headView);
        headView.setTitleText(getString(R.string.QR_codeScan));

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        // On the first resume the surface does not exist yet, so the camera opens later in
        // surfaceCreated. After a pause that kept the surface, it opens here directly.
        if (hasSurface)
            initCamera(surfaceHolder);
        else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both are null every time they are passed to the capture handler in initCamera.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Any ringer mode other than normal turns the beep off for this resume, while vibration
        // stays enabled below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrateEnabled = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // quitSynchronously runs before the camera driver is closed, and nulling the handler
            // lets initCamera create a new one on the next resume.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Handles the scan result
     *
     * @param result
     * @param barcode
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = result.getText();
        // An empty text shows a toast and sets no result, so the caller gets the default
        // RESULT_CANCELED. The activity finishes in both cases.
        if (resultString.equals("")) {
            Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            // The caller reads "result" for the decoded text and "bitmap" for the barcode image
            // that was passed in.
            bundle.putParcelable("bitmap", barcode);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
        }
        MipcaActivityCapture.this.finish();
    }

    /**
     * Opens the camera on the given surface. If that throws an IOException or RuntimeException, an
     * alert appears whose button finishes the activity, and no capture handler is created.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Tool.instance().getBuilder(this, getString(R.string.toasts),
                    getString(R.string.unableOpenCamera)).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).create().show();
            return;
        } catch (RuntimeException e) {
            Tool.instance().getBuilder(this, getString(R.string.toasts),
                    getString(R.string.unableOpenCamera)).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).create().show();

            return;
        }
        // Guards against creating a second handler if the camera is opened again while one still
        // exists.
        if (captureHandler == null) {
            captureHandler = new com.mining.app.zxing.decoding.CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before the camera has been opened and after onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private boolean playBeep;
    private boolean vibrateEnabled;
    private MediaPlayer mediaPlayer;

    /**
     * Builds the player only when beeping is allowed and none exists yet, so later resumes reuse
     * it. On IOException the player is dropped and no sound plays.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms on each decode when vibrateEnabled is set, and onResume always
            // sets it to true.
            vibrator.vibrate(200L);
        }
    }

    /**
     * Rewinds after each playback, so the next start plays the beep from its beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mMediaPlayer) {
            mMediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

}
