package com.obdenix.app.zhiqiu.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obdenix.app.zhiqiu.AppRun;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.home.model.HomeRecommendResult;
import com.obdenix.home.ui.HomeFragment;
import com.obdenix.home.ui.MeetingDetailActivity;
import com.obdenix.ktframework.app.db.AppDatabaseManager;
import com.obdenix.ktframework.app.db.DownloadRepository;
import com.obdenix.ktframework.data.model.db.DownloadInfo;
import com.obdenix.mobile.baseui.utils.RouterUtil;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.Store;

/** The framework behaviours the jobs rest on, each reached through the start (login screen, then main screen). */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void storedDownloadSurvivesRestart() throws Exception {
        // Robolectric gives each test a new application but keeps static singletons: a new process
        // starts with no database open, so the one a previous test opened is dropped first.
        AppDatabaseManager.Companion.getLazyInstance().close();
        logIn("zhangwei", "Zw@123456");
        AppDatabaseManager db = AppDatabaseManager.Companion.getLazyInstance();
        DownloadRepository repo = DownloadRepository.Companion.getInstance();
        AtomicReference<DownloadInfo> inserted = new AtomicReference<>();
        repo.insertDownload("att001", "10001", "贵州茅台点评.pdf", "2048", "12", "报告", "http://files.example/att001.pdf",
                "pdf", "/sdcard/reports/att001.pdf", db, new Callback() {
                    @Override
                    public void onInserted(DownloadInfo info) {
                        inserted.set(info);
                    }
                });
        assertTrue("insert reported", AppRun.waitFor(() -> inserted.get() != null, 5000));
        // The download finishes: the record moves from "downloading" to "downloaded".
        boolean[] updated = {false};
        repo.refreshDownload(inserted.get(), db, new Callback() {
            @Override
            public void onUpdated() {
                updated[0] = true;
            }
        });
        assertTrue("update reported", AppRun.waitFor(() -> updated[0], 5000));

        // A restart: the old manager's database goes away, a new manager opens the file again.
        db.close();
        Constructor<AppDatabaseManager> c = AppDatabaseManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        AppDatabaseManager restarted = c.newInstance();
        List<List<DownloadInfo>> loaded = new ArrayList<>();
        repo.getDownloadList(restarted, new Callback() {
            @Override
            public void onDownloadListLoaded(ArrayList<DownloadInfo> list) {
                loaded.add(list);
            }
        });
        assertTrue("list loaded", AppRun.waitFor(() -> !loaded.isEmpty(), 5000));
        List<DownloadInfo> rows = loaded.get(0);
        restarted.close();
        assertNotNull(rows);
        assertEquals(1, rows.size());
        DownloadInfo row = rows.get(0);
        assertEquals("att001", row.getObjId());
        assertEquals("10001", row.getDocId());
        assertEquals("贵州茅台点评.pdf", row.getTitle());
        assertEquals("1", row.isDownloading());
        assertEquals("/sdcard/reports/att001.pdf", row.getFilePath());
    }

    @Test
    public void serverErrorReachesScreen() throws Exception {
        Activity main = logIn("wangfang", "Wf@111111");
        String end = AppRun.server().store().user("wangfang").get("endValidity").getAsString();
        TextView label = homeFragment(main).requireView().findViewById(R.id.tvLoadError);
        String expected = "您的账号已于" + end + "到期，请联系客服续期";
        AppRun.waitFor(() -> AppRun.visible(label) && expected.contentEquals(label.getText()), 10000);
        assertTrue("the expiry notice is shown", AppRun.visible(label));
        assertEquals(expected, label.getText().toString());
    }

    @Test
    public void routeStartsItsClassWithExtras() throws Exception {
        logIn("zhangwei", "Zw@123456");
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        Bundle extras = new Bundle();
        extras.putString("id", "m100");
        extras.putString("title", "食品饮料行业策略会");
        RouterUtil.Companion.getInstance().openRouter("sirm://router/meeting_detail", extras);
        AppRun.waitFor(() -> false, 200);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", started);
        assertEquals(MeetingDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("m100", started.getStringExtra("id"));
        assertEquals("食品饮料行业策略会", started.getStringExtra("title"));
    }

    @Test
    public void homeListPagesThroughServerData() throws Exception {
        // 16 older news items more in the feed, so it has a second page after the first 20.
        Store store = AppRun.server().store();
        Method rows = Store.class.getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<JsonObject> news = (List<JsonObject>) rows.invoke(store, "news");
        List<JsonObject> added = new ArrayList<>();
        long day = 24L * 3600 * 1000;
        for (int i = 0; i < 16; i++) {
            JsonObject n = news.get(i % 4).deepCopy();
            n.addProperty("id", "n2" + (10 + i));
            n.addProperty("title", "快讯 " + i);
            n.addProperty("createat", System.currentTimeMillis() - (8 + i) * day);
            added.add(n);
        }
        news.addAll(added);
        try {
            List<String> feed = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(store.table("reports"));
            all.addAll(store.table("news"));
            all.sort(Comparator.comparingLong((JsonObject o) -> o.get("createat").getAsLong()).reversed());
            all.forEach(o -> feed.add(o.get("id").getAsString()));

            Activity main = logIn("zhangwei", "Zw@123456");
            RefreshListView list = homeFragment(main).requireView().findViewById(R.id.refreshListView);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getRecyclerView().getAdapter();
            assertTrue("first page", AppRun.waitFor(() -> ids(adapter).size() >= 20, 10000));
            assertEquals(feed.subList(0, 20), ids(adapter));

            // The user scrolls to the end and pulls up: the list loads the stand-in's next slice.
            list.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
            list.getSmartRefreshView().autoLoadMore();
            waitAnimating(() -> ids(adapter).size() > 20, 10000);
            List<String> shown = ids(adapter);
            assertEquals(feed.subList(0, 20), shown.subList(0, 20));
            assertEquals(feed.subList(20, Math.min(40, feed.size())), shown.subList(20, shown.size()));
        } finally {
            news.removeAll(added);
        }
    }

    /** Logs in through the login screen and returns the main screen. */
    private static Activity logIn(String user, String password) throws Exception {
        AppRun.pointAppAtServer();
        Activity login = AppRun.launch().get();
        AppRun.waitFor(() -> false, 500);
        Method step = Class.forName("com.obdenix.app.zhiqiu.LoginSteps")
                .getDeclaredMethod("logIn", Activity.class, String.class, String.class);
        step.setAccessible(true);
        Activity main = (Activity) step.invoke(null, login, user, password);
        assertNotNull("the login reached the main screen", main);
        return main;
    }

    private static HomeFragment homeFragment(Activity main) {
        HomeFragment[] home = new HomeFragment[1];
        AppRun.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null) home[0] = (HomeFragment) f;
            }
            return home[0] != null;
        }, 10000);
        assertNotNull("the main screen shows the home page", home[0]);
        return home[0];
    }

    /** Like AppRun.waitFor, but the main looper's clock moves on, so animations (the list footer's) run. */
    private static void waitAnimating(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The ids of the list rows that come from the feed (promoted topics left out). */
    private static List<String> ids(BaseQuickAdapter<?, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (Object o : adapter.getData()) {
            HomeRecommendResult.ReportsBean bean = (HomeRecommendResult.ReportsBean) o;
            if (!"PROMOTE".equals(bean.getType())) ids.add(bean.getId());
        }
        return ids;
    }

    /** Does nothing for the results a step does not wait for. */
    private static class Callback implements DownloadRepository.DownloadCallback {
        @Override
        public void onUpdated() {
        }

        @Override
        public void onFound(DownloadInfo info) {
        }

        @Override
        public void onInserted(DownloadInfo info) {
        }

        @Override
        public void onDeleted() {
        }

        @Override
        public void onDownloadListLoaded(ArrayList<DownloadInfo> infoList) {
        }

        @Override
        public void onDownloadingListLoaded(ArrayList<DownloadInfo> infoList) {
        }
    }
}
