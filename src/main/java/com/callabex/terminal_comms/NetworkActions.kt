/*
 * Declares the callbacks a network layer uses to reach the terminal host: progress, state, outcome
 * and error notifications; getters for terminal, location and transaction data; and steps for key
 * injection, EMV configs, firmware and issuer responses. Notifications return Unit, checks return
 * Boolean, and most getters are nullable.
 */
package com.callabex.terminal_comms

import android.os.RemoteException
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.models.TransactionSummary
import com.callabex.transactionstate.network.model.Location
import com.callabex.transactionstate.network.model.Merchant
import com.callabex.transactionstate.network.model.Network
import com.callabex.transactionstate.network.model.config.EmvConfig
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse

interface NetworkActions {
    fun checkIfTerminalHasConfig(): Boolean
    /**
     * Unlike updateEmvConfigs, this returns nothing, so the caller receives no result from it.
     */
    fun updateEmvConfigFollowedByStartTransaction(emvConfig: List<EmvConfig>)
    fun updateEmvConfigs(emvConfigs: List<EmvConfig>): Boolean
    fun currentProgress(currentProgress: String)
    fun sessionRefreshFromAPI(session: Session)
    fun sessionExpiredFromAPI(transactionError: TransactionError)
    fun alertStatusReady()
    /**
     * transactionError defaults to null, and implementations inherit that default because Kotlin
     * overrides cannot redeclare it.
     */
    fun moneyMoneyTransResponse(
        response: String,
        isAccepted: Boolean,
        transactionError: TransactionError? = null
    )
    fun updateTransactionState(transactionState: TransactionState)
    /**
     * Unlike the other error alerts, this one returns a Boolean to its caller.
     */
    fun timeZoneError(transactionError: TransactionError): Boolean
    fun momoStatusResponse(isError: Boolean, transactionError: TransactionError)
    fun alertTransactionOutcome(transactionSummary: TransactionSummary)
    fun isIntentIntegration(): Boolean
    fun alertVoidResponse(voidResponse: VoidResponse)
    fun confirmTransactionStatus(status: String)
    fun alertServerError(transactionError: TransactionError)
    /**
     * Nullable getters let the implementation report an absent value, and callers must handle
     * null.
     */
    fun getUserName(): String?
    fun getWaiterNumber(): String?
    fun getTableNumber(): String?
    fun getSuperVisorName(): String?
    fun getTipAmount(): Long?
    fun getOrderID(): String?
    fun getExternalPosData(): Map<String, String>?
    fun getQrReceiptUrl(): String?
    fun getPosDataFromQR(): Map<String, String>?
    fun getCurrentBatteryPercentage(): String?
    fun getTerminalTimeZone(): String?
    fun getTerminalDateTime(): String?
    fun getUserLocation(): Location?
    fun getNetworkInfo(): Network?
    fun alertServerErrorNonBlocking(transactionError: TransactionError)
    fun checkIfTerminalHasTmk(): Boolean
    fun checkIfTerminalHasKeys(): Boolean
    fun injectTestTmk(testTmk: String)
    fun injectKeys(rkiResponse: RKIResponse)
    fun requestSignature()
    fun getTmkKcv(): String?
    fun alertTransactionRetry(transactionError: TransactionError, isRefundInProcess: Boolean)
    fun loadFirmware(firmwareList: List<Firmware>)
    /**
     * Overloaded: this form takes the Merchant model and may receive null, while the next takes a
     * plain map such as the one saveConfig returns.
     */
    fun alertMerchantInformation(merchant: Merchant?)
    fun alertMerchantInformation(configMap: Map<String, Any>)
    fun resetDeviceAfterConfig()
    fun rkiInformation()
    /**
     * The annotation declares RemoteException for Java callers, who must catch or declare it;
     * Kotlin callers are not forced to.
     */
    @Throws(RemoteException::class)
    fun submitOnlineResponseToTerminal(issuerTerminalData: String)
    /**
     * Besides the issuer data, the failure variant takes a response code, and it declares no
     * RemoteException.
     */
    fun submitFailureResponseToTerminal(responseCode: String, issuerTerminalData: String)
}
