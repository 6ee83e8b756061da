package com.obdenix.brokermarkclientv2.utils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Share sheet for a notice or rating report (a web page with a title and an id): to a WeChat chat
 * or moments, copy the link, open it in the browser, or hand it to the system share sheet.
 */
public class ShareDialog2 {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private final Context context;
    private final String url;
    private final String title;
    private final String id;

    private ShareDialog2(Context context, String url, String title, String id) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.id = id;
    }

    public static ShareDialog2 create(Context context, String url, String title, String id) {
        return new ShareDialog2(context, url, title, id);
    }

    /** Shows the choices under the heading {@code heading} (e.g. 公司公告). */
    public void show(String heading) {
        final String[] items = {"微信好友", "朋友圈", "复制链接", "浏览器打开", "更多分享"};
        new AlertDialog.Builder(context)
                .setTitle(heading)
                .setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                            break;
                        case 1:
                            shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                            break;
                        case 2:
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            if (cm != null) {
                                cm.setPrimaryClip(ClipData.newPlainText(title, url));
                                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
                            openInBrowser();
                            break;
                        default:
                            shareWithSystem(heading);
                            break;
                    }
                })
                .show();
    }

    private void shareToWeChat(int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + id + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private void openInBrowser() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(context, "浏览器打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareWithSystem(String heading) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        context.startActivity(Intent.createChooser(send, heading));
    }
}
