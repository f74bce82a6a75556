/*
 * Holds one EMV application entry read through Gson annotations and turns it into the Sunmi AidV2
 * bean. toSunmiEmvAid decodes the hex string fields with HexUtils, writes three decimal limits as
 * zero-padded digits packed two per byte, zeroes the floor limits and empty merchant fields, and
 * then applies optional values from a terminal parameter map. The padding helpers read the size of
 * the array already in a fresh AidV2, so each must run before its target field is assigned. Many
 * fields appear only in toString and never reach the AidV2.
 */
package com.callabex.sunmi.models.emv_config

import com.callabex.transactionstate.utils.HexUtils
import com.google.gson.annotations.SerializedName
import com.sunmi.pay.hardware.aidlv2.bean.AidV2

class EmvAid {
    @SerializedName("AID")
    var aid: String? = null
    /**
     * Hex strings, decoded only when non-null; a null leaves the AidV2 default in place.
     */
    var version: String? = null
    var selectIndicator = false
    var typeIndicator = false
    var acquirerIdentifier: String? = null
    var dDOL: String?  = null
    var tDOL: String? = null
    @SerializedName("TACDenial")
    var tacDenial: String? = null
    @SerializedName("TACOnline")
    var tacOnline: String? = null
    @SerializedName("TACDefault")
    var tacDefault: String? = null
    /**
     * Decimal amounts; threshold, contactlessTransLimit and contactlessCVMLimit are written as
     * decimal digits, not binary.
     */
    var threshold = 0
    var targetPercentage = 0
    var maxTargetPercentage = 0
    var floorLimit = 0
    var contactlessTransLimit = 0
    var contactlessCVMLimit = 0
    var contactlessFloorLimit = 0
    var dynamicTransLimit = 0
    var terminalCountryCode: String? = null
    var merchantCategoryCode: String? = null
    var transCurrencyCode: String? = null
    var transCurrencyExp: String? = null
    var terminalType: String? = null
    var terminalCapabilities: String? = null
    var additionalTerminalCapabilities: String? = null
    var terminalRiskManagementData: String? = null
    var combinationType = 0
    var combinationData: String? = null
    var contactlessCapabilities: String? = null
    var enhancedContactlessCapabilities: String? = null

    /**
     * Builds a new AidV2 on each call; a null terminalParamMap skips the random selection,
     * velocity, category and reference currency fields.
     */
    fun toSunmiEmvAid(terminalParamMap: Map<String, Any>?): AidV2 {
        val sunmiAid = AidV2()
        aid?.let {
            sunmiAid.aid = HexUtils.hexStringToByteArray(it)
        }
        // These helpers size their output from the default arrays of this new AidV2, so they run
        // before any other assignment touches those fields.
        sunmiAid.cvmLmt = getCVMLimit(sunmiAid)
        sunmiAid.termClssLmt = getContactlessTransactionLimit(sunmiAid)

        sunmiAid.termClssOfflineFloorLmt = ByteArray(5){0x00}
        sunmiAid.termOfflineFloorLmt = ByteArray(5){0x00}
        // selFlag is set to 0 here whatever selectIndicator holds.
        sunmiAid.selFlag = 0.toByte()
        // toByte keeps only the low 8 bits, so values from 0 to 127 map unchanged.
        sunmiAid.targetPer = targetPercentage.toByte()
        sunmiAid.maxTargetPer = maxTargetPercentage.toByte()
        sunmiAid.floorLimit = ByteArray(5){0x00}
        sunmiAid.threshold = getThreshold(sunmiAid)
        tacDenial?.let {
            sunmiAid.TACDenial = HexUtils.hexStringToByteArray(it)
        }
        tacOnline?.let {
            sunmiAid.TACOnline = HexUtils.hexStringToByteArray(it)
        }
        tacDefault?.let {
            sunmiAid.TACDefault = HexUtils.hexStringToByteArray(it)
        }
        sunmiAid.AcquierId = ByteArray(0)
        dDOL?.let {
            sunmiAid.dDOL = HexUtils.hexStringToByteArray(it)
        }
        tDOL?.let {
            sunmiAid.tDOL = HexUtils.hexStringToByteArray(it)
        }
        version?.let {
            sunmiAid.version = HexUtils.hexStringToByteArray(it)
        }
        terminalRiskManagementData?.let {
            sunmiAid.riskManData = HexUtils.hexStringToByteArray(it)
            // The length byte follows the decoded data, for example 8 for a 16-character hex
            // string.
            sunmiAid.rMDLen = sunmiAid.riskManData.size.toByte()
        }
        sunmiAid.merchName = ByteArray(0)
        sunmiAid.merchId = ByteArray(0)
        sunmiAid.termId = ByteArray(0)
        terminalParamMap?.apply {
            // A flag becomes 1 only when the entry is a Boolean true; a missing key, another type
            // or false gives 0.
            sunmiAid.randTransSel = if(this["RandomTransactionSelection"] as? Boolean == true) 1.toByte() else 0.toByte()
            sunmiAid.velocityCheck = if(this["VelocityChecking"] as? Boolean == true) 1.toByte() else 0.toByte()

            (this["MerchantCategoryCode"] as? String)?.let {
                sunmiAid.merchCateCode = HexUtils.hexStringToByteArray(it)
            }

            (this["TransReferCurrencyCode"] as? String)?.let {
                sunmiAid.referCurrCode = HexUtils.hexStringToByteArray(it)
            }

            (this["TransReferCurrencyExp"] as? String)?.let {
                // Decoded to a single byte rather than an array.
                sunmiAid.referCurrExp = HexUtils.hexStringToByte(it)
            }
        }

        return sunmiAid
    }

