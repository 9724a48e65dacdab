/*
 * Adapts an Android SQLiteStatement to the SqliteStatement interface, forwarding execute straight
 * to it.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement
import sqlite.SqliteStatement

class SqliteStatementWrapper(private val statement: SQLiteStatement) : SqliteProgramWrapper(statement), SqliteStatement {

    override fun execute() =  statement.execute()

}
