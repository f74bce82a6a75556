/*
 * Groups nullable feature settings parsed as optional values. Each safe getter replaces a null
 * flag with false and a null nested setting with a default object. tips is the only mutable field.
 */
package com.callabex.commonuilib.screens.settings

data class Features(
        val eReceipts: EReceipts? = null,
        val refunds: Refunds? = null,
        val integratedMode: Boolean? = null,
        var tips: Boolean? = null,
        val paymentInitiationViaQr: PaymentViaQr? = null,
        val tableNumber: TableNumber? = null,
        val waiterNumber: WaiterNumber? = null,
        val reprintSupervisor: Boolean? = null,
        val initiateViaApi: InitiateViaApi? = null
) {
    /**
     * When the field is null, each access builds a new default object, so changes made to the
     * result are not kept.
     */
    val safeEReceipts get() = eReceipts ?: EReceipts()
    val safeRefunds get() = refunds ?: Refunds()
    val safeIntegratedMode get() = integratedMode ?: false
    val safeTips get() = tips ?: false
    val safePaymentInitiationViaQr get() = paymentInitiationViaQr ?: PaymentViaQr()
    val safeTableNumber get() = tableNumber ?: TableNumber()
    val safeWaiterNumber get() = waiterNumber ?: WaiterNumber()
    val safeReprintSupervisor get() = reprintSupervisor ?: false
}
