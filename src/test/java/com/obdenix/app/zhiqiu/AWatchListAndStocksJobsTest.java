package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdenix.brokermarkclientv2.controllers.fragment.ConsultFragment;
import com.obdenix.brokermarkclientv2.selectStock.activity.MySelectStockActivity;
import com.obdenix.brokermarkclientv2.relationshipstock.ui.activity.RelationshipStockActivity;
import com.obdenix.brokermarkclientv2.selectStock.activity.SelectStockGroupManagerActivity;
import com.obdenix.brokermarkclientv2.selectStock.activity.SelectStockGroupSubscriberActivity;
import com.obdenix.brokermarkclientv2.selectStock.activity.SelectStockSearchActivity;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockActivity;
import com.obdenix.brokermarkclientv2.selectStock.fragment.MySelectFragment;
import com.obdenix.brokermarkclientv2.selectStock.fragment.NoticesFragment;
import com.obdenix.brokermarkclientv2.selectStock.fragment.ReportFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockSearchActivity;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockSearchQuickFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockDetailActivity;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailAnswerFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailNoticeFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;

/** A's watch list, stock search, groups, stock detail, daily stock view, related stocks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AWatchListAndStocksJobsTest {

    @Test
    public void watchListShowsTheGroupsStocksWithQuotesAndTheirReports() throws Exception {
        // 招商银行 closed where it opened: no change
        liveUser("zhangwei").add("myStocks", new com.google.gson.Gson().toJsonTree(new String[] {"600519", "000858", "600036"}));
        FragmentActivity watch = (FragmentActivity) fromConsult("zhangwei", "Zw@123456", R.id.select_point);
        assertTrue(watch instanceof MySelectStockActivity);
        tapTab(watch, R.id.tabAdd, 0);
        MySelectFragment mine = shown(watch, MySelectFragment.class);
        assertTrue(JobSteps.texts(mine.getView()), JobSteps.shows(mine.getView(), "贵州茅台"));
        assertTrue(JobSteps.shows(mine.getView(), "1,688.00") || JobSteps.shows(mine.getView(), "1688.00"));
        assertTrue(JobSteps.shows(mine.getView(), "五粮液"));
        // each stock's change from the last close, in red when up and green when down, its price in the same colour
        View list = mine.getView().findViewById(R.id.my_select_list);
        assertTrue(JobSteps.texts(list), JobSteps.shows(list, "1.29%"));
        assertQuote(JobSteps.rowShowing((android.view.ViewGroup) list, "贵州茅台"), "1.29%", watch.getColor(R.color.red_backgroud1_v2));
        assertQuote(JobSteps.rowShowing((android.view.ViewGroup) list, "五粮液"), "-1.93%", watch.getColor(R.color.green));
        // an unchanged stock is drawn in the list's neutral colour, which shows on the list's background
        View unchanged = JobSteps.rowShowing((android.view.ViewGroup) list, "招商银行");
        assertQuote(unchanged, "0.00%", watch.getColor(R.color.white_font1_v2));
        liveUser("zhangwei").add("myStocks", new com.google.gson.Gson().toJsonTree(new String[] {"600519", "000858"}));
        // the rows are parted by a thin line, not a band
        View first = JobSteps.rowShowing((android.view.ViewGroup) list, "贵州茅台");
        int gap = ((android.view.ViewGroup) list).getChildAt(((android.view.ViewGroup) list).indexOfChild(first) + 1).getTop() - first.getBottom();
        assertTrue("gap between rows: " + gap, gap > 0 && gap <= 6);
        tapTab(watch, R.id.tabAdd, 1);
        ReportFragment reports = shown(watch, ReportFragment.class);
        assertTrue(JobSteps.shows(reports.getView(), "贵州茅台：直销占比提升，业绩稳健增长"));
        assertTrue(JobSteps.shows(reports.getView(), "五粮液：首次覆盖，高端白酒第二极"));
        assertFalse(JobSteps.texts(reports.getView()).contains("恒瑞医药"));
        // the notices tab lists the notices of the group's stocks, each row laid out with its title
        tapTab(watch, R.id.tabAdd, 4);
        NoticesFragment notices = shown(watch, NoticesFragment.class);
        assertTrue(JobSteps.shows(notices.getView(), "五粮液：关于回购股份进展的公告"));
        assertTrue(JobSteps.rowShowing(notices.getView().findViewById(R.id.my_select_list), "五粮液：关于回购股份进展的公告").getHeight() > 0);
    }

    @Test
    public void stockDetailFromTheWatchListShowsQuoteAndTheStocksContents() throws Exception {
        FragmentActivity watch = (FragmentActivity) fromConsult("zhangwei", "Zw@123456", R.id.select_point);
        tapTab(watch, R.id.tabAdd, 0);
        MySelectFragment mine = shown(watch, MySelectFragment.class);
        assertTrue(JobSteps.shows(mine.getView(), "贵州茅台"));
        JobSteps.dropStarted();
        JobSteps.tapRow(mine.getView().findViewById(R.id.my_select_list), 0);
        FragmentActivity detail = (FragmentActivity) JobSteps.next(watch);
        assertTrue(detail instanceof SelfStockDetailActivity);
        View screen = detail.getWindow().getDecorView();
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "贵州茅台(600519)"));
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "1688.00"));
        // the change rate against 1666.50, with the one percent sign the page adds
        assertTrue(JobSteps.texts(screen), JobSteps.texts(screen).contains("1.29%") && !JobSteps.texts(screen).contains("%%"));
        tapTab(detail, R.id.tab_layout, 2);
        SelfStockDetailReportFragment reports = shown(detail, SelfStockDetailReportFragment.class);
        assertTrue(JobSteps.shows(reports.getView(), "贵州茅台：直销占比提升，业绩稳健增长"));
        // zhangwei may read 东方远景证券's reports: the row shows the attachment's pages and type after the title
        View title = JobSteps.textView(reports.getView(),
                "贵州茅台：直销占比提升，业绩稳健增长\u00a0\u00a012" + detail.getString(R.string.page_en) + "\u00a0\u00a0PDF");
        assertNotNull(JobSteps.texts(reports.getView()), title);
        assertTrue(title.getHeight() > 0);
        tapTab(detail, R.id.tab_layout, 3);
        SelfStockDetailNoticeFragment notices = shown(detail, SelfStockDetailNoticeFragment.class);
        assertTrue(JobSteps.shows(notices.getView(), "贵州茅台：2024 年年度权益分派实施公告"));
        tapTab(detail, R.id.tab_layout, 4);
        com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailInvestorFragment activities =
                shown(detail, com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailInvestorFragment.class);
        assertTrue(JobSteps.shows(activities.getView(), "贵州茅台接待 32 家机构调研"));
        assertFalse(JobSteps.texts(activities.getView()), JobSteps.texts(activities.getView()).contains("1970"));
        tapTab(detail, R.id.tab_layout, 5);
        SelfStockDetailAnswerFragment answers = shown(detail, SelfStockDetailAnswerFragment.class);
        // the question, and under it the answer
        assertTrue(JobSteps.shows(answers.getView(), "Q: 公司是否有提价计划？"));
        assertTrue(JobSteps.texts(answers.getView()), JobSteps.shows(answers.getView(), "A: 公司将根据市场情况审慎决策。"));
    }

    @Test
    public void addingALastReadStockFromTheSearchScreenPutsItInTheGroup() throws Exception {
        FragmentActivity watch = (FragmentActivity) fromConsult("zhangwei", "Zw@123456", R.id.select_point);
        tapTab(watch, R.id.tabAdd, 0);
        MySelectFragment mine = shown(watch, MySelectFragment.class);
        assertTrue(JobSteps.shows(mine.getView(), "贵州茅台"));
        JobSteps.dropStarted();
        mine.getView().findViewById(R.id.add).performClick();
        Activity search = JobSteps.next(watch);
        assertTrue(search instanceof SelectStockSearchActivity);
        ListView lastRead = search.findViewById(R.id.last_read_list);
        // the stocks read last, less those the user follows already
        assertTrue(JobSteps.shows(lastRead, "招商银行"));
        assertTrue(JobSteps.shows(lastRead, "海康威视"));
        assertFalse(JobSteps.texts(lastRead).contains("贵州茅台"));
        int row = rowOf(lastRead, "招商银行");
        lastRead.performItemClick(lastRead.getAdapter().getView(row, null, lastRead), row, row);
        assertTrue(AppRun.waitFor(() -> JobSteps.store().user("zhangwei").get("myStocks").toString().contains("600036"), 8000));
        AppRun.waitFor(() -> !JobSteps.texts(lastRead).contains("招商银行"), 3000);
        assertFalse(JobSteps.texts(lastRead).contains("招商银行"));
        liveUser("zhangwei").add("myStocks", new com.google.gson.Gson().toJsonTree(new String[] {"600519", "000858"}));
    }

    @Test
    public void hotStocksAreTodaysMostReadOnesAndATappedHotOrFoundStockIsAdded() throws Exception {
        FragmentActivity watch = (FragmentActivity) fromConsult("lina", "Ln@654321", R.id.select_point);
        tapTab(watch, R.id.tabAdd, 0);
        MySelectFragment mine = shown(watch, MySelectFragment.class);
        JobSteps.dropStarted();
        mine.getView().findViewById(R.id.add).performClick();
        Activity search = JobSteps.next(watch);
        ListView hot = search.findViewById(R.id.hot_stock_list);
        assertTrue(JobSteps.shows(hot, "贵州茅台"));
        // only stocks read today count
        assertFalse(JobSteps.texts(hot).contains("五粮液"));
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        assertTrue(AppRun.waitFor(() -> stocksOf("lina").contains("600519"), 8000));
        // a typed name lists the matches under the list's pull-down header; a tap adds the stock tapped
        findEdit(search.findViewById(R.id.select_search)).setText("招商");
        ListView found = search.findViewById(R.id.serachList);
        assertTrue(JobSteps.shows(found, "招商银行"));
        found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
        assertTrue(AppRun.waitFor(() -> stocksOf("lina").contains("600036"), 8000));
        liveUser("lina").remove("myStocks");
    }

    @Test
    public void groupPushSettingIsShownAndAToggleIsStored() throws Exception {
        FragmentActivity watch = (FragmentActivity) fromConsult("zhangwei", "Zw@123456", R.id.select_point);
        AppRun.waitFor(() -> JobSteps.texts(watch.findViewById(R.id.toolbar)).contains("自选股"), 5000);
        JobSteps.dropStarted();
        ((androidx.appcompat.widget.Toolbar) watch.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_item2, 0);
        Activity push = JobSteps.next(watch);
        assertTrue(push instanceof SelectStockGroupSubscriberActivity);
        AppRun.waitFor(() -> ((ToggleButton) push.findViewById(R.id.push_report)).isChecked(), 5000);
        assertTrue(((ToggleButton) push.findViewById(R.id.push_report)).isChecked());
        assertTrue(((ToggleButton) push.findViewById(R.id.push_gg)).isChecked());
        assertFalse(((ToggleButton) push.findViewById(R.id.push_news)).isChecked());
        push.findViewById(R.id.push_news).performClick();
        assertTrue(AppRun.waitFor(() -> pushOf("1001", 1).contains("NEWS"), 5000));
        assertTrue(pushOf("1001", 1).contains("REPORT"));
    }

    @Test
    public void groupsAreCreatedRenamedAndDeletedButTheDefaultOneStays() throws Exception {
        FragmentActivity watch = (FragmentActivity) fromConsult("zhangwei", "Zw@123456", R.id.select_point);
        AppRun.waitFor(() -> JobSteps.texts(watch.findViewById(R.id.toolbar)).contains("自选股"), 5000);
        JobSteps.dropStarted();
        // the title's group list ends with the entry that opens group management
        watch.findViewById(R.id.toolbar_title).performClick();
        androidx.recyclerview.widget.RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        JobSteps.layOut(items);
        items.findViewHolderForAdapterPosition(items.getAdapter().getItemCount() - 1).itemView.performClick();
        Activity groups = JobSteps.next(watch);
        assertTrue(groups instanceof SelectStockGroupManagerActivity);
        ListView list = groups.findViewById(R.id.add_list);
        assertTrue(JobSteps.shows(list, "新能源"));

        nameGroup(groups.findViewById(R.id.add_group), "新能源");
        assertTrue(JobSteps.toastShown(groups.getString(R.string.create_stock_group_name_error)));
        nameGroup(groups.findViewById(R.id.add_group), "一二三四五六七八九十一");
        assertTrue(JobSteps.toastShown(groups.getString(R.string.create_stock_group_length_error)));
        nameGroup(groups.findViewById(R.id.add_group), "医药");
        assertTrue(AppRun.waitFor(() -> groupNamed("医药") != null, 8000));
        assertTrue(JobSteps.shows(list, "医药"));

        swipeAction(list, rowOf(list, "医药"), groups.getString(R.string.btn_rename));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText("医疗");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> groupNamed("医疗") != null && groupNamed("医药") == null, 8000));

        // the default group comes first and is never deleted
        swipeAction(list, 0, groups.getString(R.string.btn_del));
        assertTrue(JobSteps.toastShown(groups.getString(R.string.stock_group_default_error)));
        assertTrue(JobSteps.shows(list, "医疗"));
        swipeAction(list, rowOf(list, "医疗"), groups.getString(R.string.btn_del));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> groupNamed("医疗") == null, 8000));
        assertNotNull(groupNamed("自选股"));
    }

    @Test
    public void relatedStockSearchListsProductsAndStocks() throws Exception {
        Activity related = fromConsult("zhangwei", "Zw@123456", R.id.relationship_stock);
        assertTrue(related instanceof RelationshipStockActivity);
        EditText box = findEdit(related.findViewById(R.id.top_search_view));
        box.setText("茅台");
        View screen = related.getWindow().getDecorView();
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "贵州茅台"));
        box.setText("电池");
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "动力电池"));
    }

    @Test
    public void dailyStockViewListsTheCoveredStocks() throws Exception {
        FragmentActivity daily = (FragmentActivity) fromConsult("zhangwei", "Zw@123456", R.id.self_stock_view);
        assertTrue(daily instanceof SelfStockActivity);
        View screen = daily.getWindow().getDecorView();
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "贵州茅台"));
        // the toolbar's search opens the stock search; a typed name lists the matching stocks
        JobSteps.dropStarted();
        JobSteps.tapMenu(daily, R.id.action_item1);
        FragmentActivity search = (FragmentActivity) JobSteps.next(daily);
        assertTrue(search instanceof SelfStockSearchActivity);
        findEdit(search.findViewById(R.id.select_search)).setText("招商");
        SelfStockSearchQuickFragment quick = shown(search, SelfStockSearchQuickFragment.class);
        android.view.ViewGroup found = quick.getView().findViewById(R.id.recycler_quick_list);
        assertTrue(JobSteps.texts(found), JobSteps.shows(found, "招商银行"));
        assertTrue(JobSteps.rowShowing(found, "招商银行").getHeight() > 0);
    }

    @Test
    public void removingAStockAsksFirstAndAnUnknownStockShowsTheGenericPage() throws Exception {
        liveUser("zhangwei").add("myStocks", new com.google.gson.Gson().toJsonTree(new String[] {"600036", "600519", "000858"}));
        FragmentActivity watch = (FragmentActivity) fromConsult("zhangwei", "Zw@123456", R.id.select_point);
        tapTab(watch, R.id.tabAdd, 0);
        MySelectFragment mine = shown(watch, MySelectFragment.class);
        assertTrue(JobSteps.shows(mine.getView(), "招商银行"));
        androidx.recyclerview.widget.RecyclerView list = mine.getView().findViewById(R.id.my_select_list);
        JobSteps.layOut(list);
        View delete = withText(list.findViewHolderForAdapterPosition(0).itemView, watch.getString(R.string.btn_del));
        delete.performClick();
        AppRun.waitFor(() -> false, 300);
        // nothing is removed before the user confirms
        assertTrue(JobSteps.store().user("zhangwei").get("myStocks").toString().contains("600036"));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.afollestad.materialdialogs.MaterialDialog) d).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> !JobSteps.store().user("zhangwei").get("myStocks").toString().contains("600036"), 8000));
        assertTrue(JobSteps.store().user("zhangwei").get("myStocks").toString().contains("600519"));
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(mine.getView()).contains("招商银行"), 8000));

        // a code the server does not know: the page keeps a plain title and the four common tabs
        Intent unknown = new Intent(watch, SelfStockDetailActivity.class).putExtra("stkcode", "999999").putExtra("stkname", "");
        FragmentActivity detail = (FragmentActivity) AppRun.start(unknown).get();
        View screen = detail.getWindow().getDecorView();
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "股票详情"));
        assertEquals(4, ((android.view.ViewGroup) ((android.view.ViewGroup) detail.findViewById(R.id.tab_layout)).getChildAt(0)).getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_stock_operation).getVisibility());
    }

    // ---- steps ----

    /** The user's followed stocks as the stand-in holds them ("" while its server thread is writing them). */
    private static String stocksOf(String user) {
        try {
            return String.valueOf(JobSteps.store().user(user).get("myStocks"));
        } catch (java.util.ConcurrentModificationException e) {
            return "";
        }
    }

    /** Taps the add button and types the name into the dialog it opens. */
    private static void nameGroup(View add, String name) {
        add.performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText(name);
        d.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps the swipe menu cell with the title on the row. */
    private static void swipeAction(ListView list, int row, String title) {
        JobSteps.layOut(list);
        withText(list.getChildAt(row - list.getFirstVisiblePosition()), title).performClick();
    }

    /** zhangwei's stock group with the name, as the stand-in holds it, or null. */
    private static com.google.gson.JsonObject groupNamed(String name) {
        for (com.google.gson.JsonObject g : JobSteps.store().table("stockLists")) {
            if ("1001".equals(g.get("userId").getAsString()) && name.equals(g.get("name").getAsString())) return g;
        }
        return null;
    }

    /** Logs in, opens A's main screen as a notification tap does, its Consult tab, and taps the entry there. */
    private static Activity fromConsult(String user, String password, int entry) throws Exception {
        FragmentActivity main = JobSteps.openAMain(user, password);
        main.findViewById(R.id.consult_layout).performClick();
        ConsultFragment consult = shown(main, ConsultFragment.class);
        JobSteps.dropStarted();
        consult.getView().findViewById(entry).performClick();
        return JobSteps.next(main);
    }

    private static String pushOf(String userId, int listId) {
        for (com.google.gson.JsonObject p : JobSteps.store().table("stockGroupPushes")) {
            if (userId.equals(p.get("userId").getAsString()) && listId == p.get("listId").getAsInt()) return p.get("keySource").getAsString();
        }
        return "";
    }

    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(JobSteps.text(v))) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (JobSteps.texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        throw new AssertionError(text + " is not in the list");
    }

    private static com.google.gson.JsonObject liveUser(String name) throws Exception {
        for (com.google.gson.JsonObject u : JobSteps.liveRows("users")) {
            if (name.equals(u.get("userName").getAsString())) return u;
        }
        throw new AssertionError(name);
    }

    /** The watch list row shows the day's change and draws it and the price in the colour; each text of the row reads on what is behind it. */
    private static void assertQuote(View row, String change, int colour) {
        android.widget.TextView shown = row.findViewById(R.id.chg);
        assertEquals(change, JobSteps.text(shown));
        assertEquals(colour, shown.getCurrentTextColor());
        assertEquals(colour, ((android.widget.TextView) row.findViewById(R.id.current_price)).getCurrentTextColor());
        for (int id : new int[] {R.id.stock_name, R.id.stock_code, R.id.chg, R.id.current_price}) {
            android.widget.TextView text = row.findViewById(id);
            View behind = text;
            while (behind.getBackground() == null) behind = (View) behind.getParent();
            int back = ((android.graphics.drawable.ColorDrawable) behind.getBackground()).getColor();
            double a = luminance(text.getCurrentTextColor()), b = luminance(back);
            assertTrue(JobSteps.text(text) + String.format(" #%08X on #%08X", text.getCurrentTextColor(), back),
                    (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05) >= 3);
        }
    }

    /** The relative luminance of an opaque colour (as contrast ratios take it). */
    private static double luminance(int colour) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = ((colour >> (16 - 8 * i)) & 0xFF) / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** Taps the tab at the index of a screen's tab strip. */
    private static void tapTab(Activity a, int strip, int index) {
        ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(strip)).getChildAt(0)).getChildAt(index).performClick();
        AppRun.waitFor(() -> false, 300);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> page) {
        Object[] found = new Object[1];
        AppRun.waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null && !f.isHidden()) found[0] = f;
            }
            return found[0] != null;
        }, 8000);
        assertNotNull(a.getClass().getSimpleName() + " shows " + page.getSimpleName(), found[0]);
        return (T) found[0];
    }

    @Test
    public void dailyStockViewListsOnlyTheStocksOfTheSearchedText() throws Exception {
        FragmentActivity daily = (FragmentActivity) fromConsult("zhangwei", "Zw@123456", R.id.self_stock_view);
        View screen = daily.getWindow().getDecorView();
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "贵州茅台"));
        JobSteps.dropStarted();
        JobSteps.tapMenu(daily, R.id.action_item1);
        Intent asked = org.robolectric.Shadows.shadowOf(daily).peekNextStartedActivityForResult().intent;
        Activity search = JobSteps.next(daily);
        findEdit(search.findViewById(R.id.select_search)).setText("招商");
        // the search box's cancel hands the typed text back, and the list keeps the matching stocks
        JobSteps.tapShown(withText(search.findViewById(R.id.select_search), "取消"));
        org.robolectric.Shadows.shadowOf(daily).receiveResult(asked, Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(search).getResultIntent());
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "招商银行"));
        assertFalse(JobSteps.texts(screen), JobSteps.texts(screen).contains("贵州茅台"));
        assertEquals(4, ((android.view.ViewGroup) ((android.view.ViewGroup) daily.findViewById(R.id.tabAdd)).getChildAt(0)).getChildCount());
    }
}
