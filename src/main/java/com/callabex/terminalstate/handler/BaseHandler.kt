package com.callabex.terminalstate.handler

import android.bluetooth.BluetoothDevice
import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.RestartActions
import com.callabex.transactionstate.TransactionCallback
import com.callabex.transactionstate.models.EmvApplication
import com.callabex.transactionstate.models.EodReceipt
import com.callabex.transactionstate.models.PayJustNowReceipt
import com.callabex.transactionstate.models.PaymentLinkReceipt
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.network.model.config.EmvConfig
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse

/**
 * Base handler for terminals
 */
abstract class BaseHandler {
    /**
     * Physical card removal flag
     */
    protected var requiresCardRemoval = false

    /**
     * Start the transaction
     */
    abstract fun startTransaction()

    /**
     * Start the transaction with fallback flow
     */
    abstract fun startTransactionWithFallback(cardPresentation: CardPresentation)

    /**
     * Restart the transaction
     */
    abstract fun restartTransaction(restartActions: RestartActions)

    /**
     * Submit application selection
     */
    abstract fun submitApplicationSelection(selectedApp: EmvApplication)

    /**
     * Initialise the handler
     */
    abstract fun init()

    /**
     * Clear Transaction
     */
    abstract fun clearTransaction()

    /**
     * Cancel Transaction
     */
    abstract fun cancelTransaction(isSilent: Boolean = false)

    /**
     * Submit terminal to online authorisation state for transaction processing
     */
    @Throws(RemoteException::class)
    abstract fun submitOnlineResponse(issuerTerminalData: String)

    /**
     * Both accessors use a non-null TransactionCallback, so an absent callback can be neither set
     * nor reported through this pair.
     */
    abstract fun getTransactionCallback(): TransactionCallback
    abstract fun setTransactionCallback(transactionCallback: TransactionCallback)

    /**
     * Establish the connection with the bluetooth device
     * @param bondingDevice the device to connect to
     */
    abstract fun estDeviceConnection(bondingDevice: BluetoothDevice)

    /**
     * Get the connected bluetooth device information
     */
    abstract fun connectedDeviceInformation(bluetoothDevice: BluetoothDevice? = null)

    /**
     * Reset the device
     */
    abstract fun resetDevice()

    /**
     * Check if terminal has the keys injected in the terminal
     */
    abstract fun checkIfTerminalHasKey(shouldOnlyCheckForTMK: Boolean): Boolean
    /**
     * Answers only whether EMV configuration is present; unlike checkIfTerminalHasKey, it takes no
     * flag to narrow what is checked.
     */
    abstract fun checkIfTerminalHasEMVConfig(): Boolean
    /**
     * Get the Key Check Value (KCV) of the Master Key
     */
    abstract fun getTmkKcv(): String

    /**
     * Load configuration
     */
    abstract fun loadConfiguration(emvConfigs: List<EmvConfig>): Boolean

    /**
     * Returns nothing, unlike loadConfiguration, so a failed or partial firmware load cannot be
     * signalled to the caller through a result value.
     */
    abstract fun loadFirmwareHandle(localFiles: List<Firmware>)

    /**
     * Submit a failed response for transaction processing
     */
    abstract fun submitFailureResponse(response: String, issuerTerminalData: String)

    /**
     * Inject a test TMK to the terminal
     */
    abstract fun injectTestTmk(testTmk: String)

    /**
     * The outcome arrives through the callback instead of a return value, so callers must not
     * treat the information as available when this call returns.
     */
    abstract fun getRkiInformation(callback: (Boolean) -> Unit)

    /**
     * Inject Keys to the terminal
     */
    abstract fun injectKeys(rkiResponse: RKIResponse)

    /**
     * Get if printer is supported
     */
    abstract fun isPrinterSupported(): Boolean

    /**
     * Submit Signature
     */
    abstract fun localSubmitSignature(base64Signature: String)

    /**
     * Print the formatted receipt
     */
    abstract fun printReceipt(receiptData: ReceiptData, deviceReceiptImage: Bitmap)

    /**
     * Payjustnow receipt
     */
    abstract fun printPayJustNowLink(payJustNowReceipt: PayJustNowReceipt, deviceReceiptImage: Bitmap? = null)

    /**
     * Print the EOD receipt
     */
    abstract fun eodPrintReceipt(eodReceipt: EodReceipt, maxTxPerPrintSession: Int, logo: Bitmap? = null)

    /**
     * Print Link Receipt
     */
    abstract fun paymentLinkReceipt(paymentLinkReceipt: PaymentLinkReceipt, deviceReceiptImage: Bitmap? = null)

    /**
     * Submit bundle for card no confirmation
     */
    abstract fun submitCardNoConfirmationBundle(outBundle: Bundle)

    /**
     * Check if card removal is required
     */
    open fun requiredCardRemoval() = requiresCardRemoval

    /**
     * One entry point both grants and revokes: the flag chooses the direction for the given
     * package.
     */
    abstract fun setDefaultPermission(packageName: String, isGranted: Boolean)

    /**
     * The default of false applies to callers of this abstract type; overrides inherit it and
     * cannot declare their own default.
     */
    abstract fun closeSession(fromPause: Boolean = false)
}
