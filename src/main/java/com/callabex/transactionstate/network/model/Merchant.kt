/*
 * Carries a merchant's contact, location, locale, tenant and config details. Every property is
 * nullable and defaults to null, so any subset can be filled in. Created and modified dates are
 * kept as unparsed strings.
 */
package com.callabex.transactionstate.network.model

/**
 * As a data class, its equals, hashCode and copy use all twenty-one constructor properties,
 * including config.
 */
data class Merchant(
  var name: String? = null,
  var mcc: String? = null,
  var phone: String? = null,
  var email: String? = null,
  var mobile: String? = null,
  var address: String? = null,
  var city: String? = null,
  var postalCode: String? = null,
  var regionCode: String? = null,
  var currency: String? = null,
  var timeZone: String? = null,
  var countryCode: String? = null,
  var languageCode: String? = null,
  var tenantId: String? = null,
  var merchantType: String? = null,
  var clientMerchantReferenceId: String? = null,
  var id: String? = null,
  var createdDate: String? = null,
  var lastModifiedDate: String? = null,
  var config: MerchantConfig? = null,
  var websiteUrl: String? = null
)
