package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obdenix.information.ui.InformationFragment;
import com.obdenix.information.ui.InformationSearchActivity;
import com.obdenix.information.ui.InformationSearchFilterActivity;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The information search filter, opened by the filter button of the information search. */
@RunWith(RobolectricTestRunner.class)
public class InfoSearchFilterJobsTest {

    private static final int INFORMATION_PAGE = 3;
    private static final int INDUSTRY_TAB = 0;
    private static final int TYPE_TAB = 1;
    private static final int STOCK_TAB = 2;
    /** The seed's overseas points: es08 (account 海外机构, no stock), es11 (远景宏观研究, category 宏观; 600519). */
    private static final String OUTSIDE = "海外投行看好中国消费复苏";
    private static final String MACRO_MOUTAI = "远景宏观：白酒需求稳中有升";
    private static final String SEARCH = "newsadapter/opinion/fulltext_opinion_search.json";

    /** The intent the search screen's filter button started last (the request the result answers). */
    private Intent filterIntent;

    @Test
    public void anIndustryPickedOnTheFilterNarrowsTheSearch() throws Exception {
        Activity search = openSearch();
        RecyclerView rv = ((RefreshListView) search.findViewById(R.id.refreshListView)).getRecyclerView();
        assertTrue(AppRun.waitFor(() -> JobSteps.texts(rv).contains("海外投行看好中国消费复苏"), 8000));

        Activity filter = openFilter(search);
        assertEquals("[Industry, Type, My stocks, Follow]", tabTitles(filter));
        long sent = searches();
        Intent picked = pick(filter, INDUSTRY_TAB, "电子");
        assertEquals("电子", picked.getStringExtra("industryId"));
        assertEquals("", picked.getStringExtra("columnId"));
        Shadows.shadowOf(search).receiveResult(filterIntent, Activity.RESULT_OK, picked);

        // the header names the filter, and the list is asked again for that industry only
        assertTrue(AppRun.visible(search.findViewById(R.id.selectTypeContainer)));
        assertEquals("“Industry”", JobSteps.text(search.findViewById(R.id.tvTypeName)));
        assertEquals("电子", JobSteps.text(search.findViewById(R.id.tvTypeValue)));
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(rv).contains("海外投行看好中国消费复苏"), 8000));
        JobSteps.layOut(rv);
        assertTrue(JobSteps.texts(rv), JobSteps.texts(rv).contains("外资：半导体周期见底"));
        assertTrue(searches() > sent);
    }

    @Test
    public void aPickedColumnIsMarkedWhenTheFilterOpensAgain() throws Exception {
        Activity search = openSearch();
        RecyclerView rv = list(search);
        assertTrue(AppRun.waitFor(() -> JobSteps.texts(rv).contains(OUTSIDE), 8000));
        Activity filter = openFilter(search);
        // the column grid lists the research accounts' categories, each once (seed: 宏观, 行业, 行业)
        RecyclerView grid = grid(filter, TYPE_TAB, "宏观");
        assertEquals(2, grid.getAdapter().getItemCount());
        Intent picked = pick(filter, TYPE_TAB, "宏观");
        assertEquals("宏观", picked.getStringExtra("columnId"));
        assertEquals("", picked.getStringExtra("industryId"));
        Shadows.shadowOf(search).receiveResult(filterIntent, Activity.RESULT_OK, picked);
        assertEquals("“Type”", JobSteps.text(search.findViewById(R.id.tvTypeName)));
        assertEquals("宏观", JobSteps.text(search.findViewById(R.id.tvTypeValue)));
        // the list keeps the points of the accounts of that category only
        assertNarrowed(rv);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity again = openFilter(search);
        assertEquals("宏观", filterIntent.getStringExtra("columnId"));
        RecyclerView marked = grid(again, TYPE_TAB, "宏观");
        assertTrue(label(marked, "宏观").isSelected());
        assertFalse(label(marked, "行业").isSelected());
    }

    @Test
    public void typesOneAndTwoShowTheStockPageAloneAndHandBackTheGroup() throws Exception {
        // the search's filter: the stock page hands back the default group, and the list keeps its stocks' points
        Activity search = openSearch();
        RecyclerView rv = list(search);
        assertTrue(AppRun.waitFor(() -> JobSteps.texts(rv).contains(OUTSIDE), 8000));
        Activity filter = openFilter(search);
        ((View) tabs(filter).getTabAt(STOCK_TAB).getCustomView().getParent()).performClick();
        assertTrue(JobSteps.shows(filter.findViewById(R.id.listView), "贵州茅台"));
        filter.findViewById(R.id.tvRelation).performClick();
        Intent group = Shadows.shadowOf(filter).getResultIntent();
        assertEquals("1", group.getStringExtra("stkCode"));
        Shadows.shadowOf(search).receiveResult(filterIntent, Activity.RESULT_OK, group);
        assertNarrowed(rv);

        // type "2": no tab strip, the confirm button says broadcasts
        Activity cast = AppRun.start(filterOfType("2")).get();
        AppRun.waitFor(() -> false, 300);
        JobSteps.layOut(cast.getWindow().getDecorView());
        assertFalse(AppRun.visible(tabs(cast)));
        assertEquals(1, tabs(cast).getTabCount());
        assertEquals(cast.getString(R.string.title_relation_cast), JobSteps.text(cast.findViewById(R.id.tvRelation)));
        // the user's default group is shown with its stocks; confirming hands back the group and its stock names
        assertTrue(JobSteps.shows(cast.findViewById(R.id.listView), "贵州茅台"));
        assertTrue(JobSteps.text(cast.findViewById(R.id.tvStockGroupName)).startsWith("自选股"));
        cast.findViewById(R.id.tvRelation).performClick();
        Intent picked = Shadows.shadowOf(cast).getResultIntent();
        assertNotNull(picked);
        assertEquals("1", picked.getStringExtra("stkCode"));
        // the seed's stocks of the group first (a stock another test added may follow)
        assertTrue(picked.getStringExtra("stkName"), picked.getStringExtra("stkName").startsWith("贵州茅台,五粮液"));
        assertEquals("自选股", picked.getStringExtra("source"));
        assertEquals(cast.getString(R.string.my_select_stock), picked.getStringExtra("title"));

        // type "1": the tab strip shows the one page, the confirm button says news
        Activity news = AppRun.start(filterOfType("1")).get();
        AppRun.waitFor(() -> false, 300);
        JobSteps.layOut(news.getWindow().getDecorView());
        assertTrue(AppRun.visible(tabs(news)));
        assertEquals("[My stocks]", tabTitles(news));
        assertEquals(news.getString(R.string.title_relation_news), JobSteps.text(news.findViewById(R.id.tvRelation)));
    }

    private static RecyclerView list(Activity search) {
        return ((RefreshListView) search.findViewById(R.id.refreshListView)).getRecyclerView();
    }

    /** The search list drops the point outside the filter and shows the one inside it. */
    private static void assertNarrowed(RecyclerView rv) {
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(rv).contains(OUTSIDE), 8000));
        JobSteps.layOut(rv);
        assertTrue(JobSteps.texts(rv), JobSteps.texts(rv).contains(MACRO_MOUTAI));
    }

    /** Logs in, then opens the information search from the information page's search bar. */
    private static Activity openSearch() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
        ((com.obdenix.ktframework.app.widget.CommonSearchHintView) info.requireView().findViewById(R.id.searchView))
                .getSearchView().performClick();
        Activity search = JobSteps.next(main);
        assertTrue(search instanceof InformationSearchActivity);
        return search;
    }

    /** Taps the search screen's filter button and returns the filter screen it opened. */
    private Activity openFilter(Activity search) throws Exception {
        search.findViewById(R.id.tvFilter).performClick();
        AppRun.waitFor(() -> false, 300);
        filterIntent = Shadows.shadowOf(search).peekNextStartedActivityForResult().intent;
        Activity filter = JobSteps.next(search);
        assertTrue(filter instanceof InformationSearchFilterActivity);
        JobSteps.layOut(filter.getWindow().getDecorView());
        return filter;
    }

    /** Taps the tab, then the grid row showing the text; returns what the filter handed back. */
    private static Intent pick(Activity filter, int tab, String text) {
        RecyclerView grid = grid(filter, tab, text);
        JobSteps.tapRow(grid, grid.getChildAdapterPosition(row(grid, text)));
        assertTrue(filter.isFinishing());
        return Shadows.shadowOf(filter).getResultIntent();
    }

    /** Taps the tab and waits until its page's grid shows the text. */
    private static RecyclerView grid(Activity filter, int tab, String text) {
        ((View) tabs(filter).getTabAt(tab).getCustomView().getParent()).performClick();
        RecyclerView[] found = new RecyclerView[1];
        assertTrue("a grid shows " + text, AppRun.waitFor(() -> {
            JobSteps.layOut(filter.getWindow().getDecorView());
            found[0] = gridShowing(filter.getWindow().getDecorView(), text);
            return found[0] != null;
        }, 8000));
        return found[0];
    }

    /** The innermost list of the pager's current page that shows the text. */
    private static RecyclerView gridShowing(View decor, String text) {
        ViewGroup pages = (ViewGroup) find(decor, androidx.viewpager2.widget.ViewPager2.class).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == 0) return innermost(pages.getChildAt(i), text);
        }
        return null;
    }

    private static RecyclerView innermost(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = innermost(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return v instanceof RecyclerView && JobSteps.shownText(v).contains(text) ? (RecyclerView) v : null;
    }

    private static View row(RecyclerView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (JobSteps.shownText(grid.getChildAt(i)).contains(text)) return grid.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + JobSteps.texts(grid));
    }

    private static TextView label(RecyclerView grid, String text) {
        return row(grid, text).findViewById(R.id.tvTabItem);
    }

    private static TabLayout tabs(Activity filter) {
        return find(filter.getWindow().getDecorView(), TabLayout.class);
    }

    private static String tabTitles(Activity filter) {
        TabLayout tabs = tabs(filter);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(i == 0 ? "" : ", ").append(JobSteps.shownText(tabs.getTabAt(i).getCustomView()).trim());
        }
        return "[" + out + "]";
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static Intent filterOfType(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), InformationSearchFilterActivity.class).putExtra("type", type);
    }

    private static long searches() {
        return AppRun.server().requests().stream().filter(SEARCH::equals).count();
    }
}
