/*
 * Shows and edits the push notification settings of one stock group: five toggles plus a
 * five-minute rise threshold. The group comes from the intent, and tapping the title opens the
 * passed group list to pick another group, which reloads its settings. onSubscribeLoaded fills the
 * views while initialized is cleared, so those changes are not sent back. After that, any toggle
 * change or rate choice goes through onCheck, which builds a full MyStockSubscribeVO from the
 * current views and selectedRate and passes it to saveSubscribe.
 */
package com.obdenix.brokermarkclientv2.selectStock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock.SelectStockSubscribePresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockSubscribeVO;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectStockGroupSubscriberActivity extends BaseActivity implements SelectStockSubscribePresenter.SelectStockSubscribeView {
    public static final String[] emptyArray = new String[0];
    private SelectStockSubscribePresenter presenter;
    private List<MySelectStockVO> groups;
    private List<String> groupNames;
    /**
     * Group whose settings are loaded and saved; it stays 0 when the intent carries no
     * MySelectStockVO.
     */
    private int groupId = 0;
    /**
     * rateValues[i] matches rateLabels[i] for i from 0 to 2; the extra fourth label turns the rate
     * alert off.
     */
    private static final int[] rateValues = {5, 7, 10};
    private static final String[] rateLabels = new String[]{"5%", "7%", "10%", "不提醒"};
    /**
     * Chosen threshold in percent, or -1 when the rate alert is off.
     */
    private int selectedRate = -1;
    /**
     * False until the first load has been applied, so toggle events before then are not saved.
     */
    private boolean initialized = false;

    @BindView(R.id.push_report)
    ToggleButton pushReport;
    @BindView(R.id.push_gg)
    ToggleButton pushGg;
    @BindView(R.id.push_conf)
    ToggleButton pushConf;
    @BindView(R.id.push_news)
    ToggleButton pushNews;
    @BindView(R.id.push_investor)
    ToggleButton pushInvestor;

    @BindView(R.id.push_five_stock_change)
    TextView pushFiveStock;
    @BindView(R.id.toolbar_title_sub)
    TextView toolbarSubTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_stock_set_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, which writes to toolbarSubTitle, and initData must
        // run before initViews so that loadSubscribe uses the group id from the intent.
        ButterKnife.bind(this);
        initData();
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected String[] getToolbarMenuItems() {
        return emptyArray;
    }

    @Override
    public void onSubscribeLoaded(MyStockSubscribeVO subscribeVO) {
        // suppress saving while the loaded values are applied to the toggles
        initialized = false;

        pushReport.setChecked(subscribeVO.pushReport);
        pushGg.setChecked(subscribeVO.pushGG);
        pushConf.setChecked(subscribeVO.pushCONF);
        pushNews.setChecked(subscribeVO.pushNEWS);
        pushInvestor.setChecked(subscribeVO.pushINVESTOR);
        // A rate of 0 or below means the alert is off and is kept as -1.
        if (subscribeVO.rate > 0) {
            pushFiveStock.setText("5分钟涨幅" + subscribeVO.rate + "%");
            selectedRate = subscribeVO.rate;
        } else {
            pushFiveStock.setText("");
            selectedRate = -1;
        }
        // Saving is enabled only once all toggles and the rate hold the loaded values.
        initialized = true;
        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 4);

    }

    @Override
    public void onSubscribeFailed(String message) {
        showToast2(message);
    }

    @Override
    protected void initViews() {
        presenter = new SelectStockSubscribePresenter(executor, mainThread, this, new StockRepositoryImpl());
        presenter.loadSubscribe(groupId);
    }

    @Override
    protected void initData() {
        MySelectStockVO bean = (MySelectStockVO) getIntent().getSerializableExtra(MySelectStockVO.class.getName());
        groups = (List<MySelectStockVO>) getIntent().getSerializableExtra("stock_group_list");
        groupNames = new ArrayList<>();
        // The intent must carry "stock_group_list". Each group yields exactly one name, with null
        // names shown as empty, so a dialog position maps to the same index in groups.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).name == null) {
                groupNames.add("");
            } else {
                groupNames.add(groups.get(i).name);
            }

        }
        if (bean != null) {
            groupId = bean.id;
            setToolbarHtmlTitle(bean.name);
        }
        toolbarSubTitle.setText(getResources().getString(R.string.xsj));
        setIconFont(toolbarSubTitle);
        toolbarSubTitle.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.toolbar_title, R.id.toolbar_title_sub})
    public void showGroups() {
        if (groupNames == null) {
            groupNames = new ArrayList<>();
        }
        new MaterialDialog.Builder(context).title(getString(R.string.stock_add_group)).contentColorRes(R.color.gray_chatText).items(groupNames).itemsColorRes(R.color.black).titleColorRes(R.color.black).theme(Theme.LIGHT).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Guards against a position beyond groups; groupId is switched before reloading so
                // later saves go to the newly chosen group.
                if (position < groups.size()) {
                    MySelectStockVO bean = groups.get(position);
                    if (presenter != null) {
                        groupId = bean.id;
                        presenter.loadSubscribe(groupId);
                        setToolbarHtmlTitle(bean.name);
                    }
                }
            }
        }).positiveText(getString(R.string.cancel)).show();
    }


    @OnCheckedChanged({R.id.push_report, R.id.push_gg, R.id.push_conf, R.id.push_investor, R.id.push_news})
    void onCheck() {
        if (!initialized) {
            return;
        }

        MyStockSubscribeVO subscribeVO = new MyStockSubscribeVO();
        subscribeVO.pushReport = pushReport.isChecked();
        subscribeVO.pushGG = pushGg.isChecked();
        subscribeVO.pushCONF = pushConf.isChecked();
        subscribeVO.pushINVESTOR = pushInvestor.isChecked();
        subscribeVO.pushNEWS = pushNews.isChecked();
        subscribeVO.id = groupId;
        // Any positive threshold turns the rate alert on, and otherwise it is sent as off with
        // rate 0. E.g. selectedRate 7 gives rate 7 and pushRTQ true, while -1 gives rate 0 and
        // pushRTQ false.
        if (selectedRate > 0) {
            subscribeVO.rate = selectedRate;
            subscribeVO.pushRTQ = true;
        } else {
            subscribeVO.pushRTQ = false;
            subscribeVO.rate = 0;
        }
        presenter.saveSubscribe(subscribeVO);
    }

    @OnClick(R.id.push_five_stock)
    public void onClickRate() {
        new MaterialDialog.Builder(this).title(getString(R.string.stock_five_increase)).contentColorRes(R.color.gray_chatText)
                .items(rateLabels).itemsColorRes(R.color.black).titleColorRes(R.color.black).theme(Theme.LIGHT).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Positions 0 to 2 pick 5, 7 or 10 percent, and position 3 turns the alert off.
                // E.g. picking "10%" sets selectedRate to 10 and updates the label to show 10%.
                if (position < 3) {
                    selectedRate = rateValues[position];
                    pushFiveStock.setText("5分钟涨幅" + selectedRate + "%");
                } else if (position == 3) {
                    selectedRate = -1;
                    pushFiveStock.setText("");
                }
                // The rate is saved through the same path as the toggles, so a choice made before
                // the first load has been applied is not sent.
                onCheck();
            }
        }).positiveText(getString(R.string.cancel)).show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onToastMessage(String message) {

    }

    @Override
    public void hideLoading() {

    }
}
