/*
 * Collects a one-shot snapshot of device RAM, this process's Java heap and storage sizes into
 * plain mutable holder classes. memoryInfo calls the three private collectors in turn and stores
 * each result on a fresh MemoryInfo. Device figures come from ActivityManager and need a Context,
 * heap figures come from the Java Runtime, and storage values come from StorageUtils. Nothing is
 * cached, so every call queries again.
 */
package com.callabex.common.utils

import android.app.ActivityManager
import android.content.Context

class MemoryUtils {

    /**
     * Builds a new MemoryInfo on each call, and all three fields are set here even though the
     * holder declares them nullable.
     */
    fun memoryInfo(context: Context): MemoryInfo {

        val memoryInfo = MemoryInfo()

        memoryInfo.deviceMemoryInfo = getDeviceMemoryInfo(context)
        memoryInfo.appMemoryInfo = getAppMemoryInfo()
        memoryInfo.storageInfo = getStorageInfo()

        return memoryInfo

    }

    class MemoryInfo {
        var deviceMemoryInfo: DeviceMemoryInfo? = null
        var appMemoryInfo: AppMemoryInfo? = null
        var storageInfo: StorageInfo? = null

        override fun toString(): String {
            return toJson()
        }

    }

    private fun getDeviceMemoryInfo(context: Context): DeviceMemoryInfo {
        val info = ActivityManager.MemoryInfo()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager
            .getMemoryInfo(info)
        // values are in bytes so converting to MB ( 1024 * 1024 )
        val totalMemory = (info.totalMem / (1024 * 1024)).toDouble()
        val availMemory = (info.availMem / (1024 * 1024)).toDouble()
        // Used memory is derived from two truncated values, so it can differ from the exact figure
        // by less than 1 MB.
        val usedMemory = totalMemory - availMemory

        return DeviceMemoryInfo().also {
            it.deviceTotalMemory = totalMemory
            it.deviceUsedMemory = usedMemory
            it.deviceAvailMemory = availMemory
            it.isDeviceLowMemory = info.lowMemory
        }
    }

    class DeviceMemoryInfo {
        var deviceTotalMemory: Double = 0.0
        var deviceUsedMemory: Double = 0.0
        var deviceAvailMemory: Double = 0.0
        var isDeviceLowMemory: Boolean = false

        override fun toString(): String {
            return toJson()
        }

    }

    private fun getStorageInfo(): StorageInfo {
        val storageInfo = StorageInfo()
        storageInfo.totalExternalSize = StorageUtils.getTotalExternalMemorySize()
        storageInfo.availExternalSize = StorageUtils.getAvailableExternalMemorySize()
        storageInfo.totalInternalSize = StorageUtils.getTotalInternalMemorySize()
        storageInfo.availInternalSize = StorageUtils.getAvailableInternalMemorySize()
        storageInfo.isExternalMemoryAvail = StorageUtils.externalMemoryAvailable()
        return storageInfo
    }

    class StorageInfo {
        var totalExternalSize: String? = null
        var availExternalSize: String? = null
        var totalInternalSize: String? = null
        var availInternalSize: String? = null
        var isExternalMemoryAvail: Boolean = false
        override fun toString(): String {
            val sb = StringBuilder(
                "StorageInfo(totalExternalSize=$totalExternalSize, availExternalSize=$availExternalSize,"
            )
            sb.append("totalInternalSize=$totalInternalSize, availInternalSize=$availInternalSize,")
            sb.append(" isExternalMemoryAvail=$isExternalMemoryAvail)")
            return sb.toString()
        }
    }

    private fun getAppMemoryInfo(): AppMemoryInfo {
        val runtime = Runtime.getRuntime()
        // Used heap is what the runtime has claimed minus its free part, so totalMemory 64 MB with
        // 14 MB free gives 50 MB used.
        val usedMemInBytes = (runtime.totalMemory() - runtime.freeMemory()).toDouble()
        val usedMemInMB = usedMemInBytes / (1024 * 1024)
        val maxHeapSizeInMB = runtime.maxMemory().toDouble() / (1024 * 1024)
        // Available heap is measured against the heap ceiling, not the current heap, so it also
        // counts room not yet claimed: a 256 MB maximum with 50 MB used gives 206 MB. These
        // divisions are done on Double and keep their fractions.
        val availHeapSizeInMB = maxHeapSizeInMB - usedMemInMB

        return AppMemoryInfo().also {
            it.appTotalMemory = maxHeapSizeInMB
            it.appAvailMemory = availHeapSizeInMB
            it.appUsedMemory = usedMemInMB
        }
    }

    class AppMemoryInfo {
        var appTotalMemory: Double = 0.0
        var appAvailMemory: Double = 0.0
        var appUsedMemory: Double = 0.0

        override fun toString(): String {
            return toJson()
        }

    }

}
