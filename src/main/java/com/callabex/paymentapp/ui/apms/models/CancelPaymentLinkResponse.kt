package com.callabex.paymentapp.ui.apms.models

/**
 * Body of a successful payment-link cancel. The app only hands it to the callback and reads no
 * field of it.
 */
class CancelPaymentLinkResponse
