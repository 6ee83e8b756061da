/*
 * Shows and edits the signed-in user's profile and the app settings on one screen. On create, the
 * avatar is loaded right away and a MySelfPresenter is started. When it reports back through
 * onContactLoaded, the contact fields are merged into UserHabit's host contact, the
 * research-subject list is stored, and every row is filled by bindUserInfo. Tapping an editable
 * row opens MyInfoEditorActivity with a numeric field code under request code 256; a successful
 * return re-reads UserHabit and binds again. The other rows open linked screens or change settings
 * held in ApplicationParams: page-flip style, request-time display, cache clearing and the update
 * check.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.model.myself.MySelfResult;
import com.obdenix.brokermarkclient.data.model.user.UserContactModel;
import com.obdenix.brokermarkclient.data.respository.impl.MySelfRepositoryImpl;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.update.UpdateManager;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.user.UserContact;
import com.obdenix.brokermarkclient.util.bean.user.UserInfo;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.PrefsHelper;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclient.user.UserAgreementActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.myself.MySelfPresenter;
import com.obdenix.brokermarkclientv2.settings.FeedbackActivity;
import com.obdenix.brokermarkclientv2.utils.ClearCacheHandler;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, receiving contact data, and as the listener that ClearCacheHandler
 * notifies once the cache is emptied.
 */
public class MyInfoActivity extends BaseActivity implements MySelfPresenter.MySelfView, ClearCacheHandler.OnClearCacheListener
{
    @BindView(com.obdenix.brokermarkclient.R.id.faceIcon)
    ImageView faceIcon;
    @BindView(com.obdenix.brokermarkclient.R.id.userName)
    TextView userName;
    @BindView(com.obdenix.brokermarkclient.R.id.companyName)
    TextView companyName;

    @BindView(com.obdenix.brokermarkclient.R.id.btn_realName)
    InfoCustomButton btnRealName;
    @BindView(com.obdenix.brokermarkclient.R.id.btn_customerName)
    InfoCustomButton btnCustomerName;
    @BindView(com.obdenix.brokermarkclient.R.id.btn_email)
    InfoCustomButton btnEmail;
    @BindView(com.obdenix.brokermarkclient.R.id.btn_phone)
    InfoCustomButton btnPhone;
    @BindView(com.obdenix.brokermarkclient.R.id.btn_manager)
    InfoCustomButton btnManager;
    @BindView(com.obdenix.brokermarkclient.R.id.btn_nickname)
    InfoCustomButton btnNickname;
    @BindView(com.obdenix.brokermarkclient.R.id.btn_location)
    InfoCustomButton btnLocation;
    @BindView(com.obdenix.brokermarkclient.R.id.department)
    InfoCustomButton department;
    @BindView(com.obdenix.brokermarkclient.R.id.position)
    InfoCustomButton position;
    @BindView(com.obdenix.brokermarkclient.R.id.duty)
    InfoCustomButton duty;
    @BindView(com.obdenix.brokermarkclient.R.id.interest_area)
    InfoCustomButton interest_area;
    @BindView(com.obdenix.brokermarkclient.R.id.research_subject)
    InfoCustomButton research_subject;
    @BindView(com.obdenix.brokermarkclient.R.id.team_name)
    InfoCustomButton team_name;
    @BindView(com.obdenix.brokermarkclient.R.id.addr_name)
    InfoCustomButton addr_name;
    @BindView(com.obdenix.brokermarkclient.R.id.description_name)
    InfoCustomButton description_name;
    @BindView(com.obdenix.brokermarkclient.R.id.btn_telphone)
    InfoCustomButton btnTelphone;

    @BindView(com.obdenix.brokermarkclient.R.id.btn_readHistory)
    InfoCustomButton btnReadHistory;
    @BindView(com.obdenix.brokermarkclient.R.id.updatePassword)
    InfoCustomButton updatePassword;
    @BindView(com.obdenix.brokermarkclient.R.id.suggestBtn)
    InfoCustomButton suggestBtn;
    @BindView(com.obdenix.brokermarkclient.R.id.flip_page)
    InfoCustomButton flipPage;

