/*
 * Holds one key entry read through Gson annotations. toSunmiCAPK decodes each non-null hex string
 * field into a new CapkV2 and leaves any null field at its CapkV2 default. The algorithm and hash
 * indices are copied as single bytes.
 */
package com.callabex.sunmi.models.emv_config

import com.callabex.transactionstate.utils.HexUtils
import com.google.gson.annotations.SerializedName
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2

class EmvCapk {
  @SerializedName("RID")
  var rid: String? = null
  var capkIndex: String? = null
  var modules: String? = null
  var exponents: String? = null
  var checksum: String? = null
  var algorithmIndex = 0
  var hashIndex = 0

  fun toSunmiCAPK(): CapkV2 {
    val capk = CapkV2()
    rid?.let {
      capk.rid = HexUtils.hexStringToByteArray(it)
    }
    capkIndex?.let {
      // Only the first decoded byte becomes the index, so "05" gives 5 and any further bytes are
      // dropped.
      capk.index = HexUtils.hexStringToByteArray(it)[0]
    }
    modules?.let {
      capk.modul = HexUtils.hexStringToByteArray(it)
    }
    exponents?.let {
      capk.exponent = HexUtils.hexStringToByteArray(it)
    }
    checksum?.let {
      capk.checkSum = HexUtils.hexStringToByteArray(it)
    }

    // toByte keeps the low 8 bits of each index.
    capk.arithInd = algorithmIndex.toByte()
    capk.hashInd = hashIndex.toByte()

    return capk
  }
}
