/*
 * Supplies impl by reading implStorage and casting the result to Random.
 */
package random

import java.util.Random

public class PlatformRandom : AbstractPlatformRandom() {

    private val implStorage = ImplStorage()
    /**
     * The storage is read again on each access.
     */
    override val impl: Random get() = implStorage.get() as Random
}
