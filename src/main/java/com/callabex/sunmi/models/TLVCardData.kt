/*
 * Mutable holder with defaults for an app selection number, tag and value string arrays, a
 * string-to-string map, and an op code starting at −1.
 */
package com.callabex.sunmi.models

import java.util.HashMap

class TLVCardData(
        var appSelect: Int = 0,
        var tlvListDataTags: Array<String> = arrayOf(),
        var tlvListDataValues: Array<String> = arrayOf(),
        var tlvDataSingleEntries: HashMap<String, String> = HashMap(),
        var tlvOpCode: Int = -1
)
