/*
 * Holds a SQL string and optional arguments, and binds the arguments by position when bind is
 * called; with no arguments, nothing is bound.
 */
package data.sqlite

/**
 * An implementation of SupportSqliteQuery that receives a query and bind arguments.
 */
class SimpleSqliteQuery(
    private val query: String,
    private val bindArgs: Array<Any?>?
) : SupportSqliteQuery {
    constructor(query: String) : this(query, null)

    override val sql: String
        get() = query

    override fun bind(statement: SqliteStatement) = ArgBinder.bindArgs(statement, bindArgs)

    companion object ArgBinder {

        // Chooses the bind call by runtime type: Float widens to double, Int, Short and Byte widen
        // to long, Boolean is stored as 1 or 0, and any other type throws
        // IllegalArgumentException.
        private fun bindArg(statement: SqliteStatement, index: Int, value: Any?) = when (value) {
            null -> statement.bindNull(index)
            is ByteArray -> statement.bindBlob(index, value)
            is Float -> statement.bindDouble(index, value.toDouble())
            is Double -> statement.bindDouble(index, value)
            is Long -> statement.bindLong(index, value)
            is Int -> statement.bindLong(index, value.toLong())
            is Short -> statement.bindLong(index, value.toLong())
            is Byte -> statement.bindLong(index, value.toLong())
            is String -> statement.bindString(index, value)
            is Boolean -> statement.bindLong(index, if (value) 1L else 0L)
            else -> throw IllegalArgumentException(
                "Cannot bind $value at index $index Supported types: Null, ByteArray, Float, Double," +
                    " Long, Int, Short, Byte, String"
            )
        }

        // Array slot i goes to bind index i + 1, so arrayOf("a", 5) binds "a" at 1 and 5L at 2.
        fun bindArgs(statement: SqliteStatement, bindArgs: Array<Any?>?) {
            if (bindArgs == null) return
            // SQLite bind indexes are 1-based
            bindArgs.forEachIndexed { i, o -> bindArg(statement, i + 1, o) }
        }
    }
}
