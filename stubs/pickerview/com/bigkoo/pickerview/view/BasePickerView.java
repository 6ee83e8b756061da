// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which Maven Central does not serve.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

/**
 * A picker: a title, a wheel, a cancel and a confirm button, inflated from a layout that holds
 * them under the ids android:id/title, android:id/list (a WheelView), android:id/button2 (cancel)
 * and android:id/button1 (confirm). It shows inside the given decorView, or in a dialog at the
 * bottom of the screen when there is none. Confirm hands the choice to the subclass, then closes.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final View contentView;
    protected final WheelView wheel;
    private final ViewGroup decorView;
    private Dialog dialog;
    private boolean showing;

    protected BasePickerView(Context context, int layoutRes, ViewGroup decorView, CharSequence title) {
        this.context = context;
        this.decorView = decorView;
        contentView = LayoutInflater.from(context).inflate(layoutRes, decorView, false);
        wheel = contentView.findViewById(android.R.id.list);
        TextView titleView = contentView.findViewById(android.R.id.title);
        titleView.setText(title);
        contentView.findViewById(android.R.id.button2).setOnClickListener(v -> dismiss());
        contentView.findViewById(android.R.id.button1).setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
    }

    /** Hands the wheel's choice to the listener; v is the confirm button. */
    protected abstract void onSubmit(View v);

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (decorView != null) {
            decorView.addView(contentView);
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setOnDismissListener(d -> showing = false);
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** true while the picker is on screen. */
    public boolean isShowing() {
        return showing;
    }

    /** Closes the picker without a choice being handed back. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (decorView != null) {
            decorView.removeView(contentView);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
