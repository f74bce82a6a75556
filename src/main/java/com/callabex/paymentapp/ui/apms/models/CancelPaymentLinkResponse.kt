package com.callabex.paymentapp.ui.apms.models

/**
 * Reply to cancelling a payment link; it is only handed on to the screen.
 */
class CancelPaymentLinkResponse
