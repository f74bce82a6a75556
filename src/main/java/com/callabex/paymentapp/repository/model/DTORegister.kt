/*
 * Mutable registration payload for Gson, where each field reads and writes the snake_case JSON key
 * named in its @SerializedName.
 */
package com.callabex.paymentapp.repository.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DTORegister {
    @SerializedName("device_title")
    @Expose
    var deviceTitle: String? = null

    @SerializedName("device_id")
    @Expose
    var deviceId: String? = null

    @SerializedName("scan_id")
    @Expose
    var scanId: String? = null

    @SerializedName("fcm_token")
    @Expose
    var fcmToken: String? = null

    /**
     * Unlike the nullable strings, this is a non-null Int that starts at 0.
     */
    @SerializedName("status")
    @Expose
    var status = 0
}
