/*
 * Lets a user write or edit a text article (title, author, body) and publish it under a 研究号 taken
 * from GlobalCache. onCreate chooses edit mode from the "bean" extra. initData then binds the
 * views and loads the type names, and initViews shows the 研究号 status, builds the two presenters
 * and starts loading either the article detail or the publish info. The load callback fills the
 * fields and sets the single toolbar menu title. Tapping that item runs submit, which sends title
 * plus body to a sensitive-word check; onSensitiveChecked then saves through the publish
 * presenter. openStatus, openId, openName and cjType are shared state that the status display,
 * dialogs, activity results and submit all read and change.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.publish;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishPOJOResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishResult;
import com.obdenix.brokermarkclient.data.model.myself.PublishInfoResult;
import com.obdenix.brokermarkclient.data.respository.impl.CheckSensitiveRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.MyMessageRepositoryImpl;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.util.bean.user.UserInfo;
import com.obdenix.brokermarkclientv2.controllers.activity.ApplyUserOpenActivity;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.CheckSensitivePresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mymessage.MyMessagePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.group.ResearchNumManagerActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.MySubscribeOpenActivity;
import com.obdenix.brokermarkclientv2.utils.GlobalCache;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters, so load, save and sensitive-check results all come back
 * here; it is also the click listener that initData registers on the 研究号 and type views.
 */
public class TextPublishActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity implements CheckSensitivePresenter.CheckSensitiveView, MyMessagePresenter.PublishMessageView{
    private MyMessagePresenter publishPresenter;
    private CheckSensitivePresenter checkSensitivePresenter;

    private TextView userOpenHelp;// 研究号帮助
    private TextView userOpenManager;// 研究号管理
    private TextView userOpenNum;// 研究号
    private TextView userOpenNote;// 警告
    private MeetingBuildTextView typeView;

    public EditText titleEdit;// 标题
    public EditText contentEdit;// 内容
    private EditText authorText;// 作者


    /**
     * Set only in publish mode by onPublishInfoLoaded; onSensitiveChecked takes the ids for a new
     * article from its news field.
     */
    private PublishInfoResult publishInfo;
    /**
     * Set only in edit mode by onPojoLoaded, even to null; a null value or null id makes
     * onSensitiveChecked stop with "数据异常" instead of saving.
     */
    private OriginalPublishPOJOResult originalPublish;

    /**
     * True when the launching intent carries a "bean" extra; it picks the toolbar title, which
     * data is loaded and which ids are sent on save.
     */
    private boolean editMode = false;
    /**
     * Status codes compared as strings: statusOwned and statusNotApplied are assigned by
     * showOpenStatus, statusReviewing after an application returns, and the rest can arrive as the
     * "status" value of a cached application record.
     */
    public final String statusApproved="1";// 已通过
    public final String statusDisabled="0";// 已禁用
    public final String statusOwned = "-3";// 已拥有
    public final String statusRejected="-2";// 未通过
    public final String statusNotApplied="-4";// 未申请
    public final String statusReviewing="-1";// 审批中
    /**
     * Stays null when no branch of showOpenStatus matches, for example a first openIdEntries entry
     * with an empty name and no cachedEntries; then no status dialog appears, the author field
     * stays editable and submit does nothing.
     */
    private String openStatus;// 研究号状态值
    private String openName= null;// 研究号名称
    private String openId;

