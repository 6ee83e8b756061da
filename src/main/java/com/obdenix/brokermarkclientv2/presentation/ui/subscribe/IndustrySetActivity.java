/*
 * Edits one subscription, made up of a name, a send-immediately toggle and a grid of chosen
 * UserEntity items. With the "flag" extra set to 1, it loads the subscription given by "searchId"
 * through AnalystSubscribePresenter and fills the screen in onSubscribeDetail; with 2, the
 * default, it starts empty. Grid taps just past the selection open IndustrySelectActivity or
 * IndustryReduceActivity with the current list, and their replies with result code 100 replace
 * selectedList. Saving (mode 1 only) and cancelling go through the presenter, whose
 * onSubscriptionSaved and onSubscriptionCancelled callbacks close the screen.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.AnalystSubscribePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.AnalystAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.IndustryVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.ScrollviewGridView;

import java.util.ArrayList;

public class IndustrySetActivity extends BaseActivity implements AnalystSubscribePresenter.AnalystSubscribeView {
    private Button cancelButton;
    private RelativeLayout setLayout;
    private ToggleButton sendToggle;
    private TextView nameText, titleText, arrowText;
    private ScrollviewGridView analystGrid;
    private String subscriberName = "", analystNames = "";
    private AnalystSubscribePresenter presenter;
    private AnalystAdapter analystAdapter;
    /**
     * mode holds the "flag" extra: 1 loads and edits an existing subscription, and 2 starts empty.
     * groupId comes from the loaded detail and is sent back on save.
     */
    private int mode = 2, groupId;
    private boolean sendMessage;
    private ArrayList<UserEntity> selectedList = new ArrayList<>();
    private static final String[] actionTitles = {"保存"};
    /**
     * Subscription id taken from the "searchId" extra, 0 when absent; it is sent as a string when
     * loading, saving and cancelling.
     */
    private int searchId = 0;


    @Override
    protected void initViews() {
        if (presenter == null) {
            presenter = new AnalystSubscribePresenter(executor, mainThread, this, new MySubscribeRepositoryImpl());
        }
    }
    @Override
    protected String[] getToolbarMenuItems() {
        return actionTitles;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first, so the views exist before either branch sets text or adapters on
        // them.
        initData();
        searchId = getIntent().getIntExtra("searchId", 0);
        mode = getIntent().getIntExtra("flag", 2);
        if (mode == 1) {
            // In mode 1 the presenter is created and asked for the stored subscription; its reply
            // arrives in onSubscribeDetail, which hides the loading indicator.
            initViews();
            presenter.loadSubscription("" + searchId);
            showLoading();
        } else if (mode == 2) {
            titleText.setText("编辑分析师");
            // Mode 2 shows an empty grid with a placeholder name and loads nothing.
            analystAdapter = new AnalystAdapter("", this, selectedList);
            analystGrid.setAdapter(analystAdapter);
            nameText.setText("未填写");
        }

    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle("订阅设置");
        titleText = (TextView) findViewById(R.id.title);
        sendToggle = (ToggleButton) findViewById(R.id.analyst_subscriber_send_message);
        nameText = (TextView) findViewById(R.id.analyst_subscriber_name);
        arrowText = (TextView) findViewById(R.id.analyst_name_set);
        TypefaceHelper.getInstance().setTypeface(arrowText, "iconfont.ttf");
        arrowText.setText(getResources().getString(R.string.go));
        analystGrid = (ScrollviewGridView) findViewById(R.id.analyst);
        cancelButton = (Button) findViewById(R.id.cancel_subscriber);
        setLayout = (RelativeLayout) findViewById(R.id.set_layout);
        setLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sendToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                sendMessage = isChecked;
            }
        });
        analystGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the two positions equal to selectedList.size() and size()+1 react here;
                // with 3 selected, position 3 opens IndustrySelectActivity and position 4 opens
                // IndustryReduceActivity, and taps at lower positions do nothing.
                if (position == selectedList.size()) {
                    Intent intent = new Intent(IndustrySetActivity.this, IndustrySelectActivity.class);
                    intent.putExtra("result", selectedList);
                    startActivityForResult(intent, 1002);

                } else if (position == selectedList.size() + 1) {
                    Intent intent = new Intent(IndustrySetActivity.this, IndustryReduceActivity.class);
                    intent.putExtra("result", selectedList);
                    startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_subscriber:
                //取消订阅
                presenter.cancelSubscription("" + searchId);
                break;
            case R.id.action_item1:
                //保存
                if (mode == 1) {
                    // Sends the shown name, the comma-joined ids, the stored subscriber name,
                    // searchId, groupId and the toggle state.
                    presenter.saveSubscription(nameText.getText().toString(), joinIds(selectedList), subscriberName, "" + searchId, "" + groupId, sendMessage);
                }
                break;
            case R.id.set_layout:
                Intent intent = new Intent(this, SubscriberNameSetActivity.class);
                intent.putExtra("title", "订阅名称");
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1001, 1000 and 1002 match the name, remove and add screens started above;
        // only result code 100 is handled, and a null "result" leaves the list unchanged.
        if (requestCode == 1001 && resultCode == 100) {
            nameText.setText(data.getStringExtra("name"));
        } else if (requestCode == 1000 && resultCode == 100) {
            if (data.getSerializableExtra("result") != null) {
                // Replaces the list rather than merging into it, because the returned list is the
                // full new selection.
                selectedList = (ArrayList<UserEntity>) data.getSerializableExtra("result");
                analystAdapter.setAnalysts(selectedList);
                analystAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1002 && resultCode == 100) {
            if (data.getSerializableExtra("result") != null) {
                selectedList = (ArrayList<UserEntity>) data.getSerializableExtra("result");
                Log.i("zl", "size=" + selectedList.size());
                analystAdapter.setAnalysts(selectedList);
                analystAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onSaveResult(HttpResult result) {

    }

    @Override
    public void onSubscribeDetail(int groupId, String subscriberName, String analystNames, String title, String name, boolean immediately, ArrayList<UserEntity> analysts) {
        hideLoading();
        this.groupId = groupId;
        this.subscriberName = subscriberName;
        // The loaded list becomes selectedList, so later grid taps and saves use it.
        this.selectedList = analysts;
        this.analystNames = analystNames;
        titleText.setText(title);
        sendToggle.setChecked(immediately);
        sendMessage = immediately;
        nameText.setText(name);
        // A new adapter is built here because mode 1 creates none in onCreate.
        analystAdapter = new AnalystAdapter(analystNames, this, selectedList);
        analystGrid.setAdapter(analystAdapter);
    }

    @Override
    public void showSubscribeDetail(String name, String analystNames, String boutiques, boolean send, ArrayList<IndustryVO> analysts) {

    }

    @Override
    public void onToastMessage(String message) {

    }

    /**
     * Closes with result code 100, while onSubscriptionCancelled closes with 101, so the caller can tell
     * the two outcomes apart.
     */
    @Override
    public void onSubscriptionSaved() {
        setResult(100);
        finish();
    }

    @Override
    public void onSubscriptionCancelled() {
        setResult(101);
        finish();
    }

    /**
     * Builds a comma-separated list of int ids and skips null ids. For ids 3, null and 7, the
     * buffer is "3,7," and cutting the last character gives "3,7". Null or empty input, or only
     * null ids, gives an empty string.
     */
    public static String joinIds(ArrayList<UserEntity> analystSelectedVos) {
        if (analystSelectedVos == null || analystSelectedVos.size() <= 0) {
            return "";
        }

        StringBuffer idsSb = new StringBuffer();
        for (int i = 0; i < analystSelectedVos.size(); i++) {
            if (analystSelectedVos.get(i).getId() != null) {
                idsSb.append(analystSelectedVos.get(i).getId().intValue() + ",");
            }
        }
        String ids = idsSb.toString();
        String currentStr = ids.replace(",", "").trim();
        if (currentStr.equals("")) {
            return "";
        } else {
            Log.i("zl", idsSb.toString().substring(0, idsSb.length() - 1));
            return idsSb.toString().substring(0, idsSb.length() - 1);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_industry_set;
    }
}
