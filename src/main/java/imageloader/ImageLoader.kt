package imageloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.util.FileCacheManager
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Loader of list pictures: shows a picture from its url and keeps a copy in the image cache
 * folder under the item's image name, so the preview can open that file. save() fetches a picture
 * into that folder: with keepBitmap it also keeps it decoded in bitmap, with saveToGallery it also
 * adds it to the gallery.
 */
class ImageLoader(private val keepBitmap: Boolean = false, private val saveToGallery: Boolean = false) {

    private var executor: ExecutorService? = null

    /**
     * The picture decoded by the last finished save() when keepBitmap is set, else null.
     */
    @Volatile
    var bitmap: Bitmap? = null
        private set

    /**
     * A picture already kept under imageName is shown from the file; otherwise it is loaded from
     * url and a copy is written under imageName.
     */
    fun display(url: String?, imageName: String?, imageView: ImageView) {
        val cacheFile = getCacheFile(imageName)
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 0L) {
            Glide.with(imageView).load(cacheFile).into(imageView)
            return
        }
        if (url.isNullOrEmpty()) {
            return
        }
        Glide.with(imageView).load(url).into(imageView)
        if (cacheFile == null) {
            return
        }
        val context = imageView.context.applicationContext
        val pool = executor ?: Executors.newSingleThreadExecutor().also { executor = it }
        pool.execute {
            try {
                val file = Glide.with(context).asFile().load(url).submit().get()
                cacheFile.parentFile?.mkdirs()
                file.copyTo(cacheFile, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The file kept for imageName, or null when there is no name.
     */
    fun getCacheFile(imageName: String?): File? {
        if (imageName.isNullOrEmpty()) {
            return null
        }
        return File(FileCacheManager.getInstance().getImageCacheDir(), imageName)
    }

    /**
     * Stops the copies still waiting; pictures already on screen stay.
     */
    fun clear() {
        executor?.shutdownNow()
        executor = null
    }

    /**
     * Fetches url in the background into the image cache folder as fileName, then hands the file
     * (null when it failed) to callback on the main thread.
     */
    fun save(url: String?, fileName: String?, callback: ((File?) -> Unit)?) {
        val cacheFile = getCacheFile(fileName)
        if (url.isNullOrEmpty() || cacheFile == null) {
            callback?.invoke(null)
            return
        }
        val context = Utils.getApp()
        val pool = executor ?: Executors.newSingleThreadExecutor().also { executor = it }
        pool.execute {
            var saved: File? = null
            try {
                val file = Glide.with(context).asFile().load(url).submit().get()
                cacheFile.parentFile?.mkdirs()
                file.copyTo(cacheFile, true)
                if (keepBitmap) {
                    bitmap = BitmapFactory.decodeFile(cacheFile.absolutePath)
                }
                if (saveToGallery) {
                    MediaStore.Images.Media.insertImage(context.contentResolver, cacheFile.absolutePath, cacheFile.name, "")
                }
                saved = cacheFile
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (callback != null) {
                Handler(Looper.getMainLooper()).post { callback(saved) }
            }
        }
    }

    /**
     * Stops the loading and drops the kept picture; whoever drew it recycles it.
     */
    fun release() {
        clear()
        bitmap = null
    }
}
