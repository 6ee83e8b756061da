/*
 * Shows a bottom-sheet panel of share targets and, on a tap, sends a share through the WeChat open
 * SDK, copies the link, or opens a link in the browser. A newInstance factory packs the texts,
 * paths and flags into the fragment arguments. onCreate reads them back into fields and prepares a
 * cover bitmap through ImageLoader, and onViewCreated shows or hides option rows from browserUrl
 * and isShowCircle. Every tap goes through share, which rewrites url with handleUrl, picks the
 * action by view id and then dismisses. Use showDialog so currentActivity is set, because show
 * does nothing while it is null.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclient.util.SearchKeyboardHelper;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 底部分享功能框
 * 使用Android原生的BottomSheetDialog
 */
public class ShareDialog extends DialogFragment {

    /**
     * Created in onCreate and used by both send methods, so no share can be sent before onCreate
     * has run.
     */
    private IWXAPI api;
    private String content;// 分享内容
    private String shareTitle;// 分享消息的Title
    private String title;// 弹框顶部显示的Title
    private String url;
    /**
     * Cover image for the mini-program share, refreshed from ImageLoader's last bitmap whenever it
     * is null or recycled.
     */
    private Bitmap bitmap;
    /**
     * When false, the timeline, favorite and copy-link rows are all hidden; see onViewCreated.
     */
    private boolean isShowCircle;

    private ImageLoader imageLoader;

    @BindView(R.id.share_title)
    TextView tvTitle;
    //朋友圈容器
    @BindView(R.id.wx_friend_circle)
    ViewGroup friendCircleContainer;
    private Unbinder unbinder;
    //收藏容器
    @BindView(R.id.wx_collection)
    ViewGroup collectionContainer;
    //复制链接容器
    @BindView(R.id.wx_crop)
    ViewGroup cropContainer;
    //跳转到浏览器
    @BindView(R.id.open_browser)
    ViewGroup browserContainer;

    @BindView(R.id.wx_friend_text)
    TextView tvFriend;

    @BindView(R.id.wx_circle_text)
    TextView tvCircle;

    /**
     * Set by showDialog, or from getActivity in onCreate if still null; show, share and the final
     * dismiss all check it before acting.
     */
    private Activity currentActivity;

    private String applicationPath;// 分享到小程序  的path
    private String screenShootPath;// 截图的path
    private String browserUrl;

    /**
     * Builds a dialog with no browser link and with the circle, favorite and copy rows shown.
     */
    public static ShareDialog newInstance(String title, String url,String shareTitle, String content, String applicationPath, String screenShootPath) {
        return newInstance(title, url, null, shareTitle, content, applicationPath, screenShootPath,true);
    }

    /**
     * Same as the full factory with browserUrl left null, so the browser row stays hidden.
     */
    public static ShareDialog newInstance(String title, String url,String shareTitle, String content, String applicationPath, String screenShootPath, boolean isShowCircle) {
        return newInstance(title,url,null,shareTitle,  content,  applicationPath,  screenShootPath,  isShowCircle);
    }

