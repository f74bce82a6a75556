/*
 * Holds fields read from a swiped magnetic card. From them it derives the first six pan
 * characters, the last four, chip and PIN flags from serviceCode, and a swipe status from the
 * track error codes.
 */
package com.callabex.common.model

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


    var bin = ""

    init {
        // bin is set once, at construction, so later changes to pan don't update it. A null pan
        // gives an empty string.
        bin = pan?.take( 6 ) ?: ""
    }

    //Service code starting with 2 or 6 means a chip card
    val isChipCard: Boolean get() {
        return if( isNullOrEmpty( serviceCode ) ) false else serviceCode!!.take( 1 ) == "6" || serviceCode!!.take( 1 ) == "2"
    }

    //Returns the last 4 digits of the card
    val last4Digits: String get() {
        return if( !isNullOrEmpty(pan)) {
            if (pan!!.length > 4) {
                pan!!.takeLast(4)
            } else {
                ""
            }
        }else
            ""
    }

    /**
     * Check error code
     */
    fun isValidSwipe(): Int {
        // Returns 0 when both track codes are 0, and -1 when either is -2, -1 or -3. Otherwise it
        // returns 0 only if serviceCode is non-empty. For example, track1 = 5, track2 = 0 and
        // serviceCode "201" give 0.
        return if (track1ErrorCode == 0 && track2ErrorCode == 0) {
            0
        } else if (track1ErrorCode == -2 || track2ErrorCode == -2) {
            -1
        } else if (track1ErrorCode == -1 || track2ErrorCode == -1) {
            -1
        } else if (track1ErrorCode == -3 || track2ErrorCode == -3) {
            -1
        } else if (serviceCode != null && serviceCode != "") {
            0
        } else
            -1
    }

    fun isNullOrEmpty(data: Any?): Boolean {
        return when (data) {
            null -> true
            is CharSequence -> data.isEmpty()
            is Map<*, *> -> data.isEmpty()
            is Collection<*> -> data.isEmpty()
            is Array<*> -> data.isEmpty()
            else -> false
        }
    }

    val isPinMandatory : Boolean get() {
        val service = serviceCode!!

        // Throws when serviceCode is null, shorter than three characters, or has a non-digit third
        // character.
        val thirdChar = service.substring(2, 3).toInt()

        return thirdChar == 0 || thirdChar == 3 || thirdChar == 5 || thirdChar == 6 || thirdChar == 7
    }

}
