package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.obdenix.information.ui.ChoiceIndexActivity;
import com.obdenix.information.ui.CompanyNoticeActivity;
import com.obdenix.information.ui.InformationFragment;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs from the information page (the main screen's fourth): choice index, company notices. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    private static final int INFORMATION_PAGE = 3;

    @Test
    public void choiceIndexShowsTheLatestValueAndDrawsItsPath() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
        android.view.View choice = info.requireView().findViewById(R.id.choiceContainer);
        assertTrue(JobSteps.shows(choice, "1221.30"));
        assertTrue(JobSteps.texts(choice), JobSteps.texts(choice).contains("Choice index"));
        JobSteps.tapShown(choice);
        Activity index = JobSteps.next(main);
        assertTrue(index instanceof ChoiceIndexActivity);
        // seed: 1.2088 the day before, 1.2213 the last day: +1.034%
        assertTrue(AppRun.waitFor(() -> "1.2213".equals(JobSteps.text(index.findViewById(R.id.indexValue))), 8000));
        assertTrue(JobSteps.text(index.findViewById(R.id.indexChange)).endsWith("+1.034%"));
        LineChart chart = index.findViewById(R.id.chart);
        assertTrue("the path is drawn", AppRun.waitFor(() -> chart.getData() != null && chart.getData().getDataSetCount() > 0, 8000));
        int choicePoints = 0;
        for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
            choicePoints = Math.max(choicePoints, ((LineDataSet) chart.getData().getDataSetByIndex(i)).getValues().size());
        }
        assertEquals(JobSteps.store().table("choiceIndex").size(), choicePoints);
        assertTrue(AppRun.server().requests().contains("research/position/position_infos.json"));
    }

    @Test
    public void companyNoticesShowTheUsersStocksAndASearchNarrowsThem() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
        // the menu grid: its header row first, then news aggregation, company notices, ...
        JobSteps.tapRow(info.requireView().findViewById(R.id.rvMenu), 2);
        Activity notices = JobSteps.next(main);
        assertTrue(notices instanceof CompanyNoticeActivity);
        RecyclerView rv = ((RefreshListView) notices.findViewById(R.id.refreshListView)).getRecyclerView();
        // default filter: my stocks, last two weeks
        assertTrue(AppRun.waitFor(() -> JobSteps.texts(rv).contains("权益分派"), 8000));
        JobSteps.layOut(rv);
        String shown = JobSteps.texts(rv);
        assertTrue(shown, shown.indexOf("权益分派") < shown.indexOf("回购股份"));
        assertFalse(shown.contains("董事会"));
        assertFalse(shown.contains("宁德时代"));

        EditText search = notices.findViewById(R.id.etSearch);
        search.setText("回购");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(rv).contains("权益分派"), 8000));
        JobSteps.layOut(rv);
        assertTrue(JobSteps.texts(rv).contains("回购股份"));
    }

    @Test
    public void selfStockViewListsTheCoveredStocksMostFollowedFirst() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
        // header, news aggregation, notices, meetings, Q&A, AI data, self-stock view
        JobSteps.tapRow(info.requireView().findViewById(R.id.rvMenu), 6);
        Activity stocks = JobSteps.next(main);
        assertTrue(stocks instanceof com.obdenix.information.ui.SelfStockActivity);
        android.view.View screen = stocks.getWindow().getDecorView();
        assertTrue(JobSteps.shows(screen, "海康威视"));
        String shown = JobSteps.texts(screen);
        // 贵州茅台 and 五粮液 are also in a user's watch list
        assertTrue(shown, shown.indexOf("贵州茅台") >= 0 && shown.indexOf("贵州茅台") < shown.indexOf("海康威视"));
        assertTrue(shown, shown.indexOf("五粮液") < shown.indexOf("海康威视"));
        assertTrue(AppRun.server().requests().contains("newreport/dailyreport.json"));

        // the search screen's box finds a stock of the tab
        stocks.findViewById(R.id.tvMenu).performClick();
        Activity search = JobSteps.next(stocks);
        assertTrue(search instanceof com.obdenix.information.ui.SelfStockSearchActivity);
        EditText box = search.findViewById(R.id.etSearch);
        assertTrue(AppRun.visible(box));
        box.setText("海康");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        android.view.View found = search.findViewById(R.id.fragmentContainer);
        assertTrue(JobSteps.texts(found), JobSteps.shows(found, "海康威视"));
        assertFalse(JobSteps.texts(found).contains("贵州茅台"));
        // a second search lists the second word's stocks, each with its change since the last close (1666.50 to 1688.00)
        box.setText("茅台");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String[] second = {""};
        assertTrue(second[0], AppRun.waitFor(() -> {
            JobSteps.layOut(found);
            second[0] = JobSteps.shownText(found);
            return second[0].contains("贵州茅台") && !second[0].contains("海康威视");
        }, 8000));
        assertTrue(second[0], second[0].contains("1.29%"));

        // the second tab keeps the stocks followed more than most, rated buy or add
        com.google.android.material.tabs.TabLayout tabs = stocks.findViewById(R.id.tabLayout);
        ((android.view.View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        String[] hot = {"no tab shown"};
        boolean narrowed = AppRun.waitFor(() -> {
            android.view.View tab = shownTab(stocks);
            if (tab == null) return false;
            JobSteps.layOut(tab);
            hot[0] = JobSteps.texts(tab);
            return hot[0].contains("贵州茅台") && hot[0].contains("五粮液") && !hot[0].contains("海康威视");
        }, 8000);
        assertTrue(hot[0], narrowed);
    }

    /** The view of the self-stock view's tab on screen (the resumed one), or null. */
    private static android.view.View shownTab(Activity stocks) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) stocks).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.obdenix.information.ui.SelfStockListFragment && f.isResumed() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
