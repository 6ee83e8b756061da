package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.obdenix.home.ui.HomeFragment;
import com.obdenix.home.ui.MessageCenterActivity;
import com.obdenix.home.ui.MySelectStockActivity;
import com.obdenix.home.ui.MySelectStockFragment;
import com.obdenix.home.ui.MySelectStockSearchActivity;
import com.obdenix.home.ui.SelectStockSearchFragment;
import com.obdenix.ktframework.data.common.ApplicationParams;
import com.obdenix.mine.ui.MineFragment;
import com.obdenix.mine.ui.SettingActivity;
import com.obdenix.mine.ui.SystemPermissionManageActivity;
import com.obdenix.mobile.baseui.utils.RouterUtil;
import com.obdenix.mobile.baseui.widget.RefreshListView;
import com.obdenix.report.ui.PdfPreviewActivity;
import com.obdenix.report.ui.ResearchReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * Watch list jobs from the home page: a group and its stocks, stock search and add, stock groups;
 * the message centre from the mine page; the settings and system permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchListJobsTest {

    private static final int HOME_PAGE = 2;
    private static final int MINE_PAGE = 4;

    @Test
    // 1080x1920 px at 4 px a dp: Robolectric's text measures 1 px a character, so the tabs' own paddings show the squeeze
    @org.robolectric.annotation.Config(qualifiers = "w270dp-h480dp-xxxhdpi")
    public void theWatchListShowsTheDefaultGroupWithItsStocks() throws Exception {
        Activity watchList = openWatchList();
        assertTrue(watchList instanceof MySelectStockActivity);
        assertTrue(JobSteps.shows(watchList.findViewById(R.id.tvTitle), "自选股 (default)"));
        RecyclerView rv = list(watchList, MySelectStockFragment.class);
        assertTrue(JobSteps.shows(rv, "贵州茅台"));
        assertTrue(JobSteps.texts(rv).contains("五粮液"));
        // the quote: 1688.00 against 1666.50 the day before
        String row = JobSteps.texts(JobSteps.rowShowing(rv, "贵州茅台"));
        assertTrue(row, (row.contains("1688.00") || row.contains("1,688.00")) && row.contains("1.29%"));
        // the reports tab loads the reports of the group's stocks when it first shows
        com.google.android.material.tabs.TabLayout tabs = watchList.findViewById(R.id.tabLayout);
        JobSteps.assertTitlesInOneLine(tabs);
        JobSteps.tapShown((View) tabs.getTabAt(1).getCustomView().getParent());
        RecyclerView reports = refreshList(watchList, com.obdenix.home.ui.StockGroupListFragment.class);
        assertTrue(JobSteps.texts(reports), JobSteps.shows(reports, "贵州茅台：直销占比提升"));
        assertTrue(JobSteps.texts(reports).contains("五粮液：首次覆盖"));
        assertFalse(JobSteps.texts(reports).contains("恒瑞医药"));
    }

    @Test
    public void aStockFoundBySearchIsAddedToTheGroup() throws Exception {
        Activity watchList = openWatchList();
        List<String> before = myStocks();
        try {
            watchList.findViewById(R.id.tvMenu).performClick();
            Activity search = JobSteps.next(watchList);
            assertTrue(search instanceof MySelectStockSearchActivity);
            ((EditText) search.findViewById(R.id.etSearch)).setText("宁德");
            RecyclerView rv = list(search, SelectStockSearchFragment.class);
            assertTrue(JobSteps.shows(rv, "宁德时代"));
            rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.contentContainer).performClick();
            // stored in the default group, and the row turns into a remove action
            assertTrue(AppRun.waitFor(() -> myStocks().contains("300750"), 8000));
            assertTrue(AppRun.waitFor(() -> {
                JobSteps.layOut(rv);
                return rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvAdd).isSelected();
            }, 8000));
        } finally {
            // the live row (store().user gives a copy)
            for (JsonObject u : JobSteps.liveRows("users")) {
                if ("zhangwei".equals(u.get("userName").getAsString())) u.add("myStocks", strings(before));
            }
        }
    }

    @Test
    public void aNewGroupIsStoredAndShown() throws Exception {
        Activity watchList = openWatchList();
        List<JsonObject> lists = JobSteps.liveRows("stockLists");
        try {
            watchList.findViewById(R.id.tvTitle).performClick();
            View groups = groupSheet(watchList);
            assertTrue(JobSteps.shows(groups, "新能源"));
            groups.findViewById(R.id.tvAdd).performClick();
            EditText input = input(groups);
            input.setText("消费");
            input.getRootView().findViewById(R.id.tv_confirm).performClick();
            assertTrue(AppRun.waitFor(() -> lists.stream().anyMatch(l -> "消费".equals(l.get("name").getAsString())
                    && JobSteps.userId("zhangwei").equals(l.get("userId").getAsString())), 8000));
            assertTrue(JobSteps.shows(watchList.findViewById(R.id.tvTitle), "消费"));
        } finally {
            lists.removeIf(l -> "消费".equals(l.get("name").getAsString()));
        }
    }

    @Test
    public void theMessageCentreShowsTheUnreadAndMarksThemRead() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        MineFragment mine = JobSteps.openTab(main, MINE_PAGE, MineFragment.class);
        String userId = JobSteps.userId("zhangwei");
        List<JsonObject> unread = unreadMessages(userId);
        try {
            mine.requireView().findViewById(R.id.tvMessage).performClick();
            Activity centre = JobSteps.next(main);
            assertTrue(centre instanceof MessageCenterActivity);
            assertTrue(JobSteps.shows(centre.findViewById(R.id.tvMessageCount), unread.size() + " unread"));
            // one tab a source the user has messages from
            assertTrue(JobSteps.shows(centre.findViewById(R.id.tabView), "快讯"));
            assertTrue(JobSteps.texts(centre.findViewById(R.id.tabView)).contains("系统"));
            // a read message has no unread dot, an unread one has
            RecyclerView rv = ((RefreshListView) centre.findViewById(R.id.refreshListView)).getRecyclerView();
            JobSteps.textView(centre.findViewById(R.id.tabView), "研报").performClick();
            assertTrue(JobSteps.shows(rv, "五粮液首次覆盖报告已发布"));
            assertEquals(View.GONE, JobSteps.rowShowing(rv, "五粮液首次覆盖报告已发布").findViewById(R.id.ivItemStatus).getVisibility());
            assertEquals(View.VISIBLE, JobSteps.rowShowing(rv, "分析师陈明").findViewById(R.id.ivItemStatus).getVisibility());
            centre.findViewById(R.id.tvCleanUnread).performClick();
            assertTrue(AppRun.waitFor(() -> JobSteps.store().unreadCount(userId) == 0, 8000));
            assertTrue(JobSteps.shows(centre.findViewById(R.id.tvMessageCount), "0 unread"));
            // a news flash opens with the day it was sent
            assertTrue(JobSteps.shows(centre.findViewById(R.id.tabView), "快讯"));
            JobSteps.textView(centre.findViewById(R.id.tabView), "快讯").performClick();
            assertTrue(JobSteps.shows(rv, "白酒板块午后拉升"));
            // after "mark all read" no row keeps its dot
            assertEquals(View.GONE, JobSteps.rowShowing(rv, "白酒板块午后拉升").findViewById(R.id.ivItemStatus).getVisibility());
            JobSteps.rowShowing(rv, "白酒板块午后拉升").performClick();
            Activity cast = JobSteps.next(centre);
            assertTrue(cast instanceof com.obdenix.home.ui.CastDetailActivity);
            assertTrue(JobSteps.shows(cast.findViewById(R.id.tvTime), java.time.LocalDate.now().toString()));
        } finally {
            for (JsonObject m : unread) m.addProperty("read", false);
        }
    }

    @Test
    public void theTabBadgesAreHiddenOnceEveryMessageIsRead() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        View research = JobSteps.openTab(main, 0, ResearchReportFragment.class).requireView().findViewById(R.id.tvMsgCount);
        View mine = JobSteps.openTab(main, MINE_PAGE, MineFragment.class).requireView().findViewById(R.id.tvMessageCount);
        List<JsonObject> unread = unreadMessages(JobSteps.userId("zhangwei"));
        String count = String.valueOf(unread.size());
        android.app.Instrumentation back = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        try {
            back.callActivityOnPause(main);
            back.callActivityOnResume(main);
            assertTrue(AppRun.waitFor(() -> badge(research, count) && badge(mine, count), 8000));
            for (JsonObject m : unread) m.addProperty("read", true);
            // back on the main screen after reading them all
            back.callActivityOnPause(main);
            back.callActivityOnResume(main);
            assertTrue(AppRun.waitFor(() -> research.getVisibility() == View.GONE && mine.getVisibility() == View.GONE, 8000));
        } finally {
            for (JsonObject m : unread) m.addProperty("read", false);
        }
    }

    @Test
    public void aTappedReportMessageOpensItsReportAndIsReadWhenTheCentreIsOpenedAgain() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        MineFragment mine = JobSteps.openTab(main, MINE_PAGE, MineFragment.class);
        List<JsonObject> unread = unreadMessages(JobSteps.userId("zhangwei"));
        try {
            Activity centre = openReportMessages(main, mine, unread.size());
            JobSteps.tapShown(JobSteps.rowShowing(messages(centre), "您订阅的分析师陈明发布了新报告"));
            // the downloaded report 10001 shows with its 12 pages
            Activity pdf = JobSteps.next(centre);
            assertTrue(pdf instanceof PdfPreviewActivity);
            assertTrue(JobSteps.shows(pdf.findViewById(R.id.tvPageNum), "/ 12"));
            // opened again from the mine page, once the tap's debounce has run out: one unread less, and the row has no dot
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Activity again = openReportMessages(main, mine, unread.size() - 1);
            assertEquals(View.GONE, JobSteps.rowShowing(messages(again), "分析师陈明").findViewById(R.id.ivItemStatus).getVisibility());
        } finally {
            for (JsonObject m : unread) m.addProperty("read", false);
        }
    }

    @Test
    public void aGroupNameThatIsTakenIsRefused() throws Exception {
        Activity watchList = openWatchList();
        List<JsonObject> lists = JobSteps.liveRows("stockLists");
        int count = lists.size();
        watchList.findViewById(R.id.tvTitle).performClick();
        View groups = groupSheet(watchList);
        assertTrue(JobSteps.shows(groups, "新能源"));
        groups.findViewById(R.id.tvAdd).performClick();
        EditText input = input(groups);
        input.setText("新能源");
        input.getRootView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(JobSteps.toastShown("分组名称已存在"));
        assertEquals(count, lists.size());
    }

    @Test
    public void theFlipStyleChosenInTheSettingsIsStored() throws Exception {
        Activity settings = openSettings();
        ApplicationParams params = ApplicationParams.Companion.getInstance();
        boolean before = params.getPdfFlipStyleHorizontal();
        try {
            params.setPdfFlipStyle(false);
            tapRow(settings, R.id.fivPdf);
            AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(android.R.id.list) != null, 5000);
            Dialog picker = ShadowDialog.getLatestDialog();
            ((WheelView) picker.findViewById(android.R.id.list)).setCurrentItem(0);
            picker.findViewById(android.R.id.button1).performClick();
            assertTrue(params.getPdfFlipStyleHorizontal());
            assertTrue(JobSteps.shows(settings.findViewById(R.id.fivPdf), "横屏"));
        } finally {
            params.setPdfFlipStyle(before);
        }
    }

    @Test
    public void aCalendarPermissionGrantedFromThePermissionPageShowsOn() throws Exception {
        Activity settings = openSettings();
        tapRow(settings, R.id.fivSysPermissionManage);
        Activity permissions = JobSteps.next(settings);
        assertTrue(permissions instanceof SystemPermissionManageActivity);
        String on = permissions.getString(com.obdenix.mine.R.string.title_permission_open);
        String off = permissions.getString(com.obdenix.mine.R.string.title_permission_close);
        assertTrue(JobSteps.shows(permissions.findViewById(R.id.fivCalendar), off));
        String[] calendar = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(calendar);
        try {
            tapRow(permissions, R.id.fivCalendar);
            assertTrue(JobSteps.shows(permissions.findViewById(R.id.fivCalendar), on));
            assertEquals("true", permissions.findViewById(R.id.fivCalendar).getTag());
        } finally {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(calendar);
        }
    }

    /** A tab's unread badge showing the count. */
    private static boolean badge(View v, String count) {
        return v.getVisibility() == View.VISIBLE && count.equals(JobSteps.text(v));
    }

    /** The user's messages in the store that are not read yet. */
    private static List<JsonObject> unreadMessages(String userId) throws Exception {
        List<JsonObject> unread = new ArrayList<>();
        for (JsonObject m : JobSteps.liveRows("messages")) {
            if (userId.equals(m.get("userId").getAsString()) && !m.get("read").getAsBoolean()) unread.add(m);
        }
        return unread;
    }

    /** The message centre opened from the mine page, showing the unread count, on its 研报 tab. */
    private static Activity openReportMessages(Activity main, MineFragment mine, int unread) throws Exception {
        JobSteps.tapShown(mine.requireView().findViewById(R.id.tvMessage));
        Activity centre = JobSteps.next(main);
        assertTrue(centre instanceof MessageCenterActivity);
        assertTrue(JobSteps.shows(centre.findViewById(R.id.tvMessageCount), unread + " unread"));
        JobSteps.textView(centre.findViewById(R.id.tabView), "研报").performClick();
        assertTrue(JobSteps.shows(messages(centre), "分析师陈明"));
        return centre;
    }

    private static RecyclerView messages(Activity centre) {
        return ((RefreshListView) centre.findViewById(R.id.refreshListView)).getRecyclerView();
    }

    private static Activity openWatchList() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        HomeFragment home = JobSteps.openTab(main, HOME_PAGE, HomeFragment.class);
        JobSteps.tapShown(home.requireView().findViewById(R.id.myStockContainer));
        return JobSteps.next(main);
    }

    /** The settings page: nothing in the app opens its route, so the test opens it as a link would. */
    private static Activity openSettings() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        RouterUtil.Companion.getInstance().openRouter("sirm://router/setting", null);
        Activity settings = JobSteps.next(main);
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /** Taps a form row (its clickable inner layout). */
    private static void tapRow(Activity screen, int rowId) {
        screen.findViewById(rowId).findViewById(R.id.parentLayout).performClick();
    }

    /** The list of the screen's fragment of the class, once that fragment has a view. */
    private static RecyclerView list(Activity screen, Class<? extends Fragment> page) {
        Fragment[] found = new Fragment[1];
        AppRun.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }, 8000);
        assertNotNull(page.getSimpleName() + " is shown", found[0]);
        return ((RefreshListView) found[0].requireView().findViewById(R.id.listView)).getRecyclerView();
    }

    /** The list of the screen's shown fragment of the class (a tab's list). */
    private static RecyclerView refreshList(Activity screen, Class<? extends Fragment> page) {
        Fragment[] found = new Fragment[1];
        AppRun.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.isResumed() && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }, 8000);
        assertNotNull(page.getSimpleName() + " is shown", found[0]);
        return ((RefreshListView) found[0].requireView().findViewById(R.id.refreshListView)).getRecyclerView();
    }

    /** The group sheet the title opened. */
    private static View groupSheet(Activity watchList) {
        DialogFragment[] sheet = new DialogFragment[1];
        assertTrue(AppRun.waitFor(() -> (sheet[0] = (DialogFragment) ((FragmentActivity) watchList)
                .getSupportFragmentManager().findFragmentByTag("StockGroupDialog")) != null
                && sheet[0].getDialog() != null, 5000));
        return sheet[0].getDialog().getWindow().getDecorView();
    }

    /** The text box of the input popup opened over the view. */
    private static EditText input(View over) {
        EditText[] input = new EditText[1];
        AppRun.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            input[0] = d == null ? null : d.getWindow().getDecorView().findViewById(R.id.et_input);
            if (input[0] == null) input[0] = over.getRootView().findViewById(R.id.et_input);
            return input[0] != null;
        }, 5000);
        assertNotNull("the group name input is shown", input[0]);
        return input[0];
    }

    private static List<String> myStocks() {
        List<String> codes = new ArrayList<>();
        JobSteps.store().user("zhangwei").getAsJsonArray("myStocks").forEach(e -> codes.add(e.getAsString()));
        return codes;
    }

    private static com.google.gson.JsonArray strings(List<String> codes) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        codes.forEach(a::add);
        return a;
    }
}
