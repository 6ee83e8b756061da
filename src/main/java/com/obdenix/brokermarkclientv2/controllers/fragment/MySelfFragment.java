package com.obdenix.brokermarkclientv2.controllers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.CloudHistoryActivity;
import com.obdenix.brokermarkclient.activity.CollectionActivity;
import com.obdenix.brokermarkclient.activity.NotesMainActivity;
import com.obdenix.brokermarkclientv2.controllers.activity.MyCommentActivity;
import com.obdenix.brokermarkclientv2.controllers.activity.UpdatePwdActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.DislikeOrLikeHistoryActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.MyAuthorityActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.RecommendSettingActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.statistics.DataStatisticsActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.MySubscribeActivity;
import com.obdenix.brokermarkclientv2.settings.SettingsActivity;
import com.obdenix.ktframework.data.common.ApplicationParams;

/**
 * The "Me" tab of the main screen: who is logged in, and the way to the user's own screens
 * (subscriptions, collections, notes, comments, history, likes, rights, statistics, recommendation
 * settings, password, settings).
 */
public class MySelfFragment extends BaseMainMVPFragment<Object> implements View.OnClickListener {

    private TextView userName;
    private TextView customerName;

    private static final int[] ENTRIES = {
            R.id.myself_subscribe, R.id.myself_collection, R.id.myself_notes, R.id.myself_comment,
            R.id.myself_history, R.id.myself_like_history, R.id.myself_authority, R.id.myself_statistics,
            R.id.myself_recommend_setting, R.id.myself_update_pwd, R.id.myself_settings};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myself_v2;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        userName = (TextView) findView(R.id.myself_user_name);
        customerName = (TextView) findView(R.id.myself_customer_name);
        for (int id : ENTRIES) {
            findView(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * Shows the logged-in user again (called each time the tab is shown).
     */
    public void refreshData() {
        if (userName == null) {
            return;
        }
        ApplicationParams params = ApplicationParams.Companion.getInstance();
        String name = TextUtils.isEmpty(params.getRealName()) ? params.getUserId() : params.getRealName();
        userName.setText(name);
        customerName.setText(params.getCustomerName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Class<?> target = null;
        if (id == R.id.myself_subscribe) {
            target = MySubscribeActivity.class;
        } else if (id == R.id.myself_collection) {
            target = CollectionActivity.class;
        } else if (id == R.id.myself_notes) {
            target = NotesMainActivity.class;
        } else if (id == R.id.myself_comment) {
            target = MyCommentActivity.class;
        } else if (id == R.id.myself_history) {
            target = CloudHistoryActivity.class;
        } else if (id == R.id.myself_like_history) {
            target = DislikeOrLikeHistoryActivity.class;
        } else if (id == R.id.myself_authority) {
            target = MyAuthorityActivity.class;
        } else if (id == R.id.myself_statistics) {
            target = DataStatisticsActivity.class;
        } else if (id == R.id.myself_recommend_setting) {
            target = RecommendSettingActivity.class;
        } else if (id == R.id.myself_update_pwd) {
            target = UpdatePwdActivity.class;
        } else if (id == R.id.myself_settings) {
            target = SettingsActivity.class;
        }
        if (target != null && getActivity() != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }
}
