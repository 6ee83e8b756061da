/*
 * Hosts a subscription detail screen that shows one of three fragments, chosen from intent extras.
 * onCreate first reads the extras in initViews, then picks the content in initData. Type "keyword"
 * or "report" shows a single fragment, and any other type shows a two-tab strip that starts on the
 * report tab. switchTab keeps the bold label and the visible underline in step with the shown
 * fragment. Each fragment is built once, lazily, with arguments copied from the extras by
 * buildFragmentArgs.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelfSubscribeItemKeywordFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelfSubscribeItemNewsFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelfSubscribeItemReportFragment;
import com.obdenix.brokermarkclientv2.utils.Utils;

public class PlateListActivity extends BaseActivity {
    @BindView(R.id.tv_type_report)
    TextView tvTypeReport;
    @BindView(R.id.tv_type_news)
    TextView tvTypeNews;
    @BindView(R.id.view_report)
    View viewReport;
    @BindView(R.id.view_news)
    View viewNews;
    @BindView(R.id.select_container)
    View selectContainer;

    /**
     * The tab label and underline currently marked as selected. Both stay null until switchTab
     * first runs, which happens only when type is neither "keyword" nor "report".
     */
    private TextView currentTypeView;
    private View currentView;
    private SelfSubscribeItemKeywordFragment keywordFragment;
    private SelfSubscribeItemNewsFragment newsFragment;
    private SelfSubscribeItemReportFragment reportFragment;

    /**
     * These start as empty strings, but getStringExtra returns null for a missing extra, so after
     * initViews any of them may be null.
     */
    private String analystId = "";
    private String pageTitle = "";
    private String type = "";
    private String docColumnId = "";
    private String industryId = "";
    private String keywordId = "";
    private String subscribeId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_analystsubscriber;
    }

    @OnClick(R.id.tv_type_report)
    public void changeReport() {
        switchTab(tvTypeReport, viewReport, true);
    }

    @OnClick(R.id.tv_type_news)
    public void changePoint() {
        switchTab(tvTypeNews, viewNews, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData branches on the type and title that initViews
        // copies from the intent.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            pageTitle = intent.getStringExtra("title");
            type = intent.getStringExtra("type");
            analystId = intent.getStringExtra("analyst_id");
            docColumnId = intent.getStringExtra("doc_column_id");
            industryId = intent.getStringExtra("industry_id");
            keywordId = intent.getStringExtra("keyword_id");
            subscribeId = intent.getStringExtra("subscribe_id");
            // The tab strip is shown unless the caller passes false.
            boolean isShow = intent.getBooleanExtra("intent_is_show_choice", true);
            selectContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(pageTitle == null ? "" : pageTitle);

        // A null type fails both equals checks and falls through to the tab layout.
        // Utils.showFragment gets null as the third argument here, the slot where switchTab passes
        // the other tab's fragment.
        if ("keyword".equals(type)) {
            if (keywordFragment == null) {
                keywordFragment = new SelfSubscribeItemKeywordFragment();
                keywordFragment.setArguments(buildFragmentArgs());
            }
            Utils.showFragment(getSupportFragmentManager(), keywordFragment,
                null, R.id.fragment_container);
        } else if ("report".equals(type)) {
            if (reportFragment == null) {
                reportFragment = new SelfSubscribeItemReportFragment();
                reportFragment.setArguments(buildFragmentArgs());
            }
            Utils.showFragment(getSupportFragmentManager(), reportFragment,
                null, R.id.fragment_container);
        } else {
            switchTab(tvTypeReport, viewReport, true);
        }
    }

    private void switchTab(@NonNull TextView tv, @NonNull View view, boolean isReport) {
        // The restyling and visibility changes run only when the selection moves. Tapping the
        // current tab skips them but still shows its fragment again.
        if (currentTypeView != tv) {
            if (currentTypeView != null) {
                currentTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            currentTypeView = tv;
        }
        if (currentView != view) {
            if (currentView != null) {
                // INVISIBLE rather than GONE keeps the old underline's space, so the strip does
                // not reflow.
                currentView.setVisibility(View.INVISIBLE);
            }
            view.setVisibility(View.VISIBLE);
            currentView = view;
        }

        if (isReport) {
            // The arguments are fixed when a fragment is first created, so later changes to the
            // fields do not reach it.
            if (reportFragment == null) {
                reportFragment = new SelfSubscribeItemReportFragment();
                reportFragment.setArguments(buildFragmentArgs());
            }
            // The other tab's fragment goes in third place, and it is null if that tab was never
            // opened.
            Utils.showFragment(getSupportFragmentManager(), reportFragment,
                newsFragment, R.id.fragment_container);
        } else {
            if (newsFragment == null) {
                newsFragment = new SelfSubscribeItemNewsFragment();
                newsFragment.setArguments(buildFragmentArgs());
            }
            Utils.showFragment(getSupportFragmentManager(), newsFragment,
                reportFragment, R.id.fragment_container);
        }
    }

    private Bundle buildFragmentArgs() {
        Bundle args = new Bundle();
        args.putString("analyst_id", analystId);
        args.putString("doc_column_id", docColumnId);
        args.putString("industry_id", industryId);
        // The page title is handed to fragments under the key "keyword", not "title".
        args.putString("keyword", pageTitle);
        args.putString("type", type);
        args.putString("keyword_id", keywordId);
        args.putString("subscribe_id", subscribeId);
        return args;
    }
}
