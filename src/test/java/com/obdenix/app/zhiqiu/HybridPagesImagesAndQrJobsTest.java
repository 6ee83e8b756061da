package com.obdenix.app.zhiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.obdenix.app.zhiqiu.afoundation.ShadowGifViewUtils;
import com.obdenix.brokermarkclient.activity.ImageGridActivity;
import com.obdenix.brokermarkclient.activity.ImageListActivity;
import com.obdenix.brokermarkclient.activity.MipcaActivityCapture;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.PreviewFileImage;
import com.obdenix.brokermarkclient.activity.PreviewImageActivity;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.editImage.BrushActivity;
import com.obdenix.brokermarkclient.editImage.CropImageActivity;
import com.obdenix.brokermarkclient.editImage.EditImageActivity;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.file.ui.FileDownloadDailogActivity;
import com.obdenix.brokermarkclientv2.hybrid.HybridActivityImpl;
import com.obdenix.brokermarkclientv2.hybridsdk.bean.AttachBean;
import com.obdenix.brokermarkclientv2.hybridsdk.ui.HybridEnterActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.imageshow.ui.ImageShowActivity;
import com.obdenix.brokermarkclientv2.utils.JavascriptAndroid;
import com.obdenix.brokermarkclientv2.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Hybrid pages and their bridges, share; images and QR scan. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class HybridPagesImagesAndQrJobsTest {

    @Test
    public void hybridLinkOpensThePageWhoseScriptSetsTheNavigationBar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        // a hybrid:// link (from a page or another app) resolves to the app's entry screen
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hybrid://forward?param="
                + Uri.encode("{\"toPage\":\"report/list\",\"hasNavigation\":true}")));
        link.setComponent(new android.content.ComponentName(app,
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name));
        assertEquals(HybridEnterActivity.class.getName(), link.getComponent().getClassName());
        Activity enter = AppRun.start(link).get();
        assertTrue(enter.isFinishing());
        Intent opened = Shadows.shadowOf(enter).getNextStartedActivity();
        assertEquals(HybridActivityImpl.class.getName(), opened.getComponent().getClassName());
        // the device's native image memory is not there on the JVM: Fresco's pipeline cannot start, so its
        // image views get no controller (the pages here show no remote icons)
        try {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        } catch (RuntimeException noNativeMemory) {
            com.facebook.drawee.view.SimpleDraweeView.initialize(() -> null);
        }
        Activity page = AppRun.start(opened).get();
        WebView web = page.findViewById(R.id.hybrid_webview);
        assertEquals(HttpConfig.WEB_APP_FULL_URL + "report/list?native=true", Shadows.shadowOf(web).getLastLoadedUrl());

        // the page's script asks for its navigation bar through a hybrid:// call
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hybrid://navconfig?param="
                + Uri.encode("{\"title\":{\"title\":\"研报列表\"},\"rightButtons\":[{\"type\":\"search\",\"text\":\"搜索\",\"callbackId\":\"cb7\"}]}")
                + "&callback=cb6"));
        View nav = page.findViewById(R.id.hybrid_navgation);
        assertTrue(JobSteps.texts(nav), JobSteps.shows(nav, "研报列表"));
        // an action the app does not know is answered to the page's callback
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hybrid://nosuch?param={}&callback=cb9");
        String js = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("Hybrid.callback(") && js.contains("cb9") && js.contains("unknown action"));
        // a call whose parameter is not JSON is refused with a message
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hybrid://navconfig?param=" + Uri.encode("{title:") + "&callback=cb8");
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("页面参数有误"), 2000));
        assertTrue(JobSteps.shows(nav, "研报列表"));
        // other links load in the page itself
        assertFalse(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.research-portal.example/x.html"));
    }

    @Test
    public void failedPackageDownloadChecksTheVersionAgainAndOffersTheUpdate() throws Exception {
        Activity main = JobSteps.openAMain("zhangwei", "Zw@123456");
        // the main screen's download of the offline package fails
        AttachBean bean = new AttachBean();
        bean.id = "5009";
        bean.fileType = "zip";
        bean.contentsize = "0";
        bean.name = HttpConfig.WEB_APP_SAVE_NAME;
        bean.url = AppRun.server().baseUrl() + "msirm/app/h5/none.zip";
        Bundle extras = new Bundle();
        extras.putSerializable("attachBean", bean);
        Intent download = new Intent(main, FileDownloadDailogActivity.class).putExtras(extras);
        main.startActivityForResult(download, 5);
        Activity dl = AppRun.start(Shadows.shadowOf(main).getNextStartedActivity()).get();
        assertTrue(AppRun.waitFor(() -> Shadows.shadowOf(dl).getResultCode() == 5008, 8000));
        ShadowDialog.reset();
        Shadows.shadowOf(main).receiveResult(download, Shadows.shadowOf(dl).getResultCode(), Shadows.shadowOf(dl).getResultIntent());
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("更新H5失败,请重试"), 3000));
        // the version check asks the stand-in; the package is not on the device, so its update is offered
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog, 8000));
        assertTrue(AppRun.server().requests().contains("msirm/msirmserver.json"));
        String text = JobSteps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // the size shown is the size of the package the stand-in serves
        java.net.HttpURLConnection zip = (java.net.HttpURLConnection) new java.net.URL(AppRun.server().baseUrl() + "msirm/app/h5/m.zip").openConnection();
        long size;
        try (java.io.InputStream in = zip.getInputStream()) {
            size = in.readAllBytes().length;
        }
        assertTrue(size > 0 && size < 1024);
        assertTrue(text, text.contains("发现新版本") && text.contains("更新包共" + size + "B"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> false, 200);
        Intent again = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FileDownloadDailogActivity.class.getName(), again.getComponent().getClassName());
        AttachBean asked = (AttachBean) again.getSerializableExtra("attachBean");
        assertEquals(HttpConfig.WEB_APP_DOWN_LOAD_URL, asked.url);
    }

    @Test
    public void articleImagesOpenTheViewerThroughTheJavascriptBridge() throws Exception {
        Activity article = article();
        WebView web = article.findViewById(R.id.original_web);
        JavascriptAndroid bridge = (JavascriptAndroid) Shadows.shadowOf(web).getJavascriptInterface("android");
        assertNotNull("the article page has no bridge", bridge);
        // what the injected script calls: the page's images, then the one tapped
        bridge.initImgList();
        bridge.readImageUrl("https://img.example/a.png");
        bridge.readImageUrl("https://img.example/b.png");
        bridge.openImage("https://img.example/b.png");
        Intent viewer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("https://img.example/a.png", "https://img.example/b.png"), viewer.getSerializableExtra("image_list"));
        assertEquals(1, viewer.getIntExtra("image_index", -1));
    }

    @Test
    public void articleShareSheetNeedsWeChatCopiesTheLinkAndOpensTheBrowser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FragmentActivity article = (FragmentActivity) article();
        View sheet = shareSheet(article);
        assertTrue(JobSteps.texts(sheet), JobSteps.shows(sheet, app.getString(R.string.share_news_title)));
        // without WeChat the user is told so
        sheet.findViewById(R.id.wx_friend).performClick();
        assertEquals(app.getString(R.string.NoWechat), ShadowToast.getTextOfLatestToast());
        // copy link: the page's link on the share host
        shareSheet(article).findViewById(R.id.wx_crop).performClick();
        String copied = String.valueOf(((android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());
        assertTrue(copied, copied.startsWith("https://share.example") && copied.contains("41002"));
        // open in the browser: the news page's link
        shareSheet(article).findViewById(R.id.open_browser).performClick();
        Intent browser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().contains("41002"));
    }

    @Test
    public void pickedImageIsPreviewedEditedWithTheBrushAndSent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        File folder = new File(app.getFilesDir(), "DCIM/Camera");
        File first = image(folder, "IMG_1.png", Color.RED);
        File second = image(folder, "IMG_2.png", Color.BLUE);
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Gallery.paths = new String[] {second.getPath(), first.getPath()};

        Activity list = AppRun.start(new Intent(app, ImageListActivity.class)).get();
        ListView folders = list.findViewById(R.id.main_grid);
        assertTrue(AppRun.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 1, 5000));
        JobSteps.layOut(folders);
        assertTrue(JobSteps.texts(folders), JobSteps.shows(folders, "Camera (2)"));
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        Intent gridIntent = Shadows.shadowOf(list).getNextStartedActivity();
        Activity grid = AppRun.start(gridIntent).get();
        View screen = grid.getWindow().getDecorView();
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "Camera"));
        AdapterView<?> cells = grid.findViewById(R.id.child_grid);
        JobSteps.layOut(cells);
        cells.getChildAt(0).performClick();

        // preview the selection
        grid.findViewById(R.id.chat_image_preview).performClick();
        Intent previewIntent = Shadows.shadowOf(grid).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), previewIntent.getComponent().getClassName());
        assertEquals(Arrays.asList(second.getPath()), previewIntent.getStringArrayListExtra("listSelect"));
        Activity preview = AppRun.start(previewIntent).get();
        assertNotNull(((android.widget.ImageView) preview.findViewById(R.id.showImage)).getDrawable());

        // edit: draw with the brush, save, send
        grid.findViewById(R.id.image_edit_edit).performClick();
        Intent editIntent = Shadows.shadowOf(grid).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = AppRun.start(editIntent).get();
        edit.findViewById(R.id.image_edit_brush).performClick();
        Intent brushIntent = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(BrushActivity.class.getName(), brushIntent.getComponent().getClassName());
        Activity brush = AppRun.start(brushIntent).get();
        brush.findViewById(R.id.savePic).performClick();
        assertEquals(102, Shadows.shadowOf(brush).getResultCode());
        String brushed = Shadows.shadowOf(brush).getResultIntent().getStringExtra("brushPath");
        assertTrue(brushed, new File(brushed).exists());
        Shadows.shadowOf(edit).receiveResult(brushIntent, 102, Shadows.shadowOf(brush).getResultIntent());
        edit.findViewById(R.id.save_send).performClick();
        assertEquals(121, Shadows.shadowOf(edit).getResultCode());
        Shadows.shadowOf(grid).receiveResult(editIntent, 121, Shadows.shadowOf(edit).getResultIntent());
        assertEquals(202, Shadows.shadowOf(grid).getResultCode());
        String sent = Shadows.shadowOf(grid).getResultIntent().getStringExtra("FilePath");
        assertTrue(sent, new File(sent).exists());
        assertFalse(new File(brushed).exists());
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aCameraSizedPhotoOpensInTheBrushEditorSampledDown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "IMG_8MP.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(3264, 2448, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppRun.start(new Intent(app, BrushActivity.class).putExtra("path", photo.getPath())).get();
        // an 8-megapixel photo is sampled down to at most 1600 pixels a side, not decoded whole
        String size = BrushActivity.imageWidth + "x" + BrushActivity.imageHeight;
        assertTrue(size, BrushActivity.imageWidth <= 1600 && BrushActivity.imageHeight <= 1600);
    }

    @Test
    public void theCropScreenHandsThePhotoToTheCropperThroughTheFileProvider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File photo = image(new File(app.getFilesDir(), "DCIM/Camera"), "IMG_3.png", Color.RED);
        Activity crop = AppRun.start(new Intent(app, CropImageActivity.class).putExtra("path", photo.getPath())).get();
        Intent cropper = Shadows.shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", cropper.getAction());
        // from Android 7 on, a file:// address handed to another app throws; it goes as content://
        assertEquals("content", cropper.getData().getScheme());
    }

    @Test
    public void gridNeedsAPickedImageAndKeepsTheChosenSize() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        File picked = image(new File(app.getFilesDir(), "DCIM/Shots"), "s1.png", Color.CYAN);
        Activity grid = grid(picked);
        // nothing picked: neither edit nor send goes on
        grid.findViewById(R.id.image_edit_edit).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(grid).getNextStartedActivity());
        ShadowToast.reset();
        grid.findViewById(R.id.chat_send_image).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(grid.isFinishing());
        // picked: the size choice offers the original with the picked file's size; the choice is kept
        AdapterView<?> cells = grid.findViewById(R.id.child_grid);
        JobSteps.layOut(cells);
        cells.getChildAt(0).performClick();
        AppRun.waitFor(() -> false, 200);
        JobSteps.dropStarted();
        grid.findViewById(R.id.chat_send_image_size).performClick();
        View sizes = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.Button original = sizes.findViewById(R.id.btn_stood_image);
        assertTrue(picked.length() >= 1024 && picked.length() < 1024 * 1024);
        assertEquals("原图(" + new java.math.BigDecimal(picked.length() / 1024.0).setScale(2, java.math.RoundingMode.HALF_UP) + "KB)",
                original.getText().toString());
        original.performClick();
        assertEquals("原图", ((android.widget.TextView) grid.findViewById(R.id.chat_send_image_size)).getText().toString());
        Activity again = grid(picked);
        assertEquals("原图", ((android.widget.TextView) again.findViewById(R.id.chat_send_image_size)).getText().toString());
        grid.findViewById(R.id.chat_send_image).performClick();
        assertEquals(202, Shadows.shadowOf(grid).getResultCode());
        assertEquals("2", Shadows.shadowOf(grid).getResultIntent().getStringExtra("size"));
        assertEquals(Arrays.asList(picked.getPath()), Shadows.shadowOf(grid).getResultIntent().getStringArrayListExtra("listSelect"));
    }

    @Test
    public void cancelledPickerScreensStopListeningOnceGone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        org.robolectric.android.controller.ActivityController<? extends Activity> list = AppRun.start(new Intent(app, ImageListActivity.class));
        Activity grid = grid(image(new File(app.getFilesDir(), "DCIM/Shots"), "s1.png", Color.CYAN));
        // cancel on the grid closes the whole picker; once both screens are gone nothing listens for "close"
        grid.findViewById(R.id.chat_send_image_cancle).performClick();
        AppRun.waitFor(() -> false, 200);
        assertTrue(grid.isFinishing() && list.get().isFinishing());
        list.pause().stop().destroy();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(grid);
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("close")));
    }

    @Test
    public void scannedQrCodeIsHandedBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        // the phone plays the scanner's beep
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        Activity scan = AppRun.start(new Intent(app, MipcaActivityCapture.class)).get();
        // the preview surface comes up and the camera opens
        SurfaceView surface = scan.findViewById(R.id.preview_view);
        ((MipcaActivityCapture) scan).surfaceCreated(surface.getHolder());
        java.lang.reflect.Field f = com.mining.app.zxing.camera.CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(com.mining.app.zxing.camera.CameraManager.get());
        assertNotNull("the camera did not open", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // the camera sees a QR code
        Shadows.shadowOf(camera).invokePreviewCallback(qrFrame("https://www.research-portal.example/login?token=42", size.width, size.height));
        assertTrue(AppRun.waitFor(scan::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scan).getResultCode());
        assertEquals("https://www.research-portal.example/login?token=42", Shadows.shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void fileImagesArePagedWithTheirCount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        File folder = new File(app.getFilesDir(), "Download");
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(image(folder, "a.png", Color.GREEN).getPath(),
                image(folder, "b.png", Color.YELLOW).getPath()));
        Activity preview = AppRun.start(new Intent(app, PreviewFileImage.class).putStringArrayListExtra("selectImgpaths", paths)).get();
        View screen = preview.getWindow().getDecorView();
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "已选2张"));
        assertTrue(JobSteps.shows(screen, "1/2"));
        ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(JobSteps.texts(screen), JobSteps.shows(screen, "2/2"));
    }

    @Test
    public void backOnAHybridPageWhoseScriptSetNoBackButtonLeavesThePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobSteps.logIn("zhangwei", "Zw@123456");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hybrid://forward?param="
                + Uri.encode("{\"toPage\":\"report/list\",\"hasNavigation\":true}")))
                .setComponent(new android.content.ComponentName(app, HybridEnterActivity.class));
        Activity enter = AppRun.start(link).get();
        try {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        } catch (RuntimeException noNativeMemory) {
            com.facebook.drawee.view.SimpleDraweeView.initialize(() -> null);
        }
        Activity page = AppRun.start(Shadows.shadowOf(enter).getNextStartedActivity()).get();
        assertFalse(page.isFinishing());
        // the page has no history and its script set no navigation buttons: back closes it
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    // ---- steps ----


    /** The news article the information tab's news link opens. */
    private static Activity article() throws Exception {
        JobSteps.logIn("zhangwei", "Zw@123456");
        OriginalBean bean = new OriginalBean();
        bean.docId = "41002";
        bean.setTitle("白酒板块午后拉升，贵州茅台涨逾 1%");
        Activity article = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OriginalDetailActivity.class)
                .putExtra("bean", bean)).get();
        AppRun.waitFor(() -> false, 500);
        JobSteps.dropStarted();
        return article;
    }

    /** The grid of a folder's images, as the folder list opens it. */
    private static Activity grid(File... images) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : images) paths.add(f.getPath());
        com.obdenix.brokermarkclient.dao.ImageEntity folder = new com.obdenix.brokermarkclient.dao.ImageEntity();
        folder.setFolderName(images[0].getParentFile().getName());
        folder.setImageCounts(paths.size());
        folder.setTopImagePath(paths.get(0));
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class)
                .putStringArrayListExtra("data", paths).putExtra("foldName", folder).putExtra("itemPosition", "0")).get();
    }

    /** Taps the article's share button and returns the sheet it shows. */
    private static View shareSheet(FragmentActivity article) {
        AppRun.waitFor(() -> false, 100);
        article.findViewById(R.id.tv_bottom_share).performClick();
        AppRun.waitFor(() -> false, 200);
        DialogFragment sheet = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName());
        assertNotNull("no share sheet", sheet);
        assertTrue(sheet.getDialog().isShowing());
        return sheet.getView();
    }

    private static File image(File folder, String name, int color) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A camera frame (NV21) showing the text as a QR code on white. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        return frame;
    }

    /** The device's media store: the images in it, newest first. */
    public static final class Gallery extends ContentProvider {
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String p : paths) c.addRow(new Object[] {p});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
