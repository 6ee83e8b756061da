package data.sqlite

/**
 * A compiled statement whose placeholders (1-based) receive the bound values.
 */
interface SqliteStatement {
    fun bindNull(index: Int)

    fun bindBlob(index: Int, value: ByteArray)

    fun bindDouble(index: Int, value: Double)

    fun bindLong(index: Int, value: Long)

    fun bindString(index: Int, value: String)
}
