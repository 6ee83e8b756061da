/*
 * Static helpers for views and the screen. They cover display size and dp conversion from a lazily
 * cached DisplayMetrics, the keyboard, the clipboard, status bar height and a custom centered
 * toast. They also hold a filter that separates in-app browsable http(s) links from app download
 * pages, title line limits by content type, and a privacy-gated start of the QbSdk web core with
 * one download retry. The cached metrics and the retry counter are static and shared by every
 * caller in the process.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

public class ControlsUtils {

    /**
     * Fills the shared metrics on the first call that has a non-null context and returns that same
     * object afterwards, so sizes reflect the display as it was at that first call. A null context
     * returns whatever is cached, possibly null.
     */
    private static DisplayMetrics getDisplayMetrics2(Context context) {
        if (context == null) return displayMetrics;
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            //获取屏幕尺寸的代码
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Without a WindowManager the new metrics keep their zero defaults and are still
            // cached.
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(displayMetrics);
            }
        }
        return displayMetrics;
    }

    private static DisplayMetrics displayMetrics = null;

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        // Zero when no metrics exist yet and the context is null.
        if (dm == null) return 0;
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        if (dm == null) return 0;
        return dm.heightPixels;
    }

    /**
     * dp转换成px
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        if (dm == null) return 0;
        // Adding 0.5 before the int cast rounds half up for positive values: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dp * dm.density + 0.5f);
    }

    /**
     * sp转换成px
     */
    public static int spToPx(Context context, float spValue) {
        // Reads the context's current scaledDensity instead of the cached metrics, so it follows
        // the user's font scale and needs a non-null context.
        final float sd = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * sd + 0.5f);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param view
     * @return
     */
    public static boolean hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Returns what the input method manager reports for the hide request; view must be
            // non-null because its window token is read.
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            return false;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
        }
    }

    public static int getStatusBarHeight(Context mContext) {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the height stays 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    /**
     * Centers the toast and moves it vertically by offset pixels.
     */
    public static void showToast(Context context, String text, int offset) {
        showToast(context, text, Gravity.CENTER, offset);
    }

    /**
     * Resolves the string through the application context, not the context passed in.
     */
    public static void showToast(Context context, int resId, int offset) {
        String text = MyApplication.getAppContext().getString(resId);
        showToast(context, text, Gravity.CENTER, offset);
    }

    /**
     * 显示toast提示
     *
     * @param context 上下文
     * @param resId   toast内容
     * @param offset  偏移
     */
    public static void showToast(Context context, int resId, int gravity, int offset) {
        String text = MyApplication.getAppContext().getString(resId);
        showToast(context, text, gravity, offset);
    }

    /**
     * 显示toast提示
     *
     * @param context 上下文
     * @param text    toast内容
     * @param offset  偏移
     */
    public static void showToast(Context context, String text, int gravity, int offset) {

        // Empty or null text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // A null context or a finishing activity skips the toast.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }

        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        // The hint text is as wide as the screen minus 100 dp: on a 1080 px screen at density 3
        // that is 1080 - 300 = 780 px.
        FrameLayout.LayoutParams lgp = new FrameLayout.LayoutParams(getScreenWidth(context) - dpToPx(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView hintView = (TextView) toastView.findViewById(R.id.tv_hint);
        hintView.setLayoutParams(lgp);
        // The text is parsed as HTML, so markup in it is rendered, and characters such as < must
        // be escaped to show literally.
        hintView.setText(Html.fromHtml(text));
        Toast toast = new Toast(context);
        toast.setGravity(gravity, 0, offset);
        toast.setView(toastView);
        toast.show();

    }

    //校验浏览器支持的网址
    public static boolean isBrowsableUrl(String url) {

        // Returns false for empty input, for app store or app download pages and for apk files.
        // Otherwise it returns true only for http or https urls, so other schemes are rejected.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (url.startsWith("https://www.stcn.com/appDownload/") ||
                url.startsWith("http://www.stcn.com/appDownload/") ||
                url.startsWith("https://a.app.qq.com/") ||
                url.startsWith("http://a.app.qq.com/") ||
                url.startsWith("https://mall.cnstock.com/app/szbapp") ||
                url.startsWith("http://mall.cnstock.com/app/szbapp") ||
                url.startsWith("https://www.guandian.cn/app/") ||
                url.startsWith("http://www.guandian.cn/app/") ||
                url.startsWith("https://android.myapp.com/") ||
                url.startsWith("http://android.myapp.com/") ||
                url.startsWith("https://a.jiemian.com/index.php?m=app&a=redirect") ||
                url.startsWith("http://a.jiemian.com/index.php?m=app&a=redirect") ||
                url.startsWith("https://investing.onelnk.com/") ||
                url.startsWith("http://investing.onelnk.com/") ||
                url.startsWith("https://appgallery1.huawei.com/") ||
                url.startsWith("http://appgallery1.huawei.com/") ||
                url.startsWith("https://appgallery.huawei.com/") ||
                url.startsWith("http://appgallery.huawei.com/") ||
                url.startsWith("https://statistics.appstore.ifeng.com/") ||
                url.startsWith("http://statistics.appstore.ifeng.com/") ||
                url.startsWith("https://dl.app.ifengcdn.com/") ||
                url.startsWith("http://dl.app.ifengcdn.com/") ||

                url.startsWith("https://www.gtja.com/content/dam/appstore/") ||
                url.startsWith("http://www.gtja.com/content/dam/appstore/") ||
                url.startsWith("https://ijiwei.com/Exhibition/meetingDetial") ||
                url.startsWith("http://ijiwei.com/Exhibition/meetingDetial") ||
                url.startsWith("https://3g.fx678red.com/app/") ||
                url.startsWith("http://3g.fx678red.com/app/") ||
                url.startsWith("https://app.fx678img.com/") ||
                url.startsWith("http://app.fx678img.com/") ||
                url.startsWith("https://www.elecfans.com/app/download.html") ||
                url.startsWith("http://www.elecfans.com/app/download.html") ||
                url.startsWith("https://bxgbmp.jmlk.co/") ||
                url.startsWith("http://bxgbmp.jmlk.co/") ||
                url.startsWith("https://cdn.jin10.com/app_pages/callapp/") ||
                url.startsWith("http://cdn.jin10.com/app_pages/callapp/") ||
                url.startsWith("https://m.pedata.cn/down_do/downResource") ||
                url.startsWith("http://m.pedata.cn/down_do/downResource") ||
                url.startsWith("https://view.inews.qq.com/newsDownLoad") ||
                url.startsWith("http://view.inews.qq.com/newsDownLoad") ||
                url.startsWith("https://m.dyhjw.com/appdown.html") ||
                url.startsWith("http://m.dyhjw.com/appdown.html") ||
                url.startsWith("https://res.ccin.com.cn/apk/toutiao.html") ||
                url.startsWith("http://res.ccin.com.cn/apk/toutiao.html") ||
                url.startsWith("https://www.people.com.cn/GB/") ||
                url.startsWith("http://www.people.com.cn/GB/") ||
                url.startsWith("https://leaders.people.com.cn/GB/") ||
                url.startsWith("http://leaders.people.com.cn/GB/") ||
                url.startsWith("https://5g.people.cn/rmspdown/") ||
                url.startsWith("http://5g.people.cn/rmspdown/") ||
                url.startsWith("https://www.people.cn/rmzy/download.html") ||
                url.startsWith("http://www.people.cn/rmzy/download.html") ||
                url.startsWith("https://m.guancha.cn/downloadApp.html") ||
                url.startsWith("http://m.guancha.cn/downloadApp.html") ||
                url.startsWith("https://m.news.leju.com/download/#ln=pc_index_dh_ewm") ||
                url.startsWith("http://m.news.leju.com/download/#ln=pc_index_dh_ewm") ||
                url.toLowerCase().contains("app/download") ||
                url.toLowerCase().contains("downloadapp") ||
                url.toLowerCase().contains("appdownload") ||
                url.endsWith(".apk")



                ) {
            // Each listed prefix appears in both its http and https form. The prefix and .apk
            // checks are case-sensitive, while the three keyword checks lower-case the url first,
            // so AppDownload in any case matches but .apk must be lower case.
            return false;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }

        return false;
    }


    /**
     * 限制咨询类型的前N个(两个)
     *
     * @param textTitle 内容
     * @param type      类别
     */
    public static void limitTitleLines(TextView textTitle, String type) {
        // A null view is ignored; a null or unlisted type gets the two-line limit.
        if (textTitle != null) {
            if ("INTERACTION".equals(type) || "CJAUTONEWS".equals(type)
                    || "EVENT".equals(type) || "CJCAST".equals(type)) {
                // These four types show the full title with no line limit.
                textTitle.setMaxLines(Integer.MAX_VALUE);
            } else {
                textTitle.setMaxLines(2);
                textTitle.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * 隐私版本检查
     */
    public static boolean isPrivacyVersionChanged(Context context) {
        // Without a context the version counts as changed, which makes initX5Environment return
        // early.
        if (context == null) {
            return true;
        }
        String jsonVersion = Tool.getInstance().cleanString(ApiUrls.getPrivacyVersion(context));
        String privacyVersion = ApplicationParams.getAgreePrivacyDialogVersion();
        // True when the version from ApiUrls, after cleanString, differs from the one returned by
        // getAgreePrivacyDialogVersion, including when that one is null.
        return !jsonVersion.equals(privacyVersion);
    }

    /**
     * Counts download retries; it is shared by all callers and reset at each initX5Environment
     * call and on success.
     */
    private static int x5InitRetries = 0;

    public static void initX5Environment(final Context context) {
        // Skips initialization when there is no context, when the privacy version changed, when
        // the privacy check has not passed, or when QbSdk reports the environment is already
        // initialized.
        if (context == null || isPrivacyVersionChanged(context) || !ApplicationParams.isPrivacyCheck() || QbSdk.getIsInitX5Environment()) {
            return;
        }

        x5InitRetries = 0;
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean x5HasLoad) {
                // The load result is stored both through setX5DownloadState and in the static
                // x5HasLoad field.
                ApplicationParams.setX5DownloadState(x5HasLoad);
                ApplicationParams.x5HasLoad = x5HasLoad;

                if (!x5HasLoad) {
                    // Only the first failure triggers a retry: the counter goes to 1, QbSdk is
                    // reset and a download is started, and a second failure finds 1 and does
                    // nothing more.
                    if (x5InitRetries == 0) {
                        // 下载失败试图重试一次
                        x5InitRetries++;
                        QbSdk.reset(context);
                        TbsDownloader.startDownload(context);
                    }
                } else {
                    x5InitRetries = 0;
                }
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
    }

}
