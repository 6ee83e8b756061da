package com.obdenix.mobi.widget.view.popup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A popup: its layout is inflated when it is built (so callers can look up and change its views
 * before showing it) and shown full screen in a translucent Dialog, over a dimmed background.
 * A touch on the area around the popup's layout counts as a touch outside.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x80000000;

    public PopupInfo popupInfo = new PopupInfo();
    /** A layout given by the caller in place of the popup's own one (0: the own one). */
    protected final int bindLayoutId;
    protected final View contentView;
    private Dialog dialog;
    private Runnable dismissAction;

    public BasePopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        contentView = LayoutInflater.from(context).inflate(_getImplLayoutId(), this, false);
        // Touches on the popup's own layout stay there.
        contentView.setClickable(true);
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            lp.gravity = getDefaultGravity();
        }
        addView(contentView, lp);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /** The popup's own layout. */
    protected abstract int getImplLayoutId();

    /** The layout in use: the caller's one if given, else the popup's own. */
    public int _getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : getImplLayoutId();
    }

    protected int getDefaultGravity() {
        return Gravity.CENTER;
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        if (dialog == null) {
            final Dialog created = new Dialog(activity != null ? activity : getContext(),
                    android.R.style.Theme_Translucent_NoTitleBar);
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            created.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            created.setOnDismissListener(d -> onDismissed(created));
            dialog = created;
        }
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(false);
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode((popupInfo.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                    | (popupInfo.autoOpenSoftInput
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
        }
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (isShow()) {
            View focus = findFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /** Runs after the popup closed, whichever way it was closed. */
    public BasePopupView setDismissAction(Runnable action) {
        this.dismissAction = action;
        return this;
    }

    /** Called right after the popup is shown. */
    protected void onShow() {
    }

    private void onDismissed(Dialog which) {
        if (popupInfo.isDestroyOnDismiss && dialog == which) {
            dialog = null;
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
        }
        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    /** Sets the text, or hides the view when the text is empty. */
    protected static void setTextOrHide(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
