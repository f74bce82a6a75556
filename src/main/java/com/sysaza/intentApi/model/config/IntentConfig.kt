package com.sysaza.intentApi.model.config

/**
 * Options that builders copy into outgoing request objects.
 */
class IntentConfig {
  /**
   * Extra POS data attached to the request.
   * Values must be a String, Number or Boolean, otherwise an AssertionError is thrown.
   */
  var externalPosData: Map<String, Any>? = null
    set(data) {
      // Null clears the value; all values are checked before assigning, so a rejected map leaves
      // the previous one in place.
      if (data != null)
        for (item in data.values) {
          if (!(item is String || item is Number || item is Boolean)) {
            throw AssertionError("externalPosData values must be a String, Number or Boolean")
          }
        }
      field = data
    }

  /**
   * Disables receipting on the transaction outcome.
   * The default value is false.
   */
  var disableReceiptingOnOutcome: Boolean = false


  /**
   * Merchant activation PIN sent with the request.
   * The default value is null.
   */
  var merchantActivationPin: String? = null

  /**
   * Tip amount, null when not set.
   */
  var tipAmount: Long? = null

  /**
   * Limiting amount for single transaction.
   * Default value is 999999999.
   */
  var maxTransactionAmount = 999999999L

  var paymentMode: String? = ""

  var redirectText: String = ""
}
