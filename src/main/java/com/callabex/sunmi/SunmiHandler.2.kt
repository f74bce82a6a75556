package com.callabex.sunmi

import android.content.Context
import android.os.Bundle
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.Messages
import com.callabex.common.enums.RestartActions
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.CardPresentationUtils
import com.callabex.common.utils.Logger
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.tlv_data_manager.BerTlvBuilder
import com.callabex.tlv_data_manager.BerTlvParser
import com.callabex.tlv_data_manager.emv.EmvTag
import com.callabex.transactionstate.TransactionCallback
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.EmvApplication
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.utils.HexUtils
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2
import java.nio.charset.Charset
import java.util.HashMap
import sunmi.paylib.SunmiPayKernel

class SunmiHandler(private val context: Context, private val appInfo: App) : BaseHandler() {
    override lateinit var transactionCallback: TransactionCallback
    private lateinit var mReadCardOptV2: ReadCardOptV2
    private lateinit var mEmvOptV2: EMVOptV2
    private lateinit var sunmiPayKernel: SunmiPayKernel
    private var cardType = 0
    private var mAppSelect = 0
    private var isSinglePinRequested = false
    private var cardNo: String = ""
    private var cardPresentation: CardPresentation? = null
    private var wasPinRequested = false
    private val checkCardCallbackV2: CheckCardCallbackV2

    //region Properties
    val requestMap = HashMap<String, String>()
    //endregion

