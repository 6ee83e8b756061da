/*
 * Routes the two refresh broadcasts to subclasses. "action_refresh" goes to onRefreshRequested
 * with the target class name and search key, and "action_need_refresh" goes to onNeedRefresh with
 * a pause flag. A registered flag keeps the receiver from being unregistered twice.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;

/**
 * Listens for "action_refresh" and "action_need_refresh" broadcasts on the context. The receiver
 * is registered in onViewCreated and unregistered in onDestroyView (or onDestroy if still registered).
 */
public abstract class StockBaseFragment<T extends CommonEsBean> extends BaseMVPFragment<T> {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers again each time a view is created, so a fragment whose view is rebuilt after
        // onDestroyView starts listening again.
        registerRefreshReceiver();
    }

    abstract protected void onRefreshRequested(String className, String searchKey);

    protected boolean isCurrentClass(String className) {
        // Requires an exact match on the runtime class's full name; the receiver never passes a
        // null or empty name.
        return className.equals(this.getClass().getName());
    }

    protected void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter("action_refresh");
        intentFilter.addAction("action_need_refresh");
        context.registerReceiver(refreshReceiver, intentFilter);
        receiverRegistered = true;
    }

    /**
     * Both onDestroyView and onDestroy try to unregister. This flag lets only the first one call
     * unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean receiverRegistered;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("action_refresh".equals(intent.getAction())) {
                    String className = intent.getStringExtra("class_name");
                    String searchKey = intent.getStringExtra("key_search");
                    // Broadcasts without a class name are ignored; the search key may still be
                    // null and is passed on unchanged.
                    if (!TextUtils.isEmpty(className)) {
                        onRefreshRequested(className, searchKey);
                    }
                } else if ("action_need_refresh".equals(intent.getAction())) {
                    // The flag is read from an extra named the same as the action and defaults to
                    // false when absent.
                    boolean isPause = intent.getBooleanExtra("action_need_refresh", false);
                    onNeedRefresh(isPause);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context != null && refreshReceiver != null && receiverRegistered) {
            context.unregisterReceiver(refreshReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to pause or resume requests.
     */
    protected void onNeedRefresh(boolean isPause) {
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        if (context != null && refreshReceiver != null && receiverRegistered) {
            context.unregisterReceiver(refreshReceiver);
            receiverRegistered = false;
        }
        super.onDestroyView();
    }
}
