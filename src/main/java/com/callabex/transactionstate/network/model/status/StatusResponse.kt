/*
 * Holds the server's answer to a status check: flags for the work the terminal must do, merchant
 * details and the server's clock.
 */
package com.callabex.transactionstate.network.model.status

import com.callabex.transactionstate.network.model.Merchant

/**
 * All properties default to false or null, so an empty instance can be built and filled in later.
 */
data class StatusResponse(
    var configRequired: Boolean = false,
    var rkiRequired: Boolean = false,
    var firmwareUpdateRequired: Boolean = false,
    var appUpdateRequired: Boolean = false,
    var merchant: Merchant? = null,
    var serverDateTime: String? = null,
    var incorrectDateTimeOrZone: Boolean = false,
) {
    override fun toString(): String {
        return "StatusResponse(configRequired=$configRequired, rkiRequired=$rkiRequired, " +
            "firmwareUpdateRequired=$firmwareUpdateRequired, merchant=$merchant, " +
            "serverDateTime=$serverDateTime, incorrectDateTimeOrZone=$incorrectDateTimeOrZone)"
    }
}
