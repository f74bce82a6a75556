/*
 * Gson-mapped user record in which every property is a read-only nullable that starts as null, so
 * any JSON key that is absent stays null. The serialized names map snake_case and underscore keys
 * onto camelCase properties, and merchant holds a nested object.
 */
package com.callabex.paymentapp.repository.model.devicelogin.requestmodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("confirmed")
    @Expose
    val confirmed: Boolean? = null

    @SerializedName("email")
    @Expose
    val email: String? = null

    @SerializedName("first_name")
    @Expose
    val firstName: String? = null

    /**
     * Maps the JSON key _id, not id.
     */
    @SerializedName("_id")
    @Expose
    val id: String? = null

    @SerializedName("is_verified")
    @Expose
    val isVerified: Boolean? = null

    @SerializedName("last_name")
    @Expose
    val lastName: String? = null

    @SerializedName("merchant")
    @Expose
    val merchant: Merchant? = null

    @SerializedName("mobile")
    @Expose
    val mobile: String? = null

    @SerializedName("phone")
    @Expose
    val phone: String? = null

    /**
     * Typed Any? so Gson accepts whatever JSON value arrives here, such as a string, number or
     * object.
     */
    @SerializedName("pin")
    @Expose
    val pin: Any? = null

    @SerializedName("username")
    @Expose
    val username: String? = null

    /**
     * Lists every property, with the nested merchant shown through its own toString.
     */
    override fun toString(): String {
        return "User(id=$id, username=$username, firstName=$firstName, lastName=$lastName, phone=$phone, mobile=$mobile, email=$email, isVerified=$isVerified, pin=$pin, confirmed=$confirmed, merchant=$merchant)"
    }

}
