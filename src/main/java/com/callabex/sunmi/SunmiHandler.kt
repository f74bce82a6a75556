package com.callabex.sunmi

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.Toast
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.Messages
import com.callabex.common.enums.RestartActions
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.BluetoothStates
import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.ConnectionType
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.CardPresentationUtils
import com.callabex.common.utils.Logger
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.common.utils.TerminalUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.sunmi.models.MagCard
import com.callabex.sunmi.models.SecurityBundle
import com.callabex.sunmi.models.emv_config.EmvConfigBundle
import com.callabex.sunmi.pin_ui.LayoutPinViewHelper
import com.callabex.sunmi.pin_ui.SunmiPinDialog
import com.callabex.sunmi.print.PrintUtilities
import com.callabex.sunmi.print.SunmiPrintHelper
import com.callabex.sunmi.utils.EmvCandidateMapper
import com.callabex.sunmi.utils.Utils
import com.callabex.sunmi.utils.emv.AIDUtils
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.tlv_data_manager.BerTlvBuilder
import com.callabex.tlv_data_manager.BerTlvParser
import com.callabex.tlv_data_manager.emv.EmvTag
import com.callabex.tlv_data_manager.models.BerTag
import com.callabex.tlv_data_manager.models.BerTlv
import com.callabex.tlv_data_manager.models.BerTlvs
import com.callabex.tlv_data_manager.utils.HexUtil
import com.callabex.transactionstate.TransactionCallback
import com.callabex.transactionstate.enums.IsoResponseCode
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.EmvApplication
import com.callabex.transactionstate.models.EodReceipt
import com.callabex.transactionstate.models.PayJustNowReceipt
import com.callabex.transactionstate.models.PaymentLinkReceipt
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.config.EmvConfig
import com.callabex.transactionstate.network.model.emv_util.EmvConfigUtil
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.network.model.rki.v2.ConfirmRKIRequest
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse
import com.callabex.transactionstate.utils.CardUtils
import com.callabex.transactionstate.utils.CurrencyUtils
import com.callabex.transactionstate.utils.HexUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sunmi.pay.hardware.aidl.AidlConstants
import com.sunmi.pay.hardware.aidlv2.AidlErrorCodeV2
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2
import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2
import com.sunmi.pay.hardware.aidlv2.bean.PinPadDataV2
import com.sunmi.pay.hardware.aidlv2.bean.PinPadTextConfigV2
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.json.JSONObject
import sunmi.paylib.SunmiPayKernel

/**
 * Handles card reading, PIN entry and the EMV kernel callbacks on Sunmi terminals.
 */
class SunmiHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appInfo: App
) : BaseHandler() {

    //region Properties
    /**
     * These lateinit handles throw if used before initializeSDKVars assigns them.
     */
    // Card Reader
    private lateinit var mReadCardOptV2: ReadCardOptV2
    // EMV
    private lateinit var mEmvOptV2: EMVOptV2
    // PIN
    private lateinit var mPinPadOptV2: PinPadOptV2
    /**
     * PIN block from the PIN pad for chip and contactless cards, stored by processPinBlock and
     * read by onOnlineProc when it calls encryptAndSendAuth; for swipes the block goes straight to
     * prepareTlv instead. cleanUpFlagsForNewTransaction sets it back to null.
     */
    private var pinBlock: ByteArray? = null
    // Basic
    private lateinit var mBasicOptV2: BasicOptV2

    /**
     * Must be set through setTransactionCallback before init runs, because init and every SDK
     * callback call it without checking isInitialized.
     */
    private lateinit var transactionCallback: TransactionCallback

    /**
     * Key slot used for TMK key-check-value reads in getTmkKcv and as the target slot in
     * injectTestTmk.
     */
    private var keyIndexTmk = 0 // TMK index
    /**
     * DUKPT slot for card-data encryption in encryptAndSendAuth and for the data KSN read in
     * prepareDeviceWithSecBundle and checkIfKeysExist.
     */
    private val keyIndexData = 1 // Data index
    /**
     * DUKPT slot passed to the PIN pad config and used for every PIN KSN read and increment.
     */
    private val keyIndexPin = 2 // PIN index


    /**
     * Reader mask for the current card search: startTransactionOnSunmi zeroes it and
     * prepareTransactionBundle ORs in one bit per allowed reader. Because it is a mask,
     * comparisons against the single NFC value elsewhere in the class are true only when tap was
     * the only reader enabled.
     */
    private var cardType = 0
    /**
     * Set by the restricted restart actions in prepareTransactionBundle and cleared only by
     * cleanUpFlagsForNewTransaction. processMagTransaction reads it to accept a swiped chip card,
     * and prepareTlv reads it to choose between entry mode 80 and 90.
     */
    private var isFallback = false
    /**
     * Shared by cardReadFailed and the -4001 branch of onTransResult. startTransactionOnSunmi
     * leaves it alone, so the count survives restarts, and it returns to 0 after a fallback or a
     * full cleanup.
     */
    private var badTapRetryCount = 0 // to keep count of the Bad Taps, if >= 3 fall back
    /**
     * Set in submitOnlineResponse when the host asks for a PIN after a contactless approval. While
     * it is true, onTransResult returns at once, and processPinBlock sends the PIN for the earlier
     * transaction instead of keeping it.
     */
    private var isSinglePinRequested = false // to check if we are doing a Single PIN Transaction

    /**
     * Singleton kernel obtained in init. Every operation handle and the security handle are read
     * from it, and closeSession destroys its binding.
     */
    private lateinit var sunmiPayKernel: SunmiPayKernel
    /**
     * Result of AIDUtils.processAid in onAppFinalSelect. 1, 2 and 3 are the accepted values and
     * are named Visa, MasterCard and JCB in onOnlineProc. getTlvOpCode and the refund branches
     * read it, and 0 means no application has been selected yet.
     */
    private var mAppSelect = 0
    /**
     * Set by the PIN pad timer in showPinDialog. onOnlineProc reads it to choose the CVM results,
     * and performPostAuthStepsForMagStripe reads it to decide on a signature.
     */
    private var wasPinRequested = false
    /**
     * Set only when the kernel asks for a signature on a terminal without a printer.
     * handleApproveTransaction then submits signatureData instead of a confirmation, and
     * onOnlineProc writes the 1E0000 CVM result.
     */
    private var wasSignatureRequested = false
    // Declare the SunmiPinDialog variable
    private lateinit var sunmiPinDialog: SunmiPinDialog


    /**
     * Single bundle reused across transactions. prepareDeviceWithSecBundle refills its KSNs at
     * each card search, and encryptAndSendAuth and processPinBlock later read those same KSNs into
     * the request map.
     */
    private var secBundle = SecurityBundle()

    /**
     * Parsed magstripe data from the latest swipe. prepareTlv and createUnMaskedPan read its
     * encrypted tracks, and a cleanup sets it back to null.
     */
    private var magCard: MagCard? = null
    /**
     * Reader permissions written by prepareTransactionBundle. Each restart action sets all three,
     * so no value carries over from the previous search.
     */
    private var canUseMag = true
    private var canUseChip = true
    private var canUseNFC = true
    /**
     * Clear PAN digits from createUnMaskedPan or onConfirmCardNo. The PIN paths slice its 12
     * digits before the check digit, so it must hold at least 13 characters when a PIN pad is
     * shown.
     */
    private var cardNo = ""
    /**
     * How the current card arrived, set first thing in each checkCardCallbackV2 callback. Most
     * branch decisions in the kernel callbacks and in the host-response handlers depend on it.
     */
    private var cardPresentation = CardPresentation.UNKNOWN
    /**
     * Base64 signature kept by localSubmitSignature so that handleApproveTransaction can submit it
     * once the kernel approves.
     */
    private var signatureData = ""
    /**
     * PIN type the kernel passed to onRequestShowPinPad. It is echoed back in every
     * importPinInputStatus call, and when it equals 1 no encPin or ksnPin is added to the request.
     */
    private var userPinType = -1 // -1 to denote no pin entered yet
    private var merchantCategoryCode = ""
    /**
     * Online request fields: encPin and ksnPin from the PIN paths, encData and ksnData from
     * encryptAndSendAuth. The same map instance is handed to the callback, and a cleanup clears
     * it.
     */
    private val requestMap = HashMap<String, String>()
    //endregion


    private val checkCardCallbackV2 = object : CheckCardCallbackV2.Stub() {
        // Swipe detected. The state goes to CARD_PRESENTED and then PROCESSING before
        // processMagTransaction validates the tracks and either shows the PIN pad or builds the
        // TLVs straight away.
        override fun findMagCard(info: Bundle?) {
            // Swiped Card
            cardPresentation = CardPresentation.SWIPE
            transactionCallback.setCurrentTransactionState(TransactionState.CARD_PRESENTED)
            transactionCallback.onCardPresented(CardPresentation.SWIPE)
            transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
            processMagTransaction(info)
        }

        // Chip detected. Unlike the swipe and tap paths, the kernel is started here before the
        // PROCESSING state is set.
        override fun findICCard(atr: String?) {
            // Inserted Card
            cardPresentation = CardPresentation.CHIP
            transactionCallback.setCurrentTransactionState(TransactionState.CARD_PRESENTED)
            transactionCallback.onCardPresented(CardPresentation.CHIP)
            processEMVTransaction(AidlConstants.CardType.IC)
            transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
        }

        // Tap detected. The state reaches PROCESSING before processEMVTransaction starts the
        // kernel in contactless mode.
        override fun findRFCard(uuid: String?) {
            // Tapped Card
            cardPresentation = CardPresentation.NFC
            transactionCallback.setCurrentTransactionState(TransactionState.CARD_PRESENTED)
            transactionCallback.onCardPresented(CardPresentation.NFC)
            transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
            processEMVTransaction(AidlConstants.CardType.NFC)
        }

        // Search failures go to cardReadFailed, which chooses a timeout error, a swipe fallback, a
        // tap retry or a generic card error from the code. The kernel is aborted after that.
        override fun onError(code: Int, message: String?) {
            val msg = "ErrorCode: $code, ErrorDesc: $message"
            cardReadFailed(code, message ?: "N/A")
            mEmvOptV2.abortTransactProcess()
        }

        // The extended variants only log; the flow runs through findMagCard, findICCard,
        // findRFCard and onError.
        override fun findICCardEx(info: Bundle?) {
            Logger.e("Callabex", "findICCardEx: $info")
        }

        override fun findRFCardEx(info: Bundle?) {
            Logger.e("Callabex", "findRFCardEx: $info")
        }

        override fun onErrorEx(info: Bundle?) {
            Logger.e("Callabex", "onErrorEx: $info ")
        }
    }

    private val pinPadListener = object : PinPadListenerV2.Stub() {
        // Mirrors the number of digits typed so far onto the custom keyboard. The isInitialized
        // guard covers a call that arrives before showPinDialog has created the dialog.
        override fun onPinLength(len: Int) {
            // trigger when pin length changed
            if (::sunmiPinDialog.isInitialized) {
                sunmiPinDialog.layoutPinKeyboard.setPinLength(len)
            }
        }

        // The parameter shadows the pinBlock field. With a block, processPinBlock stores it (chip
        // or tap) or builds the swipe request, and status 0 is imported for the kernel's PIN type.
        // Without a block, status 2 is imported. The dialog is dismissed in both cases.
        override fun onConfirm(type: Int, pinBlock: ByteArray?) {
            // after confirm, process the pin block data
            if (pinBlock != null) {
                processPinBlock(pinBlock)
                mEmvOptV2.importPinInputStatus(userPinType, 0)
            } else {
                mEmvOptV2.importPinInputStatus(userPinType, 2)
            }
            if (::sunmiPinDialog.isInitialized) {
                sunmiPinDialog.dialog.dismiss()
            }
        }

        // Reports a cancel to the app first, then imports status 1 so the kernel stops waiting for
        // the PIN.
        override fun onCancel() {
            // user pressed cancel
            Logger.e("Callabex", "onCancel: ")
            transactionCallback.onTransactionError(
                TransactionError(
                    ErrorCode.CODE_CANCELLED,
                    Messages.EMV_CANCEL,
                    Messages.EMV_CANCEL.description,
                    ResultCode.RESULT_CODE_CANCEL
                )
            )
            mEmvOptV2.importPinInputStatus(userPinType, 1)
            if (::sunmiPinDialog.isInitialized) {
                sunmiPinDialog.dialog.dismiss()
            }
        }

        // Error -60001 is reported as a timeout and answered with status 1; every other code is
        // reported as an unknown error and answered with status 3. The dialog is closed either
        // way.
        override fun onError(code: Int) {
            // error occurred
            Logger.e("Callabex", "onError: $code  -- ${AidlErrorCodeV2.valueOf(code).msg}")
            if (code == -60001) {
                transactionCallback.onTransactionError(
                    TransactionError(
                        ErrorCode.CODE_TIMEOUT,
                        Messages.EMV_TIMEOUT,
                        Messages.EMV_TIMEOUT.description,
                        ResultCode.RESULT_CODE_TIMEOUT
                    )
                )
                mEmvOptV2.importPinInputStatus(userPinType, 1)
            } else {
                transactionCallback.onTransactionError(
                    TransactionError(
                        ErrorCode.CODE_ERROR,
                        Messages.UNKNOWN_ERROR,
                        Messages.UNKNOWN_ERROR.description,
                        ResultCode.RESULT_CODE_ERROR
                    )
                )
                mEmvOptV2.importPinInputStatus(userPinType, 3)
            }
            if (::sunmiPinDialog.isInitialized) {
                sunmiPinDialog.dialog.dismiss()
            }
        }

        override fun onHover(len: Int, info: ByteArray?) {
        }
    }

    private val emvListenerV2 = object : EMVListenerV2.Stub() {
        // Each candidate keeps its position in the kernel's list as listIndex, and
        // submitApplicationSelection later passes that index back to importAppSelect.
        override fun onWaitAppSelect(appNameList: MutableList<EMVCandidateV2>, fullSelect: Boolean) {
            Logger.e("Callabex", "onWaitAppSelect")
            val validatedApplications: List<EmvApplication> = appNameList.mapIndexed { index, candidate ->
                EmvCandidateMapper.toEmvApplication(index, candidate)
            }
            transactionCallback.setCurrentTransactionState(TransactionState.EMV_APP_SELECTION)
            transactionCallback.onApplicationSelection(validatedApplications)
        }

        // processAid configures the chosen AID and returns a scheme number. Only 1, 2 and 3
        // continue: amounts are written into the kernel and status 0 is imported. Any other value
        // imports status 1, aborts, and reports CARD_NOT_COMPATIBLE. A null AID is passed on as
        // the text "null".
        override fun onAppFinalSelect(tag9F06value: String?) {
            Logger.e("Callabex", "onAppFinalSelect: $tag9F06value")
            mAppSelect = AIDUtils.processAid(mEmvOptV2, tag9F06value.toString())
            if (mAppSelect == 1 || mAppSelect == 2 || mAppSelect == 3) {
                addBinaryAmountTlvList()
                addAmountToTlvList()
                addCashbackToTlvListIfRequired()
                mEmvOptV2.importAppFinalSelectStatus(0)
            } else {
                // Select Application not supported
                mEmvOptV2.importAppFinalSelectStatus(1)
                mEmvOptV2.abortTransactProcess()
                transactionCallback.onTransactionError(
                    TransactionError(
                        ErrorCode.CODE_TERMINATED,
                        Messages.CARD_NOT_COMPATIBLE,
                        Messages.CARD_NOT_COMPATIBLE.description,
                        ResultCode.RESULT_CODE_TERMINATED
                    )
                )
            }
        }

        // A null number keeps the previous cardNo. The amount tags are written again before status
        // 0 lets the kernel continue, so the kernel holds the totals even when this callback comes
        // before final selection.
        override fun onConfirmCardNo(cardNo: String?) {
            Logger.e("Callabex", "onConfirmCardNo:  $cardNo")
            if (cardNo != null) {
                this@SunmiHandler.cardNo = cardNo
            }
            addBinaryAmountTlvList()
            addAmountToTlvList()
            addCashbackToTlvListIfRequired()
            mEmvOptV2.importCardNoStatus(0)
        }

        // Records the PIN type, rebuilds cardNo from tag 57, and opens the PIN dialog with the PAN
        // slice that the PIN block is tied to.
        override fun onRequestShowPinPad(type: Int, retryTimes: Int) {
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.INFO,
                "Pin Required",
                "Kernel requested PIN entry"
            )
            Logger.e("Callabex", "onRequestShowPinPad: ")
            userPinType = type
            createUnMaskedPan()

            // Takes the 12 digits before the check digit. For example, a PAN of 1234567890123456
            // has length 16, so substring(3, 15) gives 456789012345.
            val panBlockForSunmi = cardNo.substring(cardNo.length - 13, cardNo.length - 1)
            val panBlockBytes = panBlockForSunmi.toByteArray(Charset.forName("US-ASCII"))
            showPinDialog(panBlockBytes, type, retryTimes)
        }

        // The CVM type is set to signature in both cases. Without a printer, the signature is
        // captured on screen and the kernel waits for localSubmitSignature to import its status.
        // With a printer, status 0 is imported at once.
        override fun onRequestSignature() {
            Logger.e("Callabex", "onRequestSignature: ")
            Transaction.cvmType = ReceiptData.CVMType.SIGNATURE
            if (!TerminalUtils.isPrinterSupported()) {
                wasSignatureRequested = true
                transactionCallback.setCurrentTransactionState(TransactionState.SIGNATURE_REQUESTED)
                transactionCallback.requestSignature()
            } else {
                mEmvOptV2.importSignatureStatus(0)
            }
        }

        // Only logs; no status is imported from this callback.
        override fun onCertVerify(certType: Int, certInfo: String?) {
            Logger.e("Callabex", "onCertVerify p0 = $certType and p1 = $certInfo")
        }

        // Collects the kernel's TLVs, adjusts or adds the fields the host request needs, chooses
        // the CVM results, and passes the builder with the stored pinBlock to encryptAndSendAuth.
        // Any TLV failure aborts the kernel and reports an unknown error.
        override fun onOnlineProc() {
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.INFO,
                "Authorization Required",
                "Kernel requires online authorization"
            )
            // A transaction that has already reached ERROR, such as after a PIN cancel, must not
            // send an authorisation request.
            if (Transaction.transactionState == TransactionState.ERROR) return
            transactionCallback.setCurrentTransactionState(TransactionState.AUTHORIZING)
            Logger.e("Callabex", "onOnlineProc: request to go online")
            // For contactless cards switch the card off
            if (AidlConstants.CardType.NFC.value == cardType) {
                // Powers down the readers and cancels the search; nothing more is read from a
                // contactless card after this point.
                cardOff()
            }

            // UNKNOWN maps to -1, which getTlvOpCode treats like a contact card (op code 0).
            val emvCardType: Int = when (cardPresentation) {
                CardPresentation.SWIPE -> AidlConstants.CardType.MAGNETIC.value
                CardPresentation.CHIP -> AidlConstants.CardType.IC.value
                CardPresentation.NFC -> AidlConstants.CardType.NFC.value
                else -> -1
            }
            Logger.e(
                "Callabex",
                "Transaction Sequence Counter: ${getTransactionSequenceCounter(emvCardType)}"
            )
            // getTlvData returns null only when a kernel read throws. In that case the kernel is
            // aborted and nothing is sent.
            val transactionData: ByteArray = getTlvData(emvCardType) ?: run {
                mEmvOptV2.abortTransactProcess()
                transactionCallback.onTransactionError(
                    TransactionError(
                        ErrorCode.CODE_ERROR,
                        Messages.UNKNOWN_ERROR,
                        Messages.UNKNOWN_ERROR.description,
                        ResultCode.RESULT_CODE_ERROR
                    )
                )
                return
            }

            // The builder collects the outgoing TLV set; the parser splits the kernel's flat byte
            // dump into tags.
            val tlvListBuilder = BerTlvBuilder()
            val berTlvParser = BerTlvParser()
            val transactionDataInTlv = berTlvParser.parse(transactionData)
            // Scheme numbers follow the values returned by AIDUtils.processAid in
            // onAppFinalSelect.
            val isVisa = mAppSelect == 1
            val isMasterCard = mAppSelect == 2
            val isJCB = mAppSelect == 3

            // Handle contactless transactions
            if (emvCardType == AidlConstants.CardType.NFC.value) {
                // For VISA Contactless
                if (isVisa) {
                    // TVR is added with all-zero bytes only when the kernel supplied no TVR tag
                    // for a Visa tap.
                    if (transactionDataInTlv.find(BerTag(EmvTag.TERMINAL_VERIFICATION_RESULTS)) == null
                    ) {
                        val validTVR = "0000000000"
                        tlvListBuilder.addHex(
                            BerTag(EmvTag.TERMINAL_VERIFICATION_RESULTS),
                            validTVR
                        )
                    }
                }
                // For MasterCard Contactless
                if (isMasterCard) {
                    // Adds the single-tap PIN tag with value 02 only when the transaction allows
                    // single tap and PIN entry.
                    if (Transaction.isSingleTapAndPinEntryAllowed) {
                        tlvListBuilder.addHex(BerTag(EmvTag.SINGLE_TAP_PIN), "02")
                    }
                }
            }

            // Handle Primary Account Number (PAN) from track2Data
            if (transactionDataInTlv.find(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER))
                    ?.hexValue.isNullOrEmpty()
            ) {
                // When tag 5A is missing or empty, the PAN is taken from tag 57 by cutting at the
                // D separator.
                val panData = getPanDataFromTrack2(emvCardType)
                tlvListBuilder.addHex(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER), panData)
            }

            // Process all TLV fields
            transactionDataInTlv.list.forEach { tag ->
                when {
                    // Tag 9F39 is remapped: 52 becomes 80, and 02 or 82 become 90. Any other
                    // value, including an empty one, is copied unchanged.
                    tag.isTag(BerTag("9F39")) -> {
                        when (tag.hexValue) {
                            "52" -> tlvListBuilder.addHex(BerTag("9F39"), "80")
                            "02", "82" -> tlvListBuilder.addHex(
                                BerTag("9F39"),
                                "90"
                            )
                            else -> tlvListBuilder.addBerTlv(tag)
                        }
                    }

                    // Tags with empty values are dropped, so an empty 5A from the kernel does not
                    // sit beside the PAN added above.
                    tag.hexValue.isNotEmpty() -> tlvListBuilder.addBerTlv(tag)
                }
            }


            // Returns the same builder, adding an entry mode only when the kernel gave none.
            val finalBuilder = addPosEntryModeIfAbsent(transactionDataInTlv, tlvListBuilder)


            // Handle missing transaction currency code
            val tag9f1a = transactionDataInTlv.find(BerTag(EmvTag.TRANSACTION_CURRENCY_CODE))
            // Falls back to the currency code saved by loadConfiguration when the card data has no
            // 9F1A.
            if (tag9f1a == null) {
                val currencyCodeFromSettings = SharedPreferencesUtils.read(
                    "currency",
                    null
                )
                finalBuilder.addHex(
                    BerTag(EmvTag.TRANSACTION_CURRENCY_CODE),
                    currencyCodeFromSettings
                )
            }

            // Handle cashback amount
            if (Transaction.transactionType == TransactionType.SALE_WITH_CASHBACK) {
                // Cashback sales need 9F03. It is derived from Transaction.cashbackAmount when the
                // kernel left it out.
                addCashbackAmountIfAbsent(transactionDataInTlv, finalBuilder)
            }

            // Handle missing terminal serial number
            val tag9f1e = transactionDataInTlv.find(BerTag(EmvTag.INTERFACE_DEVICE_SERIAL_NUMBER))
            // Uses the last four characters of the terminal serial number stored by
            // connectedDeviceInformation, for example 5678 from a serial ending in 5678, added as
            // text.
            if (tag9f1e == null || tag9f1e.hexValue.isNullOrEmpty()) {
                val serialNumber =
                    Global.connectedTerminal.serialNumber?.takeLast(4)
                finalBuilder.addText(
                    BerTag(EmvTag.INTERFACE_DEVICE_SERIAL_NUMBER),
                    serialNumber
                )
            }

            // Handle CVM Results
            val CVMValue: BerTlv? =
                transactionDataInTlv.find(BerTag(EmvTag.CARDHOLDER_VERIFICATION_METHOD_RESULTS))
            // Only add CVM Results when the card data does not contain them
            if (CVMValue == null) {
                // Kernel-supplied CVM results are left untouched. Otherwise the value depends on
                // the flags: a PIN pad shown gives 020000, a signature requested without PIN gives
                // 1E0000, and neither gives 1F0002.
                Logger.e("Callabex", "CVM RESULTS NOT PRESENT")
                if (!wasPinRequested) {
                    if (wasSignatureRequested) {
                        Logger.e("Callabex", "CVM RESULTS NOT PRESENT -- adding 1E0000 ")
                        finalBuilder.addHex(
                            BerTag(EmvTag.CARDHOLDER_VERIFICATION_METHOD_RESULTS),
                            "1E0000"
                        ) // added "1E0000" for signature
                    } else {
                        Logger.e("Callabex", "CVM RESULTS NOT PRESENT -- adding 1F0002 ")
                        finalBuilder.addHex(
                            BerTag(EmvTag.CARDHOLDER_VERIFICATION_METHOD_RESULTS),
                            "1F0002"
                        )
                    }
                } else {
                    Logger.e("Callabex", "CVM RESULTS NOT PRESENT -- adding 020000")
                    finalBuilder.addHex(
                        BerTag(EmvTag.CARDHOLDER_VERIFICATION_METHOD_RESULTS),
                        "020000"
                    )
                }
            }

            // pinBlock is the field set by processPinBlock, so it is null when no PIN was entered
            // for this chip or tap transaction.
            encryptAndSendAuth(pinBlock, finalBuilder)
        }

        // Only taps get a single beep at the end of card exchange; the buzzer arguments are passed
        // through as shown.
        override fun onCardDataExchangeComplete() {
            Logger.e("Callabex", "onCardDataExchangeComplete: ")
            if (cardPresentation == CardPresentation.NFC) mBasicOptV2.buzzerOnDevice(
                1,
                750,
                200,
                0
            )

        }

        // Final kernel result. The code is mapped to approve, restart, fallback, see-phone,
        // decline or local retry handling, and every path that leaves the switch also writes a log
        // entry with the result.
        override fun onTransResult(code: Int, desc: String?) {
            Logger.e("Callabex", "onTransResult: $code : $desc")
            Logger.e("Callabex", "onTransResult: ${cardPresentation.name}")
            // A result that arrives while the single-tap PIN request is pending is ignored. That
            // transaction finishes through processPinBlock and submitOnlineResponse instead.
            if (isSinglePinRequested) return

            // While the app shows a retry, and after a server error, the kernel result must not
            // start approval or decline. A server error only powers the card off and resets the
            // flags.
            if (Transaction.isShowingRetry) return
            if (Transaction.hasServerError) {
                cardOff()
                cleanUpFlagsForNewTransaction()
                return
            }
            // Contactless transactions that did not succeed beep twice
            if (cardType == AidlConstants.CardType.NFC.value || cardPresentation == CardPresentation.NFC) {
                // Failed taps beep twice, except for code -50020 and for refunds. The beep runs on
                // the UI thread only when the callback context is an Activity.
                if (code != 0 && code != -50020 && Transaction.transactionType != TransactionType.REFUND) {
                    val context = transactionCallback.getContext()
                    (context as? Activity)?.runOnUiThread {
                        mBasicOptV2.buzzerOnDevice(2, 750, 200, 200)
                    }
                }
            }

            val resultMessage: String
            when (code) {
                // Codes 5 and 0 both count as approved: the transaction is confirmed, or its
                // signature submitted, and the flags are reset.
                5, 0 -> {
                    handleApproveTransaction()
                    resultMessage = "Approved"
                }

                -4009, -4008, -4144, 4 -> {
                    // These read failures power the card off and restart with every reader
                    // enabled.
                    cardOff()
                    cleanUpFlagsForNewTransaction()
                    resultMessage = "Try again"
                    transactionCallback.alertUserToRestartTransaction(
                        RestartActions.RESTART,
                        "Failed to read card")
                }

                -4106,
                -4107,
                -4125,
                -4141
                -> {
                    // For a tap, the restart allows only chip and swipe; for a chip, it allows
                    // only swipe. The flags are cleared after the restart request, so the search
                    // started by the callback runs without the old state.
                    cardOff()
                    if (cardPresentation == CardPresentation.NFC) {
                        resultMessage = "fallback to contact"
                        transactionCallback.alertUserToRestartTransaction(
                            RestartActions.RESTART_ONLY_CHIP_AND_SWIPE,
                            "fallback to contact")
                    } else {
                        resultMessage = "fallback to swipe"
                        transactionCallback.alertUserToRestartTransaction(
                            RestartActions.RESTART_ONLY_WITH_SWIPE,
                            "fallback to swipe")
                    }
                    cleanUpFlagsForNewTransaction()
                }

                -4003 -> { // see phone
                    // Powers off only the readers in the current mask and leaves the search
                    // running; the restart after 1300 ms starts a new search.
                    mReadCardOptV2.cardOff(cardType)
                    cleanUpFlagsForNewTransaction()
                    resultMessage = "Please see phone"
                    transactionCallback.onTransactionError(
                        TransactionError(
                            ErrorCode.CODE_SEE_PHONE,
                            Messages.EMV_SEE_PHONE,
                            Messages.EMV_SEE_PHONE.description,
                            ResultCode.RESULT_CODE_SEE_PHONE
                        )
                    )
                    Logger.e("Callabex", "Restart Transaction after 1300ms")
                    // The delay lets the see-phone error be shown before the restart prompt
                    // replaces it.
                    Handler(Looper.getMainLooper()).postDelayed({
                        transactionCallback.alertUserToRestartTransaction(
                            RestartActions.RESTART,
                            "Please see phone")
                    }, 1300)
                }

                -4002 -> { // offline refused
                    // An offline refusal of a refund is still sent online by calling onOnlineProc
                    // here, on the same thread, instead of declining.
                    if (Transaction.transactionType == TransactionType.REFUND) {
                        resultMessage = "Sending Refund"
                        onOnlineProc()
                    } else {
                        Transaction.handleTransactionDecline(
                            transactionCallback,
                            ReversalReasons.OFFLINE_DECLINED
                        )
                        resultMessage = "Declined"
                        cardOff()
                        cleanUpFlagsForNewTransaction()
                    }
                }

                -4001 -> { // Failed to read card
                    // The tap retry count is saved around the cleanup, because
                    // cleanUpFlagsForNewTransaction would otherwise zero it and the three-retry
                    // limit would never be reached.
                    cardOff()
                    val wasNfc = cardPresentation == CardPresentation.NFC
                    val tapRetries = badTapRetryCount
                    cleanUpFlagsForNewTransaction()
                    badTapRetryCount = tapRetries
                    if (wasNfc) {
                        resultMessage = "Failed to read card"
                        // With the count starting at 0, failed taps raise it to 1, 2 and 3 with a
                        // BAD_TAP restart each time. The next failure resets it to 0 and reports a
                        // contactless fallback.
                        if (badTapRetryCount < 3) {
                            badTapRetryCount++
                            transactionCallback.alertUserToRestartTransaction(
                                RestartActions.BAD_TAP, "NFC read failed")
                        } else {
                            badTapRetryCount = 0
                            transactionCallback.onCardFallback(CardPresentation.NFC)
                        }
                    } else {
                        resultMessage = "Failed to read card"
                        transactionCallback.alertUserToRestartTransaction(
                            RestartActions.RESTART_ONLY_CHIP_AND_SWIPE,
                            "Failed to read card"
                        )
                    }
                }

                else -> { // 1 or other values
                    Transaction.handleTransactionDecline(
                        transactionCallback,
                        ReversalReasons.OFFLINE_DECLINED
                    )
                    resultMessage = "Declined"
                    cardOff()
                    cleanUpFlagsForNewTransaction()
                }
            }

            // The DF816F error tag is added to the log only when the second character of the code
            // is 4. For example, -4001 qualifies, while 4 (a single character) and 5 do not.
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.INFO,
                "Transaction Result: $code : $resultMessage",
                if (code.toString()
                        .toCharArray().size > 1 && code.toString().toCharArray()[1] == '4'
                ) "SDK Transaction description: $desc and error details: DF816F: ${
                    getErrorCodeTag(
                        cardType
                    )
                }" else "SDK Transaction description: $desc"
            )
        }

        // Powers off the readers in the mask, resets the flags, and reports the same see-phone
        // error as code -4003, but without a restart.
        override fun onConfirmationCodeVerified() {
            mReadCardOptV2.cardOff(cardType)
            cleanUpFlagsForNewTransaction()
            transactionCallback.onTransactionError(
                TransactionError(
                    ErrorCode.CODE_SEE_PHONE,
                    Messages.EMV_SEE_PHONE,
                    Messages.EMV_SEE_PHONE.description,
                    ResultCode.RESULT_CODE_SEE_PHONE
                )
            )
        }

        // The remaining kernel callbacks only log.
        override fun onRequestDataExchange(p0: String?) {
            Logger.e("Callabex", "onRequestDataExchange p0= $p0")
        }

        override fun onTermRiskManagement() {
            Logger.e("Callabex", "onTermRiskManagement")
        }

        override fun onPreFirstGenAC() {
            Logger.e("Callabex", "onPreFirstGenAC")
        }

        override fun onDataStorageProc(p0: Array<String>?, p1: Array<String>?) {
            Logger.e("Callabex", "onDataStorageProc")
        }
    }

    //region Terminal Overrides
    override fun getTransactionCallback(): TransactionCallback = transactionCallback

    /**
     * Must run before init or any transaction call, since every path reads the lateinit
     * transactionCallback.
     */
    override fun setTransactionCallback(transactionCallback: TransactionCallback) {
        this.transactionCallback = transactionCallback
    }

    /**
     * destroyPaySDK runs before initPaySDK so that each init binds from scratch. Binding is
     * asynchronous: the operation handles exist only after onConnectPaySDK has called
     * initializeSDKVars, so no transaction may start before that.
     */
    override fun init() {
        Logger.i("Acmepay", "Init SunmiHandler")
        transactionCallback.setCurrentTransactionState(TransactionState.INITIALIZING)
        sunmiPayKernel = SunmiPayKernel.getInstance()
        Logger.i("Acmepay", "SunmiPayKernel ver ${sunmiPayKernel.payLibVersion}")
        try {
            sunmiPayKernel.destroyPaySDK()

            //Initialize the pay sdk
            val sdkBindStarted = sunmiPayKernel.initPaySDK(context, object : SunmiPayKernel.ConnectCallback {
                // Assigns the SDK handles and then reports TERMINAL_SDK_INITIALIZED.
                override fun onConnectPaySDK() {
                    Logger.i("Acmepay", "PaySDK Connect")
                    initializeSDKVars()
                }

                // A lost SDK connection moves the state to ERROR and reports a connection failure
                // to the app.
                override fun onDisconnectPaySDK() {
                    Logger.i("Acmepay", "PaySDK Disconnect")
                    transactionCallback.setCurrentTransactionState(TransactionState.ERROR)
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

            // initPaySDK returns false when the bind cannot be started; in that case no connect
            // callback follows, so the error is reported here.
            if (!sdkBindStarted) {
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
                Log.getStackTraceString(ex)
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
        if (!BuildConfig.DEBUG) {
            val kcvInDevice = ByteArray(4)
            val res = sunmiPayKernel.mSecurityOptV2.getKeyCheckValue(0, 0, kcvInDevice)
            if (res != 0) {
                return false
            }
        }
        return true
    }

    /**
     * Resets the reader mask before prepareTransactionBundle ORs in new bits. Then it stops any
     * card search and kernel run from a previous attempt, and starts a fresh encrypted search with
     * a timeout argument of 90. Only wasPinRequested is reset here, so the tap retry count,
     * fallback flag and other fields survive a restart.
     */
    private fun startTransactionOnSunmi(restartActions: RestartActions) {
        cardType = 0
        cardOff()
        mEmvOptV2.abortTransactProcess()
        mEmvOptV2.initEmvProcess()
        wasPinRequested = false
        mReadCardOptV2.checkCardEnc(prepareTransactionBundle(restartActions),
            checkCardCallbackV2, 90);

        transactionCallback.setCurrentTransactionState(TransactionState.STARTED)
        transactionCallback.setCurrentTransactionState(TransactionState.PRESENT_CARD)
        transactionCallback.onPresentCard(
            getPresentCardMessage(restartActions),
            CardPresentationUtils.checkIfTransactionIsBeingRestarted(restartActions)
        )
    }

    /**
     * The when has no else branch, so adding a RestartActions value without a message here stops
     * compilation.
     */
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

    /**
     * A fresh transaction clears every per-transaction flag before the search starts with all
     * readers enabled.
     */
    override fun startTransaction() {
        cleanUpFlagsForNewTransaction()
        startTransactionOnSunmi(RestartActions.NONE)
    }

    /**
     * A tap fallback allows chip and swipe, a chip fallback allows swipe only, and a swipe
     * fallback (the swiped chip card case) allows chip only.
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
     * Always stops the readers and the kernel. A silent cancel skips the CANCELLED state and the
     * error callback.
     */
    override fun cancelTransaction(isSilent: Boolean) {
        cardOff()
        mEmvOptV2.abortTransactProcess()
        if (!isSilent) {
            transactionCallback.setCurrentTransactionState(TransactionState.CANCELLED)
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

    /**
     * listIndex is the index assigned in onWaitAppSelect, so it points back into the kernel's
     * candidate list.
     */
    override fun submitApplicationSelection(selectedApp: EmvApplication) {
        LoggingUtils.insertNewEntry(
            context,
            appInfo,
            Level.INFO,
            "Application selection",
            "Kernel requires application selection for card presented"
        )

        transactionCallback.setCurrentTransactionState(TransactionState.EMV_APP_SELECTED)
        mEmvOptV2.importAppSelect(selectedApp.listIndex)
    }

    override fun submitCardNoConfirmationBundle(outBundle: Bundle) {
    }

    /**
     * Splits the host's TLV reply into the tags the kernel accepts and then chooses the completion
     * route: a MasterCard contactless refund, a pending single-tap PIN, the host's request for a
     * PIN after a tap, a magstripe post-authorisation, or a kernel import. A parse or import
     * failure sends a reversal.
     */
    override fun submitOnlineResponse(issuerTerminalData: String) {
        transactionCallback.setCurrentTransactionState(TransactionState.AUTHORIZED)
        transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
        var authDataStr: String? = null
        var arcStr: String? = null
        var arpcStr: String? = null
        var scriptTag1: String? = null
        var scriptTag2: String? = null
        var pinFlag = false
        var builder = BerTlvBuilder()

        val parser = BerTlvParser()
        // Output buffer for the kernel's error-code bytes from importOnlineProcStatus.
        val out = ByteArray(64)

        // A missing transaction response counts as not approved, because the nullable equals
        // returns false for null.
        val isResponseApproved =
            Transaction.transactionResponse?.transactionResult.equals("approved", ignoreCase = true)

        // Issuer data must be hex; the parse runs before the try block, so a failure here is not
        // caught by it.
        val berTlvs = parser.parse(HexUtils.hexStringToByteArray(issuerTerminalData))
        for (tlv in berTlvs.list) {
            when (EmvTag.fromString(tlv.tag.berTagHex)) {
                EmvTag.AUTHORISATION_RESPONSE_CODE -> arcStr = tlv.hexValue
                EmvTag.AUTHORISATION_CODE -> authDataStr = tlv.hexValue
                EmvTag.ISSUER_AUTHENTICATION_DATA -> arpcStr = tlv.hexValue
                // The template is rebuilt and its first four hex characters dropped, leaving the
                // script body with its inner tags; for example 7103AABBCC becomes AABBCC. The 71
                // builder is not reset, while 72 always starts a new builder.
                EmvTag.ISSUER_SCRIPT_TEMPLATE_1 -> {
                    builder.addBerTlv(tlv)
                    scriptTag1 = HexUtils.bytesArrayToHexString(builder.buildArray()).drop(4)
                }

                EmvTag.ISSUER_SCRIPT_TEMPLATE_2 -> {
                    builder = BerTlvBuilder()
                    builder.addBerTlv(tlv)
                    scriptTag2 = HexUtils.bytesArrayToHexString(builder.buildArray()).drop(4)
                }

                // pinFlag is true only when SINGLE_TAP_PIN's value is 10 or 8.
                EmvTag.SINGLE_TAP_PIN -> pinFlag = tlv.intValue == 10 || tlv.intValue == 8
                else -> Unit
            }
        }

        // Parallel arrays: each tag receives the value at the same position, and a tag absent from
        // the reply is passed with a null value.
        val tag = arrayOf("71", "72", "91", "8A", "89")
        val value = arrayOf(scriptTag1, scriptTag2, arpcStr, arcStr, authDataStr)
        Logger.e("Acmepay", "submitOnlineResponse: SCRIPT TAG 71:  $scriptTag1  & 72: $scriptTag2")

        // MasterCard contactless refunds report the outcome to the kernel and finish here,
        // approving or declining locally.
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
            // handleApproveTransaction runs only for an approved response; otherwise the refund is
            // declined. The kernel gets 0 for approved and 1 otherwise.
            mEmvOptV2.importOnlineProcStatus(if (isResponseApproved) 0 else 1, tag, value, out)
            if (isResponseApproved) {
                handleApproveTransaction()
            } else {
                Transaction.handleTransactionDecline(transactionCallback, ReversalReasons.ONLINE_DECLINED)
                cardOff()
                cleanUpFlagsForNewTransaction()
            }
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
                // The host asked for a PIN after a tap. The flag is set before the kernel import
                // so that the onTransResult this triggers is ignored, and the PIN pad is then
                // shown with type 0 and 0 retries.
                if (pinFlag && Transaction.isSingleTapAndPinEntryAllowed) {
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
                    // Swipes have no kernel session, so the outcome is handled by the magstripe
                    // post-authorisation steps.
                    if (cardPresentation == CardPresentation.SWIPE) {
                        performPostAuthStepsForMagStripe(isResponseApproved)
                    } else {
                        // While a retry is on screen, the reply is not imported; a timeout
                        // reversal is sent for the transaction instead.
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
                // Any failure in the branch above is treated as an undeliverable outcome. The app
                // gets a decline, and a reversal is sent by transaction id, or by reference id
                // when no transaction id has been assigned.
                e.printStackTrace()
                transactionCallback.setCurrentTransactionState(TransactionState.ERROR)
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
                if (Transaction.transactionId.isEmpty()) {
                    transactionCallback.sendReversalRequestWithReferenceId(
                        Transaction.referenceId,
                        reversalReasons = ReversalReasons.UNABLE_TO_COMPLETE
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

    private fun showPinDialog(panBytes: ByteArray, pinType: Int, remainingAttempts: Int) {
        // Ensure the context is an Activity
        if (getTransactionCallback().getContext() is Activity) {
            // The dialog needs an Activity. Without one, nothing is shown and only an error entry
            // is logged, so the kernel keeps waiting for PIN input.
            val activity = getTransactionCallback().getContext() as Activity
            // Reassigning the field replaces any earlier dialog; the listener callbacks dismiss
            // whichever dialog the field holds when they run.
            sunmiPinDialog = SunmiPinDialog(activity, pinType, remainingAttempts)


            // Start a timer to wait for UI rendering
            Timer("waiting_for_ui_to_render", false).schedule(object : TimerTask() {
                // Runs on the Timer thread one second after the dialog is created, so the keyboard
                // layout has sizes when its geometry is sent to the SDK. The steps run in a fixed
                // order: mode and labels are set, the pad is initialised with pinPadListener, and
                // then the key order it returns is mapped onto the drawn keys.
                override fun run() {
                    Logger.d("Callabex", "onRequestShowPinPad: timer task executed")
                    mPinPadOptV2.setPinPadMode(prepareBundleForPinPadMode())
                    setPinPadText()

                    val cfg = getPinPadConfig(pinType, panBytes)

                    val pinOrder = mPinPadOptV2.initPinPad(cfg, pinPadListener)

                    // Set only once the pad is actually initialised; onOnlineProc and the
                    // magstripe confirmation read it.
                    wasPinRequested = true // PIN was requested here

                    // Hand the key order to the dialog's PIN keyboard layout
                    importCustomPinData(pinOrder!!, sunmiPinDialog.layoutPinKeyboard)
                }
            }, 1000) // Delay of 1000ms (1 second)
        } else {
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.ERROR,
                "Context is not an Activity cannot show PIN Dialog",
                ""
            )
        }
    }


    /**
     * Handles a failed or declined host reply. The issuer tags are parsed the same way as in
     * submitOnlineResponse, and the outcome is routed by response value: 404, 2, a swipe, a
     * refund, a pending single-tap PIN, or an ordinary kernel transaction.
     */
    override fun submitFailureResponse(response: String, issuerTerminalData: String) {
        var respCode: String? = null
        var authCode: String? = null
        var icc91: String? = null
        var script71: String? = null
        var script72: String? = null


        val err = ByteArray(64)
        var builder = BerTlvBuilder()
        val parser = BerTlvParser()
        val tlvOutputList = parser.parse(HexUtils.hexStringToByteArray(issuerTerminalData))
        for (tlv in tlvOutputList.list) {
            val tag = EmvTag.fromString(tlv.tag.berTagHex)
            when (tag) {
                EmvTag.AUTHORISATION_RESPONSE_CODE -> respCode = tlv.hexValue

                EmvTag.AUTHORISATION_CODE -> authCode = tlv.hexValue
                EmvTag.ISSUER_AUTHENTICATION_DATA -> icc91 = tlv.hexValue

                EmvTag.ISSUER_SCRIPT_TEMPLATE_1 -> {
                    builder.addBerTlv(tlv)
                    script71 = HexUtils.bytesArrayToHexString(builder.buildArray()).drop(4)
                }

                EmvTag.ISSUER_SCRIPT_TEMPLATE_2 -> {
                    builder = BerTlvBuilder()
                    builder.addBerTlv(tlv)
                    script72 = HexUtils.bytesArrayToHexString(builder.buildArray()).drop(4)
                }
                else -> {}
            }
        }

        val tag = arrayOf("71", "72", "91", "8A", "89")
        val value = arrayOf(script71, script72, icc91, respCode, authCode)

        // A 404 reports a server error, imports status 2 so the kernel ends, and resets for a new
        // transaction.
        if (response == "404") {
            getTransactionCallback().onTransactionError(
                TransactionError(
                    ErrorCode.CODE_DECLINED,
                    Messages.SERVER_ERROR_404,
                    Messages.SERVER_ERROR_404.description,
                    ResultCode.RESULT_CODE_DECLINED,
                )
            )
            mEmvOptV2.importOnlineProcStatus(
                /* status = */ 2,
                /* tag = */ tag,
                /* value = */ value,
                /* errCode = */ err
            )
            cardOff()
            cleanUpFlagsForNewTransaction()

        } else if (response == "2") {
            // Reversal response codes do not raise a network error
            if (Transaction.getResponseCode() != IsoResponseCode.CUSTOM_REVERSAL_CODE_91 && Transaction.getResponseCode() != IsoResponseCode.CUSTOM_N0_ACQUIRER_TIMEOUT) {
                getTransactionCallback().onTransactionError(
                    TransactionError(
                        ErrorCode.CODE_DECLINED,
                        Messages.NETWORK_ERROR,
                        Messages.NETWORK_ERROR.description,
                        ResultCode.RESULT_CODE_NETWORK_NOT_AVAILABLE,
                    )
                )
            }
            // Status 2 is imported in every response 2 case, even when the error callback was
            // skipped for the two reversal response codes.
            mEmvOptV2.importOnlineProcStatus(
                /* status = */ 2,
                /* tag = */ tag,
                /* value = */ value,
                /* errCode = */ err
            )
            cardOff()
            cleanUpFlagsForNewTransaction()
        } else if (cardPresentation == CardPresentation.SWIPE) {
            // Swipes have no kernel to notify; the summary goes to the app unless a server error
            // is already being handled.
            if (!Transaction.hasServerError) {
                getTransactionCallback().alertTransactionOutcome(
                    Transaction.prepareTransactionSummary(
                        false
                    )
                )
                cleanUpFlagsForNewTransaction()
            }
        } else if (Transaction.transactionType == TransactionType.REFUND) {
            // MasterCard contactless refunds decline locally; other refunds import status 1 and
            // let onTransResult finish them.
            if (mAppSelect == 2 && cardPresentation == CardPresentation.NFC) {
                Transaction.handleTransactionDecline(
                    getTransactionCallback(),
                    ReversalReasons.ONLINE_DECLINED
                )
                cardOff()
                cleanUpFlagsForNewTransaction()
            } else {
                mEmvOptV2.importOnlineProcStatus(
                    /* status = */ 1,
                    /* tag = */ tag,
                    /* value = */ value,
                    /* errCode = */ err
                )
            }
        } else {
            // A failure during a single-tap PIN follow-up is declined, imported as status 1, and
            // cleaned up here because onTransResult ignores results while the flag is set.
            if (isSinglePinRequested) {
                Transaction.handleTransactionDecline(
                    getTransactionCallback(),
                    ReversalReasons.ONLINE_DECLINED
                )
                mEmvOptV2.importOnlineProcStatus(
                    /* status = */ 1,
                    /* tag = */ tag,
                    /* value = */ value,
                    /* errCode = */ err
                )
                cardOff()
                cleanUpFlagsForNewTransaction()
            } else {
                if (!Transaction.isShowingRetry) {
                    // The response text is passed through as the kernel status, so it must be
                    // numeric here; toInt throws for any other text.
                    mEmvOptV2.importOnlineProcStatus(
                        /* status = */ response.toInt(),
                        /* tag = */ tag,
                        /* value = */ value,
                        /* errCode = */ err
                    )
                } else {
                    Transaction.handleTransactionDecline(getTransactionCallback(), ReversalReasons.TIMEOUT)
                }
            }

        }
    }



    /**
     * Reloads the kernel from the first configuration entry. deleteAid and deleteCapk are called
     * with null first, then each AID and CAPK from the decoded bundle is added, the terminal
     * parameters are set, and the currency is saved. It returns true only when the terminal map
     * has a TransCurrencyCode string.
     */
    override fun loadConfiguration(emvConfigs: List<EmvConfig>): Boolean {
        mEmvOptV2.deleteAid(null)
        mEmvOptV2.deleteCapk(null, null)
        getReceiptHero(emvConfigs)
        // Only the first entry is read as EMV configuration, so the list must not be empty.
        val config = readEmvConfigFromDisk(emvConfigs[0])
        config?.let {
            // The raw JSON is saved before parsing, which makes checkIfTerminalHasEMVConfig true
            // even if the parse then yields nothing useful.
            SharedPreferencesUtils.saveTerminalConfig(config)
            val configJson = Gson().fromJson(config, EmvConfigBundle::class.java)
            configJson?.let {
                configJson.aidList?.forEach { awsEmvAid ->

                    val aid = awsEmvAid.toSunmiEmvAid(configJson.terminal)
                    Logger.d("Callabex", "Sunmi AID: $aid")
                    mEmvOptV2.addAid(aid)

                    // For Amex AIDs, the contactless capability values are stored in preferences
                    // for use outside this class.
                    if (awsEmvAid.aid?.let { CardUtils.isAmex(it) } == true) {
                        awsEmvAid.contactlessCapabilities?.let {
                            SharedPreferencesUtils.write(
                                "contactlessCapabilities",
                                it
                            )
                        }
                        awsEmvAid.enhancedContactlessCapabilities?.let {
                            SharedPreferencesUtils.write(
                                "enhancedContactlessCapabilities",
                                it
                            )
                        }
                    }

                }
                configJson.capkList?.forEach { awsEmvCapk ->
                    mEmvOptV2.addCapk(awsEmvCapk.toSunmiCAPK())
                }

                configJson.terminal?.let { terminalParam ->
                    loadTerminalParams(terminalParam)
                    // A missing MerchantCategoryCode is stored as the text null.
                    merchantCategoryCode = terminalParam["MerchantCategoryCode"].toString()
                    (terminalParam["TransCurrencyCode"] as? String)?.let { currencyCode ->
                        SharedPreferencesUtils.write("currency", currencyCode)
                        // A non-local return from the inline let: loadConfiguration itself returns
                        // true here.
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    // A null result (content that is not base64) makes loadConfiguration return false.
    private fun readEmvConfigFromDisk(serverEmvConfig: EmvConfig): String? =
        EmvConfigUtil.readEmvConfigFromDisk(serverEmvConfig)

    /**
     * Stores the DATA and PIN keys from the RKI response in their slots under their TMK slots. A
     * KCV mismatch between device and server is only logged and does not stop injection. The app
     * is told success only when both saves return 0, in which case the confirmation maps each key
     * id to its KCV.
     */
    override fun injectKeys(rkiResponse: RKIResponse) {
        transactionCallback.setCurrentTransactionState(TransactionState.INJECTING_KEYS)
        Logger.d("Callabex", "injecting keys: $rkiResponse")

        val keymap = rkiResponse.getKeyMap()

        val tmkKcv = getTmkKcv()
        val serverTmkKcv = rkiResponse.keys[0].metaData.tmkKcv

        // getTmkKcv already returns an empty string on failure, so the elvis never changes the
        // compared value.
        if (tmkKcv ?: "" != serverTmkKcv) {
            LoggingUtils.insertNewEntry(context, appInfo, Level.ERROR, "TMK KCV mismatch", "Device = $tmkKcv, Server = $serverTmkKcv")
        }

        // Store SRED Key
        val serverSred = keymap["DATA"]!!

        val rSred: Int =
            sunmiPayKernel.mSecurityOptV2.saveTR31Key(
                serverSred.key.encodeToByteArray(),
                serverSred.metaData.tmkSlot!!.toInt(),
                serverSred.metaData.slot!!.toInt()
            )

        Logger.e("Callabex", "SRED RES: $rSred")

        var sredKcv = ""
        if (rSred == 0) {
            // KCVs of the saved keys are read with key type 1; a failed read leaves an empty KCV
            // in the confirmation.
            sredKcv = getKcv(1, serverSred.metaData.slot!!.toInt()) ?: ""
        }

        // Store PIN Key
        val serverPin = keymap["PIN"]!!
        val rPin = sunmiPayKernel.mSecurityOptV2.saveTR31Key(
            serverPin.key.encodeToByteArray(),
            serverPin.metaData.tmkSlot!!.toInt(),
            serverPin.metaData.slot!!.toInt()
        )

        Logger.e("Callabex", "PIN RES: $rPin")

        var pinKcv = ""
        if (rPin == 0) {
            pinKcv = getKcv(1, serverPin.metaData.slot!!.toInt()) ?: ""
        }

        // Both saves must succeed; one failure is enough to report RKI_FAILURE.
        if (rSred == 0 && rPin == 0) {
            Logger.i("Callabex", "RKI success")
            transactionCallback.setCurrentTransactionState(TransactionState.RKI_SUCCESS)

            transactionCallback.confirmRki(
                ConfirmRKIRequest(
                    rkiResponse.id,
                    mapOf(serverSred.id to sredKcv, serverPin.id to pinKcv)
                )
            )
        } else {
            Logger.w("Callabex", "got result sred=$rSred, pin=$rPin")
            LoggingUtils.insertNewEntry(context, appInfo, Level.ERROR, "Failed inject sred / pin keys", "got result sred=$rSred, pin=$rPin")
            transactionCallback.setCurrentTransactionState(TransactionState.RKI_FAILURE)
            transactionCallback.onTransactionError(TransactionError(ErrorCode.CODE_ERROR, Messages.UNABLE_TO_INITIALIZE, Messages.UNABLE_TO_INITIALIZE.description + "\nReference: ${appInfo.version}-fl-inj-er", ResultCode.RESULT_CODE_ERROR))
        }
    }

    /**
     * Reads serial number, EMV version and firmware version from the SDK. It then publishes them
     * with the saved currency and the model images as Global.connectedTerminal, which onOnlineProc
     * and prepareTlv later read for the serial number.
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
            address = null,
            serialNumber = serialNo,
            emvConfigVersion = emvVersion,
            firmwareVersion = firmwareVer,
            state = bluetoothState,
            connectionType = connectionType,
            currencyCode = currencyCode,
            manufacturer = manufacturer,
            model = modelName,
            images = images
        )

        transactionCallback.connectedTerminalInfo(Global.connectedTerminal)
    }

    /**
     * The model name is matched by substring, ignoring case, against two known device families;
     * any other model gets no images.
     */
    private fun getImagesForModel(): ConnectedTerminal.Images? {
        val model: String = Build.MODEL
        return when {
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
     * The signature is always kept for handleApproveTransaction. For chip and tap, the kernel
     * receives status 0 for a non-empty signature and 1 for an empty one. For swipe, an empty
     * signature sends a customer-cancel reversal and a non-empty one is submitted to the host.
     */
    override fun localSubmitSignature(base64Signature: String) {
        signatureData = base64Signature

        if (cardPresentation != CardPresentation.SWIPE) {
            val result = if (base64Signature.isNotEmpty()) 0 else 1
            mEmvOptV2.importSignatureStatus(result)
            return
        }

        transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)

        if (base64Signature.isEmpty()) {
            transactionCallback.setCurrentTransactionState(TransactionState.SENDING_REVERSAL)
            transactionCallback.sendReversalRequest(Transaction.transactionId, ReversalReasons.CUSTOMER_CANCEL)
            return
        }

        transactionCallback.setCurrentTransactionState(TransactionState.SUBMITTING_SIGNATURE)
        transactionCallback.sendSignatureSubmitRequest(base64Signature)
    }

    override fun estDeviceConnection(bondingDevice: BluetoothDevice) {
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
        if (!shouldOnlyCheckForTMK) {
            return checkIfKeysExist()
        } else {
            val tmkKcv = getTmkKcv()
            // Debug builds compare the start of the TMK KCV with a fixed value. Release builds
            // return true without reading the key.
            if (BuildConfig.DEBUG) {
                Logger.d("Callabex", "Debug build, check TMK KCV")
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

    /**
     * Saves the given hex TMK as a plaintext key in slot keyIndexTmk with the argument values
     * shown, and continues to RKI only when the save returns 0.
     */
    override fun injectTestTmk(testTmk: String) {
        Logger.d("Callabex", "Inject Test TMK Start")

        transactionCallback.setCurrentTransactionState(TransactionState.INJECTING_TEST_TMK)

        val res: Int = sunmiPayKernel.mSecurityOptV2.savePlaintextKey(
            0x09,
            HexUtils.hexStringToByteArray(testTmk),
            null,
            1,
            keyIndexTmk
        )
        Logger.d("Callabex", "Inject TMK Res: $res")

        if (res == 0) {
            transactionCallback.requestRKI()
        } else {
            LoggingUtils.insertNewEntry(context, appInfo, Level.ERROR, "Failed to inject TMK", "Got result $res")
            transactionCallback.setCurrentTransactionState(TransactionState.FAILED_INJECTING_TEST_TMK)
            val vitalInfo = "\nErrorReference: ${appInfo.version}-fl-tm-in"
            transactionCallback.onTransactionError(TransactionError(ErrorCode.CODE_ERROR, Messages.UNABLE_TO_INITIALIZE, Messages.UNABLE_TO_INITIALIZE.description + vitalInfo, ResultCode.RESULT_CODE_ERROR))
        }
    }

    /**
     * Pause calls keep the SDK bound. Any other close stops the kernel and the PIN pad and then
     * unbinds, so init must run again before further use.
     */
    override fun closeSession(fromPause: Boolean) {
        if (fromPause) return

        mEmvOptV2.abortTransactProcess()

        mPinPadOptV2.cancelInputPin()

        sunmiPayKernel.destroyPaySDK()
    }

    /**
     * True once loadConfiguration has saved a non-empty terminal configuration.
     */
    override fun checkIfTerminalHasEMVConfig(): Boolean = SharedPreferencesUtils.getTerminalConfig().isNotEmpty()

    override fun resetDevice() {
        transactionCallback.onDeviceResetAfterConfig()
    }

    /**
     * Runs from onConnectPaySDK. The four handles must be assigned before any other call touches
     * them, which is why the buzzer setup and device information come after.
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

        transactionCallback.setCurrentTransactionState(TransactionState.TERMINAL_SDK_INITIALIZED)
    }

    /**
     * Turns a restart action into reader permissions and the fallback flag, ORs those permissions
     * into the reader mask, and returns the security bundle that checkCardEnc uses for the search.
     */
    @Throws(RemoteException::class)
    private fun prepareTransactionBundle(action: RestartActions): Bundle {
        when (action) {
            RestartActions.NONE,
            RestartActions.BAD_TAP,
            RestartActions.RESTART -> {
                canUseMag = true
                canUseChip = true
                canUseNFC = true
            }
            RestartActions.BAD_SWIPE -> {
                canUseMag = true
                canUseChip = false
                canUseNFC = false

                isFallback = true
            }
            RestartActions.RESTART_ONLY_WITH_CHIP -> {
                canUseMag = false
                canUseChip = true
                canUseNFC = false

                isFallback = true
            }
            RestartActions.RESTART_ONLY_WITH_SWIPE -> {
                canUseMag = true
                canUseChip = false
                canUseNFC = false

                isFallback = true
            }
            RestartActions.RESTART_ONLY_WITH_TAP -> {
                canUseMag = false
                canUseChip = false
                canUseNFC = true

                isFallback = true
            }
            RestartActions.RESTART_ONLY_CHIP_AND_SWIPE -> {
                canUseMag = true
                canUseChip = true
                canUseNFC = false

                isFallback = true
            }
            RestartActions.RESTART_ONLY_WITH_TAP_AND_CHIP -> {
                canUseMag = false
                canUseChip = true
                canUseNFC = true
            }
            RestartActions.RESTART_ONLY_TAP_AND_SWIPE -> {
                canUseMag = true
                canUseChip = false
                canUseNFC = true

                isFallback = true
            }
            else -> { }
        }

        // Each allowed reader adds its bit. For example NONE, BAD_TAP and RESTART combine
        // MAGNETIC, IC and NFC, while RESTART_ONLY_WITH_SWIPE leaves only MAGNETIC.
        if (canUseMag) cardType = cardType or AidlConstants.CardType.MAGNETIC.value
        if (canUseChip) cardType = cardType or AidlConstants.CardType.IC.value
        if (canUseNFC) cardType = cardType or AidlConstants.CardType.NFC.value

        return prepareDeviceWithSecBundle()
    }

    /**
     * Captures the current data and PIN KSNs into secBundle and sets the account-data security
     * parameters on the kernel. encryptAndSendAuth later sends those captured KSNs.
     */
    @Throws(RemoteException::class)
    private fun prepareDeviceWithSecBundle(): Bundle {
        val dataKSN = ByteArray(10)
        val pinKSN = ByteArray(10)

        var iv = ByteArray(8)
        iv = generateIV(iv.size)

        try {
            val r1 = sunmiPayKernel.mSecurityOptV2?.dukptCurrentKSN(keyIndexData, dataKSN) ?: -1
            val r2 = sunmiPayKernel.mSecurityOptV2?.dukptCurrentKSN(keyIndexPin, pinKSN) ?: -1
            // Logs only when both reads fail; a failed read leaves its KSN array as zero bytes.
            if (r1 != 0 && r2 != 0) {
                Logger.e(TAG, " could not get current dukpt KSN")
            }
        } catch (e: RemoteException) {
            Logger.e(TAG, " could not get current dukpt KSN")
        }

        secBundle.putInt("cardType", cardType)
        secBundle.innerBundle.putBoolean("sred", false)
        secBundle.iv = iv
        secBundle.dataKsn = dataKSN
        secBundle.pinKsn = pinKSN

        mEmvOptV2.setAccountDataSecParam(secBundle.innerBundle)
        return secBundle.innerBundle
    }

    /**
     * Writes the binary authorised amount (total including cashback) as a hex string padded with
     * zeros to 8 characters. For example, 1050 becomes 0000041a, in the lowercase that toHexString
     * produces.
     */
    @Throws(RemoteException::class)
    fun addBinaryAmountTlvList() {
        val amount = (if(Transaction.transactionType.equals(TransactionType.SALE_WITH_CASHBACK)) Transaction.amount + Transaction.cashbackAmount else Transaction.amount)
        var hexAmount = java.lang.Long.toHexString(amount)
        hexAmount = String.format("%1\$8s", hexAmount).replace(' ', '0')
        mEmvOptV2.setTlv(0, EmvTag.AMOUNT_AUTHORISED_BINARY.stringValue, hexAmount)
    }

    /**
     * Writes the numeric amount as 12 decimal digits; with amount 1000 and cashback 200 on a
     * cashback sale, the value is 000000001200.
     */
    @Throws(RemoteException::class)
    fun addAmountToTlvList() {
        var amount = (if(Transaction.transactionType.equals(TransactionType.SALE_WITH_CASHBACK)) Transaction.amount + Transaction.cashbackAmount else Transaction.amount).toString()
        amount = String.format("%1\$12s", amount).replace(' ', '0');
        mEmvOptV2.setTlv(0, EmvTag.AMOUNT_AUTHORISED_NUMERIC.stringValue, amount);
    }

    /**
     * Only cashback sales get the other-amount tag, for example 200 as 000000000200.
     */
    @Throws(RemoteException::class)
    fun addCashbackToTlvListIfRequired() {
        if (Transaction.transactionType.equals(TransactionType.SALE_WITH_CASHBACK)) {
            val cashback = String.format("%1\$12s", Transaction.cashbackAmount.toString()).replace(' ', '0')
            mEmvOptV2.setTlv(0, EmvTag.AMOUNT_OTHER_NUMERIC.stringValue, cashback)
        }
    }

    /**
     * Starts the kernel with the total amount, the cashback, the transaction type code and the
     * card type. From here on the kernel drives the transaction through emvListenerV2.
     */
    @Throws(RemoteException::class)
    private fun processEMVTransaction(cardType: AidlConstants.CardType) {
        Logger.e(TAG, "processICTransaction: ")

        val flowType = 1
        val emvInputBundle = Bundle()
        val amount = (if(Transaction.transactionType.equals(TransactionType.SALE_WITH_CASHBACK)) Transaction.amount + Transaction.cashbackAmount else Transaction.amount).toString()
        emvInputBundle.putString( "amount", amount)
        emvInputBundle.putString( "cashbackAmount", Transaction.cashbackAmount.toString())
        emvInputBundle.putString( "transType", getAppropriateTransactionType())
        emvInputBundle.putInt( "flowType", flowType)
        emvInputBundle.putInt( "cardType", cardType.value)

        mEmvOptV2.transactProcessEx(emvInputBundle, emvListenerV2)
    }

    /**
     * Builds a MagCard from the SDK's swipe bundle. Bad swipes restart, and chip cards swiped
     * without fallback are sent back to the chip reader. Otherwise the PIN pad is shown when the
     * card requires it, or the TLVs are built at once.
     */
    @Throws(RemoteException::class)
    private fun processMagTransaction(data: Bundle?) {
        val track1 = data?.getString("TRACK1")
        val track2 = data?.getString("TRACK2")
        val track3 = data?.getString("TRACK3")
        val inCardType = data?.getInt("cardType")
        val pan = data?.getString("pan")
        val name = data?.getString("name")
        val serviceCode = data?.getString("servicecode")
        val track1ErrorCode = data?.getInt("track1ErrorCode")
        val track2ErrorCode = data?.getInt("track2ErrorCode")
        val track3ErrorCode = data?.getInt("track3ErrorCode")
        val expire = data?.getString("expire")
        magCard = MagCard(track1, track2, track3, inCardType, pan, name, expire, serviceCode, track1ErrorCode, track2ErrorCode, track3ErrorCode)

        // isValidSwipe must be 0; anything else asks for another swipe.
        if (magCard?.isValidSwipe != 0) {
            transactionCallback.alertUserToRestartTransaction(RestartActions.BAD_SWIPE, Messages.BAD_SWIPE.description)
            return
        }

        // Swiping a chip card is accepted only after a fallback restart has set isFallback.
        if (magCard != null && magCard!!.isChipCard && !isFallback) {
            transactionCallback.onCardFallback(CardPresentation.CHIP)
            return
        }

        // With a mandatory PIN, the TLV build waits for the PIN pad: onConfirm calls
        // processPinBlock, which calls prepareTlv with the block.
        if (magCard!!.isPinMandatory) {
            // PIN pad takes the 12 rightmost PAN digits, excluding the check digit
            try {
                magCard?.pan?.let {
                    createUnMaskedPan()
                    // Same slice as the chip path, taken from the PAN that createUnMaskedPan read
                    // from track 2.
                    var panBlockForExtraction = cardNo.substring(cardNo.length - 13, cardNo.length - 1)
                    val bytes = panBlockForExtraction.toByteArray(Charset.forName("US-ASCII"))
                    showPinDialog(bytes, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                transactionCallback.onTransactionError(
                    TransactionError(
                        ErrorCode.CODE_ERROR,
                        Messages.UNKNOWN_ERROR,
                        Messages.UNKNOWN_ERROR.description,
                        ResultCode.RESULT_CODE_ERROR
                    )
                )
            }
        }
        else {
            // Without a PIN, the request goes out with CVM result 1E0000.
            prepareTlv(null)
        }
    }

    /**
     * Transaction type code used both for the kernel input and for tag 9C: sale 00, refund 20,
     * cashback sale 09, anything else 23.
     */
    private fun getAppropriateTransactionType(): String {
        return when(Transaction.transactionType) {
            TransactionType.SALE -> "00"
            TransactionType.REFUND -> "20"
            TransactionType.SALE_WITH_CASHBACK -> "09"
            else -> "23"
        }
    }

    /**
     * Routes a confirmed PIN block. Swipes send the request at once through prepareTlv; chip and
     * tap store the block for onOnlineProc. During a single-tap PIN follow-up, the block and its
     * KSN are sent for the earlier transaction and only the PIN KSN is advanced.
     */
    @Throws(RemoteException::class)
    private fun processPinBlock(pinBlock: ByteArray?) {
        when(cardPresentation) {
            CardPresentation.SWIPE -> { prepareTlv(pinBlock) }
            CardPresentation.CHIP, CardPresentation.NFC -> {
                this.pinBlock = pinBlock

                if (isSinglePinRequested) {
                    if (pinBlock != null) {
                        val pinBlockHex = HexUtils.bytesArrayToHexString(pinBlock)
                        val pinLength = pinBlockHex.length
                        // PIN type 1 adds nothing to the map, but the follow-up request is still
                        // sent.
                        if (userPinType != 1) {
                            // When the hex length is a multiple of 16, only the first half is
                            // kept; for example a 16-byte block gives 32 hex characters and encPin
                            // keeps the first 16.
                            if ((pinLength % 16) == 0) {
                                requestMap["encPin"] = pinBlockHex.substring(0, pinLength / 2)
                            } else requestMap["encPin"] = HexUtils.bytesArrayToHexString(pinBlock)

                            val dataKSN = ByteArray(10)

                            // Prefers the KSN currently in the device and falls back to the one
                            // captured at card search.
                            if (sunmiPayKernel.mSecurityOptV2.dukptCurrentKSN(keyIndexPin, dataKSN) == 0) {
                                requestMap["ksnPin"] = HexUtil.toHexString(dataKSN)
                            } else requestMap["ksnPin"] = HexUtil.toHexString(secBundle.pinKsn)
                        }
                    }

                    transactionCallback.submitPinForAPreviousTransaction(requestMap)
                    // Only the PIN KSN advances, because no card data was encrypted for this
                    // request.
                    incrementKSN(sunmiPayKernel, true)
                }
            }
            CardPresentation.UNKNOWN -> { this.pinBlock = null }
            else -> { /* do nothing */ }
        }
    }

    /**
     * Sends the drawn keyboard's geometry to the SDK, together with a key map built from the key
     * order returned by initPinPad.
     */
    @Suppress("unused")
    @Throws(RemoteException::class)
    private fun importCustomPinData(keys: String, layoutPinViewHelper: LayoutPinViewHelper) {
        layoutPinViewHelper.getPinPadView().viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPinViewHelper.getPinPadView().viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        var pinPadData = buildPinPadData(layoutPinViewHelper)
        pinPadData.keyMap = layoutPinViewHelper.getKeyMap(keys)
        Logger.e(TAG, "importCustomPinData: $pinPadData")
        mPinPadOptV2.importPinPadData(pinPadData)
    }

    /**
     * Copies the keyboard's origin, key size, separator width, and row and column counts into the
     * SDK's pin pad data.
     */
    private fun buildPinPadData(layoutPinViewHelper: LayoutPinViewHelper): PinPadDataV2 {
        val pinPadData = PinPadDataV2()
        val origin: Point = layoutPinViewHelper.getStartPoint()
        pinPadData.numX = origin.x
        pinPadData.numY = origin.y
        pinPadData.numW = layoutPinViewHelper.getButtonWidth()
        pinPadData.numH = layoutPinViewHelper.getButtonHeight()
        pinPadData.lineW = layoutPinViewHelper.getColumnSeparatorWidth()
        pinPadData.rows = layoutPinViewHelper.getRowCount()
        pinPadData.clos = layoutPinViewHelper.getColumnCount()

        return pinPadData
    }

    /**
     * PIN pad settings: type 1, the kernel's PIN type, ordered keys, the PAN slice, a 60-second
     * timeout, keyIndexPin, 4 to 12 digits, block format 0, algorithm and key system 1, and no
     * bypass.
     */
    private fun getPinPadConfig(pinPadType: Int, pan: ByteArray?): PinPadConfigV2 {
        val pinPadconfigV2 = PinPadConfigV2()
        pinPadconfigV2.setPinPadType(1)
        pinPadconfigV2.setPinType(pinPadType)
        pinPadconfigV2.setOrderNumKey(true)
        pinPadconfigV2.setPan(pan)
        pinPadconfigV2.setTimeout(60 * 1000)
        pinPadconfigV2.setPinKeyIndex(keyIndexPin)
        pinPadconfigV2.setMaxInput(12)
        pinPadconfigV2.setMinInput(4)
        pinPadconfigV2.setPinblockFormat(ISOPinBlockFormat.SEC_FMT0.ident)
        pinPadconfigV2.setAlgorithmType(1)
        pinPadconfigV2.setKeySystem(1)
        pinPadconfigV2.setSupportbypass(false)

        return pinPadconfigV2
    }

    /**
     * Pin pad mode bundle with the single entry normal set to 1.
     */
    private fun prepareBundleForPinPadMode(): Bundle {
        val extras = Bundle()
        extras.putInt( "normal", 1)
        return extras
    }

    /**
     * Pin pad labels come from the Messages texts.
     */
    @Throws(RemoteException::class)
    private fun setPinPadText() {
        val pinPadTextConfigV2 = PinPadTextConfigV2()
        pinPadTextConfigV2.confirm = Messages.PIN_PAD_CONFIRM.description
        pinPadTextConfigV2.inputPin = Messages.PIN_PAD_INPUT.description
        pinPadTextConfigV2.inputOfflinePin = Messages.PIN_PAD_OFFLINE_INPUT.description
        pinPadTextConfigV2.reinputOfflinePinFormat = Messages.PIN_PAD_INVALID_OFFLINE_PIN.description
        mPinPadOptV2.setPinPadText(pinPadTextConfigV2)
    }

    // MARK: Constants
    companion object {
        private const val TAG = "Callabex"
    }

	/**
	 * Reads the JSON in the Reserved system parameter, sets buzzer to 0 and writes it back. The
	 * other properties in that JSON are kept, and when nothing is stored an empty object is used.
	 */
	private fun initBuzzerProperty() {
        try {
            var jsonObject = JsonObject()
            val permisData = mBasicOptV2.getSysParam("Reserved")
            if (permisData != null) {
                jsonObject = Utils.GsonUtils.Tools.buildObjectDataWithGSON(JsonObject::class.java, permisData)!!
            }
            jsonObject.addProperty("buzzer", 0)
            val param = Utils.GsonUtils.Tools.convertToJson(jsonObject, false)
            mBasicOptV2.setSysParam("Reserved", param)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

	/**
	 * Fills EmvTermParamV2 from the terminal map, saves capability, currency exponent and terminal
	 * type for prepareTlv and other readers, and sets the result on the kernel. With a null map, a
	 * default EmvTermParamV2 is set.
	 */
	@Throws(RemoteException::class)
	private fun loadTerminalParams(terminalParams: Map<String, Any>?) {
        val emvTermParamV2 = EmvTermParamV2()

        // If no terminal params provided, use defaults
		if (terminalParams != null) {
			terminalParams.let { terminal ->
				emvTermParamV2.terminalType = terminal["TerminalType"].toString()
				emvTermParamV2.countryCode = terminal["TransCurrencyCode"].toString()
                // Only a Boolean true forces online; a missing or non-Boolean entry gives false.
                emvTermParamV2.forceOnline = terminal["ForcedOnline"] as Boolean? == true
				emvTermParamV2.capability = terminal["TerminalCapability"].toString()
				emvTermParamV2.addCapability = terminal["TerminalExCapability"].toString()
				emvTermParamV2.scriptMode = true
				emvTermParamV2.bypassPin = false
				emvTermParamV2.TTQ = "36604080"

				// Missing map entries are stored as the text null, because toString is called on
				// the absent value.
				SharedPreferencesUtils.write("terminalCapabilities", terminal["TerminalCapability"].toString())
				SharedPreferencesUtils.write("currencyExponent", terminal["TransCurrencyExp"].toString())
				SharedPreferencesUtils.write("terminalType", terminal["TerminalType"].toString())
			}
        }

        // Set the parameters
		mEmvOptV2.setTerminalParam(emvTermParamV2)
    }

	/**
	 * Keys count as present when either DUKPT slot returns a current KSN.
	 */
	private fun checkIfKeysExist(): Boolean {
        Logger.d("Callabex", "checkIfKeysExist")
        val ksnData = ByteArray(10)
        val ksnPin = ByteArray(10)
        val resultData: Int = sunmiPayKernel.mSecurityOptV2?.dukptCurrentKSN(keyIndexData, ksnData) ?: -1
        val resultPin: Int = sunmiPayKernel.mSecurityOptV2?.dukptCurrentKSN(keyIndexPin, ksnPin) ?: -1

        // Debug the results
        Logger.d("Callabex", "KSNs results - data: $resultData, pin: $resultPin")

        // If at least one KSN call succeeds, there's likely a valid key.
        return resultData == 0 || resultPin == 0
    }

	/**
	 * Packs a string of decimal digits two per byte; for example 000000001050 becomes the bytes 00
	 * 00 00 00 10 50. The input must have even length, which the 12-digit formats used here give.
	 */
	private fun hexStringToBinaryCodedDecimal(hexString: String): ByteArray {
        val len = hexString.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(hexString[i], 10) shl 4) +
                    Character.digit(hexString[i + 1], 10)).toByte()
            i += 2
        }
        return data
    }

	/**
	 * Arrays of up to 16 bytes come back as full hex, for example 000000001050. Longer ones are
	 * shortened to their first and last four bytes with ... between them.
	 */
	private fun convertToBinaryCodedString(binaryCodedDecimal: ByteArray): String {
        return if (binaryCodedDecimal.size > 16) {
            HexUtils.Tools.bytesArrayToHexString(binaryCodedDecimal.copyOf(4)) +
                    "..." +
                    HexUtils.Tools.bytesArrayToHexString(binaryCodedDecimal.copyOfRange(binaryCodedDecimal.size - 4, binaryCodedDecimal.size))
        } else {
            HexUtils.Tools.bytesArrayToHexString(binaryCodedDecimal)
        }
    }

	/**
	 * Builds the TLV set for a swipe from the encrypted tracks, the terminal settings and the
	 * current date and time. The CVM result is chosen by whether a PIN block exists, and the set
	 * is then passed to encryptAndSendAuth.
	 */
	@Throws(RemoteException::class)
	private fun prepareTlv(pinBlock: ByteArray?) {
        val tlvBuilder = BerTlvBuilder()
        if (magCard?.encTrack1 != null && magCard?.encTrack1 != "") {
            tlvBuilder.addText(BerTag(EmvTag.TRACK_1_DATA), magCard?.encTrack1)
        }


		// Track 2 is split at the = separator; a missing track gives a single empty part.
		val track2: Array<String>? = if (magCard?.encTrack2 == null) arrayOf("") else magCard?.encTrack2?.split("=")?.toTypedArray()


        if (track2 != null) {
            if (track2.size > 1) {
                var track2Data = track2[0] + "D" + track2[1]

				// Ensure BCD Processing (if odd number of chars in string)
				while (track2Data.length % 2 != 0) track2Data += "F"

                // The PAN and the rest of the track are joined with D and padded with F to an even
                // length, so 1234=56 becomes 1234D56F. The same value goes into both track 2 tags,
                // and the PAN tag gets the part before the separator.
                tlvBuilder.addHex(BerTag(EmvTag.TRACK_2_EQUIVALENT_DATA), track2Data)
                tlvBuilder.addHex(BerTag(EmvTag.TRACK_2_DISCRETIONARY_DATA), track2Data)
                tlvBuilder.addHex(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER), track2[0])
            } else {
                // Without a separator, the whole track is used, and the PAN comes from the SDK pan
                // field or from track 1 before the ^ separator.
                var track2Data = magCard?.encTrack2

				// Ensure BCD Processing (if odd number of chars in string)
				while (track2Data != null && track2Data.length % 2 != 0) track2Data += "F"

                tlvBuilder.addHex(BerTag(EmvTag.TRACK_2_EQUIVALENT_DATA), track2Data)
                tlvBuilder.addHex(BerTag(EmvTag.TRACK_2_DISCRETIONARY_DATA), track2Data)

                if (magCard?.encTrack1 == null)
                    tlvBuilder.addHex(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER), magCard?.pan)
                else
                    tlvBuilder.addHex(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER), magCard?.encTrack1?.split("^")?.get(0))
            }
        }

        // Additional TLVs based on card presentation and other parameters...
		tlvBuilder.addHex(BerTag(EmvTag.TRANSACTION_TYPE), getAppropriateTransactionType())

		if (cardPresentation == CardPresentation.SWIPE) {
			// Fallback swipes carry entry mode 80 and normal swipes 90.
			if (isFallback) tlvBuilder.addHex(BerTag(EmvTag.POINT_OF_SERVICE_ENTRY_MODE), "80") // Fallback
			else tlvBuilder.addHex(BerTag(EmvTag.POINT_OF_SERVICE_ENTRY_MODE), "90") // Magnetic Stripe
		}

		// Uses the capability saved by loadTerminalParams, or E0F8C8 when none has been saved.
		tlvBuilder.addHex(BerTag(EmvTag.TERMINAL_CAPABILITIES), SharedPreferencesUtils.read("terminalCapabilities", "E0F8C8"))
		tlvBuilder.addText(BerTag(EmvTag.TERMINAL_IDENTIFICATION), "Terminal")
        
		val serialNumber: String? = Global.connectedTerminal.serialNumber
        val serialLastFour: String? = serialNumber?.takeLast(4)
		tlvBuilder.addText(BerTag(EmvTag.INTERFACE_DEVICE_SERIAL_NUMBER), serialLastFour)

        // Currency comes from the value saved in loadConfiguration.
        tlvBuilder.addHex(BerTag(EmvTag.TRANSACTION_CURRENCY_CODE), SharedPreferencesUtils.read("currency", null))

		// EMVTag.TRANSACTION_DATE
		// ex. YYMMDD
		val currentDate = Calendar.getInstance().time
		// Date and time come from one Date object, so both tags describe the same instant.
		val dateFormat = SimpleDateFormat("yyMMdd", Locale.getDefault())
		val formattedDate = dateFormat.format(currentDate)
		tlvBuilder.addHex(BerTag(EmvTag.TRANSACTION_DATE), formattedDate)

		// EMVTag.TRANSACTION_TIME
		// ex. HHMMSS
		val timeFormat = SimpleDateFormat("HHmmss", Locale.getDefault())
		val formattedTime = timeFormat.format(currentDate)
		tlvBuilder.addHex(BerTag(EmvTag.TRANSACTION_TIME), formattedTime)

		// EMVTag.AMOUNT_AUTHORISED_NUMERIC
		if (Transaction.transactionType == TransactionType.SALE_WITH_CASHBACK) {
			// The total for a cashback sale goes through the decimal packing and back to hex. For
			// example 1000 plus 200 gives 000000001200, and the cashback alone gives 000000000200.
			var decimalString = String.format("%012d", Transaction.amount + Transaction.cashbackAmount)
			var result = hexStringToBinaryCodedDecimal(decimalString)
			tlvBuilder.addHex(BerTag(EmvTag.AMOUNT_AUTHORISED_NUMERIC), convertToBinaryCodedString(result))
			
			// EMVTag.AMOUNT_OTHER_NUMERIC
			decimalString = String.format("%012d", Transaction.cashbackAmount)
			result = hexStringToBinaryCodedDecimal(decimalString)
			tlvBuilder.addHex(BerTag(EmvTag.AMOUNT_OTHER_NUMERIC), convertToBinaryCodedString(result))
		} else {
			val decimalString = String.format("%012d", Transaction.amount)
			val result = hexStringToBinaryCodedDecimal(decimalString)
			tlvBuilder.addHex(BerTag(EmvTag.AMOUNT_AUTHORISED_NUMERIC), convertToBinaryCodedString(result))
		}

        // Matches the onOnlineProc values: 1E0000 without a PIN block, 020000 with one.
        if (pinBlock == null) {
			Logger.e("Callabex", "CVM RESULTS NOT PRESENT -- adding 1E0000")
			tlvBuilder.addHex(BerTag(EmvTag.CARDHOLDER_VERIFICATION_METHOD_RESULTS), "1E0000")
		} else {
			Logger.e("Callabex", "CVM RESULTS NOT PRESENT -- adding 020000")
            tlvBuilder.addHex(BerTag(EmvTag.CARDHOLDER_VERIFICATION_METHOD_RESULTS), "020000")
        }

        encryptAndSendAuth(pinBlock, tlvBuilder)
    }

	/**
	 * Pads the data with random bytes up to the next multiple of 8 and always adds at least one
	 * byte. For example 37 bytes become 40, and 40 bytes become 48.
	 */
	@Throws(RemoteException::class)
    private fun encryptDataPadding(originalData: ByteArray): ByteArray {
        val dataLength = originalData.size
        var requiredLength = dataLength
        while (requiredLength % 8 != 0) {
            requiredLength++
        }
		Logger.e("Callabex", "encryptDataPadding: ${dataLength}  ${requiredLength}")

        if (requiredLength == dataLength) {
        	requiredLength += 8
        }

		val logHeader = "Data length: $requiredLength original length of data was $dataLength"
		LoggingUtils.insertNewEntry(context, appInfo, Level.INFO, "encryptDataPadding", logHeader)

        val rspBuff = ByteArray(requiredLength - dataLength)
        mBasicOptV2.sysGetRandom(rspBuff, requiredLength - dataLength)
        return originalData + rspBuff
    }

	/**
	 * Advances the PIN KSN and, unless onlyIncrementPin is set, the data KSN. A failure is only
	 * logged, so the next transaction may reuse a counter value.
	 */
	private fun incrementKSN(payKernel: SunmiPayKernel, onlyIncrementPin: Boolean = false) {
        try {
			Logger.e("Callabex", "increment current ksn")

            val resultPin = payKernel.mSecurityOptV2.dukptIncreaseKSN(keyIndexPin)
            var resultData = 0
            if (!onlyIncrementPin) {
                resultData = payKernel.mSecurityOptV2.dukptIncreaseKSN(keyIndexData)
            }

            if (resultPin != 0 && resultData != 0) {
				Logger.e("Callabex", "could not increment current ksn")
            }
        } catch (e: RemoteException) {
            Logger.e("Callabex", "could not increment current ksn")
        }
    }

	private fun generateIV(size: Int): ByteArray { // IV for encryption, left as all zeros
		val iv = ByteArray(size)
		return try {
			Logger.d("Callabex", "generateIV: " + HexUtils.Tools.bytesArrayToHexString(iv))
			iv
		} catch (e: Exception) {
			Logger.e("Callabex", "could not generate IV", e)
			ByteArray(1)
		}
	}

	/**
	 * Powers off all three readers and then cancels any running card search. Only the power-off
	 * calls are inside the try block.
	 */
	@Throws(RemoteException::class)
	fun cardOff() {
    	// Turn off all card readers
		Logger.e("Callabex", "cardOff")
    	try {
			mReadCardOptV2.cardOff(AidlConstants.CardType.MAGNETIC.value)
			mReadCardOptV2.cardOff(AidlConstants.CardType.IC.value)
			mReadCardOptV2.cardOff(AidlConstants.CardType.NFC.value)
    	} catch (e: RemoteException) {
        	e.printStackTrace()
    	}

		// cancel search card operation
    	mReadCardOptV2.cancelCheckCard()
	}

    /**
     * Maps card search errors. -30005 is reported as a timeout, -2800 and -2801 report a swipe
     * fallback, and -2520, -2540 and -2526 retry or fall back by tap count. Every other code
     * becomes a card-compatibility error.
     */
    private fun cardReadFailed(errorCode: Int, desc: String) {
        Logger.e("PayApp", "cardReadFailed $errorCode: $desc")
        when (errorCode) {
            -30005 -> {
                val error = TransactionError(
                    errorCode = ErrorCode.CODE_TIMEOUT,
                    messages = Messages.EMV_TIMEOUT,
                    errorDescription = desc,
                    resultCode = ResultCode.RESULT_CODE_TIMEOUT
                )
                transactionCallback.onTransactionError(error)
            }

            -2800, -2801 -> {
                transactionCallback.onCardFallback(CardPresentation.SWIPE)
            }
            -2520, -2540, -2526 -> {
                // Uses the same three-retry counter as the -4001 branch of onTransResult, and
                // applies it only when tap was the only enabled reader.
                if (cardType == AidlConstants.CardType.NFC.value) {
                    // NFC read not successful: ask for another tap, fall back after 3 retries
                    if (badTapRetryCount < 3) {
                        badTapRetryCount++
                        transactionCallback.alertUserToRestartTransaction(
                            RestartActions.BAD_TAP,
                            "NFC read failed",
                        )
                    } else {
                        badTapRetryCount = 0
                        transactionCallback.onCardFallback(CardPresentation.NFC)
                    }
                } else {
                    transactionCallback.alertUserToRestartTransaction(
                        RestartActions.RESTART,
                        "Failed to read card, Please retry!",
                    )
                }
            }

            else -> {
                val error = TransactionError(
                    errorCode = ErrorCode.CODE_ERROR,
                    messages = Messages.CARD_INSERT_COMPATIBLE_ERROR,
                    errorDescription = desc,
                    resultCode = ResultCode.RESULT_CODE_ERROR
                )
                transactionCallback.onTransactionError(error)
            }
        }
    }

    /**
     * Finishes an online swipe. A declined reply is reversed, by transaction id or by reference id
     * when no id exists. For an approval with APPROVED and no PIN, or with
     * HONOR_WITH_IDENTIFICATION, the CVM becomes signature: terminals without a printer capture
     * one on screen, and others confirm. Every other approval confirms directly.
     */
    private fun performPostAuthStepsForMagStripe(isApproved: Boolean) {
        if (isApproved) {
            when (Transaction.getResponseCode()) {
                IsoResponseCode.APPROVED -> {
                    if (!wasPinRequested) {
                        // No PIN entered, signature will be used instead
                        Transaction.cvmType = ReceiptData.CVMType.SIGNATURE

                        if (!TerminalUtils.isPrinterSupported()) {
                            // request signature
                            transactionCallback.setCurrentTransactionState(TransactionState.SIGNATURE_REQUESTED)
                            transactionCallback.requestSignature()
                        } else {
                            // confirm transaction
                            transactionCallback.setCurrentTransactionState(TransactionState.CONFIRMING)
                            // send confirming state update
                            transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
                            transactionCallback.sendConfirmationRequest(Transaction.transactionId)
                        }
                    } else {
                        // confirm transaction
                        transactionCallback.setCurrentTransactionState(TransactionState.CONFIRMING)
                        // send confirming state update
                        transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
                        transactionCallback.sendConfirmationRequest(Transaction.transactionId)
                    }
                }

                IsoResponseCode.HONOR_WITH_IDENTIFICATION -> {
                    Transaction.cvmType = ReceiptData.CVMType.SIGNATURE

                    if (!TerminalUtils.isPrinterSupported()) {
                        // request signature
                        transactionCallback.setCurrentTransactionState(TransactionState.SIGNATURE_REQUESTED)
                        transactionCallback.requestSignature()
                    } else {
                        // confirm transaction
                        transactionCallback.setCurrentTransactionState(TransactionState.CONFIRMING)
                        // send confirming state update
                        transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
                        transactionCallback.sendConfirmationRequest(Transaction.transactionId)
                    }
                }

                else -> {
                    // confirm transaction
                    transactionCallback.setCurrentTransactionState(TransactionState.CONFIRMING)
                    // send confirming state update
                    transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
                    transactionCallback.sendConfirmationRequest(Transaction.transactionId)
                }
            }
        } else {
            if (Transaction.transactionId.isEmpty()) {
                // no transaction id, so reverse by reference id
                transactionCallback.sendReversalRequestWithReferenceId(
                    Transaction.referenceId,
                    reversalReasons = ReversalReasons.ONLINE_DECLINED,
                )
            } else {
                // reverse by transaction id
                transactionCallback.sendReversalRequest(
                    Transaction.transactionId,
                    reversalReasons = ReversalReasons.ONLINE_DECLINED,
                )
            }
        }
    }

    /**
     * Sets cardNo for the PIN paths: for swipes the part of encrypted track 2 before =, for chip
     * and tap the PAN digits of tag 57.
     */
    private fun createUnMaskedPan() {
        val cardType = when (cardPresentation) {
            CardPresentation.SWIPE -> AidlConstants.CardType.MAGNETIC.value
            CardPresentation.CHIP -> AidlConstants.CardType.IC.value
            CardPresentation.NFC -> AidlConstants.CardType.NFC.value
            else -> -1
        }

        if (cardType == AidlConstants.CardType.MAGNETIC.value) {
            val trackData = magCard?.encTrack2 ?: ""
            val trackDataArr = if (trackData.isEmpty()) {
                arrayOf("")
            } else {
                trackData.split("=").toTypedArray()
            }
            // split always returns at least one element, so an empty track gives an empty cardNo.
            if (trackDataArr.isNotEmpty()) {
                cardNo = trackDataArr[0]
            }
        } else {
            cardNo = getPanDataFromTrack2(cardType)
        }
        Logger.e("PayApp", "generated cardNo, length= ${cardNo?.length}")
    }

    /**
     * Gets the pANData.
     *
     * @param cardType int
     * @return String
     */
    private fun getPanData(cardType: Int): String {
        val tagList1 = arrayOf("5A"
        )
        val outData = ByteArray(2048)
        val len = mEmvOptV2.getTlvList(getTlvOpCode(cardType),tagList1,outData)
        if (len > 0) {
            val realData = outData.copyOf(len)
            return HexUtils.bytesArrayToHexString(realData)
        }
        return ""
    }

    /**
     * Gets the errorCodeTag.
     *
     * @param cardType int
     * @return String
     */
    private fun getErrorCodeTag(cardType: Int): String {
        val tagList1 = arrayOf("DF816F"
        )
        val outData = ByteArray(512)
        // Reads DF816F only for the result log; an empty string means the kernel returned nothing.
        val len = mEmvOptV2.getTlvList(getTlvOpCode(cardType),tagList1,outData)
        if (len > 0) {
            val realData = outData.copyOf(len)
            return HexUtils.bytesArrayToHexString(realData)
        }
        return ""
    }


    /**
     * Reads 9F41 only for the onOnlineProc log line.
     */
    private fun getTransactionSequenceCounter(cardType: Int): String {
        val tagList1 = arrayOf("9F41"
        )
        val outData = ByteArray(2048)
        val len = mEmvOptV2.getTlvList(getTlvOpCode(cardType),tagList1,outData)
        if (len > 0) {
            val realData = outData.copyOf(len)
            return HexUtils.bytesArrayToHexString(realData)
        }
        return ""
    }

    /**
     * Gets the panDataFromTrack2.
     *
     * @param cardType int
     * @return String
     */

    private fun getPanDataFromTrack2(cardType: Int): String {
        // Reads tag 57 and returns its hex up to the first D. For example 1234567890123456D...
        // gives 1234567890123456, and an empty string comes back when the tag is absent.
        val tagList1 = arrayOf("57"
        )
        val outData = ByteArray(2048)
        val len = mEmvOptV2.getTlvList(getTlvOpCode(cardType),tagList1,outData)
        if (len > 0) {
            val realData = outData.copyOf(len)
            val tlvParser: BerTlvParser = BerTlvParser()
            val transactionDataInTlv: BerTlvs = tlvParser.parse(realData)
            if (transactionDataInTlv.find(BerTag("57")) != null) {
                val hex: String = transactionDataInTlv.find(BerTag("57")).getHexValue()
                val splitData = hex.split("D")
                return splitData[0]
            }
        }

        return ""
    }

    /**
     * Gets the tlvOpCode.
     *
     * @param cardType a int
     * @return a int
     */
    private fun getTlvOpCode(cardType: Int): Int {
        // Op code used for every kernel TLV read. Taps with scheme 1 use 2, taps with scheme 2 use
        // 1, and all other cases use 0.
        if (AidlConstants.CardType.NFC.value == cardType) {
            when (mAppSelect) {
                1 -> return 2

                2 -> return 1

                else -> return 0
            }
        }
        return 0
    }

    /**
     * Gets the tlvData.
     *
     * @param cardType a int
     * @return the TLV data as bytes, or null on failure
     */
    private fun getTlvData(cardType: Int): ByteArray? {
        // Reads three tag lists from the kernel with the current op code and joins the raw TLV
        // bytes. For contact and other op-0 reads it also appends 9F6E read with op code 11.
        // Missing tags simply add nothing, and any exception gives null.
        try {
            val tagLists: MutableList<Array<String>> = mutableListOf<Array<String>>()

            val tagList1 = arrayOf(
                "DF02", "5F34", "9F06", "FF30", "FF31", "95", "9B", "9F36",
                "9F26", "9F27", "DF31", "5A", "57", "5F24", "9F1A", "9F33", "9F35", "9F40", "9F03", "9F10",
                "9F37", "9C", "9A", "9F02", "9F39"
            )
            val tagList2 = arrayOf(
                "5F2A", "82", "9F34", "9F1E", "84", "4F", "9F66", "9F6C", "9F09","9F41",
                "9F63", "5F20", "9F12", "50", "81", "9F04", "9F08", "5F25",
                "9F11", "9F4C", "5F30", "9F01", "8E", "9F21", "9F07"
            )

            val tmpList3 = ArrayList<String>()
            // Contactless op codes add 9F6E to the third list; 9F6B and 5F28 are always requested.
            if (getTlvOpCode(cardType) == 2 || getTlvOpCode(
                    cardType
                ) == 1
            ) {
                tmpList3.add("9F6E") // card mode = AidlConstants.CardType.NFC
            } else if (getTlvOpCode(cardType) == 7) {
                tmpList3.add("9F67")
            }

            tmpList3.add("9F6B")
            tmpList3.add("5F28")
            val tagList3 = tmpList3.toTypedArray<String>()

            tagLists.add(tagList1)
            tagLists.add(tagList2)
            tagLists.add(tagList3)

            val finalHexStr = StringBuilder()

            // Each list gets its own 2048-byte buffer, and only the returned length is kept.
            for (tagList in tagLists) {
                val outData = ByteArray(2048)
                val len = mEmvOptV2.getTlvList(getTlvOpCode(cardType), tagList, outData)
                if (len > 0) {
                    val realData = outData.copyOf(len)
                    val hexStr = HexUtils.bytesArrayToHexString(realData)
                    finalHexStr.append(hexStr)
                }
            }

            if(getTlvOpCode(cardType) == 0) {
                val result = ByteArray(256);
                val r = mEmvOptV2.getTlv(11, "9F6E", result);
                if (r > 0) {
                    val realData = result.copyOf(r)
                    val hexStr = HexUtils.bytesArrayToHexString(realData)
                    finalHexStr.append(hexStr)
                }
            }

            return HexUtils.hexStringToByteArray(finalHexStr.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Adds the PIN fields to the request map, wraps the TLV set in template 70, pads it, and
     * encrypts it under the data key. On success the encrypted data and data KSN are added, both
     * KSNs advance, and the map is sent online. An encryption failure aborts the kernel and
     * reports the error.
     */
    private fun encryptAndSendAuth(
        pinBlock: ByteArray?,
        tlvBuilder: BerTlvBuilder
    ) {
        if (pinBlock != null) {
            val trimMax = 16
            val pinData = HexUtils.bytesArrayToHexString(pinBlock)
            val totalLength = pinData.length
            // PIN type 1 sends no PIN fields; the halving rule is the same as in processPinBlock.
            if (userPinType != 1) {
                if (totalLength % trimMax == 0) {
                    val trimEndIndex = totalLength/2
                    val trimmedPin = pinData.substring(0, trimEndIndex)
                    requestMap["encPin"] = trimmedPin
                } else {
                    requestMap["encPin"] = HexUtils.bytesArrayToHexString(pinBlock)
                }
                requestMap["ksnPin"] = HexUtil.toHexString(secBundle.pinKsn)
            }
        }

        val data = tlvBuilder.buildArray()
        val secondTlvBuilder = BerTlvBuilder()
        // All fields are sent as the value of a single tag 70 template.
        secondTlvBuilder.addBytes(BerTag("70"), data)
        val finalData = secondTlvBuilder.buildArray()

        // Random padding keeps the input a multiple of 8 bytes, as the block encryption requires.
        val dataIn = encryptDataPadding(finalData)
        val encryptType = 1
        val dataOut = ByteArray(dataIn.size)
        // A missing security handle is treated like a failed encryption, with result -1.
        val result = sunmiPayKernel.mSecurityOptV2?.dataEncryptDukptEx(
            3,
            keyIndexData, // keyIndex,
            dataIn,
            encryptType,
            generateIV(8),
            dataOut
        ) ?: -1
        if (result != 0) {
            Logger.e("PayApp","prepareTlv: encryption error $result")
            mEmvOptV2.abortTransactProcess()
            transactionCallback.onTransactionError(TransactionError(
                ErrorCode.CODE_ERROR,
                Messages.FAILED_TO_ENCRYPT_CARD_DATA,
                Messages.FAILED_TO_ENCRYPT_CARD_DATA.description,
                ResultCode.RESULT_CODE_ERROR,
            ))
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.FATAL,
                "Failed to encrypt data for auth request",
                "",
            )
        } else {
            // The KSNs sent are the ones captured at card search, so the advance below must come
            // after the encryption and not before it.
            requestMap["encData"] = HexUtil.toHexString(dataOut)
            requestMap["ksnData"] = HexUtil.toHexString(secBundle.dataKsn)
            transactionCallback.setCurrentTransactionState(TransactionState.AUTHORIZING)
            transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
            incrementKSN(sunmiPayKernel)
            transactionCallback.sendTerminalDataOnline(
                requestMap = requestMap,
            )
        }
    }

    /**
     * PinBlock Formats
     * The type definition used interior to the PIN block construction
     */
    enum class ISOPinBlockFormat(var ident: Int) {
        /**
         * Block format identifiers passed to the PIN pad; only SEC_FMT0 is used in this class.
         */
        SEC_FMT0(0),
        SEC_FMT1(1),
        SEC_FMT2(2),
        SEC_FMT3(3)
    }

    /**
     * Adds a POS entry mode if the TLV data has none.
     */
    private fun addPosEntryModeIfAbsent(
        transactionDataInTlv: BerTlvs,
        tlvBuilder: BerTlvBuilder
    ): BerTlvBuilder {
        // A non-empty entry mode from the kernel is kept. Otherwise taps get 07 and every other
        // presentation gets 05.
        if (transactionDataInTlv.find(BerTag(EmvTag.POINT_OF_SERVICE_ENTRY_MODE)) != null
            && transactionDataInTlv.find(BerTag(EmvTag.POINT_OF_SERVICE_ENTRY_MODE)).hexValue.isNotEmpty()
        ) return tlvBuilder
        if (cardPresentation == CardPresentation.NFC) {
            if (transactionDataInTlv.find(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER)) != null
                && transactionDataInTlv.find(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER)).hexValue.isNotEmpty()
            );
            else if (transactionDataInTlv.find(BerTag(EmvTag.TRACK_2_EQUIVALENT_DATA)) != null
                && transactionDataInTlv.find(BerTag(EmvTag.TRACK_2_EQUIVALENT_DATA)).hexValue.isNotEmpty()
            );
            else if (transactionDataInTlv.find(BerTag(EmvTag.TRACK_2_EQUIVALENT_DATA)) != null
                && transactionDataInTlv.find(BerTag(EmvTag.TRACK_2_EQUIVALENT_DATA)).hexValue.isNotEmpty()
            ) tlvBuilder.addHex(BerTag(EmvTag.POINT_OF_SERVICE_ENTRY_MODE), "91")
            tlvBuilder.addHex(BerTag(EmvTag.POINT_OF_SERVICE_ENTRY_MODE), "07")
        } else tlvBuilder.addHex(BerTag(EmvTag.POINT_OF_SERVICE_ENTRY_MODE), "05")
        return tlvBuilder
    }

    /**
     * Adds the cashback amount (9F03) if the TLV data has none.
     */
    private fun addCashbackAmountIfAbsent(
        transactionDataInTlv: BerTlvs,
        tlvBuilder: BerTlvBuilder
    ): BerTlvBuilder {
        // Keeps a non-empty 9F03 from the kernel; otherwise adds the cashback as 12 digits through
        // the decimal packing, so 200 becomes 000000000200.
        return if (transactionDataInTlv.find(BerTag(EmvTag.AMOUNT_OTHER_NUMERIC)) != null
            && transactionDataInTlv.find(BerTag(EmvTag.AMOUNT_OTHER_NUMERIC)).hexValue.isNotEmpty()
        )
            tlvBuilder
        else
        {
            Logger.e("Callabex", "missing 9F03, so adding")
            tlvBuilder.addHex(
                BerTag(EmvTag.AMOUNT_OTHER_NUMERIC),
                convertToBinaryCodedString(
                    hexStringToBinaryCodedDecimal(
                        String.format(
                            "%012d",
                            Transaction.cashbackAmount
                        )
                    )
                )
            )
            tlvBuilder;
        }
    }

    /**
     * Shows a remove-card toast when the reader reports status 2 for the mask. It then submits the
     * stored signature or confirms the transaction, and afterwards powers off the readers and
     * resets the flags; the reset must come last because it clears wasSignatureRequested and
     * signatureData.
     */
    private fun handleApproveTransaction() {
        if (mReadCardOptV2.getCardExistStatus(cardType) == 2) {
            val handler = this
            (transactionCallback.getContext() as? Activity)?.runOnUiThread {
                Toast.makeText(handler.transactionCallback.getContext(), "Please remove card", Toast.LENGTH_SHORT).show()
            }
        }
        if (wasSignatureRequested) {
            transactionCallback.setCurrentTransactionState(TransactionState.SUBMITTING_SIGNATURE)
            transactionCallback.sendSignatureSubmitRequest(signatureData)
        } else {
            transactionCallback.setCurrentTransactionState(TransactionState.CONFIRMING)
            transactionCallback.sendConfirmationRequest(Transaction.transactionId)
        }
        cardOff()
        cleanUpFlagsForNewTransaction()
    }

    /**
     * Resets every per-transaction field, including the tap retry count. It leaves alone
     * secBundle, the key slots, merchantCategoryCode and the SDK handles.
     */
    fun cleanUpFlagsForNewTransaction() {
        requestMap.clear()
        canUseMag = true
        canUseChip = true
        canUseNFC = true
        isFallback = false
        magCard = null
        mAppSelect = 0
        badTapRetryCount = 0
        cardNo = ""
        cardPresentation = CardPresentation.UNKNOWN
        cardType = 0
        wasPinRequested = false
        wasSignatureRequested = false
        userPinType = -1
        pinBlock = null
        signatureData = ""
        isSinglePinRequested = false
    }

    /**
     * Receipt printing is handed to a new PrintUtilities bound to the current callback;
     * maxTxPerPrintSession is not passed on.
     */
    override fun eodPrintReceipt(
        eodReceipt: EodReceipt,
        maxTxPerPrintSession: Int,
        bitmap: Bitmap?
    ) {
        PrintUtilities(transactionCallback).eodPrintReceipt(eodReceipt, bitmap)
    }

    override fun printPayJustNowLink(payJustNowReceipt: PayJustNowReceipt, bitmap: Bitmap?) {
        PrintUtilities(transactionCallback).payJustNowPrintReceipt(payJustNowReceipt, bitmap)
    }

    override fun paymentLinkReceipt(paymentLinkReceipt: PaymentLinkReceipt, bitmap: Bitmap?) {
        PrintUtilities(transactionCallback).paymentLinkPrintReceipt(paymentLinkReceipt, bitmap)
    }


    override fun clearTransaction() {
    }

    /**
     * Always reports true without querying the device.
     */
    override fun getRkiInformation(callback: (Boolean) -> Unit) {
        callback(true)
    }

    override fun loadFirmwareHandle(localFiles: List<Firmware>) {
        TODO("Not yet implemented")
    }

    /**
     * Delegates to TerminalUtils, the same check used for the signature decisions.
     */
    override fun isPrinterSupported(): Boolean {
        return TerminalUtils.isPrinterSupported()
    }

    /**
     * Reads the KCV of key type 0 at keyIndexTmk (0 by default). Returns "" when the read fails
     * or yields an empty string.
     */
    override fun getTmkKcv(): String {
        val kcv = getKcv(0, keyIndexTmk)
        if (!kcv.isNullOrEmpty()) {
            Logger.i("Callabex", "TMK KCV: $kcv")
            return kcv
        }
        return ""
    }

    /**
     * Reads a 4-byte key check value and returns its first six hex characters, so A1B2C3D4 gives
     * A1B2C3. A failed read gives null.
     */
    private fun getKcv(type: Int, idx: Int): String? {
        val kcvInDevice = ByteArray(4)
        val res = sunmiPayKernel.mSecurityOptV2.getKeyCheckValue(type, idx, kcvInDevice)
        if (res == 0) {
            val kcv: String = HexUtils.Tools.bytesArrayToHexString(kcvInDevice)
            Logger.d("Callabex", "KCV for type: $type, idx: $idx = $kcv")
            if (kcv.length > 6) {
                return kcv.substring(
                    0, 6
                )
            }
            return kcv
        } else {
            Logger.e("Callabex", "TMK KCV Failed: $res")
            return null;
        }
    }

    override fun setDefaultPermission(packageName: String, enabled: Boolean) {
    }

    /**
     * Returns the x-api-key string from the JSON, or null when the text is not a JSON object or
     * lacks that key.
     */
    fun getApiKey(json: String): String? {
        return try {
            val jsonObject = JSONObject(json)
            jsonObject.getString("x-api-key")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * For each configuration entry whose name matches, reads its content from disk, extracts the
     * API key and saves it when present. loadConfiguration calls this before reading its EMV
     * entry.
     */
    fun getReceiptHero(emvConfigs: List<EmvConfig>){

           for (item in emvConfigs){
            if (item.name == "receipthero.io"){
               val json = readEmvConfigFromDisk(item)
                if (json != null){
                    val key = getApiKey(json)
                    Log.d("Key coming from Peach", if (key != null) "received" else "missing")
                    key?.let { SharedPreferencesUtils.saveReceiptHeroKey(it) }


                }

        }
    }
}

}
