package adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import uk.co.senab.photoview.PhotoView

/**
 * One zoomable image per URL. Each page carries its URL as its tag and hands long presses to the
 * listener, which reads the tag (e.g. to offer saving the picture).
 */
class ImagePagerAdapter(
    private val context: Context?,
    private val images: ArrayList<String>?,
    private val longClickListener: View.OnLongClickListener?
) : PagerAdapter() {

    override fun getCount(): Int = images?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val url = images?.get(position)
        val page = PhotoView(container.context)
        page.tag = url
        page.setOnLongClickListener(longClickListener)
        if (!TextUtils.isEmpty(url) && context != null) {
            Glide.with(context).load(url).into(page)
        }
        container.addView(page, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
