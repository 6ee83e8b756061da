/*
 * Drives a form that creates a new meeting or edits an existing one, picked by whether the intent
 * carries a non-empty meetingId. On start the presenter loads default info asynchronously.
 * onDefaultInfoLoaded then fills the invite groups, attachments, connection spinner and form
 * fields, keeping those values in fields and lists that the grid adapters also read. Pickers and
 * child activities write their picks back through onDateSet, the city callback and
 * onActivityResult. Submitting runs validateInput and the open-group check, then a sensitive-word
 * check; only a clean onSensitiveChecked reaches submitMeeting, which flattens the state into
 * strings for saveMeeting. A positive result in onMeetingCreated ends the activity with RESULT_OK.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfAttachmentEntity;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsResult;
import com.obdenix.brokermarkclient.data.model.meeting.InviteGroupsResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingContactEntity;
import com.obdenix.brokermarkclient.data.model.meeting.UserOpenEntity;
import com.obdenix.brokermarkclient.data.respository.impl.BuildResearchMeetingRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.CheckSensitiveRepositoryImpl;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.BuildMeetingPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.CheckSensitivePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.choicestock.SelectStockCurrencyActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.choicestock.adapter.ChoiceStockAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.UserOpenAdapter;
import com.obdenix.brokermarkclientv2.utils.FilePathResolver;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.SpannableStringUtil;
import com.obdenix.brokermarkclientv2.widget.MeetingAddContactView;
import com.obdenix.brokermarkclientv2.widget.MeetingAttachTv;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTwoTextView;
import com.obdenix.brokermarkclientv2.widget.MeetingToggleView;
import com.obdenix.brokermarkclientv2.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, touch and date listener and the view callback for both
 * presenters, so every async result and every picker callback lands back in this class and edits
 * the shared fields below.
 */
public class BuildMeetingPublishActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, OnDateSetListener, BuildMeetingPresenter.BuildMeetingView, CheckSensitivePresenter.CheckSensitiveView {

    @BindView(R.id.start_sponsor)
    MeetingBuildTwoTextView startSponsor;
    @BindView(R.id.start_people)
    MeetingBuildTwoTextView startPeople;
    @BindView(R.id.meeting_customer)
    MeetingBuildTextView meetingCustomer;
    @BindView(R.id.meeting_customer_grid)
    MyGridView meetingCustomerGrid;
    @BindView(R.id.meeting_city)
    MeetingBuildTextView meetingCity;
    @BindView(R.id.meeting_start_time)
    MeetingBuildTextView meetingTime;
    @BindView(R.id.meeting_end_time)
    MeetingBuildTextView meetingEndTime;
    @BindView(R.id.start_theme)
    MeetingBuildTwoTextView startTheme;
    @BindView(R.id.meeting_details_address)
    MeetingBuildTwoTextView meetingDetailsAddress;
    @BindView(R.id.meeting_stkcode)
    MeetingBuildTextView meetingStkcode;
    @BindView(R.id.present_guests)
    MeetingBuildTwoTextView presentGuests;
    @BindView(R.id.contact_phoneNumber)
    MeetingBuildTwoTextView contactPhoneNumber;
    @BindView(R.id.add_address_linear)
    LinearLayout addAddressLinear;
    @BindView(R.id.add_new_contact)
    TextView addNewContact;
    @BindView(R.id.conferenceIntroduction_ed)
    EditText conferenceIntroductionEd;
    @BindView(R.id.user_words)
    TextView userWords;
    @BindView(R.id.add_new_attach)
    LinearLayout addNewAttach;
    @BindView(R.id.creat_meeting_btn)
    Button creatMeetingBtn;
    @BindView(R.id.add_system_invite_linear)
    LinearLayout addSystemInviteLinear;
    @BindView(R.id.add_system_text)
    TextView addSystemText;
    @BindView(R.id.add_me_invite_text)
    TextView addMeInviteText;
    @BindView(R.id.add_me_invite_linear)
    LinearLayout addMeInviteLinear;
    @BindView(R.id.add_invite_linear)
    LinearLayout addInviteLinear;
    @BindView(R.id.connectSpinner)
    Spinner connectSpinner;
    @BindView(R.id.connectSpinner_relative)
    RelativeLayout connectSpinnerRelative;
    @BindView(R.id.meeting_appoint_customer)
    MeetingBuildTextView meetingAppointCustomer;
    @BindView(R.id.appoint_customer_grid)
    MyGridView appointCustomerGrid;
    @BindView(R.id.meeting_customer_group)
    MeetingBuildTextView meetingCustomerGroup;
    @BindView(R.id.meeting_customer_group_grid)
    MyGridView meetingCustomerGroupGrid;
    @BindView(R.id.build_meeting_scroll)
    ScrollView buildMeetingScroll;
    @BindView(R.id.meeting_customer_group_linear)
    LinearLayout meetingCustomerGroupLinear;

    /**
     * Saves the meeting, loads default info and deletes attachments; each result comes back
     * through onDefaultInfoLoaded, onMeetingCreated or onAttachmentDeleted.
     */
    private BuildMeetingPresenter buildMeetingPresenter;
    /**
     * Checks subject and introduction text before any save; its answer arrives in
     * onSensitiveChecked.
     */
    private CheckSensitivePresenter checkSensitivePresenter;
    /**
     * Each adapter shows one of the map lists below, and every change to a list is followed by
     * setData plus notifyDataSetChanged on its adapter so the grid stays in step.
     */
    private ChoiceStockAdapter appointAdapter, customerAdapter, groupAdapter;

    /**
     * Read by onDateSet to decide which field and which millis value a picked time belongs to; any
     * value other than 1 or 2 makes onDateSet ignore the pick.
     */
    private int pickerTarget = 0;//1 表示开始时间选择，2：结束时间选择
    private ConfsDefaultInfoResult defaultInfo;
    /**
     * stockCode and stockName start as empty strings, so a meeting saved without a chosen stock
     * sends empty values rather than null.
     */
    private String openId, meetingName, meetingId, meetingTypeId, stockCode = "", stockName = "";
    private ConfsResult conf;
    /**
     * Assigned only when the server returns more than one connection entry, which is also the only
     * case where the spinner gets an adapter and can fire its selection listener.
     */
    private List<UserOpenEntity> userOpenList;
    private List<InviteGroupsResult> inviteGroups;
    /**
     * Loaded attachments may hold several entries, but picking a file clears the list first, and
     * getFilePath sends only the first entry's path.
     */
    private List<ConfAttachmentEntity> attachments;
    public String[] defaultItems = {""};
    /**
     * Each entry renders as one row in showContacts; its signupno values are joined for the save
     * call and each must be non-empty to pass validateInput.
     */
    private ArrayList<MeetingContactEntity> contacts;
    /**
     * Each map holds "key", "id" and "name"; joinKeys sends only the "key" values, and child
     * activities receive and return these lists as JSON under "selectList".
     */
    private List<Map<String, Object>> selectedGroups, appointCustomers, inviteCustomers;

