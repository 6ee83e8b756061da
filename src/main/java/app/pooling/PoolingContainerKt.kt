package app.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.descendants
import androidx.customview.poolingcontainer.R

private val poolingContainerListenerTag = R.id.pooling_container_listener_holder_tag

private val isPoolingContainerTag = R.id.is_pooling_container_tag

/**
 * Releases the listener holder of this view and of every view below it.
 */
public fun View.disposeDescendants() {
    // allViews includes this view itself, so its own holder is released too; disposeChildren below
    // skips the group itself.
    for (view in this.allViews) {
        // A view with no holder yet gets an empty one created and tagged here before it is
        // released.
        view.getOrCreateHolder().dispose()
    }
}

/**
 * Releases the listener holders of all descendant views of this group.
 */
public fun ViewGroup.disposeChildren() {
    for (view in this.descendants) {
        view.getOrCreateHolder().dispose()
    }
}

/**
 * The holder lives in a view tag, so each view has at most one and later calls return that
 * instance.
 */
private fun View.getOrCreateHolder(): PoolingContainerListenerHolder {
    val existingHolder =
        getTag(poolingContainerListenerTag) as PoolingContainerListenerHolder?
    if (existingHolder != null) {
        return existingHolder
    } else {
        val newHolder = PoolingContainerListenerHolder()
        setTag(poolingContainerListenerTag, newHolder)
        return newHolder
    }
}

/**
 * Sets whether this view is a "pooling container" or not.
 *
 * A "pooling container" is any ViewGroup that can reuse its children views for multiple
 * different data items. An example of such a container is a `RecyclerView`.
 */
public fun View.setIsPoolingContainer(isPoolingContainer: Boolean) {
    setTag(isPoolingContainerTag, isPoolingContainer)
}
