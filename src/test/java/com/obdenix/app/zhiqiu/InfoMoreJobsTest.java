package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obdenix.information.ui.AnswerQuestionActivity;
import com.obdenix.information.ui.InformationFragment;
import com.obdenix.information.ui.OpenListActivity;
import com.obdenix.information.ui.RankingActivity;
import com.obdenix.information.ui.SelfStockDetailActivity;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs from the information page (the main screen's fourth): stock detail, rankings, investor Q&amp;A, research accounts. */
@RunWith(RobolectricTestRunner.class)
public class InfoMoreJobsTest {

    private static final int INFORMATION_PAGE = 3;

    @Test
    public void stockRowOpensItsDetailWithTheTabsOfItsMarket() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
        // the menu's self-stock view, then its first stock (sh or sz)
        View entry = JobSteps.shownRow(info.requireView().findViewById(R.id.rvMenu), 6);
        assertTrue(JobSteps.texts(entry).contains(main.getString(R.string.title_self_stock_view)));
        JobSteps.tapShown(entry);
        Activity stocks = JobSteps.next(main);
        RecyclerView rv = ((RefreshListView) stocks.findViewById(R.id.refreshListView)).getRecyclerView();
        assertTrue(JobSteps.shows(rv, "贵州茅台"));
        View row = JobSteps.rowShowing(rv, "贵州茅台");
        String rowText = JobSteps.texts(row);
        row.performClick();
        Activity detail = JobSteps.next(stocks);
        assertTrue(detail instanceof SelfStockDetailActivity);
        assertTrue(rowText, rowText.contains("(" + detail.getIntent().getStringExtra("stkCode") + ")"));
        assertTrue(AppRun.server().requests().contains("newExpect/stock.json"));
        // the title names the stock, the header its quote
        assertTrue(JobSteps.shows(detail.findViewById(R.id.tvTitle), "贵州茅台(600519.sh)"));
        String header = JobSteps.texts(detail.findViewById(R.id.stockDetailView));
        assertTrue(header, header.contains("1,688.00") || header.contains("1688.00"));
        // each figure after its label: price, change, target price, rating
        String shownHeader = JobSteps.shownText(detail.findViewById(R.id.stockDetailView));
        for (int label : new int[] {R.string.title_stock_price, R.string.title_stock_percent, R.string.title_stock_target_price, R.string.title_stock_rating}) {
            assertTrue(shownHeader, shownHeader.contains(detail.getString(label) + "\n"));
        }
        // the rating of the newest report with its forecast against the one before (买入 kept)
        assertTrue(shownHeader, shownHeader.contains("买入/稳定"));
        // sh and sz stocks get all seven tabs: all, important news, reports, notices, investor activity, Q&A, meetings
        TabLayout tabs = findTabs(detail.getWindow().getDecorView());
        assertTrue(AppRun.waitFor(() -> tabs.getTabCount() == 7, 8000));
        String titles = JobSteps.texts(tabs);
        assertTrue(titles, titles.contains("Reports") && titles.contains("Meetings"));
        // the first tab lists the stock's contents, the investor activity tab its activities by their day
        assertTrue(JobSteps.shows(shownList(detail), "贵州茅台：直销占比提升"));
        ((View) tabs.getTabAt(4).getCustomView().getParent()).performClick();
        AppRun.waitFor(() -> false, 300);
        assertTrue(JobSteps.shows(shownList(detail), "贵州茅台接待 32 家机构调研"));
        String activity = JobSteps.texts(JobSteps.rowShowing(shownList(detail), "贵州茅台接待"));
        assertFalse(activity, activity.contains("1970"));
        // the Q&A tab: a question with its answer
        ((View) tabs.getTabAt(5).getCustomView().getParent()).performClick();
        AppRun.waitFor(() -> false, 300);
        assertTrue(JobSteps.shows(shownList(detail), "公司是否有提价计划"));
        String qa = JobSteps.texts(JobSteps.rowShowing(shownList(detail), "公司是否有提价计划"));
        assertTrue(qa, qa.contains("A: 公司将根据市场情况审慎决策。"));
    }

    /** The list of the stock detail's tab on screen. */
    private static RecyclerView shownList(Activity detail) {
        androidx.fragment.app.Fragment[] shown = new androidx.fragment.app.Fragment[1];
        AppRun.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
                if (f instanceof com.obdenix.information.ui.SelfStockDetailEsFragment && f.isResumed() && f.getView() != null) shown[0] = f;
            }
            return shown[0] != null;
        }, 8000);
        return ((RefreshListView) shown[0].requireView().findViewById(R.id.refreshListView)).getRecyclerView();
    }

    @Test
    // 1080x1920 px at 5 px a dp: Robolectric's text measures 1 px a character, so the tabs' own paddings show a squeeze
    @org.robolectric.annotation.Config(qualifiers = "w216dp-h384dp-800dpi")
    public void hotReportsRankTodaysReportsByReaders() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
        // the menu's header: hot reports, hot stocks, hot research, my stocks, across the grid's whole row
        RecyclerView menu = info.requireView().findViewById(R.id.rvMenu);
        View header = JobSteps.shownRow(menu, 0);
        assertEquals(menu.getWidth(), menu.getLayoutManager().getDecoratedMeasuredWidth(header));
        View hot = header.findViewById(R.id.hotReportContainer);
        assertEquals(1, ((TextView) JobSteps.textView(hot, main.getString(R.string.title_information_report_hot))).getLineCount());
        JobSteps.tapShown(hot);
        Activity ranking = JobSteps.next(main);
        assertTrue(ranking instanceof RankingActivity);
        // the toolbar names the ranking above its time tabs, each title in one line
        assertShownTitle(ranking, main.getString(R.string.title_information_report_hot));
        JobSteps.assertTitlesInOneLine(ranking.findViewById(R.id.tabLayout));
        // the first tab is today: the two reports of today, the most read (56 readers) first; yesterday's are not in it
        RecyclerView rv = ((RefreshListView) ranking.findViewById(R.id.refreshListView)).getRecyclerView();
        assertTrue(JobSteps.shows(rv, "食品饮料行业晨会纪要"));
        String shown = JobSteps.texts(rv);
        assertTrue(shown, shown.indexOf("贵州茅台：直销占比提升") < shown.indexOf("食品饮料行业晨会纪要"));
        assertTrue(shown, !shown.contains("五粮液"));
        assertTrue(AppRun.server().requests().contains("newbigdata/mostreadStats.json"));
        // back leads to the menu; hot stocks' six tabs show their titles in one line too
        JobSteps.tapShown(backButton(ranking));
        assertTrue(ranking.isFinishing());
        Activity stocks = openFromHeader(main, menu, R.id.hotStockContainer);
        assertShownTitle(stocks, main.getString(R.string.title_information_stock_hot));
        JobSteps.assertTitlesInOneLine(stocks.findViewById(R.id.tabLayout));
        // hot research's toolbar names its source, whose menu opens the source picker
        Activity research = openFromHeader(main, menu, R.id.hotResearchContainer);
        assertShownTitle(research, main.getString(R.string.title_information_research_hot));
        JobSteps.assertTitlesInOneLine(research.findViewById(R.id.tabLayout));
        JobSteps.tapShown(JobSteps.textView(research.findViewById(R.id.toolbar), research.getString(R.string.title_research_filter_default)));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps an entry of the information menu's header a moment after the last tap, and returns the screen it opened. */
    private static Activity openFromHeader(Activity main, RecyclerView menu, int entry) throws Exception {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        JobSteps.tapShown(JobSteps.shownRow(menu, 0).findViewById(entry));
        return JobSteps.next(main);
    }

    /** The toolbar's title shows the text in one line. */
    private static void assertShownTitle(Activity a, String title) {
        View toolbar = a.findViewById(R.id.toolbar);
        assertTrue("the screen has a toolbar", toolbar != null);
        TextView shown = toolbar.findViewById(R.id.tvTitle);
        JobSteps.layOut(shown);
        assertTrue(shown.getText() + " " + shown.getWidth() + " px", shown.isShown() && shown.getWidth() > 0
                && shown.getText().toString().trim().equals(title) && shown.getLineCount() == 1);
    }

    /** The toolbar's back button. */
    private static View backButton(Activity a) {
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no back button: " + JobSteps.texts(toolbar));
    }

    @Test
    public void investorQaOpensFromTheMenuAndAsksForTheInteractions() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
        // the menu grid: its header row, news aggregation, notices, meetings, Q&A, ...
        View entry = JobSteps.shownRow(info.requireView().findViewById(R.id.rvMenu), 4);
        assertTrue(JobSteps.texts(entry).contains(main.getString(R.string.title_qa)));
        JobSteps.tapShown(entry);
        Activity qa = JobSteps.next(main);
        assertTrue(qa instanceof AnswerQuestionActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().contains("newsadapter/interaction/fulltext_interaction_search.json"), 8000));
        // the questions investors asked of any stock
        assertTrue(JobSteps.texts(qa.getWindow().getDecorView()), JobSteps.shows(qa.getWindow().getDecorView(), "公司是否有提价计划"));
    }

    @Test
    public void researchAccountsListAllAndASearchNarrowsThem() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
        // the menu grid: header, search, notices, meetings, Q&A, web, self stocks, analysts, research accounts
        JobSteps.tapRow(info.requireView().findViewById(R.id.rvMenu), 8);
        Activity opens = JobSteps.next(main);
        assertTrue(opens instanceof OpenListActivity);
        RecyclerView rv = ((RefreshListView) opens.findViewById(R.id.refreshListView)).getRecyclerView();
        assertTrue(JobSteps.shows(rv, "远景宏观研究"));
        assertTrue(JobSteps.texts(rv).contains("科技前沿"));

        EditText search = opens.findViewById(R.id.etSearch);
        search.setText("科技");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(rv).contains("远景宏观研究"), 8000));
        JobSteps.layOut(rv);
        assertTrue(JobSteps.texts(rv).contains("科技前沿"));
    }

    private static TabLayout findTabs(android.view.View v) {
        if (v instanceof TabLayout) return (TabLayout) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TabLayout t = findTabs(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
