/*
 * Loads the payment-link entity id into the shared reference, then sends the QR payment-link
 * request on the main thread.
 */
package com.callabex.paymentapp.ui.welcome

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class QrPaymentLinkGenerator(
    private val entityId: Ref.ObjectRef<String?>,
    private val fragment: WelcomeFragment,
    private val amountLong: Long,
) {
    suspend fun CoroutineScope.generate() {
        // The load is awaited before the request starts, so the requester reads an already filled
        // reference; a null id stays null here.
        entityId.element = async {
            PaymentLinkEntityIdLoader(fragment).load()
        }.await()

        withContext(Dispatchers.Main) {
            QrPaymentLinkRequester(entityId, fragment, amountLong).send()
        }
    }
}
