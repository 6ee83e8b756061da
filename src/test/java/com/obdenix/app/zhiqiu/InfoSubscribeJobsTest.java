package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdenix.information.adapter.SelfSubscribeAnalystAdapter;
import com.obdenix.information.ui.AnalystViewActivity;
import com.obdenix.information.ui.InformationFragment;
import com.obdenix.information.ui.SelfAnalystAddActivity;
import com.obdenix.information.ui.SelfAnalystSubscribeActivity;
import com.obdenix.information.ui.SelfKeywordSubscribeActivity;
import com.obdenix.information.ui.SelfSectorIndustryActivity;
import com.obdenix.information.ui.SelfSectorSubscribeActivity;
import com.obdenix.information.ui.SelfSubscribeKeywordActivity;
import com.obdenix.information.ui.SelfSubscribeStockActivity;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The subscription screens from the subscription hub, and the analyst view from the information page. */
@RunWith(RobolectricTestRunner.class)
public class InfoSubscribeJobsTest {

    private static final int INFORMATION_PAGE = 3;
    /** the information page's menu grid: header row, news aggregation, notices, meetings, Q&A, AI data, stocks, analysts, ... subscriptions */
    private static final int ANALYSTS_MENU = 7;
    /** the hub's groups: stock, hot, analyst, open, sector, keyword, ADV, push */
    private static final int STOCK_GROUP = 0;
    private static final int ANALYST_GROUP = 2;
    private static final int SECTOR_GROUP = 4;
    private static final int KEYWORD_GROUP = 5;
    private static final String USER = "1015";

