/*
 * Shows the detail of one item whose id arrives in the launching intent. initData reads the
 * "castId" and "ifId" extras and hides the content container. initViews then creates the presenter
 * and asks it to load that item. When the presenter calls back showDetail, the text and time are
 * filled in and the container is revealed. The other view callbacks are left empty here.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageBean;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageItemPOJO;
import com.obdenix.brokermarkclient.data.respository.impl.MyMessageRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.myself.CastDetailPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CastDetailActivity extends BaseActivity implements CastDetailPresenter.CastDetailView {
    @BindView(R.id.parent)
    ViewGroup parent;
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.time)
    TextView tvTime;
    /**
     * Created in initViews and dropped in onDestroy; it is never recreated, so each activity
     * instance issues at most one detail request.
     */
    private CastDetailPresenter presenter;
    private String castId;
    private String ifId;

    /**
     * Clicking the address view only closes the screen; no state needs saving first.
     */
    @OnClick(R.id.address)
    public void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before reading extras or starting a load when the activity is already finishing.
        if(isFinishing()){
            return;
        }
        // initData must run first because initViews reads castId, which initData fills from the
        // intent.
        initData();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_cast_show_dialog;
    }

    @Override
    protected void initViews() {
        presenter = new CastDetailPresenter(executor, mainThread, this, new MyMessageRepositoryImpl());
        // With no castId, no request is made, the loading indicator is never shown and the
        // container stays hidden.
        if (!TextUtils.isEmpty(castId)) {
            showLoading();
            presenter.loadDetail(castId, ifId);
        }
    }

    @Override
    protected void initData() {
        // The container stays hidden until showDetail has real text to show, so an empty layout is
        // never visible while loading.
        if(parent!=null) {
            parent.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if(intent!=null){
            castId = intent.getStringExtra("castId");
            ifId = intent.getStringExtra("ifId");
        }
    }

    @Override
    public void onMessageTypesLoaded(ArrayList<MyMessageItemPOJO> alldata, Map<String, Integer> groupMap, String pageTitle, int total) {

    }

    @Override
    public void onMessagesLoaded(boolean isLastPage, final int pageNo, final List<MyMessageBean> list) {
    }

    @Override
    public void showDetail(String title, String time) {
        // A result that arrives after the user closed the screen is ignored rather than applied to
        // a finishing activity.
        if(isFinishing()){
            return;
        }
        hideLoading();
        if(tvContent!=null) {
            tvContent.setText(Tool.instance().getString(title));
        }
        if(tvTime!=null){
            tvTime.setText(Tool.instance().getString(time));
        }
        if(parent!=null){
            parent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed(int errorId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the presenter here keeps the finished activity from holding it after
        // destruction.
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    public void onAllMarkedRead() {

    }

}