    /**
     * Gates the invite-group picker in onClick; InviteGroupCheckListener and the edit-mode branch
     * of onDefaultInfoLoaded are the only places that change it.
     */
    private boolean isAllOpen = true;

    private TimePickerDialog timePicker;
    /**
     * Zero means no time picked yet; onDateSet and fillFormFromMeeting set these, and
     * validateInput compares them when an end time is shown.
     */
    private long startMillis = 0;
    private long endMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs before initData because initData reads the meetingTypeId and meetingName
        // that initViews takes from the intent, and initListeners reads meetingId.
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        // Rebuilds the options menu now that meetingId is known, so onCreateOptionsMenu can decide
        // on the edit menu.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        // The toolbar menu appears only in edit mode, the same condition under which initViews
        // hides the create button.
        if (meetingId != null && !meetingId.equals("")) {
            inflater.inflate(R.menu.build_meeting_toolbar_menu, menu);
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_build_research_meeting_view;
    }

    @Override
    protected void initViews() {
        // The matching hideLoading call is at the top of onDefaultInfoLoaded.
        showLoading();
        //// 修改 meeting id
        meetingId = getIntent().getStringExtra("meetingId");
        // A non-empty meetingId means edit mode; null or an empty string both mean a new meeting.
        if (meetingId != null && !meetingId.equals("")) {
            creatMeetingBtn.setVisibility(View.GONE);
        }
        meetingTypeId = getIntent().getStringExtra("meetingTypeId");
        meetingName = getIntent().getStringExtra("meetingName");
        
        checkSensitivePresenter = new CheckSensitivePresenter(executor, mainThread, this, new CheckSensitiveRepositoryImpl());
        buildMeetingPresenter = new BuildMeetingPresenter(executor, mainThread, this, new BuildResearchMeetingRepositoryImpl());
        // Runs asynchronously and may receive a null meetingId for a new meeting; the form is
        // filled only when onDefaultInfoLoaded is called back.
        buildMeetingPresenter.getDefaultInfo(meetingId);
    }

    @Override
    protected void initData() {

        startSponsor.setLefttvStr("主办方");
        startPeople.setLefttvStr("发起人");
        //发起人不可修改，姓名固定为当前用户姓名
        startPeople.getRighttv().setFocusable(false);
        // Disabled as well as unfocusable, so the initiator text changes only through
        // setRighttvStr in code.
        startPeople.getRighttv().setEnabled(false);
        meetingCity.setLefttvStr("城市");

        //在城市为空的情况下，默认为其联系人的城市
        if (UserHabit.getHostUserContact() != null && UserHabit.getHostUserContact().getCity() != null && !UserHabit.getHostUserContact().getCity().equals("")) {
            // Only a default; fillFormFromMeeting later replaces it when the loaded meeting has a
            // non-empty city.
            meetingCity.setRighttvStr(UserHabit.getHostUserContact().getCity());
        }
        meetingCity.setRighttvHint("未填写");
        meetingCity.setLeftStarGone();
        meetingTime.setLefttvStr("开始时间");
        meetingTime.setRighttvHint("未填写");
        meetingEndTime.setLefttvStr("结束时间");
        meetingEndTime.setRighttvHint("未填写");
        meetingEndTime.setLeftStarGone();
        startTheme.setLefttvStr("会议议题");
        startTheme.setRighttvHintStr("请输入会议议题");
        meetingStkcode.setLefttvStr("对应股票");
        meetingStkcode.setLeftStarGone();
        meetingStkcode.setRighttvHint("未填写");
        presentGuests.setLefttvStr("出席嘉宾");
        presentGuests.setLeftStarGone();
        contactPhoneNumber.setLefttvStr("接入电话/会议密码");
        meetingDetailsAddress.setLefttvStr("详细地址");
        meetingAppointCustomer.setLefttvStr("指定客户");
        meetingAppointCustomer.setLeftStarGone();
        meetingAppointCustomer.setLineBulidGONE();
        meetingCustomer.setLefttvStr("邀请机构");
        meetingCustomer.setLeftStarGone();
        meetingCustomer.setLineBulidGONE();
        meetingCustomerGroup.setLefttvStr("邀请组");
        meetingCustomerGroup.setLeftStarGone();
        meetingCustomerGroup.setLineBulidGONE();

        //初始化 已选邀请组数据
        selectedGroups = new ArrayList<>();
        // selectedGroups and inviteCustomers must exist before the adapters below are built on
        // them and before fillInviteGroups adds to them.
        inviteCustomers = new ArrayList<>();
        groupAdapter = new ChoiceStockAdapter(this, selectedGroups);
        meetingCustomerGroupGrid.setAdapter(groupAdapter);

        appointAdapter = new ChoiceStockAdapter(this, appointCustomers);
        appointCustomerGrid.setAdapter(appointAdapter);

        customerAdapter = new ChoiceStockAdapter(this, inviteCustomers);
        meetingCustomerGrid.setAdapter(customerAdapter);

        // Starts the counter at the full 5000 allowance; the text watcher in initListeners updates
        // it on every edit.
        userWords.setText(SpannableStringUtil.createTwoColorSpannable("5000/", "5000", getResources().getColor(R.color.lightgray), getResources().getColor(R.color.red)));
        // Uses the type from the intent; fillFormFromMeeting calls it again once the loaded conf
        // may have changed meetingTypeId.
        applyMeetingTypeVisibility();
        setToolbarHtmlTitle(meetingName);
        // Runs last so the contact list and host defaults are ready before showContacts draws the
        // rows.
        initListeners();
    }

