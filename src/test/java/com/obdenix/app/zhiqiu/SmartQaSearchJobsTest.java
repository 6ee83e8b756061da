package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.home.ui.SmartQaActivity;
import com.obdenix.home.ui.SmartQaAnswerFragment;
import com.obdenix.home.ui.SmartQaSearchActivity;
import com.obdenix.home.ui.SmartQaSearchFragment;
import com.obdenix.mobile.baseui.utils.RouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The smart Q&A search: a hot question of the smart Q&A page opens the search screen, which lists the
 * reports and news found for it and answers it from them; the filter drawer narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartQaSearchJobsTest {

    private static final String QUESTION = "贵州茅台的业绩表现如何？";
    private static final String REPORT = "贵州茅台：直销占比提升，业绩稳健增长";
    private static final String NEWS = "白酒板块午后拉升，贵州茅台涨逾 1%";

    /** A tapped hot question is searched (a report and a news item) and answered with them as references. */
    @Test
    public void aHotQuestionOpensItsSearchWithTheResultsAndTheSmartAnswer() throws Exception {
        int searched = JobSteps.store().table("smartQaSearchLog").size();
        int asked = JobSteps.store().table("smartQaLog").size();
        try {
            Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
            // nothing in the app names the Q&A page's route, so it is opened as a link would open it
            RouterUtil.Companion.getInstance().openRouter("sirm://router/smart_qa", null);
            Activity qa = JobSteps.next(main);
            assertTrue(qa instanceof SmartQaActivity);
            assertTrue(JobSteps.shows(qa.findViewById(R.id.refreshView), QUESTION));
            tapText(qa.findViewById(R.id.refreshView), QUESTION);
            Activity search = JobSteps.next(qa);
            assertTrue(search instanceof SmartQaSearchActivity);
            assertEquals(QUESTION, ((EditText) search.findViewById(R.id.etSearch)).getText().toString());

            View results = page(search, SmartQaSearchFragment.class);
            assertTrue(JobSteps.shows(results, REPORT));
            assertTrue(JobSteps.texts(results).contains(NEWS));
            View answer = page(search, SmartQaAnswerFragment.class);
            assertTrue(JobSteps.shows(answer, "1. " + REPORT));
            assertTrue(JobSteps.texts(answer).contains("已检索到 2 篇相关内容"));
            assertTrue(JobSteps.texts(answer).contains(REPORT + "。三季度营收同比增长 15%"));

            JsonObject s = last("smartQaSearchLog");
            assertEquals(QUESTION, s.get("keyword").getAsString());
            assertEquals(2, s.get("results").getAsInt());
            assertEquals(JobSteps.userId("zhangwei"), s.get("userId").getAsString());
            JsonObject a = last("smartQaLog");
            assertEquals(QUESTION, a.get("question").getAsString());
            // the answer is asked in the session the search opened
            assertEquals(s.get("searchId").getAsString(), a.get("sessionId").getAsString());
        } finally {
            trim("smartQaSearchLog", searched);
            trim("smartQaLog", asked);
        }
    }

    /**
     * An empty key is refused with a hint and nothing is searched; a key that finds nothing gets no answer: the tab
     * bar goes and the search page shows.
     */
    @Test
    public void anEmptyKeyIsRefusedAndAKeyThatFindsNothingIsNotAnswered() throws Exception {
        int searched = JobSteps.store().table("smartQaSearchLog").size();
        int asked = JobSteps.store().table("smartQaLog").size();
        try {
            Activity search = openSearch(QUESTION);
            assertTrue(JobSteps.shows(page(search, SmartQaSearchFragment.class), REPORT));
            // a search is refused while the answer runs: the key is given once it is done
            assertTrue(JobSteps.shows(page(search, SmartQaAnswerFragment.class), "1. " + REPORT));
            int before = JobSteps.store().table("smartQaSearchLog").size();

            submit(search, "");
            assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains(search.getString(R.string.hint_search_default)), 5000));
            assertEquals(before, JobSteps.store().table("smartQaSearchLog").size());

            int answers = JobSteps.store().table("smartQaLog").size();
            submit(search, "火星探测器发射计划");
            assertTrue(AppRun.waitFor(() -> JobSteps.store().table("smartQaSearchLog").size() == before + 1, 5000));
            AppRun.waitFor(() -> false, 500);
            assertEquals(0, last("smartQaSearchLog").get("results").getAsInt());
            assertEquals(answers, JobSteps.store().table("smartQaLog").size());
            assertEquals(View.GONE, search.findViewById(R.id.tabLayout).getVisibility());
            assertEquals(1, ((com.obdenix.ktframework.app.widget.TabViewPagerView) search.findViewById(R.id.tabVp)).getCurrentItem());
        } finally {
            trim("smartQaSearchLog", searched);
            trim("smartQaLog", asked);
        }
    }

    /** The drawer's filter, confirmed, searches the key again in the chosen source only. */
    @Test
    public void theConfirmedFilterSearchesTheKeyInTheChosenSource() throws Exception {
        int searched = JobSteps.store().table("smartQaSearchLog").size();
        int asked = JobSteps.store().table("smartQaLog").size();
        try {
            Activity search = openSearch(QUESTION);
            View results = page(search, SmartQaSearchFragment.class);
            assertTrue(JobSteps.shows(results, REPORT));
            assertTrue(JobSteps.shows(page(search, SmartQaAnswerFragment.class), "1. " + REPORT));

            search.findViewById(R.id.tvMenu).performClick();
            DrawerLayout drawer = search.findViewById(R.id.drawerLayout);
            AppRun.waitFor(() -> false, 300);
            View filter = search.findViewById(R.id.filterContainer);
            filter.findViewById(R.id.tvSourceNews).performClick();
            filter.findViewById(R.id.tvConfirm).performClick();
            assertTrue(AppRun.waitFor(() -> "cj_news".equals(last("smartQaSearchLog").get("source").getAsString()), 5000));
            assertTrue(AppRun.waitFor(() -> !drawer.isDrawerOpen(filter), 3000));

            assertTrue(JobSteps.shows(results, NEWS));
            JobSteps.layOut(results);
            assertFalse(JobSteps.texts(results).contains(REPORT));
            JsonObject s = last("smartQaSearchLog");
            assertEquals(QUESTION, s.get("keyword").getAsString());
            assertEquals(1, s.get("results").getAsInt());
        } finally {
            trim("smartQaSearchLog", searched);
            trim("smartQaLog", asked);
        }
    }

    /** Logs in and opens the search screen with the key, as the Q&A page's search box does. */
    private static Activity openSearch(String key) throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        Bundle bundle = new Bundle();
        bundle.putString("keyword", key);
        RouterUtil.Companion.getInstance().openRouter("sirm://router/smart_qa_search", bundle);
        Activity search = JobSteps.next(main);
        assertTrue(search instanceof SmartQaSearchActivity);
        return search;
    }

    private static void submit(Activity search, String key) {
        EditText box = search.findViewById(R.id.etSearch);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The view of the screen's page of that class, once the pager has made it. */
    private static View page(Activity a, Class<? extends Fragment> cls) {
        View[] found = new View[1];
        AppRun.waitFor(() -> {
            JobSteps.layOut(a.getWindow().getDecorView());
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) found[0] = f.getView();
            }
            return found[0] != null;
        }, 8000);
        assertNotNull(cls.getSimpleName() + " is shown", found[0]);
        return found[0];
    }

    /** Clicks the view that shows the text (or its clickable parent). */
    private static void tapText(View root, String text) {
        JobSteps.layOut(root);
        View v = find(root, text);
        assertNotNull("shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static JsonObject last(String table) {
        List<JsonObject> rows = JobSteps.store().table(table);
        return rows.get(rows.size() - 1);
    }

    private static void trim(String table, int size) throws Exception {
        List<JsonObject> rows = JobSteps.liveRows(table);
        while (rows.size() > size) rows.remove(rows.size() - 1);
    }
}
