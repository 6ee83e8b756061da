/*
 * Groups app-wide helpers behind one lazily created shared instance. It covers a
 * notification-permission check, settings-page intents, file and photo pickers, and dialing,
 * calling, SMS and email through a chooser, plus typeface, clipboard, HTML stripping and
 * download-name cleanup. Several methods read the application from Utils.getApp() instead of
 * taking a context. The launchers returning String? give back a user-facing message when input is
 * missing and null otherwise, even when no context was passed and nothing started.
 * getDownloadFileName runs filterHtml before its own character filtering, so changing the tag
 * pattern also changes saved names.
 */
package com.obdenix.mobile.baseui.utils

import android.app.AppOpsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.obdenix.toolkit.util.IntentUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import typeface.TypefaceManager

class Util {

    /**
     * Java callers reach the shared object as Util.instance() through the JvmName getter or
     * through getInstance(); both return the holder's single object.
     */
    companion object {
        @get:JvmName("instance")
        val instance: Util
            get() = UtilHolder.INSTANCE

        fun getInstance(): Util = instance
    }

    /**
     * The holder is initialized on first access to INSTANCE, so creation is lazy and relies on JVM
     * class initialization instead of explicit locking.
     */
    private object UtilHolder {
        val INSTANCE = Util()
    }

    /**
     * 检测推送开关是否打开
     */
    fun checkPushEnable(): Boolean {
        val mContext: Context = Utils.getApp()
        // From API 24 the compat call answers directly; older systems look up the int-op
        // checkOpNoThrow overload and the OP_POST_NOTIFICATION field by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(mContext).areNotificationsEnabled()
        } else {
            var result = false
            try {
                val CHECK_OP_NO_THROW = "checkOpNoThrow"
                val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"
                val mAppOps =
                    mContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
                if (null != mAppOps) {
                    val appInfo = mContext.applicationInfo;
                    val pkg = mContext.getPackageName();
                    val uid = appInfo.uid;
                    val appOpsClass = Class.forName(AppOpsManager::class.java.name);
                    val checkOpNoThrowMethod = appOpsClass.getMethod(
                            CHECK_OP_NO_THROW,
                            Integer.TYPE,
                            Integer.TYPE,
                            String::class.java
                        )
                    val opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)
                    // The field is static, so the argument passed to get is ignored and the boxed
                    // op code comes back.
                    val value = opPostNotificationValue.get(Integer.TYPE)
                    // Only MODE_ALLOWED counts as enabled; any other mode leaves result false.
                    result = (checkOpNoThrowMethod.invoke(
                            mAppOps,
                            value,
                            uid,
                            pkg
                        ) as Int) == AppOpsManager.MODE_ALLOWED
                    if (result) {
                        return true
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any reflection failure, such as a missing method or field or a bad cast, is
                // logged and reported as disabled.
                e.printStackTrace()
            }
            return false
        }
    }

    /**
     * 打开推送设置页面
     */
    fun getOpenPushIntent(): Intent {
        val mContext: Context = Utils.getApp()
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        // The package goes under both the app_package/app_uid keys and the EXTRA_APP_PACKAGE key,
        // so settings screens reading either form find it.
        intent.putExtra("app_package", mContext.packageName)
        intent.putExtra("app_uid", mContext.applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.packageName)
        return intent
    }

    /**
     * 获取APP详情页面Intent
     */
    fun getSettingIntent(context: Context?): Intent? {
        // A package:<name> URI opens this app's details page; a null context yields null rather
        // than an incomplete intent.
        if (context == null) {
            return null
        } else {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            return intent
        }
    }

    /**
     * Checks each char with Character.isLetter: "abc" gives true, "ab1" false, and null or empty
     * false; letters outside the BMP arrive as surrogate chars and fail.
     */
    fun isLetter(str: String?): Boolean {
        if (str == null || TextUtils.isEmpty(str)) {
            return false
        }
        for (i in str.indices) {
            if (!Character.isLetter(str[i])) {
                return false
            }
        }
        return true
    }

