/*
 * Wraps the roles of a settings response.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

class Users {

	var roles: Roles? = null

	/**
	 * Null roles or null lists count as zero, so this is true only when either list has an entry.
	 */
	fun hasUsers(): Boolean {
		return roles?.operators?.size ?: 0 > 0 || roles?.supervisors?.size ?: 0 > 0
	}
}
