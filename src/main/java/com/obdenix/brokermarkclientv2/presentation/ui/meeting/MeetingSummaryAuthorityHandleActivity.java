/*
 * Shows a paged list of meeting-summary access applications and lets the user act on one through a
 * single reused dialog. Users whose type is "20" load the handle list for newsId and get the
 * approver dialog; all others load their own apply list and get the applicant dialog.
 * Pull-to-refresh resets page to 1 and scroll-to-end advances it; both call loadList, which asks
 * the presenter. The presenter answers through onNewsAppliesLoaded, onCancelResult and
 * onAuthorityResult. Tapping a row stores its userId and newsId, and the dialog buttons send these
 * with the typed message to handleApply or cancelApply.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.NewsApplies;
import com.obdenix.brokermarkclient.data.model.meeting.NewsAppliesResult;
import com.obdenix.brokermarkclient.data.respository.impl.MeetingSummaryHandleRepositoryImpl;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.AskAuthorityPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MeetingSummaryHandleAdapter;
import com.obdenix.brokermarkclientv2.utils.GlobalCache;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议纪要权限处理列表
 */
public class MeetingSummaryAuthorityHandleActivity extends BaseActivity implements AdapterView.OnItemClickListener, AskAuthorityPresenter.AskAuthorityView, RefreshListView.OnRefreshListener {

    /**
     * Assigned by the view binding when ButterKnife.bind runs in onCreate, so these fields are
     * null before then.
     */
    @BindView(R.id.search_icon)
    TextView searchIcon;
    @BindView(R.id.etSearch_title)
    EditTextDelay etSearchTitle;
    @BindView(R.id.refresh_list)
    RefreshListView refreshList;
    private AskAuthorityPresenter presenter;
    /**
     * 1-based page number sent to the presenter. Refresh and a successful handle result reset it
     * to 1, and onScrollToEnd increments it; onNewsAppliesLoaded clears the list only when it is
     * 1.
     */
    private int page = 1;
    /**
     * Starts as the "newsId" intent extra and is overwritten with the tapped row's newsId, so
     * later handle-list loads and dialog actions use the last tapped item.
     */
    private String newsId;
    /**
     * Created on the first row tap and reused after that; later taps rebind its views instead of
     * building a new dialog.
     */
    private Dialog dialog;
    /**
     * Holds every row loaded so far, across pages and in load order; onItemClick indexes into it.
     */
    private List<NewsApplies> newsAppliesList;
    private MeetingSummaryHandleAdapter adapter;
    /**
     * True from onRefresh until the next load result arrives, and keeps onScrollToEnd from
     * advancing page in the meantime.
     */
    private boolean refreshing;
    /**
     * userId of the last tapped row, sent to handleApply as a string.
     */
    private int selectedUserId;
    /**
     * Looked up from the dialog in bindDialogViews on each tap, so it is null until the first tap;
     * onClick and the length watcher both read it.
     */
    private EditText inputEdit;
    private TextView hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, because setListeners uses refreshList.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void initData() {
        // initViews has already run, so the page-1 request is sent before this list exists;
        // results are appended to it in onNewsAppliesLoaded.
        newsAppliesList = new ArrayList<>();
        setListeners();
    }

    private void setListeners() {
        refreshList.setOnRefreshListener(this);
        refreshList.setOnItemClickListener(this);
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuItems;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.meeting_summary_authority_handle_view;
    }

    @Override
    protected void initViews() {
        // The indicator is hidden by onNewsAppliesLoaded, onCancelResult or onAuthorityResult.
        showLoading();
        newsId = getIntent().getStringExtra("newsId");
        // The presenter must exist before loadList runs at the end of this method.
        presenter = new AskAuthorityPresenter(executor, mainThread, this, new MeetingSummaryHandleRepositoryImpl());
        // Uses the same user-type "20" test as loadList and bindDialogViews, so the title always
        // matches the list being loaded.
        if (UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null && UserHabit.getHostUserInfo().getUserType().equals("20")) {
            setToolbarHtmlTitle(getResources().getString(R.string.HandleList));
        } else {
            setToolbarHtmlTitle(getResources().getString(R.string.applyList));
        }
        loadList();
    }

