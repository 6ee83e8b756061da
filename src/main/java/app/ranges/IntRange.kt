/*
 * An integer range with step 1 built on IntProgression; the suppressions let it reach
 * IntProgression members that are not normally visible outside the standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    /**
     * Any two empty ranges compare equal whatever their bounds, which matches hashCode returning a
     * fixed -1 for every empty range.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && ((isEmpty() && other.isEmpty()) ||
            (first == other.first && last == other.last))

    operator fun contains(value: Int): Boolean = value in first..last

    val endInclusive: Int get() = last

    val start: Int get() = first

    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * first + last

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY = IntRange(1, 0)
    }
}