    private String[] typeNames;
    /**
     * A 1-based index into typeNames: the default 2 shows typeNames[1], and the type dialog's
     * 0-based choice is stored as which + 1.
     */
    private int cjType=2;// 观点类型
    /**
     * A static one-slot array that getToolbarMenuItems hands to the toolbar; setMenuTitle writes
     * slot 0 and then rebuilds the menu.
     */
    private static final String[] menuTitles = new String[1];
    /**
     * Position in the filtered name list of showOpenNumDialog, used to preselect the last choice;
     * starts at 0.
     */
    private int selectedIndex;// 研究号选择

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Must be decided before initData runs, because initData picks the toolbar title from
        // editMode.
        if(getIntent().getSerializableExtra("bean")!=null){
            editMode = true;
        }
        // initData must come first: it binds the views and loads typeNames, which initViews and
        // showOpenStatus use.
        initData();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_text_pulish;
    }

    @Override
    protected void initViews() {
        showOpenStatus();

        UserInfo userInfo = UserHabit.getHostUserInfo();
        // For userType "99" with customerId "1", the type selector is shown and the 研究号 view
        // becomes a clickable drop-down however many 研究号 are cached; showOpenNumDialog then opens
        // MySubscribeOpenActivity instead of the list dialog.
        if(userInfo!=null && userInfo.getUserType()!=null && userInfo.getUserType().equals("99") && userInfo.getCustomerId()!=null && userInfo.getCustomerId().equals("1")){
            typeView.setVisibility(View.VISIBLE);
            userOpenNum.setEnabled(true);
            showDropdownArrow(userOpenNum);
        }

        checkSensitivePresenter = new CheckSensitivePresenter(executor, mainThread, this, new CheckSensitiveRepositoryImpl());
        // The publish presenter is built only once, while the sensitive-check presenter is rebuilt
        // on every call.
        if(publishPresenter==null){
            publishPresenter = new MyMessagePresenter(executor, mainThread, this, new MyMessageRepositoryImpl());
        }
        if(editMode){
            // The bean id is parsed as an int; the detail arrives in onPojoLoaded, while publish
            // mode gets its data in onPublishInfoLoaded. Both callbacks hide the loading shown
            // below.
            publishPresenter.loadArticleDetail(Integer.parseInt(((OriginalBean)getIntent().getSerializableExtra("bean")).getId()));
        }else{
            publishPresenter.loadPublishInfo();
        }
        showLoading();
    }

    private void showOpenStatus() {
        // Only the first entry of each cached list is read: nothing cached means not applied, a
        // first 研究号 with a non-empty name means owned, and otherwise the first application record
        // supplies status and name.
        if (GlobalCache.openIdEntries.size() == 0 && GlobalCache.cachedEntries.size() == 0) {//既没有研究号也没有申请过研究号
            userOpenNote.setText(R.string.noUserOpenNote2);
            openStatus = statusNotApplied;
            userOpenHelp.setVisibility(View.VISIBLE);
            userOpenHelp.setText("?");
        } else if (GlobalCache.openIdEntries.size() != 0 && GlobalCache.openIdEntries.get(0) != null && GlobalCache.openIdEntries.get(0).get("name") != null&&!GlobalCache.openIdEntries.get(0).get("name").equals("")) {//已经拥有研究号
            userOpenNote.setText("研究号:");
            userOpenNum.setVisibility(View.VISIBLE);
            // -2, -2, 0 are WRAP_CONTENT width and height with weight 0, so the note no longer
            // takes the spare row width next to the shown 研究号.
            userOpenNote.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 0));
            openName = GlobalCache.openIdEntries.get(0).get("name").toString();
            openId = GlobalCache.openIdEntries.get(0).get("openId").toString();
            openStatus = statusOwned;
        } else if (GlobalCache.cachedEntries.size() != 0 && GlobalCache.cachedEntries.get(0) != null && GlobalCache.cachedEntries.get(0).get("status") != null && GlobalCache.cachedEntries.get(0).get("name") != null) {//从来没有拥有过研究号,但是有申请记录
            userOpenNum.setVisibility(View.GONE);
            // The cached status may be any code; getStatusMessage returns an empty string for a
            // code it does not know, leaving the note blank.
            openStatus = GlobalCache.cachedEntries.get(0).get("status").toString();
            openName = GlobalCache.cachedEntries.get(0).get("name").toString();
            if (openStatus != null) {
                userOpenNote.setText(getStatusMessage());
            }
        }

        if (openStatus != null) {
            //研究号状态判断
            if (openStatus.equals(statusNotApplied)) {//未申请
                userOpenManager.setVisibility(View.VISIBLE);
                userOpenManager.setText("申 请");
            } else if (openStatus.equals(statusOwned)) {//已拥有
                // The 管理 button is offered only while GlobalCache.sessionFlag is set.
                if (GlobalCache.sessionFlag) {
                    userOpenManager.setVisibility(View.VISIBLE);
                    userOpenManager.setText("管 理");
                } else {
                    userOpenManager.setVisibility(View.GONE);
                }
                userOpenNum.setText(GlobalCache.openIdEntries.get(0).get("name").toString());
                // With more than one 研究号 the name view is enabled and marked with a drop-down
                // arrow so showOpenNumDialog can switch between them.
                if (GlobalCache.openIdEntries.size() > 1) {
                    userOpenNum.setEnabled(true);
                    showDropdownArrow(userOpenNum);
                }
            } else {
                userOpenManager.setVisibility(View.GONE);
            }
        }

        if (editMode) {// 如果是修改
            userOpenNum.setVisibility(View.VISIBLE);
            // In edit mode the article's own openId and openName replace the cached ones, so a
            // save keeps its 研究号 unless the user picks another.
            openId = ((OriginalBean) getIntent().getSerializableExtra("bean")).getOpenId();
            openName = ((OriginalBean) getIntent().getSerializableExtra("bean")).getOpenName();
            userOpenNum.setText(openName);
            cjType = ((OriginalBean) getIntent().getSerializableExtra("bean")).cjtype;
            // A cjtype of 0 leaves the label that initData set from the default cjType.
            if (cjType!=0) {
                typeView.setRighttvStr(typeNames[cjType - 1]);
            }
        }
        // Any known status other than owned locks the author field against focus and typing.
        if (openStatus != null && (!openStatus.equals(statusOwned))) {
            authorText.setFocusable(false);
            authorText.setFocusableInTouchMode(false);
        }
        // Runs on every entry, so a user without an owned 研究号 sees the reason at once.
        showCannotPublishDialog();
    }



    private void showCannotPublishDialog() {
        // Not applied gets a dialog whose positive button opens the application page; every other
        // non-owned status only shows getStatusMessage plus ",不能发布观点！".
        if (openStatus != null && (!openStatus.equals(this.statusOwned))) {
            if (openStatus.equals(statusNotApplied)) {
                new MaterialDialog.Builder(this.context).title(R.string.toasts).positiveText("申请").negativeText("取消")
                        .titleColorRes(R.color.black).contentColorRes(R.color.gray_chatText).positiveColorRes(R.color.black).theme(Theme.LIGHT)
                        .content("您尚未拥有研究号，不能发布观点。确定申请？")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction action) {
                                openApplyUserOpen();
                            }
                        })
                        .show();
            } else {
                new MaterialDialog.Builder(this.context).title(R.string.toasts).positiveText("确定")
                        .titleColorRes(R.color.black).contentColorRes(R.color.gray_chatText).positiveColorRes(R.color.black).theme(Theme.LIGHT)
                        .content(getStatusMessage() + ",不能发布观点！").show();
            }
        }
    }

    private void openApplyUserOpen() {
        Intent applyUserOpenActivity = new Intent(this, ApplyUserOpenActivity.class);
        // Request code 2; onActivityResult reads the returned "applyName" for this request.
        startActivityForResult(applyUserOpenActivity, 2);
    }

    /**
     * 设置箭头
     */
    private void showDropdownArrow(TextView view) {
        Drawable drawable = getResources().getDrawable(R.drawable.trianglegray_);// 箭头图标
        // 必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }
    @Override
    protected void initData() {
        titleEdit = (EditText) findViewById(R.id.title);
        contentEdit = (EditText) findViewById(R.id.content);
        if(editMode){
            setToolbarHtmlTitle("文章编辑");
        }else{
            setToolbarHtmlTitle("文章发布");
        }
        typeNames = getResources().getStringArray(R.array.arr_cjType);

        userOpenNum = (TextView) findViewById(R.id.tvUserOpenNum);
        userOpenNote = (TextView) findViewById(R.id.tvUserOpenNote);
        userOpenManager = (TextView) findViewById(R.id.tvUserOpenManager);
        userOpenHelp = (TextView) findViewById(R.id.tvUserOpenHelp);
        authorText = (EditText) findViewById(R.id.author_text);

        typeView = (MeetingBuildTextView) findViewById(R.id.mbtvType);
        typeView.setRootBackground(R.drawable.view_all_bg);
        typeView.getLeftStar().setVisibility(View.GONE);
        typeView.setLefttvStr("类型:");
        typeView.getLefttv().setTextColor(getResources().getColor(R.color.button));
        typeView.getLefttv().setPadding(27,23,10,23);
        typeView.getLefttv().setTextSize(14);
        typeView.getRighttv().setTextSize(14);
        typeView.setRighttvStr(typeNames[cjType-1]);
        typeView.getLineBulid().setVisibility(View.GONE);

        // All four clicks land in onClick and are routed by view id.
        userOpenNum.setOnClickListener(this);
        userOpenHelp.setOnClickListener(this);
        userOpenManager.setOnClickListener(this);
        typeView.setOnClickListener(this);
    }

    @Override
    public void onPojoLoaded(final OriginalPublishPOJOResult result, boolean b) {
        originalPublish = result;
        hideLoading();
        // The title "保存" is set before the null check, so the save item appears even when no
        // detail came back.
        setMenuTitle("保存");
        if(result!=null){
            titleEdit.setText(result.title);
            authorText.setText(result.author);
            contentEdit.setText(result.body_html);
        }
    }

    @Override
    public void onOriginalLoaded(OriginalPublishResult originalPublishResult, boolean b) {

    }

    @Override
    public void onPublishInfoLoaded(PublishInfoResult publishInfoResult) {
        publishInfo = publishInfoResult;
        // The author field is prefilled only when the publish info carries an author.
        if(publishInfoResult!=null&& publishInfoResult.news!=null&& publishInfoResult.news.author!=null){
            authorText.setText(publishInfoResult.news.author);
        }
        setMenuTitle("发送");
        hideLoading();
    }

    @Override
    public void onResultReceived(HttpResult result) {

    }

    @Override
    public void onHttpResult(HttpResult httpResult) {
        // Any non-null save result returns result code 100 to the caller, finishes the page and
        // toasts the server message; a null result does nothing here.
        if(httpResult!=null){
        setResult(100);
        finish();
        showToast2(httpResult.message);
        }
    }

    private String getStatusMessage() {
        // Builds the status text quoting openName; for example status "-1" with name "A" gives
        // 您申请的研究号"A"正在审批中. A null, empty or unknown status yields "".
        String str = "";
        if (openStatus != null && !openStatus.equals("")) {
            if (openStatus.equals(statusReviewing)) {
                str = "您申请的研究号\"" + openName + "\"正在审批中";
            } else if (openStatus.equals(statusRejected)) {
                str = "您申请的研究号\"" + openName + "\"未通过审批";
            } else if (openStatus.equals(statusDisabled)) {
                str = "您申请的研究号\"" + openName + "\"已被禁用";
            } else if (openStatus.equals(statusApproved)) {
                str = "您申请的研究号\"" + openName + "\"已通过审批";
            } else if (openStatus.equals(statusNotApplied)) {
                str = "您还未申请研究号,不能发布观点,确定申请？";
            }
            return str;
        } else {
            return str;
        }

    }

    private void setMenuTitle(String title) {
        // invalidateOptionsMenu makes the toolbar ask getToolbarMenuItems again, so the new title
        // shows up.
        menuTitles[0] = title;
        invalidateOptionsMenu();
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuTitles;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar item whose title comes from menuTitles[0].
            case R.id.action_item1:
                submit();
                break;

            case R.id.mbtvType:// 选择类型
                showTypeDialog();
                break;

            case R.id.tvUserOpenManager://研究号管理

                if (openStatus == null) {
                    return;
                }
                // Only not applied (apply page) and owned (management page) act; other statuses do
                // nothing, and showOpenStatus already hides this button for them.
                if (openStatus.equals(statusNotApplied)) {
                    openApplyUserOpen();
                } else if (openStatus != null && openStatus.equals(statusOwned)) {
                    openResearchManager();
                }

                break;

            case R.id.tvUserOpenNum:
                showOpenNumDialog();
                break;

            case R.id.tvUserOpenHelp:
                showHelpDialog();
                break;
            default:
                break;
        }
    }

    private void showTypeDialog() {
        new MaterialDialog.Builder(this.context)
                .negativeText("取消").items(typeNames).itemsCallbackSingleChoice(cjType-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        cjType=which+1;
                        typeView.setRighttvStr(typeNames[which]);
                        return false;
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {

            }
        }).contentColorRes(R.color.gray_chatText).theme(Theme.LIGHT).show();
    }

    /**
     * 帮助说明
     */
    private void showHelpDialog() {
        new MaterialDialog.Builder(this.context).title(R.string.userOpenHelpTitle).positiveText("确定")
                .titleColorRes(R.color.black).contentColorRes(R.color.gray_chatText).positiveColorRes(R.color.black).theme(Theme.LIGHT)
                .content(R.string.userOpenHelpContent)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * 显示研究号选择列表
     */
    private void showOpenNumDialog() {
        UserInfo userInfo = UserHabit.getHostUserInfo();
        // Same user check as initViews; this path picks a single 研究号 through
        // MySubscribeOpenActivity under request code 4.
        if (userInfo!=null && userInfo.getUserType() != null && userInfo.getUserType().equals("99") && userInfo.getCustomerId()!=null && userInfo.getCustomerId().equals("1")) {
            Intent intent = new Intent(this, MySubscribeOpenActivity.class);
            intent.putExtra("onlySelectOne",true);
            startActivityForResult(intent, 4);
        } else {
            final List<String> names = new ArrayList<>();
            final List<String> openIds = new ArrayList<>();
            // Entries with an empty name are left out of both lists, so names and openIds line up
            // by index.
            for (int i = 0; i < GlobalCache.openIdEntries.size(); i++) {
                if (GlobalCache.openIdEntries.get(i) != null && GlobalCache.openIdEntries.get(i).get("name") != null && !GlobalCache.openIdEntries.get(i).get("name").toString().equals("")) {
                    names.add(GlobalCache.openIdEntries.get(i).get("name").toString());
                    openIds.add(GlobalCache.openIdEntries.get(i).get("openId").toString());
                }
            }

            // selectedIndex is a position in this filtered list, not in GlobalCache.openIdEntries;
            // picking an item updates openName, openId and the shown name together.
            new MaterialDialog.Builder(this.context)
                    .negativeText("取消").items(names).itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    selectedIndex = which;
                    openName = names.get(selectedIndex);
                    openId = openIds.get(selectedIndex);
                    userOpenNum.setText(openName);
                    return false;
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                }
            }).contentColorRes(R.color.gray_chatText).theme(Theme.LIGHT).show();
        }
    }

    /**
     * 研究号管理
     */
    private void openResearchManager() {
        Intent intent = new Intent(this, ResearchNumManagerActivity.class);
        startActivity(intent);
    }

    /*
 * 发表内容点击发布，先经过敏感词验证，再提交发布
 */
    private void submit() {
        // Only an owned 研究号 may submit; title and body must be non-empty, though whitespace alone
        // passes these checks.
        if (openStatus != null && openStatus.equals(this.statusOwned)) {
            if(titleEdit.getText().toString().equals("")){
                showServerError("标题不能为空");
                return;
            }
            if (contentEdit.getText().toString().equals("")) {
                showServerError("内容不能为空");
                return;
            }
            showLoading();
            // Title and body are joined with no separator for the check, e.g. "AB" and "CD" are
            // checked as "ABCD"; the result arrives in onSensitiveChecked.
            StringBuffer buffer =new StringBuffer().append(titleEdit.getText().toString()).append(contentEdit.getText().toString());
            if(checkSensitivePresenter!=null) {
                checkSensitivePresenter.checkSensitive(buffer.toString());
            }
        } else if (openStatus != null) {
            showCannotPublishDialog();
        }

    }

    @Override
    public void onSensitiveChecked(HttpResult httpResult) {
        if(httpResult!=null){
            // ret 1 lets the save go ahead. Edit mode sends the loaded article's id, cjtype and
            // doccolumn; publish mode sends those of publishInfo.news. Both also send the current
            // author, title, body, openId and chosen cjType. Any other ret hides the loading and
            // toasts the server message if there is one.
            if(httpResult.ret!=null&&httpResult.ret.intValue()==1){
                if (editMode) {// 修改
                    if(originalPublish == null||originalPublish.id==null){
                        showServerError("数据异常");
                        return;
                    }
                    publishPresenter.savePublish("" + originalPublish.id, ""+originalPublish.cjtype, "" + originalPublish.doccolumn, authorText.getText().toString(), titleEdit.getText().toString(), contentEdit.getText().toString(), "text", "text", openId, ""+cjType);
                } else {// 发布
                    if(publishInfo == null || publishInfo.news == null){
                        showServerError("数据异常");
                        return;
                    }
                    publishPresenter.savePublish("" + publishInfo.news.id, "" + publishInfo.news.cjtype, "" + publishInfo.news.doccolumn, authorText.getText().toString(), titleEdit.getText().toString(), contentEdit.getText().toString(), "text", "text", openId, ""+cjType);
                }
            }else{
                hideLoading();
                if(httpResult.message!=null){
                    showToast2(httpResult.message);
                }
            }
        }
    }

    // 选择或申请研究号后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {// requestCode 4, 选择研究号

        // Request 4 uses the picked openId and openName only with RESULT_OK. Request 2 does not
        // check the result code: any returned "applyName" sets the status to reviewing, so a later
        // submit shows the reviewing message instead of saving.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                openId = data.getExtras().getString("openId");
                openName = data.getExtras().getString("openName");
                userOpenNum.setText(openName);
            }
        } else if (data != null && requestCode == 2 && data.getStringExtra("applyName") != null) {// requestCode 2, 申请研究号
            openName = data.getStringExtra("applyName");
            openStatus = statusReviewing;
            userOpenNote.setText("您申请的研究号\"" + openName + "\"正在审批中,不能发布观点！");
            userOpenManager.setVisibility(View.GONE);
            userOpenHelp.setVisibility(View.GONE);
        }

    }
}
