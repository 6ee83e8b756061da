/*
 * Helpers for random ranges: checks that reject empty ranges, a floor log2, and extraction of the
 * upper bits.
 */
package random

internal fun emptyRangeMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."

internal fun checkNonEmptyRangeDouble(from: Double, until: Double) {
    // A range where until equals from is empty.
    require(until > from) { emptyRangeMessage(from, until) }
}

internal fun checkNonEmptyRangeInt(from: Int, until: Int) {
    require(until > from) { emptyRangeMessage(from, until) }
}

internal fun checkNonEmptyRangeLong(from: Long, until: Long) {
    require(until > from) { emptyRangeMessage(from, until) }
}

/**
 * For 8, 28 leading zeros give 3. For 0 the result is -1, and for any negative value it is 31.
 */
internal fun floorLog2(value: Int): Int = 31 - value.countLeadingZeroBits()

/**
 * For -1 with bitCount 3, shifting right by 29 gives 7. For bitCount 0 the mask is 0, so the
 * result is 0.
 */
internal fun Int.takeUpperBits(bitCount: Int): Int =
    (this ushr (32 - bitCount)) and (-bitCount).shr(31)
