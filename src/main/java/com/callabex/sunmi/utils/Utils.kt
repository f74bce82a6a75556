/*
 * Parses hex-encoded BER-TLV strings into maps keyed by tag, converts objects to and from JSON
 * with Gson, and builds per-scheme contactless parameters for a selected EMV application. In
 * buildTLVMap, getTag, getLength and getValue each take a position and return it advanced inside a
 * Tuple, so each step starts where the previous one ended. processFoundAID fills a map of tags to
 * hex strings from the AidV2 record, then returns it as parallel key and value arrays.
 */
package com.callabex.sunmi.utils

import android.util.Log
import com.callabex.common.utils.Logger
import com.callabex.sunmi.models.TLV
import com.callabex.sunmi.models.TLVCardData
import com.callabex.sunmi.models.Tuple
import com.callabex.tlv_data_manager.emv.EmvTag
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.utils.CardUtils
import com.callabex.transactionstate.utils.HexUtils
import com.callabex.transactionstate.utils.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.sunmi.pay.hardware.aidlv2.bean.AidV2
import io.matthewnelson.component.encoding.base16.encodeBase16ToByteArray

class Utils {

    companion object Tools {
        /**
         * Only text, maps, collections and object arrays can be empty. Null counts as empty. Any
         * other value, including a primitive array such as ByteArray, counts as non-empty.
         */
        fun isNullOrEmpty(data:Any?) =
            when(data){
                is CharSequence -> data.isEmpty()
                is Map<*,*> -> data.isEmpty()
                is Collection<*> -> data.isEmpty()
                is Array<*> -> data.isEmpty()
                null -> true
                else -> false
            }

        fun encodeToBase16(data:Byte):String = encodeToBase16(byteArrayOf(data))

        /**
         * Each byte from encodeBase16ToByteArray is a hex digit character and is turned back into
         * a Char, so each input byte yields two characters.
         */
        fun encodeToBase16(data:ByteArray):String = data.encodeBase16ToByteArray().map { it.toInt().toChar() }.joinToString("")

        /**
         * Example: "9F0206000000001000" gives tag 9F02, length 06 and value "000000001000", stored
         * under "9F02". Constructed tags are not descended into, so their nested TLVs stay inside
         * the value string. A repeated tag overwrites the earlier entry.
         */
        fun buildTLVMap(hexStr: String): Map<String, TLV> {
            val map = mutableMapOf<String, TLV>()
            if (!Tools.isNullOrEmpty(hexStr)) {
                // Odd-length input cannot be whole bytes, so an empty map is returned without
                // parsing.
                if (hexStr.length % 2 != 0) {
                    return map
                }
                var position = 0
                while (position < hexStr.length) {
                    val tupleTag = getTag(hexStr, position)
                    val tag = tupleTag.a
                    // An empty tag means getTag failed. That tag, or a 00 tag, ends the walk, and
                    // what was parsed so far is kept. This check uses android.text.TextUtils, not
                    // the imported TextUtils.
                    if (android.text.TextUtils.isEmpty(tag) || "00" == tag) {
                        break
                    }
                    position = tupleTag.b
                    val tupleLen = getLength(hexStr, position)
                    val len = tupleLen.a
                    position = tupleLen.b
                    val tupleValue = getValue(hexStr, position, len)
                    val value = tupleValue.a
                    position = tupleValue.b
                    val tlv = TLV(tag, len, value)
                    map[tag] = tlv
                }
                return map
            }
            return map
        }

        private fun getTag(hexString: String, position: Int): Tuple<String, Int> {
            /**
             * tag byte 1
             * <p>
             * bit8,7 Tag Type:
             * - 00 Universal Class
             * - 01 Application Class
             * - 10 Context-specific Class
             * - 11 Private Class
             * <p>
             * bit 6 Form
             * - 0 primitive
             * - 1 constructed
             * <p>
             * bit 5-1
             * - 11111 -> tag continues in the next byte (e.g. 9F, DF)
             * - others -> single byte tag
             * <p>
             * tag byte2
             * bit 8
             * - 1 another tag byte follows
             * - 0 last tag byte
             */
            var tag :String = ""

            try {
                // The second byte is read even for one-byte tags, so four hex characters must
                // remain. With only two left, the substring throws and the tag stays empty.
                val tagByte1 = hexString.substring(position, position + 2).toInt(16)
                val tagByte2 = hexString.substring(position + 2, position + 4).toInt(16)
                // 31 masks bits 5 to 1, and 128 tests bit 8 of the second byte. Only the second
                // byte's continuation bit is checked, so tags are at most three bytes. Example:
                // DF8117 gives 0xDF and 31 = 31 and 0x81 and 128 = 128, so six characters are
                // taken.
                tag = if (tagByte1 and 31 == 31) {
                    // two bytes tag
                    if (tagByte2 and 128 == 128) {
                        // three bytes tag
                        hexString.substring(position, position + 6)
                    } else {
                        hexString.substring(position, position + 4)
                    }
                } else {
                    hexString.substring(position, position + 2)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // On failure the tag is empty and the returned position equals the input position.
            return TupleUtil.tuple(tag.uppercase(), tag.length + position)
        }

        /**
         * A first byte below 0x80 is the length itself. Otherwise its low seven bits count the
         * bytes that follow. Example: "8181" means one byte follows, so the length is 0x81 = 129
         * and the position moves four characters. Nothing is caught here, so bad hex or a string
         * that ends early throws out of buildTLVMap.
         */
        private fun getLength(hexStr: String, position: Int): Tuple<Int, Int> {
            var position1 = position
            var hexLen = hexStr.substring(position1, position1 + 2)
            position1 += 2
            val byte1 = hexLen.toInt(16)
            if (byte1 and 128 != 0) {
                val subLen = byte1 and 127
                hexLen = hexStr.substring(position1, position1 + subLen * 2)
                position1 += subLen * 2
            }
            return TupleUtil.tuple(hexLen.toInt(16), position1)
        }

        /**
         * get value
         */
        private fun getValue(
            hexStr: String,
            position: Int,
            len: Int
        ): Tuple<String, Int> {
            var value: String = ""

            // If fewer than len bytes remain, the value stays empty, but the position still
            // advances by len * 2. That puts it past the end, so buildTLVMap stores the empty
            // value and stops.
            try {
                value=hexStr.substring(position, position + len * 2)
            }catch (e:Exception){
                e.printStackTrace()
            }

            return TupleUtil.tuple(value.uppercase(), position + len * 2)
        }
    }

    class GsonUtils {

        companion object Tools {

            fun convertToJson(data:Any,pretty:Boolean = false): String {

                return (if (pretty) GsonBuilder().setPrettyPrinting().create() else Gson()).toJson(data)
            }

            /**
             * Malformed JSON is logged and null is returned. Other Gson exceptions are not caught
             * here.
             */
            fun <T:Any> buildObjectDataWithGSON(cls:Class<T>,json:String) : T? {
                var data : T? = null
                try {
                    val gson = GsonBuilder().serializeNulls().create()
                    data = gson.fromJson(json, cls)
                }
                catch (e: JsonSyntaxException){
                    Logger.e("GsonUtils", "${e::class.java.name}: ${e.localizedMessage}")
                }
                return data
            }
        }
    }

    class EMVToolBox {

        companion object Tools {
            /**
             * ORs one flag per CVM into a byte and returns it as two hex characters. The flags are
             * 0x80 plaintext PIN by ICC, 0x40 enciphered PIN online, 0x20 signature, 0x10
             * enciphered PIN offline and 0x08 no CVM. Example: (true, true, true, true, false)
             * gives 0xF0.
             */
            fun buildCVMCapabilities(plainTetPINICC: Boolean, encipheredPINOnline: Boolean, signature: Boolean, encipheredPINOffline: Boolean, noCVM: Boolean): String {
                var result:Int = 0
                if (plainTetPINICC) {
                    result = result or 0x80
                }
                if (encipheredPINOnline) {
                    result = result or 0x40
                }
                if (signature) {
                    result = result or 0x20
                }
                if (encipheredPINOffline) {
                    result = result or 0x10
                }

                if (noCVM) {
                    // The type is read from the shared Transaction state, not passed in. For
                    // SALE_WITH_CASHBACK, 0x68 also sets the 0x40 and 0x20 bits, so only-noCVM
                    // gives 0x68 instead of 0x08.
                    when (Transaction.transactionType) {
                        TransactionType.SALE_WITH_CASHBACK -> result = result or 0b01101000 // 104
                        else -> result = result or 0b00001000 // 8
                    }
                }
                return Utils.Tools.encodeToBase16(result.toByte())
            }

            /**
             * appSelect is 1 for Visa, 2 for Mastercard and 3 for Amex. It is 0 when no scheme
             * matches, and then only a log line is written and the arrays are empty. AidV2 byte
             * fields are stored as hex strings. Only the Mastercard and Amex branches read
             * otherData.
             */
            fun processFoundAID(aidString: String, aid: AidV2, txType: TransactionType, otherData: HashMap<String, String> = HashMap()): TLVCardData {
                val tlvData = HashMap<String, String>()
                val tlvDataSingles = HashMap<String, String>()
                var appSelect = 0
                when {
                    CardUtils.isVisa(aidString) -> {
                        appSelect = 1

                        // Both contactless transaction limit tags get the same termClssLmt value.
                        tlvData.putAll(
                            hashMapOf(
                                EmvTag.CONTACTLESS_TRANSACTION_LIMIT_NO_ON_DEVICE_CVM.stringValue to HexUtils.bytesArrayToHexString(aid.termClssLmt),
                                EmvTag.CONTACTLESS_TRANSACTION_LIMIT_ON_DEVICE_CVM.stringValue to HexUtils.bytesArrayToHexString(aid.termClssLmt),
                                EmvTag.CONTACTLESS_TRANSACTION_CVM_LIMIT.stringValue to HexUtils.bytesArrayToHexString(aid.cvmLmt),
                                EmvTag.TERMINAL_ACTION_CODE_ONLINE.stringValue to HexUtils.bytesArrayToHexString(aid.TACOnline),
                                EmvTag.TERMINAL_ACTION_CODE_DEFAULT.stringValue to HexUtils.bytesArrayToHexString(aid.TACDefault),
                                EmvTag.TERMINAL_ACTION_CODE_DENIAL.stringValue to HexUtils.bytesArrayToHexString(aid.TACDenial)
                            )
                        )
                    }
                    CardUtils.isMaster(aidString) -> {
                        appSelect = 2

                        // Without TERM_CAPABILITY the terminal's default capabilities are used, as
                        // SunmiHandler and AIDUtils do.
                        val termCapability: String = otherData["TERM_CAPABILITY"] ?: "E0F8C8"

                        // The capability is split into one-byte pieces. Byte 1 goes to DF8117 and
                        // byte 3 to DF811F, so a TERM_CAPABILITY under three bytes makes index 2
                        // throw. The default gives E0 and C8.
                        val splitTermCapability = TextUtils.splitStringByLength(termCapability, 2)
                        val cardDataInputCapabilityDF8117 = splitTermCapability[0]
                        val securityCapabilityDF811F = splitTermCapability[2]

                        // These come to 0xF0 for CVM required and 0x08 for no CVM required. The
                        // no-CVM pair becomes 0x68 when the shared type is SALE_WITH_CASHBACK.
                        val cvmCapabilityCVMRequiredDF8118 = buildCVMCapabilities(true, true, true, true, false)
                        val cvmCVMCapabilityNoCVMRequiredDF8119 = buildCVMCapabilities(false, false, false, false, true)

                        val magstripeCVMCapabilityCVMRequiredDF811E = buildCVMCapabilities(true, true, true, true, false)
                        val magstripeCVMCapabilityNoCVMRequiredDF812C = buildCVMCapabilities(false, false, false, false, true)

                        // DF8124 and DF8125 both take termClssLmt. DF8120, DF8121 and DF8122 take
                        // the default, denial and online TACs in that order.
                        tlvData.putAll(hashMapOf(
                            "DF8117" to cardDataInputCapabilityDF8117,
                            "DF8118" to cvmCapabilityCVMRequiredDF8118,
                            "DF8119" to cvmCVMCapabilityNoCVMRequiredDF8119,
                            "DF811F" to securityCapabilityDF811F,
                            "DF811E" to magstripeCVMCapabilityCVMRequiredDF811E,
                            "DF812C" to magstripeCVMCapabilityNoCVMRequiredDF812C,

                            "DF8123" to HexUtils.bytesArrayToHexString(aid.floorLimit),
                            "DF8124" to HexUtils.bytesArrayToHexString(aid.termClssLmt),
                            "DF8125" to HexUtils.bytesArrayToHexString(aid.termClssLmt),
                            "DF8126" to HexUtils.bytesArrayToHexString(aid.cvmLmt),
                            "DF811B" to "B0",
                            "DF811D" to "00",
                            "DF8120" to HexUtils.bytesArrayToHexString(aid.TACDefault),
                            "DF8121" to HexUtils.bytesArrayToHexString(aid.TACDenial),
                            "DF8122" to HexUtils.bytesArrayToHexString(aid.TACOnline),
                            "9F1D" to HexUtils.bytesArrayToHexString(aid.riskManData)
                        ))
                    }
                    CardUtils.isAmex(aidString) -> {
                        appSelect = 3

                        // Missing Amex values default to empty strings, and their tags are still
                        // added.
                        val termCapability: String = otherData["TERM_CAPABILITY"] ?: ""
                        val terminalType: String = otherData["TERMINAL_TYPE"] ?: ""
                        val contactlessCapabilities: String = otherData["CONTACTLESS_CAPABILITIES"] ?: ""
                        val enhancedContactlessCapabilities: String = otherData["ENHANCED_CONTACTLESS_CAPABILITIES"] ?: ""

                        Log.d("processFoundAID", "processFoundAID: Amex find")

                        tlvData.putAll(hashMapOf(
                            "9F6D" to contactlessCapabilities,
                            "9F6E" to enhancedContactlessCapabilities,
                            "9F33" to termCapability,
                            "9F35" to terminalType
                        ))
                    }
                    else -> Logger.e("Paydesk", "hit else for $aidString")
                }

                // Only the Mastercard branch adds DF8121, so this refund override never touches
                // Visa or Amex data.
                if (tlvData.containsKey("DF8121")) {
                    // refunds use a full TAC denial mask
                    if (txType == TransactionType.REFUND) tlvData["DF8121"] = "FFFFFFFFFF"
                }

                return TLVCardData(
                    appSelect, tlvData.keys.toTypedArray(),
                    Array(tlvData.keys.size) {
                        // Both arrays come from the same unchanged HashMap, so index i of the keys
                        // matches index i of the values. Their order is the map's iteration order,
                        // not insertion order.
                        tlvData[tlvData.keys.toTypedArray()[it]]!!
                    },
                    tlvDataSingles
                )
            }
        }
    }

}
