package util

/**
 * Builds the key/value pairs of a request's form fields, e.g. hashMapOf(ParamPairs.pair("feel", "1")).
 */
object ParamPairs {
    @JvmStatic
    fun pair(key: String, value: Any): Pair<String, Any> = Pair(key, value)
}
