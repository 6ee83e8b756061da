/*
 * Hosts a web page in a WebView and bridges it to native features. The intent's load type decides
 * whether a remote URL is loaded at once, a locally unpacked web-app package is loaded, or an
 * update check through the presenter runs first; checkAppUpdate, showUpdateDialog and
 * onActivityResult complete that path by downloading the package and loading its entry file.
 * EventBus events from the page side drive the native navigation bar, progress bar, back
 * navigation, JS calls and file uploads, and events that carry a WebView hash are acted on only
 * when it matches this activity's WebView. Results go back to the page through onJsResult, which
 * calls Hybrid.callback with a JSON payload of callback id and data. Upload state is shared
 * between calls: uploadRequest holds the latest UploadEvent, whose callback id every later upload
 * reply reuses, and selectedFiles collects picked files until a send, remove or clean command
 * arrives.
 */
package com.obdenix.brokermarkclientv2.hybrid;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.data.model.uploadfile.UploadH5ImageResult;
import com.obdenix.brokermarkclient.data.net.DownLoadService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.impl.HybridRepositoryImpl;
import com.obdenix.brokermarkclient.data.utils.Base64Utils;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclientv2.controllers.listener.PermissionCallback;
import com.obdenix.brokermarkclientv2.file.ui.FileDownloadDailogActivity;
import com.obdenix.brokermarkclientv2.hybridsdk.resource.IconMapper;
import com.obdenix.brokermarkclientv2.hybridsdk.bean.AttachBean;
import com.obdenix.brokermarkclientv2.hybridsdk.model.AnimationType;
import com.obdenix.brokermarkclientv2.hybridsdk.model.BackEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.JsCallEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.JsResult;
import com.obdenix.brokermarkclientv2.hybridsdk.model.NavConfigEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.NavVisibilityEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.ProgressVisibilityEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.UploadEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.ui.HybridBaseActivity;
import com.obdenix.brokermarkclientv2.hybridsdk.widget.NavgationView;
import com.obdenix.brokermarkclientv2.utils.FilePathResolver;
import com.obdenix.brokermarkclientv2.utils.OpenFile;
import com.obdenix.brokermarkclientv2.utils.PermissionUtils;
import com.obdenix.brokermarkclientv2.utils.StringUtils;
import com.obdenix.brokermarkclientv2.versionupdate.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Hybrid View实现类
 */

public class HybridActivityImpl extends HybridBaseActivity implements HybridPresenter.HybridView {

    /**
     * Gets a back item in initViews, and is cleared and rebuilt whenever a matching NavConfigEvent
     * arrives.
     */
    private NavgationView navigationView;

    private ProgressBar progressBar;

    /**
     * Last left button from the most recent matching NavConfigEvent. While it is set, the back key
     * fires that button's callback to the page instead of walking WebView history. It stays null
     * until such an event arrives, and keeps its value when a later config has no left buttons.
     */
    private NavConfigEvent.NavButton currentNavButton = null;

    /**
     * webAppUrl, saveName and downloadUrl are filled from HttpConfig only in the down and local
     * load modes. photoName is set by takePhoto and read back when the camera result (request 2)
     * arrives.
     */
    private String webAppUrl, saveName, downloadUrl, loadType, photoName;

    /**
     * Set only in the net load mode, after an optional prefix is added.
     */
    protected String pageUrl;

    /**
     * Passed along with every page this activity loads, whether remote or from the local package.
     */
    protected String parameter;

    /**
     * Built anew in each loadContent call, with this activity as its view.
     */
    private HybridPresenter presenter;

    /**
     * Null until the first UploadEvent arrives. addSelectedImage and sendUploadResult dereference
     * it, so picker and camera results are expected only after an upload event.
     */
    private UploadEvent uploadRequest = null;

    /**
     * Each entry maps "filepath" and "filename", plus "BaseImag" holding a Base64 image for
     * image-like paths. Gson serializes the whole list as a JSON array for the page.
     */
    private List<Map> selectedFiles = new ArrayList<>();

