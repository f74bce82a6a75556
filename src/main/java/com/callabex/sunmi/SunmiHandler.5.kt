package com.callabex.sunmi

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.RemoteException
import android.view.ViewTreeObserver
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.Messages
import com.callabex.common.enums.RestartActions
import com.callabex.common.utils.Logger
import com.callabex.sunmi.models.MagCard
import com.callabex.sunmi.models.SecurityBundle
import com.callabex.sunmi.pin_ui.LayoutPinViewHelper
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.tlv_data_manager.emv.EmvTag
import com.callabex.tlv_data_manager.utils.HexUtil
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.utils.HexUtils
import com.sunmi.pay.hardware.aidl.AidlConstants
import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2
import com.sunmi.pay.hardware.aidlv2.bean.PinPadDataV2
import com.sunmi.pay.hardware.aidlv2.bean.PinPadTextConfigV2
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2
import java.nio.charset.Charset
import sunmi.paylib.SunmiPayKernel

class SunmiHandler(val context: Context, val transactionCallback: TransactionCallback): BaseHandler() {

    private lateinit var sunmiPayKernel: SunmiPayKernel
    private lateinit var mEmvOptV2: EMVOptV2
    private lateinit var mPinPadOptV2: PinPadOptV2

    private val keyIndexPin: Int
    private val keyIndexData: Int

    private var cardType = 0
    private var canUseMag = false
    private var canUseChip = false
    private var canUseNFC = false
    private var secBundle: SecurityBundle = SecurityBundle(Bundle())
    private var magCard: MagCard? = null
    private var isFallback = false
    private var isSinglePinRequested = false
    private var pinBlock: ByteArray? = null
    private var cardNo: String = ""
    private var cardPresentation: CardPresentation = CardPresentation.UNKNOWN
    private var userPinType = 0
    private val requestMap = HashMap<String, String>()
    private val emvListenerV2: EMVListenerV2

    /**
     * The type definition used interior to the PIN block construction
     */
    enum class ISOPinBlockFormat(var ident: Int)
    { SEC_FMT0(0), SEC_FMT1(1), SEC_FMT2(2), SEC_FMT3(3) };

    @Throws(RemoteException::class)
    private fun prepareTransactionBundle(action: RestartActions): Bundle {
        // Restricted restarts set isFallback, except RESTART_ONLY_WITH_TAP_AND_CHIP. Nothing here
        // clears it, so it stays true for later calls. Unlisted actions keep the flags from the
        // previous call.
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

        // Bits are only ever ORed in here, so bits set by an earlier call stay in cardType.
        if (canUseMag) cardType = cardType or AidlConstants.CardType.MAGNETIC.value
        if (canUseChip) cardType = cardType or AidlConstants.CardType.IC.value
        if (canUseNFC) cardType = cardType or AidlConstants.CardType.NFC.value

        return prepareDeviceWithSecBundle()
    }

