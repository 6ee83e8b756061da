package filter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean

/**
 * Filter choices and the star rating of the ranking lists: a row's value is placed between the
 * smallest and the largest value of its list, on a scale of four stars.
 */
class RankFilterRepository private constructor() {

    /** [starCount] full stars, then one star drawn at [starAlpha] (the fraction left over). */
    class StarInfo(val starCount: Int, val starAlpha: Float)

    /** The stars of [value] within [min]..[max]; a list whose values are all equal gives four. */
    fun starInfo(min: Long?, max: Long?, value: Long): StarInfo {
        val low = min ?: 0L
        val high = max ?: 0L
        val stars = if (high > low) 4f * (value - low).coerceIn(0L, high - low) / (high - low) else if (value > 0) 4f else 0f
        val full = stars.toInt()
        return StarInfo(full, stars - full)
    }

    /** One star: a full one (at [alpha] when it is the fractional one, 0 meaning opaque) or an empty one. */
    fun createStarView(context: Context?, full: Boolean, alpha: Float): View? {
        if (context == null) return null
        val star = TextView(context)
        star.text = if (full) "\u2605" else "\u2606"
        star.setTextColor(if (full) Color.parseColor("#F5A623") else Color.parseColor("#BBBBBB"))
        if (full && alpha > 0f) {
            star.alpha = alpha
        }
        return star
    }

    /** The "label,id" entries as choices, the one whose id is [selectedId] chosen. */
    fun filter(values: Array<String>?, selectedId: String?): ArrayList<CommonSelectBean> {
        return NewsContentHelper.getInstance2().buildSelectBeans(values, selectedId)
    }

    companion object {
        private val repository = RankFilterRepository()

        @JvmStatic
        fun getInstance(): RankFilterRepository = repository
    }
}
