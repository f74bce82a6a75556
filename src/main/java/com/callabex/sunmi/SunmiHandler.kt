package com.callabex.sunmi

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.Messages
import com.callabex.common.enums.RestartActions
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.Logger
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.common.utils.TerminalUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.sunmi.models.MagCard
import com.callabex.sunmi.models.SecurityBundle
import com.callabex.sunmi.pin_ui.SunmiPinDialog
import com.callabex.sunmi.utils.EmvCandidateMapper
import com.callabex.sunmi.utils.emv.AIDUtils
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.tlv_data_manager.BerTlvBuilder
import com.callabex.tlv_data_manager.BerTlvParser
import com.callabex.tlv_data_manager.emv.EmvTag
import com.callabex.tlv_data_manager.models.BerTag
import com.callabex.tlv_data_manager.models.BerTlv
import com.callabex.transactionstate.TransactionCallback
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.EmvApplication
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App
import com.sunmi.pay.hardware.aidl.AidlConstants
import com.sunmi.pay.hardware.aidlv2.AidlErrorCodeV2
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.charset.Charset
import javax.inject.Inject
import sunmi.paylib.SunmiPayKernel

/**
 * Handles card reading, PIN entry and the EMV kernel callbacks on Sunmi terminals.
 */
class SunmiHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appInfo: App
) : BaseHandler() {


    private lateinit var mReadCardOptV2: ReadCardOptV2
    private lateinit var mEmvOptV2: EMVOptV2
    private lateinit var mPinPadOptV2: PinPadOptV2
    private var pinBlock: ByteArray? = null
    private lateinit var mBasicOptV2: BasicOptV2

    lateinit var transactionCallback: TransactionCallback

    private var keyIndexTmk = 0 // TMK index
    private val keyIndexData = 1 // Data index
    private val keyIndexPin = 2 // PIN index


    private var cardType = 0
    private var isFallback = false
    private var badTapRetryCount = 0 // to keep count of the Bad Taps, if >= 3 fall back
    private var isSinglePinRequested = false // to check if we are doing a Single PIN Transaction

    private var sunmiPayKernel: SunmiPayKernel? = null
    /**
     * Stays 0 until onAppFinalSelect; 1, 2 and 3 are the only values that continue a transaction.
     */
    private var mAppSelect = 0
    private var wasPinRequested = false
    private var wasSignatureRequested = false
    private lateinit var sunmiPinDialog: SunmiPinDialog


    private var secBundle = SecurityBundle()

    private var magCard: MagCard? = null
    private var canUseMag = true
    private var canUseChip = true
    private var canUseNFC = true
    /**
     * Empty until the kernel confirms a card number; the PIN pad needs at least 13 characters
     * here.
     */
    private var cardNo = ""
    /**
     * Set on every card detection and read by onOnlineProc and onTransResult to choose the
     * interface handling.
     */
    private var cardPresentation = CardPresentation.UNKNOWN
    private var signatureData = ""
    /**
     * Reset to -1 means no PIN type has been requested yet; set in onRequestShowPinPad.
     */
    private var userPinType = -1 // -1 to denote no pin entered yet
    private var merchantCategoryCode = ""
    private val requestMap = HashMap<String, String>()


    /**
     * Each find* callback sets cardPresentation before processing starts; onOnlineProc and
     * onTransResult branch on it.
     */
    private val checkCardCallbackV2 = object : CheckCardCallbackV2.Stub() {
        override fun findMagCard(info: Bundle?) {
            // Swiped Card
            cardPresentation = CardPresentation.SWIPE
            transactionCallback.currentTransactionState = TransactionState.CARD_PRESENTED
            transactionCallback.onCardPresented(CardPresentation.SWIPE)
            transactionCallback.currentTransactionState = TransactionState.PROCESSING
            processMagTransaction(info)
        }

        override fun findICCard(atr: String?) {
            // Inserted Card
            cardPresentation = CardPresentation.CHIP
            transactionCallback.currentTransactionState = TransactionState.CARD_PRESENTED
            transactionCallback.onCardPresented(CardPresentation.CHIP)
            processEMVTransaction(AidlConstants.CardType.IC)
            transactionCallback.currentTransactionState = TransactionState.PROCESSING
        }

        override fun findRFCard(uuid: String?) {
            // Tapped Card
            cardPresentation = CardPresentation.NFC
            transactionCallback.currentTransactionState = TransactionState.CARD_PRESENTED
            transactionCallback.onCardPresented(CardPresentation.NFC)
            transactionCallback.currentTransactionState = TransactionState.PROCESSING
            processEMVTransaction(AidlConstants.CardType.NFC)
        }

        override fun onError(code: Int, message: String?) {
            val msg = "ErrorCode: $code, ErrorDesc: $message"
            // The app is told about the read failure before the EMV process is aborted.
            cardReadFailed(code, message ?: "N/A")
            mEmvOptV2.abortTransactProcess()
        }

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
        override fun onPinLength(len: Int) {
            // trigger when pin length changed
            if (::sunmiPinDialog.isInitialized) {
                sunmiPinDialog.layoutPinKeyboard.pinLength = len
            }
        }

        // Every outcome reports a status to the kernel and closes the dialog if one was created.
        override fun onConfirm(type: Int, pinBlock: ByteArray?) {
            // after confirm, process the pin block data
            if (pinBlock != null) {
                processPinBlock(pinBlock)
                // The block is processed before the kernel is told PIN entry succeeded.
                mEmvOptV2.importPinInputStatus(userPinType, 0)
            } else {
                mEmvOptV2.importPinInputStatus(userPinType, 2)
            }
            if (::sunmiPinDialog.isInitialized) {
                sunmiPinDialog.dialog.dismiss()
            }
        }

        override fun onCancel() {
            // user pressed cancel
            Logger.e("Callabex", "onCancel: ")
            // The app is notified before the kernel is told PIN entry ended.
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

        override fun onError(code: Int) {
            // error occurred
            Logger.e("Callabex", "onError: $code  -- ${AidlErrorCodeV2.valueOf(code).msg}")
            // Only -60001 is reported as a timeout; every other code becomes an unknown error.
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
        override fun onWaitAppSelect(appNameList: MutableList<EMVCandidateV2>, fullSelect: Boolean) {
            Logger.e("Callabex", "onWaitAppSelect")
            // Candidates keep their list position as index, so the choice returned to the kernel
            // refers to this order.
            val validatedApplications: List<EmvApplication> = appNameList.mapIndexed { index, candidate ->
                EmvCandidateMapper.toEmvApplication(index, candidate) as EmvApplication
            }
            transactionCallback.currentTransactionState = TransactionState.EMV_APP_SELECTION
            transactionCallback.onApplicationSelection(validatedApplications)
        }

        override fun onAppFinalSelect(tag9F06value: String?) {
            Logger.e("Callabex", "onAppFinalSelect: $tag9F06value")
            // Only results 1, 2 and 3 let the kernel continue; onOnlineProc reads them as VISA,
            // MasterCard and JCB. Any other value ends the transaction as not compatible.
            mAppSelect = AIDUtils.processAid(mEmvOptV2, tag9F06value.toString())
            if (mAppSelect == 1 || mAppSelect == 2 || mAppSelect == 3) {
                // The amount and cashback tags are supplied before the kernel is told to continue.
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

        override fun onConfirmCardNo(cardNo: String?) {
            Logger.e("Callabex", "onConfirmCardNo:  $cardNo")
            // A null card number keeps the previously stored value.
            if (cardNo != null) {
                this@SunmiHandler.cardNo = cardNo
            }
            // The amount tags are supplied again here, before the card number is confirmed to the
            // kernel.
            addBinaryAmountTlvList()
            addAmountToTlvList()
            addCashbackToTlvListIfRequired()
            mEmvOptV2.importCardNoStatus(0)
        }

        override fun onRequestShowPinPad(type: Int, retryTimes: Int) {
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.INFO,
                "Pin Required",
                "Kernel requested PIN entry"
            )
            Logger.e("Callabex", "onRequestShowPinPad: ")
            // The pin pad listener reports the outcome back with this type, so it must be stored
            // before the pad is shown.
            userPinType = type
            createUnMaskedPan()

            // Takes the 12 digits just before the last one. For a 16-digit cardNo
            // "4111111111111111", substring(3, 15) gives "111111111111". A cardNo shorter than 13
            // characters makes substring throw, so cardNo must hold the full PAN by this point.
            val panBlockForSunmi = cardNo.substring(cardNo.length - 13, cardNo.length - 1)
            val panBt = panBlockForSunmi.toByteArray(Charset.forName("US-ASCII"))
            showPinDialog(panBt, type, retryTimes)
        }

        override fun onRequestSignature() {
            Logger.e("Callabex", "onRequestSignature: ")
            Transaction.cvmType = ReceiptData.CVMType.SIGNATURE
            // With a printer, the signature is taken on paper, so the kernel continues
            // immediately. Without one, the flag set here later selects the signature CVM Results
            // in onOnlineProc.
            if (!TerminalUtils.isPrinterSupported()) {
                wasSignatureRequested = true
                transactionCallback.currentTransactionState = TransactionState.SIGNATURE_REQUESTED
                transactionCallback.requestSignature()
            } else {
                mEmvOptV2.importSignatureStatus(0)
            }
        }

        override fun onCertVerify(certType: Int, certInfo: String?) {
            Logger.e("Callabex", "onCertVerify p0 = $certType and p1 = $certInfo")
        }

        override fun onOnlineProc() {
            LoggingUtils.insertNewEntry(
                context,
                appInfo,
                Level.INFO,
                "Authorization Required",
                "Kernel requires online authorization"
            )
            // Skips authorisation once the transaction is already in ERROR. This also applies to
            // the refund path in onTransResult, which calls this method directly.
            if (Transaction.transactionState == TransactionState.ERROR) return
            transactionCallback.currentTransactionState = TransactionState.AUTHORIZING
            Logger.e("Callabex", "onOnlineProc: request to go online")
            // For contactless cards switch the card off
            if (AidlConstants.CardType.NFC.value == cardType) {
                cardOff()
            }

            // Unknown presentation maps to -1, which is then passed to
            // getTransactionSequenceCounter and getTlvData.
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
            val transactionData: ByteArray = getTlvData(emvCardType)

            // Tags added to tlvListBuilder before the loop below come ahead of the card's own tags
            // in the built data.
            val tlvListBuilder = BerTlvBuilder()
            val berTlvParser = BerTlvParser()
            val transactionDataInTlv = berTlvParser.parse(transactionData)
            val isVisa = mAppSelect == 1
            val isMasterCard = mAppSelect == 2
            val isJCB = mAppSelect == 3

            // Handle contactless transactions
            if (emvCardType == AidlConstants.CardType.NFC.value) {
                // For VISA Contactless
                if (isVisa) {
                    // TVR is only supplied when the kernel data lacks it; an existing TVR passes
                    // through the loop below unchanged.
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
                    // The single tap PIN tag is added only for MasterCard contactless, and only
                    // when the transaction allows it.
                    if (Transaction.isSingleTapAndPinEntryAllowed()) {
                        tlvListBuilder.addHex(BerTag(EmvTag.SINGLE_TAP_PIN), "02")
                    }
                }
            }

            // Handle Primary Account Number (PAN) from track2Data
            if (transactionDataInTlv.find(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER))
                    ?.hexValue.isNullOrEmpty()
            ) {
                // The PAN is derived from track 2 only when the kernel left it absent or empty.
                val panData = getPanDataFromTrack2(emvCardType)
                tlvListBuilder.addHex(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER), panData)
            }

            // Process all TLV fields
            transactionDataInTlv.list.forEach { tag ->
                when {
                    // Rewrites the card's 9F39 value: "52" becomes "80", "02" and "82" become
                    // "90", and anything else is copied unchanged.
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

                    // Tags with an empty value are dropped here, so they never reach the
                    // authorisation data.
                    tag.hexValue.isNotEmpty() -> tlvListBuilder.addBerTlv(tag)
                }
            }


            // Everything from here on is added to the builder this call returns, not to
            // tlvListBuilder.
            val finalBuilder = addPosEntryModeIfAbsent(transactionDataInTlv, tlvListBuilder)


            // Handle missing transaction currency code
            val tag9f1a = transactionDataInTlv.find(BerTag(EmvTag.TRANSACTION_CURRENCY_CODE))
            if (tag9f1a == null) {
                // Falls back to the "currency" preference only when the kernel supplied no
                // currency tag.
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
                // Cashback is only considered for SALE_WITH_CASHBACK transactions.
                addCashbackAmountIfAbsent(transactionDataInTlv, finalBuilder)
            }

            // Handle missing terminal serial number
            val tag9f1e = transactionDataInTlv.find(BerTag(EmvTag.INTERFACE_DEVICE_SERIAL_NUMBER))
            if (tag9f1e == null || tag9f1e.hexValue.isNullOrEmpty()) {
                // Only the last four characters of the terminal serial number are sent, as text;
                // for "ABCD12345678" this is "5678".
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
                Logger.e("Callabex", "CVM RESULTS NOT PRESENT")
                // A requested PIN takes precedence over a requested signature when choosing the
                // CVM Results value.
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

            // pinBlock stays null unless a PIN block was confirmed on the pin pad.
            encryptAndSendAuth(pinBlock, finalBuilder)
        }

        override fun onCardDataExchangeComplete() {
            Logger.e("Callabex", "onCardDataExchangeComplete: ")
            // A single beep is given for contactless only, once card data exchange is complete.
            if (cardPresentation == CardPresentation.NFC) mBasicOptV2.buzzerOnDevice(
                1,
                750,
                200,
                0
            )

        }

        override fun onTransResult(code: Int, desc: String?) {
            Logger.e("Callabex", "onTransResult: $code : $desc")
            Logger.e("Callabex", "onTransResult: ${cardPresentation.name}")
            // Results are ignored while a single-PIN request, a retry prompt or a server error is
            // in progress. The server-error case still switches the card off and resets the flags.
            if (isSinglePinRequested) return

            if (Transaction.isShowingRetry()) return
            if (Transaction.hasServerError) {
                cardOff()
                cleanUpFlagsForNewTransaction()
                return
            }
            // Contactless transactions that did not succeed beep twice
            if (cardType == AidlConstants.CardType.NFC.value || cardPresentation == CardPresentation.NFC) {
                // Successful results, -50020 and refunds skip the double beep. The beep also needs
                // the callback context to be an Activity, otherwise none sounds.
                if (code != 0 && code != -50020 && Transaction.transactionType != TransactionType.REFUND) {
                    val context = transactionCallback.context
                    (context as? Activity)?.runOnUiThread {
                        mBasicOptV2.buzzerOnDevice(2, 750, 200, 200)
                    }
                }
            }

            val resultMessage: String
            // resultMessage is a val, so every branch must assign it exactly once or this will not
            // compile.
            when (code) {
                // Both 5 and 0 are treated as approval.
                5, 0 -> {
                    handleApproveTransaction()
                    resultMessage = "Approved"
                }

                -4009, -4008, -4144, 4 -> {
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
                    cardOff()
                    // A contactless card is sent back to chip or swipe; a chip read falls back to
                    // swipe only.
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
                    // The error is reported at once, and the restart prompt is posted to the main
                    // thread 1300 ms later.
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
                    Handler(Looper.getMainLooper()).postDelayed({
                        transactionCallback.alertUserToRestartTransaction(
                            RestartActions.RESTART,
                            "Please see phone")
                    }, 1300)
                }

                -4002 -> { // offline refused
                    // For refunds, an offline refusal still goes online instead of being declined.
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
                    cardOff()
                    cleanUpFlagsForNewTransaction()
                    if (cardPresentation == CardPresentation.NFC) {
                        resultMessage = "Failed to read card"
                        // The first three failed taps each ask for another tap. The fourth resets
                        // the counter to 0 and hands over to onCardFallback, so the next
                        // contactless attempt starts counting from zero again.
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

        // Treated like the see-phone result: the card is switched off, flags are reset and the app
        // gets a see-phone error, but no restart is scheduled.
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

}
