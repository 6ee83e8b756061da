package imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.obdenix.xnframework.app.util.FileCacheManager
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Loader of list pictures: shows a picture from its url and keeps a copy in the image cache
 * folder under the item's image name, so the preview can open that file.
 */
class ImageLoader {

    private var executor: ExecutorService? = null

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
}
