/*
 * Builds the app's EmvApplication from a Sunmi EMVCandidateV2 and swaps in a better display name
 * when the candidate carries one that passes the text checks.
 */
package com.callabex.sunmi.utils

import com.callabex.transactionstate.models.EmvApplication
import com.callabex.transactionstate.utils.TextUtils
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2

object EmvCandidateMapper {

    fun toEmvApplication(listIndex: Int, emvCandidateV2: EMVCandidateV2): EmvApplication {
        val emvApplication = EmvApplication(listIndex, emvCandidateV2.index, emvCandidateV2.aid, emvCandidateV2.appName)
        // U+FFFD marks characters that could not be decoded
        val badChar = StringBuilder().append('\ufffd')


        // Names are tried in the order appPreName, appLabel, appName. A name is used only if
        // onlyCodeTable1 accepts it and it has no U+FFFD. If appLabel is non-empty but fails the
        // check, the search stops there, appName is never tried, and applicationName keeps the
        // constructor's value.
        if (!Utils.Tools.isNullOrEmpty(emvCandidateV2.appPreName)
            && TextUtils.onlyCodeTable1(emvCandidateV2.appPreName) && !emvCandidateV2.appPreName.contains(badChar)) {
            emvApplication.applicationName = emvCandidateV2.appPreName
        } else if (!Utils.Tools.isNullOrEmpty(emvCandidateV2.appLabel)) {
            if (TextUtils.onlyCodeTable1(emvCandidateV2.appLabel) && !emvCandidateV2.appLabel.contains(
                    badChar
                )) {
                emvApplication.applicationName = emvCandidateV2.appLabel
            }
        } else if (!Utils.Tools.isNullOrEmpty(emvCandidateV2.appName)) {
            if (TextUtils.onlyCodeTable1(emvCandidateV2.appName) && !emvCandidateV2.appName.contains(
                    badChar
                )) {
                emvApplication.applicationName = emvCandidateV2.appName
            }
        }

        return emvApplication
    }
}
