/*
 * A bottom-sheet menu that shares an article through the WeChat SDK as a web page, mini program,
 * timeline post or favourite, copies its link, or opens a separate address in a browser.
 * newInstance packs seven strings into the arguments, and onCreate reads them back, starts a
 * thumbnail fetch when a mini-program image address is given, and registers the API.
 * onCreateDialog then inflates the layout and wires each button. Every share path normalizes the
 * link, strips and truncates the title and description, compresses a thumbnail to a byte limit,
 * sends a request through wxApi and dismisses. onDestroy releases the loader, recycles the
 * thumbnail and drops the API.
 */
package app.savepic

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import imageloader.ImageLoader
import app.layout.ShareMenuBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.common.Constant
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

/**
 * Build through newInstance, so every field is read back from the arguments Bundle in
 * onCreate and survives recreation by the system.
 */
class ShareDialogFragment : BottomSheetDialogFragment() {

    /**
     * Shown as the sheet's heading after HTML stripping, while shareTitle and source become the
     * shared message's title and description.
     */
    private var title = ""
    private var shareTitle = ""
    private var source = ""
    private var url = ""
    /**
     * Only a non-empty value makes the browser button visible.
     */
    private var browserUrl = ""
    /**
     * Mini-program page path; when it is empty, the friend button falls back to a plain web-page
     * share.
     */
    private var applicationUrl = ""
    private var applicationImgUrl = ""
    private var wxApi: IWXAPI? = null
    /**
     * Cached mini-program cover, filled from imageLoader and recycled in onDestroy.
     */
    private var thumbnail: Bitmap?=null
    /**
     * Created only when applicationImgUrl is non-empty, so every use goes through a null check.
     */
    private var imageLoader: ImageLoader? = null

    companion object {
        fun newInstance(
            title: String?, shareTitle: String?, source: String?, url: String?,
            browserUrl: String?, applicationUrl: String?, applicationImgUrl: String?
        ): ShareDialogFragment {
            val args = Bundle()
            // Each value passes through ExStringUtils.getString before it is stored, and onCreate
            // applies the same call when reading it back.
            args.putString("title", ExStringUtils.getString(title))
            args.putString("shareTitle", ExStringUtils.getString(shareTitle))
            args.putString("source", ExStringUtils.getString(source))
            args.putString("url", ExStringUtils.getString(url))
            args.putString("browserUrl", ExStringUtils.getString(browserUrl))
            args.putString("applicationUrl", ExStringUtils.getString(applicationUrl))
            args.putString("applicationImgUrl", ExStringUtils.getString(applicationImgUrl))

            val fragment = ShareDialogFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * 将分享链接的协议替换为 https，主机替换为分享域名
     */
    private fun normalizeUrl(url: String?): String {
        if (url != null && !StringUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            if (uri != null) {
                val t = ExStringUtils.getString(uri.scheme) + "://"
                val host = ExStringUtils.getString(uri.host)
                return url.replace(t, "https://").replace(host, "sp.portal.example")
            }
        }

        return "https://www.portal.example/"
    }

    private fun onWeChatClick(view: View) {
        if (StringUtils.isEmpty(applicationUrl)) {
            // Scene 0 is a chat session in the SDK's numbering. A non-empty mini-program path
            // takes the mini-program route instead, which always targets a session.
            shareWebpage(url, shareTitle, source, 0)
        } else {
            shareMiniProgram(url, applicationUrl, shareTitle, source)
        }
    }

    private fun onTimelineClick(view: View) {
        // Scene 1 posts to the timeline.
        shareWebpage(url, shareTitle, source, 1)
    }

    private fun onFavoriteClick(view: View) {
        shareWebpage(url, shareTitle, source, SendMessageToWX.Req.WXSceneFavorite)
    }

    private fun onCopyClick(view: View) {
        // With an empty url nothing happens and the sheet stays open.
        if (!StringUtils.isEmpty(url)) {
            NewsContentHelper.getInstance2().copyToClipboard(normalizeUrl(url))
            NewsContentHelper.getInstance2().showToast(getString(R.string.btn_copy_success))
            dismiss()
        }
    }

    private fun onBrowserClick(view: View) {
        // Any exception while starting the activity, such as no app handling the address, shows a
        // toast and leaves the sheet open.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val content_url = Uri.parse(browserUrl)
            intent.data = content_url
            startActivity(intent)
            dismiss()
        } catch (e: Exception) {
            NewsContentHelper.getInstance2().showToast(
                getString(
                    R.string.fail_link_browser
                )
            )
        }
    }

    private fun registerWxApi() {
        // The same id is passed to createWXAPI and registerApp. If wxApi stays null, the later
        // sendReq calls do nothing.
        wxApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true)
        if (wxApi != null) {
            wxApi!!.registerApp("WX_APP_ID_PLACEHOLDER")
        }
    }