    /**
     * Called only from applyMeetingTypeVisibility, so it sees the same meetingTypeId that the rest
     * of the layout was set up for.
     */
    private void applySingleCustomerVisibility() {
        //类型 7 时隐藏邀请组，只显示邀请机构
        if (meetingTypeId != null && meetingTypeId.equals("7")) {
            meetingCustomerGroup.setVisibility(View.GONE);
            meetingCustomerGroupGrid.setVisibility(View.GONE);
            meetingCustomerGrid.setVisibility(View.VISIBLE);
            meetingCustomer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 11 shows the phone/password field and hides the city; types 2, 5, 7 and 9 show the
     * detailed address. validateInput uses the same split to decide which of these fields is
     * required.
     */
    private void applyMeetingTypeVisibility() {
        //现在还是隐藏的状态 显示隐藏文本 城市项去掉
        if (meetingTypeId != null) {
            if (meetingTypeId.equals("11")) {//电话会议
                contactPhoneNumber.setVisibility(View.VISIBLE);
                meetingCity.setVisibility(View.GONE);

            } else if (meetingTypeId.equals("2") || meetingTypeId.equals("5") || meetingTypeId.equals("7") || meetingTypeId.equals("9")) {
                meetingDetailsAddress.setVisibility(View.VISIBLE);

            }

            applySingleCustomerVisibility();
        }

    }

    private void initListeners() {

        // contacts and appointCustomers are created here, before the host contact is added and
        // before fillInviteGroups or the grid listeners use them.
        contacts = new ArrayList<>();
        appointCustomers = new ArrayList<>();
        addNewContact.setOnClickListener(this);//    添加新联系人
        meetingCity.setOnClickListener(this);//     城市点击事件。
        meetingTime.setOnClickListener(this);//  时间选择
        meetingEndTime.setOnClickListener(this);//  结束时间选择
        meetingStkcode.setOnClickListener(this);//股票对应点击事件
        meetingCustomer.setOnClickListener(this);//客户点击事件
        creatMeetingBtn.setOnClickListener(this);//发布提交。
        meetingCustomerGroup.setOnClickListener(this);//选择邀请组
        meetingAppointCustomer.setOnClickListener(this);//指定客户
        conferenceIntroductionEd.setOnTouchListener(this);
        conferenceIntroductionEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining allowance out of 5000; for example 120 typed characters give 5000 -
                // 120 = 4880, shown as "4880/" followed by "5000".
                int temp = 5000 - editable.toString().length();

                userWords.setText(SpannableStringUtil.createTwoColorSpannable(temp + "/", "5000", getResources().getColor(R.color.lightgray), getResources().getColor(R.color.red)));
            }
        });

        //主办方
        if (UserHabit.getHostUserInfo() != null) {
            // Host defaults apply only to a new meeting; in edit mode fillFormFromMeeting supplies
            // the sponsor, initiator and contacts from the loaded conf.
            if (meetingId == null || meetingId.equals("")) {
                startSponsor.setRighttvStr(UserHabit.getHostUserInfo().getCustomerName());//设置主办方
                startPeople.setRighttvStr(UserHabit.getHostUserInfo().getRealName());//发起人
                // The host entry keeps an empty contact name and puts "realName mobile" into
                // signupno, so showContacts prints it without a leading space and validateInput
                // finds a non-empty number.
                contacts.add(new MeetingContactEntity("", UserHabit.getHostUserInfo().getRealName() + " " + UserHabit.getHostUserInfo().getMobile()));
            }
        }

