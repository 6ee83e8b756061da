/*
 * Lets the user fill in and publish a meeting summary, either from a conference given only by
 * meetingId or from an existing news record given by newsId. Startup picks one of two presenters
 * to fetch default info, and onDefaultInfoLoaded fills the form, the invite chip lists and the
 * index-0 invite toggle from it. Sub-screens send stock, customer, group, rich-text and file
 * choices back through onActivityResult, keyed by request code. Publishing has two steps:
 * validateInput, then a sensitive-text check whose callback calls publishSummary with values read
 * back from the form views and the chip lists.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfNews;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsResult;
import com.obdenix.brokermarkclient.data.model.meeting.InviteGroupsResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingContactEntity;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingSummaryNewsResult;
import com.obdenix.brokermarkclient.data.respository.impl.BuildResearchMeetingRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.CheckSensitiveRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.MeetingSummaryRepositoryImpl;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.BuildMeetingPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.CheckSensitivePresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.MeetingSummaryPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.choicestock.SelectStockCurrencyActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.choicestock.adapter.ChoiceStockAdapter;
import com.obdenix.brokermarkclientv2.utils.FilePathResolver;
import com.obdenix.brokermarkclientv2.utils.GlobalCache;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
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
 * Acts as its own click, touch and date listener and as the view for three presenters, so every
 * async result comes back to the callbacks defined below.
 */
