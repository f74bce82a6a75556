/*
 * Wraps a nullable list of FirmwareConfirm entries under one property, which stays null until
 * assigned.
 */
package com.callabex.transactionstate.network.model.config

class FileInstallationConfirmations {
    var fileInstallationConfirmations : ArrayList<FirmwareConfirm> ? = null
}
