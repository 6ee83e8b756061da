package com.obdenix.brokermarkclient.activity;

import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.bean.NewUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends NewRegisterActivity's registration: the applicant's details kept in NewUserInfo and the password typed on
 * the screen. The answer (100) or a failed request (-100) goes to the screen's handler.
 */
final class RegisterSubmitThread extends Thread {

    private final NewRegisterActivity activity;

    RegisterSubmitThread(NewRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewUserInfo info = NewUserInfo.inStance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orgname", info.getOrgName());
        params.put("realname", info.getRealName());
        params.put("position", info.getPosition());
        params.put("mobile", info.getMobile());
        params.put("email", info.getEmil());
        params.put("password", activity.newPasswordLayout.getEditText().getText().toString());
        String result = ApiUrls.postForm(activity, "user/register.json", params);
        if (result != null) {
            activity.handler.obtainMessage(100, result).sendToTarget();
        } else {
            activity.handler.sendEmptyMessage(-100);
        }
    }
}
