/*
 * Bundle key strings, where RECEIVING_OBJECT_KEY carries the JSON request to
 * CommunicationActivity.
 */
package com.sysaza.intentApi.consts

object ConstKeys {
    const val RESULTING_OBJECT_KEY = "resulting_key"

    const val RECEIVING_OBJECT_KEY = "receiving_key"
}
