package com.callabex.sunmi

import android.app.Activity
import android.content.Context
import android.util.Base64
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.Messages
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.Logger
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.sunmi.models.emv_config.EmvConfigBundle
import com.callabex.sunmi.pin_ui.LayoutPinViewHelper
import com.callabex.sunmi.pin_ui.SunmiPinDialog
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.tlv_data_manager.BerTlvBuilder
import com.callabex.tlv_data_manager.BerTlvParser
import com.callabex.tlv_data_manager.emv.EmvTag
import com.callabex.transactionstate.enums.IsoResponseCode
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.config.EmvConfig
import com.callabex.transactionstate.utils.CardUtils
import com.callabex.transactionstate.utils.HexUtils
import com.google.gson.Gson
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class SunmiHandler(
    private val context: Context,
    private val appInfo: App,
) : BaseHandler() {

    private var cardPresentation: CardPresentation? = null
    private var merchantCategoryCode: String? = null

    private lateinit var mEmvOptV2: EMVOptV2
    private lateinit var mPinPadOptV2: PinPadOptV2
    private var mAppSelect: Int = 0

    private val pinPadListener: PinPadListenerV2


    // Declare the SunmiPinDialog variable
    private lateinit var sunmiPinDialog: SunmiPinDialog
    private var wasPinRequested: Boolean =
        false // Where we track whether PIN was requested or not
    private var isSinglePinRequested: Boolean = false

    private fun showPinDialog(panBytes: ByteArray, pinType: Int, timeRemaining: Int) {
        // Ensure the context is an Activity
        if (getTransactionCallback().context is Activity) {
            val activity = getTransactionCallback().context as Activity
            sunmiPinDialog = SunmiPinDialog(activity, pinType, timeRemaining)


            // Start a timer to wait for UI rendering
            Timer("waiting_for_ui_to_render", false).schedule(object : TimerTask() {
                override fun run() {
                    Logger.d("Callabex", "onRequestShowPinPad: timer task executed")
                    mPinPadOptV2.setPinPadMode(prepareBundleForPinPadMode())
                    setPinPadText()

                    val cfg = getPinPadConfig(pinType, panBytes)

                    val pinOrder = mPinPadOptV2.initPinPad(cfg, pinPadListener)

                    // Set only after initPinPad has returned, so an exception there leaves it
                    // false.
                    wasPinRequested = true // PIN was requested here

                    // Hand the key order to the dialog's PIN keyboard layout
                    importCustomPinData(pinOrder!!, sunmiPinDialog.layoutPinKeyboard as LayoutPinViewHelper)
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
                EmvTag.FIELD_8A_AUTH_RESP_CODE -> respCode = tlv.hexValue

                EmvTag.CODE_APPROVED -> authCode = tlv.hexValue
                EmvTag.FIELD_91_ISSUER_AUTH_DATA -> icc91 = tlv.hexValue

                EmvTag.FIELD_71_ISSUER_SCRIPT_TEMPLATE1 -> {
                    builder.addBerTlv(tlv)
                    // Drops the first four hex characters, which are the 71 tag byte and a
                    // one-byte length. For example, "7103AABBCC" becomes "AABBCC".
                    script71 = HexUtils.bytesArrayToHexString(builder.buildArray()).drop(4)
                }

                EmvTag.FIELD_72_ISSUER_SCRIPT_TEMPLATE2 -> {
                    // A new builder is needed here, or the output would still begin with the 71
                    // template added earlier and drop(4) would cut the wrong bytes.
                    builder = BerTlvBuilder()
                    builder.addBerTlv(tlv)
                    script72 = HexUtils.bytesArrayToHexString(builder.buildArray()).drop(4)
                }
                else -> {}
            }
        }

        // These two arrays are paired by index. A value stays null when its tag was not in
        // issuerTerminalData.
        val tag = arrayOf("71", "72", "91", "8A", "89")
        val value = arrayOf(script71, script72, icc91, respCode, authCode)

        if (response == "404") {
            getTransactionCallback().onTransactionError(
                TransactionError(
                    ErrorCode.CODE_DECLINED,
                    Messages.SERVER_ERROR_404,
                    Messages.SERVER_ERROR_404.description,
                    ResultCode.RESULT_CODE_DECLINED,
                )
            )
            // Status 2 is the same status the network-failure branch sends.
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
            if (Transaction.responseCode != IsoResponseCode.CUSTOM_REVERSAL_CODE_91 && Transaction.responseCode != IsoResponseCode.CUSTOM_N0_ACQUIRER_TIMEOUT) {
                getTransactionCallback().onTransactionError(
                    TransactionError(
                        ErrorCode.CODE_DECLINED,
                        Messages.NETWORK_ERROR,
                        Messages.NETWORK_ERROR.description,
                        ResultCode.RESULT_CODE_NETWORK_NOT_AVAILABLE,
                    )
                )
            }
            mEmvOptV2.importOnlineProcStatus(
                /* status = */ 2,
                /* tag = */ tag,
                /* value = */ value,
                /* errCode = */ err
            )
            cardOff()
            cleanUpFlagsForNewTransaction()
        } else if (cardPresentation == CardPresentation.SWIPE) {
            // A swipe has no kernel session, so nothing is imported and no cardOff happens. When
            // hasServerError is set, this branch does nothing at all.
            if (!Transaction.hasServerError) {
                getTransactionCallback().alertTransactionOutcome(
                    Transaction.prepareTransactionSummary(
                        false
                    )
                )
                cleanUpFlagsForNewTransaction()
            }
        } else if (Transaction.transactionType == TransactionType.REFUND) {
            // An NFC refund with mAppSelect 2 is declined locally. Any other refund hands status 1
            // to the kernel and stays open.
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
                // Only reached when response is neither "404" nor "2". toInt() throws
                // NumberFormatException if response is not numeric.
                if (!Transaction.isShowingRetry) {
                    mEmvOptV2.importOnlineProcStatus(
                        /* status = */ response.toInt(),
                        /* tag = */ tag,
                        /* value = */ value,
                        /* errCode = */ err
                    )
                } else {
                    // While a retry is showing, the kernel gets no online status. The transaction
                    // is declined as a timeout and the card is not powered off here.
                    Transaction.handleTransactionDecline(getTransactionCallback(), ReversalReasons.TIMEOUT)
                }
            }

        }
    }



    override fun loadConfiguration(emvConfigs: List<EmvConfig>): Boolean {
        // These deletes run before any addAid or addCapk, so they cannot remove entries from this
        // load.
        mEmvOptV2.deleteAid(null)
        mEmvOptV2.deleteCapk(null, null)
        getReceiptHero(emvConfigs)
        // Only the first config is read. An empty list throws IndexOutOfBoundsException here,
        // after the deletes and getReceiptHero have already run.
        val config = readEmvConfigFromDisk(emvConfigs[0])
        config?.let {
            SharedPreferencesUtils.saveTerminalConfig(config)
            val configJson = Gson().fromJson(config, EmvConfigBundle::class.java)
            configJson?.let {
                configJson.aidList?.forEach { awsEmvAid ->

                    val aid = awsEmvAid.toSunmiEmvAid(configJson.terminal)
                    Logger.d("Callabex", "Sunmi AID: $aid")
                    mEmvOptV2.addAid(aid)

                    // Each Amex AID overwrites these keys, so the last Amex AID in the list wins.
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
                    // A missing key gives the string "null", not a null value.
                    merchantCategoryCode = terminalParam["MerchantCategoryCode"].toString()
                    (terminalParam["TransCurrencyCode"] as? String)?.let { currencyCode ->
                        SharedPreferencesUtils.write("currency", currencyCode)
                        // True needs a String TransCurrencyCode. Without one the result is false,
                        // although the AIDs, CAPKs and terminal params are already loaded.
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    private fun readEmvConfigFromDisk(serverEmvConfig: EmvConfig): String? {
        return try {
            // String(bytes) decodes with the platform default charset. A null result here makes
            // loadConfiguration return false.
            String(Base64.decode(serverEmvConfig.base64Content, Base64.DEFAULT))
        } catch (exception: IOException) {
            Logger.e("Callabex", "Unable to read config from file: ${exception.message}")
            null
        }
    }

}
