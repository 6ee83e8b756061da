/*
 * Feeds a ready-made list of fragment instances to a ViewPager2, so pages are handed out rather
 * than created. Ids come from each fragment's hash, and containsItem checks them against the
 * current list; FragmentStateAdapter needs this pair to stay consistent.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obdenix.mobile.baseui.utils.ExStringUtils

/**
 * 简要描述:ViewPage Adapter
 **/
class PageFragmentAdapter(fragmentActivity: FragmentActivity, data: ArrayList<*>?) :
    FragmentStateAdapter(fragmentActivity) {

    private var fragments: ArrayList<*>? = data
    override fun createFragment(position: Int): Fragment {
        // An index outside the list, or a null list, yields a blank Fragment instead of throwing.
        return if (fragments != null && position >= 0 && position < fragments!!.size) {
            fragments!![position] as Fragment
        } else {
            Fragment()
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero pages.
        return if (fragments != null) {
            (fragments as ArrayList<Any>).size
        } else {
            0
        }
    }

    /**
     * Ids come from each fragment's hashCode, and containsItem derives them the same way. Every
     * element must be a CodeInputFragment or the cast throws.
     */
    override fun getItemId(position: Int): Long {
        return if (fragments != null && position >= 0 && position < fragments!!.size) {
            ExStringUtils.getLong((fragments!!.get(position) as CodeInputFragment<*, *>).hashCode())
        } else {
            super.getItemId(position)
        }
    }

    /**
     * Scans the list in order and stops at the first hash match. It returns false when the list is
     * null.
     */
    override fun containsItem(itemId: Long): Boolean {
        var contain = false
        if (fragments != null) {
            for (`object` in fragments as ArrayList<Any>) {
                val hash = ExStringUtils.getLong((`object` as CodeInputFragment<*, *>).hashCode())
                if (hash == itemId) {
                    contain = true
                    break
                }
            }
        }
        return contain
    }
}
