package com.callabex.sunmi

import android.content.Context
import android.os.RemoteException
import com.callabex.common.enums.CardPresentation
import com.callabex.common.model.Global
import com.callabex.common.utils.Logger
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.sunmi.models.MagCard
import com.callabex.sunmi.utils.Utils
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.tlv_data_manager.BerTlvBuilder
import com.callabex.tlv_data_manager.emv.EmvTag
import com.callabex.tlv_data_manager.models.BerTag
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.utils.HexUtils
import com.google.gson.JsonObject
import com.sunmi.pay.hardware.aidl.AidlConstants
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import sunmi.paylib.SunmiPayKernel

class SunmiHandler(
    private val context: Context,
	private val appInfo: App,
	private val keyIndexData: Int,
	private val keyIndexPin: Int
) : BaseHandler() {
    private lateinit var mEmvOptV2: EMVOptV2
    private lateinit var mBasicOptV2: BasicOptV2
    private lateinit var mReadCardOptV2: ReadCardOptV2
	private lateinit var sunmiPayKernel: SunmiPayKernel

    private var cardPresentation: CardPresentation? = null
	private var isFallback = false
	private var magCard: MagCard? = null
    private var pinBlock: ByteArray? = null
	
	private fun initBuzzerProperty() {
        try {
            var jsonObject = JsonObject()
            val permisData = mBasicOptV2.getSysParam("Reserved")
            if (permisData != null) {
                jsonObject = Utils.GsonUtils.Tools.buildObjectDataWithGSON(JsonObject::class.java, permisData)!! as JsonObject
            }
            jsonObject.addProperty("buzzer", 0)
            val param = Utils.GsonUtils.Tools.convertToJson(jsonObject, false)
            mBasicOptV2.setSysParam("Reserved", param)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

	@Throws(RemoteException::class)
	private fun loadTerminalParams(terminalParams: Map<String, Any>?) {
        val emvTermParamV2 = EmvTermParamV2()

        // If no terminal params provided, use defaults
		if (terminalParams != null) {
			terminalParams.let { terminal ->
				emvTermParamV2.terminalType = terminal["TerminalType"].toString()
				emvTermParamV2.countryCode = terminal["TransCurrencyCode"].toString()
                emvTermParamV2.forceOnline = terminal["ForcedOnline"] as Boolean? == true
				emvTermParamV2.capability = terminal["TerminalCapability"].toString()
				emvTermParamV2.addCapability = terminal["TerminalExCapability"].toString()
				emvTermParamV2.scriptMode = true
				emvTermParamV2.bypassPin = false
				emvTermParamV2.TTQ = "36604080"

				SharedPreferencesUtils.write("terminalCapabilities", terminal["TerminalCapability"].toString())
				SharedPreferencesUtils.write("currencyExponent", terminal["TransCurrencyExp"].toString())
				SharedPreferencesUtils.write("terminalType", terminal["TerminalType"].toString())
			}
        }

        // Set the parameters
		mEmvOptV2.setTerminalParam(emvTermParamV2)
    }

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

	private fun convertToBinaryCodedString(binaryCodedDecimal: ByteArray): String {
        return if (binaryCodedDecimal.size > 16) {
            HexUtils.Tools.bytesArrayToHexString(binaryCodedDecimal.copyOf(4)) +
                    "..." +
                    HexUtils.Tools.bytesArrayToHexString(binaryCodedDecimal.copyOfRange(binaryCodedDecimal.size - 4, binaryCodedDecimal.size))
        } else {
            HexUtils.Tools.bytesArrayToHexString(binaryCodedDecimal)
        }
    }

	@Throws(RemoteException::class)
	private fun prepareTlv(pinBlock: ByteArray?) {
        val tlvBuilder = BerTlvBuilder()
        if (magCard?.encTrack1 != null && magCard?.encTrack1 != "") {
            tlvBuilder.addText(BerTag(EmvTag.TRACK_1_DATA), magCard?.encTrack1)
        }


		val track2: Array<String>? = if (magCard?.encTrack2 == null) arrayOf("") else magCard?.encTrack2?.split("=")?.toTypedArray()


        if (track2 != null) {
            if (track2.size > 1) {
                var track2Data = track2[0] + "D" + track2[1]

				// Ensure BCD Processing (if odd number of chars in string)
				while (track2Data.length % 2 != 0) track2Data += "F"

                tlvBuilder.addHex(BerTag(EmvTag.TRACK_2_EQUIVALENT_DATA), track2Data)
                tlvBuilder.addHex(BerTag(EmvTag.TRACK_2_DISCRETIONARY_DATA), track2Data)
                tlvBuilder.addHex(BerTag(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER), track2[0])
            } else {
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
			if (isFallback) tlvBuilder.addHex(BerTag(EmvTag.POINT_OF_SERVICE_ENTRY_MODE), "80") // Fallback
			else tlvBuilder.addHex(BerTag(EmvTag.POINT_OF_SERVICE_ENTRY_MODE), "90") // Magnetic Stripe
		}

		tlvBuilder.addHex(BerTag(EmvTag.TERMINAL_CAPABILITIES), SharedPreferencesUtils.read("terminalCapabilities", "E0F8C8"))
		tlvBuilder.addText(BerTag(EmvTag.TERMINAL_IDENTIFICATION), "Terminal")
        
		val serialNumber: String? = Global.connectedTerminal.serialNumber
        val only8Digit: String? = serialNumber?.takeLast(4)
		tlvBuilder.addText(BerTag(EmvTag.INTERFACE_DEVICE_SERIAL_NUMBER), only8Digit)

        tlvBuilder.addHex(BerTag(EmvTag.TRANSACTION_CURRENCY_CODE), SharedPreferencesUtils.read("currency", null))

		// EMVTag.TRANSACTION_DATE
		// ex. YYMMDD
		val currentDate = Calendar.getInstance().time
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

        if (pinBlock == null) {
			Logger.e("Callabex", "CVM RESULTS NOT PRESENT -- adding 1E0000")
			tlvBuilder.addHex(BerTag(EmvTag.CARDHOLDER_VERIFICATION_METHOD_RESULTS), "1E0000")
		} else {
			Logger.e("Callabex", "CVM RESULTS NOT PRESENT -- adding 020000")
            tlvBuilder.addHex(BerTag(EmvTag.CARDHOLDER_VERIFICATION_METHOD_RESULTS), "020000")
        }

        encryptAndSendAuth(pinBlock, tlvBuilder)
    }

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
}
