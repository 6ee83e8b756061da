package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;


import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdenix.brokermarkclient.activity.OriginalActivity;
import com.obdenix.brokermarkclient.activity.OriginalPublishActivity;
import com.obdenix.brokermarkclientv2.controllers.activity.ApplyUserOpenActivity;
import com.obdenix.brokermarkclientv2.controllers.fragment.ConsultFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.group.ResarchUserInfoActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.group.ResearchNumIndustoryActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.group.ResearchNumManagerActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.group.ResearchNumUserManagerActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.publish.TextPublishActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.KeyWordSetActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.PlateListActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.PlateSetActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.SelectPlateActivity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.PlateVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A's keyword and plate subscriptions from the subscription hub; one's own articles and research accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AKeywordsPlatesAndOwnArticlesJobsTest {

    @Test
    public void keywordSubscriptionIsAddedInTheHubAndOpensItsList() throws Exception {
        Activity hub = fromConsult("zhangwei", "Zw@123456", R.id.my_subscribeReport);
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        try {
            tapGroup(list, 5);
            child(list, String.format(hub.getString(R.string.format_self_subscribe_create),
                    hub.getString(R.string.self_subscribe_type_keyword))).performClick();
            Activity set = JobSteps.next(hub);
            assertTrue(set instanceof KeyWordSetActivity);
            AppRun.waitFor(() -> false, 500);
            ((EditText) set.findViewById(R.id.et_keyword)).setText("白酒");
            // the stock groups come as one chip each; the second group is chosen
            set.findViewById(R.id.range_container).performClick();
            android.view.ViewGroup chips = set.findViewById(R.id.stock_list_container);
            assertTrue(JobSteps.shows(chips, "新能源"));
            assertEquals(2, chips.getChildCount());
            View chip = JobSteps.rowShowing(chips, "新能源");
            assertTrue(chip.getHeight() > 0);
            chip.performClick();
            ArrayList<View> saves = new ArrayList<>();
            set.getWindow().getDecorView().findViewsWithText(saves, set.getString(R.string.save), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, saves.size());
            assertTrue(saves.get(0).getHeight() > 0);
            saves.get(0).performClick();
            assertTrue(AppRun.waitFor(set::isFinishing, 8000));
            JsonObject saved = keyword("1001", "白酒");
            assertNotNull(saved);
            // every content kind starts chosen
            assertEquals("[\"REPORT\",\"NEWS\",\"BULLETIN\"]", saved.get("types").toString());
            assertEquals("[\"2\"]", saved.get("stockLists").toString());

            Shadows.shadowOf(hub).receiveResult(new Intent(hub, KeyWordSetActivity.class), Activity.RESULT_OK, null);
            assertTrue(JobSteps.shows(list, "白酒"));
            child(list, "白酒").performClick();
            Activity feed = JobSteps.next(hub);
            assertTrue(feed instanceof PlateListActivity);
            assertEquals(saved.get("targetId").getAsString(), feed.getIntent().getStringExtra("keyword_id"));
            View shown = feed.getWindow().getDecorView();
            // the feed holds the contents whose title names the keyword, newest first
            assertTrue(JobSteps.shows(shown, "白酒板块午后拉升"));
            assertFalse(JobSteps.texts(shown).contains("贵州茅台：直销占比提升"));
        } finally {
            JobSteps.liveRows("subscriptions").removeIf(s -> "1001".equals(s.get("userId").getAsString())
                    && "keyword".equals(s.get("type").getAsString()));
        }
    }

    @Test
    public void keywordRulesRefuseTooShortTooLongAndRepeatedWords() throws Exception {
        JobSteps.openAMain("wangfang", "Wf@111111");
        try {
            // what the hub's add row builds
            Intent add = new Intent(RuntimeEnvironment.getApplication(), KeyWordSetActivity.class);
            Activity set = AppRun.start(add).get();
            AppRun.waitFor(() -> false, 500);
            EditText word = set.findViewById(R.id.et_keyword);
            word.setText("光");
            set.findViewById(R.id.tv_save).performClick();
            assertTrue(JobSteps.toastShown(set.getString(R.string.self_subscribe_keyword_input_count_min_error)));
            word.setText("一二三四五六七八九十一二三四五六");
            set.findViewById(R.id.tv_save).performClick();
            assertTrue(JobSteps.toastShown(set.getString(R.string.self_subscribe_keyword_input_count_max_error)));
            assertFalse(set.isFinishing());
            word.setText("光伏");
            set.findViewById(R.id.tv_save).performClick();
            assertTrue(AppRun.waitFor(set::isFinishing, 8000));

            // the same word a second time is refused with the server's reason, and the screen stays
            Activity again = AppRun.start(add).get();
            AppRun.waitFor(() -> false, 500);
            ((EditText) again.findViewById(R.id.et_keyword)).setText("光伏");
            again.findViewById(R.id.tv_save).performClick();
            assertTrue(JobSteps.toastShown("已订阅该关键词"));
            assertFalse(again.isFinishing());
            assertNotNull(keyword("1003", "光伏"));
        } finally {
            JobSteps.liveRows("subscriptions").removeIf(s -> "1003".equals(s.get("userId").getAsString())
                    && "keyword".equals(s.get("type").getAsString()));
        }
    }

    @Test
    public void plateSubscriptionSwapsAnIndustryAndTheHubListsIt() throws Exception {
        Activity hub = fromConsult("wangfang", "Wf@111111", R.id.my_subscribeReport);
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        List<JsonObject> seeded = plates("1003");
        try {
            tapGroup(list, 4);
            assertTrue(JobSteps.shows(list, "电子"));
            child(list, String.format(hub.getString(R.string.format_self_subscribe_add_more),
                    hub.getString(R.string.self_subscribe_type_plate))).performClick();
            Activity set = JobSteps.next(hub);
            assertTrue(set instanceof PlateSetActivity);
            assertTrue(JobSteps.shows(set.findViewById(R.id.analyst_subscriber_name), "电子"));

            set.findViewById(R.id.set_layout).performClick();
            Activity select = JobSteps.next(set);
            assertTrue(select instanceof SelectPlateActivity);
            GridView grid = select.findViewById(R.id.plate_gridView);
            tapPlate(grid, "电子");
            tapPlate(grid, "医药生物");
            JobSteps.tapMenu(select, R.id.action_item1);
            assertEquals(100, Shadows.shadowOf(select).getResultCode());
            Shadows.shadowOf(set).receiveResult(new Intent(set, SelectPlateActivity.class), 100,
                    Shadows.shadowOf(select).getResultIntent());
            assertEquals("医药生物", JobSteps.text(set.findViewById(R.id.analyst_subscriber_name)));

            JobSteps.tapMenu(set, R.id.action_item1);
            assertTrue(AppRun.waitFor(() -> names(plates("1003")).equals(List.of("医药生物")), 8000));
            assertTrue(AppRun.waitFor(set::isFinishing, 5000));
            Shadows.shadowOf(hub).receiveResult(new Intent(hub, PlateSetActivity.class), Activity.RESULT_OK, null);
            assertTrue(JobSteps.shows(list, "医药生物"));
            assertFalse(JobSteps.texts(list).contains("电子"));

            // the plate's feed: its report and news tabs carry their words
            JobSteps.dropStarted();
            child(list, "医药生物").performClick();
            Activity feed = JobSteps.next(hub);
            assertTrue(feed instanceof PlateListActivity);
            JobSteps.layOut(feed.getWindow().getDecorView());
            for (int tab : new int[] {R.id.tv_type_report, R.id.tv_type_news}) {
                assertTrue(feed.findViewById(tab).getHeight() > 0);
            }
            assertEquals(feed.getString(R.string.consensus_second_tab), JobSteps.text(feed.findViewById(R.id.tv_type_news)));
            feed.findViewById(R.id.tv_type_news).performClick();
            assertEquals(View.VISIBLE, feed.findViewById(R.id.view_news).getVisibility());
        } finally {
            List<JsonObject> rows = JobSteps.liveRows("subscriptions");
            rows.removeIf(s -> "1003".equals(s.get("userId").getAsString()) && "sector".equals(s.get("type").getAsString()));
            rows.addAll(seeded);
        }
    }

    @Test
    public void ownArticlesAreListedDeletedAndThePublishMenuOpensTheEditor() throws Exception {
        Activity page = fromConsult("lina", "Ln@654321", R.id.comment_point);
        assertTrue(page instanceof OriginalActivity);
        ListView mine = page.findViewById(R.id.my_subscribe_list_isMIN);
        List<JsonObject> before = new ArrayList<>(JobSteps.liveRows("originals"));
        try {
            assertTrue(JobSteps.shows(mine, "白酒旺季动销跟踪"));
            assertTrue(JobSteps.shows(mine, "半导体设备国产化进展"));
            assertFalse(JobSteps.texts(mine).contains("利率走廊的下一步"));

            // a long press offers edit and delete
            child(mine, "白酒旺季动销跟踪").performLongClick();
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertTrue(AppRun.waitFor(() -> JobSteps.store().table("originals").stream()
                    .noneMatch(a -> "7401".equals(a.get("id").getAsString())), 8000));
            AppRun.waitFor(() -> !JobSteps.texts(mine).contains("白酒旺季动销跟踪"), 5000);
            assertFalse(JobSteps.texts(mine).contains("白酒旺季动销跟踪"));

            // the toolbar's publish entry shows the publish choices
            JobSteps.dropStarted();
            JobSteps.tapMenu(page, R.id.action_item1);
            PopupWindow choices = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(choices);
            assertTrue(choices.isShowing());
            choices.getContentView().findViewById(R.id.text_publish).performClick();
            assertTrue(JobSteps.next(page) instanceof TextPublishActivity);
        } finally {
            List<JsonObject> rows = JobSteps.liveRows("originals");
            rows.clear();
            rows.addAll(before);
        }
    }

    @Test
    public void textPostIsPublishedUnderOwnResearchAccountAndListed() throws Exception {
        Activity page = fromConsult("lina", "Ln@654321", R.id.comment_point);
        ListView mine = page.findViewById(R.id.my_subscribe_list_isMIN);
        List<JsonObject> before = new ArrayList<>(JobSteps.liveRows("originals"));
        try {
            assertTrue(JobSteps.shows(mine, "白酒旺季动销跟踪"));
            JobSteps.dropStarted();
            JobSteps.tapMenu(page, R.id.action_item1);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.text_publish).performClick();
            Activity publish = JobSteps.next(page);
            assertTrue(publish instanceof TextPublishActivity);
            // the user's own accounts came in with the list: the first one is chosen, and its manager may manage it
            assertEquals("消费行业观察", JobSteps.text(publish.findViewById(R.id.tvUserOpenNum)));
            assertEquals(View.VISIBLE, publish.findViewById(R.id.tvUserOpenManager).getVisibility());
            assertTrue(AppRun.waitFor(() -> "李娜".equals(JobSteps.text(publish.findViewById(R.id.author_text))), 8000));

            ((EditText) publish.findViewById(R.id.title)).setText("家电以旧换新效果评估");
            ((EditText) publish.findViewById(R.id.content)).setText("补贴带动空调销量回升。");
            JobSteps.tapMenu(publish, R.id.action_item1);
            assertTrue(AppRun.waitFor(publish::isFinishing, 8000));
            assertEquals(100, Shadows.shadowOf(publish).getResultCode());
            JsonObject saved = JobSteps.store().table("originals").stream()
                    .filter(a -> "家电以旧换新效果评估".equals(a.get("title").getAsString())).findFirst().orElse(null);
            assertNotNull(saved);
            assertEquals("1002", text(saved, "userId"));
            assertEquals("702", text(saved, "openId"));
            assertEquals("补贴带动空调销量回升。", text(saved, "body_html"));

            Shadows.shadowOf(page).receiveResult(new Intent(page, TextPublishActivity.class), 100, null);
            assertTrue(JobSteps.shows(mine, "家电以旧换新效果评估"));
        } finally {
            List<JsonObject> rows = JobSteps.liveRows("originals");
            rows.clear();
            rows.addAll(before);
        }
    }

    @Test
    public void anAccountChosenInThePublishDialogIsTheOneTheTextIsPublishedUnder() throws Exception {
        List<JsonObject> opens = JobSteps.liveRows("opens");
        List<JsonObject> beforeOpens = new ArrayList<>(opens);
        List<JsonObject> before = new ArrayList<>(JobSteps.liveRows("originals"));
        // one of the user's accounts has no name yet: the dialog leaves it out
        JsonObject unnamed = open("703").deepCopy();
        unnamed.addProperty("id", 705);
        unnamed.addProperty("name", "");
        opens.add(opens.indexOf(open("703")), unnamed);
        try {
            Activity page = fromConsult("lina", "Ln@654321", R.id.comment_point);
            JobSteps.dropStarted();
            JobSteps.tapMenu(page, R.id.action_item1);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.text_publish).performClick();
            Activity publish = JobSteps.next(page);
            assertTrue(AppRun.waitFor(() -> "李娜".equals(JobSteps.text(publish.findViewById(R.id.author_text))), 8000));
            publish.findViewById(R.id.tvUserOpenNum).performClick();
            androidx.recyclerview.widget.RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
            JobSteps.layOut(items);
            assertEquals(2, items.getAdapter().getItemCount());
            assertTrue(JobSteps.texts(items.findViewHolderForAdapterPosition(1).itemView).contains("科技前沿"));
            items.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("科技前沿", JobSteps.text(publish.findViewById(R.id.tvUserOpenNum)));

            ((EditText) publish.findViewById(R.id.title)).setText("晶圆厂扩产节奏");
            ((EditText) publish.findViewById(R.id.content)).setText("设备招标明显提速。");
            JobSteps.tapMenu(publish, R.id.action_item1);
            assertTrue(AppRun.waitFor(publish::isFinishing, 8000));
            JsonObject saved = JobSteps.store().table("originals").stream()
                    .filter(a -> "晶圆厂扩产节奏".equals(a.get("title").getAsString())).findFirst().orElse(null);
            assertNotNull(saved);
            assertEquals("703", text(saved, "openId"));
        } finally {
            opens.clear();
            opens.addAll(beforeOpens);
            List<JsonObject> rows = JobSteps.liveRows("originals");
            rows.clear();
            rows.addAll(before);
        }
    }

    @Test
    public void aUserWithoutAResearchAccountAppliesForOneFromThePublishEntry() throws Exception {
        Activity page = fromConsult("wangfang", "Wf@111111", R.id.comment_point);
        try {
            JobSteps.dropStarted();
            JobSteps.tapMenu(page, R.id.action_item1);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.wx_publish).performClick();
            Activity publish = JobSteps.next(page);
            assertTrue(publish instanceof OriginalPublishActivity);
            JobSteps.layOut(publish.getWindow().getDecorView());
            assertTrue(publish.findViewById(R.id.load).getHeight() > 0);
            assertEquals(publish.getString(R.string.stocks_publish_load), JobSteps.text(publish.findViewById(R.id.load)));
            // no account yet: the screen offers the application
            MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
            offer.getActionButton(DialogAction.POSITIVE).performClick();
            Activity apply = JobSteps.next(publish);
            assertTrue(apply instanceof ApplyUserOpenActivity);
            MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
            name.getInputEditText().setText("医药研究社");
            name.getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(AppRun.waitFor(apply::isFinishing, 8000));
            assertEquals(2, Shadows.shadowOf(apply).getResultCode());
            assertEquals("1003", JobSteps.store().table("openApplies").get(0).get("userId").getAsString());
            Shadows.shadowOf(publish).receiveResult(new Intent(publish, ApplyUserOpenActivity.class), 2,
                    Shadows.shadowOf(apply).getResultIntent());
            assertTrue(JobSteps.text(publish.findViewById(R.id.tvUserOpenNote)).contains("\"医药研究社\"正在审批中"));
        } finally {
            JobSteps.liveRows("openApplies").clear();
        }
    }

    @Test
    public void ownResearchAccountGetsANewResearchField() throws Exception {
        JobSteps.openAMain("lina", "Ln@654321");
        List<JsonObject> before = JobSteps.store().table("opens");
        try {
            // what the publisher's manage entry builds
            Activity manager = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ResearchNumManagerActivity.class)).get();
            ListView accounts = manager.findViewById(R.id.listview);
            assertTrue(JobSteps.shows(accounts, "消费行业观察"));
            assertTrue(JobSteps.shows(accounts, "科技前沿"));
            assertFalse(JobSteps.texts(accounts).contains("远景宏观研究"));
            // each account's first research field shows its name
            JobSteps.dropStarted();
            tapItem(accounts, "科技前沿");
            View field1 = JobSteps.next(manager).findViewById(R.id.industory1);
            assertTrue(JobSteps.shownText(field1), JobSteps.shows(field1, "电子"));
            JobSteps.dropStarted();
            tapItem(accounts, "消费行业观察");
            Activity profile = JobSteps.next(manager);
            assertTrue(profile instanceof ResarchUserInfoActivity);
            assertTrue(JobSteps.shows(profile.getWindow().getDecorView(), "跟踪白酒与家电"));

            // the members: the owner and 张伟; 王芳, among the other users, is added
            profile.findViewById(R.id.mubManager).performClick();
            Activity members = JobSteps.next(profile);
            ListView people = members.findViewById(R.id.listview);
            assertTrue(JobSteps.shownText(child(people, "张伟")).contains(members.getString(R.string.research_num_remove)));
            tapItem(people, "王芳");
            assertTrue(JobSteps.shownText(child(people, "王芳")).contains(members.getString(R.string.research_num_remove)));
            ((View.OnClickListener) members).onClick(viewWithId(members, R.id.action_item1));
            assertTrue(AppRun.waitFor(members::isFinishing, 8000));
            List<String> stored = new ArrayList<>();
            for (com.google.gson.JsonElement m : open("702").getAsJsonArray("members")) {
                stored.add(text(m.getAsJsonObject(), "userId") + ":" + text(m.getAsJsonObject(), "manageType"));
            }
            assertEquals(List.of("1002:1", "1001:2", "1003:2"), stored);
            int asked = AppRun.server().requests().size();
            Shadows.shadowOf(profile).receiveResult(new Intent(profile, ResearchNumUserManagerActivity.class), 100, null);
            // the profile loads again
            assertTrue(AppRun.waitFor(() -> AppRun.server().requests().subList(asked, AppRun.server().requests().size())
                    .contains("newsadapter/open/find_openUser.json"), 8000));

            profile.findViewById(R.id.industory2).performClick();
            Activity fields = JobSteps.next(profile);
            assertTrue(fields instanceof ResearchNumIndustoryActivity);
            // the first industry (食品饮料) stands under its section's heading
            String first = JobSteps.shownText(child(fields.findViewById(R.id.listview), "行业分类"));
            assertTrue(first, first.contains("食品饮料"));
            tapItem(fields.findViewById(R.id.listview), "电子");
            assertEquals(100, Shadows.shadowOf(fields).getResultCode());
            Shadows.shadowOf(profile).receiveResult(new Intent(profile, ResearchNumIndustoryActivity.class), 100,
                    Shadows.shadowOf(fields).getResultIntent());
            ((View.OnClickListener) profile).onClick(viewWithId(profile, R.id.action_item1));
            assertTrue(AppRun.waitFor(() -> "I03".equals(text(open("702"), "industryCode2")), 8000));
            assertEquals("电子", text(open("702"), "industryName2"));
            assertEquals("I01", text(open("702"), "industryCode"));
            assertTrue(AppRun.waitFor(profile::isFinishing, 5000));
        } finally {
            List<JsonObject> rows = JobSteps.liveRows("opens");
            rows.clear();
            rows.addAll(before);
        }
    }

    // ---- steps ----

    /** Taps the row of a list view that shows the text, as a user's tap reaches its item listener. */
    private static void tapItem(ListView list, String text) {
        View row = child(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : "";
    }

    private static JsonObject open(String id) {
        for (JsonObject o : JobSteps.store().table("opens")) {
            if (id.equals(o.get("id").getAsString())) return o;
        }
        throw new AssertionError("no account " + id);
    }

    /** Logs in, opens A's main screen as a notification tap does, its Consult tab, and taps the entry there. */
    private static Activity fromConsult(String user, String password, int entry) throws Exception {
        return JobSteps.openFromTab(JobSteps.openAMain(user, password), R.id.consult_layout, ConsultFragment.class, entry);
    }

    /** Taps a group row of an expandable list (laid out first, as on a screen). */
    private static void tapGroup(ExpandableListView list, int group) {
        AppRun.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > group, 5000);
        JobSteps.layOut(list);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        JobSteps.layOut(list);
    }

    /** Taps the plate with the name in the grid once the plates are in. */
    private static void tapPlate(GridView grid, String name) {
        AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 8000);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((PlateVO) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no plate " + name);
    }

    /** The row of a list that shows the text. */
    private static View child(android.view.ViewGroup list, String text) {
        AppRun.waitFor(() -> {
            JobSteps.layOut(list);
            return JobSteps.texts(list).contains(text);
        }, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (JobSteps.texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text + ": " + JobSteps.texts(list));
    }

    /** A menu entry as the screen's toolbar hands it on: a view with the entry's id. */
    private static View viewWithId(Activity a, int id) {
        View v = new View(a);
        v.setId(id);
        return v;
    }

    private static JsonObject keyword(String userId, String word) {
        for (JsonObject s : JobSteps.store().table("subscriptions")) {
            if (userId.equals(s.get("userId").getAsString()) && "keyword".equals(s.get("type").getAsString())
                    && word.equals(s.get("keyword").getAsString())) return s;
        }
        return null;
    }

    /** A user's plate subscriptions in the stand-in (live rows). */
    private static List<JsonObject> plates(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : JobSteps.store().table("subscriptions")) {
            if (userId.equals(s.get("userId").getAsString()) && "sector".equals(s.get("type").getAsString())) out.add(s);
        }
        return out;
    }

    private static List<String> names(List<JsonObject> rows) {
        List<String> out = new ArrayList<>();
        for (JsonObject r : rows) out.add(r.get("name").getAsString());
        return out;
    }

    @Test
    public void aMemberChosenInTheSearchStandsOnceAmongTheMembersWhenTheSearchIsCleared() throws Exception {
        Activity profile = ownAccountProfile();
        profile.findViewById(R.id.mubManager).performClick();
        Activity members = JobSteps.next(profile);
        EditText search = members.findViewById(R.id.item_search);
        search.setText("王芳");
        tapItem(members.findViewById(R.id.searchListView), "王芳");
        search.setText("");
        ListView people = members.findViewById(R.id.listview);
        JobSteps.layOut(people);
        int rows = 0;
        for (int i = 0; i < people.getChildCount(); i++) {
            if (JobSteps.shownText(people.getChildAt(i)).contains("王芳")) rows++;
        }
        assertEquals(JobSteps.texts(people), 1, rows);
        assertTrue(JobSteps.shownText(child(people, "王芳")).contains(members.getString(R.string.research_num_remove)));
    }

    @Test
    public void aResearchFieldTheListLacksIsTypedInTheSearchAndAdded() throws Exception {
        Activity profile = ownAccountProfile();
        profile.findViewById(R.id.industory2).performClick();
        Activity fields = JobSteps.next(profile);
        EditText search = fields.findViewById(R.id.item_search);
        search.setText("量子计算");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View add = fields.findViewById(R.id.addContent);
        assertTrue(AppRun.waitFor(() -> JobSteps.shownText(add).contains("量子计算"), 8000));
        JobSteps.tapShown(fields.findViewById(R.id.add));
        assertEquals(100, Shadows.shadowOf(fields).getResultCode());
        assertEquals("量子计算", Shadows.shadowOf(fields).getResultIntent().getStringExtra("name"));
    }

    /** lina's research account 消费行业观察, opened from the account list once its profile has loaded. */
    private static Activity ownAccountProfile() throws Exception {
        JobSteps.openAMain("lina", "Ln@654321");
        Activity manager = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ResearchNumManagerActivity.class)).get();
        JobSteps.dropStarted();
        tapItem(manager.findViewById(R.id.listview), "消费行业观察");
        Activity profile = JobSteps.next(manager);
        assertTrue(JobSteps.shows(profile.getWindow().getDecorView(), "跟踪白酒与家电"));
        return profile;
    }

    @Test
    public void plateSettingsLeftUnchangedCloseWithoutAskingToSave() throws Exception {
        Activity hub = fromConsult("wangfang", "Wf@111111", R.id.my_subscribeReport);
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        tapGroup(list, 4);
        child(list, String.format(hub.getString(R.string.format_self_subscribe_add_more),
                hub.getString(R.string.self_subscribe_type_plate))).performClick();
        Activity set = JobSteps.next(hub);
        assertTrue(JobSteps.shows(set.findViewById(R.id.analyst_subscriber_name), "电子"));
        set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(set.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
