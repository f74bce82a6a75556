package com.callabex.terminalstate

import java.util.Date

/**
 * A callback interface for launcher terminal session
 */
interface LauncherCallbacks {
    /**
     * Call when uninstalling apps
     */
    fun uninstallApp(packageName: String) {}

    /**
     * Update the date and time
     */
    fun setDate(date: Date) {}

    /**
     * Update the DateTime Configuration
     */
    fun setTimeZone(format24Hour: Boolean, timeZone: String) {}
}
