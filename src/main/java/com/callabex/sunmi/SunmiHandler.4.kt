package com.callabex.sunmi

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.Messages
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.BluetoothStates
import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.ConnectionType
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.Logger
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.common.utils.TerminalUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.sunmi.print.PrintUtilities
import com.callabex.sunmi.print.SunmiPrintHelper
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.rki.v2.ConfirmRKIRequest
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse
import com.callabex.transactionstate.utils.CurrencyUtils
import com.callabex.transactionstate.utils.HexUtils
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2
import sunmi.paylib.SunmiPayKernel

class SunmiHandler(
    private val context: Context,
    private val appInfo: App
) : BaseHandler() {

    private var cardPresentation: CardPresentation? = null
    private var signatureData: String? = null

    override fun injectKeys(rkiResponse: RKIResponse) {
        transactionCallback.setCurrentTransactionState(TransactionState.INJECTING_KEYS)
        Logger.d("Callabex", "injecting keys: $rkiResponse")

        val keymap = rkiResponse.getKeyMap()

        // Read once into a local so the comparison and the log entry use the same value.
        val tmkKcv = tmkKcv
        // Throws if the response has no keys.
        val serverTmkKcv = rkiResponse.getKeys()[0].metaData.tmkKcv

        // Elvis binds tighter than !=, so a missing device KCV compares as "". A mismatch is only
        // logged and injection still goes ahead.
        if (tmkKcv ?: "" != serverTmkKcv) {
            LoggingUtils.insertNewEntry(context, appInfo, Level.ERROR, "TMK KCV mismatch", "Device = $tmkKcv, Server = $serverTmkKcv")
        }

        // Store SRED Key
        val serverSred = keymap["DATA"]!!

        val rSred: Int =
            sunmiPayKernel.mSecurityOptV2.saveTR31Key(
                serverSred.getKey().encodeToByteArray(),
                serverSred.metaData.tmkSlot!!.toInt(),
                serverSred.metaData.slot!!.toInt()
            )

        Logger.e("Callabex", "SRED RES: $rSred")

        var sredKcv = ""
        // The KCV is read back only after a successful save (result 0). Otherwise it stays "".
        if (rSred == 0) {
            sredKcv = getKcv(1, serverSred.metaData.slot!!.toInt()) ?: ""
        }

        // Store PIN Key
        val serverPin = keymap["PIN"]!!
        val rPin = sunmiPayKernel.mSecurityOptV2.saveTR31Key(
            serverPin.getKey().encodeToByteArray(),
            serverPin.metaData.tmkSlot!!.toInt(),
            serverPin.metaData.slot!!.toInt()
        )

        Logger.e("Callabex", "PIN RES: $rPin")

        var pinKcv = ""
        if (rPin == 0) {
            pinKcv = getKcv(1, serverPin.metaData.slot!!.toInt()) ?: ""
        }

        // Both saves must return 0. If either fails the outcome is RKI_FAILURE, even when the
        // other key was already stored.
        if (rSred == 0 && rPin == 0) {
            Logger.i("Callabex", "RKI success")
            transactionCallback.setCurrentTransactionState(TransactionState.RKI_SUCCESS)

            // The confirmation maps each key id to the KCV read back from its slot.
            transactionCallback.confirmRki(
                ConfirmRKIRequest(
                    rkiResponse.getId(),
                    mapOf(serverSred.getId() to sredKcv, serverPin.getId() to pinKcv)
                )
            )
        } else {
            Logger.w("Callabex", "got result sred=$rSred, pin=$rPin")
            LoggingUtils.insertNewEntry(context, appInfo, Level.ERROR, "Failed inject sred / pin keys", "got result sred=$rSred, pin=$rPin")
            transactionCallback.setCurrentTransactionState(TransactionState.RKI_FAILURE)
            // The reference suffix tells this failure apart from the TMK injection failure
            // (-fl-tm-in).
            transactionCallback.onTransactionError(TransactionError(ErrorCode.CODE_ERROR, Messages.UNABLE_TO_INITIALIZE, Messages.UNABLE_TO_INITIALIZE.description + "\nReference: ${appInfo.version}-fl-inj-er", ResultCode.RESULT_CODE_ERROR))
        }
    }

    /**
     * The device argument is ignored. This integrated terminal always reports itself as Connected
     * with INTEGRATED type, and it reads its info through mBasicOptV2, so that handle must already
     * be set.
     */
    override fun connectedDeviceInformation(bluetoothDevice: BluetoothDevice?) {
        Logger.d("Callabex", "connectedDeviceInformation...")
        val serialNo = mBasicOptV2.getSysParam("SN")
        val emvVersion = mBasicOptV2.getSysParam("EMVVersion")
        val firmwareVer = mBasicOptV2.getSysParam("FirmwareVersion")
        val bluetoothState = BluetoothStates.Connected
        val connectionType = ConnectionType.INTEGRATED

        val currencyCode = CurrencyUtils.mapCurrencyCodeStringToEnum(SharedPreferencesUtils.read("currency", null))

        val manufacturer = Build.MANUFACTURER
        val modelName = Build.MODEL

        val images = getImagesForModel()

        Global.connectedTerminal = ConnectedTerminal(
            mbNumber = null,
            serialNumber = serialNo,
            kif = "",
            rif = "",
            emv = emvVersion,
            firmware = firmwareVer,
            status = bluetoothState,
            type = connectionType,
            currencyCode = currencyCode,
            manufacturer = manufacturer,
            modelName = modelName,
            images = images
        )

        transactionCallback.connectedTerminalInfo(Global.connectedTerminal)
    }

    private fun getImagesForModel(): ConnectedTerminal.Images? {
        val model: String = Build.MODEL
        return when {
            // Case-insensitive substring match. The first matching branch wins, and unrecognised
            // models get null images.
            model.contains("P2mini", ignoreCase = true) || model.contains("P2lite", ignoreCase = true) || model.contains("P2_LITE_SE", ignoreCase = true) ->
                ConnectedTerminal.Images(
                    R.raw.p2_mini_chip_pay,
                    R.raw.p2_mini_chip_swipe_pay,
                    R.raw.p2_mini_chip_swipe_tap_pay,
                    R.raw.p2_mini_swipe_pay,
                    R.raw.p2_mini_tap_pay
                )

            model.contains("P2-EU", ignoreCase = true) || model.contains("P2_SE", ignoreCase = true) || model.contains("P2-A11", ignoreCase = true) ->
                ConnectedTerminal.Images(
                    R.raw.p2_pro_chip_pay,
                    R.raw.p2_pro_chip_swipe_pay,
                    R.raw.p2_pro_chip_swipe_tap_pay,
                    R.raw.p2_pro_swipe_pay,
                    R.raw.p2_pro_tap_pay
                )

            else -> null
        }
    }

    /**
     * signatureData is stored before branching, so it is kept on every path.
     */
    override fun localSubmitSignature(base64Signature: String) {
        signatureData = base64Signature

        // For non-swipe cards the EMV kernel waits for the signature result: 0 when a signature
        // was given, 1 when it is empty.
        if (cardPresentation != CardPresentation.SWIPE) {
            val result = if (base64Signature.isNotEmpty()) 0 else 1
            mEmvOptV2.importSignatureStatus(result)
            return
        }

        transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)

        // For swipe, an empty signature is treated as a customer cancel and reverses the current
        // transaction instead of submitting.
        if (base64Signature.isEmpty()) {
            transactionCallback.setCurrentTransactionState(TransactionState.SENDING_REVERSAL)
            transactionCallback.sendReversalRequest(Transaction.transactionId, ReversalReasons.CUSTOMER_CANCEL)
            return
        }

        transactionCallback.setCurrentTransactionState(TransactionState.SUBMITTING_SIGNATURE)
        transactionCallback.sendSignatureSubmitRequest(base64Signature)
    }

    override fun estDeviceConnection(bondingDevice: BluetoothDevice?) {
        // no supported
    }

    override fun printReceipt(receiptData: ReceiptData, bitmap: Bitmap) {
        val printUtilities = PrintUtilities(transactionCallback)
        printUtilities.printReceipt(receiptData, bitmap)
    }

    /**
     * Checks if the device contains necessary keys
     */
    override fun checkIfTerminalHasKey(shouldOnlyCheckForTMK: Boolean): Boolean {
        // With a full check, the TMK-only flag and build type play no part.
        if (!shouldOnlyCheckForTMK) {
            return checkIfKeysExist()
        } else {
            val tmkKcv = tmkKcv
            if (BuildConfig.DEBUG) {
                Logger.d("Callabex", "Debug build, check TMK KCV")
                // Only debug builds check the TMK KCV prefix. Release builds always report the TMK
                // as present.
                if (tmkKcv?.startsWith("ECAD62") == true) {
                    Logger.d("Callabex", "TMK true")
                    return true
                } else {
                    Logger.d("Callabex", "TMK false")
                    LoggingUtils.insertNewEntry(context, appInfo, Level.INFO, "Terminal does not have TMK loaded", "")
                    return false
                }
            } else {
                Logger.d("Callabex", "Not debug build, checkIfTerminalHasKey returning true")
                return true
            }
        }
    }

    override fun injectTestTmk(testTmk: String) {
        Logger.d("Callabex", "Inject Test TMK Start")

        transactionCallback.setCurrentTransactionState(TransactionState.INJECTING_TEST_TMK)

        // The plaintext test TMK goes into slot keyIndexTmk. The hex string must decode cleanly.
        val res: Int = sunmiPayKernel.mSecurityOptV2.savePlaintextKey(
            0x09,
            HexUtils.Tools_2.hexStringToByteArray(testTmk),
            null,
            1,
            keyIndexTmk
        )
        Logger.d("Callabex", "Inject TMK Res: $res")

        // On success the flow continues to remote key injection, which ends in injectKeys.
        if (res == 0) {
            transactionCallback.requestRKI()
        } else {
            LoggingUtils.insertNewEntry(context, appInfo, Level.ERROR, "Failed to inject TMK", "Got result $res")
            transactionCallback.setCurrentTransactionState(TransactionState.FAILED_INJECTING_TEST_TMK)
            val vitalInfo = "\nErrorReference: ${appInfo.version}-fl-tm-in"
            transactionCallback.onTransactionError(TransactionError(ErrorCode.CODE_ERROR, Messages.UNABLE_TO_INITIALIZE, Messages.UNABLE_TO_INITIALIZE.description + vitalInfo, ResultCode.RESULT_CODE_ERROR))
        }
    }

    override fun closeSession(fromPause: Boolean) {
        // A pause keeps the session alive. Only a real close tears it down.
        if (fromPause) return

        // Abort and PIN cancel run before destroyPaySDK because both use handles taken from the
        // kernel.
        mEmvOptV2.abortTransactProcess()

        mPinPadOptV2.cancelInputPin()

        sunmiPayKernel.destroyPaySDK()
    }

    /**
     * An empty stored config string counts as no EMV config.
     */
    override fun checkIfTerminalHasEMVConfig(): Boolean = SharedPreferencesUtils.terminalConfig.isNotEmpty()

    override fun resetDevice() {
        transactionCallback.onDeviceResetAfterConfig()
    }

    /**
     * These lateinit handles throw if used before initializeSDKVars assigns them.
     */
    private lateinit var sunmiPayKernel: SunmiPayKernel

    // PIN
    private lateinit var mPinPadOptV2: PinPadOptV2

    // Basic
    private lateinit var mBasicOptV2: BasicOptV2

    // Card Reader
    private lateinit var mReadCardOptV2: ReadCardOptV2

    // EMV
    private lateinit var mEmvOptV2: EMVOptV2

    /**
     * Slot used for the test TMK.
     */
    private var keyIndexTmk = 0

    /**
     * sunmiPayKernel must already be assigned. The option handles are set first because the buzzer
     * setup and connectedDeviceInformation use them.
     */
    private fun initializeSDKVars() {
        Logger.e("Callabex", "initializeSDKVars()")

        mPinPadOptV2 = sunmiPayKernel.mPinPadOptV2
        mBasicOptV2 = sunmiPayKernel.mBasicOptV2
        mReadCardOptV2 = sunmiPayKernel.mReadCardOptV2
        mEmvOptV2 = sunmiPayKernel.mEMVOptV2

        initBuzzerProperty()

        connectedDeviceInformation()

        // Initialize printer
        if (TerminalUtils.isPrinterSupported()) {
            SunmiPrintHelper.getInstance().initSunmiPrinterService(context)
        }

        // The initialized state is reported only after the handles, terminal info and printer are
        // set up.
        transactionCallback.setCurrentTransactionState(TransactionState.TERMINAL_SDK_INITIALIZED)
    }

}
