/*
 * Builds a settings screen from InfoCustomButton rows and ties each row's click to a stored
 * preference, an intent, a dialog or a cache clear. onCreate runs initViews, which fills every
 * row's title and current state from SharedPreferences, LocalDataStore, SessionManager and
 * UserHabit. It then runs initData, which creates a SettingsPresenter and asks it for the language
 * preference; the answer comes back through onLanguagePrefChanged. In the read-mode and language
 * groups one row is marked with its image and a black title, and selectedModeButton and
 * selectedLanguageButton remember that row so a later click can unmark it. The four first-page
 * rows are instead redrawn in full from a stored index, and the cache result returns through
 * onCacheCleared.
 */
package com.obdenix.brokermarkclientv2.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.AboutActivity;
import com.obdenix.brokermarkclient.data.model.myself.LanguagePref;
import com.obdenix.brokermarkclient.data.respository.impl.SettingDataRepositoryImpl;
import com.obdenix.brokermarkclient.update.UpdateManager;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.settings.SettingsPresenter;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.utils.AnalyticsManager;
import com.obdenix.brokermarkclientv2.utils.CacheClearListener;
import com.obdenix.brokermarkclientv2.utils.CacheHelper;
import com.obdenix.brokermarkclientv2.utils.FileSizeFormatter;
import com.obdenix.brokermarkclient.data.local.SessionManager;
import com.obdenix.brokermarkclient.tool.GlobalConfig;
import com.fenlerel.common.device.DeviceInfoProvider;

/**
 * 设置页面；
 */

public class SettingsActivity extends SwipeBaseActivity implements SettingsPresenter.SettingsView, CacheClearListener.CacheClearCallback {

    /**
     * Each field below is bound by ButterKnife to the view with the matching id in layout_more;
     * the fields stay null until that binding runs, which must happen before initViews reads them.
     */
    @BindView(R.id.checkUpdate)
    InfoCustomButton checkUpdate;
    @BindView(R.id.id_reportPreview)
    InfoCustomButton mReportPreview;
    @BindView(R.id.normalTypeface)
    InfoCustomButton normalTypeface;
    @BindView(R.id.mediumTypeface)
    InfoCustomButton mediumTypeface;
    @BindView(R.id.largeTypeface)
    InfoCustomButton largeTypeface;
    @BindView(R.id.flip_page)
    InfoCustomButton flipPage;
    @BindView(R.id.about)
    InfoCustomButton about;
    @BindView(R.id.companyPhone)
    InfoCustomButton companyPhone;
    @BindView(R.id.simpleBtn)
    InfoCustomButton simpleBtn;
    @BindView(R.id.digestBtn)
    InfoCustomButton digestBtn;
    @BindView(R.id.imgBtn)
    InfoCustomButton imgBtn;
    @BindView(R.id.lgPrefAll)
    InfoCustomButton lgPrefAll;
    @BindView(R.id.lgPrefChinese)
    InfoCustomButton lgPrefChinese;
    @BindView(R.id.lgPrefEnglish)
    InfoCustomButton lgPrefEnglish;
    @BindView(R.id.clearCache)
    InfoCustomButton clearCache;
    @BindView(R.id.kybHttp)
    InfoCustomButton kybHttp;
    @BindView(R.id.openChatModel)
    InfoCustomButton openChatModel;
    @BindView(R.id.id_newsGather)
    InfoCustomButton mNewsGather;

    @BindView(R.id.id_showToast)
    InfoCustomButton showToast;

    @BindView(R.id.changeService)
    InfoCustomButton changeService;
    @BindView(R.id.openIrex)
    InfoCustomButton openIrex;
    @BindView(R.id.requestTimeToggle)
    InfoCustomButton requestTimeToggle;
    /**
     * Flips the row's toggle by hand and stores the new state, so a tap anywhere on the row acts
     * like a tap on the switch. If initRequestTime attached RequestTimeListener, this setChecked
     * also fires it, because Android calls OnCheckedChangeListener on programmatic changes too.
     */
    @OnClick(R.id.requestTimeToggle)
    public void requestTimeToggle(){
        ToggleButton scribeTB = requestTimeToggle.getScribeTB();
        scribeTB.setChecked(!scribeTB.isChecked());
        SessionManager.setShowRequestTime(scribeTB.isChecked());
    }

