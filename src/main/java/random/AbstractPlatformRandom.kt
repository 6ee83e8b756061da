/*
 * Adapts java.util.Random to kotlin.random.Random by forwarding each call to the impl that
 * subclasses supply.
 */
package random

import java.util.Random

public abstract class AbstractPlatformRandom : kotlin.random.Random() {
    internal abstract val impl: Random

    /**
     * Takes the top bitCount bits of one nextInt.
     */
    override fun nextBits(bitCount: Int): Int = impl.nextInt().takeUpperBits(bitCount)

    override fun nextInt(): Int = impl.nextInt()
    override fun nextInt(until: Int): Int = impl.nextInt(until)

    override fun nextLong(): Long = impl.nextLong()

    override fun nextBoolean(): Boolean = impl.nextBoolean()

    override fun nextDouble(): Double = impl.nextDouble()

    override fun nextFloat(): Float = impl.nextFloat()

    /**
     * Fills the given array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }
}
