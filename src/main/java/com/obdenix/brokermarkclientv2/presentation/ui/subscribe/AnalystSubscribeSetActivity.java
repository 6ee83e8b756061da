/*
 * Lets the user create or edit one analyst subscription by picking analysts in a grid, setting
 * push and saving. In edit mode it loads the subscription detail by searchId. Otherwise it first
 * loads the user's subscription list, and switches to edit mode if an entry of type "ANALYSTS"
 * already exists. Picks made in AnalystSelectActivity come back through onActivityResult and
 * replace currentIndustries. Saving compares currentIndustries with originalIndustries, sends add
 * and remove requests, and counts them in pendingSaves so the screen closes only once every answer
 * is in and none failed; back and exit ask for confirmation while that diff is not empty.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.AnalystSubscribePresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.MySubscribePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.AnalystSubscribeAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.IndustryVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySubscribeVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalystSubscribeSetActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AnalystSubscribePresenter.AnalystSubscribeView, MySubscribePresenter.MySubscribeView {

    /**
     * Returned as the toolbar menu items; holds a single empty string, and onSubscribeListLoaded
     * resets it to the same when no subscription exists.
     */
    public String[] analystNames = {""};
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.subscribe_name_change)
    TextView subscribeNameChange;
    @BindView(R.id.subscribe_name_layout)
    RelativeLayout subscribeNameLayout;
    @BindView(R.id.subscribe_Info_Push)
    ToggleButton subscribeInfoPush;
    @BindView(R.id.delete_subscribe)
    Button deleteSubscribe;
    private boolean isEdit;
    private MySubscribePresenter mySubscribePresenter;
    /**
     * Subscription id from the "searchId" extra or from the found "ANALYSTS" entry, defaulting to
     * 0; used to load the detail, to remove analysts and to delete.
     */
    private int searchId;
    private boolean pushEnabled;
    private ArrayList<IndustryVO> currentIndustries = new ArrayList<>();
    /**
     * The analysts as loaded. In create mode it stays empty, so every picked analyst counts as
     * added when saving.
     */
    private ArrayList<IndustryVO> originalIndustries = new ArrayList<>();
    /**
     * Filled by computeAddedAndRemoved just before each save or exit check; not kept up to date
     * between those calls.
     */
    private ArrayList<IndustryVO> addedIndustries;
    private ArrayList<IndustryVO> removedIndustries;
    /**
     * Id sent with push updates; taken from the "Ids" extra or from the found list entry.
     */
    private String subscribeIds = "";
    private AnalystSubscribePresenter analystSubscribePresenter;
    /**
     * Name sent with add and remove requests and returned to the caller on delete.
     */
    private String subscribeName = "";

    /**
     * Created anew by each loading step and dismissed by hideLoading.
     */
    private MaterialDialog loadingDialog;

    // Save requests still awaiting an answer, and whether any of them failed.
    private int pendingSaves;
    private boolean saveFailed;

    private AnalystSubscribeAdapter analystAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return analystNames;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_analyst_subscribe_view;
    }

    @Override
    protected void initData() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        myGridView.setOnItemClickListener(this);
        searchId = getIntent().getIntExtra("searchId", 0);
        subscribeIds = getIntent().getStringExtra("Ids");

        analystAdapter = new AnalystSubscribeAdapter(this, new ArrayList<IndustryVO>());
        myGridView.setAdapter(analystAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.openids_list_toolbar_menu, menu);
        MenuItem toolbarItem = menu.findItem(R.id.action_item1);
        if (isEdit) {
            toolbarItem.setTitle(getString(R.string.subscribe_save));
        } else {
            toolbarItem.setTitle(getString(R.string.create));
        }
        return true;
    }

    @Override
    protected void initViews() {
        mySubscribePresenter = new MySubscribePresenter(executor, mainThread, this, new MySubscribeRepositoryImpl());
        analystSubscribePresenter = new AnalystSubscribePresenter(executor, mainThread, this, new MySubscribeRepositoryImpl());
        if (isEdit) {
            deleteSubscribe.setVisibility(View.GONE);
            setToolbarHtmlTitle(getResources().getString(R.string.subscribe_setting));
            loadingDialog = createMaterialDialog(getResources().getString(R.string.loading));
            analystSubscribePresenter.loadSubscribeDetail(Tool.instance().getString(searchId));
        } else {
            mySubscribePresenter.loadMySubscribes();
        }
    }


    /**
     * Builds the diff, then sends at most two requests. In edit mode, with added ids {4} and
     * removed ids {2}, pendingSaves becomes 2 and handleSaveResult closes the screen only after
     * both answers. With both lists empty nothing is sent and the screen closes with the success
     * toast. In create mode an empty selection only shows a prompt toast and keeps the screen
     * open.
     */
    private void saveChanges() {
        computeAddedAndRemoved();
        // Reset before counting so answers from an earlier save do not mix into this one.
        pendingSaves = 0;
        saveFailed = false;

        if (isEdit) {
            if (addedIndustries != null && addedIndustries.size() > 0) {
                pendingSaves++;
                analystSubscribePresenter.addAnalysts(joinIds(addedIndustries), pushEnabled, subscribeName);
                SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 8);
            }
            if (removedIndustries != null && removedIndustries.size() > 0) {
                pendingSaves++;
                analystSubscribePresenter.removeAnalysts(searchId + "", joinIds(removedIndustries), subscribeName);
                SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 9);
            } else {
                if (addedIndustries == null || addedIndustries.size() == 0) {
                    hideLoading();
                    showToast2(getString(R.string.subscribe_success));
                    finish();
                }
            }
        } else {

            if (addedIndustries == null || addedIndustries.size() == 0) {
                hideLoading();
                showToast2(getString(R.string.subscribe_toast));
                return;
            }
            pendingSaves++;
            analystSubscribePresenter.addAnalysts(joinIds(addedIndustries), pushEnabled, subscribeName);
            SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 8);
        }
    }

    /**
     * Comma-joins the ids in list order, e.g. ids 3, 7, 12 give "3,7,12"; an empty list gives "".
     */
    private String joinIds(List<IndustryVO> list) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            value.append(list.get(i).id);
            if (i != list.size() - 1) {
                value.append(",");
            }
        }
        return value.toString();
    }

    /**
     * Turns the current analysts into maps keyed "id", "name" and "brokername" for the selection
     * screen; a null list gives an empty list.
     */
    private List<Map<String, String>> industriesToMaps() {

        List<Map<String, String>> list = new ArrayList<>();
        if (currentIndustries != null) {
            for (int i = 0; i < currentIndustries.size(); i++) {
                IndustryVO mIndustry = currentIndustries.get(i);
                Map<String, String> map = new HashMap<>();
                map.put("id", mIndustry.id + "");
                map.put("name", mIndustry.name);
                map.put("brokername", mIndustry.brokerName);
                list.add(map);
            }
        }
        return list;
    }

    @Override
    public void onSaveResult(HttpResult model) {
        handleSaveResult(model);
    }

    @Override
    public void showSubscribeDetail(String id, String keyType, String name, boolean isPush, ArrayList<IndustryVO> components) {
        hideLoading();
        // Both fields get the same list, so the diff stays empty until a selection screen replaces
        // currentIndustries with a new list.
        currentIndustries = components;
        originalIndustries = components;
        pushEnabled = isPush;
        subscribeInfoPush.setChecked(pushEnabled);
        subscribeName = name;
        subscribeNameChange.setText(name);
        analystAdapter.setData(components);
    }

    @Override
    public void onSubscribeListLoaded(List<MySubscribeVo> myData) {
        // Only the first entry whose keyType equals "ANALYSTS" is used; -1 means none was found.
        int subscribePosition = -1;
        for (int i = 0; i < myData.size(); i++) {
            if (myData.get(i).keyType.equals("ANALYSTS")) {
                subscribePosition = i;
                break;
            }
        }
        if (subscribePosition != -1) {
            isEdit = true;
            deleteSubscribe.setVisibility(View.GONE);
            searchId = myData.get(subscribePosition).searchId;
            subscribeIds = myData.get(subscribePosition).id;
            setToolbarHtmlTitle(getResources().getString(R.string.subscribe_setting));
            loadingDialog = createMaterialDialog(getResources().getString(R.string.loading));
            analystSubscribePresenter.loadSubscribeDetail(searchId + "");
        } else {
            // No analyst subscription yet: stay in create mode with push on by default.
            isEdit = false;
            deleteSubscribe.setVisibility(View.GONE);
            analystNames = new String[]{""};
            pushEnabled = true;
            subscribeInfoPush.setChecked(pushEnabled);
            setToolbarHtmlTitle(getResources().getString(R.string.buildSubscribe));
            subscribeNameChange.setText(R.string.analyst_name);
        }
        // Rebuilds the menu so onCreateOptionsMenu labels the toolbar action as save or create to
        // match the new isEdit.
        invalidateOptionsMenu();
    }


    @Override
    public void onSubscribeLoaded(List<MySubscribeVo> myData) {
    }

    @Override
    public void onSubscribeDetail(int result, String id, String title, String resultString, String keyType, boolean pushEnabled, ArrayList<UserEntity> components) {
    }

    @Override
    public void onSubscriptionCancelled() {
    }

    @Override
    public void onCreateResult(HttpResult scaidentity) {

    }

    @Override
    public void onDeleteResult(HttpResult model) {
        hideLoading();
        // Only a positive ret counts as deleted; the caller then gets result code 1101 with the
        // name and "del" set to true.
        if (model != null && model.ret != null && model.ret > 0) {
            Intent data = new Intent();
            data.putExtra("name", subscribeName);
            data.putExtra("del", true);
            setResult(1101, data);
            exitActivity();
        }
    }

    @Override
    public void onToastMessage(String msg) {

    }

    @Override
    public void onUpdateResult(HttpResult model) {

    }

    /**
     * Each answer lowers pendingSaves, and the dialog goes once the count reaches zero. A success
     * closes the screen with result 1101 only on the last answer and only if no earlier answer
     * failed. A failure sets saveFailed and shows the server message, so a later success no longer
     * closes the screen.
     */
    private void handleSaveResult(HttpResult model) {
        pendingSaves--;
        if (pendingSaves <= 0) {
            hideLoading();
        }
        if (model.ret > 0) {
            if (pendingSaves <= 0 && !saveFailed) {
                showToast2(getString(R.string.subscribe_success));
                setResult(1101);
                finish();
            }
        } else {
            saveFailed = true;
            showToast2(model.message);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPushToggleResult(HttpResult result) {
        // The server was asked for the opposite of pushEnabled, so a positive ret flips the flag
        // and the toggle; any other answer leaves both as they were.
        if (result != null && result.ret != null && result.ret > 0) {
            if (pushEnabled) {
                pushEnabled = false;
                subscribeInfoPush.setChecked(pushEnabled);
            } else {
                pushEnabled = true;
                subscribeInfoPush.setChecked(pushEnabled);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSubscriptionSaved() {

    }

    /**
     * Added is current minus original and removed is original minus current, both compared by id.
     */
    private void computeAddedAndRemoved() {
        addedIndustries = subtractIndustries(currentIndustries, originalIndustries);
        removedIndustries = subtractIndustries(originalIndustries, currentIndustries);
    }

    // Returns the entries of a whose id does not occur in b
    private ArrayList<IndustryVO> subtractIndustries(ArrayList<IndustryVO> a, ArrayList<IndustryVO> b) {
        // Checks each entry of a against every entry of b and keeps the order of a, e.g. a ids
        // [1,2,3] and b ids [2] give [1,3]; a null a or b gives an empty list.
        ArrayList<IndustryVO> result = new ArrayList<>();
        if (a != null && b != null) {
            for (int i = 0; i < a.size(); i++) {
                int id = a.get(i).id;
                boolean found = false;
                for (int j = 0; j < b.size(); j++) {
                    if (id == b.get(j).id) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    result.add(a.get(i));
                }
            }
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1103 comes back from the picker in add mode and 1104 from the picker in delete
        // mode; both answer 1102 with a "selectList" of maps, and both replace the whole current
        // list.
        if (requestCode == 1103 && resultCode == 1102) {
            List<Map<String, String>> selectList = (List<Map<String, String>>) data.getSerializableExtra("selectList");
            ArrayList<IndustryVO> analyst = new ArrayList<IndustryVO>();
            // A missing "selectList" leaves the current analysts unchanged.
            if (null != selectList) {
                for (int i = 0; i < selectList.size(); i++) {
                    Map<String, String> map = selectList.get(i);

                    // Each pick becomes a new IndustryVO from its "name" and "id"; an id that is
                    // not a decimal integer makes parseInt throw NumberFormatException.
                    IndustryVO mAnalystIndustry = new IndustryVO(map.get("name"), Integer.parseInt(map.get("id")), true, "", true, "");
                    analyst.add(mAnalystIndustry);
                }
                currentIndustries = analyst;
                analystAdapter.setData(currentIndustries);
            }
        } else if (requestCode == 1104 && resultCode == 1102) {
            List<Map<String, String>> selectList = (List<Map<String, String>>) data.getSerializableExtra("selectList");
            ArrayList<IndustryVO> analyst = new ArrayList<IndustryVO>();
            if (null != selectList) {
                for (int i = 0; i < selectList.size(); i++) {
                    Map<String, String> map = selectList.get(i);
                    IndustryVO mAnalystIndustry = new IndustryVO(map.get("name"), Integer.parseInt(map.get("id")), true, "", true, "");
                    analyst.add(mAnalystIndustry);
                }
                currentIndustries = analyst;
                analystAdapter.setData(currentIndustries);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Positions are matched against currentIndustries. With 3 analysts, position 3 opens the
        // picker in add mode, 4 opens it in delete mode, and 0 to 2 open that analyst's detail
        // page.
        if (currentIndustries != null) {
            if (position == currentIndustries.size()) {
                Intent intent = new Intent(this, AnalystSelectActivity.class);
                intent.putExtra("list", (Serializable) industriesToMaps());
                intent.putExtra("type", "add");
                intent.putExtra("selectType", "NoSelectInvert");
                startActivityForResult(intent, 1103);
            } else if (position == currentIndustries.size() + 1) {
                Intent intent = new Intent(this, AnalystSelectActivity.class);
                intent.putExtra("list", (Serializable) industriesToMaps());
                intent.putExtra("type", "delete");
                startActivityForResult(intent, 1104);
            } else if (position >= 0 && position < currentIndustries.size()) {
                IndustryVO tempMap = currentIndustries.get(position);
                Intent intent = new Intent(context, AnalystDetailH5Activity.class);
                intent.putExtra("analyst_name", Tool.instance().getString(tempMap.name));// 分析师名字
                intent.putExtra("analyst_id", Tool.instance().getString(Integer.valueOf(tempMap.id)));// 分析师id
                startActivity(intent);
            }
        }
    }

    @OnClick({R.id.subscribe_name_layout, R.id.subscribe_Info_Push, R.id.delete_subscribe})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscribe_name_layout:
                break;
            case R.id.subscribe_Info_Push:
                // Without both ids there is nothing on the server to update, so only the local
                // flag flips, and it is later sent with addAnalysts. Otherwise the server is asked
                // for the opposite value, and onPushToggleResult flips the flag on success.
                if (TextUtils.isEmpty(Tool.instance().getString(searchId)) ||
                        TextUtils.isEmpty(Tool.instance().getString(subscribeIds))) {
                    if (pushEnabled) {
                        pushEnabled = false;
                    } else {
                        pushEnabled = true;
                    }
                } else {
                    if (pushEnabled) {
                        mySubscribePresenter.updatePush(subscribeIds, "false");
                    } else {
                        mySubscribePresenter.updatePush(subscribeIds, "true");
                    }
                }
                break;
            case R.id.delete_subscribe:
                showLoading();
                // searchId is sent as the id to delete; onDeleteResult handles the answer.
                mySubscribePresenter.deleteSubscribe(String.valueOf(searchId));
                break;
            case android.R.id.home:
                finish();
                break;
            case R.id.action_item1:
                onSaveClick();
                break;
        }
    }

    private void onSaveClick() {
        // The dialog must exist before saveChanges, which may dismiss it at once through
        // hideLoading.
        loadingDialog = createMaterialDialog(getResources().getString(R.string.loading));
        saveChanges();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles back on events other than key-up. With unsaved changes it shows the confirmation
        // and returns true to consume the key, so the screen stays open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (isUnchanged()) {
                return super.dispatchKeyEvent(event);
            } else {
                // The callback runs the save, which closes the screen once it succeeds.
                showSaveConfirm(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onSaveClick();
                    }
                });
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void exitActivity() {
        // Same check as the back key, for the other ways of leaving the screen.
        if (isUnchanged()) {
            super.exitActivity();
        } else {
            showSaveConfirm(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    onSaveClick();
                }
            });
        }
    }

    private boolean isUnchanged() {
        // Recomputes the diff as a side effect, so addedIndustries and removedIndustries hold
        // fresh values after every call.
        computeAddedAndRemoved();

        return (addedIndustries == null || addedIndustries.size() == 0) && (removedIndustries == null || removedIndustries.size() == 0);
    }
}