public class MeetingSummaryActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, OnDateSetListener,
        BuildMeetingPresenter.BuildMeetingView, CheckSensitivePresenter.CheckSensitiveView,
        MeetingSummaryPresenter.MeetingSummaryView {

    /**
     * A null or empty value counts as absent. Together with newsId it decides whether conference
     * data or news data fills the form.
     */
    private String meetingId;
    /**
     * When non-empty, the form is filled from result.news and publishSummary receives this id
     * along with meetingId.
     */
    private String newsId;
    private String meetingName;
    private List<InviteGroupsResult> inviteGroups;

    /**
     * Returned by getToolbarMenuItems as the toolbar's menu entries: one entry holding an empty
     * string.
     */
    public String[] loadingTags = new String[]{""};
    /**
     * Holds either attachments from the loaded news record or a single locally picked file.
     * Entries created locally keep id 0, which AttachRemoveClickListener uses to tell them apart
     * from server-side ones.
     */
    private List<ConfNews.NewsAttachmentBean> attachments;
    private CheckSensitivePresenter checkSensitivePresenter;
    private MeetingSummaryPresenter summaryPresenter;
    /**
     * Rich-text body. It comes from conf.topic, news.body_html or the editor result (request 209),
     * is shown in contentWebview and is sent to both the sensitive check and publishSummary.
     */
    private String bodyHtml;
    private List<ConfsResult> confList;
    private ArrayList<MeetingContactEntity> contacts;
    private PopupWindow choicePopup;
    /**
     * Each map carries "id", "key" and "name", plus either "market" (conference path) or
     * "marketStkcode" (news path). joinStockCodes relies on this.
     */
    private List<Map<String, Object>> selectedStocks;
    private BuildMeetingPresenter buildMeetingPresenter;

    private ChoiceStockAdapter groupAdapter;
    private ChoiceStockAdapter appointCustomerAdapter;
    /**
     * Chip rows of groups shown in meetingCustomerGroupGrid. Their "id" values become the comma
     * list sent by getSelectedGroupIds.
     */
    private List<Map<String, Object>> selectedGroups;
    private List<Map<String, Object>> selectedAppointCustomers;
    private ChoiceStockAdapter customerAdapter;
    private List<Map<String, Object>> selectedCustomers;
    private int pageMode = 1;

    /**
     * Last default-info payload: kept from the load or replaced by the group picker's result. It
     * is serialized whole and passed to InviteGroupList.
     */
    private ConfsDefaultInfoResult defaultInfo;

    @BindView(R.id.summary_title)
    MeetingBuildTwoTextView summaryTitle;

    @BindView(R.id.summary_people)
    MeetingBuildTwoTextView summaryPeople;

    @BindView(R.id.meeting_choice)
    MeetingBuildTextView meetingChoice;

    @BindView(R.id.summary_keywords)
    MeetingBuildTwoTextView summaryKeywords;

    @BindView(R.id.meeting_start_time)
    MeetingBuildTextView meetingTime;

    @BindView(R.id.meeting_stkcode)
    MeetingBuildTextView meetingStkcode;

    @BindView(R.id.meeting_appoint_customer)
    MeetingBuildTextView meetingAppointCustomer;

    @BindView(R.id.appoint_customer_grid)
    MyGridView appointCustomerGrid;

    @BindView(R.id.meeting_customer)
    MeetingBuildTextView meetingCustomer;

    @BindView(R.id.meeting_customer_grid)
    MyGridView meetingCustomerGrid;

    @BindView(R.id.creat_meeting_btn)
    Button creatMeetingBtn;

    @BindView(R.id.meeting_customer_group)
    MeetingBuildTextView meetingCustomerGroup;

    @BindView(R.id.meeting_customer_group_grid)
    MyGridView meetingCustomerGroupGrid;

    @BindView(R.id.build_meeting_scroll)
    ScrollView buildMeetingScroll;

    @BindView(R.id.meeting_customer_group_linear)
    LinearLayout meetingCustomerGroupLinear;

    @BindView(R.id.content_webview)
    WebView contentWebview;
    @BindView(R.id.add_new_attach)
    LinearLayout addNewAttach;
    @BindView(R.id.meeting_summary_ed)
    EditText meetingSummaryEd;
    @BindView(R.id.edit_content)
    TextView editContent;
    @BindView(R.id.add_invite_linear)
    LinearLayout addInviteLinear;

    private int pickerType = 0;
    private TimePickerDialog timePicker;
    /**
     * Mirrors isOpen of inviteGroups[0]. While true, the group section stays hidden and taps on
     * meetingCustomerGroup open nothing.
     */
    private boolean inviteGroupOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bind must come before initViews and initData because both touch the injected views.
        // initViews starts the async load, and initData then creates the chip lists that the load
        // callback appends to.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initData();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    protected void initViews() {
        showLoading();
        meetingId = getIntent().getStringExtra("meetingId");
        newsId = getIntent().getStringExtra("newsId");
        meetingName = getIntent().getStringExtra("meetingName");
        checkSensitivePresenter = new CheckSensitivePresenter(executor, mainThread, this, new CheckSensitiveRepositoryImpl());
        summaryPresenter = new MeetingSummaryPresenter(executor, mainThread, this, new MeetingSummaryRepositoryImpl());
        // Summary path when there is no meetingId or when a newsId exists; conference path only
        // for a meetingId with no newsId. Example: meetingId "12", newsId null uses
        // BuildMeetingPresenter.getDefaultInfo("12"); meetingId "12", newsId "5" uses
        // loadSummaryDefaultInfo.
        if (meetingId == null || meetingId.equals("") || (newsId != null && !newsId.equals(""))) {
            summaryPresenter.loadSummaryDefaultInfo("true", meetingId, newsId);
        } else {
            // buildMeetingPresenter is created only on this path, so it stays null on the summary
            // path.
            buildMeetingPresenter = new BuildMeetingPresenter(executor, mainThread, this, new BuildResearchMeetingRepositoryImpl());
            buildMeetingPresenter.getDefaultInfo(meetingId);
        }
    }

    @Override
    protected void initData() {
        summaryTitle.setLefttvStr("标题");
        summaryPeople.setLefttvStr("署名");
        meetingChoice.setLefttvStr("会议");
        meetingChoice.setRighttvHint("未选择");
        // A passed meeting name pre-fills the meeting field and a default title made of the name
        // plus a fixed suffix.
        if (meetingName != null && !meetingName.equals("")) {
            meetingChoice.setRighttvStr(meetingName);
            summaryTitle.setRighttvStr(meetingName + " " + "会议纪要");
        } else {
            setToolbarHtmlTitle("发布会议纪要");
        }
        // Whatever the branch above did, an isEdit extra of 2 sets the toolbar title to the same
        // text.
        if (getIntent().getIntExtra("isEdit", 0) == 2) {
            setToolbarHtmlTitle("发布会议纪要");
        }
        summaryKeywords.setLefttvStr("关键词");
        summaryKeywords.setLeftStarGone();
        meetingTime.setLefttvStr("文章时间");
        meetingTime.setRighttvHint("未填写");
		meetingStkcode.setLefttvStr("股票代码");
		meetingStkcode.setRighttvHint("未填写");
		meetingStkcode.setLeftStarGone();
        meetingAppointCustomer.setLefttvStr("指定客户");
        meetingAppointCustomer.setLeftStarGone();
        meetingAppointCustomer.setLineBulidGONE();
        meetingCustomerGroup.setLefttvStr("邀请组");
		meetingCustomerGroup.setLineBulidGONE();

        // These lists must exist before onDefaultInfoLoaded runs, since it adds to selectedStocks
        // and fillInvites adds to the groups and customers.
        selectedStocks = new ArrayList<>();
        selectedGroups = new ArrayList<>();
        selectedCustomers = new ArrayList<>();
        groupAdapter = new ChoiceStockAdapter(this, selectedGroups);
        meetingCustomerGroupGrid.setAdapter(groupAdapter);
        appointCustomerAdapter = new ChoiceStockAdapter(this, selectedAppointCustomers);
        appointCustomerGrid.setAdapter(appointCustomerAdapter);
        customerAdapter = new ChoiceStockAdapter(this, selectedCustomers);
        meetingCustomerGrid.setAdapter(customerAdapter);
        initListeners();
    }

    private void initListeners() {
        contacts = new ArrayList<>();
        selectedAppointCustomers = new ArrayList<>();
        meetingTime.setOnClickListener(this);
        meetingStkcode.setOnClickListener(this);
        // The conference picker can be used only when no meetingId was passed in.
        if (meetingId == null || meetingId.equals("")) {
            meetingChoice.setOnClickListener(this);
        }
        meetingCustomer.setOnClickListener(this);
        creatMeetingBtn.setOnClickListener(this);
        meetingCustomerGroup.setOnClickListener(this);
        editContent.setOnClickListener(this);
        meetingAppointCustomer.setOnClickListener(this);
        meetingSummaryEd.setOnTouchListener(this);

        // Tapping a chip removes it by position from its backing list and redraws the grid. The
        // other two grids below work the same way.
        appointCustomerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedAppointCustomers.remove(position);
                appointCustomerAdapter.setData(selectedAppointCustomers);
                appointCustomerAdapter.notifyDataSetChanged();
            }
        });

        meetingCustomerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCustomers.remove(position);
                customerAdapter.setData(selectedCustomers);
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
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return loadingTags;
    }

    @Override
    public void onDefaultInfoLoaded(ConfsDefaultInfoResult result) {
        hideLoading();
        if (result != null && result.userOpen != null) {
            // The first entry's "openId" is what onSensitiveChecked later sends with the summary.
            GlobalCache.openIdEntries = JsonConvertor.jsonArray2List(new Gson().toJson(result.userOpen));
        }
        if (result == null || result.inviteGroups == null) {
        } else {
            defaultInfo = result;
            inviteGroups = result.inviteGroups;
            // The same test as in initViews decides the path. On the news path, meetingId is
            // filled in from news.confId, so a later publish carries the conference id.
            if (meetingId != null && !meetingId.equals("") && (newsId == null || newsId.equals(""))) {
                addAllOpenGroupForConf(result);
            } else {
                if (defaultInfo != null && defaultInfo.news != null) {
                    meetingId = defaultInfo.news.confId + "";
                }
                addAllOpenGroupForNews(result);
            }
            // showInviteGroup reads inviteGroups[0], which the add method just inserted, so it
            // must run after it.
            showInviteGroup();
        }
        if (result == null || result.confs == null) {
        } else {
            confList = result.confs;
        }
        if (result == null || result.conf == null) {
        } else {
            // Conference fields fill the form only on the conference path. A news record supplies
            // its own values in fillNewsInfo.
            if (meetingId != null && !meetingId.equals("") && (newsId == null || newsId.equals(""))) {
                if (result.conf.inputername != null) {
                    summaryPeople.setRighttvStr(result.conf.inputername);
                }
                bodyHtml = Tool.instance().getString(result.conf.topic);
                showBodyHtml();
                // The conference's single stock becomes one chip map with "market" set from
                // mktcode. There is no "marketStkcode", so joinStockCodes builds the code from
                // market plus key.
                Map<String, Object> map = new HashMap<>();
                meetingTime.setRighttvStr(MyDateUtils.getInstance().formatDateMinute(result.conf.begin+""));
                map.put("id", Tool.instance().getString(result.conf.stkcode));
                map.put("key", Tool.instance().getString(result.conf.stkcode));
                map.put("name", Tool.instance().getString(result.conf.stkname));
				map.put("market", com.obdenix.brokermarkclientv2.utils.Tool.getInstance().marketCode(result.conf.mktcode+""));
                selectedStocks.add(map);
				meetingStkcode.setRighttvStr(joinNames(selectedStocks));
            }
        }
        // Called even when result is null. In that case, or without a newsId, it only draws the
        // upload placeholder.
        fillNewsInfo(result);
    }

    /**
     * Inserts the synthetic group (id -1000) at index 0. It starts open when news.openLevel is 1,
     * or when no meetingId exists. Existing invites are matched into chip lists only when it
     * starts closed, since an open one hides the group section anyway.
     */
    private void addAllOpenGroupForNews(ConfsDefaultInfoResult result) {
        InviteGroupsResult groupsResult;
        if (result.news != null && result.news.openLevel == 1) {
            groupsResult = new InviteGroupsResult(-1000, -999, "全部公开", 0, 0L, true);
            inviteGroups.add(0, groupsResult);
        } else {
            if (meetingId == null || meetingId.equals("")) {
                groupsResult = new InviteGroupsResult(-1000, -999, "全部公开", 0, 0L, true);
            } else {
                groupsResult = new InviteGroupsResult(-1000, -999, "全部公开", 0, 0L, false);
            }
            inviteGroups.add(0, groupsResult);
            fillInvites(result);
        }
    }

    /**
     * Same as addAllOpenGroupForNews, but the openLevel test reads result.conf instead of
     * result.news.
     */
    private void addAllOpenGroupForConf(ConfsDefaultInfoResult result) {
        InviteGroupsResult groupsResult;
        if (result.conf != null && result.conf.openLevel == 1) {
            groupsResult = new InviteGroupsResult(-1000, -999, "全部公开", 0, 0L, true);
            inviteGroups.add(0, groupsResult);
        } else {
            if (meetingId == null || meetingId.equals("")) {
                groupsResult = new InviteGroupsResult(-1000, -999, "全部公开", 0, 0L, true);
            } else {
                groupsResult = new InviteGroupsResult(-1000, -999, "全部公开", 0, 0L, false);
            }
            inviteGroups.add(0, groupsResult);
            fillInvites(result);
        }
    }

    private void fillNewsInfo(ConfsDefaultInfoResult result) {
        // News fields are applied only with both a news record and a newsId. Otherwise only the
        // attachment placeholder is drawn.
        if (result == null || result.news == null || newsId == null || newsId.equals("")) {
            showAttachments((List<ConfNews.NewsAttachmentBean>)null);
        } else {
            if (result.news.title != null) {
                setToolbarHtmlTitle(result.news.title);
                summaryTitle.setRighttvStr(result.news.title);
            }
            summaryPeople.setRighttvStr(result.news.author);
            summaryKeywords.setRighttvStr(result.news.keyword);
            meetingSummaryEd.setText(result.news.abstract_text);
            // A blank news body keeps whatever bodyHtml was already set, which here is null or the
            // value from an earlier load.
            if (result.news.body_html != null && !Tool.instance().getString(result.news.body_html).equals("")) {
                bodyHtml = result.news.body_html;
            }
            showBodyHtml();
            meetingTime.setRighttvStr(MyDateUtils.getInstance().formatDateMinute(result.news.dtime+""));
            if (result.news.newsAttachment != null && result.news.newsAttachment.size() > 0) {
                attachments = result.news.newsAttachment;
                showAttachments(result.news.newsAttachment);
            } else {
                showAttachments((List<ConfNews.NewsAttachmentBean>)null);
            }
            // sname_list and scode_list are parallel comma lists, and the loop is driven by the
            // codes. Each name is split at its last parentheses: "Alpha(A1)" gives key "Alpha" and
            // name "A1". A name without "(" or a missing name throws inside the try, leaving that
            // map with only id and marketStkcode.
            if (result.news.sname_list != null && !result.news.sname_list.equals("")) {
                String snameList = result.news.sname_list;
                String scodeList = result.news.scode_list;
                String[] snames = snameList.split(",");
                String[] scodes = scodeList.split(",");
                for (int i = 0; i < scodes.length; i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", scodes[i]);
                    map.put("marketStkcode", scodes[i]);
                    try {
                        map.put("key", snames[i].substring(0, snames[i].lastIndexOf("(")));
                        map.put("name", snames[i].substring(snames[i].lastIndexOf("(") + 1, snames[i].lastIndexOf(")")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectedStocks.add(map);
                }
				meetingStkcode.setRighttvStr(joinNames(selectedStocks));
            }
        }
    }

    private void showBodyHtml() {
        // Posted to the UI thread, and bodyHtml is read when the Runnable runs, not when it is
        // posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentWebview.loadDataWithBaseURL(null, wrapHtml(bodyHtml), "text/html", "UTF-8", null);
            }
        });
    }

    private void showAttachments(List<ConfNews.NewsAttachmentBean> attachmentBeen) {
        // The container is cleared first, so each call rebuilds the rows from scratch instead of
        // adding to them.
        addNewAttach.removeAllViews();
        // One row per attachment, with pick and remove handlers bound to that bean. With no
        // attachments, a single upload row is shown with its remove button hidden.
        if (attachmentBeen != null && attachmentBeen.size() > 0) {
            for (int i = 0; i < attachmentBeen.size(); i++) {
                MeetingAttachTv attachTv = new MeetingAttachTv(this);
                attachTv.getAttachText().setText(attachmentBeen.get(i).attach_file);
                attachTv.getAttachText().setOnClickListener(new AttachPickClickListener(attachmentBeen.get(i)));
                attachTv.getRemoveBt().setOnClickListener(new AttachRemoveClickListener(attachmentBeen.get(i)));
                addNewAttach.addView(attachTv);
            }
        } else {
            MeetingAttachTv attachTv = new MeetingAttachTv(this);
            attachTv.getAttachText().setText("上载附件");
            attachTv.getAttachText().setOnClickListener(new AttachPickClickListener(null));
            attachTv.getRemoveBt().setVisibility(View.GONE);
            addNewAttach.addView(attachTv);
        }
    }

    /**
     * Chooses the invite source: conference invites when only meetingId is set, news invites when
     * both ids are set, and none when meetingId is absent. Afterwards it refreshes every non-empty
     * chip grid.
     */
    private void fillInvites(ConfsDefaultInfoResult result)
    {
        if (meetingId == null || meetingId.equals("") || newsId == null || newsId.equals("")) {
            if (meetingId != null && !meetingId.equals("")) {
                if (newsId == null || newsId.equals("")) {
                    if (result.conf != null && result.conf.confInvites != null) {
                        for (int i = 0; i < result.conf.confInvites.size(); i++) {
                            matchInvite(result, i, result.conf.confInvites.get(i).groupId, result.conf.confInvites.get(i).userId, result.conf.confInvites.get(i).customerId);
                        }
                    }
                }
            }
        } else {
            if (result.news != null && result.news.newsInvites != null) {
                for (int i = 0; i < result.news.newsInvites.size(); i++) {
                    matchInvite(result, i, result.news.newsInvites.get(i).groupId, result.news.newsInvites.get(i).userId, result.news.newsInvites.get(i).customerId);
                }
            }
        }
        // Existing group invites reveal the group section. inviteGroupOpen is set to false to
        // match, because the synthetic entry is closed whenever this method runs.
        if (selectedGroups.size() > 0) {
            groupAdapter.setData(selectedGroups);
            groupAdapter.notifyDataSetChanged();
            meetingCustomerGroupLinear.setVisibility(View.VISIBLE);
            inviteGroupOpen = false;
        }
        if (selectedAppointCustomers.size() > 0) {
            appointCustomerAdapter.setData(selectedAppointCustomers);
            appointCustomerAdapter.notifyDataSetChanged();
        }
        if (selectedCustomers.size() > 0) {
            customerAdapter.setData(selectedCustomers);
            customerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Places one invite record into at most one chip list, then stops. The checks run entry by
     * entry in the order group, user, customer, and an id of 0 means absent. A nonzero customerId
     * therefore ends the loop at the first entry that matched no group or user, without comparing
     * against inviteGroups. Its name is read from news.newsInvites at the same position, or left
     * empty when there is no news record.
     */
    private void matchInvite(ConfsDefaultInfoResult result, int position, int groupId, int userId, int customerId) {
        // Walks inviteGroups in order and stops at the first entry that matches under the rules
        // described above. Because index 0 is the synthetic entry (id -1000), a nonzero customerId
        // is always handled on that first pass.
        for (int j = 0; j < inviteGroups.size(); j++)
        {
            if (groupId== (inviteGroups.get(j).id) && groupId != 0)
            {
                inviteGroups.get(j).isOpen = true;
                Map<String, Object> map = new HashMap<>();
                map.put("key", groupId);
                map.put("id", groupId);
                map.put("name", Tool.instance().getString(inviteGroups.get(j).name));
                selectedGroups.add(map);
                break;
            }
            if (userId == inviteGroups.get(j).id && userId != 0)
            {
                Map<String, Object> map = new HashMap<>();
                map.put("key", userId);
                map.put("id", userId);
                map.put("name", Tool.instance().getString(inviteGroups.get(j).name));
                selectedAppointCustomers.add(map);
                break;
            }
            if (customerId == 0)
            {
            }
            else
            {
                Map<String, Object> map = new HashMap<>();
                map.put("key", customerId);
                map.put("id", customerId);
                map.put("name", result.news != null && result.news.newsInvites != null ? Tool.instance().getString(result.news.newsInvites.get(position).customerName) : "");
                selectedCustomers.add(map);
                break;
            }
        }
    }

    @Override
    public void onSubmitResult(HttpResult result) {
        hideLoading();
        if (result == null || result.ret == null) {
        } else {
            if (result.ret > 0) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast2(result.message);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the rich-text editor with the current body. Its result comes back under
            // request 209 as the "html" extra.
            case R.id.edit_content:
                intent = new Intent(this, HtmlRichEditorActivity.class);
                if (bodyHtml != null) {
                    intent.putExtra("body_html", bodyHtml);
                }
                startActivityForResult(intent, 209);
                break;

            // The toolbar item and the bottom button both submit. The actual publish happens only
            // in onSensitiveChecked after the server accepts the text.
            case R.id.action_item1:
            case R.id.creat_meeting_btn:
                String tishi = validateInput();
                if (!tishi.equals("")) {
                    showToast2(tishi);
                    return;
                }
                showLoading();
                // Title, keywords, abstract and body are joined with no separator for a single
                // check. A null bodyHtml is appended by StringBuffer as the text "null".
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(summaryTitle.getRighttv().getText().toString());
                stringBuffer.append(summaryKeywords.getRighttv().getText().toString());
                stringBuffer.append(meetingSummaryEd.getText().toString());
                stringBuffer.append(bodyHtml);
                if (checkSensitivePresenter != null) {
                    checkSensitivePresenter.checkSensitive(stringBuffer.toString());
                }
                break;

            case R.id.meeting_choice:
                // confList is filled only from the default-info result. Without it, a toast is
                // shown instead of the picker.
                if (confList != null && confList.size() > 0) {
                    showChoicePopup();
                } else {
                    showToast2("你还没有发布任何会议");
                }
                break;

            case R.id.meeting_appoint_customer:
                // The current selection is sent as JSON so the picker can pre-check it. The reply
                // under 207 replaces selectedAppointCustomers outright.
                intent = new Intent(MeetingSummaryActivity.this, SelectStockCurrencyActivity.class);
                if (selectedAppointCustomers != null) {
                    Gson gson = new Gson();
                    intent.putExtra("selectList", gson.toJson(selectedAppointCustomers));
                }
                intent.putExtra("type", "customer");
                startActivityForResult(intent, 207);
                break;

            case R.id.meeting_customer:
                intent = new Intent(MeetingSummaryActivity.this, BuildMeetingSelectCustomerActivity.class);
                if (selectedCustomers != null) {
                    Gson gson = new Gson();
                    intent.putExtra("selectList", gson.toJson(selectedCustomers));
                }
                // The customer picker is limited to one choice. Its reply under 205 replaces
                // selectedCustomers.
                intent.putExtra("onlySelectOne", true);
                intent.putExtra("groupAllType", 1);
                startActivityForResult(intent, 205);
                break;

			case R.id.meeting_customer_group:
				// The group picker opens only while the synthetic toggle is off. The full
				// defaultInfo is passed so the picker sees each group's isOpen flag, and its reply
				// under 208 is parsed back as the same type.
				if (!inviteGroupOpen) {
					intent = new Intent(MeetingSummaryActivity.this, InviteGroupListActivity.class);
					Gson gson = new Gson();
					intent.putExtra("inviteGroup", defaultInfo != null ? gson.toJson(defaultInfo) : "");
					if (selectedGroups != null) {
						intent.putExtra("selectList", gson.toJson(selectedGroups));
					}
					startActivityForResult(intent, 208);
				}
				break;

			// The stock picker uses the same screen as the appointed-customer picker, told apart
			// by the "type" extra. Its reply comes under 203.
			case R.id.meeting_stkcode:
				intent = new Intent(MeetingSummaryActivity.this, SelectStockCurrencyActivity.class);
				if (selectedStocks != null) {
					Gson gson = new Gson();
					intent.putExtra("selectList", gson.toJson(selectedStocks));
				}
				intent.putExtra("type", "stock");
				startActivityForResult(intent, 203);
				break;

            case R.id.meeting_start_time:
                // A fresh picker is built on every tap, so its range starts from the current time.
                pickerType = 1;
                buildTimePicker();
                timePicker.show(getSupportFragmentManager(), "all");
                break;

        }
    }

    @Override
    public void onSensitiveChecked(HttpResult result) {
        if (result != null) {
            if (result.ret != null && result.ret == 1) {
                // The call reads the form views at the moment the check returns. The invite type
                // comes from the synthetic toggle, and the attachment path comes from the first
                // attachment only.
                String stkcode = joinStockCodes(selectedStocks);
                summaryPresenter.publishSummary(meetingId, newsId,
                        (GlobalCache.openIdEntries != null && GlobalCache.openIdEntries.size() > 0 && GlobalCache.openIdEntries.get(0) != null ? Tool.instance().getString(GlobalCache.openIdEntries.get(0).get("openId")) : ""),  "4",
                        summaryTitle.getRighttv().getText().toString(), summaryPeople.getRighttv().getText().toString(),
                        summaryKeywords.getRighttv().getText().toString(), UserHabit.getHostUserInfo().getCustomerId(), meetingTime.getRighttv().getText().toString(),
                        meetingSummaryEd.getText().toString(), bodyHtml,
                        "text", "html", "", stkcode,
                        getInviteType(), getSelectedGroupIds(), getAttachmentPath());
            } else {
                hideLoading();
                if (result.message != null) {
                    showToast2(result.message);
                }
            }
        }
    }

    private void showChoicePopup() {
        // The popup is built and filled once, on first use. Later calls show the same instance, so
        // rows reflect confList as it was at that first call.
        View containView = getWindow().getDecorView();

        if (choicePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.show_meeting_summary_choice_view, null, false);
            choicePopup = new PopupWindow(view);
            choicePopup.setFocusable(true);
            choicePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            choicePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // Configured before showAtLocation. MATCH_PARENT in both directions lets the
            // translucent background cover the whole window.
            choicePopup.update();
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transBlack20));

            // 设置弹出窗体的背景
            choicePopup.setBackgroundDrawable(dw);
            fillChoiceList(view);
            choicePopup.showAtLocation(containView, Gravity.CENTER, 0, 0);
        } else {
            choicePopup.showAtLocation(containView, Gravity.CENTER, 0, 0);
        }

    }

    private void fillChoiceList(View view) {
        // Each conference adds a centered subject row followed by a 1dp divider. A tap on the
        // outer box closes the popup.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.summary_meeting);
        LinearLayout choiceBox = (LinearLayout) view.findViewById(R.id.meeting_summary_window);
        linearLayout.removeAllViews();
        for (int i = 0; i < confList.size(); i++) {
            TextView tview = new TextView(this);
            tview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tview.setTextColor(getResources().getColor(R.color.black));
            tview.setTextSize(16);
            tview.setPadding(10, 10, 10, 10);
            tview.setGravity(Gravity.CENTER);
            tview.setText(confList.get(i).subject);
            tview.setOnClickListener(new ConfItemClickListener(confList.get(i)));
            linearLayout.addView(tview);
            TextView lineText = new TextView(this);
            lineText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp1)));
            lineText.setBackgroundColor(getResources().getColor(R.color.lightgray));
            linearLayout.addView(lineText);
        }
        // 点击关闭选择窗口
        choiceBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissChoicePopup();
            }
        });
    }

    // 关闭会议选择窗口
    private void dismissChoicePopup() {
        if (choicePopup != null && choicePopup.isShowing()) {
            choicePopup.dismiss();
        }
    }

    /**
     * Selecting a conference sets meetingId and fills the meeting, title and signature fields from
     * it. Stocks and invites are left as they were; the stock label is only redrawn from
     * selectedStocks.
     */
    private class ConfItemClickListener implements View.OnClickListener {
        private ConfsResult conf;

        public ConfItemClickListener(ConfsResult conf) {
            this.conf = conf;
        }

        @Override
        public void onClick(View view) {
            meetingId = conf.id+"";
            meetingChoice.setRighttvStr(conf.subject);
            summaryTitle.setRighttvStr(conf.subject + " " + "会议纪要");
            summaryPeople.setRighttvStr(conf.inputername);
            meetingStkcode.setRighttvStr(joinNames(selectedStocks));
            dismissChoicePopup();
        }
    }

    /**
     * Returns the first attachment's filePath, or "" when there is none. Only one path is ever
     * sent.
     */
    private String getAttachmentPath() {
        String present = "";
        if (attachments != null && attachments.size() > 0) {
            present = Tool.instance().getString(attachments.get(0).filePath);
        }
        return present;
    }

	private boolean hasSelectedGroups() {
		return selectedGroups != null && selectedGroups.size() > 0;
	}

    /**
     * Joins the "id" values with commas and then drops the trailing comma. Ids 3 and 7 give "3,7",
     * and an empty list gives "".
     */
    private String getSelectedGroupIds() {
        StringBuffer stringBuffer = new StringBuffer();
        if (selectedGroups != null && selectedGroups.size() > 0) {
            for (int i = 0; i < selectedGroups.size(); i++) {
                stringBuffer.append(Tool.instance().getString(selectedGroups.get(i).get("id")));
                stringBuffer.append(",");
            }
        }
        String group = stringBuffer.toString();
        if (group.length() > 0) {
            group = group.substring(0, group.length() - 1);
        }
        return group;
    }

    /**
     * For each stock it uses "marketStkcode" when non-empty and otherwise "market" followed by
     * "key". Example: market "M" and key "100" give "M100". Entries are joined with commas and
     * nothing trails.
     */
    private String joinStockCodes(List<Map<String, Object>> list) {
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
				if (!Tool.instance().getString(list.get(i).get("marketStkcode")).equals("")) {
					stringBuffer.append(Tool.instance().getString(list.get(i).get("marketStkcode")));
				} else {
					stringBuffer.append(Tool.instance().getString(list.get(i).get("market")));
					stringBuffer.append(Tool.instance().getString(list.get(i).get("key")));
				}
                if (i != list.size() - 1) {
                    stringBuffer.append(",");
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Used only for the stock label. Each map's "name" is joined with commas.
     */
    private String joinNames(List<Map<String, Object>> list) {
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                stringBuffer.append(Tool.instance().getString(list.get(i).get("name")));
                if (i != list.size() - 1) {
                    stringBuffer.append(",");
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Looks up the synthetic entry by its name and reports "1" when it is open and "2" otherwise.
     * With no entry found, or inviteGroups null, the result is "2".
     */
    private String getInviteType() {
        boolean allPublic = false;
        if (inviteGroups != null) {
            for (int i = 0; i < inviteGroups.size(); i++) {
                if (inviteGroups.get(i).name.equals("全部公开")) {
                    allPublic = inviteGroups.get(i).isOpen;
                    break;
                }
            }
        }

        return allPublic ? "1" : "2";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_meeting_summary_view;
    }


    /**
     * Returns the message for the first failing rule and "" when every rule passes. In order:
     * title, signature, time, then body or attachment (either one is enough), then at least one
     * group when the invite type is "2".
     */
    private String validateInput() {
        if (summaryTitle.getRighttv().getText().toString().length() == 0) {
            return "请输入标题!";
        }
        if (summaryPeople.getRighttv().getText().toString().length() == 0) {
            return "请输入署名!";
        }
        if (meetingTime.getRighttv().getText().toString().length() == 0) {
            return "请选择文章时间!";
        }
        if (attachments == null || attachments.size() == 0) {
            if (bodyHtml == null || bodyHtml.equals("")) {
                return "请填写正文或上传附件!";
            }
        }
        if (getInviteType().equals("2") && !hasSelectedGroups()) {
            return "请填选择邀请组!";
        }
        return "";
    }

    private void buildTimePicker() {
        // The minimum is the current time, so past times cannot be chosen. The maximum is the
        // current time plus a fixed millisecond offset, and the wheel starts at the current time.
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
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 630720000000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = MyDateUtils.getInstance().formatDateMinute(millseconds+"");
        meetingTime.setRighttvStr(text);
    }

    @Override
    public void onAttachmentRemoved(HttpResult result) {
        hideLoading();
        if (result == null || result.ret == null) {
        } else {
            if (result.ret > 0) {
                attachments.clear();
                showAttachments(attachments);
            }
        }
    }

    @Override
    public void onNewsResult(MeetingSummaryNewsResult result) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() ==R.id.meeting_summary_ed&& canScrollText(meetingSummaryEd)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    //判断留言框是否可以滚动
    private boolean canScrollText(EditText edit) {
        // scrollDifference is the text layout height minus the visible inner height. Example:
        // layout 300, visible 200 gives 100, and scrollY 0 is below 99, so the result is true.
        // With layout 120 and visible 200 the difference is -80, and scrollY 0 gives false.
        int scrollY = edit.getScrollY();
        int scrollRange = edit.getLayout().getHeight();
        int scrollExtent = edit.getHeight() - edit.getCompoundPaddingTop() - edit.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Only the entry at index 0 (the synthetic one) gets a toggle. The real groups are chosen
     * through the picker, which is unlocked and shown, as the toggle's listener does, while the
     * toggle is off.
     */
    private void showInviteGroup() {
        addInviteLinear.removeAllViews();
        MeetingToggleView toggleView = createGroupToggle(inviteGroups.get(0));
        addInviteLinear.addView(toggleView);
        // inviteGroups must be non-empty here. Every caller sets index 0 first, either through an
        // add method or from the picker's result.
        inviteGroupOpen = inviteGroups.get(0).isOpen;
        meetingCustomerGroupLinear.setVisibility(inviteGroupOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * A null entry yields a bare toggle with no text or listener. Otherwise the switch starts from
     * the entry's isOpen.
     */
    private MeetingToggleView createGroupToggle(InviteGroupsResult inviteGroupsResult) {
        MeetingToggleView toggleView = new MeetingToggleView(this);
        if (inviteGroupsResult != null) {
            toggleView.setToggleTextStr(inviteGroupsResult.name);
			toggleView.setToggleTextTwoStr(inviteGroupsResult.allTypeName);
            if (inviteGroupsResult.isOpen) {
                toggleView.setToggleTurnStatus(true);
            } else {
                toggleView.setToggleTurnStatus(false);
            }
            // The listener holds the same entry object, so toggling changes inviteGroups[0].isOpen
            // directly, and getInviteType reads that.
            toggleView.getToggleTurn().setOnCheckedChangeListener(new GroupToggleListener(inviteGroupsResult));
        }
        return toggleView;
    }

    private void scrollToBottom() {
        // Posted 100 ms late so the scroll runs after the group section that just became visible
        // has been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildMeetingScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203 && resultCode == this.RESULT_OK) { // 股票代码
            // The selection is replaced wholesale. The label is redrawn only when the new list is
            // non-empty, so an empty reply leaves the old label text.
            selectedStocks = JsonConvertor.jsonArray2List(data.getStringExtra("selectList"));
            if (selectedStocks != null && selectedStocks.size() > 0) {
				meetingStkcode.setRighttvStr(joinNames(selectedStocks));
            }
        } else if (requestCode == 207 && resultCode == this.RESULT_OK) {
            if (data.getExtras() != null) {
                selectedAppointCustomers = JsonConvertor.jsonArray2List(data.getStringExtra("selectList"));
                appointCustomerAdapter.setData(selectedAppointCustomers);
                appointCustomerAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 205 && resultCode == this.RESULT_OK) { // 客户
            if (data.getExtras() != null){
                selectedCustomers = JsonConvertor.jsonArray2List(data.getStringExtra("selectList"));
                customerAdapter.setData(selectedCustomers);
                customerAdapter.notifyDataSetChanged();
            }
        }
        else if (requestCode == 6 && resultCode == this.RESULT_OK) {
            Uri uri = data.getData();
            // The content URI returned by GET_CONTENT is turned into a filesystem path. A null
            // path ignores the pick silently.
            String path = FilePathResolver.getPath(this, uri);
            if (path != null) {
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }
                // The picked URI is resolved to a file path. A file accepted by
                // isNotAllowAttach replaces any previous attachment, so at most one is kept.
                File file = new File(path);
                if (FileUtils.instance().isNotAllowAttach(file)) {
                    ConfNews.NewsAttachmentBean attachmentBean = new ConfNews.NewsAttachmentBean();
                    attachmentBean.attach_file = file.getName();
                    attachmentBean.filePath = path;
                    attachments.clear();
                    attachments.add(attachmentBean);
                    showAttachments(attachments);
                } else {
                    showToast2("请选择正确格式的附件");
                }
            }
        } else if (requestCode == 208 && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                // The picker returns the whole default info under "selectList". The toggle is
                // rebuilt from it, and the group chips are rebuilt from every entry flagged
                // isOpen.
                defaultInfo = JsonConvertor.getObject(data.getStringExtra("selectList"), ConfsDefaultInfoResult.class);
                inviteGroups = defaultInfo.inviteGroups;
                showInviteGroup();
                selectedGroups.clear();
                for (InviteGroupsResult inviteGroupsResult : defaultInfo.inviteGroups) {
                    if (inviteGroupsResult.isOpen == true) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("key", inviteGroupsResult.id);
                        map.put("id", inviteGroupsResult.id);
                        map.put("name", inviteGroupsResult.name);
                        selectedGroups.add(map);
                    }
                }
                groupAdapter.setData(selectedGroups);
                groupAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 209 && resultCode == RESULT_OK) {
            // The new body is stored before display, so later validation and publishing use the
            // edited HTML.
            bodyHtml = data.getStringExtra("html");
            contentWebview.loadDataWithBaseURL(null, wrapHtml(bodyHtml), "text/html", "UTF-8", null);
        }
    }

    /**
     * Removes target="_blank" and empty download attributes before the HTML reaches the WebView. A
     * null body renders as an empty page.
     */
    private String wrapHtml(String bodyHtml) {
        if (bodyHtml == null) return "";
        return "" + bodyHtml.replace("target=\"_blank\"", "").replace("download=\"\"", "");
    }

    /**
     * Attachments with id 0 exist only locally and are cleared at once. Others are deleted on the
     * server, and the list is cleared in onAttachmentRemoved.
     */
    private class AttachRemoveClickListener implements View.OnClickListener {
        private ConfNews.NewsAttachmentBean attachmentBean;

        public AttachRemoveClickListener(ConfNews.NewsAttachmentBean attachmentBean) {
            this.attachmentBean = attachmentBean;
        }

        @Override
        public void onClick(View v) {
            if (attachmentBean.id == 0) {
                attachments.clear();
                showAttachments(attachments);
            } else {
                showLoading();
                summaryPresenter.deleteAttachment(attachmentBean.newsId + "", attachmentBean.id + "");
            }
        }
    }

    /**
     * Every attachment row, including the placeholder, opens the system content chooser for any
     * MIME type. The choice returns under request 6.
     */
    private class AttachPickClickListener implements View.OnClickListener {
        private ConfNews.NewsAttachmentBean attachmentBean;

        public AttachPickClickListener(ConfNews.NewsAttachmentBean attachmentBean) {
            this.attachmentBean = attachmentBean;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("*/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(intent, 6);
        }
    }

    /**
     * Keeps the synthetic entry's isOpen, inviteGroupOpen and the group section's visibility in
     * step. Turning the toggle off reveals the section and scrolls to it.
     */
    private class GroupToggleListener implements CompoundButton.OnCheckedChangeListener {
        private InviteGroupsResult inviteGroupsResult;

        public GroupToggleListener(InviteGroupsResult inviteGroupsResult) {
            this.inviteGroupsResult = inviteGroupsResult;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                inviteGroupsResult.isOpen = true;
                inviteGroupOpen = true;
                meetingCustomerGroupLinear.setVisibility(View.GONE);
            } else {
                inviteGroupsResult.isOpen = false;
                inviteGroupOpen = false;
                meetingCustomerGroupLinear.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
        }
    }
}
