package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.CloudHistoryActivity;
import com.obdenix.brokermarkclient.activity.MyInfoActivity;
import com.obdenix.brokermarkclient.activity.NotesDetailActivity;
import com.obdenix.brokermarkclient.activity.NotesMainActivity;
import com.obdenix.brokermarkclient.activity.NotesNewActivity;
import com.obdenix.brokermarkclient.activity.ReadHistoryActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclientv2.controllers.fragment.ConsultFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.MySelfFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.NewHomeFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.HtmlRichEditorActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingDetailsInfoActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingSummaryActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingSummaryDetailActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.RecommendSettingActivity;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTwoTextView;
import com.obdenix.brokermarkclientv2.widget.MeetingToggleView;
import com.obdenix.brokermarkclientv2.widget.richeditor.RichEditor;
import com.obdenix.brokermarkclientv2.search.activity.NormalSearchActivity;
import com.obdenix.brokermarkclientv2.search.fragment.SearchFastNewsFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchNewMeetingFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchNewsFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchNoticesFragment;
import com.obdenix.brokermarkclientv2.search.fragment.SearchReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The rest of A's search, meetings and Me tab jobs: writing a meeting summary, cloud and phone reading history, notes, recommendation settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SearchNotesJobsTest {

    // ---- search ----

    @Test
    public void theFiveTabSearchFindsNoticesMeetingsNewsAndFastNews() throws Exception {
        JobSteps.openAMain("zhangwei", "Zw@123456");
        // nothing opens the five-tab mode: its one caller (the Reports tab's search box) adds flag=true, the report mode
        Activity search = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NormalSearchActivity.class)).get();
        EditText box = search.findViewById(R.id.EditText_search);
        box.setText("茅台");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ViewGroup tabs = search.findViewById(R.id.search_type_linear);
        assertEquals(5, tabs.getChildCount());
        // the report tab comes first, with the reports whose title holds the word
        assertTrue(JobSteps.shows(tab(search, SearchReportFragment.class), "贵州茅台：直销占比提升，业绩稳健增长"));
        assertTrue(JobSteps.rowShowing(tab(search, SearchReportFragment.class).findViewById(R.id.reportlist), "贵州茅台：直销占比提升").getHeight() > 0);
        tabs.getChildAt(1).performClick();
        assertTrue(JobSteps.shows(tab(search, SearchNoticesFragment.class), "贵州茅台：2024 年年度权益分派实施公告"));
        assertFalse(JobSteps.texts(tab(search, SearchNoticesFragment.class)).contains("五粮液"));
        tabs.getChildAt(2).performClick();
        View meetings = tab(search, SearchNewMeetingFragment.class);
        assertTrue(JobSteps.shows(meetings, "贵州茅台年度业绩交流会"));
        assertTrue(JobSteps.rowShowing(meetings.findViewById(R.id.mainList_meeting), "贵州茅台年度业绩交流会").getHeight() > 0);
        assertFalse(JobSteps.texts(meetings).contains("新能源汽车产业链策略会"));
        tabs.getChildAt(3).performClick();
        assertTrue(JobSteps.shows(tab(search, SearchNewsFragment.class), "白酒板块午后拉升，贵州茅台涨逾 1%"));
        assertFalse(JobSteps.texts(tab(search, SearchNewsFragment.class)).contains("动力电池"));
        tabs.getChildAt(4).performClick();
        View fast = tab(search, SearchFastNewsFragment.class);
        assertTrue(JobSteps.shows(fast, "快讯：贵州茅台午后涨超 2%"));
        assertTrue(JobSteps.rowShowing(fast.findViewById(R.id.mainlistView), "快讯：贵州茅台午后涨超 2%").getHeight() > 0);
        assertFalse(JobSteps.texts(fast).contains("央行降准"));
    }

    // ---- meeting summary ----

    @Test
    public void aSummaryWrittenFromTheUsersMeetingWithItsBodyIsPublishedAndTheMeetingOpensIt() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity mine = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.meet_suvrey);
        ListView meetings = mine.findViewById(R.id.mainList_meeting);
        assertTrue(AppRun.waitFor(() -> rows(meetings).toString().contains("五粮液渠道调研会"), 8000));
        tapShown(meetings, "五粮液渠道调研会");
        Activity detail = JobSteps.next(mine);
        assertTrue(detail instanceof MeetingDetailsInfoActivity);
        assertTrue(AppRun.waitFor(() -> "发布纪要".equals(JobSteps.text(detail.findViewById(R.id.meeting_summary_text))), 8000));
        View entry = detail.findViewById(R.id.meeting_summary_linear);
        JobSteps.layOut(entry);
        assertTrue(entry.getHeight() > 0);
        entry.performClick();
        Activity form = JobSteps.next(detail);
        assertTrue(form instanceof MeetingSummaryActivity);
        try {
            // the meeting's publisher signs it, its subject and begin fill the form
            assertTrue(AppRun.waitFor(() -> "张伟".equals(right(form, R.id.summary_people)), 8000));
            assertEquals("渠道库存与批价 会议纪要", right(form, R.id.summary_title));
            ((EditText) form.findViewById(R.id.meeting_summary_ed)).setText("批价稳中有升");
            // the body is written in the rich-text editor, whose toolbar hands it back
            View body = form.findViewById(R.id.edit_content);
            assertFalse(JobSteps.text(body).isEmpty());
            body.performClick();
            Intent asked = LoginSteps.startedIntent(form);
            Activity editor = AppRun.start(asked).get();
            assertTrue(editor instanceof HtmlRichEditorActivity);
            Toolbar bar = editor.findViewById(R.id.toolbar);
            assertEquals("正文", JobSteps.text(bar.findViewById(R.id.toolbar_title)));
            ((RichEditor) editor.findViewById(R.id.rich_Editor)).setHtml("<p>渠道库存回落至一个月</p>");
            assertEquals("确定", bar.getMenu().findItem(R.id.action_item1).getTitle().toString());
            JobSteps.tapMenu(editor, R.id.action_item1);
            assertTrue(editor.isFinishing());
            Shadows.shadowOf(form).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());

            // the road show was not open to all; its summary is
            MeetingToggleView allOpen = (MeetingToggleView) ((ViewGroup) form.findViewById(R.id.add_invite_linear)).getChildAt(0);
            assertTrue(JobSteps.texts(allOpen).contains("全部公开"));
            allOpen.getToggleTurn().performClick();
            Button publish = form.findViewById(R.id.creat_meeting_btn);
            assertEquals("发布纪要", publish.getText().toString());
            publish.performClick();
            assertTrue(AppRun.waitFor(form::isFinishing, 8000));
            JsonObject stored = summaryOf("渠道库存与批价 会议纪要");
            assertEquals("1001", stored.get("userId").getAsString());
            assertEquals("704", stored.get("confId").getAsString());
            // the account the user owns (远景宏观研究)
            assertEquals("701", stored.get("openId").getAsString());
            assertEquals("批价稳中有升", stored.get("abstract_text").getAsString());
            assertEquals("<p>渠道库存回落至一个月</p>", stored.get("body_html").getAsString());
            assertEquals(1, stored.get("openLevel").getAsInt());

            // the meeting now offers its summary in the toolbar
            tapShown(meetings, "五粮液渠道调研会");
            Activity again = JobSteps.next(mine);
            Toolbar toolbar = again.findViewById(R.id.toolbar);
            assertTrue(AppRun.waitFor(() -> toolbar.getMenu().findItem(R.id.action_item1) != null
                    && toolbar.getMenu().findItem(R.id.action_item1).isVisible(), 8000));
            assertEquals("修改纪要", JobSteps.text(again.findViewById(R.id.meeting_summary_text)));
            JobSteps.tapMenu(again, R.id.action_item1);
            Intent opened = LoginSteps.startedIntent(again);
            assertEquals(MeetingSummaryDetailActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            JobSteps.liveRows("meetingSummaries").removeIf(s -> "1001".equals(s.get("userId").getAsString()));
        }
    }

    // ---- reading history ----

    @Test
    public void cloudHistoryFromTheMeTabListsEveryReadAndCleansThemAll() throws Exception {
        List<JsonObject> seeded = new ArrayList<>(JobSteps.liveRows("readLogs"));
        try {
            FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
            Activity history = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_history);
            assertTrue(history instanceof CloudHistoryActivity);
            ExpandableListView list = history.findViewById(R.id.downloadlist);
            // one page, the last: its reads are shown too, grouped by day
            assertTrue(AppRun.waitFor(() -> entries(list).contains("贵州茅台：直销占比提升，业绩稳健增长"), 8000));
            String shown = entries(list);
            for (String title : new String[] {"白酒板块午后拉升，贵州茅台涨逾 1%", "贵州茅台：2024 年年度权益分派实施公告",
                    "恒瑞医药：创新药进入收获期，上调评级"}) {
                assertTrue(shown, shown.contains(title));
            }
            assertFalse("another user's read", shown.contains("立讯精密"));

            TextView clear = history.findViewById(R.id.cloudDel);
            assertEquals(history.getString(R.string.me_clear_history), clear.getText().toString());
            tapLaidOut(clear);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppRun.waitFor(() -> JobSteps.store().table("readLogs").stream()
                    .noneMatch(r -> "1001".equals(r.get("userId").getAsString())), 8000));
            assertTrue(AppRun.waitFor(() -> entries(list).isEmpty(), 8000));
            assertTrue(laidOut(history.findViewById(R.id.no_result_view)));
            assertTrue("others keep theirs", JobSteps.store().table("readLogs").stream()
                    .anyMatch(r -> "1002".equals(r.get("userId").getAsString())));
        } finally {
            JobSteps.liveRows("readLogs").clear();
            JobSteps.liveRows("readLogs").addAll(seeded);
        }
    }

    @Test
    public void cloudHistoryPulledAndThenSwitchedToTheWebListsTheWebReadsOnly() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity history = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_history);
        ExpandableListView list = history.findViewById(R.id.downloadlist);
        assertTrue(AppRun.waitFor(() -> entries(list).contains("恒瑞医药：创新药进入收获期，上调评级"), 8000));
        // the user pulls the list down, and picks the web reads before the refresh has come back
        JobSteps.layOut(list);
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 100}, {android.view.MotionEvent.ACTION_MOVE, 600},
                {android.view.MotionEvent.ACTION_UP, 600}}) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], 300, e[1], 0));
        }
        tapLaidOut(history.findViewById(R.id.localPhone));
        ViewGroup devices = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.cloudHistoryLayout);
        assertEquals(history.getString(R.string.read_web), JobSteps.text(((MeetingBuildTextView) devices.getChildAt(0)).getLefttv()));
        devices.getChildAt(0).performClick();
        String web = "白酒板块午后拉升，贵州茅台涨逾 1%";
        assertTrue(AppRun.waitFor(() -> entries(list).contains(web), 8000));
        AppRun.waitFor(() -> false, 1500);
        String shown = entries(list);
        assertEquals(shown, shown.indexOf(web), shown.lastIndexOf(web));
        assertFalse(shown, shown.contains("恒瑞医药") || shown.contains("直销占比"));
    }

    @Test
    public void readHistoryFromMyInfoListsTheReportsReadOnThisPhoneAndClearsThem() throws Exception {
        FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        // the user reads a report (ReportDetailActivity keeps it in the phone's read_history)
        Activity report = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("docid", "10003").putExtra("type", "1")).get();
        assertTrue(JobSteps.shows(report.getWindow().getDecorView(), "恒瑞医药：创新药进入收获期，上调评级"));
        JobSteps.dropStarted();

        Activity info = JobSteps.openFromTab(main, R.id.home_page_layout, NewHomeFragment.class, R.id.user);
        assertTrue(info instanceof MyInfoActivity);
        tapLaidOut(info.findViewById(R.id.btn_readHistory));
        Activity history = JobSteps.next(info);
        assertTrue(history instanceof ReadHistoryActivity);
        ListView list = history.findViewById(R.id.readhistorylist);
        JobSteps.layOut(list);
        assertTrue(rows(list).toString(), laidOut(withText(list, "恒瑞医药：创新药进入收获期，上调评级")));

        JobSteps.tapMenu(history, R.id.action_item1);
        assertTrue(JobSteps.dialogText(), JobSteps.dialogText().contains("是否清空历史记录"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppRun.waitFor(() -> rows(list).isEmpty(), 5000));
    }

    // ---- notes ----

    @Test
    public void notesFromTheMeTabOpenTheirDetailAndAnEditIsSaved() throws Exception {
        JsonObject note = JobSteps.liveRows("notes").stream().filter(n -> "30003".equals(n.get("id").getAsString())).findFirst().get();
        String content = note.get("content").getAsString();
        try {
            FragmentActivity main = JobSteps.openAMain("lina", "Ln@654321");
            Activity notes = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_notes);
            assertTrue(notes instanceof NotesMainActivity);
            ViewGroup shown = notes.findViewById(R.id.scrollLayout);
            assertTrue(JobSteps.shows(shown, "消费电子复苏节奏待验证"));
            assertTrue(laidOut(withText(shown, "立讯精密：首次覆盖，消费电子龙头")));
            assertFalse("another user's note", JobSteps.texts(shown).contains("直销占比提升是全年主线"));
            // the toolbar's add-note item carries its word and opens the new-note screen
            MenuItem add = ((Toolbar) notes.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_item1);
            assertTrue(add.isVisible() && "新建".contentEquals(add.getTitle()));
            JobSteps.tapMenu(notes, R.id.action_item1);
            assertTrue(JobSteps.next(notes) instanceof NotesNewActivity);

            tapLaidOut(withText(shown, "消费电子复苏节奏待验证"));
            Activity detail = JobSteps.next(notes);
            assertTrue(detail instanceof NotesDetailActivity);
            assertTrue(JobSteps.shows(detail.findViewById(R.id.notesView), "消费电子复苏节奏待验证"));
            assertEquals("立讯精密：首次覆盖，消费电子龙头", JobSteps.text(detail.findViewById(R.id.titleView)));

            tapLaidOut(detail.findViewById(R.id.complateT));
            Activity edit = JobSteps.next(detail);
            assertTrue(edit instanceof NotesNewActivity);
            EditText text = edit.findViewById(R.id.notesEdit);
            assertEquals("消费电子复苏节奏待验证", text.getText().toString());
            text.setText("消费电子复苏节奏待验证，关注大客户新品");
            edit.findViewById(R.id.complateT).performClick();
            assertTrue(AppRun.waitFor(edit::isFinishing, 8000));
            assertEquals("消费电子复苏节奏待验证，关注大客户新品", note.get("content").getAsString());
        } finally {
            note.addProperty("content", content);
        }
    }

    // ---- recommendation settings ----

    @Test
    public void recommendSettingsFromTheMeTabStoreTheChosenContentTypes() throws Exception {
        try {
            FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
            Activity settings = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_recommend_setting);
            assertTrue(settings instanceof RecommendSettingActivity);
            RecyclerView types = settings.findViewById(R.id.content_type_list);
            assertTrue(AppRun.waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 4, 8000));
            JobSteps.tapRow(types, 1);
            JobSteps.tapRow(types, 3);
            MenuItem save = ((Toolbar) settings.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_item1);
            assertTrue(save.isVisible() && save.getTitle().length() > 0);
            JobSteps.tapMenu(settings, R.id.action_item1);
            assertTrue(AppRun.waitFor(settings::isFinishing, 8000));
            JsonObject saved = JobSteps.store().table("recomParams").stream()
                    .filter(p -> "1001".equals(p.get("userId").getAsString())).findFirst().get();
            // Industry research (2) and Macro (4)
            assertEquals("2,4", saved.get("reportsType").getAsString());

            // opened again, the screen shows what was stored
            Activity again = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_recommend_setting);
            RecyclerView shown = again.findViewById(R.id.content_type_list);
            assertTrue(AppRun.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 4, 8000));
            assertTrue(AppRun.waitFor(() -> selected(shown).equals(List.of(false, true, false, true)), 8000));
        } finally {
            JobSteps.liveRows("recomParams").removeIf(p -> "1001".equals(p.get("userId").getAsString()));
        }
    }

    // ---- rules ----

    @Test
    public void removingOneReadFromCloudHistoryDropsOnlyThatDocument() throws Exception {
        List<JsonObject> seeded = new ArrayList<>(JobSteps.liveRows("readLogs"));
        try {
            FragmentActivity main = JobSteps.openAMain("zhangwei", "Zw@123456");
            Activity history = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_history);
            ExpandableListView list = history.findViewById(R.id.downloadlist);
            assertTrue(AppRun.waitFor(() -> entries(list).contains("白酒板块午后拉升，贵州茅台涨逾 1%"), 8000));
            entry(list, "白酒板块午后拉升，贵州茅台涨逾 1%").performLongClick();
            assertTrue(AppRun.waitFor(() -> !entries(list).contains("白酒板块午后拉升"), 8000));
            assertTrue(JobSteps.store().table("readLogs").stream().noneMatch(r -> "41002".equals(r.get("docId").getAsString())));
            assertTrue(entries(list).contains("贵州茅台：直销占比提升，业绩稳健增长"));
            assertEquals(3, JobSteps.store().table("readLogs").stream().filter(r -> "1001".equals(r.get("userId").getAsString())).count());
        } finally {
            JobSteps.liveRows("readLogs").clear();
            JobSteps.liveRows("readLogs").addAll(seeded);
        }
    }

    @Test
    public void aSummaryWithoutASignerIsNotSentAndOneWithASensitiveWordIsNotPublished() throws Exception {
        JobSteps.openAMain("zhangwei", "Zw@123456");
        // what the meeting screen opens for its publisher when the meeting has no summary yet
        Activity form = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSummaryActivity.class)
                .putExtra("meetingId", "701").putExtra("meetingName", "直销渠道与提价节奏").putExtra("isEdit", 2)).get();
        assertTrue(AppRun.waitFor(() -> "张伟".equals(right(form, R.id.summary_people)), 8000));
        int before = AppRun.server().requests().size();
        ((MeetingBuildTwoTextView) form.findViewById(R.id.summary_people)).getRighttv().setText("");
        form.findViewById(R.id.creat_meeting_btn).performClick();
        assertTrue(toastShows("请输入署名!"));
        AppRun.waitFor(() -> false, 300);
        assertFalse(AppRun.server().requests().subList(before, AppRun.server().requests().size())
                .contains("newsadapter/sensitive/check_keywords.json"));

        ((MeetingBuildTwoTextView) form.findViewById(R.id.summary_people)).getRighttv().setText("张伟");
        ((EditText) form.findViewById(R.id.meeting_summary_ed)).setText("渠道内幕消息汇总");
        form.findViewById(R.id.creat_meeting_btn).performClick();
        assertTrue(toastShows("内容含有敏感词：内幕消息"));
        assertFalse(form.isFinishing());
        assertTrue(JobSteps.store().table("meetingSummaries").stream().noneMatch(m -> "1001".equals(m.get("userId").getAsString())));
    }

    @Test
    public void aFileThePickerAnswersWithAContentUriBecomesTheSummarysAttachment() throws Exception {
        JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity form = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSummaryActivity.class)
                .putExtra("meetingId", "701").putExtra("meetingName", "直销渠道与提价节奏").putExtra("isEdit", 2)).get();
        ViewGroup attach = form.findViewById(R.id.add_new_attach);
        assertTrue(AppRun.waitFor(() -> withText(attach, "上载附件") != null, 8000));
        withText(attach, "上载附件").performClick();
        java.io.File minutes = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "minutes.pdf");
        java.nio.file.Files.write(minutes.toPath(), new byte[] {1});
        org.robolectric.Robolectric.buildContentProvider(HybridPagesImagesAndQrJobsTest.Gallery.class).create("media");
        HybridPagesImagesAndQrJobsTest.Gallery.paths = new String[] {minutes.getPath()};
        Shadows.shadowOf(form).receiveResult(LoginSteps.startedIntent(form), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/file/8")));
        assertEquals("minutes.pdf\n删除", JobSteps.texts(attach));
    }

    @Test
    public void aNoteOfTwoLinesOpensForEditingInItsTwoLinesAndIsSavedAsWritten() throws Exception {
        JsonObject note = JobSteps.liveRows("notes").stream().filter(n -> "30003".equals(n.get("id").getAsString())).findFirst().get();
        String content = note.get("content").getAsString();
        String twoLines = "消费电子复苏节奏待验证\n关注大客户新品";
        note.addProperty("content", twoLines);
        try {
            FragmentActivity main = JobSteps.openAMain("lina", "Ln@654321");
            Activity notes = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_notes);
            ViewGroup shown = notes.findViewById(R.id.scrollLayout);
            assertTrue(JobSteps.shows(shown, "消费电子复苏节奏待验证"));
            tapLaidOut(withText(shown, "消费电子复苏节奏待验证"));
            Activity detail = JobSteps.next(notes);
            tapLaidOut(detail.findViewById(R.id.complateT));
            Activity edit = JobSteps.next(detail);
            assertEquals(twoLines, JobSteps.text(edit.findViewById(R.id.notesEdit)));
            edit.findViewById(R.id.complateT).performClick();
            assertTrue(AppRun.waitFor(edit::isFinishing, 8000));
            assertEquals(twoLines, note.get("content").getAsString());
        } finally {
            note.addProperty("content", content);
        }
    }

    // ---- steps ----

    /** A's ToastView keeps one Toast for the process and only changes its text. */
    private static boolean toastShows(String text) {
        return AppRun.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(text)
                || text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 8000);
    }



    /** The view of the search tab's result page, once the screen shows it. */
    private static View tab(Activity search, Class<? extends Fragment> page) {
        Fragment[] found = new Fragment[1];
        AppRun.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null && !f.isHidden()) found[0] = f;
            }
            return found[0] != null;
        }, 8000);
        assertNotNull("the search shows " + page.getSimpleName(), found[0]);
        return found[0].getView();
    }

    /** Which entries of a choice grid show as chosen. */
    private static List<Boolean> selected(RecyclerView grid) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder vh = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(i));
            grid.getAdapter().bindViewHolder(vh, i);
            out.add(selectedInside(vh.itemView));
        }
        return out;
    }

    private static boolean selectedInside(View v) {
        if (v.isSelected()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (selectedInside(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The value text of a summary form row. */
    private static String right(Activity a, int row) {
        return ((MeetingBuildTwoTextView) a.findViewById(row)).getRighttv().getText().toString();
    }

    private static JsonObject summaryOf(String title) {
        for (JsonObject s : JobSteps.store().table("meetingSummaries")) {
            if (title.equals(s.get("title").getAsString())) return s;
        }
        throw new AssertionError("no summary " + title + ": " + JobSteps.store().table("meetingSummaries"));
    }

    /** The texts of a list's rows (its headers and footers left out), each row's texts joined by new lines. */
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

    /** The entries of a grouped list, as its adapter draws them. */
    private static String entries(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                out.append(JobSteps.texts(adapter.getChildView(g, c, false, null, list))).append('\n');
            }
        }
        return out.toString();
    }

    private static View entry(ExpandableListView list, String text) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (JobSteps.texts(row).contains(text)) return row;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Whether the view is shown laid out with a height on the 1080x1920 screen. */
    private static boolean laidOut(View v) {
        if (v == null) return false;
        JobSteps.layOut(v);
        return v.isShown() && v.getHeight() > 0;
    }

    /** Taps a control as a user can: it has a height and, scrolled to, is on the screen. */
    private static void tapLaidOut(View v) {
        assertTrue(v + " has a height", laidOut(v));
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        JobSteps.layOut(v);
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View parent = (View) c.getParent();
            r.offset(c.getLeft() - parent.getScrollX(), c.getTop() - parent.getScrollY());
            assertTrue(v + " is on the 1080x1920 screen", r.intersect(0, 0, parent.getWidth(), parent.getHeight()));
        }
        v.performClick();
    }

    private static View withText(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof android.widget.TextView && JobSteps.text(c).contains(text)) return c;
            if (c instanceof ViewGroup) {
                View v = withText((ViewGroup) c, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void aSearchedReportListsItsAttachmentUnderItsRow() throws Exception {
        View reports = tab(searched("茅台"), SearchReportFragment.class);
        assertTrue(JobSteps.shows(reports, "贵州茅台：直销占比提升，业绩稳健增长"));
        assertTrue(JobSteps.rowShowing(reports.findViewById(R.id.reportlist), "贵州茅台点评.pdf").getHeight() > 0);
    }

    @Test
    public void theMeetingFiltersEndTimeIsPickedInTheTimePicker() throws Exception {
        Activity search = searched("茅台");
        ((ViewGroup) search.findViewById(R.id.search_type_linear)).getChildAt(2).performClick();
        View meetings = tab(search, SearchNewMeetingFragment.class);
        assertTrue(JobSteps.shows(meetings, "贵州茅台年度业绩交流会"));
        tapLaidOut(meetings.findViewById(R.id.filter_layout));
        View filter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.end_time_filter).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains("时间选择") && ShadowDialog.getLatestDialog().isShowing(), 5000));
        JobSteps.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertFalse(JobSteps.text(((MeetingBuildTextView) filter.findViewById(R.id.end_time_filter)).getRighttv()).isEmpty());
    }

    @Test
    public void aWordTypedInTheMeetingTabsBarIsWhatItSearches() throws Exception {
        Activity search = searched("茅台");
        ((ViewGroup) search.findViewById(R.id.search_type_linear)).getChildAt(2).performClick();
        View meetings = tab(search, SearchNewMeetingFragment.class);
        assertTrue(JobSteps.shows(meetings, "贵州茅台年度业绩交流会"));
        ((EditText) meetings.findViewById(R.id.filter_meeting_edit)).setText("五粮液");
        meetings.findViewById(R.id.filter_meeting_search).performClick();
        assertTrue(JobSteps.shows(meetings, "五粮液渠道调研会"));
        assertFalse(JobSteps.texts(meetings).contains("贵州茅台年度业绩交流会"));
    }

    /** The five-tab search (A's main screen first) after the word was searched. */
    private static Activity searched(String word) throws Exception {
        JobSteps.openAMain("zhangwei", "Zw@123456");
        Activity search = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NormalSearchActivity.class)).get();
        EditText box = search.findViewById(R.id.EditText_search);
        box.setText(word);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return search;
    }
}
