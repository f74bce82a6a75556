/*
 * Room database holding the log-entry table, reached through one lazily built instance shared by
 * all callers.
 */
package com.callabex.logging

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.callabex.logging.dao.LogEntryDao
import com.callabex.logging.entity.LogEntry

@Database(entities = [LogEntry::class], version = 1)
abstract class LoggingDB: RoomDatabase() {
    abstract fun logEntryDao(): LogEntryDao

    // Singleton
    companion object {
        private lateinit var dbInstance: LoggingDB

        /**
         * Locking the companion stops concurrent first callers from building two databases; only
         * the first call's context is used.
         */
        fun getDbInstance(context: Context): LoggingDB = synchronized(this) {
            if (!this::dbInstance.isInitialized) {
                // Schema version changes wipe stored entries instead of migrating them.
                dbInstance = Room.databaseBuilder(
                    context,
                    LoggingDB::class.java,
                    "exi_pay_debug_logging"
                )
                    .fallbackToDestructiveMigration()
                    .build()
            }
            dbInstance
        }
    }
}
