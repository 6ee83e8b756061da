/*
 * Feeds a list of fragments to a ViewPager2 FragmentStateAdapter and gives each one a stable id
 * from its hash code. FragmentStateAdapter uses getItemId and containsItem to match fragments
 * across data changes. A null list means zero items.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obdenix.mobile.baseui.utils.ExStringUtils

class FragmentListAdapter(
    fragment: Fragment,
    private var fragments: ArrayList<*>?,
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        if (fragments == null || position < 0 || position >= fragments!!.size) {
            // A null list or an out-of-range position gets a blank Fragment.
            return Fragment()
        }
        return fragments!![position] as Fragment
    }

    override fun getItemCount(): Int {
        return fragments?.size ?: 0
    }

    // Item ids are derived from the fragments' hash codes
    override fun getItemId(position: Int): Long {
        if (fragments != null && position >= 0 && position < fragments!!.size) {
            // Each element must be a CodeInputFragment, or this cast throws.
            val fragment = fragments!![position] as CodeInputFragment<*, *>
            return ExStringUtils.getLong(fragment.hashCode())
        }
        return super.getItemId(position)
    }

    override fun containsItem(itemId: Long): Boolean {
        var flag = false
        if (fragments != null) {
            // Linear scan that compares each fragment's derived id with itemId. Returns false for
            // a null list.
            for (fragment in fragments!!) {
                if (ExStringUtils.getLong((fragment as CodeInputFragment<*, *>).hashCode()) == itemId) {
                    flag = true
                    break
                }
            }
        }
        return flag
    }
}
