package com.callabex.logging.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One stored log line; the same fields go to the server, which receives them as JSON.
 */
@Entity(tableName = "log_entry")
class LogEntry : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @ColumnInfo(name = "serial_number")
    var serialNumber: String = ""

    /** UTC, yyyy-MM-dd'T'HH:mm:ss.SSS'Z', so the text sorts in time order. */
    @ColumnInfo(name = "time_stamp")
    var timestamp: String = ""

    @ColumnInfo(name = "transaction_id")
    var transactionId: String = ""

    @ColumnInfo(name = "reference_id")
    var referenceId: String = ""

    var level: String = ""

    var message: String = ""

    @ColumnInfo(name = "stack_trace")
    var stackTrace: String = ""

    @ColumnInfo(name = "app_name")
    var appName: String? = null

    @ColumnInfo(name = "app_version")
    var appVersion: String? = null
}
