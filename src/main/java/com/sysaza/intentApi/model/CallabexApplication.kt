/*
 * Immutable value pairing a package name with an Int icon, compared by both fields.
 */
package com.sysaza.intentApi.model

data class CallabexApplication (val packageName: String, val icon : Int)
