/*
 * Creates SQLite cursors in one of two ways, chosen by action. With 0, the payload is a
 * SupportSQLiteQuery, and it is bound before a plain SQLiteCursor is built. With any other value,
 * the payload is a function that receives all four arguments and returns the cursor.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.db.cursor

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

class SqliteCursorFactory(val payload: Any, val action: Int) : SQLiteDatabase.CursorFactory {

    override fun newCursor(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor {
        when (action) {
            // The payload's arguments are bound into the compiled query before the cursor wraps
            // it. A null query fails at the !! check.
            0 -> {
                (payload as SupportSQLiteQuery).bindTo(FrameworkSQLiteProgram(query!!))
                return SQLiteCursor(masterQuery, editTable, query)
            }
            else -> {
                return (payload as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor>).invoke(db, masterQuery, editTable, query)
            }
        }
    }
}
