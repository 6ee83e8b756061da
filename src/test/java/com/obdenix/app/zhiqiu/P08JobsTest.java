package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.LocationActivity;
import com.obdenix.brokermarkclient.activity.MyInfoEditorActivity;
import com.obdenix.brokermarkclient.activity.NoticeMainActivity;
import com.obdenix.brokermarkclient.activity.SearchActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity.ClassificationReportListActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingDetailsInfoActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.BuildMeetingPublishActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingResearchActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingSummaryASKAuthorityActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingSummaryAuthorityHandleActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MyMeetingPublishActivity;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTwoTextView;
import com.obdenix.brokermarkclientv2.search.activity.NormalSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Issue 9 (P08): A's search, company notices, meetings and the city picker, from the screens of A's main screen that open them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class P08JobsTest {

    @Test
    public void homeSearchFindsEveryKindOfContentAndKeepsTheText() throws Exception {
        Activity search = fromTab(R.id.home_page_layout, R.id.search_icon_home);
        assertTrue(search instanceof SearchActivity);
        enter(search, "茅台");
        View results = search.findViewById(R.id.all_report_search);
        assertTrue(JobSteps.texts(results), JobSteps.shows(results, "贵州茅台年度业绩交流会"));
        List<String> shown = rows((ListView) results);
        for (String title : new String[] {"贵州茅台：2024 年年度权益分派实施公告", "白酒板块午后拉升，贵州茅台涨逾 1%",
                "贵州茅台：直销占比提升，业绩稳健增长"}) {
            assertTrue(shown.toString(), shown.toString().contains(title));
        }
        assertFalse(shown.toString().contains("宁德时代"));
        assertTrue(JobSteps.text(search.findViewById(R.id.total_count)).contains(String.valueOf(shown.size())));
        assertEquals("茅台", searchHistory(JobSteps.userId("zhangwei")).get(0));
    }

    @Test
    public void companyNoticesListRecentOnesAndFilterToMySubscriptions() throws Exception {
        Activity notices = fromTab("zhaolei", "Zl@888888", R.id.consult_layout, R.id.company_notice);
        assertTrue(notices instanceof NoticeMainActivity);
        ListView list = notices.findViewById(R.id.mainListNotic);
        assertTrue(AppRun.waitFor(() -> rows(list).toString().contains("招商银行：第十二届董事会第三次会议决议公告"), 8000));
        // newest first, the last 14 days, no bond notices
        assertEquals("贵州茅台：2024 年年度权益分派实施公告", rows(list).get(0).split("\n")[0]);
        assertTrue(rows(list).toString().contains("五粮液：关于回购股份进展的公告"));
        assertFalse(rows(list).toString(), rows(list).toString().contains("宁德时代"));
        assertFalse(rows(list).toString().contains("金融债券"));

        // the user subscribes to 000858 only
        notices.findViewById(R.id.complateT).performClick();
        popup().findViewById(R.id.id_show_my_subscibe).performClick();
        assertTrue(AppRun.waitFor(() -> !rows(list).toString().contains("贵州茅台"), 8000));
        assertFalse(rows(list).isEmpty());
        for (String row : rows(list)) {
            assertTrue(row, row.startsWith("五粮液"));
        }
    }

    @Test
    public void meetingResearchListsMeetingsAndTheWeekStripPicksADay() throws Exception {
        Activity research = fromTab(R.id.consult_layout, R.id.meeting_research_view);
        assertTrue(research instanceof MeetingResearchActivity);
        ListView list = research.findViewById(R.id.mainList_meeting);
        assertTrue(AppRun.waitFor(() -> rows(list).toString().contains("恒瑞医药创新药管线调研"), 8000));
        assertTrue(rows(list).toString().contains("贵州茅台接待机构调研"));

        String day = day(conf("703"));
        ViewGroup week = research.findViewById(R.id.week_calendar);
        View cell = week.findViewWithTag(day);
        if (cell == null) {
            withText(week, "<").performClick();
            cell = week.findViewWithTag(day);
        }
        cell.performClick();
        AppRun.waitFor(() -> !rows(list).toString().contains("贵州茅台接待机构调研"), 8000);
        assertTrue(rows(list).toString(), rows(list).toString().contains("恒瑞医药创新药管线调研"));
        assertFalse(rows(list).toString().contains("贵州茅台接待机构调研"));
    }

    @Test
    public void meetingDetailFromTheListJoinsAndLeaves() throws Exception {
        Activity research = fromTab(R.id.consult_layout, R.id.meeting_research_view);
        ListView list = research.findViewById(R.id.mainList_meeting);
        AppRun.waitFor(() -> rows(list).toString().contains("恒瑞医药创新药管线调研"), 8000);
        tapRow(list, "恒瑞医药创新药管线调研");
        Activity detail = JobSteps.next(research);
        assertTrue(detail instanceof MeetingDetailsInfoActivity);
        View join = detail.findViewById(R.id.join_meeting);
        assertTrue(JobSteps.shows(detail.getWindow().getDecorView(), "管线进度"));
        assertTrue(JobSteps.text(join), JobSteps.text(join).contains("取消参加"));

        join.performClick();
        assertTrue(AppRun.waitFor(() -> !joins("703").contains("1001"), 8000));
        assertTrue(AppRun.waitFor(() -> !JobSteps.text(join).contains("取消参加"), 8000));
        join.performClick();
        assertTrue(AppRun.waitFor(() -> joins("703").contains("1001"), 8000));
    }

    @Test
    public void aPublishedStrategyMeetingIsStoredWithTheFormsValues() throws Exception {
        Activity mine = fromTab(R.id.consult_layout, R.id.meet_suvrey);
        assertTrue(mine instanceof MyMeetingPublishActivity);
        // the list holds the coming meetings the user published
        ListView published = mine.findViewById(R.id.mainList_meeting);
        assertTrue(AppRun.waitFor(() -> rows(published).toString().contains("贵州茅台年度业绩交流会"), 8000));
        assertFalse(rows(published).toString().contains("新能源汽车产业链策略会"));
        mine.findViewById(R.id.add_meeting_right).performClick();
        popup().findViewById(R.id.strategy_meeting).performClick();
        Activity form = JobSteps.next(mine);
        assertTrue(form instanceof BuildMeetingPublishActivity);
        assertTrue(AppRun.waitFor(() -> "张伟".equals(right(form, R.id.start_people)), 8000));
        type(form, R.id.start_theme, "白酒行业年度策略会");
        type(form, R.id.meeting_details_address, "上海浦东会议中心");
        form.findViewById(R.id.meeting_start_time).performClick();
        AppRun.waitFor(() -> false, 300);
        withText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertFalse(right(form, R.id.meeting_start_time).isEmpty());

        form.findViewById(R.id.creat_meeting_btn).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing, 8000));
        JsonObject stored = confNamed("白酒行业年度策略会");
        assertEquals("1001", stored.get("inputerid").getAsString());
        assertEquals("5", stored.get("typeid").getAsString());
        assertEquals("远航资产管理", stored.get("sponsor").getAsString());
        assertEquals("上海浦东会议中心", stored.get("location").getAsString());
    }

    @Test
    public void aReaderAsksForAMeetingSummaryAndItsPublisherGrantsIt() throws Exception {
        JobSteps.openAMain("lina", "Ln@654321");
        // what the summary screen opens for a reader without access
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), MeetingSummaryASKAuthorityActivity.class).putExtra("newsId", "901");
        Activity asking = AppRun.start(ask).get();
        ((EditText) asking.findViewById(R.id.etMsg)).setText("想了解管线进度");
        asking.findViewById(R.id.btApply).performClick();
        assertTrue(AppRun.waitFor(asking::isFinishing, 8000));
        JsonObject apply = applyOf("1002");
        assertEquals("想了解管线进度", apply.get("applyMessage").getAsString());
        assertEquals(0, apply.get("status").getAsInt());

        // the publisher's list of requests, as OriginalActivity opens it
        JobSteps.openAMain("zhaolei", "Zl@888888");
        Activity handling = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSummaryAuthorityHandleActivity.class)).get();
        ListView requests = handling.findViewById(R.id.refresh_list);
        assertTrue(AppRun.waitFor(() -> rows(requests).toString().contains("李娜：恒瑞医药创新药管线调研纪要"), 8000));
        tapRow(requests, "李娜");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("同意");
        dialog.findViewById(R.id.leftBtn).performClick();
        assertTrue(AppRun.waitFor(() -> applyOf("1002").get("status").getAsInt() == 1, 8000));
    }

    @Test
    public void cityPickerHandsTheChosenCityBackToTheProfileEditor() throws Exception {
        aMain();
        // MyInfoActivity opens the editor for the city field (code 1)
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MyInfoEditorActivity.class).putExtra("code", 1);
        Activity editor = AppRun.start(edit).get();
        editor.findViewById(R.id.editText).performClick();
        Activity picker = JobSteps.next(editor);
        assertTrue(picker instanceof LocationActivity);
        ListView cities = picker.findViewById(R.id.city_list);
        assertTrue(rows(cities).toString(), rows(cities).toString().contains("上海"));
        tapRow(cities, "上海");
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(editor).receiveResult(new Intent(editor, LocationActivity.class), Activity.RESULT_OK,
                Shadows.shadowOf(picker).getResultIntent());
        assertEquals("上海", JobSteps.text(editor.findViewById(R.id.editText)));
    }

    // ---- rules and error paths ----

    @Test
    public void reportSearchHistoryAndHotWordsComeFromTheServerAndATapSearchesReports() throws Exception {
        Activity search = fromTab(R.id.research_report_layout, R.id.home_search_ed);
        assertTrue(search instanceof NormalSearchActivity);
        ListView history = search.findViewById(R.id.listView_searchHistory);
        List<String> logged = searchHistory(JobSteps.userId("zhangwei"));
        assertTrue(AppRun.waitFor(() -> rows(history).equals(logged), 8000));
        // hot words: the texts searched by the most users first
        search.findViewById(R.id.designSecond).performClick();
        assertTrue(AppRun.waitFor(() -> !rows(history).equals(logged), 8000));
        assertEquals("宁德时代", rows(history).get(0));
        assertTrue(rows(history).contains("银行"));
        tapRow(history, "宁德时代");
        Intent opened = LoginSteps.startedIntent(search);
        assertNotNull(opened);
        assertEquals(ClassificationReportListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("宁德时代", opened.getStringExtra("content"));

        // clearing the history empties the user's log on the server
        search.findViewById(R.id.designFirst).performClick();
        search.findViewById(R.id.clear_history_container).performClick();
        assertTrue(AppRun.waitFor(() -> searchHistory(JobSteps.userId("zhangwei")).isEmpty(), 8000));
    }

    @Test
    public void onlyThePublisherEditsAMeetingAndSensitiveWordsAreRefused() throws Exception {
        aMain();
        // someone else's meeting: no edit tools
        Activity other = meetingDetail("702");
        assertTrue(JobSteps.shows(other.getWindow().getDecorView(), "电池装机与出海"));
        assertFalse(AppRun.visible(other.findViewById(R.id.meeting_edit_linear)));

        Activity own = meetingDetail("704");
        assertTrue(JobSteps.shows(own.getWindow().getDecorView(), "渠道库存与批价"));
        own.findViewById(R.id.meeting_edit_linear).performClick();
        Activity form = JobSteps.next(own);
        assertTrue(AppRun.waitFor(() -> "渠道库存与批价".equals(right(form, R.id.start_theme)), 8000));
        type(form, R.id.start_theme, "渠道内幕消息解读");
        form.findViewById(R.id.creat_meeting_btn).performClick();
        assertTrue(AppRun.waitFor(() -> toastShows("内容含有敏感词：内幕消息"), 8000));
        assertFalse(form.isFinishing());
        assertEquals("渠道库存与批价", conf("704").get("subject").getAsString());

        type(form, R.id.start_theme, "渠道库存与提价节奏");
        form.findViewById(R.id.creat_meeting_btn).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing, 8000));
        assertEquals("渠道库存与提价节奏", conf("704").get("subject").getAsString());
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

    private static void tapRow(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                int position = i + list.getHeaderViewsCount();
                list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + rows);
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
}
