/*
 * Shows an existing application for a news item and lets the user either submit a new application
 * with a message or cancel a pending one. initViews reads the news id and any earlier application
 * from the launching Intent and builds the presenter; initData then sets the title, lays out the
 * application state and wires the button. A button tap goes to the presenter as cancelApply or
 * apply, and the presenter answers through onCancelResult or onApplyResult. These hide the loading
 * indicator and, on success, hand RESULT_OK back to the caller and close the screen.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.NewsAppliesResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsApplyEntity;
import com.obdenix.brokermarkclient.data.respository.impl.MeetingSummaryHandleRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.AskAuthorityPresenter;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTwoTextView;

public class MeetingSummaryASKAuthorityActivity extends BaseActivity implements AskAuthorityPresenter.AskAuthorityView {

    private AskAuthorityPresenter presenter;
    /**
     * Id of the news item, taken from the "newsId" Intent extra; it is passed unchanged to both
     * apply and cancelApply.
     */
    private String newsId;
    /**
     * The earlier application from the "newsApply" extra, or null when the caller passed none;
     * null means no application exists yet, so only the apply form is shown.
     */
    private ReadNewsApplyEntity newsApply;

    @BindView(R.id.llHasApply)
    LinearLayout llHasApply;
    @BindView(R.id.mbtSunmmaryApplyMsg)
    MeetingBuildTwoTextView mbtSunmmaryApplyMsg;
    @BindView(R.id.mbtSunmmaryApplyStatus)
    MeetingBuildTwoTextView mbtSunmmaryApplyStatus;
    @BindView(R.id.etMsg)
    EditText etMsg;
    @BindView(R.id.btApply)
    Button btApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews and initData, because showApplyStatus touches the
        // bound views.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.meeting_summary_ask_authority_view;
    }

    @Override
    protected void initViews() {
        newsId = getIntent().getStringExtra("newsId");
        newsApply = (ReadNewsApplyEntity) getIntent().getSerializableExtra("newsApply");
        // executor and mainThread come from BaseActivity, and passing this as the view routes
        // every presenter result back into the callbacks below.
        presenter = new AskAuthorityPresenter(executor,mainThread,this,new MeetingSummaryHandleRepositoryImpl());
    }
    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.meetingSummaryAskAuthority));
        // showApplyStatus runs before setListeners, so the button's visibility and label are
        // settled before it can be tapped.
        showApplyStatus();
        setListeners();
    }

    private void showApplyStatus() {
        if(newsApply == null) {
            llHasApply.setVisibility(View.GONE);
        }else{
            llHasApply.setVisibility(View.VISIBLE);
            // Status 3 leaves both the message box and the button visible so a new application can
            // be sent. Any other status hides them, and status 0 then brings back only the button,
            // relabelled as cancel.
            if(newsApply.status != 3){
                btApply.setVisibility(View.GONE);
                etMsg.setVisibility(View.GONE);
                if(newsApply.status == 0){
                    btApply.setVisibility(View.VISIBLE);
                    btApply.setText("取消申请");
                }
            }

            mbtSunmmaryApplyMsg.setLefttvStr("申请留言:");
            mbtSunmmaryApplyMsg.getLeftStar().setVisibility(View.GONE);
            mbtSunmmaryApplyMsg.setRighttvStr(newsApply.applyMessage);
            mbtSunmmaryApplyMsg.getRighttv().setEnabled(false);

            // newsApply.status is used directly as an index into this array, so status 0 shows the
            // first entry and status 3 the fourth.
            String[] applyStatus = getResources().getStringArray(R.array.summary_apply_status);

            mbtSunmmaryApplyStatus.setLefttvStr("状态:");
            mbtSunmmaryApplyStatus.getLeftStar().setVisibility(View.GONE);
            mbtSunmmaryApplyStatus.setRighttvStr(applyStatus[newsApply.status]);
            mbtSunmmaryApplyStatus.getRighttv().setEnabled(false);
        }
    }

    private void setListeners(){
        // The activity itself is the listener, so taps on btApply arrive in onClick below.
        btApply.setOnClickListener(this);
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuItems;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btApply://申请|取消
            {
                // The same button means cancel only while the loaded application has status 0.
                // With no application, or any other status, it submits the typed message as a new
                // application.
                if(newsApply != null && newsApply.status == 0) {
                    showLoading();
                    presenter.cancelApply(newsId);
                }else{
                    String msg = etMsg.getText().toString();
                    // An empty message shows a toast ("message cannot be empty") and returns
                    // before showLoading, so no loading indicator is left waiting for a reply that
                    // never comes.
                    if(msg == null || msg.equals("")){
                        showToast2("留言内容不能为空");
                        return;
                    }
                    showLoading();
                    presenter.apply(newsId,msg);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //--------------------------------------回调------------------------------------------
    @Override
    public void onCancelResult(HttpResult result) {
        hideLoading();
        // A missing result, a missing ret (a failed request) or a negative ret keeps the screen
        // open so the user can retry. Any other result is treated as success and hands RESULT_OK
        // back to the caller.
        if(result == null || result.ret == null || result.ret < 0) {
            showToast2(result == null ? "请求失败" : result.message);
        }else{
            showToast2(result.message);
            setResult(Activity.RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void onApplyResult(HttpResult result) {
        hideLoading();
        // Same rule as onCancelResult: a null result, a null ret or a negative ret keeps the
        // screen open, and anything else returns RESULT_OK and finishes.
        if(result == null || result.ret == null || result.ret < 0) {
            showToast2(result == null ? "请求失败" : result.message);
        }else{
            showToast2(result.message);
            setResult(Activity.RESULT_OK,new Intent());
            finish();
        }
    }
    //--------------------------------------回调------------------------------------------

    //-------------------------------------用不到的方法-------------------------------------

    @Override
    public void onNewsAppliesLoaded(NewsAppliesResult result) {

    }



    /**
     * Required by AskAuthorityView; this screen makes no authority request, so it does nothing
     * with the result.
     */
    @Override
    public void onAuthorityResult(HttpResult result) {
    }



}
