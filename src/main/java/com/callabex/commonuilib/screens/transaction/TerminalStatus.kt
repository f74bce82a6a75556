/*
 * Mutable holder of four Boolean flags, all starting false, and an optional configuration hash
 * that stays null until assigned.
 */
package com.callabex.commonuilib.screens.transaction

class TerminalStatus{
    var appUpdateRequired:Boolean = false
    var firmwareUpdateRequired:Boolean = false
    var configRequired:Boolean = false
    var rkiRequired:Boolean = false
    var loadedConfigSha256:String? = null
}
