package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdenix.home.ui.ConsensusActivity;
import com.obdenix.home.ui.HomeFragment;
import com.obdenix.home.ui.WholeSearchActivity;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home search from the home page's search box and consensus from its menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final int HOME_PAGE = 2;

    @Test
    public void theHomeSearchBoxSearchesEverythingAndLogsTheText() throws Exception {
        Activity search = openWholeSearch("zhangwei", "Zw@123456");
        assertTrue(search instanceof WholeSearchActivity);
        // the history tab lists the user's earlier searches
        assertTrue(JobSteps.shows(search.findViewById(R.id.fragmentContainer), "白酒"));
        submit(search, "茅台");
        RecyclerView rv = list(search, R.id.refreshListView);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 4, 8000));
        assertTrue(JobSteps.shows(rv, "贵州茅台：直销占比提升，业绩稳健增长"));
        assertTrue(JobSteps.texts(rv).contains("贵州茅台年度业绩交流会"));
        assertFalse(JobSteps.texts(rv).contains("五粮液"));
        // the stand-in logged the text as the user's latest search
        assertTrue(logged(JobSteps.userId("zhangwei")).contains("茅台"));
    }

    @Test
    public void theNegativeConsensusEntryListsNegativeNewsAndTheMyStocksSwitchNarrowsThemToTheUsersStocks() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        HomeFragment home = JobSteps.openTab(main, HOME_PAGE, HomeFragment.class);
        JobSteps.tapShown(home.requireView().findViewById(R.id.negContainer));
        Activity consensus = JobSteps.next(main);
        assertTrue(consensus instanceof ConsensusActivity);
        RecyclerView rv = list(consensus, R.id.refreshListView);
        // negative (feel -1) news of the last 7 days; with the "my stocks" switch off, also of a stock not zhangwei's
        assertTrue(JobSteps.shows(rv, "贵州茅台股价跌破年线"));
        assertTrue(JobSteps.shows(rv, "立讯精密遭遇大客户砍单传闻"));
        assertFalse(JobSteps.texts(rv).contains("快讯解读：央行降准释放流动性"));
        // the filter drawer shows the industries to choose from
        openFilter(consensus, "电子");
        // the negative switch is on; the "my stocks" switch, turned on, is saved with the filter
        View negative = consensus.findViewById(R.id.negToggle);
        JobSteps.wholeText(negative, consensus.getString(R.string.title_feel_neg));
        assertTrue(((ToggleButton) negative.findViewById(R.id.toggleButton)).isChecked());
        View myStocks = consensus.findViewById(R.id.headerToggle);
        JobSteps.wholeText(myStocks, consensus.getString(R.string.title_my_stock));
        ToggleButton myStocksSwitch = myStocks.findViewById(R.id.toggleButton);
        assertFalse(myStocksSwitch.isChecked());
        List<JsonObject> params = JobSteps.liveRows("recomParams");
        List<JsonObject> before = new java.util.ArrayList<>();
        params.forEach(p -> before.add(p.deepCopy()));
        try {
            JobSteps.tapShown(myStocksSwitch);
            assertTrue(myStocksSwitch.isChecked());
            JobSteps.tapShown(consensus.findViewById(R.id.tvConfirm));
            String userId = JobSteps.userId("zhangwei");
            assertTrue(AppRun.waitFor(() -> JobSteps.store().table("recomParams").stream().anyMatch(p ->
                    userId.equals(p.get("userId").getAsString()) && p.has("mystock") && "1".equals(p.get("mystock").getAsString())), 8000));
            // with it on, only zhangwei's stocks are listed
            assertTrue(AppRun.waitFor(() -> {
                JobSteps.layOut(rv);
                return !JobSteps.texts(rv).contains("立讯精密") && JobSteps.texts(rv).contains("贵州茅台股价跌破年线");
            }, 8000));
        } finally {
            params.clear();
            params.addAll(before);
        }
    }

    @Test
    public void aConsensusKeywordNarrowsTheListAndEmptyingTheBoxRestoresIt() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        HomeFragment home = JobSteps.openTab(main, HOME_PAGE, HomeFragment.class);
        home.requireView().findViewById(R.id.negContainer).performClick();
        Activity consensus = JobSteps.next(main);
        RecyclerView rv = list(consensus, R.id.refreshListView);
        assertTrue(JobSteps.shows(rv, "贵州茅台股价跌破年线"));
        submit(consensus, "砍单");
        assertTrue(AppRun.waitFor(() -> {
            JobSteps.layOut(rv);
            return !JobSteps.texts(rv).contains("贵州茅台股价跌破年线") && JobSteps.texts(rv).contains("立讯精密遭遇大客户砍单传闻");
        }, 8000));
        ((EditText) consensus.findViewById(R.id.etSearch)).setText("");
        assertTrue(JobSteps.shows(rv, "贵州茅台股价跌破年线"));
    }

    @Test
    public void theSentimentEntryListsTheImportantNewsAndATypedSearchNarrowsThem() throws Exception {
        // a user who saved no recommendation settings
        String userId = JobSteps.userId("zhangwei");
        List<JsonObject> params = JobSteps.liveRows("recomParams");
        List<JsonObject> saved = new java.util.ArrayList<>();
        params.stream().filter(p -> userId.equals(p.get("userId").getAsString())).forEach(saved::add);
        params.removeAll(saved);
        try {
            Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
            HomeFragment home = JobSteps.openTab(main, HOME_PAGE, HomeFragment.class);
            home.requireView().findViewById(R.id.sentimentContainer).performClick();
            Activity consensus = JobSteps.next(main);
            assertTrue(consensus instanceof ConsensusActivity);
            RecyclerView rv = list(consensus, R.id.refreshListView);
            assertTrue(JobSteps.shows(rv, "五粮液获批扩建酿酒产能项目"));
            assertTrue(JobSteps.texts(rv).contains("贵州茅台三季度营收同比增长"));
            submit(consensus, "茅台");
            assertTrue(AppRun.waitFor(() -> {
                JobSteps.layOut(rv);
                return !JobSteps.texts(rv).contains("五粮液获批") && JobSteps.texts(rv).contains("贵州茅台三季度营收同比增长");
            }, 8000));
            // OK in the filter with no type chosen saves "all" types; the page, opened again, lists them all
            openFilter(consensus, consensus.getString(R.string.title_my_stock));
            JobSteps.tapShown(consensus.findViewById(R.id.tvConfirm));
            assertTrue(AppRun.waitFor(() -> params.stream().anyMatch(p -> userId.equals(p.get("userId").getAsString())
                    && p.has("impnewsSearchType") && "all".equals(p.get("impnewsSearchType").getAsString())), 8000));
            home.requireView().findViewById(R.id.sentimentContainer).performClick();
            RecyclerView again = list(JobSteps.next(main), R.id.refreshListView);
            boolean listed = JobSteps.shows(again, "五粮液获批扩建酿酒产能项目");
            assertTrue(JobSteps.texts(again), listed);
            assertTrue(JobSteps.shownRow(again, 0).getHeight() > 0);
        } finally {
            params.addAll(saved);
        }
    }

    @Test
    public void searchRulesAnEmptyTextIsRefusedAndClearingEmptiesTheHistory() throws Exception {
        Activity search = openWholeSearch("lina", "Ln@654321");
        String userId = JobSteps.userId("lina");
        View pages = search.findViewById(R.id.fragmentContainer);
        assertTrue(JobSteps.shows(pages, "银行"));
        // an empty text sends no search and keeps the history shown
        int sent = AppRun.server().requests().size();
        submit(search, "");
        AppRun.waitFor(() -> false, 500);
        List<String> after = AppRun.server().requests().subList(sent, AppRun.server().requests().size());
        assertFalse(after.toString(), after.contains("newsadapter/fulltextsearch/fulltext_search.json"));
        assertTrue(AppRun.visible(pages.findViewById(R.id.tvOpera)));
        // clearing, once confirmed, empties the user's log on the stand-in and the list
        pages.findViewById(R.id.tvOpera).performClick();
        assertTrue(AppRun.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 5000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppRun.waitFor(() -> logged(userId).isEmpty(), 8000));
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(pages).contains("宁德时代"), 8000));
    }

    /** Opens the screen's filter drawer by its menu and waits until it shows the text. */
    private static void openFilter(Activity consensus, String text) {
        JobSteps.tapShown(consensus.findViewById(R.id.tvMenu));
        androidx.drawerlayout.widget.DrawerLayout drawer = consensus.findViewById(R.id.drawerLayout);
        boolean open = AppRun.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            JobSteps.layOut(drawer);
            drawer.getRootView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
            return drawer.isDrawerOpen(android.view.Gravity.END) && JobSteps.shownText(drawer).contains(text);
        }, 8000);
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.END) + " " + JobSteps.shownText(drawer), open);
    }

    private static Activity openWholeSearch(String user, String password) throws Exception {
        Activity main = JobSteps.logIn(user, password);
        HomeFragment home = JobSteps.openTab(main, HOME_PAGE, HomeFragment.class);
        home.requireView().findViewById(R.id.tvSearch).performClick();
        return JobSteps.next(main);
    }

    private static void submit(Activity search, String text) {
        EditText box = search.findViewById(R.id.etSearch);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView list(Activity a, int id) {
        RefreshListView[] found = new RefreshListView[1];
        AppRun.waitFor(() -> {
            View v = a.findViewById(id);
            found[0] = v != null && v.isShown() ? (RefreshListView) v : null;
            return found[0] != null;
        }, 8000);
        return found[0].getRecyclerView();
    }

    private static List<String> logged(String userId) {
        List<String> texts = new java.util.ArrayList<>();
        for (JsonObject l : JobSteps.store().table("searchLogs")) {
            if (userId.equals(l.get("userId").getAsString())) texts.add(l.get("text").getAsString());
        }
        return texts;
    }
}
