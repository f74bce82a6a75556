package com.callabex.sunmi.models

import com.callabex.sunmi.utils.Utils

class MagCard(
    var encTrack1: String?,
    var encTrack2: String?,
    var encTrack3: String?,
    var cardType: Int?,
    var pan: String?,
    var cardHolderName: String?,
    var expiryDate: String?,
    var serviceCode: String?,
    var track1ErrorCode: Int?,
    var track2ErrorCode: Int?,
    var track3ErrorCode: Int?
) {

    /**
     * This is computed once at construction, so later changes to pan do not update it. A null pan
     * gives "", and a pan shorter than 6 characters gives the whole pan.
     */
    var bin = pan?.take(6) ?: ""
    /**
     * This is true when the service code's first digit is 2 or 6.
     */
    val isChipCard: Boolean
        get() = !Utils.Tools.isNullOrEmpty(serviceCode)
                && (serviceCode!!.take(1).equals("6", true)
                || serviceCode!!.take(1).equals("2", true))

    val isPinMandatory: Boolean
        get() {
            // Uses the third digit of the service code, e.g. "220" gives 0 and true, "201" gives 1
            // and false. A null code, a code shorter than 3 characters or a non-digit throws.
            // toString() reads this value and shows null in those cases.
            val code = serviceCode!!.substring(2, 3)
            val value = code.toInt()
            return (value == 0) || (value == 3) || (value == 5) || (value == 6) || (value == 7)
        }
    val last4Digits: String
        get() {
            // A pan of 4 or fewer characters yields "".
            return if (!Utils.Tools.isNullOrEmpty(pan)
                && pan!!.length > 4
            ) pan!!.takeLast(4) else ""
        }

    /*
	 * If track1ErrorCode and track2ErrorCode are 0 -> 0 (Everything is good)
	 * If neither track1ErrorCode nor track2ErrorCode is -1, -2 or -3 and a service code is present -> 0
	 * All other cases -> -1 (Failed)
	 */
    val isValidSwipe: Int
        get() {
            return when {
                track1ErrorCode == 0 && track2ErrorCode == 0 -> 0
                // Null error codes pass this check, so only the service code decides the result.
                !(track1ErrorCode == -2 || track2ErrorCode == -2
                        || track1ErrorCode == -1 || track2ErrorCode == -1
                        || track1ErrorCode == -3 || track2ErrorCode == -3)
                        && (serviceCode != null && serviceCode != "") -> 0

                else -> -1
            }
        }

    override fun toString(): String {
        return "MagCard(encTrack1=$encTrack1, encTrack2=$encTrack2, encTrack3=$encTrack3, cardType=$cardType, " +
                "pan=$pan, cardHolderName=$cardHolderName, expiryDate=$expiryDate, serviceCode=$serviceCode, " +
                "track1ErrorCode=$track1ErrorCode, track2ErrorCode=$track2ErrorCode, track3ErrorCode=$track3ErrorCode, " +
                "bin='$bin', isChipCard=$isChipCard, isPinMandatory=${runCatching { isPinMandatory }.getOrNull()}, last4Digits='$last4Digits', " +
                "isValidSwipe=$isValidSwipe)"
    }
}
