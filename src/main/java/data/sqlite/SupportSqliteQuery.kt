package data.sqlite

/**
 * A SQL query together with the arguments it binds into a statement.
 */
interface SupportSqliteQuery {
    val sql: String

    fun bind(statement: SqliteStatement)
}
