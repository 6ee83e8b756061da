/*
 * Shows a bottom sheet with a delete action and a cancel action. The constructor inflates the
 * layout and clears the sheet background. showDialog must be called next to store the activity and
 * listener and set the delete label, after which onClick handles both buttons. The stored activity
 * guards dismissal, so nothing is dismissed while it is finishing.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener.OnDeleteListener;

public class SelfSubscribeDeleteDialog extends BottomSheetDialog implements View.OnClickListener {
    private Activity activity;
    private OnDeleteListener listener;
    private TextView deleteView;

    public SelfSubscribeDeleteDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) return;
        View view = LayoutInflater.from(context).inflate(R.layout.self_subscribe_delete_dialog, null);
        deleteView = (TextView) view.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(view);
        // The bottom sheet container is looked up by id after setContentView and made transparent;
        // if the id is not found, the background is left unchanged.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    public void showDialog(Activity activity, String hint, OnDeleteListener listener) {
        if (activity == null || activity.isFinishing()) return;
        this.activity = activity;
        this.listener = listener;
        deleteView.setText(Tool.instance().getString(hint));
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The delete case falls through into the cancel case, so after onDelete the dialog is
            // also dismissed.
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onDelete();
                }
            case R.id.tv_cancel:
                if (activity != null && !activity.isFinishing()) {
                    dismiss();
                }
                break;
        }
    }
}
