/*
 * Holds the details of one server call: its URL, a required method name, an error code and
 * optional app details.
 */
package com.callabex.transactionstate.network

import com.callabex.transactionstate.network.model.App

/**
 * methodName is the only property without a default, so callers must always pass it; errorCode
 * starts as an empty string rather than null.
 */
data class CallabexServerRef(
  var callUrl: String = "",
  var errorCode: String? = "",
  var appInfo: App? = null,
  var methodName: String
)
