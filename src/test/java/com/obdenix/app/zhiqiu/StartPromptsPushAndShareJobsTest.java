package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.provider.MediaStore;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdenix.brokermarkclient.user.UserAgreementActivity;
import com.obdenix.home.ui.NewsDetailActivity;
import com.obdenix.ktframework.app.util.NewsContentHelper;
import com.obdenix.ktframework.data.common.ApplicationParams;
import com.obdenix.mine.ui.ModifyPwdActivity;
import com.obdenix.mobile.baseui.base.BaseDialogFragment;
import com.obdenix.push.activity.PushActivity;
import com.obdenix.push.receiver.CustomPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

/**
 * Jobs from the start: forced password change, crash upload, privacy dialog,
 * update, custom host, share and save picture, push.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPromptsPushAndShareJobsTest {

    /** A crash the app caught is offered for upload after login; the stand-in keeps the log. */
    @Test
    public void aCaughtCrashIsOfferedForUploadAfterLoginAndTheServerKeepsIt() throws Exception {
        AppRun.pointAppAtServer();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("p13 crash");
        });
        crashing.start();
        crashing.join();
        int before = JobSteps.store().crashReports().size();
        JobSteps.logIn("zhangwei", "Zw@123456");
        Dialog[] prompt = new Dialog[1];
        assertTrue(AppRun.waitFor(() -> (prompt[0] = shownDialogWith("Upload the crash report?")) != null, 8000));
        prompt[0].getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppRun.waitFor(() -> JobSteps.store().crashReports().size() > before, 8000));
        Store.CrashReport report = JobSteps.store().crashReports().get(before);
        assertEquals(JobSteps.userId("zhangwei"), report.userId());
        assertTrue(new String(report.content(), StandardCharsets.UTF_8).contains("p13 crash"));
    }

    /** On a fresh install the privacy dialog links to the policy page; disagreeing leaves the app. */
    @Test
    public void thePrivacyDialogOpensThePolicyAndDisagreeingLeaves() throws Exception {
        AppRun.pointAppAtServer();
        ApplicationParams.Companion.getInstance().setPrivacyCheck(false);
        Activity login = AppRun.launch().get();
        Fragment dialog = ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("PrivacyAgreeDialog");
        assertNotNull(dialog);
        TextView content = dialog.getView().findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf("Privacy policy");
        JobSteps.dropStarted();
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent policy = LoginSteps.startedIntent(login);
        assertEquals(UserAgreementActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://www.portal.example/privacy.html", policy.getStringExtra("url"));
        assertEquals("Privacy", policy.getStringExtra("title"));

        dialog.getView().findViewById(R.id.tvExit).performClick();
        assertTrue(AppRun.waitFor(login::isFinishing, 3000));
        assertFalse(ApplicationParams.Companion.getInstance().isPrivacyCheck());
    }

    /** A newer version on the server is offered at login; "update now" downloads it and asks to install it. */
    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        JsonObject version = serverVersion();
        try {
            version.addProperty("version", "2.1.0");
            AppRun.pointAppAtServer();
            Activity login = AppRun.launch().get();
            LoginSteps.agreePrivacy(login);
            if (!AppRun.waitFor(() -> JobSteps.dialogText().contains("New version"), 1500)) {
                // the update waits for the first tap on "log in"
                LoginSteps.tickAgreement(login);
                LoginSteps.type(login, R.id.etUserName, "zhangwei");
                LoginSteps.type(login, R.id.etPwd, "Zw@123456");
                login.findViewById(R.id.btnLogin).performClick();
            }
            assertTrue(AppRun.waitFor(() -> JobSteps.dialogText().contains("New version"), 8000));
            JobSteps.dropStarted();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
            Intent[] install = new Intent[1];
            assertTrue(AppRun.waitFor(() -> (install[0] = LoginSteps.startedIntent(login)) != null, 10000));
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(com.obdenix.xnframework.app.util.FileCacheManager.getInstance().getRootDir(), "app.apk");
            assertEquals("zhiqiu android package 2.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            version.addProperty("version", "1.0.0");
        }
    }

    /** The custom host: the address typed in the dialog is kept, shown the next time, and the app talks to it. */
    @Test
    public void theTypedHostIsSavedShownAndUsed() throws Exception {
        AppRun.pointAppAtServer();
        Activity login = AppRun.launch().get();
        LoginSteps.agreePrivacy(login);
        // a host that is not one is refused
        View host = showHostDialog(login);
        ((EditText) host.findViewById(R.id.etHost)).setText("http://local_host");
        host.findViewById(R.id.tvConfirm).performClick();
        assertTrue(JobSteps.toastShown("The server address is not valid"));
        String server = AppRun.server().baseUrl().replaceAll("/$", "");
        ((EditText) host.findViewById(R.id.etHost)).setText(server + "/");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        host.findViewById(R.id.tvConfirm).performClick();
        assertTrue(JobSteps.toastShown(login.getString(com.obdenix.xnframework.app.R.string.hint_save_success)));
        assertEquals(server, ApplicationParams.Companion.getInstance().getBaseUrl());
        assertEquals("Current address: " + server, JobSteps.text(showHostDialog(login).findViewById(R.id.tvCurrentAddress)));

        int before = AppRun.server().requests().size();
        assertNotNull(LoginSteps.logIn(login, "zhangwei", "Zw@123456"));
        assertTrue(AppRun.server().requests().subList(before, AppRun.server().requests().size()).contains("user/login.json"));
    }

    /** A tapped push opens the page it names inside the app, and the payload is used up. */
    @Test
    public void aTappedPushOpensItsPageInTheApp() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        tapPush("{\"TYPE\":\"ALERT\",\"KEY_TYPE\":\"hot\",\"IF_ID\":\"88\",\"PARAM\":{\"title\":\"ChipOrdersRise\",\"media\":\"Wire\"}}");
        Intent push = LoginSteps.startedIntent(main);
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        Activity pushScreen = AppRun.start(push).get();
        Intent page = LoginSteps.startedIntent(pushScreen);
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.newsportal.example/ifqueue/jumpToHot.htm?id=88", page.getStringExtra("url"));
        assertEquals("ChipOrdersRise", page.getStringExtra("title"));
        assertTrue(pushScreen.isFinishing());
        assertNull(ApplicationParams.Companion.getInstance().getPushJson());
    }

    /** A pushed report's link (push://<package>/myselectstock) reaches the push screen, which opens the report. */
    @Test
    public void aPushedReportLinkOpensTheReportDetail() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        String payload = "{\"TYPE\":\"REPORT\",\"IF_ID\":\"7\",\"PARAM\":{\"reports\":[{\"id\":\"10001\"}]}}";
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("push://" + main.getPackageName()
                + "/myselectstock?pushMsg=" + android.net.Uri.encode(payload)));
        android.content.pm.ResolveInfo found = main.getPackageManager().resolveActivity(link, 0);
        assertNotNull("the link reaches a screen", found);
        assertEquals(PushActivity.class.getName(), found.activityInfo.name);
        Activity pushScreen = AppRun.start(link.setClassName(main, found.activityInfo.name)).get();
        Intent page = LoginSteps.startedIntent(pushScreen);
        assertNotNull("the push opened a page", page);
        Activity report = AppRun.start(page).get();
        assertEquals(com.obdenix.brokermarkclient.activity.ReportDetailActivity.class, report.getClass());
        assertTrue(JobSteps.shows(report.getWindow().getDecorView(), "贵州茅台：直销占比提升"));
    }

    /** A push tapped before logging in is kept, and the main screen opens its page once the user is in. */
    @Test
    public void aPushTappedBeforeLoginOpensItsPageAfterLogin() throws Exception {
        AppRun.pointAppAtServer();
        Activity login = AppRun.launch().get();
        LoginSteps.agreePrivacy(login);
        JobSteps.dropStarted();
        tapPush("{\"TYPE\":\"CAST\",\"PARAM\":{\"id\":\"c9\"}}");
        Activity early = AppRun.start(LoginSteps.startedIntent(login)).get();
        assertTrue(early.isFinishing());
        assertNull(LoginSteps.startedIntent(early));

        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        // the main screen opens a kept push two seconds after it shows
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent[] push = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (push[0] = LoginSteps.startedIntent(main)) != null, 5000));
        assertEquals(PushActivity.class.getName(), push[0].getComponent().getClassName());
        Intent page = LoginSteps.startedIntent(AppRun.start(push[0]).get());
        assertEquals("com.obdenix.home.ui.CastDetailActivity", page.getComponent().getClassName());
        assertEquals("c9", page.getStringExtra("id"));
    }

    /** A news page's share sheet copies the page's link and opens it in a browser. */
    @Test
    public void theShareSheetCopiesTheLinkAndOpensTheBrowser() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        NewsContentHelper.Companion.getInstance().openNewsDetail(null, "n7", null, "Chip orders rise",
                "https://www.newsportal.example/newcjnews/getAutoNews.htm?id=", "Wire", null);
        Activity news = AppRun.start(LoginSteps.startedIntent(main)).get();
        shareSheet(news).findViewById(R.id.copyContainer).performClick();
        assertTrue(JobSteps.toastShown("Copied"));
        ClipboardManager clip = (ClipboardManager) news.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://sp.portal.example/newcjnews/getAutoNews.htm?id=n7", clip.getPrimaryClip().getItemAt(0).getText().toString());

        JobSteps.dropStarted();
        shareSheet(news).findViewById(R.id.browserContainer).performClick();
        Intent browser = LoginSteps.startedIntent(news);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.newsportal.example/newcjnews/getAutoNews.htm?id=n7", browser.getDataString());
    }

    /** A user whose password the server reset is asked after login to change it; the change page stores the new one. */
    @Test
    public void aResetPasswordIsChangedFromThePromptAfterLogin() throws Exception {
        Activity main = JobSteps.logIn("qianjun", "Qj@135790");
        try {
            Dialog[] prompt = new Dialog[1];
            assertTrue(AppRun.waitFor(() -> (prompt[0] = shownDialogWith("Your password was reset by the administrator, please change it now.")) != null, 8000));
            prompt[0].getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
            Activity modify = JobSteps.next(main);
            assertTrue(modify instanceof ModifyPwdActivity);
            // the second line of the server's hint heads the change page
            assertEquals("Set a password of your own", JobSteps.text(modify.findViewById(R.id.tvHint)));
            ((EditText) modify.findViewById(R.id.etCurrentPwd)).setText("Qj@135790");
            ((EditText) modify.findViewById(R.id.etNewPwd)).setText("Qj@864209");
            ((EditText) modify.findViewById(R.id.etNewPwdAgain)).setText("Qj@864209");
            modify.findViewById(R.id.btnSave).performClick();
            assertTrue(JobSteps.toastShown("密码修改成功"));
            assertEquals("Qj@864209", JobSteps.store().user("qianjun").get("password").getAsString());
            // the next login asks no more
            assertFalse(JobSteps.store().user("qianjun").get("resetPassword").getAsBoolean());
        } finally {
            JobSteps.setPassword("qianjun", "Qj@135790");
            for (com.google.gson.JsonObject u : JobSteps.liveRows("users")) {
                if ("qianjun".equals(u.get("userName").getAsString())) u.addProperty("resetPassword", true);
            }
        }
    }

    /** With no hint from the server the prompt says the default text; declining the change logs the user out. */
    @Test
    public void decliningTheForcedChangeLogsOut() throws Exception {
        Activity main = JobSteps.logIn("sunmin", "Sm@246802");
        Dialog[] prompt = new Dialog[1];
        assertTrue(AppRun.waitFor(() -> (prompt[0] = shownDialogWith(main.getString(R.string.hint_force_reset_pwd_default))) != null, 8000));
        int before = AppRun.server().requests().size();
        prompt[0].getWindow().getDecorView().findViewById(R.id.tv_cancel).performClick();
        Intent[] login = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (login[0] = LoginSteps.startedIntent(main)) != null, 8000));
        assertEquals("com.obdenix.brokermarkclient.activity.LoginActivity", login[0].getComponent().getClassName());
        assertTrue(AppRun.server().requests().subList(before, AppRun.server().requests().size()).contains("user/logoff.json"));
        assertEquals("", ApplicationParams.Companion.getInstance().getSessionId());
    }

    /** A picture long-pressed on a news page is fetched from the server and saved to the gallery. */
    @Test
    @Config(shadows = FileImageDecoder.class)
    public void aLongPressedPictureIsSavedToTheGallery() throws Exception {
        Activity news = newsPage();
        saveSheet(news, "https://www.newsportal.example/imageserver/news/n7-orders.png").findViewById(R.id.tvSave).performClick();
        assertTrue(JobSteps.toastShown(news.getString(com.obdenix.xnframework.app.R.string.hint_save_success)));
        assertTrue(AppRun.server().requests().contains("imageserver/news/n7-orders.png"));
        List<ShadowContentResolver.InsertStatement> saved = Shadows.shadowOf(news.getContentResolver()).getInsertStatements();
        assertEquals(1, saved.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        String name = saved.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File picture = new File(com.obdenix.xnframework.app.util.FileCacheManager.getInstance().getDownloadDir(), name);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), size);
        assertEquals(48, size.outWidth);
        assertEquals(32, size.outHeight);
    }

    /** A picture the server doesn't have is not saved, and the user is told. */
    @Test
    @Config(shadows = FileImageDecoder.class)
    public void aPictureThatCannotBeFetchedIsNotSaved() throws Exception {
        Activity news = newsPage();
        saveSheet(news, "https://www.newsportal.example/imageserver/news/gone.png").findViewById(R.id.tvSave).performClick();
        assertTrue(JobSteps.toastShown(news.getString(com.obdenix.xnframework.app.R.string.hint_save_fail)));
        assertTrue(Shadows.shadowOf(news.getContentResolver()).getInsertStatements().isEmpty());
    }

    // ---- steps ----

    /**
     * The gallery decodes the saved file (MediaStore.Images.Media.insertImage); Robolectric's ImageDecoder reads no
     * file descriptor on SDK 35, so the file is read as a stream, as the platform does for a file it can't seek.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
                throws IOException {
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    /** Logs in and opens a news page, as a news row does. */
    private static Activity newsPage() throws Exception {
        Activity main = JobSteps.logIn("zhangwei", "Zw@123456");
        NewsContentHelper.Companion.getInstance().openNewsDetail(null, "n7", null, "Chip orders rise",
                "https://www.newsportal.example/newcjnews/getAutoNews.htm?id=", "Wire", null);
        return AppRun.start(LoginSteps.startedIntent(main)).get();
    }

    /** Long-presses a picture of the page and returns the save sheet it shows. */
    private static Dialog saveSheet(Activity page, String picture) {
        WebView web = page.findViewById(R.id.wv);
        Shadows.shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));
        // the page's own long-press handler (WebView hands the long press to its engine, which has none here)
        Shadows.shadowOf(web).getOnLongClickListener().onLongClick(web);
        DialogFragment[] sheet = new DialogFragment[1];
        assertTrue(AppRun.waitFor(() -> (sheet[0] = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag("SaveDialog")) != null && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing(), 5000));
        return sheet[0].getDialog();
    }

    /** The user taps a push notification whose payload is the JSON given. */
    private static void tapPush(String payload) {
        Map<String, String> extra = new HashMap<>();
        extra.put("extra", payload);
        new CustomPushMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(),
                new MiPushMessage("", "", "", "", extra));
    }

    /** Taps the page's share menu and returns the sheet it shows. */
    private static Dialog shareSheet(Activity page) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JobSteps.tapMenu(page, R.id.itemStart);
        DialogFragment[] sheet = new DialogFragment[1];
        assertTrue(AppRun.waitFor(() -> (sheet[0] = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag("ShareDialog")) != null && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing(), 5000));
        return sheet[0].getDialog();
    }

    /** The dialog on screen that shows the text, or null. */
    private static Dialog shownDialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && JobSteps.texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    /** Shows the custom host dialog on a screen, as its host would, and returns its view. */
    private static View showHostDialog(Activity on) throws Exception {
        @SuppressWarnings("unchecked")
        Class<BaseDialogFragment> type = (Class<BaseDialogFragment>) Class.forName("com.obdenix.brokermarkclient.widget.UserOwnHostDialog");
        BaseDialogFragment dialog = BaseDialogFragment.Companion.newInstance(type);
        dialog.show(((FragmentActivity) on).getSupportFragmentManager(), "UserOwnHostDialog");
        AppRun.waitFor(() -> dialog.getView() != null, 3000);
        return dialog.getView();
    }

    /** The version the stand-in's check_android.json announces (live object). */
    private static JsonObject serverVersion() throws Exception {
        Field f = Store.class.getDeclaredField("appVersion");
        f.setAccessible(true);
        return (JsonObject) f.get(JobSteps.store());
    }
}