    /**
     * Argument object passed to the page's Hybrid.callback function.
     */
    public static final class CallbackPayload {
        public String data;
        public String callback;

        public CallbackPayload(String callbackId, String data) {
            this.data = data;
            this.callback = callbackId;
        }

        @Override
        public String toString() {
            // Produces {"callback":id,"data":data}. Because data is put as a string, JSON inside
            // it stays a quoted string and is not nested, e.g. id "cb1" with data "[]" gives
            // {"callback":"cb1","data":"[]"}. JSONObject drops a key whose value is null, so a
            // null data leaves out the "data" key.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("callback", callback);
                jsonObject.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     * Sends a fixed JsResult back through onJsResult when clicked. Nav buttons and the title are
     * passed in here, so a tap runs whatever page callback they carry. onBackPressed also calls it
     * directly with a null view.
     */
    private final class NavClickListener implements View.OnClickListener {

        private JsResult payload;

        public NavClickListener(JsResult payload) {
            this.payload = payload;
        }

        @Override
        public void onClick(View v) {
            onJsResult(payload);
        }
    }

    /**
     * Cached by initData. loadContent reads its extras, so initData must run before loadContent.
     */
    private Intent intent;

    /**
     * The order matters: initData registers for events and caches the intent before loadContent
     * reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        loadContent();
    }

    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if a subscriber registers twice, so registration is skipped when it has
        // already been done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        intent = getIntent();

    }

    @Override
    protected void initViews() {
        super.initViews();
        navigationView = (NavgationView) findViewById(com.obdenix.app.zhiqiu.R.id.hybrid_navgation);
        progressBar = (ProgressBar) findViewById(com.obdenix.app.zhiqiu.R.id.hybrid_progressbar);
        // The extra defaults to true. Passing false hides the bar entirely, so the page gets no
        // native back item.
        boolean hasNav = getIntent().getBooleanExtra("intent_extra_key_hasnavgation", true);
        if (hasNav) {
            // The back icon closes the activity directly and does not walk WebView history.
            navigationView.addIconItem(NavgationView.Side.LEFT, "", com.github.zalratec.R.drawable.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HybridActivityImpl.this.finish();
                }
            }).setVisibility(View.VISIBLE);
        } else {
            navigationView.setVisibility(View.GONE);
        }
        loadContent();
    }

    /**
     * Dispatches on the "load_type" extra. "load_type_net" loads a URL. "load_type_down" always
     * asks the presenter to check for an update first. "load_type_local" loads the unpacked
     * package if it exists and checks for an update only when it is missing. Any other type just
     * creates the presenter.
     */
    protected void loadContent() {
        presenter = new HybridPresenter(executor, mainThread, this, new HybridRepositoryImpl());
        loadType = intent.getStringExtra("load_type");
        switch (loadType) {
            case "load_type_net":
                pageUrl = intent.getStringExtra("intent_extra_key_topage");
                // Any page value containing "http" anywhere is used as is; otherwise it is treated
                // as relative, e.g. "list.html" becomes WEB_APP_FULL_URL + "list.html".
                if (!pageUrl.contains("http"))
                    pageUrl = HttpConfig.WEB_APP_FULL_URL + pageUrl;
                parameter = intent.getStringExtra("intent_extra_key_parameter");
                loadUrl(pageUrl, parameter);
                break;
            case "load_type_down":
                downloadUrl = HttpConfig.WEB_APP_DOWN_LOAD_URL;
                saveName = HttpConfig.WEB_APP_SAVE_NAME;
                webAppUrl = HttpConfig.WEB_APP_URL;
                parameter = intent.getStringExtra("intent_extra_key_parameter");
                presenter.checkUpdate();
                break;
            case "load_type_local":
                downloadUrl = HttpConfig.WEB_APP_DOWN_LOAD_URL;
                saveName = HttpConfig.WEB_APP_SAVE_NAME;
                webAppUrl = HttpConfig.WEB_APP_URL;
                parameter = intent.getStringExtra("intent_extra_key_parameter");
                loadLocalWebApp();
                break;
        }
    }

    public void goBackInWebView() {
        Log.e("rowan", "webview cangoback= " + webView.canGoBack());
        if (webView.canGoBack()) {
            String url = webView.getUrl();
            webView.goBack();

            // 页面跳转到下一页后，返回到上一页，该页面和上一页的url一样，再返回一页
            if (url.endsWith(webView.getUrl())) {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * When the page has configured a left nav button, the back key acts as a tap on it and leaves
     * the decision to the page. Otherwise it walks WebView history.
     */
    @Override
    public void onBackPressed() {
        Log.e("rowan", "webview cangoback= " + webView.canGoBack());
        if (currentNavButton == null) {
            goBackInWebView();
            return;
        }
        new HybridActivityImpl.NavClickListener(currentNavButton).onClick(null);
    }

    /**
     * Chooses the exit animation from the "intent_extra_key_animation" extra. Null or PUSH slides
     * left-in/right-out, POP slides right-in/left-out, and PRESENT uses top-in/bottom-out. Calling
     * overridePendingTransition right after finish applies it to this exit.
     */
    @Override
    public void finish() {
        super.finish();
        AnimationType animationType = (AnimationType) getIntent().getSerializableExtra("intent_extra_key_animation");
        if (animationType == null || animationType.equals(AnimationType.PUSH)) {
            overridePendingTransition(com.obdenix.app.zhiqiu.R.anim.hybrid_left_in, com.obdenix.app.zhiqiu.R.anim.hybrid_right_out);
        } else if (animationType.equals(AnimationType.POP)) {
            overridePendingTransition(com.obdenix.app.zhiqiu.R.anim.hybrid_right_in, com.obdenix.app.zhiqiu.R.anim.hybrid_left_out);
        } else if (animationType.equals(AnimationType.PRESENT)) {
            overridePendingTransition(com.obdenix.app.zhiqiu.R.anim.hybrid_top_in, com.obdenix.app.zhiqiu.R.anim.hybrid_bottom_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initData, so the destroyed activity gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BackEvent event) {
        // BackEvent carries no WebView hash, so every registered instance of this activity goes
        // back when one is posted.
        if (event == null) return;
        goBackInWebView();
    }

    @Subscribe
    public void onEventMainThread(ProgressVisibilityEvent progressEvent) {
        if (progressEvent == null) return;
        progressBar.setVisibility(progressEvent.visible ? View.VISIBLE : View.GONE);

    }

    /**
     * Visibility is set first and the animation then plays on top of it: top_in when showing,
     * top_out when hiding.
     */
    @Subscribe
    public void onEventMainThread(NavVisibilityEvent navEvent) {
        if (navEvent == null) return;
        navigationView.setVisibility(navEvent.visible ? View.VISIBLE : View.GONE);
        if (navEvent.animate) {
            navigationView.startAnimation(AnimationUtils.loadAnimation(this, navEvent.visible ? com.obdenix.app.zhiqiu.R.anim.hybrid_top_in : com.obdenix.app.zhiqiu.R.anim.hybrid_top_out));
        }

    }

    @Subscribe
    public void onEventMainThread(JsCallEvent jsEvent) {
        // The hash filter makes sure only calls from this activity's own WebView reach the
        // presenter, even with several hybrid screens alive.
        if (jsEvent.webViewHash == webView.hashCode())
            presenter.handleJsCall(jsEvent);
    }

    /**
     * Both String subscribers get every posted String and only log it.
     */
    @Subscribe
    public void onEvent(String event) {
        Log.e("rowan", "HybridActivityImpl event" + event);

    }

    @Subscribe
    public void annotation(String event) {
        Log.e("rowan", "HybridActivityImpl annotation" + event);
    }

    /**
     * Rebuilds the bar from the page config. It clears every item, including the back item added
     * in initViews. Left buttons are added in order: with an icon, an "edit" type gets the edit
     * drawable and other types get a text item; without an icon, IconMapper picks the drawable
     * from the type. Right buttons are added from last to first. Right buttons with an icon always
     * show the search drawable. Icon-less right buttons show an item only for types add, search,
     * yishoucang, weishoucang and text. The title must not be null.
     */
    @Subscribe
    public void onEventMainThread(NavConfigEvent configEvent) {
        if (configEvent == null) {
            return;
        }
        if (configEvent.webViewHash != webView.hashCode()) return;
        navigationView.clearItems();
        ArrayList<NavConfigEvent.NavButton> leftButtons = configEvent.leftButtons;
        if (leftButtons != null && !leftButtons.isEmpty()) {
            int buttonCount = leftButtons.size();
            for (int i = 0; i < buttonCount; i++) {
                final NavConfigEvent.NavButton button = leftButtons.get(i);
                // Assigned on every pass, so after the loop it holds the last left button.
                currentNavButton = button;
                if (!TextUtils.isEmpty(button.icon)) {
                    if ("edit".equals(button.type)) {
                        // 编辑按钮单独特殊处理一下
                        navigationView.addIconItem(NavgationView.Side.LEFT, button.text, com.obdenix.app.zhiqiu.R.drawable.hy_ic_toolbar_edit, new HybridActivityImpl.NavClickListener(button));
                    } else {
                        navigationView.addTextItem(NavgationView.Side.LEFT, button.text, button.icon, new HybridActivityImpl.NavClickListener(button));
                    }
                } else {
                    navigationView.addIconItem(NavgationView.Side.LEFT, button.text, IconMapper.IconLookup.getDrawableId(button.type), new HybridActivityImpl.NavClickListener(button));
                }
            }
        }

        ArrayList<NavConfigEvent.NavButton> rightButtons = configEvent.rightButtons;
        if (rightButtons != null && !rightButtons.isEmpty()) {
            int buttonCount = rightButtons.size();
            // Iterates from the end, so the last right button in the config is added first.
            for (int i = buttonCount - 1; i >= 0; i--) {
                final NavConfigEvent.NavButton button = rightButtons.get(i);
                if (!TextUtils.isEmpty(button.icon)) {
                    navigationView.addIconItem(NavgationView.Side.RIGHT,
                            button.text, com.obdenix.app.zhiqiu.R.drawable.hy_search, new HybridActivityImpl.NavClickListener(button));
                } else {
                    if ("add".equals(button.type)) {
                        navigationView.addIconItem(NavgationView.Side.RIGHT,
                                button.text, com.obdenix.app.zhiqiu.R.drawable.hy_add, new HybridActivityImpl.NavClickListener(button));
                    } else if ("search".equals(button.type)) {
                        navigationView.addIconItem(NavgationView.Side.RIGHT,
                                button.text, com.obdenix.app.zhiqiu.R.drawable.hy_search, new HybridActivityImpl.NavClickListener(button));
                    }else if("yishoucang".equals(button.type)){
                        navigationView.addIconItem(NavgationView.Side.RIGHT,
                                button.text,com.obdenix.app.zhiqiu.R.drawable.hy_ic_collect,new HybridActivityImpl.NavClickListener(button));
                    }else if("weishoucang".equals(button.type)){
                        navigationView.addIconItem(NavgationView.Side.RIGHT,
                                button.text,com.obdenix.app.zhiqiu.R.drawable.hy_ic_uncollect,new HybridActivityImpl.NavClickListener(button));
                    } else if("text".equals(button.type)){
                        // The "text" type gets no drawable (0) and is drawn with a white colour.
                        navigationView.addColoredIconItem(NavgationView.Side.RIGHT,
                                button.text, 0, new HybridActivityImpl.NavClickListener(button),Color.WHITE);
                    }
                }

            }
        }
        // The title listener sends the title's own JsResult back to the page when tapped.
        NavConfigEvent.NavTitle title = configEvent.title;
        navigationView
                .setContent(title.title, title.subtitle, title.leftIcon, title.rightIcon,
                        new HybridActivityImpl.NavClickListener(title));
    }


    /**
     * Looks for the entry file at appPath/<saveName up to its first dot>/<webAppUrl>, e.g.
     * saveName "pkg.zip" with webAppUrl "index.html" gives appPath/pkg/index.html. A missing file
     * clears the stored H5 version and always shows the dialog. An available update shows it with
     * the given force flag. Otherwise the existing package is loaded.
     */
    @Override
    public void checkAppUpdate(boolean updated, boolean forceUpdate, final String fileSize) {
        File fileWebApp = new File(FileUtils.instance().getAppPath() + "/" + saveName.split("\\.")[0] + "/" + webAppUrl);
        if (!fileWebApp.exists()) {
            ApplicationParams.setH5VersionCode(null);
            showUpdateDialog(fileSize, true);
        } else if (updated) {
            showUpdateDialog(fileSize, forceUpdate);
        } else {
            loadUrl("file:///" + fileWebApp.getAbsolutePath(), parameter);
        }
    }

    /**
     * fileSize must be a decimal byte count, because Long.parseLong throws on anything else.
     * Confirming starts the download activity with request code 5, and its result is handled in
     * onActivityResult. Cancelling does nothing, so the page stays unloaded.
     */
    public void showUpdateDialog(final String fileSize, boolean force) {
        UpdateDialog.show(HybridActivityImpl.this,
                "更新包共" + FileUtils.instance().FormetFileSizeToM(Long.parseLong(fileSize)) + "\n建议在wifi环境下更新", true, webView,
                new UpdateDialog.DownloadCallback() {
                    @Override
                    public void onConfirm() {
                        // The download activity gets the package described as a zip named saveName
                        // at downloadUrl, with the size passed in.
                        AttachBean attachBean = new AttachBean();
                        attachBean.id = "5009";
                        attachBean.fileType = "zip";
                        attachBean.contentsize = fileSize;
                        attachBean.name = saveName;
                        attachBean.url = downloadUrl;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("attachBean", attachBean);
                        Intent mIntent = new Intent(HybridActivityImpl.this, FileDownloadDailogActivity.class);
                        mIntent.putExtras(bundle);
                        startActivityForResult(mIntent, 5);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Request 5 is the package download. Result 5009 loads file_path/webAppUrl and tells the
     * presenter; 5008 shows a message and checks again, which can bring up the dialog again. For
     * any other request with a non-cancelled result, codes 1–3 add a file, and then the whole
     * selection list is sent to the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if (resultCode == 5009) {
                // The download activity must return a "file_path" extra with the 5009 result, or
                // this dereferences a null intent.
                loadUrl("file:///" + new File(data.getStringExtra("file_path"), webAppUrl).getAbsolutePath(), parameter);
                presenter.onDownloadFinished();
            } else if (resultCode == 5008) {
                showMessage("更新失败,请重试");
                presenter.checkUpdate();
            }
        } else if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Request 3 (file picker) and request 1 (gallery) both return a content Uri in the
                // result data.
                case 3:
                case 1://相册
                    if (data != null) addSelectedImage(data.getData());
                    break;
                case 2:
                    if (FileUtils.instance().hasSdcard()) {
                        File cameraFile = new File(ensureImageCacheDir() + photoName);
                        // On API 24 and above the photo's Uri comes from a MediaStore lookup or
                        // insert; earlier versions use a plain file Uri. Either Uri is then turned
                        // back into a path by FilePathResolver.
                        if (Build.VERSION.SDK_INT >= 24) {
                            //通过媒体库获取照片uri
                            addSelectedImage(getImageUri(cameraFile));
                        } else {
                            //将file转换成uri
                            addSelectedImage(Uri.fromFile(cameraFile));
                        }

                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_LONG).show();
                    }

                    break;
            }
            // The full list is sent each time, not only the new entry, so the page can replace its
            // view of the selection.
            Gson gson = new Gson();
            sendUploadResult(gson.toJson(selectedFiles));
        }
    }

    /**
     * 快速启动，直接加载本地h5包
     */
    public void loadLocalWebApp() {
        // Uses the same entry-file path as checkAppUpdate, so both modes agree on where the
        // package lives.
        File fileWebApp = new File(FileUtils.instance().getAppPath() + "/" + saveName.split("\\.")[0] + "/" + webAppUrl);
        if (fileWebApp.exists()) {
            loadUrl("file:///" + fileWebApp.getAbsolutePath(), parameter);
        } else {
            presenter.checkUpdate();
        }

    }

    /**
     * Ignored once the activity is destroyed, because the WebView may be gone. Without a callback
     * id, only the "back" action does anything, as native back. With one, the payload goes to
     * Hybrid.callback. On KitKat and above, a result other than "true" with action "back" also
     * goes back natively, so the page returns true to claim the back press. The older loadUrl path
     * has no return value and no fallback.
     */
    @Override
    public void onJsResult(final JsResult result) {
        if (isDestroyed()) {
            return;
        }
        if (result == null || TextUtils.isEmpty(result.callbackId)) {
            if (result != null && "back".equals(result.action)) {
                goBackInWebView();
            }
        } else {
            String js = "Hybrid.callback("
                    + new CallbackPayload(result.callbackId, result.data).toString()
                    + ")";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // evaluateJavascript hands back the JSON-encoded result, so a JS true
                        // arrives as the string "true".
                        if (!"true".equals(value)) {
                            if ("back".equals(result.action)) {
                                HybridActivityImpl.this.goBackInWebView();
                            }
                        }
                    }
                });
            } else {
                webView.loadUrl("javascript:Hybrid.callback("
                        + new CallbackPayload(result.callbackId, result.data).toString()
                        + ")");
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast2(msg);
    }


    @Subscribe
    public void onEventMainThread(final UploadEvent uploadEvent) {
        if (uploadEvent == null) return;
        // Stored before dispatch, because picker and camera results arrive later and still need
        // this request's callback id and clearSelection flag.
        uploadRequest = uploadEvent;
        handleUploadRequest();

    }

    /**
     * Acts only on action "upload". Command "choice" opens the gallery for type "img" or the
     * source dialog for type "file". "send" uploads, "remove" drops one entry, and "clean" empties
     * the list without replying. Null fields become "" and so match nothing.
     */
    private void handleUploadRequest() {
        if (StringUtils.toStringOrDefault(uploadRequest.action, "").equals("upload")) {
            if (StringUtils.toStringOrDefault(uploadRequest.command, "").equals("choice")) {

                if (StringUtils.toStringOrDefault(uploadRequest.type, "").equals("img"))
                    pickImage();
                else if (StringUtils.toStringOrDefault(uploadRequest.type, "").equals("file"))
                    showUploadChoiceDialog();
            } else if (StringUtils.toStringOrDefault(uploadRequest.command, "").equals("send"))
                uploadFiles();
            else if (StringUtils.toStringOrDefault(uploadRequest.command, "").equals("remove"))
                removeSelectedFile();
            else if (StringUtils.toStringOrDefault(uploadRequest.command, "").equals("clean"))
                selectedFiles.clear();
        }
    }

    private void chooseFile() {
        // Accepts any MIME type but only openable content; the result comes back as request 3.
        Intent picker_intent = new Intent(Intent.ACTION_GET_CONTENT);
        picker_intent.setType("*/*");
        picker_intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(picker_intent, 3);
    }

    /**
     * An empty index returns without any reply. A non-numeric or out-of-range index is caught and
     * logged, and the list stays unchanged. The current list is replied in every other case. Since
     * int_index is an int, remove(int) deletes by position: index "1" with three entries removes
     * the second and sends the remaining two.
     */
    private void removeSelectedFile() {
        String index = StringUtils.toStringOrDefault(uploadRequest.index, "");
        if (index.equals("")) return;
        try {
            int int_index = Integer.parseInt(index);
            selectedFiles.remove(int_index);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Gson gson = new Gson();
        sendUploadResult(gson.toJson(selectedFiles));
    }

    /**
     * Gallery picker for images; the result comes back as request 1.
     */
    private void pickImage() {
        Intent picker_intent = new Intent();
        picker_intent.setType("image/*");
        picker_intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(picker_intent, 1);
    }

    /**
     * A case-sensitive substring test on the whole path, not an extension check. "/a/b.jpg.txt"
     * counts as an image, while "/a/B.JPG" does not.
     */
    public static boolean isImageFile(File file) {
        String path = file.getAbsolutePath();
        if (path.contains(".jpg") ||
                path.contains(".jpeg") ||
                path.contains(".jpe") ||
                path.contains(".png") ||
                path.contains(".gif") ||
                path.contains(".tif") ||
                path.contains(".bmp"))
            return true;
        return false;
    }

    private void addSelectedImage(Uri uri) {
        // The request's clearSelection flag turns the list into a single selection by emptying it
        // first.
        if (uploadRequest.clearSelection) selectedFiles.clear();
        String filepath = FilePathResolver.getPath(HybridActivityImpl.this, uri);
        Map map = new HashMap();
        map.put("filepath", filepath);
        if (isImageFile(new File(StringUtils.toStringOrDefault(filepath, ""))))
            map.put("BaseImag", Base64Utils.bitmapToBase64(Base64Utils.decodeFile(filepath, 1000)));
        String name = "error";
        try {
            // A null path throws here and the name stays "error". A path without "/" gives
            // lastIndexOf -1, so the whole path is used.
            name = filepath.substring(filepath.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("filename", name);
        selectedFiles.add(map);
    }

    /**
     * Sends the session id as a text/plain body along with one part per selected file. Each part
     * key has the form file<i>"; filename="<name>, e.g. file0"; filename="a.jpg", which carries
     * the file name inside the part name. If any file has no known MIME type, the whole upload
     * stops with a toast and the page gets no reply.
     */
    private void uploadFiles() {
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody mAction = RequestBody.create(
                MediaType.parse("text/plain"),
                ApplicationParams.getSessionid());
        // 创建文件
        for (int i = 0; i < selectedFiles.size(); i++) {
            File file = new File(StringUtils.toStringOrDefault(selectedFiles.get(i).get("filepath"), ""));
            String filetype = OpenFile.getMimeType(file.getAbsolutePath());
            if (filetype == null || filetype.equals("")) {
                Toast.makeText(this, "存在不支持上传附件，请修改。", Toast.LENGTH_SHORT).show();
                return;
            }
            MediaType mediaType = MediaType.parse(filetype);
            params.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody.create(mediaType, file));
        }
        DownLoadService service = HttpReqBaseApi.getInstance().createService(DownLoadService.class);
        Call<UploadH5ImageResult> call = service.uploadH5Image(params, mAction);
        call.enqueue(new retrofit2.Callback<UploadH5ImageResult>() {
            @Override
            public void onResponse(Call<UploadH5ImageResult> call, Response<UploadH5ImageResult> response) {
                onUploadResponse(response);
            }

            @Override
            public void onFailure(Call<UploadH5ImageResult> call, Throwable t) {
                // A network failure reaches the page as the JSON text "null", because Gson
                // serializes a null object that way.
                sendUploadResult(new Gson().toJson((UploadH5ImageResult) null));
            }
        });
    }

    private void onUploadResponse(Response<UploadH5ImageResult> response) {
        if (response.body() != null) {
            response.body().getClass().equals(UploadH5ImageResult.class);
        }
        // A response without a body, such as a non-2xx response in Retrofit, is also sent as
        // "null".
        UploadH5ImageResult result = response.body();
        sendUploadResult(new Gson().toJson(result));
    }

    /**
     * Takes the callback id and action from the latest upload request. The action there is
     * "upload", so onJsResult's back fallback never fires for these replies.
     */
    private void sendUploadResult(String data) {
        JsResult jsResult = new JsResult();
        jsResult.data = data;
        jsResult.callbackId = uploadRequest.callbackId;
        jsResult.action = uploadRequest.action;
        onJsResult(jsResult);
    }

    // 选择上传方式：拍照、相册或附件
    public void showUploadChoiceDialog() {
        // The positions in the arraysetting string array must follow the switch below: 0 camera, 1
        // gallery, 2 file picker.
        String[] item = getResources().getStringArray(com.obdenix.app.zhiqiu.R.array.arraysetting);
        new MaterialDialog.Builder(this)
                .items(item)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                // Each option checks its permissions first. If they are missing,
                                // it requests them (1002 for camera, 1000 for storage) and runs
                                // the same action when granted, or shows a note when denied.
                                if (PermissionUtils.hasPermissions(HybridActivityImpl.this, new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                })) {
                                    takePhoto();
                                } else {
                                    requestPermission(1002,
                                            PermissionUtils.cameraPermissionNote,
                                            new String[]{
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                                            new PermissionCallback() {
                                                @Override
                                                public void onPermissionGranted(int requestCode, String... permission) {
                                                    takePhoto();
                                                }

                                                @Override
                                                public void onPermissionDenied(int requestCode, String... permission) {
                                                    showToast2(PermissionUtils.cameraPermissionNote);
                                                }
                                            }
                                    );
                                }
                                break;
                            case 1:
                                if (PermissionUtils.hasPermissions(HybridActivityImpl.this, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                })) {
                                    pickImage();
                                } else {
                                    requestPermission(1000,
                                            PermissionUtils.storagePermissionNote,
                                            new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                                            new PermissionCallback() {
                                                @Override
                                                public void onPermissionGranted(int requestCode, String... permission) {
                                                    pickImage();
                                                }

                                                @Override
                                                public void onPermissionDenied(int requestCode, String... permission) {
                                                    showToast2(PermissionUtils.storagePermissionNote);
                                                }
                                            }
                                    );
                                }
                                break;
                            case 2:
                                if (PermissionUtils.hasPermissions(HybridActivityImpl.this, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                })) {
                                    chooseFile();
                                } else {
                                    requestPermission(1000,
                                            PermissionUtils.storagePermissionNote,
                                            new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                                            new PermissionCallback() {
                                                @Override
                                                public void onPermissionGranted(int requestCode, String... permission) {
                                                    chooseFile();
                                                }

                                                @Override
                                                public void onPermissionDenied(int requestCode, String... permission) {
                                                    showToast2(PermissionUtils.storagePermissionNote);
                                                }
                                            }
                                    );
                                }
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 调用系统相机拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the photo photo_<current millis>.jpg, so each shot gets a new file in the image
        // cache directory, and the name is kept for the request-2 result.
        photoName = "photo_" + System.currentTimeMillis() + ".jpg";
        Uri imageUri;
        // From API 24 a file Uri passed to another app throws, so a FileProvider Uri is used. Its
        // authority, package name + ".fileProvider", must match the provider declared by the app.
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(HybridActivityImpl.this,
                    this.getPackageName() + ".fileProvider", createPhotoFile(photoName));
        } else {
            imageUri = Uri.fromFile(createPhotoFile(photoName));
        }
        if (FileUtils.instance().hasSdcard()) {
            // The output location is given to the camera only when external storage is present.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        }
        startActivityForResult(intent, 2);
    }

    /**
     * 在图片缓存目录下创建文件,用于保存拍照后的照片
     *
     * @param name 文件名
     * @return 照片文件
     */
    private File createPhotoFile(String name) {
        // Only builds the File object; nothing is created on disk here, and the camera app writes
        // the file.
        File path = new File(ensureImageCacheDir(), name);
        return path;
    }

    /**
     * 确保图片缓存目录存在，并返回其路径
     */
    public String ensureImageCacheDir() {
        // Creates the directory tree on first use, so the camera and the result handler find the
        // same existing folder.
        String path = FileUtils.instance().getImageCachePath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    private Uri getImageUri(File cameraFile) {
        //查询或插入媒体库，得到照片的uri
        String filePath = cameraFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (cameraFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Subscribe
    public void callRemortApi() {
    }

}
