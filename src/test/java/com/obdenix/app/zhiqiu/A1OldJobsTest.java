package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.activity.BondNoticeActivity;
import com.obdenix.brokermarkclient.activity.MainActivity;
import com.obdenix.brokermarkclient.activity.ReportPushActivity;
import com.obdenix.brokermarkclient.activity.ShanghaiHK;
import com.obdenix.brokermarkclient.fragment.HKStockFragment;
import com.obdenix.brokermarkclient.fragment.ShanghaiStockFragment;
import com.obdenix.push.reveive.NotificationBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 12's older screens: market data (J65: Shanghai-HK connect, bond notices) and the old report push list (J66). */
@RunWith(RobolectricTestRunner.class)
public class A1OldJobsTest {

    @Test
    public void shanghaiHkShowsTheHkConnectQuotesAndItsShanghaiTabTheShanghaiStocks() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ShanghaiHK.class)).get();
        View hk = page(screen, HKStockFragment.class).findViewById(R.id.mainlist);
        assertTrue(JobSteps.texts(hk), JobSteps.shows(hk, "腾讯控股"));
        assertTrue(JobSteps.texts(hk).contains("友邦保险"));
        assertTrue(JobSteps.texts(screen.findViewById(R.id.hkStockTitle)).contains("成交额"));

        ((ViewGroup) screen.findViewById(R.id.horizontal_menu)).getChildAt(1).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.visible(screen.findViewById(R.id.shanghaiStockTitle)), 5000));
        View shanghai = page(screen, ShanghaiStockFragment.class).findViewById(R.id.mainlist);
        assertTrue(JobSteps.texts(shanghai), JobSteps.shows(shanghai, "贵州茅台"));
        // the Shanghai market's stocks only: Shenzhen's are not connect stocks here
        String shown = JobSteps.texts(shanghai);
        assertTrue(shown, shown.contains("招商银行") && shown.contains("+1.29%"));
        assertFalse(shown, shown.contains("五粮液") || shown.contains("腾讯控股"));
    }

    @Test
    public void bondNoticesListTheStoredBondNoticesOnly() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), BondNoticeActivity.class)).get();
        View list = screen.findViewById(R.id.id_refreahScrollView);
        JsonObject bond = JobSteps.store().table("notices").stream().filter(n -> n.get("bond").getAsBoolean()).findFirst().get();
        assertTrue(JobSteps.texts(list), JobSteps.shows(list, bond.get("title").getAsString()));
        String shown = JobSteps.texts(list);
        assertTrue(shown, shown.contains(bond.get("partyName").getAsString()));
        // company notices are not bond notices
        assertFalse(shown, shown.contains("权益分派"));
    }

    @Test
    public void aReportPushNotificationOpensTheUsersPushedReportsNewestFirst() throws Exception {
        Activity pushed = openPushedReports();
        View list = pushed.findViewById(R.id.downloadlist);
        String newest = title("10001");
        assertTrue(JobSteps.texts(list), JobSteps.shows(list, newest));
        String shown = JobSteps.texts(list);
        assertTrue(shown, shown.indexOf(newest) < shown.indexOf(title("10003")));
        assertTrue(shown, shown.contains("东方远景证券"));
        // lina's pushed report is not zhangwei's
        assertFalse(shown, shown.contains(title("10002")));
    }

    @Test
    public void clearingThePushedReportsEmptiesTheListAndTheStore() throws Exception {
        List<JsonObject> saved = new ArrayList<>(JobSteps.liveRows("reportPushes"));
        try {
            Activity pushed = openPushedReports();
            View list = pushed.findViewById(R.id.downloadlist);
            assertTrue(JobSteps.shows(list, title("10001")));
            // the screen's own button (the list's footer holds one of that id too)
            ViewGroup screen = (ViewGroup) list.getParent();
            for (int i = 0; i < screen.getChildCount(); i++) {
                if (screen.getChildAt(i).getId() == R.id.cloudDel) screen.getChildAt(i).performClick();
            }
            androidx.appcompat.app.AlertDialog ask = null;
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && JobSteps.texts(d.getWindow().getDecorView()).contains("是否清空所有报告推送")) {
                    ask = (androidx.appcompat.app.AlertDialog) d;
                }
            }
            assertNotNull(org.robolectric.shadows.ShadowDialog.getShownDialogs().toString(), ask);
            ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(JobSteps.toastShown("删除成功"));
            assertTrue(JobSteps.store().table("reportPushes").stream().noneMatch(p -> "1001".equals(p.get("userId").getAsString())));
            assertEquals(1, JobSteps.store().table("reportPushes").size());
            JobSteps.layOut(list);
            assertFalse(JobSteps.texts(list).contains(title("10001")));
        } finally {
            JobSteps.liveRows("reportPushes").clear();
            JobSteps.liveRows("reportPushes").addAll(saved);
        }
    }

    /** Logs in; with the app in front, the user taps a "reports pushed for download" notification. */
    private static Activity openPushedReports() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        JobSteps.dropStarted();
        Intent tap = new Intent(NotificationBroadcastReceiver.ACTION_NOTIFICATION_CLICK);
        tap.putExtra(NotificationBroadcastReceiver.MESSAGE,
                "{\"TYPE\":\"PUSH_DOWN\",\"IF_ID\":\"77\",\"title\":\"研报推送\",\"message\":\"您有新的推送研报\"}");
        new NotificationBroadcastReceiver().onReceive(app, tap);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened no screen", opened);
        assertEquals(ReportPushActivity.class.getName(), opened.getComponent().getClassName());
        return AppRun.start(opened).get();
    }

    private static String title(String reportId) {
        return JobSteps.store().table("reports").stream().filter(r -> reportId.equals(r.get("id").getAsString()))
                .findFirst().get().get("title").getAsString();
    }

    /** The view of the pager's page of that class, once it has one. */
    private static View page(Activity screen, Class<? extends Fragment> type) {
        View[] found = new View[1];
        AppRun.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f.getView();
            }
            return found[0] != null;
        }, 8000);
        assertNotNull(type.getSimpleName() + " is shown", found[0]);
        return found[0];
    }
}
