package com.callabex.sunmi

import android.content.Context
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.Messages
import com.callabex.common.enums.RestartActions
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.Logger
import com.callabex.common.utils.TerminalUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.sunmi.models.MagCard
import com.callabex.sunmi.models.SecurityBundle
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.tlv_data_manager.BerTlvBuilder
import com.callabex.tlv_data_manager.BerTlvParser
import com.callabex.tlv_data_manager.models.BerTag
import com.callabex.tlv_data_manager.models.BerTlvs
import com.callabex.tlv_data_manager.utils.HexUtil
import com.callabex.transactionstate.enums.IsoResponseCode
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.utils.HexUtils
import com.sunmi.pay.hardware.aidl.AidlConstants
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2
import sunmi.paylib.SunmiPayKernel

class SunmiHandler(
    private val context: Context,
    private val appInfo: App,
    private val keyIndexData: Int,
    private val requestMap: HashMap<String, String>,
) : BaseHandler() {

    private var mAppSelect: Int = 0

    private lateinit var mEmvOptV2: EMVOptV2

    private lateinit var sunmiPayKernel: SunmiPayKernel

    private lateinit var secBundle: SecurityBundle

    private var cardType: Int = 0

    private var cardNo: String? = null
    private var magCard: MagCard? = null
    private var pinBlock: ByteArray? = null
    private var userPinType: Int = 0
    private var cardPresentation: CardPresentation? = null
    private var wasPinRequested: Boolean = false

    private var badTapRetryCount = 0

    /**
     * Maps a kernel read error code to one callback outcome. -30005 becomes a timeout error,
     * -2800/-2801 fall back to swipe, -2520/-2540/-2526 ask for a retry, and any other code
     * becomes a generic card error.
     */
    private fun cardReadFailed(errorCode: Int, desc: String) {
        Logger.e("PayApp", "cardReadFailed $errorCode: $desc")
        when (errorCode) {
            -30005 -> {
                val error = TransactionError(
                    errorCode = ErrorCode.CODE_TIMEOUT,
                    error = Messages.EMV_TIMEOUT,
                    errorDescription = desc,
                    resultCode = ResultCode.RESULT_CODE_TIMEOUT
                )
                transactionCallback.onTransactionError(error)
            }

            -2800, -2801 -> {
                transactionCallback.onCardFallback(CardPresentation.SWIPE)
            }
            -2520, -2540, -2526 -> {
                // Only contactless reads get a limited retry count. Contact and swipe failures
                // always ask for a plain restart.
                if (cardType == AidlConstants.CardType.NFC.value) {
                    // NFC read not successful: ask for another tap, fall back after 3 retries
                    if (badTapRetryCount < 3) {
                        // Counts 0, 1 and 2 each allow one more tap, so the fourth consecutive
                        // failure triggers the fallback.
                        badTapRetryCount++
                        transactionCallback.alertUserToRestartTransaction(
                            RestartActions.BAD_TAP,
                            "NFC read failed",
                        )
                    } else {
                        // The counter is cleared before falling back so that a later NFC attempt
                        // gets its three retries again.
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
                    error = Messages.CARD_INSERT_COMPATIBLE_ERROR,
                    errorDescription = desc,
                    resultCode = ResultCode.RESULT_CODE_ERROR
                )
                transactionCallback.onTransactionError(error)
            }
        }
    }

    /**
     * An approved result leads to a confirmation request or a signature request. A declined result
     * always sends a reversal with ONLINE_DECLINED.
     */
    private fun performPostAuthStepsForMagStripe(isApproved: Boolean) {
        if (isApproved) {
            when (Transaction.responseCode) {
                IsoResponseCode.APPROVED -> {
                    // A signature is the cardholder verification only when no PIN was asked for.
                    // When a PIN was taken, the flow goes straight to confirmation.
                    if (!wasPinRequested) {
                        // No PIN entered, signature will be used instead
                        Transaction.cvmType = ReceiptData.CVMType.SIGNATURE

                        // When the terminal has a printer, no on-screen signature is requested and
                        // the transaction is confirmed directly.
                        if (!TerminalUtils.isPrinterSupported()) {
                            // request signature
                            transactionCallback.setCurrentTransactionState(TransactionState.SIGNATURE_REQUESTED)
                            transactionCallback.requestSignature()
                        } else {
                            // confirm transaction
                            transactionCallback.setCurrentTransactionState(TransactionState.CONFIRMING)
                            // send confirming state update
                            transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
                            // CONFIRMING is set before PROCESSING, and both are set before the
                            // request goes out, so observers see that order.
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

                // This response code always forces signature as the verification method, whether
                // or not a PIN was entered.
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
            // With no transaction id available, the reversal is keyed by reference id instead.
            if (Transaction.transactionId.isEmpty()) {
                // no transaction id, so reverse by reference id
                transactionCallback.sendReversalRequestWithReferenceId(
                    Transaction.referenceId,
                    reversalReason = ReversalReasons.ONLINE_DECLINED,
                )
            } else {
                // reverse by transaction id
                transactionCallback.sendReversalRequest(
                    Transaction.transactionId,
                    reversalReason = ReversalReasons.ONLINE_DECLINED,
                )
            }
        }
    }

    /**
     * Sets cardNo from the presentation type. A null or unknown presentation maps to -1, which
     * reads tag 57 with op code 0.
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
                // The PAN is the text before the first '=', so "1234567890123456=2512101" gives
                // "1234567890123456". split always returns at least one element, which means an
                // empty track leaves cardNo as "".
                trackData.split("=").toTypedArray()
            }
            if (trackDataArr.isNotEmpty()) {
                cardNo = trackDataArr[0]
            }
        } else {
            cardNo = getPanDataFromTrack2(cardType)
        }
        // Only the length is logged, never the PAN itself.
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
        val len = mEmvOptV2.getTlvList(getTlvOpCode(cardType),tagList1,outData)
        if (len > 0) {
            val realData = outData.copyOf(len)
            return HexUtils.bytesArrayToHexString(realData)
        }
        return ""
    }


    /**
     * Returns the 9F41 TLV as hex including tag and length, or "" when the read length is zero or
     * below.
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
            if (getTlvOpCode(cardType) == 2 || getTlvOpCode(
                    cardType
                ) == 1
            ) {
                // Contactless op codes 1 and 2 add 9F6E to the third group.
                tmpList3.add("9F6E") // card mode = AidlConstants.CardType.NFC
            } else if (getTlvOpCode(cardType) == 7) {
                tmpList3.add("9F67")
            }

            // 9F6B and 5F28 are requested for every card type.
            tmpList3.add("9F6B")
            tmpList3.add("5F28")
            val tagList3 = tmpList3.toTypedArray<String>()

            tagLists.add(tagList1)
            tagLists.add(tagList2)
            tagLists.add(tagList3)

            val finalHexStr = StringBuilder()

            for (tagList in tagLists) {
                // Each group gets its own 2048-byte buffer, and the group's whole encoding must
                // fit in it.
                val outData = ByteArray(2048)
                val len = mEmvOptV2.getTlvList(getTlvOpCode(cardType), tagList, outData)
                if (len > 0) {
                    val realData = outData.copyOf(len)
                    val hexStr = HexUtils.bytesArrayToHexString(realData)
                    finalHexStr.append(hexStr)
                }
            }

            // For op code 0, 9F6E is fetched separately with getTlv and appended after the groups.
            if(getTlvOpCode(cardType) == 0) {
                val result = ByteArray(256);
                val r = mEmvOptV2.getTlv(11, "9F6E", result);
                val realData = result.copyOf(r)
                val hexStr = HexUtils.bytesArrayToHexString(realData)
                finalHexStr.append(hexStr)
            }

            // Converting hex back to bytes yields the TLV encodings laid end to end.
            return HexUtils.hexStringToByteArray(finalHexStr.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Adds PIN fields and encrypted card data to requestMap and sends it online. On an encryption
     * failure the transaction is aborted instead.
     */
    private fun encryptAndSendAuth(
        pinBlock: ByteArray?,
        tlvBuilder: BerTlvBuilder
    ) {
        if (pinBlock != null) {
            val trimMax = 16
            val pinData = HexUtils.bytesArrayToHexString(pinBlock)
            val totalLength = pinData.length
            // When userPinType is 1, neither encPin nor ksnPin is added.
            if (userPinType != 1) {
                // A PIN hex length that is a multiple of 16 keeps only its first half. For
                // example, a 16-byte block gives 32 hex chars, of which the first 16 are sent.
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
        // Wraps all built TLVs inside a single tag 70 template before encryption.
        secondTlvBuilder.addBytes(BerTag("70"), data)
        val finalData = secondTlvBuilder.buildArray()

        // The input is padded before DUKPT encryption, and the output buffer has the same size as
        // the padded input.
        val dataIn = encryptDataPadding(finalData)
        val encryptType = 1
        val dataOut = ByteArray(dataIn.size)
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
            // The EMV process is aborted so that no auth request is sent with unencrypted or
            // partial data.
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
            requestMap["encData"] = HexUtil.toHexString(dataOut)
            // Both KSNs are read into requestMap before incrementKSN runs, so the request carries
            // the values from before the increment.
            requestMap["ksnData"] = HexUtil.toHexString(secBundle.dataKsn)
            // AUTHORIZING is set before PROCESSING, and both are set before the data is sent
            // online.
            transactionCallback.setCurrentTransactionState(TransactionState.AUTHORIZING)
            transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
            incrementKSN(sunmiPayKernel)
            transactionCallback.sendTerminalDataOnline(
                dataMap = requestMap,
            )
        }
    }

}
