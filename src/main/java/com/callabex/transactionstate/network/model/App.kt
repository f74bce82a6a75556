/*
 * Describes an app by name, version, OS version and free-form metadata; every field can stay null.
 */
package com.callabex.transactionstate.network.model

data class App(
  var name: String? = null,
  var version: String? = null,
  var osVersion: String? = null,
  var metaData: Map<String, Any>? = null
)
