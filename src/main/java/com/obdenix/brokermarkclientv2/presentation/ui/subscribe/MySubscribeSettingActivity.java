/*
 * Settings screen with four toggles, each subscribing to or unsubscribing from one feed kind
 * through MySubscribeSettingPresenter. At creation it builds a loading dialog and the presenter
 * and requests the stored settings. showSettings keeps them and updateToggles copies the four
 * status fields onto the toggles. A tap sends a subscribe or unsubscribe request based on the
 * toggle's new state and shows the dialog. The matching saved callback updates one status field
 * from the reply message and redraws all four toggles. The toolbar item closes the screen.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSetData;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSettingVo;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeSettingRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mysubscribe.MySubscribeSettingPresenter;

/**
 * 我的订阅-个性化设置页面
 */

public class MySubscribeSettingActivity extends BaseActivity implements View.OnClickListener,
        MySubscribeSettingPresenter.MySubscribeSettingView {

    /**
     * Toolbar label; tapping that item arrives in onClick as action_item1.
     */
    public String[] titles = {"保存"};

    @BindView(R.id.hot_report)
    ToggleButton hotReport;
    @BindView(R.id.hot_stock)
    ToggleButton hotStock;
    @BindView(R.id.big_data_report)
    ToggleButton bigDataReport;
    @BindView(R.id.report_point)
    ToggleButton reportPoint;

    /**
     * Holds status to status3 for the four toggles in order: 0 means off and any other value means
     * on.
     */
    private SubscribeSettingVo settingVo;

    private MySubscribeSettingPresenter presenter;

    /**
     * Shown on every toggle tap, and dismissed by showSettings and by each saved callback.
     */
    private MaterialDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscribe_setting_view;
    }

    @Override
    protected void initViews() {
        // Built before the presenter, so any callback that dismisses it finds it already there.
        loadingDialog = createMaterialDialog(getResources().getString(R.string.loading));
        presenter = new MySubscribeSettingPresenter(executor, mainThread, this
                , new MySubscribeSettingRepositoryImpl());
        // settingVo stays null until showSettings runs. updateToggles and the save callbacks
        // dereference it, so they rely on showSettings having run first.
        presenter.loadSettings("");
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.hot_subscribe));
        onQuickLoading();
    }

    private void onQuickLoading() {
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return titles;
    }

    /**
     * Loading is shown through loadingDialog directly, so this callback and hideLoading do
     * nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showSettings(SubscribeSettingVo settingVo) {
        this.settingVo = settingVo;
        loadingDialog.dismiss();
        updateToggles();
    }

    /**
     * Example: status2 = 2 checks bigDataReport, because any value other than 0 counts as on.
     */
    private void updateToggles() {
        if (this.settingVo.status == 0) {
            hotReport.setChecked(false);
        } else {
            hotReport.setChecked(true);
        }
        if (this.settingVo.status1 == 0) {
            hotStock.setChecked(false);
        } else {
            hotStock.setChecked(true);
        }
        if (this.settingVo.status2 == 0) {
            bigDataReport.setChecked(false);
        } else {
            bigDataReport.setChecked(true);
        }
        if (this.settingVo.status3 == 0) {
            reportPoint.setChecked(false);
        } else {
            reportPoint.setChecked(true);
        }

    }

    @Override
    public void onHotReportSaved(SubscribeSetData settingVo) {
        loadingDialog.dismiss();
        if (settingVo!=null){
            // Only the isSave and isDelete messages change the stored status. With any other
            // message, or a null result, updateToggles puts the toggle back to the last stored
            // state, whatever the tap did.
            if (settingVo.message.
                    equals(getResources().getString(R.string.isSave))){
                this.settingVo.status = 1;
            }else if (settingVo.message.
                    equals(getResources().getString(R.string.isDelete))){
                this.settingVo.status = 0;

            }
        }
        updateToggles();

    }

    @Override
    public void onHotStockSaved(SubscribeSetData settingVo) {
        loadingDialog.dismiss();
        if (settingVo!=null){
            if (settingVo.message.
                    equals(getResources().getString(R.string.isSave))){
                this.settingVo.status1 = 1;
            }else if (settingVo.message.
                    equals(getResources().getString(R.string.isDelete))){
                this.settingVo.status1 = 0;
            }
        }
        updateToggles();

    }

    @Override
    public void onBigDataSaved(SubscribeSetData settingVo) {
        loadingDialog.dismiss();
        if (settingVo!=null){
            if (settingVo.message.
                    equals(getResources().getString(R.string.isSave))){
                this.settingVo.status2 = 1;
            }else if (settingVo.message.
                    equals(getResources().getString(R.string.isDelete))){
                this.settingVo.status2 = 0;
            }
        }
        updateToggles();

    }

    @Override
    public void onPointSaved(SubscribeSetData settingVo) {
        loadingDialog.dismiss();
        if (settingVo!=null){
            if (settingVo.message.
                    equals(getResources().getString(R.string.isSave))){
                this.settingVo.status3 = 1;
            }else if (settingVo.message.
                    equals(getResources().getString(R.string.isDelete))){
                this.settingVo.status3 = 0;
            }
        }
        updateToggles();

    }

    @Override
    public void onToastMessage(String message) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * A ToggleButton flips its checked state before its click listener runs, so isChecked() gives
     * the state the user just chose. The string codes are passed on as they are.
     */
    @OnClick({R.id.hot_report, R.id.hot_stock, R.id.big_data_report, R.id.report_point})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_report:
                if (hotReport.isChecked()) {
                    presenter.subscribeHotReport("REPORT");
                } else {
                    presenter.unsubscribeHotReport("REPORT");
                }
                loadingDialog.show();
                break;
            case R.id.hot_stock:
                if (hotStock.isChecked()) {
                    presenter.subscribeHotStock("STOCK");
                } else {
                    presenter.unsubscribeHotStock("STOCK");
                }
                loadingDialog.show();
                break;
            case R.id.big_data_report:
                if (bigDataReport.isChecked()) {
                    presenter.subscribeBigData("HOT");
                } else {
                    presenter.unsubscribeBigData("HOT");
                }
                loadingDialog.show();
                break;
            case R.id.report_point:
                if (reportPoint.isChecked()) {
                    presenter.subscribeReportPoint("HOTTAG");
                } else {
                    presenter.unsubscribeReportPoint("HOTTAG");
                }
                loadingDialog.show();
                break;
            // The toolbar item only closes the screen and sends no request of its own, since each
            // toggle tap has already been sent on its own.
            case R.id.action_item1:
                exitActivity();
                break;
            default:
                break;
        }
    }

}
