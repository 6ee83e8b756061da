package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Subscription jobs from the information page's "My subscriptions" menu entry. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobsTest {

    /** the hub's groups when the server names no order: stock, hot, analyst, open, sector, keyword, ADV, push */
    private static final int HOT_GROUP = 1;
    private static final int ANALYST_GROUP = 2;
    private static final int PUSH_GROUP = 7;

    @Test
    public void theHubListsTheSubscriptionsAndDeletesTheSelectedOne() throws Exception {
        List<JsonObject> before = new ArrayList<>(JobSteps.liveRows("subscriptions"));
        try {
            Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
            ExpandableListView list = hub.findViewById(R.id.expandableList);
            tapGroup(list, ANALYST_GROUP);
            assertTrue(AppRun.waitFor(() -> JobSteps.shownText(list).contains("周静"), 8000));
            assertTrue(JobSteps.shownText(list).contains("刘洋"));

            // edit mode, select 刘洋, delete, confirm
            JobSteps.tapMenu(hub, R.id.itemStart);
            AppRun.waitFor(() -> false, 200);
            JobSteps.rowShowing(list, "刘洋").findViewById(R.id.commonItemView).performClick();
            hub.findViewById(R.id.delete_container).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertNotNull("the delete sheet is shown", sheet);
            sheet.findViewById(R.id.tvConfirm).performClick();

            assertTrue(AppRun.waitFor(() -> !subscribed("analyst", "302"), 8000));
            assertTrue(subscribed("analyst", "305"));
            assertTrue(AppRun.waitFor(() -> {
                JobSteps.layOut(list);
                return !JobSteps.shownText(list).contains("刘洋");
            }, 8000));
            assertTrue(JobSteps.shownText(list).contains("周静"));
        } finally {
            // the stand-in keeps its store across tests
            List<JsonObject> rows = JobSteps.liveRows("subscriptions");
            rows.clear();
            rows.addAll(before);
        }
    }

    @Test
    public void anAnalystSubscriptionOpensItsReports() throws Exception {
        Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        tapGroup(list, ANALYST_GROUP);
        assertTrue(AppRun.waitFor(() -> JobSteps.shownText(list).contains("周静"), 8000));
        JobSteps.rowShowing(list, "周静").findViewById(R.id.commonItemView).performClick();
        Activity detail = JobSteps.next(hub);
        assertTrue(detail instanceof com.obdenix.information.ui.SelfSubscribeCommonDetailActivity);
        assertTrue(JobSteps.shows(detail.getWindow().getDecorView(), "招商银行：资产质量稳定，下调至中性"));
        assertTrue(AppRun.server().requests().contains("newsadapter/report/fulltext_report_search.json"));
        // only the analyst's own reports
        assertFalse(JobSteps.texts(detail.getWindow().getDecorView()).contains("贵州茅台：直销占比提升"));
    }

    @Test
    public void aHotAlertNotYetAddedIsSubscribedByATap() throws Exception {
        Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        assertFalse(subscribed("hot", "REPORT"));
        tapGroup(list, HOT_GROUP);
        // hot, stock (added), report: the not-added ones show the add hint
        String addReport = "Add " + hub.getString(R.string.title_subscribe_hot_type_report);
        assertTrue(AppRun.waitFor(() -> JobSteps.shownText(list).contains(addReport), 8000));
        JobSteps.rowShowing(list, addReport).findViewById(R.id.commonAddView).performClick();
        assertTrue(AppRun.waitFor(() -> subscribed("hot", "REPORT"), 8000));
        assertTrue(AppRun.waitFor(() -> {
            JobSteps.layOut(list);
            return !JobSteps.shownText(list).contains(addReport);
        }, 8000));
        assertTrue(JobSteps.shownText(list).contains(hub.getString(R.string.title_subscribe_hot_type_report)));
    }

    @Test
    public void anAddedHotAlertOpensItsAlerts() throws Exception {
        Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        tapGroup(list, HOT_GROUP);
        String stocks = hub.getString(R.string.title_subscribe_hot_type_stock);
        assertTrue(AppRun.waitFor(() -> JobSteps.shownText(list).contains(stocks), 8000));
        JobSteps.rowShowing(list, stocks).findViewById(R.id.commonItemView).performClick();
        Activity alerts = JobSteps.next(hub);
        assertTrue(alerts instanceof com.obdenix.information.ui.SelfSubscribeHotActivity);
        View rows = alerts.findViewById(R.id.listView);
        assertTrue(AppRun.waitFor(() -> { JobSteps.layOut(rows); return JobSteps.shownText(rows).contains("今日热门个股：恒瑞医药"); }, 8000));
        assertFalse("no alerts of a kind the user did not subscribe to", JobSteps.shownText(rows).contains("今日热点：新能源车下乡"));
    }

    @Test
    public void pushSettingsListTheSubscriptionsAndASwitchStoresItsPush() throws Exception {
        Activity push = openPushSettings();
        ExpandableListView list = push.findViewById(R.id.expandableList);
        assertTrue(AppRun.waitFor(() -> { JobSteps.layOut(list); return JobSteps.shownText(list).contains("恒瑞医药"); }, 8000));
        assertTrue(JobSteps.shownText(list).contains("周静"));
        assertTrue(pushed("sub153"));
        JobSteps.rowShowing(list, "周静").findViewById(R.id.toggleButton).performClick();
        assertTrue(AppRun.waitFor(() -> !pushed("sub153"), 8000));
        assertFalse("the other subscriptions keep theirs", pushed("sub151"));
    }

    @Test
    public void pushingOffClosesTheListAndTheOpenButtonTurnsItBackOn() throws Exception {
        Activity push = openPushSettings();
        View all = push.findViewById(R.id.fivAll);
        assertTrue(AppRun.waitFor(() -> push.findViewById(R.id.pushOpenContainer).getVisibility() == View.VISIBLE, 8000));
        all.findViewById(R.id.toggleButton).performClick();
        assertTrue(AppRun.waitFor(() -> "U".equals(setting("deliveryStatus")), 8000));
        assertTrue(AppRun.waitFor(() -> push.findViewById(R.id.pushCloseContainer).getVisibility() == View.VISIBLE, 8000));
        assertEquals(View.GONE, push.findViewById(R.id.pushOpenContainer).getVisibility());
        push.findViewById(R.id.tvPushOpen).performClick();
        assertTrue(AppRun.waitFor(() -> "A".equals(setting("deliveryStatus")), 8000));
        assertTrue(AppRun.waitFor(() -> push.findViewById(R.id.pushOpenContainer).getVisibility() == View.VISIBLE, 8000));
    }

    @Test
    public void deletingWithNothingSelectedAsksForASelectionAndSendsNothing() throws Exception {
        Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
        JobSteps.tapMenu(hub, R.id.itemStart);
        AppRun.waitFor(() -> false, 200);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.delete_container).getVisibility());
        long sent = deletesSent();
        hub.findViewById(R.id.delete_container).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains(hub.getString(R.string.hint_select_subscribe_delete)), 5000));
        AppRun.waitFor(() -> false, 300);
        assertEquals(sent, deletesSent());
    }

    // ---- steps ----

    private static Activity openPushSettings() throws Exception {
        Activity hub = JobSteps.openSubscriptionHub("chenjing", "Cj@151515");
        ExpandableListView list = hub.findViewById(R.id.expandableList);
        tapGroup(list, PUSH_GROUP);
        JobSteps.rowShowing(list, hub.getString(R.string.title_self_subscribe_type_push)).performClick();
        Activity push = JobSteps.next(hub);
        assertTrue(push instanceof com.obdenix.information.ui.SelfSubscribePushActivity);
        return push;
    }


    private static void tapGroup(ExpandableListView list, int group) {
        JobSteps.layOut(list);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        JobSteps.layOut(list);
    }



    private static long deletesSent() {
        return AppRun.server().requests().stream().filter("newsubscribe/deleteSubscribe.json"::equals).count();
    }

    private static boolean pushed(String subscriptionId) {
        for (JsonObject s : JobSteps.store().table("subscriptions")) {
            if (subscriptionId.equals(s.get("id").getAsString())) return s.has("pushed") && s.get("pushed").getAsBoolean();
        }
        return false;
    }

    private static String setting(String name) {
        for (JsonObject s : JobSteps.store().table("pushSettings")) {
            if ("1015".equals(s.get("userId").getAsString())) return s.get(name).getAsString();
        }
        return "";
    }

    private static boolean subscribed(String type, String target) {
        for (JsonObject s : JobSteps.store().table("subscriptions")) {
            if ("1015".equals(s.get("userId").getAsString()) && type.equals(s.get("type").getAsString())
                    && target.equals(s.get("targetId").getAsString())) return true;
        }
        return false;
    }
}
