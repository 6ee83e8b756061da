package com.obdenix.brokermarkclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a portfolio ("combination") by name; on success the screen closes with RESULT_OK so the
 * portfolio list reloads.
 */
public class NewCombination extends BaseActivity {
    private EditText nameInput;

    private final Handler createHandler = new Handler(android.os.Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            if (msg.what == MessageCodes.SUCCESS) {
                setResult(RESULT_OK);
                finish();
            } else if (msg.obj instanceof Map) {
                showToast2(String.valueOf(((Map<?, ?>) msg.obj).get("description")));
            }
        }
    };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_combination;
    }

    @Override
    protected void initViews() {
        nameInput = (EditText) findViewById(R.id.new_combination_name);
        Button save = (Button) findViewById(R.id.new_combination_save);
        save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.new_combination_save) {
            return;
        }
        String name = nameInput.getText().toString().trim();
        if (name.length() == 0) {
            nameInput.setError("请输入组合名称");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        new HttpRequestTask(this, ApiUrls.baseUrl + "combination/add.json", params, createHandler).execute();
    }
}
