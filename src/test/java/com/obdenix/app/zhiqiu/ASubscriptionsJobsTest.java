package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.data.respository.impl.AnalystViewRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeOpenRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.fragment.ConsultFragment;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclientv2.controllers.fragment.MySelfFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.AnalystListActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.AnalystSelectActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.AnalystSubscribeSetActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.MySubscribeActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.stock.SelfSubscribeStockActiveFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.EverDayHotMySubscribeActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.SelfSubscribeActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.SubscribeOpenViewActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.SelfSubscribeStockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A's subscriptions, analysts and research accounts, from the Consult tab of A's main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ASubscriptionsJobsTest {

    @Test
    public void subscriptionHubListsOpensAndDeletesAStock() throws Exception {
        Activity hub = fromConsult("wangfang", "Wf@111111", R.id.my_subscribeReport);
        assertTrue(hub instanceof SelfSubscribeActivity);
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        tapGroup(list, 0);
        assertTrue(sent(), JobSteps.shows(list, "恒瑞医药"));
        assertTrue(sent(), JobSteps.shows(list, "立讯精密"));

        child(list, "恒瑞医药").performClick();
        Activity stock = JobSteps.next(hub);
        assertTrue(stock instanceof SelfSubscribeStockActivity);
        assertEquals("600276", stock.getIntent().getStringExtra("stkcode"));

        JobSteps.tapMenu(hub, R.id.action_item1);
        child(list, "立讯精密").performClick();
        hub.findViewById(R.id.delete_container).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_delete).performClick();
        assertTrue(AppRun.waitFor(() -> subscribed("1003", "stock").equals(List.of("600276")), 8000));
        AppRun.waitFor(() -> !JobSteps.texts(list).contains("立讯精密"), 5000);
        assertFalse(JobSteps.texts(list).contains("立讯精密"));
    }

    @Test
    public void hubAddsADailyHotListAndThenOpensItsAlertsAndPushIsSwitchedOn() throws Exception {
        FragmentActivity main = JobSteps.openAMain("wangfang", "Wf@111111");
        Activity hub = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.my_subscribeReport);
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        tapGroup(list, 1);
        String hotStocks = hub.getString(R.string.title_subscribe_hot_type_stock);
        child(list, hotStocks).performClick();
        assertTrue(sent(), AppRun.waitFor(() -> subscribed("1003", "hot").contains("STOCK"), 8000));
        AppRun.waitFor(() -> false, 500);
        JobSteps.dropStarted();
        child(list, hotStocks).performClick();
        Activity alerts = JobSteps.next(hub);
        assertTrue(alerts instanceof EverDayHotMySubscribeActivity);
        assertTrue(JobSteps.rowShowing(alerts.findViewById(R.id.main_listview_overseas), "今日热门个股：恒瑞医药").getHeight() > 0);
        assertFalse(JobSteps.texts(alerts.findViewById(R.id.main_listview_overseas)).contains("今日热门研报"));

        // the Me tab's subscription list: the saved plate's push switch turns its push on
        JobSteps.dropStarted();
        Activity mine = JobSteps.openFromTab(main, R.id.mine_layout, MySelfFragment.class, R.id.myself_subscribe);
        assertTrue(mine instanceof MySubscribeActivity);
        android.widget.TextView push = child(mine.findViewById(R.id.my_subscribe_list), "电子").findViewById(R.id.tv_my_subscribe_push);
        assertEquals(mine.getString(R.string.stocks_subscribe_push_switch), JobSteps.text(push));
        assertFalse(push.isSelected());
        push.performClick();
        assertTrue(sent(), AppRun.waitFor(() -> pushed("sub75"), 8000));
        assertTrue(AppRun.waitFor(() -> child(mine.findViewById(R.id.my_subscribe_list), "电子")
                .findViewById(R.id.tv_my_subscribe_push).isSelected(), 8000));
        JobSteps.liveRows("subscriptions").stream().filter(r -> "sub75".equals(r.get("id").getAsString())).forEach(r -> r.remove("pushed"));
    }

    @Test
    public void analystListShowsTheAnalystsAndFollowsOneAndTheHubsPickerListsThem() throws Exception {
        FragmentActivity main = JobSteps.openAMain("lina", "Ln@654321");
        Activity page = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.analyst_view);
        assertTrue(page instanceof AnalystListActivity);
        RecyclerView list = page.findViewById(R.id.recycler_list);
        assertTrue(sent(), JobSteps.shows(list, "陈明"));
        assertTrue(JobSteps.shows(list, "周静"));
        child(list, "周静").findViewById(R.id.tv_subscribe).performClick();
        assertTrue(AppRun.waitFor(() -> subscribed("1002", "analyst").contains("305"), 8000));
        AppRun.waitFor(() -> JobSteps.texts(child(list, "周静")).contains(page.getString(R.string.attention)), 5000);
        assertTrue(JobSteps.texts(child(list, "周静")).contains(page.getString(R.string.attention)));

        // the hub's new analyst subscription: its add tile opens the analyst picker
        JobSteps.dropStarted();
        Activity hub = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.my_subscribeReport);
        ExpandableListView groups = hub.findViewById(R.id.expandableList);
        tapGroup(groups, 2);
        child(groups, String.format(hub.getString(R.string.format_self_subscribe_add_more),
                hub.getString(R.string.self_subscribe_type_analyst))).performClick();
        Activity set = JobSteps.next(hub);
        assertTrue(set instanceof AnalystSubscribeSetActivity);
        android.widget.GridView tiles = set.findViewById(R.id.myGridView);
        AppRun.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() > 0, 5000);
        // the analyst followed above is its tile; the remove tile (the last) takes it off
        assertTrue(sent(), JobSteps.shows(tiles, "周静"));
        int remove = tiles.getAdapter().getCount() - 1;
        tiles.performItemClick(tiles.getAdapter().getView(remove, null, tiles), remove, remove);
        Intent drop = Shadows.shadowOf(set).peekNextStartedActivityForResult().intent;
        Activity dropper = JobSteps.next(set);
        ListView followed = dropper.findViewById(R.id.result_contact_list);
        View zhou = JobSteps.rowShowing(followed, "周静");
        followed.performItemClick(zhou, followed.getPositionForView(zhou), 0);
        ((AnalystSelectActivity) dropper).onClick(menuEntry(dropper, R.id.action_item1));
        Shadows.shadowOf(set).receiveResult(drop, 1102, Shadows.shadowOf(dropper).getResultIntent());
        JobSteps.layOut(tiles);
        assertFalse(JobSteps.texts(tiles), JobSteps.texts(tiles).contains("周静"));
        int add = tiles.getAdapter().getCount() - 2;
        tiles.performItemClick(tiles.getAdapter().getView(add, null, tiles), add, add);
        Intent pick = Shadows.shadowOf(set).peekNextStartedActivityForResult().intent;
        Activity picker = JobSteps.next(set);
        assertTrue(picker instanceof AnalystSelectActivity);
        ListView analysts = picker.findViewById(R.id.all_contact_list);
        assertTrue(sent(), JobSteps.shows(analysts, "赵磊"));
        assertTrue(JobSteps.rowShowing(analysts, "赵磊").getHeight() > 0);
        // two analysts picked and confirmed come back as tiles, and saving follows both
        for (String name : new String[]{"赵磊", "陈明"}) {
            View row = JobSteps.rowShowing(analysts, name);
            analysts.performItemClick(row, analysts.getPositionForView(row), 0);
        }
        ((AnalystSelectActivity) picker).onClick(menuEntry(picker, R.id.action_item1));
        Shadows.shadowOf(set).receiveResult(pick, 1102, Shadows.shadowOf(picker).getResultIntent());
        assertTrue(JobSteps.shows(tiles, "赵磊") && JobSteps.shows(tiles, "陈明"));
        ((AnalystSubscribeSetActivity) set).onClick(menuEntry(set, R.id.action_item1));
        assertTrue(sent(), AppRun.waitFor(set::isFinishing, 8000));
        assertTrue(subscribed("1002", "analyst").containsAll(List.of("301", "303")));
        assertTrue(sent(), AppRun.waitFor(() -> !subscribed("1002", "analyst").contains("305"), 8000));
        JobSteps.liveRows("subscriptions").removeIf(s -> "1002".equals(s.get("userId").getAsString())
                && "analyst".equals(s.get("type").getAsString()) && List.of("301", "303", "305").contains(s.get("targetId").getAsString()));
    }

    /** A menu entry as the screen's toolbar hands it on: a view with the entry's id. */
    private static View menuEntry(Activity a, int id) {
        View v = new View(a);
        v.setId(id);
        return v;
    }

    @Test
    public void researchAccountsListFollowedFirstFollowOneAndReadItsArticle() throws Exception {
        FragmentActivity main = JobSteps.openAMain("wangfang", "Wf@111111");
        Activity page = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.research_view);
        assertTrue(page instanceof SubscribeOpenViewActivity);
        ListView list = page.findViewById(R.id.mainList_open);
        assertTrue(sent(), JobSteps.shows(list, "科技前沿"));
        String text = JobSteps.texts(list);
        assertTrue(text, text.indexOf("消费行业观察") < text.indexOf("科技前沿"));
        child(list, "科技前沿").findViewById(R.id.tv_open_subscribe).performClick();
        assertTrue(sent(), AppRun.waitFor(() -> follows("1003", 703), 8000));
        // the list is loaded again: the row that shows the account then says it is followed
        assertTrue(AppRun.waitFor(() -> {
            try {
                return JobSteps.texts(child(list, "科技前沿")).contains(page.getString(R.string.subscribe_open_followed));
            } catch (AssertionError notYet) {
                return false;
            }
        }, 8000));

        // the hub's research-account entry lists the followed accounts' articles; one opens with its text
        JobSteps.dropStarted();
        Activity hub = JobSteps.openFromTab(main, R.id.consult_layout, ConsultFragment.class, R.id.my_subscribeReport);
        ExpandableListView groups = hub.findViewById(R.id.expandableList);
        tapGroup(groups, 3);
        JobSteps.layOut(groups);
        groups.getChildAt(groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0))
                - groups.getFirstVisiblePosition()).performClick();
        Activity articles = JobSteps.next(hub);
        ListView rows = articles.findViewById(R.id.mainList_open);
        assertTrue(sent(), JobSteps.shows(rows, "半导体设备国产化进展"));
        View row = JobSteps.rowShowing(rows, "半导体设备国产化进展");
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Activity article = JobSteps.next(articles);
        assertTrue(article instanceof OriginalDetailActivity);
        assertTrue(sent(), AppRun.waitFor(() -> "半导体设备国产化进展".equals(JobSteps.text(article.findViewById(R.id.title))), 8000));
        org.robolectric.shadows.ShadowWebView web = Shadows.shadowOf((android.webkit.WebView) article.findViewById(R.id.original_web));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("刻蚀设备订单继续增长"));
        JobSteps.liveRows("openSubs").removeIf(f -> "1003".equals(f.get("userId").getAsString()) && 703 == f.get("openId").getAsLong());
    }

    @Test
    public void stockFeedListsTheReportsAndInvestorActivityOfTheSubscribedStock() throws Exception {
        Activity hub = fromConsult("wangfang", "Wf@111111", R.id.my_subscribeReport);
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        tapGroup(list, 0);
        child(list, "恒瑞医药").performClick();
        FragmentActivity stock = (FragmentActivity) JobSteps.next(hub);
        View page = stock.getWindow().getDecorView();
        assertTrue(sent(), JobSteps.shows(page, "恒瑞医药：创新药进入收获期，上调评级"));
        assertFalse(JobSteps.texts(page).contains("立讯精密：首次覆盖"));
        ((com.google.android.material.tabs.TabLayout) stock.findViewById(R.id.tab_layout)).getTabAt(4).select();
        SelfSubscribeStockActiveFragment active = shown(stock, SelfSubscribeStockActiveFragment.class);
        assertTrue(sent(), JobSteps.shows(active.getView(), "恒瑞医药接待 45 家机构调研"));
        assertTrue(JobSteps.rowShowing(active.getView().findViewById(R.id.main_listview_overseas), "恒瑞医药接待 45 家机构调研").getHeight() > 0);
        assertFalse(JobSteps.texts(active.getView()).contains("五粮液股东增持"));
    }

    @Test
    public void followRulesOfAnalystsAndResearchAccounts() throws Exception {
        JobSteps.openAMain("zhangwei", "Zw@123456");
        AnalystViewRepositoryImpl analysts = new AnalystViewRepositoryImpl();
        // zhangwei follows 301 (seeded): following again is refused, the check names only followed analysts
        assertEquals(Integer.valueOf(0), analysts.subcribeAnalyst("301").ret);
        assertEquals(List.of("301"), analysts.checkAnalyst("301,302,303"));
        assertEquals(Integer.valueOf(0), analysts.subcribeAnalyst("99").ret);
        assertEquals(Integer.valueOf(0), analysts.cancelSubcribeAnalyst("302").ret);
        assertEquals(Integer.valueOf(1), analysts.subcribeAnalyst("302").ret);
        assertEquals(Integer.valueOf(1), analysts.cancelSubcribeAnalyst("302").ret);
        assertFalse(subscribed("1001", "analyst").contains("302"));
        // a search keeps the analysts whose name holds the text
        assertEquals("赵磊", analysts.searchAnalyst("", 20, "赵", "").analysts.get(0).getName());

        MySubscribeOpenRepositoryImpl opens = new MySubscribeOpenRepositoryImpl();
        assertEquals(Integer.valueOf(0), opens.getMySubscribeOpenDelete("799", "2", "true").ret);
        assertEquals(Integer.valueOf(0), opens.getMySubscribeOpenDelete("703", "2", "false").ret);
        // followed accounts only, filtered by category
        assertEquals(1, opens.getSubscribeOpenDataList("1", "", 1, "", false, "", 20).openSubs.size());
        assertEquals(0, opens.getSubscribeOpenDataList("1", "行业", 1, "", false, "", 20).openSubs.size());
        assertEquals(2, opens.getSubscribeOpenDataList("0", "", 1, "", false, "", 20).openSubs.size());
    }

    // ---- steps ----

    /** Logs in, opens A's main screen as a notification tap does, its Consult tab, and taps the entry there. */
    private static Activity fromConsult(String user, String password, int entry) throws Exception {
        FragmentActivity main = JobSteps.openAMain(user, password);
        main.findViewById(R.id.consult_layout).performClick();
        ConsultFragment consult = shown(main, ConsultFragment.class);
        JobSteps.dropStarted();
        consult.getView().findViewById(entry).performClick();
        return JobSteps.next(main);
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

    /** Taps a group row of an expandable list (laid out first, as on a screen). */
    private static void tapGroup(ExpandableListView list, int group) {
        AppRun.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > group, 5000);
        JobSteps.layOut(list);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        JobSteps.layOut(list);
    }

    /** The row of a list that shows the text. */
    private static View child(android.view.ViewGroup list, String text) {
        JobSteps.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (JobSteps.texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text + ": " + JobSteps.texts(list));
    }

    private static boolean follows(String userId, long openId) {
        for (JsonObject f : JobSteps.store().table("openSubs")) {
            if (userId.equals(f.get("userId").getAsString()) && openId == f.get("openId").getAsLong()) return true;
        }
        return false;
    }

    private static boolean pushed(String subscriptionId) {
        for (JsonObject s : JobSteps.store().table("subscriptions")) {
            if (subscriptionId.equals(s.get("id").getAsString())) return s.has("pushed") && s.get("pushed").getAsBoolean();
        }
        return false;
    }

    private static String sent() {
        List<String> all = AppRun.server().requests();
        return all.subList(Math.max(0, all.size() - 12), all.size()).toString();
    }

    /** The targets of a user's subscriptions of a type in the stand-in. */
    private static List<String> subscribed(String userId, String type) {
        List<String> out = new ArrayList<>();
        for (JsonObject s : JobSteps.store().table("subscriptions")) {
            if (userId.equals(s.get("userId").getAsString()) && type.equals(s.get("type").getAsString())) {
                out.add(s.get("targetId").getAsString());
            }
        }
        return out;
    }
}