    //region Terminal Overrides
    override fun init() {
        Logger.i("Acmepay", "Init SunmiHandler")
        transactionCallback.currentTransactionState = TransactionState.INITIALIZING
        sunmiPayKernel = SunmiPayKernel.getInstance()
        Logger.i("Acmepay", "SunmiPayKernel ver ${sunmiPayKernel.payLibVersion}")
        try {
            // Tearing down any existing binding first makes initPaySDK start from a fresh
            // connection when init is called again.
            sunmiPayKernel.destroyPaySDK()

            //Initialize the pay sdk
            val res1 = sunmiPayKernel.initPaySDK(context, object : SunmiPayKernel.ConnectCallback {
                override fun onConnectPaySDK() {
                    Logger.i("Acmepay", "PaySDK Connect")
                    // The SDK option objects are only assigned once the service connects. Using
                    // them before this callback throws on the uninitialised lateinit fields.
                    initializeSDKVars()
                }

                override fun onDisconnectPaySDK() {
                    Logger.i("Acmepay", "PaySDK Disconnect")
                    transactionCallback.currentTransactionState = TransactionState.ERROR
                    transactionCallback.onTransactionError(
                        TransactionError(
                            ErrorCode.CODE_ERROR,
                            Messages.PLEASE_TRY_AGAIN,
                            "Unable To Connect",
                            ResultCode.RESULT_CODE_ERROR
                        )
                    )
                }
            })

            // A false return from initPaySDK is logged and reported as a device connection error.
            if (!res1) {
                LoggingUtils.insertNewEntry(
                    context,
                    appInfo,
                    Level.ERROR,
                    "Error loading terminal", ""
                )
                transactionCallback.onTransactionError(
                    TransactionError(
                        ErrorCode.DEVICE_CONNECTION_ERROR,
                        Messages.DEVICE_CONNECTION_ERROR,
                        Messages.DEVICE_CONNECTION_ERROR.description,
                        ResultCode.RESULT_CODE_ERROR
                    )
                )
            }
        } catch (ex: Exception) {
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.ERROR,
                "Error loading terminal - ${ex.message}",
                ex.stackTrace.toString()
            )
            transactionCallback.onTransactionError(
                TransactionError(
                    ErrorCode.DEVICE_CONNECTION_ERROR,
                    Messages.DEVICE_CONNECTION_ERROR,
                    Messages.DEVICE_CONNECTION_ERROR.description,
                    ResultCode.RESULT_CODE_ERROR
                )
            )
        }
    }

    private fun checkIfTerminalHasTMK(): Boolean {
        // Debug builds skip the key check and always report a key as present. Release builds need
        // a zero result from reading the key check value.
        if (!BuildConfig.DEBUG) {
            val kcvInDevice = ByteArray(4)
            val res = sunmiPayKernel.mSecurityOptV2.getKeyCheckValue(0, 0, kcvInDevice)
            if (res != 0) {
                return false
            }
        }
        return true
    }

    private fun startTransactionOnSunmi(restartActions: RestartActions) {
        cardType = 0
        cardOff()
        // Aborting before initEmvProcess clears any kernel flow left from a previous or restarted
        // attempt.
        mEmvOptV2.abortTransactProcess()
        mEmvOptV2.initEmvProcess()
        // Reset on every start and restart, so a PIN from an earlier attempt does not carry over.
        wasPinRequested = false
        mReadCardOptV2.checkCardEnc(prepareTransactionBundle(restartActions),
            checkCardCallbackV2, 90);

        // STARTED and PRESENT_CARD are set in sequence after card detection has been armed.
        transactionCallback.currentTransactionState = TransactionState.STARTED
        transactionCallback.currentTransactionState = TransactionState.PRESENT_CARD
        transactionCallback.onPresentCard(
            getPresentCardMessage(restartActions),
            CardPresentationUtils.checkIfTransactionIsBeingRestarted(restartActions)
        )
    }

    private fun getPresentCardMessage(restartActions: RestartActions): Messages =
        when (restartActions) {
            RestartActions.RESTART -> Messages.CONTACTLESS
            RestartActions.RESTART_ONLY_CHIP_AND_SWIPE -> Messages.MAG_CHIP_CARD
            RestartActions.RESTART_ONLY_WITH_TAP_AND_CHIP -> Messages.CHIP_TAP_CARD
            RestartActions.RESTART_ONLY_TAP_AND_SWIPE -> Messages.MAG_TAP_CARD
            RestartActions.RESTART_ONLY_WITH_CHIP -> Messages.CHIP_CARD
            RestartActions.RESTART_ONLY_WITH_SWIPE -> Messages.MAG_CARD
            RestartActions.RESTART_ONLY_WITH_TAP -> Messages.TAP_CARD
            RestartActions.BAD_SWIPE -> Messages.MAG_CARD
            RestartActions.NONE -> Messages.CONTACTLESS
            RestartActions.BAD_TAP -> Messages.CONTACTLESS
        }

    override fun startTransaction() {
        // Per-transaction flags are cleared only for a new transaction. Restarts and fallbacks
        // keep them.
        cleanUpFlagsForNewTransaction()
        startTransactionOnSunmi(RestartActions.NONE)
    }

    /**
     * A failed tap falls back to chip or swipe. An unknown presentation allows every entry mode
     * again.
     */
    override fun startTransactionWithFallback(cardPresentation: CardPresentation) {
        val restartReason = when (cardPresentation) {
            CardPresentation.SWIPE -> RestartActions.RESTART_ONLY_WITH_SWIPE
            CardPresentation.CHIP -> RestartActions.RESTART_ONLY_WITH_CHIP
            CardPresentation.NFC -> RestartActions.RESTART_ONLY_CHIP_AND_SWIPE
            CardPresentation.UNKNOWN -> RestartActions.RESTART
        }
        startTransactionOnSunmi(restartReason)
    }

    override fun restartTransaction(restartActions: RestartActions) {
        startTransactionOnSunmi(restartActions)
    }

    /**
     * A silent cancel stops the reader and kernel without changing the state or raising an error
     * callback.
     */
    override fun cancelTransaction(isSilent: Boolean) {
        cardOff()
        mEmvOptV2.abortTransactProcess()
        if (!isSilent) {
            transactionCallback.currentTransactionState = TransactionState.CANCELLED
            transactionCallback.onTransactionError(
                TransactionError(
                    ErrorCode.CODE_CANCELLED,
                    Messages.EMV_CANCEL,
                    Messages.EMV_CANCEL.description,
                    ResultCode.RESULT_CODE_CANCEL
                )
            )
        }
    }

    override fun submitApplicationSelection(selectedApp: EmvApplication) {
        LoggingUtils.insertNewEntry(
            context,
            appInfo,
            Level.INFO,
            "Application selection",
            "Kernel requires application selection for card presented"
        )

        transactionCallback.currentTransactionState = TransactionState.EMV_APP_SELECTED
        // listIndex must be the kernel's index for the chosen application.
        mEmvOptV2.importAppSelect(selectedApp.listIndex)
    }

    override fun submitCardNoConfirmationBundle(outBundle: Bundle) {
    }

    override fun submitOnlineResponse(issuerTerminalData: String) {
        // Both states are set back to back, so observers see AUTHORIZED before PROCESSING.
        transactionCallback.currentTransactionState = TransactionState.AUTHORIZED
        transactionCallback.currentTransactionState = TransactionState.PROCESSING
        var authDataStr: String? = null
        var arcStr: String? = null
        var arpcStr: String? = null
        var scriptTag1: String? = null
        var scriptTag2: String? = null
        var pinFlag = false
        var builder = BerTlvBuilder()

        val parser = BerTlvParser()
        val out = ByteArray(64)

        // A missing response or result compares as not equal, so the transaction is treated as
        // declined.
        val isResponseApproved =
            Transaction.transactionResponse?.transactionResult.equals("approved", ignoreCase = true)

        val berTlvs = parser.parse(HexUtils.hexStringToByteArray(issuerTerminalData))
        for (tlv in berTlvs.list) {
            when (EmvTag.fromString(tlv.tag.berTagHex)) {
                EmvTag.AUTH_RES_CODE -> arcStr = tlv.hexValue
                EmvTag.AUTH_CODE -> authDataStr = tlv.hexValue
                EmvTag.ARPC -> arpcStr = tlv.hexValue
                EmvTag.ISSUER_SCRIPT_1 -> {
                    builder.addBerTlv(tlv)
                    // drop(4) strips the first two bytes of the rebuilt TLV, the tag 71 and a
                    // one-byte length, leaving only the script value.
                    scriptTag1 = HexUtils.bytesArrayToHexString(builder.buildArray()).drop(4)
                }

                EmvTag.ISSUER_SCRIPT_2 -> {
                    // A fresh builder keeps script 71, already added to the previous builder, out
                    // of the 72 string.
                    builder = BerTlvBuilder()
                    builder.addBerTlv(tlv)
                    scriptTag2 = HexUtils.bytesArrayToHexString(builder.buildArray()).drop(4)
                }

                // pinFlag is true only when DEBIT_PIN's value is 10 or 8.
                EmvTag.DEBIT_PIN -> pinFlag = tlv.intValue == 10 || tlv.intValue == 8
                else -> Unit
            }
        }

        // Tags and values are paired by index, so both arrays must keep the same order. Tags
        // absent from the response stay null.
        val tag = arrayOf("71", "72", "91", "8A", "89")
        val value = arrayOf(scriptTag1, scriptTag2, arpcStr, arcStr, authDataStr)
        Logger.e("Acmepay", "submitOnlineResponse: SCRIPT TAG 71:  $scriptTag1  & 72: $scriptTag2")

        if (Transaction.transactionType == TransactionType.REFUND && (cardPresentation == CardPresentation.NFC) &&
            mAppSelect == 2
        ) {
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.INFO,
                "Got an approval for refund",
                ""
            )
            // Here handleApproveTransaction runs whether or not the response was approved. The
            // kernel still gets 0 for approved and 1 otherwise.
            mEmvOptV2.importOnlineProcStatus(if (isResponseApproved) 0 else 1, tag, value, out)
            handleApproveTransaction()
        } else if (isSinglePinRequested) {
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.INFO,
                "Got an approval for ST&P",
                ""
            )
            handleApproveTransaction()
        } else {
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.INFO,
                "Submitted ARPC to terminal",
                ""
            )
            try {
                if (pinFlag && Transaction.isSingleTapAndPinEntryAllowed) {
                    // Set before the import so that the next submitOnlineResponse goes to the
                    // single-PIN branch above.
                    isSinglePinRequested = true
                    mEmvOptV2.importOnlineProcStatus(
                        if (isResponseApproved) 0 else 1,
                        tag,
                        value,
                        out
                    )
                    val panBytes =
                        cardNo.substring(cardNo.length - 13, cardNo.length - 1).toByteArray(
                            Charset.forName("US-ASCII")
                        )
                    showPinDialog(panBytes, 0, 0)
                } else {
                    if (cardPresentation == CardPresentation.SWIPE) {
                        performPostAuthStepsForMagStripe(isResponseApproved)
                    } else {
                        // While a retry is on screen the kernel is not fed the response. A timeout
                        // reversal is sent instead.
                        if (!Transaction.isShowingRetry) {
                            mEmvOptV2.importOnlineProcStatus(
                                if (isResponseApproved) 0 else 1,
                                tag,
                                value,
                                out
                            )
                        } else {
                            transactionCallback.sendReversalRequest(
                                Transaction.transactionId,
                                ReversalReasons.TIMEOUT
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                transactionCallback.currentTransactionState = TransactionState.ERROR
                transactionCallback.onTransactionError(
                    TransactionError(
                        ErrorCode.CODE_DECLINED,
                        Messages.FAILED_TO_PARSE_APRC,
                        "Failed to parse ARPC",
                        ResultCode.RESULT_CODE_DECLINED
                    )
                )
                LoggingUtils.insertNewEntry(
                    context,
                    appInfo,
                    Level.ERROR,
                    "got exception parsing $issuerTerminalData .. sending reversal",
                    e.localizedMessage ?: e.message ?: "N/A"
                )
                // Without a transactionId the reversal can only be matched by referenceId.
                if (Transaction.transactionId.isEmpty()) {
                    transactionCallback.sendReversalRequestWithReferenceId(
                        Transaction.referenceId,
                        reversalReason = ReversalReasons.UNABLE_TO_COMPLETE
                    )
                } else {
                    transactionCallback.sendReversalRequest(
                        Transaction.transactionId,
                        ReversalReasons.UNABLE_TO_COMPLETE
                    )
                }
            }
        }
    }
    //endregion
}
