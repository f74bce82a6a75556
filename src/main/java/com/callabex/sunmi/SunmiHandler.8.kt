package com.callabex.sunmi

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast

import com.callabex.common.utils.Logger
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.common.utils.TerminalUtils
import com.callabex.common.enums.CardPresentation
import com.callabex.sunmi.models.MagCard
import com.callabex.sunmi.print.PrintUtilities
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.tlv_data_manager.BerTlvBuilder
import com.callabex.tlv_data_manager.emv.EmvTag
import com.callabex.tlv_data_manager.models.BerTag
import com.callabex.tlv_data_manager.models.BerTlvs
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.EodReceipt
import com.callabex.transactionstate.models.PayJustNowReceipt
import com.callabex.transactionstate.models.PaymentLinkReceipt
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.network.model.config.EmvConfig
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.utils.HexUtils
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2

import org.json.JSONObject

import sunmi.paylib.SunmiPayKernel

class SunmiHandler(override val transactionCallback: TransactionCallback) : BaseHandler() {

    private lateinit var mReadCardOptV2: ReadCardOptV2
    private lateinit var sunmiPayKernel: SunmiPayKernel
    private val context: Context = transactionCallback.context
    private val requestMap = hashMapOf<String, String>()

    private var badTapRetryCount = 0
    private var keyIndexTmk: Int = 2
    private var mAppSelect = 0
    private var cardNo = ""
    private var cardPresentation: CardPresentation = CardPresentation.UNKNOWN
    private var magCard: MagCard? = null

    private var cardType = 0
    private var pinBlock: ByteArray? = null
    private var userPinType = -1
    private var wasPinRequested = false
    private var wasSignatureRequested = false
    private var signatureData = ""

    private var canUseMag = false
    private var canUseChip = false
    private var canUseNFC = false
    private var isSinglePinRequested = false
    private var isFallback = false

    /**
     * PinBlock Formats
     */
    enum class ISOPinBlockFormat(var ident: Int) {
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
        // Return the builder unchanged when the data already carries a non-empty entry mode, so an
        // existing value is never overwritten.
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
            // On the NFC path the builder always gets "07"; the PAN and track 2 checks above add
            // nothing.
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
        // The amount is zero-padded to 12 digits before encoding, e.g. 1500 becomes
        // "000000001500". String.format does not truncate, so a value with more than 12 digits
        // stays longer.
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

    private fun handleApproveTransaction() {
        // The removal prompt is shown only when getCardExistStatus returns 2. Toast runs on the UI
        // thread, and no toast appears when the context is not an Activity.
        if (mReadCardOptV2.getCardExistStatus(cardType) == 2) {
            val handler = this
            (transactionCallback.context as? Activity)?.runOnUiThread {
                Toast.makeText(handler.transactionCallback.context, "Please remove card", Toast.LENGTH_SHORT).show()
            }
        }
        // Exactly one request is sent: the signature submission replaces the confirmation when a
        // signature was captured.
        if (wasSignatureRequested) {
            transactionCallback.setCurrentTransactionState(TransactionState.SUBMITTING_SIGNATURE)
            transactionCallback.sendSignatureSubmitRequest(signatureData)
        } else {
            transactionCallback.setCurrentTransactionState(TransactionState.CONFIRMING)
            transactionCallback.sendConfirmationRequest(Transaction.transactionId)
        }
        // Power-off and reset come after the request, so wasSignatureRequested is read before it
        // is cleared.
        cardOff()
        cleanUpFlagsForNewTransaction()
    }

    /**
     * Re-enables mag, chip and NFC reading and drops card data, PIN block and signature.
     * keyIndexTmk is kept across transactions.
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

    override fun getRkiInformation(callback: (Boolean) -> Unit) {
        callback(true)
    }

    override fun loadFirmwareHandle(localFiles: List<Firmware>) {
        TODO("Not yet implemented")
    }

    override fun isPrinterSupported(): Boolean {
        return TerminalUtils.isPrinterSupported()
    }

    /**
     * Reads the KCV of key type 0 at keyIndexTmk (2 by default). Returns null when the read fails
     * or yields an empty string.
     */
    override fun getTmkKcv(): String? {
        val kcv = getKcv(0, keyIndexTmk)
        if (!kcv.isNullOrEmpty()) {
            Logger.i("Callabex", "TMK KCV: $kcv")
            return kcv
        }
        return null
    }

    private fun getKcv(type: Int, idx: Int): String? {
        // The 4-byte buffer gives 8 hex characters, cut to the first 6, e.g. "12345678" becomes
        // "123456".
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
     * Returns null on malformed JSON or when "x-api-key" is absent, since getString throws in that
     * case.
     */
    fun getApiKey(json: String): String? {
        return try {
            val jsonObject = JSONObject(json)
            jsonObject.getString("x-api-key")
        } catch (e: Exception) {
            null
        }
    }

    fun getReceiptHero(emvConfigs: List<EmvConfig>){

           for (item in emvConfigs){
            // Only entries named exactly "receipthero.io" are read from disk.
            if (item.name == "receipthero.io"){
               val json = readEmvConfigFromDisk(item)
                if (json != null){
                    val key = getApiKey(json)
                    // Only whether the key was found is logged, never the key itself.
                    Log.d("Key coming from Peach", if (key != null) "received" else "missing")
                    SharedPreferencesUtils.saveReceiptHeroKey(key.toString())


                }

        }
    }
}
}
