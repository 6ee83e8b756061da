/*
 * Loads URLs, drawable resources and files into ImageViews with Glide as one shared ImageLoader
 * instance, center-cropping each result. A placeImg of -1 means no placeholder or error image is
 * set. Non-cacheable URL loads bypass the memory and disk caches. loadLongImage decodes a bitmap
 * first, and ScaledBitmapTarget then shows it either in the SubsamplingScaleImageView for tall
 * images or by reloading the URL into the plain ImageView.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.obdenix.mobile.baseui.widget.img.ImageSource
import com.obdenix.mobile.baseui.widget.img.ImageViewState
import com.obdenix.mobile.baseui.widget.img.SubsamplingScaleImageView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import signature.StringSignature
import target.BaseImageViewTarget
import java.io.File
import java.util.UUID

class GlideImageLoader private constructor() : ImageLoader {

    private object LoaderHolder {
        val INSTANCE = GlideImageLoader()
    }

    override fun loadImage(context: Context?, url: String?, view: ImageView?, isCacheable: Boolean?) {
        // Passing -1 requests the load without placeholder or error images.
        loadImage(context, url, -1, view, isCacheable)
    }

    override fun loadImage(context: Context?, url: String?, placeImg: Int, view: ImageView?, isCacheable: Boolean?) {
        if (view == null) {
            return
        }

        // A null or empty URL falls back to loading placeImg as a resource.
        if (StringUtils.isEmpty(url)) {

            loadResource(context, placeImg, view)

        } else if (context != null) {
            var requestOptions: RequestBuilder<Drawable>? = Glide.with(context).load(url)
            if (placeImg != -1) {
                requestOptions = requestOptions?.placeholder(placeImg)?.error(placeImg)
            }
            // Comparing against false means null counts as cacheable, so only an explicit false
            // disables caching.
            if (false == isCacheable) {
                requestOptions = withRandomSignature(requestOptions)
            }
            requestOptions?.centerCrop()?.into(view)
        }
    }

    /**
     * Nothing happens if the view or context is null. placeImg is loaded as given, without any -1
     * check.
     */
    fun loadResource(context: Context?, placeImg: Int, view: ImageView?) {
        if (view != null && context != null) {
            Glide.with(context)
                .load(placeImg)
                .centerCrop()
                .into(view)
        }
    }

    fun loadFile(context: Context?, img: File?, placeImg: Int, view: ImageView?) {
        if (view == null || img == null || context == null) {
            return
        }
        if (placeImg != -1) {
            Glide.with(context)
                .load(img)
                .placeholder(placeImg)
                .error(placeImg)
                .centerCrop()
                .into(view)
        } else {
            Glide.with(context)
                .load(img)
                .centerCrop()
                .into(view)
        }
    }

    class ScaledBitmapTarget(
        private val imageView: ImageView,
        private val longView: SubsamplingScaleImageView?,
        private val handler: Handler,
        private val requestManager: RequestManager,
        private val url: String?
    ) : BaseImageViewTarget(imageView) {

        /**
         * Resources that are not a Bitmap become null, and showBitmap ignores them.
         */
        override fun setResource(bitmap: Any?) {
            showBitmap(bitmap as? Bitmap)
        }

        protected fun showBitmap(bitmap: Bitmap?) {
            if (bitmap != null) {
                val height = bitmap.height
                val width = bitmap.width
                // An image counts as long if its height is at least 4096 or the integer
                // height/width ratio exceeds 8. For example, 1000x9000 is long (ratio 9), and
                // 500x4000 is not (ratio 8, height below 4096).
                val isLong = height >= 4096 || (height / width) > 8

                // Exactly one of the two views is left visible. If longView is null, a long image
                // leaves both hidden.
                imageView.visibility = if (isLong) View.GONE else View.VISIBLE
                longView?.visibility = if (isLong) View.VISIBLE else View.GONE

                if (isLong) {
                    longView?.apply {
                        setQuickScaleEnabled(true)
                        setZoomEnabled(true)
                        setPanEnabled(true)
                        setDoubleTapZoomDuration(100)
                        setMinimumScaleType(2)
                        setDoubleTapZoomDpi(2)

                        // The tall view starts at scale 0, centered on (0,0), with orientation 0.
                        setImage(
                            ImageSource.bitmap(bitmap),
                            ImageViewState(0f, PointF(0f, 0f), 0)
                        )
                    }
                } else {
                    // For a normal image, the decoded bitmap is not used. The URL is loaded again
                    // into imageView, posted to the main looper so it runs after this target
                    // callback returns.
                    handler.post {
                        loadFallback(requestManager, url, imageView)
                    }
                }
            }
        }

        companion object {
            /**
             * The fallback uses default_img as placeholder and error image and applies no
             * centerCrop.
             */
            private fun loadFallback(requestManager: RequestManager, url: String?, view: ImageView) {
                requestManager.load(url)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(view)
            }
        }
    }

    fun loadLongImage(context: Context?, url: String?, view: ImageView?, longView: SubsamplingScaleImageView?) {
        if (view == null) {
            return
        }
        // An empty URL shows default_img through loadResource.
        if (StringUtils.isEmpty(url)) {
            loadResource(context, R.mipmap.default_img, view)
        } else if (context != null) {
            val requestManager = Glide.with(context)
            // This main-looper handler is what ScaledBitmapTarget uses to post the fallback load.
            val handler = Handler(Looper.getMainLooper())

            // asBitmap with no transformation or animation hands the target a plain Bitmap,
            // uncropped, for the size check.
            requestManager
                .asBitmap()
                .load(url)
                .dontTransform()
                .dontAnimate()
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(ScaledBitmapTarget(view, longView, handler, requestManager, url))
        }
    }

    /**
     * Skipping both caches and adding a random UUID signature gives every call a distinct cache
     * key, so the image is fetched again each time.
     */
    private fun withRandomSignature(requestOptions: RequestBuilder<Drawable>?): RequestBuilder<Drawable>? {
        return requestOptions?.skipMemoryCache(true)?.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            ?.signature(StringSignature(UUID.randomUUID().toString()))
    }

    companion object {
        /**
         * getInstance() and the instance property both return the same holder object.
         */
        fun getInstance(): GlideImageLoader {
            return LoaderHolder.INSTANCE
        }

        /**
         * JvmName makes the Java getter instance() rather than getInstance(), so it does not clash
         * with the function above.
         */
        @get:JvmName("instance")
        val instance: GlideImageLoader
            get() = LoaderHolder.INSTANCE
    }
}
