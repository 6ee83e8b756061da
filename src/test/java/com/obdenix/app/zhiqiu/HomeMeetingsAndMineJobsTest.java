package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obdenix.home.ui.HomeFragment;
import com.obdenix.home.ui.MeetingCalendarActivity;
import com.obdenix.home.ui.MeetingDetailActivity;
import com.obdenix.mine.ui.MineFragment;
import com.obdenix.mine.ui.ReadHistoryActivity;
import com.obdenix.mine.ui.RecommendSettingActivity;
import com.obdenix.ktframework.app.widget.TabRecyclerView;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Home and mine jobs from the main screen's pages: home page, meetings, recommendation settings,
 * log out, reading history,
 * image preview (B's screen). */
@RunWith(RobolectricTestRunner.class)
public class HomeMeetingsAndMineJobsTest {

    private static final int HOME_PAGE = 2;
    private static final int MINE_PAGE = 4;

    @Test
    public void homePageShowsTheRecommendedReports() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        HomeFragment home = JobSteps.openTab(main, HOME_PAGE, HomeFragment.class);
        RecyclerView rv = ((RefreshListView) home.requireView().findViewById(R.id.refreshListView)).getRecyclerView();
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 8000));
        // the recommended reports, newest first
        assertTrue(JobSteps.shows(rv, "贵州茅台：直销占比提升，业绩稳健增长"));
        String shown = JobSteps.texts(rv);
        assertTrue(shown, shown.indexOf("贵州茅台：直销占比提升") < shown.indexOf("恒瑞医药：创新药进入收获期"));
    }

    @Test
    public void meetingCalendarListsTheComingMeetingsTheUserMaySee() throws Exception {
        Activity calendar = openMeetingCalendar("zhangwei", "Zw@123456");
        RecyclerView rv = meetingList(calendar);
        // from today to a month on, earliest first; lina's closed meeting and last month's are not shown
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rows(rv) == 3, 8000));
        JobSteps.layOut(rv);
        String shown = JobSteps.texts(rv);
        assertTrue(shown, shown.indexOf("贵州茅台2027年度经营交流会") < shown.indexOf("创新药出海电话会"));
        assertTrue(shown, shown.contains("东方远景证券") && shown.contains("地点：上海浦东"));
        assertFalse(shown.contains("半导体设备闭门会") || shown.contains("上月医药策略会"));
    }

    @Test
    public void aMeetingRowOpensItsDetail() throws Exception {
        Activity calendar = openMeetingCalendar("zhangwei", "Zw@123456");
        RecyclerView rv = meetingList(calendar);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 8000));
        JobSteps.tapRow(rv, 0);
        Activity detail = JobSteps.next(calendar);
        assertTrue(detail instanceof MeetingDetailActivity);
        assertTrue(JobSteps.shows(detail.findViewById(R.id.tvMeetingTitle), "贵州茅台2027年度经营交流会"));
        assertEquals("东方远景证券", JobSteps.text(detail.findViewById(R.id.tvMeetingBroker)));
    }

    @Test
    public void theMonthCalendarMarksTheDaysThatHoldMeetingsTheUserMaySee() throws Exception {
        Activity calendar = openMeetingCalendar("zhangwei", "Zw@123456");
        calendar.findViewById(R.id.tvOpenCalendar).performClick();
        assertTrue(AppRun.visible(calendar.findViewById(R.id.calendarContainer)));
        // the days of this month with a meeting zhangwei may see (lina's closed meeting left out)
        java.util.Set<String> days = new java.util.TreeSet<>();
        String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(new java.util.Date());
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        for (JsonObject m : JobSteps.store().table("meetings")) {
            String d = day.format(new java.util.Date(m.get("createat").getAsLong()));
            if (d.startsWith(month) && !m.has("onlyFor")) days.add(d);
        }
        com.github.sundeepk.compactcalendarview.CompactCalendarView month0 = calendar.findViewById(R.id.calendarView);
        assertTrue(AppRun.waitFor(() -> month0.getEventsForMonth(new java.util.Date()).size() == days.size(), 8000));
        for (String d : days) {
            assertEquals(d, 1, month0.getEvents(day.parse(d)).size());
        }
    }

    @Test
    public void theMeetingFilterNarrowsTheListAndRefusesAnEndBeforeTheStart() throws Exception {
        Activity calendar = openMeetingCalendar("lina", "Ln@654321");
        RecyclerView rv = meetingList(calendar);
        // lina may see the closed meeting
        assertTrue(AppRun.waitFor(() -> rows(rv) == 4, 8000));
        JobSteps.tapMenu(calendar, R.id.itemStart);
        View filter = calendar.findViewById(R.id.filterContainer);
        ((EditText) filter.findViewById(R.id.etSearch)).setText("电话");
        filter.findViewById(R.id.tvConfirm).performClick();
        assertTrue(AppRun.waitFor(() -> rows(rv) == 1, 8000));
        JobSteps.layOut(rv);
        assertTrue(JobSteps.texts(rv).contains("创新药出海电话会"));

        int sent = AppRun.server().requests().size();
        ((TextView) filter.findViewById(R.id.tvStartTime)).setText("2027-02-10");
        ((TextView) filter.findViewById(R.id.tvEndTime)).setText("2027-02-01");
        filter.findViewById(R.id.tvConfirm).performClick();
        assertTrue(JobSteps.toastShown("开始日期不能晚于结束日期"));
        List<String> after = AppRun.server().requests().subList(sent, AppRun.server().requests().size());
        assertFalse(after.toString(), after.contains("calendar/events.json"));
    }

    @Test
    public void recommendationSettingsFromTheMinePageAreStored() throws Exception {
        Activity settings = openMineMenu("wangfang", "Wf@111111", 5);
        assertTrue(settings instanceof RecommendSettingActivity);
        String userId = JobSteps.userId("wangfang");
        try {
            tapTab(settings.findViewById(R.id.tabRvPreference), "Negative");
            tapTab(settings.findViewById(R.id.tabRvContentType), "Industry research");
            JobSteps.tapMenu(settings, R.id.itemStart);
            assertTrue(AppRun.waitFor(() -> saved(userId) != null && saved(userId).has("feel"), 8000));
            assertEquals("-1", saved(userId).get("feel").getAsString());
            assertTrue(saved(userId).get("reportsType").getAsString().contains("2"));
            // a saved setting takes the user back to the main screen's home page
            Activity back = JobSteps.next(settings);
            assertEquals(com.obdenix.brokermarkclient.activity.MainActivity.class, back.getClass());
        } finally {
            JobSteps.liveRows("recomParams").removeIf(r -> userId.equals(r.get("userId").getAsString()));
        }
    }

    @Test
    public void savedRecommendationSettingsAreShownSelected() throws Exception {
        String userId = JobSteps.userId("wangfang");
        JsonObject saved = new JsonObject();
        saved.addProperty("userId", userId);
        saved.addProperty("feel", "0");
        saved.addProperty("reportsType", "1");
        saved.addProperty("hotEntity", "1");
        saved.addProperty("myStockEntity", "0");
        JobSteps.liveRows("recomParams").add(saved);
        try {
            Activity settings = openMineMenu("wangfang", "Wf@111111", 5);
            TabRecyclerView preference = settings.findViewById(R.id.tabRvPreference);
            assertTrue(AppRun.waitFor(() -> "0".equals(preference.getDefaultSingleSelectedId()), 8000));
            TabRecyclerView content = settings.findViewById(R.id.tabRvContentType);
            assertEquals("1", content.getDefaultAdapterSelectedIds());
            TabRecyclerView type = settings.findViewById(R.id.tabRvType);
            assertEquals("hotEntity", type.getDefaultAdapterSelectedIds());
        } finally {
            JobSteps.liveRows("recomParams").removeIf(r -> userId.equals(r.get("userId").getAsString()));
        }
    }

    @Test
    public void loggingOutFromTheMinePageEndsTheSessionAndOpensTheLogin() throws Exception {
        Activity main = JobSteps.logIn("wangfang", "Wf@111111");
        String userId = JobSteps.userId("wangfang");
        int sessions = JobSteps.store().sessionsOf(userId).size();
        MineFragment mine = JobSteps.openTab(main, MINE_PAGE, MineFragment.class);
        RecyclerView menu = mine.requireView().findViewById(R.id.rvMenu);
        assertTrue(AppRun.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 6, 8000));
        JobSteps.layOut(menu);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        JobSteps.layOut(menu);
        menu.findViewById(R.id.logoutButton).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains(main.getString(com.obdenix.mine.R.string.hint_exit_account)), 5000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.store().sessionsOf(userId).size() == sessions - 1, 8000));
        Activity login = JobSteps.next(main);
        assertEquals(com.obdenix.brokermarkclient.activity.LoginActivity.class, login.getClass());
    }

    @Test
    public void readingHistoryListsTheUsersReadsNewestFirst() throws Exception {
        Activity history = openMineMenu("zhangwei", "Zw@123456", 2);
        assertTrue(history instanceof ReadHistoryActivity);
        RecyclerView rv = ((RefreshListView) history.findViewById(R.id.refreshListView)).getRecyclerView();
        assertTrue(JobSteps.dialogText() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " "
                        + rows(rv),
                AppRun.waitFor(() -> rows(rv) == 4, 8000));
        JobSteps.layOut(rv);
        String shown = JobSteps.texts(rv);
        assertTrue(shown, shown.indexOf("直销占比提升") < shown.indexOf("白酒板块午后拉升")
                && shown.indexOf("白酒板块午后拉升") < shown.indexOf("创新药进入收获期"));
        // another user's read is not listed
        assertFalse(shown.contains("立讯精密"));
    }

    @Test
    public void theHistoryFilterKeepsLastWeeksReadsAndADeletedReadIsGone() throws Exception {
        Activity history = openMineMenu("zhangwei", "Zw@123456", 2);
        RecyclerView rv = ((RefreshListView) history.findViewById(R.id.refreshListView)).getRecyclerView();
        assertTrue(AppRun.waitFor(() -> rows(rv) == 4, 8000));
        JobSteps.tapMenu(history, R.id.itemEnd);
        View filter = history.findViewById(R.id.filterContainer);
        tapTab(filter.findViewById(R.id.tabTimeRv), "Last week");
        filter.findViewById(R.id.tvConfirm).performClick();
        assertTrue(AppRun.waitFor(() -> rows(rv) == 3, 8000));
        JobSteps.layOut(rv);
        assertFalse(JobSteps.texts(rv).contains("创新药进入收获期"));

        List<JsonObject> logs = JobSteps.liveRows("readLogs");
        JsonObject read = null;
        for (JsonObject r : logs) {
            if ("41002".equals(r.get("docId").getAsString())) read = r;
        }
        try {
            View row = null;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (JobSteps.texts(rv.getChildAt(i)).contains("白酒板块午后拉升")) row = rv.getChildAt(i);
            }
            row.findViewById(R.id.tvDelete).performClick();
            AppRun.waitFor(() -> JobSteps.dialogText().contains(history.getString(com.obdenix.mine.R.string.hint_delete_read_history)), 5000);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
            assertTrue(AppRun.waitFor(() -> rows(rv) == 2, 8000));
            for (JsonObject r : JobSteps.store().table("readLogs")) {
                assertFalse("41002".equals(r.get("docId").getAsString()));
            }
        } finally {
            if (read != null && !logs.contains(read)) logs.add(read);
        }
    }

    @Test
    public void anImageTappedOnAWebPageOpensThePreviewAtThatImage() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        // what a detail page's script hands the app: the page's images, then the one tapped
        com.obdenix.ktframework.app.util.ImageBridge bridge = new com.obdenix.ktframework.app.util.ImageBridge();
        bridge.initImgList();
        for (String url : new String[]{"https://images.example/a.png", "https://images.example/b.png", "https://images.example/c.png"}) {
            bridge.readImageUrl(url);
        }
        bridge.openImage("https://images.example/b.png");
        Activity preview = JobSteps.next(main);
        assertTrue(preview instanceof com.obdenix.home.ui.ImagePreActivity);
        TextView count = preview.findViewById(R.id.tvCount);
        assertEquals("2/3", count.getText().toString());
        androidx.viewpager.widget.ViewPager pager = preview.findViewById(R.id.vp);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals("3/3", count.getText().toString());
    }

    // ---- steps ----

    private static Activity openMineMenu(String user, String password, int index) throws Exception {
        Activity main = JobSteps.logIn(user, password);
        MineFragment mine = JobSteps.openTab(main, MINE_PAGE, MineFragment.class);
        View entry = JobSteps.shownRow(mine.requireView().findViewById(R.id.rvMenu), index);
        assertTrue(JobSteps.shownText(entry).trim().length() > 0);
        JobSteps.tapShown(entry);
        return JobSteps.next(main);
    }

    private static Activity openMeetingCalendar(String user, String password) throws Exception {
        Activity main = JobSteps.logIn(user, password);
        HomeFragment home = JobSteps.openTab(main, HOME_PAGE, HomeFragment.class);
        home.requireView().findViewById(R.id.calendarContainer).performClick();
        Activity calendar = JobSteps.next(main);
        assertTrue(calendar instanceof MeetingCalendarActivity);
        return calendar;
    }

    private static RecyclerView meetingList(Activity calendar) {
        return ((RefreshListView) calendar.findViewById(R.id.listView)).getRecyclerView();
    }

    /** The data rows of a list (its header and footer views left out). */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static JsonObject saved(String userId) {
        for (JsonObject r : JobSteps.store().table("recomParams")) {
            if (userId.equals(r.get("userId").getAsString())) return r;
        }
        return null;
    }

    /** Taps the tab of a tab list that shows the text. */
    private static void tapTab(View tabs, String text) {
        RecyclerView rv = findList(tabs);
        assertTrue(AppRun.waitFor(() -> {
            JobSteps.layOut(rv);
            return JobSteps.texts(rv).contains(text);
        }, 8000));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (JobSteps.texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + text + " in " + JobSteps.texts(rv));
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** After "today" in the meeting filter, the stock typed in the filter brings its matches. */
    @Test
    public void theMeetingFilterSearchesTheStockTypedAfterToday() throws Exception {
        Activity calendar = openMeetingCalendar("zhangwei", "Zw@123456");
        JobSteps.tapMenu(calendar, R.id.itemStart);
        View filter = calendar.findViewById(R.id.filterContainer);
        JobSteps.layOut(filter);
        filter.findViewById(R.id.tvClean).performClick();
        ((EditText) filter.findViewById(R.id.etStkSearch)).setText("茅台");
        assertTrue(AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow() != null, 8000));
        View matches = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        assertTrue(JobSteps.shows(matches, "贵州茅台"));
    }
}