    /**
     * Titles of the three read modes, indexed 0 simple, 1 digest, 2 image, matching the ints that
     * setReadMode stores; loaded in initViews.
     */
    private String[] readModeNames = null;

    /**
     * Row currently marked in the read-mode group; stays null when the stored mode is outside 0 to
     * 2, in which case setReadMode has nothing to unmark.
     */
    private InfoCustomButton selectedModeButton;

    /**
     * Row currently marked in the language group; stays null until onLanguagePrefChanged or
     * setLanguage sets it.
     */
    private InfoCustomButton selectedLanguageButton;
    private SettingsPresenter presenter;

    /**
     * The three read-mode handlers pass one index that is both saved and used for marking, so 0, 1
     * and 2 must keep matching the order of readModeNames.
     */
    @OnClick(R.id.simpleBtn)
    public void changeSimpleMode() {
        setReadMode(0, simpleBtn);
    }

    @OnClick(R.id.digestBtn)
    public void changeDigestMode() {
        setReadMode(1, digestBtn);
    }

    @OnClick(R.id.imgBtn)
    public void changeImgMode() {
        setReadMode(2, imgBtn);
    }

    /**
     * Clearing is handed to CacheHelper with a CacheClearListener built around this activity, so
     * the row is updated later in onCacheCleared rather than here.
     */
    @OnClick(R.id.clearCache)
    public void clearCache(){
        CacheHelper.getInstance().clearCache(this,new CacheClearListener(this));
    }

    /**
     * UserHabit stores this switch as an int where 1 means on and any other value counts as off,
     * so a tap from an unset or unexpected value turns it on. Text and color change together,
     * matching initToastSetting.
     */
    @OnClick(R.id.id_showToast)
    public void showServiceToast(){
        if(UserHabit.getShowToast() == 1){
            UserHabit.setShowToast(0);
            showToast.setNameText(getString(R.string.service_toast_close));
            showToast.setNameTextColor(R.color.gray);
        }else {
            UserHabit.setShowToast(1);
            showToast.setNameText(getString(R.string.service_toast_open));
            showToast.setNameTextColor(R.color.black);
        }
    }

