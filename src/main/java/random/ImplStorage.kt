package random

/**
 * Holds one java.util.Random per thread for [PlatformRandom].
 */
internal class ImplStorage : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
