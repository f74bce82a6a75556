package com.callabex.paymentapp.ui.configurationSetting

// Formats a single byte as two lowercase hex digits.
internal val byteToHex: (Byte) -> CharSequence = { byte: Byte -> "%02x".format(byte) }
