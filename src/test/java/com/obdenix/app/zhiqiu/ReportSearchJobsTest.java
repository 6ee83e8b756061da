package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.obdenix.ktframework.data.model.CommonSelectBean;
import com.obdenix.mobile.baseui.widget.RefreshListView;
import com.obdenix.report.ui.NewsSearchFragment;
import com.obdenix.report.ui.ResearchReportFilterFragment;
import com.obdenix.report.ui.ResearchReportFragment;
import com.obdenix.report.ui.ResearchReportSearchActivity;
import com.obdenix.report.ui.ResearchSearchTypeActivity;
import com.obdenix.report.ui.SearchReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The report search (B side): from the classify screen's search box to the search screen's report and news tabs and its filter drawer. */
@RunWith(RobolectricTestRunner.class)
public class ReportSearchJobsTest {

    @Test
    public void searchFromTheClassifyScreenListsTheReportsAndNewsWhoseTitleHoldsTheWord() throws Exception {
        Activity search = openSearch("贵州茅台");
        assertTrue(search instanceof ResearchReportSearchActivity);
        // the reports tab, then the news tab: the stand-in's rows whose title holds the word
        assertShowsTitlesHolding("贵州茅台", "reports", list(search, SearchReportFragment.class));
        assertFalse(JobSteps.texts(list(search, SearchReportFragment.class)).contains("五粮液"));
        TabLayout tabs = search.findViewById(R.id.tabVp).findViewById(R.id.tabLayout);
        tabs.getTabAt(1).view.performClick();
        assertShowsTitlesHolding("贵州茅台", "news", list(search, NewsSearchFragment.class));
    }

    private static void assertShowsTitlesHolding(String word, String table, RecyclerView rv) throws Exception {
        List<String> expected = new ArrayList<>();
        for (JsonObject r : JobSteps.liveRows(table)) {
            if (r.get("title").getAsString().contains(word)) expected.add(r.get("title").getAsString());
        }
        assertFalse(expected.isEmpty());
        assertTrue(AppRun.server().requests().toString(), AppRun.waitFor(() -> rows(rv) == expected.size(), 8000));
        for (String title : expected) {
            assertTrue(title + " in " + JobSteps.texts(rv), JobSteps.shows(rv, title));
        }
    }

    @Test
    public void drawerFiltersNarrowTheListAndAFilterlessAllTimeSearchIsRefused() throws Exception {
        Activity search = openSearch("首次覆盖");
        RecyclerView rv = list(search, SearchReportFragment.class);
        assertTrue(AppRun.waitFor(() -> rows(rv) == 3, 8000));
        // the drawer's broker: the word's reports of that broker only
        ResearchReportFilterFragment filter = null;
        for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            if (f instanceof ResearchReportFilterFragment) filter = (ResearchReportFilterFragment) f;
        }
        filter.applyFilters(null, null, new CommonSelectBean("202", "202", false), null, "title", "", "", "", "y1", null, null);
        confirm(filter);
        assertTrue(AppRun.waitFor(() -> rows(rv) == 2, 8000));
        // a word no report holds: nothing listed
        EditText box = search.findViewById(R.id.etReportSearch);
        box.setText("无此标题");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> rows(rv) == 0, 8000));
        // the word cleared: every report of the broker
        box.setText("");
        int ofBroker = 0;
        for (JsonObject r : JobSteps.liveRows("reports")) {
            if ("202".equals(r.get("brokerId").getAsString())) ofBroker++;
        }
        int expected = ofBroker;
        assertTrue(AppRun.waitFor(() -> rows(rv) == expected, 8000));
        // no word, no filter and all time: refused with a hint, nothing asked
        int sent = AppRun.server().requests().size();
        filter.applyFilters(null, null, null, null, "title", "", "", "", "all", null, null);
        confirm(filter);
        String hint = search.getString(R.string.hint_report_search_all);
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains(hint)
                || JobSteps.texts(search.getWindow().getDecorView()).contains(hint), 5000));
        assertEquals(sent, AppRun.server().requests().size());
        assertEquals(expected, rows(rv));
    }

    @Test
    public void theDrawersBrokerRowPicksTheBrokerOnTheTypeScreen() throws Exception {
        Activity search = openSearch("首次覆盖");
        RecyclerView rv = list(search, SearchReportFragment.class);
        assertTrue(AppRun.waitFor(() -> rows(rv) == 3, 8000));
        ResearchReportFilterFragment filter = null;
        for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            if (f instanceof ResearchReportFilterFragment) filter = (ResearchReportFilterFragment) f;
        }
        JobSteps.dropStarted();
        filter.onRightTextClick(R.id.fivBroker, "");
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(search).peekNextStartedActivity();
        Activity types = JobSteps.next(search);
        assertTrue(types instanceof ResearchSearchTypeActivity);
        assertTrue(AppRun.waitFor(() -> types.findViewById(R.id.rvList) != null, 5000));
        RecyclerView brokers = ((RefreshListView) types.findViewById(R.id.rvList)).getRecyclerView();
        assertTrue(JobSteps.shows(brokers, "南山证券"));
        for (int i = 0; i < brokers.getChildCount(); i++) {
            if (JobSteps.texts(brokers.getChildAt(i)).contains("南山证券")) brokers.getChildAt(i).performClick();
        }
        JobSteps.tapMenu(types, R.id.itemStart);
        assertTrue(types.isFinishing());
        org.robolectric.Shadows.shadowOf(search).receiveResult(asked, Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(types).getResultIntent());
        // the picked broker narrows the list once the drawer is confirmed
        assertTrue(JobSteps.shows(filter.requireView().findViewById(R.id.fivBroker), "南山证券"));
        confirm(filter);
        assertTrue(AppRun.waitFor(() -> rows(rv) == 2, 8000));
    }

    private static void confirm(ResearchReportFilterFragment filter) {
        // a user's taps are a moment apart (the buttons ignore a second tap within half a second)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        filter.requireView().findViewById(R.id.btnConfirm).performClick();
    }

    /** Logs in, opens the report page's classify screen and searches the word from its search box. */
    private static Activity openSearch(String word) throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        ResearchReportFragment reports = JobSteps.openTab(main, 0, ResearchReportFragment.class);
        reports.requireView().findViewById(R.id.reportContainer).performClick();
        Activity classify = JobSteps.next(main);
        EditText box = classify.findViewById(R.id.etReportSearch);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return JobSteps.next(classify);
    }

    /** The rows the list holds (without its footer). */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The list of the search screen's tab that the fragment class shows. */
    private static RecyclerView list(Activity search, Class<? extends Fragment> tabClass) {
        Fragment[] tab = new Fragment[1];
        assertTrue(AppRun.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
                if (tabClass.isInstance(f) && f.getView() != null) tab[0] = f;
            }
            return tab[0] != null;
        }, 8000));
        return ((RefreshListView) tab[0].requireView().findViewById(R.id.refreshListView)).getRecyclerView();
    }
}
