/*
 * Holds a nullable list of Firmware items under the property content, null until it is set.
 */
package com.callabex.transactionstate.network.model.config

class FirmwareResponse {
    var content: List<Firmware>?= null
}