    /**
     * @param browserUrl "用浏览器打开"跳转的链接，若不为空，会显示该功能项
     */
    public static ShareDialog newInstance(String title, String url,String browserUrl, String shareTitle, String content, String applicationPath, String screenShootPath, boolean isShowCircle) {
        // These keys must match the ones read in onCreate; keeping the values in arguments lets a
        // recreated fragment restore them.
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("share_url",url);
        args.putString("share_title",shareTitle);
        args.putString("share_content",content);
        args.putString("share_application_path",applicationPath);
        args.putString("screen_shoot_path",screenShootPath);
        args.putBoolean("is_show_circle",isShowCircle);
        args.putString("open_browser_url",browserUrl);
        final ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            title = args.getString("title");
            url = args.getString("share_url");
            shareTitle = args.getString("share_title");
            content = args.getString("share_content");
            applicationPath = args.getString("share_application_path");
            screenShootPath = args.getString("screen_shoot_path");
            // The default of true only applies when the key is absent, since every factory puts
            // it.
            isShowCircle = args.getBoolean("is_show_circle",true);
            browserUrl = args.getString("open_browser_url");

        }
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        // Keeps an activity already given by showDialog rather than replacing it.
        if (currentActivity == null) {
            currentActivity = getActivity();
        }
        imageLoader = new ImageLoader(getContext());
        // Reuses ImageLoader's last bitmap as the cover; when none is usable, displayHalf is
        // called with the screenshot path, and the mini-program branch of share queries
        // getLastBitmap again later.
        bitmap = imageLoader.getLastBitmap();
        if(bitmap==null || bitmap.isRecycled()){
            imageLoader.displayHalf(screenShootPath,null,true,true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_share_wx_window, container, false);
        // Fills the @BindView fields and hooks the click handler; the returned unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-empty browserUrl shows the browser row and also switches the friend and circle
        // labels to their alternate strings.
        if (!TextUtils.isEmpty(browserUrl)){
            browserContainer.setVisibility(View.VISIBLE);
            tvFriend.setText(getString(R.string.wxFriendShare));
            tvCircle.setText(getString(R.string.wxFriendCircleShare));
        }else {
            browserContainer.setVisibility(View.GONE);
            tvFriend.setText(getString(R.string.wxFriend));
            tvCircle.setText(getString(R.string.wxFriendCircle));
        }


        // Only null falls back to the default heading; an empty title is shown as an empty line.
        tvTitle.setText(title==null?getString(R.string.shareHot):title);
        // One flag drives three rows, so the circle, favorite and copy-link options always appear
        // or hide together.
        friendCircleContainer.setVisibility(isShowCircle?View.VISIBLE:View.GONE);
        collectionContainer.setVisibility(isShowCircle?View.VISIBLE:View.GONE);
        cropContainer.setVisibility(isShowCircle?View.VISIBLE:View.GONE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Hosting the inflated view in a BottomSheetDialog makes it slide up from the screen
        // bottom.
        return new BottomSheetDialog(getContext());
    }

    public void update(String title, String url,String shareTitle, String content, String applicationPath){
        // This overload clears browserUrl to null.
        update(title,url,null,shareTitle,content,applicationPath);
    }

    public void update(String title, String url,String browserUrl,String shareTitle, String content, String applicationPath) {
        // Only fields change here; the labels and row visibility are set in onViewCreated, so an
        // update after the view exists does not refresh them. screenShootPath and isShowCircle
        // keep their old values.
        this.title = title;
        this.url = url;
        this.browserUrl = browserUrl;
        this.shareTitle = shareTitle;
        this.content = content;
        this.applicationPath = applicationPath;
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Must be set before shareFriendCircle, which maps it to a scene; the mini-program branch
     * leaves it untouched.
     */
    private int isTimelineCb = 0; // 0发送给朋友，1表示发送给朋友圈，2表示收藏

    /**
     * 处理分享链接
     * 将链接的scheme替换为https，host替换为分享域名
     */
    private String handleUrl(String url) {
        // An empty or unparsable link falls back to the API base URL.
        if (TextUtils.isEmpty(url)) {
            return HttpConfig.API_BASE_URL;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return HttpConfig.API_BASE_URL;
        }
        String urlScheme = Tool.getInstance().cleanString(uri.getScheme());
        String urlHost = Tool.getInstance().cleanString(uri.getHost());
        if (!TextUtils.isEmpty(urlScheme)) {
            // Pattern.quote makes replaceFirst match the scheme text literally rather than as a
            // regular expression.
            url = url.replaceFirst(Pattern.quote(urlScheme + "://"), "https://");
        }
        if (!TextUtils.isEmpty(urlHost)) {
            // Quoting stops the dots in the host from acting as wildcards. Only the first match is
            // replaced, and that match is the authority right after the scheme.
            url = url.replaceFirst(Pattern.quote(urlHost), "share.example");
        }
        return url;
    }

    @OnClick({R.id.wx_friend_circle, R.id.wx_collection, R.id.wx_friend,R.id.wx_crop, R.id.open_browser})
    public void share(View v) {
        // currentActivity is set by showDialog, or from the host activity in onCreate; clicks do
        // nothing while it is missing or finishing.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        url = handleUrl(url);
        switch (v.getId()) {
            case R.id.wx_friend:
                // A plain webpage goes to a chat when no mini-program path is given; otherwise a
                // mini-program card is sent.
                if (TextUtils.isEmpty(applicationPath)) {
                    isTimelineCb = 0;
                    SubmitClicklogUtil.getInstance().recordClick(getContext(), 46);
                    // 分享到朋友
                    shareFriendCircle(url, shortTitle(), shortContent());
                } else {
                    //分享到朋友 [小程序]
                    bitmap = imageLoader.getLastBitmap();
                    // If the cover is still missing, this tap triggers a load, and
                    // shareFriendApplication falls back to its own chain of images.
                    if(bitmap==null || bitmap.isRecycled()){
                        imageLoader.displayHalf(screenShootPath,null,true,true);
                    }
                    shareFriendApplication(applicationPath, screenShootPath, url, shortTitle(), shortContent());
                }

                break;
            case R.id.wx_friend_circle:
                isTimelineCb = 1;
                SubmitClicklogUtil.getInstance().recordClick(getContext(), 46);
                // 分享到朋友圈
                shareFriendCircle(url, shortTitle(), shortContent());
                break;
            case R.id.wx_collection:
                // 收藏
                isTimelineCb = 2;
                // This strips markup from the heading text held in title; the message itself takes
                // its title from shareTitle through shortTitle.
                if (title != null) {
                    title = Html.fromHtml(title).toString();
                }
                shareFriendCircle(url, shortTitle(), shortContent());
                break;
            case R.id.wx_crop:
                // 复制链接
                ControlsUtils.copyToClipboard(getContext(), url);
                com.obdenix.brokermarkclient.tool.Tool.instance().showTextToast(getContext(), getContext().getString(R.string.copy_success));
                break;
            case R.id.open_browser:
                // 用浏览器打开
                if (!TextUtils.isEmpty(browserUrl)){
                    // An exception from startActivity, such as no app handling the view intent,
                    // becomes a toast instead of a crash.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(browserUrl));
                        startActivity(intent);
                    }catch (Exception e){
                        Toast.makeText(getContext(),"浏览器打开失败",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
        }
        // Every branch ends here, so the dialog closes after any tap, including one that failed or
        // sent nothing.
        if (isAdded() && currentActivity != null && !currentActivity.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null when the view was never created.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    /**
     * The activity must be stored first, because show returns early while currentActivity is null.
     * The class name serves as the fragment tag.
     */
    public void showDialog(Activity currentActivity, FragmentManager fragmentManager){
        this.currentActivity = currentActivity;
        show(fragmentManager, getClass().getName());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (!isAdded()) {
            fragmentTransaction.add(this, tag);
        } else {
            fragmentTransaction.show(this);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 拉起小程序页面 分享到朋友
     *
     * @param path             小程序页面路径
     * @param url              网络连接
     * @param title            文本
     * @param description      内容
     */
    private void shareFriendApplication(String path, String screenShootPath, String url, String title, String description) {
        // Aborts with a toast when the WeChat package is not installed.
        if (!com.obdenix.brokermarkclient.tool.Tool.instance().isInstaill(getContext(), "com.tencent.mm")) {
            com.obdenix.brokermarkclient.tool.Tool.instance().showTextToast(getContext(), getContext().getString(R.string.NoWechat));
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;
        miniProgramObj.miniprogramType = 0; // 正式版
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径


        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;      // 小程序消息desc
        // The cover is chosen in order: the field, then the loader's last bitmap, then the default
        // image decoded at inSampleSize 2, which halves the width and height.
        if(this.bitmap == null || this.bitmap.isRecycled()){
            this.bitmap = imageLoader.getLastBitmap();
        }
        Bitmap bitmap;
        if(this.bitmap != null && !this.bitmap.isRecycled()){
            bitmap = this.bitmap;
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.application_default_img,options);
        }

        msg.thumbData = SearchKeyboardHelper.bitmapToByteArray(bitmap, true);                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // A mini-program card always goes to a chat, whatever isTimelineCb holds.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        api.sendReq(req);
    }

    /**
     * 分享到朋友  || 分享到朋友圈
     */
    private void shareFriendCircle(String url, String title, String description) {
        try {
            if (!com.obdenix.brokermarkclient.tool.Tool.instance().isInstaill(getContext(), "com.tencent.mm")) {
                com.obdenix.brokermarkclient.tool.Tool.instance().showTextToast(getContext(), getContext().getString(R.string.NoWechat));
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;

            // The thumbnail is always the app logo scaled to 150 by 150 with filtering, not the
            // screenshot.
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.logo);
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            msg.thumbData = SearchKeyboardHelper.bitmapToByteArray(thumbBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            int wxSdkVersion = 0;
            // 0 maps to a chat, 1 to the timeline, 2 to favorites; any other value sends scene 0.
            if (isTimelineCb == 0) {
                wxSdkVersion = SendMessageToWX.Req.WXSceneSession;
            } else if (isTimelineCb == 1) {
                wxSdkVersion = SendMessageToWX.Req.WXSceneTimeline;
            } else if (isTimelineCb == 2) {
                wxSdkVersion = SendMessageToWX.Req.WXSceneFavorite;
            }
            req.scene = wxSdkVersion;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 图片处理
    private Bitmap getImageBitmap(String filePath) {
        // The first decode reads only the bounds, and the second decodes with a sample size chosen
        // from them. Example: a 1920×1080 file has width over 480, so be = (int)(1920/480) = 4 and
        // the result is about 480×270. A square file matches neither branch and keeps be = 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float maxH = 600f;
        float maxW = 480f;
        int be = 1;
        if (w > h && w > maxW) { //如果宽度大的话根据宽度固定大小缩放
            be = (int) (options.outWidth / maxW);
        } else if (w < h && h > maxH) { //如果高度高的话根据高度固定大小缩放
            be = (int) (options.outHeight / maxH);
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be; //设置缩放比例
        tempBitmap = BitmapFactory.decodeFile(filePath, options);
        return tempBitmap;
    }

    // 生成唯一标示
    private String buildTransaction(final String type) {
        // Adds the current millisecond time to the type, e.g. "webpage" followed by the millis, so
        // requests made in different milliseconds get different ids.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Removes markup with filterHtml and keeps at most the first 100 characters, so a
     * 250-character title is cut to 100. Empty, null or filtered-to-null input gives "".
     */
    private String shortTitle() {
        if (TextUtils.isEmpty(shareTitle)) {
            return "";
        }
        String t = com.obdenix.brokermarkclient.tool.Tool.instance().filterHtml(shareTitle);
        if (t == null) {
            return "";
        }
        if(t.length()>100){
            t = t.substring(0,100);
        }
        return t;
    }

    /**
     * Same steps as shortTitle with a 200-character limit on the description.
     */
    private String shortContent() {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String c = com.obdenix.brokermarkclient.tool.Tool.instance().filterHtml(content);
        if (c == null) {
            return "";
        }
        if(c.length()>200){
            c = c.substring(0,200);
        }
        return c;
    }
}
