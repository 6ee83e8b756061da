@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.collections

import kotlin.collections.builders.MapBuilder
import kotlin.collections.builders.SerializedCollection
import java.io.NotSerializableException
import java.io.Serializable

/**
 * This class represents a builder for a read-only [Set] interface.
 */
class SetBuilder<E>(
        private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>(), Serializable {

    /**
     * Creates new set builder.
     * */
    constructor() : this(MapBuilder<E, Any>())

    /**
     * Creates new set builder with given [initialCapacity].
     * @param initialCapacity to hold in this set
     */
    constructor(initialCapacity: Int) : this(MapBuilder<E, Any>(initialCapacity))

    // Serialized through a proxy, which is only allowed once the set has been built.
    private fun writeReplace(): Any {
        // Only a built (read-only) set gets the serialization proxy; a set still being built
        // throws instead.
        if (backing.isReadOnly) return SerializedCollection(this, 1)
        throw NotSerializableException("The set cannot be serialized while it is being built.")
    }

    override fun add(element: E): Boolean {
        return backing.addKey(element) >= 0
    }

    /**
     * Checks mutability first, so a built set throws even for an empty collection, where the
     * inherited loop would just return false.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    /**
     * Freezes the backing map and returns this same instance, so later mutator calls go through
     * the backing map's checks.
     */
    fun build(): Set<E> {
        backing.build()
        return this
    }

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun iterator(): MutableIterator<E> = backing.keysIterator()
    override fun remove(element: E): Boolean {
        return backing.removeKey(element) >= 0
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun clear() {
        backing.clear()
    }
}
