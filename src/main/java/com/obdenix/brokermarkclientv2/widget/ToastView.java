/*
 * Shows one shared Toast, reusing it for each message and cancelling it after a delay in
 * milliseconds chosen by the caller, instead of relying on Toast's fixed lengths.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastView {
  /**
   * The handler is created when the class is first loaded, on that thread's looper, so calls
   * should come from that same thread.
   */
  private static Handler mHandler = new Handler();
  private static Toast mToast;
  
  private static Runnable hideToastTask = new Runnable() {
    @Override
    public void run() {
      mToast.cancel();
    }
  };

  public static void showToast(Context ctx, String msg, int duration) {
    // The pending hide is removed so that a new message gets its full duration.
    mHandler.removeCallbacks(hideToastTask);
    if (mToast != null) {
      mToast.setText(msg);
    } else {
      // The application context is used so the cached toast does not hold on to the caller's
      // activity.
      mToast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }
    mHandler.postDelayed(hideToastTask, duration);
    mToast.show();
  }
  
  public static void showToast(Context ctx, int resId, int duration) {
    showToast(ctx, ctx.getResources().getString(resId), duration);
  } 
}
