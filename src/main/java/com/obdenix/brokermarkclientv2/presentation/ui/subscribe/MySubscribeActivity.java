/*
 * Lists the user's subscriptions and routes each row action either to the presenter or to a
 * settings screen. Loading takes two steps. First, loadSubscribes delivers a list to
 * onSubscribeListLoaded, which replaces mySubscribes and requests more with loadMoreSubscribes.
 * Then onSubscribeLoaded appends that batch and builds or refreshes the adapter. Row actions
 * arrive through onSubscribeAction, record the row in selectedPosition, and either start a request
 * whose result callback reloads the list or open a settings screen, after which onActivityResult
 * reloads for the request codes it accepts.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.MySubscribePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.MySubscribeAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySubscribeVo;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeActivity extends SwipeBaseActivity implements View.OnClickListener, MySubscribePresenter.MySubscribeView, MySubscribeAdapter.OnSubscribeActionListener, RefreshListView.OnRefreshListener {

    private String tag = "MySubscribeActivity";

    private PopupWindow subscribeMenuPopup;
    private MySubscribePresenter presenter;
    private RefreshListView refreshListView;
    private LinearLayout footerView;
    /**
     * Replaced as a whole by each first-stage load and then appended to by the second stage;
     * handleItemAction and openSubscribeSetting index into it by the position reported for a row.
     */
    private List<MySubscribeVo> mySubscribes;
    private MySubscribeAdapter adapter;
    private FloatingActionsMenu floatingActionsMenu;
    private FloatingActionButton plateFab,analystFab,keywordFab;
    public String pageTitle = "我的订阅";
    private static final String[] subscribeTypeLabels = {"分析师 订阅","行业板块 订阅","关键词 订阅"};
    /**
     * The single toolbar entry, returned by getToolbarMenuItems.
     */
    public String[] menuTitles = {"+"};
    /**
     * Never reassigned in this class, so the first loaded item always gets this empty string as
     * its newCount.
     */
    private String newCount = "";
    /**
     * Index into mySubscribes of the row last acted on.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData is empty here, so initPage does all setup, and it starts the first load before
        // the listeners and the footer are attached.
        initData();
        initPage();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscribe_view;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }



    protected void initPage(){
        refreshListView = (RefreshListView) findViewById(R.id.my_subscribe_list);
        floatingActionsMenu=(FloatingActionsMenu)findViewById(R.id.multiple_actions_up);
        plateFab=(FloatingActionButton)findViewById(R.id.floating_Button_plate);
        analystFab=(FloatingActionButton)findViewById(R.id.floating_Button_analyst);
        keywordFab=(FloatingActionButton)findViewById(R.id.floating_Button_keyword);
        setToolbarHtmlTitle(getResources().getString(R.string.my_subscribe));
        mySubscribes = new ArrayList<>();
        // The presenter reports back through the MySubscribeView callbacks this activity
        // implements.
        presenter = new MySubscribePresenter(executor,mainThread,this,new MySubscribeRepositoryImpl());
        // This loader is hidden by onSubscribeLoaded when the second stage arrives, or by the
        // delete or update result callbacks.
        showLoading();
        presenter.loadSubscribes();
        setListeners();
        addSettingFooter();
    }

    private void addSettingFooter(){
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_new_footer,null);
        // The footer is tagged "footer" and shows the more-settings text below the rows.
        footerView.setTag("footer");
        TextView tvMsg = (TextView) footerView.findViewById(R.id.tv_msg);
        tvMsg.setText(getResources().getString(R.string.more_subscribe_setting));
        refreshListView.addFooterView(footerView);
    }

    private void setListeners(){
        plateFab.setOnClickListener(this);
        analystFab.setOnClickListener(this);
        keywordFab.setOnClickListener(this);
        refreshListView.setOnRefreshListener(this);
        // Rebuilds the toolbar menu; onCreateOptionsMenu here returns true without inflating
        // anything.
        invalidateOptionsMenu();
    }

    /**
     * 根据type的不同处理对应的动作。
     */
    private void handleItemAction(int type, int newStatus, int position) {
        // The position is stored first because openSubscribeSetting and onUpdateResult later read the
        // item at selectedPosition, after the request has returned.
        selectedPosition = position;

        // type picks the row action and newStatus picks the branch within it. For types 2 to 7,
        // newStatus 2 asks for confirmation and deletes by searchId, and newStatus 0 calls
        // updateSubscribeStatus with "true" for types 2, 4 and 6 and with "false" for types 3, 5
        // and 7. Any other type or newStatus does nothing. For example, type 3 with newStatus 0 on
        // row 4 sends mySubscribes.get(4).id with "false".
        switch (type) {
            // Type 0 opens a screen based on the row's type field: "HOT" goes to the settings
            // screen and "OPEN" to the open subscription list. Any other value does nothing.
            case 0:
                if (mySubscribes.get(position).type.equals("HOT")) {
                    Intent i = new Intent(this, MySubscribeSettingActivity.class);
                    startActivity(i);
                } else if (mySubscribes.get(position).type.equals("OPEN")) {
                    Intent i = new Intent(this, MySubscribeOpenActivity.class);
                    startActivity(i);
                }
                break;
            // Type 1 sends the row id to editSubscribe.
            case 1:
                showLoading();
                presenter.editSubscribe(mySubscribes.get(position).id);
                break;
            // Types 2 and 3 differ only in the status string they send; with newStatus 1 they open
            // the settings screen chosen by the row's keyType.
            case 2:
                if (newStatus == 2) {
                    showDeleteConfirm(getResources().getString(R.string.confirmDelete), mySubscribes.get(position).searchId);
                } else if (newStatus == 1) {
                    openSubscribeSetting();
                } else if (newStatus == 0) {
                    showLoading();
                    presenter.updateSubscribeStatus(mySubscribes.get(position).id, "true");
                }
                break;
            case 3:
                if (newStatus == 2) {
                    showDeleteConfirm(getResources().getString(R.string.confirmDelete), mySubscribes.get(position).searchId);
                } else if (newStatus == 1) {
                    openSubscribeSetting();
                } else if (newStatus == 0) {
                    showLoading();
                    presenter.updateSubscribeStatus(mySubscribes.get(position).id, "false");
                }
                break;
            // Types 4 and 5 use the hide wording in the confirmation and call showSubscribe for
            // newStatus 1 instead of opening settings; type 4 passes the searchId as a string and
            // type 5 passes the row id.
            case 4:
                if (newStatus == 2) {
                    showDeleteConfirm(getResources().getString(R.string.confirmHide), mySubscribes.get(position).searchId);
                } else if (newStatus == 1) {
                    showLoading();
                    presenter.showSubscribe("" + mySubscribes.get(position).searchId);
                } else if (newStatus == 0) {
                    showLoading();
                    presenter.updateSubscribeStatus(mySubscribes.get(position).id, "true");
                }
                break;
            case 5:
                if (newStatus == 2) {
                    showDeleteConfirm(getResources().getString(R.string.confirmHide), mySubscribes.get(position).searchId);
                } else if (newStatus == 1) {
                    showLoading();
                    presenter.showSubscribe(mySubscribes.get(position).id);
                } else if (newStatus == 0) {
                    showLoading();
                    presenter.updateSubscribeStatus(mySubscribes.get(position).id, "false");
                }
                break;
            // Types 6 and 7 have no newStatus 1 branch, so that value does nothing for them.
            case 6:
                if (newStatus == 2) {
                    showDeleteConfirm(getResources().getString(R.string.confirmDelete), mySubscribes.get(position).searchId);
                }  else if (newStatus == 0) {
                    showLoading();
                    presenter.updateSubscribeStatus(mySubscribes.get(position).id, "true");
                }
                break;
            case 7:
                if (newStatus == 2) {
                    showDeleteConfirm(getResources().getString(R.string.confirmDelete), mySubscribes.get(position).searchId);
                }  else if (newStatus == 0) {
                    showLoading();
                    presenter.updateSubscribeStatus(mySubscribes.get(position).id, "false");
                }
                break;
        }
    }

    /**
     * Only the positive button acts: it shows the loader and sends index as a string to
     * deleteSubscribe. Every caller passes the row's searchId here, not its list position.
     * onDeleteResult then hides the loader and reloads on success.
     */
    private void showDeleteConfirm(String msg, final int index) {
        new MaterialDialog.Builder(this).title(getResources().getString(R.string.toasts)).content(msg).theme(Theme.LIGHT)
                .negativeText(R.string.cancel).positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                showLoading();
                presenter.deleteSubscribe(""+index);
            }
        }).show();
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuTitles;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts the two-stage load, and onSubscribeLoaded ends the refresh
        // animation.
        presenter.loadSubscribes();
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onSubscribeAction(int type, int newStatus, int position) {
        handleItemAction(type, newStatus, position);
    }

    @Override
    public void onSubscribeListLoaded(List<MySubscribeVo> subscribes) {
        // The list reference is replaced, not filled, which is why onSubscribeLoaded passes it to
        // the adapter again with setData.
        mySubscribes = subscribes;
        if(mySubscribes!=null && !mySubscribes.isEmpty()){
            mySubscribes.get(0).newCount = newCount;
        }
        // The second stage is requested even when the first list is empty.
        presenter.loadMoreSubscribes();
        // Each first-stage load, refreshes included, submits a click-log record.
        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(),6);
    }

    @Override
    public void onSubscribeLoaded(List<MySubscribeVo> subscribes) {
        // Both the loader and the pull-to-refresh end before the batch is checked, so a null batch
        // still clears them.
        hideLoading();
        refreshListView.onRefreshComplete();
        if (subscribes != null) {
            // The batch is appended after the first-stage items; for example, 3 items from the
            // first stage plus 2 here give a 5-row list.
            mySubscribes.addAll(subscribes);
            // The adapter is built on the first data and is only refreshed afterwards.
            if (adapter == null) {
                adapter = new MySubscribeAdapter(context, mySubscribes, this);
                refreshListView.setAdapter(adapter);
            } else {
                adapter.setData(mySubscribes);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreateResult(HttpResult result) {
        // Only a ret above zero counts as success and triggers a reload. A null result or a null
        // ret is ignored. In this class hideLoading is called only in onSubscribeLoaded,
        // onDeleteResult and onUpdateResult.
        if(null != result) {
            if (null != result.ret && result.ret > 0) {
                presenter.loadSubscribes();
            }
        }
    }

    @Override
    public void onDeleteResult(HttpResult result) {
        hideLoading();
        if(null != result){
            if(null != result.ret && result.ret > 0){
                presenter.loadSubscribes();
            }
        }
    }

    @Override
    public void onPushToggleResult(HttpResult result) {
        // As in onCreateResult, a positive ret reloads the list, and the loader is not hidden
        // here.
        if(null != result){
            if(null != result.ret && result.ret > 0){
                presenter.loadSubscribes();
            }
        }
    }

    @Override
    public void onToastMessage(String message) {

    }

    @Override
    public void onUpdateResult(HttpResult result) {
        hideLoading();
        if(null != result){
            if(null != result.ret && result.ret > 0){
                // On success, opens the settings screen for the row at selectedPosition.
                openSubscribeSetting();
            }
        }
    }

    private void openSubscribeSetting(){
        // keyType picks the screen and request code: ANALYSTS and MORNING use 1100, KEYWORD uses
        // 1000 and SECTOR uses 1001, and any other keyType opens nothing. Each screen gets the
        // row's searchId; the ANALYSTS and MORNING screens also get the row id as "Ids".
        String keytype = mySubscribes.get(selectedPosition).keyType;
        if(keytype.equals("ANALYSTS")){
            Intent intent = new Intent(MySubscribeActivity.this, AnalystSubscribeSetActivity.class);
            intent.putExtra("searchId", mySubscribes.get(selectedPosition).searchId);
            intent.putExtra("Ids", mySubscribes.get(selectedPosition).id);
            // Only the analyst screen gets isEdit; the keyword, sector and morning screens get
            // flag 1 instead.
            intent.putExtra("isEdit", true);
            startActivityForResult(intent, 1100);
        }
        else if(keytype.equals("KEYWORD")){
            Intent intent = new Intent(MySubscribeActivity.this, KeyWordSetActivity.class);
            intent.putExtra("searchId", mySubscribes.get(selectedPosition).searchId);
            intent.putExtra("flag", 1);
            startActivityForResult(intent, 1000);
        }
        else if(keytype.equals("SECTOR")){
            Intent intent = new Intent(MySubscribeActivity.this, PlateSetActivity.class);
            intent.putExtra("searchId", mySubscribes.get(selectedPosition).searchId);
            intent.putExtra("flag", 1);
            startActivityForResult(intent, 1001);
        }
        else if(keytype.equals("MORNING")){
            Intent intent = new Intent(MySubscribeActivity.this, IndustrySetActivity.class);
            intent.putExtra("searchId", mySubscribes.get(selectedPosition).searchId);
            intent.putExtra("Ids", mySubscribes.get(selectedPosition).id);
            intent.putExtra("flag", 1);
            startActivityForResult(intent, 1100);
        }
    }

    @Override
    public void showLoading(){
        super.showLoading();
    }

    @Override
    public void hideLoading(){
        super.hideLoading();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The popup buttons and the floating action buttons share cases, so both entry points
        // first close any open menu and then open the same screen with the same request code.
        switch (id) {
            case R.id.action_item1:
                showSubscribeMenu();
                break;
            case R.id.keywords_subscribe:
            case R.id.floating_Button_keyword:
                closeSubscribeMenu();
                startActivityForResult(new Intent(this, KeyWordSetActivity.class), 1000);
                break;
            case R.id.plate_subscribe:
            case R.id.floating_Button_plate:
                closeSubscribeMenu();
                startActivityForResult(new Intent(this, PlateSetActivity.class), 1001);
                break;
            case R.id.anlyst_subscribe:
            case R.id.floating_Button_analyst:
                closeSubscribeMenu();
                startActivityForResult(new Intent(this, AnalystSubscribeSetActivity.class),1100);
                break;
            // The cancel button and the popup background only close the menu.
            case R.id.readModelCancel:
            case R.id.subscribe_layout:
                closeSubscribeMenu();

                break;
        }
    }

    /**
     * Works whether or not the popup exists or is showing, and it also collapses the floating
     * action menu, so every entry path leaves both closed.
     */
    private void closeSubscribeMenu(){
        if (subscribeMenuPopup != null && subscribeMenuPopup.isShowing()) {
            subscribeMenuPopup.dismiss();
        }
        if(floatingActionsMenu.isExpanded()){
            floatingActionsMenu.collapse();
        }
    }

    private void showSubscribeMenu() {
        // The first call builds the popup and shows it centered; later calls only reshow a hidden
        // popup, anchored at the bottom right.
        if (subscribeMenuPopup == null) {
            //加载弹出框的布局
            View contentView = getLayoutInflater().inflate(R.layout.dialog_subscribe_item, null);
            // The fourth argument makes the popup focusable, and it fills the whole screen.
            subscribeMenuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // this.contentView is the activity's anchor view, distinct from the local contentView
            // that holds the popup layout. The animation and transparent background are set after
            // the first show and applied by update().
            subscribeMenuPopup.showAtLocation(this.contentView, Gravity.CENTER, 0, 0);
            subscribeMenuPopup.setAnimationStyle(R.style.dialogAnimation);
            ColorDrawable dw = new ColorDrawable(0);
            subscribeMenuPopup.setBackgroundDrawable(dw);
            subscribeMenuPopup.update();

            // Each view is bound by its id, and onClick dispatches on the id, not on these local
            // names.
            Button brokermark = (Button)contentView.findViewById(R.id.anlyst_subscribe);
            Button dividend = (Button)contentView.findViewById(R.id.plate_subscribe);
            Button cancel = (Button) contentView.findViewById(R.id.keywords_subscribe);
            Button cancelLayout = (Button) contentView.findViewById(R.id.readModelCancel);
            RelativeLayout layout = (RelativeLayout)contentView.findViewById(R.id.subscribe_layout);

            brokermark.setOnClickListener(this);
            dividend.setOnClickListener(this);
            cancel.setOnClickListener(this);
            cancelLayout.setOnClickListener(this);
            layout.setOnClickListener(this);
        } else {
            //不显示状态 的处理
            if (!subscribeMenuPopup.isShowing()) {
                subscribeMenuPopup.showAtLocation(this.contentView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1000 and 1001 reload whatever the result code is; 1100 reloads only with result
        // code 1101, and 1002 only with result code 0x64.
        if (requestCode == 1000) {
            presenter.loadSubscribes();
        }else if(requestCode == 1001){
            presenter.loadSubscribes();
        }else if( resultCode == 1101 &&requestCode==1100  ){
            presenter.loadSubscribes();
        }else  if (resultCode == 0x64 & requestCode == 1002) {
            presenter.loadSubscribes();
        }
    }
}
