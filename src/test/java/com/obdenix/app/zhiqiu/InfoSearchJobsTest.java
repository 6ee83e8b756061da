package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.information.ui.InformationFragment;
import com.obdenix.ktframework.app.widget.CommonSearchHintView;
import com.obdenix.information.ui.InformationSearchActivity;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The information search, opened from the search bar of the information page (the main screen's fourth). */
@RunWith(RobolectricTestRunner.class)
public class InfoSearchJobsTest {

    private static final int INFORMATION_PAGE = 3;

    @Test
    public void searchFromTheInformationPageShowsThePointsThatHoldTheWord() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
        // the menu's news aggregation entry, the screen's other door, is on the screen with its word
        android.view.View aggregation = JobSteps.shownRow(info.requireView().findViewById(R.id.rvMenu), 1);
        assertTrue(JobSteps.texts(aggregation).contains(main.getString(R.string.title_news_aggregation)));
        android.widget.TextView bar = ((CommonSearchHintView) info.requireView().findViewById(R.id.searchView)).getSearchView();
        assertTrue(JobSteps.text(bar).contains(main.getString(R.string.hint_information_search)));
        JobSteps.tapShown(bar);
        Activity search = JobSteps.next(main);
        assertTrue(search instanceof InformationSearchActivity);
        RecyclerView rv = ((RefreshListView) search.findViewById(R.id.refreshListView)).getRecyclerView();
        // before a word is typed the list holds every point (seed: two overseas points)
        assertTrue(AppRun.waitFor(() -> JobSteps.texts(rv).contains("海外投行看好中国消费复苏"), 8000));

        EditText box = search.findViewById(R.id.etSearch);
        box.setText("半导体");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> !JobSteps.texts(rv).contains("海外投行看好中国消费复苏"), 8000));
        JobSteps.layOut(rv);
        assertTrue(JobSteps.texts(rv), JobSteps.texts(rv).contains("外资：半导体周期见底"));
        assertTrue(AppRun.server().requests().contains("newsadapter/opinion/fulltext_opinion_search.json"));
    }
}