    /**
     * 打电话
     */
    fun dialPhone(context: Context?, panNumber: String?): String? {
        // The message is for the caller to show; null means the number was accepted, even if
        // context is null and nothing opens.
        if (panNumber == null || StringUtils.isBlank(panNumber)) {
            return "无可用号码，请重试"
        }
        // Lowercases and adds the tel: scheme once: "10086" becomes "tel:10086", and "TEL:10086"
        // becomes "tel:10086" without a second prefix.
        val phoneNumber = panNumber.lowercase(Locale.getDefault()).run {
            if (!startsWith("tel:")) {
                "tel:$this"
            } else {
                this
            }
        }
        // ACTION_DIAL only fills in the dialer; callPhone below uses ACTION_CALL instead.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse(phoneNumber)
        intent.data = data
        context?.startActivity(Intent.createChooser(intent, "请选择程序"))
        return null
    }

    /**
     * Same number handling and return contract as dialPhone, but ACTION_CALL places the call
     * itself, which the system allows only with the CALL_PHONE permission.
     */
    fun callPhone(context: Context?, panNumber: String?): String? {
        if (panNumber == null || StringUtils.isBlank(panNumber)) {
            return "无可用号码，请重试"
        }
        val phoneNumber = panNumber.lowercase(Locale.getDefault()).run {
            if (!startsWith("tel:")) {
                "tel:$this"
            } else {
                this
            }
        }
        //用intent启动拨打电话
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse(phoneNumber)
        intent.data = data
        context?.startActivity(Intent.createChooser(intent, "请选择程序"))
        return null
    }