    /**
     * Starting an activity from the application context rather than from the activity requires
     * FLAG_ACTIVITY_NEW_TASK; without it Android throws at startActivity.
     */
    @OnClick(R.id.about)
    public void aboutUs(){
        Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    /**
     * Clears GlobalConfig.autoCheckUpdate before checking, marking this check as started by the
     * user. The UpdateManager is created on the first tap and reused afterwards, and it is given
     * CacheHelper's download path.
     */
    @OnClick(R.id.checkUpdate)
    public void checkUpdate() {
        GlobalConfig.autoCheckUpdate = false;
        if (updateManager == null)
            updateManager = new UpdateManager(this);
        updateManager.checkUpdate(CacheHelper.getInstance().getDownloadPath(this));
    }

    /**
     * Does nothing when ApiUrls.isTablet reports a tablet. ACTION_DIAL only opens the dialer with
     * tel: plus GlobalConfig.companyPhone filled in; it does not place the call, so no call
     * permission is involved.
     */
    @OnClick(R.id.companyPhone)
    public void callCompanyPhone() {
        if (!ApiUrls.isTablet(this)) {
            Uri mUri = Uri.parse("tel:" +GlobalConfig.companyPhone);
            Intent mIntent = new Intent(Intent.ACTION_DIAL, mUri);
            startActivity(mIntent);
        }
    }

    //打开官网
    @OnClick(R.id.kybHttp)
    public void toWeb() {
        // The kybWebSites string has no scheme, since initViews shows it as plain text in the
        // kybHttp row; the scheme is prepended here to make a URI a browser can open.
        String url = "https://" + getResources().getString(R.string.kybWebSites);
        Uri mUri =Uri.parse(url);
        Intent mIntent = new Intent(Intent.ACTION_VIEW,mUri);
        startActivity(mIntent);
    }

    /**
     * Language codes go to the presenter as the strings "0", "1" and "2", the same values
     * onLanguagePrefChanged later reads back as searchlang ints 0, 1 and 2.
     */
    @OnClick(R.id.lgPrefAll)
    public void setIntrestAll() {
        setLanguage("0", lgPrefAll);
    }

    @OnClick(R.id.lgPrefChinese)
    public void setInterestChinese() {
        setLanguage("1", lgPrefChinese);
    }

    @OnClick(R.id.lgPrefEnglish)
    public void setIntrestEnglish() {
        setLanguage("2", lgPrefEnglish);
    }

    /**
     * The four first-page rows share the TYPE_ROLL_MODEL_KEY entry, storing 0 normal, 1 medium, 2
     * large or 3 report preview. Each handler writes first and then redraws with the same index,
     * so the saved value and the marked row agree.
     */
    @OnClick(R.id.normalTypeface)
    public void setTypeFaceNormal() {
        LocalDataStore.putInt(SettingsActivity.this,"TYPE_ROLL_MODEL_TAG","TYPE_ROLL_MODEL_KEY",0);
        updateTypefaceSelection(0);
    }

    @OnClick(R.id.mediumTypeface)
    public void setTypeFaceMedium() {
        LocalDataStore.putInt(SettingsActivity.this,"TYPE_ROLL_MODEL_TAG","TYPE_ROLL_MODEL_KEY",1);
        updateTypefaceSelection(1);
    }

    @OnClick(R.id.largeTypeface)
    public void setTypeFaceLarge() {
        LocalDataStore.putInt(SettingsActivity.this,"TYPE_ROLL_MODEL_TAG","TYPE_ROLL_MODEL_KEY",2);
        updateTypefaceSelection(2);
    }

    @OnClick(R.id.id_reportPreview)
    public void setReportPreview() {
        LocalDataStore.putInt(SettingsActivity.this,"TYPE_ROLL_MODEL_TAG","TYPE_ROLL_MODEL_KEY",3);
        updateTypefaceSelection(3);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_more;
    }

    /**
     * Only defers to the base class; being final, subclasses cannot change the menu items.
     */
    @Override
    protected final String[] getToolbarMenuItems() {
        return super.getToolbarMenuItems();
    }

    private UpdateManager updateManager;

    /**
     * initViews must run before initData, because loading the language preference calls back
     * into onLanguagePrefChanged, which changes the rows set up here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    /**
     * Builds the presenter from the base class's executor and main thread, with this activity as
     * its view, then requests the language preference. The result arrives in
     * onLanguagePrefChanged, which marks the matching language row.
     */
    @Override
    protected final void initData() {
        this.presenter = new SettingsPresenter(executor, mainThread, this, new SettingDataRepositoryImpl());
        presenter.loadLanguagePref();
    }

    @Override
    protected final void initViews() {
        setToolbarTitle(getResources().getString(R.string.top_panel_settings));

        // The guard keeps the string-array lookup to once per activity instance, even if initViews
        // runs again.
        if (readModeNames == null) {
            readModeNames = getResources().getStringArray(R.array.readModeArr);
        }

        initReadMode();

        // Only sets titles; no language row is marked until the presenter reports the stored
        // preference.
        initLanguageSettings();

        initCache();

        checkUpdate.setTitleText(getResources().getString(R.string.checkUpdate));
        checkUpdate.setNameText(ApiUrls.getVersionName(this));

        flipPage.setTitleText(getResources().getString(R.string.displayDirection));
        // The row shows the current PDF orientation. refreshFlipPage is a separate method so the
        // text can be refreshed again after the orientation dialog.
        refreshFlipPage();

        about.setTitleText(getResources().getString(R.string.menu_item13));
        about.setNameText("");

        companyPhone.setTitleText(getResources().getString(R.string.phone));
        companyPhone.setNameText(GlobalConfig.companyPhone);

        kybHttp.setTitleText(getResources().getString(R.string.kanYanBaoSite));
        kybHttp.setNameText(getResources().getString(R.string.kybWebSites));
        kybHttp.getUserInfoView().setVisibility(View.GONE);

        initChatModel();

        initNewsGather();

        initToastSetting();

        initHuaweiPush();

        initIrex();

        initTypeface();

        initRequestTime();
        // 记录点击设置
        AnalyticsManager.getInstance().recordEvent(getApplicationContext(), 41);
    }

    private void initReadMode() {
        // 正文显示模式部分
        SharedPreferences s1 = getSharedPreferences(LocalDataStore.READ_MODE_PREFS, Context.MODE_PRIVATE);
        // Defaults to 0, so when nothing is stored the simple mode row is marked.
        int mode = s1.getInt(LocalDataStore.READ_MODE_KEY, 0);
        simpleBtn.setTitleText(readModeNames[0]);
        digestBtn.setTitleText(readModeNames[1]);
        imgBtn.setTitleText(readModeNames[2]);
        simpleBtn.setNameText("");
        digestBtn.setNameText("");
        imgBtn.setNameText("");
        imgBtn.getUserInfoView().setVisibility(View.GONE);
        updateReadModeSelection(mode);
    }

    private void initLanguageSettings() {
        // 推荐语种部分
        String[] lgPrefArr = getResources().getStringArray(R.array.lgPrefArr);
        lgPrefAll.setTitleText(lgPrefArr[0]);
        lgPrefChinese.setTitleText(lgPrefArr[1]);
        lgPrefEnglish.setTitleText(lgPrefArr[2]);
        lgPrefAll.setNameText("");
        lgPrefChinese.setNameText("");
        lgPrefEnglish.setNameText("");
        lgPrefEnglish.getUserInfoView().setVisibility(View.GONE);
    }

    private void initCache(){
        clearCache.setTitleText(getResources().getString(R.string.cacheClear));
        clearCache.getUserInfoView().setVisibility(View.GONE);
        //缓存大小
        DeviceInfoProvider dd = new DeviceInfoProvider();
        // A failure to measure or format the cache size is only logged, and the row keeps whatever
        // name text it already had.
        try {
            String size = FileSizeFormatter.format(dd.getCacheSize());
            clearCache.setNameText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private and final rather than private, so other classes in this package can refresh
     * the row after the orientation changes.
     */
    final void refreshFlipPage() {
        if (SessionManager.isFlipHorizontal()) {
            flipPage.setNameText(getResources().getString(R.string.filpHorizatal));
        } else {
            flipPage.setNameText(getResources().getString(R.string.filpPortrait));
        }
    }

    /**
     * Switch-style row: the toggle is shown and the text and info views are hidden. Unlike
     * initHuaweiPush, no checked state or listener is set here; the same holds for initNewsGather.
     */
    private void initChatModel(){
        openChatModel.setTitleText(getResources().getString(R.string.openChatModel));
        openChatModel.getScribeTB().setVisibility(View.VISIBLE);
        openChatModel.getTextContent().setVisibility(View.GONE);
        openChatModel.getUserInfoView().setVisibility(View.GONE);
    }

    private void initNewsGather(){
        mNewsGather.setTitleText(getResources().getString(R.string.newsGatherDisplay));
        mNewsGather.getScribeTB().setVisibility(View.VISIBLE);
        mNewsGather.getTextContent().setVisibility(View.GONE);
        mNewsGather.getUserInfoView().setVisibility(View.GONE);
    }

    private void initToastSetting(){
        showToast.setTitleText(getString(R.string.service_toast));
        // Uses the same rule as showServiceToast, where only 1 means on, so the row matches the
        // state a tap will toggle from.
        if(UserHabit.getShowToast() == 1){
            showToast.setNameText(getString(R.string.service_toast_open));
            showToast.setNameTextColor(R.color.black);
        }else {
            showToast.setNameText(getString(R.string.service_toast_close));
            showToast.setNameTextColor(R.color.gray);
        }
    }

    /**
     * Checked state is restored from LocalDataStore before the listener is attached; attaching it
     * first would make setChecked fire HuaweiPushListener for the saved value as though the user
     * had tapped it.
     */
    private void initHuaweiPush() {
        changeService.setTitleText(getResources().getString(R.string.huaweiPush));
        changeService.getScribeTB().setVisibility(View.VISIBLE);
        changeService.getTextContent().setVisibility(View.GONE);
        changeService.getUserInfoView().setVisibility(View.GONE);
        changeService.getScribeTB().setChecked(LocalDataStore.isHuaweiPushEnabled(this));
        changeService.getScribeTB().setOnCheckedChangeListener(new HuaweiPushListener(this));
    }

    private void initIrex(){
        openIrex.setTitleText(getResources().getString(R.string.openIrex));
        openIrex.getScribeTB().setVisibility(View.VISIBLE);
        openIrex.getTextContent().setVisibility(View.GONE);
        openIrex.getUserInfoView().setVisibility(View.GONE);
        // Only the exact string "true" checks the switch, and any other value leaves it unchecked.
        // Because equals is called on the returned value, that value must not be null.
        if(SessionManager.getOpenIrex().equals("true")){
            openIrex.getScribeTB().setChecked(true);
        }
        // The row is hidden whatever the stored value is, yet its switch still gets the saved
        // state and then the listener, in that order.
        openIrex.setVisibility(View.GONE);
        openIrex.getScribeTB().setOnCheckedChangeListener(new OpenIrexListener(this));
    }

    private void initTypeface() {
        String[] firstPage = getResources().getStringArray(R.array.firstPageArr);
        mReportPreview.setTitleText(firstPage[0]);
        normalTypeface.setTitleText(firstPage[1]);
        mediumTypeface.setTitleText(firstPage[2]);
        largeTypeface.setTitleText(firstPage[3]);
        normalTypeface.setNameText("");
        mediumTypeface.setNameText("");
        largeTypeface.setNameText("");
        mReportPreview.setNameText("");
        // Reads the shared first-page key. A value outside 0 to 3 marks no row and leaves all four
        // images hidden.
        int index = LocalDataStore.getInt(SettingsActivity.this,"TYPE_ROLL_MODEL_TAG","TYPE_ROLL_MODEL_KEY");

        updateTypefaceSelection(index);
    }

    /**
     * Hides all four images first, then marks only the chosen row and greys the other three
     * titles. The group is therefore redrawn entirely from the index, with no remembered row
     * needed.
     */
    private void updateTypefaceSelection(int index) {
        normalTypeface.setHidImage(View.GONE);
        mediumTypeface.setHidImage(View.GONE);
        largeTypeface.setHidImage(View.GONE);
        mReportPreview.setHidImage(View.GONE);
        if (index == 0) {
            normalTypeface.setHidImage(View.VISIBLE);
            normalTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            mediumTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            largeTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            mReportPreview.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
        } else if (index == 1) {
            mediumTypeface.setHidImage(View.VISIBLE);
            mediumTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            normalTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            largeTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            mReportPreview.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
        } else if (index == 2) {
            largeTypeface.setHidImage(View.VISIBLE);
            largeTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            normalTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            mediumTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            mReportPreview.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
        } else if (index == 3) {
            mReportPreview.setHidImage(View.VISIBLE);
            mReportPreview.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            normalTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            mediumTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            largeTypeface.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Unlike updateTypefaceSelection, this sets only the chosen title black and leaves the other
     * titles as they are. It is called from initReadMode; later changes go through setReadMode,
     * which greys the previous row through selectedModeButton.
     */
    private void updateReadModeSelection(int index) {
        simpleBtn.setHidImage(View.GONE);
        digestBtn.setHidImage(View.GONE);
        imgBtn.setHidImage(View.GONE);
        if (index == 0) {
            simpleBtn.setHidImage(View.VISIBLE);
            simpleBtn.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            selectedModeButton = simpleBtn;
        } else if (index == 1) {
            digestBtn.setHidImage(View.VISIBLE);
            digestBtn.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            selectedModeButton = digestBtn;
        } else if (index == 2) {
            imgBtn.setHidImage(View.VISIBLE);
            imgBtn.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            selectedModeButton = imgBtn;
        }
    }

    private void initRequestTime() {
        // Whether this row appears is decided by a string resource rather than by a stored
        // setting, and only the exact text "true" shows it. In that branch the saved state is
        // restored before the listener is attached, as in initHuaweiPush.
        String showTimeDialog = getString(R.string.show_time_dialog);

        if ("true".equals(showTimeDialog)) {
            ToggleButton scribeTB = requestTimeToggle.getScribeTB();
            scribeTB.setVisibility(View.VISIBLE);
            scribeTB.setChecked(SessionManager.isShowRequestTime());
            requestTimeToggle.setTitleText(getString(R.string.title_request_time));
            scribeTB.setOnCheckedChangeListener(new RequestTimeListener(this));
            requestTimeToggle.setVisibility(View.VISIBLE);
        } else {
            requestTimeToggle.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onLanguagePrefChanged(LanguagePref mSearchLang) {
        // Reads the int code from the presenter's result: 0 all, 1 Chinese, 2 English, matching
        // setLanguage's string codes. Any other value leaves every image hidden and
        // selectedLanguageButton unchanged.
        int index = mSearchLang.searchlang;
        lgPrefAll.setHidImage(View.GONE);
        lgPrefChinese.setHidImage(View.GONE);
        lgPrefEnglish.setHidImage(View.GONE);
        if (index == 0) {
            lgPrefAll.setHidImage(View.VISIBLE);
            lgPrefAll.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            selectedLanguageButton = lgPrefAll;
        } else if (index == 1) {
            lgPrefChinese.setHidImage(View.VISIBLE);
            lgPrefChinese.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            selectedLanguageButton = lgPrefChinese;
        } else if (index == 2) {
            lgPrefEnglish.setHidImage(View.VISIBLE);
            lgPrefEnglish.getTextTitle().setTextColor(getResources().getColor(R.color.black));
            selectedLanguageButton = lgPrefEnglish;
        }
    }

    /**
     * Updates the rows first and then hands the code to the presenter, so the row is marked before
     * the preference is saved. Only the previously marked row is greyed, so selectedLanguageButton
     * must point at the visible selection. The presenter must already be set by initData.
     */
    private void setLanguage(String language, InfoCustomButton btn) {
        if (selectedLanguageButton != null) {
            selectedLanguageButton.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            selectedLanguageButton.setHidImage(View.GONE);
        }

        btn.getTextTitle().setTextColor(getResources().getColor(R.color.black));
        btn.setHidImage(View.VISIBLE);
        selectedLanguageButton = btn;
        presenter.setLanguagePref(language);
    }

    //设置正文显示模式
    private void setReadMode(int index, InfoCustomButton btn) {
        // Writes the mode and clears READ_MODE_FLAG_KEY in one editor. apply saves asynchronously,
        // so the row updates below do not wait for the disk write.
        SharedPreferences s = getSharedPreferences(LocalDataStore.READ_MODE_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putInt(LocalDataStore.READ_MODE_KEY, index).putBoolean(LocalDataStore.READ_MODE_FLAG_KEY,false).apply();
        if (selectedModeButton != null) {
            selectedModeButton.getTextTitle().setTextColor(getResources().getColor(R.color.gray));
            selectedModeButton.setHidImage(View.GONE);
        }
        btn.getTextTitle().setTextColor(getResources().getColor(R.color.black));
        btn.setHidImage(View.VISIBLE);
        selectedModeButton = btn;
    }

    @Override
    protected void onDestroy() {
        // Drops the presenter, which was built with this activity as its view, after the base
        // class has finished its own teardown.
        super.onDestroy();
        presenter = null;
    }

    @Override
    public final void onCacheCleared() {
        // Shows a fixed zero size instead of measuring again, then a short success toast.
        clearCache.setNameText("0.00B");
        Toast.makeText(SettingsActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.flip_page)
    public void flipPageModel() {
        // The dialog items come from orientationModes, so FlipModeListener receives index 0 for
        // the horizontal mode and 1 for the portrait mode.
        new MaterialDialog.Builder(this).title("报告PDF显示模式").items(orientationModes)
                .theme(Theme.LIGHT).itemsCallback(new FlipModeListener(this)).negativeText(getString(R.string.cancel)).show();
    }

    /**
     * The order of this array fixes the item indices in the flip dialog; reordering it changes
     * what each index means to FlipModeListener.
     */
    private static final String orientationModes[] = {"横屏模式", "竖屏模式"};

}
