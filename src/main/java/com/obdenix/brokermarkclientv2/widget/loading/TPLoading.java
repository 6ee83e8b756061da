/*
 * Builds and shows a borderless, undimmed loading dialog that displays either an animated GIF or a
 * WaveDrawable whose level tracks progress. The Builder creates the dialog at once. setType,
 * setTrueProgress and setCancelAble then configure it, and show inflates the layout, picks the
 * visible view and displays the dialog. setType must come before setTrueProgress, which acts only
 * when the type is already WAVE. The dialog receives the wave drawable only in show, so
 * setProgress does nothing before then.
 */
package com.obdenix.brokermarkclientv2.widget.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.obdenix.app.zhiqiu.R;

import pl.droidsonroids.gif.GifImageView;

public class TPLoading extends Dialog {
    private WaveDrawable waveDrawable;

    public static final int WAVE = 0;
    public static final int GIF = 1;

    public TPLoading(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    private void setWaveDrawable(WaveDrawable waveDrawable) {
        this.waveDrawable = waveDrawable;

    }

    /**
     * Scales 0–100 progress onto the Drawable 0–10000 level range, e.g. 45 becomes level 4500.
     */
    public void setProgress(int level) {
        if (waveDrawable != null)
            waveDrawable.setLevel(level * 100);
    }

    @Override
    public void cancel() {
        // Stops the indeterminate animation before dropping the reference, so later setProgress
        // calls do nothing.
        if (waveDrawable != null) {
            waveDrawable.setIndeterminate(false);
            waveDrawable = null;
        }
        super.cancel();
    }

    public static class Builder {
        private int type = GIF;
        private Context context;
        private WaveDrawable waveDrawable;
        private final TPLoading tpLoading;

        public Builder(Context context) {
            this.context = context;
            tpLoading = new TPLoading(context);

            if (type == WAVE) {
                waveDrawable = new WaveDrawable(context, R.mipmap.logo);
                waveDrawable.setWaveAmplitude(6);
                waveDrawable.setWaveLength(100);
                waveDrawable.setWaveSpeed(2);
            }

        }

        public Builder setType(int type) {
            this.type = type;
            // Creates the drawable only once, even if WAVE is set repeatedly, with amplitude 6,
            // wave length 100 and speed 2.
            if (type == WAVE && waveDrawable == null) {
                waveDrawable = new WaveDrawable(context, R.mipmap.logo);
                waveDrawable.setWaveAmplitude(6);
                waveDrawable.setWaveLength(100);
                waveDrawable.setWaveSpeed(2);
            }
            return this;
        }

        public Builder setTrueProgress(boolean isTrue) {
            // false switches the wave to indeterminate animation; true resets its level to 0 so
            // setProgress can drive it.
            if (type == WAVE) {
                if (!isTrue)
                    waveDrawable.setIndeterminate(true);
                else

                    waveDrawable.setLevel(0);
            }
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            tpLoading.setCanceledOnTouchOutside(cancelAble);
            // When the dialog is not cancelable, key events are forwarded to the hosting Activity.
            // A first back press is consumed so the dialog stays open, while other keys and
            // repeated back events pass through.
            if (!cancelAble) {
                tpLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (context instanceof Activity)
                            ((Activity) context).onKeyDown(keyCode, event);
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        } else {
                            return false; //默认返回 false
                        }
                    }
                });
            }
            return this;

        }

        public TPLoading show() {
            // Window features must be requested before setContentView, so this step comes first.
            tpLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题

            Window window = tpLoading.getWindow();
            if (window != null) {
                // A transparent background and zero dim leave only the loading graphic over the
                // screen.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0F);
            }
            View v = tpLoading.getLayoutInflater().inflate(R.layout.dialog_loading, null);// 填充对话框的布局
            ImageView iv_loading = (ImageView) v.findViewById(R.id.iv_loading);
            ImageView iv_gif_bg = (ImageView) v.findViewById(R.id.iv_gif_bg);
            GifImageView g_gif = (GifImageView) v.findViewById(R.id.gif);


            // Only one of the three views stays visible; a type other than WAVE or GIF leaves the
            // layout's default visibilities.
            if (type == WAVE) {
                iv_loading.setImageDrawable(waveDrawable);
                tpLoading.setWaveDrawable(waveDrawable);
                iv_loading.setVisibility(View.VISIBLE);
                iv_gif_bg.setVisibility(View.GONE);
                g_gif.setVisibility(View.GONE);
            } else if (type == GIF) {
                g_gif.setVisibility(View.VISIBLE);
                iv_gif_bg.setVisibility(View.GONE);
                iv_loading.setVisibility(View.GONE);
                g_gif.setImageResource(R.mipmap.loading_gif);

            }
            tpLoading.setContentView(v);
            tpLoading.show();

            return tpLoading;
        }
    }

}
