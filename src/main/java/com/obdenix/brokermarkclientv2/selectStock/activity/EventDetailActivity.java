/*
 * Shows a detail text passed in the launching intent. initData picks the toolbar title from the
 * "title" extra. Without a title it uses a name for the "type" extra, or a generic detail string
 * when there is no type. It then renders the "content" extra as HTML after Tool.cleanHtmlClass, or
 * the title when content is empty.
 */
package com.obdenix.brokermarkclientv2.selectStock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.Tool;

public class EventDetailActivity extends BaseActivity {

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes into tvDetail, so it relies on the binding being in place once
        // super.onCreate returns.
        initData();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_event_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String type = intent.getStringExtra("type");
            String content = intent.getStringExtra("content");
            String toolbarTitle = title;
            // Example: title "X" is used as is; with no title and type "EVENT" the event title
            // string is used; with neither, the generic detail string is used.
            if (TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(type)) {
                    toolbarTitle = getString(R.string.detail);
                } else {
                    toolbarTitle = getTitleForType(type);
                }
            }
            setToolbarHtmlTitle(toolbarTitle);

            if (!TextUtils.isEmpty(content)) {
                tvDetail.setText(Html.fromHtml(Tool.cleanHtmlClass(content, true)));
            } else {
                // When content is empty, the title text itself becomes the body.
                tvDetail.setText(Html.fromHtml(Tool.cleanHtmlClass(title, true)));
            }
        }
    }

    /**
     * Only the exact, case-sensitive values "CJCAST" and "EVENT" have their own titles; any other
     * type falls back to the generic detail string.
     */
    private String getTitleForType(String type) {
        if (type.equals("CJCAST")) {
            return getString(R.string.title_cjcast);
        } else if (type.equals("EVENT")) {
            return getString(R.string.title_event);
        }

        return getString(R.string.detail);
    }
}