    @Throws(RemoteException::class)
    private fun prepareDeviceWithSecBundle(): Bundle {
        // DUKPT KSNs are 10 bytes. If the read fails, these arrays are passed on unfilled.
        val dataKSN = ByteArray(10)
        val pinKSN = ByteArray(10)

        var iv = ByteArray(8)
        iv = generateIV(iv.size)

        try {
            // A null mSecurityOptV2 counts as a failed read (-1).
            val r1 = sunmiPayKernel.mSecurityOptV2?.dukptCurrentKSN(keyIndexData, dataKSN) ?: -1
            val r2 = sunmiPayKernel.mSecurityOptV2?.dukptCurrentKSN(keyIndexPin, pinKSN) ?: -1
            // Logs only when both reads fail; a single failure is not logged.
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

    @Throws(RemoteException::class)
    fun addBinaryAmountTlvList() {
        // For SALE_WITH_CASHBACK the authorised amount includes cashback, e.g. 1000 + 200 = 1200.
        val amount = (if(Transaction.transactionType.equals(TransactionType.SALE_WITH_CASHBACK)) Transaction.amount + Transaction.cashbackAmount else Transaction.amount)
        var hexAmount = java.lang.Long.toHexString(amount)
        // Hex left-padded to 8 characters, e.g. 1234 -> "4d2" -> "000004d2". Values above
        // 0xFFFFFFFF give more than 8.
        hexAmount = String.format("%1\$8s", hexAmount).replace(' ', '0')
        mEmvOptV2.setTlv(0, EmvTag.AMOUNT_AUTHORISED_BINARY.stringValue, hexAmount)
    }

    @Throws(RemoteException::class)
    fun addAmountToTlvList() {
        var amount = (if(Transaction.transactionType.equals(TransactionType.SALE_WITH_CASHBACK)) Transaction.amount + Transaction.cashbackAmount else Transaction.amount).toString()
        // Decimal left-padded to 12 digits, e.g. 1500 -> "000000001500".
        amount = String.format("%1\$12s", amount).replace(' ', '0');
        mEmvOptV2.setTlv(0, EmvTag.AMOUNT_AUTHORISED_NUMERIC.stringValue, amount);
    }

    @Throws(RemoteException::class)
    fun addCashbackToTlvListIfRequired() {
        if (Transaction.transactionType.equals(TransactionType.SALE_WITH_CASHBACK)) {
            // Same 12-digit padding as the authorised amount. The tag is only set for cashback
            // sales.
            val cashback = String.format("%1\$12s", Transaction.cashbackAmount.toString()).replace(' ', '0')
            mEmvOptV2.setTlv(0, EmvTag.AMOUNT_OTHER_NUMERIC.stringValue, cashback)
        }
    }

    @Throws(RemoteException::class)
    private fun processEMVTransaction(cardType: AidlConstants.CardType) {
        Logger.e(TAG, "processICTransaction: ")

        val flowType = 1
        val emvInputBundle = Bundle()
        val amount = (if(Transaction.transactionType.equals(TransactionType.SALE_WITH_CASHBACK)) Transaction.amount + Transaction.cashbackAmount else Transaction.amount).toString()
        // Cashback is counted inside "amount" and is also passed on its own.
        emvInputBundle.putString( "amount", amount)
        emvInputBundle.putString( "cashbackAmount", Transaction.cashbackAmount.toString())
        emvInputBundle.putString( "transType", getAppropriateTransactionType())
        emvInputBundle.putInt( "flowType", flowType)
        emvInputBundle.putInt( "cardType", cardType.value)

        mEmvOptV2.transactProcessEx(emvInputBundle, emvListenerV2)
    }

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

        // Any result other than 0 is treated as a bad swipe and restarts with swipe only.
        if (magCard?.isValidSwipe() != 0) {
            transactionCallback.alertUserToRestartTransaction(RestartActions.BAD_SWIPE, Messages.BAD_SWIPE.description)
            return
        }

        // A chip card swiped outside fallback is sent back to the chip reader. In fallback the
        // swipe is accepted.
        if (magCard != null && magCard!!.isChipCard() && !isFallback) {
            transactionCallback.onCardFallback(CardPresentation.CHIP)
            return
        }

        if (magCard!!.isPinMandatory()) {
            // PIN pad takes the 12 rightmost PAN digits, excluding the check digit
            try {
                magCard?.pan?.let {
                    createUnMaskedPan()
                    // cardNo is read after createUnMaskedPan(). A 16-digit PAN gives substring(3,
                    // 15), the 12 digits before the check digit. If cardNo has fewer than 13
                    // characters this throws; the catch below then lets neither the PIN dialog nor
                    // prepareTlv run.
                    var panBlockForExtraction = cardNo.substring(cardNo.length - 13, cardNo.length - 1)
                    val bytes = panBlockForExtraction.toByteArray(Charset.forName("US-ASCII"))
                    showPinDialog(bytes, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else {
            prepareTlv(null)
        }
    }

    private fun getAppropriateTransactionType(): String {
        return when(Transaction.transactionType) {
            // These are EMV transaction type values for sale, refund and sale with cashback. Every
            // other type is sent as "23".
            TransactionType.SALE -> "00"
            TransactionType.REFUND -> "20"
            TransactionType.SALE_WITH_CASHBACK -> "09"
            else -> "23"
        }
    }

    @Throws(RemoteException::class)
    private fun processPinBlock(pinBlock: ByteArray?) {
        when(cardPresentation) {
            // A swipe PIN goes straight into the TLV data. For chip and NFC it is stored for later
            // use.
            CardPresentation.SWIPE -> { prepareTlv(pinBlock) }
            CardPresentation.CHIP, CardPresentation.NFC -> {
                this.pinBlock = pinBlock

                // The request map is submitted only in single-PIN mode. Otherwise the block is
                // just kept.
                if (isSinglePinRequested) {
                    if (pinBlock != null) {
                        val pinBlockHex = HexUtils.bytesArrayToHexString(pinBlock)
                        val pinLength = pinBlockHex.length
                        // When userPinType is 1, no encPin or ksnPin is added, but the map is
                        // still submitted.
                        if (userPinType != 1) {
                            // A hex length that is a multiple of 16 is halved, e.g. 32 characters
                            // -> the first 16.
                            if ((pinLength % 16) == 0) {
                                requestMap["encPin"] = pinBlockHex.substring(0, pinLength / 2)
                            } else requestMap["encPin"] = HexUtils.bytesArrayToHexString(pinBlock)

                            val dataKSN = ByteArray(10)

                            // Prefers the live PIN KSN and falls back to the one captured in
                            // prepareDeviceWithSecBundle.
                            if (sunmiPayKernel.mSecurityOptV2.dukptCurrentKSN(keyIndexPin, dataKSN) == 0) {
                                requestMap["ksnPin"] = HexUtil.toHexString(dataKSN)
                            } else requestMap["ksnPin"] = HexUtil.toHexString(secBundle.pinKsn)
                        }
                    }

                    transactionCallback.submitPinForAPreviousTransaction(requestMap)
                    // Runs after submission, so the KSN sent above is the one in effect when the
                    // PIN was entered.
                    incrementKSN(sunmiPayKernel, true)
                }
            }
            CardPresentation.UNKNOWN -> { this.pinBlock = null }
            else -> { /* do nothing */ }
        }
    }

    @Suppress("unused")
    @Throws(RemoteException::class)
    private fun importCustomPinData(keys: String, layoutPinViewHelper: LayoutPinViewHelper) {
        // The listener removes itself on the first layout pass and does nothing else.
        layoutPinViewHelper.pinPadView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPinViewHelper.pinPadView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        var pinPadData = buildPinPadData(layoutPinViewHelper)
        pinPadData.keyMap = layoutPinViewHelper.getKeyMap(keys)
        Logger.e(TAG, "importCustomPinData: $pinPadData")
        mPinPadOptV2.importPinPadData(pinPadData)
    }

    /**
     * Converts the on-screen keypad geometry into the coordinates the PIN pad service uses to map
     * touches.
     */
    private fun buildPinPadData(layoutPinViewHelper: LayoutPinViewHelper): PinPadDataV2 {
        val pinPadData = PinPadDataV2()
        val origin: Point = layoutPinViewHelper.startPoint
        pinPadData.numX = origin.x
        pinPadData.numY = origin.y
        pinPadData.numW = layoutPinViewHelper.buttonWidth
        pinPadData.numH = layoutPinViewHelper.buttonHeight
        pinPadData.lineW = layoutPinViewHelper.columnSeparatorWidth
        pinPadData.rows = layoutPinViewHelper.rowCount
        pinPadData.clos = layoutPinViewHelper.columnCount

        return pinPadData
    }

    private fun getPinPadConfig(pinPadType: Int, pan: ByteArray?): PinPadConfigV2 {
        val pinPadconfigV2 = PinPadConfigV2()
        pinPadconfigV2.setPinPadType(1)
        pinPadconfigV2.setPinType(pinPadType)
        pinPadconfigV2.setOrderNumKey(true)
        pinPadconfigV2.setPan(pan)
        // 60 000 ms entry timeout. PIN length 4 to 12 digits, no bypass.
        pinPadconfigV2.setTimeout(60 * 1000)
        pinPadconfigV2.setPinKeyIndex(keyIndexPin)
        pinPadconfigV2.setMaxInput(12)
        pinPadconfigV2.setMinInput(4)
        // ISO 9564 format 0 combines the PIN with the PAN, which is why pan is passed in.
        pinPadconfigV2.setPinblockFormat(ISOPinBlockFormat.SEC_FMT0.ident)
        pinPadconfigV2.setAlgorithmType(1)
        pinPadconfigV2.setKeySystem(1)
        pinPadconfigV2.setSupportbypass(false)

        return pinPadconfigV2
    }

    private fun prepareBundleForPinPadMode(): Bundle {
        val extras = Bundle()
        extras.putInt( "normal", 1)
        return extras
    }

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
}
