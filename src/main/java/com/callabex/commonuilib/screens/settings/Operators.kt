/*
 * Holds mutable operator fields; pin defaults to an empty string.
 */
package com.callabex.commonuilib.screens.settings

data class Operators(
    var username: String? = null,
    var setPassword: Boolean = false,
    var name: String? = null,
    var pin: String = ""
)
