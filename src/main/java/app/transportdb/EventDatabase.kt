/*
 * Keeps queued transport events in one SQLite table, each row a transport name and a payload blob.
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when the given version rises.
 */
package app.transportdb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The SQLite store of transport events waiting to be sent. */
class EventDatabase(name: String, version: Int, context: Context) : SQLiteOpenHelper(context, name, null, version) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, payload BLOB NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade throws away every stored event rather than migrating the rows, then rebuilds
        // the empty table.
        db.execSQL("DROP TABLE IF EXISTS events")
        onCreate(db)
    }

    companion object {
        const val schemaVersion = 1
    }
}
