/*
 * Room DAO for the log_entry table: inserts one or many entries, reads all rows, and deletes rows
 * by time_stamp range, by exact time_stamp values, or all at once.
 */
package com.callabex.logging.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.callabex.logging.entity.LogEntry

@Dao
interface LogEntryDao {

    @Insert
    fun insert(logEntry: LogEntry): Long

    @Insert
    fun insertAllEntries(logEntries: List<LogEntry>)

    @Query("SELECT * FROM log_entry")
    suspend fun getAllEntries():List<LogEntry>

    /**
     * time_stamp is passed and compared as text, so BETWEEN orders by string value and includes
     * both ends.
     */
    @Query("DELETE FROM log_entry WHERE time_stamp BETWEEN :startTimestamp AND :endTimestamp")
    fun deleteWhereTimeStampBetween(startTimestamp: String, endTimestamp: String)

    @Query("DELETE FROM log_entry WHERE time_stamp IN(:values)")
    fun deleteWhereTimeStampIn(values: List<String>)

    @Query("DELETE FROM log_entry")
    fun nukeTable()

}