        // Overwrites openId with the chosen entry's openId; the position indexes userOpenList,
        // which is the same list given to the spinner's adapter.
        connectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                openId = "" + userOpenList.get(position).openId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        appointCustomerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a chosen cell removes it from the list by position and refreshes the
                // grid; the two listeners below do the same for invite customers and groups.
                appointCustomers.remove(position);
                appointAdapter.setData(appointCustomers);
                appointAdapter.notifyDataSetChanged();
            }
        });
        meetingCustomerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inviteCustomers.remove(position);
                customerAdapter.setData(inviteCustomers);
                customerAdapter.notifyDataSetChanged();
            }
        });
        meetingCustomerGroupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedGroups.remove(position);
                groupAdapter.setData(selectedGroups);
                groupAdapter.notifyDataSetChanged();
            }
        });


        // Draws the initial rows, which for a new meeting hold only the host contact added above.
        showContacts();
    }

    private void showContacts() {
        // Rebuilds every row from contacts, so each add, delete or load must call this again to
        // show the change.
        addAddressLinear.removeAllViews();
        for (int i = 0; i < contacts.size(); i++) {
            final MeetingAddContactView mAddContactView = new MeetingAddContactView(this);
            // With a name the row shows "name number", e.g. contact "A" and signupno "123" give "A
            // 123"; without a name it shows the number alone.
            if (!Tool.instance().getString(contacts.get(i).contact).equals("")) {
                mAddContactView.setLefttvStr(Tool.instance().getString(contacts.get(i).contact) + " " + Tool.instance().getString(contacts.get(i).signupno));
            } else {
                mAddContactView.setLefttvStr(Tool.instance().getString(contacts.get(i).contact) + Tool.instance().getString(contacts.get(i).signupno));
            }
            // The watcher is attached after setLefttvStr, so filling the row does not itself fire
            // afterTextChanged and overwrite the entity.
            mAddContactView.getLefttv().addTextChangedListener(new ContactPhoneWatcher(1, contacts.get(i)));
            // The delete control is shown only when there are at least two rows, so the last
            // remaining contact row cannot be deleted.
            if (contacts.size() > 1) {
                mAddContactView.setDeleteContactVisible();
                mAddContactView.getDeleteContact().setOnClickListener(new ContactDeleteListener(contacts.get(i)));
            }
            addAddressLinear.addView(mAddContactView);
        }
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return defaultItems;
    }

    @Override
    public void onDefaultInfoLoaded(ConfsDefaultInfoResult confsDefaultInfoResult) {
        // Ends the loading shown in initViews, whatever the result holds.
        hideLoading();

        // The form is filled only when inviteGroups is present; attachments and connection entries
        // below are handled either way.
        if (confsDefaultInfoResult != null && confsDefaultInfoResult.inviteGroups != null) {
            defaultInfo = confsDefaultInfoResult;
            inviteGroups = confsDefaultInfoResult.inviteGroups;
            conf = confsDefaultInfoResult.conf;
            openId = "" + confsDefaultInfoResult.conf.openId;
            // A typeid of 0 keeps the type taken from the intent; any other value replaces it.
            if (conf.typeid != 0) {
                meetingTypeId = "" + conf.typeid;
            }
            // Every branch prepends the synthetic all-public entry at index 0. It starts on for
            // open level 1 and for a new meeting, and off when editing a non-public meeting, which
            // also sets isAllOpen false so the group picker opens.
            if (confsDefaultInfoResult.conf.openLevel == 1) {
                InviteGroupsResult result = new InviteGroupsResult(-1000, -999, "全部公开", 0, 0l, true);
                inviteGroups.add(0, result);
            } else {
                //修改会议的时候
                if (meetingId != null && !meetingId.equals("")) {
                    InviteGroupsResult result = new InviteGroupsResult(-1000, -999, "全部公开", 0, 0l, false);
                    inviteGroups.add(0, result);
                    isAllOpen = false;
                } else {
                    //新建会议
                    InviteGroupsResult result = new InviteGroupsResult(-1000, -999, "全部公开", 0, 0l, true);
                    inviteGroups.add(0, result);
                }
                //填充数据
                fillInviteGroups(confsDefaultInfoResult);
            }
            // refreshInviteView reads inviteGroups.get(0), so it runs only after the all-public
            // entry has been inserted.
            refreshInviteView();
            fillFormFromMeeting();

        }

        // With loaded attachments each gets a row; otherwise showAttachments(null) draws the
        // single upload placeholder.
        if (confsDefaultInfoResult != null && confsDefaultInfoResult.conf != null && confsDefaultInfoResult.conf.confAttachment != null && confsDefaultInfoResult.conf.confAttachment.size() > 0) {
            attachments = confsDefaultInfoResult.conf.confAttachment;
            showAttachments(confsDefaultInfoResult.conf.confAttachment);
        } else {
            showAttachments(null);
        }

        //有连接 ID信息
        if (confsDefaultInfoResult != null && confsDefaultInfoResult.userOpen != null) {
            //连接ID 大于一个
            if (confsDefaultInfoResult.userOpen.size() > 1) {
                userOpenList = confsDefaultInfoResult.userOpen;
                connectSpinnerRelative.setVisibility(View.VISIBLE);
                UserOpenAdapter userOpenAdapter = new UserOpenAdapter(this, R.layout.spinner_item, confsDefaultInfoResult.userOpen);
                connectSpinner.setAdapter(userOpenAdapter);
                if (meetingId != null && !meetingId.equals("")) {
                    for (int i = 0; i < confsDefaultInfoResult.userOpen.size(); i++) {
                        if (openId.equals("" + confsDefaultInfoResult.userOpen.get(i).openId)) {
                            connectSpinner.setSelection(i, true);
                            break;
                        }
                    }
                }

            } else {
                connectSpinnerRelative.setVisibility(View.GONE);
                // Exactly one entry on a new meeting supplies openId directly; in edit mode the
                // conf's openId set above is kept, and an empty list leaves openId unchanged.
                if (confsDefaultInfoResult.userOpen.size() == 1 && (meetingId == null || meetingId.equals(""))) {
                    openId = "" + confsDefaultInfoResult.userOpen.get(0).openId;
                }
            }

        }
    }

    private void showAttachments(List<ConfAttachmentEntity> list) {
        // Clears the old rows first, so each call shows exactly the list passed in.
        addNewAttach.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MeetingAttachTv mAttachTv = new MeetingAttachTv(this);
                mAttachTv.getAttachText().setText(list.get(i).attach_file);
                mAttachTv.getAttachText().setOnClickListener(new AttachmentPickListener(list.get(i)));
                mAttachTv.getRemoveBt().setOnClickListener(new AttachmentRemoveListener(list.get(i)));
                addNewAttach.addView(mAttachTv);
            }
        } else {
            // An empty or null list shows a single "上传附件" row with its remove button hidden;
            // tapping it opens the file picker.
            MeetingAttachTv mAttachTv = new MeetingAttachTv(this);
            mAttachTv.getAttachText().setText("上传附件");
            mAttachTv.getAttachText().setOnClickListener(new AttachmentPickListener(null));
            mAttachTv.getRemoveBt().setVisibility(View.GONE);
            addNewAttach.addView(mAttachTv);
        }
    }

    /**
     * Sorts each saved invite into selected groups, appointed customers or invited customers, and
     * shows any non-empty result in its grid.
     */
    private void fillInviteGroups(ConfsDefaultInfoResult confsDefaultInfoResult) {
        //填充数据
        if (confsDefaultInfoResult.conf != null && confsDefaultInfoResult.conf.confInvites != null) {
            for (int i = 0; i < confsDefaultInfoResult.conf.confInvites.size(); i++) {
                int groupId = confsDefaultInfoResult.conf.confInvites.get(i).groupId;
                int userId = confsDefaultInfoResult.conf.confInvites.get(i).userId;
                int customerId = confsDefaultInfoResult.conf.confInvites.get(i).customerId;

                // Checks each invite against the entries of inviteGroups in order. A groupId match
                // marks that group open; a userId equal to an entry's id becomes an appointed
                // customer; otherwise any non-zero customerId becomes an invited customer named
                // from the invite itself. The labeled break stops at the first hit, so each invite
                // lands in at most one list.
                inviteLoop:
                for (int j = 0; j < inviteGroups.size(); j++) {
                    //循环查找邀请组
                    if (groupId == inviteGroups.get(j).id && groupId != 0) {
                        inviteGroups.get(j).isOpen = true;
                        Map<String, Object> map = new HashMap<>();
                        map.put("key", groupId);
                        map.put("id", groupId);
                        map.put("name", Tool.instance().getString(inviteGroups.get(j).name));
                        selectedGroups.add(map);
                        break inviteLoop;
                    } else if (userId == inviteGroups.get(j).id && userId != 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("key", userId);
                        map.put("id", userId);
                        map.put("name", Tool.instance().getString(inviteGroups.get(j).name));
                        appointCustomers.add(map);
                        break inviteLoop;
                    } else if (customerId != 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("key", customerId);
                        map.put("id", customerId);
                        map.put("name", Tool.instance().getString(confsDefaultInfoResult.conf.confInvites.get(i).customerName));
                        inviteCustomers.add(map);
                        break inviteLoop;
                    }

                }
            }
        }
        // The group panel is made visible only when at least one group was restored.
        if (selectedGroups.size() > 0) {
            groupAdapter.setData(selectedGroups);
            groupAdapter.notifyDataSetChanged();
            meetingCustomerGroupLinear.setVisibility(View.VISIBLE);
        }
        if (appointCustomers.size() > 0) {
            appointAdapter.setData(appointCustomers);
            appointAdapter.notifyDataSetChanged();
        }
        if (inviteCustomers.size() > 0) {
            // 现在选择的是 客户
            customerAdapter.setData(inviteCustomers);
            customerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 用会议详情填充表单
     */
    private void fillFormFromMeeting() {

        //主办方
        if (conf.sponsor != null && !conf.sponsor.equals("")) {
            // Each field below is replaced only when the conf value is present, so the host
            // defaults from initListeners stay otherwise.
            startSponsor.setRighttvStr(conf.sponsor);
        }

        //发起人
        if (conf.inputername != null && !conf.inputername.equals("")) {
            startPeople.setRighttvStr(conf.inputername);
        }

        //股票
        if (conf.stkname != null && conf.stkcode != null && !conf.stkcode.equals("")) {
            // The stock is restored only with both a name and a non-empty code, keeping stockCode
            // and stockName in step for submitMeeting.
            meetingStkcode.setRighttvStr(conf.stkname);
            stockCode = Tool.instance().getString(conf.stkcode);
            stockName = Tool.instance().getString(conf.stkname + "");
        }

        //城市
        if (conf.city != null && !conf.city.equals("")) {
            meetingCity.setRighttvStr(conf.city);
        }

        //详细地址
        meetingDetailsAddress.setRighttvStr(conf.location);

        //出席嘉宾
        presentGuests.setRighttvStr(conf.guests);

        //会议议题
        startTheme.setRighttvStr(conf.subject);

        //开始时间
        if (conf.begin != 0) {
            // Stores the raw millis as well as the text, because validateInput compares
            // startMillis and endMillis rather than the displayed strings.
            startMillis = conf.begin;
            meetingTime.setRighttvStr(MyDateUtils.getInstance().formatDateMinute(conf.begin + ""));
        }

        //结束时间
        if (conf.end != 0) {
            endMillis = conf.end;
            meetingEndTime.setRighttvStr(MyDateUtils.getInstance().formatDateMinute(conf.end + ""));
        }

        //会议介绍
        conferenceIntroductionEd.setText(conf.topic);
        // Runs again because onDefaultInfoLoaded may have replaced meetingTypeId with conf.typeid.
        applyMeetingTypeVisibility();

        //公开的开放级别
        openId = "" + conf.openId;

        //联系人
        if (conf.confContacts != null) {
            //填充数据
            for (int i = 0; i < conf.confContacts.size(); i++) {
                // Appends to contacts; for a new meeting this follows the host contact added in
                // initListeners.
                contacts.add(new MeetingContactEntity(conf.confContacts.get(i).contact, conf.confContacts.get(i).signupno));
            }
        }
        // Redraws the rows so the loaded contacts become visible.
        showContacts();

        if (conf.techsuport != null) {
            contactPhoneNumber.setRighttvStr(conf.techsuport);
        }
    }

    @Override
    public void onMeetingCreated(HttpResult httpResult) {
        // Any ret above zero counts as success and returns RESULT_OK to the caller; otherwise the
        // server message is shown and the form stays open.
        hideLoading();
        if (httpResult != null && httpResult.ret != null) {
            if (httpResult.ret > 0) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                showToast2(httpResult.message);
            }
        }
    }

    /**
     * Only the toggle for inviteGroups.get(0), the all-public entry, is drawn here; the other
     * groups are chosen through the group picker. Type 7 hides the container entirely.
     */
    private void refreshInviteView() {
        addInviteLinear.removeAllViews();
        if (meetingTypeId.equals("7")) {
            addInviteLinear.setVisibility(View.GONE);
        }
        addInviteLinear.addView(createInviteToggle(inviteGroups.get(0)));
    }

    /**
     * With a null result the toggle is returned without text or a listener.
     */
    private MeetingToggleView createInviteToggle(InviteGroupsResult result) {
        MeetingToggleView mToggleView = new MeetingToggleView(this);
        if (result != null) {
            mToggleView.setToggleTextStr(result.name);
            mToggleView.setToggleTextTwoStr(result.allTypeName);
            if (result.isOpen) {
                mToggleView.setToggleTurnStatus(true);
            } else {
                mToggleView.setToggleTurnStatus(false);
            }
            // Each toggle listener holds its own group object, so flipping it edits that entry
            // inside inviteGroups directly.
            mToggleView.getToggleTurn().setOnCheckedChangeListener(new InviteGroupCheckListener(result));
        }
        return mToggleView;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSensitiveChecked(HttpResult httpResult) {
        if (httpResult != null) {
            if (httpResult.ret != null && httpResult.ret == 1) {
                //没有敏感词
                submitMeeting();
            } else {
                hideLoading();
                if (httpResult.message != null) {
                    showToast2(httpResult.message);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The create button and action_item1 share one path: validate, require an open invite
        // target unless the type is 7, then send the text for the sensitive check.
        switch (v.getId()) {

            case R.id.creat_meeting_btn://发会议提交
            case R.id.action_item1:
                String warn = validateInput();
                if (warn.equals("")) {
                    // The all-public entry counts as an open group, so a public meeting passes
                    // this check without any specific group chosen.
                    if (!hasOpenGroup() && meetingTypeId != null && !meetingTypeId.equals("7")) {
                        showToast2("请选择邀请对象！");
                    } else {
                        showLoading();
                        // Subject and introduction are joined with no separator into one string
                        // for a single sensitive-word check.
                        StringBuffer str = new StringBuffer();
                        str.append(startTheme.getRighttv().getText().toString()).append(conferenceIntroductionEd.getText().toString());
                        if (checkSensitivePresenter != null) {
                            checkSensitivePresenter.checkSensitive(str.toString());
                        }
                    }
                } else {
                    showToast2(warn);
                }
                break;
            case R.id.add_new_contact://添加新联系人
                // Adds an empty row; validateInput will reject the save until its number is filled
                // in.
                contacts.add(new MeetingContactEntity("", ""));
                showContacts();
                break;
            case R.id.meeting_city://城市
                showCityPicker();
                break;
            case R.id.meeting_start_time://开始时间
                // pickerTarget is set before the dialog is built and shown, because showTimePicker
                // and onDateSet both read it.
                pickerTarget = 1;
                showTimePicker();
                timePicker.show(getSupportFragmentManager(), "all");
                break;
            case R.id.meeting_end_time://结束时间
                // Only a phone meeting (type 11) requires a start time before an end time can be
                // picked, since its end-time range is derived from the start.
                if (startMillis == 0 && meetingTypeId.equals("11")) {
                    showToast2("请先选择开始时间");
                } else {
                    pickerTarget = 2;
                    showTimePicker();
                    timePicker.show(getSupportFragmentManager(), "all");
                }
                break;
            case R.id.meeting_stkcode://对应股票
                Intent selectIntent = new Intent(this, SelectStockCurrencyActivity.class);
                selectIntent.putExtra("type", "stock");
                selectIntent.putExtra("selectType", "1");
                // Request codes 203, 205, 207, 208 and 6 are the keys onActivityResult uses to
                // route each result back.
                startActivityForResult(selectIntent, 203);
                break;
            case R.id.meeting_customer://选择客户机构
                Intent companyIntent = new Intent(this, BuildMeetingSelectCustomerActivity.class);
                if (inviteCustomers != null) {
                    // The current picks go out as JSON so the picker can show them already ticked.
                    companyIntent.putExtra("selectList", new Gson().toJson(inviteCustomers));
                }
                if (meetingTypeId != null && meetingTypeId.equals("7")) {
                    // Type 7 lets the customer picker return only one institution.
                    companyIntent.putExtra("onlySelectOne", true);
                }
                companyIntent.putExtra("groupAllType", 1);
                startActivityForResult(companyIntent, 205);
                break;
            case R.id.meeting_appoint_customer://指定客户
                Intent selectStockIntent = new Intent(this, SelectStockCurrencyActivity.class);
                if (appointCustomers != null) {
                    selectStockIntent.putExtra("selectList", new Gson().toJson(appointCustomers));
                }
                selectStockIntent.putExtra("type", "customer");
                startActivityForResult(selectStockIntent, 207);
                break;
            case R.id.meeting_customer_group://邀请组
                // Opens only while isAllOpen is false. It starts true, false when editing a
                // non-public meeting, and the all-public toggle listener changes it.
                if (!isAllOpen) {
                    Intent intent = new Intent(this, InviteGroupListActivity.class);
                    intent.putExtra("inviteGroup", defaultInfo != null ? new Gson().toJson(defaultInfo) : "");
                    if (selectedGroups != null) {
                        intent.putExtra("selectList", new Gson().toJson(selectedGroups));
                    }
                    startActivityForResult(intent, 208);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Flattens the form into the strings saveMeeting takes; reached only from onSensitiveChecked
     * after a clean check.
     */
    private void submitMeeting() {
        String meetingAppointCustomerId = joinKeys(appointCustomers);
        String meetingCustomerId = joinKeys(inviteCustomers);

        // This local variable shadows the field and sends the displayed end-time text, not the
        // millis value.
        String endMillis = meetingEndTime.getRighttv().getText().toString();

        // A phone meeting (type 11) sends an empty city even if one was shown earlier.
        String meetingCity = "";
        if (meetingTypeId != null && !meetingTypeId.equals("11")) {
            meetingCity = this.meetingCity.getRighttv().getText().toString();
        }

        // bConnect is "true" only for type 11, "false" for any other type, and stays empty when
        // meetingTypeId is null.
        String bConnect = "";
        if (meetingTypeId != null) {
            if (meetingTypeId.equals("11")) {
                bConnect = "true";
            } else {
                bConnect = "false";
            }
        }
        showLoading();
        // A null meetingId sends the host user's id as initiator; otherwise the id stored in the
        // loaded conf is sent.
        buildMeetingPresenter.saveMeeting(meetingId, startSponsor.getRighttv().getText().toString(), meetingId == null ? UserHabit.getHostUserInfo().getUserId() : "" + conf.inputerid, "", getSignupNos(), meetingTime.getRighttv().getText().toString(), 
                endMillis, startTheme.getRighttv().getText().toString(), conferenceIntroductionEd.getText().toString(), meetingTypeId, bConnect, getOpenType(), getOpenGroupIds(), 
                meetingCity, stockCode, stockName, presentGuests.getRighttv().getText().toString(), contactPhoneNumber.getRighttv().getText().toString(), 
                meetingDetailsAddress.getRighttv().getText().toString(), openId, meetingAppointCustomerId, meetingCustomerId, getFilePath());
    }

    private String getFilePath() {
        // Sends only the first attachment's filePath, or "" when there is none.
        return attachments != null && attachments.size() > 0 ? Tool.instance().getString(attachments.get(0).filePath) : "";
    }

    /**
     * Returns true as soon as any entry is open, including the all-public entry; a null list gives
     * false.
     */
    private boolean hasOpenGroup() {
        boolean groupOpen = false;
        if (inviteGroups != null) {
            for (int i = 0; i < inviteGroups.size(); i++) {
                groupOpen = inviteGroups.get(i).isOpen;
                if (groupOpen) {
                    break;
                }
            }
        }
        return groupOpen;
    }

    /**
     * Collects ids of open entries except the one named "全部公开"; e.g. open ids 3 and 8 build "3,8,"
     * and the substring drops the trailing comma to give "3,8". No open group gives "".
     */
    private String getOpenGroupIds() {
        StringBuffer groupId = new StringBuffer();
        for (int i = 0; i < inviteGroups.size(); i++) {
            if (!inviteGroups.get(i).name.equals("全部公开") && inviteGroups.get(i).isOpen) {
                groupId.append(inviteGroups.get(i).id).append(",");
            }
        }
        String temp = groupId.toString();
        return temp.length() > 0 ? temp.substring(0, temp.length() - 1) : temp;
    }

    /**
     * Joins each map's "key" value, adding a comma only between entries; e.g. keys 12 and 15 give
     * "12,15", and a null or empty list gives "".
     */
    private String joinKeys(List<Map<String, Object>> list) {
        StringBuffer keys = new StringBuffer();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                keys.append(Tool.instance().getString(list.get(i).get("key")));
                if (i != list.size() - 1) {
                    keys.append(",");
                }
            }
        }
        return keys.toString();
    }

    /**
     * Type 7 always sends "2". Other types send "1" only when the entry named "全部公开" is open, and
     * "2" when it is closed or missing.
     */
    private String getOpenType() {
        //判断公开等级   公开1 ，非公开2
        String openLevel = "2";
        if (meetingTypeId != null && !meetingTypeId.equals("7")) {
            boolean allOpen = false;
            if (inviteGroups != null) {
                for (int i = 0; i < inviteGroups.size(); i++) {
                    if (inviteGroups.get(i).name.equals("全部公开")) {
                        allOpen = inviteGroups.get(i).isOpen;
                        break;
                    }
                }
            }
            openLevel = allOpen ? "1" : openLevel;
        }
        return openLevel;
    }

    /**
     * Joins every contact's signupno with commas between them; e.g. two contacts give
     * "first,second".
     */
    private String getSignupNos() {
        StringBuffer no = new StringBuffer();
        for (int i = 0; i < contacts.size(); i++) {
            no.append(contacts.get(i).signupno);
            if (i != contacts.size() - 1) {
                no.append(",");
            }
        }
        return no.toString();
    }

    /**
     * Checks run in a fixed order and the first failure returns its message; an empty string means
     * every check passed.
     */
    private String validateInput() {
        String Tip = "";

        if (meetingTypeId == null || meetingTypeId.equals("")) {
            Tip = "会议类型为空!";
            return Tip;
        }

        if (startSponsor.getRighttv().getText().toString().length() == 0) {
            Tip = "请输入主办方名称!";
            return Tip;
        }

        if (startPeople.getRighttv().getText().toString().length() == 0) {
            Tip = "请输入发起人名称!";
            return Tip;
        }

        // The same type split as applyMeetingTypeVisibility: type 11 needs the phone/password
        // field, types 2, 5, 7 and 9 need the address.
        if (meetingTypeId.equals("11")) {
            if (contactPhoneNumber.getRighttv().getText().toString().length() == 0) {
                Tip = "接入电话或网址链接不能为空!";
                return Tip;
            }
        } else {
            if (meetingTypeId.equals("2") || meetingTypeId.equals("5") || meetingTypeId.equals("7") || meetingTypeId.equals("9")) {
                if (meetingDetailsAddress.getRighttv().getText().toString().length() == 0) {
                    Tip = "请填写详细地址!";
                    return Tip;
                }
            }
        }

        if (meetingTime.getRighttv().getText().toString().length() == 0) {
            Tip = "请选择会议开始时间!";
            return Tip;
        }

        if (startTheme.getRighttv().getText().toString().length() == 0) {
            Tip = "请输入会议议题!";
            return Tip;
        }

        //结束时间不为空 且开始时间大于结束时间
        if (meetingEndTime.getRighttv().getText().toString().length() > 0) {
            // Runs only when an end time is shown, and also fails on equal times; e.g. start and
            // end both at the same minute give endMillis equal to startMillis and the error.
            if (endMillis <= startMillis) {
                Tip = "会议结束时间必须大于会议开始时间!";
                return Tip;
            }
        }

        if (contacts.size() > 0) {
            for (int i = 0; i < contacts.size(); i++) {
                // Messages number contacts from 1, so the first empty row reports as contact 1.
                if (Tool.instance().getString(contacts.get(i).signupno).equals("")) {
                    Tip = "联系人" + (i + 1) + "电话号码不能为空!";
                    return Tip;
                }
            }
        }

        // Type 7 requires at least one invited institution, in place of the open-group check
        // onClick skips for that type.
        if (meetingTypeId.equals("7")) {
            if (inviteCustomers == null || inviteCustomers.size() == 0) {
                Tip = "请选择邀请机构!";
                return Tip;
            }
        }

        return "";
    }

    /**
     * 时间选择
     */
    private void showTimePicker() {
        // Twenty years taken as 20 × 365 × 86,400,000 ms = 630,720,000,000 ms, with leap days
        // ignored.
        long maxLong = System.currentTimeMillis() + 630720000000L;// 时间最大区间设置 当前时间加二十年
        long min = System.currentTimeMillis();//当前时间为最小区间
        // For a phone meeting's end time the range runs from startMillis to the start of its day
        // plus 24 hours, following the inline note that the date is cut to the day; e.g. a 14:00
        // start allows ends up to the next midnight, ten hours later.
        if (pickerTarget == 2 && meetingTypeId.equals("11")) {
            long startTime = MyDateUtils.getInstance().parseDate(MyDateUtils.getInstance().formatDate("" + startMillis)); //截取开始时间 包含天
            maxLong = startTime + 24 * 60 * 60 * 1000; //开始时间加一天
            min = startMillis; //结束时间最小值为开始时间。
        }
        // The dialog opens at the lower bound, so for a phone meeting's end time it starts at the
        // chosen start time.
        timePicker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("时间选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(min)
                .setMaxMillseconds(maxLong)
                .setCurrentMillseconds(min)
                .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();

    }

    private void showCityPicker() {

        // onlyShowProvinceAndCity limits the wheels to two levels, so the selection callback reads
        // the city at index 1.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .onlyShowProvinceAndCity(true)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("上海市")
                .city("上海市")
                .district("徐汇区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        cityPicker.show();


        // The listener is attached after show; it only writes the display text, and submitMeeting
        // reads the city back from that text.
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                String city = citySelected[1];
                meetingCity.setRighttvStr(city);

            }
        });
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formatting is shared; pickerTarget alone decides whether the start or end field receives
        // the value.
        String text = MyDateUtils.getInstance().formatDateMinute(millseconds + "");
        if (pickerTarget == 1) {//开始时间
            startMillis = millseconds;
            meetingTime.setRighttvStr(text);
        } else if (pickerTarget == 2) {//结束时间
            endMillis = millseconds;
            meetingEndTime.setRighttvStr(text);
        }
    }

    @Override
    public void onAttachmentDeleted(HttpResult httpResult) {
        // On success the local list is cleared and the upload placeholder is drawn again; on
        // failure the row stays.
        hideLoading();
        if (httpResult != null && httpResult.ret != null && httpResult.ret > 0) {
            attachments.clear();
            showAttachments(attachments);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the introduction box can scroll, the parent ScrollView is told not to take the
        // touch; ACTION_UP releases that again, and returning false lets the EditText handle the
        // event itself.
        if (view.getId() == R.id.conferenceIntroduction_ed) {
            if (isTextScrollable(conferenceIntroductionEd)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * scrollRange is the text layout height minus the visible content height. E.g. layout 600 and
     * view 300 with 20 + 20 padding give 600 − 260 = 340, so the box counts as scrollable while
     * scrollY > 0 or scrollY < 339. Short text gives a negative range and scrollY 0 then returns
     * false.
     */
    private boolean isTextScrollable(EditText edit) {
        int scrollY = edit.getScrollY();
        int scrollRange = edit.getLayout().getHeight()
                - (edit.getHeight() - edit.getCompoundPaddingTop() - edit.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }

    private void scrollToBottom() {
        // The 100 ms delay lets the layout pass for the group panel, made visible just before, run
        // before the scroll to the bottom.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                buildMeetingScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch checks both its request code and RESULT_OK, so a cancelled picker leaves the
        // form unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        //当选择了 股票的时候
        if (requestCode == 203 && resultCode == RESULT_OK) {

            // Only the first returned entry is used, with its "key" as the code and its "name" as
            // the displayed stock.
            List<Map<String, Object>> meetingStkcodeList = JsonConvertor.jsonArray2List(data.getStringExtra("selectList"));
            if (meetingStkcodeList != null && meetingStkcodeList.size() > 0) {
                stockCode = Tool.instance().getString(meetingStkcodeList.get(0).get("key"));
                stockName = Tool.instance().getString(meetingStkcodeList.get(0).get("name"));
            }
            if (stockName != null && !stockName.equals("")) {
                meetingStkcode.setRighttvStr(stockName);
            }

        }
        //选择指定客户
        else if (requestCode == 207 && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                // Replaces the list object with the one decoded from the result; setData hands
                // that new list to the adapter, and the grid listeners read the field, so they
                // follow it.
                appointCustomers = JsonConvertor.jsonArray2List(data.getStringExtra("selectList"));
                appointAdapter.setData(appointCustomers);
                appointAdapter.notifyDataSetChanged();
            }

        }
        //选择邀请公司
        else if (requestCode == 205 && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                //显示选择后数据
                inviteCustomers = JsonConvertor.jsonArray2List(data.getStringExtra("selectList"));
                customerAdapter.setData(inviteCustomers);
                customerAdapter.notifyDataSetChanged();
            }
        }
        //添加附件
        else if (requestCode == 6 && resultCode == RESULT_OK) {
            // A URI that FilePathResolver cannot turn into a path is ignored silently.
            Uri fileUri = data.getData();
            String filePath = FilePathResolver.getPath(this, fileUri);
            if (filePath != null) {
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }

                File fileUrl = new File(filePath);

                // When isNotAllowAttach returns true the file replaces any existing attachment, so
                // at most one picked file is held; otherwise a format warning is shown.
                if (FileUtils.instance().isNotAllowAttach(fileUrl)) {

                    attachments.clear();
                    ConfAttachmentEntity mAttachmentEntity = new ConfAttachmentEntity();
                    mAttachmentEntity.attach_file = fileUrl.getName();
                    mAttachmentEntity.filePath = filePath;

                    attachments.add(mAttachmentEntity);
                    showAttachments(attachments);
                } else {
                    showToast2("请选择正确格式的附件");
                }
            }
        }
        //选择邀请组
        else if (requestCode == 208 && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                //显示勾选后的数据
                defaultInfo = JsonConvertor.getObject(data.getStringExtra("selectList"), ConfsDefaultInfoResult.class);
                inviteGroups = defaultInfo.inviteGroups;
                selectedGroups.clear();
                for (InviteGroupsResult mGroup : defaultInfo.inviteGroups) {
                    if (mGroup.isOpen) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("key", mGroup.id);
                        map.put("id", mGroup.id);
                        map.put("name", mGroup.name);
                        selectedGroups.add(map);
                    }
                }
                groupAdapter.setData(selectedGroups);
                groupAdapter.notifyDataSetChanged();

                // Rebuilds the all-public toggle from the new list's first entry so it reflects
                // the returned state.
                refreshInviteView();
            }
        }
    }


    //删除附件
    private class AttachmentRemoveListener implements View.OnClickListener {
        /**
         * The attachment is fixed when the row is built, so each remove button acts on its own
         * entry.
         */
        private ConfAttachmentEntity attachment;

        public AttachmentRemoveListener(ConfAttachmentEntity attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onClick(View v) {
            // An id of 0 marks a file picked in this session and is dropped locally; any other id
            // goes to the server, and onAttachmentDeleted clears the list once that succeeds.
            if (Tool.instance().getInt(attachment.id) == 0) {
                attachments.clear();
                showAttachments(attachments);
            } else {
                showLoading();
                buildMeetingPresenter.deleteAttachment("" + attachment.confId, "" + attachment.id);
            }
        }
    }

    //选择附件
    private class AttachmentPickListener implements View.OnClickListener {
        private ConfAttachmentEntity attachment;

        public AttachmentPickListener(ConfAttachmentEntity attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onClick(View v) {
            // Asks for any MIME type via ACTION_GET_CONTENT; the chosen file returns under request
            // code 6 in onActivityResult.
            Intent intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 6);
        }
    }

    //邀请组单选
    private class InviteGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
        private InviteGroupsResult group;

        public InviteGroupCheckListener(InviteGroupsResult group) {
            this.group = group;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Turning the toggle on opens the entry, sets isAllOpen and hides the group panel;
            // turning it off closes it, clears isAllOpen, shows the panel and scrolls it into
            // view.
            if (b) {
                group.isOpen = true;
                isAllOpen = true;
                meetingCustomerGroupLinear.setVisibility(View.GONE);
            } else {
                group.isOpen = false;
                isAllOpen = false;
                meetingCustomerGroupLinear.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
            // The toggle is redrawn from the updated entry so its state matches isOpen.
            refreshInviteView();
        }
    }

    //删除联系人
    private class ContactDeleteListener implements View.OnClickListener {
        private MeetingContactEntity contact;

        public ContactDeleteListener(MeetingContactEntity contact) {
            this.contact = contact;
        }

        @Override
        public void onClick(View view) {
            // Removes the entity captured when the row was built and redraws all rows, which also
            // hides delete again when only one row remains.
            contacts.remove(contact);
            showContacts();
        }
    }

    /**
     * Ties one contact row's text to its entity, so typed edits reach getSignupNos and
     * validateInput without any explicit save step.
     */
    private class ContactPhoneWatcher implements TextWatcher {
        private int index;
        private MeetingContactEntity contact;

        public ContactPhoneWatcher(int i, MeetingContactEntity contact) {
            index = i;
            this.contact = contact;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Writes the row's full text into signupno on every edit. The text already holds the
            // contact's name, so the name is cleared and a rebuild shows it once, like the host entry.
            contact.signupno = editable.toString();
            contact.contact = "";
        }
    }
}