    /**
     *  获取选择文件的Intent
     */
    fun getSelectFileIntent(): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
    }

    /**
     *  获取从图库选择照片的Intent
     */
    fun getSelectPhotoIntent(): Intent {
        // API 33 and later use the system photo picker; earlier versions fall back to ACTION_PICK
        // filtered to images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Intent(MediaStore.ACTION_PICK_IMAGES)
                .setType("image/*")
        } else {
            return Intent(Intent.ACTION_PICK)
                .setType("image/*")
        }
    }

    /**
     * A blank path or null view returns without touching the view.
     */
    fun setTypeface(view: TextView?, typefacePath: String?) {
        if (StringUtils.isBlank(typefacePath)) {
            return
        }
        if (view == null) {
            return
        }
        TypefaceManager.getInstance()
            .setTypeface(view, typefacePath)
    }

    /**
     * The font is applied before the text; blank text keeps whatever the view already shows.
     */
    fun setTypeface(view: TextView?, text: String?, typefacePath: String?) {
        if (StringUtils.isBlank(typefacePath)) {
            return
        }
        if (view == null) {
            return
        }
        TypefaceManager.getInstance()
            .setTypeface(view, typefacePath)
        if (!StringUtils.isBlank(text)) {
            view.text = text
        }
    }

    /**
     * The colour is set only after both checks pass, so a blank path leaves colour, text and font
     * unchanged.
     */
    fun setTypeface(view: TextView?, text: String?, textColor: Int, typefacePath: String?) {
        if (StringUtils.isBlank(typefacePath)) {
            return
        }
        if (view == null) {
            return
        }
        TypefaceManager.getInstance()
            .setTypeface(view, typefacePath)
        if (!StringUtils.isBlank(text)) {
            view.text = text
        }
        view.setTextColor(textColor)
    }

    /**
     * 复制内容到剪贴板
     */
    fun copy(content: String?): Boolean {
        if (StringUtils.isBlank(content)) {
            return false
        }
        val application: Context = Utils.getApp()
        // The as? cast gives null when the service is not a ClipboardManager, which is reported as
        // false rather than thrown.
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard != null) {
            val clip = ClipData.newPlainText(
                "Label",
                content
            )
            clipboard.setPrimaryClip(clip)
            return true
        }
        return false
    }

    /**
     * 去除HTML标签
     */
    fun filterHtml(content: String?): String {
        if (StringUtils.isBlank(content)) {
            return ""
        }
        // Removes every <...> run, case-insensitively: "<b>Hi</b> there" becomes "Hi there"; any
        // text between a < and the next > is dropped as well.
        val mHtml: Matcher = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE)
            .matcher(ExStringUtils.getString(content))
        // replaceAll resets the matcher, so the match consumed by find is still replaced.
        if (mHtml.find()) {
            return mHtml.replaceAll("")
        }
        return ExStringUtils.getString(content)
    }

    fun getDownloadFileName(
        remoteFileName: String?,
        extension: String?,
        preFileName: String?,
        docTitle: String?
    ): String {
        // A blank docTitle returns "" even when remoteFileName is present.
        if (StringUtils.isBlank(docTitle)) {
            return ""
        }
        var newFileName = ExStringUtils.getString(remoteFileName)
        // Without a remote name, the name becomes preFileName followed by docTitle.
        if (StringUtils.isBlank(newFileName)) {
            newFileName = ExStringUtils.getString(preFileName) + ExStringUtils.getString(docTitle)
        }
        if (!StringUtils.isBlank(extension)) {
            // Compares against the lowercased name, so "Report.PDF" with extension "pdf" gets no
            // second suffix.
            if (!newFileName.lowercase(Locale.getDefault()).endsWith(".$extension")) {
                newFileName = "$newFileName.$extension"
            }
        }
        val fileName = filterHtml(newFileName)
        if (StringUtils.isBlank(fileName)) {
            return ""
        }
        // Drops whitespace and the characters \ / : * ? " < > |, which cannot appear in file paths
        // on common systems.
        val patternLast: Pattern = Pattern
            .compile("[\\s\\\\/:*?\"<>|]")
        val matcherLast: Matcher = patternLast.matcher(fileName)
        var fileNameLast: String = matcherLast.replaceAll("")
        // Hyphens become underscores before the punctuation pass below, so they survive as '_'
        // instead of being deleted.
        fileNameLast = StringUtils.toDBC(fileNameLast.replace("-", "_").replace(" ", "").trim())
        // The ASCII dot and underscore are outside this set, so the extension separator stays: "a
        // b-c.pdf" ends as "ab_c.pdf".
        fileNameLast = Regex("[`~!@#$%^&*()+=|{}':;,\\[\\]<>/?！￥…（）—【】‘；：”“’。，、？《》-]")
            .replace(fileNameLast, "")
        // Names over 50 chars keep the first 30 and last 20 with "..." between, giving 53 chars; a
        // 60-char name loses its middle 10, and the tail keeps the extension.
        if (fileNameLast.length > 50) {
            val start = fileNameLast.substring(0, 30)
            val end = fileNameLast.substring(fileNameLast.length - 20)
            fileNameLast = "$start...$end"
        }
        return fileNameLast
    }

    fun setTextGravity(textView: TextView?) {
        // Posting waits for layout so lineCount is measured, since it reads 0 before layout.
        // Wrapped text aligns to start, while a single line or empty text centres.
        textView?.post {
            val gravity: Int = if (textView.lineCount > 1) {
                Gravity.START
            } else {
                Gravity.CENTER
            }
            textView.gravity = gravity
        }
    }

    /**
     * 发送消息
     * @param content 消息内容
     */
    fun sendMessage(context: Context?, tels: Array<String>?, content: String?): String? {
        // A null or empty array returns the message; after that, null comes back whether or not an
        // intent was built or a context was given.
        if (tels.isNullOrEmpty()) {
            return "无可用号码，请重试"
        }
        // Joins numbers with ';' and no trailing separator: ["10086","10010"] gives "10086;10010".
        val receiver = buildString {
            tels.forEachIndexed { index, s ->
                append(s)
                if (index != tels.size - 1) {
                    append(";")
                }
            }
        }
        // A null intent from IntentUtils skips the launch without any message.
        val intent = IntentUtils.getSendSmsIntent(receiver, ExStringUtils.getString(content))
        if (intent != null) {
            context?.startActivity(Intent.createChooser(intent, "请选择程序"))
        }
        return null
    }

    /**
     * 发送邮件
     */
    fun sendEmail(context: Context?, emails: Array<String>?): String? {
        if (emails.isNullOrEmpty()) {
            return "无可用邮箱，请重试"
        }
        // ACTION_SENDTO with a mailto: URI lets only apps handling that scheme appear in the
        // chooser.
        val intent = Intent(Intent.ACTION_SENDTO)
        val receiver = buildString {
            emails.forEachIndexed { index, s ->
                append(s)
                if (index != emails.size - 1) {
                    append(";")
                }
            }
        }
        // Addresses are joined with ';' as for SMS, so ["a","b"] gives "mailto:a;b".
        intent.data = Uri.parse("mailto:$receiver")
        context?.startActivity(Intent.createChooser(intent, "请选择程序"))
        return null
    }

}
