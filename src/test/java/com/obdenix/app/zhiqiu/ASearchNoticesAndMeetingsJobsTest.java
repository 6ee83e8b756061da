package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.LocationActivity;
import com.obdenix.brokermarkclient.activity.MyInfoEditorActivity;
import com.obdenix.brokermarkclient.activity.NoticeMainActivity;
import com.obdenix.brokermarkclient.activity.SearchActivity;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.fragment.NewHomeFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity.ClassificationReportListActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.BuildMeetingPublishActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.BuildMeetingSelectCustomerActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.InviteGroupListActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingDetailsInfoActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingResearchActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingSummaryASKAuthorityActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingSummaryAuthorityHandleActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingSummaryDetailActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MyMeetingPublishActivity;
import com.obdenix.brokermarkclientv2.search.activity.NormalSearchActivity;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTwoTextView;
import com.obdenix.brokermarkclientv2.widget.MeetingToggleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** A's search, company notices, meetings and the city picker, from the screens of A's main screen that open them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ASearchNoticesAndMeetingsJobsTest {

    @Test
    public void homeSearchFindsEveryKindOfContentAndKeepsTheText() throws Exception {
        Activity search = fromTab(R.id.home_page_layout, R.id.search_icon_home);
        assertTrue(search instanceof SearchActivity);
        enter(search, "茅台");
        ListView results = search.findViewById(R.id.all_report_search);
        assertTrue(JobSteps.texts(results), JobSteps.shows(results, "贵州茅台年度业绩交流会"));
        for (String title : new String[] {"贵州茅台：2024 年年度权益分派实施公告", "白酒板块午后拉升，贵州茅台涨逾 1%",
                "贵州茅台：直销占比提升，业绩稳健增长"}) {
            assertTrue(title, JobSteps.rowShowing(results, title).getHeight() > 0);
        }
        List<String> shown = rows(results);
        assertFalse(shown.toString().contains("宁德时代"));
        assertTrue(JobSteps.text(search.findViewById(R.id.total_count)).contains(String.valueOf(shown.size())));
        assertEquals("茅台", searchHistory(JobSteps.userId("zhangwei")).get(0));
    }

    @Test
    public void companyNoticesSubscribedFromTheFilterListTheSubscribedCompanies() throws Exception {
        Activity notices = fromTab(R.id.consult_layout, R.id.company_notice);
        assertTrue(notices instanceof NoticeMainActivity);
        ListView list = notices.findViewById(R.id.mainListNotic);
        assertTrue(AppRun.waitFor(() -> rows(list).toString().contains("招商银行：第十二届董事会第三次会议决议公告"), 8000));
        // newest first, the last 14 days, no bond notices
        assertEquals("贵州茅台：2024 年年度权益分派实施公告", rows(list).get(0).split("\n")[0]);
        assertTrue(JobSteps.rowShowing(list, "五粮液：关于回购股份进展的公告").getHeight() > 0);
        assertFalse(rows(list).toString(), rows(list).toString().contains("宁德时代"));
        assertFalse(rows(list).toString().contains("金融债券"));
        try {
            // the filter subscribes the typed code (the user already subscribes 600519)
            notices.findViewById(R.id.complateT).performClick();
            View filter = popup();
            ((EditText) filter.findViewById(R.id.id_dialogStock)).setText("600036");
            Button subscribe = filter.findViewById(R.id.id_subcribeStock);
            assertEquals("订阅", subscribe.getText().toString());
            subscribe.performClick();
            assertTrue(AppRun.waitFor(() -> toastShows("订阅成功"), 8000));
            ViewGroup mine = filter.findViewById(R.id.id_dialogLayout);
            assertTrue(AppRun.waitFor(() -> JobSteps.texts(mine).contains("600036"), 8000));
            assertTrue(JobSteps.texts(mine).contains("600519"));

            Button onlyMine = filter.findViewById(R.id.id_show_my_subscibe);
            assertFalse(onlyMine.getText().toString().isEmpty());
            onlyMine.performClick();
            assertTrue(AppRun.waitFor(() -> !rows(list).toString().contains("五粮液"), 8000));
            assertTrue(JobSteps.rowShowing(list, "招商银行：第十二届董事会第三次会议决议公告").getHeight() > 0);
            for (String row : rows(list)) {
                assertTrue(row, row.startsWith("招商银行") || row.startsWith("贵州茅台"));
            }

            // the filter again: the e-mail reminder is saved, and a row's delete takes its subscription out
            notices.findViewById(R.id.complateT).performClick();
            ViewGroup subs = popup().findViewById(R.id.id_dialogLayout);
            assertTrue(AppRun.waitFor(() -> JobSteps.texts(subs).contains("600036"), 8000));
            android.widget.CheckBox mail = popup().findViewById(R.id.id_mailBox);
            boolean emailed = !mail.isChecked();
            mail.performClick();
            assertTrue(AppRun.waitFor(() -> toastShows(notices.getString(R.string.setSuccess)), 8000));
            assertEquals(emailed, JobSteps.store().user("zhangwei").get("noticeEmail").getAsBoolean());
            com.obdenix.brokermarkclient.widget.NewsGatherItemView row = null;
            for (int i = 0; i < subs.getChildCount(); i++) {
                if (JobSteps.texts(subs.getChildAt(i)).contains("600036")) row = (com.obdenix.brokermarkclient.widget.NewsGatherItemView) subs.getChildAt(i);
            }
            JobSteps.layOut(subs);
            assertTrue("the row's delete is on screen", row.getmNewsItem3().getHeight() > 0);
            row.getmNewsItem3().performClick();
            assertTrue(AppRun.waitFor(() -> !JobSteps.texts(subs).contains("600036"), 8000));
            assertTrue(JobSteps.texts(subs).contains("600519"));
            assertTrue(JobSteps.store().table("subscriptions").stream().noneMatch(s -> "1001".equals(s.get("userId").getAsString())
                    && "600036".equals(s.get("targetId").getAsString())));
        } finally {
            JobSteps.liveRows("subscriptions").removeIf(s -> "1001".equals(s.get("userId").getAsString())
                    && "600036".equals(s.get("targetId").getAsString()));
            JobSteps.liveRows("users").forEach(u -> u.remove("noticeEmail"));
        }
    }

    @Test
    public void meetingResearchListsMeetingsAndTheWeekStripPicksADay() throws Exception {
        Activity research = fromTab(R.id.consult_layout, R.id.meeting_research_view);
        assertTrue(research instanceof MeetingResearchActivity);
        ListView list = research.findViewById(R.id.mainList_meeting);
        assertTrue(AppRun.waitFor(() -> rows(list).toString().contains("恒瑞医药创新药管线调研"), 8000));
        assertTrue(JobSteps.rowShowing(list, "贵州茅台接待机构调研").getHeight() > 0);

        ViewGroup week = research.findViewById(R.id.week_calendar);
        // the day that holds only the investor activity 贵州茅台接待机构调研 is marked as well
        String activityDay = day(JobSteps.store().table("activities").stream().filter(a -> "50001".equals(a.get("id").getAsString())).findFirst().get());
        if (week.findViewWithTag(activityDay) == null) {
            withText(week, "<").performClick();
        }
        assertTrue(JobSteps.texts(week), AppRun.waitFor(() -> JobSteps.text(week.findViewWithTag(activityDay)).contains("•"), 8000));
        String day = day(conf("703"));
        View cell = week.findViewWithTag(day);
        if (cell == null) {
            withText(week, "<").performClick();
            cell = week.findViewWithTag(day);
        }
        // the day holds a meeting: the strip marks it
        assertTrue(JobSteps.text(cell), AppRun.waitFor(() -> JobSteps.text(week.findViewWithTag(day)).contains("•"), 8000));
        cell = week.findViewWithTag(day);
        cell.performClick();
        AppRun.waitFor(() -> !rows(list).toString().contains("贵州茅台接待机构调研"), 8000);
        assertTrue(JobSteps.rowShowing(list, "恒瑞医药创新药管线调研").getHeight() > 0);
        assertFalse(rows(list).toString().contains("贵州茅台接待机构调研"));
    }

    @Test
    public void meetingDetailFromTheListJoinsAndLeaves() throws Exception {
        Activity research = fromTab(R.id.consult_layout, R.id.meeting_research_view);
        ListView list = research.findViewById(R.id.mainList_meeting);
        AppRun.waitFor(() -> rows(list).toString().contains("恒瑞医药创新药管线调研"), 8000);
        tapShown(list, "恒瑞医药创新药管线调研");
        Activity detail = JobSteps.next(research);
        assertTrue(detail instanceof MeetingDetailsInfoActivity);
        View join = detail.findViewById(R.id.join_meeting);
        assertTrue(JobSteps.shows(detail.getWindow().getDecorView(), "管线进度"));
        assertTrue(JobSteps.text(join), JobSteps.text(join).contains("取消参加"));
        assertTrue(join.getHeight() > 0);

        join.performClick();
        assertTrue(AppRun.waitFor(() -> !joins("703").contains("1001"), 8000));
        assertTrue(AppRun.waitFor(() -> !JobSteps.text(join).contains("取消参加"), 8000));
        join.performClick();
        assertTrue(AppRun.waitFor(() -> joins("703").contains("1001"), 8000));
    }

    @Test
    public void aRoadShowEditedFromItsDetailInvitesTheOrganisationPickedFromTheUsersGroups() throws Exception {
        JsonObject seeded = conf("704").deepCopy();
        try {
            Activity mine = fromTab(R.id.consult_layout, R.id.meet_suvrey);
            assertTrue(mine instanceof MyMeetingPublishActivity);
            // the list holds the coming meetings the user published
            ListView published = mine.findViewById(R.id.mainList_meeting);
            assertTrue(AppRun.waitFor(() -> rows(published).toString().contains("五粮液渠道调研会"), 8000));
            assertFalse(rows(published).toString().contains("新能源汽车产业链策略会"));
            tapShown(published, "五粮液渠道调研会");
            Activity detail = JobSteps.next(mine);
            assertTrue(JobSteps.shows(detail.getWindow().getDecorView(), "青石基金"));
            View edit = detail.findViewById(R.id.meeting_edit_linear);
            assertTrue(AppRun.visible(edit));
            assertTrue(JobSteps.texts(edit).contains("修改"));
            edit.performClick();
            Activity form = JobSteps.next(detail);
            assertTrue(form instanceof BuildMeetingPublishActivity);
            assertTrue(AppRun.waitFor(() -> "渠道库存与批价".equals(right(form, R.id.start_theme)), 8000));
            assertEquals("[青石基金]", chips(form.findViewById(R.id.meeting_customer_grid)).toString());

            // the organisation picker lists the groups of the user's type; a tap opens one
            form.findViewById(R.id.meeting_customer).performClick();
            Intent asked = LoginSteps.startedIntent(form);
            Activity picker = AppRun.start(asked).get();
            assertTrue(picker instanceof BuildMeetingSelectCustomerActivity);
            ExpandableListView groups = picker.findViewById(R.id.all_contact_list);
            assertTrue(AppRun.waitFor(() -> groups.getExpandableListAdapter() != null
                    && groups.getExpandableListAdapter().getGroupCount() == 3, 8000));
            assertEquals("确定(1)", menuItem(picker, R.id.action_item1).getTitle().toString());
            tapShown(groups, "新能源客户");
            tapShown(groups, "海川私募基金");
            // a road show invites one organisation: the tap chooses it and closes the picker
            assertTrue(picker.isFinishing());
            Shadows.shadowOf(form).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
            assertEquals("[海川私募基金]", chips(form.findViewById(R.id.meeting_customer_grid)).toString());

            assertEquals("确定", menuItem(form, R.id.action_item1).getTitle().toString());
            JobSteps.tapMenu(form, R.id.action_item1);
            assertTrue(AppRun.waitFor(form::isFinishing, 8000));
            assertEquals("[505]", strings(conf("704"), "customerIds").toString());
            assertEquals("7", conf("704").get("typeid").getAsString());
        } finally {
            JobSteps.liveRows("confs").removeIf(c -> "704".equals(c.get("id").getAsString()));
            JobSteps.liveRows("confs").add(seeded);
        }
    }

    @Test
    public void aReaderOpensTheSummaryFromTheMeetingAsksForItAndItsPublisherGrantsIt() throws Exception {
        Activity research = fromTab("lina", "Ln@654321", R.id.consult_layout, R.id.meeting_research_view);
        ListView list = research.findViewById(R.id.mainList_meeting);
        assertTrue(AppRun.waitFor(() -> rows(list).toString().contains("恒瑞医药创新药管线调研"), 8000));
        tapShown(list, "恒瑞医药创新药管线调研");
        Activity detail = JobSteps.next(research);
        // the meeting has a summary: the toolbar's entry opens it
        assertTrue(AppRun.waitFor(() -> menuItem(detail, R.id.action_item1) != null && menuItem(detail, R.id.action_item1).isVisible(), 8000));
        assertEquals("查看纪要", menuItem(detail, R.id.action_item1).getTitle().toString());
        assertFalse(menuItem(detail, R.id.action_item2).isVisible());
        JobSteps.tapMenu(detail, R.id.action_item1);
        Intent summary = LoginSteps.startedIntent(detail);
        assertEquals(MeetingSummaryDetailActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("恒瑞医药创新药管线调研纪要", ((OriginalBean) summary.getSerializableExtra("bean")).getTitle());

        // what the summary screen opens for a reader without access
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), MeetingSummaryASKAuthorityActivity.class).putExtra("newsId", "901");
        Activity asking = AppRun.start(ask).get();
        ((EditText) asking.findViewById(R.id.etMsg)).setText("想了解管线进度");
        Button apply = asking.findViewById(R.id.btApply);
        assertFalse(apply.getText().toString().isEmpty());
        apply.performClick();
        assertTrue(AppRun.waitFor(asking::isFinishing, 8000));
        JsonObject request = applyOf("1002");
        assertEquals("想了解管线进度", request.get("applyMessage").getAsString());
        assertEquals(0, request.get("status").getAsInt());

        // the publisher's list of requests, as OriginalActivity opens it
        JobSteps.openAMain("zhaolei", "Zl@888888");
        Activity handling = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSummaryAuthorityHandleActivity.class)).get();
        ListView requests = handling.findViewById(R.id.refresh_list);
        assertTrue(AppRun.waitFor(() -> rows(requests).toString().contains("李娜：恒瑞医药创新药管线调研纪要"), 8000));
        tapShown(requests, "李娜");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("同意");
        Button agree = dialog.findViewById(R.id.leftBtn);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        assertTrue(AppRun.waitFor(() -> applyOf("1002").get("status").getAsInt() == 1, 8000));
    }

    @Test
    public void cityPickerFromMyInfoHandsTheChosenCityToTheProfileEditor() throws Exception {
        FragmentActivity main = aMain();
        Activity info = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.user);
        info.findViewById(R.id.btn_location).performClick();
        Activity editor = JobSteps.next(info);
        assertTrue(editor instanceof MyInfoEditorActivity);
        editor.findViewById(R.id.editText).performClick();
        Intent asked = LoginSteps.startedIntent(editor);
        Activity picker = AppRun.start(asked).get();
        assertTrue(picker instanceof LocationActivity);
        ListView cities = picker.findViewById(R.id.city_list);
        tapShown(cities, "杭州");
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        assertEquals("杭州", JobSteps.text(editor.findViewById(R.id.editText)));
        // saved: the profile's city on the server
        JsonObject contact = JobSteps.liveRows("users").stream().filter(u -> "zhangwei".equals(u.get("userName").getAsString()))
                .findFirst().get().getAsJsonObject("contact");
        String city = contact.get("city").getAsString();
        try {
            ((com.obdenix.brokermarkclient.widget.MainHeadView) editor.findViewById(R.id.update_head)).getTvStatistics().performClick();
            assertTrue(AppRun.waitFor(editor::isFinishing, 8000));
            assertEquals("杭州", contact.get("city").getAsString());
        } finally {
            contact.addProperty("city", city);
        }
    }

    // ---- rules and error paths ----

    @Test
    public void reportSearchHistoryAndHotWordsComeFromTheServerAndATapSearchesReports() throws Exception {
        Activity search = fromTab(R.id.research_report_layout, R.id.home_search_ed);
        assertTrue(search instanceof NormalSearchActivity);
        ListView history = search.findViewById(R.id.listView_searchHistory);
        List<String> logged = searchHistory(JobSteps.userId("zhangwei"));
        assertTrue(AppRun.waitFor(() -> rows(history).equals(logged), 8000));
        assertTrue(JobSteps.rowShowing(history, logged.get(0)).getHeight() > 0);
        // hot words: the texts searched by the most users first
        Button hot = search.findViewById(R.id.designSecond);
        assertFalse(hot.getText().toString().isEmpty());
        hot.performClick();
        assertTrue(AppRun.waitFor(() -> !rows(history).equals(logged), 8000));
        assertEquals("宁德时代", rows(history).get(0));
        tapShown(history, "银行");
        Intent opened = LoginSteps.startedIntent(search);
        assertNotNull(opened);
        assertEquals(ClassificationReportListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("银行", opened.getStringExtra("content"));

        // clearing the history empties the user's log on the server
        search.findViewById(R.id.designFirst).performClick();
        View clear = search.findViewById(R.id.clear_history_container);
        assertTrue(AppRun.waitFor(() -> AppRun.visible(clear), 8000));
        assertTrue(JobSteps.texts(clear).contains("清空"));
        clear.performClick();
        assertTrue(AppRun.waitFor(() -> searchHistory(JobSteps.userId("zhangwei")).isEmpty(), 8000));
    }

    @Test
    public void customDatesListTheStoredReportsOfATitleAndARowShowsItsAttachment() throws Exception {
        Activity search = fromTab(R.id.research_report_layout, R.id.home_search_ed);
        JobSteps.tapShown(search.findViewById(R.id.btn_layout_search));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_set).performClick();
        Activity history = JobSteps.next(search);
        // the filter opens once the first page is in
        assertTrue(AppRun.waitFor(() -> popup().findViewById(R.id.id_dialogTitle) != null, 8000));
        ((EditText) popup().findViewById(R.id.id_dialogTitle)).setText("首次覆盖");
        popup().findViewById(R.id.id_select).performClick();
        List<String> stored = new ArrayList<>();
        JobSteps.store().table("reports").stream().filter(r -> r.get("title").getAsString().contains("首次覆盖"))
                .sorted((a, b) -> Long.compare(b.get("createat").getAsLong(), a.get("createat").getAsLong()))
                .forEach(r -> stored.add(r.get("title").getAsString()));
        ViewGroup list = history.findViewById(R.id.id_layout);
        List<String> shown = new ArrayList<>();
        assertTrue(shown.toString(), AppRun.waitFor(() -> {
            JobSteps.layOut(list);
            shown.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).getHeight() > 0) shown.add(JobSteps.text(list.getChildAt(i).findViewById(R.id.id_title)));
            }
            return shown.equals(stored);
        }, 8000));
        // each row with its time
        assertTrue(JobSteps.text(JobSteps.rowShowing(list, "五粮液").findViewById(R.id.id_time)).matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        JobSteps.rowShowing(list, "五粮液").performClick();
        Activity detail = JobSteps.next(history);
        ViewGroup attachments = detail.findViewById(R.id.report_detail_attachment_layout);
        assertTrue(JobSteps.shows(attachments, "五粮液首次覆盖.pdf"));
        assertTrue(JobSteps.rowShowing(attachments, "五粮液首次覆盖.pdf").getHeight() > 0);
    }

    @Test
    public void onlyThePublisherEditsAMeetingAndSensitiveWordsAreRefused() throws Exception {
        JsonObject seeded = conf("701").deepCopy();
        try {
            aMain();
            // someone else's meeting: no edit tools
            Activity other = meetingDetail("702");
            assertTrue(JobSteps.shows(other.getWindow().getDecorView(), "电池装机与出海"));
            assertFalse(AppRun.visible(other.findViewById(R.id.meeting_edit_linear)));

            Activity own = meetingDetail("701");
            assertTrue(JobSteps.shows(own.getWindow().getDecorView(), "直销渠道与提价节奏"));
            assertTrue(AppRun.visible(own.findViewById(R.id.meeting_edit_linear)));
            own.findViewById(R.id.meeting_edit_linear).performClick();
            Activity form = JobSteps.next(own);
            assertTrue(AppRun.waitFor(() -> "直销渠道与提价节奏".equals(right(form, R.id.start_theme)), 8000));
            type(form, R.id.start_theme, "直销渠道内幕消息解读");
            JobSteps.tapMenu(form, R.id.action_item1);
            assertTrue(AppRun.waitFor(() -> toastShows("内容含有敏感词：内幕消息"), 8000));
            assertFalse(form.isFinishing());
            assertEquals("直销渠道与提价节奏", conf("701").get("subject").getAsString());

            // not open to all: one of the user's invite groups instead
            MeetingToggleView allOpen = (MeetingToggleView) ((ViewGroup) form.findViewById(R.id.add_invite_linear)).getChildAt(0);
            assertTrue(JobSteps.texts(allOpen).contains("全部公开"));
            allOpen.getToggleTurn().performClick();
            View groupsEntry = form.findViewById(R.id.meeting_customer_group);
            assertTrue(AppRun.visible(groupsEntry));
            groupsEntry.performClick();
            Intent asked = LoginSteps.startedIntent(form);
            Activity invite = AppRun.start(asked).get();
            assertTrue(invite instanceof InviteGroupListActivity);
            ViewGroup userGroups = invite.findViewById(R.id.add_me_invite_linears);
            JobSteps.layOut(userGroups);
            MeetingToggleView group = toggleShowing(userGroups, "新能源客户");
            assertTrue(group.getHeight() > 0);
            group.getToggleTurn().performClick();
            assertEquals("保存", menuItem(invite, R.id.action_item1).getTitle().toString());
            JobSteps.tapMenu(invite, R.id.action_item1);
            Shadows.shadowOf(form).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(invite).getResultIntent());
            assertEquals("[新能源客户]", chips(form.findViewById(R.id.meeting_customer_group_grid)).toString());

            type(form, R.id.start_theme, "直销渠道与提价节奏更新");
            JobSteps.tapMenu(form, R.id.action_item1);
            assertTrue(AppRun.waitFor(form::isFinishing, 8000));
            assertEquals("直销渠道与提价节奏更新", conf("701").get("subject").getAsString());
            assertEquals("[202]", strings(conf("701"), "groupIds").toString());
            assertEquals(2, conf("701").get("openLevel").getAsInt());
        } finally {
            JobSteps.liveRows("confs").removeIf(c -> "701".equals(c.get("id").getAsString()));
            JobSteps.liveRows("confs").add(seeded);
        }
    }

    @Test
    public void aMeetingOpenToOneGroupOpensTheGroupPickerWhenEdited() throws Exception {
        JsonObject seeded = conf("701").deepCopy();
        try {
            aMain();
            // the meeting is open to one of the user's groups only
            JsonObject live = JobSteps.liveRows("confs").stream().filter(c -> "701".equals(c.get("id").getAsString())).findFirst().get();
            live.addProperty("openLevel", 2);
            live.add("groupIds", new com.google.gson.JsonArray());
            live.getAsJsonArray("groupIds").add("201");
            Activity own = meetingDetail("701");
            own.findViewById(R.id.meeting_edit_linear).performClick();
            Activity form = JobSteps.next(own);
            assertTrue(AppRun.waitFor(() -> "直销渠道与提价节奏".equals(right(form, R.id.start_theme)), 8000));
            assertEquals("[白酒重点客户]", chips(form.findViewById(R.id.meeting_customer_group_grid)).toString());
            View groupsEntry = form.findViewById(R.id.meeting_customer_group);
            assertTrue(AppRun.visible(groupsEntry));
            groupsEntry.performClick();
            Intent asked = Shadows.shadowOf(form).getNextStartedActivity();
            assertNotNull("the group picker opens", asked);
            assertEquals(InviteGroupListActivity.class.getName(), asked.getComponent().getClassName());
        } finally {
            JobSteps.liveRows("confs").removeIf(c -> "701".equals(c.get("id").getAsString()));
            JobSteps.liveRows("confs").add(seeded);
        }
    }

    @Test
    public void aFileThePickerAnswersWithAContentUriBecomesTheMeetingsAttachment() throws Exception {
        aMain();
        Activity own = meetingDetail("701");
        own.findViewById(R.id.meeting_edit_linear).performClick();
        Activity form = JobSteps.next(own);
        assertTrue(AppRun.waitFor(() -> "直销渠道与提价节奏".equals(right(form, R.id.start_theme)), 8000));
        ViewGroup attach = form.findViewById(R.id.add_new_attach);
        withText(attach, "上传附件").performClick();
        // the picker answers with the media store's URI of a file on the device
        File agenda = new File(RuntimeEnvironment.getApplication().getFilesDir(), "agenda.pdf");
        java.nio.file.Files.write(agenda.toPath(), new byte[] {1});
        Robolectric.buildContentProvider(HybridPagesImagesAndQrJobsTest.Gallery.class).create("media");
        HybridPagesImagesAndQrJobsTest.Gallery.paths = new String[] {agenda.getPath()};
        Shadows.shadowOf(form).receiveResult(LoginSteps.startedIntent(form), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/file/7")));
        assertEquals("agenda.pdf\n删除", JobSteps.texts(attach));
    }

    @Test
    public void theFormsStockPickerShowsTheNextPageOfMatchesAtTheEndOfTheList() throws Exception {
        List<JsonObject> stocks = JobSteps.liveRows("stocks");
        List<JsonObject> before = new ArrayList<>(stocks);
        for (int i = 1; i <= 25; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("stkcode", String.format(Locale.ROOT, "6880%02d", i));
            s.addProperty("name", String.format(Locale.ROOT, "样本股%02d", i));
            s.addProperty("key", String.format(Locale.ROOT, "YBG%02d", i));
            s.addProperty("mktcode", "1");
            stocks.add(s);
        }
        try {
            aMain();
            Activity own = meetingDetail("701");
            own.findViewById(R.id.meeting_edit_linear).performClick();
            Activity form = JobSteps.next(own);
            assertTrue(AppRun.waitFor(() -> "直销渠道与提价节奏".equals(right(form, R.id.start_theme)), 8000));
            form.findViewById(R.id.meeting_stkcode).performClick();
            Activity picker = AppRun.start(LoginSteps.startedIntent(form)).get();
            ((EditText) picker.findViewById(R.id.etSearch_stock)).setText("样本股");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ListView list = picker.findViewById(R.id.search_data_list);
            assertTrue(AppRun.waitFor(() -> rows(list).size() == 20, 8000));
            // a full first page: the end of the list brings the rest
            list.setSelection(list.getCount() - 1);
            AppRun.waitFor(() -> {
                JobSteps.layOut(list);
                return rows(list).size() > 20;
            }, 8000);
            AppRun.waitFor(() -> false, 500);
            List<String> shown = rows(list);
            assertEquals(25, shown.size());
            assertEquals(25, new java.util.HashSet<>(shown).size());
            assertTrue(shown.get(24).contains("样本股25"));
        } finally {
            stocks.clear();
            stocks.addAll(before);
        }
    }

    @Test
    public void theReportSearchInPictureModeShowsAReportsCoverWithItsFileTypeAndPages() throws Exception {
        aMain();
        // 图文模式, saved as the settings save it
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LocalDataStore.READ_MODE_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(LocalDataStore.READ_MODE_KEY, 2).putBoolean(LocalDataStore.READ_MODE_FLAG_KEY, false).apply();
        try {
            // the search's report tab (its one caller opens the report mode instead)
            Activity search = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NormalSearchActivity.class)).get();
            enter(search, "贵州茅台");
            assertTrue(AppRun.waitFor(() -> search.findViewById(R.id.reportlist) != null, 8000));
            ListView list = search.findViewById(R.id.reportlist);
            assertTrue(AppRun.waitFor(() -> rows(list).toString().contains("直销占比提升"), 8000));
            View row = JobSteps.rowShowing(list, "贵州茅台：直销占比提升");
            assertTrue(JobSteps.shownText(row), JobSteps.shownText(row).contains("PDF  12P"));
            // 10001's picture is its attachment's cover, not the grey placeholder
            ImageView cover = row.findViewById(R.id.reportimage);
            assertTrue(AppRun.waitFor(() -> cover.getDrawable() != null
                    && Shadows.shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.image_bg, 8000));
            assertTrue(cover.isShown() && cover.getHeight() > 0);
        } finally {
            prefs.edit().putInt(LocalDataStore.READ_MODE_KEY, 0).apply();
        }
    }

    @Test
    public void theCompanyNoticeFilterOpenedTheFirstTimeListsTheCompaniesAlreadySubscribed() throws Exception {
        Activity notices = fromTab(R.id.consult_layout, R.id.company_notice);
        assertTrue(notices instanceof NoticeMainActivity);
        notices.findViewById(R.id.complateT).performClick();
        // the user already subscribes 600519
        ViewGroup mine = popup().findViewById(R.id.id_dialogLayout);
        assertTrue(AppRun.waitFor(() -> JobSteps.texts(mine).contains("600519"), 8000));
    }

    // ---- steps ----

    private static FragmentActivity aMain() throws Exception {
        return JobSteps.openAMain("zhangwei", "Zw@123456");
    }

    private static Activity fromTab(int tab, int entry) throws Exception {
        return fromTab("zhangwei", "Zw@123456", tab, entry);
    }

    /** A's main screen, a tap on its tab, then on the entry that page shows. */
    private static Activity fromTab(String user, String password, int tab, int entry) throws Exception {
        FragmentActivity main = JobSteps.openAMain(user, password);
        main.findViewById(tab).performClick();
        View[] found = new View[1];
        AppRun.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && !f.isHidden() && f.getView().findViewById(entry) != null) {
                    found[0] = f.getView().findViewById(entry);
                }
            }
            return found[0] != null;
        }, 8000);
        assertNotNull("the page shows the entry", found[0]);
        // a user takes a moment: the click guard of the tab tap has run out
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        while (LoginSteps.startedIntent(main) != null) {
            // what the page opened by itself
        }
        found[0].performClick();
        return JobSteps.next(main);
    }

    /** The meeting screen as BaseActivity.openMeetingDetail opens it. */
    private static Activity meetingDetail(String id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailsInfoActivity.class)
                .putExtra("meetingId", id).putExtra("meetingName", conf(id).get("meetingName").getAsString());
        Activity a = AppRun.start(i).get();
        AppRun.waitFor(() -> false, 300);
        return a;
    }

    /** The value text of a form row (MeetingBuildTextView / MeetingBuildTwoTextView). */
    private static String right(Activity a, int row) {
        View v = a.findViewById(row);
        android.widget.TextView t = v instanceof MeetingBuildTwoTextView ? ((MeetingBuildTwoTextView) v).getRighttv()
                : ((MeetingBuildTextView) v).getRighttv();
        return t.getText().toString();
    }

    private static void type(Activity a, int row, String text) {
        ((MeetingBuildTwoTextView) a.findViewById(row)).getRighttv().setText(text);
    }

    /** A's ToastView keeps one Toast for the process and only changes its text. */
    private static boolean toastShows(String text) {
        if (org.robolectric.shadows.ShadowToast.showedToast(text)) return true;
        return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static JsonObject confNamed(String name) {
        for (JsonObject c : JobSteps.store().table("confs")) {
            if (name.equals(c.get("meetingName").getAsString())) return c;
        }
        throw new AssertionError("no meeting named " + name);
    }

    private static void enter(Activity a, String text) {
        EditText box = a.findViewById(R.id.EditText_search);
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The texts of a list's rows (its headers left out), each row's texts joined by new lines. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null) return out;
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(JobSteps.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** Taps the laid-out row of a list that shows the text (a row with a height, as on the screen). */
    private static void tapShown(ListView list, String text) {
        View row = JobSteps.rowShowing(list, text);
        assertTrue("the row " + text + " has a height", row.getHeight() > 0);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** An entry of the screen's toolbar menu. */
    private static MenuItem menuItem(Activity a, int id) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(id);
    }

    /** The names on a form's chips (the chosen stocks, customers or groups). */
    private static List<String> chips(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(JobSteps.texts(grid.getAdapter().getView(i, null, grid)).trim());
        }
        return out;
    }

    private static MeetingToggleView toggleShowing(ViewGroup toggles, String name) {
        for (int i = 0; i < toggles.getChildCount(); i++) {
            if (JobSteps.texts(toggles.getChildAt(i)).contains(name)) return (MeetingToggleView) toggles.getChildAt(i);
        }
        throw new AssertionError("no switch " + name + ": " + JobSteps.texts(toggles));
    }

    private static List<String> strings(JsonObject row, String key) {
        List<String> out = new ArrayList<>();
        row.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static View popup() {
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup is shown", p);
        return p.getContentView();
    }

    private static View withText(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof android.widget.TextView && text.equals(JobSteps.text(c))) return c;
            if (c instanceof ViewGroup) {
                View v = withText((ViewGroup) c, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static JsonObject conf(String id) {
        for (JsonObject c : JobSteps.store().table("confs")) {
            if (id.equals(c.get("id").getAsString())) return c;
        }
        throw new AssertionError("no meeting " + id);
    }

    private static List<String> joins(String id) {
        List<String> out = new ArrayList<>();
        conf(id).getAsJsonArray("joins").forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static JsonObject applyOf(String userId) {
        for (JsonObject a : JobSteps.store().table("summaryApplies")) {
            if (userId.equals(a.get("userId").getAsString())) return a;
        }
        throw new AssertionError("no request of " + userId + ": " + JobSteps.store().table("summaryApplies"));
    }

    private static String day(JsonObject row) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(row.get("createat").getAsLong()));
    }

    /** The user's search log on the stand-in, newest first. */
    private static List<String> searchHistory(String userId) {
        List<JsonObject> logs = new ArrayList<>(JobSteps.store().table("searchLogs"));
        logs.removeIf(l -> !userId.equals(l.get("userId").getAsString()));
        logs.sort((a, b) -> Long.compare(b.get("createat").getAsLong(), a.get("createat").getAsLong()));
        List<String> out = new ArrayList<>();
        logs.forEach(l -> out.add(l.get("text").getAsString()));
        return out;
    }

    @Test
    public void aReadersOwnRequestsStayListedWhenTheListIsPulledToRefresh() throws Exception {
        JsonObject asked = new JsonObject();
        asked.addProperty("newsId", 901);
        asked.addProperty("userId", "1002");
        asked.addProperty("applyMessage", "想了解管线进度");
        asked.addProperty("status", 0);
        JobSteps.liveRows("summaryApplies").add(asked);
        try {
            JobSteps.openAMain("lina", "Ln@654321");
            // a reader's own requests, as the summary list's menu opens them
            Activity mine = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSummaryAuthorityHandleActivity.class)).get();
            ListView requests = mine.findViewById(R.id.refresh_list);
            assertTrue(AppRun.waitFor(() -> rows(requests).toString().contains("李娜：恒瑞医药创新药管线调研纪要"), 8000));
            // the user pulls the list down from its top and lets go
            JobSteps.layOut(requests);
            long t = android.os.SystemClock.uptimeMillis();
            requests.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
            requests.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
            requests.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_MOVE, 100, 700, 0));
            requests.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, 100, 700, 0));
            assertTrue(JobSteps.shownText(requests).contains("正在刷新"));
            assertTrue(AppRun.waitFor(() -> !JobSteps.shownText(requests).contains("正在刷新"), 8000));
            assertTrue(AppRun.waitFor(() -> JobSteps.shownText(requests).contains("李娜：恒瑞医药创新药管线调研纪要"), 8000));
            assertTrue(JobSteps.rowShowing(requests, "李娜：恒瑞医药创新药管线调研纪要").getHeight() > 0);
            // the list's end asks for the next page, which repeats no row
            AppRun.waitFor(() -> false, 1000);
            JobSteps.layOut(requests);
            int shown = 0;
            for (int i = 0; i < requests.getChildCount(); i++) {
                if (JobSteps.shownText(requests.getChildAt(i)).contains("李娜：恒瑞医药创新药管线调研纪要")) shown++;
            }
            assertEquals(JobSteps.texts(requests), 1, shown);
        } finally {
            JobSteps.liveRows("summaryApplies").remove(asked);
        }
    }

    @Test
    public void aMeetingFilterFromTheLastDayOfAMonthIsShortenedToAValidDateAndApplies() throws Exception {
        Activity research = fromTab(R.id.consult_layout, R.id.meeting_research_view);
        research.findViewById(R.id.filter_layout).performClick();
        // each tap waits for the screen's click guard to run out
        ShadowLooper.idleMainLooper();
        View filter = research.findViewById(R.id.view_meeting_filter);
        assertTrue(filter.isShown());
        // last year, from 31 January to 15 April: longer than the one month the filter allows
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1;
        pickDate(research, R.id.start_time_filter, year, 0, 31);
        pickDate(research, R.id.end_time_filter, year, 3, 15);
        assertEquals(year + "-04-15", right(research, R.id.end_time_filter));
        research.findViewById(R.id.filter_meeting_sure).performClick();
        ShadowLooper.idleMainLooper();
        // the end is cut to a month after the start: February's last day
        java.util.Calendar feb = new java.util.GregorianCalendar(year, 1, 1);
        assertEquals(year + "-02-" + feb.getActualMaximum(java.util.Calendar.DAY_OF_MONTH), right(research, R.id.end_time_filter));
        // confirmed again, the filter applies and the list comes back
        research.findViewById(R.id.filter_meeting_sure).performClick();
        assertFalse(filter.isShown());
        assertTrue(research.findViewById(R.id.mainList_meeting).isShown());
    }

    /** Taps a date row of the meeting filter, turns the picker's year, month and day wheels, and confirms. */
    private static void pickDate(Activity a, int row, int year, int month, int day) {
        a.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("all");
        View picker = dialog.getDialog().getWindow().getDecorView();
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        collect(picker, android.widget.NumberPicker.class, wheels);
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            android.widget.NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            Shadows.shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        withText((ViewGroup) picker, "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
