/*
 * Mutable request model for a mobile-money payment; every field starts null, so callers set only
 * what they need.
 */
package com.callabex.transactionstate.network.model.momo.request

import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.Network
import com.callabex.transactionstate.network.model.Terminal

import java.util.HashMap

class MomoRequest {
    var type: String? = null
    var amountCents: String? = null
    var currency: String? = null
    var terminal: Terminal? = null
    var tenderType: String? = null
    var ref: String? = null
    var app: App? = null
    var network: Network? = null
    var mobileMoney: MobileMoney? = null
    /**
     * Free-form extra entries; values are typed Any, so callers may put any type here.
     */
    var posData: HashMap<String, Any>? = null
}
