package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

/**
 * Controls the [SavedStateRegistry] of its owner. It attaches the registry to the owner's
 * lifecycle, restores the registry from a [Bundle] and saves it to one.
 *
 * @param owner the class with attachable saved state registry
 */
public class SavedStateRestarter private constructor(private val owner: SavedStateRegistryOwner) {

    public companion object Factory {

        /**
         * Creates a new [SavedStateRestarter] instance for [owner].
         *
         * @param owner the class with attachable saved state registry
         */
        @JvmStatic
        public fun create(owner: SavedStateRegistryOwner): SavedStateRestarter
                = SavedStateRestarter(owner)

    }

    private var attached = false

    public val controller = SavedStateRegistry()

    /**
     * Attaches the registry to the lifecycle of its owner and adds a [Recreator] to it.
     *
     * The owner's lifecycle must still be in [Lifecycle.State.INITIALIZED], otherwise
     * this call throws [IllegalStateException].
     */
    public fun attach() {
        val lifecycle = owner.lifecycle

        // Attaching is allowed only before the owner leaves INITIALIZED, so the Recreator and the
        // registry see the lifecycle from its initial state.
        check(lifecycle.currentState === Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        lifecycle.addObserver(Recreator(owner))
        controller.performAttach(lifecycle)
        // Set only after both steps succeed; if the check throws, this stays false and a later
        // performRestore tries attach again.
        attached = true
    }

    /**
     * Restores the state of the registry. Calls [attach] first if it was not called yet.
     *
     * Throws [IllegalStateException] if the owner's lifecycle is at least
     * [Lifecycle.State.STARTED].
     *
     * @param bundle an optional instance of state preserved previously by call for
     *        [performSave].
     */
    public fun performRestore(bundle: Bundle?) {
        // Restore may be the first call, so the registry is attached before it is restored.
        if (!attached) {
            attach()
        }

        val lifecycle = owner.lifecycle

        // Restore is accepted only in INITIALIZED or CREATED; STARTED and RESUMED are rejected.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")
        }

        controller.performRestore(bundle)
    }

    /**
     * Saves the state of the registry to the provided bundle.
     */
    public fun performSave(outBundle: Bundle) {
        controller.performSave(outBundle)
    }

}
