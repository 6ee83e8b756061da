package com.obdenix.app.zhiqiu.afoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.AppRun;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.LoginActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.user.UserAgreementTextView;
import com.obdenix.brokermarkclientv2.controllers.activity.MainActivity;
import com.obdenix.brokermarkclientv2.controllers.activity.ThirdLaunchActivity;
import com.obdenix.brokermarkclientv2.controllers.activity.UpdatePwdActivity;
import com.obdenix.brokermarkclientv2.controllers.fragment.ConsultFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.InformationH5Frg;
import com.obdenix.brokermarkclientv2.controllers.fragment.KanYanBaoFragmentNew;
import com.obdenix.brokermarkclientv2.controllers.fragment.MySelfFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.NewHomeFragment;
import com.obdenix.brokermarkclientv2.widget.ToastView;
import com.obdenix.push.reveive.NotificationBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** A's start (MyApplication), deep link, session expiry, change password, A's main screen, update check and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AFoundationTest {

    @Test
    public void deepLinkWhileLoggedOutOpensTheDocumentOnceTheLoginReachedTheMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        AppRun.pointAppAtServer();
        // no login session (an earlier test of this JVM may have left one in the app's settings)
        com.obdenix.ktframework.data.common.ApplicationParams.Companion.getInstance().setSessionId("");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zhiqiu://host.example/from?type=1&customerid=c02&docid=10004"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen takes the link", handler);
        assertEquals(ThirdLaunchActivity.class.getName(), handler.activityInfo.name);
        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        Activity third = AppRun.start(link).get();
        assertTrue(third.isFinishing());
        Intent early = started(third);
        assertTrue("nothing opens the document before the login", early == null
                || !ReportDetailActivity.class.getName().equals(early.getComponent().getClassName()));
        // the user logs in; the main screen then opens the document, once
        logIn("lina", "Ln@654321");
        Intent opened = null;
        for (Intent i : openedByStart) {
            if (ReportDetailActivity.class.getName().equals(i.getComponent().getClassName())) opened = i;
        }
        assertNotNull("the main screen opened no document", opened);
        assertEquals("10004", opened.getStringExtra("docid"));
        assertEquals("", MyApplication.thirdLaunchId);
    }

    @Test
    public void sessionExpiredAnswerReturnsToLogin() throws Exception {
        logIn("lina", "Ln@654321");
        Activity pwd = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), UpdatePwdActivity.class)).get();
        // the server forgets the login (it expired there)
        String userId = AppRun.server().store().user("lina").get("userId").getAsString();
        Method remove = Store.class.getDeclaredMethod("removeSession", Store.Session.class);
        remove.setAccessible(true);
        for (Store.Session s : AppRun.server().store().sessionsOf(userId)) {
            remove.invoke(AppRun.server().store(), s);
        }
        fillPasswords(pwd, "Ln@654321", "Ln@777777", "Ln@777777");
        pwd.findViewById(R.id.tv_save).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = started(pwd)) != null, 8000);
        assertNotNull("no screen opened after the expired answer", next[0]);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Ln@654321", password("lina"));
    }

    @Test
    public void changePasswordShowsTheServersRefusalThenSavesTheNewOneAndLogsOut() throws Exception {
        Activity pwd = openFromMeTab(openAMain("lina", "Ln@654321"), R.id.myself_update_pwd);
        assertEquals(UpdatePwdActivity.class, pwd.getClass());
        assertEquals(pwd.getString(R.string.updatePd), texts(pwd.findViewById(R.id.toolbar_title)));
        TextView save = pwd.findViewById(R.id.tv_save);
        fillPasswords(pwd, "Ln@000000", "Ln@222222", "Ln@222222");
        // the save button carries its word, is on screen and takes the tap once the three fields are filled
        View root = save.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(save.getHeight() > 0 && save.isEnabled());
        assertEquals(pwd.getString(R.string.save), save.getText().toString());
        pwd.findViewById(R.id.tv_save).performClick();
        assertTrue("the refusal is shown", AppRun.waitFor(() -> toastShows("当前密码不正确"), 8000));
        assertEquals("Ln@654321", password("lina"));
        String lina = AppRun.server().store().user("lina").get("userId").getAsString();
        int sessions = AppRun.server().store().sessionsOf(lina).size();
        fillPasswords(pwd, "Ln@654321", "Ln@222222", "Ln@222222");
        pwd.findViewById(R.id.tv_save).performClick();
        assertTrue(AppRun.waitFor(() -> "Ln@222222".equals(password("lina")), 8000));
        // then A logs out (user/logoff.json) and goes back to the login screen
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = started(pwd)) != null, 8000);
        setPassword("lina", "Ln@654321");
        assertNotNull("no screen opened after the change", next[0]);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("this login's session ended", sessions - 1, AppRun.server().store().sessionsOf(lina).size());
    }

    @Test
    public void homeTabKeepsTheRunningStartUpPageForTheNextStart() throws Exception {
        // the helper's own settings (it keeps the first context it was given)
        java.lang.reflect.Field f = com.obdenix.brokermarkclientv2.controllers.adapter.HomeStartPageHelper.class.getDeclaredField("prefs");
        f.setAccessible(true);
        android.content.SharedPreferences pages = (android.content.SharedPreferences)
                f.get(com.obdenix.brokermarkclientv2.controllers.adapter.HomeStartPageHelper.getInstance(RuntimeEnvironment.getApplication()));
        pages.edit().clear().commit();
        openAMain("wangfang", "Wf@111111");
        // a page runs now (sp02, since two days for two weeks; sp01 has ended): it is kept
        assertTrue(AppRun.waitFor(() -> pages.getString("start_page", "").contains("\"status\":1"), 8000));
    }

    @Test
    public void notificationTapOpensAsMainScreenWithFiveTabsThatSwitch() throws Exception {
        logIn("zhangwei", "Zw@123456");
        Context app = RuntimeEnvironment.getApplication();
        new NotificationBroadcastReceiver().onReceive(app,
                new Intent(NotificationBroadcastReceiver.ACTION_NOTIFICATION_CLICK));
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened no screen", opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity main = (FragmentActivity) AppRun.start(opened).get();
        AppRun.waitFor(() -> false, 300);

        String bar = texts(main.findViewById(R.id.bottom_title));
        for (String tab : new String[] {"首页", "看研报", "资讯", "咨询", "我的"}) {
            assertTrue(bar, bar.contains(tab));
        }
        assertShown(main, NewHomeFragment.class);
        tap(main, R.id.research_report_layout);
        assertShown(main, KanYanBaoFragmentNew.class);
        tap(main, R.id.irex_linear_layout);
        assertShown(main, InformationH5Frg.class);
        tap(main, R.id.consult_layout);
        assertShown(main, ConsultFragment.class);
        tap(main, R.id.mine_layout);
        MySelfFragment me = assertShown(main, MySelfFragment.class);
        assertTrue(texts(me.getView()).contains("zhangwei") || texts(me.getView()).contains("张伟"));
        tap(main, R.id.home_page_layout);
        assertShown(main, NewHomeFragment.class);
    }

    @Test
    public void updateCheckInSettingsSaysUpToDateThenOffersTheNewerPackageAndHandsItToTheInstaller() throws Exception {
        Activity settings = openFromMeTab(openAMain("zhangwei", "Zw@123456"), R.id.myself_settings);
        Context app = RuntimeEnvironment.getApplication();
        settings.findViewById(R.id.checkUpdate).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.soft_update_no)), 8000));
        JsonObject version = serverVersion();
        try {
            version.addProperty("version", "2.1.0");
            version.addProperty("versionCode", 2);
            settings.findViewById(R.id.checkUpdate).performClick();
            Dialog[] offer = new Dialog[1];
            assertTrue(AppRun.waitFor(() -> (offer[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog && offer[0].isShowing(), 8000));
            ((AlertDialog) offer[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] install = new Intent[1];
            assertTrue(AppRun.waitFor(() -> (install[0] = started(settings)) != null, 8000));
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            java.io.File apk = new java.io.File(com.obdenix.brokermarkclient.data.utils.FileUtils.instance().getAppPath(), "zhiqiu.apk");
            assertEquals("zhiqiu android package 2.1.0", new String(java.nio.file.Files.readAllBytes(apk.toPath()), java.nio.charset.StandardCharsets.UTF_8));
        } finally {
            version.addProperty("version", "1.0.0");
            version.addProperty("versionCode", 1);
        }
    }

    @Test
    public void backTwiceOnAsMainScreenExitsAfterAHint() throws Exception {
        FragmentActivity main = openAMain("zhangwei", "Zw@123456");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppRun.waitFor(() -> toastShows("再按一次退出程序"), 3000));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    // ---- steps ----

    /** Logs in on the launcher (B's login screen) and returns the screen the login opened. */
    /** What the main screen opened by itself at the last login. */
    private static final List<Intent> openedByStart = new ArrayList<>();

    private static Activity logIn(String user, String password) throws Exception {
        AppRun.pointAppAtServer();
        Activity login = AppRun.launch().get();
        AppRun.waitFor(() -> false, 300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        while (started(login) != null) {
            // what an earlier screen of this JVM still had queued
        }
        Fragment privacy = ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("PrivacyAgreeDialog");
        if (privacy != null && privacy.getView() != null) {
            privacy.getView().findViewById(R.id.tvAgree).performClick();
            AppRun.waitFor(() -> false, 300);
        }
        UserAgreementTextView agreement = login.findViewById(R.id.usTextView);
        if (!agreement.getCheckStatus()) {
            Spanned text = (Spanned) agreement.getText();
            text.getSpans(0, 1, ClickableSpan.class)[0].onClick(agreement);
        }
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = started(login)) != null, 15000);
        assertNotNull("the login opened no screen", next[0]);
        Activity main = AppRun.start(next[0]).get();
        AppRun.waitFor(() -> false, 300);
        openedByStart.clear();
        for (Intent i = started(main); i != null; i = started(main)) {
            openedByStart.add(i); // what the start opened by itself
        }
        return main;
    }

    /** Logs in on the launcher, then opens A's main screen as a notification tap does. */
    private static FragmentActivity openAMain(String user, String password) throws Exception {
        logIn(user, password);
        new NotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(NotificationBroadcastReceiver.ACTION_NOTIFICATION_CLICK));
        FragmentActivity main = (FragmentActivity) AppRun.start(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        AppRun.waitFor(() -> false, 300);
        return main;
    }

    /** Taps the Me tab of A's main screen, then the entry there, and returns the screen it opened. */
    private static Activity openFromMeTab(FragmentActivity main, int entry) throws Exception {
        tap(main, R.id.mine_layout);
        MySelfFragment me = assertShown(main, MySelfFragment.class);
        while (started(main) != null) {
            // what the main screen opened by itself
        }
        me.getView().findViewById(entry).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = started(main)) != null, 5000);
        Activity a = AppRun.start(next[0]).get();
        AppRun.waitFor(() -> false, 300);
        return a;
    }

    /** The version the stand-in announces (live object). */
    private static JsonObject serverVersion() throws Exception {
        java.lang.reflect.Field f = Store.class.getDeclaredField("appVersion");
        f.setAccessible(true);
        return (JsonObject) f.get(AppRun.server().store());
    }

    private static Intent started(Activity from) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        if (i == null) i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i;
    }

    private static void fillPasswords(Activity a, String old, String fresh, String again) {
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) a.findViewById(R.id.et_new_pwd_again)).setText(again);
    }

    private static void tap(Activity main, int tabId) {
        main.findViewById(tabId).performClick();
        AppRun.waitFor(() -> false, 200);
    }

    /** Waits until the fragment of the class is added and visible and every other tab is hidden. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T assertShown(FragmentActivity main, Class<T> page) {
        Object[] found = new Object[1];
        AppRun.waitFor(() -> {
            found[0] = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getView() == null) continue;
                if (page.isInstance(f) && !f.isHidden()) found[0] = f;
                else if (!f.isHidden()) return false;
            }
            return found[0] != null;
        }, 8000);
        assertNotNull("the main screen shows " + page.getSimpleName(), found[0]);
        return (T) found[0];
    }

    /** The toast with the text was shown (A's ToastView keeps one Toast for the process and only changes its text). */
    private static boolean toastShows(String text) {
        if (ShadowToast.showedToast(text)) return true;
        try {
            java.lang.reflect.Field f = ToastView.class.getDeclaredField("mToast");
            f.setAccessible(true);
            Object toast = f.get(null);
            if (toast == null) return false;
            Object shadow = org.robolectric.shadow.api.Shadow.extract(toast);
            java.lang.reflect.Field t = ShadowToast.class.getDeclaredField("text");
            t.setAccessible(true);
            return text.equals(String.valueOf(t.get(shadow)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }


    private static String password(String loginName) {
        return AppRun.server().store().user(loginName).get("password").getAsString();
    }

    @SuppressWarnings("unchecked")
    private static void setPassword(String loginName, String password) throws Exception {
        Method rows = Store.class.getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        for (JsonObject u : (List<JsonObject>) rows.invoke(AppRun.server().store(), "users")) {
            if (loginName.equals(u.get("userName").getAsString())) u.addProperty("password", password);
        }
    }

    private static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("\n", out);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
