/*
 * Reports the total and free space of the data directory and, while external storage is mounted,
 * of the external storage directory, as whole megabytes in text. Public getters pick a path, and
 * private helpers read that path through StatFs and format the byte count.
 */
package com.callabex.common.utils

import android.os.Environment
import android.os.StatFs

/**
 * Sizes of the device's internal and external storage, as text in megabytes, e.g. "1024 MB".
 */
object StorageUtils {

    fun externalMemoryAvailable(): Boolean =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    fun getTotalInternalMemorySize(): String = totalSize(Environment.getDataDirectory().path)

    fun getAvailableInternalMemorySize(): String = availableSize(Environment.getDataDirectory().path)

    /** "N/A" when no external storage is mounted. */
    fun getTotalExternalMemorySize(): String =
        if (externalMemoryAvailable()) totalSize(Environment.getExternalStorageDirectory().path) else "N/A"

    fun getAvailableExternalMemorySize(): String =
        if (externalMemoryAvailable()) availableSize(Environment.getExternalStorageDirectory().path) else "N/A"

    private fun totalSize(path: String): String = megabytes(StatFs(path).totalBytes)

    private fun availableSize(path: String): String = megabytes(StatFs(path).availableBytes)

    /**
     * Integer division drops the remainder, so 1,572,864 bytes gives "1 MB" and anything under
     * 1,048,576 bytes gives "0 MB".
     */
    private fun megabytes(bytes: Long): String = "${bytes / (1024 * 1024)} MB"
}
