package savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Stores [owner] as the view tree saved state registry owner in the tags of this view.
 */
fun View.setViewTreeOwner(owner: SavedStateRegistryOwner) {
    // Uses the library's tag id, so lookups by that id find this owner.
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
