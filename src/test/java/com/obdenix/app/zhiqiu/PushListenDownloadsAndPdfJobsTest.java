package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.ObdenixPdfActivityImpl;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.AttachmentOpener;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.activity.MainActivity;
import com.obdenix.brokermarkclientv2.controllers.fragment.InformationH5Frg;
import com.obdenix.brokermarkclientv2.file.ui.FileDownloadDailogActivity;
import com.obdenix.brokermarkclientv2.hybridsdk.bean.AttachBean;
import com.obdenix.brokermarkclientv2.playcenter.ReadReportCenterActivity;
import com.obdenix.brokermarkclientv2.playcenter.ReadReportDetailsActivity;
import com.obdenix.brokermarkclientv2.playcenter.activity.LockActivity;
import com.obdenix.brokermarkclientv2.playcenter.service.PlayService;
import com.obdenix.brokermarkclientv2.playcenter.service.ReadReportService;
import com.obdenix.push.reveive.BootBroadcastReceiver;
import com.obdenix.push.reveive.NetWorkChangeBroadcastReceiver;
import com.obdenix.push.reveive.NotificationBroadcastReceiver;
import com.obdenix.push.service.XnPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.PushAndH5Routes;

/** Push, listen to reports, hybrid pages, downloads, share, the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PushListenDownloadsAndPdfJobsTest {

    @Test
    public void pushedReportShowsANotificationWhoseTapOpensTheReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("PUSH_URL", PushAndH5Routes.pushBroker()).commit();
        // the device starts: the boot broadcast starts the push service, which connects and subscribes
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the boot broadcast started no service", service);
        assertEquals(XnPushService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(XnPushService.class, service).create().startCommand(0, 1);
        String topic = "push/" + ApiUrls.getDeviceId(app) + "_19";
        assertTrue(PushAndH5Routes.deviceTopics().toString(), AppRun.waitFor(() -> PushAndH5Routes.deviceTopics().contains(topic), 15000));

        assertTrue(PushAndH5Routes.pushReport(AppRun.server(), "10002").contains(topic));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no notification", AppRun.waitFor(() -> !Shadows.shadowOf(nm).getAllNotifications().isEmpty(), 10000));
        Notification shown = Shadows.shadowOf(nm).getAllNotifications().get(0);
        String title = JobSteps.store().table("reports").stream().filter(r -> "10002".equals(r.get("id").getAsString()))
                .findFirst().get().get("title").getAsString();
        assertEquals(title, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // the app is open when the user taps the notification: the report opens
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        JobSteps.dropStarted();
        shown.contentIntent.send();
        AppRun.waitFor(() -> false, 300);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened no screen", opened);
        assertEquals(ReportDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10002", opened.getStringExtra("docid"));
        assertTrue(Shadows.shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void listenToReportsFromHomePlaysTheTappedReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the host binds the play center's service for the screens
        Intent bind = new Intent(app, ReadReportService.class);
        ReadReportService player = Robolectric.buildService(ReadReportService.class, bind).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ReadReportService.class), player.onBind(bind));
        PlayService.getInstance().release();

        Activity main = aMain();
        main.findViewById(R.id.play_center).performClick();
        Activity read = JobSteps.next(main);
        RecyclerView columns = read.findViewById(R.id.read_model_recyclerview);
        // the enabled columns, as covers
        assertTrue(AppRun.waitFor(() -> columns.getAdapter().getItemCount() == 2, 8000));
        JobSteps.tapRow(columns, 1);
        Activity details = JobSteps.next(read);
        String type = details.getIntent().getStringExtra("TYPE");
        JsonObject column = JobSteps.store().table("speak_columns").stream()
                .filter(c -> c.get("type").getAsString().equals(type)).findFirst().get();
        assertTrue(JobSteps.texts(details.getWindow().getDecorView()).contains(column.get("type_name").getAsString()));
        String first = JobSteps.store().table("speak_reports").stream()
                .filter(r -> r.get("type").getAsString().equals(type))
                .max(java.util.Comparator.comparing(r -> r.get("createtime").getAsString())).get().get("title").getAsString();
        ListView reports = details.findViewById(R.id.suspensionlist_details);
        assertTrue(JobSteps.texts(reports), JobSteps.shows(reports, first));
        View row = find(reports, first).getParent() instanceof View ? (View) find(reports, first).getParent() : null;
        int position = reports.getPositionForView(row);
        reports.performItemClick(row, position, reports.getItemIdAtPosition(position));
        View bar = details.findViewById(R.id.bottom_control_details);
        boolean playing = JobSteps.shows(bar, first);
        assertTrue(JobSteps.texts(bar), playing);

        // the screen goes off while the report plays: the lock screen opens over it with the report
        JobSteps.dropStarted();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRun.waitFor(() -> false, 300);
        Intent lockIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no lock screen", lockIntent);
        assertEquals(LockActivity.class.getName(), lockIntent.getComponent().getClassName());
        Activity lock = AppRun.start(lockIntent).get();
        AppRun.waitFor(() -> false, 500);
        View screen = lock.getWindow().getDecorView();
        JobSteps.layOut(screen);
        View name = lock.findViewById(R.id.lock_music_name);
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, first) && name.getHeight() > 0);
    }

    /** The play center the user has left no longer listens to the player. */
    @Test
    public void leftPlayCenterNoLongerListensToThePlayer() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        org.robolectric.android.controller.ActivityController<? extends Activity> center =
                AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ReadReportCenterActivity.class));
        center.pause().stop().destroy();
        java.lang.reflect.Field listeners = PlayService.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (Object ref : (java.util.List<?>) listeners.get(PlayService.getInstance())) {
            org.junit.Assert.assertNotSame(center.get(), ((java.lang.ref.Reference<?>) ref).get());
        }
    }

    @Test
    public void informationTabShowsItsWebPageWhoseNewsLinkOpensTheArticle() throws Exception {
        FragmentActivity main = (FragmentActivity) aMain();
        InformationH5Frg page = informationPage(main);
        WebView web = page.getView().findViewById(R.id.webview);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("newweb/zqweb/index.html"));
        // the page is asked for with the logged-in session
        String header = Uri.decode(Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("X-OBDENIX-SESSIONID"));
        String session = JobSteps.store().sessionsOf(JobSteps.userId("zhangwei")).stream()
                .filter(x -> header.contains("sessionid=" + x.id())).findFirst().map(x -> x.id()).orElse(null);
        assertNotNull(header, session);
        // a news link on the page opens the article screen
        JobSteps.dropStarted();
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://www.research-portal.example/newsadapter/newcjnews/read_news.htm?id=n01&title=" + Uri.encode("央行下调存款准备金率")));
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OriginalDetailActivity.class.getName(), opened.getComponent().getClassName());
        OriginalBean bean = (OriginalBean) opened.getSerializableExtra("bean");
        assertEquals("n01", bean.docId);
        assertEquals("央行下调存款准备金率", bean.getTitle());
    }

    @Test
    public void offlinePackageDownloadsWithProgressAndUnpacks() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        Activity dl = AppRun.start(downloadIntent(HttpConfig.WEB_APP_DOWN_LOAD_URL)).get();
        assertTrue(AppRun.waitFor(dl::isFinishing, 10000));
        assertTrue(JobSteps.texts(dl.getWindow().getDecorView()).contains("100%"));
        assertEquals(5009, Shadows.shadowOf(dl).getResultCode());
        File folder = new File(Shadows.shadowOf(dl).getResultIntent().getStringExtra("file_path"));
        String page = new String(Files.readAllBytes(new File(folder, HttpConfig.WEB_APP_URL).toPath()), StandardCharsets.UTF_8);
        assertEquals(JobSteps.store().table("h5_packages").get(0).getAsJsonObject("files").get("index.html").getAsString(), page);
        assertTrue(AppRun.server().requests().contains("msirm/app/h5/m.zip"));
    }

    @Test
    public void reportPdfOpensWithItsPagesAndIsSharedToWeChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        File pdf = twoPagePdf("10001.pdf");
        assertTrue(AttachmentOpener.getInstance().openFile(app, pdf.getPath(), "10001.pdf", "贵州茅台点评", "att001", "pdf"));
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ObdenixPdfActivityImpl.class.getName(), opened.getComponent().getClassName());
        Activity reader = AppRun.start(opened).get();
        View screen = reader.getWindow().getDecorView();
        assertTrue(JobSteps.texts(screen), JobSteps.texts(screen).contains("贵州茅台点评"));
        assertTrue(JobSteps.texts(screen), JobSteps.texts(screen).contains("1/2"));

        // share without WeChat: told so, nothing sent
        tapText(screen, "分享");
        assertEquals(app.getString(R.string.NoWechat), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(reader).getNextStartedActivity());
        // with WeChat: the file goes to it
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(app.getPackageManager()).installPackage(wechat);
        tapText(screen, "分享");
        Intent sent = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("application/pdf", sent.getType());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void networkChangeStartsThePushServiceAtMostOnceInTenSeconds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // what the start itself started
        }
        NetWorkChangeBroadcastReceiver network = new NetWorkChangeBroadcastReceiver();
        network.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(XnPushService.class.getName(), started.getComponent().getClassName());
        network.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void badFilesAndDownloadsAreReported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        // a download the stand-in does not have: failure result, the page asks again
        Activity dl = AppRun.start(downloadIntent(AppRun.server().baseUrl() + "msirm/app/h5/none.zip")).get();
        AppRun.waitFor(() -> Shadows.shadowOf(dl).getResultCode() == 5008, 8000);
        assertEquals(5008, Shadows.shadowOf(dl).getResultCode());
        // a file that is not a PDF: the reader says so and closes
        File notPdf = new File(app.getFilesDir(), "broken.pdf");
        Files.write(notPdf.toPath(), "not a pdf".getBytes(StandardCharsets.UTF_8));
        assertTrue(AttachmentOpener.getInstance().openFile(app, notPdf.getPath(), "broken.pdf", "损坏文件", "x", "pdf"));
        Activity reader = AppRun.start(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        android.app.AlertDialog cannotOpen = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(JobSteps.texts(cannotOpen.getWindow().getDecorView()).contains("broken.pdf"));
        cannotOpen.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(reader::isFinishing, 2000));
        // a missing file is not opened at all
        assertFalse(AttachmentOpener.getInstance().openFile(app, new File(app.getFilesDir(), "none.pdf").getPath(), "none.pdf", "", "", "pdf"));
    }

    @Test
    public void aNewsLinkWhoseTitleHasAPercentSignOpensTheArticleWithThatTitle() throws Exception {
        FragmentActivity main = (FragmentActivity) aMain();
        InformationH5Frg page = informationPage(main);
        WebView web = page.getView().findViewById(R.id.webview);
        JobSteps.dropStarted();
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://www.research-portal.example/newsadapter/newcjnews/read_news.htm?id=n01&title=" + Uri.encode("三季度净利润增长15%")));
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OriginalDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("三季度净利润增长15%", ((OriginalBean) opened.getSerializableExtra("bean")).getTitle());
    }

    // ---- steps ----

    /** Taps the information tab and returns the page it shows. */
    private static InformationH5Frg informationPage(FragmentActivity main) {
        main.findViewById(R.id.irex_linear_layout).performClick();
        AppRun.waitFor(() -> false, 500);
        InformationH5Frg page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationH5Frg && f.isVisible()) page = (InformationH5Frg) f;
        }
        assertNotNull("the information tab shows its page", page);
        return page;
    }

    /** Logs in on the launcher, then taps a push notification without a payload: A's main screen opens. */
    private static Activity aMain() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        new NotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(NotificationBroadcastReceiver.ACTION_NOTIFICATION_CLICK));
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened no screen", opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        Activity main = AppRun.start(opened).get();
        AppRun.waitFor(() -> false, 300);
        JobSteps.dropStarted();
        return main;
    }

    /** The intent the main screen builds when the user confirms the offline package update. */
    private static Intent downloadIntent(String url) {
        AttachBean bean = new AttachBean();
        bean.id = "5009";
        bean.fileType = "zip";
        bean.contentsize = "0";
        bean.name = HttpConfig.WEB_APP_SAVE_NAME;
        bean.url = url;
        Bundle bundle = new Bundle();
        bundle.putSerializable("attachBean", bean);
        return new Intent(RuntimeEnvironment.getApplication(), FileDownloadDailogActivity.class).putExtras(bundle);
    }

    /** A small PDF with two A4 pages. */
    private static File twoPagePdf(String name) throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        return pdf;
    }

    private static void tapText(View v, String text) {
        View found = find(v, text);
        assertNotNull("no view shows " + text, found);
        found.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A system push whose PARAM list is empty opens the message centre on its system messages. */
    @Test
    public void aTappedSystemPushWithAnEmptyParamListOpensTheMessageCentre() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        JobSteps.dropStarted();
        Intent tap = new Intent(NotificationBroadcastReceiver.ACTION_NOTIFICATION_CLICK);
        tap.putExtra(NotificationBroadcastReceiver.MESSAGE,
                "{\"TYPE\":\"SYSTEM\",\"IF_ID\":\"79\",\"title\":\"系统消息\",\"message\":\"您有一条系统消息\",\"PARAM\":\"[]\"}");
        new NotificationBroadcastReceiver().onReceive(app, tap);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened no screen", opened);
        Activity messages = AppRun.start(opened).get();
        assertTrue(JobSteps.shows(messages.getWindow().getDecorView(), "系统维护通知"));
    }
}