    private fun shareWebpage(url: String?, shareTitle: String?, source: String?, pos: Int) {
        // Checked before anything is built, so a missing WeChat app only produces a toast.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            NewsContentHelper.getInstance2().showToast(getString(R.string.error_w_chat_uninstall))
            return
        }

        val context = context ?: return

        val webpage = WXWebpageObject()
        webpage.webpageUrl = normalizeUrl(url)

        val message = WXMediaMessage(webpage)
        message.title = limitTitle(shareTitle)
        message.description = limitDescription(source)

        // The web-page thumbnail always comes from the bundled Constant.THUMB resource, capped at
        // 32 * 1024 = 32768 bytes.
        val thumb = BitmapFactory.decodeResource(context.resources, Constant.THUMB)
        val bytes = compressThumbnail(thumb, 32 * 1024)
        message.thumbData = bytes

        val req = SendMessageToWX.Req()
        // The timestamp suffix gives each request its own transaction string.
        req.transaction = "webpage" + DateUtils.getCurrentTimeMillis()
        req.message = message
        req.scene = pos

        // dismiss runs even when wxApi is null and nothing was sent.
        wxApi?.sendReq(req)
        dismiss()
    }

    private fun shareMiniProgram(
        url: String?,
        applicationUrl: String,
        shareTitle: String?,
        source: String?
    ) {
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            NewsContentHelper.getInstance2().showToast(getString(R.string.error_w_chat_uninstall))
            return
        }

        val context = context ?: return

        // Retries the image fetch in case the one started in onCreate has produced nothing yet.
        ensureThumbnail()

        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = normalizeUrl(url) // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0 // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "MINI_PROGRAM_ID_PLACEHOLDER" // 小程序原始id
        miniProgramObj.path = applicationUrl // 小程序页面路径；
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = limitTitle(shareTitle)
        msg.description = limitDescription(source)
        var bitmap: Bitmap? = null
        // Thumbnail preference runs from the cached field, to the loader's current bitmap, to the
        // bundled Constant.APPLICATION_THUMB resource.
        if (thumbnail == null || thumbnail!!.isRecycled) {
            thumbnail = imageLoader?.bitmap
        }
        if (thumbnail != null && !thumbnail!!.isRecycled) bitmap = thumbnail
        if (bitmap == null) bitmap = BitmapFactory.decodeResource(
            context.resources,
            Constant.APPLICATION_THUMB
        )

        if (bitmap != null) {
            // Mini-program covers get a 128 * 1024 = 131072 byte cap, four times the web-page
            // limit.
            msg.thumbData = compressThumbnail(bitmap, 128 * 1024)
        }
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + DateUtils.getCurrentTimeMillis()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession

        wxApi?.sendReq(req)
        dismiss()
    }


    private fun initView(view: View) {
        val viewBinding = ShareMenuBinding.bind(view)
        viewBinding.run {
            titleText.text = NewsContentHelper.getInstance2().stripHtml(title)

            val browserContainer = browserContainer
            // The browser button is hidden when browserUrl is empty; the run block below makes the
            // same choice again and attaches its listener.
            browserContainer.visibility = if (StringUtils.isEmpty(browserUrl)) View.GONE else View.VISIBLE
            ViewUtils.setOnClickListener(friendContainer) { onWeChatClick(it) }
            ViewUtils.setOnClickListener(circleContainer) { onTimelineClick(it) }
            ViewUtils.setOnClickListener(collectContainer) { onFavoriteClick(it) }
            ViewUtils.setOnClickListener(copyContainer) { onCopyClick(it) }

            browserContainer.run {
                if (!StringUtils.isEmpty(browserUrl)) {
                    visibility = View.VISIBLE
                    ViewUtils.setOnClickListener(this) { onBrowserClick(it) }
                } else {
                    visibility = View.GONE
                }
            }
        }

    }

    /**
     * Re-encodes as JPEG, dropping quality by 10 per pass (100, 90, ... 0) until the output fits
     * maxKB, which is compared against the byte count. If quality 0 is still too large, that last
     * output is returned. The input bitmap is recycled, so callers must not draw it afterwards;
     * null or recycled input returns null.
     */
    private fun compressThumbnail(bitmap: Bitmap?, maxKB: Int): ByteArray? {
        if (bitmap == null || bitmap.isRecycled) return null
        val stream = ByteArrayOutputStream()
        var quality = 100 // 100最佳
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream) // 把压缩后的数据存放到ByteArrayOutputStream中
        if (maxKB > 0) {
            while (stream.toByteArray().size > maxKB && quality >= 0) {
                stream.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                quality -= 10
            }
        }
        bitmap.recycle()
        val byteArray = stream.toByteArray()
        try {
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return byteArray
    }

    private fun ensureThumbnail() {
        // Without a loader there is nothing to fetch.
        val loader = imageLoader ?: return
        thumbnail = loader.bitmap
        if (thumbnail == null || thumbnail!!.isRecycled) {
            // Asks the loader to save applicationImgUrl under a timestamp-named .png; the bitmap
            // is picked up from loader.bitmap on a later call.
            loader.save(
                applicationImgUrl, ExStringUtils.getString(DateUtils.getCurrentTimeMillis()) + ".png",
                null
            )
        }
    }

    private fun limitDescription(str: String?): String {
        // HTML is stripped first, then the text is cut to 200 characters.
        if (StringUtils.isEmpty(str)) return ""
        var text = NewsContentHelper.getInstance2().stripHtml(str)
        if (text.length > 200) {
            text = text.substring(0, 200)
        }
        return text
    }

    private fun limitTitle(str: String?): String {
        if (StringUtils.isEmpty(str)) return ""
        var text = NewsContentHelper.getInstance2().stripHtml(str)
        // Titles are cut to 100 characters after stripping.
        if (text.length > 100) {
            text = text.substring(0, 100)
        }
        return text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
        // 获取传入的参数
        val arguments = arguments
        if (arguments != null) {
            title = ExStringUtils.getString(arguments.getString("title"))
            shareTitle = ExStringUtils.getString(arguments.getString("shareTitle"))
            source = ExStringUtils.getString(arguments.getString("source"))
            url = ExStringUtils.getString(arguments.getString("url"))
            browserUrl = ExStringUtils.getString(arguments.getString("browserUrl"))
            applicationUrl = ExStringUtils.getString(arguments.getString("applicationUrl"))
            applicationImgUrl = ExStringUtils.getString(arguments.getString("applicationImgUrl"))
        }

        // Starts the cover fetch early so it may be ready by the time the user taps share.
        if (!StringUtils.isEmpty(applicationImgUrl)) {
            imageLoader = ImageLoader(true, false)
            ensureThumbnail()
        }

        // Registered here so wxApi exists before any button can be tapped.
        registerWxApi()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val view = LayoutInflater.from(context).inflate(R.layout.common_share_dialog, null)
        dialog.setContentView(view)

        // Listeners are bound to the view attached to the dialog, since the content is inflated
        // here rather than supplied elsewhere.
        initView(view)

        return dialog
    }

    override fun onDestroy() {
        if (imageLoader != null) {
            // Clears held state so no reference outlives the fragment: the loader is released, the
            // thumbnail recycled and the API dropped.
            imageLoader!!.release()
            imageLoader = null
        }

        if (thumbnail != null) {
            thumbnail!!.recycle()
            thumbnail = null
        }

        wxApi = null

        super.onDestroy()
    }

}
