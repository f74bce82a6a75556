/*
 * Process-wide singleton holding a cached firmware list, null until set, and three flags that
 * start false.
 */
package com.callabex.transactionstate.network.model.firmware

import com.callabex.transactionstate.network.model.config.Firmware

object FirmwareGlobal {
    var globalFirmwareList:List<Firmware>? = null
    var isBackFromCONFIG = false
    var isBackFromMPIInstall = false
    var isBackFromOsInstall = false
}
