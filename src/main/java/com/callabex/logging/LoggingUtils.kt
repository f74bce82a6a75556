package com.callabex.logging

import android.content.Context
import android.util.Log
import com.callabex.common.model.Global
import com.callabex.common.utils.MemoryUtils
import com.callabex.logging.entity.LogEntry
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.network.model.App
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LoggingUtils {

    const val TAG = "LoggingUtils"

    var busySendingLogs: Boolean = false

    /**
     * The standard ISO 8601 format to timestamp the logs
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)

    /**
     * Convenience function that will create a [LogEntry] using all of the provided arguments
     * and persist it.
     */
    fun insertNewEntry(
        context: Context,
        app: App,
        level: Level,
        message: String,
        stackTrace: String? = null,
        shouldLogMemory: Boolean = false,
        shouldLogTxInfo: Boolean = false,
        source: String? = null
    ) {
        insertNewEntry(
            context,
            // Make sure we persist things async
            createLogEntry(context, app, level, message, stackTrace, shouldLogMemory, shouldLogTxInfo)
        )
    }

    /**
     * Create a new [LogEntry] from given parameters.
     */
    fun createLogEntry(
        context: Context,
        app: App,
        level: Level,
        message: String,
        stackTrace: String? = null,
        shouldLogMemory: Boolean = false,
        shouldLogTxInfo: Boolean = false
    ): LogEntry {

        val newEntry = LogEntry()

        // Falls back to "N/A" when no terminal is connected or its serial number is null.
        newEntry.serialNumber =
            (if (Global.hasConnectedTerminal())
                Global.connectedTerminal.serialNumber
            else
                null) ?: "N/A"

        newEntry.timestamp = generateCurrentTimeInUTC()
        newEntry.transactionId = Transaction.transactionId
        newEntry.referenceId = Transaction.referenceId
        newEntry.level = level.name
        newEntry.message = message

        val memoryInfo = if (shouldLogMemory) {
            "Memory Info: " + Gson().toJson(MemoryUtils().memoryInfo(context))
        } else {
            null
        }

        val txInfo = if (shouldLogTxInfo) {
            Transaction.getTransactionDataForLogging()
        } else {
            null
        }

        // With no stack trace and no extras this yields an empty string, not null. Trace "E", tx
        // info "T" and memory "M" give "E\nTM\n", because tx info gets no separator.
        newEntry.stackTrace = buildString {
            append(stackTrace ?: "")
            append(if (stackTrace == null) "" else "\n")
            append(txInfo ?: "")
            append(if (memoryInfo == null) "" else memoryInfo + "\n")
        }

        newEntry.appName = app.name
        newEntry.appVersion = app.version

        return newEntry
    }

    /**
     * Persist the given [LogEntry] in the DB.
     */
    fun insertNewEntry(context: Context, logEntry: LogEntry) {

        // Make sure we persist things async
        thread(start = true) {
            // Runs on a new thread, so the call returns before the row is written. Room rejects
            // main-thread queries by default.
            Log.i(TAG, "insertNewEntry: ${logEntry.message}")
            LoggingDB.getDbInstance(context).logEntryDao().insert(logEntry)
        }
    }

    /**
     * Load the stored entries, up to 2MB in total, and pass them to [callback].
     */
    suspend fun getAllLogEntries(context: Context, callback: (ArrayList<LogEntry>) -> Unit) {

        val logEntries: ArrayList<LogEntry> = arrayListOf()

        withContext(Dispatchers.IO) {
            LoggingDB.getDbInstance(context).logEntryDao().apply {

                var totalPayloadSize = 0

                // Allow a maximum of 2MB in total
                for (entry in getAllEntries()) {

                    val entrySize = getLogEntrySize(entry)
                    totalPayloadSize += entrySize

                    // Stops at the first entry that would push the total past 2,097,152 bytes.
                    // Smaller entries after it are skipped too, and an oversized first entry
                    // yields an empty list.
                    if (totalPayloadSize <= (1024 * 1024 * 2)) {
                        logEntries.add(entry)
                    } else {
                        break
                    }
                }
            }

            // Runs on the IO dispatcher thread, not the caller's.
            callback.invoke(logEntries)
        }

    }

    /**
     * Whether any entry is waiting to be uploaded.
     */
    suspend fun hasPendingLogEntries(context: Context): Boolean = withContext(Dispatchers.IO) {
        LoggingDB.getDbInstance(context).logEntryDao().getAllEntries().isNotEmpty()
    }

    /**
     * Remove all entries in the DB
     */
    fun deleteAllEntries(context: Context) {
        thread {
            Log.i(TAG, "deleteAllEntries")
            LoggingDB.getDbInstance(context).logEntryDao().nukeTable()
        }
    }

    /**
     * Remove a sub-collection of entries in the DB
     */
    fun deleteProvidedEntries(
        context: Context,
        items: List<LogEntry>,
        callback: (Boolean) -> Unit) {
        thread {
            try {
                Log.i(TAG, "deleteProvidedEntries")
                LoggingDB.getDbInstance(context).logEntryDao().apply {
                    // Deletes by the timestamps of the first and last items, so items must be in
                    // timestamp order. An empty list throws here and reports false.
                    deleteWhereTimeStampBetween(items.first().timestamp, items.last().timestamp)
                }
                callback.invoke(true)
            } catch (e: Exception) {
                Log.e(TAG, "Error during deletion: ${e.message}")
                callback.invoke(false)
            }
        }
    }

    /**
     * Convert a log entry to a byte array and return its size.
     */
    fun getLogEntrySize(logEntry: LogEntry): Int {
        // The Java serialization length of the entry, used as its size.
        return with(ByteArrayOutputStream()) {
            with(ObjectOutputStream(this)) {
                writeObject(logEntry)
                close()
                size()
            }
        }
    }

    /**
     * Generates a properly formatted timestamp in UTC
     */
    fun generateCurrentTimeInUTC(): String {
        // The 'Z' in the pattern is a literal, so the formatter must be in UTC for it to hold. The
        // zone is set again on every call.
        synchronized(dateFormat) {
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return dateFormat.format(Date())
        }
    }

}