    @BindView(com.obdenix.brokermarkclient.R.id.clearCache)
    InfoCustomButton clearCache;
    @BindView(com.obdenix.brokermarkclient.R.id.checkUpdate)
    InfoCustomButton checkUpdate;
    @BindView(com.obdenix.brokermarkclient.R.id.about)
    InfoCustomButton about;
    @BindView(com.obdenix.brokermarkclient.R.id.privacy)
    InfoCustomButton privacy;
    @BindView(com.obdenix.brokermarkclient.R.id.agreement)
    InfoCustomButton agreement;

    @BindView(com.obdenix.brokermarkclient.R.id.requestTimeToggle)
    InfoCustomButton requestTimeToggle;

    /**
     * Created in onCreate before initData, because initData uses it straight away to show the
     * avatar.
     */
    private ImageLoader imageLoader;
    /**
     * Holds this activity as a Context; startEditor builds its Intent from it.
     */
    private Context context2 = this;
    /**
     * Captured when the activity is built, so both may be null here. initData falls back to stored
     * prefs for userInfo, and the load and editor callbacks replace both with UserHabit's current
     * values before binding.
     */
    private UserInfo userInfo = UserHabit.getHostUserInfo();
    private UserContact userContact = UserHabit.hostUserContact;
    private UpdateManager updateManager;
    /**
     * Research subjects from the presenter. onContactLoaded appends to them and does not clear
     * them first, and startEditor passes them on only for the multi-choice editor.
     */
    private List<String> subjects = new ArrayList<>();


    /**
     * The editable rows below each pass a fixed code from 0 to 10 to startEditor. Only the
     * research-subject row (code 6) sets the multi-choice flag, so it is the only one sent the
     * subject list.
     */
    @OnClick(com.obdenix.brokermarkclient.R.id.btn_nickname)
    public void editNickName() {
        startEditor(0, false);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.btn_location)
    public void editLocation() {
        startEditor(1, false);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.department)
    public void editDepartment() {
        startEditor(2, false);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.position)
    public void editPosition() {
        startEditor(3, false);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.duty)
    public void editDuty() {
        startEditor(4, false);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.interest_area)
    public void editInterestArea() {
        startEditor(5, false);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.research_subject)
    public void editResearchSubject() {
        startEditor(6, true);
    }
    @OnClick(com.obdenix.brokermarkclient.R.id.team_name)
    public void editTeamName() {
        startEditor(7, false);
    }
    @OnClick(com.obdenix.brokermarkclient.R.id.addr_name)
    public void editAddress() {
        startEditor(8, false);
    }
    @OnClick(com.obdenix.brokermarkclient.R.id.description_name)
    public void editDescriptionName() {
        startEditor(9, false);
    }
    @OnClick(com.obdenix.brokermarkclient.R.id.btn_telphone)
    public void editTelephone() {
        startEditor(10, false);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.btn_readHistory)
    public void readHistory() {
        Intent intent=new Intent(this, ReadHistoryActivity.class);
        startActivity(intent);
    }
    @OnClick(com.obdenix.brokermarkclient.R.id.updatePassword)
    public void updatePwd() {
        startActivity(new Intent(this, UpdatePdActivity.class));
    }
    @OnClick(com.obdenix.brokermarkclient.R.id.suggestBtn)
    public void editSuggest() {
        Intent intent=new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.flip_page)
    public void flipPageModel() {
        showFlipStyleDialog();
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.clearCache)
    public void clearCache(){
        // Passes this activity to ClearCacheHandler as its OnClearCacheListener, so onCacheCleared
        // runs once clearing is done and resets the size label.
        Tool.getInstance().showClearCacheDialog(this, new ClearCacheHandler(this), 0, -1);
    }


    /**
     * 检查是否有新版本更新
     */
    @OnClick(com.obdenix.brokermarkclient.R.id.checkUpdate)
    public void checkUpdate() {
        com.obdenix.brokermarkclient.tool.GlobalConfig.autoCheckUpdate = false;
        // Created lazily on the first tap and then reused for later checks during the life of this
        // activity.
        if (updateManager == null) {
            updateManager = new UpdateManager(this);
        }
        updateManager.checkUpdate(Tool.getInstance().getVersionUrl(this));
    }


