package com.callabex.sunmi.utils.emv

import com.callabex.common.utils.Logger
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.sunmi.models.emv_config.EmvConfigBundle
import com.callabex.sunmi.utils.Utils
import com.callabex.transactionstate.models.Transaction
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2

/**
 * Prepares the kernel for the application the card selected.
 */
object AIDUtils {

    /**
     * Finds the terminal configuration (saved by loadConfiguration) of the AID whose RID and PIX
     * the selected AID starts with, and sets its kernel data for the scheme into the kernel.
     * Returns the scheme: 1 Visa, 2 Mastercard, 3 American Express, 0 when the terminal has no
     * configuration for the AID or does not support its scheme.
     */
    fun processAid(emvOptV2: EMVOptV2, aid: String): Int {
        val config = Utils.GsonUtils.buildObjectDataWithGSON(
            EmvConfigBundle::class.java, SharedPreferencesUtils.getTerminalConfig()
        )
        val emvAid = config?.aidList?.firstOrNull { it.aid != null && aid.startsWith(it.aid!!, true) }
        if (emvAid == null) {
            Logger.e("Callabex", "processAid: no configuration for $aid")
            return 0
        }
        val otherData = hashMapOf(
            "TERM_CAPABILITY" to SharedPreferencesUtils.read("terminalCapabilities", "E0F8C8"),
            "TERMINAL_TYPE" to SharedPreferencesUtils.read("terminalType", ""),
            "CONTACTLESS_CAPABILITIES" to SharedPreferencesUtils.read("contactlessCapabilities", ""),
            "ENHANCED_CONTACTLESS_CAPABILITIES" to SharedPreferencesUtils.read("enhancedContactlessCapabilities", "")
        )
        val cardData = Utils.EMVToolBox.processFoundAID(
            aid, emvAid.toSunmiEmvAid(config.terminal), Transaction.transactionType, otherData
        )
        // The op code of the scheme's kernel, as SunmiHandler reads the data back.
        cardData.tlvOpCode = when (cardData.appSelect) {
            1 -> 2
            2 -> 1
            else -> 0
        }
        cardData.tlvListDataTags.forEachIndexed { index, tag ->
            emvOptV2.setTlv(cardData.tlvOpCode, tag, cardData.tlvListDataValues[index])
        }
        cardData.tlvDataSingleEntries.forEach { (tag, value) -> emvOptV2.setTlv(0, tag, value) }
        return cardData.appSelect
    }
}
