/*
 * Gson-mapped transaction with a nullable id and price, where the price is held as text; it
 * implements java.io.Serializable.
 */
package com.callabex.paymentapp.repository.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DTORemoteTransaction : Serializable {
    @SerializedName("trans_id")
    @Expose
    var transId: String? = null

    @SerializedName("price")
    @Expose
    var price: String? = null
}