    /**
     * Handles the dialog buttons, which bindDialogViews wires to this activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This keeps the dialog open; onCancelResult closes it unless the returned ret is
            // negative.
            case R.id.cancel_apply_Btn:
                showLoading();
                presenter.cancelApply(newsId);
                break;
            case R.id.leftBtn:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showLoading();
                // Sends decision code "1" with the tapped row's ids and the typed message. The
                // dialog closes before the request is sent, and onAuthorityResult reloads page 1
                // when the request succeeds.
                presenter.handleApply(newsId, selectedUserId + "", "1", inputEdit.getText().toString());
                break;
            case R.id.centerBtn:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showLoading();
                // Same as the left button, but sends decision code "2".
                presenter.handleApply(newsId, selectedUserId + "", "2", inputEdit.getText().toString());
                break;
            // These two buttons only close the dialog and send no request.
            case R.id.cancel_Btn:
            case R.id.rightBtn:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Setting refreshing stops onScrollToEnd from paging until this reload answers.
        refreshing = true;
        page = 1;
        loadList();
    }

    /**
     * Loads the current page of the list for this user type, the same one on every load.
     */
    private void loadList() {
        // User type "20" asks for the handle list of newsId using the first cached openId, or ""
        // when that cache is empty; every other user asks for their apply list. Both requests send
        // page and a page size of 20 as strings.
        if (UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null && UserHabit.getHostUserInfo().getUserType().equals("20")) {
            String openId = "";
            if (GlobalCache.openIdEntries != null && GlobalCache.openIdEntries.size() > 0) {
                openId = Tool.getInstance().toSafeString(GlobalCache.openIdEntries.get(0).get("openId"));
            }
            presenter.loadHandleList(openId, "", "" + page, 20 + "", newsId);
        } else {
            presenter.loadApplyList("", "" + page, 20 + "");
        }
    }

    @Override
    public void onScrollToEnd() {
        // A scroll during a pending refresh is ignored. Otherwise page goes from, for example, 1
        // to 2 and that page is requested. If that page comes back null, the counter stays
        // advanced.
        if (!refreshing) {
            page++;
            loadList();
        }
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is shifted down by one before indexing, so tapped position 1 maps to the
        // first loaded entry.
        if (newsAppliesList != null && newsAppliesList.size() > 0) {
            NewsApplies app = newsAppliesList.get(i - 1);
            if (app != null) {
                // onClick later sends these ids to handleApply and cancelApply.
                selectedUserId = app.userId;
                newsId = app.newsId + "";
            }
            showHandleDialog(app);
        }
    }

