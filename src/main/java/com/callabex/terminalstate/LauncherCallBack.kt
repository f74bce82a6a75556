package com.callabex.terminalstate

/**
 * A callback interface for launcher terminal session
 */
interface LauncherCallBack {
    /**
     * Call when a terminal is connected
     * @param serialNo the serial number of the terminal
     * @param firmware the firmware of the terminal
     */
    fun terminalConnected(serialNo: String, firmware: String)
}