    @Test
    public void aNewKeywordIsSubscribedForTheOfferedTypes() throws Exception {
        List<JsonObject> before = new ArrayList<>(JobSteps.liveRows("subscriptions"));
        try {
            Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
            Activity keyword = openAdd(hub, KEYWORD_GROUP, R.string.title_self_subscribe_type_keyword);
            assertTrue(keyword instanceof SelfKeywordSubscribeActivity);
            RecyclerView types = ((RefreshListView) keyword.findViewById(R.id.typeListView)).getRecyclerView();
            assertTrue("the types are offered", AppRun.waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0, 8000));
            ((EditText) keyword.findViewById(R.id.etKeyword)).setText("创新药");
            keyword.findViewById(R.id.tvSave).performClick();
            assertTrue(AppRun.waitFor(() -> subscription("keyword", "keyword", "创新药") != null, 8000));
            assertTrue(subscription("keyword", "keyword", "创新药").getAsJsonArray("types").size() > 0);
            assertTrue(AppRun.waitFor(keyword::isFinishing, 5000));
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(keyword).getResultCode());
        } finally {
            restore(before);
        }
    }

    @Test
    public void aKeywordSubscriptionOpensTheResearchThatMatchesIt() throws Exception {
        List<JsonObject> before = new ArrayList<>(JobSteps.liveRows("subscriptions"));
        try {
            JsonObject word = new JsonObject();
            word.addProperty("id", "sub159");
            word.addProperty("userId", USER);
            word.addProperty("type", "keyword");
            word.addProperty("targetId", "7999");
            word.addProperty("keyword", "创新药");
            com.google.gson.JsonArray types = new com.google.gson.JsonArray();
            types.add("REPORT");
            word.add("types", types);
            JobSteps.liveRows("subscriptions").add(word);
            Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
            ExpandableListView list = hub.findViewById(R.id.expandableList);
            tapGroup(list, KEYWORD_GROUP);
            assertTrue(AppRun.waitFor(() -> {
                JobSteps.layOut(list);
                return JobSteps.shownText(list).contains("创新药");
            }, 8000));
            JobSteps.rowShowing(list, "创新药").findViewById(R.id.commonItemView).performClick();
            Activity feed = JobSteps.next(hub);
            assertTrue(feed instanceof SelfSubscribeKeywordActivity);
            assertEquals("7999", feed.getIntent().getStringExtra("id"));
            assertTrue(JobSteps.shows(feed.findViewById(R.id.listView), "恒瑞医药：创新药进入收获期，上调评级"));
        } finally {
            restore(before);
        }
    }

    @Test
    public void aOneCharacterKeywordIsRefusedAndNothingIsSent() throws Exception {
        Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
        Activity keyword = openAdd(hub, KEYWORD_GROUP, R.string.title_self_subscribe_type_keyword);
        long sent = AppRun.server().requests().stream().filter("keywordSub/dealKeywordSub.json"::equals).count();
        ((EditText) keyword.findViewById(R.id.etKeyword)).setText("药");
        keyword.findViewById(R.id.tvSave).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains(keyword.getString(R.string.error_keyword_limit_down)), 5000));
        AppRun.waitFor(() -> false, 300);
        assertEquals(sent, AppRun.server().requests().stream().filter("keywordSub/dealKeywordSub.json"::equals).count());
        assertFalse(keyword.isFinishing());
    }

    @Test
    public void aSectorPickedFromTheIndustriesIsSubscribed() throws Exception {
        List<JsonObject> before = new ArrayList<>(JobSteps.liveRows("subscriptions"));
        try {
            Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
            Activity sector = openAdd(hub, SECTOR_GROUP, R.string.title_self_subscribe_type_sector);
            assertTrue(sector instanceof SelfSectorSubscribeActivity);
            AppRun.waitFor(() -> false, 300);
            sector.findViewById(R.id.fivInfo).findViewById(R.id.parentLayout).performClick();
            AppRun.waitFor(() -> false, 600);
            Intent pick = Shadows.shadowOf(sector).peekNextStartedActivityForResult().intent;
            Activity industries = JobSteps.next(sector);
            assertTrue(industries instanceof SelfSectorIndustryActivity);
            assertTrue(JobSteps.shows(industries.getWindow().getDecorView(), "医药生物"));
            tapText(industries.findViewById(R.id.tabTypeRv), "医药生物");
            JobSteps.tapMenu(industries, R.id.itemStart);
            Intent picked = Shadows.shadowOf(industries).getResultIntent();
            assertNotNull(picked);
            Shadows.shadowOf(sector).receiveResult(pick, Activity.RESULT_OK, picked);
            assertTrue(JobSteps.shows(sector.findViewById(R.id.fivInfo), "医药生物"));
            JobSteps.tapMenu(sector, R.id.itemStart);
            assertTrue(AppRun.waitFor(() -> subscription("sector", "name", "医药生物") != null, 8000));
            assertEquals("I02", subscription("sector", "name", "医药生物").get("industry").getAsString());
        } finally {
            restore(before);
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone: 1080x1920 px
    public void aStockSubscriptionOpensItsFeeds() throws Exception {
        Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        tapGroup(list, STOCK_GROUP);
        assertTrue(AppRun.waitFor(() -> JobSteps.shownText(list).contains("恒瑞医药"), 8000));
        JobSteps.rowShowing(list, "恒瑞医药").findViewById(R.id.commonItemView).performClick();
        Activity feeds = JobSteps.next(hub);
        assertTrue(feeds instanceof SelfSubscribeStockActivity);
        View root = feeds.getWindow().getDecorView();
        assertEquals("600276", feeds.getIntent().getStringExtra("stkCode"));
        assertTrue("the stock's research shows", JobSteps.shows(root, "恒瑞医药：创新药进入收获期，上调评级"));
        // the feeds' tabs carry their titles in one line and leave the screen to the pages
        com.google.android.material.tabs.TabLayout tabs = feeds.findViewById(R.id.tabLayout);
        JobSteps.assertTitlesInOneLine(tabs);
        assertTrue(tabs.getHeight() + " px of tabs", tabs.getHeight() < 1920 / 8);
        // the sixth tab lists the stock's bid notices, under that title
        assertNotNull(JobSteps.textView(tabs.getTabAt(5).getCustomView(), "Bid notices"));
    }

    @Test
    public void anAnalystTickedInThePickerIsSubscribed() throws Exception {
        List<JsonObject> before = new ArrayList<>(JobSteps.liveRows("subscriptions"));
        try {
            Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
            ExpandableListView list = hub.findViewById(R.id.expandableList);
            tapGroup(list, ANALYST_GROUP);
            String more = String.format(hub.getString(R.string.format_self_subscribe_add_more), hub.getString(R.string.title_self_subscribe_type_analyst));
            assertTrue(AppRun.waitFor(() -> JobSteps.shownText(list).contains(more), 8000));
            JobSteps.rowShowing(list, more).findViewById(R.id.commonAddView).performClick();
            Activity analysts = JobSteps.next(hub);
            assertTrue(analysts instanceof SelfAnalystSubscribeActivity);
            RecyclerView grid = analysts.findViewById(R.id.rv);
            assertTrue(AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 8000));
            // the analysts followed already are its tiles; the remove tile takes one off
            assertTrue(JobSteps.shows(grid, "刘洋") && JobSteps.shows(grid, "周静"));
            Intent drop = tapTile(analysts, grid, "reduce");
            Activity reduce = JobSteps.next(analysts);
            tapText(reduce.findViewById(R.id.refreshListView), "周静");
            reduce.findViewById(R.id.tvMenu).performClick();
            Shadows.shadowOf(analysts).receiveResult(drop, Activity.RESULT_OK, Shadows.shadowOf(reduce).getResultIntent());
            JobSteps.layOut(grid);
            assertFalse(JobSteps.texts(grid), JobSteps.texts(grid).contains("周静"));
            Intent pick = tapTile(analysts, grid, "add");
            Activity add = JobSteps.next(analysts);
            assertTrue(add instanceof SelfAnalystAddActivity);
            View rows = add.findViewById(R.id.refreshListView);
            assertTrue(JobSteps.shows(rows, "陈明"));
            // two analysts picked: both are followed
            tapText(rows, "陈明");
            assertTrue(JobSteps.shows(rows, "孙悦"));
            tapText(rows, "孙悦");
            add.findViewById(R.id.tvMenu).performClick();
            Intent picked = Shadows.shadowOf(add).getResultIntent();
            assertNotNull(picked);
            Shadows.shadowOf(analysts).receiveResult(pick, Activity.RESULT_OK, picked);
            assertTrue(JobSteps.shows(grid, "陈明") && JobSteps.shows(grid, "孙悦"));
            JobSteps.tapMenu(analysts, R.id.itemStart);
            assertTrue(AppRun.waitFor(() -> subscription("analyst", "targetId", "301") != null, 8000));
            assertTrue(AppRun.waitFor(() -> subscription("analyst", "targetId", "304") != null, 8000));
            assertTrue(JobSteps.toastShown(analysts.getString(R.string.hint_subscribe_success)));
            assertTrue(analysts.isFinishing());
            assertTrue(AppRun.waitFor(() -> subscription("analyst", "targetId", "305") == null, 8000));
            assertNotNull("the others stay", subscription("analyst", "targetId", "302"));
        } finally {
            restore(before);
        }
    }

    @Test
    public void theAnalystViewListsAnalystsAndFollowsOne() throws Exception {
        List<JsonObject> before = new ArrayList<>(JobSteps.liveRows("subscriptions"));
        try {
            Activity main = JobSteps.logIn("chenjing", "Cj@151515");
            InformationFragment info = JobSteps.openTab(main, INFORMATION_PAGE, InformationFragment.class);
            JobSteps.tapRow(info.requireView().findViewById(R.id.rvMenu), ANALYSTS_MENU);
            Activity view = JobSteps.next(main);
            assertTrue(view instanceof AnalystViewActivity);
            View rows = view.findViewById(R.id.listView);
            assertTrue(JobSteps.shows(rows, "陈明"));
            View chen = rowOf(rows, "陈明");
            chen.findViewById(R.id.tvAttention).performClick();
            assertTrue(AppRun.waitFor(() -> subscription("analyst", "targetId", "301") != null, 8000));
        } finally {
            restore(before);
        }
    }

    // ---- steps ----


    /** Opens the group's "create" row and returns the screen it opens. */
    private static Activity openAdd(Activity hub, int group, int typeName) throws Exception {
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        tapGroup(list, group);
        String create = String.format(hub.getString(R.string.format_self_subscribe_create), hub.getString(typeName));
        assertTrue("the group offers to create one: " + JobSteps.shownText(list), AppRun.waitFor(() -> {
            JobSteps.layOut(list);
            return JobSteps.shownText(list).contains(create);
        }, 8000));
        JobSteps.rowShowing(list, create).findViewById(R.id.commonAddView).performClick();
        return JobSteps.next(hub);
    }

    private static void tapGroup(ExpandableListView list, int group) {
        JobSteps.layOut(list);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        list.setSelectedGroup(group);
        JobSteps.layOut(list);
    }


    /** The row of the recycler inside the view that shows the text. */
    private static View rowOf(View container, String text) {
        RecyclerView rv = container instanceof RecyclerView ? (RecyclerView) container : find(container);
        assertNotNull(rv);
        JobSteps.layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (JobSteps.shownText(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + JobSteps.texts(rv));
    }

    /** Taps the grid's tile with the tag (add, reduce) and returns the picker it starts. */
    private static Intent tapTile(Activity screen, RecyclerView grid, String tag) {
        SelfSubscribeAnalystAdapter tiles = (SelfSubscribeAnalystAdapter) grid.getAdapter();
        int tile = -1;
        for (int i = 0; i < tiles.getData().size(); i++) {
            if (tiles.getData().get(i) != null && tag.equals(tiles.getData().get(i).getCustomTag())) tile = i;
        }
        assertTrue("the grid has its " + tag + " tile", tile >= 0);
        JobSteps.tapRow(grid, tiles.getHeaderLayoutCount() + tile);
        AppRun.waitFor(() -> false, 600);
        return Shadows.shadowOf(screen).peekNextStartedActivityForResult().intent;
    }

    private static void tapText(View container, String text) {
        RecyclerView rv = container instanceof RecyclerView ? (RecyclerView) container : find(container);
        View row = rowOf(rv, text);
        JobSteps.tapRow(rv, rv.getChildAdapterPosition(row));
        AppRun.waitFor(() -> false, 200);
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }


    /** The user's subscription of the type whose field has the value, or null. */
    private static JsonObject subscription(String type, String field, String value) {
        for (JsonObject s : JobSteps.store().table("subscriptions")) {
            if (USER.equals(s.get("userId").getAsString()) && type.equals(s.get("type").getAsString())
                    && s.has(field) && value.equals(s.get(field).getAsString())) return s;
        }
        return null;
    }

    /** Drops the subscriptions a test added (the stand-in keeps its store across tests). */
    private static void restore(List<JsonObject> before) throws Exception {
        List<JsonObject> rows = JobSteps.liveRows("subscriptions");
        rows.clear();
        rows.addAll(before);
    }
}