    @Override
    public void onNewsAppliesLoaded(NewsAppliesResult data) {
        // The loading indicator and both list indicators are cleared even when data is null, so an
        // empty result still ends the spinner and the refreshing state.
        hideLoading();
        refreshList.onRefreshComplete();
        refreshList.onLoadComplete();
        refreshing = false;
        if (data == null || data.newsApplies == null) {
            return;
        }
        // Page 1 replaces the list (first load or refresh); any later page is appended.
        if (page == 1) {
            newsAppliesList.clear();
        }
        newsAppliesList.addAll(data.newsApplies);
        // The adapter is built from the first result's rows, and later results give it the whole
        // accumulated list.
        if (adapter == null) {
            adapter = new MeetingSummaryHandleAdapter(this, data.newsApplies);
            refreshList.setAdapter(adapter);
        } else {
            adapter.setData(newsAppliesList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoData(HttpResult data) {

    }

    @Override
    public void onCancelResult(HttpResult data) {
        hideLoading();
        // A negative ret shows the server message and leaves the dialog open. Any other result
        // shows the message when data is present and closes the dialog.
        if (data != null && data.ret != null && data.ret < 0) {
            showToast2(data.message);
        } else {
            if (data != null) {
                showToast2(data.message);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onAuthorityResult(HttpResult data) {
        hideLoading();
        // Only a positive ret clears the message box and reloads from page 1; any other result
        // just hides the loading indicator.
        if (data != null && data.ret != null && data.ret > 0) {
            inputEdit.setText("");
            page = 1;
            loadList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the options menu enabled.
        getMenuInflater();
        return true;
    }

    /**
     * 显示处理dialog
     */
    private void showHandleDialog(NewsApplies news) {
        // firstShow decides whether the length watcher below still needs to be attached.
        boolean firstShow = dialog == null;
        if (dialog == null) {
            // The dialog is built once from savebank_dialog; on later taps a hidden dialog is
            // shown again.
            dialog = Tool.getInstance().showCenterDialog(this, R.layout.savebank_dialog);
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        bindDialogViews(news);
        // Caps the message at 200 characters and shows the remaining count in hintText. The
        // watcher is added once, when the dialog is first created.
        if (!firstShow) {
            return;
        }
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Worked example: typing the 201st character at the end gives length 201 and s = e
                // = 201. The code then deletes the range 200 to 201, writes the text back and puts
                // the cursor at 200. At 150 characters, the hint shows 200 − 150 = 50 remaining.
                if (inputEdit != null && inputEdit.getText() != null) {
                    int length = inputEdit.getText().length();
                    int s = inputEdit.getSelectionStart();
                    int e = inputEdit.getSelectionEnd();
                    // Any exception thrown while trimming is caught and ignored.
                    try {
                        if (length > 200) {
                            hintText.setText("您还可以输入0个字");
                            editable.delete(s - 1, e);
                            inputEdit.setText(editable);
                            inputEdit.setSelection(s - 1);
                        } else {
                            hintText.setText("您还可以输入" + (200 - length) + "个字");
                        }
                    } catch (Exception e1) {

                    }
                }
            }
        });

    }

    /**
     * 绑定dialog控件
     */
    private void bindDialogViews(NewsApplies news) {
        // Views are looked up again on every call, and inputEdit and hintText are reassigned, so
        // they always point at the current dialog's widgets.
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.title1);
        TextView dialogContent = (TextView) dialog.findViewById(R.id.title2);
        TextView dialogHandle = (TextView) dialog.findViewById(R.id.handle_people);
        TextView handleInfo = (TextView) dialog.findViewById(R.id.handle_info);
        inputEdit = (EditText) dialog.findViewById(R.id.editText);
        Button leftBtn = (Button) dialog.findViewById(R.id.leftBtn);
        Button centerBtn = (Button) dialog.findViewById(R.id.centerBtn);
        Button rightBtn = (Button) dialog.findViewById(R.id.rightBtn);
        Button cancel = (Button) dialog.findViewById(R.id.cancel_Btn);
        Button cancelApply = (Button) dialog.findViewById(R.id.cancel_apply_Btn);
        hintText = (TextView) dialog.findViewById(R.id.editHintT);
        LinearLayout handleLinear = (LinearLayout) dialog.findViewById(R.id.handle_linear);
        dialogTitle.setText("审批处理");
        dialogContent.setText(news.title);
        dialogHandle.setText("申请人：" + news.realName);
        // All five buttons route to this activity's onClick.
        leftBtn.setOnClickListener(this);
        centerBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        cancel.setOnClickListener(this);
        cancelApply.setOnClickListener(this);

        // The state view depends on user type, and both branches rely on inputEdit and hintText
        // having been assigned above.
        if (UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null && UserHabit.getHostUserInfo().getUserType().equals("20")) {
            setHandleStateViews(news, dialogTitle, handleInfo, cancel, cancelApply, handleLinear);
        } else {
            setApplyStateViews(news, dialogTitle, handleInfo, cancel, cancelApply, handleLinear);
        }
        // The approval message is set for every status, although the state methods hide its view
        // while an application is still open.
        handleInfo.setText(news.approveMessage);
    }

    /**
     * 设置审批人界面状态
     */
    private void setHandleStateViews(NewsApplies news, TextView dialogTitle, TextView handleInfo, Button cancel, Button cancelApply, LinearLayout handleLinear) {
        // Statuses 1, 2 and 3 make the dialog read-only, with a status title and the approval
        // message. Any other status shows the input box and the handle-button row so the approver
        // can decide.
        if (news.status == 2 || news.status == 1 || news.status == 3) {
            cancel.setVisibility(View.VISIBLE);
            handleInfo.setVisibility(View.VISIBLE);
            handleLinear.setVisibility(View.GONE);
            inputEdit.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            if (news.status == 2) {
                dialogTitle.setText("已拒绝");
            } else if (news.status == 1) {
                dialogTitle.setText("已同意");
            } else if (news.status == 3) {
                dialogTitle.setText("已取消");
            }
        } else {
            handleLinear.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            handleInfo.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置申请人界面状态
     */
    private void setApplyStateViews(NewsApplies news, TextView dialogTitle, TextView handleInfo, Button cancel, Button cancelApply, LinearLayout handleLinear) {
        // Closed statuses are shown as in the approver view, and the cancel-application button is
        // also hidden. Any other status is titled as pending and shows only the cancel-application
        // button.
        if (news.status == 2 || news.status == 1 || news.status == 3) {
            cancel.setVisibility(View.VISIBLE);
            handleInfo.setVisibility(View.VISIBLE);
            handleLinear.setVisibility(View.GONE);
            cancelApply.setVisibility(View.GONE);
            inputEdit.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            if (news.status == 2) {
                dialogTitle.setText("已拒绝");
            } else if (news.status == 1) {
                dialogTitle.setText("已同意");
            } else if (news.status == 3) {
                dialogTitle.setText("已取消");
            }
        } else {
            dialogTitle.setText("正在审批");
            handleLinear.setVisibility(View.GONE);
            inputEdit.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            handleInfo.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            cancelApply.setVisibility(View.VISIBLE);
        }
    }
}