    override fun toString(): String {
        return "EmvAid(AID=$aid, " +
                "version=$version, " +
                "selectIndicator=$selectIndicator, " +
                "typeIndicator=$typeIndicator, " +
                "acquirerIdentifier=$acquirerIdentifier, " +
                "dDOL=$dDOL, " +
                "tDOL=$tDOL, " +
                "TACDenial=$tacDenial, " +
                "TACOnline=$tacOnline, " +
                "TACDefault=$tacDefault, " +
                "threshold=$threshold, " +
                "targetPercentage=$targetPercentage, " +
                "maxTargetPercentage=$maxTargetPercentage, " +
                "floorLimit=$floorLimit, " +
                "contactlessTransLimit=$contactlessTransLimit, " +
                "contactlessCVMLimit=$contactlessCVMLimit, " +
                "contactlessFloorLimit=$contactlessFloorLimit, " +
                "dynamicTransLimit=$dynamicTransLimit, " +
                "terminalCountryCode=$terminalCountryCode, " +
                "merchantCategoryCode=$merchantCategoryCode, " +
                "transCurrencyCode=$transCurrencyCode, " +
                "transCurrencyExp=$transCurrencyExp, " +
                "terminalType=$terminalType, " +
                "terminalCapabilities=$terminalCapabilities, " +
                "additionalTerminalCapabilities=$additionalTerminalCapabilities, " +
                "terminalRiskManagementData=$terminalRiskManagementData, " +
                "combinationType=$combinationType, " +
                "combinationData=$combinationData), " +
                "contactlessCapabilities=$contactlessCapabilities, "+
                "enhancedContactlessCapabilities=$enhancedContactlessCapabilities"
    }

    // Left-pads the decimal value with zeros until it decodes to the size of the target field.
    private fun getThreshold(sunmiAid: AidV2): ByteArray {
        var thresholdArray = ByteArray(0)
        var threshold = threshold.toString()
        // Leading zeros are added one at a time, and only even-length strings are decoded. With
        // 1234 and a 4-byte field, the steps are 01234 (skipped), 001234 (3 bytes), 0001234
        // (skipped), then 00001234, which gives 00 00 12 34. The digit count plus one must not
        // exceed twice the field size, or the sizes never match and the loop never ends.
        while (thresholdArray.size != sunmiAid.threshold.size) {
            threshold = 0.toString() + threshold
            if(threshold.length %2 == 0) {
                thresholdArray = HexUtils.hexStringToByteArray(threshold)
            }
        }
        return thresholdArray
    }

    /**
     * Uses the same padding scheme as getThreshold, sized to the default termClssLmt array.
     */
    private fun getContactlessTransactionLimit(sunmiAid: AidV2): ByteArray {
        var contactlessTransactionLimit = ByteArray(0)
        var contactlessTransactionLimit_ = contactlessTransLimit.toString()
        while (contactlessTransactionLimit.size != sunmiAid.termClssLmt.size) {
            contactlessTransactionLimit_ = 0.toString() + contactlessTransactionLimit_
            if (contactlessTransactionLimit_.length % 2 == 0) {
                contactlessTransactionLimit = HexUtils.hexStringToByteArray(contactlessTransactionLimit_)
            }
        }
        return contactlessTransactionLimit
    }

    /**
     * Uses the same padding scheme for the CVM limit: 5000 in a 6-byte field becomes 000000005000,
     * which is 00 00 00 00 50 00.
     */
    private fun getCVMLimit(sunmiAid: AidV2): ByteArray {
        var cvmLimit = ByteArray(0)
        var contactlessCvmLimit_ = contactlessCVMLimit.toString()
        while (cvmLimit.size != sunmiAid.cvmLmt.size) {
            contactlessCvmLimit_ = 0.toString() + contactlessCvmLimit_
            if (contactlessCvmLimit_.length % 2 == 0) {
                cvmLimit = HexUtils.hexStringToByteArray(contactlessCvmLimit_)
            }
        }
        return cvmLimit
    }
}
