/*
 * Optional supervisor credentials whose safe getters turn null into an empty string.
 */
package com.callabex.commonuilib.screens.settings

data class SupervisorPin(val username : String? = null , val pin:String? = null) {
    fun getSafeUsername() = username ?: ""
    fun getSafePin() = pin ?: ""
}