    @OnClick(com.obdenix.brokermarkclient.R.id.about)
    public void aboutUs() {
        Intent intent = new Intent(this, AboutActivity.class);
        // The Intent is started from the application context, not from the activity. Android
        // requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity context,
        // so without the flag the call would throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.privacy)
    public void appPrivacy(){
        Intent intent=new Intent(this, UserAgreementActivity.class);
        // Privacy and agreement both open the same UserAgreementActivity, differing only in the
        // "title" and "url" extras it receives.
        intent.putExtra("title",getString(R.string.title_privacy));
        intent.putExtra("url", ApiUrls.privacyUrl);
        startActivity(intent);
    }

    @OnClick(com.obdenix.brokermarkclient.R.id.agreement)
    public void appAgreement(){
        Intent intent=new Intent(this, UserAgreementActivity.class);
        intent.putExtra("title",getString(R.string.title_agreement));
        intent.putExtra("url", ApiUrls.agreementUrl);
        startActivity(intent);
    }


    @OnClick(com.obdenix.brokermarkclient.R.id.requestTimeToggle)
    public void requestTimeToggle(){
        // A tap on the row flips the toggle inside it, so the row and its switch both act as the
        // control.
        ToggleButton toggleButton=requestTimeToggle.getScribeTB();
        // setChecked also fires the listener set in bindRequestTimeToggle, which saves the value and may
        // hide the row. The next line then saves the same value again.
        toggleButton.setChecked(!toggleButton.isChecked());
        ApplicationParams.setIsShowTime(toggleButton.isChecked());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData needs imageLoader for the avatar, and initViews starts the load
        // whose callback binds all the rows.
        imageLoader = new ImageLoader(this);
        initData();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_myinfo;
    }

    @Override
    protected void initViews() {
        // executor and mainThread are not declared here and come from BaseActivity. Results arrive
        // through onContactLoaded and onMySelfLoaded, not as a return value.
        MySelfPresenter mySelfPresenter = new MySelfPresenter(executor, mainThread, this, new MySelfRepositoryImpl());
        mySelfPresenter.loadData();
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.top_panel_settings));
        try {
            // UserHabit may have no user yet, for example after the process restarts, so the last
            // user saved under the "OBJECT" prefs key is used. If that is also null, getUserId
            // throws and the catch below logs it to a crash file instead of stopping the screen.
            if (userInfo == null) {
                userInfo = (UserInfo) PrefsHelper.readObject(this, "OBJECT");
            }
            // The photo URL is the base userPhotoUrl followed by the user id, so user id 42 gives
            // userPhotoUrl + "42".
            imageLoader.displayForced(ApiUrls.userPhotoUrl + userInfo.getUserId(), faceIcon);
        } catch (Exception e) {
            e.printStackTrace();
            com.obdenix.brokermarkclient.tool.Tool.instance().saveCrashInfo2File(e, this);
        }
    }


    /**
     * Fills every row from userInfo and userContact, so both must be non-null first; each caller
     * checks this. It runs on every contact load and every successful edit, so the rows show the
     * latest values, and the click log below is recorded each time.
     */
    private void bindUserInfo() {
        userName.setText(userInfo.getRealName());
        companyName.setText(userInfo.getCustomerName());
        bindItem(btnRealName, getString(R.string.my_info_name), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userInfo.getRealName()), true, false);
        bindItem(btnCustomerName, getString(R.string.my_info_company), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userInfo.getCustomerName()), true, false);
        bindItem(btnEmail, getString(R.string.my_info_email), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userInfo.getEmail()), true, false);
        btnPhone.setTitleText(getString(R.string.my_info_phone));
        // The number is shown only when the mobile-confirmed flag is exactly 1; any other value
        // shows the default placeholder text.
        if (userInfo.getMobileconfirmed() == 1) {
            btnPhone.setNameText(userInfo.getMobile());
        } else {
            btnPhone.setNameText(getString(R.string.my_info_default));
        }
        // The manager row is kept only when a service note exists; otherwise it is removed from
        // the layout with GONE, so it takes no space.
        if(!TextUtils.isEmpty(userInfo.getService_note())){
            btnManager.setTitleText(getString(R.string.customerManager));
            btnManager.setNameText(userInfo.getService_note());
            btnManager.setNameTextColor(R.color.red_backgroud_v2);
            btnManager.hideGrayLine();
        }else{
            btnManager.setVisibility(View.GONE);
        }

        // These contact rows pass showGo = true, so each one shows its arrow; the matching click
        // handlers open the editor.
        bindItem(btnTelphone, getString(R.string.title_info_tel), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getTel()), true, true);
        bindItem(btnNickname, getString(R.string.title_info_name), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getNickName()), true, true);
        bindItem(btnLocation, getString(R.string.title_info_city), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getCity()), true, true);
        bindItem(department, getString(R.string.title_info_department), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getDepartment()), true, true);
        bindItem(position, getString(R.string.title_info_position), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getPosition()), true, true);
        bindItem(duty, getString(R.string.title_info_duty), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getDuty()), true, true);
        bindItem(interest_area, getString(R.string.title_info_interest), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getInterest_area()), true, true);
        bindItem(research_subject, getString(R.string.title_info_research), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getResearch_subject()), true, true);
        bindItem(team_name, getString(R.string.title_info_team), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getTeam_name()), true, true);
        bindItem(addr_name, getString(R.string.title_info_address), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getAddr()), true, true);
        bindItem(description_name, getString(R.string.title_info_descrip), com.obdenix.brokermarkclient.tool.Tool.instance().getString(userContact.getDescription()), true, true);
        // Link rows pass showText = false, so their value text is hidden and only the title and
        // arrow show.
        bindItem(btnReadHistory, getResources().getString(R.string.me_readhistory),"",false,true);
        bindItem(updatePassword, getResources().getString(R.string.updatePd),"",false,true);
        bindItem(suggestBtn, getString(R.string.my_info_feed), "", false,true);
        bindItem(flipPage, getString(R.string.displayDirection), getFlipStyleText(), true,true);

        bindCacheSize();

        // The value column shows the installed app version taken from ApiUrls.
        bindItem(checkUpdate, getString(R.string.checkUpdate), ApiUrls.getVersionName(this), true, true);
        bindItem(about, getString(R.string.menu_item13),"",false,true);

        bindRequestTimeToggle();
        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 15);

        bindItem(privacy,getString(R.string.title_privacy),"",false,true);
        bindItem(agreement,getString(R.string.title_agreement),"",false,true);
    }

    /**
     * Shows the size of the image cache folder. If reading it throws, the default "0.0B" is shown
     * instead, so the row is never left empty.
     */
    private void bindCacheSize(){
        String size="0.0B";
        try {
            size = FileUtils.instance().getCacheSize(FileUtils.instance().getImageCachePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindItem(clearCache, getString(R.string.cacheClear), size, true, true);
    }

    private void bindRequestTimeToggle(){
        // The row appears only when the string resource show_time_dialog is exactly "true" and the
        // saved flag is on. After the user turns it off, the listener hides the row, and any later
        // bind hides it again because the flag is now false.
        if("true".equals(getString(R.string.show_time_dialog)) &&
                ApplicationParams.isShowTime()){
            ToggleButton toggleButton=requestTimeToggle.getScribeTB();
            toggleButton.setVisibility(View.VISIBLE);
            toggleButton.setChecked(ApplicationParams.isShowTime());
            requestTimeToggle.setTitleText(getString(R.string.title_request_time));
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch off hides the whole row at once, so it cannot be turned
                    // back on from this screen.
                    if(!isChecked){
                        requestTimeToggle.setVisibility(View.GONE);
                    }
                    ApplicationParams.setIsShowTime(isChecked);
                }
            });
            requestTimeToggle.setVisibility(View.VISIBLE);
        }else{
            requestTimeToggle.setVisibility(View.GONE);
        }
    }

    /**
     * With showText, an empty or null value shows the default placeholder; for example, a null
     * email is shown as my_info_default. Without it, the text is made INVISIBLE rather than GONE,
     * so the row keeps its layout. showGo can only show the arrow and never hides one that is
     * already shown.
     */
    private void bindItem(InfoCustomButton infoCustomButton, String title, String value, boolean showText, boolean showGo) {
        infoCustomButton.setTitleText(title);
        if (showText) {
            if (!TextUtils.isEmpty(value)) {
                infoCustomButton.setNameText(value);
            } else {
                infoCustomButton.setNameText(getString(R.string.my_info_default));
            }
            infoCustomButton.getTextContent().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space that GONE would free, so rows with and without values line
            // up the same way.
            infoCustomButton.getTextContent().setVisibility(View.INVISIBLE);
        }
        if (showGo) {
            infoCustomButton.showGO();
        }
    }

    /**
     * code tells MyInfoEditorActivity which field to edit. Request code 256 must match the check
     * in onActivityResult, or returning from the editor will not refresh the rows.
     */
    private void startEditor(int code, boolean isMulChoose) {
        Intent intent = new Intent(context2, MyInfoEditorActivity.class);
        intent.putExtra("code", code);
        if(isMulChoose){
            // The cast is allowed because the field holds an ArrayList, which implements
            // Serializable.
            intent.putExtra("subjects",(Serializable) subjects);
        }
        startActivityForResult(intent,256);
    }

    /**
     * The order of these items sets the index passed to onSelection: index 0 is the horizontal
     * mode and index 1 is the vertical mode, so reordering them swaps what each choice saves.
     */
    private static final String[] flipPageStyleNames = {"横屏模式", "竖屏模式"};

    private void showFlipStyleDialog() {
        new MaterialDialog.Builder(this)
                .title("报告PDF显示模式")
                .titleColorRes(R.color.gray_chatText)
                .items(flipPageStyleNames)
                .itemsColorRes(R.color.black)
                .negativeColorRes(R.color.black)
                .theme(Theme.LIGHT)
                .itemsCallback(new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // After saving the choice, the row label is read back through
                        // getFlipStyleText, so it always matches the stored setting rather than
                        // the tapped text.
                        switch (i) {
                            case 0:
                                ApplicationParams.setFilpPageStyleHorizontal();
                                flipPage.setNameText(getFlipStyleText());
                                break;
                            case 1:
                                ApplicationParams.setFilpPageStyleVertical();
                                flipPage.setNameText(getFlipStyleText());
                                break;
                        }
                    }
                })
                .negativeText(getString(R.string.cancel)).show();
    }

    private String getFlipStyleText(){
        // A true result from getFilpPageStyle is shown as the horizontal label and false as the
        // portrait label.
        if(ApplicationParams.getFilpPageStyle()){
            return getResources().getString(R.string.filpHorizatal);
        }else{
            return getResources().getString(R.string.filpPortrait);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // -1 is Activity.RESULT_OK, so rows are rebound only when the editor finished
        // successfully. A cancelled edit leaves the screen unchanged.
        if(requestCode== 256 && resultCode==-1){
            if (UserHabit.getHostUserInfo() != null) {
                userInfo = UserHabit.getHostUserInfo();
                // If UserHabit has no contact, the previous userContact is kept, so bindUserInfo
                // still has an object to read from.
                if (UserHabit.getHostUserContact() != null) {
                    userContact = UserHabit.getHostUserContact();
                }
                bindUserInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContactLoaded(UserContactModel userContactModel, List<String> subjectList) {
        // Merges the loaded fields into the existing host contact, or into a new one, and stores
        // it back in UserHabit. Fields of UserContact not copied here keep their old values.
        if(userContactModel!=null){
            // This local variable hides the userContact field; the field is updated only in the
            // block below.
            UserContact userContact=UserHabit.getHostUserContact();
            if (userContact == null) {
                userContact = new UserContact();
            }
            userContact.setNickName(userContactModel.getNickName());
            userContact.setCity(userContactModel.getCity());
            userContact.setDepartment(userContactModel.getDepartment());
            userContact.setPosition(userContactModel.getPosition());
            userContact.setDuty(userContactModel.getDuty());
            userContact.setInterest_area(userContactModel.getInterest_area());
            userContact.setResearch_subject(userContactModel.getResearch_subject());
            userContact.setTeam_name(userContactModel.getTeam_name());
            userContact.setAddr(userContactModel.getAddr());
            userContact.setDescription(userContactModel.getDescription());
            userContact.setTel(userContactModel.getTel());
            UserHabit.setHostUserContact(userContact);
        }
        if(subjectList!=null){
            // Appended rather than replaced, so a second load would add the same subjects again.
            subjects.addAll(subjectList);
        }

        // Binding is skipped when no host user is known, because bindUserInfo reads userInfo
        // without a null check. The fallback to a new UserContact keeps the contact rows bindable
        // even when neither UserHabit nor the field has one.
        if (UserHabit.getHostUserInfo() != null) {
            userInfo = UserHabit.getHostUserInfo();
            if (UserHabit.getHostUserContact() != null) {
                userContact = UserHabit.getHostUserContact();
            } else if (userContact == null) {
                userContact = new UserContact();
            }
            bindUserInfo();
        }
    }

    @Override
    public void onMySelfLoaded(MySelfResult mySelfResult) {}

    @Override
    public void onCacheCleared() {
        //清空后更新数据
        clearCache.setNameText("0.00B");
        Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
    }
}
