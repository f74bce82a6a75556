/*
 * Holds the optional limits a settings response gives for a single transaction and for daily,
 * weekly and monthly totals.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

class TransactionLimits {

	var transactionLimit: Limit? = null

	var dailyLimit: Limit? = null

	var weeklyLimit: Limit? = null

	var monthlyLimit: Limit? = null

	override fun toString(): String {
		return "TransactionLimits(transactionLimit=$transactionLimit, dailyLimit=$dailyLimit, weeklyLimit=$weeklyLimit, monthlyLimit=$monthlyLimit)"
	}
}
